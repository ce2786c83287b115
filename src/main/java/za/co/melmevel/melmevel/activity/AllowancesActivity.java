/*
 * Shows the user's trading allowances on a screen with three selector buttons (discretionary,
 * investment and repatriated) above a fragment container. onResume requests the app feature
 * toggle. That event's handler stores the toggle in the shared model and then requests the trading
 * allowances. The allowances handler stores them and shows either the FIA or the SDA detail, so
 * the second request is sent only after the first succeeds. Each request hides the content behind
 * a progress layout, and each handler hides the progress again before acting. Button clicks
 * restyle the selectors and swap one fragment into R.id.container, built from the allowances
 * already held in model.
 */
package za.co.melmevel.melmevel.activity;

import com.airbnb.paris.Paris;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.AppFeatureToggle;
import za.co.melmevel.melmevel.domain.TradingAllowances;
import za.co.melmevel.melmevel.fragment.DeclinedAllowanceFragment;
import za.co.melmevel.melmevel.fragment.AllowanceDetailsFragment;
import za.co.melmevel.melmevel.fragment.DisabledAllowanceFragment;
import za.co.melmevel.melmevel.fragment.AllowancesPendingFragment;
import za.co.melmevel.melmevel.service.event.GetAppFeatureToggleEvent;
import za.co.melmevel.melmevel.service.event.GetTradingAllowancesEvent;

public class AllowancesActivity extends BaseActivity {

    @BindView(R.id.allowances_discretionary_button)
    Button allowancesDiscretionaryButton;

    @BindView(R.id.allowances_investment_button)
    Button allowancesInvestmentButton;

    @BindView(R.id.allowances_repatriated_button)
    Button repatriatedDiscretionaryButton;

    /**
     * Row holding the three selector buttons. hideProgress hides it for residency BW, and nothing
     * in this class makes it visible again.
     */
    @BindView(R.id.button_content_layout)
    LinearLayout buttonContentLayout;

    /**
     * showProgress and hideProgress always set this layout and contentView to opposite
     * visibilities.
     */
    @BindView(R.id.progressLayout)
    RelativeLayout progressBarLayout;

    @BindView(R.id.content)
    LinearLayout contentView;

