/*
 * Hosts the main screen: a bottom tab bar that swaps four lazily created fragments in one
 * container, a left drawer holding the personal-centre view, and the app's startup work. onCreate
 * binds the views, builds the drawer and the first tab, and registers a receiver for login-state
 * broadcasts. It then registers push for the current user and sends a batch of init, config and
 * startup requests. onResume and onRestart re-check freeze state, permissions and user state.
 * Advert lists are kept in fields and preferences, and each back-key press consumes one stored
 * exit advert before falling back to an exit confirmation.
 */
package com.yu.huan11.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.TIMManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.yu.huan11.MCApplication;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.fragment.OwnFragment;
import com.yu.huan11.activity.fragment.TabDynamicFragment;
import com.yu.huan11.activity.fragment.TabHomeFragment;
import com.yu.huan11.activity.fragment.TabMessageFragment;
import com.yu.huan11.activity.fragment.TabSquareFragment;
import com.yu.huan11.dialog.AdvertExitDialog;
import com.yu.huan11.dialog.AlertDialog;
import com.yu.huan11.dialog.NewSignInDialog;
import com.yu.huan11.download.DownloadService;
import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.model.SignInModel;
import com.yu.huan11.request.ConfigRequest;
import com.yu.huan11.request.MainInitRequest;
import com.yu.huan11.request.MaleInitRequest;
import com.yu.huan11.request.StartupDataRequest;
import com.yu.huan11.request.StartupInfoRequest;
import com.yu.huan11.request.StartupRequest;
import com.yu.huan11.request.StartupStatusRequest;
import com.yu.huan11.request.UserStateRequest;
import com.yu.huan11.util.AdvertUtil;
import com.yu.huan11.util.BreatUtil;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.MCUtil;
import com.yu.huan11.util.PermissionsChecker;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.PropertiesUtil.SpKey;
import com.yu.huan11.util.glide.GlideCircleTransform;
import com.yu.huan11.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MainActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    @Bind(R.id.left_drawer)
    FrameLayout left_drawer;

    @Bind(R.id.text_unread_message)
    TextView text_unread_message;

    @Bind(R.id.tabhome_fragment)
    FrameLayout tabhome_fragment;

    @Bind(R.id.iv_tab_home)
    ImageView iv_tab_home;

    @Bind(R.id.text_tab_home)
    TextView text_tab_home;
    @Bind(R.id.iv_tab_dynamic)
    ImageView iv_tab_dynamic;
    @Bind(R.id.text_tab_dynamic)
    TextView text_tab_dynamic;
    @Bind(R.id.iv_tab_room)
    ImageView iv_tab_room;
    @Bind(R.id.text_tab_room)
    TextView text_tab_room;

    @Bind(R.id.text_female_online)
    TextView text_female_online;

    @Bind(R.id.image_personal_head)
    ImageView image_personal_head;

    @Bind(R.id.btn_message)
    RelativeLayout btn_message;

    @Bind(R.id.rl_my_head)
    RelativeLayout rl_my_head;
    @Bind(R.id.btn_room)
    LinearLayout btn_room;
    @Bind(R.id.btn_dynamic)
    LinearLayout btn_dynamic;

    /**
     * Assigned in initMainView just before the first switchTab. Every tab transaction is opened
     * from it.
     */
    private FragmentManager fragmentManager;

    public OwnFragment ownFragment;

    /**
     * Holds the last value passed to setOwnMode.
     */
    int currentMode;

    /**
     * Read from the "register" intent extra, or -1 when the extra is absent. Any other value, for
     * a user whose sex is not 1, can trigger the new-user guide dialog.
     */
    public int registerFlag;
    int screenWidth;
    public PackageInfo packageInfo;
    public static String statusText = "";


    public static int pendingFlag = 0;
    public boolean exitConfirmed = false;
    /**
     * Built in initMainView as a non-cancelable dialog with retry and re-login buttons. It is not
     * shown anywhere in this class.
     */
    public AlertDialog initErrorDialog = null;
    /**
     * Stores the "once" and "onceDynamic" markers that keep first-launch behaviour from repeating.
     */
    private SharedPreferences configPrefs;

    private boolean showDynamicGuide = false;//首次进入动态时显示操作指引

    /**
     * A queue consumed from the front by showExitAd, one entry per back-key press.
     */
    public List<AdvertsModel> logoutAds = new ArrayList<>();//用于在退出之前显示需要的广告

    /**
     * One-based: 1 is home, 2 dynamic and 3 room. getTabIndex subtracts one to get back the
     * switchTab index.
     */
    private int selectedTab = 1;

    /**
     * The three switches default to 1. Any other value read from properties hides a tab or enables
     * guide behaviour.
     */
    private int chatFreeSwitch = 1;
    private int dynamicSwitch = 1;
    private int roomSwitch = 1;

    /**
     * Each tab fragment stays null until its tab is first shown, then the same instance is reused.
     */
    public TabHomeFragment homeFragment;
    public TabDynamicFragment dynamicFragment;

    public TabSquareFragment squareFragment;
    public TabMessageFragment messageFragment;

    /**
     * Checked on every onResume, which starts the permission screen when any of these permissions
     * is missing.
     */
    static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
    PermissionsChecker permissionsChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        configPrefs = getSharedPreferences("config",Activity.MODE_PRIVATE);
        // Binding must come before initMainView, because that method dereferences bound views such
        // as left_drawer and image_personal_head.
        ButterKnife.bind(this);
        registerFlag = getIntent().getIntExtra("register",-1);
        initMainView();

        loadPackageInfo();

        // Registered here and unregistered in onDestroy, so the receiver is active for the
        // activity's whole lifetime.
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.langu.aiai.LOGIN_FAIL");
        loginFilter.addAction("com.langu.aiai.LOGIN_SUCCES");
        loginFilter.addAction("com.langu.aiai.FORCEOFFLINE");
        loginFilter.addAction("com.langu.aiai.USERSIGEXPIRED");
        loginFilter.addAction("com.langu.aiai.FREEZE");
        loginFilter.addAction("com.langu.aiai.REFRESH_USERINFO");
        this.registerReceiver(loginReceiver, loginFilter);

        // Created here because onResume, which always follows onCreate, calls lacksPermissions on
        // it.
        permissionsChecker = new PermissionsChecker(this);

        new MainInitRequest(this).send();
        loadUserConfig();

        if(UserManager.getCurrentUser()!=null) {//初始化腾讯推送
            XGPushManager.registerPush(MCApplication.getInstance(), ""+UserManager.getCurrentUser().getUserId(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                }
            });
            Intent service = new Intent(MCApplication.getInstance(), XGPushService.class);
            MCApplication.getInstance().startService(service);
            Log.d("TAG","registerCode==============="+registerFlag);
            // The guide dialog appears only on a launch that carries the register extra, for a
            // user whose sex is not 1, when the chat switch is not 1.
            if(registerFlag!=-1 && UserManager.getCurrentUser().getSex()!=1){
                chatFreeSwitch = PropertiesUtil.getInstance().getInt(SpKey.CHAT_FREESWITCH,1);
                if(chatFreeSwitch !=1) {
                    showNewGuideDialog();
                }
            }

            // The "once" marker is written even when the switch is 1. As a result, the drawer
            // auto-open is only considered on the first launch for such users.
            if (UserManager.getCurrentUser().getSex()!=1 && !configPrefs.getString("once","").equals("once")) {
                chatFreeSwitch = PropertiesUtil.getInstance().getInt(SpKey.CHAT_FREESWITCH,1);
                if(chatFreeSwitch !=1) {
                    this.openDrawerDelayed();
                }
                SharedPreferences.Editor edit = configPrefs.edit();
                edit.putString("once","once");
                edit.commit();
            }else if(UserManager.getCurrentUser().getSex()==1){
                new MaleInitRequest(this).send();
            }
            // The flag stays true until the dynamic tab has been created once, which writes the
            // "onceDynamic" marker.
            if(configPrefs.getString("onceDynamic","").equals("onceDynamic")){
                showDynamicGuide = false;
            }else{
                showDynamicGuide = true;
            }
        }


        // These requests are sent whether or not a current user exists.
        new StartupRequest(this).send();
        new StartupDataRequest(this).send();
        new StartupInfoRequest(this).send();
        new StartupStatusRequest(this).send();
        BreatUtil.getInstance().startCountDown();
    }



    /**
     * The drawer width leaves a sixth of the screen uncovered, using integer division. For
     * example, 1080 px gives 1080 - 180 = 900, and 1081 px gives 1081 - 180 = 901.
     */
    private void initMainView(){
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), UserManager.getCurrentUser().getFace(),image_personal_head, MCUtil.getDefaultHead(UserManager.getCurrentUser().getSex()));
        ownFragment = new OwnFragment(this,this);
        left_drawer.addView(ownFragment);
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        lp.width = screenWidth - screenWidth / 6;
        left_drawer.setLayoutParams(lp);
        // Closing the drawer refreshes the personal-centre view, so edits made while it was open
        // show up the next time it opens.
        drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if(ownFragment != null){
                    ownFragment.refresh();
                }
            }
        });

        // fragmentManager must be set before switchTab(0), which opens the first transaction and
        // adds the home fragment.
        fragmentManager = getSupportFragmentManager();
        switchTab(0);


        initErrorDialog  = new AlertDialog(this).builder()
                .setCancelable(false)
                .setMsg("网络异常,App初始化失败\n点击 重试 或者 重新登录 ")
                .setPositiveButton("重试" , new RetryInitClickListener(this))
                .setNegativeButton("重新登录", new ReLoginClickListener(this));

        //加载广告配置数据
        this.loadAdvertisements();

        // downloadInstallAd uses installAd, which loadAdvertisements sets just above, so these two
        // calls must stay in this order.
        boolean isInstallAd = getIntent().getBooleanExtra("isinstallad",false);
        if(isInstallAd){
            this.downloadInstallAd();
        }

        //从配置文件中读取相关开关，来控制界面上显示以及隐藏哪些内容
        dynamicSwitch = PropertiesUtil.getInstance().getInt(SpKey.DYNAMIC_SWITCH,1);
        roomSwitch = PropertiesUtil.getInstance().getInt(SpKey.ROOM_SWITCH,1);

        // Any switch value other than 1 removes that tab button from the layout entirely.
        if(dynamicSwitch!=1){//关闭动态tab
            btn_dynamic.setVisibility(View.GONE);
        }

        if(roomSwitch!=1){//关闭聊天室tab
            btn_room.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前版本信息
     */
    protected void loadPackageInfo() {
        // On success, the version code is stored both in UserManager and in properties. If the
        // package is not found, both stay unchanged and packageInfo stays null.
        try {
            packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            UserManager.versionCode = packageInfo.versionCode;
            PropertiesUtil.getInstance().setInt(SpKey.VERSION, UserManager.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void refreshOwnFragment(){
        if(ownFragment!=null){
            ownFragment.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.checkFreezeState();
        // The permission screen is started with request code 0, and onActivityResult recognises
        // its result by that code.
        if (permissionsChecker.lacksPermissions(REQUIRED_PERMISSIONS)) {
           this.requestPermissions();
        }
        // The login state and the cached user are reset on every return to the foreground.
        UserManager.setLoginState(0);
        UserManager.cachedUser = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void requestPermissions() {
        PermissionsActivity.startActivityForResult(this, 0, REQUIRED_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG","33resultCode=============="+resultCode);
        // Request 0 with result 1 comes back from the permission screen, and the user is asked to
        // grant the permissions and retry.
        if (requestCode == 0 && resultCode == 1) {
            showToast("请开启权限后在重试");
        }

        // The result-code checks ignore requestCode. Results 5 and 10086 both reopen the drawer,
        // and 10088 selects the dynamic tab, each after a 300 ms delay.
        if(resultCode == 5){
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    toggleDrawer(true);
                }
            },300);
        }

        if(resultCode == 10086){
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    toggleDrawer(true);
                }
            },300);
        }
        if(resultCode == 10088){
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    selectTab(1);
                }
            },300);
        }
    }


    /**
     * Opening messages hides both the my-head and message buttons. Switching to tabs 0, 1 or 2
     * makes them visible again through switchTab.
     */
    @OnClick({R.id.rl_my_head, R.id.btn_message, R.id.btn_home, R.id.btn_room,R.id.btn_dynamic})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_head:
                toggleDrawer(true);
                break;
            case R.id.btn_message:
                btn_message.setVisibility(View.GONE);
                rl_my_head.setVisibility(View.GONE);
                switchTab(3);
                break;
            case R.id.btn_home:
                switchTab(0);
                btn_message.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_dynamic:
                switchTab(1);
                break;
            case R.id.btn_room:
                switchTab(2);
                btn_message.setVisibility(View.VISIBLE);
                break;
        }
    }

    NewSignInDialog signInDialog = null;

    /**
     * Each call replaces the reference, so dismissSignInDialog can only close the most recently
     * shown dialog.
     */
    public void showSignInDialog(SignInModel result){
        signInDialog =  new NewSignInDialog(this,result).builder();
        signInDialog.show();
    }

    public void dismissSignInDialog(){
        if(signInDialog!=null && signInDialog.isShowing()){
            signInDialog.dismiss();
        }
    }

    /**
     * Observable.just evaluates its argument immediately, so getConversationCount runs on the
     * calling thread. subscribeOn only moves the emission, and the result is mapped and delivered
     * on the main thread.
     */
    public void loadConversationCount() {
        Observable.just(TIMManager.getInstance().getConversationCount())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new UnreadCountFunc(this))
                .subscribe(new UnreadCountAction(this), new UnreadCountErrorAction(this));
    }

    /**
     * A count of 42 shows "42", 150 shows the max-number string resource, and 0 or a negative
     * count hides the badge.
     */
    public void updateUnreadMessage(long unreadCount){
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                text_unread_message.setText(getString(R.string.message_max_num));
            } else {
                text_unread_message.setText(unreadCount + "");
            }
            text_unread_message.setVisibility(View.VISIBLE);
        } else {
            text_unread_message.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }

    BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    /**
     * 配置
     */
    public void loadUserConfig() {
        new ConfigRequest(this, new ConfigRequestCallback(this)).send();
    }

    /**
     * Only state 2 shows the freeze dialog. Any other state, or having no current user, dismisses
     * it.
     */
    public void checkFreezeState(){
        if(UserManager.getCurrentUser()!=null && UserManager.getCurrentUser().getState()==2){
            this.showFreezeDialog();
        }else{
            this.dismissFreezeDialog();
        }
    }

    Dialog freezeDialog;
    /**
     * 显示被冻结用户的提示框
     */
    public void showFreezeDialog() {
        // The guard stops a second dialog from stacking on one that is already showing. A dialog
        // that was dismissed is replaced by a fresh instance.
        if (freezeDialog == null || !freezeDialog.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_freeze, null);
            LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            freezeDialog = new Dialog(this, R.style.DialogStyle);
            freezeDialog.setContentView(view);
            //不可以通过返回键关闭
            freezeDialog.setCancelable(false);
            // The content width is 85% of the display, for example 1080 px * 0.85 = 918 px.
            lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                    (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
            freezeDialog.show();
        }
    }

    public void dismissFreezeDialog() {
        if (freezeDialog != null && freezeDialog.isShowing()) {
            freezeDialog.dismiss();
        }
    }


    /**
     * 设置个人中心的展示模式
     *
     * @param mode
     */
    public void setOwnMode(int mode) {
        // Mode 1 shows the online label only for users whose sex is not 1. Modes other than 0 and
        // 1 only update currentMode.
        currentMode = mode;
        if (mode == 0) {
            ownFragment.setmode(0);
            text_female_online.setVisibility(View.GONE);
        } else if (mode == 1) {
            ownFragment.setmode(1);
            if (UserManager.getCurrentUser().getSex() != 1) {
                text_female_online.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 第一次启动，打开侧边栏
     */
    private void openDrawerDelayed() {
        // The drawer opens at once, and OwnGuideRunnable is posted 800 ms later.
        toggleDrawer(true);
        new Handler().postDelayed(new OwnGuideRunnable(this),800);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The user state is refreshed each time the activity returns from being stopped.
        this.refreshUserState();

    }

    /**
     * Users whose sex is not 1 get sex mode 1 and a fresh UserStateRequest. Everyone else gets sex
     * mode 0, and nothing happens when there is no current user.
     */
    public void refreshUserState(){
        if (UserManager.getCurrentUser() != null) {
            if (UserManager.getCurrentUser().getSex() != 1) {
                ownFragment.setSexMode(1);
                new UserStateRequest(MainActivity.this).send( UserManager.getCurrentUser().getUserId());
            }else{
                ownFragment.setSexMode(0);
            }
        }
    }

    /**
     * The window size, gravity and custom layout are applied after show(), and the custom layout
     * replaces the dialog's content. Besides the back key, only tv_get_more closes the dialog.
     */
    private void showNewGuideDialog(){
        final android.app.AlertDialog guideDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this,R.style.mycustom_dialog)).create();
        guideDialog.show();
        guideDialog.setCancelable(true);
        android.view.Window window = guideDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_new_guide);
        TextView tv_get_more = (TextView) window.findViewById(R.id.tv_get_more);
        tv_get_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });
    }



    /**
     * Values outside 0 to 3 leave the current tab unchanged.
     */
    public void selectTab(int tab){
        switch (tab){
            case 0://返回到首页
                switchTab(0);
                break;
            case 1://返回到动态页
                switchTab(1);
                break;
            case 2://返回到聊天室
                switchTab(2);
                break;
            case 3://返回到消息
                switchTab(3);
                break;
        }
    }
    /**
     * Only the back key is handled. With two stored exit ads, the first two presses each show one
     * ad and the third shows the exit confirmation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(logoutAds!=null && logoutAds.size() !=0){
                    this.showExitAd();
                    handled = true;
                }else{
                    showAlertDialog("确定退出应用", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    handled = true;
                }
                break;
        }
        return handled;
    }
    /**
     * 广告相关
     */
    public AdvertsModel installAd = null;//安装广告
    /**
     * The saved exit-ad list is preferred, with AdvertUtil used only when nothing is saved. Feed
     * and popup ads are written only when non-empty, so an empty fetch keeps the previously saved
     * data.
     */
    public void loadAdvertisements() {
        logoutAds = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(SpKey.LOGOUT_AD,""), AdvertsModel.class);
        if(logoutAds==null || logoutAds.size()==0) {
            logoutAds = AdvertUtil.getInstance().getLogoutAD();//退出广告
        }
        /********************上报单个安装广告********************/
        List<AdvertsModel> installADs = AdvertUtil.getInstance().getInstallAD();
        if(installADs!=null && installADs.size()!=0) {
            List<AdvertsModel> installAds = new ArrayList<AdvertsModel>();
            // Only the first install ad is kept and reported, even when several are returned.
            installAd = installADs.get(0);
            installAds.add(installAd);
            AdvertUtil.getInstance().sendAdExport(this,installAds);
        }
        /********************保存列表信息流广告数据********************/
        List<AdvertsModel> feedAds = AdvertUtil.getInstance().getFeedAD();
        if(feedAds!=null && feedAds.size()!=0) {
            PropertiesUtil.getInstance().setString(SpKey.FEED_AD, JsonUtil.Object2Json(feedAds));
        }
        /********************保存弹窗广告数据********************/
        List<AdvertsModel> popupAds = AdvertUtil.getInstance().getPopupAD();
        if(popupAds!=null && popupAds.size()!=0) {
            PropertiesUtil.getInstance().setString(SpKey.POPUP_AD, JsonUtil.Object2Json(popupAds));
        }
    }


    /**
     * The list must be non-empty, as onKeyDown checks. The remainder is persisted, so the next
     * launch's loadAdvertisements continues from the shortened list and refetches once it is
     * empty.
     */
    public void showExitAd(){
        List<AdvertsModel> logoutAdList = new ArrayList<AdvertsModel>();
        logoutAdList.add(logoutAds.get(0));
        AdvertUtil.getInstance().sendAdExport(this,logoutAdList);
        new AdvertExitDialog(this, logoutAds.get(0),1).showDialog();
        logoutAds.remove(0);
        PropertiesUtil.getInstance().setString(SpKey.LOGOUT_AD, JsonUtil.Object2Json(logoutAds));
    }

    /**
     * This does nothing unless loadAdvertisements found an install ad.
     */
    public void downloadInstallAd(){
        if(installAd!=null){
            DownloadService.start(installAd,this);
        }
    }



    /**
     * 切换tab 0首页 1动态 2聊天室 3消息
     */

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void switchTab(int index) {
        // Every fragment is hidden first and then only the chosen one is shown or added, so
        // exactly one tab is visible after the commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (index) {
            case 0://首页
                if (homeFragment != null) {
                    transaction.show(homeFragment);
                } else {
                    homeFragment = new TabHomeFragment();
                    transaction.add(R.id.tabhome_fragment, homeFragment);
                }
                // Index 0 maps to selectedTab 1, index 1 to 2 and index 2 to 3. The getTabIndex
                // calls here discard their results.
                selectedTab = 1;
                this.getTabIndex();
                updateTabIcons(selectedTab);
                rl_my_head.setVisibility(View.VISIBLE);
                btn_message.setVisibility(View.VISIBLE);
                break;

            case 1://动态
                if (dynamicFragment != null) {
                    transaction.show(dynamicFragment);
                } else {
                    dynamicFragment = new TabDynamicFragment();
                    transaction.add(R.id.tabhome_fragment, dynamicFragment);
                    //首次进入动态时显示操作指引
                    if(showDynamicGuide ){
                        showDynamicGuide = false;
                        SharedPreferences.Editor edit = configPrefs.edit();
                        edit.putString("onceDynamic","onceDynamic");
                        edit.commit();
                        new Handler().postDelayed(new DynamicGuideRunnable(this),300);
                    }
                }
                selectedTab = 2;
                this.getTabIndex();
                updateTabIcons(selectedTab);
                rl_my_head.setVisibility(View.VISIBLE);
                btn_message.setVisibility(View.VISIBLE);
                break;
            case 2://聊天室
                if (squareFragment != null) {
                    transaction.show(squareFragment);
                } else {
                    squareFragment = new TabSquareFragment();
                    transaction.add(R.id.tabhome_fragment, squareFragment);
                }
                selectedTab = 3;
                updateTabIcons(selectedTab);
                this.getTabIndex();
                rl_my_head.setVisibility(View.VISIBLE);
                btn_message.setVisibility(View.VISIBLE);
                break;
            // The message tab leaves selectedTab unchanged, so getTabIndex still reports the
            // previous tab. Passing 4 highlights no tab icon.
            case 3://消息
                if (messageFragment!= null) {
                    transaction.show(messageFragment);
                } else {
                    messageFragment = new TabMessageFragment();
                    transaction.add(R.id.tabhome_fragment, messageFragment);
                }
                //消息不选中任何tab
                updateTabIcons(4);
                break;
        }
        // Committing applies the hide, show and add steps together.
        transaction.commit();
    }

    public void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (squareFragment != null) {
            transaction.hide(squareFragment);
        }
    }

    /**
     * Both branches act on the same left_drawer view.
     */
    public void toggleDrawer(boolean open) {
        if (open) {
            drawer_layout.openDrawer(left_drawer);
        } else {
            drawer_layout.closeDrawer(left_drawer);
        }
    }


    /**
     * Index 1 highlights home, 2 dynamic and 3 room, and any other value shows all three as
     * unselected.
     */
    private void updateTabIcons(int selectedIndex) {
        iv_tab_home.setBackground(getResources().getDrawable(selectedIndex==1 ? R.drawable.icon_tab_recommed_p:R.drawable.icon_tab_recommed_n));
        text_tab_home.setTextColor(getResources().getColor(selectedIndex==1?R.color.text_barcolor: R.color.text_forgetpassword));

        iv_tab_dynamic.setBackground(getResources().getDrawable(selectedIndex==2 ? R.drawable.icon_tab_dynamic_p:R.drawable.icon_tab_dynamic_n));
        text_tab_dynamic.setTextColor(getResources().getColor(selectedIndex==2?R.color.text_barcolor: R.color.text_forgetpassword));

        iv_tab_room.setBackground(getResources().getDrawable(selectedIndex==3 ? R.drawable.icon_tab_room_p:R.drawable.icon_tab_room_n));
        text_tab_room.setTextColor(getResources().getColor(selectedIndex==3?R.color.text_barcolor: R.color.text_forgetpassword));
    }


    /**
     * The same image call as in initMainView, re-run after the user's face changes.
     */
    public void refreshHeadImage() {
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), UserManager.getCurrentUser().getFace(), image_personal_head, MCUtil.getDefaultHead(UserManager.getCurrentUser().getSex()));
    }

    public void showMyHead(){
        rl_my_head.setVisibility(View.VISIBLE);
    }


    /**
     * For example, after switchTab(2) selectedTab is 3, so this returns 2.
     */
    public int getTabIndex(){
        return selectedTab - 1;
    }

}
