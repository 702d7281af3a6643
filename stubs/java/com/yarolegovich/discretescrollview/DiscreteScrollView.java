// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (DiscreteScrollView, not
// served by the registry). A horizontal RecyclerView that settles one item at a time in its centre
// (the side padding lets the first and last item reach the centre). The settled item is reported to
// the OnItemChangedListeners after the first layout, after an adapter change and after each scroll;
// during a scroll the ScrollListeners hear how far the current item has moved and towards which
// neighbour, and the item transformer is applied to every item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager mLayoutManager;
    private final PagerSnapHelper mSnapHelper;
    private final List<OnItemChangedListener> mItemChangedListeners = new ArrayList<OnItemChangedListener>();
    private final List<ScrollListener> mScrollListeners = new ArrayList<ScrollListener>();
    private ScaleTransformer mItemTransformer;
    private int mTransitionTimeMillis = 150;
    private int mCurrentPosition = NO_POSITION;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Reported again after the next layout.
            mCurrentPosition = NO_POSITION;
        }
    };

    private final Runnable mAfterLayout = new Runnable() {
        @Override
        public void run() {
            View child = getChildAt(0);
            if (child != null) {
                int side = Math.max(0, (getWidth() - child.getWidth()) / 2);
                if (side != getPaddingLeft() || side != getPaddingRight()) {
                    // The item that was current (the first one at the start) goes to the centre;
                    // the next layout comes back here before anything is reported.
                    int position = mCurrentPosition != NO_POSITION ? mCurrentPosition
                            : mLayoutManager.findFirstVisibleItemPosition();
                    setPadding(side, getPaddingTop(), side, getPaddingBottom());
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                    return;
                }
            }
            if (mCurrentPosition == NO_POSITION) {
                settle(true);
            }
        }
    };

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        setClipToPadding(false);
        mSnapHelper = new PagerSnapHelper() {
            @Override
            protected SmoothScroller createScroller(final LayoutManager layoutManager) {
                final PagerSnapHelper helper = this;
                return new LinearSmoothScroller(getContext()) {
                    @Override
                    protected void onTargetFound(View targetView, State state, Action action) {
                        int[] distance = helper.calculateDistanceToFinalSnap(layoutManager, targetView);
                        action.update(distance[0], distance[1], mTransitionTimeMillis, mDecelerateInterpolator);
                    }
                };
            }
        };
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                transformItems();
                reportScroll();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // Also when it settles back on the same item, which a scroll may have changed.
                    settle(true);
                }
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        mLayoutManager.setOrientation(orientation.mLayoutOrientation);
    }

    public void setItemTransitionTimeMillis(int millis) {
        mTransitionTimeMillis = millis;
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        mItemTransformer = transformer;
        transformItems();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        mItemChangedListeners.add(listener);
    }

    public void addScrollListener(ScrollListener<?> listener) {
        mScrollListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        mCurrentPosition = NO_POSITION;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        removeCallbacks(mAfterLayout);
        post(mAfterLayout);
    }

    private void settle(boolean always) {
        View snapView = mSnapHelper.findSnapView(mLayoutManager);
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        if (position == NO_POSITION || (!always && position == mCurrentPosition)) {
            return;
        }
        mCurrentPosition = position;
        ViewHolder holder = getChildViewHolder(snapView);
        for (OnItemChangedListener listener : new ArrayList<OnItemChangedListener>(mItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void transformItems() {
        if (mItemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mItemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, offsetFromCentre(child))));
        }
    }

    /** The child's centre minus this view's centre, in child widths. */
    private float offsetFromCentre(View child) {
        float childCentre = (child.getLeft() + child.getRight()) / 2f;
        return child.getWidth() == 0 ? 0 : (childCentre - getWidth() / 2f) / child.getWidth();
    }

    private void reportScroll() {
        ViewHolder current = mCurrentPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(mCurrentPosition);
        if (current == null || mScrollListeners.isEmpty()) {
            return;
        }
        // Positive while the current item moves left, that is towards the next item.
        float moved = -offsetFromCentre(current.itemView);
        int newPosition = moved > 0 ? mCurrentPosition + 1 : mCurrentPosition - 1;
        if (moved == 0 || newPosition < 0 || newPosition >= getAdapter().getItemCount()) {
            return;
        }
        ViewHolder next = findViewHolderForAdapterPosition(newPosition);
        float scrollPosition = Math.max(-1f, Math.min(1f, moved));
        for (ScrollListener listener : new ArrayList<ScrollListener>(mScrollListeners)) {
            listener.onScroll(scrollPosition, mCurrentPosition, newPosition, current, next);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newHolder);
    }
}
