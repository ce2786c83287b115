/*
 * Lets the user add a web-trader beneficiary by choosing a currency from a three-flag spinner and
 * typing a reference number. Wallets already cached in the model are indexed by currency, so
 * choosing a currency shows that wallet's formatted balance, and the choice is written into one
 * Beneficiary kept for the life of the screen. Tapping next runs Saripaar validation. On success
 * the reference is added and gwService.createWebtraderBeneficiary is called. The
 * CreateBeneficiaryEvent subscriber then shows either a success dialog that reopens ActD with the
 * wallet or an error dialog. setActivityFlag(true) is raised before the request and lowered at the
 * end of the handler.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActD;
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.DisplayFlag;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class AddWebTraderBeneficiaryFragment extends BaseFragment implements Validator.ValidationListener {
    /**
     * Spinner position of the current currency, updated on every selection.
     */
    private int selectedIndex;
    private String selectedCurrency;

    @BindView(R.id.sell_currency_spinner) Spinner currencySpinner;
    @BindView(R.id.selected_currency_value_textView) TextView beneficiaryCurrencyBalance;
    @BindView(R.id.selected_currency_textView) TextView beneficiaryCurrency;
    /**
     * Saripaar runs sequence 1 before sequence 2, so an empty field reports the NotEmpty error and
     * "12345" passes it but fails the 7–10 length rule.
     */
    @BindView(R.id.web_trader_reference) @NotEmpty(sequence = 1) @Length(min = 7, max = 10, message = "The reference number must contain at least 7 characters, with a maximum of 10", sequence = 2) EditText referenceText;

    /**
     * Filled in onViewCreated and indexed by spinner position, so its first entries must line up
     * with the order of flagItems (USD, GBP, EUR).
     */
    String[] walletCodes;
    /**
     * symbolFor reads fixed indices 0 to 4, so this array needs at least five entries.
     */
    String[] currencySymbols;

    private Validator validator;

    private ArrayList<LabelIndex> flagItems;

    private String balanceText;

    /**
     * Built up in steps: currency on each spinner selection, reference when validation passes, and
     * id and type after the server confirms creation.
     */
    private Beneficiary selectedBeneficiary;

    /**
     * Keyed by currency code, so a later wallet with the same code replaces an earlier one; AUD
     * wallets are left out, so an AUD lookup returns null.
     */
    Map<String, Wallet> walletsByCurrency = new HashMap<>();
    /**
     * Taken from the fragment arguments and handed back to ActD when the success dialog is
     * accepted.
     */
    private Wallet wallet;


    public AddWebTraderBeneficiaryFragment() {
        new DisplayFlag(getContext());
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_beneficiary_webtrader, container, false);
        ButterKnife.bind(this, rootView);

        getBaseActivity().setToolbarTitle(getString(R.string.add_beneficiary_web_trader));
        // getArguments() must be non-null and carry a Serializable Wallet under "EXTRA_WALLET".
        wallet = (Wallet) getArguments().getSerializable("EXTRA_WALLET");

        // Runs before onViewCreated sets up the spinner, so cached wallets are in the map before
        // the first selection is handled.
        loadWallets();

        selectedBeneficiary = new Beneficiary();
        validator = new Validator(this);
        validator.setValidationListener(this);

        getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        getResources().getStringArray(R.array.currency_symbols);

        return rootView;
    }

    private void loadWallets() {
        // When the model has no wallets yet, this only starts a fetch; the map stays empty in this
        // pass, so selections show the currency with no balance.
        if (model.getWallets() == null) {
            gwService.getWallets();
        } else {
            for (Wallet wallet : model.getWallets()) {
                if (!wallet.getCurrency().equals("AUD")) {
                    walletsByCurrency.put(wallet.getCurrency(), wallet);
                }
            }
        }
    }
    @OnClick(R.id.beneficiary_add_next)
    public void onNextClick() {
        // Saripaar answers through onValidationSucceeded or onValidationFailed below.
        validator.validate();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getResources().getStringArray(R.array.currency_abbreviations_webtrader_capable);
        // Must be assigned before setupCurrencySpinner, because the selection listener indexes
        // this array.
        walletCodes = getResources().getStringArray(R.array.currency_abbreviations_webtrader_capable);
        getResources().getStringArray(R.array.currency_display_names_purchasable_webtrader);
                currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        getResources().getIntArray(R.array.wallet_flag_images);

                setupCurrencySpinner();
                }

    private void setupCurrencySpinner() {
        flagItems = new ArrayList<>();
        flagItems.add(new LabelIndex("USD", R.drawable.flag_usd));
        flagItems.add(new LabelIndex("GBP", R.drawable.flad_gbp));
        flagItems.add(new LabelIndex("EUR", R.drawable.flag_eur));

        currencySpinner.setAdapter(new ForexGraphCurrencyAdapter(flagItems, false, true));
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports its initial selection, so position 0 is handled here
                // without a user tap and the beneficiary gets a currency straight away.
                AddWebTraderBeneficiaryFragment.this.selectedIndex = position;
                //compute wallet balance
                Wallet selectedWallet = walletsByCurrency.get(walletCodes[position]);
                // No wallet for this code: the balance is cleared but the currency is still stored
                // on the beneficiary, so creation can go ahead without a wallet.
                if (selectedWallet == null) {
                    selectedCurrency = walletCodes[position];
                    beneficiaryCurrencyBalance.setText("");
                    beneficiaryCurrency.setText(selectedCurrency);
                    selectedBeneficiary.setCurrency(selectedCurrency);
                    return;
                }
                String balance = selectedWallet.getBalance();
                selectedCurrency = selectedWallet.getCurrency();
                String symbol = "";
                try {
                    symbol = symbolFor(walletCodes[position]);
                    // The wallet's balance string is parsed and formatted with that currency's
                    // symbol; a non-numeric balance such as "" throws NumberFormatException and
                    // takes the fallback below.
                    String amount = CurrencyFormatter.getInstance().getFormatWithSymbol(String.valueOf(walletsByCurrency.get(walletCodes[position]).getCurrency())).format(Double.parseDouble(balance));
                    balanceText = getContext().getString(R.string.beneficiary_adapter_balances, amount);
                    beneficiaryCurrencyBalance.setText(balanceText);

                } catch (Exception e) {
                    new RuntimeException(e);
                    // fall back to the plain symbol and raw balance
                    beneficiaryCurrencyBalance.setText(symbol + balance);
                }
                // Reached from both the formatted path and the fallback, so the currency label and
                // beneficiary currency are set either way.
                beneficiaryCurrency.setText(selectedCurrency);
                selectedBeneficiary.setCurrency(selectedCurrency);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Maps a code to a fixed slot of currencySymbols, for example "GBP" to index 1; any code not
     * listed gets index 0, the same slot as "AUD".
     */
    private String symbolFor(String code) {
        switch (code) {
            case "ZAR":
                return currencySymbols[4];
            case "USD":
                return currencySymbols[3];
            case "GBP":
                return currencySymbols[1];
            case "AUD":
                return currencySymbols[0];
            case "EUR":
                return currencySymbols[2];
            default:
                return currencySymbols[0];
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        getBaseActivity().showValidationErrors(list);
    }

    @Override
    public void onValidationSucceeded() {
        // Marks the screen busy before the request; createWebtraderBeneficiaryHandler clears it on
        // every outcome.
        setActivityFlag(true);
        selectedBeneficiary.setReference(referenceText.getText().toString());
        gwService.createWebtraderBeneficiary(selectedBeneficiary);
    }

    @Subscribe
    public void createWebtraderBeneficiaryHandler(CreateBeneficiaryEvent response) {
        if (!response.isError()) {
            // Only the id is copied from the server's Beneficiary; currency and reference stay as
            // set locally.
            selectedBeneficiary.setId(((Beneficiary) response.getData()).getId());
            selectedBeneficiary.setType(getString(R.string.web_trader_type_string));
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setTitle(R.string.beneficiary_add_success);
            dialogBuilder.setMessage(R.string.beneficiary_add_x_has_successfully_added_pay_now);
            dialogBuilder.setAcceptText(R.string.dismiss_app);

            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    Intent intent = new Intent(getContext(), ActD.class);
                    intent.putExtra("extra_wallet", wallet);
                    intent.putExtra("extra_added_Beneficiary_successful", true);
                    // addNextIntentWithParentStack puts ActD's declared parent activities under
                    // it, so back from ActD goes to its parent instead of this screen.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getContext());
                    stackBuilder.addNextIntentWithParentStack(intent);
                    stackBuilder.startActivities();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialogBuilder.show();
        } else {
            // Network errors go to the base activity's handler; other errors are logged and shown,
            // falling back to the generic add-beneficiary text when getErrorMessage returns null.
            if (response.getError().isNetworkError()){
                getBaseActivity().handleNetworkError(response);
            } else {
                getBaseActivity().logError(response, R.string.error_add_beneficiaries);
                String message = getBaseActivity().getErrorMessage(response);
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessageText(message == null ? getString(R.string.error_add_beneficiaries) : message);
                dialogBuilder.setAcceptText(R.string.ok);
                dialogBuilder.show();
            }
        }
        this.setActivityFlag(false);
    }

}
