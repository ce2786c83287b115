/*
 * Shows a start and an end date field for one virtual card, checks that the end is not before the
 * start, and asks the gateway service for a statement over that range. The start picker sets
 * startDate, apiStartDate and the startDateChosen flag, and that flag unlocks the end picker,
 * which compares its day against startDate. The request button runs the Saripaar validator, whose
 * success path shows a blocking progress dialog and calls gwService. The reply comes back through
 * the EventBus subscriber, which closes that dialog and shows a success or error dialog.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.GetStatementEvent;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.service.VirtualStatementDates;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.DatePickers;

/**
 * Lets the user pick a start date and an end date and request a statement for a virtual card.
 * The outcome of the request arrives as a {@link GetStatementEvent}.
 */
public class VirtualCardStatementFragment extends BaseFragment implements Validator.ValidationListener {

    @BindView(R.id.get_virtual_card_request)
    Button requestStatement;
    @BindView(R.id.start_date)
    @NotEmpty(sequence = 1)
    ActivatableEditText start;
    @BindView(R.id.end_date)
    @NotEmpty(sequence = 1)
    ActivatableEditText end;

    ProgressDialog progressDialog;
    /**
     * Local-midnight values of the chosen days; startDate is always set before any end day can be
     * compared against it, and endDate stays null until the first end pick.
     */
    Date startDate;
    Date endDate;
    /**
     * The chosen days in yyyy-MM-dd form, as passed to gwService in onValidationSucceeded.
     */
    String apiStartDate, apiEndDate;
    /**
     * Gates onMaterialEndDate: it stays false until a start date has been picked, so startDate is
     * non-null whenever the end picker's callback runs.
     */
    boolean startDateChosen = false;
    Validator validator;
    VirtualCard virtualCard;
    private TextWatcher endDateWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_expired_card_statement, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in onViewCreated so it no longer fires on the end field.
        end.removeTextChangedListener(endDateWatcher);
    }

    @Subscribe
    public void onGetStatementEvent(GetStatementEvent getStatementEvent) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(!getStatementEvent.isError()) {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setTitle(R.string.expired_title);
            dialogBuilder.setMessage(getString(R.string.expired_message, StringResolver.resolveFirst(sharedPreferences.getString("t.t.t", ""), getContext(), appComponent)));
            dialogBuilder.setAcceptText(R.string.done);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // Accepting leaves this screen the same way a back press would.
                    getBaseActivity().onBackPressed();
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
            String message = getBaseActivity().getErrorMessage(getStatementEvent);
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setTitle(getString(R.string.error_occurred));
            // Falls back to the generic error text when no message can be derived from the event.
            builder.setMessage(message == null ? getString(R.string.error_occurred) : message);
            builder.setAcceptText(R.string.ok);
            builder.show();
        }
    }

    @OnClick(R.id.end_date)
    public void onMaterialEndDate() {
        // Without a start date there is nothing to compare against, so the picker is not opened
        // and a hint is shown instead.
        if (startDateChosen) {
            // Bounds are taken at tap time. Both the picker's upper bound and the validator reject
            // any day after this moment.
            MaterialDatePicker<Long> picker = DatePickers.statementDatePicker(getContext(), "Statement End", new MaterialPickerOnPositiveButtonClickListener<Long>() {
                @Override
                public void onPositiveButtonClick(Long selection) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // The picker gives the day's UTC midnight: taken as local midnight of that day.
                    Date d = new Date(selection - TimeZone.getDefault().getOffset(selection));
                    String dateStr = sdf.format(d);
                    String ddmmmmyyyy = new SimpleDateFormat("dd MMMM yyyy").format(d);
                    end.setText(ddmmmmyyyy);

                    apiEndDate = dateStr;
                    endDate = d;

                    // An end on the same day as the start is accepted, since both are local
                    // midnight and pass the equals check; only a strictly earlier end is rejected.
                    if (startDate.before(endDate) || startDate.equals(endDate)) {
                        // Re-formats with Locale.US so the digits stay ASCII whatever the device
                        // locale, keeping the value in yyyy-MM-dd form.
                        apiEndDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate);
                        if (end.getError() != null) {
                            end.setError(null);
                            // setError shows an error icon in the field, so the drawables are
                            // cleared and the calendar icon is set again to restore its normal
                            // look.
                            end.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.bad_end_date, Toast.LENGTH_SHORT).show();
                        // Clearing the text leaves the @NotEmpty rule on end failing, so the
                        // request can't be sent until an acceptable end is picked.
                        end.setText(null);
                    }
                }
            });

            picker.show(getBaseActivity().getSupportFragmentManager(), "STATEMENT_PICKER");
        } else {
            Toast.makeText(getContext(), R.string.date_issue_validation, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.start_date)
    public void onMaterialStartDate() {
        MaterialDatePicker<Long> picker = DatePickers.statementDatePicker(getContext(), "Statement Start", new MaterialPickerOnPositiveButtonClickListener<Long>() {
            @Override
            public void onPositiveButtonClick(Long selection) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // The picker gives the day's UTC midnight: taken as local midnight of that day.
                Date d = new Date(selection - TimeZone.getDefault().getOffset(selection));
                String dateStr = sdf.format(d);
                String ddmmmmyyyy = new SimpleDateFormat("dd MMMM yyyy").format(d);
                start.setText(ddmmmmyyyy);

                // From here on the end picker opens instead of showing the hint toast.
                startDateChosen = true;
                startDate = d;
                apiStartDate = dateStr;

                // A chosen end that is now earlier than the new start is dropped; an end on the
                // same day is kept.
                if (endDate != null && endDate.before(startDate)) {
                    end.setText(null);
                    endDate = null;
                }

                // Switches the end field from the deselected icon set in onViewCreated to the
                // active calendar icon.
                end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
            }
        });

        picker.show(getBaseActivity().getSupportFragmentManager(), "STATEMENT_PICKER");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards the case where the dialog was never created; any dialog still showing when the
        // screen returns is closed.
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        showValidationErrors(list);
    }

    @Override
    public void onValidationSucceeded() {
        // Not cancelable, so the user can't interact until onGetStatementEvent dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.setting_up_email));
        progressDialog.setCancelable(false);
        progressDialog.show();

        VirtualStatementDates virtualStatementDates = new VirtualStatementDates();
        virtualStatementDates.setStart_date(apiStartDate);
        virtualStatementDates.setEnd_date(apiEndDate);

        // The range goes both as separate arguments and inside the VirtualStatementDates body; the
        // card id comes from the fragment arguments.
        gwService.virtualDatesStatements(virtualCard.getId(), apiStartDate, apiEndDate, virtualStatementDates);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the fragment to be created with a serializable VirtualCard under this key; the
        // toolbar title below reads its label.
        virtualCard = (VirtualCard) getArguments().getSerializable("EXTRA_VIRTUAL_CARD");

        // The validator reads the @NotEmpty rules on start and end; its outcome comes back to
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        start.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
        // End begins with the deselected icon, matching the rule that its picker can't open before
        // a start is picked.
        end.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar_deselect, 0);


        String label = virtualCard.getLabel();
        getBaseActivity().setToolbarTitle(label + " " + getResources().getString(R.string.statement));
        getBaseActivity().invalidateOptionsMenu();

        // Created once per view and reused for each request, which is why the other methods only
        // show or dismiss it.
        progressDialog = new android.app.ProgressDialog(getContext());
        endDateWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button background is only ever changed here, to blue, once the end field
                // holds text.
                if (!end.getText().toString().isEmpty()) {
                    requestStatement.setBackground(getResources().getDrawable(R.drawable.blue_background));
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };

        end.addTextChangedListener(endDateWatcher);
    }

    @OnClick(R.id.get_virtual_card_request)
    public void onVirtualCardClicked() {
        // The listener set in onViewCreated decides from the result whether the request is sent.
        validator.validate();
    }

}
