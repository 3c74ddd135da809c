package com.yu.huan11.presenter;

import com.tencent.TIMManager;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.model.UserModel;

/** Sends an IM text message to the profile user. */
public class SendMessagePresenter {
    private final PersonInfoActivity activity;

    public SendMessagePresenter(PersonInfoActivity activity) {
        this.activity = activity;
    }

    /** The last three arguments are always (false, 0, 0L) at the only caller and are not used. */
    public void send(String contents, boolean custom, int type, long extra) {
        // The profile user comes from the intent: the id extra, or else the serialized model.
        long toUserId = activity.getIntent().getLongExtra(PersonInfoActivity.EXTRA_PERSON_USERID, 0L);
        if (toUserId == 0L) {
            toUserId = ((UserModel) activity.getIntent().getSerializableExtra(PersonInfoActivity.EXTRA_PERSON_INFO_MODEL)).getUserId();
        }
        TIMManager.getInstance().getConversation("" + toUserId).sendMessage(contents);
        activity.showToast("发送成功");
    }
}
