/*
 * Drives DynamicInfoActivity under Robolectric the way a feed row opens it. Each test signs in a
 * viewer and fetches the post from that viewer's dynamic list over OkHttpUtils. It then launches
 * the screen with the model, type 3 and the list position as extras. The helpers share the
 * controller c, the activity a and the position set by find, so open must run before any view
 * helper. Every view lookup first lays the window out at a fixed size so comment rows are bound,
 * and clicks drain the main looper before assertions. Server state is read back through call to
 * check what the screen actually sent.
 */
package com.yu.huan11;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.waynell.videolist.widget.TextureVideoView;
import com.yu.huan11.activity.DynamicInfoActivity;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.activity.PhotoFlowActivity;
import com.yu.huan11.activity.p2p.CallingForCustomerActivity;
import com.yu.huan11.model.dynamic.DynamicCommentListModel;
import com.yu.huan11.model.dynamic.DynamicCommentModel;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Dynamic detail, opened as a feed row opens it, against the server stand-in. */
public class DynamicInfoTest extends AppTest {
    /**
     * Controller and activity of the screen under test; each open reassigns both, so the helpers
     * always act on the latest screen.
     */
    private ActivityController<DynamicInfoActivity> c;
    private DynamicInfoActivity a;
    /**
     * Index of the post in the viewer's list page, set as a side effect of find and passed as the
     * position extra; the back-key test compares the result intent against it.
     */
    private int position;

