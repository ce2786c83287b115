/*
 * Connects the account request fragment to its inflated layout. The constructor looks up each view
 * by id, stores most of them in the fragment's fields, and attaches click listeners that call back
 * into the fragment. Every lookup is required, so a layout missing any of these ids makes binding
 * throw before the fragment can use its views.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Binds the OffshoreAccountRequestFragment account request form fields and its two click handlers.
 */
public class OffshoreAccountRequestFragment_ViewBinding implements Unbinder {
    public OffshoreAccountRequestFragment_ViewBinding(OffshoreAccountRequestFragment target, View source) {
        // The quoted string only names the field in the exception message raised when the id is
        // absent.
        target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.offshore_account_request_first_name, "field 'firstNameEditText'", ActivatableEditText.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.offshore_account_request_last_name, "field 'lastNameEditText'", ActivatableEditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.offshore_account_request_email, "field 'emailEditText'", ActivatableEditText.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_editttext, "field 'phoneNumberEditText'", ActivatableEditText.class);
        target.phoneCountryCodeImageView = Utils.findRequiredViewAsType(source, R.id.phone_code_icon_imageview, "field 'phoneCountryCodeImageView'", ImageView.class);
        target.phoneCountryCodeTextView = Utils.findRequiredViewAsType(source, R.id.phone_code_number_textview, "field 'phoneCountryCodeTextView'", TextView.class);
        // phone_code_layout is both stored in phoneCodeLayout and made clickable to call
        // phoneCodeSelection, and one lookup serves both.
        View view = Utils.findRequiredView(source, R.id.phone_code_layout, "field 'phoneCodeLayout' and method 'phoneCodeSelection'");
        // castView checks the single lookup against LinearLayout, so a different view type at this
        // id throws here.
        target.phoneCodeLayout = Utils.castView(view, R.id.phone_code_layout, "field 'phoneCodeLayout'", LinearLayout.class);
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap calls phoneCodeSelection once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneCodeSelection();
            }
        });
        target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
        // request_account is not kept as a field. Each tap, debounced against double taps, calls
        // onRequestClick.
        Utils.findRequiredView(source, R.id.request_account, "method 'onRequestClick'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onRequestClick();
                    }
                });
    }

    /**
     * Nothing is cleared here: the fragment keeps its view references and both listeners stay
     * attached after unbind.
     */
    @Override
    public void unbind() {
    }
}
