/*
 * Collects the currency and bank country for a new beneficiary, then hands off to
 * AddBeneficiaryFragment. The beneficiary from the arguments is shared state: the currency
 * spinner's listener and the country search result both write into it, and onNextClick and the
 * prepare request read it. The currency spinner is built only after the countries reply arrives,
 * and taps on the country picker do nothing until then. The prepare reply supplies the options
 * that, together with the beneficiary and the addingMyself flag, make up the next fragment's
 * arguments.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActB;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.adapter.CountrySpinnerAdapter;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.WalletAdapterModel;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.PrepareCreateBeneficiaryEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * Second step of adding a beneficiary. It loads the countries, lets the user pick a currency and a
 * bank country, then asks the service to prepare creation before moving on to AddBeneficiaryFragment.
 */
public class BeneficiaryAddFragment extends BaseFragment {

    @BindView(R.id.beneficiary_bank_residence_different_warning)
    TextView beneficiaryBankAndResidenceDifferentSelectionWarning;
    @BindView(R.id.beneficiary_country_of_bank_click_area)
    LinearLayout countryOfBankLinearLayout;
    @BindView(R.id.beneficiary_country_of_bank)
    TextView countryOfBankTextView;
    @BindView(R.id.beneficiary_currency_selector)
    Spinner currencySpinner;

    Beneficiary beneficiary;
    boolean addingMyself;
    /**
     * Set once the countries reply succeeds; until then, taps on the country-of-bank row are
     * ignored.
     */
    private boolean countriesLoaded;

    private ActB getWalletActivity() {
        return (ActB) getBaseActivity();
    }

    /**
     * Supplies the balance shown in each spinner label. A currency with no wallet in the model
     * shows "0".
     */
    private String getBalanceForCurrency(String currency) {
        Wallet forCurrency = model.getWalletByCurrency(currency);
        return forCurrency == null ? "0" : forCurrency.getBalance();
    }

