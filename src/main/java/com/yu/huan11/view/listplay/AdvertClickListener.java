/*
 * Handles a tap on a feed advert. When isOpen is set and the package has a launch intent, it
 * starts the installed app; otherwise it downloads the advert's app through DownloadService.
 * Either way it reports the advert through AdvertUtil. The static open is also what the advert's
 * button listener calls.
 */
package com.yu.huan11.view.listplay;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yu.huan11.download.DownloadService;
import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.util.AdvertUtil;

import java.util.Collections;

/**
 * The feed advert: opens the installed app, otherwise downloads it; reports the click either way.
 */
class AdvertClickListener implements View.OnClickListener {
    private final boolean isOpen;
    private final AdvertsModel advert;

    AdvertClickListener(ALLViewHolder holder, boolean isOpen, AdvertsModel advert) {
        this.isOpen = isOpen;
        this.advert = advert;
    }

    @Override
    public void onClick(View v) {
        open(v.getContext(), isOpen, advert);
    }

    static void open(Context context, boolean isOpen, AdvertsModel advert) {
        // A null launch intent (package absent or without a launcher activity) falls back to the
        // download, so isOpen true can still download.
        Intent launch = isOpen ? context.getPackageManager().getLaunchIntentForPackage(advert.getPackageName()) : null;
        if (launch != null) {
            context.startActivity(launch);
        } else {
            DownloadService.start(advert, context);
        }
        AdvertUtil.getInstance().sendAdExport(context, Collections.singletonList(advert));
    }
}
