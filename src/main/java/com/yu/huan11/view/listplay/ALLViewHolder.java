/*
 * Displays one entry of the dynamic feed in a RecyclerView row and handles its clicks and inline
 * short video. The constructor binds the views through ButterKnife and builds a
 * PlayerStateListener and a VideoProgressDriver around the progress bar. bindData then stores the
 * entry, its position and collaborators in fields, resets the video, shows the picture/text, voice
 * or video layout according to the entry's type, and fills the like avatars, sender header,
 * counters and, at fixed positions, an advert. Click reads those stored fields when it runs. The
 * overridden a and b and setPlayUrl share playState and videoPath to decide when videoView.a() is
 * called.
 */
package com.yu.huan11.view.listplay;

import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.waynell.videolist.widget.TextureVideoView;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.action.DynamicDeleteAction;
import com.yu.huan11.action.DynamicLikeAction;
import com.yu.huan11.action.DynamicReportAction;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.activity.PhotoFlowActivity;
import com.yu.huan11.activity.fragment.NewDynamicFragment;
import com.yu.huan11.activity.p2p.CallingForCustomerActivity;
import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.UserPhotoDo;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.mvp.presenter.dynamic.DynamicCallback;
import com.yu.huan11.util.DateUtil;
import com.yu.huan11.util.MCUtil;
import com.yu.huan11.util.ScreenUtil;
import com.yu.huan11.util.SmileUtils;
import com.yu.huan11.util.glide.GlideCircleTransform;
import com.yu.huan11.util.glide.GlideImageUtil;
import com.yu.huan11.util.glide.GlideRoundTransform;
import com.yu.huan11.view.RoundRectangleImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表条目，图文、语音、视频及广告公用
 */

public class ALLViewHolder extends RecyclerView.ViewHolder implements ViewPropertyAnimatorListener, com.waynell.videolist.visibility.b.a, VideoViewHolderCallback {
    /**
     * Its height is forced to BaseActivity.itemHeight on every bind, and it is shown only for
     * entries whose type is neither voice nor video.
     */
    @Bind(R.id.rl_pic_text) //文本或图文布局
            FrameLayout textPicRl;
    @Bind(R.id.rl_voice)//语音布局
            RelativeLayout voiceRl;
    /**
     * Gets the same itemHeight as textPicRl on every bind, so picture and video rows are one
     * height.
     */
    @Bind({R.id.rl_video})
    //视频布局
    RelativeLayout videoRl;
    @Bind({R.id.ll_give_zan})
    //点赞布局
    LinearLayout zanLl;
    /**
     * Like strip for picture/text entries only; voice and video entries use the video_ pair below
     * instead.
     */
    @Bind({R.id.picture_rl_zan_person})
    //点赞人布局
    RelativeLayout picture_rl_zan_person;
    @Bind({R.id.picture_layout_like_user_head})
    //点赞人头像
    LinearLayout pictureLayoutLikeUserHead;

    /**
     * Shared by both voice and video entries despite its name. The picture branch hides it, so a
     * recycled row does not keep showing it.
     */
    @Bind({R.id.video_rl_zan_person})
    //点赞人布局
    RelativeLayout video_rl_zan_person;
    /**
     * Receives at most five avatar ImageViews built in bindData, and is emptied at the start of
     * each refill.
     */
    @Bind({R.id.video_layout_like_user_head})
    //点赞人头像
    LinearLayout videoLayoutLikeUserHead;
    @Bind({R.id.iv_user_head})
    ImageView ivUserHead;              //用户头像
    @Bind({R.id.img_dynamic_vip_icon})
    ImageView img_vip_icon;          //VIP图标
    @Bind({R.id.tv_name})
    TextView tvName;                 //用户名
    @Bind({R.id.icon_dynamic_sex})
    TextView icon_dynamic_sex;            //用户性别
    @Bind({R.id.text_dynamic_level})          //用户等级
            TextView textLevel;
    @Bind({R.id.tv_time})
    TextView tvTime;                 //发送动态时间
    @Bind({R.id.tv_city})
    TextView tvCity;                 //发送动态地点
    @Bind({R.id.tv_content})
    TextView tvContent;              //动态文本内容
    @Bind({R.id.tv_review_num})
    TextView reviewNumTv;            //评论数
    @Bind({R.id.tv_look_num})
    TextView lookNumTv;              //浏览数
    @Bind({R.id.rl_call_user})
    RelativeLayout callRl;           //联系他的布局
    /**
     * Visible only when the entry's author id equals the current user's id; otherwise GONE.
     */
    @Bind(R.id.btn_delete)
    ImageView btn_delete;

