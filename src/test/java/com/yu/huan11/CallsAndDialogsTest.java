/*
 * Tests the call screens, the gift and sign-in dialogs and the grid layout manager end to end
 * against the seeded server that AppTest starts. Each test signs in as seeded users and builds
 * activities with Robolectric. It then polls with waitFor until the server's asynchronous answers
 * have reached the main looper. The helpers read popups through the application shadow and drain
 * started intents until one for a given activity appears. They also call the server directly
 * through post, to check the state the UI changed there.
 */
package com.yu.huan11;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.AlertDialog;
import android.content.*;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.*;

import com.yu.huan11.activity.*;
import com.yu.huan11.activity.fragment.RoomVoiceChatFragment;
import com.yu.huan11.activity.p2p.*;
import com.yu.huan11.adapter.PersonGiftAdapter;
import com.yu.huan11.dialog.*;
import com.yu.huan11.model.SignInModel;
import com.yu.huan11.model.p2p.CallModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.HashMap;
import java.util.Map;

public class CallsAndDialogsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void callOpensP2PWithHeartbeatPopupReportSpeakerAndHangUp() throws Exception {
        // Switch value 0 shows the price and recharge rows; speakerOn is static, so it is reset
        // before the toggle checks.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 0);
        RoomVoiceChatFragment.speakerOn = false;
        // The call is placed towards user 1 with mode 7; signing in as user 5 afterwards makes 5
        // the user on the P2P screen, while the call's toUser stays 1.
        CallingForCustomerActivity.start(host(), signIn(1), 7);
        signIn(5);
        Robolectric.buildActivity(CallingForCustomerActivity.class, next(CallingForCustomerActivity.class)).setup();
        P2PActivity p2p = Robolectric.buildActivity(P2PActivity.class, next(P2PActivity.class)).setup().get();
        assertEquals(1, UserManager.currentCall.getToUser().getUserId());
        View menu = p2p.findViewById(R.id.btn_p2p_menu);
        // The price is filled in from an asynchronous answer, so the menu is reopened on each poll
        // until the popup shows it.
        waitFor(() -> { menu.performClick(); return text(popup(), R.id.text_price).equals("30金币/分钟"); });
        assertEquals("剩余470金币", text(popup(), R.id.text_balance));
        p2p.findViewById(R.id.btn_p2p_speaker).performClick();
        // Each tap must flip both the static flag and the AudioManager speakerphone state.
        assertTrue(RoomVoiceChatFragment.speakerOn && ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        p2p.findViewById(R.id.btn_p2p_speaker).performClick();
        assertFalse(RoomVoiceChatFragment.speakerOn || ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        // The report must name user 1, the other side of this call.
        report(p2p, 1);
        menu.performClick();
        popup().findViewById(R.id.btn_end_conversation).performClick();
        waitFor(p2p::isFinishing);
        // After hang-up the server refuses heartbeats for this call; post marks error answers with
        // a leading '!'.
        assertEquals("!call ended", post("call/heartbeat", "callId", "" + UserManager.currentCall.getCallId()));
    }

    @Test // the report goes against the caller when the current user is the callee
    public void reportTargetsTheCallerFromTheCallee() throws Exception {
        // call(1, 5) signs in as user 1 while user 5 starts the call towards user 1, so user 5 is
        // the one reported.
        report(call(1, 5), 5);
    }

    @Test // CHAT_FREESWITCH 1 hides price and recharge; otherwise recharge opens RechargeActivity
    public void priceSwitchHidesPriceAndRecharge() throws Exception {
        // Runs switch 1 and then 0, leaving the visible case last so the recharge button can be
        // clicked after the loop.
        for (int sw = 1; sw >= 0; sw--) {
            PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, sw);
            // Each pass builds a fresh P2P screen, so the latest popup belongs to the switch value
            // just set.
            call(5, 5).findViewById(R.id.btn_p2p_menu).performClick();
            int vis = sw == 1 ? View.GONE : View.VISIBLE;
            for (int id : new int[]{R.id.rl_customer_price, R.id.btn_recharge, R.id.text_recharge})
                assertEquals(vis, popup().findViewById(id).getVisibility());
        }
        popup().findViewById(R.id.btn_recharge).performClick();
        // Waits until an intent for RechargeActivity has been started, failing after the waitFor
        // timeout otherwise.
        next(RechargeActivity.class);
    }

