/*
 * Posts the current user's id and the trimmed text of signEdit, with the progress dialog up while
 * waiting. A successful reply is parsed as the updated UserModel. It replaces the profile's user
 * field before the sign line is redrawn from it.
 */
package com.yu.huan11.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.yu.huan11.UserManager;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * "OK" in the signature dialog: saves the new signature, then shows it on the profile and closes
 * the dialog. On failure the dialog stays open with a toast.
 */
public class EditSignClickListener implements View.OnClickListener {
    private final PersonInfoActivity activity;
    private final EditText signEdit;
    private final AlertDialog dialog;

    public EditSignClickListener(PersonInfoActivity activity, EditText signEdit, AlertDialog dialog) {
        this.activity = activity;
        this.signEdit = signEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getUser().getUserId()));
        // Trimming sends a signature of only spaces as an empty string.
        params.put("sign", signEdit.getText().toString().trim());
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "user/sign", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                UserModel user = JsonUtil.Json2Object(data, UserModel.class);
                // Replacing activity.user means later code on the profile reads the server's copy,
                // not the one the screen opened with.
                activity.user = user;
                // When StringUtil.isNotBlank rejects the sign, the fixed placeholder text is shown
                // instead.
                activity.tv_sign.setText(StringUtil.isNotBlank(user.getSign()) ? user.getSign() : "他还没有编辑签名~");
                dialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
