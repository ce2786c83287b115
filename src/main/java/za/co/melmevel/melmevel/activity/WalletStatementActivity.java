/*
 * Requests an emailed wallet statement in three steps: the user picks a start date, then an end
 * date, then a currency. Once both dates are set and in order, service.getStatements is called.
 * Its answer comes back through the event bus as a GetStatementEvent, which fills the four
 * parallel lists behind the spinner. The Next button runs the Saripaar validator. On success,
 * requestStatement calls service.getDatesStatementsWithCurrency, and that answer arrives as a
 * GetStatementWithCurrencyEvent. One non-cancelable ProgressDialog is shown before each service
 * call and dismissed by the matching event handler.
 */
package za.co.melmevel.melmevel.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.gson.internal.LinkedTreeMap;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.intercom.android.sdk.Intercom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.StatementAccountSpinnerAdapter;
import za.co.melmevel.melmevel.domain.DisplayFlag;
import za.co.melmevel.melmevel.domain.GetStatementEvent;
import za.co.melmevel.melmevel.domain.GetStatementWithCurrencyEvent;
import za.co.melmevel.melmevel.domain.StatementDates;
import za.co.melmevel.melmevel.service.StatementDatesWithCurrency;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.DatePickers;

/**
 * activity container for the wallet statement request function
 */
