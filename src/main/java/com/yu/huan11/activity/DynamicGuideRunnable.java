package com.yu.huan11.activity;

/**
 * Shows the dynamic tab's guide the first time that tab is created.
 */
class DynamicGuideRunnable implements Runnable {
    private final MainActivity activity;

    DynamicGuideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dynamicFragment.showGuideDialog();
    }
}
