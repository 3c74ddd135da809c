/*
 * Binds GiftModel items into item_person_gift rows through the BGA recycler adapter, which calls
 * fillData for each visible row to set the gift name and count and to have Glide load the gift
 * image.
 */
package com.yu.huan11.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.model.GiftModel;

/** The row of gifts a profile user received: picture, name and how many ("x3"). */
public class PersonGiftAdapter extends BGARecyclerViewAdapter<GiftModel> {

    public PersonGiftAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_person_gift);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, GiftModel gift) {
        // The count is appended to "x" as a plain number, so 3 shows as "x3" and 0 as "x0".
        helper.setText(R.id.tv_gift_name, gift.getName()).setText(R.id.tv_gift_count, "x" + gift.getCount());
        Glide.with(mContext).load(gift.getImage()).into(helper.getImageView(R.id.iv_gift_image));
    }
}
