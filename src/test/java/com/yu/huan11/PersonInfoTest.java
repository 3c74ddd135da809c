/*
 * Drives PersonInfoActivity under Robolectric against the app's HTTP backend and checks what the
 * profile screen shows, which screens its controls start, and how it reacts to results, broadcasts
 * and destroy. Each test opens the screen through open(), which may sign a viewer in, runs the
 * activity up to resumed with setup(), and waits for the photo progress view to turn GONE before
 * any assertion. The tests treat a profile as the viewer's own when the signed-in user is the
 * shown one, as with open(1, 1), or open(0, 5) after signIn(5). click() clicks, drains the main
 * looper and hands back the next started intent. post() changes server state directly, so a test
 * can check that the screen reloads it.
 */
package com.yu.huan11;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.TIMManager;
import com.yu.huan11.activity.*;
import com.yu.huan11.activity.p2p.CallingForCustomerActivity;
import com.yu.huan11.adapter.PersonPhotoAdapter;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.UserPhotoDo;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The profile (PersonInfoActivity): its jobs and the photo-list and label rules. */
public class PersonInfoTest extends AppTest {
    /**
     * Controller of the activity built by the latest open(); ctl.pause() and ctl.destroy() act on
     * that activity, so a second open() in the same test would point them at the newer screen.
     */
    private ActivityController<PersonInfoActivity> ctl;

    /**
     * A viewer of 0 or less skips signIn, so whoever an earlier step signed in stays the viewer;
     * followTogglesOrEdits relies on this when its open(0, 1) still sees the profile as user 5.
     */
    private PersonInfoActivity open(long viewer, Intent intent) throws Exception {
        if (viewer > 0) signIn(viewer);
        ctl = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup();
        PersonInfoActivity a = ctl.get();
        // This wait does not mean the photos arrived: photoAndGiftRetry opens the screen while
        // person/info is in its fail set and still gets past here.
        waitFor(() -> vis(a, R.id.photo_loading_progress) == View.GONE);
        return a;
    }

