/*
 * initData sets up the list and the player and requests page 1 of user/list once. animImage and
 * animText hold the playing row. toggleSound sets them, and stopSound resets that row when it is
 * called by a tap, by the end of playback or by onPause.
 */
package com.yu.huan11.activity.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.adapter.UserListAdapter;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.music.MusicPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "followed" sub-tab of home: the users the signed-in user follows (user/list type 3), with
 * voice-intro preview. A tap opens the profile.
 */
public class TabAttendFragment extends BaseFragment implements UserListAdapter.Listener, BGAOnRVItemClickListener {
    private UserListAdapter adapter;
    private TextView emptyText;
    private MusicPlayer musicPlayer;
    /**
     * Not null only while a row is playing; animText is the length label of the same row.
     */
    private ImageView animImage;
    private TextView animText;

    public TabAttendFragment() {
        super(R.layout.fragment_tab_attend);
    }

    @Override
    protected void initData() {
        RecyclerView list = (RecyclerView) getView().findViewById(R.id.attend_list);
        emptyText = (TextView) getView().findViewById(R.id.attend_none_text);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserListAdapter(list, getActivity());
        adapter.setListener(this);
        adapter.setOnRVItemClickListener(this);
        list.setAdapter(adapter);
        musicPlayer = new MusicPlayer(getActivity(), null);
        // When a voice ends, its row is reset just as on a manual stop.
        musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
            @Override
            public void onCompletionMusic() {
                stopSound();
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        // Only the first page is requested; the list does not page.
        params.put("type", "3");
        params.put("page", "1");
        OkHttpUtils.getInstance().post(this, "user/list", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                List<UserModel> users = JsonUtil.Json2List(data, UserModel.class);
                adapter.setData(users);
                // An empty result shows the empty text; a non-empty one hides it.
                emptyText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String msg) {
                // The error message replaces the empty text and is shown in its place.
                emptyText.setText(msg);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Maps the tapped position to its user and opens that user's profile.
        PersonInfoActivity.start(getActivity(), adapter.getItem(position).getUserId());
    }

    /** A tap on the playing row stops it; a tap on another row switches playback to that row. */
    @Override
    public void toggleSound(ImageView imageAnim, TextView textLength, int position) {
        // This is checked before stopSound, because stopSound clears animImage; a second tap on
        // the playing row therefore only stops it.
        boolean same = imageAnim == animImage;
        stopSound();
        if (same) {
            return;
        }
        animImage = imageAnim;
        animText = textLength;
        // While the row plays, the animation view takes the place of the length label.
        imageAnim.setVisibility(View.VISIBLE);
        textLength.setVisibility(View.GONE);
        musicPlayer.playUrl(adapter.getItem(position).getSoundRecord());
    }

    public void stopSound() {
        // musicPlayer is null until initData has run, for example when onPause comes first.
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        if (animImage != null) {
            AnimationDrawable anim = (AnimationDrawable) animImage.getDrawable();
            anim.stop();
            // Going back to the first frame means the next time the animation shows, it starts
            // from rest.
            anim.selectDrawable(0);
            animImage.setVisibility(View.GONE);
            animText.setVisibility(View.VISIBLE);
            // Only animImage is cleared, and the checks depend only on it; animText keeps its last
            // value.
            animImage = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSound();
    }
}
