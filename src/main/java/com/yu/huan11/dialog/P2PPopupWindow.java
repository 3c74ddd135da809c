/*
 * Drop-down menu for a P2PActivity voice chat, held in a focusable PopupWindow 189 dp wide. The
 * constructor inflates either the consumer layout, with price and balance fields, or the
 * serving-side layout. It wires their buttons to this listener and shows or hides the pricing and
 * recharge views from the stored free-chat switch. showVoiceChatPopup refreshes price and balance
 * from a heartbeat model and centers the popup below an anchor view. Each button click is handled
 * in onClick, which then dismisses the popup. setEnableSpeaker toggles the speaker flag shared on
 * RoomVoiceChatFragment and applies it to VoiceEngine.
 */
package com.yu.huan11.dialog;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.audio.engine.VoiceEngine;
import com.yu.huan11.activity.RechargeActivity;
import com.yu.huan11.activity.fragment.RoomVoiceChatFragment;
import com.yu.huan11.activity.p2p.P2PActivity;
import com.yu.huan11.request.ReportRequest;
import com.yu.huan11.dialog.city.CitycodeUtil;
import com.yu.huan11.dialog.room.RoomReportDialog;
import com.yu.huan11.model.p2p.HeartBeatModel;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.ScreenUtil;

import java.text.MessageFormat;

public class P2PPopupWindow implements View.OnClickListener {

    private PopupWindow popup = null;
    private View view = null;
    private int popupWidth = 0;
    private int popupHeight = 0;

    /**
     * Replaced in the constructor by the CHAT_FREESWITCH preference, which also defaults to 1. A
     * value of 1 hides the pricing and recharge views, and any other value shows them.
     */
    private int priceSwitch=1;
    private TextView btn_recharge;

    public P2PPopupWindow(P2PActivity activity, boolean isCustomer) {
        this.activity = activity;
        priceSwitch=PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH,1);
        if (isCustomer) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_voice_chat_consumer, null);
                view.findViewById(R.id.btn_recharge).setOnClickListener(this);
                view.findViewById(R.id.btn_report).setOnClickListener(this);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(this);
                // Only the consumer layout fills text_price, text_balance and rl_customer_price.
                // On the serving side they stay null, which showVoiceChatPopup checks before
                // writing to them.
                text_price = (TextView) view.findViewById(R.id.text_price);
                text_balance = (TextView) view.findViewById(R.id.text_balance);
                rl_customer_price = (LinearLayout) view.findViewById(R.id.rl_customer_price);
                btn_recharge = (TextView) view.findViewById(R.id.btn_recharge);
                text_recharge=view.findViewById(R.id.text_recharge);


                if (priceSwitch==1){
                    rl_customer_price.setVisibility(View.GONE);
                    btn_recharge.setVisibility(View.GONE);
                    text_recharge.setVisibility(View.GONE);
                }else {
                    rl_customer_price.setVisibility(View.VISIBLE);
                    btn_recharge.setVisibility(View.VISIBLE);
                    text_recharge.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_voice_chat_serve, null);
                view.findViewById(R.id.btn_report).setOnClickListener(this);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(this);
                view.findViewById(R.id.btn_recharge).setOnClickListener(this);
                btn_recharge=(TextView) view.findViewById(R.id.btn_recharge);
                 text_recharge=view.findViewById(R.id.text_recharge);
               if (priceSwitch==1){
                   btn_recharge.setVisibility(View.GONE);
                   text_recharge.setVisibility(View.GONE);
               }else {
                   btn_recharge.setVisibility(View.VISIBLE);
                   text_recharge.setVisibility(View.VISIBLE);
               }
                if (CitycodeUtil.model!= null) {
                }
            }
        }
        if (popup == null) {
            // The background drawable, together with outside touch, lets a touch outside the popup
            // or the back key dismiss it.
            popup = new PopupWindow(view, ScreenUtil.dip2px(activity, 189), WindowManager.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setAnimationStyle(R.style.popup_up_to_down);

        }
    }

    /**
     * Needed after construction by the report request and by endConversation.
     */
    P2PActivity activity;

    private TextView text_price;
    private TextView text_balance;
    private LinearLayout rl_customer_price;
    private View text_recharge;

    /**
     * Can be called repeatedly: texts are refreshed on each call, but the popup is only positioned
     * when it is not already showing.
     */
    public void showVoiceChatPopup(View parent, HeartBeatModel model) {
        int[] location = new int[2];
        if (model != null) {
            // A null model leaves the previous texts in place.
            if (text_price != null && text_balance != null) {
                text_price.setText(MessageFormat.format("{0}金币/分钟", model.getPrice()));
                text_balance.setText(MessageFormat.format("剩余{0}金币", model.getLeftGold()));
            }
        }
        // Zero specs mean UNSPECIFIED, so the view reports its natural size, which is used for
        // centering.
        view.measure(0, 0);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
        parent.getLocationOnScreen(location);
        if (!popup.isShowing()) {
            // Example: an anchor at x 100 that is 200 wide, with a 300 wide popup, gives x = 100 +
            // 100 - 150 = 50. The top edge sits at the anchor's bottom.
            popup.showAtLocation(parent, Gravity.NO_GRAVITY,
                    location[0] + parent.getWidth() / 2 - popupWidth / 2, location[1] + parent.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                // 充值
                v.getContext().startActivity(new Intent(v.getContext(), RechargeActivity.class));
                break;
            case R.id.btn_report:
                // 举报
                RoomReportDialog roomReportDialog = new RoomReportDialog(v.getContext(), "举报", new RoomReportDialog.OnReportListener() {
                    @Override
                    public void report(String reason) {
                        if (UserManager.currentCall != null && UserManager.currentCall.getToUser() != null && UserManager.currentCall.getFromUser() != null) {
                        // Reports the other party of the current call. For a call from user 10 to
                        // user 20, when the current user is 10, user 20 is reported; otherwise
                        // user 10 is. Nothing is sent when there is no call or either side is
                        // missing.
                        new ReportRequest(activity).send(reason, UserManager.getCurrentUser().getUserId() == UserManager.currentCall.getFromUser().getUserId() ? UserManager.currentCall.getToUser().getUserId() : UserManager.currentCall.getFromUser().getUserId());
                    }   }

                    @Override
                    public void error(String error) {
                        Toast.makeText(v.getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
                roomReportDialog.showDialog();
                break;
            case R.id.btn_end_conversation:
                activity.endConversation(v.getContext());

                break;
        }
        // Runs after every handled click, so the popup closes even while the report dialog stays
        // open.
        popup.dismiss();
    }
    public void setEnableSpeaker() {
        // The shared static flag is flipped first and the new value then goes to VoiceEngine, so
        // the fragment's flag and the speakerphone state match.
        RoomVoiceChatFragment.speakerOn = !RoomVoiceChatFragment.speakerOn;
        VoiceEngine.getInstance().setSpeakerphone(RoomVoiceChatFragment.speakerOn);
    }
}
