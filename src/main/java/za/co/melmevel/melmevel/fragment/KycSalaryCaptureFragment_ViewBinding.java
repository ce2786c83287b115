/*
 * Connects KycSalaryCaptureFragment's seek bar, amount field and two spinners to views found by
 * id, and sends next_flow clicks to onNextFlowClicked. Each lookup is required, so a missing id or
 * wrong view type fails during binding, before onViewCreated uses these fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class KycSalaryCaptureFragment_ViewBinding implements Unbinder {

    /**
     * Binds the views and click listener of the given KycSalaryCaptureFragment.
     */
    public KycSalaryCaptureFragment_ViewBinding(final KycSalaryCaptureFragment target, View source) {

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        // The layout view must be an ActivatableEditText, since the cast to that type is checked
        // here.
        target.sendAmountEditText = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_amount_edit_text, "field 'sendAmountEditText'", ActivatableEditText.class);
        target.sourceIncome = Utils.findRequiredViewAsType(source, R.id.spinner_source_income, "field 'sourceIncome'", Spinner.class);
        target.employeeType = Utils.findRequiredViewAsType(source, R.id.employee_type, "field 'employeeType'", Spinner.class);
        View view;
        // next_flow is looked up only to attach a listener. The fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.next_flow, "method 'onNextFlowClicked'");
        // The debouncing listener ignores a click that follows another at once, so one double tap
        // does not run validation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextFlowClicked();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
