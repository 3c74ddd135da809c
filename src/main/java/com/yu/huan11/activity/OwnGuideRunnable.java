package com.yu.huan11.activity;

import com.yu.huan11.UserManager;

/**
 * First-launch guide over the opened drawer; a user who is not verified yet also gets the
 * real-person verification guide.
 */
class OwnGuideRunnable implements Runnable {
    private final MainActivity activity;

    OwnGuideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ownFragment.showHomePopup(activity.screenWidth);
        if (!UserManager.getCurrentUser().isReal()) {
            activity.ownFragment.showRealAuthenPopup(activity.screenWidth);
        }
    }
}
