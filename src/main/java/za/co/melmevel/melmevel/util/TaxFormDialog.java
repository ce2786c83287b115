/*
 * Shows a form that back presses and outside taps cannot close, for editing a tax number and
 * picking a country of tax residence, reporting both through TaxFormListener. The constructor
 * inflates the layout, caches the views and registers a Saripaar Validator with a required rule on
 * the number field, with this class as its listener. setCountries fills and preselects the
 * spinner, and show attaches the click and selection handlers. Submit only runs validation:
 * failures are shown on the fields or as toasts, and success passes the typed number and then
 * calls onSave.
 */
package za.co.melmevel.melmevel.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.CountryDropdownAdapter;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.validation.RequiredRule;

public class TaxFormDialog implements Validator.ValidationListener {

    private final Button submitButton;
    private Dialog dialog;
    private TaxFormListener listener;
    private final EditText taxNumberInput;
    private final TextView numberTitle, residenceTitle, declarationInfo;
    private Context context;
    private final LinearLayout residenceLayout;
    private final Spinner countrySpinner;
    private Validator validator;
    /**
     * onCountrySelected fires on spinner changes; onTaxNumberChanged and onSave fire only after
     * validation succeeds.
     */
    public interface TaxFormListener {
        void onSave();
        void onCountrySelected(Country selectedCountry);
        void onTaxNumberChanged(String taxNumber);
    }

    /**
     * Suppresses lint's warning about the literal declaration text set below.
     */
    @SuppressLint("SetTextI18n")
    private TaxFormDialog(final Context context, Validator validator, ArrayList<Country> countries) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.tax_form_dialog);
        // Back and outside taps are both disabled, so the dialog stays open until the caller
        // dismisses it, for example from onSave.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        submitButton = dialog.findViewById(R.id.submit_button);
        residenceLayout = dialog.findViewById(R.id.taxResidenceLayout);
        taxNumberInput = dialog.findViewById(R.id.taxNumber);



        TextView selectedCountryName = dialog.findViewById(R.id.selectedCountryName);
        TextView selectedCountryCode = dialog.findViewById(R.id.selectedCountryCode);
        countrySpinner = dialog.findViewById(R.id.countrySpinner);
        dialog.findViewById(R.id.taxResidenceSplitter);
        residenceTitle = dialog.findViewById(R.id.taxResidenceTitle);
        residenceTitle.setText(R.string.tax_residence);
        numberTitle = dialog.findViewById(R.id.taxNumberTitle);
        numberTitle.setText(R.string.tax_number);

        declarationInfo = dialog.findViewById(R.id.declaration_info);
        declarationInfo.setText("You may edit the tax record below.");

        this.context = context;
        // The Validator is built here from the context and bound to this instance, so its results
        // arrive in onValidationFailed and onValidationSucceeded.
        this.validator = new Validator(this.context);
        this.validator.setValidationListener(this);

        // Only the tax number field has a rule; the spinner selection is not validated.
        this.validator.put(taxNumberInput, new RequiredRule(0));
    }

    public static TaxFormDialog create(Context context, Validator validator, ArrayList<Country> countries) {
        return new TaxFormDialog(context, validator, countries);
    }

    /**
     * Hides the soft keyboard for the view's window and clears its focus, so the number field
     * loses its cursor when a country is picked.
     */
    private void hideKeyboard(Context context, View view)
    {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    public TaxFormDialog setTaxNumber(String taxNumber) {
        this.taxNumberInput.setText(taxNumber);
        return this;
    }

    /**
     * The index is looked up through the adapter before it is attached, so the preselected row
     * follows the adapter's own order; what indexOfValue returns for an unknown residence decides
     * which row is selected.
     */
    public TaxFormDialog setCountries(CountryDropdownAdapter countriesAdapter, String currentResidence) {
        int index = countriesAdapter.indexOfValue(currentResidence);
        countrySpinner.setAdapter(countriesAdapter);
        countrySpinner.setSelection(index);
        return this;
    }

    public TaxFormDialog setListener(TaxFormListener listener) {
        this.listener = listener;
        return this;
    }

    //Returns the dialog after showing it
    public Dialog show() {
        // Listeners are attached only here. The listener field is read at click time, so
        // setListener may be called before or after show.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit never saves directly; the outcome comes back through the two
                // ValidationListener methods below.
                validator.validate();}
        });
        residenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The keyboard is hidden on every selection, including position 0.
                hideKeyboard(context, taxNumberInput);
                // Position 0 is never reported to the listener, so picking the first row only
                // hides the keyboard.
                if (position > 0 && listener != null) {
                    // The selected item is cast to Country, so the adapter must hold Country
                    // objects.
                    Country country = (Country) countrySpinner.getSelectedItem();
                    listener.onCountrySelected(country);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dialog.show();
        return dialog;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown on its own view: an EditText gets an inline error with the collated
        // message of its failed rules, and any other view gets a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(context);
            if (view instanceof EditText){
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // With no listener set, a valid submission is silently dropped. The number is passed
        // before onSave, and the dialog is not dismissed here.
        if (listener != null) {
            this.listener.onTaxNumberChanged(taxNumberInput.getText().toString());
            this.listener.onSave();
        }
    }
}
