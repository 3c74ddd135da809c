/*
 * Closes the photo dialog first, then posts the current user's id and the photo id fixed at
 * construction, with the progress dialog up. Success removes the adapter item at the captured
 * position; failure only toasts, leaving the photo in the row.
 */
package com.yu.huan11.activity;

import android.app.AlertDialog;
import android.view.View;

import com.yu.huan11.UserManager;
import com.yu.huan11.net.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * "Delete" in the photo dialog: deletes the photo on the server, then removes it from the
 * profile's photo row. The dialog closes at once.
 */
public class DeletePhotoClickListener implements View.OnClickListener {
    private final PersonInfoActivity activity;
    private final int position;
    private final AlertDialog dialog;
    private final long photoId;

    public DeletePhotoClickListener(PersonInfoActivity activity, int position, AlertDialog dialog, long photoId) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
        this.photoId = photoId;
    }

    @Override
    public void onClick(View v) {
        // With the dialog already gone, a failed delete cannot be retried from it; the user has to
        // open it again.
        dialog.dismiss();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getUser().getUserId()));
        params.put("photoId", String.valueOf(photoId));
        activity.showProgressDialog();
        OkHttpUtils.getInstance().post(activity, "photo/delete", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                // Removal uses the position captured when the dialog was built, so it assumes the
                // photo row has not changed since.
                activity.photoAdapter.removeItem(position);
            }

            @Override
            public void onError(String msg) {
                activity.dismissProgressDialog();
                activity.showToast(msg);
            }
        });
    }
}
