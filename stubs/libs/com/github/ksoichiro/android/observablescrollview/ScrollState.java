// Stand-in for Android-ObservableScrollView (com.github.ksoichiro:android-observablescrollview): its served build is
// made for the old support-library RecyclerView, which this AndroidX app cannot hand to it. Which way a drag went.
package com.github.ksoichiro.android.observablescrollview;

/** The direction of the last drag. */
public enum ScrollState {
    STOP, UP, DOWN
}
