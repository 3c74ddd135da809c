/*
 * Shows a platform AlertDialog for reporting, with a radio group filled in code from REASONS and a
 * free-text field. On "提交", a checked radio button takes precedence over typed text. The chosen
 * reason, or an error message, goes to the OnReportListener, and the dialog closes either way.
 * "取消" closes it with no callback.
 */
package com.yu.huan11.dialog.room;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yu.huan11.R;

/**
 * Report dialog: pick a reason or type one. "提交" hands the reason to report(); with neither,
 * error() gets the message.
 */
public class RoomReportDialog {

    public interface OnReportListener {
        void report(String reason);

        void error(String error);
    }

    private static final String[] REASONS = {"色情低俗", "辱骂骚扰", "诈骗广告"};
    private final Context context;
    private final String title;
    private final OnReportListener listener;

    public RoomReportDialog(Context context, String title, OnReportListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void showDialog() {
        View view = View.inflate(context, R.layout.dialog_room_report, null);
        final RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_report_reason);
        final EditText other = (EditText) view.findViewById(R.id.et_report_reason);
        for (String reason : REASONS) {
            RadioButton button = new RadioButton(context);
            button.setText(reason);
            group.addView(button);
        }
        new AlertDialog.Builder(context).setTitle(title).setView(view).setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With nothing checked the id is -1 and findViewById returns null, so the
                        // trimmed typed text is used; typed text is ignored whenever any button is
                        // checked.
                        View checked = group.findViewById(group.getCheckedRadioButtonId());
                        String reason = checked != null ? ((RadioButton) checked).getText().toString()
                                : other.getText().toString().trim();
                        // Empty covers both no choice and only whitespace typed, since "  " trims
                        // to "".
                        if (reason.isEmpty()) {
                            listener.error("请选择或填写举报原因");
                        } else {
                            listener.report(reason);
                        }
                    }
                }).show();
    }
}
