/*
 * Binds FragInfoCards' four view fields from the inflated layout, looking up each id and checking
 * its type.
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

public class FragInfoCards_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if the id is missing from the view or has another type, and the quoted
   * field name goes into the message. None of the lookups depends on another, so their order does
   * not matter.
   */
  public FragInfoCards_ViewBinding(FragInfoCards target, View view) {
    target.cardviewProgress = Utils.findRequiredViewAsType(view, R.id.cardview_info_progressbar, "field 'cardviewProgress'", ProgressBar.class);
    target.infocardsViewPager = Utils.findRequiredViewAsType(view, R.id.infocards_viewpager, "field 'infocardsViewPager'", ViewPager.class);
    target.infocardsCirclePageIndicatorWithoutTouch = Utils.findRequiredViewAsType(view, R.id.infocards_viewpager_indicator, "field 'infocardsCirclePageIndicatorWithoutTouch'", CirclePageIndicatorWithoutTouch.class);
    target.emptyStateInfoCard = Utils.findRequiredViewAsType(view, R.id.infocards_empty_cardview, "field 'emptyStateInfoCard'", CardView.class);
  }

  @Override
  public void unbind() {
  }
}
