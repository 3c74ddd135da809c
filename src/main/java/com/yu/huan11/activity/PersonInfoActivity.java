/*
 * Shows one user's profile page, either for the signed-in user or for someone else: header, stats,
 * evaluation tags, voice intro, room, guards, photos, gifts and dynamics. onCreate binds the
 * views, reads the user id or model from the intent, decides isSelf, prepares the adapters and
 * slot holders, then asks PersonInfoPresenter to load. The public show* methods and setFollowState
 * are the entry points for loaded data. They redraw views and keep user, room and hasGuards as
 * shared state for the click handler. isSelf switches the page between edit mode and visitor
 * actions such as follow, chat, call and gifts.
 */
package com.yu.huan11.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yu.huan11.MCApplication;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.fragment.GuardItemView;
import com.yu.huan11.activity.p2p.CallingForCustomerActivity;
import com.yu.huan11.adapter.PersonGiftAdapter;
import com.yu.huan11.adapter.PersonPhotoAdapter;
import com.yu.huan11.dialog.AlertDialog;
import com.yu.huan11.model.GuardModel;
import com.yu.huan11.model.RecGiftsModel;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.UserPhotoDo;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.model.room.GroupModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.presenter.FollowPresenter;
import com.yu.huan11.presenter.PersonInfoPresenter;
import com.yu.huan11.presenter.SendMessagePresenter;
import com.yu.huan11.util.CornersUtil;
import com.yu.huan11.util.LogUtil;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.StringUtil;
import com.yu.huan11.util.glide.GlideCircleTransform;
import com.yu.huan11.util.glide.GlideImageUtil;
import com.yu.huan11.util.glide.GlideRoundTransform;
import com.yu.huan11.util.music.MusicPlayer;
import com.yu.huan11.view.RoundedCornerImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity implements BGAOnRVItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * initIntentData reads both keys: the id key first, and the model key only when the id is
     * absent or 0.
     */
    public static String EXTRA_PERSON_USERID = "PERSON_USERID";
    public static String EXTRA_PERSON_INFO_MODEL = "PERSON_INFO_MODEL";
    @Bind(R.id.ivImage)
    ImageView ivImage;
    @Bind(R.id.image_user_info_head)
    ImageView iv_face;
    @Bind(R.id.icon_editsign)
    ImageView icon_editsign;
    @Bind(R.id.tv_my_sex)
    TextView tv_my_sex;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.img_more)
    ImageView img_more;
    @Bind(R.id.rl_edit_sign)
    RelativeLayout rl_edit_sign;
    @Bind(R.id.btn_room_chat)
    ImageView btn_room_chat;
    @Bind(R.id.tv_my_level)
    TextView mylevelTv;
    @Bind(R.id.img_person_vip_icon)
    ImageView img_person_vip_icon;
    @Bind(R.id.layout_call)
    RelativeLayout layout_call;
    @Bind(R.id.layout_room)
    LinearLayout layout_room;
    @Bind(R.id.room_counts)
    TextView room_counts;
    @Bind(R.id.delete_pic_desc)
    TextView deleteDesc;
    @Bind(R.id.text_room_id)
    TextView text_room_id;
    @Bind(R.id.text_topic)
    TextView text_topic;
    @Bind(R.id.layout_guard_1)
    RelativeLayout layout_guard_1;
    @Bind(R.id.layout_guard_2)
    RelativeLayout layout_guard_2;
    @Bind(R.id.layout_guard_3)
    RelativeLayout layout_guard_3;
    @Bind(R.id.layout_guard_4)
    RelativeLayout layout_guard_4;
    @Bind(R.id.layout_guard_5)
    RelativeLayout layout_guard_5;
    @Bind(R.id.personal_photo)
    LinearLayout personal_photo;
    @Bind(R.id.photo_none_text)
    TextView photo_none_text;
    @Bind(R.id.photo_recyclerView)
    RecyclerView photo_recyclerView;
    @Bind(R.id.photo_loading_progress)
    ProgressBar photo_loading_progress;
    @Bind(R.id.gift_none_text)
    TextView gift_none_text;
    @Bind(R.id.gift_recyclerView)
    RecyclerView gift_recyclerView;
    @Bind(R.id.gift_loading_progress)
    ProgressBar gift_loading_progress;
    @Bind(R.id.layout_dynamic)
    LinearLayout layout_dynamic;
    @Bind(R.id.tv_none_dynamic)
    TextView tvNoneDynamic;
    @Bind(R.id.layout_dynamic_photo_text_1)
    FrameLayout layout_dynamic_photo_text_1;
    @Bind(R.id.layout_dynamic_photo_text_2)
    FrameLayout layout_dynamic_photo_text_2;
    @Bind(R.id.layout_dynamic_photo_text_3)
    FrameLayout layout_dynamic_photo_text_3;
    @Bind(R.id.layout_dynamic_photo_text_4)
    FrameLayout layout_dynamic_photo_text_4;
    @Bind(R.id.layout_voice_introduce)
    RelativeLayout layout_voice_introduce;
    @Bind(R.id.text_voice_long)
    TextView text_voice_long;
    @Bind(R.id.icon_voice)
    ImageView icon_voice;
    @Bind(R.id.rl_female_evaluate)
    LinearLayout rl_female_evaluate;
    @Bind(R.id.tv_user_score)
    TextView tv_user_score;
    @Bind(R.id.tv_label_1)
    TextView tv_label_1;
    @Bind(R.id.tv_label_2)
    TextView tv_label_2;
    @Bind(R.id.tv_label_3)
    TextView tv_label_3;
    @Bind(R.id.layout_send_gift)
    RelativeLayout layout_send_gift;
    @Bind(R.id.layout_coins)
    LinearLayout layout_coins;
    @Bind(R.id.tv_coins)
    TextView tv_coins;
    @Bind(R.id.tv_follow)
    TextView tv_follow;
    @Bind(R.id.tv_gift)
    TextView tv_gift;
    @Bind(R.id.tv_level)
    TextView tv_level;
    /**
     * These holders and adapters are created in initViews and reused by every redraw, so the show
     * methods depend on initViews having run.
     */
    List<PersonInfoActivity.DynamicViewHolder> dynamicViews;
    PersonPhotoAdapter photoAdapter;
    private PersonGiftAdapter giftAdapter;
    /**
     * Set by showRoom and read when layout_room is tapped. It stays null until a room arrives, so
     * the tap does nothing before then.
     */
    private GroupModel room;
    /**
     * Null until the intent model or the first showUser call sets it. onViewClick ignores every
     * click while it is null.
     */
    UserModel user = null;
    /**
     * 0 means no id was given; start refuses to launch with it.
     */
    private long userId = 0;
    List<GuardItemView> guardViews;
    /**
     * Placeholder cell flagged with setAddPhoto(true) that showPhotos appends on the own profile.
     * Each loadData call replaces it with a fresh object.
     */
    private UserPhotoDo addPhotoItem;
    /**
     * Both switches default to 1 and are re-read from PropertiesUtil in initViews. chatFreeSwitch
     * is read again on every call tap.
     */
    private int sendGiftSwitch = 1;
    private int chatFreeSwitch = 1;
    private MusicPlayer musicPlayer = null;
    /**
     * Becomes true once showGuards receives a non-empty list and is not reset in this class. It
     * decides where the love-rank tap leads.
     */
    private boolean hasGuards = false;

    /**
     * Fixed in initIntentData by comparing userId with the signed-in user's id. It stays false
     * when nobody is signed in.
     */
    boolean isSelf = false;
    boolean paused = false;
    List<UserPhotoDo> photoList;

    /**
     * Launches the page by id only. A null context or an id of 0 returns silently, because 0 would
     * make initIntentData fall back to the model extra, which this path never sets.
     */
    public static void start(Context context, long userId) {
        if (context == null) {
            return;
        }

        if (userId == 0) {
            return;
        }

        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra(EXTRA_PERSON_USERID, userId);
        context.startActivity(intent);
    }

    @OnClick({R.id.img_more, R.id.layout_voice_introduce, R.id.rl_edit_sign, R.id.btn_room_chat, R.id.layout_level, R.id.layout_send_gift,
            R.id.layout_dynamic, R.id.layout_chat, R.id.layout_follow, R.id.layout_call,
            R.id.layout_gift, R.id.photo_none_text, R.id.layout_room, R.id.layout_love_rank, R.id.gift_none_text,
            R.id.layout_coins})
    void onViewClick(View view) {

        // Every tap, even one that only opens another page, is ignored until user is known.
        if (user == null) {
            return;
        }

        switch (view.getId()) {

            case R.id.img_more:
                if (!isSelf) {
                    // For another user, img_more toggles following by sending the opposite of the
                    // current flag: if isHasFollow() is true, it sends false.
                    new FollowPresenter(this).changeFollow(userId, !user.isHasFollow());
                } else {
                    PersonEditActivity.start(this);
                }
                break;
            case R.id.rl_edit_sign:
                showEditSignDialog();
                break;
            case R.id.layout_voice_introduce:

                // musicPlayer is created only when showUser finds a sound record, so on profiles
                // without one this tap does nothing.
                if (musicPlayer != null) {

                    if (musicPlayer.isPlaying()) {
                        musicPlayer.stop();
                        //播放按钮
                        icon_voice.setBackgroundResource(R.drawable.icon_personal_playdefault);
                    } else {
                        musicPlayer.playUrl(user.getSoundRecord());
                        //停止按钮
                        icon_voice.setBackgroundResource(R.drawable.icon_pause);
                    }
                }

                break;
            //直播间聊天
            case R.id.btn_room_chat:
                LogUtil.d("进入房间");
                // The tag is the GroupModel stored by showRoomChatButton. Without it the button
                // has no room and the tap is ignored.
                GroupModel groupModel = (GroupModel) view.getTag();
                if (groupModel != null) {
                    MCApplication.getInstance().enterRoom(this, groupModel.getGroupId(), "");
                }
                break;
            //关注
            case R.id.layout_follow:
                if (user != null) {
                    FansActivity.start(this, user.getUserId());
                }

                break;
            //LV等级
            case R.id.layout_level:
                // The level page opens only on the signed-in user's own profile.
                if (isSelf) {
                    startActivity(new Intent(this, MyLevelActivity.class));
                }
                break;
            //聊天
            case R.id.layout_chat:

                if (user != null) {
                    ChatActivity.start(this, user.getUserId());
                }
                break;
            //礼物
            case R.id.layout_send_gift:
                if (user != null) {
                    GiftActivity.start(this, user.getUserId());
                }
                break;
            //通话
            case R.id.layout_call:
                // Re-reading the switch here means a value stored after the page opened still
                // applies. With 1 the call starts at once. Any other value first shows a dialog
                // quoting user.getFee() coins per minute, and CallConfirmClickListener handles the
                // confirm button.
                chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
                if (chatFreeSwitch == 1) {
                    CallingForCustomerActivity.start(this, user, 7);
                } else {
                    AlertDialog dialog = new AlertDialog(this).builder().setTitle("温馨提示")
                            .setMsg("1对1私密电话,花点小钱呼叫Ta")
                            .setMsgCenter()
                            .setPositiveButton("立即开启(" + user.getFee() + "金币/分钟)", new CallConfirmClickListener(this));
                    dialog.show();
                }

                break;
            //动态
            case R.id.layout_dynamic:
                if (user != null) {
                    DynamicPrivateActivity.start(this, user.getUserId());
                }
                break;
            //恩爱榜
            case R.id.layout_love_rank:
                //如果有守护,就直接显示恩爱榜
                if (hasGuards) {
                    if (user != null) {
                        LoveRankActivity.start(this, user.getUserId());
                    }
                } else {
                    // Without guards, the tap opens a web page that explains the ranking instead
                    // of the rank list.
                    WebViewActivity.start(PersonInfoActivity.this, "http://static.app.example/h5_mc/mcshState.html", "恩爱榜说明");
                }

                break;
            //重新加载图片
            case R.id.photo_none_text:
                // showPhotos sets this exact text for another user with no photos, and then a tap
                // does nothing. After a failed load the text is different, so the tap retries. The
                // retry calls the presenter directly rather than loadData, so addPhotoItem is
                // kept.
                if (photo_none_text.getText().toString().equals("TA还没有上传图片")) {
                    return;
                } else {
                    photo_none_text.setVisibility(View.GONE);
                    photo_loading_progress.setVisibility(View.VISIBLE);
                    new PersonInfoPresenter(this).load(userId);
                }
                break;
            case R.id.gift_none_text:
                // Gifts follow the same rule. The empty-gifts text from showGifts makes the tap a
                // no-op, while any other text (the failure case) hides it, shows the spinner and
                // reloads through loadData.
                if (gift_none_text.getText().toString().equals("TA还没有收到礼物")) {
                    return;
                } else {
                    gift_none_text.setVisibility(View.GONE);
                    gift_loading_progress.setVisibility(View.VISIBLE);
                    loadData();
                }
                break;
            case R.id.layout_room:
                // room holds the model from showRoom; the third argument is passed as an empty
                // string.
                if (room != null) {
                    MCApplication.getInstance().enterRoom(this, room.getGroupId(), "");
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request code 100 reloads the whole profile. Any
        // other code reloads only when the returned intent carries isPhotoUpdate set to true.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 100) {

                    loadData();
                } else {
                    // data is read without a null check, so a RESULT_OK result for any code other
                    // than 100 must come with an intent.
                    boolean isPhotoUpdate = data.getBooleanExtra("isPhotoUpdate", false);
                    if (isPhotoUpdate) {
                        new PersonInfoPresenter(this).load(userId);
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Binding must happen before initIntentData, because showUser there writes to the bound
        // views.
        ButterKnife.bind(this);

        // Order matters here. initIntentData sets userId and isSelf, initViews uses isSelf and
        // creates the adapters and holders, and only then does loadData request the data they
        // display.
        initIntentData();
        initViews();
        loadData();
        IntentFilter intentFilter = new IntentFilter();
        // onDestroy unregisters this receiver. Registering and unregistering must stay paired,
        // because unregistering a receiver that was never registered throws.
        intentFilter.addAction("com.langu.aiai.REFRESH_USERINFO");
        registerReceiver(refreshReceiver, intentFilter);
    }

    private void initIntentData() {

        // An id of 0 means the extra is missing. The model extra must then be present, because its
        // id is read at once.
        userId = getIntent().getLongExtra(EXTRA_PERSON_USERID, 0L);
        if (userId == 0L) {
            user = (UserModel) getIntent().getSerializableExtra(EXTRA_PERSON_INFO_MODEL);
            userId = user.getUserId();
        }
        // With no signed-in user, isSelf stays false and the page acts as a visitor view.
        if (UserManager.getUser() != null) {
            if (userId == UserManager.getUser().getUserId()) {
                isSelf = true;
            }
        }
        // When a model was passed, it fills the header before the load returns; with only an id
        // there is nothing to show yet.
        if (user != null) {
            showUser(user);
        }
    }

    private void initViews() {
        sendGiftSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SEND_GIFTSWITCH, 1);
        chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);

        // Any value other than 1 hides the send-gift button with INVISIBLE, which keeps its space
        // in the layout.
        if (sendGiftSwitch != 1) {
            layout_send_gift.setVisibility(View.INVISIBLE);
        }
        // A value of 1 hides the coins block with GONE, freeing its space. In onViewClick the same
        // value makes calls start without the fee dialog.
        if (chatFreeSwitch == 1) {
            layout_coins.setVisibility(View.GONE);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On the own profile, the more button becomes an edit button, the bottom bar and the call
        // button are hidden, and the signature row becomes tappable. For other users the row is
        // disabled, so its click never reaches onViewClick.
        if (isSelf) {
            img_more.setImageResource(R.drawable.icon_edit_n);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            layout_call.setVisibility(View.GONE);
            icon_editsign.setVisibility(View.VISIBLE);
            rl_edit_sign.setEnabled(true);
        } else {
            icon_editsign.setVisibility(View.GONE);
            rl_edit_sign.setEnabled(false);
        }
        //初始化礼物列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Both lists scroll horizontally. Each gets its own LinearLayoutManager, because a layout
        // manager can be attached to only one RecyclerView at a time.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gift_recyclerView.setLayoutManager(manager);
        giftAdapter = new PersonGiftAdapter(gift_recyclerView, this);
        gift_recyclerView.setAdapter(giftAdapter);

        //照片
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_recyclerView.setLayoutManager(manager);
        photoAdapter = new PersonPhotoAdapter(photo_recyclerView, this);
        photo_recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // 预览图片
                openPictureSelector(position, photoAdapter.getData());
            }
        });
        // Long-press deletion is offered only on the own profile.
        if (isSelf) {
            photoAdapter.setOnRVItemLongClickListener(new BGAOnRVItemLongClickListener() {
                @Override
                public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
                    LogUtil.d("长按了删除: " + position);
                    // position indexes the adapter's current data, and the delete dialog is given
                    // this photo's id.
                    UserPhotoDo photo = photoAdapter.getItem(position);
                    long photoId = photo.getPhotoId();
                    showDeletePhotoDialog(photoId, position);
                    return true;
                }

            });
            deleteDesc.setText("个人照片\n(长按删除)");
        } else {
            deleteDesc.setText("个人照片");
        }

        //动态初始化
        dynamicViews = new ArrayList<>();
        // The four holders map to slots 1 to 4, so showDynamics puts dynamics.get(i) into slot
        // i+1.
        dynamicViews.add(new DynamicViewHolder(this, layout_dynamic_photo_text_1));
        dynamicViews.add(new DynamicViewHolder(this, layout_dynamic_photo_text_2));
        dynamicViews.add(new DynamicViewHolder(this, layout_dynamic_photo_text_3));
        dynamicViews.add(new DynamicViewHolder(this, layout_dynamic_photo_text_4));

        guardViews = new ArrayList<>();
        // The five guard slots work the same way and are filled by showGuards in list order.
        guardViews.add(new GuardItemView(this, layout_guard_1));
        guardViews.add(new GuardItemView(this, layout_guard_2));
        guardViews.add(new GuardItemView(this, layout_guard_3));
        guardViews.add(new GuardItemView(this, layout_guard_4));
        guardViews.add(new GuardItemView(this, layout_guard_5));

    }

    /**
     * Replaces the placeholder, then asks a new PersonInfoPresenter to load userId. The gift retry
     * and request code 100 come through here; the photo retry and photo-update results call load
     * directly.
     */
    public void loadData() {

        //添加照片用的虚拟图片
        addPhotoItem = new UserPhotoDo();
        addPhotoItem.setAddPhoto(true);
        new PersonInfoPresenter(this).load(userId);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showUser(UserModel user) {

        // The model is stored first, because onViewClick and setFollowState read this.user.
        this.user = user;
        if (StringUtil.isNotBlank(user.getNick())) {
            title_name.setText(user.getNick());
        }
        // Sex 1 gets the male icon. Every other value, unknown ones included, gets the female icon
        // and, further down, the evaluation block.
        if (user.getSex() == 1) {
            tv_my_sex.setBackgroundResource(R.drawable.icon_personal_male);
        } else {
            tv_my_sex.setBackgroundResource(R.drawable.icon_personal_female);
        }
        // The grade appears twice: as "LV n" here and as the bare number in the level stat.
        mylevelTv.setText("LV " + user.getGrade());
        tv_id.setText("ID:" + user.getUserId());

        tv_coins.setText(String.valueOf(user.getWealth()));
        tv_follow.setText(String.valueOf(user.getFollows()));
        tv_gift.setText(String.valueOf(user.getCharm()));
        // The follow icon is set from the model, then replaced by the edit icon on the own
        // profile.
        img_more.setBackgroundResource(user.isHasFollow() ? R.drawable.icon_have_attend : R.drawable.icon_not_attend);

        tv_level.setText(String.valueOf(user.getGrade()));
        tv_sign.setText(StringUtil.isNotBlank(user.getSign()) ? user.getSign() : "他还没有编辑签名~");

        if (isSelf) {
            img_more.setBackgroundResource(R.drawable.icon_edit_n);
        }
        //评价
        if (user.getSex() != 1) {//女性
            rl_female_evaluate.setVisibility(View.VISIBLE);

            //显示其他用户评价分数
            if (user.getScore() != null) {

                // A non-null score is always shown as received; both branches print the same text.
                // A null score is shown as 7.0.
                if (user.getScore().equals("10.0")) {
                    tv_user_score.setText("评价:10.0");
                } else {
                    tv_user_score.setText("评价:" + user.getScore());
                }
            } else {
                tv_user_score.setText("评价:" + "7.0");
            }
            //显示其他用户评价标签;
            if (user.getAppraisalTags() != null && user.getAppraisalTags().size() > 0) {
                // Only the first three tags are drawn. With one or two tags the unused labels are
                // hidden; with three or more, all three labels are shown.
                if (user.getAppraisalTags().size() == 1) {
                    tv_label_1.setVisibility(View.VISIBLE);
                    tv_label_2.setVisibility(View.GONE);
                    tv_label_3.setVisibility(View.GONE);
                    //第1个标签
                    tv_label_1.setText(user.getAppraisalTags().get(0).getTagName());
                    // Colors arrive without the leading #, and prefixing it lets Color.parseColor
                    // read them: "FF6699" becomes "#FF6699". A value that is not a valid hex color
                    // makes parseColor throw IllegalArgumentException.
                    int fontColor_1 = Color.parseColor("#" + user.getAppraisalTags().get(0).getFontColor());
                    int backGroundColor_1 = Color.parseColor("#" + user.getAppraisalTags().get(0).getBackGroundColor());
                    tv_label_1.setBackgroundDrawable(CornersUtil.setHomeCorners(fontColor_1, backGroundColor_1));

                } else if (user.getAppraisalTags().size() == 2) {
                    tv_label_1.setVisibility(View.VISIBLE);
                    tv_label_2.setVisibility(View.VISIBLE);
                    tv_label_3.setVisibility(View.GONE);
                    //第1个标签
                    tv_label_1.setText(user.getAppraisalTags().get(0).getTagName());
                    int fontColor_1 = Color.parseColor("#" + user.getAppraisalTags().get(0).getFontColor());
                    int backGroundColor_1 = Color.parseColor("#" + user.getAppraisalTags().get(0).getBackGroundColor());
                    tv_label_1.setBackgroundDrawable(CornersUtil.setHomeCorners(fontColor_1, backGroundColor_1));

                    //第2个标签
                    tv_label_2.setText(user.getAppraisalTags().get(1).getTagName());
                    int fontColor_2 = Color.parseColor("#" + user.getAppraisalTags().get(1).getFontColor());
                    int backGroundColor_2 = Color.parseColor("#" + user.getAppraisalTags().get(1).getBackGroundColor());
                    tv_label_2.setBackgroundDrawable(CornersUtil.setHomeCorners(fontColor_2, backGroundColor_2));

                } else {
                    tv_label_1.setVisibility(View.VISIBLE);
                    tv_label_2.setVisibility(View.VISIBLE);
                    tv_label_3.setVisibility(View.VISIBLE);

                    //第1个标签
                    tv_label_1.setText(user.getAppraisalTags().get(0).getTagName());
                    int fontColor_1 = Color.parseColor("#" + user.getAppraisalTags().get(0).getFontColor());
                    int backGroundColor_1 = Color.parseColor("#" + user.getAppraisalTags().get(0).getBackGroundColor());
                    tv_label_1.setBackgroundDrawable(CornersUtil.setHomeCorners(fontColor_1, backGroundColor_1));

                    //第2个标签
                    tv_label_2.setText(user.getAppraisalTags().get(1).getTagName());
                    int fontColor_2 = Color.parseColor("#" + user.getAppraisalTags().get(1).getFontColor());
                    int backGroundColor_2 = Color.parseColor("#" + user.getAppraisalTags().get(1).getBackGroundColor());
                    tv_label_2.setBackgroundDrawable(CornersUtil.setHomeCorners(fontColor_2, backGroundColor_2));

                    //第3个标签

                    tv_label_3.setText(user.getAppraisalTags().get(2).getTagName());
                    int fontColor_3 = Color.parseColor("#" + user.getAppraisalTags().get(2).getFontColor());
                    int backGroundColor_3 = Color.parseColor("#" + user.getAppraisalTags().get(2).getBackGroundColor());
                    tv_label_3.setBackgroundDrawable(CornersUtil.setHomeCorners(fontColor_3, backGroundColor_3));
                }

            } else {
                //隐藏标签
                tv_label_1.setVisibility(View.GONE);
                tv_label_2.setVisibility(View.GONE);
                tv_label_3.setVisibility(View.GONE);
            }

        } else {//男性
            rl_female_evaluate.setVisibility(View.GONE);
        }
        //是否vip
        if (user.getVipModel() != null) {
            // The VIP badge shows only when the VIP model exists and getVip() is 1. Its icon is
            // loaded from the model's URL.
            if (user.getVipModel().getVip() == 1) {
                img_person_vip_icon.setVisibility(View.VISIBLE);
                Glide.with(this).load(user.getVipModel().getIcon()).into(img_person_vip_icon);
            } else {
                img_person_vip_icon.setVisibility(View.GONE);
            }
        } else {
            img_person_vip_icon.setVisibility(View.GONE);
        }
        //头像
        if (StringUtil.isNotBlank(user.getFace())) {
            // A blank face leaves the avatar and the blurred background as they were before.
            GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), user.getFace(), iv_face, R.drawable.ic_gf_default_photo);
            GlideImageUtil.setBlurImage(this, null, user.getFace(), ivImage, R.drawable.ic_gf_default_photo);
        }
        // A redraw replaces the player, so the old one must not keep playing.
        stopVoice();
        //显示音频
        if (user != null && StringUtil.isNotBlank(user.getSoundRecord())) {
            //播放语音
            layout_voice_introduce.setVisibility(View.VISIBLE);
            // The record time is divided by 1000 before being shown with a ″ mark.
            text_voice_long.setText(MessageFormat.format("{0}″", user.getSoundRecordTime() / 1000));
            // A new player is created on each redraw. Its completion listener only resets the
            // icon, and the play and stop taps in onViewClick use this same instance.
            musicPlayer = new MusicPlayer(this, null);
            musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
                @Override
                public void onCompletionMusic() {
                    //播放完成以后,播放按钮
                    icon_voice.setBackgroundResource(R.drawable.icon_personal_playdefault);
                }
            });
        } else {
            layout_voice_introduce.setVisibility(View.GONE);
        }
    }

    public void showRoomChatButton(GroupModel groupModel) {
        // Null leaves the button unchanged. The model is kept in the view's tag for the
        // btn_room_chat click.
        if (groupModel != null) {
            btn_room_chat.setVisibility(View.VISIBLE);
            btn_room_chat.setTag(groupModel);
        }
    }

    /**
     * Stores the room for the layout_room tap and reveals the room block with member count,
     * formatted id and name. Null changes nothing.
     */
    public void showRoom(GroupModel groupModel) {
        if (groupModel == null) {
            return;
        }
        room = groupModel;
        layout_room.setVisibility(View.VISIBLE);
        room_counts.setText(String.valueOf(groupModel.getPersons()));
        text_room_id.setText(getString(R.string.Id, groupModel.getGroupId()));
        text_topic.setText(groupModel.getName());
    }

    public void showGuards(java.util.List<GuardModel> guards) {
        // A null or empty list changes nothing and leaves hasGuards as it was. Guard i goes into
        // guardViews.get(i), and guardViews has five entries.
        if (guards != null && guards.size() > 0) {
            hasGuards = true;
            for (int i = 0; i < guards.size(); i++) {
                guardViews.get(i).setGuard(guards.get(i));
            }
        }
    }

    public void showPhotos(boolean success, List<UserPhotoDo> photos) {

        // On failure the spinner gives way to the retry text, which keeps its current text; that
        // text is what lets a tap reload.
        if (!success) {

            photo_loading_progress.setVisibility(View.GONE);
            photo_none_text.setVisibility(View.VISIBLE);

        } else {

            photo_loading_progress.setVisibility(View.GONE);
            photo_none_text.setVisibility(View.GONE);
            // For a null or empty result the caption says "你" or "TA". It stays hidden on the own
            // profile, where the add cell takes its place.
            if (photos == null || photos.size() <= 0) {

                photo_none_text.setText(String.format("%s还没有上传图片", isSelf ? "你" : "TA"));
                photo_none_text.setVisibility(isSelf ? View.GONE : View.VISIBLE);

            }

            // A null list clears the old items and, on the own profile, leaves only the add cell.
            if (photos == null) {
                if (photoAdapter.getItemCount() > 0) {
                    photoAdapter.clear();
                }
                if (isSelf) {
                    photoAdapter.addLastItem(addPhotoItem);
                }
            } else {

                int photocount = photos.size();

                // photos is never null here, so the adapter is cleared and refilled from it. An
                // empty list on the own profile ends up holding only the placeholder.
                photoAdapter.clear();
                // The placeholder is added only for the own profile when there are fewer than
                // getMaxCount() photos. For example, 3 photos give 4 items, the last being the
                // add cell. The caller's list is modified.
                if (photocount < photoAdapter.getMaxCount() && isSelf) {
                    // 最后一位为添加照片用的虚拟数据
                    photos.add(addPhotoItem);
                }
                photoAdapter.setData(photos);
            }

        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    /**
     * Returning false reports that no more data is being loaded.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * This activity-level item click does nothing; photo taps use the listener set on photoAdapter
     * in initViews.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    /**
     * position indexes dataList, which is the adapter's full list and includes the add cell on the
     * own profile when there is room for one.
     */
    private void openPictureSelector(int position, List<LocalMedia> dataList) {

        com.luck.picture.lib.model.d.a().a(PersonInfoActivity.this, position, dataList);
    }

    public void showGifts(boolean success, RecGiftsModel data) {
        if (!success) {

            gift_loading_progress.setVisibility(View.GONE);
            gift_none_text.setVisibility(View.VISIBLE);

        } else {
            gift_loading_progress.setVisibility(View.GONE);
            gift_none_text.setVisibility(View.GONE);
            // Any failed check (null model, null list or zero gifts) shows the final empty text,
            // which onViewClick treats as not retryable.
            if (data != null && data.getGiftList() != null && data.getGiftList().size() > 0) {

                giftAdapter.setData(data.getGiftList());

            } else {
                gift_none_text.setText("TA还没有收到礼物");
                gift_none_text.setVisibility(View.VISIBLE);
            }
        }

    }

    public void showDynamics(List<DynamicModel> dynamics) {
        // Dynamic i goes into holder i. Holders past the end of the list keep whatever they showed
        // before.
        if (dynamics != null && dynamics.size() > 0) {
            tvNoneDynamic.setVisibility(View.GONE);
            layout_dynamic.setVisibility(View.VISIBLE);
            for (int i = 0; i < dynamics.size(); i++) {

                dynamicViews.get(i).setDynamic(dynamics.get(i));
            }

        } else {

            // When the list is empty the slots are left as they were, and only the empty text is
            // shown.
            tvNoneDynamic.setVisibility(View.VISIBLE);
            // On the own profile, the empty text becomes a shortcut to CameraActivity.
            if (isSelf) {
                tvNoneDynamic.setText("您还没有发过动态呢!");
                tvNoneDynamic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(PersonInfoActivity.this, CameraActivity.class));
                    }
                });
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setFollowState(boolean hasFollow) {
        // Updates both the icon and the model's flag, so the next img_more tap sends the opposite
        // value. user must already be set.
        if (hasFollow) {
            //取消关注
            img_more.setBackgroundResource(R.drawable.icon_have_attend);
        } else {
            //关注
            img_more.setBackgroundResource(R.drawable.icon_not_attend);
        }
        this.user.setHasFollow(hasFollow);
    }

    public void sendMessage(String contents) {

        new SendMessagePresenter(this).send(contents, false, 0, 0L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops playback and resets the icon, so no voice plays while the page is hidden.
        paused = true;
        stopVoice();
    }

    /**
     * Does nothing when no player exists. Otherwise it stops the player and resets the play icon;
     * onPause and every showUser redraw call it.
     */
    private void stopVoice() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            //播放按钮
            icon_voice.setBackgroundResource(R.drawable.icon_personal_playdefault);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp calls tagged with this activity, then removes the receiver registered in
        // onCreate.
        OkHttpUtils.getInstance().cancelTag(this);
        unregisterReceiver(refreshReceiver);
    }

    private void showDeletePhotoDialog(final long photoId, final int position) {

        // The dialog is shown first and its window adjusted afterwards: full width and centered.
        // setContentView then swaps in dialog_delete_pic, so the two button lookups must come
        // after it.
        final android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.mycustom_dialog)).create();

        mDialog.show();
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_delete_pic);
        TextView tv_cancle_delete = (TextView) window.findViewById(R.id.tv_cancle_delete);
        TextView tv_delelte_pic = (TextView) window.findViewById(R.id.tv_delelte_pic);
        tv_cancle_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // DeletePhotoClickListener handles the delete and receives the photo id, the adapter
        // position and the dialog.
        tv_delelte_pic.setOnClickListener(new DeletePhotoClickListener(this, position, mDialog, photoId));
    }

    private void showEditSignDialog() {

        android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.mycustom_dialog)).create();
        //编辑signEditText
        EditText sign_editText = new EditText(getApplicationContext());
        // Setting an EditText as the view before show() makes AlertDialog allow the soft keyboard
        // in its window. The content is then replaced by dialog_sign_change, which holds the real
        // input field.
        mDialog.setView(sign_editText);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_sign_change);

        EditText sign_et = (EditText) window.findViewById(R.id.edit_user_set_sign);
        // Prefills the field with the current signature, or leaves it empty when there is none.
        // user is non-null here because onViewClick returns early otherwise.
        sign_et.setText(user.getSign() != null ? user.getSign() : "");
        TextView tv_ok_sign = (TextView) window.findViewById(R.id.tv_user_ok_sign);
        // EditSignClickListener does the saving and receives the field and the dialog.
        tv_ok_sign.setOnClickListener(new EditSignClickListener(this, sign_et, mDialog));

    }

    /**
     * Opens PictureVideoPlayActivity for selectList.get(position), so position must be a valid
     * index into selectList.
     */
    com.luck.picture.lib.model.d.a pictureCallback = new com.luck.picture.lib.model.d.a() {
        @Override
        public void OnImageClickCallback(Context context, Class frontActivity, int position, List<LocalMedia> selectList) {
            LogUtil.d("PictureSelector ------- 图片选择回调：" + position + "\n" + selectList + "\n" + frontActivity.getSimpleName());

            context.startActivity(PictureVideoPlayActivity.getIntent(context, selectList.get(position)));//跳转到预览界面
        }
    };
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws from UserManager.getUser(), which is the signed-in user's model, so only
            // the own profile is redrawn.
            if (isSelf) {
                showUser(UserManager.getUser());
            }
        }
    };

    /**
     * Wraps one dynamic slot. The constructor finds its child views once, and setDynamic stores a
     * model and redraws the slot from it.
     */
    class DynamicViewHolder {
        BaseActivity activity;
        FrameLayout container;
        RoundedCornerImageView photoView;
        TextView contentView;
        View bgView;
        ImageView audioIcon;

        DynamicModel dynamic;

        DynamicViewHolder(BaseActivity activity, FrameLayout container) {
            this.activity = activity;
            this.container = container;
            findViews();
        }

        private void findViews() {
            // The ids are looked up inside the container, so each slot's layout must contain all
            // four.
            photoView = (RoundedCornerImageView) container.findViewById(R.id.iv_dynamic_photo);
            contentView = (TextView) container.findViewById(R.id.tv_dynamic_content);
            bgView = container.findViewById(R.id.bg_black_light);
            audioIcon = (ImageView) container.findViewById(R.id.icon_personal_audio);
        }

        private void refreshView() {
            // A null model hides the overlay view and leaves the slot's other views untouched.
            if (dynamic == null) {
                bgView.setVisibility(View.GONE);
                return;
            }
            bgView.setVisibility(View.VISIBLE);

            // Type 0 shows the last image in the list with its text. Type 1 hides photo and text
            // and shows the audio icon over an audio background. Type 2 loads the preview URL
            // center-cropped. Any other type only makes the overlay visible.
            switch (dynamic.getType()) {
                case 0:
                    photoView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    audioIcon.setVisibility(View.GONE);
                    if (dynamic.getImageList() != null && dynamic.getImageList().size() > 0) {
                        // With three images this loads index 2, the last one.
                        GlideImageUtil.setPhotoFast(activity,
                                GlideRoundTransform.getInstance(activity),
                                dynamic.getImageList().get(dynamic.getImageList().size() - 1),
                                photoView, R.drawable.ic_gf_default_photo);
                    } else {
                        photoView.setImageResource(R.drawable.default_dynamic);
                    }
                    // Appending "" turns a null text into the string "null" instead of throwing.
                    contentView.setText(dynamic.getText() + "");

                    break;
                case 1:
                    photoView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);

                    photoView.setImageResource(R.drawable.btn_audio_default);
                    bgView.setBackgroundResource(R.drawable.bg_personal_audio);
                    audioIcon.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    photoView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    audioIcon.setVisibility(View.GONE);
                    if (dynamic.getViewUrl() != null) {
                        Glide.with(activity)
                                .load(dynamic.getViewUrl()).centerCrop().
                                into(photoView);
                    } else {
                        photoView.setImageResource(R.drawable.default_dynamic);
                    }

                    // For type 2, contentView's background becomes the play icon and its text is
                    // left as it was.
                    contentView.setBackgroundResource(R.drawable.icon_personal_playdefault);
                    break;
            }
        }

        /**
         * Passing null clears a slot's overlay through refreshView.
         */
        public void setDynamic(DynamicModel dynamic) {
            this.dynamic = dynamic;
            refreshView();
        }
    }
}
