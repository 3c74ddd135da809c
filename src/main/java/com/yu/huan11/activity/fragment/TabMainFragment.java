/*
 * Shows a paged list of users of one type (1 recommended, 2 newest, 3 followed) with
 * pull-to-refresh and load-more through BGARefreshLayout. Refresh and load-more hand this fragment
 * to UserListLoader with a mode of 1 or 2. onDataLoaded and endLoadMore are the public entry
 * points that apply results and end the loading states. Rows can play a user's sound record
 * through one shared MusicPlayer. stopSound resets playback and the row's animation on pause,
 * refresh, load-more and tab reload.
 */
package com.yu.huan11.activity.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;

import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.adapter.UserListAdapter;
import com.yu.huan11.loader.BannerLoader;
import com.yu.huan11.loader.UserListLoader;
import com.yu.huan11.model.BannerModel;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.util.music.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

public class TabMainFragment extends BaseFragment implements BGAOnRVItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, UserListAdapter.Listener {

    @Bind(R.id.text_list_none)
    TextView text_list_none;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;

    public BaseActivity activity;

    /**
     * Set when a load-more request starts and cleared only in endLoadMore. This stops overlapping
     * page requests.
     */
    private boolean loadingMore; //标记是否正在加载更多
    /**
     * Banners are requested on each refresh until setBanners receives a non-empty list.
     */
    private boolean needBanner = true;
    private UserListAdapter adapter = null;
    /**
     * The next page number to request. A refresh resets it to 1, and each non-empty result adds 1.
     */
    private int page = 1;
    private int userType = 1;   //用户类型，1为推荐，2为最新，3为关注

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public MusicPlayer musicPlayer = null;
    /**
     * playingPosition, animImage and animText remember the row whose sound last started, so
     * stopSound can reset that row's views.
     */
    int playingPosition;
    boolean isPlaying; // 是否播放
    ImageView animImage;
    TextView animText;

    public TabMainFragment() {
        super(R.layout.fragment_tab_main);
    }

    @Override
    protected void initData() {
        // If initData runs again while a sound is playing, it stops first and reuses the existing
        // player instead of creating a second one.
        if (musicPlayer != null) musicPlayer.stop();

        activity = (BaseActivity) getActivity();
        if (musicPlayer == null) musicPlayer = new MusicPlayer(getActivity(), null);
        musicPlayer.setOnMusicListener(new MusicListener(this));
        //下拉刷新
        recyclerview_refresh.setDelegate(this);
        // Configures the refresh header's image and colour before attaching it to the layout.
        BGAMoocStyleRefreshViewHolder viewHolder = new BGAMoocStyleRefreshViewHolder(activity, true);
        viewHolder.setOriginalImage(R.drawable.tab_1_n);
        viewHolder.setUltimateColor(R.color.theme_n);
        recyclerview_refresh.setRefreshViewHolder(viewHolder);

        adapter = new UserListAdapter(recyclerview_list, activity);
        adapter.setOnRVItemClickListener(this);
        adapter.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerview_list.setLayoutManager(layoutManager);

        // The RecyclerView gets the adapter's header/footer wrapper, which is what allows
        // addFooterView to add a footer.
        recyclerview_list.setAdapter(adapter.getHeaderAndFooterAdapter());
    }

    @Override
    protected void initView() {
        // Starting a refresh calls back into onBGARefreshLayoutBeginRefreshing, which issues the
        // first page request.
        beginRefreshing();
        addFooterView();
    }

    private void addFooterView() {
        adapter.addFooterView(View.inflate(getContext(), R.layout.include_space, null));
    }

    /**
     * A non-empty list clears needBanner, so later refreshes skip the banner request. A null or
     * empty list keeps it set.
     */
    public void setBanners(List<BannerModel> banners) {//广告轮播图设置
        if (banners != null && banners.size() > 0) {
            needBanner = false;
            List<String> bannerImg = new ArrayList<>();
            for (BannerModel bannerModel : banners) {
                bannerImg.add(bannerModel.getImage());
            }
        }
    }

    /**
     * The null check covers calls before the views are bound. Sound is stopped either way.
     */
    public void beginRefreshing() {
        if (recyclerview_refresh != null)
            recyclerview_refresh.beginRefreshing();
        stopSound();
    }

