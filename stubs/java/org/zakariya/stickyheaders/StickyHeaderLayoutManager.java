// Stand-in for StickyHeaders' StickyHeaderLayoutManager, which is not served: a vertical
// LinearLayoutManager (headers scroll with their rows rather than sticking) that can tell the first
// visible header row of a SectioningAdapter.
package org.zakariya.stickyheaders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;

    public StickyHeaderLayoutManager() {
        super(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    /** The topmost header row on screen, wholly on screen if fullyVisible; null if there is none. */
    public SectioningAdapter.HeaderViewHolder getFirstVisibleHeaderViewHolder(boolean fullyVisible) {
        if (recyclerView == null) {
            return null;
        }
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        SectioningAdapter.HeaderViewHolder first = null;
        int firstTop = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (!(holder instanceof SectioningAdapter.HeaderViewHolder)) {
                continue;
            }
            int childTop = getDecoratedTop(child);
            int childBottom = getDecoratedBottom(child);
            boolean visible = fullyVisible ? childTop >= top && childBottom <= bottom
                    : childBottom > top && childTop < bottom;
            if (visible && childTop < firstTop) {
                first = (SectioningAdapter.HeaderViewHolder) holder;
                firstTop = childTop;
            }
        }
        return first;
    }
}
