/*
 * If UserManager already has a current user, the screen forwards straight to MainActivity and
 * closes. Otherwise it shows two sex buttons. register posts the chosen code to "user/register"
 * and stores the returned user as current. It then sends a ConfigRequest and, only in that
 * request's callback, opens MainActivity with "register" set to 1 and finishes. A registration
 * error hides the progress dialog and shows the message, leaving the buttons usable.
 */
package com.yu.huan11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.request.ConfigRequest;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: goes on with the stored user, or registers a new one after a choice of sex and stores the
 * server's config before the main screen opens.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips setContentView, so a signed-in user never sees the sex choice.
        if (UserManager.getCurrentUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_start_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The male button sends 1 and the female button sends 2.
                register(1);
            }
        });
        findViewById(R.id.btn_start_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(2);
            }
        });
    }

    private void register(int sex) {
        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(sex));
        showProgressDialog();
        OkHttpUtils.getInstance().post(this, "user/register", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // The user is stored before the config request, so anything that runs afterwards
                // can already read it.
                UserManager.setCurrentUser(JsonUtil.Json2Object(data, UserModel.class));
                new ConfigRequest(StartActivity.this, new ConfigRequest.ConfigCallback() {
                    @Override
                    public void onConfig(Map<String, Integer> switches, String advertsJson) {
                        // The progress dialog stays up across both requests and is dismissed only
                        // here; this callback does not read the switches or the advert JSON.
                        dismissProgressDialog();
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        // MainActivity gets register=1 only on this path, never on the early
                        // forward for a stored user.
                        intent.putExtra("register", 1);
                        startActivity(intent);
                        finish();
                    }
                }).send();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
