/*
 * Runs the side navigation drawer. It shows a user header, turns each child of link_wrapper into a
 * link, and opens screens or logs out according to the tapped view's tag. The host activity must
 * implement NavigationDrawerCallbacks, which onAttach enforces, and must call setUp with its
 * DrawerLayout. Before setUp, drawerLayout and drawerToggle are null: closeDrawer does nothing and
 * isDrawerOpen returns false. onCreate may request the global user profile, whose @Subscribe
 * handler caches it and redraws the header. Whether the drawer was ever opened is kept in shared
 * preferences, passed through StringResolver on both write and read.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActA;
import za.co.melmevel.melmevel.activity.PasswordResetActivity;
import za.co.melmevel.melmevel.activity.SupportActivity;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.InfoCardActivity;
import za.co.melmevel.melmevel.activity.ActAAAA;
import za.co.melmevel.melmevel.activity.PersonalDetailsActivity;
import za.co.melmevel.melmevel.activity.PreferencesActivity;
import za.co.melmevel.melmevel.activity.WalletTopUpsActivity;
import za.co.melmevel.melmevel.activity.WebViewActivity;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.InfoCard;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;

public class NavigationDrawerFragment extends BaseFragment {

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Assigned only in setUp, which is why every use checks it for null.
     */
    private DrawerLayout drawerLayout;
    /**
     * The fragment's own container in the activity, looked up in setUp. isDrawerOpen asks
     * DrawerLayout about this view.
     */
    private View drawerView;
    /**
     * Loaded in onCreate, then set once on the first drawer open and persisted at that moment.
     */
    private boolean hasOpenedDrawer;
    /**
     * Filled by setupLinks in child order. Each link click walks the whole list to reset
     * backgrounds.
     */
    private List<View> navLinks = new ArrayList<>();
    @BindView(R.id.fragment_navigation_drawer_dashboard)
    LinearLayout dashboardView;
    @BindView(R.id.fragment_navigation_drawer_profile_name)
    TextView nametextView;
    @BindView(R.id.fragment_navigation_drawer_profile_email)
    TextView emailTextView;
    @BindView(R.id.fragment_navigation_drawer_profile_initials)
    TextView initialsTextView;
    @BindView(R.id.fragment_navigation_drawer_close_btn)
    LinearLayout closeBtn;
    @BindView(R.id.link_wrapper)
    LinearLayout link_wrapper;
    @BindView(R.id.personal_details_image)
    ImageView personalDetailsImageView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        // callbacks is non-null only between attach and detach. Turning the cast failure into a
        // ClassCastException with a message names the missing interface.
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forward the new configuration the drawer toggle component.
        super.onConfigurationChanged(newConfig);
        // drawerToggle exists only after setUp, so a configuration change before that would throw
        // here.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored string, defaulting to "false", goes through StringResolver.resolveFirst and
        // then Boolean.parseBoolean. Anything but "true" (ignoring case), including null, yields
        // false, so a missing or unresolvable value counts as never opened.
        hasOpenedDrawer = Boolean.parseBoolean(StringResolver.resolveFirst(sharedPreferences.getString("a.ew.w", String.valueOf(false)), getContext(), appComponent));
        if (model.getUser() != null && model.getUser().getKyc_status() != null && model.getUser().getKyc_status().equals("FULL")) {
        }

        // The profile is fetched only for an ONBOARDED status with no cached profile. The reply
        // lands in GetGlobalUserProfile.
        if (model != null && model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getStatus().equals("ONBOARDED") && model.getGlobalDKYCUser() == null)
            gwService.getGlobalUserProfile();
    }

    /**
     * Rebuilt whenever onDrawerOpened or onDrawerClosed invalidates the options menu. That is what
     * adds and removes the global items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflate the global menu only while the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
            menuInflater.inflate(R.menu.global, menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Binding must come before updateUserHeader and setupLinks, because both touch bound
        // views.
        ButterKnife.bind(this, rootView);
        updateUserHeader();
        setupLinks();

        return rootView;
    }

    @Subscribe
    public void GetGlobalUserProfile(GetGlobalDKYCUserEvent event) {
        // Success caches the profile and redraws the header. Any error, including a network error,
        // shows a dialog whose accept button logs the user out.
        if (!event.isError()) {

            GlobalDKYCUser globalDKYCuser = (GlobalDKYCUser) event.getData();

            model.setGlobalDKYCUser(globalDKYCuser);
            updateUserHeader();

        } else {

            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(getResources().getString(R.string.error_crash));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getBaseActivity().logout();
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
     * The tag is lower-cased and formatted into the interaction text, so "Wallet Top-Ups" becomes
     * "wallet top-ups" inside that format. Two key/value pairs, widget name and interaction, are
     * sent with the action event.
     */
    private void trackSideMenuClick(String methodName){
        Log.d("NavigationDrawer", "iEventTag: ikhom itagging " + String.format(getString(R.string.tagging_widget_interaction_side_menu_click_event), methodName.toLowerCase()));

        HashMap<String, String> extra = AnalyticsTracker.mapOfTwo(
                getString(
                        R.string.tagging_widgetNameKey_event
                ), getString(
                        R.string.tagging_widget_name_side_menu_event
                ), getString(
                        R.string.tagging_widgetInteractionKey_event
                ), String.format(getString(
                        R.string.tagging_widget_interaction_side_menu_click_event), methodName.toLowerCase()
                )
        );
        AnalyticsTracker.logAdobeEvent(getString(
                R.string.tagging_actionName_event), extra
        );
    }

    /**
     * Only direct children of link_wrapper become links. Each click first refreshes every link's
     * background and then dispatches on the tapped view.
     */
    private void setupLinks() {
        // Add each direct child of the link wrapper to the navLinks List.
        for (int i = 0; i < link_wrapper.getChildCount(); i++) {
            View child = link_wrapper.getChildAt(i);
            navLinks.add(child);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (View navigationOption : navLinks)
                        updateLinkBackground(navigationOption);
                    handleNavigationClick(v);
                }
            });
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
    }

    /**
     * The password-reset and info-card cases are tested before the same-activity check, so they
     * always start a new activity. Any other class whose simple name matches the current activity
     * just closes the drawer instead of starting a duplicate.
     */
    private void navigateTo(Class activity) {
        if (activity.equals(PasswordResetActivity.class)) {
            Intent intent = new Intent(getActivity(), PasswordResetActivity.class);
            intent.putExtra("EXTRA_REQUIRES_OLD_PASSWORD", true);
            getActivity().startActivity(intent);
        } else if (activity.equals(InfoCardActivity.class)) {
            InfoCard info = new InfoCard();
            info.setTitle(getString(R.string.support_option_learn));
            info.setLink("http://walletapp.example/");
            Intent intent = new Intent(getActivity(), InfoCardActivity.class);
            intent.putExtra("info_card", info);
            getActivity().startActivity(intent);
        } else if (activity.getSimpleName().equals(getActivity().getClass().getSimpleName())) {
            closeDrawer();
        } else {
            Intent intent = new Intent(getActivity(), activity);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Does nothing before setUp has supplied a DrawerLayout.
     */
    protected void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets first refusal on the item, which handles the home icon opening and
        // closing the drawer. It needs setUp to have run.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears focus from whichever view in the host activity held it.
        if (getActivity().getCurrentFocus() != null)
            getActivity().getCurrentFocus().clearFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only a link whose isPressed() is true at call time gets the light-blue background, and every
     * other link turns transparent.
     */
    protected void updateLinkBackground(View v) {
        if (v.isPressed())
            v.setBackground(getResources().getDrawable(R.drawable.rectangle_background_light_blue));
        else
            v.setBackgroundColor(Color.TRANSPARENT);
    }

    protected void handleNavigationClick(View v) {

        // Views without a tag do nothing. Tags match exactly and case-sensitively, and unknown
        // tags are only logged. Every branch except "Log Out" records an analytics event before
        // acting.
        if (v.getTag() != null)
            switch (v.getTag().toString()) {
                case "Refer Friend":
                    trackSideMenuClick(v.getTag().toString());
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("urlString", "https://share.walletapp.example/primarymenu");
                    getActivity().startActivity(intent);
                    // The busy flag is raised after the web view is started, and nothing in this
                    // fragment clears it.
                    setActivityFlag(true);
                    return;

                case "Globalview":
                    trackSideMenuClick(v.getTag().toString());
                    navigateTo(DashboardActivity.class);
                    // Runs after navigateTo, which either starts the dashboard or only closes the
                    // drawer when the dashboard is already showing. It then asks the host to show
                    // position 0.
                    callbacks.showGlobalViewForPosition(0);
                    return;

                case "Wallet Top-Ups":
                    trackSideMenuClick(v.getTag().toString());
                    navigateTo(WalletTopUpsActivity.class);
                    return;

                case "Preferences":
                    trackSideMenuClick(v.getTag().toString());
                    navigateTo(PreferencesActivity.class);
                    return;

                case "Personal Details":
                    trackSideMenuClick(v.getTag().toString());
                    navigateTo(PersonalDetailsActivity.class);
                    return;

                case "Help":
                    trackSideMenuClick(v.getTag().toString());
                    navigateTo(SupportActivity.class);
                    return;

                case "More":
                    trackSideMenuClick(v.getTag().toString());
                    navigateTo(ActAAAA.class);
                    return;

                case "About":
                    trackSideMenuClick(v.getTag().toString());
                    navigateTo(ActA.class);
                    return;

                case "Log Out":
                    Log.d("NavigationDrawer", "handleNavigationClick: Logged Out!");
                    getBaseActivity().logout();
                    return;
                default:
                    Log.d("NavigationDrawer", "handleNavigationClick: " + v.getTag().toString());
            }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // getActivity() must be non-null and already hold the view with fragmentId. isDrawerOpen
        // depends on drawerView.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // Reset DrawerLayout's private field "x" to 0 via reflection.
        try {
            Field mDragHandler = DrawerLayout.class.getDeclaredField("x");
            mDragHandler.setAccessible(true);
            mDragHandler.set(drawerLayout, 0);
        } catch (Exception e) {
            // Any lookup or access failure is only logged, so the rest of setUp still runs.
            Log.d("NavigationDrawer", "NavDrawer Resize error: " + e.getMessage());
        }

        // Set a custom shadow that overlays the main content when the drawer opens.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // ActionBarDrawerToggle ties together the the proper interactions between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), /* host Activity */ drawerLayout, /* DrawerLayout object */ R.string.navigation_drawer_open, /* "open drawer" description for accessibility */ R.string.navigation_drawer_close /* "close drawer" description for accessibility */) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The guard stops getActivity() and getContext() from being used after this
                // fragment is detached.
                if (!isAdded()) {
                    return;
                }
                // The in-memory flag is set first, so the preference is written only once per
                // instance. The value passes through StringResolver.resolveSecond under the same
                // key onCreate reads, so later instances load true.
                if (!hasOpenedDrawer) {
                    // Remember that the drawer has been opened.
                    hasOpenedDrawer = true;
                    String key = "a.ew.w";
                    String decryptedstring = String.valueOf(true);
                    String encryptedTokkieKey = StringResolver.resolveSecond(decryptedstring, getContext(), appComponent);

                    sharedPreferences.edit().putString(key, encryptedTokkieKey).apply();
                }
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        // setDrawerListener keeps a single listener, so this toggle replaces any listener set
        // before.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    public void updateUserHeader() {
        // The header shows "Welcome User" unless the status is ONBOARDED and a profile is cached.
        String firstName = "Welcome", lastName = "User", email;
        GlobalUserStatus globalUserStatus = model.getGlobalUserStatus();
        if (globalUserStatus != null && model.getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
            firstName = model.getGlobalDKYCUser() != null ? model.getGlobalDKYCUser().getFirstName() : "Welcome";
            lastName = model.getGlobalDKYCUser() != null ? model.getGlobalDKYCUser().getLastName() : "User";
        }
        email = model.getUser() != null ? model.getUser().getEmail() : "";
        String initials = "--";
        try {
            // "Ann" and "Lee" give "AL". If either name is empty or null, substring throws and
            // initials stay "--".
            initials = firstName.substring(0, 1).concat(lastName.substring(0, 1)).toUpperCase();
        } catch (Exception e) {
        }

        // Called from onCreateView and again after the profile arrives, so the header reflects the
        // latest model.
        nametextView.setText(firstName + " " + lastName);
        emailTextView.setText(email);
        initialsTextView.setText(initials);

    }

    /**
     * Whether or not the navigation drawer is open.
     */
    public boolean isDrawerOpen() {
        // False before setUp, because drawerLayout is still null.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void showGlobalViewForPosition(int position);
    }

}
