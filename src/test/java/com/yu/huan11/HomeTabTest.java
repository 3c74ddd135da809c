/*
 * Exercises the home tab of MainActivity. TabHomeFragment picks its sub-lists and buttons from the
 * signed-in user and two stored switches, and the TabMainFragment lists load pages, play voice
 * intros and open profiles. home signs in, writes both switches, grants camera and audio
 * permissions and builds a fresh MainActivity. It must therefore run before the view helpers,
 * which read the shared fields a and h. list lays out a 1600-pixel square so RecyclerView children
 * exist before rows are read.
 */
package com.yu.huan11;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.yu.huan11.activity.*;
import com.yu.huan11.activity.fragment.*;
import com.yu.huan11.activity.p2p.CallingForCustomerActivity;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.PropertiesUtil.SpKey;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

public class HomeTabTest extends AppTest {
    private ActivityController<MainActivity> ctl;
    private MainActivity a;
    private TabHomeFragment h;

    /**
     * The switches are written before the activity is built, since the fragment reads them during
     * setup.
     */
    private void home(long id, int chatFree, int whiteList) throws Exception {
        signIn(id);
        PropertiesUtil.getInstance().setInt(SpKey.CHAT_FREESWITCH, chatFree);
        PropertiesUtil.getInstance().setInt(SpKey.WHITE_LISTSWITCH, whiteList);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS");
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        a = ctl.get();
        h = a.homeFragment;
    }

    private View v(int id) { return h.getView().findViewById(id); }

    private void click(int id) { v(id).performClick(); shadowOf(getMainLooper()).idle(); }

