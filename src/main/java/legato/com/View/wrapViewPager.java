/*
 * Measures the pager to the height of its tallest page when the parent does not fix the height,
 * then passes that as an exact height to ViewPager.
 */
package legato.com.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height wraps its tallest page. Only pages already created are measured, so the
 * callers keep every page alive with setOffscreenPageLimit.
 */
public class wrapViewPager extends ViewPager {

    public wrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height is used as given; only AT_MOST and UNSPECIFIED specs are replaced.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured with an unbounded height so that it reports its full
                // content height; pages of 300 and 520 px give 520.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Under AT_MOST the result is capped at the parent's limit: 520 plus 16 padding
                // against a 400 limit gives 400.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
