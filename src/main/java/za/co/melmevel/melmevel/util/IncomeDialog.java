/*
 * Builds a non-cancellable dialog that collects an employee type, an income source, a gross
 * monthly income and, for some sources, a free-text detail, then validates them with Saripaar and
 * hands the values to a Listener. The constructor inflates the layout and registers validation
 * rules; chained setters then fill the spinners, texts and flags; show() wires the click and
 * selection listeners. Choosing an income source may add or remove a required rule on the detail
 * field, and the submit button runs the validator, whose success callback reports income, detail
 * and submission in that order.
 */
package za.co.melmevel.melmevel.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.validation.NonZeroRule;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.validation.SpinnerSelectionRule;

/**
 * Configure with the chained setters, then call show(), which attaches the listeners and shows
 * the dialog. The dialog can't be cancelled by back or an outside touch.
 */
public class IncomeDialog implements Validator.ValidationListener {

    /**
     * May stay null; every callback site checks it, and without it a source selection also skips
     * updating the detail field.
     */
    private Listener listener;
    private Dialog dialog;
    private final EditText grossIncomeField;
    private final Spinner employeeTypeSpinner;
    private final Spinner incomeSourceSpinner;
    private final Button submitButton;
    private final TextView employeeTypeHeading;
    private final TextView grossMonthlyIncomeHeading;
    private final TextView grossMonthlyIncomeHeadingTwo;
    private final TextView declarationTitle;
    private final TextView declarationInfo;
    private final TextView declarationInfoMore;
    private final TextView sourceOfIncomeHeading;
    private final EditText otherIncomeField;
    private final TextView otherIncomeHeading;
    private Validator validator;
    private Context context;

    /**
     * True while the selected source shows the detail field with a required rule;
     * onValidationSucceeded() reports the detail text only when set.
     */
    private boolean detailRequired = false;
    /**
     * Set by hideEmployeeType() or hideGrossIncome(); when true, six sources (Dividends, Gift,
     * Third Party, Asset Sale, Commission, Other) require a detail, otherwise only Other does.
     */
    private boolean incomeFixed = false;

    /**
     * Looks up every view from the income_dialog layout once, so the final view fields stay bound
     * to this dialog for its whole life.
     */
    private IncomeDialog(Context context, Validator validator){
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.income_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        grossIncomeField = (EditText) dialog.findViewById(R.id.gross_income_amount);
        employeeTypeSpinner = (Spinner) dialog.findViewById(R.id.employee_type);
        incomeSourceSpinner = (Spinner) dialog.findViewById(R.id.income_source);
        submitButton = (Button) dialog.findViewById(R.id.submit_button);
        employeeTypeHeading = (TextView) dialog.findViewById(R.id.employee_type_heading);
        grossMonthlyIncomeHeading = (TextView) dialog.findViewById(R.id.gross_monthly_income_heading);
        grossMonthlyIncomeHeadingTwo = (TextView) dialog.findViewById(R.id.gross_monthly_income_heading_two);
        declarationTitle = (TextView) dialog.findViewById(R.id.declaration_title);
        declarationInfo = (TextView) dialog.findViewById(R.id.declaration_info);
        declarationInfoMore = (TextView) dialog.findViewById(R.id.declaration_info_more);
        sourceOfIncomeHeading = (TextView) dialog.findViewById(R.id.source_of_income_heading);
        otherIncomeField = (EditText) dialog.findViewById(R.id.other_income_edittext);
        otherIncomeHeading = (TextView) dialog.findViewById(R.id.other_income_heading);


        this.context = context;
        this.validator = new Validator(this.context);

        this.validator.setValidationListener(this);
        // The income source is always required; the isEnabled() checks read the layout's initial
        // state, since no chained setter can have run yet.
        this.validator.put(incomeSourceSpinner, new SpinnerSelectionRule());
        if (employeeTypeSpinner.isEnabled())
            this.validator.put(employeeTypeSpinner, new SpinnerSelectionRule());
        if(grossIncomeField.isEnabled()) {
            this.validator.put(grossIncomeField, new RequiredRule(0));
            this.validator.put(grossIncomeField, new NonZeroRule());
        }


    }

    /**
     * The only way to build one, as the constructor is private.
     */
    public static IncomeDialog create(final Context context, Validator val){
        return new IncomeDialog(context, val);
    }

