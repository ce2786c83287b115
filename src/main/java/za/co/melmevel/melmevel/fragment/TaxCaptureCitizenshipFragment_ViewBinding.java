/*
 * Wires TaxCaptureCitizenshipFragment's view fields and four click targets to the inflated layout,
 * and detaches them all in unbind. Two separate views, the tax residence layout and the country
 * dropdown button, both call getCountries. The Next button calls next, and the tool-tip image
 * calls averageCostToolTip. Each clickable view is kept in its own field so unbind can clear its
 * listener.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class TaxCaptureCitizenshipFragment_ViewBinding implements Unbinder {
    private TaxCaptureCitizenshipFragment target;
    /**
     * These four view references exist only so unbind can clear each listener.
     */
    private View nextButtonView;
    private View taxResidenceView;
    private View dropdownButtonView;
    private View toolTipView;

    public TaxCaptureCitizenshipFragment_ViewBinding(TaxCaptureCitizenshipFragment target, View source) {
        this.target = target;
        target.selectedCountryCodeTextView = Utils.findRequiredViewAsType(source, R.id.selectedCountryCode, "field 'selectedCountryCodeTextView'", TextView.class);
        target.selectedCountryNameTextView = Utils.findRequiredViewAsType(source, R.id.selectedCountryName, "field 'selectedCountryNameTextView'", TextView.class);
        // splitter is bound as a plain View, with no type cast.
        target.splitter = Utils.findRequiredView(source, R.id.taxResidenceSplitter, "field 'splitter'");
        target.errorCountryTextView = Utils.findRequiredViewAsType(source, R.id.taxCountrySelectionError, "field 'errorCountryTextView'", TextView.class);
        target.errorTaxNumber = Utils.findRequiredViewAsType(source, R.id.taxNumberError, "field 'errorTaxNumber'", TextView.class);
        target.taxIndicatorNo = Utils.findRequiredViewAsType(source, R.id.taxIndicatorNo, "field 'taxIndicatorNo'", RadioButton.class);
        target.usResidenceYes = Utils.findRequiredViewAsType(source, R.id.usTaxResidenceYes, "field 'usResidenceYes'", RadioButton.class);
        target.usResidenceNo = Utils.findRequiredViewAsType(source, R.id.usTaxResidenceNo, "field 'usResidenceNo'", RadioButton.class);
        target.unableToUseLayout = Utils.findRequiredViewAsType(source, R.id.unableToUseLayout, "field 'unableToUseLayout'", LinearLayout.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both bindings that depend on it.
        View view = Utils.findRequiredView(source, R.id.tax_capture_next_button, "field 'taxCaptureNextButton' and method 'next'");
        nextButtonView = view;
        target.taxCaptureNextButton = Utils.castView(view, R.id.tax_capture_next_button, "field 'taxCaptureNextButton'", Button.class);
        final TaxCaptureCitizenshipFragment taxCaptureCitizenshipFragment = target;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                taxCaptureCitizenshipFragment.next();
            }
        });
        // findRequiredViewAsType casts to RelativeLayout, so binding fails at runtime if
        // progressLayout is a different view type in the layout.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressBar'", RelativeLayout.class);
        // taxResidenceLayout is both a field and a click target, and it shares getCountries with
        // the dropdown button.
        View view2 = Utils.findRequiredView(source, R.id.taxResidenceLayout, "field 'taxResidenceLayout' and method 'getCountries'");
        taxResidenceView = view2;
        target.taxResidenceLayout = Utils.castView(view2, R.id.taxResidenceLayout, "field 'taxResidenceLayout'", LinearLayout.class);
        final TaxCaptureCitizenshipFragment taxCaptureCitizenshipFragment2 = target;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                taxCaptureCitizenshipFragment2.getCountries();
            }
        });
        target.taxNumberLayout = Utils.findRequiredViewAsType(source, R.id.taxNumberLayout, "field 'taxNumberLayout'", LinearLayout.class);
        target.taxIndicatorYes = Utils.findRequiredViewAsType(source, R.id.taxIndicatorYes, "field 'taxIndicatorYes'", RadioButton.class);
        target.completedTaxCaptureFormsRecyclerView = Utils.findRequiredViewAsType(source, R.id.completedTaxFormRecyclerView, "field 'completedTaxCaptureFormsRecyclerView'", RecyclerView.class);
        target.taxCaptureFormFrameLayout = Utils.findRequiredViewAsType(source, R.id.taxCaptureFormLayout, "field 'taxCaptureFormFrameLayout'", FrameLayout.class);
        target.previousTaxInfo = Utils.findRequiredViewAsType(source, R.id.previous_tax_info, "field 'previousTaxInfo'", ScrollView.class);
        // The dropdown button has no field in the fragment. Only its listener is bound, and the
        // view is kept in dropdownButtonView for unbind.
        View view3 = source;
        final TaxCaptureCitizenshipFragment taxCaptureCitizenshipFragment3 = target;
        (dropdownButtonView = Utils.findRequiredView(view3, R.id.selectCountryDropdownBtn, "method 'getCountries'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                taxCaptureCitizenshipFragment3.getCountries();
            }
        });
        View view4 = source;
        final TaxCaptureCitizenshipFragment taxCaptureCitizenshipFragment4 = target;
        (toolTipView = Utils.findRequiredView(view4, R.id.investment_indicators_tool_tip_imageview, "method 'averageCostToolTip'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                taxCaptureCitizenshipFragment4.averageCostToolTip();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields and click listeners.
        TaxCaptureCitizenshipFragment target = this.target;
        // A repeated unbind returns early because target is already null.
        if (target == null) {
            return;
        }
        this.target = null;
        target.selectedCountryCodeTextView = null;
        target.selectedCountryNameTextView = null;
        target.splitter = null;
        target.errorCountryTextView = null;
        target.errorTaxNumber = null;
        target.taxIndicatorNo = null;
        target.usResidenceYes = null;
        target.usResidenceNo = null;
        target.unableToUseLayout = null;
        target.taxCaptureNextButton = null;
        target.progressBar = null;
        target.taxResidenceLayout = null;
        target.taxNumberLayout = null;
        target.taxIndicatorYes = null;
        target.completedTaxCaptureFormsRecyclerView = null;
        target.taxCaptureFormFrameLayout = null;
        target.previousTaxInfo = null;
        // The listeners are removed as well as the fields cleared, because each anonymous listener
        // holds a reference to the fragment.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        taxResidenceView.setOnClickListener(null);
        taxResidenceView = null;
        dropdownButtonView.setOnClickListener(null);
        dropdownButtonView = null;
        toolTipView.setOnClickListener(null);
        toolTipView = null;
    }
}
