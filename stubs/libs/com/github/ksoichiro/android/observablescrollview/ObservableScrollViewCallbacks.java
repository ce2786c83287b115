// Stand-in for Android-ObservableScrollView (com.github.ksoichiro:android-observablescrollview): its served build is
// made for the old support-library RecyclerView, which this AndroidX app cannot hand to it. The listener of a list.
package com.github.ksoichiro.android.observablescrollview;

/** Told how far a list is scrolled and when a drag starts and ends. */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
