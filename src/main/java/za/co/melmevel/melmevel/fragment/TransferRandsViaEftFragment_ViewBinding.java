/*
 * Fills four bank detail text views and an account view, then puts a debouncing listener on five
 * copy controls and a close control, each calling its own handler on the fragment. Two copy
 * controls are also kept as fields, and the rest only get listeners. Every lookup is required, so
 * each id must be in the layout when binding runs.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds TransferRandsViaEftFragment's bank detail views and its copy and close actions. Every target member is
 * referenced by name, so renaming one in TransferRandsViaEftFragment means changing it here too.
 */
public class TransferRandsViaEftFragment_ViewBinding implements Unbinder {

    /**
     * Binds the views and click listeners of the given TransferRandsViaEftFragment.
     */
    public TransferRandsViaEftFragment_ViewBinding(final TransferRandsViaEftFragment target, View source) {

        // The four fields for bank name, branch code, account number and reference number are
        // plain lookups with no click handling.
        target.bankNameTextView = Utils.findRequiredViewAsType(source, R.id.eft_bank_name, "field 'bankNameTextView'", TextView.class);
        target.bankBranchCodeTextView = Utils.findRequiredViewAsType(source, R.id.eft_bank_branch_code, "field 'bankBranchCodeTextView'", TextView.class);
        target.bankAccountNumberTextView = Utils.findRequiredViewAsType(source, R.id.eft_bank_account_number, "field 'bankAccountNumberTextView'", TextView.class);
        target.refNumberTextView = Utils.findRequiredViewAsType(source, R.id.eft_bank_reference_number, "field 'refNumberTextView'", TextView.class);
        View view;
        // The branch code copy control is kept as a field and also calls
        // copyEFTBankBranchCodeHandler.
        view = Utils.findRequiredView(source, R.id.copy_eft_bank_branch_code, "field 'copyEFTBankBranchCodeTextView' and method 'copyEFTBankBranchCodeHandler'");
        target.copyEFTBankBranchCodeTextView = Utils.castView(view, R.id.copy_eft_bank_branch_code, "field 'copyEFTBankBranchCodeTextView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyEFTBankBranchCodeHandler();
            }
        });
        // This field gets the view with id eft_bank_account_name, while bankAccountNumberTextView
        // above gets eft_bank_account_number. Editing either id in the layout affects the field
        // named here.
        target.accountNumberTextView = Utils.findRequiredViewAsType(source, R.id.eft_bank_account_name, "field 'accountNumberTextView'", TextView.class);
        // The reference number copy control is also kept as a field, copyReferenceNumber, and
        // calls copyEFTReferenceNumberHandler.
        view = Utils.findRequiredView(source, R.id.copy_reference_number, "field 'copyReferenceNumber' and method 'copyEFTReferenceNumberHandler'");
        target.copyReferenceNumber = Utils.castView(view, R.id.copy_reference_number, "field 'copyReferenceNumber'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyEFTReferenceNumberHandler();
            }
        });
        // The bank name copy control only gets a listener. The fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.copy_eft_bank_name, "method 'copyEFTBankNameHandler'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyEFTBankNameHandler();
            }
        });
        // The account number copy control calls copyEFTBankAccountNumberHandler and is not kept as
        // a field.
        view = Utils.findRequiredView(source, R.id.copy_eft_bank_account_number, "method 'copyEFTBankAccountNumberHandler'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyEFTBankAccountNumberHandler();
            }
        });
        // The control with id copy_eft_bank_account_name calls copyEFTBankAccountHandler, the
        // handler without "Name" in it.
        view = Utils.findRequiredView(source, R.id.copy_eft_bank_account_name, "method 'copyEFTBankAccountHandler'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyEFTBankAccountHandler();
            }
        });
        // closeClickHandler is likewise reached only through this listener, so its name must stay
        // in step with TransferRandsViaEftFragment.
        view = Utils.findRequiredView(source, R.id.close_button, "method 'closeClickHandler'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClickHandler();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
