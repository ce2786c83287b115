/*
 * Lets the user enter bank account details, checks them, and sends them to a gateway service
 * either as a new account or as an update, then reacts to the replies that reach the Subscribe
 * methods as EventBus events. onCreateView builds the form. When the residency in the shared model
 * is known and not "ZA", it also adds the address and SWIFT code fields with required rules. It
 * then fetches existing details, fills them from the model's cached list, or shows an empty form.
 * The submit button runs the Saripaar validator, whose callbacks mark fields with icons and, on
 * success, build a DKYCBankingDetails to create or (after a confirm dialog) update. Each server
 * reply swaps the progress bar back for the form, and submit stays disabled until a text watcher
 * sees an edit.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.domain.DKYCBankingDetails;
import za.co.melmevel.melmevel.service.event.CreateDKYCBankAccountEvent;
import za.co.melmevel.melmevel.service.event.GetDKYCBankingDetailsEvent;
import za.co.melmevel.melmevel.service.event.UpdateDKYCBankAccountEvent;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class CaptureBankingDetailsFragment extends BaseFragment implements Validator.ValidationListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.view_content)
    LinearLayout viewContent;
    @BindView(R.id.capture_banking_details_refund_action_button)
    Button bankingDetailsBankingButton;

    /**
     * The five NotEmpty fields are checked by the validator on every submit. Address and SWIFT
     * code carry no annotation and are checked only when onCreateView adds a rule for them.
     */
    @BindView(R.id.capture_banking_details_refund_account_holder)
    @NotEmpty
    ActivatableEditText accountHolderEditText;
    @BindView(R.id.capture_banking_details_refund_account_number)
    @NotEmpty
    ActivatableEditText accountNumberEditText;
    @BindView(R.id.capture_banking_details_refund_branch_name)
    @NotEmpty
    ActivatableEditText branchNameEditText;
    @BindView(R.id.capture_banking_details_refund_branch_code)
    @NotEmpty
    ActivatableEditText branchCodeEditText;
    @BindView(R.id.capture_banking_details_refund_bank_name)
    @NotEmpty
    ActivatableEditText bankNameEditText;
    @BindView(R.id.capture_banking_details_refund_address)
    ActivatableEditText addressEditText;
    @BindView(R.id.capture_banking_details_refund_swift_code)
    ActivatableEditText swiftCodeEditText;

    @BindView(R.id.account_holder_icon)
    ImageView accountHolderIcon;
    @BindView(R.id.bank_account_icon)
    ImageView accountNumberIcon;
    @BindView(R.id.bank_branch_name_icon)
    ImageView branchNameIcon;
    @BindView(R.id.bank_branch_code_icon)
    ImageView branchCodeIcon;
    @BindView(R.id.bank_name_icon)
    ImageView bankNameIcon;
    @BindView(R.id.address_icon)
    ImageView addressIcon;
    @BindView(R.id.swift_code_icon)
    ImageView swiftCodeIcon;

    @BindView(R.id.capture_banking_details_refund_swift_code_tooltip)
    RelativeLayout swiftToolTip;

    /**
     * Container for the address and SWIFT code fields; onCreateView makes it visible when the
     * residency is known and not "ZA".
     */
    @BindView(R.id.capture_non_zar_additional_fields)
    LinearLayout nonZarAdditionalFields;

    /**
     * Created in onCreateView and run by the submit click; it reports to this fragment's
     * onValidationFailed or onValidationSucceeded.
     */
    private Validator validator;

    /**
     * Read from the "has_banking_details" argument in onCreateView. True makes the form fetch or
     * prefill existing details, and makes a valid submit go through the update confirm dialog
     * instead of creating an account.
     */
    private boolean hasBankingDetails;


    /**
     * Holds the dialog most recently shown by builder.show(). The update confirm dialog's accept
     * handler dismisses whatever this holds at tap time, and each error dialog overwrites it.
     */
    public Dialog dialog;

    /**
     * Handed to RequestRefundFragment after a successful create; onCreate may replace this default
     * from the arguments or the residency.
     */
    private String currency = "ZAR";

    /**
     * Each watch method follows one pattern: any text change enables submit, and after the change
     * the field's icon is hidden, so an old success or failure mark does not stay beside edited
     * text.
     */
    private void watchAccountHolderInput() {
        accountHolderEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                accountHolderIcon.setVisibility(View.GONE);
            }
        });
    }

    private void watchAccountNumberInput() {
        accountNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                accountNumberIcon.setVisibility(View.GONE);
            }
        });
    }

    private void watchBankNameInput() {
        bankNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                bankNameIcon.setVisibility(View.GONE);
            }
        });
    }

    private void watchBranchCodeInput() {
        branchCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                branchCodeIcon.setVisibility(View.GONE);
            }
        });
    }

    private void watchBranchNameInput() {
        branchNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                branchNameIcon.setVisibility(View.GONE);
            }
        });
    }

    private void watchSwiftCodeInput() {
        swiftCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                swiftCodeIcon.setVisibility(View.GONE);
            }
        });
    }

    private void watchAddressInput() {
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                addressIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Greys the button as well as disabling it; enableSubmitButton reverses both.
     */
    private void disableSubmitButton() {
        bankingDetailsBankingButton.setEnabled(false);
        bankingDetailsBankingButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
    }

    private void hideValidationIcons() {
        accountHolderIcon.setVisibility(View.GONE);
        accountNumberIcon.setVisibility(View.GONE);
        branchCodeIcon.setVisibility(View.GONE);
        branchNameIcon.setVisibility(View.GONE);
        bankNameIcon.setVisibility(View.GONE);
        addressIcon.setVisibility(View.GONE);
        swiftCodeIcon.setVisibility(View.GONE);
    }

    /**
     * Used while a gateway call is in flight. The form and button vanish, and the button is
     * disabled so that it reappears disabled.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        bankingDetailsBankingButton.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        disableSubmitButton();
    }

    /**
     * Runs after every reply and when the update dialog is dismissed. It clears all icons and
     * disables submit, so the user must edit a field before sending again.
     */
    private void showContent() {
        progressBar.setVisibility(View.GONE);
        hideValidationIcons();
        bankingDetailsBankingButton.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.VISIBLE);
        disableSubmitButton();
    }

    /**
     * Asks before sending an update. Accepting sends the details built by onValidationSucceeded;
     * dismissing sends nothing.
     */
    private void showUpdateConfirmDialog(DKYCBankingDetails bankingDetails) {
        DialogBuilder builder = DialogBuilder.create(this.getContext());
        builder.setTitle(R.string.update_banking_details_modal_title);
        builder.setMessage(R.string.update_banking_details_request_text);
        builder.setAcceptText(R.string.update_button_text);
        builder.setDismissText(R.string.dismiss_app);
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                // Restores the form and, through showContent, hides the success icons that
                // validation had just shown.
                showContent();
            }

            @Override
            public void onAccept() {
                // The request goes out first, then the dialog closes and the progress view waits
                // for UpdateDKYCBankAccountEvent.
                gwService.updateDKYCBankAccount(bankingDetails);
                dialog.dismiss();
                showProgress();
            }

            @Override
            public void onExtra() {

            }
        });
        dialog = builder.show();
    }

    /**
     * The isEnabled check skips reloading the background when the button is already on, since
     * every keystroke in any watched field lands here.
     */
    private void enableSubmitButton() {
        if (!bankingDetailsBankingButton.isEnabled()) {
            bankingDetailsBankingButton.setEnabled(true);
            bankingDetailsBankingButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        }
    }

    /**
     * The account holder is not taken from the details; it keeps the name set in onCreateView.
     * Address and SWIFT code are filled only when the residency is exactly "BW", while
     * onCreateView shows those fields for any known residency other than "ZA", so another
     * residency leaves them blank.
     */
    private void populateBankingDetails(DKYCBankingDetails bankingDetails) {
        bankNameEditText.setText(bankingDetails.getBankName());
        accountNumberEditText.setText(bankingDetails.getAccountNumber());
        branchCodeEditText.setText(bankingDetails.getBranchCode());
        branchNameEditText.setText(bankingDetails.getBranchName());

        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getResidency() != null) {
                if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                    swiftCodeEditText.setText(bankingDetails.getSwiftCode());
                    addressEditText.setText(bankingDetails.getBeneficiaryAddress());
                }
            }
        }

        // Must come last: the setText calls above fire any attached watchers, which enable submit,
        // and showContent disables it again.
        showContent();
    }

    /**
     * Explains the SWIFT code field in a TooltipDialog kept local, not stored in the dialog field.
     */
    @OnClick(R.id.capture_banking_details_refund_swift_code_tooltip)
    public void toolTipClick() {
        TooltipDialog dialog = TooltipDialog.create(getContext());
        dialog.setHeading(getResources().getString(R.string.swift_code_tooltip_title));
        dialog.setTitle(getString(R.string.swift_code_explained));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // With any argument present, currency is read from the "currency" key. With an empty
        // bundle it comes from residency: "ZA" gives "ZAR", any other value gives "BW", and a
        // missing status or residency keeps "ZAR".
        if (!args.isEmpty()) {
            currency = args.getString("currency");
        } else {
            if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency() != null) {
                currency = model.getGlobalUserStatus().getResidency().equals("ZA") ? "ZAR" : "BW";
            }
        }
    }

    /**
     * Only starts validation; the outcome arrives in onValidationFailed or onValidationSucceeded.
     */
    @OnClick(R.id.capture_banking_details_refund_action_button)
    public void onCreateNewBankAccountClick() {validator.validate();}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture_banking_details_refund, container, false);

        // Must precede any use of the BindView fields below, which are null until binding.
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(getString(R.string.banking_details_title));


        validator = new Validator(this);
        validator.setValidationListener(this);
        // For a known non-"ZA" residency, the extra fields are shown, given required rules and
        // watched. A null status or residency leaves them hidden and unchecked.
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getResidency() != null) {
                if (!model.getGlobalUserStatus().getResidency().equals("ZA")) {
                    nonZarAdditionalFields.setVisibility(View.VISIBLE);
                    validator.put(addressEditText, new RequiredRule(1));
                    validator.put(swiftCodeEditText, new RequiredRule(1));
                    watchSwiftCodeInput();
                    watchAddressInput();
                }
            }
        }

        // Prefills the holder as first name, a space, then last name; first "A" and last "B" give
        // "A B". If either name is null, the field keeps its layout text.
        if (model.getGlobalDKYCUser() != null) {
            if (model.getGlobalDKYCUser().getFirstName() != null && model.getGlobalDKYCUser().getLastName() != null) {
                String fullName = model.getGlobalDKYCUser().getFirstName() + " " + model.getGlobalDKYCUser().getLastName();
                accountHolderEditText.setText(fullName);
            }
        }

        hasBankingDetails = getArguments().getBoolean("has_banking_details");

        if (hasBankingDetails) {
            // A null cached list starts a fetch whose reply lands in getBankingDetails; otherwise
            // the first cached entry fills the form at once.
            if (model.getBankingDetails() == null) {
                showProgress();
                gwService.getDKYCBankingDetails();
            } else {
                populateBankingDetails(model.getBankingDetails().get(0));
            }
        }

        // These watchers are attached after the prefills above, so those setText calls do not
        // enable submit. The address and SWIFT watchers were attached earlier, which is why
        // populateBankingDetails ends with showContent.
        watchAccountHolderInput();
        watchAccountNumberInput();
        watchBranchNameInput();
        watchBankNameInput();
        watchBranchCodeInput();

        // With details, the form is shown by populateBankingDetails for the cached list above, or
        // by getBankingDetails when the fetch answers.
        if (!hasBankingDetails) {
            showContent();
        }
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Each error is matched to an icon by its view's tag string; a tag not listed gets no icon.
     * Fields that passed keep whatever icon state they already had.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (int i = 0; i < errors.size(); i++) {
            ValidationError error = errors.get(i);
            String id = error.getView().getTag().toString();
            switch (id) {
                case "account_holder_edittext":
                    accountHolderIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    accountHolderIcon.setVisibility(View.VISIBLE);
                    break;
                case "bank_name_edittext":
                    bankNameIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    bankNameIcon.setVisibility(View.VISIBLE);
                    break;
                case "account_number_edittext":
                    accountNumberIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    accountNumberIcon.setVisibility(View.VISIBLE);
                    break;
                case "branch_name_edittext":
                    branchNameIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    branchNameIcon.setVisibility(View.VISIBLE);
                    break;
                case "branch_code_edittext":
                    branchCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    branchCodeIcon.setVisibility(View.VISIBLE);
                    break;
                case "user_address_edittext":
                    addressIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    addressIcon.setVisibility(View.VISIBLE);
                    break;
                case "swift_code_edittext":
                    swiftCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    swiftCodeIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * All seven icons are marked as success whatever the residency, before the request is built.
     */
    @Override
    public void onValidationSucceeded() {
        accountHolderIcon.setVisibility(View.VISIBLE);
        accountHolderIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        bankNameIcon.setVisibility(View.VISIBLE);
        bankNameIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        accountNumberIcon.setVisibility(View.VISIBLE);
        accountNumberIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        branchNameIcon.setVisibility(View.VISIBLE);
        branchNameIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        branchCodeIcon.setVisibility(View.VISIBLE);
        branchCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        addressIcon.setVisibility(View.VISIBLE);
        addressIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        swiftCodeIcon.setVisibility(View.VISIBLE);
        swiftCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));


        // Built fresh from the current field texts. Address and SWIFT code are added only under
        // the same non-"ZA" check that made them required, so a "ZA" resident's request never
        // carries them.
        DKYCBankingDetails bankingDetails = new DKYCBankingDetails();
        bankingDetails.setAccountName(accountHolderEditText.getText().toString());
        bankingDetails.setAccountNumber(accountNumberEditText.getText().toString());
        bankingDetails.setBankName(bankNameEditText.getText().toString());
        bankingDetails.setBranchName(branchNameEditText.getText().toString());
        bankingDetails.setBranchCode(branchCodeEditText.getText().toString());
        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getResidency() != null) {
                if (!model.getGlobalUserStatus().getResidency().equals("ZA")) {
                    bankingDetails.setBeneficiaryAddress(addressEditText.getText().toString());
                    bankingDetails.setSwiftCode(swiftCodeEditText.getText().toString());
                }
            }
        }

        // Existing details go through the confirm dialog before the update call; a new account is
        // sent straight away with the progress view shown.
        if (hasBankingDetails) {
            showUpdateConfirmDialog(bankingDetails);
        } else {
            gwService.createDKYCBankAccount(bankingDetails);
            showProgress();
        }
    }

    /**
     * Reply to the fetch started in onCreateView when the model had no cached list.
     */
    @Subscribe
    public void getBankingDetails(GetDKYCBankingDetailsEvent event) {
        // Runs before the error check so the spinner goes away on error, on an empty list and on
        // success alike.
        showContent();

        if (!event.isError()) {
            // Unchecked cast: the event data is taken to be a list of details.
            List<DKYCBankingDetails> userBankingDetails = (List<DKYCBankingDetails>)event.getData();
            // An empty list leaves the form blank and the model's cache unset, so the next visit
            // fetches again. A non-empty list is cached and its first entry is shown.
            if (!userBankingDetails.isEmpty()) {
                model.setBankingDetails(userBankingDetails);
                populateBankingDetails(userBankingDetails.get(0));
            }
        } else {
            // The listener does nothing on any button; the form stays as showContent left it, with
            // submit disabled.
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.default_error_message);
            builder.setAcceptText(R.string.ok);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog = builder.show();
        }
    }

    /**
     * Reply to the create call from onValidationSucceeded, which is sent only when
     * hasBankingDetails is false.
     */
    @Subscribe
    public void createDKYCBankAccount(CreateDKYCBankAccountEvent event) {
        showContent();

        if (!event.isError()) {
            // Navigation happens only when the "saving_from_banking" argument is false; otherwise
            // a successful create just returns to the disabled form.
            if (!hasBankingDetails && !getArguments().getBoolean("saving_from_banking")) {
                Fragment requestRefundFragment = new RequestRefundFragment();
                Bundle args = new Bundle();
                // Carries the currency worked out in onCreate to the refund screen.
                args.putString("currency", currency);
                requestRefundFragment.setArguments(args);

                // Replaces this fragment in screen_content; no back stack entry is added here.
                FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.screen_content, requestRefundFragment);
                transaction.commit();
            }
        } else {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.default_error_message);
            builder.setAcceptText(R.string.ok);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog = builder.show();
        }
    }

    /**
     * Reply to the update sent from the confirm dialog's accept handler.
     */
    @Subscribe
    public void updateDKYCBankAccount(UpdateDKYCBankAccountEvent event) {
        showContent();

        if (!event.isError()) {
           // A successful update brings the form back and clears the cached model list, so the
           // next visit fetches it again. There is no navigation.
           model.setBankingDetails(null);
        } else {
            // Same error dialog as the other replies; on failure the cached list in the model is
            // kept.
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.default_error_message);
            builder.setAcceptText(R.string.ok);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onAccept() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog = builder.show();
        }
    }

}
