/*
 * Lets the user add or edit a Liberty policy beneficiary, with a name, a policy reference of at
 * least ten characters and an allocation type. onCreateView loads an existing beneficiary from the
 * shared model when editing, then requests the allocation types. GetAllocatedList fills the type
 * spinner with a placeholder at the front and preselects the stored type. Pressing the button runs
 * a prefix check and then the Saripaar validator, whose success callback sends either an update or
 * a create request. The service replies through event bus handlers, which show a result dialog and
 * clear the busy flag that each request set.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActD;
import za.co.melmevel.melmevel.adapter.AllocatedTypeAdapter;
import za.co.melmevel.melmevel.adapter.CountrySpinnerAdapter;
import za.co.melmevel.melmevel.domain.AllocatedType;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryLiberty;
import za.co.melmevel.melmevel.domain.DisplayFlag;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.WalletAdapterModel;
import za.co.melmevel.melmevel.service.CreateLibertyBeneficiaryEvent;
import za.co.melmevel.melmevel.service.GetAllocatedListEvent;
import za.co.melmevel.melmevel.service.event.UpdateBeneficiaryEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class AddLibertyBeneficiaryFragment extends BaseFragment implements Validator.ValidationListener {

    @BindView(R.id.allocationTypeValidationMessageTextView)
    TextView allocationValidationTextView;
    @BindView(R.id.liberty_currency)
    AppCompatSpinner bankSpinner;
    @BindView(R.id.ben_til)
    TextInputLayout benTil;
    @NotEmpty
    @BindView(R.id.beneficiary_name)
    EditText beneficiaryName;
    /**
     * Saripaar checks these annotations when validate() runs: the reference must be non-empty
     * (checked in sequence 1) and at least ten characters long.
     */
    @BindView(R.id.liberty_reference)
    @Length(min = 10, message = "Must be 10 Numbers")
    @NotEmpty(sequence = 1)
    EditText policyReference;
    @BindView(R.id.policy_til)
    TextInputLayout policyTil;
    @BindView(R.id.allocated_type_spinner)
    Spinner type;

    @BindView(R.id.add_beneficiary)
    Button update;


    /**
     * Allocation types exactly as the service returned them. allocationTypes below is the same
     * list with the placeholder prepended, so spinner positions index allocationTypes, not this
     * list.
     */
    ArrayList<AllocatedType> allocatedTypes;
    Validator validator;

    /**
     * Non-null only when an existing beneficiary is passed in or edited. It switches saving to an
     * update and prefills the form.
     */
    Beneficiary beneficiary;
    private DisplayFlag displayFlag = new DisplayFlag(getContext());
    private ArrayList<WalletAdapterModel> walletModels = new ArrayList<>();
    private Wallet wallet;
    private ArrayList<AllocatedType> allocationTypes;

    /**
     * Overwrites the private default and focused hint colours of a TextInputLayout through
     * reflection, each with a one-entry ColorStateList holding the given colour. If a field is
     * missing under that name, the exception is printed and any colour already set before the
     * failure stays.
     */
    public void tintLayoutTextColors(TextInputLayout til, int color) {
        try {
            Field dtc = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
            dtc.setAccessible(true);
            dtc.set(til, new ColorStateList(new int[][]{{0}}, new int[]{color}));
            Field ftc = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
            ftc.setAccessible(true);
            ftc.set(til, new ColorStateList(new int[][]{{0}}, new int[]{color}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the allocation types requested in onCreateView and builds the spinner list. Item 0
     * is a placeholder labelled with the allocation_type string, and the service types follow it.
     * onValidationSucceeded treats position 0 as nothing chosen. The busy flag is cleared even
     * when the event is an error, and in that case the spinner is left unchanged.
     */
    @org.greenrobot.eventbus.Subscribe


    public void GetAllocatedList(GetAllocatedListEvent allocatables) {
        if (!allocatables.isError()) {

            allocatedTypes = (ArrayList<AllocatedType>) allocatables.getData();
            List<String> strings = new ArrayList<>();

            int selectedPosition = 0;

            for (int x = 0; x < allocatedTypes.size(); x++) {

                strings.add(allocatedTypes.get(x).getLabel());

                // When editing, find the stored allocation type by name. Example: a match at
                // service index 2 gives selectedPosition 3, which is allocationTypes[3] once the
                // placeholder is prepended. If several entries match, the last one wins; if none
                // match, the selection stays on the placeholder.
                if (beneficiary != null) {
                    if (beneficiary.meta.getAllocation_type().equals(allocatedTypes.get(x).getName())) {
                        // the spinner list starts with the placeholder entry
                        selectedPosition = x + 1;
                    }
                }

            }

            allocationTypes = new ArrayList<>();

            // The placeholder's name and value are "ADHOC", but they never reach the service,
            // because position 0 fails the check in onValidationSucceeded.
            AllocatedType allocatedType = new AllocatedType();
            allocatedType.setLabel(getResources().getString(R.string.allocation_type));
            allocatedType.setName("ADHOC");
            allocatedType.setValue("ADHOC");
            allocationTypes.add(allocatedType);

            allocationTypes.addAll(allocatedTypes);

            AllocatedTypeAdapter adapter = new AllocatedTypeAdapter(
                    getContext(), allocationTypes);

            type.setAdapter(
                    adapter);


            // Only an edited beneficiary gets a preselection; a new one starts on the placeholder.
            if (beneficiary != null) {

                type.setSelection(selectedPosition);

            }


        }
        setActivityFlag(false);
    }

    /**
     * Handles the reply to createLibertyBeneficiary. On success it shows a dialog whose accept
     * button opens ActD. Network errors go to the activity's shared handler. Other errors are
     * reported and shown with the server message, falling back to error_add_beneficiaries when
     * that message is null. The busy flag set before the request is cleared in every case.
     */
    @org.greenrobot.eventbus.Subscribe


    public void createLibertyBeneficiaryHandler(CreateLibertyBeneficiaryEvent event) {
        if (!event.isError()) {
            // success!

            Beneficiary benneficiaryfromCreateBeneficiary = new Beneficiary();
            // The new id comes from the BeneficiaryLiberty in the response; the name and reference
            // are read from the form fields as they are now.
            benneficiaryfromCreateBeneficiary.setId(((BeneficiaryLiberty) event.getData()).getId());
            benneficiaryfromCreateBeneficiary.setName(beneficiaryName.getText().toString());
            benneficiaryfromCreateBeneficiary.setReference(policyReference.getText().toString());

            DialogBuilder db = DialogBuilder.create(this.getContext());
            db.setTitle(R.string.beneficiary_add_success);
            db.setMessage(R.string.beneficiary_add_x_has_successfully_added_pay_now);
            db.setAcceptText(getResources().getString(R.string.dismiss_app));
            db.setListener(new DialogBuilder.ButtonListener() {
                @Override

                public void onAccept() {

                    Intent addBeneficiarySuccessful = new Intent(getContext(), ActD.class);
                    startActivity(addBeneficiarySuccessful);

                }

                @Override

                public void onDismiss() {

                }

                @Override

                public void onExtra() {

                }

            });
            db.show();

        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                getBaseActivity().reportError(event, R.string.error_add_beneficiaries);
                String message = getBaseActivity().getErrorMessage(event);
                DialogBuilder db = DialogBuilder.create(getContext());
                db.setMessage(message == null ? getString(R.string.error_add_beneficiaries) : message);
                db.setAcceptText(R.string.ok);
                db.show();
            }
        }
        setActivityFlag(false);
    }

    /**
     * Applies the policy-prefix rule before the annotation checks. Example: "1234567890" has
     * length 10 and does not start with "00", so the field shows the error and validate() is
     * skipped. "0012345678" goes on to validate(). A reference of any other length skips the
     * prefix rule and is judged by the validator alone.
     */
    @OnClick(R.id.add_beneficiary)

    public void onAddBeneficiaryAdded() {
        //Check policy reference
        if (policyReference.getText().length() == 10 && policyReference.getText().toString().substring(0,2).equals("00") == false ) {
            policyReference.setError("Policy Number must start with two 0's", getErrorIcon());

        } else {

            // Clears an earlier prefix error so that it does not stay once the reference has been
            // corrected.
            if (policyReference.getError() != null) {
                policyReference.setError(null);
            }

            validator.validate();

        }
    }


    /**
     * Reads the arguments, then starts the allocation-type request, whose reply arrives in
     * GetAllocatedList. The validator is created here, so the button handler depends on this
     * method having run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_beneficiary_liberty, container, false);
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(getString(R.string.add_beneficiary));


        // Both input layouts get the same hint colour for the default and focused states.
        tintLayoutTextColors(policyTil, getResources().getColor(R.color.bluey_grey));
        tintLayoutTextColors(benTil, getResources().getColor(R.color.bluey_grey));

        Bundle extras = getArguments();
        String beneficiaryReference = "";
        // The presence of an "extra_beneficiary" key is enough to load the beneficiary from the
        // model; the key's value is not read.
        if (extras != null) {
            if (extras.containsKey("extra_beneficiary")) {
                beneficiary = model.getTransactionalBeneficiary();
            }
        }
        // From here on the arguments are read without a null check, so this fragment must be
        // created with a Bundle.
        boolean editingBeneficiary = getArguments().getBoolean(BeneficiaryManagementSheet.editingKey);
        boolean beneficiaryLiberty = getArguments().getBoolean("creating_liberty_beneficiary");
        // Editing also loads the model's beneficiary and retitles the toolbar, and the wallet is
        // read from "beneficiary_wallet". Creating a Liberty beneficiary reads it from
        // "EXTRA_WALLET". With neither flag set, the wallet lookup uses the initial key unchanged.
        if (editingBeneficiary) {
            beneficiaryReference = "beneficiary_wallet";

            beneficiary = model.getTransactionalBeneficiary();
            getBaseActivity().setToolbarTitle(getResources().getString(R.string.edit_beneficiary));
        } else if (beneficiaryLiberty) {
            beneficiaryReference = "EXTRA_WALLET";
        }
        // The wallet is used only later, as an extra when ActD is started after a successful
        // update.
        wallet = (Wallet) getArguments().getSerializable(beneficiaryReference);
        // The busy flag stays on until GetAllocatedList clears it.
        setActivityFlag(true);
        gwService.getAllocatedTypes();

        validator = new Validator(this);
        validator.setValidationListener(this);

        return view;
    }

    @Override
    public void onValidationFailed(final List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    /**
     * Called by Saripaar when every annotated field passes. The allocation spinner is checked
     * separately: position 0 is the placeholder, so it shows the allocation message instead of
     * sending anything. Otherwise the selected position indexes allocationTypes directly. The
     * request is an update of the beneficiary's id when one is loaded, and a create otherwise.
     * Replies arrive in updateBeneficiaryHandler and createLibertyBeneficiaryHandler.
     */
    @Override
    public void onValidationSucceeded() {

        if (type.getSelectedItemPosition() != 0) {

            allocationValidationTextView.setVisibility(View.GONE);

            if (beneficiary != null) {
                setActivityFlag(true);
                //UPDATE BENEFICIARY
                BeneficiaryLiberty beneficiaryLiberty = new BeneficiaryLiberty();
                beneficiaryLiberty.setName(beneficiaryName.getText().toString());
                beneficiaryLiberty.setReference(policyReference.getText().toString());
                beneficiaryLiberty.setAllocation_type(allocationTypes.get(type.getSelectedItemPosition()).getName());
                gwService.updateLiberty(beneficiary.getId(), beneficiaryLiberty);

            } else {
                setActivityFlag(true);
                BeneficiaryLiberty beneficiaryLiberty = new BeneficiaryLiberty();
                beneficiaryLiberty.setName(beneficiaryName.getText().toString());
                beneficiaryLiberty.setReference(policyReference.getText().toString());
                beneficiaryLiberty.setAllocation_type(allocationTypes.get(type.getSelectedItemPosition()).getName());
                gwService.createLibertyBeneficiary(beneficiaryLiberty);

            }

        } else {
            allocationValidationTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs after onCreateView, so beneficiary is already set when the form is prefilled here.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The currency spinner holds a single entry, the abbreviation at index 3 of the
        // purchasable list, and is disabled so it cannot be changed. The array must therefore hold
        // at least four entries.
        String[] currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        walletModels.clear();
        walletModels.add(new WalletAdapterModel(displayFlag.getFlag(currencyAbbreviations[3]),
                currencyAbbreviations[3], true, ""));

        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(getContext(), walletModels, false, "");
        bankSpinner.setAdapter(adapter);
        bankSpinner.setEnabled(false);

        //beneficiary

        if (beneficiary != null) {

            // Prefills the editable fields and relabels the button for editing. The allocation
            // type is preselected later, once the types arrive.
            policyReference.setText(beneficiary.getReference());
            beneficiaryName.setText(beneficiary.getName());
            update.setText(R.string.edit_beneficiary);

        }


        // On every touch the keyboard is hidden and an item listener with empty callbacks is
        // installed. Returning false leaves the touch unconsumed, so the spinner still opens its
        // list.
        type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                getBaseActivity().hideKeyboard();

                type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, final View view,
                                               final int position, final long id) {


                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> adapterView

                    ) {

                    }
                });


                return false;

            }

        });

    }

    /**
     * Handles the reply to updateLiberty. Accepting the success dialog starts ActD with the update
     * flag and the wallet read in onCreateView, then finishes the current activity. Network errors
     * go to the activity's shared handler, and other errors show the server message. The busy flag
     * is cleared in every case.
     */
    @org.greenrobot.eventbus.Subscribe


    public void updateBeneficiaryHandler(UpdateBeneficiaryEvent event) {
        if (!event.isError()) {
            // success!
            DialogBuilder db = DialogBuilder.create(getContext());
            db.setAcceptText(R.string.dismiss_app);
            db.setMessage(R.string.beneficiary_edit_success);
            db.setListener(new DialogBuilder.ButtonListener() {
                @Override

                public void onAccept() {
                    Intent beneficiaryUpdateSuccessful = new Intent(getActivity(), ActD.class);
                    beneficiaryUpdateSuccessful.putExtra("beneficiary_update_successful", true);
                    beneficiaryUpdateSuccessful.putExtra("beneficiary_wallet", wallet);
                    startActivity(beneficiaryUpdateSuccessful);
                    getActivity().finish();
                }

                @Override

                public void onDismiss() {

                }

                @Override

                public void onExtra() {

                }
            });
            db.show();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                DialogBuilder db = DialogBuilder.create(getBaseActivity());
                db.setMessage(getBaseActivity().getErrorMessage(event));
                db.setAcceptText(R.string.ok);
                db.show();
            }
        }
        setActivityFlag(false);
    }
}
