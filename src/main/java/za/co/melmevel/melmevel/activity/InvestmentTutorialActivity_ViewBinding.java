/*
 * Looks up the tutorial's pager and page indicator in the inflated view and stores them in the
 * activity's fields, after the base binding has bound its own. Each lookup throws if the id is
 * absent or the view has another type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class InvestmentTutorialActivity_ViewBinding extends CoreActivity_ViewBinding {
  public InvestmentTutorialActivity_ViewBinding(InvestmentTutorialActivity target, View source) {
    super(target, source);

    target.investmentViewPager = Utils.findRequiredViewAsType(source, R.id.investment_tutorial_view_pager, "field 'investmentViewPager'", ViewPager.class);
    target.investmentCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.investment_tutorial_circle_page_indicator, "field 'investmentCirclePageIndicator'", CirclePageIndicatorWithoutTouch.class);
  }
}
