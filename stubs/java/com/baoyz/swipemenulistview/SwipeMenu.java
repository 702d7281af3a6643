// Stand-in for com.baoyz.swipemenulistview.SwipeMenu (SwipeMenuListView library, not served by the
// registry). The items shown, left to right, behind a swiped row.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    int getTotalWidth() {
        int width = 0;
        for (SwipeMenuItem item : mItems) {
            width += item.mWidth;
        }
        return width;
    }
}
