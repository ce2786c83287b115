/*
 * Starts adding a BeneficiaryIOMJersey. It creates an empty beneficiary, reads a wallet and a bank
 * type from the arguments, and lets the user pick whether the beneficiary is the user or someone
 * else. Either radio click handler marks a type as chosen and copies the bank type onto the
 * beneficiary, and the me choice also fills in the user's full name. onNextClick refuses to
 * continue until a type is chosen, then hands the beneficiary and wallet to
 * AddIOMJerseyBeneficiarySetupFragment. onCreateView fills the wallet map before onViewCreated
 * loads the currency codes and builds the currency spinner that reads both.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.BeneficiaryIOMJersey;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class AddIOMJerseyBeneficiaryTypeFragment extends BaseFragment {

  @BindView(R.id.selected_currency_textView)
  TextView beneficiaryCurrency;
  @BindView(R.id.selected_currency_value_textView)
  TextView beneficiaryCurrencyBalance;
  @BindView(R.id.beneficiary_entity_type)
  RadioGroup entityTypeRadioGroup;
  @BindView(R.id.beneficiary_me_radio_button)
  RadioButton meBeneficiaryRadioButton;
  @BindView(R.id.beneficiary_individual_radio_button)
  RadioButton someoneElseBeneficiaryRadioButton;
  @BindView(R.id.beneficiary_company_radio_button)
  RadioButton companyRadioButton;
  @BindView(R.id.company_radio_button)
  RelativeLayout companyRadioButtonLayout;
  @BindView(R.id.selected_currency_layout)
  LinearLayout currencyLayout;
  @BindView(R.id.beneficiary_country_of_bank_click_area)
  LinearLayout countryLayout;
  // Currency.
  @BindView(R.id.sell_currency_spinner)
  Spinner currencySpinner;
  /**
   * Set by the radio group listener in onCreateView, and true only while the me button is the
   * checked one.
   */
  boolean meBeneficiarySelected;
  BeneficiaryIOMJersey beneficiary;
  String[] currencyAbbreviations;
  private String selectedCurrency;
  /**
   * Set to true by either radio click handler and cleared nowhere in this class. onNextClick uses
   * it to choose between the reminder dialog and moving on.
   */
  private boolean beneficiaryTypeSelected = false;
  private ArrayList<LabelIndex> currencyItems;
  private int selectedCurrencyIndex;
  Wallet wallet;
  /**
   * Read from the "type" argument in onCreateView and copied onto the beneficiary each time a type
   * radio is clicked.
   */
  private String bankType;

  /**
   * Keyed by currency code, so a later wallet with the same code replaces an earlier one. If the
   * model has no wallets yet, only a fetch is requested and the map stays empty, so every spinner
   * selection then takes the early return.
   */
  Map<String, Wallet> walletsByCurrency = new HashMap<>();
  private void loadWalletsByCurrency() {
    if (model.getWallets() != null) {
      for (Wallet w: model.getWallets()) {
        walletsByCurrency.put(w.getCurrency(), w);
      }
    } else {
      gwService.getWallets();
    }
  }

  /**
   * The five items must be in the same order as currencyAbbreviations, because the listener looks
   * a position up in that array and not in these items.
   */
  private void setupCurrencySpinner() {
    // Init adapter.
    currencyItems = new ArrayList<>();
    currencyItems.add(new LabelIndex("AUD", R.drawable.flag_aud));
    currencyItems.add(new LabelIndex("GBP", R.drawable.flad_gbp));
    currencyItems.add(new LabelIndex("EUR", R.drawable.flag_eur));
    currencyItems.add(new LabelIndex("USD", R.drawable.flag_usd));
    currencyItems.add(new LabelIndex("ZAR", R.drawable.flag_zar));
    // Set Adapter
    currencySpinner.setAdapter(new ForexGraphCurrencyAdapter(currencyItems, false, true));
    // Spinner Listener Action
    currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedCurrencyIndex = position;

        Wallet selectedWallet = walletsByCurrency.get(currencyAbbreviations[position]);
        // A currency with no wallet leaves both text views and selectedCurrency as they were.
        if (selectedWallet == null) {
          return;
        }
        String balance = selectedWallet.getBalance();
        selectedCurrency = selectedWallet.getCurrency();

        String symbol = "";
        // If the lookup throws, symbol stays empty, so a balance of "150.00" is shown as just
        // "150.00" with nothing in front.
        try {
          symbol = CurrencyFormatter.getInstance().getFormatWithSymbol(currencyAbbreviations[position]).getCurrency().getSymbol();
        } catch (Exception e) {
          new RuntimeException(e);
        }

        beneficiaryCurrencyBalance.setText(symbol + balance);
        beneficiaryCurrency.setText(selectedCurrency);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
      }
    });
  }

  @OnClick(R.id.beneficiary_me_radio_button)
  public void clickMeRadio() {
    companyRadioButton.setChecked(false);
    someoneElseBeneficiaryRadioButton.setChecked(false);
    meBeneficiaryRadioButton.setChecked(true);
    beneficiaryTypeSelected = true;
    // The name is the user's first name, a space, then the last name.
    beneficiary.setName(model.getUser().getFirstName()+" "+model.getUser().getLastName());
    beneficiary.setBankType(bankType);
  }

  @OnClick(R.id.beneficiary_individual_radio_button)
  public void clickSomeoneRadio() {
    meBeneficiaryRadioButton.setChecked(false);
    companyRadioButton.setChecked(false);
    someoneElseBeneficiaryRadioButton.setChecked(true);
    beneficiaryTypeSelected = true;
    // No name is set here, so a name filled in by an earlier me click stays on the beneficiary.
    beneficiary.setBankType(bankType);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_add_beneficiary_bank_acc_type, container, false);
    ButterKnife.bind(this, view);
    getBaseActivity().setToolbarTitle(getString(R.string.add_beneficiary));
    // getArguments must not be null. The wallet is read under "EXTRA_WALLET" but passed on in
    // onNextClick under "extra_wallet", the key AddIOMJerseyBeneficiarySetupFragment reads.
    wallet = (Wallet)getArguments().getSerializable("EXTRA_WALLET");

    // The "type" argument is required, because a missing value makes toString throw.
    bankType = getArguments().getSerializable("type").toString();

    loadWalletsByCurrency();

    beneficiary = new BeneficiaryIOMJersey();

    // Only the me and someone else choices stay visible, and the company, currency and country
    // areas are hidden.
    companyRadioButton.setVisibility(View.GONE);
    companyRadioButtonLayout.setVisibility(View.GONE);
    currencyLayout.setVisibility(View.GONE);
    countryLayout.setVisibility(View.GONE);

    entityTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Cleared first so that any checked id other than the me button leaves the flag false.
        meBeneficiarySelected = false;
        if (checkedId == R.id.beneficiary_me_radio_button) {
          meBeneficiarySelected = true;
        }
      }
    });


    return view;
  }

  @OnClick(R.id.beneficiary_add_next)
  public void onNextClick() {
    if (beneficiaryTypeSelected == false) {
      DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
      dialogBuilder.setMessage(R.string.please_select_beneficiary_type);
      dialogBuilder.setAcceptText(R.string.ok);
      dialogBuilder.show();
    } else {
      Bundle bundle = new Bundle();
      // These keys match the ones AddIOMJerseyBeneficiarySetupFragment reads in its onCreateView.
      bundle.putSerializable("EXTRA_ADDING_BENEFICIARY", beneficiary);
      bundle.putSerializable("extra_wallet", wallet);

      Fragment fragment = new AddIOMJerseyBeneficiarySetupFragment();
      fragment.setArguments(bundle);

      FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.screen_content, fragment, "iomjerseysetup");
      fragmentTransaction.addToBackStack(null); // Add to the back stack.
      fragmentTransaction.commit();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Load array resources.
    String[] currencyAbbreviationsIOM = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
    // Loaded before setupCurrencySpinner runs, because its listener indexes this array by spinner
    // position.
    currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations_purchasable_with_zar);
    String[] currencyDisplayNames = getResources().getStringArray(R.array.currency_display_names_purchasable);
    String[] currencySymbols = getResources().getStringArray(R.array.currency_symbols);
    int[] currencyFlags = getResources().getIntArray(R.array.wallet_flag_images);
    setupCurrencySpinner();
  }
}