    /**
     * Hides the soft keyboard opened for inputView and drops its focus, so picking a spinner item
     * doesn't leave the income field's keyboard over the dialog.
     */
    private void hideKeyboard(Context context, View inputView){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        inputView.clearFocus();
    }

    /**
     * The match is on exact display names, so any other name, including one differing only in
     * case, hides the field and removes its rules.
     */
    private void updateOtherIncomeField(boolean incomeFixed, String incomeSourceDisplayName){

        if(incomeFixed){
            // With a fixed income, choosing Gift, for example, shows the field with a gift hint
            // and heading and makes it required, while any unlisted name falls to the default and
            // hides it.
            switch (incomeSourceDisplayName){

                case "Dividends":
                    otherIncomeField.setVisibility(View.VISIBLE);
                    otherIncomeHeading.setVisibility(View.VISIBLE);
                    otherIncomeField.setHint("Please provide more detail on the dividend source");
                    otherIncomeHeading.setText("Describe your source of dividends");
                    detailRequired = true;
                    validator.put(otherIncomeField, new RequiredRule(0));
                    break;

                case  "Gift":
                    otherIncomeField.setVisibility(View.VISIBLE);
                    otherIncomeHeading.setVisibility(View.VISIBLE);
                    otherIncomeField.setHint("Please provide more detail");
                    otherIncomeHeading.setText("Gift description");
                    detailRequired = true;
                    validator.put(otherIncomeField, new RequiredRule(0));
                    break;

                case  "Third Party":
                    otherIncomeField.setVisibility(View.VISIBLE);
                    otherIncomeHeading.setVisibility(View.VISIBLE);
                    otherIncomeHeading.setText("3rd party description");
                    otherIncomeField.setHint("Please provide the 3rd party details");
                    detailRequired = true;
                    validator.put(otherIncomeField, new RequiredRule(0));
                    break;

                case  "Asset Sale":
                    otherIncomeField.setVisibility(View.VISIBLE);
                    otherIncomeHeading.setVisibility(View.VISIBLE);
                    otherIncomeField.setHint("Please indicate whether the sale relates to property or other investment");
                    otherIncomeHeading.setText("Property or other investment related");
                    detailRequired = true;
                    validator.put(otherIncomeField, new RequiredRule(0));
                    break;

                case  "Commission":
                    otherIncomeField.setVisibility(View.VISIBLE);
                    otherIncomeHeading.setVisibility(View.VISIBLE);
                    otherIncomeField.setHint("Please indicate whether the commission was received as a primary or secondary source");
                    otherIncomeHeading.setText("Primary or secondary source");
                    detailRequired = true;
                    validator.put(otherIncomeField, new RequiredRule(0));
                    break;

                case "Other":
                    otherIncomeField.setVisibility(View.VISIBLE);
                    otherIncomeHeading.setVisibility(View.VISIBLE);
                    otherIncomeField.setHint("Please specify");
                    otherIncomeHeading.setText("Other description");
                    detailRequired = true;
                    validator.put(otherIncomeField, new RequiredRule(0));
                    break;

                default:
                    otherIncomeField.setVisibility(View.GONE);
                    otherIncomeHeading.setVisibility(View.GONE);
                    detailRequired = false;
                    // Removing the rule keeps a field that is no longer shown from still being
                    // required.
                    validator.removeRules(otherIncomeField);
                    break;
            }
        }else{
            // Without a fixed income only Other asks for a detail.
            if(incomeSourceDisplayName.equals("Other")){
                otherIncomeField.setVisibility(View.VISIBLE);
                otherIncomeHeading.setVisibility(View.VISIBLE);
                otherIncomeField.setHint("Please specify");
                otherIncomeHeading.setText("Other description");
                detailRequired = true;
                validator.put(otherIncomeField, new RequiredRule(0));
            }else {
                otherIncomeField.setVisibility(View.GONE);
                otherIncomeHeading.setVisibility(View.GONE);
                detailRequired = false;
                validator.removeRules(otherIncomeField);
            }
        }

    }

