/*
 * Subclasses pass a layout id and override the empty hooks. After the view is inflated,
 * onViewCreated binds it with ButterKnife and runs the three init hooks in order before marking
 * the view ready. Each lifecycle or visibility callback then recomputes one combined flag in
 * updateShown. The show or hide hooks fire only when that flag changes, and onFirstShow runs at
 * most once per instance.
 */
package com.yu.huan11.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates the given layout, binds it, runs initData, initView and initViews once the view exists,
 * and reports when the page becomes visible (resumed, user-visible and not hidden) or stops being
 * visible: onFirstShow (once), onLazyLoad and onPageShow; onFragmentPause and onPageHide.
 */
public class BaseFragment extends Fragment {
    private final int layoutId;
    /**
     * Set only after the init hooks, so none of them can trigger a show; cleared again in
     * onDestroyView.
     */
    private boolean viewReady;
    private boolean resumed;
    /**
     * The last value computed by updateShown; comparing against it turns repeated callbacks into a
     * single transition.
     */
    private boolean shown;
    /**
     * Stays true when the view is destroyed and recreated, so onFirstShow is not repeated for a
     * new view.
     */
    private boolean firstShowDone;

    public BaseFragment(int layoutId) { this.layoutId = layoutId; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initData();
        initView();
        initViews();
        viewReady = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; updateShown then computes false and fires
        // nothing.
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateShown();
    }

    @Override
    public void onPause() {
        // resumed is cleared before super.onPause, so the hide hooks run ahead of the framework's
        // pause work.
        resumed = false;
        updateShown();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // viewReady is cleared before super.onDestroyView, so the hide hooks still run while the
        // bound views exist.
        viewReady = false;
        updateShown();
        super.onDestroyView();
    }

    private void updateShown() {
        // Example: a resumed, unhidden fragment that has a view and the visible hint gives true;
        // onHiddenChanged(true) then makes it false and fires onFragmentPause, then onPageHide.
        boolean now = viewReady && resumed && getUserVisibleHint() && !isHidden();
        if (now == shown) return;
        shown = now;
        if (now) {
            // The first show runs onFirstShow, then onLazyLoad, then onPageShow; later shows skip
            // onFirstShow.
            if (!firstShowDone) {
                firstShowDone = true;
                onFirstShow();
            }
            onLazyLoad();
            onPageShow();
        } else {
            onFragmentPause();
            onPageHide();
        }
    }

    protected void initData() {}

    protected void initView() {}

    protected void initViews() {}

    protected void onFirstShow() {}

    protected void onLazyLoad() {}

    protected void onFragmentPause() {}

    protected void onPageShow() {}

    protected void onPageHide() {}
}
