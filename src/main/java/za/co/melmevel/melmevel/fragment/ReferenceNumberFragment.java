/*
 * Collects a partner reference or plan number for a strategic-partner beneficiary and submits it.
 * onCreateView reads the chosen plan from the arguments, fills the title, description and hint
 * from the model's partner result, and wires the host activity's Next button to Saripaar
 * validation. After validation succeeds, the beneficiary is either sent to gwService for creation
 * or passed to the next fragment with the plan's currencies. The create and fetch replies come
 * back as EventBus events to the two @Subscribe handlers.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.StrategicPartnerPaymentDetailsActivity;
import za.co.melmevel.melmevel.activity.ActNNNNN;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.ActStrategicPartnerAddBeneficiaryDetails;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryDetails;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryResult;
import za.co.melmevel.melmevel.domain.StrategicPartnersPlansResult;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.validation.PlanNumberRule;

public class ReferenceNumberFragment extends BaseFragment implements Validator.ValidationListener {

    @BindView(R.id.edtRefInput)
    @NotEmpty(sequence = 1)
    EditText edtRefNumber;
    @BindView(R.id.txtRefDescription)
    TextView txtRefDescription;
    @BindView(R.id.txtRefError)
    TextView refTvError;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar;
    @BindView(R.id.btnRefToolTip)
    ImageView imgTooltip;
    ActStrategicPartnerAddBeneficiaryDetails hostActivity;
    /**
     * Created once per view creation. onValidationSucceeded fills it with the plan id, the typed
     * reference and, on the direct path, the first currency.
     */
    StrategicPartnersBeneficiaryDetails beneficiaryDetails;
    /**
     * Taken from the "strategicPartnersPlansResult" argument. onValidationSucceeded reads its id,
     * name and currencies, so the arguments must carry it.
     */
    StrategicPartnersPlansResult plansResult;
    private Validator validator;
    Button nextButton;
    /**
     * Static, so it is shared by every instance and outlives this fragment. The Back callback sets
     * it to true just before starting ActNNNNN.
     */
    public static boolean navigatingHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with this fragment as lifecycle owner, so it only acts while the fragment is
        // started. Back then opens the partner screen (ActNNNNN) instead of the usual back handling.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true){
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(getContext(), ActNNNNN.class);
                navigatingHome = true;
                startActivity(intent);
            }
        };
        // Passing this fragment as the owner also removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
    }

    /**
     * Adds the chat item. It appears only because onCreateView calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat_message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reference_number, container, false);
        ButterKnife.bind(this, rootView);

        validator = new Validator(this);
        validator.setValidationListener(this);

        setHasOptionsMenu(true);

        // The fixed title is used when either the partner result or its header is null.
        if (model.getStrategicPartnersResult() != null) {
            if (model.getStrategicPartnersResult().getDetails_header() != null) {
                getBaseActivity().setToolbarTitle(model.getStrategicPartnersResult().getDetails_header());
            } else {
                getBaseActivity().setToolbarTitle("Unique Details");
            }
        } else {
            getBaseActivity().setToolbarTitle("Unique Details");
        }

        // Receive plans result
        Bundle data = this.getArguments();
        // Null arguments leave plansResult null.
        if (data != null) {
            plansResult = (StrategicPartnersPlansResult) data.getSerializable("strategicPartnersPlansResult");
        }

        hostActivity = (ActStrategicPartnerAddBeneficiaryDetails) getActivity();
        beneficiaryDetails = new StrategicPartnersBeneficiaryDetails();

        if(model.getStrategicPartnersResult() != null) {
            if(model.getStrategicPartnersResult().getDetails_description() != null)
                txtRefDescription.setText(model.getStrategicPartnersResult().getDetails_description());
            if(model.getStrategicPartnersResult().getDetails_label() != null)
                edtRefNumber.setHint(model.getStrategicPartnersResult().getDetails_label());
        }

        // setRawInputType changes the keyboard's input type without changing how the text is
        // displayed, so the reference stays readable while the keyboard uses the visible-password
        // variation.
        edtRefNumber.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // Any edit hides a leftover error message and spinner from the last attempt. Tapping the
        // field does the same through the click listener below.
        edtRefNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refTvError.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtRefNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refTvError.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Next lives in the host activity's layout, not in rootView. That is why the host must be
        // a ActStrategicPartnerAddBeneficiaryDetails, as the cast above requires.
        nextButton = hostActivity.findViewById(R.id.btn_next);
        // The button belongs to the activity, so it keeps its state between attempts. Each view
        // creation therefore makes it visible and enabled again.
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps do not submit twice. A validation failure or a
                // non-network error enables it again.
                nextButton.setEnabled(false);

                // One partner type adds PlanNumberRule before validating; all others rely on
                // @NotEmpty alone. The matching message is written into refTvError, which only
                // onValidationFailed or a non-network create error makes visible.
                if(model.getStrategicPartnersResult().getPartner_type().equals("GLACIER_INTERNATIONAL")){
                    validateRefNumber();
                    refTvError.setText("Unfortunately this number is incorrect. Please enter a valid plan number");

                }else {

                    validator.validate();

                    refTvError.setText("Unfortunately this number is incorrect. Please enter a valid reference number");
                }
            }
        });
        return rootView;
    }

    /**
     * Registers PlanNumberRule, constructed with 2, on the reference field and then runs
     * validation.
     */
    private void validateRefNumber(){
        validator.put(edtRefNumber, new PlanNumberRule(2));
        validator.validate();
    }

    /**
     * Returning false leaves the item unconsumed, even after the chat item opens the Intercom
     * messenger.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                break;
        }
        return false;
    }

    /**
     * The error list is not read; the single refTvError text serves as the message.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        refTvError.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
    }

    /**
     * The plan id and typed reference are set first. On the direct path, the plan's first currency
     * is used, so getCcy() must not be empty, and gwService's reply arrives as a
     * StrategicPartnersBeneficiaryEvent. On the other path, the details, all plan currencies and
     * the plan go to the next fragment, which is added to the back stack so Back returns here.
     */
    @Override
    public void onValidationSucceeded() {
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);

        beneficiaryDetails.setPartnerPlan(plansResult.getId());
        Log.d("Partner Plans: ", plansResult.getName() + " " + plansResult.getId());
        beneficiaryDetails.setReference(edtRefNumber.getText().toString());

        if(!model.getStrategicPartnersResult().getPartner_type().equals("GLACIER_INTERNATIONAL")) {
            beneficiaryDetails.setCcy(plansResult.getCcy()[0]);
            progressBar.bringToFront();
            gwService.createStrategicPartnerBeneficiary(beneficiaryDetails);
        }
        else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.baseFragLayout, new GlacierCurrenciesFragment(plansResult.getCcy(), beneficiaryDetails, plansResult));
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Shows a dialog only when the partner result exists, with the details label as its heading.
     * If the model has a tooltip, that text is shown as is. Otherwise the default string resource
     * is followed by the partner name and a full stop, e.g. a default of X and a name of Y give "X
     * Y.".
     */
    @OnClick(R.id.btnRefToolTip)
    public void tooltipOnClick() {
        String String = getString(R.string.StrategicPartnerTooltipReference);
        if (model.getStrategicPartnersResult() != null) {
            if (model.getStrategicPartnersResult().getTooltip() != null) {
                String = model.getStrategicPartnersResult().getTooltip();

                TooltipDialog dialog = TooltipDialog.create(getContext());

                dialog.setHeading(model.getStrategicPartnersResult().getDetails_label());
                dialog.setTitle(String);
                dialog.show();

            }else{
                TooltipDialog dialog = TooltipDialog.create(getContext());

                dialog.setHeading(model.getStrategicPartnersResult().getDetails_label());
                dialog.setTitle(String + " " + model.getStrategicPartnersResult().getName() + ".");
                dialog.show();
            }
        }
    }

    /**
     * Handles the create reply posted on EventBus and hides the progress bar before either branch.
     */
    @Subscribe
    public void createBeneficiaryHandler(StrategicPartnersBeneficiaryEvent event) {
        progressBar.setVisibility(View.GONE);

        // On success the dialog offers Pay now or Done. Pay now fetches the beneficiary and, in
        // getStrategicBeneficiaryHandler, opens StrategicPartnerPaymentDetailsActivity; Done opens
        // DashboardActivity.
        if (!event.isError()) {

            String message;

            if (model.getStrategicPartnersResult() != null) {
                message = "Your " + model.getStrategicPartnersResult().getProduct_name() + " has been added";
            } else {
                message = getString(R.string.added_investment_account);
            }

            StrategicPartnersBeneficiaryResult result = (StrategicPartnersBeneficiaryResult) event.getData();

            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(message);
            builder.setAcceptText(getResources().getString(R.string.pay_now));
            builder.setDismissText(getString(R.string.done));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onAccept() {
                    progressBar.setVisibility(View.VISIBLE);
                    // The beneficiary id comes from the create result captured by this listener.
                    // The reply is handled by getStrategicBeneficiaryHandler.
                    gwService.getStrategicPartnerBeneficiary(result.getBeneficiaryId());
                }

                @Override
                public void onExtra() {

                }
            });

            builder.show();

        } else {
            // Network errors go to the activity's handler and leave Next disabled. Other errors
            // show the inline message and enable Next again.
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                refTvError.setVisibility(View.VISIBLE);
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * On success, the fetched BeneficiaryDetails go under "clickedBeneficiaryDetails" to the
     * payment activity. A non-network error enables Next again and shows an error dialog whose
     * listener callbacks are empty.
     */
    @Subscribe
    public void getStrategicBeneficiaryHandler(GetBeneficiaryDetailsEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            BeneficiaryDetails details = (BeneficiaryDetails) event.getData();

            Intent intent = new Intent(getContext(), StrategicPartnerPaymentDetailsActivity.class);
            intent.putExtra("clickedBeneficiaryDetails", details);

            startActivity(intent);

        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {

                String errorMessage = getBaseActivity().getErrorMessage(event);

                nextButton.setEnabled(true);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setTitle(R.string.error_occurred);
                builder.setMessage(errorMessage);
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

                builder.show();
            }
        }
    }
}