    /**
     * Measures and lays out the list at 1600 by 1600 pixels on every call; without a layout pass
     * the RecyclerView has no children to read.
     */
    private RecyclerView list(TabMainFragment f) {
        RecyclerView r = f.getView().findViewById(R.id.recyclerview_list);
        int m = MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY);
        r.measure(m, m);
        r.layout(0, 0, 1600, 1600);
        return r;
    }

    private int n(TabMainFragment f) { return list(f).getAdapter().getItemCount(); }

    /**
     * Collects the visible voice buttons of the laid-out rows; rows without a voice intro keep the
     * button hidden and are skipped.
     */
    private List<View> voices(TabMainFragment f) {
        RecyclerView r = list(f);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            View b = r.getChildAt(i).findViewById(R.id.rl_user_voice);
            if (b != null && b.getVisibility() == View.VISIBLE) l.add(b);
        }
        return l;
    }

    private int vis(View voice, int id) { return voice.findViewById(id).getVisibility(); }

    @Test
    public void setupBySexAndSwitches() throws Exception {
        // User 1 is of sex 2 and user 5 of sex 1, as the banner test pairs them; each gets a
        // different first list and button set.
        home(1, 0, 1);
        assertTrue(h.newFragment != null && h.recommendFragment == null);
        assertEquals(View.GONE, v(R.id.rl_home_attend).getVisibility());
        assertEquals(View.GONE, v(R.id.male_random_phone).getVisibility());
        home(5, 0, 0);
        assertTrue(h.recommendFragment != null && h.newFragment == null);
        assertEquals(View.VISIBLE, v(R.id.rl_home_attend).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.male_random_phone).getVisibility());
        // With the chat-free switch at 1 the random call button stays gone for user 6.
        home(6, 1, 0);
        assertEquals(View.GONE, v(R.id.male_random_phone).getVisibility());
    }

    @Test
    public void subTabsShowOneListEach() throws Exception {
        home(5, 1, 0);
        click(R.id.rl_home_new);
        assertTrue(h.recommendFragment.isHidden() && !h.newFragment.isHidden());
        assertEquals(a.getResources().getColor(R.color.text_quickregister), ((TextView) v(R.id.text_home_new)).getCurrentTextColor());
        click(R.id.rl_home_attend);
        RecyclerView followed = h.attendFragment.getView().findViewById(R.id.attend_list);
        waitFor(() -> followed.getAdapter().getItemCount() == 2);
        assertTrue(h.newFragment.isHidden() && v(R.id.line_one).getVisibility() == View.VISIBLE);
        click(R.id.rl_home_new);
        assertTrue(h.attendFragment.isHidden() && !h.newFragment.isHidden());
    }

    @Test
    public void randomCallMatchesOnlineWoman() throws Exception {
        home(5, 0, 1);
        click(R.id.male_random_phone);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The matching screen is started for result with request code 1, then calls an online user
        // of sex 2 and finishes with RESULT_OK.
        assertEquals(1, r.requestCode);
        assertEquals(MatchingActivity.class.getName(), r.intent.getComponent().getClassName());
        Activity m = Robolectric.buildActivity(MatchingActivity.class, r.intent).setup().get();
        waitFor(m::isFinishing);
        Intent call = shadowOf(m).getNextStartedActivity();
        assertEquals(CallingForCustomerActivity.class.getName(), call.getComponent().getClassName());
        UserModel u = (UserModel) call.getSerializableExtra("user");
        assertTrue(u.getSex() == 2 && u.isOnline());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
    }

    @Test
    public void userListShowsRowsAndOpensProfile() throws Exception {
        home(1, 1, 1);
        waitFor(() -> n(h.newFragment) == 4);
        View row = list(h.newFragment).getChildAt(0);
        assertEquals("阿杰", ((TextView) row.findViewById(R.id.tv_user_nick)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.rl_user_voice).getVisibility());
        assertEquals(1, voices(h.newFragment).size());
        row.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(7, i.getLongExtra(PersonInfoActivity.EXTRA_PERSON_USERID, 0));
    }

    @Test
    public void loadMoreAppendsNextPageAndRefreshReplaces() throws Exception {
        // Registers ten more users of sex 1 so user 1's newest list spans pages: 11 rows at first,
        // 14 after load more, and a refresh replaces them with 11 again.
        for (int k = 0; k < 10; k++) {
            final boolean[] done = {false};
            OkHttpUtils.getInstance().post(this, "user/register", Collections.singletonMap("sex", "1"), new OkHttpUtils.Callback() {
                public void onSuccess(String d) { done[0] = true; }
                public void onError(String msg) { throw new AssertionError(msg); }
            });
            waitFor(() -> done[0]);
        }
        home(1, 1, 1);
        TabMainFragment f = h.newFragment;
        waitFor(() -> n(f) == 11);
        BGARefreshLayout l = f.getView().findViewById(R.id.recyclerview_refresh);
        l.beginLoadingMore();
        waitFor(() -> n(f) == 14);
        l.beginRefreshing();
        waitFor(() -> n(f) == 11);
    }

    @Test
    public void bannersOnlyForRecommendOfMenAndNewestOfWomen() throws Exception {
        // asked collects the requested paths with their parameters. Each sex must request banners
        // exactly once, sex 1 in the recommend list and sex 2 in the newest list, even after
        // switching to the other list.
        List<String> asked = proxy(Collections.<String>emptySet());
        for (int sex = 2; sex > 0; sex--) {
            home(sex == 2 ? 1 : 5, 1, 1);
            waitFor(() -> asked.stream().anyMatch(s -> s.startsWith("banner/list")));
            click(sex == 2 ? R.id.rl_home_recommed : R.id.rl_home_new);
            TabMainFragment other = sex == 2 ? h.recommendFragment : h.newFragment;
            waitFor(() -> n(other) > 1);
            List<String> banners = new ArrayList<>();
            for (String s : asked) if (s.startsWith("banner/list")) banners.add(s);
            assertEquals(1, banners.size());
            assertTrue(banners.get(0).contains("sex=" + sex) && banners.get(0).contains("type=" + sex));
            asked.clear();
        }
    }

    @Test
    public void voiceTogglesSwitchesRowsAndStopsOnTabChange() throws Exception {
        // A 60000 ms clip, so playback is still running when the test checks isPlaying.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "file/voice.wav"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        home(5, 1, 1);
        TabMainFragment f = h.recommendFragment;
        waitFor(() -> voices(f).size() == 3);
        View x = voices(f).get(0), y = voices(f).get(1);
        x.performClick();
        assertTrue(f.musicPlayer.isPlaying() && vis(x, R.id.iv_voice_anim) == View.VISIBLE);
        x.performClick();
        assertTrue(!f.musicPlayer.isPlaying() && vis(x, R.id.iv_voice_anim) == View.GONE);
        // Starting x and then tapping y stops the player and resets x; the second tap on y starts
        // it.
        x.performClick();
        y.performClick();
        assertFalse(f.musicPlayer.isPlaying());
        assertTrue(vis(x, R.id.iv_voice_anim) == View.GONE && vis(x, R.id.tv_voice_length) == View.VISIBLE);
        y.performClick();
        assertTrue(f.musicPlayer.isPlaying());
        // Switching sub-tab stops playback; coming back rebinds the rows, and a fresh tap plays
        // again.
        click(R.id.rl_home_new);
        assertTrue(!f.musicPlayer.isPlaying() && vis(y, R.id.iv_voice_anim) == View.GONE);
        click(R.id.rl_home_recommed);
        waitFor(() -> voices(f).size() == 3);
        voices(f).get(0).performClick();
        assertTrue(f.musicPlayer.isPlaying());
    }

    @Test
    public void noticeRefreshesOnStart() throws Exception {
        // statusText is static, so it is reset to empty first to detect when the start request
        // fills it in.
        MainActivity.statusText = "";
        home(1, 1, 1);
        TextView run = (TextView) v(R.id.tv_run);
        waitFor(() -> !MainActivity.statusText.isEmpty() && PropertiesUtil.getInstance().getInt(SpKey.SAY_HISWITCH, -1) == 1);
        assertEquals(MainActivity.statusText, run.getText().toString());
        // On restart the notice newline becomes a space, the address becomes a ClickableSpan that
        // opens WebViewActivity with it, and the notice bar ll_notice is gone.
        MainActivity.statusText = "新活动\n详见 http://x.cn/a";
        PropertiesUtil.getInstance().setInt(SpKey.SAY_HISWITCH, 0);
        ctl.pause().stop().restart().resume();
        assertEquals("新活动 详见 http://x.cn/a", run.getText().toString());
        assertEquals(View.GONE, v(R.id.ll_notice).getVisibility());
        ((Spanned) run.getText()).getSpans(0, run.length(), ClickableSpan.class)[0].onClick(run);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x.cn/a", web.getStringExtra("url"));
    }
}
