/*
 * Drives a profile screen that shows the user's personal details read-only, lets them edit income
 * source, employment type and gross income, and shows whether proof-of-identity and
 * proof-of-income documents are uploaded. onCreate asks the service for profile options; that
 * handler builds both spinner choice lists and only then requests the profile, so loadUserDetails
 * can map stored values to spinner positions. onResume re-fetches the document list, which
 * switches each document section between its empty and uploaded layouts and records the latest id
 * and file of each. Submitting runs the Saripaar validator, and on success a new user object with
 * the three income fields is sent as an update. Each request shows progressBar and each event
 * handler hides it again.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.UserDocument;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.fragment.DocumentUploadSheet;
import za.co.melmevel.melmevel.service.UserDocumentDetailEvent;
import za.co.melmevel.melmevel.service.UserDocumentFetchEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileOptionsEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserProfileEvent;
import za.co.melmevel.melmevel.validation.NonZeroRule;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class PersonalDetailsActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Holds the dialog shown most recently; the update-success listener dismisses it through this
     * field, so it must be assigned from show() before the user can tap accept.
     */
    private Dialog dialog;
    private Validator validator;
    private GlobalDKYCUser globalDKYCUser;
    /**
     * File of the document detail fetched most recently, passed to the bottom sheet.
     */
    private String selectedDocumentFile;
    /**
     * Id and file of the newest identity and income documents, filled by GetUserDocumentEvent and
     * null until a list containing that type arrives; the button handlers and the file-extension
     * lookup read them.
     */
    private String idDocumentId;
    private String idDocumentFile;
    private String incomeDocumentFile;
    private String incomeDocumentId;
    /**
     * Position 0 of each list is a placeholder choice and the rest come from the server options,
     * so list index equals spinner adapter position.
     */
    private ArrayList<Choice> sourceOfIncomeChoices;
    private ArrayList<Choice> employeeTypeChoices;

    @BindView(R.id.personal_profile_name)
    ActivatableEditText nameEdittext;
    @BindView(R.id.personal_profile_surname)
    ActivatableEditText surnameEdittext;
    @BindView(R.id.personal_profile_id_number)
    ActivatableEditText idNumberEdittext;
    @BindView(R.id.idLabelTextView)
    TextView idNumberLabel;
    @BindView(R.id.personal_profile_dob)
    ActivatableEditText dobEdittext;
    @BindView(R.id.personal_profile_mobile_number)
    ActivatableEditText mobileNumberEdittext;
    @BindView(R.id.personal_profile_email_address)
    ActivatableEditText emailAddressEdittext;
    @BindView(R.id.personal_profile_gender)
    ActivatableEditText genderEdittext;
    @BindView(R.id.personal_profile_sa_resident)
    ActivatableEditText saResidentEdittext;
    @BindView(R.id.income_source)
    @Select
    Spinner sourceOfIncome;
    @BindView(R.id.employee_type)
    @Select
    Spinner employeeType;
    @BindView(R.id.gross_income_amount)
    @NotEmpty
    EditText grossIncomeAmount;
    @BindView(R.id.document_empty_state)
    LinearLayout emptyStateDocument;
    @BindView(R.id.document_uploaded_state)
    LinearLayout uploadedStateDocument;
    @BindView(R.id.document_upload_function_heading)
    TextView documentUploadFunctionHeading;
    @BindView(R.id.income_document_empty_state)
    LinearLayout emptyIncomeStateDocument;
    @BindView(R.id.income_document_uploaded_state)
    LinearLayout uploadedIncomeStateDocument;
    @BindView(R.id.income_document_upload_function_heading)
    TextView incomeDocumentUploadFunctionHeading;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.profile_progress)
    RelativeLayout progressBar;
    @BindView(R.id.other_income_source_textview)
    TextView otherIncomeSourceTextView;
    /**
     * Visible only while the selected income source is "Other"; the spinner listener adds or
     * removes its required rule to match.
     */
    @BindView(R.id.other_income_source_edittext)
    EditText otherIncomeSource;

    /**
     * Linear scan that returns the first index whose choice value equals the given value, else 0,
     * which is the placeholder position. With values [placeholder, "A", "B"], "B" gives 2, while
     * an unknown value or null gives 0.
     */
    private int indexOfChoice(ArrayList<Choice> choices, String value) {
        for (int i = 0; i < choices.size(); i ++) {
            if (choices.get(i).getValue().equals(value)) return i;
        }
        return 0;
    }

    /**
     * Accepting this dialog finishes the activity, so each fetch error routed here closes the
     * screen.
     */
    private void showErrorDialog(String message){
        DialogBuilder dialogBuilder = DialogBuilder.create(PersonalDetailsActivity.this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                finish();
            }

            @Override
            public void onExtra() {

            }

            @Override
            public void onDismiss() {

            }
        });
        dialog = dialogBuilder.show();
    }

    /**
     * Uses the user cached in the model when present; otherwise it requests the profile and
     * onGetGlobalUserProfileEvent stores the result in the model and calls back here to fill the
     * fields. The spinner lookup needs both choice lists built, which GetUserProfileOptions does
     * before it requests the profile.
     */
    private void loadUserDetails() {
        globalDKYCUser = model.getGlobalDKYCUser();
        if (globalDKYCUser != null) {
            nameEdittext.setText(globalDKYCUser.getFirstName());
            surnameEdittext.setText(globalDKYCUser.getLastName());

            // An ID number takes precedence; the passport number and its label are used only when
            // the ID number is null or empty.
            if (globalDKYCUser.getIdNumber() != null && !globalDKYCUser.getIdNumber().isEmpty()) {
                idNumberLabel.setText(getResources().getString(R.string.personal_profile_id));
                idNumberEdittext.setText(globalDKYCUser.getIdNumber());
            } else {
                idNumberLabel.setText(getResources().getString(R.string.personal_profile_passport));
                idNumberEdittext.setText(globalDKYCUser.getPassport_number());
            }

            dobEdittext.setText(globalDKYCUser.getDateOfBirth());
            emailAddressEdittext.setText(globalDKYCUser.getEmail());
            mobileNumberEdittext.setText(globalDKYCUser.getPhoneNumber());
            genderEdittext.setText(globalDKYCUser.getGender());

            // "Yes" only when the user is not a foreign national and residency equals "ZA"; a
            // non-foreign user with any other residency still shows "No".
            String isSouthAfrican = "No";
            if (!model.getGlobalUserStatus().isForeignNational() && model.getGlobalUserStatus().getResidency().equals("ZA")) {
                isSouthAfrican = "Yes";
            }

            saResidentEdittext.setText(isSouthAfrican);
            grossIncomeAmount.setText(globalDKYCUser.getGrossIncome());

            // A stored value with no matching choice selects position 0, the placeholder, which
            // @Select then rejects on submit.
            int sourceOfIncomeIndex = indexOfChoice(sourceOfIncomeChoices, globalDKYCUser.getSourceOfIncome());
            int empTypeIndex = indexOfChoice(employeeTypeChoices, globalDKYCUser.getEmployeeType());
            sourceOfIncome.setSelection(sourceOfIncomeIndex);
            employeeType.setSelection(empTypeIndex);

        } else{
            service.getGlobalUserProfile();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the update response. On success it caches the returned user in the model and shows a
     * success dialog whose accept action re-fetches the profile to refresh the form.
     */
    @Subscribe
    public void GetUpdatedGlobalUserProfile(UpdateGlobalUserProfileEvent updateGlobalUserProfileEvent){
        progressBar.setVisibility(View.GONE);
        if (!updateGlobalUserProfileEvent.isError()){
            model.setGlobalDKYCUser((GlobalDKYCUser) updateGlobalUserProfileEvent.getData());
            DialogBuilder dialogBuilder = DialogBuilder.create(PersonalDetailsActivity.this);
            dialogBuilder.setTitle("Success");
            dialogBuilder.setMessage("Successfully updated income details.");
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    service.getGlobalUserProfile();
                    progressBar.setVisibility(View.VISIBLE);
                    // Relies on the dialog field holding this success dialog, assigned from show()
                    // below.
                    dialog.dismiss();
                }

                @Override
                public void onExtra() {

                }

                @Override
                public void onDismiss() {

                }
            });
            dialog = dialogBuilder.show();
        } else{
            // Network failures and other failures go to different BaseActivity helpers; unlike the
            // fetch handlers here, this path does not close the screen.
            if (updateGlobalUserProfileEvent.getError().isNetworkError()) {
                showNetworkError(updateGlobalUserProfileEvent);
            } else {
                showError(updateGlobalUserProfileEvent, getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * Splits the fetched documents by type, keeping their order and ignoring other types, and
     * treats the last entry of each type as the current one. For [ID a, income b, ID c], identity
     * becomes [a, c] and c is shown.
     */
    @Subscribe
    public void GetUserDocumentEvent(UserDocumentFetchEvent userDocumentFetchEvent){
        progressBar.setVisibility(View.GONE);
        if (!userDocumentFetchEvent.isError()){
            ArrayList<UserDocument> userDocumentData = (ArrayList<UserDocument>) userDocumentFetchEvent.getData();
            if (userDocumentData != null) {
                if (!userDocumentData.isEmpty()){
                    List<UserDocument> incomeDocument = new ArrayList<>();
                    List<UserDocument> identityDocument = new ArrayList<>();
                    for (UserDocument userDocument:userDocumentData) {
                        if (userDocument.getDocumentType().equals("PROOF_OF_INCOME")) {
                            incomeDocument.add(userDocument);
                        } else if (userDocument.getDocumentType().equals("DIGITAL_ID")) {
                            identityDocument.add(userDocument);
                        }
                    }
                    // The size check is what decides here, since every element in these lists
                    // already has the matching type.
                    if (incomeDocument.size() > 0 && incomeDocument.get(incomeDocument.size() - 1).getDocumentType().equals("PROOF_OF_INCOME")) {
                        emptyIncomeStateDocument.setVisibility(View.GONE);
                        uploadedIncomeStateDocument.setVisibility(View.VISIBLE);
                        incomeDocumentUploadFunctionHeading.setText("Proof of Income");
                        incomeDocumentId = incomeDocument.get(incomeDocument.size() - 1).getId();
                        incomeDocumentFile = incomeDocument.get(incomeDocument.size() - 1).getFile();
                    }
                    if (identityDocument.size() > 0 && identityDocument.get(identityDocument.size() - 1).getDocumentType().equals("DIGITAL_ID")) {
                        emptyStateDocument.setVisibility(View.GONE);
                        uploadedStateDocument.setVisibility(View.VISIBLE);
                        documentUploadFunctionHeading.setText("Proof of Identity");
                        idDocumentId = identityDocument.get(identityDocument.size() - 1).getId();
                        idDocumentFile = identityDocument.get(identityDocument.size() - 1).getFile();
                    }
                } else {
                    emptyStateDocument.setVisibility(View.VISIBLE);
                    uploadedStateDocument.setVisibility(View.GONE);
                    emptyIncomeStateDocument.setVisibility(View.VISIBLE);
                    uploadedIncomeStateDocument.setVisibility(View.GONE);
                }
            }
        } else{
            if (userDocumentFetchEvent.getError().isNetworkError()) {
                showErrorDialog(getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorDialog(getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * Opens the bottom sheet for one fetched document. The file comes from the detail response,
     * but the extension is taken from the file stored for that type during the list fetch.
     */
    @Subscribe
    public void GetUserDocumentUploadDetail(UserDocumentDetailEvent userDocumentDetailEvent) {
        progressBar.setVisibility(View.GONE);
        if (!userDocumentDetailEvent.isError()) {
            UserDocument userDocument = (UserDocument) userDocumentDetailEvent.getData();
            selectedDocumentFile = userDocument.getFile();

            String fileExtension;

            // check the document type
            if (userDocument.getDocumentType().equals("DIGITAL_ID")) {
                // Takes the text after the last dot, so "scan.pdf" gives "pdf". With no dot,
                // lastIndexOf returns -1 and substring(0) yields the whole name.
                fileExtension = idDocumentFile.substring(idDocumentFile.lastIndexOf(".") + 1);

            } else {
                // Every document type other than DIGITAL_ID uses the stored income file.
                fileExtension = incomeDocumentFile.substring(incomeDocumentFile.lastIndexOf(".") + 1);
            }

            DocumentUploadSheet documentUploadSheet = DocumentUploadSheet.newInstance(selectedDocumentFile, fileExtension, userDocument.getDocumentType());

            documentUploadSheet.show(getSupportFragmentManager(), "document_bottom");
        } else {
            if (userDocumentDetailEvent.getError().isNetworkError()) {
                showErrorDialog(getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorDialog(getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * Builds both spinner lists from the "source_of_income" and "employment_type" entries of the
     * PUT action. Each list starts with a placeholder whose display name is the selection text.
     */
    @Subscribe
    public void GetUserProfileOptions(GetUserProfileOptionsEvent getUserProfileOptionsEvent) {
        setProgressVisible(false);
        progressBar.setVisibility(View.GONE);
        if (!getUserProfileOptionsEvent.isError()) {

            ArrayList<Choice> sourceOfIncomeChoicesData =
                    ((Options) getUserProfileOptionsEvent.getData()).getActions().getPut().get("source_of_income").getChoices();

            ArrayList<Choice> employeeTypeChoicesData =
                    ((Options) getUserProfileOptionsEvent.getData()).getActions().getPut().get("employment_type").getChoices();

            Choice noSelectionChoice = new Choice();
            Choice noSelectionEmpTypeChoice = new Choice();

            sourceOfIncomeChoices = new ArrayList<>();
            employeeTypeChoices = new ArrayList<>();

            noSelectionChoice.setDisplayName(getString(R.string.selection_text));
            noSelectionChoice.setValue(getString(R.string.source_of_income));
            sourceOfIncomeChoices.add(noSelectionChoice);
            sourceOfIncomeChoices.addAll(sourceOfIncomeChoicesData);

            noSelectionEmpTypeChoice.setDisplayName(getString(R.string.selection_text));
            noSelectionEmpTypeChoice.setValue(getString(R.string.employee_type));
            employeeTypeChoices.add(noSelectionEmpTypeChoice);
            employeeTypeChoices.addAll(employeeTypeChoicesData);

            CustomSpinnerAdapter sourceOfIncomeAdapter = new CustomSpinnerAdapter(this, sourceOfIncomeChoices);
            CustomSpinnerAdapter employeeTypeAdapter = new CustomSpinnerAdapter(this, employeeTypeChoices);
            sourceOfIncome.setAdapter(sourceOfIncomeAdapter);
            employeeType.setAdapter(employeeTypeAdapter);

            // The profile is requested only after the adapters exist, so loadUserDetails can
            // resolve spinner positions against filled lists.
            service.getGlobalUserProfile();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(PersonalDetailsActivity.this);
            dialogBuilder.setMessage(getResources().getString(R.string.error_occurred));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // When options fail, accepting leaves the screen through the back action,
                    // since the form cannot be filled without choices.
                    onBackPressed();
                }

                @Override
                public void onExtra() {

                }

                @Override
                public void onDismiss() {

                }
            });
            dialog = dialogBuilder.show();
        }
    }

    /**
     * The type is nested in a Bundle stored under the "document_type" extra with key "type", so
     * the receiver must read the bundle first and then "type".
     */
    public void openDocumentUpload(String documentType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", documentType);
        Intent intent = new Intent(PersonalDetailsActivity.this, UploadDocumentActivity.class);
        intent.putExtra("document_type", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.income_document_empty_state)
    public void addIncomeDocumentDocument() {
        openDocumentUpload("PROOF_OF_INCOME");
    }

    @OnClick(R.id.document_empty_state)
    public void addIDDocumentDocument() {
        openDocumentUpload("DIGITAL_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If initLayout returns true, the rest of setup is skipped.
        if (initLayout(R.layout.activity_personal_details)) return;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setScreenTitle(getString(R.string.profile_details));

        // Starts the load chain: options first, then the profile once options arrive.
        service.getUserProfileOptions();
        progressBar.setVisibility(View.VISIBLE);
        // The validator is created before the spinner listener is attached, because that listener
        // adds and removes rules on it.
        validator = new Validator(this);
        validator.setValidationListener(this);

        validator.put(grossIncomeAmount, new NonZeroRule());

        // Matches when the selected item's string form equals "Other". It also fires for the
        // initial selection after an adapter is set, so the field's visibility and rule follow the
        // loaded value.
        sourceOfIncome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (sourceOfIncome.getSelectedItem().toString().equals("Other")) {
                    otherIncomeSourceTextView.setVisibility(View.VISIBLE);
                    otherIncomeSource.setVisibility(View.VISIBLE);
                    validator.put(otherIncomeSource, new RequiredRule(0));
                } else {
                    otherIncomeSourceTextView.setVisibility(View.GONE);
                    otherIncomeSource.setVisibility(View.GONE);
                    validator.removeRules(otherIncomeSource);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both sections start in the empty state until the document list arrives from onResume's
        // fetch.
        emptyStateDocument.setVisibility(View.VISIBLE);
        uploadedStateDocument.setVisibility(View.GONE);
        emptyIncomeStateDocument.setVisibility(View.VISIBLE);
        uploadedIncomeStateDocument.setVisibility(View.GONE);
    }

    /**
     * Caches the fetched user in the model and refills the form through loadUserDetails, which now
     * finds the cached user.
     */
    @Subscribe
    public void onGetGlobalUserProfileEvent(GetGlobalDKYCUserEvent getGlobalDKYCUserEvent) {
        progressBar.setVisibility(View.GONE);
        if (!getGlobalDKYCUserEvent.isError()) {
            globalDKYCUser = (GlobalDKYCUser) getGlobalDKYCUserEvent.getData();
            model.setGlobalDKYCUser(globalDKYCUser);
            loadUserDetails();
        } else {
            if (getGlobalDKYCUserEvent.getError().isNetworkError()) {
                showErrorDialog(getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorDialog(getResources().getString(R.string.error_occurred));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a document uploaded in UploadDocumentActivity shows up
        // when the user comes back.
        service.getUserUploadDocument();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * EditText fields get an inline error, and other views such as the spinners get a long toast
     * with the collated message.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) ((EditText) view).setError(message);
            else Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a fresh user object carrying only gross income, employment type and income source,
     * leaving the screen's cached user untouched, and sends it as the update. The response arrives
     * in GetUpdatedGlobalUserProfile.
     */
    @Override
    public void onValidationSucceeded() {
        Choice selectedSourceOfIncome = (Choice) sourceOfIncome.getSelectedItem();
        Choice selectedEmpType = (Choice) employeeType.getSelectedItem();

        // Empty text becomes 0. Otherwise the text is parsed as a double, so "1500" is sent as
        // "1500.0" through String.valueOf.
        double grossAmount = grossIncomeAmount.getText().toString().isEmpty() ? 0 : Double.parseDouble(grossIncomeAmount.getText().toString());

        // Create Object
        GlobalDKYCUser globalDKYCUser = new GlobalDKYCUser();
        globalDKYCUser.setGrossIncome(String.valueOf(grossAmount));
        globalDKYCUser.setEmployeeType(selectedEmpType.getValue());
        globalDKYCUser.setSourceOfIncome(selectedSourceOfIncome.getValue());

        service.updateGlobalUserProfile(globalDKYCUser);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the detail of the stored identity document; GetUserDocumentUploadDetail receives it
     * and opens the sheet.
     */
    @OnClick(R.id.document_upload_function_button)
    public void uploadFunctions() {
        // Fetch document with ID
        service.getUserUploadDocumentByID(idDocumentId);
        progressBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.income_document_upload_function_button)
    public void uploadFunctionsIncome() {
        // Same as the identity button but for the stored income document id.
        service.getUserUploadDocumentByID(incomeDocumentId);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only starts validation; the update request itself is sent from onValidationSucceeded.
     */
    @OnClick(R.id.submit_button)
    public void updateUserDetails() {
        validator.validate();
    }

}