public class WalletStatementActivity
    extends BaseActivity
    implements AdapterView.OnItemSelectedListener, Validator.ValidationListener {

  /**
   * Shared by both service calls and dismissed only in the event handlers, so the dialog stays up
   * until the matching event arrives.
   */
  ProgressDialog progressDialog;
  /**
   * Set by the start picker and cleared when another statement is requested. The end picker opens
   * only while it is true.
   */
  boolean startDateSelected = false;
  /**
   * currencyFlags, accountLabels, currencyDescriptions and currencyActive are parallel lists:
   * index i of each describes spinner row i. They must be cleared and appended together, and every
   * adapter is built over these same list objects.
   */
  ArrayList<Integer> currencyFlags = new ArrayList<>(); //flag icons go here
  ArrayList<String> accountLabels = new ArrayList<>(),currencyDescriptions = new ArrayList<>();//active currencies or account types go here
  ArrayList<Boolean> currencyActive = new ArrayList<>();
  /**
   * Reused for every currency lookup; both dates are overwritten just before each getStatements
   * call.
   */
  StatementDates statementDates;
  /**
   * startDateText and endDateText hold the yyyy-MM-dd strings sent in requests. selectedCurrency
   * holds the label of the spinner row last selected.
   */
  String startDateText,endDateText,userEmail,selectedCurrency;
  DisplayFlag displayFlag;
  /**
   * These are compared to keep the start on or before the end; null means no date has been chosen.
   */
  Date startDate,endDate;
  Validator validator;
  @BindView(R.id.end_date) @NotEmpty(sequence=1) ActivatableEditText end;
  @BindView(R.id.next_wallet) Button next;
  @BindView(R.id.wallet_indicator) AppCompatSpinner spin;
  @BindView(R.id.start_date) @NotEmpty(sequence=1) ActivatableEditText start;

  @OnClick(R.id.next_wallet)
  public void onButtonClicked()
    {
    // The result is delivered to onValidationFailed or onValidationSucceeded on this activity.
    validator.validate();
    }

  @OnClick(R.id.end_date)
  public void onMaterialEndDate()
    {
    // The end date is compared against startDate, so a start must be chosen first.
    if(startDateSelected)
      {
      // Days from 1 February 2016 up to the moment the picker is opened. Today itself is allowed.
      DatePickers.statementDatePicker(this,"Statement End", new MaterialPickerOnPositiveButtonClickListener<Long>() {
        @Override
        public void onPositiveButtonClick(Long selection) {

          // The yyyy-MM-dd form is sent in the request and the dd MMMM yyyy form is shown. For
          // example, 5 March 2021 becomes "2021-03-05" and "05 March 2021". Both use the default
          // locale and the UTC time zone of the picker selection.
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
          SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
          formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
          sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
          Date date = new Date(selection);

          String strDate = formatter.format(date);
          String dateMonthName = sdf.format(date);

          end.setText(dateMonthName);


          endDateText = strDate;
          endDate = date;

          // Equal dates count as a valid range, so a one-day statement is allowed.
          if(startDate.before(endDate) || startDate.equals(endDate))
            {
            // Clears a validation error and puts the calendar icon back on the right of the field.
            if(end.getError() != null)
              {
              end.setError(null);
              end.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
              end.setCompoundDrawablesWithIntrinsicBounds(
                  0, 0, R.drawable.ic_calendar, 0);
              }

            // Drops currency rows fetched for a previous range while new ones are requested.
            if(spin.getAdapter() != null)
              {
              spin.setAdapter(null);
              }

            statementDates.setEnd_date(endDateText);
            statementDates.setStart_date(startDateText);
            // The answer arrives in onGetStatementEvent, which rebuilds the spinner rows and
            // dismisses this dialog.
            service.getStatements(statementDates);
            progressDialog.setMessage(getResources().getString(R.string.grab_currencies));
            progressDialog.setCancelable(false);
            progressDialog.show();
            spin.setEnabled(true);
            }
          else
            {
            // The rejected date is still held in endDate and endDateText. Clearing the field's
            // text makes the @NotEmpty check on end fail until a valid end is picked.
            Toast.makeText(WalletStatementActivity.this,R.string.bad_end_date, Toast.LENGTH_LONG).show();
            /*
             * populate
             */
            StatementAccountSpinnerAdapter adapterSend = new StatementAccountSpinnerAdapter(
                getApplicationContext(), currencyFlags, accountLabels,currencyDescriptions,currencyActive,true);
            spin.setAdapter(adapterSend);
            spin.setEnabled(false);


            end.setText(null);

            }


          }
      }).show(getSupportFragmentManager(), "STATEMENT_PICKER");
      }
    else
      {
      // No start date yet, so the user is told to pick one first.
      Toast.makeText(WalletStatementActivity.this,R.string.date_issue_validation, Toast.LENGTH_LONG).show();
      }
    }

  @OnClick(R.id.start_date)
  public void onMaterialStartDate()
    {
    DatePickers.statementDatePicker(this,"Statement Start", new MaterialPickerOnPositiveButtonClickListener<Long>() {
      @Override
      public void onPositiveButtonClick(Long selection) {

        // Same formats and UTC zone as the end picker, so both dates are sent and shown alike.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(selection);

        String strDate = formatter.format(date);
        String dateMonthName = sdf.format(date);

        start.setText(dateMonthName);
        // Unlocks the end date picker.
        startDateSelected = true;

        startDateText = strDate;
        start.setError(null);

        startDate = date;

        // A later start can pass the chosen end. For example, with end 10 March and a new start of
        // 12 March, the end is cleared, no lookup is made and the spinner is disabled.
        if(endDate != null && endDate.before(startDate))
          {
          //user could change start date to a later one
          end.setText(null);
          endDate = null;
          }

        // With an end still set, the changed range starts a new currency lookup.
        if(endDate != null)
          {
          if(spin.getAdapter() != null)
            {
            spin.setAdapter(null);
            }

          statementDates.setEnd_date(endDateText);
          statementDates.setStart_date(startDateText);
          service.getStatements(statementDates);
          progressDialog.setMessage(getResources().getString(R.string.grab_currencies));
          progressDialog.setCancelable(false);
          progressDialog.show();
          spin.setEnabled(true);
          }

        else
          {
          spin.setEnabled(false);
          }


        // The spinner gets an adapter over the current lists right away whichever branch ran. A
        // lookup's onGetStatementEvent later replaces it.
        if(spin.getAdapter() != null)
          {
          spin.setAdapter(null);
          }

        /*
         *populate
         */
        StatementAccountSpinnerAdapter adapterSend = new StatementAccountSpinnerAdapter(
            getApplicationContext(), currencyFlags, accountLabels,currencyDescriptions,currencyActive,true);
        spin.setAdapter(adapterSend);



        // The end field switches from the deselected icon set in onCreate to the normal calendar
        // icon, marking it as usable.
        end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);

        }
    }).show(getSupportFragmentManager(), "STATEMENT_PICKER");
    }

  @Override
  protected void onCreate(Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    // When the base class asks to stop, none of the setup below runs.
    if(shouldAbortAfterLayout(R.layout.activity_wallet_statement))
      {
      return;
      }

    // The lists are still empty here, so the spinner starts with no rows.
    StatementAccountSpinnerAdapter adapter = new StatementAccountSpinnerAdapter(
        getApplicationContext(), currencyFlags, accountLabels,currencyDescriptions,currencyActive,true);

    spin.setAdapter(adapter);
    spin.setOnItemSelectedListener(this);

    setToolbarTitle(getString(R.string.wallet_statement_label));

    // Stays disabled until a date range has been chosen.
    spin.setEnabled(false);
    validator = new Validator(this);
    validator.setValidationListener(this);

    start.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);

    // The deselected icon marks the end field as unusable until a start date is picked.
    end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar_deselect, 0);

    // Kept for the success message, which names the address the statement is sent to.
    userEmail = model.getUser().getEmail();
    statementDates = new StatementDates();

    // Created here because the picker callbacks and requestStatement all show it.
    progressDialog = new ProgressDialog(this);

    displayFlag = new DisplayFlag(this);
    }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
    {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
    return true;
    }

  @Override
  public void onItemSelected(AdapterView<?> parent,
                             View view, int position, long id)
    {
    // Stores the row's label string, which onValidationSucceeded compares with the two fixed row
    // labels.
    selectedCurrency = (String) spin.getAdapter().getItem(position);
    }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
    {
    // Treated like the placeholder row, which onValidationSucceeded rejects.
    selectedCurrency = getString(R.string.select_active_account);
    }

  @Subscribe
  public void onGetStatementEvent(final GetStatementEvent event)
    {
    // On success the spinner rows are rebuilt from the returned currencies; on error only a toast
    // is shown.
    if(!event.isError())
      {
      //event data holds a list of currencies, each with a code and an active flag
      //need currency and active
      //show in spinner if active is true or something like {inactive}

      end.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

      end.setCompoundDrawablesWithIntrinsicBounds(
          0, 0, R.drawable.ic_calendar, 0);

      // Rows 0 and 1 are fixed: a placeholder and "all active currencies". Currency rows start at
      // index 2.
      accountLabels.clear();
      currencyFlags.clear();
      currencyActive.clear();
      currencyDescriptions.clear();

      // add select all active currencies option
      accountLabels.add(getString(R.string.select_active_account));
      accountLabels.add(getString(R.string.select_all_active_account));
      currencyActive.add(true);
      currencyActive.add(false);
      currencyFlags.add(R.drawable.ic_currency_inactive);
      currencyFlags.add(R.drawable.ic_all_currencies);
      currencyDescriptions.add("");
      currencyDescriptions.add(getString(R.string.missing_currency_statement));

      ArrayList<LinkedTreeMap> currencyMaps;
      // The event data is a Gson LinkedTreeMap whose "currencies" entry is a list of maps, each
      // holding "code" and "active".
      currencyMaps =
          (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) event.getData())
              .get("currencies");

      // Becomes true once any currency is active; only then can the all-currencies row be chosen.
      boolean allActiveCurrencies = false;

      for(int i = 0;i < currencyMaps.size();i++)
        {
        //show all currencies but only accept text for the active ones
        String currency;
        currency = String.valueOf(currencyMaps.get(i)
            .get("code"));
        Boolean isActive = (Boolean) currencyMaps
            .get(i).get("active");

        // Each currency is added whether active or not. Inactive ones show the missing-statement
        // text in place of a description.
        accountLabels.add(currency);
        currencyActive.add(isActive);
        if(isActive)
          {
          currencyDescriptions.add(displayFlag.getDescriptionName(currency));

          allActiveCurrencies = true;
          }
        else
          {
          currencyDescriptions.add(getString(R.string.missing_currency_statement));
          }
        currencyFlags.add(displayFlag.getFlag(currency));
        }
      // Example: with USD active and EUR inactive, the labels are [placeholder, all, USD, EUR] and
      // active is [true, true, true, false]. The descriptions are ["", "All Currencies",
      // description of USD, missing text].
      if(allActiveCurrencies)
        {
        currencyActive.set(1,true);
        currencyDescriptions.set(1,"All Currencies");
        }

      StatementAccountSpinnerAdapter adapter = new StatementAccountSpinnerAdapter(
          getApplicationContext(), currencyFlags, accountLabels,currencyDescriptions, currencyActive,false);

      spin.setAdapter(adapter);
      }
    else
      {
      Toast.makeText(this, R.string.error_with_api_statement,
                     Toast.LENGTH_LONG
                    ).show();
      }

    // Dismissed on both success and error.
    progressDialog.dismiss();
    }


  @Subscribe
  public void
  onGetStatementCurrencyEvent(GetStatementWithCurrencyEvent event)
    {

    // On success a dialog offers to request another statement or finish. On error only a toast is
    // shown.
    if(!event.isError())
      {
      DialogBuilder dialogBuilder = DialogBuilder.create(this);
      dialogBuilder.setTitle(R.string.requesting_a_statement_success_title);
      // The message includes the user's email address read in onCreate.
      dialogBuilder.setMessage(getString(R.string.requesting_a_statement_success_message,userEmail));
      dialogBuilder.setAcceptText(R.string.request_another);
      dialogBuilder.setDismissText(R.string.done);
      dialogBuilder.setListener(new DialogBuilder.ButtonListener()
        {
        @Override
        public void onDismiss()
          {
          // Done closes the screen.
          WalletStatementActivity.this.finish();
          }

        @Override
        public void onAccept()
          {
          // Restarts the flow from the start date. The lists keep the last currencies, so the
          // disabled spinner still holds those rows.
          start.setText(null);
          end.setText(null);

          startDate = null;
          endDate = null;
          startDateSelected = false;

          if(spin.getAdapter() != null)
            {
            spin.setAdapter(null);
            }
          //re-populate currency spinner
          StatementAccountSpinnerAdapter adapterSend = new StatementAccountSpinnerAdapter(
              getApplicationContext(), currencyFlags, accountLabels,currencyDescriptions,currencyActive,true);
          spin.setAdapter(adapterSend);
          spin.setEnabled(false);
          }

        @Override
        public void onExtra()
          {
          // nothing
          }
        });
      dialogBuilder.show();
      }
    else
      {
      Toast.makeText(this,R.string.error_with_api_statement, Toast.LENGTH_LONG).show();
      }
    // Dismisses the dialog shown by requestStatement, on success and on error.
    progressDialog.dismiss();
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
    {
    // Handle item selection
    switch(item.getItemId())
      {
      case R.id.wallet_details_menu_help:
        // On API 15 and up, help opens the Intercom messenger, after an out-of-office notice when
        // that applies. Older devices send a support email instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
          {
          if(isOutOfOffice())
            {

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

            }
          else
            {
            Intercom.client().displayMessenger();
            }
          }
        else
          {
          sendEmail(
              new String[] { getString(
                  R.string.config_intercom_support_email_address) },
              getString(
                  R.string.config_intercom_support_email_subject));
          }

        break;
      }

    // Every item, including help, still goes on to the default handling.
    return super.onOptionsItemSelected(item);
    }

  @Override
  public void onValidationFailed(List<ValidationError> errors)
    {
    showValidationErrors(errors);
    }

  @Override
  public void onValidationSucceeded()
    {
    // Both dates must be chosen; otherwise the flow_not_complete message is shown.
    if(endDate != null && startDate != null)
      {
      // The range is checked again here because endDate keeps a rejected value.
      if(endDate.before(startDate))
        {
        Toast.makeText(this,R.string.bad_end_date, Toast.LENGTH_LONG).show();
        }
      else if(selectedCurrency != null)
        {
        if(selectedCurrency.equals(getString(R.string.select_active_account)))
          {
          Toast.makeText(this, R.string.select_active_account
              , Toast.LENGTH_LONG
          ).show();
          }
        else if(selectedCurrency.equals(getString(R.string.select_all_active_account)))
          {
          // The all-active-currencies row is sent as a null currency code.
          requestStatement(null,
              startDateText, endDateText
          );
          }
        else // a specific currency
          {
          // A currency row's label is the currency code itself, as added in onGetStatementEvent.
          requestStatement(selectedCurrency,
              startDateText, endDateText
          );
          }
        }
      }
    else
      {
      Toast.makeText(this,R.string.flow_not_complete, Toast.LENGTH_LONG).show();
      }
    }

  /**
   * The dialog is shown before the call, so the dismiss in onGetStatementCurrencyEvent always
   * follows it.
   */
  public void requestStatement(String selectedCurrency,String start,String end)
    {
    StatementDatesWithCurrency statementDatesWithCurrency = new StatementDatesWithCurrency();

    statementDatesWithCurrency.setCcy(selectedCurrency);
    statementDatesWithCurrency.setStart_date(start);
    statementDatesWithCurrency.setEnd_date(end);

    progressDialog.setMessage(getResources().getString(R.string.setting_up_email));
    progressDialog.setCancelable(false);
    progressDialog.show();
    service.getDatesStatementsWithCurrency(statementDatesWithCurrency);

    }


  }
