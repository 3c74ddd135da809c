/*
 * Connects PersonInfoActivity's fields and its click handling to the views found in source. bind
 * looks up each id through the Finder, casts the view to the field's declared type and stores it
 * on the target. For ids that take clicks, it also installs a listener that forwards to
 * target.onViewClick. unbind later clears the same fields. Every lookup is required, so the
 * target's content view must already hold all these ids when bind runs.
 */
package com.yu.huan11.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yu.huan11.R;

/**
 * Typed on T, so the same binder serves PersonInfoActivity and its subclasses. It reads and writes
 * the target's package-private fields directly, which only works from inside the activity's
 * package.
 */
public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups one id at a time in a fixed order. The first id that cannot be found or cast
   * stops the whole bind, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each click listener captures the final target,
    // not this variable, so reassigning it later does not affect listeners installed earlier.
    View view;
    // The last argument only labels the failure message. It names the field, and for click ids
    // also the method, so a missing view can be traced to the member that needs it.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    // castView checks the view against the type of title_name and fails with the same label if the
    // layout declares a different widget type.
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_my_sex, "field 'tv_my_sex'");
    target.tv_my_sex = finder.castView(view, R.id.tv_my_sex, "field 'tv_my_sex'");
    // Here the id and the field name differ: image_user_info_head is stored in iv_face, and the
    // label uses the field name.
    view = finder.findRequiredView(source, R.id.image_user_info_head, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.image_user_info_head, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.tv_coins, "field 'tv_coins'");
    target.tv_coins = finder.castView(view, R.id.tv_coins, "field 'tv_coins'");
    view = finder.findRequiredView(source, R.id.tv_gift, "field 'tv_gift'");
    target.tv_gift = finder.castView(view, R.id.tv_gift, "field 'tv_gift'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.icon_editsign, "field 'icon_editsign'");
    target.icon_editsign = finder.castView(view, R.id.icon_editsign, "field 'icon_editsign'");
    // img_more both fills a field and takes clicks, so its label mentions the field and
    // onViewClick together.
    view = finder.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'onViewClick'");
    target.img_more = finder.castView(view, R.id.img_more, "field 'img_more'");
    // Each click-bound id gets its own DebouncingOnClickListener, which drops a further click that
    // arrives before the previous one has been dispatched. It then hands the view to onViewClick,
    // which tells the sources apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // On other users' profiles the activity disables rl_edit_sign, so this listener only fires on
    // the own profile.
    view = finder.findRequiredView(source, R.id.rl_edit_sign, "field 'rl_edit_sign' and method 'onViewClick'");
    target.rl_edit_sign = finder.castView(view, R.id.rl_edit_sign, "field 'rl_edit_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The handler for btn_room_chat reads a GroupModel from the view's tag, which the activity
    // sets when it shows the room chat button.
    view = finder.findRequiredView(source, R.id.btn_room_chat, "field 'btn_room_chat' and method 'onViewClick'");
    target.btn_room_chat = finder.castView(view, R.id.btn_room_chat, "field 'btn_room_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Another id-to-field mismatch: tv_my_level is stored in mylevelTv.
    view = finder.findRequiredView(source, R.id.tv_my_level, "field 'mylevelTv'");
    target.mylevelTv = finder.castView(view, R.id.tv_my_level, "field 'mylevelTv'");
    view = finder.findRequiredView(source, R.id.img_person_vip_icon, "field 'img_person_vip_icon'");
    target.img_person_vip_icon = finder.castView(view, R.id.img_person_vip_icon, "field 'img_person_vip_icon'");
    view = finder.findRequiredView(source, R.id.layout_call, "field 'layout_call' and method 'onViewClick'");
    target.layout_call = finder.castView(view, R.id.layout_call, "field 'layout_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_room, "field 'layout_room' and method 'onViewClick'");
    target.layout_room = finder.castView(view, R.id.layout_room, "field 'layout_room'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_counts, "field 'room_counts'");
    target.room_counts = finder.castView(view, R.id.room_counts, "field 'room_counts'");
    // delete_pic_desc is stored in deleteDesc, whose caption the activity switches between the
    // plain form and the long-press-delete form.
    view = finder.findRequiredView(source, R.id.delete_pic_desc, "field 'deleteDesc'");
    target.deleteDesc = finder.castView(view, R.id.delete_pic_desc, "field 'deleteDesc'");
    view = finder.findRequiredView(source, R.id.text_room_id, "field 'text_room_id'");
    target.text_room_id = finder.castView(view, R.id.text_room_id, "field 'text_room_id'");
    view = finder.findRequiredView(source, R.id.text_topic, "field 'text_topic'");
    target.text_topic = finder.castView(view, R.id.text_topic, "field 'text_topic'");
    // The five guard slots are bound as separate fields; the activity wraps them in GuardItemView
    // objects in order 1 to 5.
    view = finder.findRequiredView(source, R.id.layout_guard_1, "field 'layout_guard_1'");
    target.layout_guard_1 = finder.castView(view, R.id.layout_guard_1, "field 'layout_guard_1'");
    view = finder.findRequiredView(source, R.id.layout_guard_2, "field 'layout_guard_2'");
    target.layout_guard_2 = finder.castView(view, R.id.layout_guard_2, "field 'layout_guard_2'");
    view = finder.findRequiredView(source, R.id.layout_guard_3, "field 'layout_guard_3'");
    target.layout_guard_3 = finder.castView(view, R.id.layout_guard_3, "field 'layout_guard_3'");
    view = finder.findRequiredView(source, R.id.layout_guard_4, "field 'layout_guard_4'");
    target.layout_guard_4 = finder.castView(view, R.id.layout_guard_4, "field 'layout_guard_4'");
    view = finder.findRequiredView(source, R.id.layout_guard_5, "field 'layout_guard_5'");
    target.layout_guard_5 = finder.castView(view, R.id.layout_guard_5, "field 'layout_guard_5'");
    view = finder.findRequiredView(source, R.id.personal_photo, "field 'personal_photo'");
    target.personal_photo = finder.castView(view, R.id.personal_photo, "field 'personal_photo'");
    // The empty-photos text doubles as a retry button, so it is bound both as a field and for
    // clicks.
    view = finder.findRequiredView(source, R.id.photo_none_text, "field 'photo_none_text' and method 'onViewClick'");
    target.photo_none_text = finder.castView(view, R.id.photo_none_text, "field 'photo_none_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The photo and gift RecyclerViews bound here receive their layout managers and adapters
    // later, in the activity's initViews.
    view = finder.findRequiredView(source, R.id.photo_recyclerView, "field 'photo_recyclerView'");
    target.photo_recyclerView = finder.castView(view, R.id.photo_recyclerView, "field 'photo_recyclerView'");
    view = finder.findRequiredView(source, R.id.photo_loading_progress, "field 'photo_loading_progress'");
    target.photo_loading_progress = finder.castView(view, R.id.photo_loading_progress, "field 'photo_loading_progress'");
    // The empty-gifts text has the same double role.
    view = finder.findRequiredView(source, R.id.gift_none_text, "field 'gift_none_text' and method 'onViewClick'");
    target.gift_none_text = finder.castView(view, R.id.gift_none_text, "field 'gift_none_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gift_recyclerView, "field 'gift_recyclerView'");
    target.gift_recyclerView = finder.castView(view, R.id.gift_recyclerView, "field 'gift_recyclerView'");
    view = finder.findRequiredView(source, R.id.gift_loading_progress, "field 'gift_loading_progress'");
    target.gift_loading_progress = finder.castView(view, R.id.gift_loading_progress, "field 'gift_loading_progress'");
    view = finder.findRequiredView(source, R.id.layout_dynamic, "field 'layout_dynamic' and method 'onViewClick'");
    target.layout_dynamic = finder.castView(view, R.id.layout_dynamic, "field 'layout_dynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_none_dynamic is stored in tvNoneDynamic. No listener is attached here; the activity sets
    // one itself, and only on the own profile.
    view = finder.findRequiredView(source, R.id.tv_none_dynamic, "field 'tvNoneDynamic'");
    target.tvNoneDynamic = finder.castView(view, R.id.tv_none_dynamic, "field 'tvNoneDynamic'");
    // The four dynamic slots are FrameLayouts that the activity wraps in DynamicViewHolder objects
    // in this order.
    view = finder.findRequiredView(source, R.id.layout_dynamic_photo_text_1, "field 'layout_dynamic_photo_text_1'");
    target.layout_dynamic_photo_text_1 = finder.castView(view, R.id.layout_dynamic_photo_text_1, "field 'layout_dynamic_photo_text_1'");
    view = finder.findRequiredView(source, R.id.layout_dynamic_photo_text_2, "field 'layout_dynamic_photo_text_2'");
    target.layout_dynamic_photo_text_2 = finder.castView(view, R.id.layout_dynamic_photo_text_2, "field 'layout_dynamic_photo_text_2'");
    view = finder.findRequiredView(source, R.id.layout_dynamic_photo_text_3, "field 'layout_dynamic_photo_text_3'");
    target.layout_dynamic_photo_text_3 = finder.castView(view, R.id.layout_dynamic_photo_text_3, "field 'layout_dynamic_photo_text_3'");
    view = finder.findRequiredView(source, R.id.layout_dynamic_photo_text_4, "field 'layout_dynamic_photo_text_4'");
    target.layout_dynamic_photo_text_4 = finder.castView(view, R.id.layout_dynamic_photo_text_4, "field 'layout_dynamic_photo_text_4'");
    // Taps on the voice row go to onViewClick, which starts or stops playback.
    view = finder.findRequiredView(source, R.id.layout_voice_introduce, "field 'layout_voice_introduce' and method 'onViewClick'");
    target.layout_voice_introduce = finder.castView(view, R.id.layout_voice_introduce, "field 'layout_voice_introduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_voice_long, "field 'text_voice_long'");
    target.text_voice_long = finder.castView(view, R.id.text_voice_long, "field 'text_voice_long'");
    view = finder.findRequiredView(source, R.id.icon_voice, "field 'icon_voice'");
    target.icon_voice = finder.castView(view, R.id.icon_voice, "field 'icon_voice'");
    // rl_female_evaluate is shown or hidden by sex in showUser.
    view = finder.findRequiredView(source, R.id.rl_female_evaluate, "field 'rl_female_evaluate'");
    target.rl_female_evaluate = finder.castView(view, R.id.rl_female_evaluate, "field 'rl_female_evaluate'");
    view = finder.findRequiredView(source, R.id.tv_user_score, "field 'tv_user_score'");
    target.tv_user_score = finder.castView(view, R.id.tv_user_score, "field 'tv_user_score'");
    view = finder.findRequiredView(source, R.id.tv_label_1, "field 'tv_label_1'");
    target.tv_label_1 = finder.castView(view, R.id.tv_label_1, "field 'tv_label_1'");
    view = finder.findRequiredView(source, R.id.tv_label_2, "field 'tv_label_2'");
    target.tv_label_2 = finder.castView(view, R.id.tv_label_2, "field 'tv_label_2'");
    view = finder.findRequiredView(source, R.id.tv_label_3, "field 'tv_label_3'");
    target.tv_label_3 = finder.castView(view, R.id.tv_label_3, "field 'tv_label_3'");
    view = finder.findRequiredView(source, R.id.layout_send_gift, "field 'layout_send_gift' and method 'onViewClick'");
    target.layout_send_gift = finder.castView(view, R.id.layout_send_gift, "field 'layout_send_gift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_coins, "field 'layout_coins' and method 'onViewClick'");
    target.layout_coins = finder.castView(view, R.id.layout_coins, "field 'layout_coins'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on the ids only route clicks. No field is assigned, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.layout_follow, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_level, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_chat, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This is the last click-only id, installed after every field has been assigned.
    view = finder.findRequiredView(source, R.id.layout_love_rank, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Sets back to null every field that bind assigned, so the activity no longer refers to the
   * views. The click listeners stay on the views, because only fields are touched here.
   */
  @Override public void unbind(T target) {
    // The order of these lines does not matter, but none may be left out: any field added to bind
    // needs a matching line here.
    target.title_name = null;
    target.tv_id = null;
    target.ivImage = null;
    target.tv_my_sex = null;
    target.iv_face = null;
    target.tv_follow = null;
    target.tv_coins = null;
    target.tv_gift = null;
    target.tv_level = null;
    target.tv_sign = null;
    target.icon_editsign = null;
    target.img_more = null;
    target.rl_edit_sign = null;
    target.btn_room_chat = null;
    target.mylevelTv = null;
    target.img_person_vip_icon = null;
    target.layout_call = null;
    target.layout_room = null;
    target.room_counts = null;
    target.deleteDesc = null;
    target.text_room_id = null;
    target.text_topic = null;
    target.layout_guard_1 = null;
    target.layout_guard_2 = null;
    target.layout_guard_3 = null;
    target.layout_guard_4 = null;
    target.layout_guard_5 = null;
    target.personal_photo = null;
    target.photo_none_text = null;
    target.photo_recyclerView = null;
    target.photo_loading_progress = null;
    target.gift_none_text = null;
    target.gift_recyclerView = null;
    target.gift_loading_progress = null;
    target.layout_dynamic = null;
    target.tvNoneDynamic = null;
    target.layout_dynamic_photo_text_1 = null;
    target.layout_dynamic_photo_text_2 = null;
    target.layout_dynamic_photo_text_3 = null;
    target.layout_dynamic_photo_text_4 = null;
    target.layout_voice_introduce = null;
    target.text_voice_long = null;
    target.icon_voice = null;
    target.rl_female_evaluate = null;
    target.tv_user_score = null;
    target.tv_label_1 = null;
    target.tv_label_2 = null;
    target.tv_label_3 = null;
    target.layout_send_gift = null;
    target.layout_coins = null;
  }
}
