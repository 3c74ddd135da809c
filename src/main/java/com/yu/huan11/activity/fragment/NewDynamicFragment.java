/*
 * Shows a paged feed whose rows are kept in dynamics, the list that backs the adapter. initViews
 * wires the views and calls beginRefreshing, which makes the layout call back for page 1;
 * load-more asks for page + 1. load tags each request with a sequence number, so only the newest
 * reply changes the list. One voice button (playingView) and one video row (activeHolder with
 * activePosition) are tracked at a time. Both are released before the rows shift, when the
 * fragment pauses, and when a first page replaces the feed.
 */
package com.yu.huan11.activity.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.DynamicInfoActivity;
import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.mvp.presenter.dynamic.DynamicCallback;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.AdvertUtil;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.music.MusicPlayer;
import com.yu.huan11.view.listplay.ALLViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dynamic feed: paged rows from dynamic/list, voice playback, and autoplay of the first fully
 * visible video row. With an "ownerId" argument it lists that user's dynamics (type 4).
 */
public class NewDynamicFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, DynamicCallback {
    /**
     * A reply with fewer rows than this ends paging; for example, 7 rows sets hasMore to false.
     */
    private static final int PAGE_SIZE = 10;

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private final FeedAdapter adapter = new FeedAdapter();
    private final List<DynamicModel> dynamics = new ArrayList<>();
    /**
     * Fetched again with each first page and null for type 4; every row gets it when it is bound.
     */
    private List<AdvertsModel> adverts;
    private int type = 3;       // 1 recommend, 2 followed, 3 newest, 4 one user's
    private long ownerId;
    /**
     * The last page that loaded; it moves only on success, so a failed load-more asks for the same
     * page again.
     */
    private int page = 1;
    private boolean hasMore;
    private int request;        // answers to an older request are dropped
    private MusicPlayer musicPlayer;
    /**
     * The play button that is selected while a voice plays; it is null when nothing plays.
     */
    private View playingView;
    private ALLViewHolder activeHolder;
    /**
     * Always paired with activeHolder; -1 means no row is active.
     */
    private int activePosition = -1;

    public NewDynamicFragment() {
        super(R.layout.fragment_new_dynamic);
    }

    /**
     * Only stores the type and does not load; if initViews later finds arguments, it replaces the
     * type with 4.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unlike setType, this also reloads at once, and reload does nothing until the view exists.
     */
    public void changeType(int type) {
        this.type = type;
        reload();
    }

