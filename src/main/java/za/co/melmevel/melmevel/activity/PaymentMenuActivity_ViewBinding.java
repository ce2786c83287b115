/*
 * Binds PaymentMenuActivity's payment option rows and their labels after the CoreActivity
 * bindings. Three rows are stored as RelativeLayout fields and also get click handlers. Two more
 * rows only get handlers, and the remaining image and text views are stored as fields. Each click
 * goes through a debouncing listener to the matching pay method on the activity.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class PaymentMenuActivity_ViewBinding extends CoreActivity_ViewBinding {
    public PaymentMenuActivity_ViewBinding(final PaymentMenuActivity target, View source) {
        super(target, source);

        View view;
        // The view is found once and then cast, so the same view serves as the stored field and as
        // the click source; the description names both uses for the error message if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.payment_menu_shfyt_to_shyft, "field 'shyftToShyftButton' and method 'payShyftToShyft'");
        // castView checks that the view is a RelativeLayout; any other type in the layout makes
        // binding fail with the field name.
        target.shyftToShyftButton = Utils.castView(view, R.id.payment_menu_shfyt_to_shyft, "field 'shyftToShyftButton'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payShyftToShyft();
            }
        });
        // These heading views belong to the first option row and are bound without any click
        // handling.
        target.shyftToShyftImageView = Utils.findRequiredViewAsType(source, R.id.payments_menu_image, "field 'shyftToShyftImageView'", ImageView.class);
        target.shyftToShyftHeadingTextView = Utils.findRequiredViewAsType(source, R.id.payment_heading, "field 'shyftToShyftHeadingTextView'", TextView.class);
        target.shyftToShyftHeadingSubtextTextView = Utils.findRequiredViewAsType(source, R.id.payment_heading_subtext, "field 'shyftToShyftHeadingSubtextTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payment_menu_bank_transfer, "field 'bankTransferButton' and method 'payBankTransfer'");
        target.bankTransferButton = Utils.castView(view, R.id.payment_menu_bank_transfer, "field 'bankTransferButton'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payBankTransfer();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_menu_isle_of_man, "field 'isleOfManButton' and method 'payIsleOfMan'");
        target.isleOfManButton = Utils.castView(view, R.id.payment_menu_isle_of_man, "field 'isleOfManButton'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payIsleOfMan();
            }
        });
        target.txtOffShore = Utils.findRequiredViewAsType(source, R.id.txt_Offshore, "field 'txtOffShore'", TextView.class);
        // The scheduled and nearby rows are looked up only to attach listeners; the activity keeps
        // no field for them.
        view = Utils.findRequiredView(source, R.id.payment_menu_scheduled, "method 'payScheduled'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payScheduled();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_menu_nearby, "method 'payNearby'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payNearby();
            }
        });
    }
}
