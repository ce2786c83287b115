/*
 * Binds the footer fragment's three text views and sends a debounced tap on the contact text to
 * onFooterContactClicked. This is the only click binding: the find-out-more line handles its own
 * taps through a span set in the fragment. unbind does nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class StrategicPartnerFooterFragment_ViewBinding implements Unbinder {
  public StrategicPartnerFooterFragment_ViewBinding(final StrategicPartnerFooterFragment target, View view) {
    target.txtFindOutMore = Utils.findRequiredViewAsType(view, R.id.txtFooterFindOut, "field 'txtFindOutMore'", TextView.class);
    // Fetched once as a View so the same instance becomes txtFooterContact and the click target.
    View view2 = Utils.findRequiredView(view, R.id.txtFooterContact, "field 'txtFooterContact' and method 'onFooterContactClicked'");
    target.txtFooterContact = Utils.castView(view2, R.id.txtFooterContact, "field 'txtFooterContact'", TextView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFooterContactClicked();
      }
    });
    target.txtGlacierText = Utils.findRequiredViewAsType(view, R.id.txtGlacierFooter, "field 'txtGlacierText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
