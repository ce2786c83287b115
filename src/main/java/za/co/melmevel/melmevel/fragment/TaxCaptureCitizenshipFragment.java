/*
 * Runs a tax residency capture screen: two yes/no questions about US tax status and US indicators
 * decide whether the user sees a country and tax number form or an exit panel. Saving posts a new
 * record through gwService. Results come back as event bus events whose handlers hide the progress
 * layout, refresh the stored tax list and rebuild the "residencies captured" text shown in confirm
 * dialogs. Confirm dialogs set the addingNew and showListOnLoad flags, which later decide whether
 * the next button saves another record and whether a reloaded list is drawn. Leaving the screen
 * goes either to the share purchase screen or to the investment list screen.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuySharesActivity;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.activity.InvestmentListActivity;
import za.co.melmevel.melmevel.activity.TaxCaptureActivity;
import za.co.melmevel.melmevel.adapter.CountryDropdownAdapter;
import za.co.melmevel.melmevel.adapter.TaxCaptureFormAdapter;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.InvestmentTaxData;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.service.event.CreateTaxInformationEvent;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.GetTaxInformationEvent;
import za.co.melmevel.melmevel.service.event.UpdateTaxInformationEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TaxFormDialog;
import za.co.melmevel.melmevel.util.TooltipDialog;

/**
 * Acts as the Saripaar validation listener for this form and as the edit listener that
 * TaxCaptureFormAdapter calls when a saved row is tapped.
 */
