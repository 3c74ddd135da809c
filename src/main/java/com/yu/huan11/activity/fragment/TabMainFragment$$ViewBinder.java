/*
 * Binds TabMainFragment's empty-list text, refresh layout and list view into its fields, and
 * clears them again on unbind. No click listeners are set here.
 */
package com.yu.huan11.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yu.huan11.R;

public class TabMainFragment$$ViewBinder<T extends TabMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a layout missing any of the three ids fails binding with the quoted
   * field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_list_none, "field 'text_list_none'");
    target.text_list_none = finder.castView(view, R.id.text_list_none, "field 'text_list_none'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
  }

  /**
   * Sets the three fields back to null so the fragment keeps no reference to a destroyed view.
   */
  @Override public void unbind(T target) {
    target.text_list_none = null;
    target.recyclerview_refresh = null;
    target.recyclerview_list = null;
  }
}
