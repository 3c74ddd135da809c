/*
 * start packs the callee and the mode into the intent. onCreate shows the callee and posts
 * call/start with both user ids and the mode. On success, the reply is stored in
 * UserManager.currentCall before P2PActivity starts, because that screen reads it in its own
 * onCreate; this screen then finishes. Cancel or an error finishes it, and onDestroy cancels the
 * request tagged with this activity.
 */
package com.yu.huan11.activity.p2p;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.p2p.CallModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.MCUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Outgoing call: shows the callee while call/start runs. When the call is connected it becomes
 * UserManager.currentCall and the in-call screen takes over; on failure a toast and back.
 */
public class CallingForCustomerActivity extends BaseActivity {

    /** mode: 2 random match / call from a post, 7 call from a profile. */
    public static void start(Context context, UserModel user, int mode) {
        // The user must be Serializable for putExtra, and onCreate expects it to be present.
        Intent intent = new Intent(context, CallingForCustomerActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling_customer);
        // Without a "user" extra this is null, and the next line throws.
        UserModel user = (UserModel) getIntent().getSerializableExtra("user");
        ((TextView) findViewById(R.id.tv_calling_nick)).setText(user.getNick());
        // A head chosen by the callee's sex is shown until the face loads.
        Glide.with(this).load(user.getFace()).placeholder(MCUtil.getDefaultHead(user.getSex()))
                .into((ImageView) findViewById(R.id.iv_calling_face));
        findViewById(R.id.btn_calling_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which cancels the pending call/start.
                finish();
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        params.put("toUserId", String.valueOf(user.getUserId()));
        // If no mode extra was given, 0 is sent.
        params.put("mode", String.valueOf(getIntent().getIntExtra("mode", 0)));
        OkHttpUtils.getInstance().post(this, "call/start", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // This must be set before P2PActivity starts, because its onCreate reads
                // currentCall.
                UserManager.currentCall = JsonUtil.Json2Object(data, CallModel.class);
                startActivity(new Intent(CallingForCustomerActivity.this, P2PActivity.class));
                finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled, so a late call/start reply does not
        // open the call screen after the user has left.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