    /**
     * Passing false leaves everything as is; true hides the employee-type row, marks the income as
     * fixed and enables submit, since no employee type will be chosen to enable it.
     */
    public IncomeDialog hideEmployeeType(boolean hide){
        if(hide) {
            employeeTypeSpinner.setVisibility(View.GONE);
            employeeTypeHeading.setVisibility(View.GONE);
            incomeFixed = true;
            submitButton.setEnabled(true);
        }
        return this;
    }

    /**
     * Like hideEmployeeType(), false is a no-op; true hides the field and both income headings and
     * marks the income as fixed.
     */
    public IncomeDialog hideGrossIncome(boolean hide){
        if(hide) {
            grossIncomeField.setVisibility(View.GONE);
            grossMonthlyIncomeHeading.setVisibility(View.GONE);
            grossMonthlyIncomeHeadingTwo.setVisibility(View.GONE);
            // The field is filled with 0.00 and then disabled, and onValidationSucceeded() skips
            // disabled fields, so the listener receives no income amount.
            grossIncomeField.setText("0.00");
            grossIncomeField.setEnabled(false);
            incomeFixed = true;
            submitButton.setEnabled(true);
        }
        return this;
    }

    public IncomeDialog setSourceOfIncomeHeading(String header){
        sourceOfIncomeHeading.setText(header);
        return this;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Text fields show the message inline through setError(); spinners and any other view fall
        // back to one long toast per error.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(context);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        if (listener != null) {
            // Parses with Double.parseDouble, so text it can't read, such as "1,500", throws
            // NumberFormatException here.
            if (grossIncomeField.isEnabled())
                listener.onIncomeEntered(Double.parseDouble(grossIncomeField.getText().toString()));
            // detailRequired reflects the latest source choice, so text typed for an earlier
            // source isn't sent once a source without a detail is picked.
            if(detailRequired) {
                listener.onOtherDetailEntered(otherIncomeField.getText().toString());
            }
            // onSubmit() comes last, after any amount and detail, so the listener acts on complete
            // values.
            listener.onSubmit();
        }
    }

    public IncomeDialog setDeclarationInfo(String info){
        declarationInfo.setText(info);
        declarationInfo.setVisibility(View.VISIBLE);
        return this;
    }

    public IncomeDialog setDeclarationInfoMore(String info){
        declarationInfoMore.setText(info);
        declarationInfoMore.setVisibility(View.VISIBLE);
        return this;
    }

    public IncomeDialog setDeclarationTitle(String info){
        declarationTitle.setText(info);
        return this;
    }

    public IncomeDialog setEmployeeTypeAdapter(CustomSpinnerAdapter adapter){
        employeeTypeSpinner.setAdapter(adapter);
        return this;
    }

    public IncomeDialog setListener(Listener listener){
        this.listener = listener;
        return this;
    }

    public IncomeDialog setIncomeSourceAdapter(CustomSpinnerAdapter adapter){
        incomeSourceSpinner.setAdapter(adapter);
        return this;
    }

    /**
     * The returned Dialog is the caller's only handle for dismissing it, since no view inside the
     * dialog calls dismiss().
     */
    public Dialog show(){

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
            }
        });

        incomeSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                hideKeyboard(context, grossIncomeField);
                // Position 0 is ignored as a placeholder; the spinner also reports its initial
                // selection once it is laid out.
                if(position > 0) {
                    if (listener != null) {
                        Choice choice = (Choice) incomeSourceSpinner.getSelectedItem();
                        listener.onSourceSelected(choice);
                        // Runs after onSourceSelected(), so the listener has seen the choice
                        // before the detail field's rules change.
                        updateOtherIncomeField(incomeFixed, choice.getDisplayName());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        employeeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                hideKeyboard(context, grossIncomeField);
                if(position > 0) {
                    // Choosing any real employee type is what enables submit while the type row is
                    // shown.
                    submitButton.setEnabled(true);
                    if (listener != null) {
                        Choice choice = (Choice) employeeTypeSpinner.getSelectedItem();
                        listener.onEmployeeTypeSelected(choice);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * onEmployeeTypeSelected() and onSourceSelected() fire on each non-placeholder selection,
     * before submit; the other three fire only after validation passes.
     */
    public interface Listener{
        void onEmployeeTypeSelected(Choice choice);

        void onSourceSelected(Choice choice);

        void onIncomeEntered(double amount);

        void onOtherDetailEntered(String details);

        void onSubmit();
    }
}
