package com.yu.huan11.activity;

import com.yu.huan11.util.LogUtil;

import rx.functions.Action1;

/**
 * A failed unread count leaves the badge as it is.
 */
class UnreadCountErrorAction implements Action1<Throwable> {
    UnreadCountErrorAction(MainActivity activity) {
    }

    @Override
    public void call(Throwable throwable) {
        LogUtil.d("unread count failed: " + throwable);
    }
}
