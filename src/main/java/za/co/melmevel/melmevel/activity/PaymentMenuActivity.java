/*
 * Shows the payment options menu: bank transfer, Isle of Man, peer-to-peer, and a list of
 * strategic partners loaded from the service. onCreate starts up to three requests: beneficiary
 * payment options (only when the model has none cached), user profile options (only when the
 * user's KYC requires an income declaration) and strategic partners. Each response arrives in a
 * @Subscribe handler that clears the loading indicator and, on error, shows a network or generic
 * error. Income-declaration answers collect in a fresh GlobalDKYCUser that the dialog's submit
 * sends to the service, and the saved profile returns through UpdatedGlobalUserUserProfile into
 * the model. Picking a partner stores it in the model before the partner screen starts.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Validator;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.adapter.StrategicBeneficiaryAdapter;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.StrategicPartnersEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnersResult;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.GetShyftBeneficiaryOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileOptionsEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserProfileEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.IncomeDialog;

public class PaymentMenuActivity extends BaseActivity implements StrategicBeneficiaryAdapter.BeneficiarySelectListener {

    @BindView(R.id.payment_menu_isle_of_man)
    RelativeLayout isleOfManButton;

    @BindView(R.id.payment_menu_bank_transfer)
    RelativeLayout bankTransferButton;

    @BindView(R.id.payments_menu_image)
    ImageView shyftToShyftImageView;

    @BindView(R.id.payment_heading)
    TextView shyftToShyftHeadingTextView;

    @BindView(R.id.payment_heading_subtext)
    TextView shyftToShyftHeadingSubtextTextView;

    @BindView(R.id.payment_menu_shfyt_to_shyft)
    RelativeLayout shyftToShyftButton;

    /**
     * Built anew each time profile options arrive, and filled field by field by the income
     * dialog's callbacks before submit sends it.
     */
    private GlobalDKYCUser dkycUser;

    /**
     * Assigned after the income dialog is shown, and dismissed from that dialog's onSubmit.
     */
    private Dialog validationDialog;

    /**
     * Display names of the peer-to-peer currencies. It is filled only in onCreate, and only when
     * the model already holds the payment options.
     */
    private ArrayList<String> peerToPeerCurrencies;

    RecyclerView partnersRecyclerView;

    /**
     * Set from the strategic partners response. getSortedPartners reorders this array in place.
     */
    private StrategicPartnersResult[] partners;

    @BindView(R.id.txt_Offshore)
    TextView txtOffShore;

    private String eftReferenceCode;

    /**
     * The request goes out before the list view is looked up. partnersRecyclerView is assigned
     * here and then read by getStrategicPartnersHandler, so this method must run before that
     * handler.
     */
    private void loadStrategicPartners() {
        showLoading(true);
        service.getStrategicPartners();
         partnersRecyclerView = (RecyclerView) findViewById(R.id.recyclerStrategicPartners);
        partnersRecyclerView.setVisibility(View.VISIBLE);
        txtOffShore.setVisibility(View.VISIBLE);
    }

    private List<StrategicPartnersResult> getSortedPartners () {
        // Arrays.asList returns a list backed by the array, so sorting it reorders partners itself
        // rather than a copy.
        List<StrategicPartnersResult> partnersArr = Arrays.asList(partners);

        // Names are compared with String.compareTo. This is case-sensitive, so "Zeta" sorts before
        // "alpha", and every partner needs a non-null name.
        Collections.sort(partnersArr, (a,b) -> {
            String aPartner = a.getName();
            String bPartner = b.getName();

            return aPartner.compareTo(bPartner);

        });

        return partnersArr;
    }

    @Subscribe
    public void GetUserProfileOptions(GetUserProfileOptionsEvent event) {
        showLoading(false);
        if (!event.isError()) {
            // The income-source and employment-type choices come from the "put" action of the
            // returned Options. Both keys must be present, or the chained lookups fail.
            ArrayList<Choice> incomeSources = ((Options) event.getData()).getActions().getPut().get("source_of_income").getChoices();
            ArrayList<Choice> employeTypes = ((Options) event.getData()).getActions().getPut().get("employment_type").getChoices();

            Choice sourceChoice = new Choice();
            Choice employeeTypeChoice = new Choice();
            ArrayList<Choice> sourceChoices = new ArrayList<Choice>();
            ArrayList<Choice> employeeTypeChoices = new ArrayList<Choice>();

            // Each list starts with a placeholder choice whose display name is the selection
            // prompt, followed by the server's choices. With three income sources, the spinner
            // shows four entries, and the prompt is at position 0.
            sourceChoice.setDisplayName(getString(R.string.selection_text));
            sourceChoice.setValue(getString(R.string.source_of_income));
            sourceChoices.add(sourceChoice);
            sourceChoices.addAll(incomeSources);

            employeeTypeChoice.setDisplayName(getString(R.string.selection_text));
            employeeTypeChoice.setValue(getString(R.string.employee_type));
            employeeTypeChoices.add(employeeTypeChoice);
            employeeTypeChoices.addAll(employeTypes);

            CustomSpinnerAdapter sourceOfIncomeSpinnerAdapter = new CustomSpinnerAdapter(this, sourceChoices);
            CustomSpinnerAdapter employeeTypeAdapter = new CustomSpinnerAdapter(this, employeeTypeChoices);

            // Reset here so that a declaration never carries values from an earlier dialog.
            dkycUser = new GlobalDKYCUser();

            IncomeDialog dialogBuilder = IncomeDialog.create(this, new Validator(this));
            dialogBuilder.setDeclarationTitle(getResources().getString(R.string.income_declaration_title));
            dialogBuilder.setDeclarationInfo(getResources().getString(R.string.income_declaration_info));
            dialogBuilder.setDeclarationInfoMore(getResources().getString(R.string.income_declaration_more_info_extra_terms));
            dialogBuilder.setEmployeeTypeAdapter(employeeTypeAdapter);
            dialogBuilder.setIncomeSourceAdapter(sourceOfIncomeSpinnerAdapter);
            dialogBuilder.setListener(new IncomeDialog.Listener() {
                @Override
                public void onIncomeEntered(double income) {
                    dkycUser.setGrossIncome(String.valueOf(income));
                }

                @Override
                public void onSourceSelected(Choice sourceChoice) {
                    dkycUser.setSourceOfIncome(sourceChoice.getValue());
                }

                @Override
                public void onEmployeeTypeSelected(Choice employeeTypeChoice) {
                    dkycUser.setEmployeeType(employeeTypeChoice.getValue());
                }

                @Override
                public void onOtherDetailEntered(String input) {

                }

                @Override
                public void onSubmit() {
                    // The update response is handled by UpdatedGlobalUserUserProfile, which clears
                    // the loading indicator shown on the next line.
                    service.updateGlobalUserProfile(dkycUser);
                    showLoading(true);
                    validationDialog.dismiss();
                }
            });
            // show() returns the Dialog, kept so that onSubmit can dismiss it.
            this.validationDialog = dialogBuilder.show();

        } else {
            // If the profile options cannot be loaded, the declaration cannot be completed.
            // Accepting the error leaves through onBackPressed, which resets the task to the
            // dashboard.
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(getResources().getString(R.string.error_occurred));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // Going back here starts DashboardActivity on a cleared task.
                    onBackPressed();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialogBuilder.show();
            showLoading(false);
        }
    }

    @Subscribe
    public void UpdatedGlobalUserUserProfile(UpdateGlobalUserProfileEvent event){
        showLoading(false);
        if(!event.isError()){
            GlobalDKYCUser result = (GlobalDKYCUser)event.getData();
            // The model now holds the server's saved profile, replacing the earlier user data for
            // later screens.
            model.setGlobalDKYCUser(result);
            Toast.makeText(this, R.string.income_declaration_success_toast, Toast.LENGTH_SHORT).show();
        }else {
            // Network failures and other errors are reported through different dialogs. The same
            // split appears in the two handlers below.
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorDialog(event, getResources().getString(R.string.error_occurred));
            }
        }
    }

    @Subscribe
    public void getShyftPaymentQuoteOptions(GetShyftBeneficiaryOptionsEvent getShyftPaymentQuoteOptionsEvent) {
        showLoading(false);
        if (!getShyftPaymentQuoteOptionsEvent.isError()) {

            Options action = (Options) getShyftPaymentQuoteOptionsEvent.getData();

            // Caching the options in the model means the next onCreate reads currencies from it
            // and skips this request.
            model.setPeerToPeerAvailableCurrencies(action);

        } else {

            if (getShyftPaymentQuoteOptionsEvent.getError().isNetworkError()) {
                showNetworkError(getShyftPaymentQuoteOptionsEvent);
            } else {
                showErrorDialog(getShyftPaymentQuoteOptionsEvent, getResources().getString(R.string.error_occurred));
            }
        }
    }

    @Subscribe
    public void getStrategicPartnersHandler(StrategicPartnersEvent getStrategicPartnersEvent) {
        showLoading(false);

        if (!getStrategicPartnersEvent.isError()) {
             partners = (StrategicPartnersResult[]) getStrategicPartnersEvent.getData();
            // A null payload leaves the list empty and unconfigured, without any error shown.
            if(partners != null) {
                // The activity passes itself as the selection listener, so a tapped row reaches
                // onBeneficiarySelected.
                StrategicBeneficiaryAdapter adapter = new StrategicBeneficiaryAdapter(getSortedPartners(), this, this::onBeneficiarySelected);

                partnersRecyclerView.setHasFixedSize(true);
                partnersRecyclerView.setLayoutManager(
                        new LinearLayoutManager(this)
                );
                partnersRecyclerView.setAdapter(adapter);
            }

        } else {

            if (getStrategicPartnersEvent.getError().isNetworkError()) {
                showNetworkError(getStrategicPartnersEvent);
            } else {
                showErrorDialog(getStrategicPartnersEvent, getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * DashboardActivity starts on a cleared task before the default back handling finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true, every request and the tracking below are skipped.
        if (setContentLayout(R.layout.activity_payment_menu)) {
            return;
        }

        // Intercom in-app messages are hidden while this menu is open.
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);
        Options action = model.getPeerToPeerAvailableCurrencies();
        if (action != null){

            // Currencies come from the "ccy" field of the cached Options' "post" action. Only
            // their display names are kept.
            ArrayList<Choice> currencyChoices = action.getActions().getPost().get("ccy").getChoices();
            peerToPeerCurrencies = new ArrayList<String>();
            for (Choice choice : currencyChoices
            ) {
                peerToPeerCurrencies.add(choice.getDisplayName());
            }
        } else {
            // No cached options, so they are requested, and getShyftPaymentQuoteOptions stores
            // them in the model when they arrive.
            service.getShyftBeneficiaryPaymentOptions();
            showLoading(true);
        }
        setToolbarTitle(getString(R.string.title_activity_act_qqq));
        // The declaration dialog is offered only when a user with KYC data is present and that KYC
        // flags the declaration as required.
        if(model.getUser()!= null && model.getUser().getKyc()!= null) {
            if(model.getUser().getKyc().isRequiresIncomeDeclaration()){
                service.getUserProfileOptions();
                showLoading(true);
            }
        }
        // With no user, an empty reference code is logged as the wallet value.
        eftReferenceCode =  model.getUser()!=null? model.getUser().getEftReferenceCode():"";
        Log.d("PaymentMenuActivity", "onResume: ikhom itagging " + getString(R.string.tagging_payments_screen) +" walletId: TESTING_UUID");
        // The screen-state event carries one entry: the wallet widget name mapped to the EFT
        // reference code.
        HashMap<String, String> map = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name),eftReferenceCode);
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_payments_screen), map);


        // The partner request is always made, even when the other two are also pending. Each
        // handler turns the loading indicator off, so it can disappear before every response has
        // arrived.
        loadStrategicPartners();
    }

    @OnClick(R.id.payment_menu_bank_transfer)
    public void payBankTransfer() {
        Intent bankTransferIntent = new Intent(this, BeneficiaryManagementActivity.class);

        startActivity(bankTransferIntent);
    }

    @OnClick(R.id.payment_menu_isle_of_man)
    public void payIsleOfMan() {
        Intent isleOfMan = new Intent(this, IsleOfManPaymentActivity.class);
        startActivity(isleOfMan);
    }

    @OnClick(R.id.payment_menu_nearby)
    public void payNearby() {
    }

    @OnClick(R.id.payment_menu_scheduled)
    public void payScheduled() {
    }

    @OnClick(R.id.payment_menu_shfyt_to_shyft)
    public void payShyftToShyft() {
        Log.d("PaymentMenuActivity", "iEventTag: ikhom itagging " +this.getString(R.string.tagging_widget_interaction_payement_method_p2p_event));

        // The event pairs the widget name key with the payment-method name, and the interaction
        // key with the peer-to-peer interaction value.
        HashMap<String, String> eventDetails = AnalyticsTracker.mapOfTwo(
                this.getString(R.string.tagging_widgetNameKey_event), this.getString(R.string.tagging_widget_name_payment_method_event),
                this.getString(R.string.tagging_widgetInteractionKey_event), this.getString(R.string.tagging_widget_interaction_payement_method_p2p_event));
        AnalyticsTracker.logAdobeEvent(this.getString(R.string.tagging_actionName_event), eventDetails);

        Intent peerToPeerIntent = new Intent(this, PeerToPeerPaymentActivity.class);
        startActivity(peerToPeerIntent);
    }

    /**
     * The chosen partner reaches ActNNNNN through the model, not through the
     * intent.
     */
    @Override
    public void onBeneficiarySelected(StrategicPartnersResult beneficiary) {
        model.setStrategicPartnersResult(beneficiary);
        Intent beneficiaryIntent = new Intent(this, ActNNNNN.class);

        startActivity(beneficiaryIntent);
    }
}
