/*
 * Shows a waiting page and posts the current user's id to the "match" endpoint. On success it
 * starts a call to the returned user and closes with RESULT_OK. On error it shows the message and
 * closes.
 */
package com.yu.huan11.activity;

import android.os.Bundle;

import com.yu.huan11.UserManager;
import com.yu.huan11.activity.p2p.CallingForCustomerActivity;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/** Random call: asks the server for an online user of the other sex and calls them (mode 2). */
public class MatchingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfoPage("随机匹配", "正在匹配…");
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        OkHttpUtils.getInstance().post(this, "match", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // The response body is parsed directly into the UserModel that is called.
                CallingForCustomerActivity.start(MatchingActivity.this, JsonUtil.Json2Object(data, UserModel.class), 2);
                // The result is set only after the call screen has started, so the caller sees
                // RESULT_OK only when a match came back.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                // Finishing without setResult leaves the caller's result at the default
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
