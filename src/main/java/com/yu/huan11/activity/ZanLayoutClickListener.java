/*
 * Posts a like for the shown dynamic to "dynamic/like" with the current user's id and the
 * dynamic's id. On success it calls the activity's toggleLike; an error only shows the message.
 */
package com.yu.huan11.activity;

import android.view.View;

import com.yu.huan11.UserManager;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** Likes the dynamic (once) and then updates DynamicInfoActivity through toggleLike(). */
class ZanLayoutClickListener implements View.OnClickListener {
    private final DynamicInfoActivity activity;
    private final DynamicModel model;

    ZanLayoutClickListener(DynamicInfoActivity activity, DynamicModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The like flag is read on each tap and is not changed here; a dynamic already marked as
        // liked sends nothing.
        if (model.isHasLike()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        params.put("dynamicId", String.valueOf(model.getDynamicId()));
        OkHttpUtils.getInstance().post(activity, "dynamic/like", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // The UI change waits for the server's answer, so a failed request leaves the
                // shown like state as it was.
                activity.toggleLike();
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }
}
