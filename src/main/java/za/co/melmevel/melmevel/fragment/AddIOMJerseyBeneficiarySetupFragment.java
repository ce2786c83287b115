/*
 * Collects the bank and currency for a new IOMJersey beneficiary before the details step.
 * onCreateView reads the beneficiary and wallet from the fragment arguments, fills the bank
 * spinner and builds a map of the user's wallets keyed by currency code, or asks gwService for
 * wallets when the model has none. onViewCreated then loads the currency arrays from resources and
 * wires the currency spinner, whose selection writes the currency onto the beneficiary and shows
 * that wallet's balance. The Next button stores the bank short name on the beneficiary and hands
 * both objects to the details fragment. Because onCreateView runs before onViewCreated,
 * beneficiary is set before the spinner listener is attached.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.BeneficiaryLocationAdapter;
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.BeneficiaryIOMJersey;
import za.co.melmevel.melmevel.domain.DisplayFlag;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

/**
 * First setup step for adding a BeneficiaryIOMJersey: the user picks a bank and a currency, and
 * then the beneficiary and wallet are passed on to AddIOMJerseyBeneficiaryDetailsFragment.
 */
public class AddIOMJerseyBeneficiarySetupFragment extends BaseFragment {

    @BindView(R.id.iom_jersey_bank)
    Spinner bankSpinner;

    @BindView(R.id.iom_jersey_wallet)
    Spinner currencySpinner;

    @BindView(R.id.selected_currency_textView)
    TextView beneficiaryCurrency;

    @BindView(R.id.selected_currency_value_textView)
    TextView beneficiaryCurrencyBalance;
    /**
     * Keyed by each wallet's currency code, so a later wallet with the same code replaces an
     * earlier one; when the model has no wallets it stays empty here and selections show an empty
     * balance.
     */
    Map<String, Wallet> walletsByCurrency = new HashMap<>();
    /**
     * getCurrencySymbol reads this by fixed positions up to index 4, so the resource array needs
     * at least five entries or a "ZAR" lookup throws ArrayIndexOutOfBoundsException.
     */
    String[] currencySymbols;
    /**
     * Indexed by currency spinner position, so its order decides which code each flag row selects.
     */
    String[] currencyAbbreviations;
    private String selectedCurrency;
    private int selectedPosition;

    BeneficiaryIOMJersey beneficiary;
    private DisplayFlag flag = new DisplayFlag(getContext());
    private ArrayList<LabelIndex> currencyFlags = new ArrayList<>();
    private Wallet wallet;

    /**
     * Only fills the map from wallets already held by the model; otherwise it just starts a
     * request and adds nothing to the map itself.
     */
    private void loadWalletsByCurrency() {
        if (model.getWallets() != null) {
            for (Wallet wallet : model.getWallets()) {
                walletsByCurrency.put(wallet.getCurrency(), wallet);
            }
        } else {
            gwService.getWallets();
        }
    }

    /**
     * Maps a code to a fixed index, for example "EUR" to currencySymbols[2]; any unlisted code
     * falls back to index 0, the same as "AUD", and a null code throws NullPointerException from
     * the switch.
     */
    private String getCurrencySymbol(String currencyAbbreviation) {
        switch (currencyAbbreviation) {
            case "AUD":
                return currencySymbols[0];
            case "GBP":
                return currencySymbols[1];
            case "EUR":
                return currencySymbols[2];
            case "USD":
                return currencySymbols[3];
            case "ZAR":
                return currencySymbols[4];
            default:
                return currencySymbols[0];
        }
    }

