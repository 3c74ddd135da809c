/*
 * Wires each view of the inflated own-profile layout into the matching field of an OwnFragment and
 * routes each clickable one to its single OnClick(View) method. bind repeats one pattern: it looks
 * up a required view by id, casts it to the field's type, stores it, and for clickable ids
 * attaches a debouncing listener that forwards the tapped view. unbind clears the stored fields
 * again. Both methods write the target's package-private fields, so the binder has to stay in the
 * same package as OwnFragment.
 */
package com.yu.huan11.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yu.huan11.R;

/**
 * ButterKnife.bind(this) in the OwnFragment constructor finds this binder by the target class name
 * plus the $$ViewBinder suffix, so renaming or moving either class breaks the pairing. T is
 * bounded so that subclasses of OwnFragment can reuse it.
 */
public class OwnFragment$$ViewBinder<T extends OwnFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. When OwnFragment binds itself, source is the fragment
   * view, already inflated. The single local view is reused for every lookup, and each listener
   * captures target, which is why target is final.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and quotes the description text in
    // the error, so every id here must exist in the inflated layout. The text names both the field
    // and OnClick because this view serves both.
    view = finder.findRequiredView(source, R.id.rl_female_status, "field 'rl_female_status' and method 'OnClick'");
    // castView casts to the field's declared type, here RelativeLayout, and reports the id and
    // description when the view in the layout has another type.
    target.rl_female_status = finder.castView(view, R.id.rl_female_status, "field 'rl_female_status'");
    // DebouncingOnClickListener drops a second tap that lands before it has re-enabled itself, so
    // a fast double tap reaches OnClick once. All clickable ids share the same OnClick, which
    // tells them apart by view.getId().
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_onlinestatus, "field 'text_onlinestatus'");
    target.text_onlinestatus = finder.castView(view, R.id.text_onlinestatus, "field 'text_onlinestatus'");
    view = finder.findRequiredView(source, R.id.rl_collectcharge, "field 'rl_collectcharge' and method 'OnClick'");
    target.rl_collectcharge = finder.castView(view, R.id.rl_collectcharge, "field 'rl_collectcharge'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_collectcharge, "field 'text_collectcharge'");
    target.text_collectcharge = finder.castView(view, R.id.text_collectcharge, "field 'text_collectcharge'");
    view = finder.findRequiredView(source, R.id.image_user_head, "field 'image_user_head'");
    target.image_user_head = finder.castView(view, R.id.image_user_head, "field 'image_user_head'");
    view = finder.findRequiredView(source, R.id.text_nick, "field 'text_nick'");
    target.text_nick = finder.castView(view, R.id.text_nick, "field 'text_nick'");
    view = finder.findRequiredView(source, R.id.icon_sex, "field 'icon_sex'");
    target.icon_sex = finder.castView(view, R.id.icon_sex, "field 'icon_sex'");
    view = finder.findRequiredView(source, R.id.text_level, "field 'text_level'");
    target.text_level = finder.castView(view, R.id.text_level, "field 'text_level'");
    view = finder.findRequiredView(source, R.id.tv_post_pic_des, "field 'tv_post_pic_des'");
    target.tv_post_pic_des = finder.castView(view, R.id.tv_post_pic_des, "field 'tv_post_pic_des'");
    view = finder.findRequiredView(source, R.id.personal_tixian, "field 'personal_tixian'");
    target.personal_tixian = finder.castView(view, R.id.personal_tixian, "field 'personal_tixian'");
    view = finder.findRequiredView(source, R.id.layout_go_recorde, "field 'layout_go_recorde' and method 'OnClick'");
    target.layout_go_recorde = finder.castView(view, R.id.layout_go_recorde, "field 'layout_go_recorde'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_go_post_pic, "field 'layout_go_post_pic' and method 'OnClick'");
    target.layout_go_post_pic = finder.castView(view, R.id.layout_go_post_pic, "field 'layout_go_post_pic'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_task_notice, "field 'tv_task_notice'");
    target.tv_task_notice = finder.castView(view, R.id.tv_task_notice, "field 'tv_task_notice'");
    view = finder.findRequiredView(source, R.id.tv_vip_notice, "field 'tv_vip_notice'");
    target.tv_vip_notice = finder.castView(view, R.id.tv_vip_notice, "field 'tv_vip_notice'");
    // The description uses the field name discountTv while the id is tv_discount_desc. The same
    // split holds for rl_withdraw and rl_recharge, whose fields are rl_layout_withdraw and
    // rl_layout_recharge.
    view = finder.findRequiredView(source, R.id.tv_discount_desc, "field 'discountTv'");
    target.discountTv = finder.castView(view, R.id.tv_discount_desc, "field 'discountTv'");
    view = finder.findRequiredView(source, R.id.img_me_vip_icon, "field 'img_me_vip_icon'");
    target.img_me_vip_icon = finder.castView(view, R.id.img_me_vip_icon, "field 'img_me_vip_icon'");
    view = finder.findRequiredView(source, R.id.text_male_price, "field 'text_male_price'");
    target.text_male_price = finder.castView(view, R.id.text_male_price, "field 'text_male_price'");
    view = finder.findRequiredView(source, R.id.layout_ad, "field 'layout_ad' and method 'OnClick'");
    // layout_ad, rl_ad1 and rl_ad2 are declared as plain View, so the found view is stored without
    // castView.
    target.layout_ad = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_ad1, "field 'rl_ad1'");
    target.rl_ad1 = view;
    view = finder.findRequiredView(source, R.id.rl_ad2, "field 'rl_ad2'");
    target.rl_ad2 = view;
    view = finder.findRequiredView(source, R.id.iv_icon1, "field 'iv_icon1'");
    target.iv_icon1 = finder.castView(view, R.id.iv_icon1, "field 'iv_icon1'");
    view = finder.findRequiredView(source, R.id.iv_icon2, "field 'iv_icon2'");
    target.iv_icon2 = finder.castView(view, R.id.iv_icon2, "field 'iv_icon2'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tv_name1'");
    target.tv_name1 = finder.castView(view, R.id.tv_name1, "field 'tv_name1'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tv_name2'");
    target.tv_name2 = finder.castView(view, R.id.tv_name2, "field 'tv_name2'");
    view = finder.findRequiredView(source, R.id.tv_desc1, "field 'tv_desc1'");
    target.tv_desc1 = finder.castView(view, R.id.tv_desc1, "field 'tv_desc1'");
    view = finder.findRequiredView(source, R.id.tv_desc2, "field 'tv_desc2'");
    target.tv_desc2 = finder.castView(view, R.id.tv_desc2, "field 'tv_desc2'");
    view = finder.findRequiredView(source, R.id.rl_withdraw, "field 'rl_layout_withdraw' and method 'OnClick'");
    target.rl_layout_withdraw = finder.castView(view, R.id.rl_withdraw, "field 'rl_layout_withdraw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_recharge, "field 'rl_layout_recharge' and method 'OnClick'");
    target.rl_layout_recharge = finder.castView(view, R.id.rl_recharge, "field 'rl_layout_recharge'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'OnClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_recharge, "field 'text_recharge'");
    target.text_recharge = finder.castView(view, R.id.text_recharge, "field 'text_recharge'");
    // From here on the ids are bound for clicks only. No field holds these views, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_user_head, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_task_center, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_vip_center, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_feedback, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_friend, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Sets to null each field that bind assigned, in the same order, so the fragment stops holding
   * the views. The click listeners stay attached to the views themselves and still point at
   * target.
   */
  @Override public void unbind(T target) {
    target.rl_female_status = null;
    target.text_onlinestatus = null;
    target.rl_collectcharge = null;
    target.text_collectcharge = null;
    target.image_user_head = null;
    target.text_nick = null;
    target.icon_sex = null;
    target.text_level = null;
    target.tv_post_pic_des = null;
    target.personal_tixian = null;
    target.layout_go_recorde = null;
    target.layout_go_post_pic = null;
    target.tv_task_notice = null;
    target.tv_vip_notice = null;
    target.discountTv = null;
    target.img_me_vip_icon = null;
    target.text_male_price = null;
    target.layout_ad = null;
    target.rl_ad1 = null;
    target.rl_ad2 = null;
    target.iv_icon1 = null;
    target.iv_icon2 = null;
    target.tv_name1 = null;
    target.tv_name2 = null;
    target.tv_desc1 = null;
    target.tv_desc2 = null;
    target.rl_layout_withdraw = null;
    target.rl_layout_recharge = null;
    target.more = null;
    target.text_recharge = null;
  }
}
