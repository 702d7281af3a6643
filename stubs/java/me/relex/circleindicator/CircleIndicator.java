// Stand-in for me.relex.circleindicator.CircleIndicator (the served library lacks
// setUserColorCode). A horizontal row of dots, one per page of a ViewPager; the dot of the current
// page is drawn fully opaque and larger, the others faded.
package me.relex.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CircleIndicator extends LinearLayout {

    private static final int DOT_DP = 6;
    private static final int SELECTED_DOT_DP = 8;
    private static final int MARGIN_DP = 4;

    private ViewPager mViewPager;
    private int mColor = Color.WHITE;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateDots();
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** When useColor is true the dots take colorHex (e.g. "#59241D"); otherwise they are white. */
    public void setUserColorCode(boolean useColor, String colorHex, Context context) {
        mColor = useColor ? Color.parseColor(colorHex) : Color.WHITE;
        updateDots();
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        createDots();
    }

    /** Register this with the pager's adapter so the dots follow changes in the page count. */
    public DataSetObserver getDataSetObserver() {
        return mDataSetObserver;
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(new View(getContext()));
        }
        updateDots();
    }

    private void updateDots() {
        int current = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        float density = getResources().getDisplayMetrics().density;
        int margin = Math.round(MARGIN_DP * density);
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == current;
            int size = Math.round((selected ? SELECTED_DOT_DP : DOT_DP) * density);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(mColor);
            dot.setAlpha(selected ? 255 : 100);
            View child = getChildAt(i);
            child.setBackground(dot);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            child.setLayoutParams(lp);
        }
    }
}
