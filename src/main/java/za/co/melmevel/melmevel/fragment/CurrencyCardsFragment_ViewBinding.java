/*
 * Binds five TextViews from the inflated layout onto the fragment's fields and clears them again
 * on unbind. The constructor looks up each heading id in the source view and throws when one is
 * missing or is not a TextView. unbind reads the stored fragment, then sets that reference to null
 * before clearing the fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class CurrencyCardsFragment_ViewBinding implements Unbinder {
  private CurrencyCardsFragment target;

  public CurrencyCardsFragment_ViewBinding(CurrencyCardsFragment target, View source) {
    this.target = target;
    target.txtZarCards = Utils.findRequiredViewAsType(source, R.id.heading_01, "field 'txtZarCards'", TextView.class);
    target.txtUsdCards = Utils.findRequiredViewAsType(source, R.id.heading_02, "field 'txtUsdCards'", TextView.class);
    target.txtAudCards = Utils.findRequiredViewAsType(source, R.id.heading_03, "field 'txtAudCards'", TextView.class);
    target.txtGbpCards = Utils.findRequiredViewAsType(source, R.id.heading_04, "field 'txtGbpCards'", TextView.class);
    target.txtEurCards = Utils.findRequiredViewAsType(source, R.id.heading_05, "field 'txtEurCards'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrencyCardsFragment target = this.target;
    // A null target means unbind has already run, so a second call returns here instead of
    // failing.
    if (target == null) return;
    this.target = null;

    target.txtZarCards = null;
    target.txtUsdCards = null;
    target.txtAudCards = null;
    target.txtGbpCards = null;
    target.txtEurCards = null;
  }
}
