/*
 * Nested scrolling is turned off in the constructor, so an enclosing scrolling parent handles the
 * scroll instead of this list.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with nested scrolling disabled.
 *
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setNestedScrollingEnabled(false);
    }
}
