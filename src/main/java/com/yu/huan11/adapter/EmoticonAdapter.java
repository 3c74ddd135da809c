package com.yu.huan11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.yu.huan11.R;

import java.util.List;

/** Emoticon grid: each item is a drawable name ("dd_N") shown as its image. */
public class EmoticonAdapter extends ArrayAdapter<String> {

    /** The int argument of the caller is not a layout; the cell is always item_emoticon. */
    public EmoticonAdapter(Context context, int unused, List<String> names) {
        super(context, R.layout.item_emoticon, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_emoticon, parent, false));
        view.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable",
                getContext().getPackageName()));
        return view;
    }
}
