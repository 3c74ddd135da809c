/*
 * Posts the current user's id to startup/info. On success it replaces the stored current user with
 * the parsed answer before the activity redraws its head image, so the redraw sees the new user. A
 * failure only shows the message as a toast.
 */
package com.yu.huan11.request;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** startup/info: refreshes the current user and the head image of the tab bar. */
public class StartupInfoRequest {
    private final MainActivity activity;

    public StartupInfoRequest(MainActivity activity) {
        this.activity = activity;
    }

    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserManager.getCurrentUser().getUserId());
        OkHttpUtils.getInstance().post(activity, "startup/info", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // Json2Object returns null for blank data, and in that case null is stored as the
                // current user.
                UserManager.setCurrentUser(JsonUtil.Json2Object(data, UserModel.class));
                activity.refreshHeadImage();
            }

            @Override
            public void onError(String msg) {
                activity.showToast(msg);
            }
        });
    }
}
