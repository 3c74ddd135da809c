/*
 * On a tap, reads the DynamicModel kept as the clicked view's tag and posts dynamic/delete with
 * the current user's id and that dynamic's id. Success closes DynamicInfoActivity and failure
 * toasts the server message; no progress dialog is shown.
 */
package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.UserManager;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** Deletes the own dynamic stored as the button's tag, then closes DynamicInfoActivity. */
class DeleteClickListener implements View.OnClickListener {
    private final DynamicInfoActivity activity;

    DeleteClickListener(DynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button's tag must hold the DynamicModel before it can be tapped, or this line or the
        // next fails.
        DynamicModel model = (DynamicModel) v.getTag();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        params.put("dynamicId", String.valueOf(model.getDynamicId()));
        OkHttpUtils.getInstance().post(activity, "dynamic/delete", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.closeActivity();
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }
}
