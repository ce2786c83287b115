/*
 * Binds the views of IdVerificationFragment and wires its two click handlers. Each view is looked
 * up by id in the inflated layout, cast to the field's type and stored in the fragment's
 * package-visible field. The Next button is routed to Next and the phone-code row to
 * phoneCodeSelection. After this constructor returns, the fragment's validator and click handlers
 * can rely on those fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class IdVerificationFragment_ViewBinding implements Unbinder {
    public IdVerificationFragment_ViewBinding(final IdVerificationFragment target, View source) {

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btnNextSecurity, "field 'btnNext' and method 'Next'");
        target.btnNext = Utils.castView(view, R.id.btnNextSecurity, "field 'btnNext'", Button.class);
        // The debouncing listener drops a click that arrives before its re-enable runs, so a
        // double tap does not start validation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Next();
            }
        });
        target.edtIdnum = Utils.findRequiredViewAsType(source, R.id.edtIDNumber, "field 'edtIdnum'", EditText.class);
        // The row view is kept in the local view variable just long enough to attach the
        // phoneCodeSelection click listener below.
        view = Utils.findRequiredView(source, R.id.phone_code_layout, "field 'phoneCodeLayout' and method 'phoneCodeSelection'");
        target.phoneCodeLayout = Utils.castView(view, R.id.phone_code_layout, "field 'phoneCodeLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.phoneCodeSelection();
            }
        });
        target.phoneCountryCodeImageView = Utils.findRequiredViewAsType(source, R.id.phone_code_icon_imageview, "field 'phoneCountryCodeImageView'", ImageView.class);
        target.phoneCountryCodeTextView = Utils.findRequiredViewAsType(source, R.id.phone_code_number_textview, "field 'phoneCountryCodeTextView'", TextView.class);
        // This is the same EditText that carries the Saripaar length and not-empty annotations in
        // the fragment.
        target.edtCellNumber = Utils.findRequiredViewAsType(source, R.id.edtCell, "field 'edtCellNumber'", EditText.class);
        target.instructionTextView = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'instructionTextView'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
