/*
 * Collects a gross monthly income, currency, source of income and employment type during signup,
 * then either saves it or passes it to the next screen. onViewCreated requests both the income
 * options and any existing income. The options event stores the three choice lists in the shared
 * model, picks a default currency and reveals the form; the existing-income event only sets
 * incomeExists. Each choice label opens a bottom sheet whose selection comes back through
 * onItemSelected, and the three selecting flags say which list it belongs to. Text changes rerun
 * validation, which enables or disables Next. goToNext then routes foreign nationals to a
 * work-permit screen, or creates or updates the income and waits for the matching event.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.CountryListAdapter;
import za.co.melmevel.melmevel.domain.GlobalUserIncome;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserIncomeEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserIncomeEvent;
import za.co.melmevel.melmevel.service.event.GetOptionsGlobalUserIncomeOptionsEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserIncomeEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class IncomeDeclarationFragment extends BaseFragment implements Validator.ValidationListener, CountryListAdapter.OnItemSelectListener {

    /**
     * Validation is rerun on every text change of the four watched views and after the default
     * currency is filled in, so the enabled state of Next follows the current input.
     */
    public Validator validator;

    @NotEmpty
    @BindView(R.id.gross_income_editttext)
    NumberFormattedEditText grossIncomeEditText;
    @BindView(R.id.currencyLayout)
    RelativeLayout currencyDropDownLayout;
    @NotEmpty
    @BindView(R.id.currencyNameTextView)
    TextView currencyNameTextView;
    @BindView(R.id.currencyDropDownImageView)
    ImageView currencyArrowDropDownImageView;
    @NotEmpty
    @BindView(R.id.incomeSourceNameTextView)
    TextView incomeSourceNameTextView;
    @BindView(R.id.incomeSourceLayout)
    RelativeLayout incomeSourceDropDownLayout;
    @BindView(R.id.incomeSourceDropDownImageView)
    ImageView incomeSourceArrowDropDownImageView;
    /**
     * Created fresh in each onCreateView; the amount and the selected values are written into it
     * field by field before it is sent or passed on.
     */
    public GlobalUserIncome income;
    /**
     * The sheet opened by the most recent select method; onItemSelected dismisses it before it
     * applies the choice.
     */
    public CountrySelectorSheet<Choice> bottomSheet;
    /**
     * Each select method sets exactly one of these three flags to true, which tells onItemSelected
     * which list the returned index refers to.
     */
    public boolean selectingCurrency;
    public boolean selectingIncomeSource;
    public boolean selectingEmploymentType;
    @NotEmpty
    @BindView(R.id.employmentTypeNameTextView)
    TextView employmentTypeNameTextView;
    @BindView(R.id.employmentTypeLayout)
    RelativeLayout employmentTypeDropDownLayout;
    @BindView(R.id.employmentTypeDropDownImageView)
    ImageView employmenTypeArrowDropDownImageView;
    @BindView(R.id.gross_income_icon_imageview)
    ImageView grossIncomeImageView;
    @BindView(R.id.coi_error)
    TextView currencyIncomeText;
    @BindView(R.id.soi_error)
    TextView sourceIncomeText;
    @BindView(R.id.employment_type_error)
    TextView employmentTypeText;
    @BindView(R.id.next)
    Button next;

    @BindView(R.id.scroll_content)
    ScrollView scrollView;
    @BindView(R.id.button_linearlayout)
    LinearLayout buttonLinearLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Filled from the options response; the getters read the map stored in the model, not these
     * fields.
     */
    public ArrayList<Choice> currencyChoices;
    public ArrayList<Choice> sourceOfIncomeChoices;
    public ArrayList<Choice> employmentTypeChoices;
    /**
     * Becomes true only when the fetched income carries a monthly salary amount. goToNext then
     * calls update instead of create, so pressing Next before that event arrives leads to a
     * create.
     */
    public boolean incomeExists = false;

    /**
     * Logs one page event with null selection and input widgets; residency is sent as an empty
     * string when the user status is unknown.
     */
    private void trackScreenLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("journey", "DKYC");
        params.put("screen_name", "Income Screen");
        params.put("event", "Screen Load");
        params.put("selection_widget", null);
        params.put("input_widget", null);
        params.put("residency", model.getGlobalUserStatus() != null ? model.getGlobalUserStatus().getResidency() : "");

        AnalyticsTracker.logStateToAll(getString(R.string.tagging_dkyc_salary_details_tag), params, AnalyticsTracker.EventType.PAGE, getContext());
    }

    /**
     * Linear search of the currency choices by value. Returns null when the list is missing or no
     * value matches. The value must be non-null because equals is called on it.
     */
    private Choice findChoiceByValue(String value) {
        if (getCurrencyChoices() != null) {
            for (Choice choice : getCurrencyChoices()) {
                if (value.equals(choice.getValue())) {
                    return choice;
                }
            }
        }

        return null;
    }

    private void hideContent() {
        buttonLinearLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Reads the map stored in GetGlobalUserIncomeOptions, so the keys "currency", "employee_type"
     * and "source_of_income" must match the ones put there.
     */
    private ArrayList<Choice> getCurrencyChoices() {
        return model.getGlobalUserIncomeOptions().get("currency");
    }

    /**
     * Example: residency "BW" with a "BWP" choice at index 3 selects index 3; any other residency
     * selects the "ZAR" choice if one exists. If no match is found or the status is null, index 0
     * is used, so the currency list must be non-empty. The label and the stored value are read
     * from the same index, so they always agree.
     */
    private void selectDefaultCurrency() {
        GlobalUserStatus status = model.getGlobalUserStatus();
        int defaultCurrencyIndex = 0;
        if (status != null && getCurrencyChoices() != null) {
            if (model.getGlobalUserStatus().getResidency() != null && model.getGlobalUserStatus().getResidency().equals("BW")) {
                if (findChoiceByValue("BWP") != null) {
                    defaultCurrencyIndex = getCurrencyChoices().indexOf(findChoiceByValue("BWP"));
                }
            } else if (findChoiceByValue("ZAR") != null) {
                defaultCurrencyIndex = getCurrencyChoices().indexOf(findChoiceByValue("ZAR"));
            }
        }
        currencyNameTextView.setText(getCurrencyChoices().get(defaultCurrencyIndex).getDisplayName());
        income.setIncomeCurrency(getCurrencyChoices().get(defaultCurrencyIndex).getValue());
        // Refreshes the Next button once the default currency has filled the currency field.
        validator.validate();
    }

    /**
     * The map key here is "employee_type", while the server field it came from is
     * "employment_type".
     */
    private ArrayList<Choice> getEmploymentTypeChoices() {
        return model.getGlobalUserIncomeOptions().get("employee_type");
    }

    private ArrayList<Choice> getIncomeSourceChoices() {
        return model.getGlobalUserIncomeOptions().get("source_of_income");
    }

    private void showContent() {
        buttonLinearLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the createGlobalUserIncome result. The progress bar is hidden and the form shown for
     * both outcomes. On success, IncomeSubmittedFragment replaces the screen on the back stack, so
     * Back returns here.
     */
    @Subscribe
    public void CreateGlobalUserIncome(CreateGlobalUserIncomeEvent e) {
        progressBar.setVisibility(View.GONE);
        showContent();
        if (!e.isError()) {
            FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
            Fragment nextFrag = new IncomeSubmittedFragment();
            transaction.replace(R.id.screen_content, nextFrag);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            if (e.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(e);
            } else {
                getBaseActivity().showErrorResource(e, R.string.error_occurred);
            }
        }
    }

    /**
     * Receives the getGlobalUserIncome result started in onViewCreated. It leaves the progress bar
     * alone and does not fill the form with the existing values.
     */
    @Subscribe
    public void GetGlobalUserIncome(GetGlobalUserIncomeEvent event) {
        // The form is left to the options event, which alone fills the choice lists.
        if (!event.isError()) {
            GlobalUserIncome existingIncome = (GlobalUserIncome) event.getData();
            if (existingIncome != null && existingIncome.getMonthlySalaryAmount() != null) {
                incomeExists = true;
            }
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    /**
     * Hides the progress bar for every outcome, but on error the form stays hidden because
     * showContent runs only on success.
     */
    @Subscribe
    public void GetGlobalUserIncomeOptions(GetOptionsGlobalUserIncomeOptionsEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            Options options = (Options) event.getData();
            // Reads the choices of three POST fields: "income_ccy", "source_of_income" and
            // "employment_type". A missing field would make its getChoices call fail.
            Field currencyFields = options.getActions().getPost().get("income_ccy");
            currencyChoices = currencyFields.getChoices();
            Field sourceOfIncomeFields = options.getActions().getPost().get("source_of_income");
            sourceOfIncomeChoices = sourceOfIncomeFields.getChoices();
            Field employmentTypeFields = options.getActions().getPost().get("employment_type");
            employmentTypeChoices = employmentTypeFields.getChoices();
            HashMap<String, ArrayList<Choice>> choiceHashMap = new HashMap<>();
            choiceHashMap.put("currency", currencyChoices);
            choiceHashMap.put("source_of_income", sourceOfIncomeChoices);
            choiceHashMap.put("employee_type", employmentTypeChoices);
            model.setGlobalUserIncomeOptions(choiceHashMap);
            selectDefaultCurrency();
            showContent();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }


    }

    /**
     * Same handling as CreateGlobalUserIncome, for the updateGlobalUserIncome result.
     */
    @Subscribe
    public void UpdateGlobalUserIncome(UpdateGlobalUserIncomeEvent e) {
        progressBar.setVisibility(View.GONE);
        showContent();
        if (!e.isError()) {
            FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
            Fragment nextFrag = new IncomeSubmittedFragment();
            transaction.replace(R.id.screen_content, nextFrag);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            if (e.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(e);
            } else {
                getBaseActivity().showErrorResource(e, R.string.error_occurred);
            }
        }
    }

    /**
     * Strips the grouping commas the formatted field shows, so "12,500" is stored as "12500".
     * Foreign nationals continue to FragWorkPermit, carrying the income under
     * "income_object", and nothing is saved here. Everyone else saves now and waits behind the
     * progress bar for the create or update event. If the model or user status is null, only the
     * amount is set.
     */
    @OnClick(R.id.next)
    public void goToNext() {
        String grossMonthlyIncome = grossIncomeEditText.getText().toString().replace(",", "");
        income.setMonthlySalaryAmount(grossMonthlyIncome);
        if (model != null && model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().isForeignNational()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("income_object", income);
                Fragment fragment = new FragWorkPermit();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.screen_content, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                // Non-foreign users save here; the form stays hidden until the create or update
                // event restores it.
                if (incomeExists) {
                    gwService.updateGlobalUserIncome(income);
                } else {
                    gwService.createGlobalUserIncome(income);
                }
                progressBar.setVisibility(View.VISIBLE);
                hideContent();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup_income_declaration, container, false);
        ButterKnife.bind(this, v);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Each new view starts with an empty income object, so earlier selections are not restored
        // into it.
        income = new GlobalUserIncome();

        // The watchers also sit on the read-only choice labels, so a selection made through the
        // bottom sheet, which sets their text, also reruns validation.
        currencyNameTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.validate();
            }
        });

        grossIncomeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.validate();
            }
        });

        incomeSourceNameTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.validate();
            }
        });

        employmentTypeNameTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.validate();
            }
        });

        // Runs once per view creation, before the options have loaded.
        trackScreenLoad();
        return v;
    }

    /**
     * Resets every indicator and disables Next, then shows an indicator for each failing view,
     * matched by its layout tag. A tag that is not listed here shows nothing.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        grossIncomeImageView.setVisibility(View.GONE);
        currencyIncomeText.setVisibility(View.GONE);
        sourceIncomeText.setVisibility(View.GONE);
        employmentTypeText.setVisibility(View.GONE);
        next.setEnabled(false);
        next.setBackground(getResources().getDrawable(R.drawable.grey_background));
        for (int i = 0; i < errors.size(); i++) {
            switch (errors.get(i).getView().getTag().toString()) {
                case "gross_income_edittext":
                    grossIncomeImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    grossIncomeImageView.setVisibility(View.VISIBLE);
                    break;
                case "source_income_validation":
                    sourceIncomeText.setVisibility(View.VISIBLE);
                    break;
                case "currency_income_validation":
                    currencyIncomeText.setVisibility(View.VISIBLE);
                    break;
                case "employment_type_validation":
                    employmentTypeText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    @Override
    public void onValidationSucceeded() {
        // Enables Next and hides the three error labels.
        next.setEnabled(true);
        next.setBackground(getResources().getDrawable(R.drawable.blue_background));
        grossIncomeImageView.setVisibility(View.VISIBLE);
        grossIncomeImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        currencyIncomeText.setVisibility(View.GONE);
        sourceIncomeText.setVisibility(View.GONE);
        employmentTypeText.setVisibility(View.GONE);
        // Logs an analytics event on every successful validation, and the text watchers can
        // trigger one per keystroke.
        HashMap<String, String> data = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_dkyc_identity_salary_event),
                getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_dkyc_identity_salary_next_event),
                getString(R.string.tagging_uuid_widget_name), model.getUserSavedUUID());
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);
    }

    /**
     * Marks signup step 2, then sends both requests and hides the form until the options event
     * shows it. The income passed to the existing-income request is the empty object created in
     * onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setSignupStep(2);
        gwService.getGlobalUserIncomeOptions();
        gwService.getGlobalUserIncome(income);
        progressBar.setVisibility(View.VISIBLE);
        hideContent();
    }

    /**
     * Only the item type "choice" is applied. The index refers to the list the opening select
     * method gave the adapter, so the flags pick that same list again here.
     */
    @Override
    public void onItemSelected(String itemType, int index) {
        bottomSheet.dismiss();
        if (itemType.equals("choice")) {
            if (selectingCurrency) {
                currencyNameTextView.setText(getCurrencyChoices().get(index).getDisplayName());
                income.setIncomeCurrency(getCurrencyChoices().get(index).getValue());
            }
            if (selectingEmploymentType) {
                employmentTypeNameTextView.setText(getEmploymentTypeChoices().get(index).getDisplayName());
                income.setEmploymentType(getEmploymentTypeChoices().get(index).getValue());
            }
            if (selectingIncomeSource) {
                incomeSourceNameTextView.setText(getIncomeSourceChoices().get(index).getDisplayName());
                income.setSourceOfIncome(getIncomeSourceChoices().get(index).getValue());
            }
        }
    }

    /**
     * Clears the other two flags so only the currency list receives the returned index.
     */
    @OnClick(R.id.currencyNameTextView)
    public void selectCurrency() {
        selectingCurrency = true;
        selectingEmploymentType = false;
        selectingIncomeSource = false;
        bottomSheet = CountrySelectorSheet.newInstance(getContext(),
                new CountryListAdapter<>(getContext(), getCurrencyChoices(), this::onItemSelected));
        bottomSheet.show(getFragmentManager(), "currencies_bottomsheet");
    }

    /**
     * Same pattern as selectCurrency, for the employment-type list.
     */
    @OnClick(R.id.employmentTypeNameTextView)
    public void selectEmploymentType() {
        selectingCurrency = false;
        selectingEmploymentType = true;
        selectingIncomeSource = false;
        bottomSheet = CountrySelectorSheet.newInstance(getContext(),
                new CountryListAdapter<>(getContext(), getEmploymentTypeChoices(), this::onItemSelected));
        bottomSheet.show(getFragmentManager(), "employment_type_bottomsheet");
    }

    /**
     * Same pattern as selectCurrency, for the source-of-income list.
     */
    @OnClick(R.id.incomeSourceNameTextView)
    public void selectIncomeSource() {
        selectingCurrency = false;
        selectingEmploymentType = false;
        selectingIncomeSource = true;
        bottomSheet = CountrySelectorSheet.newInstance(getContext(),
                new CountryListAdapter<>(getContext(), getIncomeSourceChoices(), this::onItemSelected));
        bottomSheet.show(getFragmentManager(), "income_source_bottomsheet");
    }
}