    /**
     * The listener reads currencyAbbreviations at the spinner position, so that array's order must
     * line up with the flag list. A listed currency with no entry in walletsByCurrency is selected
     * with an empty balance.
     */
    private void setupCurrencySpinner() {

        // Rebuilt on each call; only four rows, so positions 0 to 3 are the only ones the listener
        // can receive.
        currencyFlags = new ArrayList<>();
        currencyFlags.add(new LabelIndex("AUD", R.drawable.flag_aud));
        currencyFlags.add(new LabelIndex("GBP", R.drawable.flad_gbp));
        currencyFlags.add(new LabelIndex("EUR", R.drawable.flag_eur));
        currencyFlags.add(new LabelIndex("USD", R.drawable.flag_usd));

        currencySpinner.setAdapter(new ForexGraphCurrencyAdapter(currencyFlags, false, true));
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // For example position 3 looks up currencyAbbreviations[3] in the map; a code with
                // no wallet gives null.
                Wallet selectedWallet = walletsByCurrency.get(currencyAbbreviations[position]);
                if (selectedWallet == null) {
                    selectedCurrency = currencyAbbreviations[position];
                    beneficiaryCurrencyBalance.setText("");
                    beneficiaryCurrency.setText(selectedCurrency);
                    beneficiary.setCurrency(selectedCurrency);
                    return;
                }
                // The balance is a string and is parsed below, so a non-numeric or null value ends
                // in the catch block.
                String walletBalance = selectedWallet.getBalance();

                selectedCurrency = selectedWallet.getCurrency();
                String currencySymbol = "";

                try {
                    // The symbol is fetched before parsing so the fallback text still has it if
                    // the parse or formatting throws.
                    currencySymbol = getCurrencySymbol(currencyAbbreviations[position]);
                    // Formats the parsed balance with the symbol for the wallet's own currency,
                    // for example a balance of "1250.5" formatted for its code, then inserts it
                    // into the localized balance string.
                    String balance = getContext().getString(R.string.beneficiary_adapter_balances, CurrencyFormatter
                            .getInstance()
                            .getFormatWithSymbol(String.valueOf(selectedWallet.getCurrency()))
                            .format(Double.parseDouble(walletBalance)));
                    beneficiaryCurrencyBalance.setText(balance);
                } catch (Exception x) {
                    new RuntimeException(x);
                    // Fall back to the plain symbol and raw balance
                    beneficiaryCurrencyBalance.setText(currencySymbol + walletBalance);

                }
                beneficiaryCurrency.setText(selectedCurrency);

                // Both branches end by setting the beneficiary's currency, so every selection
                // overwrites the previous choice.
                beneficiary.setCurrency(selectedCurrency);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound here before bankSpinner and the text views are used in this method
        // and in onViewCreated.
        View contentView = inflater.inflate(R.layout.fragment_add_beneficiary_iom_jersey_setup, container, false);
        ButterKnife.bind(this, contentView);

        getBaseActivity().setToolbarTitle(getString(R.string.add_beneficiary));
        // Requires arguments carrying both keys; with no arguments Bundle, getArguments() returns
        // null and this line throws.
        beneficiary = (BeneficiaryIOMJersey) getArguments().getSerializable("EXTRA_ADDING_BENEFICIARY");
        wallet = (Wallet) getArguments().getSerializable("extra_wallet");
        loadWalletsByCurrency();
        BeneficiaryLocationAdapter adapter = new BeneficiaryLocationAdapter(getContext());
        bankSpinner.setAdapter(adapter);
        return contentView;
    }

    @OnClick(R.id.beneficiary_add_next)
    public void onNextClick() {
        // Takes the short name at the bank spinner's current position.
        beneficiary.setBankType(((BeneficiaryLocationAdapter) bankSpinner.getAdapter()).getShortName(bankSpinner.getSelectedItemPosition()));
        Bundle arguments = new Bundle();
        // These keys must match those read in onCreateView so that AddIOMJerseyBeneficiaryDetailsFragment receives the same
        // beneficiary and wallet.
        arguments.putSerializable("EXTRA_ADDING_BENEFICIARY", beneficiary);
        arguments.putSerializable("extra_wallet", wallet);
        Fragment fragment = new AddIOMJerseyBeneficiaryDetailsFragment();
        fragment.setArguments(arguments);
        // Replacing the screen and adding to the back stack lets Back return to this setup step.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.screen_content, fragment, "iomjerseydetail");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        getResources().getStringArray(R.array.currency_display_names_purchasable);
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        getResources().getIntArray(R.array.wallet_flag_images);
        // Shows the symbol for the first code until a spinner selection replaces it with the
        // currency code.
        beneficiaryCurrency.setText(getCurrencySymbol(currencyAbbreviations[0]));
        // Must run after the arrays above are loaded, because the listener and getCurrencySymbol
        // read them.
        setupCurrencySpinner();

    }
}
