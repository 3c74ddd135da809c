/*
 * Fills item_dynamic_comment rows for DynamicCommentModel items; the BGA adapter calls fillData
 * per visible row, which writes the floor, the commenter's nick, a reply marker, the text with
 * emoticons converted and the formatted time.
 */
package com.yu.huan11.adapter.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.yu.huan11.R;
import com.yu.huan11.model.dynamic.DynamicCommentModel;
import com.yu.huan11.util.DateUtil;
import com.yu.huan11.util.SmileUtils;

/** Comment rows of a dynamic: "#floor", the commenter, "回复 #n" for a reply to a comment, the text and time. */
public class DynamicCommentAdapter extends BGARecyclerViewAdapter<DynamicCommentModel> {

    public DynamicCommentAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_dynamic_comment);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DynamicCommentModel model) {
        helper.setText(R.id.tv_comment_floor, "#" + model.getFloor());
        helper.setText(R.id.tv_comment_nick, model.getFromUser().getNick());
        // The reply text is set for every comment, and the next line hides it unless toFloor is
        // above 0: toFloor 5 shows "回复 #5", while toFloor 0 shows nothing.
        helper.setText(R.id.tv_comment_reply, "回复 #" + model.getToFloor());
        helper.getView(R.id.tv_comment_reply).setVisibility(model.getToFloor() > 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_comment_text, SmileUtils.getSmiledText(mContext, model.getText()));
        helper.setText(R.id.tv_comment_time, DateUtil.getFormatTime(model.getCreateTime()));
    }
}
