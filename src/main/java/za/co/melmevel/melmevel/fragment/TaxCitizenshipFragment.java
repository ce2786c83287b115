/*
 * Screen of the tax capture flow where the user answers a tax-indicator question and a
 * US-residence question, picks a tax country and enters a tax number. On creation it asks
 * gwService for countries, and getCountriesHandler stores them and enables the picker; the
 * picker's result fills the country views. Next runs Saripaar validation, and when both answers
 * are No it sends a tax record. A successful create fetches the tax information, whose reply opens
 * a residency dialog leading to BuySharesActivity or back to InvestmentListActivity. Service
 * replies arrive through EventBus @Subscribe methods, and the flags validateOnNext and
 * showAddMoreDialog, set by showResidencyDialog, change what Next and the next reply do.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuySharesActivity;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.activity.InvestmentListActivity;
import za.co.melmevel.melmevel.activity.TaxCaptureActivity;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.service.event.CreateTaxInformationEvent;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.GetTaxInformationEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.util.TwoButtonDialog;

public class TaxCitizenshipFragment extends BaseFragment implements Validator.ValidationListener {

    @BindView(R.id.taxIndicatorsResidencesRadioGroup) @Checked
    RadioGroup taxIndicatorsRadioGroup;

    @BindView(R.id.usTaxResidencesRadioGroup) @Checked
    RadioGroup usResidentRadioGroup;

    @BindView(R.id.usTaxResidenceYes)
    RadioButton usResidenceYes;

    @BindView(R.id.usTaxResidenceNo)
    RadioButton usResidenceNo;

    @NotEmpty
    @BindView(R.id.taxNumber)
    EditText taxNumberEditText;

    @BindView(R.id.taxIndicatorYes)
    RadioButton taxIndicatorYes;

    @BindView(R.id.taxIndicatorNo)
    RadioButton taxIndicatorNo;

    @BindView(R.id.selectedCountryCode)
    TextView selectedCountryCodeTextView;

    @BindView(R.id.selectedCountryName)
    TextView selectedCountryNameTextView;

    @BindView(R.id.taxResidenceSplitter)
    View splitter;

    @BindView(R.id.taxCountrySelectionError)
    TextView errorCountryTextView;

    @BindView(R.id.tax_capture_next_button)
    Button taxCaptureNextButton;

    /**
     * Stays false until countries arrive, so taps on the country row do nothing before then or
     * after a failed fetch.
     */
    private boolean countryPickerEnabled;

    private Validator validator;
    /**
     * When true, Next validates the form; when false (set once four or more records exist), Next
     * only reopens the residency dialog.
     */
    private boolean validateOnNext=true;
    /**
     * Set by showResidencyDialog and cleared by its main button. While set, a tax information
     * result also hands the list to TaxCaptureFormsFragment.
     */
    private boolean showAddMoreDialog=false;
    /**
     * Built in getTaxInformation and reused by next() when validateOnNext is false, which can only
     * happen after it has been built.
     */
    @SuppressLint("StringFormatMatches")
    private String residencySummary;
    private String capturedText;
    private boolean taxDetailsSaved;

    @BindView(R.id.progressLayout)
    RelativeLayout progressBar;

    @BindView(R.id.unableToUseLayout)
    LinearLayout unableToUseLayout;

    /**
     * The most recently shown dialog; the residency dialog's extra button dismisses whatever this
     * holds.
     */
    private Dialog dialog;

    /**
     * True only when both No buttons are checked, the one answer combination that lets the user
     * save and continue.
     */
    private boolean isNoTaxNoUsResidence() {
        if(usResidenceNo.isChecked() && taxIndicatorNo.isChecked()){
            return true;
        }
        else {
            return false;
        }
    }

    @OnClick(R.id.investment_indicators_tool_tip_imageview)
    public void averageCostToolTip(){
        TooltipDialog tooltipDialog = TooltipDialog.create(getContext());
        tooltipDialog.setTitle("US indicators");
        tooltipDialog.setMessage("Refers to a client holding a Tax Residence, Citizenship, Place of Birth or Telephone number in the United States of America.");
        tooltipDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_investment_tax_capture_citizenship,
                container, false);
        ButterKnife.bind(this, v);

        ((TaxCaptureActivity) getActivity()).getSupportActionBar().show();

        validator = new Validator(this);
        validator.setValidationListener(this);

        // The progress overlay stays up until getCountriesHandler hides it.
        progressBar.setVisibility(View.VISIBLE);
        gwService.getCountries();



        // Fires on both check and uncheck, ignoring the new state. When US No is also checked,
        // this restores the save label and hides the unable-to-use panel that
        // onValidationSucceeded shows for other answers.
        taxIndicatorNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(usResidenceNo.isChecked()){
                    taxDetailsSaved = false;
                    taxCaptureNextButton.setText("Save Tax Details");
                    unableToUseLayout.setVisibility(View.GONE);
                }

            }
        });

        // Mirror of the taxIndicatorNo listener, so whichever No is checked second restores the
        // save state.
        usResidenceNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(taxIndicatorNo.isChecked()){
                    taxDetailsSaved = false;
                    taxCaptureNextButton.setText("Save Tax Details");
                    unableToUseLayout.setVisibility(View.GONE);
                }
            }
        });

        return v;
    }

    @Subscribe
    public void getTaxInformation(GetTaxInformationEvent evt) {
        progressBar.setVisibility(View.GONE);

        if (!evt.isError()) {

            // The event data is assumed to be an ArrayList of TaxInformation; it is stored in the
            // model before anything else uses it.
            ArrayList<TaxInformation> investmentTaxData = (ArrayList<TaxInformation>) evt.getData();
            model.setInvestmentTaxData(investmentTaxData);
            int taxRecordSize = investmentTaxData.size();
            capturedText = this.getContext().getResources().getString(R.string.tax_residencies_captured);
            // Example: 2 records fill capturedText with 2 and "residencies"; 1 record, and also 0,
            // use "residency".
            if(taxRecordSize>1){
                residencySummary = String.format(capturedText,taxRecordSize, "residencies");
            }
            else{
                residencySummary = String.format(capturedText,taxRecordSize, "residency");
            }

            // No dialog for 0 records, an Add New dialog for 1 to 3 records, and a Cancel dialog
            // for 4 or more. For example, 4 records choose Cancel, which also turns off validation
            // on Next.
            if(taxRecordSize != 0){
                if(taxRecordSize <= 3){
                    showResidencyDialog(residencySummary,"Save and Exit","Add New");
                }else{
                    showResidencyDialog(residencySummary,"Save and Exit","Cancel");
                }
            }

            // showResidencyDialog sets this flag just above, so any non-empty reply reaches here
            // with it set; an empty reply depends on a flag left from an earlier dialog.
            if(showAddMoreDialog){
                showTaxInformationList(investmentTaxData);
            }

        } else {
            // Network errors go to the activity's handler. Other errors show the first non-field
            // message, or a generic one, in a dialog whose buttons only close it.
            if (evt.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(evt);
            } else {
                String errorMessage;

                if (evt.getError().getNonFieldErrors() != null) {
                    errorMessage = evt.getError().getNonFieldErrors().get(0);
                } else {
                    errorMessage = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setDismissText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setListener(
                        new DialogBuilder.ButtonListener() {

                            @Override
                            public void onDismiss() {
                                //Do nothing
                            }

                            @Override
                            public void onAccept() {
                                //Do nothing
                            }

                            @Override
                            public void onExtra() {
                                //Do nothing
                            }
                        });

                // Kept in the shared field so that it always refers to the latest dialog shown.
                dialog = dialogBuilder.show();
            }
        }
    }

    /**
     * The extra button text chooses the mode: Cancel stops validation on Next and Add New keeps
     * it, both set the add-more flag, and any other text leaves the flags alone.
     */
    private void showResidencyDialog(String residencies, String mainButton, String extraButton) {
        if(extraButton.equals("Cancel")){
            validateOnNext=false;
            showAddMoreDialog=true;
        }else if(extraButton.equals("Add New")){
            validateOnNext=true;
            showAddMoreDialog=true;
        }

        TwoButtonDialog twoButtomDialog = TwoButtonDialog.create(this.getContext());
        twoButtomDialog.setTitle(residencies);
        twoButtomDialog.setMainButtonText(mainButton);
        twoButtomDialog.setExtraButtonText(extraButton);
        twoButtomDialog.setMessage("Would you like to add additional tax residencies?");
        twoButtomDialog.setListener(new TwoButtonDialog.ButtonListener() {


            @Override
            public void onMainButtonClicked() {
                // Cleared so that a later tax information reply does not hand the list on again.
                showAddMoreDialog = false;
                // A No to both questions continues to buying shares. Otherwise the user goes back
                // to the investment list.
                if(isNoTaxNoUsResidence())
                    proceedToShareFlow();
                else{
                    Share shareItem = model.getTransactionalInvestmentShareItem();
                    Intent intent = new Intent(getContext(), InvestmentListActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onExtraButtonClicked() {
                dialog.dismiss();
            }
        });


        this.dialog = twoButtomDialog.show();
    }

    /**
     * Hands the list to showCompletedTaxForms on a new TaxCaptureFormsFragment instance created
     * here.
     */
    private void showTaxInformationList(ArrayList<TaxInformation> investmentTaxData) {
        TaxCaptureFormsFragment taxCaptureFormsFragment = new TaxCaptureFormsFragment();
        taxCaptureFormsFragment.showCompletedTaxForms(investmentTaxData);
    }

    private void proceedToShareFlow() {
        // The model's selected share travels to BuySharesActivity under the "shareItem" extra.
        Share shareItem = model.getTransactionalInvestmentShareItem();

        Intent intent = new Intent(getContext(), BuySharesActivity.class);
        intent.putExtra("shareItem",shareItem);
        // The host activity is finished first, so the tax capture screen is not left on the back
        // stack behind the share purchase.
        getBaseActivity().finish();
        startActivity(intent);
    }

    @Subscribe
    public void CreateTaxInformation(CreateTaxInformationEvent evt) {
        progressBar.setVisibility(View.GONE);
        if (!evt.isError()) {
            // On success the records are fetched again, so the residency dialog reflects the new
            // one; the overlay is shown again for that request.
            gwService.getTaxInformation();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            if (evt.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(evt);
            } else {
                String errorMessage;

                if (evt.getError().getNonFieldErrors() != null) {
                    errorMessage = evt.getError().getNonFieldErrors().get(0);
                } else {
                    errorMessage = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setDismissText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setListener(
                        new DialogBuilder.ButtonListener() {

                            @Override
                            public void onDismiss() {
                                //Do nothing
                            }

                            @Override
                            public void onAccept() {
                                //Do nothing
                            }

                            @Override
                            public void onExtra() {
                                //Do nothing
                            }
                        });

                dialog = dialogBuilder.show();
            }
        }
    }



    /**
     * The countries the picker lists arrive here; the picker opens only once they have.
     */
    @Subscribe
    public void getCountriesHandler(GetCountriesEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // The event data is assumed to be an ArrayList of Country, and it is stored in the
            // model for the picker to list.
            model.setTaxCountries((ArrayList<Country>) event.getData());
            countryPickerEnabled = true;
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(event);
        } else {
            getBaseActivity().showErrorResource(event, R.string.error_occurred);
        }
    }

    /**
     * The picked country (request code 1) fills the code and name views.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks must pass. The COUNTRY_SEARCH extra must echo the value set in
        // getCountries, so results from other launches are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && "COUNTRY_OF_BANK".equals(data.getStringExtra("COUNTRY_SEARCH"))) {
            Country country = (Country) data.getSerializableExtra("COUNTRY_OF_BANK");
            // The country value goes to the code view, which is later sent as the tax country, and
            // the display name goes to the name view.
            selectedCountryCodeTextView.setText(country.getValue());
            selectedCountryNameTextView.setText(country.getDisplayName());
            splitter.setVisibility(View.VISIBLE);
            errorCountryTextView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.taxResidenceLayout)
    public void getCountries() {
        if (countryPickerEnabled) {
            Intent intent = new Intent(this.getContext(), CountrySearchActivity.class);
            intent.putExtra("COUNTRY_SEARCH", "COUNTRY_OF_BANK");
            // Request code 1 is the one onActivityResult accepts.
            startActivityForResult((intent), 1);
        }
    }

    @OnClick(R.id.tax_capture_next_button)
    public void next() {
        if (validateOnNext) {
            // A country counts as unpicked while the name view still shows the placeholder text;
            // the error is then shown and the validator does not run.
            if (!selectedCountryNameTextView.getText().equals(getResources()
                    .getString(R.string.tax_capture_form_country_dropdown_text))) {
                validator.validate();
            } else {
                this.errorCountryTextView.setVisibility(View.VISIBLE);
            }
        }
        else{
            // Reached only when four or more records exist; Next then just offers the Cancel
            // dialog again.
            showResidencyDialog(residencySummary,"Save and Exit","Cancel");
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        // Only a No to both questions saves a record; any other answer relabels the button and
        // shows the unable-to-use panel.
        if(isNoTaxNoUsResidence()){
            // The entered values are read before the form is reset below.
            String taxCountry = selectedCountryCodeTextView.getText().toString();
            String countryName = selectedCountryNameTextView.getText().toString();
            String taxNumber = taxNumberEditText.getText().toString();

            // The form is cleared, so another residency can be entered after the save.
            selectedCountryCodeTextView.setText("");
            selectedCountryNameTextView.setText(getResources().getString(
                    R.string.tax_capture_form_country_dropdown_text));
            splitter.setVisibility(View.GONE);
            taxNumberEditText.getText().clear();


            TaxInformation taxInformation = new TaxInformation();
            taxInformation.setCountry(taxCountry);
            taxInformation.setTaxNumber(taxNumber);
            // The currency comes from the model's forex sell currency, or "USD" when that is null.
            if(model.getForexSellCurrency()!=null) {
                taxInformation.setCcy(model.getForexSellCurrency());
            }
            else{
                taxInformation.setCcy("USD");
            }

            // The reply arrives in CreateTaxInformation.
            gwService.createTaxRecord(taxInformation);
            progressBar.setVisibility(View.VISIBLE);
        }
        else{
            taxCaptureNextButton.setText("Back to Globalview");
            unableToUseLayout.setVisibility(View.VISIBLE);
        }
    }


}
