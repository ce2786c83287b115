/*
 * Binds the views in a layout to TaxCitizenshipFragment's fields and connects three clickable
 * views to its next, getCountries and averageCostToolTip methods. The constructor must run first:
 * it fills the fields and keeps references to the clickable views. unbind later clears the fields
 * and detaches those listeners. The stored target doubles as a bound/unbound marker, so a second
 * unbind call returns early without touching anything.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class TaxCitizenshipFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind call.
     */
    private TaxCitizenshipFragment target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View nextButtonView;

    private View taxResidenceLayoutView;

    private View toolTipView;

    public TaxCitizenshipFragment_ViewBinding(final TaxCitizenshipFragment target, View view) {
        this.target = target;
        target.usResidentRadioGroup = Utils.findRequiredViewAsType(view, R.id.usTaxResidencesRadioGroup, "field 'usResidentRadioGroup'",
                RadioGroup.class);
        target.usResidenceYes = Utils.findRequiredViewAsType(view, R.id.usTaxResidenceYes, "field 'usResidenceYes'", RadioButton.class);
        target.usResidenceNo = Utils.findRequiredViewAsType(view, R.id.usTaxResidenceNo, "field 'usResidenceNo'", RadioButton.class);
        target.taxIndicatorsRadioGroup = Utils.findRequiredViewAsType(view, R.id.taxIndicatorsResidencesRadioGroup, "field 'taxIndicatorsRadioGroup'",
                RadioGroup.class);
        target.taxIndicatorYes = Utils.findRequiredViewAsType(view, R.id.taxIndicatorYes, "field 'taxIndicatorYes'", RadioButton.class);
        target.taxIndicatorNo = Utils.findRequiredViewAsType(view, R.id.taxIndicatorNo, "field 'taxIndicatorNo'", RadioButton.class);
        target.unableToUseLayout = Utils.findRequiredViewAsType(view, R.id.unableToUseLayout, "field 'unableToUseLayout'", LinearLayout.class);
        // One lookup serves both the button field and its click handler, so the description names
        // both.
        View nextButtonView = Utils.findRequiredView(view, R.id.tax_capture_next_button, "field 'taxCaptureNextButton' and method 'next'");
        this.nextButtonView = nextButtonView;
        // The cast also checks that the view is a Button, and the failure message names the field.
        target.taxCaptureNextButton = Utils.castView(nextButtonView, R.id.tax_capture_next_button, "field 'taxCaptureNextButton'",
                Button.class);
        // The debouncing listener drops rapid repeat taps, so next runs once per burst.
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        target.selectedCountryCodeTextView = Utils.findRequiredViewAsType(view, R.id.selectedCountryCode, "field 'selectedCountryCodeTextView'",
                TextView.class);
        target.selectedCountryNameTextView = Utils.findRequiredViewAsType(view, R.id.selectedCountryName, "field 'selectedCountryNameTextView'",
                TextView.class);
        target.taxNumberEditText = Utils.findRequiredViewAsType(view, R.id.taxNumber, "field 'taxNumberEditText'", EditText.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressLayout, "field 'progressBar'", RelativeLayout.class);
        target.errorCountryTextView = Utils.findRequiredViewAsType(view, R.id.taxCountrySelectionError, "field 'errorCountryTextView'",
                TextView.class);
        // splitter is kept as a plain View with no cast.
        target.splitter = Utils.findRequiredView(view, R.id.taxResidenceSplitter, "field 'splitter'");
        // Only the click handler is bound here; no target field holds the residence layout.
        taxResidenceLayoutView = Utils.findRequiredView(view, R.id.taxResidenceLayout, "method 'getCountries'");
        taxResidenceLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getCountries();
            }
        });
        // Like the residence layout, the tooltip view is stored only for unbinding, and a tap
        // calls averageCostToolTip.
        toolTipView = Utils.findRequiredView(view, R.id.investment_indicators_tool_tip_imageview, "method 'averageCostToolTip'");
        toolTipView
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.averageCostToolTip();
                    }
                });
    }

    @Override
    public void unbind() {
        // The fragment is read into a local and this.target is cleared before any other work, so a
        // repeated call ends at the null check.
        TaxCitizenshipFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.usResidentRadioGroup = null;
        target.usResidenceYes = null;
        target.usResidenceNo = null;
        target.taxIndicatorsRadioGroup = null;
        target.taxIndicatorYes = null;
        target.taxIndicatorNo = null;
        target.unableToUseLayout = null;
        target.taxCaptureNextButton = null;
        target.selectedCountryCodeTextView = null;
        target.selectedCountryNameTextView = null;
        target.taxNumberEditText = null;
        target.progressBar = null;
        target.errorCountryTextView = null;
        target.splitter = null;

        // Removing each listener stops a later tap on a still-alive view from calling into the
        // unbound fragment. The views are then dropped.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        taxResidenceLayoutView.setOnClickListener(null);
        taxResidenceLayoutView = null;
        toolTipView.setOnClickListener(null);
        toolTipView = null;
    }
}
