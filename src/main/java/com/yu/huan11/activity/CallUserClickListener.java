/*
 * On a tap, starts a call to the dynamic's author. With no author it does nothing, and an offline
 * author or the current user gets a toast. Otherwise the author's group id is saved in UserManager
 * before CallingForCustomerActivity starts in mode 2.
 */
package com.yu.huan11.activity;

import android.view.View;
import android.widget.Toast;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.p2p.CallingForCustomerActivity;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.dynamic.DynamicModel;

/** "@ta": calls the author of the dynamic (mode 2), unless missing, offline or oneself. */
class CallUserClickListener implements View.OnClickListener {
    private final DynamicInfoActivity activity;
    private final DynamicModel model;

    CallUserClickListener(DynamicInfoActivity activity, DynamicModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UserModel user = model.getUserModel();
        if (user == null) {
            return; // a post without its sender, which bindDynamic allows
        }
        if (!user.isOnline()) {
            Toast.makeText(activity, "该用户不在线", Toast.LENGTH_SHORT).show();
        } else if (user.getUserId() == UserManager.getCurrentUser().getUserId()) {
            Toast.makeText(activity, "不能呼叫自己", Toast.LENGTH_SHORT).show();
        } else {
            // The group id is stored first so it is already set when the calling screen starts.
            UserManager.setCallGroupId(user.getGroupId());
            CallingForCustomerActivity.start(activity, user, 2);
        }
    }
}
