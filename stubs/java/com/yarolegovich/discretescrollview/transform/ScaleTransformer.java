// Stand-in for com.yarolegovich.discretescrollview.transform.ScaleTransformer (DiscreteScrollView,
// not served by the registry). Scales each item from maxScale at the centre down to minScale one
// item width or more away from it.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    private float mMinScale = 0.8f;
    private float mMaxScale = 1f;

    /** position: the item's distance from the centre in item widths, clamped to -1..1. */
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.abs(position);
        float scale = mMinScale + (mMaxScale - mMinScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer mTransformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            mTransformer.mMinScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            mTransformer.mMaxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return mTransformer;
        }
    }
}
