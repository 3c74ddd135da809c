/*
 * The call is taken from UserManager.currentCall, which must be set before this screen starts.
 * onCreate works out whether the current user is the caller, shows the other party and sends the
 * first heartbeat at once. Each successful heartbeat stores the reply and schedules the next one,
 * so the beats form a chain with one request in flight. endConversation removes the pending beat
 * and posts call/end, and the screen finishes on either result.
 */
package com.yu.huan11.activity.p2p;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.dialog.P2PPopupWindow;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.p2p.CallModel;
import com.yu.huan11.model.p2p.HeartBeatModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.MCUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The running call (UserManager.currentCall): shows the other party, sends call/heartbeat every
 * 5 s and keeps the latest price/balance for the call menu (P2PPopupWindow, consumer layout for
 * the caller). A failed heartbeat ends the call.
 */
public class P2PActivity extends BaseActivity {
    /**
     * The pause after a heartbeat reply before the next one is sent.
     */
    private static final long BEAT_MS = 5000;
    private final Handler handler = new Handler();
    private CallModel call;
    private P2PPopupWindow popup;
    /**
     * Null until the first heartbeat reply; the menu receives it as it is.
     */
    private HeartBeatModel heartBeat;

    /**
     * Each run sends one request, and only its success schedules the next run.
     */
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("callId", String.valueOf(call.getCallId()));
            OkHttpUtils.getInstance().post(P2PActivity.this, "call/heartbeat", params, new OkHttpUtils.Callback() {
                @Override
                public void onSuccess(String data) {
                    heartBeat = JsonUtil.Json2Object(data, HeartBeatModel.class);
                    // The delay counts from the reply. For example, a reply after 300 ms means the
                    // next send comes about 5.3 s after the previous one.
                    handler.postDelayed(beat, BEAT_MS);
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                    // A heartbeat error ends the call, and no next beat is scheduled.
                    endConversation(P2PActivity.this);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p);
        call = UserManager.currentCall;
        // The current user is the caller when their id equals the call's fromUser id; the other
        // party is whichever side is not the current user.
        boolean isCaller = call.getFromUser().getUserId() == UserManager.getCurrentUser().getUserId();
        UserModel other = isCaller ? call.getToUser() : call.getFromUser();
        ((TextView) findViewById(R.id.tv_p2p_nick)).setText(other.getNick());
        Glide.with(this).load(other.getFace()).placeholder(MCUtil.getDefaultHead(other.getSex()))
                .into((ImageView) findViewById(R.id.iv_p2p_face));
        // isCaller is handed to the popup, so its layout depends on which side of the call this
        // is.
        popup = new P2PPopupWindow(this, isCaller);
        findViewById(R.id.btn_p2p_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // heartBeat can still be null if the menu opens before the first reply.
                popup.showVoiceChatPopup(v, heartBeat);
            }
        });
        findViewById(R.id.btn_p2p_speaker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.setEnableSpeaker();
            }
        });
        findViewById(R.id.btn_p2p_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endConversation(P2PActivity.this);
            }
        });
        // Runs on the main thread at once, so the first heartbeat does not wait BEAT_MS.
        beat.run();
    }

    /** Hangs up: stops the heartbeat, tells the server and closes the screen either way. */
    public void endConversation(Context context) {
        // Removes a beat that is waiting in the handler before call/end is sent.
        handler.removeCallbacks(beat);
        Map<String, String> params = new HashMap<>();
        params.put("callId", String.valueOf(call.getCallId()));
        OkHttpUtils.getInstance().post(this, "call/end", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // The screen closes once call/end succeeds.
                finish();
            }

            @Override
            public void onError(String msg) {
                // It closes on an error as well, so hanging up always leaves the screen.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a waiting beat so that the handler does not run it after the screen is
        // destroyed.
        handler.removeCallbacks(beat);
    }
}
