/*
 * Connects MainActivity's view fields and click handlers to its inflated layout. bind looks up
 * each view by id in the given source, casts it to the field's declared type and stores it on the
 * target. Five clickable views also get a debouncing listener that forwards to the target's single
 * OnClick method. unbind clears the same fields so the activity no longer holds those view
 * references, and it is meant to follow a completed bind.
 */
package com.yu.huan11.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yu.huan11.R;

public class MainActivity$$ViewBinder<T extends com.yu.huan11.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView. A layout that lacks any of these ids therefore
   * makes binding fail with an error quoting the description string, instead of leaving a field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'left_drawer'");
    target.left_drawer = finder.castView(view, R.id.left_drawer, "field 'left_drawer'");
    view = finder.findRequiredView(source, R.id.text_unread_message, "field 'text_unread_message'");
    target.text_unread_message = finder.castView(view, R.id.text_unread_message, "field 'text_unread_message'");
    view = finder.findRequiredView(source, R.id.tabhome_fragment, "field 'tabhome_fragment'");
    target.tabhome_fragment = finder.castView(view, R.id.tabhome_fragment, "field 'tabhome_fragment'");
    view = finder.findRequiredView(source, R.id.iv_tab_home, "field 'iv_tab_home'");
    target.iv_tab_home = finder.castView(view, R.id.iv_tab_home, "field 'iv_tab_home'");
    view = finder.findRequiredView(source, R.id.text_tab_home, "field 'text_tab_home'");
    target.text_tab_home = finder.castView(view, R.id.text_tab_home, "field 'text_tab_home'");
    view = finder.findRequiredView(source, R.id.iv_tab_dynamic, "field 'iv_tab_dynamic'");
    target.iv_tab_dynamic = finder.castView(view, R.id.iv_tab_dynamic, "field 'iv_tab_dynamic'");
    view = finder.findRequiredView(source, R.id.text_tab_dynamic, "field 'text_tab_dynamic'");
    target.text_tab_dynamic = finder.castView(view, R.id.text_tab_dynamic, "field 'text_tab_dynamic'");
    view = finder.findRequiredView(source, R.id.iv_tab_room, "field 'iv_tab_room'");
    target.iv_tab_room = finder.castView(view, R.id.iv_tab_room, "field 'iv_tab_room'");
    view = finder.findRequiredView(source, R.id.text_tab_room, "field 'text_tab_room'");
    target.text_tab_room = finder.castView(view, R.id.text_tab_room, "field 'text_tab_room'");
    view = finder.findRequiredView(source, R.id.text_female_online, "field 'text_female_online'");
    target.text_female_online = finder.castView(view, R.id.text_female_online, "field 'text_female_online'");
    view = finder.findRequiredView(source, R.id.image_personal_head, "field 'image_personal_head'");
    target.image_personal_head = finder.castView(view, R.id.image_personal_head, "field 'image_personal_head'");
    // The description names both the field and the method because this one view is fetched for the
    // field binding and the click binding at once.
    view = finder.findRequiredView(source, R.id.btn_message, "field 'btn_message' and method 'OnClick'");
    target.btn_message = finder.castView(view, R.id.btn_message, "field 'btn_message'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All five listeners call the same method, and OnClick tells them apart by the clicked
        // view's id.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_head, "field 'rl_my_head' and method 'OnClick'");
    target.rl_my_head = finder.castView(view, R.id.rl_my_head, "field 'rl_my_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_room, "field 'btn_room' and method 'OnClick'");
    target.btn_room = finder.castView(view, R.id.btn_room, "field 'btn_room'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dynamic, "field 'btn_dynamic' and method 'OnClick'");
    target.btn_dynamic = finder.castView(view, R.id.btn_dynamic, "field 'btn_dynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn_home has no matching field. It is fetched only to attach its listener, which is why
    // unbind does not mention it.
    view = finder.findRequiredView(source, R.id.btn_home, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners stay attached to the views and keep
   * referencing the target until those views are released.
   */
  @Override public void unbind(T target) {
    target.drawer_layout = null;
    target.left_drawer = null;
    target.text_unread_message = null;
    target.tabhome_fragment = null;
    target.iv_tab_home = null;
    target.text_tab_home = null;
    target.iv_tab_dynamic = null;
    target.text_tab_dynamic = null;
    target.iv_tab_room = null;
    target.text_tab_room = null;
    target.text_female_online = null;
    target.image_personal_head = null;
    target.btn_message = null;
    target.rl_my_head = null;
    target.btn_room = null;
    target.btn_dynamic = null;
  }
}
