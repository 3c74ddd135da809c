/*
 * Connects the fragment's views and click handlers to its fields using whatever source the finder
 * is given, and clears those fields on unbind. bind looks up each id with findRequiredView, which
 * fails with the quoted description if the view is missing, and casts the view into the matching
 * target field. Four ids (more and the three rl_ rows) get a DebouncingOnClickListener that
 * forwards to target.onclick. unbind only nulls fields and leaves the listeners in place.
 */
package com.yu.huan11.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yu.huan11.R;

public class TabDynamicFragment$$ViewBinder<T extends TabDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler for more, so the description names
    // both uses.
    view = (View) finder.findRequiredView(source, R.id.more, "field 'more' and method 'onclick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.viewpager_dynamic = finder.castView((View) finder.findRequiredView(source, R.id.viewpager_dynamic, "field 'viewpager_dynamic'"), R.id.viewpager_dynamic, "field 'viewpager_dynamic'");
    target.text_dynamic_recommed = finder.castView((View) finder.findRequiredView(source, R.id.text_dynamic_recommed, "field 'text_dynamic_recommed'"), R.id.text_dynamic_recommed, "field 'text_dynamic_recommed'");
    target.text_dynamic_news = finder.castView((View) finder.findRequiredView(source, R.id.text_dynamic_news, "field 'text_dynamic_news'"), R.id.text_dynamic_news, "field 'text_dynamic_news'");
    target.text_dynamic_attend = finder.castView((View) finder.findRequiredView(source, R.id.text_dynamic_attend, "field 'text_dynamic_attend'"), R.id.text_dynamic_attend, "field 'text_dynamic_attend'");
    // The line_ fields are declared as plain View, so the found view is assigned directly without
    // castView.
    target.line_1 = (android.view.View) finder.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = (android.view.View) finder.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_3 = (android.view.View) finder.findRequiredView(source, R.id.line_3, "field 'line_3'");
    // The three rl_ rows are click targets only, with no field, so nothing for them is cleared in
    // unbind.
    view = (View) finder.findRequiredView(source, R.id.rl_dynamic_recommed, "method 'onclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_dynamic_news, "method 'onclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_dynamic_attend, "method 'onclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Nulls each of the eight bound fields; after this, onclick or updateTabHighlight would hit null
   * views.
   */
  @Override public void unbind(T target) {
    target.more = null;
    target.viewpager_dynamic = null;
    target.text_dynamic_recommed = null;
    target.text_dynamic_news = null;
    target.text_dynamic_attend = null;
    target.line_1 = null;
    target.line_2 = null;
    target.line_3 = null;
  }
}
