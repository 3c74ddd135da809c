/*
 * Exercises the drawer that MainActivity builds (OwnFragment) against the stub server: user and
 * fee data, switch-driven rows, each button's target screen, the female status toggle and the
 * call-fee dialog. Each test gets a ready activity from main(id), which waits for the task notice,
 * the status text and the list adverts. It then drains started activities, so later
 * getNextStartedActivity calls see only what the test triggers. click idles the looper before
 * clicking, while slide runs the drawer animation for a fixed 100 frames and asserts where it
 * ended.
 */
package com.yu.huan11;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yu.huan11.activity.*;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.AdvertUtil;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.PropertiesUtil.SpKey;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The drawer (OwnFragment) as MainActivity builds it: its jobs and the switch and fee rules they rest on. */
public class OwnFragmentTest extends AppTest {

    /** The main screen once its answers are in: of a seeded user, or with id 0 of a new woman from the launcher. */
    private MainActivity main(long id) throws Exception {
        // The status text is static and outlives the previous test, so it is cleared before
        // polling.
        MainActivity.statusText = "";
        if (id > 0) signIn(id);
        MainActivity m = id > 0 ? Robolectric.buildActivity(MainActivity.class).setup().get() : launch(2);
        // All three answers must be in before the drawer is checked; the loop after it drains the
        // activities started during setup.
        waitFor(() -> shown(m, R.id.tv_task_notice) && !MainActivity.statusText.isEmpty()
                && !AdvertUtil.getInstance().getListAD().isEmpty());
        while (shadowOf(m).getNextStartedActivity() != null) ;
        return m;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Idles before the click so rows refreshed by pending callbacks are current; it does not idle
     * afterwards.
     */
    private static void click(View v) {
        shadowOf(getMainLooper()).idle();
        v.performClick();
    }

    /**
     * The charge row opens the price dialog, taken to be the most recent dialog.
     */
    private static AlertDialog priceDialog(MainActivity m) {
        click(m.findViewById(R.id.rl_collectcharge));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String option(AlertDialog d, int i) {
        return text(((ViewGroup) d.findViewById(R.id.seek_group)).getChildAt(i).findViewById(R.id.text));
    }

    /**
     * Selects option i, then commits, which sends the fee only when it differs from the current
     * one.
     */
    private static void choose(AlertDialog d, int i) {
        ((ViewGroup) d.findViewById(R.id.seek_group)).getChildAt(i).performClick();
        d.findViewById(R.id.tv_commit_price).performClick();
    }

    /**
     * Always runs all 100 frames of 16 ms, so the drawer has settled before its state is asserted.
     */
    private static void slide(MainActivity m, boolean open) {
        DrawerLayout d = m.findViewById(R.id.drawer_layout);
        m.toggleDrawer(open);
        for (int i = 0; i < 100; i++) {
            d.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(open, d.isDrawerOpen(m.findViewById(R.id.left_drawer)));
    }

    @Test
    public void drawerShowsMeInfoAndListAdverts() throws Exception {
        main(1);
        // The first launch stored the list adverts; only this second launch can show them.
        MainActivity m = main(1); // a later launch shows the list adverts the first one stored
        // Points, gold, nick and level concatenated: 230, 40, 小雪 and LV5 from the seeded user.
        assertEquals("230积分40金币小雪LV5", text(m.findViewById(R.id.personal_tixian)) + text(m.findViewById(R.id.text_recharge))
                + text(m.findViewById(R.id.text_nick)) + text(m.findViewById(R.id.text_level)));
        assertEquals("每日签到可领取金币开通VIP，通话享折扣", text(m.findViewById(R.id.tv_task_notice)) + text(m.findViewById(R.id.tv_vip_notice)));
        assertTrue(shown(m, R.id.img_me_vip_icon) && shown(m, R.id.rl_ad2));
        assertEquals("记账本56000 人在玩小游戏", text(m.findViewById(R.id.tv_name1)) + text(m.findViewById(R.id.tv_desc1))
                + text(m.findViewById(R.id.tv_name2)));
        // The second launch's export report carries a count of 2.
        waitFor(() -> ShadowLog.getLogsForTag("huan11").stream().anyMatch(l -> l.msg.equals("ad export: {\"count\":2}")));
    }

    @Test
    public void switchesAndRefreshOnDrawerClose() throws Exception {
        // With these switches off, the woman's launch hides the withdraw, recharge and charge
        // rows.
        server.setSwitch("CASH_SWITCH", 0);
        server.setSwitch("CHARGE_SWITCH", 0);
        server.setSwitch("REAL_FACESWITCH", 1);
        MainActivity m = main(0);
        assertTrue(shown(m, R.id.more));
        assertFalse(shown(m, R.id.rl_withdraw) || shown(m, R.id.rl_recharge) || shown(m, R.id.rl_collectcharge));
        click(m.findViewById(R.id.rl_collectcharge)); // not verified: a toast instead of the price dialog
        assertEquals("真人认证后，才能设定更高的聊天单价", ShadowToast.getTextOfLatestToast());
        // Changing the stored switch and closing the drawer shows the charge row with the default
        // fee of 20.
        PropertiesUtil.getInstance().setInt(SpKey.CHAT_FREESWITCH, 0);
        slide(m, true);
        slide(m, false);
        assertTrue(shown(m, R.id.rl_collectcharge));
        assertEquals("20金币/分", text(m.findViewById(R.id.text_collectcharge)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyButtonOpensItsScreen() throws Exception {
        MainActivity m = main(1);
        // Pairs of clicked view id and the activity it must start; index i in the intents array
        // matches the i-th pair.
        Object[] cases = {R.id.rl_user_head, PersonInfoActivity.class, R.id.more, WebViewActivity.class,
                R.id.layout_go_post_pic, PersonEditActivity.class, R.id.layout_go_recorde, PersonEditActivity.class,
                R.id.layout_friend, FriendActivity.class, R.id.layout_vip_center, VipCenterActivity.class,
                R.id.rl_recharge, RechargeActivity.class, R.id.rl_withdraw, WebViewActivity.class,
                R.id.layout_task_center, MissionActivity.class, R.id.layout_ad, AppListActivity.class,
                R.id.layout_feedback, ChatActivity.class, R.id.layout_setting, SettingActivity.class};
        Intent[] in = new Intent[cases.length / 2];
        for (int i = 0; i < in.length; i++) {
            click(m.findViewById((Integer) cases[2 * i]));
            in[i] = shadowOf(m).getNextStartedActivity();
            assertEquals(((Class<?>) cases[2 * i + 1]).getName(), in[i].getComponent().getClassName());
            // Building each target with its intent checks that it starts from what the drawer
            // sent.
            Robolectric.buildActivity((Class<? extends Activity>) cases[2 * i + 1], in[i]).setup();
        }
        // Indices follow the pairs: 0 head, 1 more, 4 friend, 7 withdraw, 10 feedback.
        assertEquals(1L, in[0].getLongExtra(PersonInfoActivity.EXTRA_PERSON_USERID, 0));
        assertEquals("赚钱攻略", in[1].getStringExtra("title"));
        assertEquals(5, in[4].getIntExtra("type", 0));
        assertTrue(in[7].getStringExtra("url").endsWith("?userId=1&token=" + UserManager.getUser().getToken()));
        assertEquals(100000L, in[10].getLongExtra("userId", 0));
        Spanned t = (Spanned) ((TextView) m.findViewById(R.id.tv_post_pic_des)).getText();
        ClickableSpan s = t.getSpans(0, t.length(), ClickableSpan.class)[0];
        assertEquals("立即上传头像", t.subSequence(t.getSpanStart(s), t.getSpanEnd(s)).toString());
        // The upload-avatar link's span starts PersonEditActivity even when it is given no widget.
        s.onClick(null);
        assertEquals(PersonEditActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void femaleStatusGoesOnlineThenRests() throws Exception {
        MainActivity m = main(3);
        View row = m.findViewById(R.id.rl_female_status);
        // User 3 starts in the resting state.
        waitFor(() -> shadowOf(row.getBackground()).getCreatedFromResId() == R.drawable.icon_status_stealth); // user/state: resting
        click(row); // mode 0: straight to online
        waitFor(() -> shown(m, R.id.text_female_online));
        // Signing in again fetches the server's copy, which must now be online.
        assertTrue(signIn(3).isOnline());
        click(row); // mode 1: the rest dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_change).performClick();
        waitFor(() -> !shown(m, R.id.text_female_online));
        assertFalse(signIn(3).isOnline());
        assertEquals(R.drawable.icon_status_stealth, shadowOf(row.getBackground()).getCreatedFromResId());
    }

    @Test
    public void priceDialogStoresTheChosenFee() throws Exception {
        MainActivity m = main(1);
        AlertDialog d = priceDialog(m);
        // Three fee options: 20, 30 and 50.
        assertEquals("20金30金50金", option(d, 0) + option(d, 1) + option(d, 2));
        TextView current = ((ViewGroup) d.findViewById(R.id.seek_group)).getChildAt(1).findViewById(R.id.text);
        // The option at index 1, this user's current fee, is highlighted blue.
        assertEquals(m.getResources().getColor(R.color.blue_call), current.getCurrentTextColor());
        choose(d, 2);
        waitFor(() -> !d.isShowing());
        assertEquals("50金币/分", text(m.findViewById(R.id.text_collectcharge)));
        // The server's copy of the user now holds fee 50.
        assertEquals(50, signIn(1).getFee());
    }

    @Test
    public void unchangedFeeOnlyClosesAndRejectedFeeIsKept() throws Exception {
        AlertDialog d = priceDialog(main(1));
        d.findViewById(R.id.tv_commit_price).performClick(); // the preset current fee: no request
        assertFalse(d.isShowing());
        MainActivity m = main(2); // maxFee 30
        AlertDialog d2 = priceDialog(m);
        choose(d2, 2);
        // User 2's limit is 30, so the server rejects 50, the dialog stays open and the row keeps
        // 20.
        waitFor(() -> "fee not allowed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d2.isShowing());
        assertEquals("20金币/分", text(m.findViewById(R.id.text_collectcharge)));
        // Choosing 20, the current fee, only closes the dialog.
        choose(d2, 0);
        assertFalse(d2.isShowing());
        m.ownFragment.setData(null); // a blank answer changes nothing
        proxy(java.util.Collections.singleton("me/info")); // no fee list yet: the charge row opens no dialog
        MainActivity m2 = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With me/info blocked, the drawer's request fails with this toast and has no fee list.
        waitFor(() -> "failed".equals(ShadowToast.getTextOfLatestToast()));
        click(m2.findViewById(R.id.rl_collectcharge));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(x -> x.isShowing() && x.findViewById(R.id.seek_group) != null));
        OkHttpUtils.getInstance().cancelTag(m2); // its other answers would land in the next test
    }

    @Test
    public void firstLaunchGuidePopupsDimTheWindow() throws Exception {
        server.setSwitch("CHAT_FREESWITCH", 0);
        MainActivity m = main(0);
        // The guide popups appear after a delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        PopupWindow p = shadowOf(m.getApplication()).getLatestPopupWindow();
        // The popup's first child carries the real-person verification message.
        assertEquals("真人认证后，才能设定更高的聊天单价", text(((ViewGroup) p.getContentView()).getChildAt(0)));
        assertEquals(0.5f, m.getWindow().getAttributes().alpha, 0);
        p.dismiss();
        // Dismissing the popup restores full window alpha.
        assertEquals(1f, m.getWindow().getAttributes().alpha, 0);
    }
}
