/*
 * ButterKnife view binder for NewSignInDialog. bind finds each view by id with findRequiredView,
 * which fails when the id is not in the source. It casts the view to the field's type and stores
 * it on the target. iv_line1 and iv_line2 are stored as plain Views without a cast. The btn_get
 * view is not kept; it only receives a click listener calling the target's onClick, and unbind
 * leaves that listener in place.
 */
package com.yu.huan11.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yu.huan11.R;

/**
 * This binds the seven views of dialog_new_sign_in and sends the btn_get click to onClick(), which
 * takes no arguments. unbind nulls the seven fields.
 */
public class NewSignInDialog$$ViewBinder<T extends com.yu.huan11.dialog.NewSignInDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'mTvReward'");
    target.mTvReward = finder.castView(view, R.id.tv_reward, "field 'mTvReward'");
    view = finder.findRequiredView(source, R.id.iv_yesterday, "field 'iv_yesterday'");
    target.iv_yesterday = finder.castView(view, R.id.iv_yesterday, "field 'iv_yesterday'");
    view = finder.findRequiredView(source, R.id.iv_currentday, "field 'iv_currentday'");
    target.iv_currentday = finder.castView(view, R.id.iv_currentday, "field 'iv_currentday'");
    view = finder.findRequiredView(source, R.id.iv_line1, "field 'iv_line1'");
    target.iv_line1 = view;
    view = finder.findRequiredView(source, R.id.iv_line2, "field 'iv_line2'");
    target.iv_line2 = view;
    view = finder.findRequiredView(source, R.id.layout_bg, "field 'mLayoutBg'");
    target.mLayoutBg = finder.castView(view, R.id.layout_bg, "field 'mLayoutBg'");
    view = finder.findRequiredView(source, R.id.tv_vip_desc, "field 'vipDesc'");
    target.vipDesc = finder.castView(view, R.id.tv_vip_desc, "field 'vipDesc'");
    view = finder.findRequiredView(source, R.id.btn_get, "method 'onClick'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvReward = null;
    target.iv_yesterday = null;
    target.iv_currentday = null;
    target.iv_line1 = null;
    target.iv_line2 = null;
    target.mLayoutBg = null;
    target.vipDesc = null;
  }
}
