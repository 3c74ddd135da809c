/*
 * Drives the home screen, which hosts three child list fragments (recommended, newest, followed)
 * in one container, plus a scrolling notice bar and a random-call button. initData reads the
 * white-list switch, caches the child fragment manager and opens a first tab chosen by the user's
 * sex. showTab runs one transaction that hides every existing child, then creates or reloads the
 * chosen one, and updateTabStyle restyles the tab bar to match. The notice text comes from
 * MainActivity.statusText and is applied in both initView and onStart. fragmentManager is only set
 * in initData, so showTab must not run before it.
 */
package com.yu.huan11.activity.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yu.huan11.R;
import com.yu.huan11.SpanBuilder;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.activity.MatchingActivity;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.StringUtil;
import com.yu.huan11.view.MarqueeTextView;

/**
 * @description 主界面分拣控件
 */
public class TabHomeFragment extends BaseFragment {

    @Bind(R.id.text_notice)
    TextView text_notice;

    @Bind(R.id.tv_run)
    MarqueeTextView runTextView;

    @Bind(R.id.ll_notice)
    LinearLayout noticeLayout;

    /**
     * Despite its name this is a LinearLayout. It serves as the container that all three child
     * fragments are added into.
     */
    @Bind(R.id.viewpager)
    LinearLayout viewpager;

    /**
     * Shown only for users whose sex is 1 and only when the free-chat switch is not 1.
     */
    @Bind(R.id.male_random_phone)
    RelativeLayout male_random_phone;

    //Fragment显示模块
    //栏下面两个线
    @Bind(R.id.line_one)
    View line_one;

    @Bind(R.id.line_two)
    View line_two;

    @Bind(R.id.rl_home_recommed)
    RelativeLayout rl_home_recommed;
    @Bind(R.id.text_home_recommed)
    TextView text_home_recommed;

    @Bind(R.id.rl_home_new)
    RelativeLayout rl_home_new;
    @Bind(R.id.text_home_new)
    TextView text_home_new;

    @Bind(R.id.rl_home_attend)
    RelativeLayout rl_home_attend;
    @Bind(R.id.text_home_attend)
    TextView text_home_attend;

    /**
     * Each child fragment stays null until its tab is first shown, and is then kept and reused.
     */
    public TabMainFragment recommendFragment;  // 推荐模块
    public TabMainFragment newFragment;   //最新模块
    public TabAttendFragment attendFragment; //关注模块

    public BaseActivity activity;

    /**
     * The child fragment manager, assigned in initData. It is null before that, so showTab needs
     * initData to have run.
     */
    private FragmentManager fragmentManager;

    private int selectedTab = 1;
    // 公告开关
    private int noticeSwitch = 1;
    // 白名单开关
    private int whiteListSwitch = 1;
    private int loadedFlag = 1;
    //免费开关
    private int chatFreeSwitch = 1;

    /**
     * Hands the layout id to BaseFragment.
     */
    public TabHomeFragment() {
        super(R.layout.fragment_tab_home);
    }

    //初始化fragment
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initData() {

        //白名单浏览关注页
        whiteListSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.WHITE_LISTSWITCH, 1);
        // The switch defaults to 1. Any non-zero value hides the followed tab and the divider next
        // to it, so only 0 shows three tabs.
        if (whiteListSwitch != 0){
            rl_home_attend.setVisibility(View.GONE);
            line_two.setVisibility(View.GONE);
        }
        activity = (BaseActivity) getActivity();
        fragmentManager = getChildFragmentManager();

