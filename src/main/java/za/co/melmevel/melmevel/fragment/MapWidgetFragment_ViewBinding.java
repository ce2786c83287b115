/*
 * Binds MapWidgetFragment's progress bar, view pager, page indicator and empty-state card from the
 * inflated layout. unbind later sets these fields back to null.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class MapWidgetFragment_ViewBinding implements Unbinder {
	/**
	 * The target is kept so unbind can reach its fields; it is nulled once unbinding is done.
	 */
	private MapWidgetFragment target;

	/**
	 * Each lookup is required and casts to the field's type, so a layout missing any of the four
	 * ids throws here.
	 */
	public MapWidgetFragment_ViewBinding(MapWidgetFragment target, View source) {
		this.target = target;

		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
		target.mapWidgetViewPager = Utils.findRequiredViewAsType(source, R.id.map_widget_viewpager, "field 'mapWidgetViewPager'", ViewPager.class);
		target.mapWidgetViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.map_widget_viewpager_indicator, "field 'mapWidgetViewPagerIndicator'", CirclePageIndicatorWithoutTouch.class);
		target.mapWidgetEmptyCardView = Utils.findRequiredViewAsType(source, R.id.map_widget_empty_cardview, "field 'mapWidgetEmptyCardView'", CardView.class);
	}

	@Override
	public void unbind() {
		MapWidgetFragment target = this.target;
		// A second unbind finds the target already null and throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is cleared before the fields, so the binding holds on to no fragment once
		// unbind starts.
		this.target = null;

		target.progressBar = null;
		target.mapWidgetViewPager = null;
		target.mapWidgetViewPagerIndicator = null;
		target.mapWidgetEmptyCardView = null;
	}
}
