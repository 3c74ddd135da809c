/*
 * Base for the app's activities. onCreate records the screen width and publishes it as the static
 * itemHeight. The helpers give a short toast, a two-button dialog, a title-and-text page, and one
 * lazily built progress dialog that onDestroy dismisses.
 */
package com.yu.huan11.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yu.huan11.R;
import com.yu.huan11.dialog.AlertDialog;
import com.yu.huan11.dialog.CustomProgressDlg;

/** Common activity services: toast, two-button alert, progress dialog and screen metrics. */
public class BaseActivity extends FragmentActivity {
    /** Height of the square picture/video area of feed rows (the screen width). */
    public static int itemHeight;
    protected int screenWidth;
    private CustomProgressDlg progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The field is static, so every feed row reads the width of the most recently created
        // activity, and rows come out square.
        itemHeight = screenWidth;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showAlertDialog(String msg, String negText, View.OnClickListener neg, String posText, View.OnClickListener pos) {
        new AlertDialog(this).builder().setMsg(msg).setNegativeButton(negText, neg).setPositiveButton(posText, pos).show();
    }

    /** The page of the plain screens: a title and one line of text. */
    protected void showInfoPage(String title, String text) {
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.tv_info_title)).setText(title);
        ((TextView) findViewById(R.id.tv_info_text)).setText(text);
    }

    public void showProgressDialog() {
        // The dialog is built once per activity and reused. The isShowing check keeps repeated
        // calls from showing it twice, and isFinishing skips showing on a closing activity.
        if (progressDialog == null) progressDialog = new CustomProgressDlg(this, R.style.DialogStyle, true);
        if (!progressDialog.isShowing() && !isFinishing()) progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a showing dialog from outliving its window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
