/*
 * Shows confirmation details after a strategic partner payment. The account name comes from the
 * beneficiary passed in the intent, and the partner name, confirmation text and query email come
 * from the partner result held in model. After Done, GetWalletEvents either stores the wallets and
 * moves on or shows an error dialog. Back and the home button are both disabled, so Done is the
 * only way off this screen.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;

/**
 * Confirmation screen after a strategic partner payment. Done reloads the wallets and then opens
 * DashboardActivity.
 */
public class StrategicPartnerPaymentCompleteActivity extends BaseActivity {

    @BindView(R.id.txtPartnerName)
    TextView txtPartnerName;

    @BindView(R.id.txtConfirmationPayment) TextView txtConfirmationText;

    @BindView(R.id.txtAccountName)
    TextView txtAccount;

    @BindView(R.id.txtEmailQueries)
    TextView txtQueries;

    /**
     * Read from the "selectedBeneficiary" extra. When it is null the account name keeps whatever
     * the layout shows.
     */
    Beneficiary beneficiary;

    @Subscribe
    public void GetWalletEvents(GetWalletEvent event) {

        // Loading is hidden before either branch, so a failed request does not leave the spinner
        // up.
        showLoading(false);
        if (!event.isError()) {
            // The refreshed list is stored in the model before DashboardActivity is started.
            ArrayList wallets = (ArrayList) event.getData();
            model.setWallets(wallets);
            startActivity(new Intent(this, DashboardActivity.class));

        } else {
            // The dialog's OK does nothing, so the user stays here and can press Done to request
            // the wallets again.
            String messageString = getErrorMessage(event);
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setTitle(R.string.error_occurred);
            dialogBuilder.setMessage(messageString);
            dialogBuilder.setAcceptTextRes(R.string.ok);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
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
            dialogBuilder.show();

        }
    }

    /**
     * Empty on purpose: back presses are swallowed so the user cannot return into the payment
     * flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean limitReached = setContentLayout(R.layout.activity_strategic_partner_payment_complete);
        // When setContentLayout returns true, onCreate stops before the toolbar or any bound view
        // is touched.
        if(limitReached) return;
        setToolbarTitle(getString(R.string.confirmation));
        setTitle(getString(R.string.confirmation));
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        Beneficiary selectedBeneficiary = (Beneficiary) getIntent().getSerializableExtra("selectedBeneficiary");
        this.beneficiary = selectedBeneficiary;

        if (beneficiary!=null) {
            txtAccount.setText(selectedBeneficiary.getMeta().getCurrencyCloud().getName());
        }

        // Confirmation text from the server wins. Otherwise a fixed string resource is used, but
        // only for the "GLACIER_INTERNATIONAL" partner type. Name and email are set only when
        // non-null, and the email goes on its own line after the query prompt.
        if(model.getStrategicPartnersResult() !=null) {
            if(model.getStrategicPartnersResult().getConfirmation() != null){
                txtConfirmationText.setText(model.getStrategicPartnersResult().getConfirmation());
            }else{
                if(model.getStrategicPartnersResult().getPartner_type().equals("GLACIER_INTERNATIONAL")){
                    txtConfirmationText.setText(R.string.confirmation_tip);
                }
            }
            if (model.getStrategicPartnersResult().getName() != null)
                txtPartnerName.setText(model.getStrategicPartnersResult().getName());

            if (model.getStrategicPartnersResult().getEmail() != null)
                txtQueries.setText(String.format("For any queries contact\n%s", model.getStrategicPartnersResult().getEmail()));
        }else {
            if(model.getStrategicPartnersResult() != null && model.getStrategicPartnersResult().getPartner_type().equals("GLACIER_INTERNATIONAL")){
                txtConfirmationText.setText(R.string.confirmation_tip);
            }
        }

    }

    /**
     * Shows loading until GetWalletEvents answers the wallet request.
     */
    @OnClick(R.id.btn_done)
    public void btnDoneClicked() {
        showLoading(true);
        service.getWallets();
    }
}
