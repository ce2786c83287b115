/*
 * Wires the trade allowances bottom sheet's views and click handlers. A view that carries a click
 * method is found once, cast into its field, then given a debouncing listener that calls that
 * method: the close text, the SDA row, the FIA row, the FIA balance text and the repatriated row.
 * The radio buttons, the SDA and repatriated balance texts and the FIA title are plain field
 * lookups. unbind removes nothing, so the listeners and fields stay in place.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class TradeAllowancesBottomSheet_ViewBinding implements Unbinder {
    public TradeAllowancesBottomSheet_ViewBinding(final TradeAllowancesBottomSheet target, View source) {
        View view;
        // The description names both the field and the method, so an error for a missing id
        // reports what needed it.
        view = Utils.findRequiredView(source, R.id.closeXTextView, "field 'closeTextView' and method 'closeBottomSheet'");
        target.closeTextView = Utils.castView(view, R.id.closeXTextView, "field 'closeTextView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeBottomSheet();
            }
        });
        view = Utils.findRequiredView(source, R.id.sda_layout, "field 'sdaAllowanceLayout' and method 'sdaAllowanceSelectionClick'");
        target.sdaAllowanceLayout = Utils.castView(view, R.id.sda_layout, "field 'sdaAllowanceLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sdaAllowanceSelectionClick();
            }
        });
        // Lookups without a listener use findRequiredViewAsType, which finds and casts in one
        // step.
        target.sdaRadioButton = Utils.findRequiredViewAsType(source, R.id.sda_radio_button, "field 'sdaRadioButton'", RadioButton.class);
        target.sdaAllowanceRemainingBalanceTextView = Utils.findRequiredViewAsType(source, R.id.sda_remaining_balance, "field 'sdaAllowanceRemainingBalanceTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fia_layout, "field 'fiaAllowanceLayout' and method 'fiaAllowanceSelectionClick'");
        target.fiaAllowanceLayout = Utils.castView(view, R.id.fia_layout, "field 'fiaAllowanceLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fiaAllowanceSelectionClick();
            }
        });
        target.fiaRadioButton = Utils.findRequiredViewAsType(source, R.id.fia_radio_button, "field 'fiaRadioButton'", RadioButton.class);
        // The FIA balance text is both a display field and a click target. Its taps go to
        // fiaApplicationClick, separately from the FIA row's own handler.
        view = Utils.findRequiredView(source, R.id.fia_remaining_balance, "field 'fiaAllowanceRemainingBalanceTextView' and method 'fiaApplicationClick'");
        target.fiaAllowanceRemainingBalanceTextView = Utils.castView(view, R.id.fia_remaining_balance, "field 'fiaAllowanceRemainingBalanceTextView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fiaApplicationClick();
            }
        });
        target.fiaRemainingTitleTextView = Utils.findRequiredViewAsType(source, R.id.fia_remaining_title, "field 'fiaRemainingTitleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.repatriated_layout, "field 'repatriatedAllowanceLayout' and method 'repatriatedAllowanceSelectionClick'");
        target.repatriatedAllowanceLayout = Utils.castView(view, R.id.repatriated_layout, "field 'repatriatedAllowanceLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.repatriatedAllowanceSelectionClick();
            }
        });
        target.repatriatedRadioButton = Utils.findRequiredViewAsType(source, R.id.repatriated_radio_button, "field 'repatriatedRadioButton'", RadioButton.class);
        target.repatriatedAllowanceRemainingBalanceTextView = Utils.findRequiredViewAsType(source, R.id.repatriated_remaining_balance, "field 'repatriatedAllowanceRemainingBalanceTextView'", TextView.class);
    }

    /**
     * The method body is empty, so unbinding clears neither the sheet's fields nor its click
     * listeners.
     */
    public void unbind() {
    }
}