    @Override
    protected void initViews() {
        // Any arguments bundle switches the feed to one user's dynamics; without one, ownerId
        // stays 0 and is still sent.
        if (getArguments() != null) {
            type = 4;
            ownerId = getArguments().getLong("ownerId");
        }
        musicPlayer = new MusicPlayer(getActivity(), null);
        // When a voice ends, its button is cleared through the same path as a manual stop.
        musicPlayer.setOnMusicListener(this::stopVoice);
        refreshLayout = getView().findViewById(R.id.recyclerview_refresh);
        recyclerView = getView().findViewById(R.id.recyclerview_list);
        refreshLayout.setDelegate(this);
        BGAMoocStyleRefreshViewHolder viewHolder = new BGAMoocStyleRefreshViewHolder(getActivity(), true);
        viewHolder.setOriginalImage(R.drawable.tab_1_n);
        viewHolder.setUltimateColor(R.color.theme_n);
        refreshLayout.setRefreshViewHolder(viewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // The video row is chosen only once scrolling stops, not on each scroll frame.
                if (state == RecyclerView.SCROLL_STATE_IDLE) updateActiveVideo();
            }
        });
        // Starts the first load through onBGARefreshLayoutBeginRefreshing, which calls load(1).
        refreshLayout.beginRefreshing();
    }

    /**
     * Returns null outside the list, including -1 from a holder that has no adapter position, so
     * callers can test the position with it.
     */
    public DynamicModel getDynamic(int position) {
        return position >= 0 && position < dynamics.size() ? dynamics.get(position) : null;
    }

    public void removeDynamic(int position) {
        if (getDynamic(position) == null) return;
        // The video is released before removing the row, because activePosition would otherwise
        // point at the row after it.
        deactivateVideo();
        stopVoice();
        dynamics.remove(position);
        // positions are bound into the rows (ads at 1 and 11), so every row is bound again
        adapter.notifyDataSetChanged();
        // Posted so that the new layout is in place before the fully visible rows are read.
        recyclerView.post(this::updateActiveVideo);
    }

    public void refreshDynamic(int position) {
        if (getDynamic(position) == null) return;
        // Calls b on the active row with its old position before it is rebound; binding alone
        // would only clear the tracking.
        if (position == activePosition) deactivateVideo();
        adapter.notifyItemChanged(position);
        recyclerView.post(this::updateActiveVideo);
    }

    public void reload() {
        if (getView() == null) return; // initViews loads the current type
        // Voice and video are stopped before the rows are cleared, so no state points at a row
        // that no longer exists.
        stopVoice();
        deactivateVideo();
        dynamics.clear();
        adapter.notifyDataSetChanged();
        // Ends any running refresh or load-more so that beginRefreshing starts a new page-1 load;
        // the reply to the older request is then dropped by the sequence check.
        refreshLayout.endLoadingMore();
        refreshLayout.endRefreshing();
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more is running.
        if (!hasMore) return false;
        load(page + 1);
        return true;
    }

    private void load(final int toPage) {
        // Each call takes a new number. For example, if request 1 is still pending when reload
        // sends request 2, the reply to 1 fails seq == request and is ignored.
        final int seq = ++request;
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserManager.getCurrentUser().getUserId()));
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(toPage));
        params.put("ownerId", String.valueOf(ownerId));
        OkHttpUtils.getInstance().post(this, "dynamic/list", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                // A reply is also ignored after the view is gone, because it would touch views
                // that no longer exist.
                if (seq != request || getView() == null) return;
                List<DynamicModel> list = JsonUtil.Json2List(data, DynamicModel.class);
                page = toPage;
                // A full last page of 10 leaves hasMore true, so one more request is sent, gets an
                // empty list and then sets it false.
                hasMore = list.size() >= PAGE_SIZE;
                // A first page replaces the whole feed, so voice and video are stopped first and
                // the adverts are fetched again.
                if (toPage == 1) {
                    stopVoice();
                    deactivateVideo();
                    adverts = type == 4 ? null : AdvertUtil.getInstance().getFeedAD();
                    dynamics.clear();
                    dynamics.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    dynamics.addAll(list);
                    // The new rows take the tail. For example, going from 10 to 20 rows inserts 10
                    // rows starting at index 10.
                    adapter.notifyItemRangeInserted(dynamics.size() - list.size(), list.size());
                }
                // Ends both indicators, whichever of the two started this load.
                endLoading();
                recyclerView.post(NewDynamicFragment.this::updateActiveVideo);
            }

            @Override
            public void onError(String msg) {
                if (seq != request || getView() == null) return;
                endLoading();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void endLoading() {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    /** Plays the voice of the row, or stops it when that row is already playing. */
    @Override
    public void playVoice(int position, View playButton) {
        // This is checked before stopVoice, because stopVoice clears playingView; a second tap on
        // the same button therefore only stops playback.
        boolean same = playButton == playingView;
        stopVoice();
        DynamicModel model = getDynamic(position);
        // Any earlier voice is already stopped here, so a row without a voiceUrl leaves nothing
        // playing.
        if (same || model == null || model.getVoiceUrl() == null) return;
        playingView = playButton;
        playButton.setSelected(true);
        musicPlayer.playUrl(model.getVoiceUrl());
    }

    private void stopVoice() {
        // musicPlayer is null until initViews has run.
        if (musicPlayer != null) musicPlayer.stop();
        if (playingView != null) playingView.setSelected(false);
        playingView = null;
    }

    /** Activates the first fully visible video row and deactivates the one before. */
    private void updateActiveVideo() {
        // Nothing plays while the fragment is not resumed or has no view.
        if (getView() == null || !isResumed()) return;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.findLastCompletelyVisibleItemPosition();
        ALLViewHolder next = null;
        int nextPosition = -1;
        // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible, so the i
        // >= 0 test skips the loop. Otherwise the lowest fully visible row of type 2 whose holder
        // is found wins.
        for (int i = manager.findFirstCompletelyVisibleItemPosition(); i >= 0 && i <= last && next == null; i++) {
            if (dynamics.get(i).getType() == 2) {
                // This can be null for a row that is not laid out; nextPosition is still set, and
                // the search goes on to later rows.
                next = (ALLViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                nextPosition = i;
            }
        }
        // If the same row is still first, nothing is done, so its video is not restarted on every
        // idle scroll.
        if (next == activeHolder && nextPosition == activePosition) return;
        deactivateVideo();
        if (next != null) {
            activeHolder = next;
            activePosition = nextPosition;
            // Called on the chosen holder with its item view and position; b is later called with
            // the same values.
            next.a(next.itemView, nextPosition);
        }
    }

    private void deactivateVideo() {
        // Uses the stored position, which can differ from the holder's current one if rows moved.
        if (activeHolder != null) activeHolder.b(activeHolder.itemView, activePosition);
        activeHolder = null;
        activePosition = -1;
    }

    private void openDetail(int position) {
        DynamicModel model = getDynamic(position);
        if (model == null) return;
        // DynamicInfoActivity.start passes no "position", and a result 10001 needs one
        startActivityForResult(new Intent(getActivity(), DynamicInfoActivity.class)
                .putExtra("DYNAMIC_MODEL", model)
                .putExtra("DYNAMIC_TYPE", type)
                .putExtra("position", position), 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row is replaced only when the reply carries a model and its position still maps to a
        // row in dynamics.
        if (resultCode == 10001 && data != null) {
            int position = data.getIntExtra("position", -1);
            DynamicModel model = (DynamicModel) data.getSerializableExtra("dynamicModel");
            if (model != null && getDynamic(position) != null) {
                dynamics.set(position, model);
                refreshDynamic(position);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // recyclerView is null until initViews has run. The update is posted so that it runs after
        // layout.
        if (recyclerView != null) recyclerView.post(this::updateActiveVideo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops both the voice and the video.
        stopVoice();
        deactivateVideo();
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests tagged with this fragment. Replies that still arrive are dropped by
        // the getView() check.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    /**
     * Has one row per entry of dynamics. Each row gets the fragment as callback, the activity and
     * the current adverts.
     */
    private class FeedAdapter extends RecyclerView.Adapter<ALLViewHolder> {
        @Override
        public ALLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ALLViewHolder holder = new ALLViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_new_dynamic, parent, false));
            // the text, the video and the comment count open the detail; the rest of the row has its own actions
            View.OnClickListener open = v -> openDetail(holder.getAdapterPosition());
            for (int id : new int[]{R.id.tv_content, R.id.rl_video, R.id.tv_review_num}) {
                holder.itemView.findViewById(id).setOnClickListener(open);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ALLViewHolder holder, int position) {
            // binding stops the row's video, so a rebound active row is no longer active
            if (holder == activeHolder) {
                activeHolder = null;
                activePosition = -1;
            }
            holder.bindData(position, dynamics.get(position), NewDynamicFragment.this, (BaseActivity) getActivity(),
                    NewDynamicFragment.this, adverts);
        }

        @Override
        public int getItemCount() {
            return dynamics.size();
        }
    }
}
