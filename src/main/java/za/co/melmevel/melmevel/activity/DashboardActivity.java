/*
 * Hosts the main dashboard: it wires the navigation drawer and bottom bar to itself, asks the
 * service for user, status, wallet, investment and option data on create and resume, and receives
 * each result through an EventBus @Subscribe handler that stores it in the shared model. Every
 * screen change goes through showFragment, which pops the top back-stack entry and then replaces
 * the container with a new fragment recorded under a tag. getCurrentFragmentName reads that top
 * tag, and the tab, back-press and wallet handlers branch on it. The toolbar highlight follows the
 * same pattern: resetToolbarItems greys and hides all four items, then one show call lights the
 * active one. The wallet response picks the first screen, using a one-shot navigational direction
 * held in the model.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomError;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.UserAttributes;

import java.util.ArrayList;
import java.util.List;

import io.sentry.Sentry;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.KycDialog;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.UserKycPreferences;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.fragment.MoreOptionsFragment;
import za.co.melmevel.melmevel.fragment.NavigationDrawerFragment;
import za.co.melmevel.melmevel.fragment.GlobalViewFragment;
import za.co.melmevel.melmevel.fragment.InvestmentsFragment;
import za.co.melmevel.melmevel.fragment.ProfileFragment;
import za.co.melmevel.melmevel.fragment.SupportOptionsFragment;
import za.co.melmevel.melmevel.fragment.TransactionOptionsFragment;
import za.co.melmevel.melmevel.fragment.CurrencySelectorFragment;
import za.co.melmevel.melmevel.fragment.TransactFragment;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.GetShyftBeneficiaryOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.view.ShiftyBar;

/**
 * Implements the drawer, currency-tab, bar and global-view card listener interfaces, so taps in
 * those views call back into this activity's navigation methods.
 */
public class DashboardActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, CurrencySelectorFragment.OnCurrencyTabListener, ShiftyBar.ShiftyBarListener, GlobalViewFragment.CardSelectListener {
    @BindView(R.id.shifty_bar)
    public ShiftyBar shiftyBar;

    /**
     * Index of the card or currency tab chosen last, kept in a public field; it starts at 0.
     */
    public int walletPosition = 0;
    /**
     * True only when the cached user's kyc_status equals "FULL" at creation. It stays false when
     * the user or status is null. onShyft reads it to decide whether to turn bar animation back
     * on.
     */
    boolean kycFull;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    /**
     * Set by the first back press on the global view and cleared by a delayed runnable 3500 ms
     * later. A second press inside that window finishes the activity.
     */
    private boolean backPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true, onCreate stops here, before the bound views or any
        // service call are touched.
        if(setContentLayout(R.layout.activity_dashboard))
            return;



        Intercom.client().setInAppMessageVisibility(Intercom.VISIBLE);
        if (model.getUser() != null && model.getUser().getKyc_status() != null)
            kycFull = model.getUser().getKyc_status().equals("FULL");

        // Picks a default base currency only when none is set and the status is known. Residency
        // "ZA" gives "ZAR". Any other residency gives "BWP", including null, because
        // "ZA".equals(null) is false.
        if (model.getBaseCurrency() == null && model.getGlobalUserStatus() != null) {
            model.setBaseCurrency("ZA".equals(model.getGlobalUserStatus().getResidency()) ? "ZAR" : "BWP");
        }

        ((NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer))
            .setUp(R.id.navigation_drawer, mDrawerLayout);

        // Registers this activity as the bar listener, so onHome, onMore, onShyft, onWallets,
        // onSupport and onProfile receive the bar taps.
        shiftyBar.setShiftyBarClickListener(this);
        service.getCardOrderAvailable();
        service.getShyftBeneficiaryPaymentOptions();
        service.getUserAnalyticsPreferences();

