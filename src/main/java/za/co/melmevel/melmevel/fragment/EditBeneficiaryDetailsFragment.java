/*
 * Drives a screen that edits an existing beneficiary's details through a chain of asynchronous
 * service calls whose results arrive as event-bus events. Once the view exists, the beneficiary's
 * details are fetched and kept both as an object and as a JSON tree, and then used to request the
 * editable field definitions. Those definitions become one input per editable field inside a
 * linear layout; each input is tagged with its field key, pre-filled from the JSON tree, and given
 * rules on the shared validator. Pressing the edit button validates the inputs, merges them over
 * the fetched details and sends the result; on success the user is offered a return to the
 * beneficiary list.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActD;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.validation.PatternRule;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.EditBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.service.event.PrepareEditBeneficiaryEvent;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class EditBeneficiaryDetailsFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Field keys that never get an input view. Because the request map starts from the fetched
     * details, these keys are still sent, with their fetched values unchanged.
     */
    private static String[] skippedFieldKeys = new String[]{ "ccy", "bank_country", "beneficiary_country", "beneficiary_entity_type" };

    /**
     * Field definitions from the prepare step. This is null until prepareEditBeneficiaryHandler
     * succeeds, and addFieldViews reads it without a null check.
     */
    Options options;
    Beneficiary beneficiary;
    BeneficiaryDetails beneficiaryDetails;
    /**
     * The fetched details as a JSON tree, used only to look up pre-fill values by field key.
     */
    JsonObject beneficiaryJson;
    /**
     * Created in onViewCreated. addFieldView registers rules on it, so it must exist before the
     * prepare step's result arrives.
     */
    Validator validator;
    ProgressBar progressBar;
    /**
     * Taken from the model together with the beneficiary, and handed back to the list screen after
     * a successful edit.
     */
    Wallet wallet;

    @BindView(R.id.beneficiary_edit_details_linear_layout)
    public LinearLayout detailsLinearLayout;

    /**
     * Builds one input for a field definition and appends it to detailsLinearLayout; read-only
     * fields get no view. Every view added directly to the layout carries the field key as its
     * tag, which onValidationSucceeded relies on to map inputs back to keys.
     */
    private void addFieldView(Map.Entry<String, Field> entry) {
        final Field field = entry.getValue();

        if (field.isReadOnly()) {
            return;
        }

        final String label = field.getLabel();

        switch (field.getType()) {
            case field:

                // A plain field without choices becomes a text input with no validation rules. The
                // break sits inside the if, so a field that has choices drops into the spinner
                // case below.
                if (field.getChoices() == null) {
                    ActivatableEditText editText1 = new ActivatableEditText(getActivity(), null);
                    TextInputLayout layout1 = new TextInputLayout(getContext());
                    layout1.setHint(label);
                    layout1.setHintTextAppearance(R.style.text_input_layout);
                    // The wrapper is tagged as well as the edit text because onValidationSucceeded
                    // reads tags only from the layout's direct children.
                    layout1.setTag(entry.getKey());
                    editText1.setHintTextColor(getResources().getColor(R.color.grey));
                    editText1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    editText1.setTag(entry.getKey());

                    // Pre-fill happens only when the fetched details contain this key; otherwise
                    // the input starts empty.
                    if (beneficiaryJson != null && beneficiaryJson.has(entry.getKey())) {
                        editText1.setText(beneficiaryJson.get(entry.getKey()).getAsString());
                    }

                    layout1.addView(editText1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    detailsLinearLayout.addView(layout1);
                    break;
                }
                // A field with choices is shown as a spinner
            case choice:
                final Spinner spinner = new Spinner(getActivity());

                // ArrayAdapter displays each Choice by its toString, while on save the selected
                // Choice's value is what gets sent.
                spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, field.getChoices()));
                spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                spinner.setPrompt(field.getLabel());
                spinner.setTag(entry.getKey());

                // Selects the choice whose value equals the stored string. If none matches, the
                // spinner stays on its first item and that item's value is sent on save; if
                // several match, the last match in the loop is the one applied.
                if (beneficiaryJson != null && beneficiaryJson.has(entry.getKey())) {
                    for (Choice c : field.getChoices()) {
                        if (c.getValue().equals(beneficiaryJson.get(entry.getKey()).getAsString())) {
                            spinner.setSelection(field.getChoices().indexOf(c));
                        }
                    }
                }

                detailsLinearLayout.addView(spinner);
                break;
            case regex:
                final ActivatableEditText editText2 = new ActivatableEditText(getActivity(), null);
                TextInputLayout layout2 = new TextInputLayout(getContext());
                layout2.setHint(label);
                layout2.setHintTextAppearance(R.style.text_input_layout);
                layout2.setTag(entry.getKey());

                editText2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                editText2.setTag(entry.getKey());

                if (beneficiaryJson != null && beneficiaryJson.has(entry.getKey())) {
                    editText2.setText(beneficiaryJson.get(entry.getKey()).getAsString());
                }

                // A regex field is checked only when it is required, so the pattern of an optional
                // regex field is never enforced.
                if (field.isRequired()) {
                    validator.put(editText2,
                            new RequiredRule(1),
                            new PatternRule(2, field.getPattern(), "Field not valid"));
                }

                layout2.addView(editText2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                detailsLinearLayout.addView(layout2);
                break;
            case string:
                final ActivatableEditText editText3 = new ActivatableEditText(getActivity(), null);
                TextInputLayout layout3 = new TextInputLayout(getContext());
                layout3.setHint(label);
                layout3.setHintTextAppearance(R.style.text_input_layout);
                layout3.setTag(entry.getKey());

                editText3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                editText3.setTag(entry.getKey());

                if (beneficiaryJson != null && beneficiaryJson.has(entry.getKey())) {
                    editText3.setText(beneficiaryJson.get(entry.getKey()).getAsString());
                }

                // Required string fields get only the required rule, with no pattern check.
                if (field.isRequired()) {
                    validator.put(editText3,
                            new RequiredRule(1));
                }

                layout3.addView(editText3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                detailsLinearLayout.addView(layout3);
                break;
        }
    }

    /**
     * Add views associated with a beneficiary's details
     */
    private void addFieldViews() {

        // Inputs appear on screen in the iteration order of the map returned by getPut.
        List<String> skippedFieldKeysList = Arrays.asList(skippedFieldKeys);

        for (Map.Entry<String, Field> entry : options.getActions().getPut().entrySet()) {
            if (!skippedFieldKeysList.contains(entry.getKey())) {
                addFieldView(entry);
            }
        }
    }

    @OnClick(R.id.beneficiary_edit_button)
    public void addBeneficiaryClickHandler() {
        // The outcome arrives in onValidationSucceeded or onValidationFailed, because
        // onViewCreated sets this fragment as the listener.
        validator.validate();
    }

    @Subscribe
    public void editBeneficiaryHandler(EditBeneficiaryEvent evt) {
        // Clears the flag that was set before the edit request, on both success and error.
        setActivityFlag(false);
        if (evt.isError()) {
            // Network errors go to the activity's shared handler; any other error shows the
            // activity's message in a one-button dialog.
            if (evt.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(evt);
            }
            else {
                DialogBuilder builder = DialogBuilder.create(getBaseActivity());
                builder.setMessage(getBaseActivity().getErrorMessage(evt));
                builder.setAcceptText(R.string.ok);
                builder.show();
            }
        } else {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(R.string.beneficiary_edit_success);
            builder.setAcceptText(R.string.dismiss_app);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onExtra() {
                }

                @Override
                public void onAccept() {
                    // On success, the wallet is passed back to the beneficiary list (ActD) so it can refresh.
                    Intent i = new Intent(getActivity(), ActD.class);
                    i.putExtra("update_wallet", wallet);
                    i.putExtra("update_non_liberty", true);
                    // The parent stack is added and started through TaskStackBuilder, which
                    // replaces the current task's back stack, so Back does not return to this edit
                    // screen.
                    TaskStackBuilder tsb = TaskStackBuilder.create(getContext());
                    tsb.addNextIntentWithParentStack(i);
                    tsb.startActivities();
                }

                @Override
                public void onDismiss() {
                }
            });
            builder.show();
        }
    }

    @Subscribe
    public void getBeneficiaryHandler(GetBeneficiaryDetailsEvent evt) {
        // Clears the flag set by the fetch in onViewCreated or by a retry.
        setActivityFlag(false);
        if (evt.isError()) {
            if (evt.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(evt);
            }
            else {
                // On a non-network error, Retry restarts the chain with a new fetch and Cancel
                // closes the activity.
                ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
                confirmDialog.setTitleResId(R.string.error_occurred);
                confirmDialog.setMessageResId(R.string.error_get_beneficiary);
                confirmDialog.setPositiveResId(R.string.retry);
                confirmDialog.setNegativeResId(R.string.cancel);

                confirmDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onPositive(DialogFragment dialog) {
                        gwService.getBeneficiary(beneficiary);
                        progressBar.setVisibility(View.VISIBLE);
                        setActivityFlag(true);
                    }

                    @Override
                    public void onNegative(DialogFragment dialog) {
                        getActivity().finish();
                    }
                });

                confirmDialog.show(getFragmentManager(), "error");
            }
        } else {
            beneficiaryDetails = (BeneficiaryDetails) evt.getData();
            // The gson round trip turns the details into a JsonObject, so addFieldView can look up
            // a stored value by field key; a key present in both the details and the field
            // definitions pre-fills that field's input.
            beneficiaryJson = new JsonParser().parse(gson.toJson(beneficiaryDetails)).getAsJsonObject();
            // Requests the editable field definitions for this beneficiary; the result arrives in
            // prepareEditBeneficiaryHandler.
            gwService.prepareEditBeneficiary(beneficiary, beneficiaryDetails);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_beneficiary_edit_details, container, false);
        ButterKnife.bind(this, view);
        // The progress bar is looked up by hand rather than bound, so it is available from
        // onViewCreated onward.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar3);

        return view;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors are shown by the activity, and nothing is sent.
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {

        // Serialising the details into a mutable map means every key they hold is sent, including
        // skipped and read-only fields. Inputs overwrite only keys that have a view: if the
        // details hold ccy and one other key with an input, ccy keeps its fetched value and the
        // other key takes the typed text. Under gson's default Map deserialisation, numbers in the
        // details become Double values.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> jsonObject = gson.fromJson(gson.toJson(beneficiaryDetails), type);

        for (int i = 0; i < detailsLinearLayout.getChildCount(); i++) {
            View view = detailsLinearLayout.getChildAt(i);

            String key = (String) view.getTag();

            if (view instanceof TextInputLayout) {
                TextInputLayout layout = (TextInputLayout) view;
                EditText editText = layout.getEditText();
                // Text inputs always overwrite their key, so an emptied optional field is sent as
                // an empty string.
                jsonObject.put(key, String.valueOf(editText.getText()));
            } else if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                Choice choice = (Choice) spinner.getSelectedItem();
                // A spinner with no selected item leaves the fetched value in place.
                if (choice != null) {
                    jsonObject.put(key, String.valueOf(choice.getValue()));
                }
            }
        }

        // Set while the edit request is outstanding; editBeneficiaryHandler clears it.
        setActivityFlag(true);

        Map<String, Object> jsonRequest = new HashMap<String, Object>();

        for (Map.Entry<String, Object> c : jsonObject.entrySet()){
            jsonRequest.put(c.getKey().toString(), c.getValue());
        }
        // The map built from the fetched details plus the input values is what gets sent.
        gwService.editBeneficiary(beneficiary, (Map) jsonObject);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The validator must be built before any field views are added, since addFieldView
        // registers rules on it.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Nothing is fetched unless the model holds both a transactional wallet and a
        // transactional beneficiary; without them, the screen stays without inputs.
        if (model != null && model.getTransactionalWallet() != null && (model.getTransactionalBeneficiary() != null)) {
            beneficiary = model.getTransactionalBeneficiary();
            wallet = model.getTransactionalWallet();
            setActivityFlag(true);
            progressBar.setVisibility(View.VISIBLE);
            gwService.getBeneficiary(beneficiary);
        }
    }

    @Subscribe
    public void prepareEditBeneficiaryHandler(PrepareEditBeneficiaryEvent evt) {
        // Hides the progress bar for either outcome; it was shown when the fetch started.
        progressBar.setVisibility(View.GONE);
        if (evt.isError()) {
            if (evt.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(evt);
            }
            else {
                ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
                confirmDialog.setTitleResId(R.string.error_occurred);
                confirmDialog.setMessageResId(R.string.error_get_beneficiary);
                confirmDialog.setPositiveResId(R.string.retry);
                confirmDialog.setNegativeResId(R.string.cancel);

                confirmDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onPositive(DialogFragment dialog) {
                        // Retry begins again at the fetch, so the details are reloaded before the
                        // field definitions are requested again.
                        gwService.getBeneficiary(beneficiary);
                        progressBar.setVisibility(View.VISIBLE);
                        setActivityFlag(true);
                    }

                    @Override
                    public void onNegative(DialogFragment dialog) {
                        getActivity().finish();
                    }
                });

                confirmDialog.show(getFragmentManager(), "error");
            }
        } else {
            // The input views are built only once the field definitions arrive, and clearing the
            // flag here ends the loading chain.
            options = (Options) evt.getData();
            addFieldViews();
            setActivityFlag(false);
        }
    }
}
