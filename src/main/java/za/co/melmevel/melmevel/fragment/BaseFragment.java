/*
 * Gives screen fragments a shared base: dependencies injected in onCreate, an event bus
 * subscription that follows the lifecycle, and helpers for errors, currency text and flags.
 * onCreate injects the public fields through the application component and then subscribes.
 * onPause and onDestroy unsubscribe, and onResume subscribes again; the registered flag keeps
 * register and unregister from being called twice in a row. Validation failures are set as errors
 * with a warning icon on the failing views, and service errors go to the host activity's network
 * error screen or to a one-button dialog. Currency helpers read resource arrays and
 * CurrencyFormatter, and the flag array is loaded lazily into flagResourceIds.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.AppComponent;
import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DeviceLinkActivity;
import za.co.melmevel.melmevel.activity.ForgotPasswordActivity;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWService;
import za.co.melmevel.melmevel.service.event.BaseServiceEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class BaseFragment extends Fragment {

    public EventBus eventBus;
    public Gson gson;
    public Model model;
    public GWService gwService;
    public SharedPreferences sharedPreferences;
    public AppComponent appComponent;
    /**
     * Null until loadFlagImages fills it from R.array.wallet_flag_images; getFlagResourceId
     * triggers that on first use.
     */
    public int[] flagResourceIds;
    /**
     * True only while this fragment is subscribed; EventBus rejects a second register of the same
     * subscriber, so both register and unregister check this first.
     */
    protected boolean registered = false;

    public void setActivityFlag(boolean isLoading) {
        // The host activity must be a BaseActivity, because getBaseActivity casts to it.
        getBaseActivity().showLoading(isLoading);
    }

    /**
     * Unregisters interest in events
     */
    protected void unregisterEventBus() {
        // Skips EventBus when nothing is held, for example after a register that failed.
        if (registered) {
            eventBus.unregister(this);
            registered = false;
        }
    }

    /**
     * Run on fragment creation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must finish before registerEventBus, which uses eventBus, and the host's
        // application must be a GWApplication for the cast to hold.
        super.onCreate(savedInstanceState);

        // Dependency inject
        ((GWApplication) this.getActivity().getApplication()).getComponent().inject(this);

        // Register with the event bus
        registerEventBus();
    }

    /**
     * Run on fragment destruction
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // When onPause has already unsubscribed, registered is false and this call does nothing.
        unregisterEventBus();
    }

    /**
     * Run on fragment pause
     */
    @Override
    public void onPause() {
        super.onPause();
        // No events reach this fragment while it is paused; onResume subscribes again.
        unregisterEventBus();
    }

    /**
     * Run on fragment resumption
     */
    @Override
    public void onResume() {
        super.onResume();
        registerEventBus();
    }

    /**
     * Set the validation errors on the fields
     */
    public void showValidationErrors(List<ValidationError> errors) {
        // Each error holds one view and its failed rules, which are handled in order; rules for a
        // CheckBox or RadioButton keep overwriting the view's error, so the last one stays, and
        // views of any other type get one long toast per failed rule.
        for (int i = 0; i < errors.size(); i++) {
            View failedView = errors.get(i).getView();
            for (int j = 0; j < errors.get(i).getFailedRules().size(); j++) {
                String message = errors.get(i).getFailedRules().get(j).getMessage(getContext());

                // For an EditText whose rules fail as [sequence 2 "Too short", sequence 1
                // "Required"], the first sets "Too short" and the second sets "Required" and
                // breaks, so "Required" is shown.
                if (errors.get(i).getFailedRules().get(j).getSequence() == 1) {
                    if (failedView instanceof EditText) {
                        ((EditText) failedView).setError(message, getErrorIcon());
                        // Leaves the rule loop for this view, so rules after a sequence-1 rule on
                        // an EditText are never shown.
                        break;
                    } else if (failedView instanceof CheckBox) {
                        ((CheckBox) failedView).setError(message, getErrorIcon());
                    } else if (failedView instanceof RadioButton) {
                        ((RadioButton) failedView).setError(message, getErrorIcon());
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (failedView instanceof EditText) {
                        ((EditText) failedView).setError(message, getErrorIcon());
                    } else if (failedView instanceof CheckBox) {
                        ((CheckBox) failedView).setError(message, getErrorIcon());
                    } else if (failedView instanceof RadioButton) {
                        ((RadioButton) failedView).setError(message, getErrorIcon());
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Starts the flow again in a new task: at DeviceLinkActivity for "linking", at
     * ForgotPasswordActivity for anything else.
     */
    protected void restartFlow() {
        // Only the value "linking" in BaseActivity.emptyString selects the device-link screen.
        // NEW_TASK with CLEAR_TASK empties the current task first, so back does not return here.
        if (BaseActivity.emptyString.equals("linking")) {
            Intent intent = new Intent(getContext(), DeviceLinkActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), ForgotPasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * A network error gets the network error screen; any other error a dialog with its message.
     */
    protected void showErrorScreenOrDialog(BaseServiceEvent event) {
        // getError() must be non-null for every event passed in.
        if (event.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(event);
        } else {
            String errorMessage;
            // Only the first non-field error is shown; an empty list gets the generic message.
            if (event.getError().getNonFieldErrors() != null && !event.getError().getNonFieldErrors().isEmpty()) {
                errorMessage = event.getError().getNonFieldErrors().get(0);
            } else {
                errorMessage = getResources().getString(R.string.error_occurred);
            }

            DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialog.setMessage(errorMessage);
            dialog.setListener(new DialogBuilder.ButtonListener() {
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
            dialog.show();
        }
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public String getCurrencySymbol2(String currencyCode) {
        // Maps six codes to fixed positions in R.array.currency_symbols, so that array must stay
        // in the order AUD, GBP, EUR, USD, ZAR, BWP (positions 0 to 5); for example "EUR" returns
        // element 2.
        String[] currencySymbols = this.getContext().getResources().getStringArray(R.array.currency_symbols);

        switch (currencyCode) {
            case "USD": return currencySymbols[3];
            case "GBP": return currencySymbols[1];
            case "AUD": return currencySymbols[0];
            case "ZAR": return currencySymbols[4];
            case "EUR": return currencySymbols[2];
            case "BWP": return currencySymbols[5];
            // Any other code gives "", and a null code throws NullPointerException from the string
            // switch.
            default: return "";
        }
    }

    public Drawable getErrorIcon() {
        // TextView.setError with a Drawable needs the bounds already set, so they are set to the
        // icon's intrinsic size.
        Drawable errorIcon = getResources().getDrawable(R.drawable.icn_warning);
        if (null != errorIcon) {
            errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        }
        return errorIcon;
    }
    public int getFlagResourceId(String currencyCode) {
        // Loads the flag ids on first use, and again if an earlier load produced an empty array.
        if (flagResourceIds == null || flagResourceIds.length <= 0) {
            loadFlagImages();
        }
       return CurrencyFormatter.getInstance().getFlagResource(currencyCode, flagResourceIds);
    }

    public String formatCurrency(String currencyCode, Double amount) {
        String formattedAmount = "";

        // Any exception during lookup or formatting is swallowed, and "" is returned.
        try {

            formattedAmount = CurrencyFormatter.getInstance().getFormatWithSymbol(currencyCode).format(amount);

        } catch(Exception e) {

        }

        return formattedAmount;
    }

    public boolean isExemptUser() {

        boolean isExempt = false;

        // Residency "BW" makes the user exempt regardless of the user id. A null status or
        // residency falls through to the id check, which needs model.getUser() and its id to be
        // non-null.
        if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency() != null && model.getGlobalUserStatus().getResidency().equals("BW")) return true;
        // Individual accounts exempt regardless of residency
        if (model.getUser().getId().equals("093e6581-447e-4ad7-b72f-28b76bffedf7") ||
                model.getUser().getId().equals("791a585b-67a9-4e5c-b05d-07374bbdec56") ||
                model.getUser().getId().equals("f066635a-a3c7-466c-ba5b-74a9755743b9")) {

            isExempt = true;
        }

        return isExempt;
    }

    public void loadFlagImages() {
        TypedArray flagArray = getResources().obtainTypedArray(R.array.wallet_flag_images);
        flagResourceIds = new int[flagArray.length()];
        for (int i = 0; i < flagArray.length(); ++i) {
            // getResourceId gives -1 for an entry that is not a resource reference.
            flagResourceIds[i] = flagArray.getResourceId(i, -1);
        }
        // A TypedArray must be recycled once the ids are copied out, because it is pooled.
        flagArray.recycle();
    }

    /**
     * Registers the fragment's interest in events
     */
    protected void registerEventBus() {
        // Any RuntimeException from register is ignored, such as EventBus refusing a class with no
        // @Subscribe methods or a null eventBus. registered then stays false, so the next onResume
        // tries again.
        if (!registered) {
            try {
                eventBus.register(this);
                registered = true;
            } catch (RuntimeException ignored) {
            }
        }
    }
}
