/*
 * Binds the home fragment's layout views into its fields and wires its clickable rows, as
 * ButterKnife's generated binder. bind looks up each required view by id, casts it to the field's
 * type and assigns it. The four clickable views also get a click listener that forwards to
 * target.OnClick. unbind sets the same thirteen fields back to null, so the fragment holds no
 * views after its view is gone.
 */
package com.yu.huan11.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yu.huan11.R;

/**
 * The generic bound lets ButterKnife reuse this binder for TabHomeFragment and any subclass of it.
 */
public class TabHomeFragment$$ViewBinder<T extends TabHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails binding if the id is not in the inflated layout. The quoted
   * description names the field and method in that error message. castView then checks that the
   * view fits the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_notice, "field 'text_notice'");
    target.text_notice = finder.castView(view, R.id.text_notice, "field 'text_notice'");
    view = finder.findRequiredView(source, R.id.tv_run, "field 'runTextView'");
    target.runTextView = finder.castView(view, R.id.tv_run, "field 'runTextView'");
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'noticeLayout'");
    target.noticeLayout = finder.castView(view, R.id.ll_notice, "field 'noticeLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.male_random_phone, "field 'male_random_phone' and method 'OnClick'");
    target.male_random_phone = finder.castView(view, R.id.male_random_phone, "field 'male_random_phone'");
    // The debouncing listener drops rapid repeat taps. A fast double tap therefore reaches OnClick
    // once rather than launching the matching screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    // Each tab row gets its own listener, but all of them call the same OnClick. That method then
    // tells the rows apart by view id.
    view = finder.findRequiredView(source, R.id.rl_home_recommed, "field 'rl_home_recommed' and method 'OnClick'");
    target.rl_home_recommed = finder.castView(view, R.id.rl_home_recommed, "field 'rl_home_recommed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_home_recommed, "field 'text_home_recommed'");
    target.text_home_recommed = finder.castView(view, R.id.text_home_recommed, "field 'text_home_recommed'");
    view = finder.findRequiredView(source, R.id.line_one, "field 'line_one'");
    // line_one is declared as a plain View, so it is assigned directly with no cast.
    target.line_one = view;
    view = finder.findRequiredView(source, R.id.rl_home_new, "field 'rl_home_new' and method 'OnClick'");
    target.rl_home_new = finder.castView(view, R.id.rl_home_new, "field 'rl_home_new'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_home_new, "field 'text_home_new'");
    target.text_home_new = finder.castView(view, R.id.text_home_new, "field 'text_home_new'");
    view = finder.findRequiredView(source, R.id.line_two, "field 'line_two'");
    // line_two is assigned the same way as line_one, because its field is also a plain View.
    target.line_two = view;
    view = finder.findRequiredView(source, R.id.rl_home_attend, "field 'rl_home_attend' and method 'OnClick'");
    target.rl_home_attend = finder.castView(view, R.id.rl_home_attend, "field 'rl_home_attend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_home_attend, "field 'text_home_attend'");
    target.text_home_attend = finder.castView(view, R.id.text_home_attend, "field 'text_home_attend'");
  }

  /**
   * Clears every field set in bind, in the same order. This releases the views so the fragment
   * does not hold a destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.text_notice = null;
    target.runTextView = null;
    target.noticeLayout = null;
    target.viewpager = null;
    target.male_random_phone = null;
    target.rl_home_recommed = null;
    target.text_home_recommed = null;
    target.line_one = null;
    target.rl_home_new = null;
    target.text_home_new = null;
    target.line_two = null;
    target.rl_home_attend = null;
    target.text_home_attend = null;
  }
}
