/*
 * Binds the link-card form's views to fields of the ActBB target after the parent binding has
 * bound its own, looking each one up by id in source. Utils throws if a view is missing or has the
 * wrong type, and the quoted description goes into that message. The link button and the close
 * button also get click listeners that call the target's handlers.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigbangbutton.editcodeview.EditCodeView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActBB_ViewBinding extends CoreActivity_ViewBinding {
  public ActBB_ViewBinding(final ActBB target, View source) {
    // The parent constructor runs first, so the base class's views are bound before any of these.
    super(target, source);

    // Reused for the two views that need both a field and a listener, so the listener goes on the
    // same object that was cast into the field.
    View view;
    // The four card-number boxes are separate EditCodeView fields, each with its own id, with _02
    // to _04 following the first.
    target.linkPhysicalCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.link_physical_card_card_number, "field 'linkPhysicalCardNumberEditText'", EditCodeView.class);
    target.linkPhysicalCardNumberEditText_02 = Utils.findRequiredViewAsType(source, R.id.link_physical_card_card_number_02, "field 'linkPhysicalCardNumberEditText_02'", EditCodeView.class);
    target.linkPhysicalCardNumberEditText_03 = Utils.findRequiredViewAsType(source, R.id.link_physical_card_card_number_03, "field 'linkPhysicalCardNumberEditText_03'", EditCodeView.class);
    target.linkPhysicalCardNumberEditText_04 = Utils.findRequiredViewAsType(source, R.id.link_physical_card_card_number_04, "field 'linkPhysicalCardNumberEditText_04'", EditCodeView.class);
    target.linkPhysicalCardLabelEditText = Utils.findRequiredViewAsType(source, R.id.link_physical_card_card_label, "field 'linkPhysicalCardLabelEditText'", EditText.class);
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.link_physical_card_card_pin, "field 'pinEditText'", EditCodeView.class);
    target.confirmPinEditText = Utils.findRequiredViewAsType(source, R.id.link_physical_card_card_confirmation_pin, "field 'confirmPinEditText'", EditCodeView.class);
    // Looked up as a plain View before the cast because this reference then gets the listener; the
    // description names both the field and the method, so a failed lookup points at both.
    view = Utils.findRequiredView(source, R.id.physical_card_link_button, "field 'physicalLinkButton' and method 'onLinkPhysicalCardClick'");
    target.physicalLinkButton = Utils.castView(view, R.id.physical_card_link_button, "field 'physicalLinkButton'", Button.class);
    // Butter Knife's debouncing listener drops a click that arrives while another is still being
    // handled, so a quick double tap calls onLinkPhysicalCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkPhysicalCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "field 'linkCardImageView' and method 'onCloseButtonClick'");
    target.linkCardImageView = Utils.castView(view, R.id.close_button, "field 'linkCardImageView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClick();
      }
    });
    // The remaining views are display-only warning icons and validation message texts, bound
    // without listeners.
    target.cardtypeDescription = Utils.findRequiredViewAsType(source, R.id.card_type_description, "field 'cardtypeDescription'", TextView.class);
    target.createPinWarning = Utils.findRequiredViewAsType(source, R.id.create_pin_warning, "field 'createPinWarning'", ImageView.class);
    target.confirmPinWarning = Utils.findRequiredViewAsType(source, R.id.confirm_pin_warning, "field 'confirmPinWarning'", ImageView.class);
    target.createPinValidationTextView = Utils.findRequiredViewAsType(source, R.id.inputvalidationMessageTextView, "field 'createPinValidationTextView'", TextView.class);
    target.confirmPinValidationTextView = Utils.findRequiredViewAsType(source, R.id.inputvalidationMessageConfirmPinTextView, "field 'confirmPinValidationTextView'", TextView.class);
    target.cardnameValidationTextView = Utils.findRequiredViewAsType(source, R.id.inputvalidationCardNameMessageTextView, "field 'cardnameValidationTextView'", TextView.class);
    target.cardNumberValidationTextView = Utils.findRequiredViewAsType(source, R.id.inputvalidationCardNumberMessageTextView, "field 'cardNumberValidationTextView'", TextView.class);
  }
}
