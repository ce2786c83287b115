/*
 * Shows the Isle of Man or Jersey beneficiary the user entered, read-only, so it can be confirmed
 * and then submitted. onCreateView reads the beneficiary and the wallet from the fragment
 * arguments and fills five fields. onNextClick raises the busy flag and asks the gateway service
 * to create the beneficiary. EventBus then delivers the result to
 * CreateIOMJerseyBeneficaryHandler. On success, accepting the dialog opens
 * IsleOfManPaymentActivity with the wallet.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.IsleOfManPaymentActivity;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryIOMJersey;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateIOMJerseyBeneficiaryEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class AddIOMJerseyBeneficiaryReviewFragment extends BaseFragment {

    /**
     * These five fields show the beneficiary being confirmed and are filled once, in onCreateView.
     */
    @BindView(R.id.iom_jersey_acc_name_review)
    ActivatableEditText accNameEditText;

    @BindView(R.id.iom_jersey_acc_number_review)
    ActivatableEditText accNumberEditText;

    @BindView(R.id.iom_jersey_bank_review)
    ActivatableEditText bankEditText;

    @BindView(R.id.iom_jersey_currency_review)
    ActivatableEditText currencyEditText;

    @BindView(R.id.iom_jersey_reference_review)
    ActivatableEditText referencEditText;

    /**
     * Both values come from the fragment arguments in onCreateView. The event handler and
     * onNextClick read them later, so onCreateView must run before either.
     */
    Wallet wallet;
    BeneficiaryIOMJersey jerseyBeneficiary;

    /**
     * Handles the reply to createIOMJerseyBeneficiary in one of three ways: a success dialog, a
     * network error passed to the activity, or any other error shown as a dialog.
     */
    @Subscribe
    public void CreateIOMJerseyBeneficaryHandler(CreateIOMJerseyBeneficiaryEvent event){
        if (!event.isError()){
            // The id comes from the server's reply, but the currency and reference come from the
            // locally held jerseyBeneficiary.
            Beneficiary b = new Beneficiary();
            BeneficiaryIOMJersey be = (BeneficiaryIOMJersey) event.getData();
            b.setId(be.getId());
            b.setCurrency(jerseyBeneficiary.getCurrency());
            b.setReference(jerseyBeneficiary.getReference());

            final DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setTitle(R.string.beneficiary_add_success);
            dialog.setMessage(R.string.beneficiary_add_x_has_successfully_added_pay_now);
            dialog.setAcceptText(R.string.dismiss_app);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    Intent intent = new Intent(getContext(), IsleOfManPaymentActivity.class);
                    intent.putExtra("extra_wallet", wallet);
                    intent.putExtra("extra_added_beneficiary_successful", true);
                    // Clearing the task leaves IsleOfManPaymentActivity as the only screen, so back
                    // does not return to the add flow. The wallet and a success flag go with it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });

            dialog.show();

        }
        else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            String msg = getBaseActivity().getErrorMessage(event);
            final DialogBuilder dialog = DialogBuilder.create(getContext());
            // If the activity finds no message for the event, the generic add-beneficiary error
            // text is shown instead.
            dialog.setMessage(msg == null ? getString(R.string.error_add_beneficiaries) : msg);
            dialog.setAcceptText(R.string.ok);
            dialog.show();
        }

        // This runs after each of the three branches, so the busy state set in onNextClick is
        // cleared whatever the outcome.
        setActivityFlag(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_beneficiary_iom_jersey_review, container, false);
        ButterKnife.bind(this, view);

        getBaseActivity().setToolbarTitle(getString(R.string.review_confirm));

        // Both keys must match the extras the caller put in the bundle, and getArguments must not
        // be null here. A missing wallet is not checked and is passed on as null.
        jerseyBeneficiary = (BeneficiaryIOMJersey) getArguments().getSerializable("EXTRA_ADDING_BENEFICIARY");
        wallet = (Wallet) getArguments().getSerializable("extra_wallet");

        if (jerseyBeneficiary == null) {
            Toast.makeText(getContext(), R.string.beneficiary_iom_not_found_error, Toast.LENGTH_SHORT).show();
            getActivity().finish();
            // With no beneficiary there is nothing to review, so a toast is shown, the activity
            // finishes and no view is returned.
            return null;
        } else {
            // The bank type is compared with the short IOM label. If it matches, the field shows
            // the beneficiary_iom text; any other value shows the beneficiary_jersey text.
            bankEditText.setText(getString(jerseyBeneficiary.getBankType().equals(getString(R.string.beneficiary_iom_short)) ? R.string.beneficiary_iom : R.string.beneficiary_jersey));
            currencyEditText.setText(jerseyBeneficiary.getCurrency());
            accNameEditText.setText(jerseyBeneficiary.getName());
            accNumberEditText.setText(jerseyBeneficiary.getAccountNumber());
            referencEditText.setText(jerseyBeneficiary.getReference());

            return view;
        }
    }

    @OnClick(R.id.beneficiary_add_next)
    public void onNextClick() {
        // The flag is raised before the request, so the busy state lasts until the event handler
        // clears it.
        setActivityFlag(true);
        gwService.createIOMJerseyBeneficiary(jerseyBeneficiary);
    }
}