    private PersonInfoActivity open(long viewer, long id) throws Exception {
        return open(viewer, intent().putExtra(PersonInfoActivity.EXTRA_PERSON_USERID, id));
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The two texts are joined without a separator, so a count of 120 over the label 财富 reads
     * "120财富", and showsProfileData compares two such labels at once as "120财富2300魅力".
     */
    private static String label(Activity a, int id) { // a count and the label under it
        ViewGroup g = a.findViewById(id);
        return ((TextView) g.getChildAt(0)).getText() + "" + ((TextView) g.getChildAt(1)).getText();
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Compares backgrounds by the drawable resource they were created from, through the
     * Robolectric shadow, so tests can tell icon_have_attend from icon_not_attend without looking
     * at pixels.
     */
    private static int bg(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static PersonPhotoAdapter photos(Activity a) {
        return (PersonPhotoAdapter) ((RecyclerView) a.findViewById(R.id.photo_recyclerView)).getAdapter();
    }

    private static int gifts(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.gift_recyclerView)).getAdapter().getItemCount();
    }

    /**
     * A RecyclerView only creates view holders once it is measured and laid out; forcing a 1000 by
     * 300 layout binds the item at pos so findViewHolderForAdapterPosition can return it, and
     * calling this again after the adapter changes lays out the new items.
     */
    private static View item(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.photo_recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 300);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Intent click(Activity a, int id) {
        return click(a, a.findViewById(id));
    }

    /**
     * Idling the main looper runs work the click posted before the started intent is read.
     * getNextStartedActivity takes the oldest intent not yet taken, so a null result, as expected
     * after layout_level on another's profile, depends on every earlier start having been taken by
     * a previous click.
     */
    private static Intent click(Activity a, View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * kv holds keys and values in turn ("userId", "1", "sign", "一"), so its length must be even.
     * The one-element array lets the anonymous callback set the flag that waitFor checks; an error
     * answer raises AssertionError from onError.
     */
    private void post(String path, String... kv) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put(kv[k], kv[k + 1]);
        final boolean[] done = new boolean[1];
        OkHttpUtils.getInstance().post(this, path, m, new OkHttpUtils.Callback() {
            public void onSuccess(String data) { done[0] = true; }
            public void onError(String msg) { throw new AssertionError(msg); }
        });
        waitFor(() -> done[0]);
    }

    @Test // own profile by model (edit controls), another's by id through start() (action bar)
    public void opensOwnByModelAndOthersById() throws Exception {
        // signIn(5) returns the model passed as the extra, and viewer 0 avoids signing in again;
        // because the model is the signed-in user's, the own-profile layout shows: no bottom bar,
        // the edit-sign icon, and the long-press hint under the photos.
        PersonInfoActivity a = open(0, intent().putExtra(PersonInfoActivity.EXTRA_PERSON_INFO_MODEL, signIn(5)));
        assertEquals("大卫", text(a, R.id.title_name));
        assertEquals(View.GONE, vis(a, R.id.layout_bottom));
        assertEquals(View.VISIBLE, vis(a, R.id.icon_editsign));
        assertEquals("个人照片\n(长按删除)", text(a, R.id.delete_pic_desc));
        // start(a, 0) starts nothing, while the intent queued by start(a, 2) is fed straight into
        // open(), so its id extra alone makes the next screen show user 2.
        PersonInfoActivity.start(a, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        PersonInfoActivity.start(a, 2);
        PersonInfoActivity b = open(0, shadowOf(a).getNextStartedActivity());
        assertEquals("阿宁", text(b, R.id.title_name));
        assertEquals("ID:2", text(b, R.id.tv_id));
        assertEquals(View.VISIBLE, vis(b, R.id.layout_bottom));
        assertEquals(View.GONE, vis(b, R.id.icon_editsign));
        assertEquals("个人照片", text(b, R.id.delete_pic_desc));
        UserManager.logout(); // no one signed in
        assertEquals("阿宁", text(open(0, 2), R.id.title_name));
    }

    @Test // user/info fills the user, person/info the photos (no add item on another's), gifts, tiles, guards, room
    public void showsProfileData() throws Exception {
        // User 5 views user 1; the attended icon expected below means user 5 already follows user
        // 1 on the server.
        PersonInfoActivity a = open(5, 1);
        assertEquals("喜欢唱歌，晚上常在", text(a, R.id.tv_sign));
        assertEquals("LV 5", text(a, R.id.tv_my_level));
        assertEquals("120财富2300魅力", label(a, R.id.layout_coins) + label(a, R.id.layout_gift));
        assertEquals(View.VISIBLE, vis(a, R.id.img_person_vip_icon));
        assertEquals(R.drawable.icon_have_attend, bg(a, R.id.img_more));
        assertEquals(2, photos(a).getItemCount());
        // On another's profile no add item is appended, so both items are real photos.
        assertFalse(photos(a).getItem(1).isAddPhoto());
        assertEquals(2, gifts(a));
        assertEquals(View.GONE, vis(a, R.id.tv_none_dynamic));
        assertEquals("今天的晚霞好美", ((TextView) a.findViewById(R.id.layout_dynamic_photo_text_1).findViewById(R.id.tv_dynamic_content)).getText().toString());
        assertEquals("大卫", ((TextView) a.findViewById(R.id.layout_guard_1).findViewById(R.id.tv_guard_nick)).getText().toString());
        assertEquals("小雪的语音房", text(a, R.id.text_topic));
        assertEquals(View.VISIBLE, vis(a, R.id.btn_room_chat));
        // After the refresh broadcast the title still names the profile's user (1), not the
        // signed-in viewer (5).
        a.sendBroadcast(new Intent("com.langu.aiai.REFRESH_USERINFO")); // the signed-in user's refresh
        shadowOf(getMainLooper()).idle();
        assertEquals("小雪ID:1", text(a, R.id.title_name) + text(a, R.id.tv_id));
    }

    @Test // label rule: up to three evaluation tags in their colours, the score (7.0 without one); none for men
    public void showsEvaluationTags() throws Exception {
        PersonInfoActivity a = open(5, 1);
        assertEquals("评价:4.9", text(a, R.id.tv_user_score));
        assertEquals("温柔", text(a, R.id.tv_label_1));
        assertEquals(Color.parseColor("#FCE4EC"), ((GradientDrawable) a.findViewById(R.id.tv_label_1).getBackground()).getColor().getDefaultColor());
        assertEquals(View.VISIBLE, vis(a, R.id.tv_label_2));
        assertEquals(View.GONE, vis(a, R.id.tv_label_3));
        // Four copies of this black-on-white tag, named a to d, are set at once; the third label
        // then shows "c", and the expected 7.0 comes from a model with no score field.
        String t = "{tagName:'%s',fontColor:'000000',backGroundColor:'FFFFFF'}";
        a.showUser(JsonUtil.Json2Object(String.format("{userId:1,sex:2,appraisalTags:[" + t + "," + t + "," + t + "," + t + "]}", "a", "b", "c", "d"), UserModel.class));
        assertEquals("c", text(a, R.id.tv_label_3));
        assertEquals("评价:7.0", text(a, R.id.tv_user_score));
        // A model with sex 1 hides the whole female evaluation block.
        a.showUser(JsonUtil.Json2Object("{userId:1,sex:1}", UserModel.class));
        assertEquals(View.GONE, vis(a, R.id.rl_female_evaluate));
    }

    @Test // photo rule: the add item follows 0..max-1 photos on the own profile; none with max photos
    public void addPhotoItemOnOwnProfile() throws Exception {
        // User 1 viewing itself: two photos plus the trailing add item give 3, with the add item
        // at index 2.
        PersonInfoActivity a = open(1, 1);
        PersonPhotoAdapter p = photos(a);
        assertEquals(3, p.getItemCount());
        assertTrue(p.getItem(2).isAddPhoto());
        int max = p.getMaxCount();
        List<UserPhotoDo> list = new ArrayList<>();
        for (int k = 0; k < max; k++) list.add(new UserPhotoDo());
        // Exactly max photos leave no room, so the count equals max and the last item is a photo;
        // with an empty list the add item alone fills the list, and the none text stays hidden.
        a.showPhotos(true, list);
        assertEquals(max, p.getItemCount());
        assertFalse(p.getItem(max - 1).isAddPhoto());
        a.showPhotos(true, new ArrayList<UserPhotoDo>());
        assertTrue(p.getItem(0).isAddPhoto() && p.getItemCount() == 1);
        assertEquals(View.GONE, vis(a, R.id.photo_none_text));
    }

    @Test // follow toggles on the server; the own profile opens the editor
    public void followTogglesOrEdits() throws Exception {
        PersonInfoActivity a = open(5, 1);
        // The click on another's profile turns user 5's follow of user 1 off.
        click(a, R.id.img_more);
        waitFor(() -> bg(a, R.id.img_more) == R.drawable.icon_not_attend);
        // Opened with viewer 0, b still sees user 5 as the viewer, so its not-followed icon shows
        // the unfollow was saved on the server, and its click follows again; profile 5 opened as
        // user 5 makes the same button start PersonEditActivity.
        PersonInfoActivity b = open(0, 1);
        assertEquals(R.drawable.icon_not_attend, bg(b, R.id.img_more));
        click(b, R.id.img_more);
        waitFor(() -> bg(b, R.id.img_more) == R.drawable.icon_have_attend);
        assertEquals(PersonEditActivity.class.getName(), cls(click(open(0, 5), R.id.img_more)));
    }

    @Test // the signature dialog saves on the server and the profile shows it
    public void editsSignature() throws Exception {
        PersonInfoActivity a = open(1, 1);
        // The dialog opens prefilled with the current signature; it is saved with surrounding
        // spaces, and both this screen and a fresh open as user 1 show it without them.
        click(a, R.id.rl_edit_sign);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText e = d.findViewById(R.id.edit_user_set_sign);
        assertEquals("喜欢唱歌，晚上常在", e.getText().toString());
        e.setText(" 新的签名 ");
        d.findViewById(R.id.tv_user_ok_sign).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals("新的签名", text(a, R.id.tv_sign));
        assertEquals("新的签名", text(open(0, 1), R.id.tv_sign));
    }

    @Test // the voice intro plays, and stops when the screen pauses
    public void playsVoiceIntroUntilPaused() throws Exception {
        // Registers the voice file's URL with ShadowMediaPlayer, at 1000 ms length and no
        // preparation delay, so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "file/voice.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PersonInfoActivity a = open(5, 1);
        click(a, R.id.layout_voice_introduce);
        assertEquals(R.drawable.icon_pause, bg(a, R.id.icon_voice));
        // Pausing resets the icon to the default one; the next click shows that playback can start
        // again.
        ctl.pause();
        assertEquals(R.drawable.icon_personal_playdefault, bg(a, R.id.icon_voice));
        click(a, R.id.layout_voice_introduce);
        assertEquals(R.drawable.icon_pause, bg(a, R.id.icon_voice));
    }

    @Test // the room row and the room button open the room with its voice chat fragment
    public void entersRoom() throws Exception {
        PersonInfoActivity a = open(5, 1);
        // Both room controls pass group 1, and the button's intent then builds a RoomActivity that
        // must load the room name the profile showed.
        assertEquals(1, click(a, R.id.layout_room).getLongExtra("groupId", 0));
        Intent i = click(a, R.id.btn_room_chat);
        assertEquals(1, i.getLongExtra("groupId", 0));
        Activity r = Robolectric.buildActivity(RoomActivity.class, i).setup().get();
        waitFor(() -> text(r, R.id.tv_room_name).equals("小雪的语音房"));
    }

    @Test // fans, chat, gift, dynamics, love rank or its explanation; level and camera on the own profile
    public void navigationButtons() throws Exception {
        PersonInfoActivity a = open(5, 1);
        // Each control is matched by index with its target class and must start that screen with
        // userId 1, the shown user.
        int[] ids = {R.id.layout_follow, R.id.layout_chat, R.id.layout_send_gift, R.id.layout_dynamic, R.id.layout_love_rank};
        Class<?>[] to = {FansActivity.class, ChatActivity.class, GiftActivity.class, DynamicPrivateActivity.class, LoveRankActivity.class};
        for (int k = 0; k < ids.length; k++) {
            Intent i = click(a, ids[k]);
            assertEquals(to[k].getName(), cls(i));
            assertEquals(1, i.getLongExtra("userId", 0));
        }
        // On another's profile the level control starts nothing; on user 7's own profile it opens
        // MyLevelActivity, love rank opens WebViewActivity instead of LoveRankActivity, and
        // tv_none_dynamic opens CameraActivity.
        assertNull(click(a, R.id.layout_level));
        PersonInfoActivity own = open(7, 7);
        assertEquals(MyLevelActivity.class.getName(), cls(click(own, R.id.layout_level)));
        assertEquals(WebViewActivity.class.getName(), cls(click(own, R.id.layout_love_rank)));
        assertEquals(CameraActivity.class.getName(), cls(click(own, R.id.tv_none_dynamic)));
    }

    @Test // a free call starts at once (mode 7); otherwise the fee dialog confirms it
    public void callsFreeOrAfterFeeDialog() throws Exception {
        PersonInfoActivity a = open(5, 1);
        // With the switch left as loaded, the call starts at once and carries the shown user's
        // model.
        Intent i = click(a, R.id.layout_call);
        assertEquals(CallingForCustomerActivity.class.getName(), cls(i));
        assertEquals(7, i.getIntExtra("mode", 0));
        assertEquals(1, ((UserModel) i.getSerializableExtra("user")).getUserId());
        // With CHAT_FREESWITCH at 0 the same click starts nothing and shows a dialog; its positive
        // button states the price per minute and then starts the call, also in mode 7.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 0);
        assertNull(click(a, R.id.layout_call));
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_positive);
        assertEquals("立即开启(30金币/分钟)", ok.getText().toString());
        i = click(a, ok);
        assertEquals(CallingForCustomerActivity.class.getName(), cls(i));
        assertEquals(7, i.getIntExtra("mode", 0));
    }

    @Test // opened by id while the photo/gift part fails: the user shows, and each retry text loads again
    public void photoAndGiftRetry() throws Exception {
        signIn(5);
        Set<String> fail = ConcurrentHashMap.newKeySet();
        proxy(fail);
        for (int id : new int[]{R.id.photo_none_text, R.id.gift_none_text}) {
            // person/info is added on each pass and cleared before the retry click, so only the
            // first load of each screen meets the failure.
            fail.add("person/info");
            PersonInfoActivity a = open(0, 1);
            // VISIBLE is 0 and GONE is 8, so the OR of the two visibilities equals VISIBLE only
            // when both none texts show; a single GONE gives 8.
            assertEquals(View.VISIBLE, vis(a, R.id.photo_none_text) | vis(a, R.id.gift_none_text));
            assertEquals("小雪ID:1", text(a, R.id.title_name) + text(a, R.id.tv_id));
            fail.clear();
            click(a, id);
            // One pass clicks the photo text and the other the gift text, yet each waits for two
            // photos and two gifts, so either retry reloads both lists.
            waitFor(() -> photos(a).getItemCount() == 2 && gifts(a) == 2);
            assertEquals(View.GONE, vis(a, id));
        }
    }

    @Test // a photo opens the preview; a long press deletes it on the server, on the own profile only
    public void previewsAndDeletesPhoto() throws Exception {
        PersonInfoActivity a = open(1, 1);
        Intent i = click(a, item(a, 0));
        assertEquals(PictureVideoPlayActivity.class.getName(), cls(i));
        assertEquals(base + "file/p1.png", i.getStringExtra("path"));
        // Own profile: 2 photos plus the add item make 3; deleting photo 1 leaves 1 photo plus the
        // add item, 2 in all, with photo 2 first. A fresh open as user 1 gets the same count from
        // the server, while user 5 long-pressing on user 2's profile gets false.
        item(a, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delelte_pic).performClick();
        waitFor(() -> photos(a).getItemCount() == 2);
        assertEquals(2, photos(a).getItem(0).getPhotoId());
        assertEquals(2, photos(open(0, 1)).getItemCount());
        assertFalse(item(open(5, 2), 0).performLongClick());
    }

    @Test // sendMessage sends the text to the profile user through IM
    public void sendsMessage() throws Exception {
        PersonInfoActivity a = open(5, 1);
        // The text must become the latest message of the IM conversation named after the shown
        // user's id, "1".
        a.sendMessage("你好");
        List<String> m = TIMManager.getInstance().getConversation("1").getMessages();
        assertEquals("你好", m.get(m.size() - 1));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test // result 100 and isPhotoUpdate reload from the server; an answer not yet handled is dropped on destroy
    public void reloadsOnResultsAndCancelsOnDestroy() throws Exception {
        PersonInfoActivity a = open(1, 1);
        // Each post changes the server behind the screen: the result for request 100 must reload
        // the signature "一", and a result with isPhotoUpdate true must reload the photos, so after
        // photo 1 is deleted the own profile shows 1 photo plus the add item.
        post("user/sign", "userId", "1", "sign", "一");
        Intent child = new Intent(a, PersonEditActivity.class);
        a.startActivityForResult(child, 100);
        shadowOf(a).receiveResult(child, Activity.RESULT_OK, null);
        waitFor(() -> text(a, R.id.tv_sign).equals("一"));
        post("photo/delete", "userId", "1", "photoId", "1");
        child = new Intent(a, PictureVideoPlayActivity.class);
        a.startActivityForResult(child, 5);
        shadowOf(a).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("isPhotoUpdate", true));
        waitFor(() -> photos(a).getItemCount() == 2);
        // The server now holds "二" and a reload starts, but the activity is destroyed after 500
        // ms; draining the looper afterwards must still leave "一" on screen.
        post("user/sign", "userId", "1", "sign", "二");
        a.loadData();
        Thread.sleep(500);
        ctl.destroy();
        shadowOf(getMainLooper()).idle();
        assertEquals("一", text(a, R.id.tv_sign));
    }
}
