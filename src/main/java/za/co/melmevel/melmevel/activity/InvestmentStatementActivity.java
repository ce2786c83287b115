/*
 * Lets the user pick a start and end date, finds which currencies have statements for that period,
 * and then requests a portfolio report, an account statement, or both, in one chosen currency.
 * Picking dates drives the flow: once both are set, a date-range request goes out, and
 * onGetStatementEvent rebuilds four index-aligned account lists from the currencies in the reply.
 * The Generate button runs Saripaar validation, whose success callback checks the date order and
 * calls requestStatement. That reply arrives as a GetStatementWithCurrencyEvent, which shows a
 * success dialog or an error toast. The dates, their ISO strings, startMillis, selectedCcy and the
 * shared ProgressDialog carry state between these callbacks, and each request shows the dialog
 * that its matching event handler dismisses.
 */
package za.co.melmevel.melmevel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.intercom.android.sdk.Intercom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CurrencyDropDownAdapter;
import za.co.melmevel.melmevel.adapter.StatementAccountSpinnerAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.DisplayFlag;
import za.co.melmevel.melmevel.domain.GetStatementEvent;
import za.co.melmevel.melmevel.domain.GetStatementWithCurrencyEvent;
import za.co.melmevel.melmevel.domain.StatementDates;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.service.StatementDatesWithCurrency;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.DatePickers;

