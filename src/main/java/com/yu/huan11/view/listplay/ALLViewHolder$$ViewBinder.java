/*
 * Copies the views of one inflated feed row into the fields of an ALLViewHolder, and later
 * releases them. bind looks up each required view by resource id through the ButterKnife finder,
 * casts it to the field's type and stores it on the target. For six views (user head, like row,
 * call row, delete button, picture and the whole item) it also attaches a click listener built
 * from this binder and the target. unbind sets the same fields back to null, so bind must run
 * before the holder reads any field.
 */
package com.yu.huan11.view.listplay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.waynell.videolist.widget.TextureVideoView;
import com.yu.huan11.R;
import com.yu.huan11.view.RoundRectangleImageView;

/**
 * Typed on T so ALLViewHolder or a subclass can be the target, while the writes below still reach
 * ALLViewHolder's package-visible fields because this class sits in the same package.
 */
public class ALLViewHolder$$ViewBinder<T extends ALLViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches. Each description string is used in the finder's
     * error when a required view is missing or has the wrong class, so every id here must exist in
     * the row layout or binding fails for the whole row.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type, here FrameLayout, and
        // fails when the layout's view is of another class.
        target.textPicRl = finder.castView((View) finder.findRequiredView(source, R.id.rl_pic_text, "field 'textPicRl'"), R.id.rl_pic_text, "field 'textPicRl'");
        target.voiceRl = finder.castView((View) finder.findRequiredView(source, R.id.rl_voice, "field 'voiceRl'"), R.id.rl_voice, "field 'voiceRl'");
        target.videoRl = finder.castView((View) finder.findRequiredView(source, R.id.rl_video, "field 'videoRl'"), R.id.rl_video, "field 'videoRl'");
        // The view is kept in mView because it is needed twice, once cast into the field and once
        // to receive a listener; the description names both uses.
        View mView = finder.findRequiredView(source, R.id.ll_give_zan, "field 'zanLl' and method 'Click'");
        target.zanLl = finder.castView(mView, R.id.ll_give_zan, "field 'zanLl'");
        // The listener is given both this binder and the target holder, so it is created once per
        // bind and stays on the view after unbind.
        mView.setOnClickListener(new ZanClickListener(this, target));

        // The picture and video like strips are bound separately; the holder fills one pair or the
        // other depending on the entry's type.
        target.picture_rl_zan_person = finder.castView((View) finder.findRequiredView(source, R.id.picture_rl_zan_person, "field 'picture_rl_zan_person'"), R.id.picture_rl_zan_person, "field 'picture_rl_zan_person'");
        target.pictureLayoutLikeUserHead = finder.castView((View) finder.findRequiredView(source, R.id.picture_layout_like_user_head, "field 'pictureLayoutLikeUserHead'"), R.id.picture_layout_like_user_head, "field 'pictureLayoutLikeUserHead'");
        target.video_rl_zan_person = finder.castView((View) finder.findRequiredView(source, R.id.video_rl_zan_person, "field 'video_rl_zan_person'"), R.id.video_rl_zan_person, "field 'video_rl_zan_person'");
        target.videoLayoutLikeUserHead = finder.castView((View) finder.findRequiredView(source, R.id.video_layout_like_user_head, "field 'videoLayoutLikeUserHead'"), R.id.video_layout_like_user_head, "field 'videoLayoutLikeUserHead'");
        //动态发送人头像点击事件
        mView = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'Click'");
        target.ivUserHead = finder.castView(mView, R.id.iv_user_head, "field 'ivUserHead'");
        // The same mView-reuse pattern follows for the call row, the delete button and the
        // picture: look up once, cast into the field, then attach a listener.
        mView.setOnClickListener(new UserHeadClickListener(this, target));

        target.img_vip_icon = finder.castView((View) finder.findRequiredView(source, R.id.img_dynamic_vip_icon, "field 'img_vip_icon'"), R.id.img_dynamic_vip_icon, "field 'img_vip_icon'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");

        target.icon_dynamic_sex = finder.castView((View) finder.findRequiredView(source, R.id.icon_dynamic_sex, "field 'icon_dynamic_sex'"), R.id.icon_dynamic_sex, "field 'icon_dynamic_sex'");
        target.textLevel = finder.castView((View) finder.findRequiredView(source, R.id.text_dynamic_level, "field 'textLevel'"), R.id.text_dynamic_level, "field 'textLevel'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
        target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.reviewNumTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_review_num, "field 'reviewNumTv'"), R.id.tv_review_num, "field 'reviewNumTv'");
        target.lookNumTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_look_num, "field 'lookNumTv'"), R.id.tv_look_num, "field 'lookNumTv'");


        mView = finder.findRequiredView(source, R.id.rl_call_user, "field 'callRl' and method 'Click'");
        target.callRl = finder.castView(mView, R.id.rl_call_user, "field 'callRl'");
        mView.setOnClickListener(new CallUserClickListener(this, target));

        mView = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'Click'");
        target.btn_delete = finder.castView(mView, R.id.btn_delete, "field 'btn_delete'");
        mView.setOnClickListener(new DeleteClickListener(this, target));

        target.playImg = finder.castView((View) finder.findRequiredView(source, R.id.img_play_btn, "field 'playImg'"), R.id.img_play_btn, "field 'playImg'");
        target.tv_duration = finder.castView((View) finder.findRequiredView(source, R.id.tv_duration, "field 'tv_duration'"), R.id.tv_duration, "field 'tv_duration'");

        // Cast to RoundRectangleImageView, so the layout's view at this id must be that class or a
        // subclass.
        mView = finder.findRequiredView(source, R.id.img_dynamic_listpic, "field 'picImg' and method 'Click'");
        target.picImg = finder.castView(mView, R.id.img_dynamic_listpic, "field 'picImg'");
        mView.setOnClickListener(new PictureClickListener(this, target));

        target.btnDynamicGiveGood = finder.castView((View) finder.findRequiredView(source, R.id.btn_dynamic_give_good, "field 'btnDynamicGiveGood'"), R.id.btn_dynamic_give_good, "field 'btnDynamicGiveGood'");
        /**********广告************/
        target.ll_ad = finder.castView((View) finder.findRequiredView(source, R.id.ll_ad, "field 'll_ad'"), R.id.ll_ad, "field 'll_ad'");
        // The advert views are bound on every row even though the holder shows the advert block
        // only at certain positions, so the row layout must always contain them.
        target.tv_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
        target.tv_btn = finder.castView((View) finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'"), R.id.tv_btn, "field 'tv_btn'");
        target.tv_desc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'");
        target.ad_tv_name = finder.castView((View) finder.findRequiredView(source, R.id.ad_tv_name, "field 'ad_tv_name'"), R.id.ad_tv_name, "field 'ad_tv_name'");
        target.iv_icon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
        target.iv_desc = finder.castView((View) finder.findRequiredView(source, R.id.iv_desc, "field 'iv_desc'"), R.id.iv_desc, "field 'iv_desc'");
        /*********视频*************/
        target.videoView = finder.castView((View) finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
        target.videoCover = finder.castView((View) finder.findRequiredView(source, R.id.video_short_img, "field 'videoCover'"), R.id.video_short_img, "field 'videoCover'");
        // The holder's constructor hands progressBar to its progress driver right after binding,
        // so this lookup must succeed before construction can go on.
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.video_progress, "field 'progressBar'"), R.id.video_progress, "field 'progressBar'");

        // The whole-row view is bound only for its click and kept in no field, so unbind has
        // nothing of it to clear.
        target.text_fellow_people = finder.castView((View) finder.findRequiredView(source, R.id.text_fellow_people, "field 'text_fellow_people'"), R.id.text_fellow_people, "field 'text_fellow_people'");
        //动态点击事件
        ((View) finder.findRequiredView(source, R.id.new_dynamic_item, "method 'Click'")).setOnClickListener(new DynamicItemClickListener(this, target));
    }

    /**
     * Clears exactly the fields bind assigned, in the same order, so the holder keeps no
     * references to the row's views. Listeners attached in bind are not removed and stay on the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        // After these assignments, any holder method that reads a view field, such as bindData,
        // would throw NullPointerException until bind runs again.
        target.textPicRl = null;
        target.voiceRl = null;
        target.videoRl = null;
        target.zanLl = null;
        target.picture_rl_zan_person = null;
        target.pictureLayoutLikeUserHead = null;
        target.video_rl_zan_person = null;
        target.videoLayoutLikeUserHead = null;
        target.ivUserHead = null;
        target.img_vip_icon = null;
        target.tvName = null;
        target.icon_dynamic_sex = null;
        target.textLevel = null;
        target.tvTime = null;
        target.tvCity = null;
        target.tvContent = null;
        target.reviewNumTv = null;
        target.lookNumTv = null;
        target.callRl = null;
        target.btn_delete = null;
        target.playImg = null;
        target.tv_duration = null;
        target.picImg = null;
        target.btnDynamicGiveGood = null;
        target.ll_ad = null;
        target.tv_count = null;
        target.tv_btn = null;
        target.tv_desc = null;
        target.ad_tv_name = null;
        target.iv_icon = null;
        target.iv_desc = null;
        target.videoView = null;
        target.videoCover = null;
        target.progressBar = null;
        target.text_fellow_people = null;
    }
}
