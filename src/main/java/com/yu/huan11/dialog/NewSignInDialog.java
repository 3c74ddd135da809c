/*
 * Builds a sign-in reward dialog for MainActivity from a SignInModel. The constructor stores the
 * model, its count and the default display. builder() then inflates the layout, binds views with
 * ButterKnife, fills them in initView and wraps them in a Dialog 85% of the screen wide. builder()
 * has to run before setType, setCancelable, setOnCancelListener or show, which all use the dialog
 * it creates, while isShowing and dismiss also cope with no dialog. The claim button sends a
 * SignInRequest, and a clickable span in the non-member message opens a help page.
 */
package com.yu.huan11.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.activity.WebViewActivity;
import com.yu.huan11.request.SignInRequest;
import com.yu.huan11.model.SignInModel;

public class NewSignInDialog {

    @Bind(R.id.tv_reward)
    TextView mTvReward;
    @Bind(R.id.iv_yesterday)
    ImageView iv_yesterday;
    @Bind(R.id.iv_currentday)
    ImageView iv_currentday;

    @Bind(R.id.iv_line1)
    View iv_line1;
    @Bind(R.id.iv_line2)
    View iv_line2;

    @Bind(R.id.layout_bg)
    RelativeLayout mLayoutBg;

    @Bind(R.id.tv_vip_desc)
    TextView vipDesc;


    private Dialog dialog;
    private Display display;

    private SignInModel model;
    /**
     * Sign-in count taken from the model; any value above zero marks yesterday as signed.
     */
    private int currentDay;

    public NewSignInDialog(MainActivity activity,SignInModel signInModel) {
        model = signInModel;
        currentDay= model.getCount();
        Log.d("current",currentDay+"");
        this.activity = activity;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    private MainActivity activity;

    public NewSignInDialog builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_new_sign_in, null);
        // Binding has to come before initView, which writes to the bound views.
        ButterKnife.bind(this, view);
        initView();
        dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);
        // Example: a 1080px wide display gives a 918px wide background; the height wraps the
        // content.
        mLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), RelativeLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    private void initView() {
        // A positive count draws yesterday as signed with an orange first connector; zero or less
        // leaves both points unsigned with grey connectors. Today's point starts unsigned in both
        // cases.
        if (currentDay>0){
            iv_yesterday.setBackgroundResource(R.drawable.icon_have_sign);
            iv_line1.setBackgroundColor(Color.rgb(255, 184, 84));
            iv_currentday.setBackgroundResource(R.drawable.icon_not_sign);
            iv_line2.setBackgroundColor(Color.rgb(238, 238, 238));

        }else {
            iv_yesterday.setBackgroundResource(R.drawable.icon_not_sign);
            iv_line1.setBackgroundColor(Color.rgb(238, 238, 238));
            iv_currentday.setBackgroundResource(R.drawable.icon_not_sign);
            iv_line2.setBackgroundColor(Color.rgb(238, 238, 238));

        }
        String content = String.format("金币 + %d", model.getGold());
        // For gold 20 the text is "金币 + 20" and the plus sits at index 3, so numberLength is 2.
        // The first span covers "金币" and the second covers " + 20" through the end, both in the
        // same orange.
        int numberLength = content.indexOf("+") - 1;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(Color.rgb(252, 164, 39));

        ForegroundColorSpan thirdColorSpan = new ForegroundColorSpan(Color.rgb(252, 164, 39));
        builder.setSpan(secondColorSpan, 0, numberLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(thirdColorSpan, numberLength, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvReward.setText(builder);
        // Only a flag of exactly 1 shows the message as plain text; every other value takes the
        // branch below.
        if (model.getSignGoldAdded()==1){// 特权

            vipDesc.setVisibility(View.VISIBLE);
            vipDesc.setText(model.getSignMessage());

        }else {//普通用户
            // A null message hides the description line entirely.
            if (model.getSignMessage()!=null){
                vipDesc.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(model.getSignMessage());
                // The text before the first ASCII comma becomes the clickable part; without one,
                // the whole message is.
                int textLength = model.getSignMessage().indexOf(",");
                if (textLength < 0) {
                    textLength = model.getSignMessage().length();
                }
                // Without LinkMovementMethod the TextView would not deliver taps to the
                // ClickableSpan.
                vipDesc.setMovementMethod(LinkMovementMethod.getInstance());
                spannableStringBuilder.setSpan(new TextClick(), 0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vipDesc.setText(spannableStringBuilder);
            }else {
                vipDesc.setVisibility(View.GONE);
            }

        }

    }



    private void setDays(int totalCount) {
        setDayPoint(iv_yesterday, iv_line1);
        setDayPoint(iv_currentday, iv_line2);

    }

    private void setDayPoint(ImageView yesterday, View line1) {

    }

    @OnClick(R.id.btn_get)
    public void onClick() {


        // Only the model's task id is sent; this handler does not dismiss the dialog.
        new SignInRequest(activity).send(model.getTaskId());
    }

    /**
     * Span over the clickable part of the non-member message. It is drawn in the blue_call color,
     * opens a WebViewActivity help page whose query carries the current user's sex, and then
     * cancels the dialog so any listener set through setOnCancelListener runs.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.blue_call));
            ds.setUnderlineText(true);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.open(activity, "http://static.example/h5_mc/doc.html?sex=" + UserManager.getCurrentUser().getSex(), "如何提升等级");
            dialog.cancel();

        }
    }

    /***
     * 设置弹窗的类型，例如如果想在service中弹出对话框，需要设置成Window.TYPE_SYSTEM_ALERT
     *
     * @param type
     *            窗口类型
     */
    public NewSignInDialog setType(int type) {
        dialog.getWindow().setType(type);
        return this;
    }

    public NewSignInDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public NewSignInDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // A null listener leaves any earlier listener in place rather than clearing it.
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        return this;
    }

    public boolean isShowing() {
        // Reports false until builder() has created the dialog.
        return dialog == null ? false : dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        dialog.show();
    }
}
