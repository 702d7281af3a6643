// Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem (SwipeMenuListView library, not served by
// the registry). One cell of a swipe menu: its width in pixels, background and icon.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context mContext;
    int mWidth;
    Drawable mBackground;
    Drawable mIcon;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setIcon(int resId) {
        mIcon = mContext.getResources().getDrawable(resId, mContext.getTheme());
    }
}