    /**
     * Posts to path with kv read as alternating key and value pairs, each value stringified by
     * concatenation, then blocks until a callback has answered. It returns the success body, or
     * the error message prefixed with "!" so a test can assert on a refused request. An odd kv
     * length throws ArrayIndexOutOfBoundsException on the last key.
     */
    private String call(String path, Object... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], "" + kv[i + 1]);
        // One-element array so the anonymous callback can hand back its answer; null means no
        // answer yet, which is what waitFor checks.
        final String[] r = new String[1];
        OkHttpUtils.getInstance().post(this, path, p, new OkHttpUtils.Callback() {
            public void onSuccess(String d) { r[0] = d; }
            public void onError(String m) { r[0] = "!" + m; }
        });
        waitFor(() -> r[0] != null);
        return r[0];
    }

    /**
     * Loads page 1 of type 3 for the viewer and scans for id, leaving position at the matching
     * index. If no entry matches, the loop runs past the end and l.get throws
     * IndexOutOfBoundsException.
     */
    private DynamicModel find(long viewer, long id) throws Exception {
        List<DynamicModel> l = JsonUtil.Json2List(call("dynamic/list", "userId", viewer, "type", 3, "page", 1), DynamicModel.class);
        for (position = 0; l.get(position).getDynamicId() != id; position++) ;
        return l.get(position);
    }

    /**
     * Signs in first so both the list request and the screen see that viewer. setup runs create,
     * start and resume. The method then waits for the refresh layout to return to IDLE so the
     * first comment page is loaded before any row is asserted.
     */
    private void open(long viewer, long id) throws Exception {
        signIn(viewer);
        c = Robolectric.buildActivity(DynamicInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DynamicInfoActivity.class).putExtra("DYNAMIC_MODEL", find(viewer, id)).putExtra("DYNAMIC_TYPE", 3)
                .putExtra("position", position)).setup();
        a = c.get();
        waitFor(() -> this.<BGARefreshLayout>v(R.id.recyclerview_refresh).getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
    }

    /**
     * Measures and lays out the whole window at exactly 480 by h pixels; without a layout pass the
     * RecyclerView binds no view holders and row lookups return null.
     */
    private void layout(int h) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, h);
    }

    /**
     * Every lookup relays out at 9000 pixels high, enough for all comment rows to bind. The
     * unchecked cast lets the caller choose the view type; a wrong type fails with
     * ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        layout(9000);
        return (T) a.findViewById(id);
    }

    private String t(int id) { return this.<TextView>v(id).getText().toString(); }

    private int vis(int id) { return v(id).getVisibility(); }

    /**
     * Returns the resource id the ImageView's current drawable was created from, so tests compare
     * against R.drawable constants rather than drawable instances.
     */
    private int res(int id) { return shadowOf(this.<ImageView>v(id).getDrawable()).getCreatedFromResId(); }

    /**
     * Idling the main looper runs whatever the click posted, such as adapter updates or dialogs,
     * before the next assertion.
     */
    private void click(int id) {
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subtracts one because adapter position 0 holds the post header, not a comment; row(i) adds
     * it back, so row(0) is the first comment.
     */
    private int rows() { return this.<RecyclerView>v(R.id.recyclerview_list).getAdapter().getItemCount() - 1; }

    private View row(int i) {
        return this.<RecyclerView>v(R.id.recyclerview_list).findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private String floor(int i) { return ((TextView) row(i).findViewById(R.id.tv_comment_floor)).getText().toString(); }

    private String hint() { return this.<EditText>v(R.id.ed_text).getHint().toString(); }

    private void send(String text) {
        this.<EditText>v(R.id.ed_text).setText(text);
        click(R.id.btn_send);
    }

    /**
     * Each call consumes one recorded start from the shadow; null means nothing more was started.
     */
    private Intent next() { return shadowOf(a).getNextStartedActivity(); }

    @Test
    public void openBindsHeaderCommentsAndEmoticons() throws Exception {
        open(5, 1);
        assertEquals("动态详情", t(R.id.title_name));
        // Name, content, like count in parentheses and review count are joined so that one
        // assertion covers the whole header.
        assertEquals("小雪今天的晚霞好美(2)评论2条", t(R.id.tv_name) + t(R.id.tv_content) + t(R.id.text_fellow_people) + t(R.id.tv_review_num));
        assertEquals(View.VISIBLE, vis(R.id.rl_pic_text));
        assertEquals(View.GONE, vis(R.id.rl_voice));
        assertEquals(2, this.<ViewGroup>v(R.id.picture_layout_like_user_head).getChildCount());
        assertEquals(2, rows());
        assertEquals("回复 楼主", hint());
        GridView grid = v(R.id.gv_emoticon);
        assertEquals(12, grid.getAdapter().getCount());
        // Clicking grid item 2 inserts the third emoticon code, which the input renders as one
        // ImageSpan over its six characters.
        grid.performItemClick(null, 2, 0);
        assertEquals("[dd_3]", t(R.id.ed_text));
        assertEquals(1, this.<EditText>v(R.id.ed_text).getText().getSpans(0, 6, ImageSpan.class).length);
        // The scale type changes only once the picture load completes, so the test waits for it
        // instead of asserting at once.
        waitFor(() -> this.<ImageView>v(R.id.img_dynamic_listpic).getScaleType() == ImageView.ScaleType.FIT_CENTER);
    }

    @Test
    public void commentsShowInFloorOrderAndTapSetsReplyTarget() throws Exception {
        open(6, 1);
        // Comments are listed by ascending floor, so the first row is floor #1.
        assertEquals("#1#2", floor(0) + floor(1));
        row(1).performClick();
        assertEquals("回复 #2", hint());
    }

    @Test // reply target: the author by default, then the tapped comment's floor and writer
    public void replyTargetIsSentWithTheComment() throws Exception {
        open(6, 1);
        send("楼主好");
        waitFor(() -> rows() == 3);
        row(0).performClick();
        assertEquals("回复 #1", hint());
        send("同感");
        waitFor(() -> rows() == 4);
        // Index 2 is the first new comment, sent with floor 0 and user 1 as target; index 3
        // replied to floor 1, whose writer is user 5.
        List<DynamicCommentModel> l = JsonUtil.Json2Object(call("dynamic/comments", "dynamicId", 1, "page", 1), DynamicCommentListModel.class).getItems();
        assertEquals("0 1 1 5", l.get(2).getToFloor() + " " + l.get(2).getToUserId() + " " + l.get(3).getToFloor() + " " + l.get(3).getToUserId());
    }

    @Test // empty text and no network send nothing; a comment is posted, shown, the input cleared
    public void sendPostsCommentAndClearsInput() throws Exception {
        open(5, 1);
        // Whitespace-only text is not sent, so no progress dialog has ever been shown.
        send("  ");
        assertNull(ShadowDialog.getLatestDialog());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is kept so it can be restored after simulating a lost
        // connection.
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        send("你好[dd_2]");
        assertEquals("网络异常,请检查你的网络", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(cm).setActiveNetworkInfo(on);
        // Clicking send again reuses the text left in the input, which shows that the failed
        // attempt did not clear it.
        click(R.id.btn_send);
        waitFor(() -> rows() == 3);
        assertEquals("", t(R.id.ed_text));
        assertEquals("你好[dd_2]", ((TextView) row(2).findViewById(R.id.tv_comment_text)).getText().toString());
        // The progress dialog shown for the post has been dismissed once the answer arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test // paging: load more gets the next page; a post reloads page 1, then load more gets page 2
    public void loadMoreGetsNextPageAlsoAfterPost() throws Exception {
        // Twelve extra comments on post 1, plus the two it already holds, make 14 in all. Page 1
        // shows 10 and load more adds the remaining 4.
        for (int i = 0; i < 12; i++) call("dynamic/comment", "json", "{\"dynamicId\":1,\"fromUserId\":6,\"text\":\"c\"}");
        open(5, 1);
        assertEquals(10, rows());
        this.<BGARefreshLayout>v(R.id.recyclerview_refresh).beginLoadingMore();
        waitFor(() -> rows() == 14);
        send("再来");
        // Posting reloads from page 1, so the rows drop back to 10. The next load more must ask
        // for page 2, not page 3, to reach all 15 and end on floor #15.
        waitFor(() -> rows() == 10);
        this.<BGARefreshLayout>v(R.id.recyclerview_refresh).beginLoadingMore();
        waitFor(() -> rows() == 15);
        assertEquals("#15", floor(14));
    }

    @Test
    public void emojiPanelAndKeyboard() throws Exception {
        open(5, 6);
        click(R.id.btn_emoji);
        // VISIBLE is 0, so a sum equal to VISIBLE means both views are visible; 2 * GONE likewise
        // can only come from both being GONE.
        assertEquals(View.VISIBLE, vis(R.id.gv_emoticon) + vis(R.id.layout_click));
        // Masking with 0xf0 keeps only the adjust bits of softInputMode; while the emoticon panel
        // is open the window must not resize.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, a.getWindow().getAttributes().softInputMode & 0xf0);
        click(R.id.layout_click);
        assertEquals(2 * View.GONE, vis(R.id.gv_emoticon) + vis(R.id.layout_click));
        click(R.id.btn_emoji);
        click(R.id.ed_text);
        assertEquals(2 * View.GONE, vis(R.id.gv_emoticon) + vis(R.id.layout_click));
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, a.getWindow().getAttributes().softInputMode & 0xf0);
        click(R.id.btn_emoji);
        // Laying out at 9000 and then 5000 shrinks the window height as a soft keyboard would,
        // after which the panel must be hidden. The raw findViewById avoids v, which would lay out
        // at 9000 again.
        layout(9000);
        layout(5000);
        assertEquals(View.GONE, a.findViewById(R.id.gv_emoticon).getVisibility());
    }

    @Test // like
    public void likeGoesToServerAndUpdatesHeader() throws Exception {
        open(5, 6);
        // Post 6 starts with no likes, so the like-head row is hidden.
        assertEquals(View.GONE, vis(R.id.picture_rl_zan_person));
        click(R.id.ll_give_zan);
        waitFor(() -> t(R.id.text_fellow_people).equals("(1)"));
        assertEquals(View.VISIBLE, vis(R.id.picture_rl_zan_person));
        assertEquals(R.drawable.icon_comment_like, res(R.id.btn_dynamic_give_good));
        // find reloads the list from the server, confirming that the like was stored and not only
        // drawn.
        assertTrue(find(5, 6).isHasLike());
    }

    @Test // call the author, profiles of author and like-users, photos
    public void headerOpensCallProfilesAndPhotos() throws Exception {
        open(5, 1);
        click(R.id.rl_call_user);
        assertEquals(CallingForCustomerActivity.class.getName(), next().getComponent().getClassName());
        // Starting the call also sets the static UserManager.callGroupId, which is 1 for this
        // post.
        assertEquals(1, UserManager.callGroupId);
        click(R.id.iv_user_head);
        assertEquals(1, next().getLongExtra(PersonInfoActivity.EXTRA_PERSON_USERID, 0));
        // The first like head belongs to user 6 and opens that profile.
        this.<ViewGroup>v(R.id.picture_layout_like_user_head).getChildAt(0).performClick();
        assertEquals(6, next().getLongExtra(PersonInfoActivity.EXTRA_PERSON_USERID, 0));
        click(R.id.img_dynamic_listpic);
        Intent i = next();
        assertEquals(PhotoFlowActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, ((List<?>) i.getSerializableExtra("photos")).size());
        // A second screen built from a model that holds only dynamicId and userId, with no type or
        // position extras; c still refers to the first screen.
        a = Robolectric.buildActivity(DynamicInfoActivity.class, new Intent(a, DynamicInfoActivity.class).putExtra("DYNAMIC_MODEL",
                JsonUtil.Json2Object("{\"dynamicId\":6,\"userId\":2}", DynamicModel.class))).setup().get();
        waitFor(() -> this.<BGARefreshLayout>v(R.id.recyclerview_refresh).getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        click(R.id.rl_call_user); // a post without its sender: nobody to call
        assertNull(next());
    }

    @Test // voice: plays, stops on pause, plays again after resume, resets at its end
    public void voicePlaysUntilPauseOrEnd() throws Exception {
        open(5, 2);
        assertEquals(View.VISIBLE, vis(R.id.rl_voice));
        // Registers a 1000 ms clip for this source so ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "file/voice.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(R.id.rl_voice);
        assertEquals(R.drawable.icon_pause, res(R.id.img_play_btn));
        // Pausing the activity must stop playback and restore the play icon.
        c.pause();
        assertEquals(R.drawable.btn_dynamic_play, res(R.id.img_play_btn));
        c.resume();
        click(R.id.rl_voice);
        assertEquals(R.drawable.icon_pause, res(R.id.img_play_btn));
        // Advancing 1500 ms of fake time passes the 1000 ms clip end, so completion restores the
        // play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(R.drawable.btn_dynamic_play, res(R.id.img_play_btn));
    }

    @Test // own video post: the video starts; delete closes the screen
    public void ownVideoStartsAndDeleteCloses() throws Exception {
        // User 1 opens post 3, a video post of their own.
        open(1, 3);
        assertEquals(View.VISIBLE, vis(R.id.rl_video));
        assertTrue(this.<TextureVideoView>v(R.id.video_view).isPlaying());
        // INVISIBLE rather than GONE, so the call button still takes up its layout space on the
        // viewer's own posts.
        assertEquals(View.INVISIBLE, vis(R.id.rl_call_user));
        click(R.id.btn_delete);
        waitFor(() -> a.isFinishing());
        // After the delete the server no longer knows post 3, so asking for its comments fails
        // with that message.
        assertEquals("!unknown dynamic 3", call("dynamic/comments", "dynamicId", 3, "page", 1));
    }

    @Test // back without a like returns nothing; after a like the back key returns 10001
    public void leavingAfterLikeReturnsChangedModel() throws Exception {
        open(5, 6);
        // Leaving without a change sets no result, so the code stays RESULT_CANCELED.
        click(R.id.back);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        open(5, 6);
        click(R.id.ll_give_zan);
        waitFor(() -> t(R.id.text_fellow_people).equals("(1)"));
        // The hardware back key is sent as a down and then an up event, a path separate from the
        // on-screen back button.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        // 10001 is the code the feed checks before replacing the row at the given position with
        // the returned model.
        assertEquals(10001, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(position, r.getIntExtra("position", -1));
        assertTrue(((DynamicModel) r.getSerializableExtra("dynamicModel")).isHasLike());
    }
}