public class TaxCaptureCitizenshipFragment extends BaseFragment implements Validator.ValidationListener,
        TaxCaptureFormAdapter.TaxInfoEditListener {

    @BindView(R.id.completedTaxFormRecyclerView)
    RecyclerView completedTaxCaptureFormsRecyclerView;

    @BindView(R.id.previous_tax_info)
    ScrollView previousTaxInfo;

    @BindView(R.id.taxNumberLayout)
    LinearLayout taxNumberLayout;

    @BindView(R.id.taxResidenceLayout)
    LinearLayout taxResidenceLayout;

    @BindView(R.id.unableToUseLayout)
    LinearLayout unableToUseLayout;

    @BindView(R.id.usTaxResidenceYes)
    RadioButton usResidenceYes;

    @BindView(R.id.usTaxResidenceNo)
    RadioButton usResidenceNo;

    @BindView(R.id.taxIndicatorYes)
    RadioButton taxIndicatorYes;

    @BindView(R.id.taxIndicatorNo)
    RadioButton taxIndicatorNo;

    @BindView(R.id.selectedCountryName)
    TextView selectedCountryNameTextView;

    @BindView(R.id.selectedCountryCode)
    TextView selectedCountryCodeTextView;

    @BindView(R.id.taxCountrySelectionError)
    TextView errorCountryTextView;

    @BindView(R.id.taxNumberError)
    TextView errorTaxNumber;

    @BindView(R.id.taxResidenceSplitter)
    View splitter;

    @BindView(R.id.taxCaptureFormLayout)
    FrameLayout taxCaptureFormFrameLayout;

    @BindView(R.id.tax_capture_next_button)
    Button taxCaptureNextButton;

    @BindView(R.id.progressLayout)
    RelativeLayout progressBar;

    private Validator validator;
    /**
     * Record most recently built for a create request; it is replaced on each save.
     */
    private TaxInformation pendingTaxInformation;

    /**
     * Last confirm or error dialog shown; the confirm dialog's negative button dismisses whatever
     * this holds at click time.
     */
    private Dialog dialog;
    /**
     * Edit dialog from onTaxInfoEdit; its save callback dismisses it, which works because show()
     * has returned and set this field by the time the user can tap save.
     */
    private Dialog editDialog;
    EditText taxNumberEditText;
    /**
     * Stays null until the first successful GetTaxInformationEvent; the create handler and
     * saveNewTaxRecord read its size, so they rely on that load having finished.
     */
    private ArrayList<TaxInformation> taxInformationList;
    private boolean formsSubmitted;
    private boolean selectionChanged;
    /**
     * Set only once countries arrive, and gates opening the country search screen.
     */
    private boolean countriesLoaded;
    private Intent intent;
    @SuppressLint("StringFormatMatches")
    private String residencyCountText;
    private String capturedMessage;
    /**
     * Only a confirm dialog with "Cancel" or "Add New" as its negative label sets this, so the
     * completed list stays hidden on the first load.
     */
    private boolean showListOnLoad = false;
    /**
     * While true, the next button saves the form; after a dialog with a "Cancel" negative label it
     * opens the save-and-exit prompt instead.
     */
    private boolean addingNew = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_investment_tax_capture_citizenship, container, false);
        ButterKnife.bind(this, view);

        validator = new Validator(this);
        validator.setValidationListener(this);


        // Looked up by hand rather than bound, and kept package-visible; onViewCreated attaches
        // its keyboard action to this reference.
        taxNumberEditText = view.findViewById(R.id.taxNumber);

        // Starts two requests at once; whichever handler runs first hides the progress layout,
        // even if the other request is still pending.
        gwService.getTaxInformation();
        unableToUseLayout.setVisibility(View.GONE);
        // Assumes the host is TaxCaptureActivity; any other host would fail this cast.
        TaxCaptureActivity taxCaptureActivity = (TaxCaptureActivity) getActivity();
        taxCaptureActivity.getSupportActionBar().show();
        gwService.getCountries();
        progressBar.setVisibility(View.VISIBLE);

        // Answering "No" here while the US residence question is already "No" clears any earlier
        // country and tax number, then shows the form.
        taxIndicatorNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectionChanged = false;
                if (isChecked && usResidenceNo.isChecked()) {
                    splitter.setVisibility(View.GONE);
                    taxNumberEditText.setText("");
                    selectedCountryNameTextView.setText("Selection");
                    selectedCountryCodeTextView.setText("");
                    showTaxResidenceForm();
                }
            }
        });

        // Shows the form only when both answers are "No"; unlike the listener above, it does not
        // clear the fields.
        usResidenceNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectionChanged = false;
                if (isChecked && taxIndicatorNo.isChecked()) {
                    showTaxResidenceForm();
                }
            }
        });

        // Checked-change listeners also fire when a button is unchecked, so because of the OR the
        // exit panel still shows while the other question's "Yes" is checked.
        usResidenceYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectionChanged = false;
                if (isChecked || taxIndicatorYes.isChecked()) {
                    showUnableToUse();
                }
            }
        });

        taxIndicatorYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectionChanged = false;
                if (isChecked || usResidenceYes.isChecked()) {
                    showUnableToUse();
                }
            }
        });

        // Every edit, including the clear() after a save, relabels and enables the next button,
        // which replaces a "Back to ..." label set earlier.
        taxNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                taxCaptureNextButton.setText("Save Tax Details");
                taxCaptureNextButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    /**
     * True only when both questions are answered "No", the one case in which a tax record may be
     * captured.
     */
    private boolean isNoResidencyChecked() {
        if (usResidenceNo.isChecked() && taxIndicatorNo.isChecked()) {
            return true;
        }
        return false;
    }


    /**
     * Negative label "Cancel" switches to exit mode, "Add New" keeps add mode, and both make the
     * next list load visible; any other label, such as "Continue", leaves the flags as they are.
     */
    private void showConfirmDialog(String title, String okButton, String cancelButton) {
        if (cancelButton.equals("Cancel")) {
            addingNew = false;
            showListOnLoad = true;
        } else if (cancelButton.equals("Add New")) {
            addingNew = true;
            showListOnLoad = true;
        }

        String symbolDialog = "Would you like to add additional tax residencies?";
        // Example: the exit prompt from next() has a title starting "No tax residency saved.", so
        // it gets the come-back-later message rather than the add-more question.
        if (title.contains("No tax residency")) {
            symbolDialog = "You'll be able to come back to this later.";
        }
        DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(symbolDialog);
        dialogBuilder.setNegativeButton(cancelButton);
        dialogBuilder.setPositiveButton(okButton);
        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onPositiveClick() {
                // The labels are matched by substring, so "Save and Continue" takes this branch
                // and both "Exit" and "Save and Exit" take the one below.
                if (okButton.contains("Continue")) {
                    showListOnLoad = false;
                    // Only a "No" to both questions goes on to buying shares. Both remaining
                    // branches open Globalview.
                    if (taxIndicatorNo.isChecked() && usResidenceNo.isChecked()) {
                        openNetPositionActivity();
                    } else if (taxIndicatorYes.isChecked() || usResidenceYes.isChecked()) {
                        openGlobalview();
                    } else {
                        openGlobalview();
                    }
                } else if (okButton.contains("Exit")) {
                    openGlobalview();
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onNegativeClick() {
                // Uses the shared dialog field, which show() assigns below before any click can
                // happen.
                dialog.dismiss();
            }
        });
        dialog = dialogBuilder.show();
    }

    /**
     * Hides the saved list and shows the exit panel, with the next button enabled so the user can
     * leave.
     */
    private void showUnableToUse() {
        previousTaxInfo.setVisibility(View.GONE);
        unableToUseLayout.setVisibility(View.VISIBLE);
        taxCaptureNextButton.setEnabled(true);
    }

    private void showCompletedForms(ArrayList<TaxInformation> taxInformationList) {
        populateCompletedForms(taxInformationList);
    }


    /**
     * Passes the "netPosition" fragment argument on under the key "netPostionId"; the arguments
     * bundle must exist or this call fails.
     */
    private void openNetPositionActivity() {
        model.getTransactionalInvestmentShareItem();
        intent = new Intent(this.getContext(), BuySharesActivity.class);
        String positionId = this.getArguments().getString("netPosition");
        intent.putExtra("netPostionId", positionId);
        startActivity(intent);
    }

    private void openGlobalview() {
        startActivity(intent = new Intent(getContext(), InvestmentListActivity.class));
    }

    /**
     * Does not hide the saved list, so saved rows and the form can be visible together.
     */
    private void showTaxResidenceForm() {
        taxResidenceLayout.setVisibility(View.VISIBLE);
        taxNumberLayout.setVisibility(View.VISIBLE);
        unableToUseLayout.setVisibility(View.GONE);
        taxCaptureNextButton.setText("Save Tax Details");
    }

    @Override
    public void onValidationSucceeded() {

        // Capture goes ahead only for the No/No case; any other answer switches the button to the
        // exit label and shows the panel instead.
        if (isNoResidencyChecked()) {
            final String countryCode = selectedCountryCodeTextView.getText().toString();
            final String countryName = selectedCountryNameTextView.getText().toString();
            final String taxNumber = taxNumberEditText.getText().toString();

            // The fields are read into locals first and then reset to their empty state, so the
            // form is ready for another residency while the request runs.
            selectedCountryCodeTextView.setText("");

            selectedCountryNameTextView.setText("Selection");

            splitter.setVisibility(View.GONE);

            taxNumberEditText.getText().clear();

            pendingTaxInformation = new TaxInformation();
            pendingTaxInformation.setCountry(countryCode);
            pendingTaxInformation.setTaxNumber(taxNumber);
            // Uses the model's forex sell currency when one is set, otherwise "USD".
            pendingTaxInformation.setCcy(model.getForexSellCurrency() != null ?
                    model.getForexSellCurrency() : "USD");

            gwService.createTaxRecord(pendingTaxInformation);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            taxCaptureNextButton.setText("Back to Globalview");
            unableToUseLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        taxNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Hide the keyboard using the fragment's root view token
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(getContext().INPUT_METHOD_SERVICE);
                    // Uses the window token of the view passed to onViewCreated, which is this
                    // fragment's root, so the field's own focus state does not matter.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick(R.id.tax_capture_next_button)
    public void next() {
        // This prompt does not return early: execution goes on into the addingNew checks below in
        // the same click.
        if (taxCaptureNextButton.getText().equals("Back to Globalview")) {
            showConfirmDialog("No tax residency saved.\nAre you sure you want to exit?", "Exit", "Continue");
        }

        // Saves only when a tax number is typed and the country label differs from the dropdown
        // placeholder string resource. Example: number typed but no country shows the country
        // error; country picked but no number shows the tax number error; if both are missing,
        // neither error appears.
        if (addingNew) {
            if (taxNumberEditText.getText().toString().isEmpty() == false &&
                    selectedCountryNameTextView.getText().equals(getResources()
                            .getString(R.string.tax_capture_form_country_dropdown_text)) == false) {
                saveNewTaxRecord();
            } else {
                if (taxNumberEditText.getText().toString().isEmpty() == false) {
                    errorCountryTextView.setVisibility(View.VISIBLE);
                } else if (selectedCountryNameTextView.getText().equals(getResources()
                        .getString(R.string.tax_capture_form_country_dropdown_text)) == false) {
                    errorTaxNumber.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showConfirmDialog(residencyCountText, "Save and Exit", "Add New");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one used when opening CountrySearchActivity from
        // getCountries().
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String key = data.getStringExtra("COUNTRY_SEARCH");
            HashMap<String, String> arguments = new HashMap<>();

            // The result names which extra holds the picked Country; the country's value becomes
            // the code and its display name becomes the visible label.
            if ("COUNTRY_OF_BANK".equals(key)) {
                Country c = (Country) data.getSerializableExtra("COUNTRY_OF_BANK");
                this.selectedCountryCodeTextView.setText(c.getValue());
                this.selectedCountryNameTextView.setText(c.getDisplayName());
                // The splitter shows only while a country is selected; each reset of the form
                // hides it again.
                this.splitter.setVisibility(View.VISIBLE);
                this.errorCountryTextView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onTaxInfoEdit(int index, TaxInformation taxInformation) {
        // The row's own TaxInformation object is changed in place as the user edits, so those
        // changes stay on it even if the dialog is closed without saving.
        final TaxInformation taxInfo = taxInformation;
        final int position = index;

        TaxFormDialog taxFormDialog = TaxFormDialog.create(this.getContext(),
                new Validator(this.getContext()), (ArrayList<Country>) super.model.getCountries());

        taxFormDialog.setTaxNumber(taxInformation.getTaxNumber());
        CountryDropdownAdapter dropdownAdapter = new CountryDropdownAdapter(this.getContext(),
                (ArrayList<Country>) super.model.getCountries());
        taxFormDialog.setCountries(dropdownAdapter, taxInformation.getCountry());
        taxFormDialog.setListener(new TaxFormDialog.TaxFormListener() {
            @Override
            public void onSave() {
                // Sends the edited object with its list position; UpdateTaxInformationEvent then
                // triggers a list reload.
                gwService.updateTaxRecord(taxInfo, position);
                progressBar.setVisibility(View.VISIBLE);
                editDialog.dismiss();
            }

            @Override
            public void onCountrySelected(Country country) {
                taxInfo.setCountry(country.getValue());
            }

            @Override
            public void onTaxNumberChanged(String taxNumber) {
                taxInfo.setTaxNumber(taxNumber);
            }
        });
        editDialog = taxFormDialog.show();
    }

    @Subscribe
    public void updateTaxInformation(UpdateTaxInformationEvent event) {
        // On success the list is requested again and the progress layout is shown again until
        // GetTaxInformationEvent arrives.
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            gwService.getTaxInformation();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // Shows the first non-field error message when that list is present, otherwise a
                // generic tax error string, in a dialog with only a dismiss button.
                String errorMessage = (event.getError().getNonFieldErrors() != null) ?
                        event.getError().getNonFieldErrors().get(0) : getResources()
                        .getString(R.string.tax_error_occurred);
                DialogBuilder dialogBuilder;
                dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setNegativeButton(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                dialog = dialogBuilder.show();
            }
        }

    }


    @Subscribe
    public void CreateTaxInformation(CreateTaxInformationEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // Counts the list as loaded before this save, plus one. Example: 2 earlier records
            // give 3 and "residencies"; an empty list gives 1 and "residency". The reload below
            // then rebuilds the same text from the refreshed list.
            int residencyCount = taxInformationList.size() + 1;
            capturedMessage = getContext().getResources().getString(R.string.tax_residencies_captured);

            if (residencyCount > 1) {
                residencyCountText = String.format(capturedMessage, residencyCount, "residencies");
            } else {
                residencyCountText = String.format(capturedMessage, residencyCount, "residency");
            }

            gwService.getTaxInformation();
            progressBar.setVisibility(View.VISIBLE);
        } else {

            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                String errorMessage = (event.getError().getNonFieldErrors() != null) ?
                        event.getError().getNonFieldErrors().get(0) : getResources()
                        .getString(R.string.tax_error_occurred);
                DialogBuilder dialogBuilder;
                dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setNegativeButton(getResources()
                        .getString(R.string.dismiss_app));
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                dialog = dialogBuilder.show();
            }
        }
    }

    /**
     * Maps each record to InvestmentTaxData, passing the country code as both the code and the
     * name argument, and binds a new adapter each time.
     */
    public void populateCompletedForms(ArrayList<TaxInformation> taxInformationList) {
        ArrayList<InvestmentTaxData> investmentTaxData = new ArrayList<>();
        for (TaxInformation taxInfor : taxInformationList) {
            investmentTaxData.add(new InvestmentTaxData(taxInfor.getId(),
                    taxInfor.getCountry(), taxInfor.getCountry(), taxInfor.getTaxNumber()));
        }

        // With no records only the RecyclerView is hidden; the scroll container keeps whatever
        // visibility it had before.
        if (investmentTaxData.size() > 0) {
            RecyclerView.Adapter<TaxCaptureFormAdapter.VH> adapter = new TaxCaptureFormAdapter(getContext(),
                    investmentTaxData, this);
            adapter.notifyDataSetChanged();
            completedTaxCaptureFormsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            completedTaxCaptureFormsRecyclerView.setAdapter(adapter);
            completedTaxCaptureFormsRecyclerView.setVisibility(View.VISIBLE);
            previousTaxInfo.setVisibility(View.VISIBLE);
        } else {
            completedTaxCaptureFormsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void getCountriesHandler(GetCountriesEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            ArrayList<Country> tmpCountryList = ((ArrayList<Country>) event.getData());
            // Countries are stored in the model as tax countries; the edit dialog builds its
            // dropdown from the model's getCountries().
            super.model.setTaxCountries(tmpCountryList);
            countriesLoaded = true;
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessageRes(R.string.error_occurred);
                dialogBuilder.setNegativeButtonRes(R.string.dismiss_app);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    // If countries cannot be loaded, dismissing the error closes the whole host
                    // activity, because neither the picker nor the edit dropdown can work without
                    // them.
                    @Override
                    public void onNegativeClick() {
                        getBaseActivity().finish();

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dialogBuilder.show();
            }
        }
    }

    @OnClick(R.id.selectCountryDropdownBtn)
    public void getCountries() {
        // Taps made before the countries have loaded are ignored without any message.
        if (countriesLoaded) {
            Intent intent = new Intent(this.getContext(), CountrySearchActivity.class);
            intent.putExtra("COUNTRY_SEARCH", "COUNTRY_OF_BANK");
            startActivityForResult(intent, 1);
        }
    }

    public void saveNewTaxRecord() {
        final String countryCode = selectedCountryCodeTextView.getText().toString();

        final String countryName = selectedCountryNameTextView.getText().toString();

        final String taxNumber = taxNumberEditText.getText().toString();

        // The size is only logged here; the count shown to the user comes from residencyCountText.
        int size = taxInformationList.size();

        Log.d("Shares taxes size", String.valueOf(size));
        selectedCountryCodeTextView.setText("");

        selectedCountryNameTextView.setText("Selection");

        splitter.setVisibility(View.GONE);

        taxNumberEditText.getText().clear();

        pendingTaxInformation = new TaxInformation();
        pendingTaxInformation.setCountry(countryCode);
        pendingTaxInformation.setTaxNumber(taxNumber);

        // Records "YES" if either question has a "Yes" checked, otherwise "NO"; the next button
        // reaches this method only in add mode.
        if (taxIndicatorYes.isChecked() || usResidenceYes.isChecked()) {
            Log.d("Shares has US", "true");
            pendingTaxInformation.setHasUsIndicators("YES");
        } else {
            Log.d("Shares has US", usResidenceYes.getText().toString());
            pendingTaxInformation.setHasUsIndicators("NO");
        }

        pendingTaxInformation.setCcy(model.getForexSellCurrency() != null ?
                model.getForexSellCurrency() : "USD");

        gwService.createTaxRecord(pendingTaxInformation);
        progressBar.setVisibility(View.VISIBLE);
        // The dialog opens at once with the count text from the last list load, before
        // CreateTaxInformationEvent updates it. "Add New" keeps add mode and makes the next list
        // load visible.
        showConfirmDialog(residencyCountText, "Save and Continue", "Add New");

    }

    @Subscribe
    public void getTaxInformationCaptured(GetTaxInformationEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // Replaces the stored list with the server's copy and mirrors it into the shared
            // model.
            taxInformationList = (ArrayList<TaxInformation>) event.getData();
            this.model.setInvestmentTaxData(taxInformationList);
            // Same rule as the create handler: records loaded plus one, for example 0 loaded gives
            // "1 residency".
            int residencyCount = taxInformationList.size() + 1;
            capturedMessage = getContext().getResources().getString(R.string.tax_residencies_captured);

            if (residencyCount > 1) {
                residencyCountText = String.format(capturedMessage, residencyCount, "residencies");
            } else {
                residencyCountText = String.format(capturedMessage, residencyCount, "residency");
            }

            // The saved list is drawn only after a confirm dialog has set showListOnLoad; the
            // first load after the screen opens only fills in the data.
            if (showListOnLoad) {
                showCompletedForms(taxInformationList);
            }
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                String errorMessage = (event.getError().getNonFieldErrors() != null) ?
                        event.getError().getNonFieldErrors().get(0) : getResources()
                        .getString(R.string.error_occurred);
                DialogBuilder dialogBuilder;
                dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setNegativeButton(getResources()
                        .getString(R.string.dismiss_app));
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                dialog = dialogBuilder.show();
            }
        }
    }

    /**
     * The tooltip explains which ties count as US indicators for the second question.
     */
    @OnClick(R.id.investment_indicators_tool_tip_imageview)
    public void averageCostToolTip() {
        TooltipDialog tooltipDialog = TooltipDialog.create(getContext());
        tooltipDialog.setTitle("US indicators");
        tooltipDialog.setMessage("Refers to a client holding a tax residence, citizenship, place of birth or telephone number in the United States of America.");
        tooltipDialog.show();
    }
}
