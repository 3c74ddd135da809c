/*
 * Builds and shows a dialog for one AdvertsModel. showDialog inflates dialog_advert_exit, sizes
 * the panel to 85% of the screen width, loads the advert image with a placeholder and sets the app
 * name. The download button dismisses the dialog and starts DownloadService for the advert. The
 * quit button dismisses it and finishes the host when the context is an Activity.
 */
package com.yu.huan11.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.download.DownloadService;
import com.yu.huan11.model.AdvertsModel;

/**
 * An advert shown when leaving the app: its image and name, "下载" downloads the app,
 * "退出" leaves.
 */
public class AdvertExitDialog {
    private final Context context;
    private final AdvertsModel ad;

    /** type 1 is the exit advert, the only kind there is. */
    public AdvertExitDialog(Context context, AdvertsModel ad, int type) {
        this.context = context;
        this.ad = ad;
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_advert_exit, null);
        // A new Dialog is created on each showDialog call, so two calls put up two dialogs.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        // On a screen 1080 pixels wide the panel becomes 918 pixels wide, and its height wraps the
        // content.
        view.findViewById(R.id.ll_advert_exit_bg).setLayoutParams(new FrameLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        Glide.with(context).load(ad.getImageUrl()).placeholder(R.drawable.photo_default)
                .into((ImageView) view.findViewById(R.id.iv_advert_exit_image));
        ((TextView) view.findViewById(R.id.tv_advert_exit_name)).setText(ad.getAppName());
        view.findViewById(R.id.btn_advert_exit_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DownloadService.start(ad, context);
            }
        });
        view.findViewById(R.id.btn_advert_exit_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With a context that is not an Activity, the quit button only dismisses the
                // dialog.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
