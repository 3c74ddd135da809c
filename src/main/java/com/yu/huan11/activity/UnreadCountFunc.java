package com.yu.huan11.activity;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;

import rx.functions.Func1;

/**
 * Maps the IM conversation count to the total number of unread messages.
 */
class UnreadCountFunc implements Func1<Long, Long> {
    UnreadCountFunc(MainActivity activity) {
    }

    @Override
    public Long call(Long conversationCount) {
        long unread = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            unread += conversation.getUnreadMessageNum();
        }
        return unread;
    }
}