    @Test
    public void progressDialogSpinsWhileARequestRuns() throws Exception {
        signIn(2);
        // User 2 sends to user 5; the seeded server refuses for lack of gold, as the final toast
        // checks.
        RecyclerView list = gifts(new Intent(app, GiftActivity.class).putExtra("userId", 5L));
        list.getChildAt(0).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Checked right after the click, before the looper is idled, while the request is still
        // outstanding.
        assertTrue(d instanceof CustomProgressDlg && d.isShowing());
        assertTrue(((CircularProgressDrawable) ((ImageView) d.findViewById(R.id.progress_dialog)).getDrawable()).isRunning());
        // The dialog is dismissed once the error answer is delivered.
        waitFor(() -> !d.isShowing());
        assertEquals("not enough gold", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftGridThreeARowAndSentGiftReachesTheProfile() throws Exception {
        signIn(5);
        PersonInfoActivity.start(host(), 1);
        Robolectric.buildActivity(PersonInfoActivity.class, next(PersonInfoActivity.class)).setup().get()
                .findViewById(R.id.layout_send_gift).performClick();
        RecyclerView list = gifts(next(GiftActivity.class));
        // Four gifts in three columns put items 0 and 2 on the first row and item 3 at the start
        // of the second.
        View a = list.getChildAt(0), c = list.getChildAt(2), d = list.getChildAt(3);
        assertEquals(a.getTop(), c.getTop());
        assertEquals(a.getLeft(), d.getLeft());
        // Two rows of equal height make the list twice the row pitch; rows at tops 0 and 100 give
        // a height of 200.
        assertEquals(2 * (d.getTop() - a.getTop()), list.getHeight());
        a.performClick();
        waitFor(() -> "已送出玫瑰".equals(ShadowToast.getTextOfLatestToast()));
        PersonInfoActivity.start(host(), 1);
        RecyclerView got = Robolectric.buildActivity(PersonInfoActivity.class, next(PersonInfoActivity.class)).setup().get()
                .findViewById(R.id.gift_recyclerView);
        // Reopening the profile reloads its received gifts, which should then hold two kinds, the
        // first with a count of 4.
        waitFor(() -> got.getAdapter().getItemCount() == 2);
        assertEquals(4, ((PersonGiftAdapter) got.getAdapter()).getItem(0).getCount());
    }

    @Test
    public void signInDialogClaimsRewardAndCloses() throws Exception {
        signIn(5);
        // Building MainActivity as a signed-in user brings up the reward dialog once the server
        // answers.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog[] d = new Dialog[1];
        // The dialog is stored in d[0] inside the condition, since a lambda can only capture
        // effectively final locals.
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].findViewById(R.id.btn_get) != null);
        assertEquals("金币 + 20", text(d[0].findViewById(R.id.layout_bg), R.id.tv_reward));
        d[0].findViewById(R.id.btn_get).performClick();
        waitFor(() -> !d[0].isShowing());
        assertEquals("签到成功 +20", ShadowToast.getTextOfLatestToast());
    }

