/*
 * Asks for salary options when the view is created and shows a busy state until
 * FetchSalaryOptionsEvent arrives. The handler then stores three option lists on the activity's
 * KYC user and fills both spinners, each with a prompt entry first. Next first runs saripaar
 * validation on the amount field. onValidationSucceeded then checks both spinners, writes the
 * picks and the amount to the KYC user, logs analytics and moves on. Choosing the income source
 * decides whether the employment type spinner is shown and checked.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.KycInAppActivity;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.FetchSalaryOptionsEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Collects source of income, employment type and monthly amount into the KYC model owned by
 * KycInAppActivity, then moves on to KycPipDeclarationFragment. Both spinners stay empty until the salary options fetched in
 * onCreateView arrive.
 */
public class KycSalaryCaptureFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Spinner contents: the prompt entry at position 0, followed by the fetched choices.
     */
    ArrayList<Choice> sourceIncomeChoices;
    ArrayList<Choice> employeeTypeChoices;
    CustomSpinnerAdapter sourceIncomeAdapter;
    CustomSpinnerAdapter employeeTypeAdapter;
    Validator validator;
    /**
     * Set in onCreateView by casting the host. Any other host activity throws ClassCastException
     * there.
     */
    KycInAppActivity activity;
    /**
     * Starts as the prompt entry built in the options handler and becomes the user's pick in
     * onValidationSucceeded.
     */
    Choice selectedSourceIncome;
    Choice selectedEmployeeType;
    /**
     * A touch listener in onViewCreated consumes every touch, so the user cannot drag this seek
     * bar.
     */
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.beneficiary_send_amount_edit_text)
    @NotEmpty
    ActivatableEditText sendAmountEditText;
    @BindView(R.id.spinner_source_income)
    Spinner sourceIncome;
    @BindView(R.id.employee_type)
    Spinner employeeType;
    private String registrationId;

    /**
     * Runs when the salary options reply arrives. The busy flag is cleared on both paths. On error
     * the spinners keep no adapter, so onValidationSucceeded rejects any Next.
     */
    @Subscribe
    public void GetCallBackReasonsEvent(FetchSalaryOptionsEvent event) {
        if (!event.isError()) {
            setActivityFlag(false);
            // Each list is read from the options' post action by its field key. relation_to_pip is
            // only stored on the KYC user and is not shown on this screen.
            activity.getKycModelUser().setSource_of_income_array(((Options) event.getData()).getActions().getPost().get("source_of_income").getChoices());
            activity.getKycModelUser().setEmployment_type_array(((Options) event.getData()).getActions().getPost().get("employment_type").getChoices());
            activity.getKycModelUser().setRelation_to_pip_array(((Options) event.getData()).getActions().getPost().get("relation_to_pip").getChoices());

            selectedSourceIncome = new Choice();
            selectedEmployeeType = new Choice();

            sourceIncomeChoices = new ArrayList<>();
            employeeTypeChoices = new ArrayList<>();

            // The prompt entry uses the resource text as both display name and value and sits at
            // position 0. For fetched choices [A, B] the spinner holds [prompt, A, B], and picking
            // B is position 2.
            selectedSourceIncome.setDisplayName(getString(R.string.source_of_salary));
            selectedSourceIncome.setValue(getString(R.string.source_of_salary));
            sourceIncomeChoices.add(selectedSourceIncome);
            sourceIncomeChoices.addAll(activity.getKycModelUser().getSource_of_income_array());

            selectedEmployeeType.setDisplayName(getString(R.string.employee_type));
            selectedEmployeeType.setValue(getString(R.string.employee_type));
            employeeTypeChoices.add(selectedEmployeeType);
            employeeTypeChoices.addAll(activity.getKycModelUser().getEmployment_type_array());


            sourceIncomeAdapter = new CustomSpinnerAdapter(getContext(), sourceIncomeChoices);
            employeeTypeAdapter = new CustomSpinnerAdapter(getContext(), employeeTypeChoices);

            sourceIncome.setAdapter(sourceIncomeAdapter);
            employeeType.setAdapter(employeeTypeAdapter);
        } else {
            setActivityFlag(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_kyc_salary_capture, container, false);
        ButterKnife.bind(this, view);
        activity = (KycInAppActivity) getActivity();

        // With no user, the id falls back to an empty string, so the replace call and the
        // analytics map never get null.
        registrationId = (model.getUser() != null) ? model.getUser().getRegistrationId() : "";
        String strippedStr = registrationId.replaceAll("-", "");
        HashMap<String, String> contextData = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), registrationId);
        Log.d("KycSalaryCaptureFragment", "onResume: devuser itagging "+ getString(R.string.tagging_dkyc_salary_details)+" UUID: "+ "TESTING_UUID");
        // Logs a screen-state analytics entry for the salary details screen, with the registration
        // id as context.
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_dkyc_salary_details), contextData);

        activity.setToolbarTitle(getResources().getString(R.string.final_details));
        // The busy flag is set before the fetch, and the options handler clears it.
        setActivityFlag(true);
        gwService.fetchSalaryOptions();
        return view;
    }

    @OnClick(R.id.next_flow)
    public void onNextFlowClicked() {
        // validator is created in onViewCreated. It calls onValidationFailed or
        // onValidationSucceeded depending on the annotated amount field.
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        // Position 0 is the prompt and -1 means no selection, which happens while no adapter is
        // set. Both are rejected. Employment type is checked only while it is visible.
        if (sourceIncome.getSelectedItemPosition() <= 0 || (employeeType.getVisibility() == View.VISIBLE && employeeType.getSelectedItemPosition() <= 0)) {
            Toast.makeText(getContext(), getString(R.string.correct_selection_of_double_dropdown), Toast.LENGTH_LONG).show();
            return;
        }
        selectedSourceIncome = (Choice) sourceIncome.getSelectedItem();
        if (employeeType.getVisibility() == View.VISIBLE) {
            selectedEmployeeType = (Choice) employeeType.getSelectedItem();
            activity.getKycModelUser().setEmployment_type(selectedEmployeeType.getValue());
        } else {
            // When employment type is hidden, the value "UNKNOWN" is recorded in its place.
            activity.getKycModelUser().setEmployment_type("UNKNOWN");
        }
        activity.getKycModelUser().setSource_of_income(selectedSourceIncome.getValue());
        // Commas are removed from the amount, so "12,500" is stored as "12500".
        activity.getKycModelUser().setMonthly_salary_amt(sendAmountEditText.getText().toString().replace(",", ""));

        Log.d("KycSalaryCaptureFragment", "iEventTag: devuser itagging "+ getString(R.string.tagging_widget_interaction_dkyc_identity_salary_next_event)+" UUID: "+ "TESTING_UUID");

        // The map holds three key-value pairs: widget name, widget interaction, and the
        // registration id under the uuid key.
        HashMap<String, String> contextData = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event)
                , getString(R.string.tagging_widget_name_dkyc_identity_salary_event)
                , getString(R.string.tagging_widgetInteractionKey_event)
                , getString(R.string.tagging_widget_interaction_dkyc_identity_salary_next_event)
                , getString(R.string.tagging_uuid_widget_name), registrationId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), contextData);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Replaces screen_content with the PIP declaration step. The back stack entry lets back
        // return to this form.
        fragmentTransaction.replace(R.id.screen_content, new KycPipDeclarationFragment());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Returning true consumes every touch, so the seek bar is shown but the user cannot move
        // it.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        sourceIncome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Employment type is shown only when the selected item's toString() is exactly
                // "Salary". INVISIBLE keeps its space in the layout.
                if (sourceIncome.getSelectedItem().toString().equals("Salary"))
                    employeeType.setVisibility(View.VISIBLE);
                else
                    employeeType.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
