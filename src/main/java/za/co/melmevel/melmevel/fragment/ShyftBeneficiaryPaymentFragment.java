/*
 * Payment screen that sends money from one of the user's wallets to a beneficiary passed in the
 * arguments under "beneficiary". onCreateView binds views, sets up the Saripaar validator and
 * indexes wallets, fetching them through gwService when the model has none; getWalletsHandler
 * stores that reply in the model. onViewCreated shows the beneficiary details, fills the currency
 * spinner from the model's peer-to-peer currency choices and ties an email rule to the
 * notification checkbox. Pressing pay runs validation. onValidationSucceeded checks the amount
 * against the chosen wallet's balance and either warns of low funds or requests a payment quote.
 * The quote's event handler then opens ShyftPaymentConfirmationFragment with the collected values.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.validation.EmailRule;
import za.co.melmevel.melmevel.domain.BeneficiaryShyft;
import za.co.melmevel.melmevel.domain.Params;
import za.co.melmevel.melmevel.domain.ShyftBeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.ShyftPaymentQuoteEvent;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class ShyftBeneficiaryPaymentFragment
    extends BaseFragment
    implements Validator.ValidationListener {

	public ShyftBeneficiaryPaymentFragment() {
		new Params();
	}

	@BindView(R.id.beneficiary_pay_name_TextView)                    TextView	               beneficiaryName;
	@BindView(R.id.beneficiary_pay_account_textView)	        TextView			       beneficiaryAccountNumber;
	@BindView(R.id.beneficiary_pay_last_paid_textView)	                            TextView			           beneficiaryLastPaid;
	@BindView(R.id.beneficiary_pay_last_paid_amount_textView)	                        TextView			           beneficiaryLastPaidAmount;
	@BindView(R.id.beneficiary_initials)	                            TextView			           beneficiary_initials;
	@BindView(R.id.beneficiary_send_wallet_balance_text_view)	                    TextView			           walletBalanceTextView;
	/**
	 * emptyText makes Saripaar treat the text "0.00" as empty. The starting value set in
	 * onCreateView therefore fails validation until a real amount is typed.
	 */
	@BindView(R.id.beneficiary_send_amount_edit_text) @NotEmpty(emptyText = "0.00")	public NumberFormattedEditText		       amountEditText;
	/**
	 * The reason text is sent as the quote reference and also passed on as beneficiary_reason.
	 */
	@BindView(R.id.beneficiary_send_reason_edit_text) @NotEmpty	    public EditText			           reasonEditText;
	@BindView(R.id.sell_currency_spinner)	    Spinner			           currencySpinner;
	@BindView(R.id.notification_checkbox)	            CheckBox			           notificationCheckbox;
	@BindView(R.id.payment_notification_email_edittext)	            TextInputEditText			           emailAddressEdittext;
	@BindView(R.id.beneficiary_send_currency_symbol_text)	                    TextView			           currencySymbolTextView;

	/**
	 * These are the spinner rows in display order, so a spinner position indexes this list
	 * directly. Each label is passed as a currency code to model lookups.
	 */
	private                                             ArrayList<LabelIndex>          currencyItems;

	BeneficiaryShyft beneficiary;

	int selectedIndex;
	private String amount;
	private String currencySymbol;
	private String currencyCode;
	private String emailAddress;
	private String balanceAmount;
	private String walletBalanceText;
	private String eftReferenceCode;
	private ShyftBeneficiaryPaymentQuote paymentQuoteRequest;
	private ShyftBeneficiaryPaymentQuote paymentQuote;

	Validator validator;

	Wallet wallet;

	/**
	 * Keyed by each wallet's currency. A later wallet with the same currency replaces an earlier
	 * one.
	 */
	Map<String, Wallet> walletsByCurrency = new HashMap<>();


	/**
	 * Entries are only added or replaced, never removed. When the model has no wallets, this only
	 * starts the fetch. The map stays empty because getWalletsHandler writes to the model, not to
	 * this map.
	 */
	private void indexWallets() {

		if (model.getWallets() != null) {
			for (Wallet w : model.getWallets()) {

				this.walletsByCurrency.put(
						w.getCurrency(),
						w
				);

			}
		} else {

			gwService.getWallets();

		}
	}
	@OnClick(R.id.cancel_pay_beneficiary_button)
	public void cancelShyftBeneficiaryPayment() {
		// This finishes the whole host activity, not just this fragment.
		getBaseActivity().finish();
	}
	/**
	 * Any code not listed, for example "JPY", returns 0. A null token makes the string switch
	 * throw NullPointerException.
	 */
	private int flagResourceFor(String token) {
		int resourceId = 0;
		switch (token) {
			case "BWP":
				resourceId = R.drawable.flag_bots;
				break;
			case "GBP":
				resourceId = R.drawable.flad_gbp;
				break;
			case "EUR":
				resourceId = R.drawable.flag_eur;
				break;
			case "AUD":
				resourceId = R.drawable.flag_aud;
				break;
			case "ZAR":
				resourceId = R.drawable.flag_zar;
				break;
			case "USD":
				resourceId = R.drawable.flag_usd;
				break;
			default:
				break;
		}

		return resourceId;
	}






	private String formatWalletBalance(String ccy) {
		String result;
		// The wallet is looked up through the model, not through walletsByCurrency.
		Wallet w = this.model.getWalletByCurrency( ccy);

		if ( w != null ) {

			try {
				String	formattedBalance = CurrencyFormatter.getInstance().getFormat( ccy ).format( w.getBalance() );

				// remove currency symbol
				result = formattedBalance.substring( 1 );

			}
			catch ( Exception e ) {
				// If formatting throws, the wallet's raw balance string is returned unchanged.
				result = w.getBalance();
			}

		} else {

			// A currency with no wallet shows as a zero balance.
			result = "0.00";

		}

		return result;
	}

	/**
	 * Returns the currency symbol for a given wallet based on the wallets currency.
	 *
	 * @param ccy currency code of the wallet
	 * @return the currency symbol, or "-" if none is known
	 */
	private String currencySymbolFor( String ccy) {

		Wallet w = this.model.getWalletByCurrency(ccy);

		// The switch below uses the wallet's own currency. A code with no wallet gives "-" even if
		// the array has a symbol for it.
		if ( w == null || w.getCurrency() == null ) {

			return "-";

		}

		// The indices depend on the order of R.array.currency_symbols: 0 AUD, 1 GBP, 2 EUR, 3 USD,
		// 4 ZAR, 5 BWP. Reordering the array changes the symbols shown.
		switch ( w.getCurrency() ) {
			case "EUR":
				return getResources().getStringArray( R.array.currency_symbols )[2];

			case "GBP":
				return getResources().getStringArray( R.array.currency_symbols )[1];

			case "USD":
				return getResources().getStringArray( R.array.currency_symbols )[3];

			case "AUD":
				return getResources().getStringArray( R.array.currency_symbols )[0];

			case "ZAR":
				return getResources().getStringArray( R.array.currency_symbols )[4];

			case "BWP":
				return getResources().getStringArray( R.array.currency_symbols )[5];

			default:
				return "-";
		}
	}

	private void showBeneficiaryDetails() {
		// Everything after this line runs inside the try, so one failure skips the remaining view
		// updates.
		beneficiaryName.setText( beneficiary.getName() );

		try {
			if(beneficiary.getLatest_payment() != null){
				// A missing amount counts as "0". A non-numeric amount makes parseDouble throw,
				// which the catch below absorbs.
				String amout = beneficiary.getLatest_payment().getAmt() == null ? "0": beneficiary.getLatest_payment().getAmt();
				Double lastAmount = Double.parseDouble(amout);
				final NumberFormat paymentAmountFormat = CurrencyFormatter.getInstance().getFormatWithSymbol( beneficiary.getLatest_payment().getCcy() );
				String amount = paymentAmountFormat.format( lastAmount );


				beneficiaryLastPaidAmount.setText("Amount: " +  formatCurrency( beneficiary.getLatest_payment().getCcy(), lastAmount));

				// The locale is fixed to en-US so month abbreviations do not follow the device
				// language.
				SimpleDateFormat date= new SimpleDateFormat( "dd-MMM-yyyy", new Locale( "en", "US" ) );

				// A payment without a creation time shows the placeholder instead of a date.
				String lastPaidDate = beneficiary.getLatest_payment().getCreated_at() == null ? " -- / -- " : date.format(beneficiary.getLatest_payment().getCreated_at());
				beneficiaryLastPaid.setText("Last Paid: " + lastPaidDate);
			}
			// Initials come from the first two space-separated words; for example "ab cd ef" gives
			// "AB". A single word gives a space and one letter, for example " A". An empty name,
			// or a leading space that yields an empty first word, makes substring throw, and the
			// catch absorbs it.
			String [] name = beneficiary.getName().split(" ");

			if(name.length >= 2)
				beneficiary_initials.setText( (name[0].substring(0, 1) + name[1].substring(0, 1)).toUpperCase() );
			else
				beneficiary_initials.setText(" "+ beneficiary.getName().substring(0, 1).toUpperCase());

		}
		catch (Exception ex){
			// On any failure the only effect is setting the type to "--". Views not yet reached
			// keep their previous text.
			beneficiary.setType( "--");
		}
	}

	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View rootView = inflater.inflate(
				R.layout.fragment_shyft_to_shyft_payment,
				container,
				false
		);

		ButterKnife.bind( this, rootView );

		// Arguments must carry a serializable "beneficiary". With no arguments, getArguments
		// returns null and this line throws.
		beneficiary = ( BeneficiaryShyft ) getArguments().getSerializable( "beneficiary" );

		getBaseActivity().setToolbarTitle( getString( R.string.beneficiary_pay_shyft) );

		amountEditText.setText( "0.00" );
		emailAddressEdittext.setText("");
		// The validator reads the Saripaar annotations on this fragment's fields and reports back
		// through the listener methods below.
		this.validator = new Validator(this);
		this.validator.setValidationListener(this);

		indexWallets();
		// The busy flag stays raised only when wallets still have to be fetched; getWalletsHandler
		// lowers it.
		this.setActivityFlag( model.getWallets() == null );

		return rootView;
	}

	@Override
	public void onViewCreated( @NonNull View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );

		// This runs after onCreateView, so beneficiary and the bound views are already set.
		showBeneficiaryDetails();
		setupCurrencySpinner();

		// The email rule applies only while notifications are checked. Unchecking removes every
		// rule on the email field.
		notificationCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if ( isChecked ) {
					validator.put(emailAddressEdittext, new EmailRule() );
				} else {
					validator.removeRules(emailAddressEdittext);
				}
			}
		});
		// An empty string stands in when there is no user, so the analytics context gets no null
		// value.
		this.eftReferenceCode = model.getUser() != null ? model.getUser().getEftReferenceCode() : "";
		Log.d("ShyftBeneficiaryPaymentFragment", "onResume: ikhom itagging " + getString( R.string.tagging_shyft_to_shyft_pay_screen) + " walletId: TESTING_UUID");
		HashMap<String, String> context = AnalyticsTracker.mapOfOne(getString( R.string.tagging_wallet_widget_name),this.eftReferenceCode);
		AnalyticsTracker.logAdobeState( getString( R.string.tagging_shyft_to_shyft_pay_screen), context);
	}

	private void setupCurrencySpinner() {
		currencyItems = new ArrayList<>();


		// Every level of this chain must be present, including a "ccy" entry in the post action,
		// or it throws.
		for ( Choice c : model.getPeerToPeerAvailableCurrencies().getActions().getPost().get( "ccy" ).getChoices() ) {

			// USD moves to the front, so it becomes position 0 and the spinner's first selection.
			// The others keep their order; for example EUR, USD, GBP becomes USD, EUR, GBP.
			if("USD".equals(c.getValue())){
				currencyItems.add(0, new LabelIndex(c.getDisplayName(), flagResourceFor( c.getValue()) ));
			}else{
				currencyItems.add( new LabelIndex( c.getDisplayName(), flagResourceFor( c.getValue() )));
			}

		}


		ForexGraphCurrencyAdapter adapter = new ForexGraphCurrencyAdapter( currencyItems, false, true );

		currencySpinner.setAdapter( adapter );

		currencySpinner.setOnItemSelectedListener( new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView< ? > parent, View view, int position, long id ) {
				selectedIndex = position;

				currencySymbol = currencySymbolFor(currencyItems.get(position).getLabel());
				balanceAmount = formatWalletBalance(currencyItems.get(position).getLabel());

				Wallet selectedWallet = model.getWalletByCurrency(currencyItems.get(position).getLabel());
				// A currency with no wallet shows a balance of 0.0.
				walletBalanceText = getResources().getString(R.string.pay_amount_wallet_balance, formatCurrency(currencyItems.get(position).getLabel(), selectedWallet != null ? Double.parseDouble(selectedWallet.getBalance()) : 0.0) );
				SpannableString ss = new SpannableString(walletBalanceText);
				// Text of 15 characters or more is drawn at 12 dp so long balances fit. Shorter
				// text keeps the layout's size.
				if (walletBalanceText.length() >= 15) {
					ss.setSpan(new AbsoluteSizeSpan(12, true), 0, walletBalanceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				walletBalanceTextView.setText(ss);

				currencySymbolTextView.setText( currencySymbol);
				// This code is what the balance check and the quote request use later.
				currencyCode =  currencyItems.get( position).getLabel();
				try {
					// If this formatting throws, the error is logged and balanceAmount keeps the
					// value from formatWalletBalance.
					balanceAmount = currencyCode.equals("AUD") ? CurrencyFormatter.getInstance().getFormat(currencyCode).format(balanceAmount).substring(2) : CurrencyFormatter.getInstance().getFormat(currencyCode).format(balanceAmount).substring(1);
				} catch ( Exception e ) {
					Log.e( "ShyftBeneficiaryPaymentFragment", "onItemSelected: ", e );
				}

			}

			@Override
			public void onNothingSelected( AdapterView< ? > parent ) {

			}
		} );
	}

	@Subscribe
    public void createShyftPaymentQuoteHandler( ShyftPaymentQuoteEvent event ) {

        // The flag is lowered before branching, so it ends on success and on both error paths.
        this.setActivityFlag( false );

        if ( !event.isError() ) {
            paymentQuote = ( ShyftBeneficiaryPaymentQuote ) event.getData();

            Bundle args = new Bundle();

            args.putSerializable( "wallet", this.wallet);
            args.putSerializable( "beneficiary", this.beneficiary );
            // The symbol and code are whatever the spinner last selected.
            args.putString( "extra_currency", currencySymbol);
            args.putString( "currency", currencyCode);
            args.putString( "extra_email", emailAddress);
            args.putString( "beneficiary_reason", reasonEditText.getText().toString());
            args.putSerializable( "payment_quote", paymentQuote);

            Fragment shyftBeneficiaryPaymentConfirmFragment = new ShyftPaymentConfirmationFragment();
            shyftBeneficiaryPaymentConfirmFragment.setArguments( args );

            // The activity's manager replaces R.id.container, with no back stack entry.
            FragmentManager fm = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace( R.id.container, shyftBeneficiaryPaymentConfirmFragment );
            ft.commit();
        } else if ( event.getError().isNetworkError() ) {
            getBaseActivity().handleNetworkError( event );
        } else {
            getBaseActivity().showError( event, R.string.error_payment_quote );
        }

    }

	/**
	 * Clears the busy flag and stores the fetched wallets in the model; error replies are
	 * otherwise ignored here.
	 */
	@Subscribe
	public void getWalletsHandler(GetWalletEvent event) {

		this.setActivityFlag( false );

		if (!event.isError()) {

			// This is an unchecked cast. indexWallets is not run again, so walletsByCurrency does
			// not change.
			this.model.setWallets( ( List< Wallet > ) event.getData() );

		}

	}

	@OnClick(R.id.pay_beneficiary_button)
	public void payShyftBeneficiary() {

		// The result arrives in onValidationSucceeded or onValidationFailed.
		this.validator.validate();

	}

	/**
	 * When validation rules pass this callback is triggered, use it to access
	 * the data which was entered.
	 */
	@Override
	public void onValidationSucceeded() {
		Log.d("ShyftBeneficiaryPaymentFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_shyft_2_shyft_pay_next_event) + " walletId: TESTING_UUID");
		HashMap<String, String> context = AnalyticsTracker.mapOfThree(
				getString( R.string.tagging_widgetNameKey_event),
				getString( R.string.tagging_widget_name_shyft_2_shyft_pay_event),
				getString( R.string.tagging_widgetInteractionKey_event ),
				getString( R.string.tagging_widget_interaction_shyft_2_shyft_pay_next_event),
				getString( R.string.tagging_wallet_widget_name),
				this.eftReferenceCode
		);
		AnalyticsTracker.logAdobeEvent(getString( R.string.tagging_actionName_event), context);
		//---------- proceed if sufficient funds available ----------

		Double emtAmount = Double.valueOf(String.valueOf(amountEditText.getText()).replace(",", ""));

		//Find Wallet balance
		Double walletBalance = Double.valueOf(0.0);
		// With no wallets the balance stays 0.0. When several wallets share the currency, the last
		// one in the list wins.
		for(Wallet w : model.getWallets() != null ? model.getWallets() : new ArrayList<Wallet>()){
			if(w.getCurrency().equals(currencyCode)){
				walletBalance = Double.parseDouble( w.getBalance());
			}
		}

		// emtAmount has its commas removed first, so "1,250.00" becomes 1250.0. The comparison is
		// strict, so an amount equal to the balance goes on to the quote.
		if( emtAmount > walletBalance) {

			try {
				// The format string receives the selected currency code.
				String message = String.format( getResources().getString(R.string.buy_amount_wallet_low_funds), currencyCode );
				DialogBuilder dialog = DialogBuilder.create( getContext() );
				dialog.setMessage( message );
				dialog.setAcceptText( R.string.dismiss_app );
				dialog.show();

			} catch ( Exception e ) {
				e.printStackTrace();
			}

		} else {
            // create the payment quote request
            emailAddress = emailAddressEdittext.getText().toString().length() > 0 ? emailAddressEdittext.getText().toString() : " ";
            // amount is Double.toString output, for example "1250.0", not the typed text. The
            // email above falls back to a single space when the field is empty.
            amount = emtAmount.toString();
            paymentQuoteRequest = new ShyftBeneficiaryPaymentQuote();
            paymentQuoteRequest.setAmt( amount );
            paymentQuoteRequest.setBeneficiary( beneficiary.getId() );
            paymentQuoteRequest.setCcy( currencyCode );
            paymentQuoteRequest.setReference( reasonEditText.getText().toString());

            gwService.createShyftPaymentQuote( paymentQuoteRequest );
            // The flag stays raised until createShyftPaymentQuoteHandler lowers it.
            setActivityFlag( true );

		}
	}

	/**
	 * Request the soft keyboard when user clicks on an amount field.
	 */
	@OnClick(R.id.beneficiary_send_input_component)
	public void onInputClicked() {
		// Focus is enabled before requestFocus, because a view that cannot take focus ignores the
		// request.
		amountEditText.setFocusable( true );
		amountEditText.setFocusableInTouchMode( true );
		amountEditText.requestFocus();

		// getContext must be non-null here, so this click works only while the fragment is
		// attached.
		InputMethodManager imm = ( InputMethodManager ) getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.showSoftInput( amountEditText, 0 );

	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// Saripaar's errors are handed to the base fragment to display.
		showValidationErrors(errors);
	}
}