    @Test // the sign-in link (the text before the comma, or all of it without one) opens the level page and cancels the dialog
    public void signInLinkOpensWebPageAndCancels() throws Exception {
        signIn(5);
        boolean[] cancelled = {false};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A full-width comma does not split the message, so the link span ends at 5, the whole
        // text.
        new NewSignInDialog(main, JsonUtil.Json2Object("{\"gold\":10,\"signMessage\":\"升级，多得\"}", SignInModel.class)).builder().show();
        TextView all = ShadowDialog.getLatestDialog().findViewById(R.id.tv_vip_desc);
        assertEquals(5, ((Spanned) all.getText()).getSpanEnd(((Spanned) all.getText()).getSpans(0, 1, ClickableSpan.class)[0]));
        // With an ASCII comma the link covers only the text before it; setCancelable(false) stops
        // back and outside taps, so the listener fires only through the link.
        NewSignInDialog dlg = new NewSignInDialog(main, JsonUtil.Json2Object("{\"gold\":10,\"signMessage\":\"升级,多得\"}", SignInModel.class))
                .builder().setCancelable(false).setOnCancelListener(x -> cancelled[0] = true);
        dlg.show();
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_vip_desc);
        ((Spanned) desc.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(desc);
        waitFor(() -> cancelled[0] && !dlg.isShowing());
        // The link's intent carries the title of the level help page.
        assertEquals("如何提升等级", next(WebViewActivity.class).getStringExtra("title"));
    }

    @Test // rows of three add up to the RecyclerView's own height and stop there
    public void gridHeightIsCappedAtTheRecyclerViewHeight() {
        RecyclerView rv = new RecyclerView(app);
        // Three columns of 50-pixel rows: 7 items need ceil(7/3) = 3 rows, which is 150 pixels.
        rv.setLayoutManager(new MyGridLayoutManager(rv, app, 3));
        int[] n = {7};
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(app);
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return n[0]; }
        });
        int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        assertEquals(150, rv.getMeasuredHeight());
        // 30 items would need 10 rows, or 500 pixels, so the height is held at the 300 the spec
        // allows.
        n[0] = 30;
        rv.getAdapter().notifyDataSetChanged();
        rv.measure(spec, spec);
        assertEquals(300, rv.getMeasuredHeight());
    }

    private P2PActivity call(long me, long from) throws Exception {
        signIn(me);
        // The server starts a call from user 'from' to user 1 with mode 7, and P2PActivity reads
        // the answer as the current call when it is set up.
        UserManager.currentCall = JsonUtil.Json2Object(post("call/start", "userId", "" + from, "toUserId", "1", "mode", "7"), CallModel.class);
        return Robolectric.buildActivity(P2PActivity.class).setup().get();
    }

    private void report(Activity p2p, long target) throws Exception {
        p2p.findViewById(R.id.btn_p2p_menu).performClick();
        popup().findViewById(R.id.btn_report).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) d.findViewById(R.id.rg_report_reason)).getChildAt(0).performClick();
        // The first reason has just been chosen; the positive button sends the report.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second report against the same target reads back count 2, which shows the report sent
        // from the UI reached the server.
        assertTrue(post("report", "userId", "6", "toUserId", "" + target, "reason", "x").contains("\"count\":2"));
    }

    private RecyclerView gifts(Intent intent) throws Exception {
        Activity g = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
        RecyclerView list = g.findViewById(R.id.gift_list);
        // Waits for the four seeded gifts, then lays out the window at 480×800 so that child
        // positions are real.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        View root = g.getWindow().getDecorView();
        root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals(4, list.getChildCount());
        return list;
    }

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Intent next(Class<?> c) throws Exception {
        Intent[] i = new Intent[1];
        waitFor(() -> {
            // Drains started intents until one for c appears; intents for other activities are
            // consumed on the way.
            while ((i[0] = shadowOf(app).getNextStartedActivity()) != null)
                if (new ComponentName(app, c).equals(i[0].getComponent())) return true;
            return false;
        });
        return i[0];
    }

    private String post(String path, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        // kv must hold key and value pairs in turn.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        String[] r = new String[1];
        OkHttpUtils.getInstance().post(this, path, p, new OkHttpUtils.Callback() {
            public void onSuccess(String data) { r[0] = data; }
            // Errors come back as '!' plus the message, so callers can tell them from data.
            public void onError(String msg) { r[0] = "!" + msg; }
        });
        waitFor(() -> r[0] != null);
        return r[0];
    }
}