    /**
     * The purchasable abbreviations, the currency symbols and the activity's walletFlagImages are
     * read by the same index. Symbols and flags must be at least as long as the abbreviations, and
     * in the same order.
     */
    private void populateCurrencySpinner() {

        final String[] currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        String[] currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        ArrayList<WalletAdapterModel> adapterModels = new ArrayList<>();
        for (int i = 0; i < currencyAbbreviations.length; i++) {
            adapterModels.add(new WalletAdapterModel(
                    getBaseActivity().walletFlagImages[i],
                    currencyAbbreviations[i],
                    true,
                    getString(R.string.buy_amount_wallet_balance, currencySymbols[i], getBalanceForCurrency(currencyAbbreviations[i]))));
        }
        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(getContext(), adapterModels, false, "");
        currencySpinner.setAdapter(adapter);
        // Each selection writes the abbreviation at the same position into the beneficiary, so the
        // adapter's order must match the abbreviation array.
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view,
                                       final int position, final long id) {
                beneficiary.setCurrency(currencyAbbreviations[position]);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });

        // Preselects the current wallet's currency when the adapter knows it. A result of -1 from
        // indexOfCountry means it was not found, and the default selection is kept.
        if (getWalletActivity().getWallet() != null && adapter.indexOfCountry(getWalletActivity().getWallet().getCurrency()) != -1) {
            currencySpinner.setSelection(adapter.indexOfCountry(getWalletActivity().getWallet().getCurrency()));
        }
    }


    /**
     * Handles the reply to getCountries from onCreateView. Success stores the list as the model's
     * tax countries, enables the country picker and builds the currency spinner. Network errors go
     * to the activity's shared handler. Any other error shows a dialog whose accept button
     * finishes the whole activity.
     */
    @org.greenrobot.eventbus.Subscribe


    public void getCountriesHandler(GetCountriesEvent event) {
        if (!event.isError()) {
            // success!
            model.setTaxCountries((List) event.getData());
            countriesLoaded = true;
            populateCurrencySpinner();
            setActivityFlag(false);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                DialogBuilder db = DialogBuilder.create(getContext());
                db.setMessage(R.string.error_prepare_add_beneficiaries);
                db.setAcceptText(R.string.ok);
                db.setListener(new DialogBuilder.ButtonListener() {
                    @Override

                    public void onAccept() {
                        getBaseActivity().finish();
                    }

                    @Override

                    public void onDismiss() {
                    }

                    @Override

                    public void onExtra() {
                    }
                });
                db.show();
            }
        }
    }

    /**
     * Request code 1 matches the one used to open CountrySearchActivity, and the echoed
     * "COUNTRY_SEARCH" extra says which field the pick is for. The chosen country is written as
     * both bank and beneficiary country, which satisfies both null checks in onNextClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String whichCountry = data.getStringExtra("COUNTRY_SEARCH");
            if ("COUNTRY_OF_BANK".equals(whichCountry)) {
                Country country = (Country) data.getSerializableExtra("COUNTRY_OF_BANK");
                beneficiary.setBankCountry(country.getValue());
                beneficiary.setBeneficiaryCountry(country.getValue());
                countryOfBankTextView.setText(country.getDisplayName());
            }
        }
    }

    /**
     * The beneficiary passed as "EXTRA_ADDING_BENEFICIARY" must be non-null, because the spinner
     * listener, onActivityResult and onNextClick all write to it or read it. addingMyself defaults
     * to false and is only passed on.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_beneficiary_bank_acc_setup, container, false);
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(getString(R.string.add_beneficiary));

        beneficiary = (Beneficiary) getArguments().getSerializable("EXTRA_ADDING_BENEFICIARY");
        addingMyself = getArguments().getBoolean("EXTRA_ADD_BENEFICIARY_MYSELF", false);


        // The busy flag stays on until a successful countries reply or the prepare reply clears
        // it.
        gwService.getCountries();
        setActivityFlag(true);

        getBaseActivity().setupToolbar();

        countryOfBankLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countriesLoaded) {
                    Intent data = new Intent(getContext(), CountrySearchActivity.class);
                    data.putExtra("COUNTRY_SEARCH", "COUNTRY_OF_BANK");
                    startActivityForResult(data, 1);
                }
            }
        });

        // Html.fromHtml renders the markup in the warning string.
        beneficiaryBankAndResidenceDifferentSelectionWarning.setText(Html.fromHtml(getResources().getString(R.string.beneficiary_bank_and_residence_different_selection_warning)));


        return view;
    }

    /**
     * Both countries must be set before the prepare request. They come either from the incoming
     * beneficiary or from a pick in onActivityResult, which sets both at once.
     */
    @OnClick(R.id.beneficiary_add_next)

    public void onNextClick() {
        if (beneficiary.getBankCountry() == null || beneficiary.getBeneficiaryCountry() == null) {
            DialogBuilder db = DialogBuilder.create(getContext());
            db.setMessage(R.string.please_select_country_of_residence_and_bank);
            db.setAcceptText(R.string.ok);
            db.show();
        } else {
            onValidationSucceeded();
        }
    }

    /**
     * Sends the beneficiary for preparation. The reply arrives in prepareAddBeneficiaryHandler,
     * which clears the busy flag.
     */
    public void onValidationSucceeded() {
        setActivityFlag(true);
        gwService.prepareCreateBeneficiary(beneficiary);
    }

    /**
     * On success, the returned Options, the beneficiary under the same key it arrived with, and
     * addingMyself become the arguments of AddBeneficiaryFragment. That fragment replaces this one
     * in screen_content and is added to the back stack, so Back returns here. Network errors go to
     * the activity's shared handler. Other errors show the server message, or
     * error_prepare_add_beneficiaries when that message is null.
     */
    @org.greenrobot.eventbus.Subscribe
    public void prepareAddBeneficiaryHandler(PrepareCreateBeneficiaryEvent event) {
        if (!event.isError()) {
            // success!
            Options options = (Options) event.getData();

            Bundle newExtras = new Bundle();
            newExtras.putSerializable("EXTRA_ADDING_BENEFICIARY", beneficiary);
            newExtras.putSerializable("EXTRA_ADD_BENEFICIARY_OPTIONS", options);
            newExtras.putBoolean("EXTRA_ADD_BENEFICIARY_MYSELF", addingMyself);

            AddBeneficiaryFragment nextFragment = new AddBeneficiaryFragment();
            nextFragment.setArguments(newExtras);

            androidx.fragment.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.screen_content, nextFragment, "bankaccdetails");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                String message = getBaseActivity().getErrorMessage(event);
                DialogBuilder db = DialogBuilder.create(getContext());
                db.setMessage(message == null ? getString(R.string.error_prepare_add_beneficiaries) : message);
                db.setAcceptText(R.string.ok);
                db.show();
            }
        }
        setActivityFlag(false);
    }
}
