package com.yu.huan11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: goes on with the stored user, or registers a new one after a choice of sex.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserManager.getCurrentUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_start_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                dismissProgressDialog();
                UserManager.setCurrentUser(JsonUtil.Json2Object(data, UserModel.class));
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                intent.putExtra("register", 1);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
