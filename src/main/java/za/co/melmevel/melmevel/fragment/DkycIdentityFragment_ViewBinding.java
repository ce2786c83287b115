/*
 * Wires the identity-details form onto its fragment. Each required view is looked up by id, cast
 * to the field's type and stored on the fragment. Click handlers are added to the date-of-birth
 * field, the gender field and the continue button, and each handler calls straight back into a
 * fragment method. Every lookup throws when the id is absent from the source view or the view has
 * another type, so the layout must contain all of these ids. The handlers use ButterKnife's
 * debouncing listener, so several taps in quick succession run the fragment method only once.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class DkycIdentityFragment_ViewBinding implements Unbinder {
  /**
   * target is final so the anonymous listeners below can capture it. This binding keeps no field
   * of its own, so after construction the fragment is reached only through those listeners.
   */
  public DkycIdentityFragment_ViewBinding(final DkycIdentityFragment target, View source) {
    View view;
    target.idSelectionGroup = Utils.findRequiredViewAsType(source, R.id.id_type_select, "field 'idSelectionGroup'", RadioGroup.class);
    target.idRelativeLayout = Utils.findRequiredViewAsType(source, R.id.id_relative_layout, "field 'idRelativeLayout'", RelativeLayout.class);
    target.passportRelativeLayout = Utils.findRequiredViewAsType(source, R.id.passport_relative_layout, "field 'passportRelativeLayout'", RelativeLayout.class);
    target.idNumberEditText = Utils.findRequiredViewAsType(source, R.id.id_editttext, "field 'idNumberEditText'", ActivatableEditText.class);
    target.idIconImageView = Utils.findRequiredViewAsType(source, R.id.id_icon_imageview, "field 'idIconImageView'", ImageView.class);
    target.passportEditText = Utils.findRequiredViewAsType(source, R.id.passport_editttext, "field 'passportEditText'", ActivatableEditText.class);
    target.passportIconImageView = Utils.findRequiredViewAsType(source, R.id.passport_icon_imageview, "field 'passportIconImageView'", ImageView.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstname_editttext, "field 'firstNameEditText'", ActivatableEditText.class);
    target.firstNameIconImageView = Utils.findRequiredViewAsType(source, R.id.firstname_icon_imageview, "field 'firstNameIconImageView'", ImageView.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastname_editttext, "field 'lastNameEditText'", ActivatableEditText.class);
    target.lastNameIconImageView = Utils.findRequiredViewAsType(source, R.id.lastname_icon_imageview, "field 'lastNameIconImageView'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // That way the same instance is stored and given the listener, and the description string
    // names both roles for the error message.
    view = Utils.findRequiredView(source, R.id.materialDateEditTextView, "field 'materialDobEditText' and method 'selectMaterialDate'");
    target.materialDobEditText = Utils.castView(view, R.id.materialDateEditTextView, "field 'materialDobEditText'", ActivatableEditText.class);
    // Each accepted click on the date field calls selectMaterialDate on the fragment; rapid repeat
    // taps are dropped by the debouncer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMaterialDate();
      }
    });
    target.materialDobText = Utils.findRequiredViewAsType(source, R.id.id_material_dob_imageview, "field 'materialDobText'", TextView.class);
    // The gender field is an ActivatableEditText that doubles as a tap target; tapping it calls
    // selectGender.
    view = Utils.findRequiredView(source, R.id.genderNameTextView, "field 'genderNameTextView' and method 'selectGender'");
    target.genderNameTextView = Utils.castView(view, R.id.genderNameTextView, "field 'genderNameTextView'", ActivatableEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGender();
      }
    });
    target.genderText = Utils.findRequiredViewAsType(source, R.id.id_gender_imageview, "field 'genderText'", TextView.class);
    // The continue button is stored as next and also wired to continueButtonClick.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'continueButtonClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueButtonClick();
      }
    });
    // The scroll view, button row, progress bar and contact text views are bound without
    // listeners.
    target.contentScrollview = Utils.findRequiredViewAsType(source, R.id.content_area_scrollview, "field 'contentScrollview'", ScrollView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_linearlayout, "field 'buttonLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.signupEmailTextView, "field 'emailTextView'", TextView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumberTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
