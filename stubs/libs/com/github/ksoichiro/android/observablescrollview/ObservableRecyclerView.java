// Stand-in for Android-ObservableScrollView (com.github.ksoichiro:android-observablescrollview): its served build is
// made for the old support-library RecyclerView, which this AndroidX app cannot hand to it. An AndroidX RecyclerView
// that reports its scrolling.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Reports the scroll offset after each scroll, and the start and end of each drag with its direction. */
public class ObservableRecyclerView extends RecyclerView {

    private ObservableScrollViewCallbacks callbacks;
    private boolean dragging;
    private boolean firstScroll;
    private int scrollY;
    private int downScrollY;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks = listener;
    }

    public int getCurrentScrollY() {
        return scrollY;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The library works scrollY out from the first visible child's position and the stored
        // heights of the rows above it, while this stub asks RecyclerView's
        // computeVerticalScrollOffset, so the two can report different numbers for the same
        // position.
        scrollY = computeVerticalScrollOffset();
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        firstScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = true;
            firstScroll = true;
            downScrollY = scrollY;
            if (callbacks != null) callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            firstScroll = false;
            if (callbacks != null) {
                ScrollState state = scrollY > downScrollY ? ScrollState.UP
                        : scrollY < downScrollY ? ScrollState.DOWN : ScrollState.STOP;
                callbacks.onUpOrCancelMotionEvent(state);
            }
        }
        return super.onTouchEvent(ev);
    }
}
