/*
 * Collects a work permit's issue and expiry dates during signup and submits them with the uploaded
 * permit file. The Validator re-checks both date fields on every text change, and its callbacks
 * show the error labels and enable or grey out the next button. next() parses both dates and
 * requires the issue date to come strictly before the expiry date. It also needs an uploaded file
 * in the model. It then stores the permit and both dates in yyyy-MM-dd form on the
 * GlobalUserIncome from the fragment arguments and sends it through gwService. While that request
 * runs the form is hidden, and the CreateGlobalUserIncomeEvent handler restores it and then moves
 * on or shows the error.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.UploadDocumentActivity;
import za.co.melmevel.melmevel.domain.GlobalUserIncome;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserIncomeEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.view.DatePickers;

public class FragWorkPermit extends BaseFragment implements Validator.ValidationListener {
    /**
     * Created in onCreateView; the text watchers and next() use it, so they rely on the view
     * having been created first.
     */
    Validator validator;

    @BindView(R.id.date_issue_error)
    TextView dateOfIssueError;

    @BindView(R.id.date_expiry_error)
    TextView dateOfExpiryError;

    @BindView(R.id.work_permit_next)
    Button nextButton;

    @BindView(R.id.scroll_content)
    ScrollView scrollContent;

    @BindView(R.id.progress_bar_layout)
    RelativeLayout progressBarLayout;

    /**
     * Set in onViewCreated from the "income_object" argument; next() sends nothing while it is
     * null.
     */
    public GlobalUserIncome userIncome;

    @NotEmpty
    @BindView(R.id.date_of_issue_text)
    EditText dateOfIssueText;

    @NotEmpty
    @BindView(R.id.date_of_expiry_text)
    EditText dateOfExpiryText;

    /**
     * Kept so the upload dialog's accept button can dismiss the dialog that builder.show()
     * returned.
     */
    public Dialog dialog;

    /**
     * Builds the same intent as attachDocument: the type "WORK_PERMIT" sits in a Bundle under the
     * extra "document_type", not directly on the intent. next() later looks for the uploaded file
     * through model.getUploadFile().
     */
    @OnClick(R.id.attach_document)
    public void attachDocumentImageButton() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "WORK_PERMIT");
        Intent intent = new Intent(getActivity(), UploadDocumentActivity.class);
        intent.putExtra("document_type", bundle);
        startActivity(intent);


    }

    @OnClick(R.id.attach_work_permit)
    public void attachDocument() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "WORK_PERMIT");
        Intent intent = new Intent(getActivity(), UploadDocumentActivity.class);
        intent.putExtra("document_type", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.work_permit_next)
    public void next() {
        // Updates the error labels and the button. next() does not read the outcome and repeats
        // the non-empty test itself before parsing.
        validator.validate();
        if (dateOfIssueText.getText().length() > 0 && dateOfExpiryText.getText().length() > 0) {
            try {
                // A SimpleDateFormat built without a locale uses the device's default locale for
                // month names. The text must match "dd MMMM yyyy" in that language, or a
                // ParseException is thrown.
                Date dateOfIssue = new SimpleDateFormat("dd MMMM yyyy").parse(dateOfIssueText.getText().toString());
                Date dateOfExpiry = new SimpleDateFormat("dd MMMM yyyy").parse(dateOfExpiryText.getText().toString());
                // Three outcomes: issue after expiry and issue equal to expiry each only show a
                // toast, and only issue strictly before expiry goes on to submit.
                if (dateOfIssue.compareTo(dateOfExpiry) > 0) {
                    Toast.makeText(getContext(), "Date of issue cant be after date of expiry", Toast.LENGTH_SHORT).show();
                } else if (dateOfIssue.compareTo(dateOfExpiry) < 0) {
                    // One formatter serves both dates, turning them into yyyy-MM-dd strings for
                    // the income record.
                    SimpleDateFormat dateOfIssueSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String dateOfIssueStamp = dateOfIssueSimpleDateFormat.format(dateOfIssue);
                    String dateOfExpiryStamp = dateOfIssueSimpleDateFormat.format(dateOfExpiry);
                    // A permit file must already be uploaded; otherwise a dialog asks for one and
                    // nothing is sent.
                    if (model.getUploadFile() != null) {
                        if (userIncome != null) {
                            userIncome.setWorkPermit(model.getUploadFile());
                            userIncome.setPermitIssued(dateOfIssueStamp);
                            userIncome.setPermitExpiry(dateOfExpiryStamp);
                            gwService.createGlobalUserIncome(userIncome);
                            // Hides the form and the next button until CreateGlobalUserIncome
                            // runs, so next cannot be pressed again in the meantime.
                            showProgress();
                        }
                    } else {
                        DialogBuilder builder = DialogBuilder.create(getContext());
                        builder.setMessage("Please upload a valid work permit.");
                        builder.setListener(new DialogBuilder.ButtonListener() {
                            @Override
                            public void onAccept() {
                                // The dialog field is assigned from builder.show() before the user
                                // can tap accept, so it is set by the time this runs.
                                dialog.dismiss();

                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onExtra() {

                            }
                        });
                        dialog = builder.show();
                    }

                } else if (dateOfIssue.compareTo(dateOfExpiry) == 0) {
                    Toast.makeText(getContext(), "Date of issue cant be the same as date of expiry", Toast.LENGTH_SHORT).show();
                }

            } catch (ParseException e) {
                // A date that fails to parse is only logged; the user sees no message and the form
                // stays as it was.
                e.printStackTrace();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_permit_screen, container, false);
        ButterKnife.bind(this, view);
        validator = new Validator(view);
        validator.setValidationListener(this);

        // Validation Rules
        validator.put(dateOfIssueText, new RequiredRule(0));
        validator.put(dateOfExpiryText, new RequiredRule(0));

        // Re-validating after every change keeps the error labels and the next button in step with
        // the text as it changes.
        dateOfIssueText.addTextChangedListener(new TextWatcher() {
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

        dateOfExpiryText.addTextChangedListener(new TextWatcher() {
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

        return view;
    }

    /**
     * Paired with hideProgress: swaps the form and the next button for the progress layout while a
     * submission is in flight.
     */
    private void showProgress() {
        progressBarLayout.setVisibility(View.VISIBLE);
        scrollContent.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    private void hideProgress() {
        progressBarLayout.setVisibility(View.GONE);
        scrollContent.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reply to createGlobalUserIncome. It restores the form first, then on success replaces this
     * screen with IncomeSubmittedFragment and keeps it on the back stack.
     */
    @Subscribe
    public void CreateGlobalUserIncome(CreateGlobalUserIncomeEvent event) {
        hideProgress();
        if (!event.isError()) {
            FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.screen_content, new IncomeSubmittedFragment());
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            // Network failures use the host's network error display; other errors show the
            // error_occurred string resource.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Repeats the non-empty test. When that test fails the button is disabled but keeps its
        // current background, unlike onValidationFailed, which also greys it.
        if (dateOfIssueText.getText().length() > 0 && dateOfExpiryText.getText().length() > 0) {
            dateOfIssueError.setVisibility(View.GONE);
            dateOfExpiryError.setVisibility(View.GONE);

            nextButton.setEnabled(true);
            nextButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Hides both labels first, then shows only those whose field failed, so a label clears
        // once its field passes.
        dateOfIssueError.setVisibility(View.GONE);
        dateOfExpiryError.setVisibility(View.GONE);

        nextButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
        nextButton.setEnabled(false);
        for (ValidationError error : errors) {
            View view = error.getView();

            // Errors are matched to labels through the failing view's tag. A view without a tag
            // makes getTag().toString() throw, and an unknown tag shows no label.
            String tag = view.getTag().toString();
            switch (tag) {
                case "date_of_issue_validation": {
                    dateOfIssueError.setVisibility(View.VISIBLE);
                    break;
                }

                case "date_of_expiry_validation": {
                    dateOfExpiryError.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setSignupStep(3);
        Bundle bundle = this.getArguments();
        // The fragment must be created with arguments that hold a GlobalUserIncome under
        // "income_object". With no arguments, getArguments() returns null and this line throws.
        userIncome = (GlobalUserIncome) bundle.getSerializable("income_object");

    }

    /**
     * The picker starts from the current date and is given the EditText. The callback does
     * nothing, so any reaction to a chosen date comes from the text watchers added in
     * onCreateView.
     */
    @OnClick(R.id.date_of_issue_text)
    public void selectDateOfIssue() {
        Calendar myCalendar = Calendar.getInstance();
        DatePickers.showBasicDatePicker(getContext(), myCalendar, dateOfIssueText, new DatePickers.DateChosenListener() {
            @Override
            public void onDateSelected(String date) {

            }
        });
    }

    /**
     * Same as selectDateOfIssue, but for the expiry field.
     */
    @OnClick(R.id.date_of_expiry_text)
    public void selectDateOfExpiry() {
        Calendar myCalendar = Calendar.getInstance();
        DatePickers.showBasicDatePicker(getContext(), myCalendar, dateOfExpiryText, new DatePickers.DateChosenListener() {
            @Override
            public void onDateSelected(String date) {

            }
        });

    }
}
