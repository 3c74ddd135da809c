package com.yu.huan11.view.listplay;

import android.view.View;

import com.yu.huan11.model.AdvertsModel;

/**
 * The "打开"/"安装" button of the feed advert: the same as a tap on the advert.
 */
class AdvertButtonClickListener implements View.OnClickListener {
    private final boolean isOpen;
    private final AdvertsModel advert;

    AdvertButtonClickListener(ALLViewHolder holder, boolean isOpen, AdvertsModel advert) {
        this.isOpen = isOpen;
        this.advert = advert;
    }

    @Override
    public void onClick(View v) {
        AdvertClickListener.open(v.getContext(), isOpen, advert);
    }
}