    @Bind({R.id.img_play_btn})
    ImageView playImg;               //视频播放按钮
    @Bind({R.id.tv_duration})
    TextView tv_duration;
    @Bind({R.id.img_dynamic_listpic})
    RoundRectangleImageView picImg;  //动态列表图片
    @Bind({R.id.btn_dynamic_give_good}) //点赞图标
            ImageView btnDynamicGiveGood;
    @Bind(R.id.ll_ad)
    LinearLayout ll_ad;   //广告
    @Bind(R.id.tv_count)
    TextView tv_count;     //广告下载数
    @Bind(R.id.tv_btn)
    TextView tv_btn;       //打开或安装按钮
    @Bind(R.id.tv_desc)
    TextView tv_desc;      //广告描述
    @Bind(R.id.ad_tv_name)
    TextView ad_tv_name;   //广告名称、标题名称
    @Bind(R.id.iv_icon)
    ImageView iv_icon;    //广告icon
    @Bind(R.id.iv_desc)
    ImageView iv_desc;   //广告图片

    /**
     * Starts at alpha 0 in the constructor. showVideo raises it to 1, and showCover drops it back
     * to 0 while the cover is restored.
     */
    @Bind(R.id.video_view)
    public TextureVideoView videoView;   //短视频 播放区域
    @Bind(R.id.video_short_img)
    public ImageView videoCover;     //短视频 封面
    /**
     * Handed to VideoProgressDriver in the constructor, which uses it for the video download.
     */
    @Bind(R.id.video_progress)
    public CircularProgressBar progressBar;

    @Bind({R.id.text_fellow_people})          //点赞数
            TextView text_fellow_people;

    /**
     * The entry from the latest bindData call. Click reads this field when tapped, so a click acts
     * on whatever entry the row shows at that moment.
     */
    DynamicModel dynamicModel;
    List<AdvertsModel> adverts;
    BaseActivity activity;
    NewDynamicFragment fragment;
    /**
     * Adapter position from bindData. It picks the placeholder colour (position % 4) and the
     * advert slot, and is passed to the delete, report, like and voice actions.
     */
    int position;
    DynamicCallback presenter;
    LinearLayout.LayoutParams matchWrapParams;

    /**
     * Compared with dynamicModel.getType(): 2 takes the video branch, 1 the voice branch, and any
     * other value the picture/text branch.
     */
    private final byte typePicture = 0, typeVoice = 1, typeVideo = 2;
    private int itemType;

    /**
     * Null until setPlayUrl supplies a non-null path, and reset to null by resetPlayback on every
     * bind.
     */
    private String videoPath;
    /**
     * 占位颜色
     */
    private int[] placeholderDrawables = new int[]{R.drawable.colorbg1, R.drawable.colorbg3, R.drawable.colorbg2, R.drawable.colorbg4};

    /**
     * 语音
     */
    private int[] voiceBackgrounds = new int[]{R.drawable.bg_voiceshort_selector, R.drawable.bg_voicemedium_selector,
            R.drawable.bg_voicelong_selector};

    /**
     * 视频
     */

    private int playState = 0;//0:null 1:playing 2:pause;

    /**
     * Built with this holder and handed to progressController. Both fields are final, so one pair
     * serves every entry the recycled row shows.
     */
    private final PlayerStateListener videoStateListener;
    /**
     * Receives the video URL through setUrl and is then the Glide target for the downloaded video
     * file.
     */
    private final VideoProgressDriver progressController;

    /**
     * ButterKnife.bind must come first, because videoView and progressBar are null until it has
     * run.
     */
    public ALLViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Hides the video surface so the cover image shows until showVideo is called.
        videoView.setAlpha(0);

