/*
 * Grid layout manager that sizes its RecyclerView itself instead of relying on auto-measure. After
 * the default measure, it measures the first item of every three positions and adds up their
 * heights plus vertical margins. It then sets the RecyclerView's measured width and the smaller of
 * that sum and the RecyclerView's measured height. The RecyclerView passed to each constructor is
 * only read for those two measured sizes.
 */
package com.yu.huan11.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyGridLayoutManager  extends GridLayoutManager {
    RecyclerView recyclerview;

    public MyGridLayoutManager(RecyclerView recyclerView, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.recyclerview=recyclerView;
    }
    public MyGridLayoutManager(RecyclerView recyclerView, Context context, int spanCount) {
        super(context, spanCount);
        this.recyclerview=recyclerView;
    }
    public MyGridLayoutManager(RecyclerView recyclerView, Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.recyclerview=recyclerView;
    }
    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure below rather than run its own
        // auto-measure pass.
        return false;
    }
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        // Read after super.onMeasure so they hold the sizes the default measure just set;
        // maxheight then serves as the cap.
        int width = recyclerview.getMeasuredWidth();
        int maxheight = recyclerview.getMeasuredHeight();
        final int itemCount = state.getItemCount();

        int totalHeightWithTopAndBottomPadding = 0;

        // only the first item of each row of three adds to the height, capped at the RecyclerView's height
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            if (view != null) {
                // Once the sum reaches the cap, no further rows are measured, but every view is
                // still fetched and recycled.
                if (totalHeightWithTopAndBottomPadding<maxheight){
                    if (i%3==0){
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                        // Child specs come from the parent specs minus this manager's padding,
                        // honoring the item's own layout width and height.
                        view.measure(
                                ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width),
                                ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height));
                        int bottomPlusMargin = view.getMeasuredHeight() + params.bottomMargin;
                        totalHeightWithTopAndBottomPadding += params.topMargin + bottomPlusMargin;
                    }
                }

                // Hands the temporary view back to the recycler so the real layout pass can reuse
                // it.
                recycler.recycleView(view);
            }
        }

        // Example: seven items give rows at positions 0, 3 and 6; with 100px items and 8px top and
        // bottom margins each row adds 116, totalling 348, so a 300px RecyclerView keeps 300.
        setMeasuredDimension(width, Math.min(maxheight, totalHeightWithTopAndBottomPadding));
    }
}
