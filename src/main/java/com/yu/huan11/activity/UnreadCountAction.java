package com.yu.huan11.activity;

import rx.functions.Action1;

/**
 * Shows the unread count on the message badge.
 */
class UnreadCountAction implements Action1<Long> {
    private final MainActivity activity;

    UnreadCountAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long count) {
        activity.updateUnreadMessage(count);
    }
}