        // For an ONBOARDED user, the investment status is requested unless a request is already
        // flagged as in flight. The flag is cleared in GetInvestmentAccountStatus. The global
        // profile is fetched only when it is not cached. With no status cached, only the status is
        // requested, and its handler just stores it.
        if(model!=null)
            if(model.getGlobalUserStatus()!=null) {
                if (model.getGlobalUserStatus().getStatus() != null)
                if (model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                    if(!model.isLoadingAccoutStatus()) {
                        service.getInvestmentsAccountStatus();
                        model.setLoadingAccoutStatus(true);
                    }

                    if(model.getGlobalDKYCUser()==null) {
                        service.getGlobalUserProfile();
                    }
                }
            } else service.getGlobalUserStatus();

        // The spinner stays up until getShyftPaymentQuoteOptions or onGetWalletEventHandler hides
        // it.
        showLoading(true);


        getResources().getStringArray(R.array.currency_abbreviations);
        // Resets the forex sell currency and the transaction-loading flag on every creation, so a
        // fresh dashboard does not inherit them.
        model.setForexSellCurrency(null);
        model.setLoadingTransactions(false);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The profile is fetched only when none is cached, but wallets and the card order fee are
        // fetched on every resume.
        if(model.getUser()==null) {
            service.getUserProfile();
        }



