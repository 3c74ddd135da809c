/*
 * Fills item_user_list cards for UserModel items and wires each card's voice button to an outside
 * Listener. fillData sets the nick, and the avatar with a sex-based default head as placeholder.
 * It also writes the record length and shows the voice area only when the record field is not
 * blank. Playback is left to the listener set through setListener. After the listener returns, the
 * adapter starts the frame animation only if the listener left the image visible.
 */
package com.yu.huan11.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.util.MCUtil;
import com.yu.huan11.util.StringUtil;

/**
 * User cards of the home lists: avatar, nick and, for users with a voice intro, a voice button
 * showing the length ("Ns"). A tap on that button goes to the Listener; when the listener has made
 * the animation visible, its frames start running.
 */
public class UserListAdapter extends BGARecyclerViewAdapter<UserModel> {

    public interface Listener {
        void toggleSound(ImageView imageAnim, TextView textLength, int position);
    }

    /**
     * Null until setListener runs; until then taps on the voice button do nothing.
     */
    private Listener listener;

    public UserListAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_user_list);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, UserModel user) {
        helper.setText(R.id.tv_user_nick, user.getNick());
        Glide.with(mContext).load(user.getFace()).placeholder(MCUtil.getDefaultHead(user.getSex()))
                .into(helper.getImageView(R.id.iv_user_face));
        final ImageView anim = helper.getImageView(R.id.iv_voice_anim);
        final TextView length = helper.getTextView(R.id.tv_voice_length);
        // Integer division by 1000 drops the remainder, so a record time of 4500 shows as "4s" and
        // 999 as "0s".
        length.setText(user.getSoundRecordTime() / 1000 + "s");
        View voice = helper.getView(R.id.rl_user_voice);
        voice.setVisibility(StringUtil.isNotBlank(user.getSoundRecord()) ? View.VISIBLE : View.GONE);
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.toggleSound(anim, length, position);
                // This check runs after toggleSound, so the listener decides by showing or hiding
                // the image whether the frames play; the image's drawable must be an
                // AnimationDrawable for the cast to succeed.
                if (anim.getVisibility() == View.VISIBLE) {
                    ((AnimationDrawable) anim.getDrawable()).start();
                }
            }
        });
    }
}
