package com.yu.huan11.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.model.UserPhotoDo;

/**
 * The profile's photo row. Raw on purpose: PersonInfoActivity hands getData() to the picture
 * preview as a List of LocalMedia (UserPhotoDo extends LocalMedia) and reads getItem as UserPhotoDo.
 * An item with addPhoto set is drawn as the "+" cell.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PersonPhotoAdapter extends BGARecyclerViewAdapter {

    public PersonPhotoAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_person_photo);
    }

    /** Most items the row holds, the "+" cell included. */
    public int getMaxCount() {
        return 8;
    }

    @Override
    public UserPhotoDo getItem(int position) {
        return (UserPhotoDo) super.getItem(position);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Object model) {
        UserPhotoDo photo = (UserPhotoDo) model;
        helper.setVisibility(R.id.tv_person_photo_add, photo.isAddPhoto() ? View.VISIBLE : View.GONE);
        if (!photo.isAddPhoto()) {
            Glide.with(mContext).load(photo.getPath()).centerCrop().into(helper.getImageView(R.id.iv_person_photo));
        }
    }
}
