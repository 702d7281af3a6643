// Stand-in for com.yarolegovich.discretescrollview.DSVOrientation (DiscreteScrollView, not served by
// the registry). The scroll direction of a DiscreteScrollView.
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL);

    final int mLayoutOrientation;

    DSVOrientation(int layoutOrientation) {
        mLayoutOrientation = layoutOrientation;
    }
}