        // The wallet response drives onGetWalletEventHandler, which replaces the shown fragment.
        // Each resume therefore ends with a fresh screen.
        service.getWallets();
        service.getCardOrderFee();
        showLoading(true);
        // Hides the keyboard whenever the view focused at resume time gains or loses focus. Views
        // focused later get no such listener.
        if(getCurrentFocus()!=null)
          getCurrentFocus().setOnFocusChangeListener(new View.OnFocusChangeListener() {
              @Override
              public void onFocusChange(View view, boolean b) {
                  hideKeyboard();
              }
          });
    }

    /**
     * Returns the name of the top back-stack entry. With an empty stack the index is -1, the
     * lookup throws, the exception is caught, and the literal string "null" is returned. An entry
     * without a name also gives "null", which no tab check matches.
     */
    private String getCurrentFragmentName() {
        FragmentManager.BackStackEntry currentEntry = null;
        try {
            currentEntry = getSupportFragmentManager().getBackStackEntryAt(
                    getSupportFragmentManager().getBackStackEntryCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentEntry != null && currentEntry.getName() != null)
            return currentEntry.getName();
        else
            return "null";
    }

    @Override
    public void onHome() {
        // A tap on the tab already shown does nothing, so the fragment is not rebuilt.
        if (!getCurrentFragmentName().equals("home")) {
            showFragment("home", new CurrencySelectorFragment());
        }
    }

    @Override
    public void onMore() {
        if (!getCurrentFragmentName().equals("more")) {
            showFragment("more", new MoreOptionsFragment());
        }
    }

    @Override
    public void onShyft() {
        // The shyft tab toggles. A second tap while "shyft" is on top goes back to home. Without
        // full KYC, it first re-enables the bar's animation.
        if (!getCurrentFragmentName().equals("shyft")) {
            showFragment("shyft", new TransactionOptionsFragment());
        }else{
            if(!kycFull)
                shiftyBar.setSkipAnimation(false);

            showFragment("home", new CurrencySelectorFragment());
        }
    }

    @Override
    public void onWallets() {
        if (!getCurrentFragmentName().equals("wallets")) {
            showFragment("wallets", new TransactFragment());
        }
    }


    @Override
    public void onSupport() {
        if (!getCurrentFragmentName().equals("support")) {
            showFragment("support", new SupportOptionsFragment());
        }
    }

    @Override
    public void onProfile() {
        // The profile opens only for status "ONBOARDED". Any other status, or a null status inside
        // a known status object, shows a KycDialog with that status. With no status object at all,
        // it only requests one and shows nothing.
        if (!getCurrentFragmentName().equals("profile")) {
            if(model.getGlobalUserStatus()!=null)
            {
                if(model.getGlobalUserStatus().getStatus()!=null){
                    if(!model.getGlobalUserStatus().getStatus().equals("ONBOARDED")){
                        new KycDialog(DashboardActivity.this, model.getGlobalUserStatus().getStatus());
                    }else showFragment("profile", new ProfileFragment());
                }else     new KycDialog(DashboardActivity.this, model.getGlobalUserStatus().getStatus());
            }
            else service.getGlobalUserStatus();
            }
        }



    @Override
    public void onCardSelected(int position) {
        // Stores the tapped card index in walletPosition, moves the toolbar highlight to wallets
        // and shows a new TransactFragment under the "wallets" tag.
        walletPosition = position;
        Bundle walletPositionBundle = new Bundle();
        walletPositionBundle.putInt("wallet_position", walletPosition);
        Fragment transactFragment = new TransactFragment();
        resetToolbarItems();
        showWalletsToolbarItem();
        showFragment("wallets", transactFragment);
    }

    @Override
    public void onCurrencyTabSelected(int position) {
        // Does the same as onCardSelected, but for a currency tab chosen in the currency selector.
        walletPosition = position;
        Bundle walletPositionBundle = new Bundle();
        walletPositionBundle.putInt("wallet_position", position);
        Fragment transactFragment = new TransactFragment();
        resetToolbarItems();
        showWalletsToolbarItem();
        showFragment("wallets", transactFragment);
    }


    /**
     * On success, this caches the profile and saves the user's registration id as the saved UUID,
     * or "" when no user is cached. Intercom is updated only for ONBOARDED users. On error, a
     * crash dialog appears, and accepting it logs out.
     */
    @Subscribe
    public void GetGlobalUserProfile(GetGlobalDKYCUserEvent event)
    {
        if(!event.isError()) {
            model.setGlobalDKYCUser((GlobalDKYCUser)event.getData());
            model.setUserSavedUUID(model.getUser()!=null ? model.getUser().getRegistrationId() : "");

            if(model.getGlobalUserStatus()!=null)
            if(model.getGlobalUserStatus().getStatus().equals("ONBOARDED"))
                updateIntercomUser(model.getGlobalDKYCUser());
        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(DashboardActivity.this);
            dialogBuilder.setMessage(getResources().getString(R.string.error_crash));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    logout();
                }
                @Override
                public void onDismiss() {
                }
                @Override
                public void onExtra() {
                }
            });
            dialogBuilder.show();
        }
    }

    @Subscribe
    public void GetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        // A successful status is stored. A network failure shows the network error, and any other
        // failure shows the generic error-occurred message.
        if(!event.isError()) {
            model.setGlobalUserStatus((GlobalUserStatus)event.getData());
        } else {
            if(event.getError().isNetworkError()){
                showNetworkError(event); return;
            }showErrorResource(event, R.string.error_occurred); return;
        }
    }

    @Subscribe
    public void GetInvestmentAccountStatus(InvestmentAccountStatusEvent event)
    {
        // Clears the in-flight flag before checking the result, so a failed request does not block
        // the next request from onCreate.
        model.setLoadingAccoutStatus(false);
        if(!event.isError())
        {
            InvestmentsAccountStatus accountStatus = (InvestmentsAccountStatus)event.getData();
            model.setInvestmentsAccountStatus(accountStatus);
            // Copies the EUR, GBP and USD portfolio statuses out of the combined status into their
            // own model fields.
            model.setEurPortfolioAccountStatus(accountStatus.getEurInvestmentStatus());
            model.setGbpPortfolioAccountStatus(accountStatus.getGbpInvestmentStatus());
            model.setUsdPortfolioAccountStatus(accountStatus.getUsdInvestmentStatus());
        } else {
            if(event.getError().isNetworkError()){
                showNetworkError(event); return;
            }
            // Uses the first non-field error when that list is present, or else the generic error
            // string. All three dialog buttons are no-ops, so the dialog only informs.
            String message = event.getError().getNonFieldErrors()!=null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);
            DialogBuilder dialogBuilder = DialogBuilder.create(DashboardActivity.this);
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(message);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {

                }
                @Override
                public void onDismiss() {

                }
                @Override
                public void onExtra() {

                }
            });
            dialogBuilder.show();
            return;
        }
    }

    @Subscribe
    public void GetUserKYCPreferences(GetUserPreferencesEvent event) {
        // Stores the KYC preferences on success. Errors are ignored without any message.
        if (!event.isError()) {
            UserKycPreferences kycPreferences = (UserKycPreferences)event.getData();

            model.setUserKycPreferences(kycPreferences);
        }
    }

    @Subscribe
    public void GetUserProfile(GetUserProfileEvent event) {
        // On failure this shows the same crash dialog as GetGlobalUserProfile. Accepting it logs
        // out.
        if(!event.isError()) {
            User user= (User)event.getData();
            model.setUser(user);
        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(DashboardActivity.this);
            dialogBuilder.setMessage(getResources().getString(R.string.error_crash));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    logout();
                }
                @Override
                public void onDismiss() {
                }
                @Override
                public void onExtra() {
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Each show*ToolbarItem method makes one indicator visible and its label white. Callers run
     * resetToolbarItems first, so only one item ends up highlighted.
     */
    public void showForexToolbarItem()
    {
        findViewById(R.id.viewDashboardToolbarForexItem).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.textViewDashboardToolbarForexItem)).setTextColor(getResources().getColor(R.color.white));
    }

    public void showGlobalViewToolbarItem()
    {
        findViewById(R.id.viewDashboardToolbarGlobalViewItem).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.textViewDashboardToolbarGlobalViewItem)).setTextColor(getResources().getColor(R.color.white));
    }

    public void showInvestToolbarItem()
    {
        findViewById(R.id.viewDashboardToolbarInvestItem).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.textViewDashboardToolbarInvestItem)).setTextColor(getResources().getColor(R.color.white));
    }

    public void showWalletsToolbarItem()
    {
        findViewById(R.id.viewDashboardToolbarWalletsItem).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.textViewDashboardToolbarWalletsItem)).setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Greys all four labels and hides all four indicator views, leaving no toolbar item
     * highlighted.
     */
    public void resetToolbarItems()
    {
        View forexToolbarItem = findViewById(R.id.viewDashboardToolbarForexItem);
        View walletsToolbarItem = findViewById(R.id.viewDashboardToolbarWalletsItem);
        View investToolbarItem = findViewById(R.id.viewDashboardToolbarInvestItem);
        View globalViewToolbarItem = findViewById(R.id.viewDashboardToolbarGlobalViewItem);

        TextView globalViewToolbarItemText = (TextView)findViewById(R.id.textViewDashboardToolbarGlobalViewItem);
        TextView walletsToolbarItemText = (TextView)findViewById(R.id.textViewDashboardToolbarWalletsItem);
        TextView investToolbarItemText = (TextView)findViewById(R.id.textViewDashboardToolbarInvestItem);
        TextView forexToolbarItemText = (TextView)findViewById(R.id.textViewDashboardToolbarForexItem);

        List<TextView> textViews = new ArrayList<>();
        textViews.add(globalViewToolbarItemText);
        textViews.add(forexToolbarItemText);
        textViews.add(walletsToolbarItemText);
        textViews.add(investToolbarItemText);

        for(TextView textView : textViews) textView.setTextColor(getResources().getColor(R.color.dashboard_toolbar_item_grey));

        List<View> toolbarItems = new ArrayList<>();
        toolbarItems.add(globalViewToolbarItem);
        toolbarItems.add(investToolbarItem);
        toolbarItems.add(forexToolbarItem);
        toolbarItems.add(walletsToolbarItem);

        for(View toolbarItem: toolbarItems) toolbarItem.setVisibility(View.GONE);
    }

    /**
     * Pops the top entry synchronously, so the new fragment replaces the current screen instead of
     * stacking on it. The tag is used both as the fragment tag and as the back-stack name that
     * getCurrentFragmentName reads. Only "shyft" gets animations: slide_up on enter and slide_down
     * on pop-exit. Every other tag passes 0, which means no animation.
     */
    public void showFragment(String tag, Fragment fragment)
    {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four arguments are enter, exit, pop-enter and pop-exit. For tag "shyft" this gives
        // (slide_up, 0, 0, slide_down). For "home" it gives (0, 0, 0, 0).
        transaction.setCustomAnimations(tag.equals("shyft") ? R.anim.slide_up : 0, 0, 0, tag.equals("shyft") ? R.anim.slide_down : 0);
        transaction.replace(R.id.container, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }


    /**
     * This goes through onHome, which skips re-showing when "home" is already on top, but the
     * forex highlight is always re-applied after the reset.
     */
    public void dashboardForexClick(View v)
    {
        resetToolbarItems();

        onHome();

        findViewById(R.id.viewDashboardToolbarForexItem).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.textViewDashboardToolbarForexItem)).setTextColor(getResources().getColor(R.color.white));
    }

    public void dashboardGlobalViewClick(View v)
    {
        resetToolbarItems();

        showFragment("global_view", new GlobalViewFragment());
        findViewById(R.id.viewDashboardToolbarGlobalViewItem).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.textViewDashboardToolbarGlobalViewItem)).setTextColor(getResources().getColor(R.color.white));
    }

    public void dashboardInvestmentClick(View v)
    {
        resetToolbarItems();
        // The "invetsments" tag must match the strings compared in onBackPressed and
        // onGetWalletEventHandler, or back and redirect handling will not recognise this screen.
        showFragment("invetsments", new InvestmentsFragment());
        findViewById(R.id.viewDashboardToolbarInvestItem).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.textViewDashboardToolbarInvestItem)).setTextColor(getResources().getColor(R.color.white));
    }

    public void dashboardWalletClick(View v)
    {
        // Clears any forex sell currency before the wallets screen opens.
        model.setForexSellCurrency(null);
        resetToolbarItems();
        onWallets();
        findViewById(R.id.viewDashboardToolbarWalletsItem).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.textViewDashboardToolbarWalletsItem)).setTextColor(getResources().getColor(R.color.white));
    }

    @Subscribe
    public void getShyftPaymentQuoteOptions(GetShyftBeneficiaryOptionsEvent event){
        // Hides the spinner first, so it goes away on success and on error alike.
        showLoading(false);

        if(!event.isError()){
            Options options = (Options)event.getData();
            model.setPeerToPeerAvailableCurrencies(options);
        } else {
            if(event.getError().isNetworkError()){
                showNetworkError(event); return;
            }

            showErrorDialog(event, (getResources().getString(R.string.error_occurred))); return;
        }
    }

    @Subscribe
    public void onGetWalletEventHandler(GetWalletEvent event)
    {
        showLoading(false);
        if(!event.isError()){
            // Stores the wallet list and sets the empty flag from it. An empty list gives
            // walletEmpty true.
            model.setWalletsOrderZARUSDGBPEURAUD((ArrayList)event.getData());

            if(((ArrayList)event.getData()).isEmpty()) {
                model.setWalletEmpty(true);
            }else
                model.setWalletEmpty(false);
            // A non-null navigational direction is a one-shot redirect: "wallets" and
            // "invetsments" open those screens, and any other value opens home with the forex
            // highlight. It is then cleared, so the next wallet load falls through to the global
            // view.
            if(model.getNavigationalDirection()!=null) {
                if(model.getNavigationalDirection().equals("wallets"))
                {
                    resetToolbarItems();
                    showWalletsToolbarItem();
                    showFragment("wallets", new TransactFragment());
                }else if(model.getNavigationalDirection().equals("invetsments"))
                {
                    resetToolbarItems();
                    showInvestToolbarItem();
                    showFragment("invetsments", new InvestmentsFragment());
                } else {
                    resetToolbarItems();
                    showForexToolbarItem();
                    showFragment("home", new CurrencySelectorFragment());
                }
                model.setNavigationalDirection(null);
            } else
            {
                resetToolbarItems();
                showGlobalViewToolbarItem();
                showFragment("global_view", new GlobalViewFragment());
            }
        } else
        {
            // Only network failures are reported. Other wallet errors leave the current screen as
            // it is.
            if(event.getError().isNetworkError())
                showNetworkError(event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling depends on the tag of the top back-stack entry, not on the system back
        // stack.
        switch (getCurrentFragmentName()) {
            case "global_view":
                // The first press shows a toast and arms a 3500 ms window. A second press inside
                // that window finishes the activity.
                if (backPressedOnce) {
                    finish();
                } else {
                    backPressedOnce = true;
                    Toast.makeText(this, "Please press back again to sign out", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressedOnce = false;
                        }
                    }, 3500);
                }
                break;
            // Wallets and invetsments both return to the global view with its highlight.
            case "wallets":
                resetToolbarItems();
                showGlobalViewToolbarItem();
                showFragment("global_view", new GlobalViewFragment());
                break;
            case "invetsments":
                resetToolbarItems();
                showGlobalViewToolbarItem();
                showFragment("global_view", new GlobalViewFragment());
                break;
            case "shyft":
                // While the shyft bar is expanded, back simulates a tap on the shyft icon.
                // Otherwise it selects the home tab.
                if (shiftyBar.expanded) {
                    shiftyBar.shyftIcon.performClick();
                    break;
                }
                shiftyBar.selectTab("home");
                break;
            // Covers "home", "more", "support", "profile" and the "null" of an empty stack. Each
            // of these returns to the global view and selects its tab.
            default:
                shiftyBar.selectTab("global_view");
                resetToolbarItems();
                showGlobalViewToolbarItem();
                showFragment("global_view", new GlobalViewFragment());
                break;
        }
    }

    @Override
    public void showGlobalViewForPosition(int walletPosition) {
        // Acts only for position 0, and only when the global view is not already on top. Other
        // positions leave the screen unchanged.
        if (walletPosition == 0 && !(getCurrentFragmentName().equals("global_view"))) {
            resetToolbarItems();
            showFragment("global_view", new GlobalViewFragment());
            findViewById(R.id.viewDashboardToolbarGlobalViewItem).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textViewDashboardToolbarGlobalViewItem)).setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Sends the user's id and name to Intercom. The name is "first last" only when the status is
     * ONBOARDED and both parts are non-null: first "A" and last "B" give "A B". Otherwise the name
     * is null. Nothing is sent when the user or first name is null.
     */
    private void updateIntercomUser(GlobalDKYCUser user) {
        if(user!=null)
            if(user.getFirstName() != null) {
                String firstAndLastName = null;
                if(model.getGlobalUserStatus().getStatus().equals("ONBOARDED")){
                    if(user.getFirstName()!=null && user.getLastName()!=null)
                        firstAndLastName = user.getFirstName() + " " + user.getLastName();
                }
                UserAttributes userAttributes = new UserAttributes.Builder()
                    .withUserId(user.getId())
                    .withName(firstAndLastName)
                    .build();
                Intercom.client().updateUser(userAttributes, new IntercomStatusCallback() {
                    @Override
                    public void onSuccess() {}
                    @Override
                    public void onFailure(@NonNull IntercomError error) {
                        // A failed Intercom update is reported to Sentry with the error's message.
                        // A successful update has no further effect.
                        Sentry.captureMessage(error.getErrorMessage());
                    }
                });
            }
        // Runs even when no update was sent, so in-app messages end visible in every case.
        Intercom.client().setInAppMessageVisibility(Intercom.VISIBLE);
    }
}
