/*
 * Sends one follow or unfollow request for the profile user on behalf of the signed-in user and
 * keeps a progress dialog up until either callback closes it. The activity is the request tag, so
 * cancelling that tag drops the answer.
 */
package com.yu.huan11.presenter;

import com.google.gson.JsonParser;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/** user/follow: follows or unfollows the profile user and updates the follow icon. */
public class FollowPresenter {
    private final PersonInfoActivity activity;

    public FollowPresenter(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void changeFollow(long userId, boolean follow) {
        Map<String, String> params = new HashMap<>();
        // A signed-in user must exist here, because getUser() is dereferenced directly.
        params.put("userId", "" + UserManager.getUser().getUserId());
        params.put("toUserId", "" + userId);
        // String concatenation turns the boolean into "true" or "false".
        params.put("follow", "" + follow);
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "user/follow", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // The icon follows the server's hasFollow, not the requested value.
                activity.setFollowState(JsonParser.parseString(data).getAsJsonObject().get("hasFollow").getAsBoolean());
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
