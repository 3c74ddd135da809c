/*
 * Runs MainActivity under Robolectric, switches to the dynamic tab and drives its
 * NewDynamicFragment feed. The tests cover header tabs that reload the list, posting through the
 * more menu's dialogs with camera and picker results, the first-visit guide, rows bound by
 * ALLViewHolder, and video autoplay. open signs in, waits for the first 8 rows and drains recorded
 * starts, so next sees only starts the test causes. The helpers share main, feed and list, and
 * every click idles 400 ms of fake time. The Config qualifier gives a 320 by 4000 dp screen so all
 * rows lay out and bind together.
 */
package com.yu.huan11;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.waynell.videolist.widget.TextureVideoView;
import com.yu.huan11.activity.CameraActivity;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.activity.PostPicTextActivity;
import com.yu.huan11.activity.fragment.NewDynamicFragment;
import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.model.UserPhotoDo;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.view.listplay.ALLViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The dynamic tab as MainActivity hosts it: header tabs, posting, guide, feed rows, their buttons and video. */
@Config(qualifiers = "w320dp-h4000dp")
public class DynamicTabTest extends AppTest {
    private ActivityController<MainActivity> ctl;
    private MainActivity main;
    private NewDynamicFragment feed;
    private RecyclerView list;

    /**
     * Clicking btn_dynamic shows the dynamic tab, whose feed is the child fragment inside
     * viewpager_dynamic. The loop after the wait drains every activity start recorded during
     * setup.
     */
    private void open(long userId) throws Exception {
        signIn(userId);
        main = (ctl = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.findViewById(R.id.btn_dynamic).performClick();
        idle();
        feed = (NewDynamicFragment) main.dynamicFragment.getChildFragmentManager().findFragmentById(R.id.viewpager_dynamic);
        list = feed.getView().findViewById(R.id.recyclerview_list);
        rows(8);
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /**
     * Runs main-looper tasks due within 400 ms of fake time, not only those due now, so delayed
     * posts take effect.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Waits for exactly n adapter items, then idles so the new rows are bound before they are
     * read.
     */
    private void rows(int n) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == n);
        idle();
    }