    /**
     * Type 1 (refresh) replaces the list and any other type appends to it. For example, a refresh
     * resets page to 1 and requests page 1; a non-empty reply makes page 2, so the next load-more
     * asks for page 2. An empty reply leaves page unchanged, and clears the list only on refresh.
     */
    public void onDataLoaded(List<UserModel> users, int type) {
        if (users != null && users.size() > 0) {
            page++;
            Log.d("Page", "page==============================" + page);
            if (type != 1) {
                adapter.addMoreData(users);
            } else {
                adapter.clear();
                adapter.setData(users);
            }
        } else {
            if (type == 1)
                adapter.clear();
        }

    }

    //加载完成
    public void endLoadMore() {
        // Ends both the refresh and load-more indicators, because one callback serves both kinds
        // of request.
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
        loadingMore = false;
    }

    @Override
    protected void onFragmentPause() {
        stopSound();
    }

    @Override
    protected void onLazyLoad() {
        stopSound();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // 返回点击的数据
        UserModel user = adapter.getData().get(position);
        if (user != null) {
            PersonInfoActivity.start(activity, user.getUserId());

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        stopSound();
        // A refresh always restarts from page 1. Banners load only for recommended with sex 1 or
        // newest with sex 2, and only while needBanner is still set.
        page = 1;

        new UserListLoader(this).load(userType, page, 1);
        if (needBanner) {
            if (userType == 1 && UserManager.getCurrentUser().getSex() == 1) { //推荐
                new BannerLoader(this).load();
            } else if (userType == 2 && UserManager.getCurrentUser().getSex() == 2) {
                new BannerLoader(this).load();
            }

        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        stopSound();
        // The loadingMore flag keeps load-more requests from overlapping.
        if (!loadingMore) {
            loadingMore = true;
            new UserListLoader(this).load(userType, page, 2);
        }
        // The method returns false to the layout whether or not a request was started.
        return false;
    }

    @Override
    public void toggleSound(ImageView imageAnim, TextView textLength, int position) {

        // Any tap while a sound plays only stops it, even if the tap is on a different row, and
        // does not start the new sound. The remembered row's drawable must be an AnimationDrawable
        // for the casts below.
        if (isPlaying) {
            stopSound();
            imageAnim.setVisibility(View.GONE);
            textLength.setVisibility(View.VISIBLE);
            ((AnimationDrawable) animImage.getDrawable()).stop();
            ((AnimationDrawable) animImage.getDrawable()).selectDrawable(0);

        } else {
            animImage = imageAnim;
            animText = textLength;
            imageAnim.setVisibility(View.VISIBLE);
            textLength.setVisibility(View.GONE);

            // When the row has no sound record, its views are still switched but nothing plays and
            // isPlaying stays false. A second tap therefore takes this branch again.
            if (adapter.getItem(position).getSoundRecord() != null) {
                playingPosition = position;
                musicPlayer.playUrl(adapter.getItem(position).getSoundRecord());
                isPlaying = true;
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 更新列表数据
     *
     * @param toUserType 用户类型 1为推荐，2为最新，3为关注
     */
    public void reloadTab(int toUserType) {

        stopSound();

        // Clears Glide's memory cache and bitmap pool and requests a GC before the list is emptied
        // and refilled.
        com.bumptech.glide.Glide.get(getActivity()).clearMemory();
        com.bumptech.glide.Glide.get(getActivity()).getBitmapPool().clearMemory();
        System.gc();

        adapter.clear();
        setUserType(toUserType);

        // Refreshing with the new type reloads from page 1 through the refresh delegate.
        recyclerview_refresh.beginRefreshing();
    }

    /**
     * Works before any playback: the player and the remembered views are null-checked, and the
     * row's animation is reset to its first frame with the duration text shown again.
     */
    private void stopSound() {
        isPlaying = false;
        if (musicPlayer != null)
            musicPlayer.stop();
        if (animImage != null && animText != null) {
            ((AnimationDrawable) animImage.getDrawable()).stop();
            ((AnimationDrawable) animImage.getDrawable()).selectDrawable(0);
            animText.setVisibility(View.VISIBLE);
            animImage.setVisibility(View.GONE);
        }
    }

}