    /**
     * Holds the last dialog shown by either event handler's error branch. Its accept callback
     * dismisses whatever this field holds when pressed, so a newer error dialog replaces the
     * reference to an older one.
     */
    private Dialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before setting the toolbar title when setContentLayout returns true.
        if (setContentLayout(R.layout.activity_act_trade_allowances)) return;
        setToolbarTitle(getString(R.string.profile_allowances_title));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item opens the Intercom messenger on API level 15 and above. Below that it
        // falls back to a support email using the configured address and subject. In both cases
        // the item is still passed to the superclass, and its result is returned.
        if (item.getItemId() == R.id.wallet_details_menu_help) {

            if (Build.VERSION.SDK_INT >= 15) {
                Intercom.client().displayMessenger();
            } else {
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)}, getString(R.string.config_intercom_support_email_subject));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation runs onBackPressed first, then returns the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume: the selectors are reset and discretionary is highlighted before
        // any data arrives, matching the SDA detail shown by default once the allowances load.
        resetAllowanceButtonStyles();

        activateDiscretionaryButton();

        // Starts the load chain. GetFeatureToggle requests the allowances next, so the toggle is
        // already in model when showFiaAllowance checks it.
        service.getFeatureToggle();

        showProgress();
    }

    /**
     * Bus subscriber for the feature toggle result. On success it stores the toggle and requests
     * the trading allowances, showing the progress layout again because hideProgress has just
     * removed it. A network error goes to showNetworkError. Any other error opens a dialog with
     * the error's message, or with the generic error string when getError returns null.
     */
    @Subscribe
    public void GetFeatureToggle(GetAppFeatureToggleEvent getAppFeatureToggleEvent) {
        hideProgress();

        if (!getAppFeatureToggleEvent.isError()) {
            model.setAppFeatureToggle(((AppFeatureToggle) getAppFeatureToggleEvent.getData()));

            service.getTradingAllowances();

            showProgress();
        } else if (getAppFeatureToggleEvent.getError().isNetworkError()) {
            showNetworkError(getAppFeatureToggleEvent);
        } else {

            String errorMessage = getAppFeatureToggleEvent.getError() != null ? getAppFeatureToggleEvent.getError().getMessage() : getResources().getString(R.string.error_occurred);
            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(errorMessage);
            // The listener reads the errorDialog field rather than a local, because the Dialog
            // exists only after builder.show() returns. The dismiss and extra buttons do nothing.
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    errorDialog.dismiss();
                }

                @Override
                public void onDismiss() {
                    // no-op
                }

                @Override
                public void onExtra() {
                    // no-op
                }
            });

            errorDialog = builder.show();
        }
    }

    /**
     * Bus subscriber for the trading allowances. On success the allowances are stored in model,
     * but a detail is shown only when the global user status is also present. Otherwise
     * hideProgress has just requested that status and the container is left as it is. An intent
     * extra DISPLAY_FIA set to true opens the investment allowance instead of the discretionary
     * one. Errors are handled as in GetFeatureToggle.
     */
    @Subscribe
    public void GetTradingAllowances(GetTradingAllowancesEvent getTradingAllowancesEvent) {
        hideProgress();

        if (!getTradingAllowancesEvent.isError()) {
            TradingAllowances tradingAllowances = (TradingAllowances) getTradingAllowancesEvent.getData();
            model.setTradingAllowances(tradingAllowances);
            if(model.getGlobalUserStatus() != null) {
                // Residency BW maps to currency BWP; every other residency, for example ZA, maps
                // to ZAR.
                final String currencyCode = model.getGlobalUserStatus().getResidency().equals("BW") ? "BWP" : "ZAR";

                if (getIntent().getBooleanExtra("DISPLAY_FIA", false)) {
                    showFiaAllowance();
                } else {
                    showAllowanceDetail("SDA", currencyCode);
                }
            }
        } else if (getTradingAllowancesEvent.getError().isNetworkError()) {
            showNetworkError(getTradingAllowancesEvent);
        } else {
            String errorMessage = getTradingAllowancesEvent.getError() != null ? getTradingAllowancesEvent.getError().getMessage() : getResources().getString(R.string.error_occurred);
            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(errorMessage);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    errorDialog.dismiss();
                }

                @Override
                public void onDismiss() {
                    // no-op
                }

                @Override
                public void onExtra() {
                    // no-op
                }
            });

            errorDialog = builder.show();
        }
    }

    /**
     * Reselects discretionary and shows the SDA detail, reading the residency from the global user
     * status held in model.
     */
    @OnClick(R.id.allowances_discretionary_button)
    public void discretionaryAllowancesButtonClick() {
        resetAllowanceButtonStyles();

        activateDiscretionaryButton();

        // Same residency-to-currency rule as in GetTradingAllowances.
        final String currencyCode = model.getGlobalUserStatus().getResidency().equals("BW") ? "BWP" : "ZAR";

        showAllowanceDetail("SDA", currencyCode);
    }

    /**
     * No restyling here, because showFiaAllowance does its own; it also runs from
     * GetTradingAllowances.
     */
    @OnClick(R.id.allowances_investment_button)
    public void investmentAllowancesButtonClick() {
        showFiaAllowance();
    }

    /**
     * REPATRIATED matches neither SDA nor FIA, so it takes the last branch of showAllowanceDetail.
     */
    @OnClick(R.id.allowances_repatriated_button)
    public void repatriatedAllowancesButtonClick() {
        resetAllowanceButtonStyles();

        activateRepatriatedButton();

        final String currencyCode = model.getGlobalUserStatus().getResidency().equals("BW") ? "BWP" : "ZAR";

        showAllowanceDetail("REPATRIATED", currencyCode);
    }

    /**
     * Puts all three selectors into the inactive style with oxford_blue text; callers then
     * activate one. The text colour is set after the style so it is the colour left on each
     * button.
     */
    private void resetAllowanceButtonStyles() {
        Paris.style(allowancesDiscretionaryButton).apply(R.style.inactiveAllowancesDashboardSelectorButtonStyle);
        Paris.style(allowancesInvestmentButton).apply(R.style.inactiveAllowancesDashboardSelectorButtonStyle);
        Paris.style(repatriatedDiscretionaryButton).apply(R.style.inactiveAllowancesDashboardSelectorButtonStyle);

        allowancesInvestmentButton.setTextColor(getResources().getColor(R.color.oxford_blue));
        allowancesDiscretionaryButton.setTextColor(getResources().getColor(R.color.oxford_blue));
        repatriatedDiscretionaryButton.setTextColor(getResources().getColor(R.color.oxford_blue));
    }

    /**
     * Each activate method marks one selector with the active style and blue text. It relies on
     * resetAllowanceButtonStyles having run first, so the other two look inactive.
     */
    private void activateDiscretionaryButton() {
        Paris.style(allowancesDiscretionaryButton).apply(R.style.activeAllowancesDashboardSelectorButtonStyle);
        allowancesDiscretionaryButton.setTextColor(getResources().getColor(R.color.blue));
    }

    private void activateInvestmentButton() {
        Paris.style(allowancesInvestmentButton).apply(R.style.activeAllowancesDashboardSelectorButtonStyle);
        allowancesInvestmentButton.setTextColor(getResources().getColor(R.color.blue));
    }

    private void activateRepatriatedButton() {
        Paris.style(repatriatedDiscretionaryButton).apply(R.style.activeAllowancesDashboardSelectorButtonStyle);
        repatriatedDiscretionaryButton.setTextColor(getResources().getColor(R.color.blue));
    }

    /**
     * Hides the content and shows the progress layout. It is public, unlike hideProgress.
     */
    public void showProgress() {
        contentView.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showProgress, then checks the global user status in model. With residency BW the
     * selector row is hidden, leaving only the discretionary detail. When the status is absent, it
     * is requested and the progress layout is shown again.
     */
    private void hideProgress() {
        progressBarLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                buttonContentLayout.setVisibility(View.GONE);
            }
        } else {
            service.getGlobalUserStatus();
            showProgress();
        }
    }

    private void showFiaAllowance() {
        resetAllowanceButtonStyles();

        // The investment selector is highlighted whichever of the FIA screens below is chosen.
        activateInvestmentButton();

        // Checks run in order. A missing or disabled toggle wins over any allowance state. A
        // missing FIA allowance shows the expired screen, as status EXPIRED does. Any status other
        // than PENDING, EXPIRED or DECLINED shows the detail; a missing status shows as declined.
        if (model.getAppFeatureToggle() == null || !model.getAppFeatureToggle().isFiaEnabled()) {
            showFiaDisabled();
        } else if (model.getTradingAllowances() == null || model.getTradingAllowances().getFiaAllowance() == null) {
            showExpiredAllowance();
        } else {
            String status = model.getTradingAllowances().getFiaAllowance().getStatus();
            // Each comparison starts from the literal, so a null status passes through without
            // throwing and reaches the DECLINED branch.
            if ("PENDING".equals(status)) {
                showPendingAllowance();
            } else if ("EXPIRED".equals(status)) {
                showExpiredAllowance();
            } else if (status == null || status.equals("DECLINED")) {
                showDeclinedAllowance();
            } else {
                showAllowanceDetail("FIA", "ZAR");
            }
        }
    }

    /**
     * Builds the argument Bundle for AllowanceDetailsFragment and puts that fragment in the
     * container. Every branch fills the same seven keys: TYPE, CURRENCY, TITLE, DESCRIPTION,
     * EXPIRATION_DATE, ALLOWANCE and TOTAL_VALUE. The chosen allowance's total must be a numeric
     * string, since Double.parseDouble throws on null or non-numeric text. For example, a total of
     * "1500.50" is parsed to 1500.5 before formatCurrency is applied.
     */
    private void showAllowanceDetail(String allowanceType, String currency) {
        Bundle args = new Bundle();

        // allowanceType is compared by calling equals on the argument, so it must not be null. Any
        // type other than SDA and FIA, including REPATRIATED, takes the last branch.
        if(allowanceType.equals("SDA")) {
            // For BW residents the title and description describe a trading limit, and the
            // description is formatted with the formatted total and the country name Botswana.
            // Other residents get the discretionary allowance texts.
            String title = getString(model.getGlobalUserStatus().getResidency().equals("BW") ? R.string.trading_limit_allowance_title : R.string.total_discretionary_allowance_title);
            String total = formatCurrency(currency, Double.parseDouble(model.getTradingAllowances().getSdaAllowance().getTotal()));
            String description = model.getGlobalUserStatus().getResidency().equals("BW") ? String.format(getString(R.string.trading_limit_description_text), total, "Botswana") : getString(R.string.sda_allowance_description_text);

            args.putString("TYPE", allowanceType);
            args.putString("CURRENCY", currency);
            args.putString("TITLE", title);
            args.putString("DESCRIPTION", description);
            // The SDA expiry is the end of the current calendar year, read from the device clock
            // each time the detail is built.
            args.putString("EXPIRATION_DATE", "31/12/" + Calendar.getInstance().get(Calendar.YEAR));
            args.putSerializable("ALLOWANCE", model.getTradingAllowances().getSdaAllowance());
            args.putString("TOTAL_VALUE", total);
        } else if(allowanceType.equals("FIA")) {
            args.putString("TYPE", allowanceType);
            args.putString("CURRENCY", currency);
            args.putString("TITLE", getString(R.string.total_investment_allowance_title));
            args.putString("DESCRIPTION", getString(R.string.fia_allowance_description_text));
            // The FIA expiry comes from the allowance itself, and its total is always formatted in
            // ZAR, whatever currency was passed.
            args.putString("EXPIRATION_DATE", model.getTradingAllowances().getFiaAllowance().getExpiry());
            args.putSerializable("ALLOWANCE", model.getTradingAllowances().getFiaAllowance());
            args.putString("TOTAL_VALUE", formatCurrency("ZAR", Double.parseDouble(model.getTradingAllowances().getFiaAllowance().getTotal())));
        } else {
            // Repatriated allowances have no expiry, so a fixed text is passed instead of a date.
            args.putString("TYPE", allowanceType);
            args.putString("CURRENCY", currency);
            args.putString("TITLE", getString(R.string.total_repatriated_allowance_title));
            args.putString("DESCRIPTION", getString(R.string.repatriated_allowance_description_text));
            args.putString("EXPIRATION_DATE", "No Expiry Date");
            args.putSerializable("ALLOWANCE", model.getTradingAllowances().getRepatriatedAllowance());
            args.putString("TOTAL_VALUE", formatCurrency(currency, Double.parseDouble(model.getTradingAllowances().getRepatriatedAllowance().getTotal())));
        }

        // replace removes whatever fragment is in the container, so each show method leaves a
        // single allowance screen there.
        Fragment fragment = new AllowanceDetailsFragment();
        fragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The expired case reuses DisabledAllowanceFragment, the same screen showFiaDisabled shows, so
     * a disabled toggle and an expired allowance look alike.
     */
    private void showExpiredAllowance() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new DisabledAllowanceFragment());
        fragmentTransaction.commit();
    }

    private void showPendingAllowance() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new AllowancesPendingFragment());
        fragmentTransaction.commit();
    }

    /**
     * The declined screen gets a callback that opens the Intercom messenger when the user asks to
     * contact support.
     */
    private void showDeclinedAllowance() {
        DeclinedAllowanceFragment fragment;

        fragment = DeclinedAllowanceFragment.newInstance(new DeclinedAllowanceFragment.ContactSupportListener() {
            @Override
            public void onContactSupport() {
                Intercom.client().displayMessenger();
            }
        });

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container, fragment);
        trans.commit();
    }

    private void showFiaDisabled() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new DisabledAllowanceFragment());
        fragmentTransaction.commit();
    }

}