        videoStateListener = new PlayerStateListener(this);
        progressController = new VideoProgressDriver(videoStateListener, progressBar);
        matchWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must be called on every (re)bind, because each view keeps what the previous entry set unless
     * a branch below overwrites it. When dynamicModel is null, only the area heights are applied.
     */
    public void bindData(int position, DynamicModel dynamicModel, NewDynamicFragment fragment, final BaseActivity activity, DynamicCallback presenter, final List<AdvertsModel> adverts) {
        this.position = position;
        this.dynamicModel = dynamicModel;
        this.fragment = fragment;
        this.activity = activity;
        this.presenter = presenter;
        this.adverts = adverts;
        // 图文与视频区域高度
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) textPicRl.getLayoutParams();
        // itemHeight is a static on BaseActivity, so every row reads the same value.
        mLayoutParams.height = BaseActivity.itemHeight;
        textPicRl.setLayoutParams(mLayoutParams);
        mLayoutParams = (LinearLayout.LayoutParams) videoRl.getLayoutParams();
        mLayoutParams.height = BaseActivity.itemHeight;
        videoRl.setLayoutParams(mLayoutParams);
        if (dynamicModel != null) {
            // For the author's own entries, the call row becomes INVISIBLE, keeping its space, and
            // delete is shown; for other users, the call row is shown and delete is GONE.
            if (dynamicModel.getUserId() == UserManager.getCurrentUser().getUserId()) {
                callRl.setVisibility(View.INVISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
            } else {
                callRl.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
            }
            // With two or more adverts, the ad shows at positions 1 and 11, which bindAdvert maps
            // to adverts[0] and adverts[1]. With exactly one advert, it shows only at position 1.
            // Every other case hides ll_ad, so a recycled row drops an old ad.
            if (adverts != null && adverts.size() > 0) {
                if (adverts.size() > 1) {
                    if (position == 1 || position == 11) {
                        // 广告位（位于图片之间）
                        ll_ad.setVisibility(View.VISIBLE);
                        bindAdvert(position);
                    } else {
                        ll_ad.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 1) {
                        // 广告位（位于图片之间）
                        ll_ad.setVisibility(View.VISIBLE);
                        bindAdvert(position);
                    } else {
                        ll_ad.setVisibility(View.GONE);
                    }
                }
            } else {
                ll_ad.setVisibility(View.GONE);
            }

            // Runs for every type, so a row recycled from a video stops it, forgets its path and
            // shows the cover before the new entry is laid out.
            resetPlayback();
            //VideoType
            if (dynamicModel.getType() == typeVideo) {
                textPicRl.setVisibility(View.GONE);
                voiceRl.setVisibility(View.GONE);
                videoRl.setVisibility(View.VISIBLE);

                // The placeholder is chosen by position; for example, position 6 gives 6 % 4 = 2,
                // the third colour in placeholderDrawables.
                if (dynamicModel.getViewUrl() != null) {                             //video  preview
                    // Decodes the preview at 360x360, skips the memory cache and keeps only the
                    // source data on disk.
                    Glide.with(itemView.getContext()).load(dynamicModel.getViewUrl())
                            .placeholder(placeholderDrawables[position % 4])
                            .override(360, 360)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(videoCover);
                } else {
                    videoCover.setImageResource(placeholderDrawables[position % 4]);
                }

                if (dynamicModel.getVideoUrl() != null) {                            //url  video
                    // The URL is given to the driver before the driver is used as the Glide target
                    // below.
                    progressController.setUrl(dynamicModel.getVideoUrl());

                    // Downloads the video itself as a File through GlideModelProvider's
                    // InputStream loader and caches the source on disk; the file goes to
                    // progressController, not to a view.
                    Glide.with(itemView.getContext())
                            .using(GlideModelProvider.getLoader(), InputStream.class)
                            .load(new com.bumptech.glide.load.model.GlideUrl(dynamicModel.getVideoUrl()))
                            .as(File.class)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(progressController);
                }
                //点赞人布局
                if (dynamicModel.getLikes() == 0) {
                    video_rl_zan_person.setVisibility(View.GONE);
                } else {
                    video_rl_zan_person.setVisibility(View.VISIBLE);
                }
                // Adds avatars for indices 0 to 4 and breaks at index 5, so a list of 8 users
                // yields 5 heads. Each view is tagged with its UserModel under R.id.image_tag.
                if (dynamicModel.getLikeUsers() != null && dynamicModel.getLikeUsers().size() > 0) {

                    if (videoLayoutLikeUserHead.getChildCount() > 0) {
                        videoLayoutLikeUserHead.removeAllViews();
                    }
                    List<UserModel> list = dynamicModel.getLikeUsers();
                    for (int i = 0; i < list.size(); i++) {

                        if (i < 5) {
                            ImageView imageView = new ImageView(videoLayoutLikeUserHead.getContext());
                            imageView.setTag(R.id.image_tag, list.get(i));
                            imageView.setOnClickListener(new VideoLikeUserClickListener(this));
                            videoLayoutLikeUserHead.addView(imageView);
                            // The params are read only after addView, because a fresh ImageView
                            // has none until LinearLayout assigns its default
                            // LinearLayout.LayoutParams.
                            LinearLayout.LayoutParams mLayoutParams_zan = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            // Each avatar is 32dp square with 7dp margins on each side, so five
                            // heads take 5 × 46 = 230dp of width.
                            mLayoutParams_zan.height = ScreenUtil.dip2px(this.itemView.getContext(), 32f);
                            mLayoutParams_zan.width = ScreenUtil.dip2px(this.itemView.getContext(), 32f);
                            mLayoutParams_zan.setMargins(ScreenUtil.dip2px(this.itemView.getContext(), 7f), 0, ScreenUtil.dip2px(this.itemView.getContext(), 7f), 0);
                            imageView.setLayoutParams(mLayoutParams_zan);
                            // The measured pixel size is passed on, so the circle-cropped face is
                            // decoded at the view's own size.
                            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(this.itemView.getContext()),
                                    list.get(i).getFace(),
                                    imageView,
                                    R.drawable.ic_gf_default_photo,
                                    mLayoutParams_zan.width, mLayoutParams_zan.height);
                        } else {
                            break;
                        }
                    }
                }

            } else if (dynamicModel.getType() == typeVoice) {
                // Uses the same video_ like strip and avatar code as the video branch; only the
                // listener class differs. Any cover or preview is not loaded for voice entries.
                textPicRl.setVisibility(View.GONE);
                voiceRl.setVisibility(View.VISIBLE);
                videoRl.setVisibility(View.GONE);

                //点赞人布局
                if (dynamicModel.getLikes() == 0) {
                    video_rl_zan_person.setVisibility(View.GONE);
                } else {
                    video_rl_zan_person.setVisibility(View.VISIBLE);
                }
                if (dynamicModel.getLikeUsers() != null && dynamicModel.getLikeUsers().size() > 0) {

                    if (videoLayoutLikeUserHead.getChildCount() > 0) {
                        videoLayoutLikeUserHead.removeAllViews();
                    }
                    List<UserModel> list = dynamicModel.getLikeUsers();
                    for (int i = 0; i < list.size(); i++) {

                        if (i < 5) {
                            ImageView imageView = new ImageView(videoLayoutLikeUserHead.getContext());
                            imageView.setTag(R.id.image_tag, list.get(i));
                            imageView.setOnClickListener(new VoiceLikeUserClickListener(this));
                            videoLayoutLikeUserHead.addView(imageView);
                            LinearLayout.LayoutParams mLayoutParams_zan = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            mLayoutParams_zan.height = ScreenUtil.dip2px(this.itemView.getContext(), 32f);
                            mLayoutParams_zan.width = ScreenUtil.dip2px(this.itemView.getContext(), 32f);
                            mLayoutParams_zan.setMargins(ScreenUtil.dip2px(this.itemView.getContext(), 7f), 0, ScreenUtil.dip2px(this.itemView.getContext(), 7f), 0);
                            imageView.setLayoutParams(mLayoutParams_zan);
                            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(this.itemView.getContext()),
                                    list.get(i).getFace(),
                                    imageView,
                                    R.drawable.ic_gf_default_photo,
                                    mLayoutParams_zan.width, mLayoutParams_zan.height);
                        } else {
                            break;
                        }
                    }
                }

            } else {
                textPicRl.setVisibility(View.VISIBLE);
                voiceRl.setVisibility(View.GONE);
                videoRl.setVisibility(View.GONE);
                video_rl_zan_person.setVisibility(View.GONE); // like heads a recycled voice or video row left
                // 清除复用条目留下的旧图
                picImg.setImageBitmap(null);
                /**
                 * 文本
                 */
                if (dynamicModel.getText() != null) {
                    // SmileUtils turns the entry text into display text for the current context
                    // before it is shown.
                    tvContent.setText(SmileUtils.getSmiledText(itemView.getContext(), dynamicModel.getText()));
                } else {
                    tvContent.setText(""); // not the text a recycled row left
                }
                /**
                 * 图片
                 */
                if (dynamicModel.getImageList() != null && dynamicModel.getImageList().size() > 0) {
                    // Only the first image of the list is shown. Placeholder and error use the
                    // same position colour, and RESULT caches the center-cropped result on disk.
                    Glide.with(itemView.getContext())
                            .load(dynamicModel.getImageList().get(0))
                            .centerCrop()
                            .placeholder(placeholderDrawables[position % 4])
                            .error(placeholderDrawables[position % 4])
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(picImg);
                } else {
                    picImg.setImageResource(placeholderDrawables[position % 4]);
                }

                //点赞人布局
                if (dynamicModel.getLikes() == 0) {
                    picture_rl_zan_person.setVisibility(View.GONE);
                } else {
                    picture_rl_zan_person.setVisibility(View.VISIBLE);
                }
                // Same five-avatar limit and sizing as the video branch, but built in the picture
                // strip with its own listener.
                if (dynamicModel.getLikeUsers() != null && dynamicModel.getLikeUsers().size() > 0) {

                    if (pictureLayoutLikeUserHead.getChildCount() > 0) {
                        pictureLayoutLikeUserHead.removeAllViews();
                    }
                    List<UserModel> list = dynamicModel.getLikeUsers();
                    for (int i = 0; i < list.size(); i++) {

                        if (i < 5) {
                            ImageView imageView = new ImageView(pictureLayoutLikeUserHead.getContext());
                            imageView.setTag(R.id.image_tag, list.get(i));
                            imageView.setOnClickListener(new PictureLikeUserClickListener(this));
                            pictureLayoutLikeUserHead.addView(imageView);
                            LinearLayout.LayoutParams mLayoutParams_zan = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            mLayoutParams_zan.height = ScreenUtil.dip2px(this.itemView.getContext(), 32f);
                            mLayoutParams_zan.width = ScreenUtil.dip2px(this.itemView.getContext(), 32f);
                            mLayoutParams_zan.setMargins(ScreenUtil.dip2px(this.itemView.getContext(), 7f), 0, ScreenUtil.dip2px(this.itemView.getContext(), 7f), 0);
                            imageView.setLayoutParams(mLayoutParams_zan);
                            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(this.itemView.getContext()),
                                    list.get(i).getFace(),
                                    imageView,
                                    R.drawable.ic_gf_default_photo,
                                    mLayoutParams_zan.width, mLayoutParams_zan.height);
                        } else {
                            break;
                        }

                    }
                }
            }

            /*******************发送人*******************/
            UserModel userModel = dynamicModel.getUserModel();
            if (userModel != null) {
                // Loads a 47x47 circular avatar; MCUtil chooses the fallback head from the user's
                // sex.
                GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(this.itemView.getContext()),
                        dynamicModel.getUserModel().getFace(),
                        ivUserHead,
                        MCUtil.getDefaultHead(dynamicModel.getUserModel().getSex()),
                        47, 47);
                tvName.setText(dynamicModel.getUserModel().getNick());
                textLevel.setText("LV" + dynamicModel.getUserModel().getGrade());
                // Sex 1 gets the male icon; any other value gets the female icon.
                icon_dynamic_sex.setBackgroundResource(
                        dynamicModel.getUserModel().getSex() == 1 ? R.drawable.icon_home_male : R.drawable.icon_home_female
                );
            }
            // The VIP icon is shown and loaded from its URL only when getVip() is 1; a missing
            // user, missing VIP model or any other value hides it.
            if (userModel != null && userModel.getVipModel() != null) {
                if (userModel.getVipModel().getVip() == 1) {
                    img_vip_icon.setVisibility(View.VISIBLE);
                    Glide.with(this.itemView.getContext())
                            .load(userModel.getVipModel().getIcon())
                            .into(img_vip_icon);
                } else {
                    img_vip_icon.setVisibility(View.GONE);
                }
            } else {
                img_vip_icon.setVisibility(View.GONE);
            }
            tvCity.setText(dynamicModel.getLocation());
            tvTime.setText(DateUtil.getFormatTime(dynamicModel.getCreateTime()));
            // Any count below 1 shows "(0)"; for example, 12 likes shows "(12)".
            if (dynamicModel.getLikes() < 1) {
                text_fellow_people.setText("(0)");
            } else {
                text_fellow_people.setText("(" + dynamicModel.getLikes() + ")");

            }
            reviewNumTv.setText("评论" + dynamicModel.getComments() + "条");
            lookNumTv.setText("浏览" + dynamicModel.getPageView() + "次");
            // The heart icon reflects whether the current user already liked the entry.
            btnDynamicGiveGood.setImageResource(dynamicModel.isHasLike() ? R.drawable.icon_comment_like : R.drawable.love_gay);
            // A new listener is attached on each bind, so it carries the current presenter and
            // position.
            voiceRl.setOnClickListener(new VoiceClickListener(this, presenter, position));
        }
    }


    /**
     * One handler for all six ids listed. The user-head, delete, like and call cases do nothing
     * when dynamicModel is null.
     */
    @OnClick({R.id.iv_user_head, R.id.btn_delete, R.id.new_dynamic_item, R.id.img_dynamic_listpic, R.id.ll_give_zan, R.id.rl_call_user})
    public void Click(View v) {
        //跳转个人信息
        switch (v.getId()) {
            case R.id.iv_user_head:
                if (dynamicModel != null) {
                    PersonInfoActivity.start(itemView.getContext(), dynamicModel.getUserId());
                }
                break;
            case R.id.btn_delete:
                if (dynamicModel != null) {
                    new DynamicDeleteAction(activity, fragment).delete(dynamicModel.getDynamicId(), position);
                }
                break;
            case R.id.new_dynamic_item:
                // Tapping the row body reports the entry through DynamicReportAction for this
                // row's position.
                new DynamicReportAction(activity, fragment, position).report(dynamicModel.getDynamicId(), 1);
                break;
            case R.id.img_dynamic_listpic:
                //跳转图片浏览页
                if (dynamicModel.getImageList() != null && dynamicModel.getImageList().size() > 0) {
                    // Builds a one-item photo list from the first image and opens the viewer at
                    // index 0.
                    ArrayList<UserPhotoDo> list_photo = new ArrayList<>();
                    UserPhotoDo model = new UserPhotoDo();
                    model.setImgUrl(dynamicModel.getImageList().get(0));
                    list_photo.add(model);
                    PhotoFlowActivity.start(activity, list_photo, 0, false);
                } else {
                    Log.d("TAG", "====================无图不能点");
                }
                break;
            // 点赞
            case R.id.ll_give_zan:
                // Likes only an entry not yet liked, so tapping a liked entry again does nothing.
                // btnDynamicGiveGood is passed to the action along with the position.
                if (dynamicModel != null && !dynamicModel.isHasLike()) {
                    new DynamicLikeAction(activity, fragment, btnDynamicGiveGood).like(dynamicModel.getDynamicId(), position, 1);
                }
                break;
            case R.id.rl_call_user:
                if (dynamicModel != null && dynamicModel.getUserModel() != null) {
                    // An offline user is refused first, then a call to oneself; only after both
                    // checks is the group id stored and the call screen opened in mode 2.
                    if (!dynamicModel.getUserModel().isOnline()) {
                        Toast.makeText(activity, "该用户不在线", Toast.LENGTH_SHORT).show();
                    } else {

                        if (dynamicModel.getUserModel().getUserId() == UserManager.getCurrentUser().getUserId()) {
                            Toast.makeText(activity, "不能呼叫自己", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The group id is stored in UserManager before CallingForCustomerActivity
                        // is started.
                        UserManager.setCallGroupId(dynamicModel.getUserModel().getGroupId());
                        CallingForCustomerActivity.start(itemView.getContext(), dynamicModel.getUserModel(), 2);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Stops any animation still running on the view, so an earlier fade cannot keep changing it.
     */
    private void cancelFade(View view) {
        ViewCompat.animate(view).cancel();
    }

    private void fadeOut(View view) {
        // Fades alpha to 0 with this holder as listener, so onAnimationEnd sets the view GONE when
        // the fade finishes.
        ViewCompat.animate(view).setListener(this).alpha(0f);
    }


    /*******短视频对外方法******/
    @Override
    public TextureVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void showVideo() {
        // The surface becomes opaque at once while the cover fades out over it; cancelling first
        // means a second call restarts the fade instead of stacking it.
        videoView.setAlpha(1);
        cancelFade(videoCover);
        fadeOut(videoCover);
    }

    @Override
    public void showCover() {
        // The cover's alpha and visibility are restored after the cancel, because a finished fade
        // leaves it at alpha 0 and GONE.
        cancelFade(videoCover);
        videoView.setAlpha(0);
        videoCover.setAlpha(1f);
        videoCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerPrepared(MediaPlayer mp) {
    }

    @Override
    public void setPlayUrl(String videoPath) {
        // A null path leaves videoView and playState untouched.
        this.videoPath = videoPath;
        if (this.videoPath != null) {
            videoView.setVideoPath(videoPath);
            // If the item was already marked playing (state 1) before its path arrived,
            // playback is started here. In any other state only the path is set.
            if (playState == 1) {
                videoView.a();
            }
        }
    }

    @Override
    public void a(View view, int position) {
        // The state is set to 1 even when no path exists yet, so a later setPlayUrl sees it and
        // calls videoView.a() itself.
        playState = 1;
        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
            videoView.a();
        }
    }

    @Override
    public void b(View view, int position) {
        // Marks the state as 2, calls videoView.b() and brings the cover back over the surface.
        playState = 2;
        videoView.b();
        showCover();
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // fadeOut is the only place that registers this listener, so in practice this hides the
        // cover once its fade completes.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {

    }

    private void resetPlayback() {
        // State 0 means a later setPlayUrl only sets the path and does not call videoView.a().
        playState = 0;
        videoView.b();
        // Clearing the path keeps the next activation from reloading the previous item's video, since activation
        // only acts when videoPath is set.
        videoPath = null;
        showCover();
    }

    /**
     * 广告绑定
     */
    private void bindAdvert(int position) {
        // Position 1 gives rank 1 / 11 = 0 and position 11 gives rank 1; with a single advert,
        // adverts[0] is always used.
        boolean isOpen = false;
        final int rank = position / 11;
        AdvertsModel model = null;
        if (adverts.size() == 1) {
            model = adverts.get(0);
        } else {
            model = adverts.get(rank);
        }
        ad_tv_name.setText(model.getAppName());
        // Tag 2 labels the button as open; any other tag labels it as install. Both listeners
        // receive that flag and the model.
        isOpen = model.getTag() == 2;
        tv_btn.setText(isOpen ? "打开" : "安装");
        tv_desc.setText(model.getDesc());
        ll_ad.setOnClickListener(new AdvertClickListener(this, isOpen, model));
        tv_btn.setOnClickListener(new AdvertButtonClickListener(this, isOpen, model));
        // The download count is shown in blue through an HTML font tag, followed by the plain
        // suffix.
        tv_count.setText(Html.fromHtml("<font color='#01B8FC'>" + model.getDownloads() + "</font> 人在玩"));
        // The icon and the advert image both load with rounded corners and photo_default as
        // placeholder.
        GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity),
                model.getIconUrl(),
                iv_icon,
                R.drawable.photo_default);
        GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity),
                model.getImageUrl(),
                iv_desc,
                R.drawable.photo_default);
    }
}