        // Sex 1 opens the recommended tab first and any other value opens the newest tab.
        if (UserManager.getCurrentUser().getSex() == 1) {
            //调用显示模块
            showTab(1);
        } else {
            showTab(2);
        }

    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        runTextView.setSingleLine(true);
        runTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee scroll forever. It only animates because of the
        // single-line and MARQUEE ellipsize settings just above.
        runTextView.setMarqueeRepeatLimit(-1);
        // An empty status text skips showNotice, leaving the notice bar as the layout defines it.
        if (!MainActivity.statusText.equals("")){
            showNotice(MainActivity.statusText);
        }
        // For users whose sex is not 1 the random-call button is not touched here, so it keeps its
        // layout visibility.
        if (UserManager.getCurrentUser().getSex() == 1) {
            //是否显示免费接口
            chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
            // The free-chat switch defaults to 1, which hides the button. Any other stored value
            // shows it.
            if (chatFreeSwitch != 1) {
                male_random_phone.setVisibility(View.VISIBLE);
            } else {
                male_random_phone.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 下面的按钮标签点击处理
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.rl_home_recommed, R.id.rl_home_new, R.id.rl_home_attend,R.id.male_random_phone})
    public void OnClick(View view) {
        // Three rows map to tabs 1, 2 and 3. The call button opens the matching screen instead.
        switch (view.getId()) {
            case R.id.rl_home_recommed: // 推荐
                showTab(1);
                break;
            case R.id.rl_home_new: // 最新
                showTab(2);
                break;
            case R.id.rl_home_attend: // 关注
                showTab(3);
                break;
            case R.id.male_random_phone: {
                //聊天
                Intent intent = new Intent(getActivity(), MatchingActivity.class);
                // The screen is started through the host activity with request code 1. Its result
                // is therefore delivered to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 1);
                break;
            }
        }
    }


    @Override
    protected void onFragmentPause() {
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView() nulls every bound view, so no view field may be used after
        // this.
        ButterKnife.unbind(this);
    }

    /**
     * 下面标签点击显示模块
     *
     * @param position 点击的按钮位置
     */

    public void showTab(int position) {
        // Hiding and showing happen in one transaction, so two child fragments are never visible
        // together.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);

        // A position other than 1 to 3 only hides the existing children. The commit then leaves
        // the container empty and the tab styling unchanged.
        switch (position) {
            case 1: // 推荐
                if (recommendFragment != null) {
                    // An existing list fragment is reloaded with the tab position as its user
                    // type. This clears it and starts a fresh load each time the tab is
                    // reselected.
                    recommendFragment.reloadTab(position);
                    transaction.show(recommendFragment);
                } else {
                    // 传入一个 type
                    recommendFragment = new TabMainFragment();
                    // The type is set before the add, so the new fragment's first refresh requests
                    // the right list: 1 for recommended, 2 for newest.
                    recommendFragment.setUserType(position);
                    transaction.add(R.id.viewpager, recommendFragment);

                }
                updateTabStyle(1);
                break;
            case 2: // 最新
                if (newFragment != null) {
                    newFragment.reloadTab(position);
                    transaction.show(newFragment);

                } else {
                    newFragment = new TabMainFragment();
                    newFragment.setUserType(position);

                    transaction.add(R.id.viewpager, newFragment);
                }
                updateTabStyle(2);
                break;
            case 3:  //关注
                if (attendFragment != null) {
                    // Reselecting the followed tab only stops its playing sound. Unlike the other
                    // two tabs, it does not reload.
                    attendFragment.stopSound();
                    transaction.show(attendFragment);
                } else {
                    attendFragment = new TabAttendFragment();
                    transaction.add(R.id.viewpager, attendFragment);
                }
                updateTabStyle(3);
                break;
        }

        // commit schedules the transaction on the main thread rather than applying it immediately.
        transaction.commit();

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    public void hideFragments(FragmentTransaction transaction) {
        // Null checks skip tabs that have never been opened, since those fragments were never
        // added.
        if (recommendFragment != null) {
            transaction.hide(recommendFragment);
        }
        if (newFragment != null) {
            transaction.hide(newFragment);
        }
        if (attendFragment != null) {
            transaction.hide(attendFragment);
        }
    }

    //运动公告栏位
    public void showNotice(final String notice) {
        // The switch defaults to 1, which shows the bar, and any other value hides it. The text
        // below is still set either way.
        noticeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SAY_HISWITCH, 1);
        if (noticeSwitch != 1) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
        }

        // LinkMovementMethod makes clickable spans in the notice respond to taps.
        runTextView.setMovementMethod(LinkMovementMethod.getInstance());

        runTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
        // The notice is filtered through StringUtil.contentFilter, then turned into styled text by
        // SpanBuilder using the activity cached in initData.
        runTextView.setText(SpanBuilder.build(StringUtil.contentFilter(notice), activity));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout and bind then fills every @Bind field from it. The fields are
        // null until this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each call to onStart() refreshes the notice from MainActivity.statusText, with the same
        // non-empty guard as initView.
        if (!MainActivity.statusText.equals("")){
            showNotice(MainActivity.statusText);
        }
    }

    /**
     * 更改标签显示样式
     *
     * @param position 标签位置
     */

    private void updateTabStyle(int position) {
        // The value 1 matches initData's hiding of the followed tab, so the else branch styles
        // just two tabs, with the newest tab taking the right-hand background. Any other value
        // styles three tabs. For example, position 1 gives the recommended row the normal
        // background and text_quickregister colour, while the other rows get pressed backgrounds
        // and white text.
        if (whiteListSwitch != 1) {
            if (position == 1) {
                rl_home_recommed.setBackground(getResources().getDrawable(R.drawable.bg_left_normal));
                rl_home_new.setBackground(getResources().getDrawable(R.drawable.bg_middle_pressed));
                rl_home_attend.setBackground(getResources().getDrawable(R.drawable.bg_right_pressed));

                text_home_recommed.setTextColor(getResources().getColor(R.color.text_quickregister));
                text_home_new.setTextColor(getResources().getColor(R.color.white));
                text_home_attend.setTextColor(getResources().getColor(R.color.white));
                // line_two is shown only when the first of three tabs is selected and hidden for
                // positions 2 and 3.
                line_two.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                rl_home_recommed.setBackground(getResources().getDrawable(R.drawable.bg_left_pressed));
                rl_home_new.setBackground(getResources().getDrawable(R.drawable.bg_middle_normal));
                rl_home_attend.setBackground(getResources().getDrawable(R.drawable.bg_right_pressed));

                text_home_recommed.setTextColor(getResources().getColor(R.color.white));
                text_home_new.setTextColor(getResources().getColor(R.color.text_quickregister));
                text_home_attend.setTextColor(getResources().getColor(R.color.white));
                line_two.setVisibility(View.GONE);
            } else if (position == 3) {
                rl_home_recommed.setBackground(getResources().getDrawable(R.drawable.bg_left_pressed));
                rl_home_new.setBackground(getResources().getDrawable(R.drawable.bg_middle_pressed));
                rl_home_attend.setBackground(getResources().getDrawable(R.drawable.bg_right_normal));

                text_home_recommed.setTextColor(getResources().getColor(R.color.white));
                text_home_new.setTextColor(getResources().getColor(R.color.white));
                text_home_attend.setTextColor(getResources().getColor(R.color.text_quickregister));
                line_two.setVisibility(View.GONE);
            }
        } else {
            if (position == 1) {
                rl_home_recommed.setBackground(getResources().getDrawable(R.drawable.bg_left_normal));
                rl_home_new.setBackground(getResources().getDrawable(R.drawable.bg_right_pressed));

                text_home_recommed.setTextColor(getResources().getColor(R.color.text_quickregister));
                text_home_new.setTextColor(getResources().getColor(R.color.white));
            } else if (position == 2) {
                rl_home_recommed.setBackground(getResources().getDrawable(R.drawable.bg_left_pressed));
                rl_home_new.setBackground(getResources().getDrawable(R.drawable.bg_right_normal));

                text_home_recommed.setTextColor(getResources().getColor(R.color.white));
                text_home_new.setTextColor(getResources().getColor(R.color.text_quickregister));
            } else if (position == 3) {
                rl_home_recommed.setBackground(getResources().getDrawable(R.drawable.bg_left_pressed));
                rl_home_new.setBackground(getResources().getDrawable(R.drawable.bg_right_pressed));

                text_home_recommed.setTextColor(getResources().getColor(R.color.white));
                text_home_new.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // In both layouts, line_one is visible only while position 3 is selected.
        line_one.setVisibility(position == 3 ? View.VISIBLE : View.GONE);

    }
}
