/*
 * Final KYC step that asks whether the user is a PIP, whether they are related to one and, if so,
 * what the relation is. The radio group listeners write is_pip and is_related_to_pip straight into
 * the host activity's KYC model user, and they show question three unless question two is answered
 * no. On submit the two groups and any visible spinner are checked, the relation is stored, and
 * the model user is sent through gwService.kycFlowComplete behind a non-cancelable dialog.
 * KycCompleteEvent closes that dialog and, on success, marks the user's KYC status PENDING and
 * shows a full-screen completion dialog whose button finishes the activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.KycInAppActivity;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.service.event.KycCompleteEvent;
import za.co.melmevel.melmevel.service.event.OneIdentityIdKeyEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class KycPipDeclarationFragment extends BaseFragment {
    /**
     * A new dialog is created on each valid submit; only the event handlers dismiss it.
     */
    AlertDialog submitDialog;
    /**
     * Starts as a placeholder choice and is replaced by the chosen spinner item on submit.
     */
    Choice selectedRelation;
    CustomSpinnerAdapter relationAdapter;
    @BindView(R.id.radio_group_1)
    RadioGroup radioGroup1;
    @BindView(R.id.submit_kyc_full)
    Button kycFull;
    @BindView(R.id.question_2_no)
    RadioButton questionTwoNo;
    @BindView(R.id.question_2_yes)
    RadioButton questionTwoYes;
    @BindView(R.id.association_spinner)
    Spinner associationSpinner;
    @BindView(R.id.question_three_linear)
    LinearLayout questionThreeLinear;
    @BindView(R.id.question_1_no)
    RadioButton questionOneNo;
    @BindView(R.id.question_1_yes)
    RadioButton questionOneYes;
    @BindView(R.id.radio_group_2)
    RadioGroup radioGroup2;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    /**
     * Full-screen dialog shown after a successful submit; onDestroy dismisses it if it is still
     * showing.
     */
    Dialog completionDialog;
    /**
     * Set in onCreateView; every answer on this screen is written to its KYC model user.
     */
    KycInAppActivity kycActivity;
    /**
     * The user's registration id, or an empty string when there is no user; it is sent as the
     * analytics id.
     */
    private String registrationId;

    /**
     * Neither the back button nor an outside touch can close this dialog, so it stays up until a
     * completion or error event arrives.
     */
    private AlertDialog createSubmitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_submit_data, null));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Subscribe
    public void getKycCompleteEvent(KycCompleteEvent event) {
        // The button is re-enabled whatever the result. When the submit dialog is showing it is
        // dismissed; otherwise the activity flag is cleared instead.
        kycFull.setEnabled(true);
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        } else {
            setActivityFlag(false);
        }
        if (!event.isError()) {
            // Updates only the locally held user's KYC status.
            model.getUser().setKyc_status("PENDING");
            completionDialog = new Dialog(getContext(), android.R.style.Theme_Light);
            completionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            completionDialog.setCancelable(false);
            completionDialog.setContentView(R.layout.fragment_kyc_finshed_message);
            Button finishKyc = (Button) completionDialog.findViewById(R.id.finish_kyc);
            finishKyc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    getActivity().finish();
                    // The Handler is created on the main thread inside onClick, and it dismisses
                    // the dialog 500 ms after finish() is requested.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            completionDialog.dismiss();
                        }
                    }, 500);
                }
            });
            completionDialog.show();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().showErrorDialog(event, R.string.error_occurred);
        }
    }

    @Subscribe
    public void getOneIdentityIdKey(OneIdentityIdKeyEvent event) {
        if (!event.isError()) {
            // On success the same model user is submitted through kycFlowComplete again.
            gwService.kycFlowComplete(kycActivity.getKycModelUser());
        } else {
            kycFull.setEnabled(true);
            // This assumes a submit has already created submitDialog; otherwise the field is still
            // null here.
            submitDialog.dismiss();
            getBaseActivity().showErrorMessage(event, R.string.error_occurred);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kyc_salary_capture_final_step, container, false);
        ButterKnife.bind(this, rootView);
        // The host activity must be an KycInAppActivity, or this cast throws.
        kycActivity = (KycInAppActivity) getActivity();
        kycActivity.getSupportActionBar().show();
        registrationId = (model.getUser() != null) ? model.getUser().getRegistrationId() : "";
        String id = registrationId.replaceAll("-", "");
        HashMap<String, String> pipScreenInfo = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), registrationId);
        Log.d("KycPipDeclarationFragment", "onResume: ikhom itagging " + getString(R.string.tagging_dkyc_pip_details) + " UUID: TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_dkyc_pip_details), pipScreenInfo);
        // The placeholder goes at position 0 ahead of the model's relation choices, which is why
        // submit rejects any selection at position 0 or below.
        selectedRelation = new Choice();
        selectedRelation.setDisplayName(getString(R.string.relation_to_pip_array));
        selectedRelation.setValue(getString(R.string.relation_to_pip_array));
        ArrayList<Choice> relationChoices = new ArrayList<Choice>();
        relationChoices.add(selectedRelation);
        relationChoices.addAll(kycActivity.getKycModelUser().getRelation_to_pip_array());
        relationAdapter = new CustomSpinnerAdapter(getContext(), relationChoices);
        associationSpinner.setAdapter(relationAdapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // A completion dialog that is still showing is dismissed so it does not outlive the
        // fragment.
        if (completionDialog != null && completionDialog.isShowing()) {
            completionDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.submit_kyc_full)
    public void onKycCompleteClicked() {
        // RadioGroup reports -1 when nothing is checked, so both questions must be answered before
        // anything is sent.
        if (radioGroup1.getCheckedRadioButtonId() != -1 && radioGroup2.getCheckedRadioButtonId() != -1) {
            // The spinner only counts when question three is visible, which means question two was
            // answered with something other than no.
            if (associationSpinner.isShown()) {
                if (associationSpinner.getSelectedItemPosition() <= 0) {
                    Toast.makeText(getContext(), getString(R.string.correct_selection_of_single_dropdown), Toast.LENGTH_LONG).show();
                    return;
                }
                selectedRelation = (Choice) associationSpinner.getSelectedItem();
                kycActivity.getKycModelUser().setRelation_to_pip(selectedRelation.getValue());

            } else {
                // A hidden spinner clears any relation chosen earlier, so changing question two
                // back to no drops it.
                kycActivity.getKycModelUser().setRelation_to_pip(null);
            }
            Log.d("KycPipDeclarationFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_dkyc_identity_pip_next_event) + " UUID: TESTING_UUID");
            HashMap<String, String> iNextData = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_dkyc_identity_pip_event),
                    getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_dkyc_identity_pip_next_event),
                    getString(R.string.tagging_uuid_widget_name), registrationId);
            AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), iNextData);

            // Sends the request, then disables the button and shows the blocking dialog so a
            // second submit cannot be made while it runs.
            gwService.kycFlowComplete(kycActivity.getKycModelUser());
            kycFull.setEnabled(false);
            submitDialog = createSubmitDialog();
            submitDialog.show();
        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(getActivity());
            dialogBuilder.setMessage(R.string.sign_up_please_select_one_and_two);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.show();
        }
    }

    @OnClick(R.id.open_pip)
    public void onPipClicked() {
        // The PIP information screen replaces the content and goes on the back stack, so back
        // returns to this form.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_content, new PipFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.final_details));
        // Consume all touches so the progress bar cannot be moved by the user
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent arg1) {
                return true;
            }
        });
        // Any checked id other than question_2_no counts as yes: question three is shown and
        // is_related_to_pip becomes true.
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() != R.id.question_2_no) {
                    questionThreeLinear.setVisibility(View.VISIBLE);
                    kycActivity.getKycModelUser().setIs_related_to_pip(Boolean.TRUE);
                } else {
                    questionThreeLinear.setVisibility(View.GONE);
                    kycActivity.getKycModelUser().setIs_related_to_pip(Boolean.FALSE);
                }
            }
        });
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than question_1_no sets is_pip to true.
                if (group.getCheckedRadioButtonId() != R.id.question_1_no) {
                    kycActivity.getKycModelUser().setIs_pip(Boolean.TRUE);
                } else {
                    kycActivity.getKycModelUser().setIs_pip(Boolean.FALSE);
                }
            }
        });
    }
}