    private void header(int id) {
        main.dynamicFragment.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Looks up a view inside the row bound at adapter position row; if no holder is bound there,
     * findViewHolderForAdapterPosition returns null and this throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T v(int row, int id) {
        return (T) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) v(row, id)).getText().toString();
    }

    private void click(int row, int id) {
        v(row, id).performClick();
        idle();
    }

    /**
     * Several dialogs may have been shown (menu, picker, guide), so this picks one still showing
     * that contains id and fails the test if none does.
     */
    private Dialog dialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        throw new AssertionError("no dialog");
    }

    private void choose(int id) {
        dialog(id).findViewById(id).performClick();
        idle();
    }

    /**
     * Consumes the next started intent and checks its target class; if nothing was started the
     * null intent throws NullPointerException.
     */
    private Intent next(Class<?> c) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Likes a post as another user directly through the API; onError throws inside the callback,
     * so a refused like fails the test.
     */
    private void like(long userId, long dynamicId) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("userId", "" + userId);
        p.put("dynamicId", "" + dynamicId);
        final boolean[] done = new boolean[1];
        OkHttpUtils.getInstance().post(this, "dynamic/like", p, new OkHttpUtils.Callback() {
            public void onSuccess(String data) { done[0] = true; }
            public void onError(String msg) { throw new AssertionError(msg); }
        });
        waitFor(() -> done[0]);
    }

    @Test // newest first, then recommended (most liked) and followed
    public void headerTabsShowEachKind() throws Exception {
        open(5);
        // The first row of the newest tab shows 120 views; the recommend tab puts a 210-view post
        // first.
        assertEquals("浏览120次", text(0, R.id.tv_look_num));
        assertEquals(View.VISIBLE, main.dynamicFragment.getView().findViewById(R.id.line_2).getVisibility());
        header(R.id.rl_dynamic_recommed);
        rows(8);
        assertEquals("浏览210次", text(0, R.id.tv_look_num));
        header(R.id.rl_dynamic_attend);
        // The followed tab lists 4 posts, the last with 210 views.
        rows(4);
        assertEquals("浏览210次", text(3, R.id.tv_look_num));
        assertEquals(View.VISIBLE, main.dynamicFragment.getView().findViewById(R.id.line_3).getVisibility());
    }

    @Test // picture from the gallery, posted with its text, heads the newest list
    public void postPictureWithText() throws Exception {
        open(5);
        // The more button opens a menu dialog, and btn_tuwen then opens the picker dialog offering
        // a gallery pick or a photo.
        header(R.id.more);
        choose(R.id.btn_tuwen);
        choose(R.id.rl_pickphoto);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned URI is a fresh row inserted into the shadow MediaStore, so the tab resolves
        // a real content URI.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues())));
        Intent post = next(PostPicTextActivity.class);
        // The tab hands over a file path; the test writes four PNG signature bytes there so
        // PostPicTextActivity has a file to upload.
        File pic = new File(post.getStringExtra("path"));
        pic.getParentFile().mkdirs();
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        PostPicTextActivity p = Robolectric.buildActivity(PostPicTextActivity.class, post).setup().get();
        ((EditText) p.findViewById(R.id.post_pic_text)).setText("海边日落");
        p.findViewById(R.id.post_pic_send).performClick();
        waitFor(p::isFinishing);
        // Reopening the newest tab reloads it with 9 rows, the new post first, and delete is shown
        // because user 5 owns it.
        header(R.id.rl_dynamic_news);
        rows(9);
        assertEquals("海边日落", text(0, R.id.tv_content));
        assertEquals(View.VISIBLE, v(0, R.id.btn_delete).getVisibility());
    }

    @Test // a recorded video / voice is posted as type 2 / 1 with that clip, a cancelled one is not; a camera photo goes on to posting
    public void recordersAndCamera() throws Exception {
        open(5);
        // Expected row total, raised by one for each clip that is posted.
        int count = 8;
        for (int id : new int[]{R.id.btn_shipin, R.id.btn_yuyin}) {
            boolean video = id == R.id.btn_shipin;
            header(R.id.more);
            choose(id);
            CameraActivity c = Robolectric.buildActivity(CameraActivity.class, next(CameraActivity.class)).setup().get();
            // Each recorder gets its own content URI and body, so the uploaded file can be
            // compared byte for byte.
            byte[] clip = ("clip" + id).getBytes();
            Uri uri = Uri.parse("content://media/clip" + id);
            shadowOf(c.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(clip));
            // Records twice: the cancelled result must post nothing and the OK result posts the
            // clip, so only one new row appears per recorder.
            for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
                c.findViewById(R.id.camera_record).performClick();
                Intent rec = shadowOf(c).getNextStartedActivity();
                assertEquals(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.Audio.Media.RECORD_SOUND_ACTION, rec.getAction());
                shadowOf(c).receiveResult(rec, result, new Intent().setData(uri));
            }
            waitFor(c::isFinishing);
            header(R.id.rl_dynamic_news);
            rows(++count);
            // Downloads the clip from the URL the feed now shows and compares it with the recorded
            // bytes.
            DynamicModel d = feed.getDynamic(0);
            assertEquals(5 + ":" + (video ? 2 : 1), d.getUserId() + ":" + d.getType());
            try (InputStream in = new URL(video ? d.getVideoUrl() : d.getVoiceUrl()).openStream()) {
                assertArrayEquals(clip, in.readAllBytes());
            }
        }
        // External storage is reported mounted before taking a photo; the capture intent must then
        // carry an EXTRA_OUTPUT Uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        header(R.id.more);
        choose(R.id.btn_tuwen);
        choose(R.id.rl_takephoto);
        Intent cam = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        assertTrue(cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT) instanceof Uri);
        // The camera returns no data intent, so the tab must use the output file it chose, a .jpg
        // path.
        shadowOf(main).receiveResult(cam, Activity.RESULT_OK, null);
        assertTrue(next(PostPicTextActivity.class).getStringExtra("path").endsWith(".jpg"));
        header(R.id.more);
        choose(R.id.btn_tuwen);
        choose(R.id.rl_takephoto); // the app is killed while the camera is open: the recreated tab gets the photo
        ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
        // Saves state while the camera is open and rebuilds MainActivity from it. The photo path
        // must survive in the Bundle for the result to reach posting.
        Bundle state = new Bundle();
        ctl.saveInstanceState(state);
        main = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The result arrives at the recreated activity under the original request code.
        shadowOf(main).callOnActivityResult(again.requestCode, Activity.RESULT_OK, null);
        assertTrue(next(PostPicTextActivity.class).getStringExtra("path").endsWith(".jpg"));
        OkHttpUtils.getInstance().cancelTag(main); // the recreated screen's answers would land in the next test
    }

    @Test // the guide shows on the first visit and a tap on it closes it
    public void guideClosesOnTap() throws Exception {
        open(5);
        // The guide dialog is already showing right after the first open.
        Dialog guide = dialog(R.id.img_guide);
        guide.findViewById(R.id.img_guide).performClick();
        assertFalse(guide.isShowing());
    }

    @Test // a picture, a voice and a video row; the feed advert at position 1
    public void rowsOfEachType() throws Exception {
        open(5);
        assertEquals(View.VISIBLE, v(0, R.id.rl_pic_text).getVisibility());
        assertEquals("小雪", text(0, R.id.tv_name));
        assertEquals("浏览120次", text(0, R.id.tv_look_num));
        assertEquals("(2)", text(0, R.id.text_fellow_people));
        assertEquals(View.GONE, v(0, R.id.ll_ad).getVisibility());
        // Row 1 is a voice post, so its text and the picture-row like heads are not shown.
        assertEquals(View.VISIBLE, v(1, R.id.rl_voice).getVisibility());
        assertFalse(v(1, R.id.tv_content).isShown());
        assertFalse(v(1, R.id.picture_layout_like_user_head).isShown());
        // A picture row does not show the video-row like heads.
        assertFalse(v(0, R.id.video_layout_like_user_head).isShown());
        // Only position 1 carries the advert block, here named by the feed's advert.
        assertEquals(View.VISIBLE, v(1, R.id.ll_ad).getVisibility());
        assertEquals("小游戏", text(1, R.id.ad_tv_name));
        assertEquals(View.VISIBLE, v(2, R.id.rl_video).getVisibility());
        assertEquals(View.GONE, v(2, R.id.ll_ad).getVisibility());
    }

    @Test // head, picture, call (online / offline) and text open their screens
    public void rowButtonsOpenScreens() throws Exception {
        // User 1 views a feed where row 0 is their own post and row 1 belongs to user 2.
        open(1);
        click(1, R.id.iv_user_head);
        next(com.yu.huan11.activity.PersonInfoActivity.class);
        click(0, R.id.img_dynamic_listpic);
        @SuppressWarnings("unchecked")
        List<UserPhotoDo> photos = (List<UserPhotoDo>) next(com.yu.huan11.activity.PhotoFlowActivity.class).getSerializableExtra("photos");
        assertTrue(photos.get(0).getPath().endsWith("d1.png"));
        // Calling an online author passes user 2's UserModel and sets UserManager.callGroupId to
        // 2.
        click(1, R.id.rl_call_user);
        assertEquals(2, ((com.yu.huan11.model.UserModel) next(com.yu.huan11.activity.p2p.CallingForCustomerActivity.class)
                .getSerializableExtra("user")).getUserId());
        assertEquals(2, UserManager.callGroupId);
        // The author of row 4 is offline, so a toast appears and no call screen starts.
        click(4, R.id.rl_call_user);
        assertEquals("该用户不在线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(1, R.id.tv_content);
        Intent info = next(com.yu.huan11.activity.DynamicInfoActivity.class);
        assertEquals(1, info.getIntExtra("position", -1));
        DynamicModel m = (DynamicModel) info.getSerializableExtra("DYNAMIC_MODEL");
        assertEquals(2, m.getDynamicId());
        // Simulates the detail screen returning 10001 with an edited model; the feed must replace
        // row 1 with it and show 9 likes.
        m.setLikes(9);
        shadowOf(main).receiveResult(info, 10001, new Intent().putExtra("position", 1).putExtra("dynamicModel", m));
        idle();
        assertEquals("(9)", text(1, R.id.text_fellow_people));
    }

    @Test // like, delete own, report, voice
    public void rowActions() throws Exception {
        open(1);
        // The like by user 1 raises row 1 from one like to two once the server answers.
        click(1, R.id.ll_give_zan);
        waitFor(() -> text(1, R.id.text_fellow_people).equals("(2)"));
        // Deleting own row 0 removes it, and the new first row shows 64 views.
        click(0, R.id.btn_delete);
        rows(7);
        assertEquals("浏览64次", text(0, R.id.tv_look_num));
        // A click on the row body opens a report confirmation; confirming removes that row and
        // shows the success toast.
        click(1, R.id.new_dynamic_item);
        choose(R.id.btn_alert_positive);
        rows(6);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        header(R.id.rl_dynamic_news);
        // After the reload the list holds 7 rows, one fewer than at the start.
        rows(7);
        String voice = feed.getDynamic(0).getVoiceUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(0, R.id.rl_voice);
        // The voice button is selected while playing, and a second click deselects it.
        assertTrue(v(0, R.id.rl_voice).isSelected());
        click(0, R.id.rl_voice);
        assertFalse(v(0, R.id.rl_voice).isSelected());
    }

    @Test // rules: own post shows delete not call; at most five like heads; adverts at 1 and 11; a rebound row keeps nothing
    public void rowRules() throws Exception {
        // Post 1 gets four more likes, six in all with its two existing ones; post 7 gets five.
        for (long u : new long[]{2, 3, 4, 7}) like(u, 1);
        for (long u : new long[]{1, 3, 4, 5, 7}) like(u, 7);
        open(1);
        assertEquals(View.VISIBLE, v(0, R.id.btn_delete).getVisibility());
        assertEquals(View.INVISIBLE, v(0, R.id.rl_call_user).getVisibility());
        assertEquals(View.GONE, v(1, R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, v(1, R.id.rl_call_user).getVisibility());
        assertEquals("(6)", text(0, R.id.text_fellow_people));
        // Like heads are capped at five even with six likes.
        assertEquals(5, ((ViewGroup) v(0, R.id.picture_layout_like_user_head)).getChildCount());
        assertEquals(5, ((ViewGroup) v(6, R.id.video_layout_like_user_head)).getChildCount());
        // Two adverts, the second tagged 2; bindData is then called by hand on holder 6 for
        // positions 0 to 12.
        List<AdvertsModel> ads = JsonUtil.Json2List("[{\"appName\":\"A\"},{\"appName\":\"B\",\"tag\":2}]", AdvertsModel.class);
        ALLViewHolder h = (ALLViewHolder) list.findViewHolderForAdapterPosition(6);
        String shown = "";
        for (int p = 0; p < 13; p++) {
            h.bindData(p, feed.getDynamic(0), feed, main, feed, ads);
            // Records position, advert name and button text for every position that shows an
            // advert, so the expected string encodes both which positions and which adverts.
            if (v(6, R.id.ll_ad).getVisibility() == View.VISIBLE) shown += p + text(6, R.id.ad_tv_name) + text(6, R.id.tv_btn);
        }
        assertEquals("1A安装11B打开", shown);
        assertFalse(v(6, R.id.video_layout_like_user_head).isShown());
        // At position 11 with only one advert in the list, no advert block is shown.
        h.bindData(11, feed.getDynamic(1), feed, main, feed, ads.subList(0, 1));
        assertEquals(View.GONE, v(6, R.id.ll_ad).getVisibility());
        assertFalse(v(6, R.id.tv_content).isShown());
        // Binding a full post and then a bare one checks that rebinding resets the views instead
        // of keeping the previous post's text.
        h.bindData(0, feed.getDynamic(0), feed, main, feed, null);
        h.bindData(0, JsonUtil.Json2Object("{\"dynamicId\":99,\"userId\":2}", DynamicModel.class), feed, main, feed, null);
        assertEquals("", text(6, R.id.tv_content)); // a picture post without text or sender: no text left over
        click(6, R.id.rl_call_user); // nobody to call
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test // the first fully visible video row downloads and plays; a reload stops it and shows the cover
    public void videoRowPlaysWhenActive() throws Exception {
        open(5);
        // The video row is at position 2; it must start playing once its clip has downloaded, with
        // the progress view hidden.
        TextureVideoView video = v(2, R.id.video_view);
        waitFor(video::isPlaying);
        assertEquals(View.GONE, v(2, R.id.video_progress).getVisibility());
        // Switching to the recommend tab reloads the list, which must stop the video and show its
        // cover again.
        header(R.id.rl_dynamic_recommed);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, ((View) video.getParent()).findViewById(R.id.video_short_img).getVisibility());
    }
}
