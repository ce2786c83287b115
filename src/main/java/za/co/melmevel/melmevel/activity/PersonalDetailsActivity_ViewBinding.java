/*
 * Assigns PersonalDetailsActivity's profile fields, income inputs, document-state containers and
 * progress container from source by id. Every lookup is required, so an id absent from the layout,
 * or a view of another type, makes binding throw with the quoted field name. Five views get
 * debounced click listeners. The identity and income empty-state containers and the submit button
 * are also stored in fields. The two upload-function buttons get only a listener.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class PersonalDetailsActivity_ViewBinding extends CoreActivity_ViewBinding {

    /**
     * target is captured by each anonymous listener, which requires it to be effectively final; it
     * is never reassigned.
     */
    public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target, View source) {
        super(target, source);
        target.nameEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_name, "field 'nameEdittext'", ActivatableEditText.class);
        target.surnameEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_surname, "field 'surnameEdittext'", ActivatableEditText.class);
        target.idNumberLabel = Utils.findRequiredViewAsType(source, R.id.idLabelTextView, "field 'idNumberLabel'", TextView.class);
        target.idNumberEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_id_number, "field 'idNumberEdittext'", ActivatableEditText.class);
        target.dobEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_dob, "field 'dobEdittext'", ActivatableEditText.class);
        target.emailAddressEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_email_address, "field 'emailAddressEdittext'", ActivatableEditText.class);
        target.mobileNumberEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_mobile_number, "field 'mobileNumberEdittext'", ActivatableEditText.class);
        target.genderEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_gender, "field 'genderEdittext'", ActivatableEditText.class);
        target.saResidentEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_sa_resident, "field 'saResidentEdittext'", ActivatableEditText.class);
        // The field is typed RelativeLayout, so the view with id profile_progress must be a
        // RelativeLayout or the cast fails.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.profile_progress, "field 'progressBar'", RelativeLayout.class);
        // Reused for each view that needs a listener; each lookup overwrites it before
        // setOnClickListener is called.
        View view;
        // The identity-document empty-state container is both a field and the tap target for
        // adding an ID document. The uploaded-state container is bound separately below.
        view = Utils.findRequiredView(source, R.id.document_empty_state, "field 'emptyStateDocument' and method 'addIDDocumentDocument'");
        target.emptyStateDocument = Utils.castView(view, R.id.document_empty_state, "field 'emptyStateDocument'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addIDDocumentDocument();
            }
        });
        target.uploadedStateDocument = Utils.findRequiredViewAsType(source, R.id.document_uploaded_state, "field 'uploadedStateDocument'", LinearLayout.class);
        target.documentUploadFunctionHeading = Utils.findRequiredViewAsType(source, R.id.document_upload_function_heading, "field 'documentUploadFunctionHeading'", TextView.class);
        // Same pattern for the income document: the empty-state container is stored and its taps
        // call addIncomeDocumentDocument.
        view = Utils.findRequiredView(source, R.id.income_document_empty_state, "field 'emptyIncomeStateDocument' and method 'addIncomeDocumentDocument'");
        target.emptyIncomeStateDocument = Utils.castView(view, R.id.income_document_empty_state, "field 'emptyIncomeStateDocument'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addIncomeDocumentDocument();
            }
        });
        target.uploadedIncomeStateDocument = Utils.findRequiredViewAsType(source, R.id.income_document_uploaded_state, "field 'uploadedIncomeStateDocument'", LinearLayout.class);
        target.incomeDocumentUploadFunctionHeading = Utils.findRequiredViewAsType(source, R.id.income_document_upload_function_heading, "field 'incomeDocumentUploadFunctionHeading'", TextView.class);
        // The submit button's taps call updateUserDetails, and debouncing keeps a quick double tap
        // from sending it twice.
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'updateUserDetails'");
        target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateUserDetails();
            }
        });
        // The income inputs are bound without listeners; any reaction to their changes has to be
        // attached elsewhere.
        target.sourceOfIncome = Utils.findRequiredViewAsType(source, R.id.income_source, "field 'sourceOfIncome'", Spinner.class);
        target.employeeType = Utils.findRequiredViewAsType(source, R.id.employee_type, "field 'employeeType'", Spinner.class);
        target.grossIncomeAmount = Utils.findRequiredViewAsType(source, R.id.gross_income_amount, "field 'grossIncomeAmount'", EditText.class);
        target.otherIncomeSource = Utils.findRequiredViewAsType(source, R.id.other_income_source_edittext, "field 'otherIncomeSource'", EditText.class);
        target.otherIncomeSourceTextView = Utils.findRequiredViewAsType(source, R.id.other_income_source_textview, "field 'otherIncomeSourceTextView'", TextView.class);
        // Found only to attach a listener; no field keeps this button, so the activity cannot
        // reach it through a bound field.
        view = Utils.findRequiredView(source, R.id.document_upload_function_button, "method 'uploadFunctions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadFunctions();
            }
        });
        // Mirrors the identity upload button for the income document, calling
        // uploadFunctionsIncome.
        view = Utils.findRequiredView(source, R.id.income_document_upload_function_button, "method 'uploadFunctionsIncome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadFunctionsIncome();
            }
        });
    }

}
