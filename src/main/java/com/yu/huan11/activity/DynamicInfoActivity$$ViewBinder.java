/*
 * Wires DynamicInfoActivity to its layout. bind looks up each required view by id in source, casts
 * it to the field's type and stores it on the target. It then attaches click listeners, built from
 * this binder and the target, to layout_click, ed_text, back, btn_send and btn_emoji. unbind
 * reverses only the field assignments, so fields can be read only between bind and unbind.
 */
package com.yu.huan11.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.yu.huan11.R;
import com.yu.huan11.view.inputmethod.ResizeLayout;

public class DynamicInfoActivity$$ViewBinder<T extends DynamicInfoActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each required lookup fails with a ButterKnife error that carries the quoted description if
    // the id is absent from source or the view cannot be cast to the field's type.
    target.resizeLayout = ((ResizeLayout)finder.castView((View)finder.findRequiredView(source, R.id.resizeLayout, "field 'resizeLayout'"), R.id.resizeLayout, "field 'resizeLayout'"));
    target.title_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'"));
    // A view that is both a field and a click target is fetched once, so the stored field and the
    // listener refer to the same view.
    View layoutClickView = (View)finder.findRequiredView(source, R.id.layout_click, "field 'layout_click' and method 'Click'");
    target.layout_click = ((FrameLayout)finder.castView(layoutClickView, R.id.layout_click, "field 'layout_click'"));
    layoutClickView.setOnClickListener(new BackClickBinder(this, target));
    target.recyclerview_refresh = ((BGARefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'"), R.id.recyclerview_refresh, "field 'recyclerview_refresh'"));
    target.recyclerview = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview'"), R.id.recyclerview_list, "field 'recyclerview'"));
    View editTextView = (View)finder.findRequiredView(source, R.id.ed_text, "field 'ed_text' and method 'Click'");
    target.ed_text = ((EditText)finder.castView(editTextView, R.id.ed_text, "field 'ed_text'"));
    editTextView.setOnClickListener(new EditTextClickBinder(this, target));
    target.gv_emoticon = ((GridView)finder.castView((View)finder.findRequiredView(source, R.id.gv_emoticon, "field 'gv_emoticon'"), R.id.gv_emoticon, "field 'gv_emoticon'"));
    ((View)finder.findRequiredView(source, R.id.back, "method 'Click'")).setOnClickListener(new BackButtonBinder(this, target));
    ((View)finder.findRequiredView(source, R.id.btn_send, "method 'Click'")).setOnClickListener(new SendButtonBinder(this, target));
    ((View)finder.findRequiredView(source, R.id.btn_emoji, "method 'Click'")).setOnClickListener(new EmojiButtonBinder(this, target));
  }

  @Override
  public void unbind(T target)
  {
    // Listeners attached in bind stay on their views; only the seven field references are dropped
    // here.
    target.resizeLayout = null;
    target.title_name = null;
    target.layout_click = null;
    target.recyclerview_refresh = null;
    target.recyclerview = null;
    target.ed_text = null;
    target.gv_emoticon = null;
  }
}
