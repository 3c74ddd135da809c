/*
 * Wraps the tapped adapter item in brackets and lets SmileUtils turn that text into its drawn
 * form. The result is inserted into ed_text at the selection start.
 */
package com.yu.huan11.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yu.huan11.adapter.EmoticonAdapter;
import com.yu.huan11.util.SmileUtils;

/** Inserts the tapped emoticon ("[dd_N]", drawn as its image) into the comment box at the cursor. */
class EmoticonClickListener implements AdapterView.OnItemClickListener {
    private final DynamicInfoActivity activity;
    private final EmoticonAdapter adapter;

    EmoticonClickListener(DynamicInfoActivity activity, EmoticonAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getSelectionStart returns -1 when the box has no selection, and inserting at -1 would
        // throw; clamping puts the emoticon at the start instead.
        int start = Math.max(activity.ed_text.getSelectionStart(), 0);
        activity.ed_text.getText().insert(start, SmileUtils.getSmiledText(activity, "[" + adapter.getItem(position) + "]"));
    }
}
