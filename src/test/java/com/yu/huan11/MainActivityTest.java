/*
 * Drives MainActivity under Robolectric against the AppTest stub server, checking the drawer,
 * tabs, dialogs, broadcasts and stored settings it produces. A test either seeds a signed-in user
 * (signIn, open) or goes through the launcher (launch), then builds the activity with setup(). It
 * waits on asynchronous answers with waitFor and idles the main looper so posted work and
 * animations run. The statics MainActivity.statusText and UserManager.leftGold outlive a test, so
 * reset clears them and regrants the permissions. The private helpers find the newest shown dialog
 * holding a view, step the drawer animation, and send broadcasts under the app's action prefix.
 */
package com.yu.huan11;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.activity.PermissionsActivity;
import com.yu.huan11.activity.RoomActivity;
import com.yu.huan11.activity.StartActivity;
import com.yu.huan11.activity.WebViewActivity;
import com.yu.huan11.download.DownloadService;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.AdvertUtil;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.PropertiesUtil.SpKey;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The main screen through MainActivity as the app opens it. */
public class MainActivityTest extends AppTest {
    /**
     * Denying these makes MainActivity start PermissionsActivity; permissionsAndResultCodes
     * answers it with a result array matched by position to this order, so its denied middle entry
     * is RECORD_AUDIO.
     */
    static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS};
    /**
     * A loopback base URL that requests are expected to fail against; it forces the init error
     * dialog and leaves a later launch with only what earlier launches stored.
     */
    static final String DEAD = "http://127.0.0.1:1/";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared settings store; tests read it to see what a launch saved and write it to change
     * the switches the drawer reads when it refreshes.
     */
    final PropertiesUtil props = PropertiesUtil.getInstance();

    /**
     * Runs before each test: granting the permissions keeps MainActivity from diverting to
     * PermissionsActivity. Clearing the two polled statics means a waitFor on them passes only
     * when this test's own answers arrive.
     */
    @Before
    public void reset() {
        shadowOf(app).grantPermissions(PERMS);
        MainActivity.statusText = "";
        UserManager.leftGold = 0;
    }

    // drawer 5/6 wide, home tab, startup requests answered; the launcher stored the config, so the first
    // launch has its adverts; the install ad is reported once a launch
    @Test
    public void opensMainScreen() throws Exception {
        MainActivity a = launch(1);
        View drawer = a.findViewById(R.id.left_drawer);
        int w = a.getResources().getDisplayMetrics().widthPixels;
        // The drawer takes the screen width less a sixth, with integer division: a 480 px screen
        // gives 480 - 80 = 400.
        assertEquals(w - w / 6, drawer.getLayoutParams().width);
        // The drawer view's first child must be the same OwnFragment view the activity holds.
        assertSame(a.ownFragment, ((ViewGroup) drawer).getChildAt(0));
        assertTrue(a.homeFragment.isVisible());
        assertEquals(2, a.installAd.getAdId());
        assertEquals("天气通", a.logoutAds.get(0).getAppName());
        assertTrue(props.getString(SpKey.FEED_AD, "").contains("小游戏"));
        assertTrue(props.getString(SpKey.POPUP_AD, "").contains("今日限时推荐"));
        assertEquals(1, props.getInt(SpKey.SAY_HISWITCH, -1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_dynamic).getVisibility());
        // Status text and gold arrive asynchronously after setup, so both are polled; 100 is the
        // gold this user gets from the stub server.
        waitFor(() -> !MainActivity.statusText.isEmpty() && UserManager.leftGold == 100);
        // A second launch with ROOM_SWITCH 0 must hide the room tab once its own config request
        // answers.
        server.setSwitch("ROOM_SWITCH", 0);
        MainActivity b = launch(0);
        waitFor(() -> b.findViewById(R.id.btn_room).getVisibility() == View.GONE); // its config answered
        // The sleep lets background requests finish, and idling the looper then runs their
        // callbacks, so every export report is logged before counting.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // Two launches, each reporting the install advert once, give exactly two export lines with
        // count 1; a repeated report would raise the count.
        assertEquals(2, ShadowLog.getLogsForTag("huan11").stream().filter(l -> l.msg.equals("ad export: {\"count\":1}")).count());
    }

    // with "isinstallad" the stored install advert is downloaded by DownloadService
    @Test
    public void installAdIsDownloaded() throws Exception {
        // The launcher run stores the config whose install advert the next activity downloads.
        launch(2);
        main(new Intent().putExtra("isinstallad", true));
        Intent s;
        // Skips other started services until the DownloadService intent; if none was started the
        // loop reaches null and the test fails.
        do s = shadowOf(app).getNextStartedService(); while (!s.getComponent().getClassName().equals(DownloadService.class.getName()));
        // Robolectric does not run started services, so the captured intent is fed to a built
        // service by hand.
        Robolectric.buildService(DownloadService.class, s).create().startCommand(0, 1);
        // The apk is expected under the external files directory, or the cache directory when that
        // is null.
        File dir = app.getExternalFilesDir(null), f = new File(dir != null ? dir : app.getCacheDir(), "记账本.apk");
        long size = new File("stubs/appserver/files/app.apk").length();
        // The download is complete when the saved file has the same length as the stub server's
        // apk.
        waitFor(() -> f.length() == size);
    }

    // a new man: push registered, XG service started; no guide nor drawer; 关注 and the random call; gold loaded
    @Test
    public void maleLaunch() throws Exception {
        server.setSwitch("CHAT_FREESWITCH", 0);
        MainActivity a = launch(1);
        // The push account registered is the user id as a string.
        assertEquals("" + UserManager.getCurrentUser().getUserId(), XGPushManager.getAccount());
        assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // No guide dialog for a man.
        assertNull(dialog(R.id.tv_get_more));
        // False here means the drawer stayed closed through all 100 animation frames.
        assertFalse(drawer(a, true));
        View home = a.homeFragment.getView();
        // OR of two visibilities is VISIBLE (0) only when both are VISIBLE, since INVISIBLE (4)
        // and GONE (8) are nonzero.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home_attend).getVisibility() | home.findViewById(R.id.male_random_phone).getVisibility());
        waitFor(() -> UserManager.leftGold == 100);
    }

    // a new woman, with the server's switches that the launcher stored: guide dialog, the drawer opened
    // once per install with the own guide popups, without 赚钱攻略 and the withdraw row, with the list ads; the 关注 tab
    @Test
    public void newUserGuideAndFirstLaunchDrawer() throws Exception {
        // Setting all four to 0 on the server gives the woman's first launch these stored values.
        for (String s : new String[]{"CHAT_FREESWITCH", "WHITE_LISTSWITCH", "REAL_FACESWITCH", "CASH_SWITCH"}) server.setSwitch(s, 0);
        MainActivity a = launch(2);
        Dialog guide = dialog(R.id.tv_get_more);
        click(guide.findViewById(R.id.tv_get_more));
        assertFalse(guide.isShowing());
        // Dismissing the guide leads to the drawer opening on this first launch.
        assertTrue(drawer(a, true));
        // The guide popups appear after a delay, so 800 ms of looper time is run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The window is dimmed to half alpha while a guide popup shows.
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0);
        // AND of visibilities is GONE only when both are GONE: 8 & 8 = 8, while 8 & 0 and 8 & 4
        // both give 0.
        assertEquals(View.GONE, a.findViewById(R.id.more).getVisibility() & a.findViewById(R.id.rl_withdraw).getVisibility());
        assertEquals("记账本", text(a.findViewById(R.id.tv_name1)));
        assertEquals(View.VISIBLE, a.homeFragment.getView().findViewById(R.id.rl_home_attend).getVisibility());
        // A second launch of the same install leaves the drawer closed.
        assertFalse(drawer(launch(0), true));
    }

    // a failed init shows the dialog; "重试" resends it, "重新登录" goes back to the start
    @Test
    public void initFailureRetryAndReLogin() throws Exception {
        signIn(1);
        // With a failing base URL, the init request errors and the dialog opens.
        OkHttpUtils.setBaseUrl(DEAD);
        MainActivity a = main(new Intent());
        waitFor(() -> a.initErrorDialog.isShowing());
        // The real URL is restored before retrying so the resent init can succeed.
        OkHttpUtils.setBaseUrl(base);
        Dialog d = dialog(R.id.btn_alert_positive);
        assertEquals("重试", text(d.findViewById(R.id.btn_alert_positive)));
        click(d.findViewById(R.id.btn_alert_positive));
        // A successful retry shows the sign-in dialog and the online label.
        waitFor(() -> dialog(R.id.btn_get) != null && a.findViewById(R.id.text_female_online).getVisibility() == View.VISIBLE);
        // LOGIN_FAIL shows the init error dialog again so its negative button can be pressed.
        broadcast("LOGIN_FAIL");
        click(d.findViewById(R.id.btn_alert_negative));
        assertEquals(StartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Re-login also clears the current user.
        assertNull(UserManager.getCurrentUser());
    }

    // tab bar; dynamic guide on the first visit only; rooms open; message tab lists the IM conversations
    @Test
    public void tabBar() throws Exception {
        // The message is received before the activity opens, so the message list starts with one
        // unread.
        conversation().receiveMessage("hi");
        MainActivity a = open(1, new Intent());
        click(a.findViewById(R.id.btn_dynamic));
        assertTrue(a.dynamicFragment.isVisible() && !a.homeFragment.isVisible());
        // The selected tab's label takes the bar colour.
        assertEquals(a.getResources().getColor(R.color.text_barcolor), ((TextView) a.findViewById(R.id.text_tab_dynamic)).getCurrentTextColor());
        // The dynamic guide appears after a delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog guide = dialog(R.id.img_guide);
        assertTrue(guide.isShowing());
        click(a.findViewById(R.id.btn_room));
        RecyclerView rooms = a.findViewById(R.id.square_list);
        waitFor(() -> rooms.getAdapter().getItemCount() == 2);
        // RecyclerView creates no child views until it is measured and laid out, so this pass is
        // forced before clicking the first row.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 480, 800);
        rooms.getChildAt(0).performClick();
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        // The first room from the stub server has group id 1.
        assertEquals(1, room.getLongExtra("groupId", 0));
        click(a.findViewById(R.id.btn_message));
        assertTrue(a.messageFragment.isVisible());
        // The message button is hidden while its own tab is selected and shown again on the home
        // tab.
        assertEquals(View.GONE, a.findViewById(R.id.btn_message).getVisibility());
        assertEquals("ID:5    未读 1", ((ListView) a.findViewById(R.id.lv_message_list)).getAdapter().getItem(0));
        click(a.findViewById(R.id.btn_home));
        assertTrue(a.homeFragment.isVisible() && !a.messageFragment.isVisible());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_message).getVisibility());
        click(main(new Intent()).findViewById(R.id.btn_dynamic));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // A later activity's dynamic tab shows no new guide: the newest dialog holding img_guide
        // is still the first one.
        assertSame(guide, dialog(R.id.img_guide));
    }

    // the head opens the drawer; closing it refreshes the drawer
    @Test
    public void drawerOpensAndRefreshesOnClose() throws Exception {
        MainActivity a = open(1, new Intent());
        waitFor(this::configured);
        View charge = a.findViewById(R.id.rl_collectcharge);
        // The charge row starts hidden under the stored switches.
        assertEquals(View.GONE, charge.getVisibility());
        click(a.findViewById(R.id.rl_my_head));
        assertTrue(drawer(a, true));
        // Changing the stored switch while the drawer is open shows that closing it re-reads the
        // stored values.
        props.setInt(SpKey.CHAT_FREESWITCH, 0);
        a.toggleDrawer(false);
        assertTrue(drawer(a, false));
        assertEquals(View.VISIBLE, charge.getVisibility());
    }

    // missing permissions start PermissionsActivity (1 when refused); result codes 1/5/10086/10088
    @Test
    public void permissionsAndResultCodes() throws Exception {
        shadowOf(app).denyPermissions(PERMS);
        MainActivity a = open(1, new Intent());
        Intent req = shadowOf(a).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), req.getComponent().getClassName());
        PermissionsActivity p = Robolectric.buildActivity(PermissionsActivity.class, req).setup().get();
        // PermissionsActivity asks for all three permissions in one request.
        assertEquals(3, shadowOf(p).getLastRequestedPermission().requestedPermissions.length);
        // A single denied entry is enough for result code 1.
        p.onRequestPermissionsResult(0, PERMS, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
        assertEquals(1, shadowOf(p).getResultCode());
        shadowOf(a).receiveResult(req, 1, null);
        assertEquals("请开启权限后在重试", ShadowToast.getTextOfLatestToast());
        // Result codes 5 and 10086 each open the drawer; it is closed again so the next code
        // starts from a closed drawer.
        for (int code : new int[]{5, 10086}) {
            shadowOf(a).receiveResult(req, code, null);
            assertTrue(drawer(a, true));
            a.toggleDrawer(false);
            assertTrue(drawer(a, false));
        }
        // Code 10088 selects tab index 1, the dynamic tab, after a delay.
        shadowOf(a).receiveResult(req, 10088, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, a.getTabIndex());
        assertTrue(a.dynamicFragment.isVisible());
    }

    // state 2 shows the freeze dialog; FREEZE rechecks once the user is no longer frozen
    @Test
    public void freezeDialog() throws Exception {
        UserModel u = signIn(3);
        // Round-trips the user through JSON to set state 2; this depends on the serialized form
        // containing "state":0.
        UserManager.setCurrentUser(JsonUtil.Json2Object(JsonUtil.Object2Json(u).replace("\"state\":0", "\"state\":2"), UserModel.class));
        MainActivity a = main(new Intent());
        Dialog d = dialog(R.id.lLayout_bg);
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        // The server reports state 0, which replaces the stored frozen user.
        waitFor(() -> UserManager.getCurrentUser().getState() == 0);
        // FREEZE makes the dialog check the now-unfrozen user and close.
        broadcast("FREEZE");
        assertFalse(d.isShowing());
    }

    // the status row once main/init answers: none for a man, nor with free chat on; a new woman gets it
    // at once, online, and her first tap opens the rest dialog; a restart asks user/state again
    @Test
    public void statusRowAndOnlineMode() throws Exception {
        server.setSwitch("CHAT_FREESWITCH", 0);
        MainActivity m = launch(1);
        // The sign-in dialog only appears after main/init has answered, so its presence is the
        // signal.
        waitFor(() -> dialog(R.id.btn_get) != null); // main/init answered
        assertEquals(View.GONE, m.findViewById(R.id.rl_female_status).getVisibility());
        UserManager.logout();
        MainActivity a = launch(2);
        TextView online = a.findViewById(R.id.text_female_online);
        View row = a.findViewById(R.id.rl_female_status);
        waitFor(() -> online.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(R.drawable.icon_status_online, shadowOf(row.getBackground()).getCreatedFromResId());
        // A second activity for the same woman shows that a restart re-queries user/state.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        TextView other = c.get().findViewById(R.id.text_female_online);
        waitFor(() -> other.getVisibility() == View.VISIBLE);
        // The first tap on an online woman's row opens the rest dialog; confirming it turns her
        // offline.
        click(row);
        click(dialog(R.id.tv_ok_change).findViewById(R.id.tv_ok_change));
        waitFor(() -> online.getVisibility() == View.GONE);
        // onRestart must request user/state again, so this activity's label follows the server's
        // new resting state.
        c.pause().stop().restart().start().resume();
        waitFor(() -> other.getVisibility() == View.GONE);
        // With free chat on, a new woman is still online but gets no status row.
        server.setSwitch("CHAT_FREESWITCH", 1);
        UserManager.logout();
        MainActivity b = launch(2);
        waitFor(() -> b.findViewById(R.id.text_female_online).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.rl_female_status).getVisibility());
    }

    // a returning user stored with a stale nick and level sees the server's in the drawer once main/init answers
    @Test
    public void drawerShowsTheFreshUser() throws Exception {
        // Rewrites the stored user with a different nick and grade 1, so only a fresh server
        // answer can show 小雪 and LV5.
        String stale = JsonUtil.Object2Json(signIn(1)).replace("\"nick\":\"小雪\"", "\"nick\":\"旧昵称\"").replace("\"grade\":5", "\"grade\":1");
        UserManager.setCurrentUser(JsonUtil.Json2Object(stale, UserModel.class));
        proxy(Collections.singleton("config")); // no config answer refreshes the drawer
        MainActivity a = launch(0);
        waitFor(() -> (text(a.findViewById(R.id.text_nick)) + text(a.findViewById(R.id.text_level))).equals("小雪LV5"));
    }

    // one exit advert per back press, the rest kept under LOGOUT_AD, then the exit confirmation
    @Test
    public void backShowsExitAdsThenConfirm() throws Exception {
        props.setString(SpKey.LOGOUT_AD, "[{\"adId\":1,\"appName\":\"甲\"},{\"adId\":4,\"appName\":\"乙\"}]");
        MainActivity a = open(1, new Intent());
        waitFor(this::configured);
        for (String name : new String[]{"甲", "乙"}) {
            // Each back press shows the next stored exit advert and removes it from LOGOUT_AD.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(name, text(dialog(R.id.tv_advert_exit_name).findViewById(R.id.tv_advert_exit_name)));
            assertFalse(props.getString(SpKey.LOGOUT_AD, "").contains(name));
        }
        // With no adverts left, back shows the exit confirmation instead.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定退出应用", text(d.findViewById(R.id.tv_alert_msg)));
        click(d.findViewById(R.id.btn_alert_positive));
        assertTrue(a.isFinishing());
    }

    // sign-in dialog: the link opens the web page, a VIP's message has none; btn_get claims the reward (the 60 s heartbeat shows it)
    @Test
    public void signInDialog() throws Exception {
        MainActivity a = open(2, new Intent());
        waitFor(() -> dialog(R.id.btn_get) != null);
        Dialog d = dialog(R.id.btn_get);
        TextView link = d.findViewById(R.id.tv_vip_desc);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(d.isShowing());
        open(1, new Intent());
        // Waits for a sign-in dialog other than the first user's, from the VIP user's launch.
        waitFor(() -> dialog(R.id.btn_get) != d);
        Dialog e = dialog(R.id.btn_get);
        assertEquals("金币 + 30", text(e.findViewById(R.id.tv_reward)));
        TextView plain = e.findViewById(R.id.tv_vip_desc);
        // Copying into a SpannableString allows getSpans whether the text is a Spanned or a plain
        // String; zero spans means no link.
        assertTrue(plain.isShown() && new SpannableString(plain.getText()).getSpans(0, plain.length(), ClickableSpan.class).length == 0);
        click(e.findViewById(R.id.btn_get));
        waitFor(() -> !e.isShowing());
        assertEquals("签到成功 +30", ShadowToast.getTextOfLatestToast());
        // Running 60 s of looper time fires the heartbeat, which refreshes the gold to 70 for this
        // user.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> UserManager.leftGold == 70);
    }

    // IM login counts the unread messages: >99 shows 99+, 1-99 the number, 0 hides the badge
    @Test
    public void unreadBadge() throws Exception {
        TIMConversation c = conversation();
        // 100 unread messages exceed the badge's limit of 99.
        for (int i = 0; i < 100; i++) c.receiveMessage("hi");
        MainActivity a = open(1, new Intent());
        TextView badge = a.findViewById(R.id.text_unread_message);
        waitFor(() -> "99+".equals(text(badge)) && badge.getVisibility() == View.VISIBLE);
        // After marking read, 99 new messages show the plain number.
        c.setReadMessage();
        for (int i = 0; i < 99; i++) c.receiveMessage("hi");
        broadcast("LOGIN_SUCCES");
        waitFor(() -> "99".equals(text(badge)));
        // With nothing unread, the next login hides the badge.
        c.setReadMessage();
        broadcast("LOGIN_SUCCES");
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    // login failures show the init dialog; REFRESH_USERINFO refreshes the drawer
    @Test
    public void loginStateBroadcasts() throws Exception {
        MainActivity a = open(1, new Intent());
        waitFor(this::configured);
        for (String action : new String[]{"LOGIN_FAIL", "FORCEOFFLINE", "USERSIGEXPIRED"}) {
            // Dismissing first means each broadcast must show the dialog again by itself.
            a.initErrorDialog.dismiss();
            broadcast(action);
            assertTrue(action, a.initErrorDialog.isShowing());
        }
        props.setInt(SpKey.CHAT_FREESWITCH, 0);
        broadcast("REFRESH_USERINFO");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_collectcharge).getVisibility());
    }

    // config switches other than 1 hide the dynamic and room tabs, now and on the next launch
    @Test
    public void switchesHideTabs() throws Exception {
        server.setSwitch("DYNAMIC_SWITCH", 0);
        // A value of 2 hides the room tab as well, so any value other than 1 counts as off.
        server.setSwitch("ROOM_SWITCH", 2);
        MainActivity a = open(1, new Intent());
        waitFor(() -> a.findViewById(R.id.btn_dynamic).getVisibility() == View.GONE
                && a.findViewById(R.id.btn_room).getVisibility() == View.GONE);
        // With requests failing, the second activity can only use the switches stored by the
        // first.
        OkHttpUtils.setBaseUrl(DEAD);
        MainActivity b = main(new Intent());
        assertEquals(View.GONE, b.findViewById(R.id.btn_dynamic).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.btn_room).getVisibility());
    }

    /**
     * Signs in the seeded user, then builds MainActivity with the given intent.
     */
    private MainActivity open(long userId, Intent intent) throws Exception {
        signIn(userId);
        return main(intent);
    }

    private boolean configured() { // the config answer is stored
        return !AdvertUtil.getInstance().getInstallAD().isEmpty();
    }

    /**
     * setup() takes the activity through create, start and resume, so its startup requests are
     * already sent on return.
     */
    private MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Logs the IM manager in as user 1 and returns the conversation with peer 5, shown in the
     * message list as ID:5.
     */
    private TIMConversation conversation() {
        TIMManager.getInstance().login("");
        TIMManager.getInstance().login("1");
        return TIMManager.getInstance().getConversation("5");
    }

    /**
     * Searches shown dialogs from newest to oldest, so the latest match wins; returns null when no
     * shown dialog holds the view.
     */
    private Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /**
     * Steps the DrawerLayout up to 100 frames of 16 ms (about 1.6 s), with computeScroll advancing
     * the slide each frame, and returns whether it reached the wanted state.
     */
    private boolean drawer(MainActivity a, boolean open) {
        DrawerLayout d = a.findViewById(R.id.drawer_layout);
        View left = a.findViewById(R.id.left_drawer);
        for (int i = 0; i < 100 && d.isDrawerOpen(left) != open; i++) {
            d.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return d.isDrawerOpen(left) == open;
    }

    /**
     * Actions carry the app's broadcast prefix; idling afterwards runs the registered receivers.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent("com.langu.aiai." + action));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Idles after the click so the handlers' posted work has run before the next assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
