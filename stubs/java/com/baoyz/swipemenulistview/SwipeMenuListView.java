// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (SwipeMenuListView library, not served
// by the registry). A ListView where a swipe to the left on a row moves the row aside and shows the
// menu that the SwipeMenuCreator fills, drawn beside the row; past half the menu width the menu stays
// open. A tap on a menu item calls the OnMenuItemClickListener with (position, menu, index) and the
// menu closes unless it returns true. While a menu is open, any other touch only closes it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDirection = DIRECTION_LEFT;

    private float mDownX;
    private float mDownY;
    private int mTouchPosition = INVALID_POSITION;
    // A row follows the finger.
    private boolean mSwiping;
    // The gesture started while a menu was open: it picks a menu item or closes the menu.
    private boolean mMenuGesture;

    // The row whose menu is shown (or being swiped open), its position and its menu.
    private View mOpenView;
    private int mOpenPosition = INVALID_POSITION;
    private SwipeMenu mOpenMenu;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mSwiping = false;
                mMenuGesture = mOpenView != null;
                if (mMenuGesture) {
                    return true;
                }
                mTouchPosition = pointToPosition((int) x, (int) y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMenuGesture) {
                    return true;
                }
                if (!mSwiping && mDownX - x > mTouchSlop && mDownX - x > Math.abs(y - mDownY)) {
                    startSwipe(ev);
                }
                if (mSwiping) {
                    int width = mOpenMenu.getTotalWidth();
                    mOpenView.setTranslationX(Math.max(-width, Math.min(0, x - mDownX)));
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    int width = mOpenMenu.getTotalWidth();
                    if (mOpenView.getTranslationX() < -width / 2f) {
                        mOpenView.setTranslationX(-width);
                        invalidate();
                    } else {
                        closeMenu();
                    }
                    return true;
                }
                if (mMenuGesture) {
                    mMenuGesture = false;
                    int index = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(x - mDownX) < mTouchSlop && Math.abs(y - mDownY) < mTouchSlop
                            ? menuIndexAt(x, y) : -1;
                    boolean keepOpen = index >= 0 && mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(mOpenPosition, mOpenMenu, index);
                    if (!keepOpen) {
                        closeMenu();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startSwipe(MotionEvent ev) {
        // One try per gesture.
        int position = mTouchPosition;
        mTouchPosition = INVALID_POSITION;
        if (mDirection != DIRECTION_LEFT || mMenuCreator == null || position == INVALID_POSITION) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        SwipeMenu menu = new SwipeMenu();
        mMenuCreator.create(menu);
        if (row == null || menu.getTotalWidth() <= 0) {
            return;
        }
        mOpenView = row;
        mOpenPosition = position;
        mOpenMenu = menu;
        mSwiping = true;
        // The list stops its own handling of this gesture (press, scroll, item click).
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** Index of the item of the fully open menu under (x, y), or -1. */
    private int menuIndexAt(float x, float y) {
        if (y < mOpenView.getTop() || y >= mOpenView.getBottom()) {
            return -1;
        }
        int left = mOpenView.getRight() - mOpenMenu.getTotalWidth();
        for (int i = 0; i < mOpenMenu.mItems.size(); i++) {
            int right = left + mOpenMenu.mItems.get(i).mWidth;
            if (x >= left && x < right) {
                return i;
            }
            left = right;
        }
        return -1;
    }

    private void closeMenu() {
        if (mOpenView != null) {
            mOpenView.setTranslationX(0);
        }
        mOpenView = null;
        mOpenPosition = INVALID_POSITION;
        mOpenMenu = null;
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Row views are reused for other positions: the menu stays only on the same row view at the
        // same position, and every other row is put back in place.
        if (mOpenView != null && getChildAt(mOpenPosition - getFirstVisiblePosition()) != mOpenView) {
            closeMenu();
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mOpenView) {
                getChildAt(i).setTranslationX(0);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOpenView == null || mOpenView.getTranslationX() >= 0) {
            return;
        }
        // The menu moves with the row: it starts where the moved row now ends.
        int left = mOpenView.getRight() + Math.round(mOpenView.getTranslationX());
        int top = mOpenView.getTop();
        int bottom = mOpenView.getBottom();
        for (SwipeMenuItem item : mOpenMenu.mItems) {
            int right = left + item.mWidth;
            if (item.mBackground != null) {
                item.mBackground.setBounds(left, top, right, bottom);
                item.mBackground.draw(canvas);
            }
            Drawable icon = item.mIcon;
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? Math.min(icon.getIntrinsicWidth(), item.mWidth) : item.mWidth;
                int h = icon.getIntrinsicHeight() > 0 ? Math.min(icon.getIntrinsicHeight(), bottom - top) : bottom - top;
                int l = (left + right - w) / 2;
                int t = (top + bottom - h) / 2;
                icon.setBounds(l, t, l + w, t + h);
                icon.draw(canvas);
            }
            left = right;
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
