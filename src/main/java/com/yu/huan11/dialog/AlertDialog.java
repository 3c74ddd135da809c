/*
 * A chainable wrapper around a Dialog built from dialog_alert. builder inflates the layout, keeps
 * the title, message and button views, and creates the dialog. Every setter then works on those
 * fields, so calling one before builder fails on a null field. Title, message and each button
 * become visible only once their setter runs. show, dismiss and isShowing all act on the one
 * dialog that builder made.
 */
package com.yu.huan11.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yu.huan11.R;

/**
 * Title/message dialog with up to two buttons; builder() must run first. Each button dismisses
 * the dialog, then runs its listener.
 */
public class AlertDialog {
    private final Context context;
    /**
     * Null until builder runs; isShowing is the only method that checks for this.
     */
    private Dialog dialog;
    private TextView titleText;
    private TextView msgText;
    private Button negativeButton;
    private Button positiveButton;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        titleText = (TextView) view.findViewById(R.id.tv_alert_title);
        msgText = (TextView) view.findViewById(R.id.tv_alert_msg);
        negativeButton = (Button) view.findViewById(R.id.btn_alert_negative);
        positiveButton = (Button) view.findViewById(R.id.btn_alert_positive);
        // The panel is 85% of the screen width.
        view.findViewById(R.id.ll_alert_bg).setLayoutParams(new FrameLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgText.setText(msg);
        msgText.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsgCenter() {
        msgText.setGravity(Gravity.CENTER);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positiveButton, text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negativeButton, text, listener);
    }

    /**
     * Shared by both buttons. A null listener means the click only closes the dialog; calling a
     * setter again replaces the button text and its click handler.
     */
    private AlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Unlike show and dismiss, this returns false instead of failing when builder has not yet
     * created the dialog.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
