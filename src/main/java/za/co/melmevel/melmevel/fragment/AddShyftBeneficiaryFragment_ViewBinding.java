/*
 * Fills AddShyftBeneficiaryFragment's fields from the inflated view. These are the search field,
 * the next button, and the views of one beneficiary item: its layout, type, name, image and
 * initials. The next button gets a debounced listener that calls clickSearchBeneficiary on the
 * fragment. unbind is empty, so no reference is released.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds AddShyftBeneficiaryFragment's search and beneficiary views. A required id missing from the layout throws with
 * the quoted description.
 */
public class AddShyftBeneficiaryFragment_ViewBinding implements Unbinder {
  public AddShyftBeneficiaryFragment_ViewBinding(final AddShyftBeneficiaryFragment target, View source) {
    // searchbar is bound from the shyft_to_shyf_user_search id and must be an EditText.
    target.searchbar = Utils.findRequiredViewAsType(source, R.id.shyft_to_shyf_user_search, "field 'searchbar'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.beneficiary_add_next, "field 'addShyftBeneficiaryButton' and method 'clickSearchBeneficiary'");
    // castView throws if the view is not a Button, and that happens before any listener is set.
    target.addShyftBeneficiaryButton = Utils.castView(view, R.id.beneficiary_add_next, "field 'addShyftBeneficiaryButton'", Button.class);
    // Debounced, so a double tap calls clickSearchBeneficiary once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearchBeneficiary();
      }
    });
    // The item lookups run after the button listener is set, so a missing item id throws with the
    // listener already attached.
    target.beneficiaryItemLayout = Utils.findRequiredViewAsType(source, R.id.beneficiary_item, "field 'beneficiaryItemLayout'", LinearLayout.class);
    target.beneficiaryTypeTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_type_textview, "field 'beneficiaryTypeTextView'", TextView.class);
    target.beneficiaryNameTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_name_textview, "field 'beneficiaryNameTextView'", TextView.class);
    target.beneficiaryImageView = Utils.findRequiredViewAsType(source, R.id.beneficiary_type_image, "field 'beneficiaryImageView'", ImageView.class);
    target.beneficiaryInitialTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_initials, "field 'beneficiaryInitialTextView'", TextView.class);
  }

  /**
   * CallSuper makes overriding subclasses call this method, but it clears nothing, so the views
   * and the click listener stay referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
