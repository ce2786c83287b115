/*
 * Collects the first details of a new beneficiary (entity type, currency and bank country) and
 * asks the backend to prepare creation before handing over to AddBeneficiaryFragment. onCreateView
 * binds the views, creates an empty Beneficiary, reads the wallet from the arguments, fills
 * walletsByCurrency and requests the country list. onViewCreated then loads the currency arrays
 * and wires the spinner. The radio clicks, the spinner selection and the country-search result
 * each write into the one shared beneficiary object. Next validates that object and calls
 * prepareCreateBeneficiary, and the @Subscribe handler for the reply forwards everything to the
 * next fragment in a Bundle.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CountrySearchActivity;
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.PrepareCreateBeneficiaryEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class AddBeneficiaryTypeFragment extends BaseFragment {
    @BindView(R.id.beneficiary_entity_type)
    public RadioGroup entityTypeRadioGroup;
    @BindView(R.id.selected_currency_textView)
    TextView beneficiaryCurrency;
    @BindView(R.id.selected_currency_value_textView)
    TextView beneficiaryCurrencyBalance;
    @BindView(R.id.beneficiary_country_of_bank)
    TextView countryOfBankTextView;
    @BindView(R.id.sell_currency_spinner)
    Spinner currencySpinner;
    @BindView(R.id.beneficiary_country_of_bank_click_area)
    LinearLayout countryOfBankLinearLayout;
    @BindView(R.id.beneficiary_me_radio_button)
    RadioButton meBeneficiaryRadioButton;
    @BindView(R.id.beneficiary_individual_radio_button)
    RadioButton someoneElseBeneficiaryRadioButton;
    @BindView(R.id.beneficiary_company_radio_button)
    RadioButton companyRadioButton;
    /**
     * currencySymbols is read at fixed indices 0 to 4 by currencySymbolFor. currencyAbbreviations
     * is indexed directly by spinner position, so its order has to line up with the flag list
     * given to the adapter.
     */
    String[] currencySymbols, currencyAbbreviations;
    /**
     * True only after the "me" radio is clicked. It is forwarded as EXTRA_ADD_BENEFICIARY_MYSELF.
     */
    boolean addingForSelf;
    /**
     * Created in onCreateView and shared by every handler below. It is also the exact object
     * passed on to the next fragment.
     */
    Beneficiary beneficiary;
    /**
     * Keyed by wallet currency code. It stays empty when the model had no cached wallets, and then
     * every spinner selection shows a blank balance.
     */
    Map<String, Wallet> walletsByCurrency = new HashMap<>();
    private int selectedCurrencyIndex;
    private Wallet wallet;
    private String selectedCurrency;
    /**
     * Set only by a successful getCountriesHandler. Until then taps on the bank-country area are
     * ignored.
     */
    private boolean countriesLoaded;
    private ArrayList<LabelIndex> currencyFlags;
    /**
     * Empty when the model has no user. It is sent as the analytics extra in onViewCreated.
     */
    private String eftReferenceCode;

    /**
     * Uses cached model wallets when present, and a later wallet with the same currency code
     * overwrites an earlier one. Otherwise it only fires gwService.getWallets(), which does not
     * fill the map in this call.
     */
    private void loadWallets() {
        if (model.getWallets() != null)
            for (Wallet wallet : model.getWallets())
                walletsByCurrency.put(wallet.getCurrency(), wallet);
        else gwService.getWallets();
    }

    /**
     * Maps a code to a fixed slot of the currency_symbols resource. For example "GBP" gives
     * currencySymbols[1], while "AUD" and any unlisted code fall to slot 0. A null code makes the
     * String switch throw NullPointerException, and that is caught by the caller's try.
     */
    private String currencySymbolFor(String currencyAbbreviation) {
        String currencySymbol;
        switch (currencyAbbreviation) {
            case "USD":
                currencySymbol = currencySymbols[3];
                break;
            case "GBP":
                currencySymbol = currencySymbols[1];
                break;
            case "EUR":
                currencySymbol = currencySymbols[2];
                break;
            case "ZAR":
                currencySymbol = currencySymbols[4];
                break;
            case "AUD":
            default:
                currencySymbol = currencySymbols[0];
                break;
        }
        return currencySymbol;
    }

    private void setupCurrencySpinner() {
        // List order AUD, GBP, EUR, USD defines spinner positions 0 to 3, and those positions are
        // then used as indices into currencyAbbreviations.
        currencyFlags = new ArrayList<>();
        currencyFlags.add(new LabelIndex("AUD", R.drawable.flag_aud));
        currencyFlags.add(new LabelIndex("GBP", R.drawable.flad_gbp));
        currencyFlags.add(new LabelIndex("EUR", R.drawable.flag_eur));
        currencyFlags.add(new LabelIndex("USD", R.drawable.flag_usd));
        // Initialise the currency spinner.
        currencySpinner.setAdapter(new ForexGraphCurrencyAdapter(currencyFlags, false, true));
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View
                    view, final int position, final long id) {
                // Without a wallet for the selected code in walletsByCurrency there is no balance
                // to show, so the balance is left blank and only the currency is set.
                selectedCurrencyIndex = position;

                // Null when walletsByCurrency has no entry for this code, which also happens
                // whenever the wallets were not cached at load time.
                Wallet selectedWallet = walletsByCurrency.get(currencyAbbreviations[position]);
                String walletBalance = selectedWallet == null ? null : selectedWallet.getBalance();
                selectedCurrency = currencyAbbreviations[position];
                // Stays empty if currencySymbolFor throws, for example when the symbol array is
                // shorter than the slot asked for.
                String currencySymbol = "";
                try {
                    currencySymbol = currencySymbolFor(currencyAbbreviations[position]);
                } catch (Exception e) {
                    new RuntimeException(e);
                }

                // A balance string of "1234.5" shows as the symbol followed by "1234.50".
                // Locale.US keeps a dot as the decimal separator whatever the device locale is. A
                // balance that is not numeric would make parseDouble throw.
                beneficiaryCurrencyBalance.setText(walletBalance == null ? "" : currencySymbol + String.format(Locale.US, "%.2f",
                        Double.parseDouble(walletBalance)));
                beneficiaryCurrency.setText(selectedCurrency);
                // This is the only place that sets the beneficiary currency.
                beneficiary.setCurrency(selectedCurrency);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Each of the three radio handlers sets all three buttons explicitly so that exactly one shows
     * as checked. "Me" and "someone else" both store the type "individual" and differ only in
     * addingForSelf.
     */
    @OnClick(R.id.beneficiary_company_radio_button)
    public void clickCompanyRadio() {
        meBeneficiaryRadioButton.setChecked(false);
        someoneElseBeneficiaryRadioButton.setChecked(false);
        companyRadioButton.setChecked(true);
        beneficiary.setBeneficiaryEntityType("company");
        addingForSelf = false;
    }

    @OnClick(R.id.beneficiary_me_radio_button)
    public void clickMeRadio() {
        companyRadioButton.setChecked(false);
        someoneElseBeneficiaryRadioButton.setChecked(false);
        meBeneficiaryRadioButton.setChecked(true);
        beneficiary.setBeneficiaryEntityType("individual");
        addingForSelf = true;
    }

    @OnClick(R.id.beneficiary_individual_radio_button)
    public void clickSomeoneRadio() {
        meBeneficiaryRadioButton.setChecked(false);
        companyRadioButton.setChecked(false);
        someoneElseBeneficiaryRadioButton.setChecked(true);
        beneficiary.setBeneficiaryEntityType("individual");
        addingForSelf = false;
    }

    /**
     * Every branch clears the busy flag set in onCreateView. On success the countries are cached
     * in the model and the bank-country picker is enabled. A non-network error shows a dialog
     * whose accept button finishes the host activity.
     */
    @Subscribe
    public void getCountriesHandler(GetCountriesEvent event) {
        if (!event.isError()) {
            // Unchecked cast: the event data is assumed to be a List of Country.
            List<Country> countries = (List<Country>) event.getData();
            model.setTaxCountries(countries);
            countriesLoaded = true;
            setActivityFlag(false);

        } else if (event.getError().isNetworkError()) {
            setActivityFlag(false);
            getBaseActivity().showNetworkError(event);
        } else {
            setActivityFlag(false);
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(R.string.error_prepare_add_beneficiaries);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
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
            dialogBuilder.show();
        }
    }

    /**
     * requestCode 1 matches the startActivityForResult call in onCreateView. A cancelled result
     * fails the resultCode test before data is read, so a missing Intent is never touched. The
     * same country value fills both bankCountry and beneficiaryCountry, which satisfies both null
     * checks in onNextClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // On successful selection of a country.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && "COUNTRY_OF_BANK".equals(data.getStringExtra("COUNTRY_SEARCH"))) {
            Country countryOfBank = (Country) data.getSerializableExtra("COUNTRY_OF_BANK");
            beneficiary.setBankCountry(countryOfBank.getValue());
            beneficiary.setBeneficiaryCountry(countryOfBank.getValue());
            countryOfBankTextView.setText(countryOfBank.getDisplayName());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Views must be bound before the click listener below and before onViewCreated uses them.
        View rootView = inflater.inflate(R.layout.fragment_add_beneficiary_bank_acc_type, container, false);
        ButterKnife.bind(this, rootView);
        getBaseActivity().setToolbarTitle(getString(R.string.add_beneficiary));

        // Retrieve the wallet.
        wallet = (Wallet) getArguments().getSerializable("EXTRA_WALLET");
        loadWallets();

        // Create the beneficiary model.
        beneficiary = new Beneficiary();
        // The busy flag raised next stays on until getCountriesHandler receives the reply.
        gwService.getCountries();
        setActivityFlag(true);
        getBaseActivity().loadWalletFlagImages();
        countryOfBankLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countriesLoaded) {
                    Intent countrySearchActivity = new Intent(getContext(), CountrySearchActivity.class);
                    countrySearchActivity.putExtra("COUNTRY_SEARCH", "COUNTRY_OF_BANK");
                    startActivityForResult(countrySearchActivity, 1);
                }
            }
        });
        return rootView;
    }

    @OnClick(R.id.beneficiary_add_next)
    @Optional
    public void onNextClick() {
        if (beneficiary.getBeneficiaryEntityType() == null) {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.setMessage(R.string.please_select_beneficiary_type);
            dialogBuilder.show();
        } else if (beneficiary.getBankCountry() == null || beneficiary.getBeneficiaryCountry() == null) {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(R.string.please_select_country_of_residence_and_bank);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.show();
        } else
            onValidationSucceeded();
    }

    /**
     * The radios are visually cleared, but the beneficiary keeps its entity type. The busy flag
     * set here is cleared by prepareAddBeneficiaryHandler.
     */
    public void onValidationSucceeded() {
        setActivityFlag(true);
        meBeneficiaryRadioButton.setChecked(false);
        someoneElseBeneficiaryRadioButton.setChecked(false);
        companyRadioButton.setChecked(false);
        gwService.prepareCreateBeneficiary(beneficiary);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the views are bound and beneficiary exists before the
        // spinner listener can write to it. The arrays below must load before
        // setupCurrencySpinner, because the listener reads them.
        super.onViewCreated(view, savedInstanceState);

        // Retrieve the beneficiary, wallet and currency data.
        String[] currencies = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        String[] currencyDisplayNames = getResources().getStringArray(R.array.currency_display_names_purchasable);
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        int[] currencyFlags = getResources().getIntArray(R.array.wallet_flag_images);

        setupCurrencySpinner();

        eftReferenceCode = model.getUser() != null ? model.getUser().getEftReferenceCode() : "";
        String eventName = getString(R.string.tagging_beneficiary_type_screen);
        Log.d("AddBeneficiaryTypeFragment", "onCreate: ikhom itagging " + eventName + " walletId: TESTING_UUID");
        HashMap<String, String> extradata = null;
        // A single-entry map keyed by the tagging widget name, with the reference code as its
        // value. It is sent with the screen-state log.
        extradata = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), eftReferenceCode);

        AnalyticsTracker.logAdobeState(getString(
                R.string.tagging_beneficiary_type_screen), extradata
        );
    }

    /**
     * On success the options, beneficiary, self flag and wallet go into a Bundle for
     * AddBeneficiaryFragment. A network error is handed to the activity, and other errors show the
     * server message or a default text.
     */
    @Subscribe
    public void prepareAddBeneficiaryHandler(PrepareCreateBeneficiaryEvent event) {
        if (!event.isError()) {

            // Retrieve the options from the response.
            Options options = (Options) event.getData();

            // Show the next fragment.
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_ADDING_BENEFICIARY", beneficiary);
            bundle.putSerializable("EXTRA_ADD_BENEFICIARY_OPTIONS", options);
            bundle.putBoolean("EXTRA_ADD_BENEFICIARY_MYSELF", addingForSelf);
            bundle.putSerializable("EXTRA_WALLET", wallet);
            Fragment fragment = new AddBeneficiaryFragment();
            fragment.setArguments(bundle);

            // Show the bank account details fragment.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The replacement goes into screen_content and is added to the back stack, so Back
            // returns to this fragment with the same beneficiary object. The tag lets the fragment
            // be found later by findFragmentByTag.
            fragmentTransaction.replace(R.id.screen_content, fragment, "bankaccdetails");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(event);
        } else {

            String errorMessage = getBaseActivity().getErrorMessage(event);
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(errorMessage == null ? getString(R.string.error_prepare_add_beneficiaries) : errorMessage);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.show();
        }

        // Runs after every branch, so the busy flag from onValidationSucceeded is always cleared.
        setActivityFlag(false);
    }
}
