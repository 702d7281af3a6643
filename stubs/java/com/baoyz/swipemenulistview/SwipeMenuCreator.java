// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (SwipeMenuListView library, not served
// by the registry). Fills the menu that a swipe on a row reveals.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
