/*
 * Claims the sign-in task with the given id for the current user while a progress dialog is shown.
 * On success the gold from the answer is appended to a fixed toast and the sign-in dialog closes.
 * On error only the progress dialog closes, so the sign-in dialog stays open for another try.
 */
package com.yu.huan11.request;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.model.SignInModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** signin/get: claims today's sign-in reward, then closes the sign-in dialog. */
public class SignInRequest {
    private final MainActivity activity;

    public SignInRequest(MainActivity activity) {
        this.activity = activity;
    }

    public void send(long taskId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        params.put("taskId", "" + taskId);
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "signin/get", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // The answer is parsed as a SignInModel only to read getGold.
                activity.showToast("签到成功 +" + JsonUtil.Json2Object(data, SignInModel.class).getGold());
                activity.dismissSignInDialog();
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
