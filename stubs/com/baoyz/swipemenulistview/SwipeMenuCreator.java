package com.baoyz.swipemenulistview;

/**
 * Small working replacement for SwipeMenuListView (not served here): fills the menu of each row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