public class InvestmentStatementActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * Epoch milliseconds of the chosen start date at local midnight, passed to the end-date
     * picker; it stays 0 until a start date has been picked.
     */
    long startMillis;
    ProgressDialog progressDialog;
    Date startDate;
    Date endDate;
    /**
     * The chosen dates as yyyy-MM-dd strings, which is the form sent in every service request from
     * this screen.
     */
    String startDateIso;
    String endDateIso;
    String userEmail;
    /**
     * One instance reused for every currency lookup; its dates are overwritten before each
     * getStatements call.
     */
    StatementDates statementDates;
    DisplayFlag displayFlag;
    private String selectedCurrencyName;
    private String selectedCurrencySymbol;
    /**
     * Currency code sent with the statement request. onCreate sets it to USD, and it changes only
     * when the spinner lands on USD, GBP or EUR.
     */
    private String selectedCcy;
    private ArrayList<LabelIndex> currencyItems;

    @BindView(R.id.start_date)
    @NotEmpty(sequence = 1)
    ActivatableEditText start;

    @BindView(R.id.end_date)
    @NotEmpty(sequence = 1)
    ActivatableEditText end;

    @BindView(R.id.generate_statements_button)
    Button next;

    @BindView(R.id.sell_currency_spinner)
    Spinner currencySpinner;

    @BindView(R.id.investment_portfolio_checkbox)
    CheckBox investmentPortfolioCheckbox;

    @BindView(R.id.account_statement_checkbox)
    CheckBox accountStatementCheckBox;

    /**
     * Set when a start date is picked and cleared by the success dialog's onAccept; while it is
     * false, the end-date field shows a toast instead of opening its picker.
     */
    boolean startSelected = false;

    /**
     * These four lists stay index-aligned, so entry i of each describes the same row. Rows 0 and 1
     * are the placeholder and all-currencies rows, and currency rows start at index 2.
     */
    ArrayList<String> accountOptions = new ArrayList<>();
    ArrayList<String> accountDescriptions = new ArrayList<>();
    ArrayList<Integer> accountIcons = new ArrayList<>();
    ArrayList<Boolean> accountActiveFlags = new ArrayList<>();

    Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true result ends onCreate here, so the validator, spinner, dates holder and dialogs
        // below are never set up.
        if (setContentLayout(R.layout.activity_act_investment_statment)) {
            return;
        }

        validator = new Validator(this);
        validator.setValidationListener(this);
        // The default is set before the spinner is wired, so a request still has a code when the
        // selected label is none of USD, GBP or EUR.
        selectedCcy = "USD";
        setupCurrencySpinner();

        start.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
        // The end field starts with the deselected calendar icon; picking a start date switches it
        // to the active one.
        end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar_deselect, 0);

        userEmail = (model.getUser().getEmail());
        setToolbarTitle("Investment Statement");

        statementDates = new StatementDates();
        progressDialog = new ProgressDialog(this);
        displayFlag = new DisplayFlag(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @OnClick(R.id.end_date)
    public void onEndClicked() {
        if (startSelected) {
            DatePickers.showDatePicker(this, end, new DatePickers.DateChosenListener() {
                @Override
                public void onDateSelected(String dateSelected) {
                    // The picker returns text in the dd MMMM yyyy pattern for the device locale.
                    // It is parsed here and re-emitted below as yyyy-MM-dd for the request.
                    SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                    endDate = null;
                    try {
                        endDate = format.parse(dateSelected);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    endDateIso = format.format(endDate);

                    // Only an end date strictly before the start is rejected, and the same day
                    // passes. With the start on the 10th and the end on the 9th, both tests are
                    // true, so the toast shows, the end field is cleared and no request is sent.
                    if (!startDate.before(endDate) && !startDate.equals(endDate)) {
                        Toast.makeText(InvestmentStatementActivity.this, R.string.bad_end_date, Toast.LENGTH_LONG).show();
                        new StatementAccountSpinnerAdapter(getApplicationContext(), accountIcons, accountOptions, accountDescriptions, accountActiveFlags, true);
                        end.setText(null);
                        return;
                    } else if (end.getError() != null) {
                        end.setError(null);
                        end.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
                    }

                    // Both dates are known, so fetch the currencies available for this period
                    statementDates.setEnd_date(endDateIso);
                    statementDates.setStart_date(startDateIso);
                    // onGetStatementEvent handles the reply and dismisses the dialog shown below,
                    // and the dialog cannot be cancelled until then.
                    service.getStatements(statementDates);
                    progressDialog.setMessage(getResources().getString(R.string.grab_currencies));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }, startMillis, false);
        } else {
            Toast.makeText(this, R.string.date_issue_validation, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onGetPortfolioPerformanceEvent(GetStatementWithCurrencyEvent event) {
        // On success, the dialog lets the user leave for the dashboard or clear the dates and
        // request another statement.
        if (!event.isError()) {
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setTitle(R.string.requesting_a_statement_success_title);
            // The message is filled in with the signed-in user's email, which onCreate read from
            // the model.
            dialogBuilder.setMessage(getString(R.string.requesting_a_statement_success_message, userEmail));
            dialogBuilder.setAcceptText(R.string.request_another);
            dialogBuilder.setDismissText("OK");
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent(getBaseContext(), DashboardActivity.class);
                    // This is set before startActivity so the value is already in the model when
                    // DashboardActivity starts.
                    model.setNavigationalDirection("invetsments");
                    startActivity(intent);
                }

                @Override
                public void onAccept() {
                    // Resetting the fields and startSelected forces a new start date before the
                    // end picker opens again. startDateIso and endDateIso keep their old values
                    // until the next picks overwrite them.
                    start.setText(null);
                    end.setText(null);
                    startDate = null;
                    endDate = null;
                    startSelected = false;
                }

                @Override
                public void onExtra() {
                }
            });
            dialogBuilder.show();
        } else {
            Toast.makeText(this, R.string.error_with_api_statement, Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed on both the success and the error branch.
        progressDialog.dismiss();
    }

    @Subscribe
    public void onGetStatementEvent(GetStatementEvent event) {
        if (!event.isError()) {
            end.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);

            // The lists are cleared first, so each reply rebuilds the rows from scratch instead of
            // appending to the last ones.
            accountOptions.clear();
            accountActiveFlags.clear();
            accountDescriptions.clear();
            accountIcons.clear();

            // The first two entries are the placeholder and the "all currencies" option
            accountOptions.add(getString(R.string.select_active_account));
            accountOptions.add(getString(R.string.select_all_active_account));

            // The all-currencies row starts inactive with the missing-statement text; it is
            // switched on below only if at least one currency is active.
            accountActiveFlags.add(true);
            accountActiveFlags.add(false);

            accountIcons.add(R.drawable.ic_currency_inactive);
            accountIcons.add(R.drawable.ic_all_currencies);

            accountDescriptions.add("");
            accountDescriptions.add(getString(R.string.missing_currency_statement));

            // The payload is read as a Gson LinkedTreeMap whose currencies entry is a list of
            // maps, each holding a code and an active key.
            ArrayList<LinkedTreeMap<String, Object>> currencies =
                    ((ArrayList<LinkedTreeMap<String, Object>>)
                            ((LinkedTreeMap) event.getData()).get("currencies"));

            boolean userHasActiveAccount = false;
            for (int i = 0; i < currencies.size(); i++) {
                String code = String.valueOf(currencies.get(i).get("code"));
                Boolean active = (Boolean) currencies.get(i).get("active");

                accountOptions.add(code);
                accountActiveFlags.add(active);

                // Active currencies get their display name as the description, and inactive ones
                // get the missing-statement text. Every currency still gets a row and a flag.
                if (active) {
                    accountDescriptions.add(displayFlag.getDescriptionName(code));
                    userHasActiveAccount = true;
                } else
                    accountDescriptions.add(getString(R.string.missing_currency_statement));

                accountIcons.add(displayFlag.getFlag(code));
            }
            // For currencies USD (active) and GBP (inactive), the options become placeholder, all,
            // USD, GBP and the flags become true, true, true, false, because this step switches
            // row 1 on.
            if (userHasActiveAccount) {
                accountActiveFlags.set(1, true);
                accountDescriptions.set(1, "All Currencies");
            }
        } else {
            Toast.makeText(this, R.string.error_with_api_statement, Toast.LENGTH_LONG).show();
        }
        progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int selectedId = item.getItemId();

        if (selectedId == R.id.wallet_details_menu_help) {
            // On SDK 15 and later, help opens the Intercom messenger; older devices fall back to a
            // support email.
            if (Build.VERSION.SDK_INT >= 15) {

                // Outside support hours, an out-of-office notice is shown first, and accepting it
                // still opens the messenger.
                if (isSupportUnavailable()) {
                    DialogBuilder dialogBuilder = DialogBuilder.create(this);
                    dialogBuilder.setAcceptText(R.string.ok);
                    dialogBuilder.setMessage(R.string.out_of_office_message);
                    dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onAccept() {
                            Intercom.client().displayMessenger();
                        }

                        @Override
                        public void onExtra() {

                        }
                    });
                    dialogBuilder.show();
                } else {
                    Intercom.client().displayMessenger();
                }

            } else {
                String email = getString(R.string.config_intercom_support_email_address);
                String subject = getString(R.string.config_intercom_support_email_subject);
                sendSupportEmail(new String[]{email}, subject);
            }
        }

        // The superclass gets every menu item, the help item included.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a currency code to its flag drawable, and returns 0 for any code other than the six
     * listed.
     */
    private int getFlagDrawable(String currency) {
        switch (currency) {
            case "BWP":
                return R.drawable.flag_bots;
            case "GBP":
                return R.drawable.flad_gbp;
            case "USD":
                return R.drawable.flag_usd;
            case "EUR":
                return R.drawable.flag_eur;
            case "AUD":
                return R.drawable.flag_aud;
            case "ZAR":
                return R.drawable.flag_zar;
        }
        return 0;
    }

    /**
     * The indexes follow the order of R.array.currency_symbols: AUD 0, GBP 1, EUR 2, USD 3, ZAR 4,
     * BWP 5. Reordering that array changes the symbols returned. The result is "-" when the wallet
     * has no currency or its code is not listed.
     */
    public String getCurrencySymbol(String currencyName) {
        String symbol = "-";
        // The symbol is chosen from the currency of the wallet the model returns, not from the
        // currencyName string itself.
        Wallet wallet = model.getWalletByCurrency(currencyName);

        if (wallet.getCurrency() != null) {
            switch (wallet.getCurrency()) {
                case "BWP":
                    symbol = getResources().getStringArray(R.array.currency_symbols)[5];
                    break;
                case "GBP":
                    symbol = getResources().getStringArray(R.array.currency_symbols)[1];
                    break;
                case "USD":
                    symbol = getResources().getStringArray(R.array.currency_symbols)[3];
                    break;
                case "EUR":
                    symbol = getResources().getStringArray(R.array.currency_symbols)[2];
                    break;
                case "AUD":
                    symbol = getResources().getStringArray(R.array.currency_symbols)[0];
                    break;
                case "ZAR":
                    symbol = getResources().getStringArray(R.array.currency_symbols)[4];
                    break;
            }
        }
        return symbol;
    }

    private void setupCurrencySpinner() {
        currencyItems = new ArrayList<>();
        currencyItems.clear();
        // The options come from the model's peer-to-peer currency choices, under the ccy field of
        // the post action.
        for (Choice choice : model.getPeerToPeerAvailableCurrencies().getActions().getPost().get(
                "ccy").getChoices()) {
            // ZAR and AUD are filtered out by display name, while the flag is looked up by the
            // choice value.
            if (!choice.getDisplayName().equals("ZAR") && !choice.getDisplayName().equals("AUD"))
                currencyItems.add(new LabelIndex(choice.getDisplayName(), getFlagDrawable(
                        choice.getValue())));
        }

        CurrencyDropDownAdapter currencyDropDownAdapter = new CurrencyDropDownAdapter(
                currencyItems, true, true);
        currencySpinner.setAdapter(currencyDropDownAdapter);

        // Positions 0, 1 and 2 are taken to hold EUR, GBP and USD after the filter; any other sell
        // currency leaves the spinner's default selection.
        if (model.getForexSellCurrency().equals("EUR")) {
            currencySpinner.setSelection(0);
        } else if (model.getForexSellCurrency().equals("GBP")) {
            currencySpinner.setSelection(1);
        } else if (model.getForexSellCurrency().equals("USD")) {
            currencySpinner.setSelection(2);
        }

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The symbol and name are stored for every selection, but selectedCcy follows only
                // the three codes tested below.
                selectedCurrencySymbol = getCurrencySymbol(currencyItems.get(position).getLabel());
                if (currencyItems.get(position).getLabel().equals("USD")) {
                    selectedCcy = "USD";
                }
                if (currencyItems.get(position).getLabel().equals("GBP")) {
                    selectedCcy = "GBP";
                }
                if (currencyItems.get(position).getLabel().equals("EUR")) {
                    selectedCcy = "EUR";
                }

                selectedCurrencyName = currencyItems.get(position).getLabel();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void requestStatement(String startDate, String enddate) {
        // Shows a blocking dialog and sends the chosen report requests with selectedCcy and the
        // stored ISO dates.
        StatementDatesWithCurrency datesWithCurrency = new StatementDatesWithCurrency();
        datesWithCurrency.setCcy(selectedCcy);
        datesWithCurrency.setStart_date(startDate);
        datesWithCurrency.setEnd_date(enddate);
        progressDialog.setMessage(getResources().getString(R.string.setting_up_email));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The portfolio box wins when both boxes are checked, so only the portfolio report is
        // sent. The account box alone sends only the statement, and with neither box checked both
        // requests go out.
        if (investmentPortfolioCheckbox.isChecked()) {
            service.getPortfolioReportWithCurrency(selectedCcy, startDateIso, endDateIso);
        } else if (accountStatementCheckBox.isChecked()) {
            service.getAccountStatmentWithCurrency(selectedCcy, startDateIso, endDateIso);
        } else {
            service.getPortfolioReportWithCurrency(selectedCcy, startDateIso, endDateIso);
            service.getAccountStatmentWithCurrency(selectedCcy, startDateIso, endDateIso);
        }
    }

    @OnClick(R.id.start_date)
    public void onStartClicked() {
        DatePickers.showDatePicker(this, start, new DatePickers.DateChosenListener() {
            @Override
            public void onDateSelected(String dateSelected) {
                // The flag is set as soon as a date comes back, before it is parsed.
                startSelected = true;
                SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                startDate = null;
                try {
                    startDate = format.parse(dateSelected);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                startDateIso = format.format(startDate);

                // The start date becomes the earliest selectable end date
                try {
                    // Parsing the ISO string back yields midnight of the chosen day in the default
                    // time zone, so startMillis holds no time of day from the picker.
                    String YOUR_FORMAT = "yyyy-MM-dd";
                    String dateStr = startDateIso;

                    SimpleDateFormat sdf = new SimpleDateFormat(YOUR_FORMAT, Locale.getDefault());
                    Date date = sdf.parse(dateStr);
                    startMillis = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Clears any validation error shown on the start field.
                start.setError(null);


                // An end date earlier than the new start is dropped. With the end on the 5th and a
                // new start on the 8th, the end field is cleared and no lookup is sent.
                if (endDate != null) {
                    if (endDate.before(startDate)) {
                        end.setText(null);
                        endDate = null;
                    }
                }

                // If an end date survives, the currency list is fetched again for the changed
                // range.
                if (endDate != null) {
                    statementDates.setEnd_date(endDateIso);
                    statementDates.setStart_date(startDateIso);
                    service.getStatements(statementDates);
                    progressDialog.setMessage(getResources().getString(R.string.grab_currencies));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }

                // Once a start date exists, the end field shows the active calendar icon.
                end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
            }
        }, 0, false);
    }

    @OnClick(R.id.generate_statements_button)
    public void onButtonClicked() {
        // Saripaar checks that both date fields are not empty, then calls onValidationFailed or
        // onValidationSucceeded.
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        // Validation only checks the field text, so the parsed dates are tested here; if either is
        // null, the flow-not-complete toast is shown instead.
        if(endDate != null && startDate !=null){
            // The date order is checked again before sending, since both dates can change after
            // the end date was first accepted.
            if (endDate.before(startDate)) {
                Toast.makeText(this, R.string.bad_end_date, Toast.LENGTH_LONG).show();
                return;
            }
            requestStatement(startDateIso, endDateIso);
        } else {
            Toast.makeText(this, R.string.flow_not_complete, Toast.LENGTH_LONG).show();
        }
    }
}
