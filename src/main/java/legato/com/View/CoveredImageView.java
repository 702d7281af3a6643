package legato.com.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture can be covered and then uncovered from left to right. It is shown in
 * full until reveal() is called.
 */
public class CoveredImageView extends ImageView {

    // Shown part of the width, 0 (covered) to 1 (shown in full).
    private float mShown = 1f;
    private ValueAnimator mAnimator;

    public CoveredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Covers the picture, uncovers it over durationMs, then calls cb.ANIM_CALLBACK(id, 1) once.
     * A reveal still running is dropped without its callback.
     */
    public void reveal(int durationMs, final int id, final CoveredImageInterface cb) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMs);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShown = 1f;
                invalidate();
                if (cb != null) {
                    cb.ANIM_CALLBACK(id, 1);
                }
            }
        });
        mShown = 0f;
        invalidate();
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShown >= 1f) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipRect(0, 0, getWidth() * mShown, getHeight());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
