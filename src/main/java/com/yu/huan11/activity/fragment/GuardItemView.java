package com.yu.huan11.activity.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.model.GuardModel;

/**
 * Fills one guard slot (a layout_guard_N container of the profile) with the guard's avatar and
 * nick. It is not a View itself: it inflates its children into the given container.
 */
public class GuardItemView {
    private final Context context;
    private final ImageView face;
    private final TextView nick;

    public GuardItemView(Context context, RelativeLayout container) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_guard_slot, container, true);
        face = (ImageView) view.findViewById(R.id.iv_guard_face);
        nick = (TextView) view.findViewById(R.id.tv_guard_nick);
    }

    public void setGuard(GuardModel guard) {
        nick.setText(guard.getNick());
        Glide.with(context).load(guard.getFace()).into(face);
    }
}
