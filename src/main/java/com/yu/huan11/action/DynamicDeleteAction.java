/*
 * Posts a delete for one dynamic of the current user while the shared progress dialog is up. On
 * success the feed fragment drops the row at the given position; on error the server message is
 * toasted.
 */
package com.yu.huan11.action;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.fragment.NewDynamicFragment;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** dynamic/delete: deletes the user's own dynamic and removes its row from the feed. */
public class DynamicDeleteAction {
    private final BaseActivity activity;
    private final NewDynamicFragment fragment;

    public DynamicDeleteAction(BaseActivity activity, NewDynamicFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void delete(long dynamicId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        params.put("dynamicId", "" + dynamicId);
        // Both callbacks dismiss the dialog first, so it never outlives the request, whatever the
        // outcome.
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "dynamic/delete", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // The row goes only after the server confirms, so a failed delete leaves the feed
                // unchanged.
                fragment.removeDynamic(position);
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
