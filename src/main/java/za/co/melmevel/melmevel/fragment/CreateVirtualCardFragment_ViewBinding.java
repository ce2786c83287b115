/*
 * Connects a fragment's form to its layout: the constructor finds each view by ID in the given
 * root, stores it in the fragment's fields, and attaches debouncing click listeners that call the
 * fragment's phoneCodeSelection and createButtonClickHandler. unbind undoes this by nulling the
 * fields and removing both listeners. It must run after the constructor and only once.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Binds the virtual-card form: description, phone number with country code, card preview, and the
 * create button.
 */
public class CreateVirtualCardFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which reads it and then clears it.
     */
    private CreateVirtualCardFragment target;

    /**
     * Kept only so that unbind can detach its click listener.
     */
    private View viewPhoneCode;

    private View viewCreateButton;

    public CreateVirtualCardFragment_ViewBinding(final CreateVirtualCardFragment target, View view) {
        this.target = target;
        // If the ID is missing, the required lookup throws, and the quoted text names the member
        // in that error.
        target.descriptionEditText = Utils.findRequiredViewAsType(view, R.id.virtual_card_add_description, "field 'descriptionEditText'", EditText.class);
        // The layout must declare this view as ActivatableEditText, otherwise the typed lookup
        // throws.
        target.phoneNumberEditText = Utils.findRequiredViewAsType(view, R.id.phone_editttext, "field 'phoneNumberEditText'", ActivatableEditText.class);
        target.phoneIconImageView = Utils.findRequiredViewAsType(view, R.id.phone_icon_imageview, "field 'phoneIconImageView'", ImageView.class);
        target.phoneCountryCodeImageView = Utils.findRequiredViewAsType(view, R.id.phone_code_icon_imageview, "field 'phoneCountryCodeImageView'", ImageView.class);
        target.phoneCountryCodeTextView = Utils.findRequiredViewAsType(view, R.id.phone_code_number_textview, "field 'phoneCountryCodeTextView'", TextView.class);
        // The whole phone-code layout is the tap target for choosing a country code, not only its
        // icon or number.
        View view2 = Utils.findRequiredView(view, R.id.phone_code_layout, "field 'phoneCodeLayout' and method 'phoneCodeSelection'");
        // findRequiredView above left the view untyped because it serves both a field and a click
        // method; castView then checks that it is a LinearLayout.
        target.phoneCodeLayout = Utils.castView(view2, R.id.phone_code_layout, "field 'phoneCodeLayout'", LinearLayout.class);
        viewPhoneCode = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneCodeSelection();
            }
        });
        target.displayCard = Utils.findRequiredViewAsType(view, R.id.display_card, "field 'displayCard'", ImageView.class);
        // The create button is never kept in a fragment field; only its click reaches
        // createButtonClickHandler.
        viewCreateButton = Utils.findRequiredView(view, R.id.virtual_card_create_button, "method 'createButtonClickHandler'");
        viewCreateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createButtonClickHandler();
            }
        });
    }

    @Override
    public void unbind() {
        CreateVirtualCardFragment target = this.target;
        // Clearing the field first means a second unbind reads null and throws
        // NullPointerException on the next field write.
        this.target = null;

        target.descriptionEditText = null;
        target.phoneNumberEditText = null;
        target.phoneIconImageView = null;
        target.phoneCountryCodeImageView = null;
        target.phoneCountryCodeTextView = null;
        target.phoneCodeLayout = null;
        target.displayCard = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the fragment reachable.
        viewPhoneCode.setOnClickListener(null);
        viewPhoneCode = null;
        viewCreateButton.setOnClickListener(null);
        viewCreateButton = null;
    }
}
