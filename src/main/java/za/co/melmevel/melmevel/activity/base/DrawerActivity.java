/*
 * Base for screens with a left navigation drawer and a currency dropdown in the toolbar. onCreate
 * runs in a fixed order. First come the onPreSetup hook and BaseActivity creation. Then the drawer
 * layout is inflated, the toolbar is installed as the action bar with its title hidden, the
 * dropdown is added and NavigationDrawerFragment is wired to the DrawerLayout. Last comes the
 * subclass's setupContent. Back closes an open drawer before it leaves the screen.
 */
package za.co.melmevel.melmevel.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.fragment.NavigationDrawerFragment;
import za.co.melmevel.melmevel.fragment.CurrenciesSelectorFragment;

abstract public class DrawerActivity extends BaseActivity
{

    /**
     * DrawerActivity_ViewBinding looks this up as required, so a layout without drawer_layout
     * fails at binding instead of leaving null.
     */
    @BindView(R.id.drawer_layout)

    protected DrawerLayout mDrawerLayout;

    /**
     * Fragment holding the navigation drawer.
     */
    private NavigationDrawerFragment navigationDrawerFragment;

    /**
     * Hides CoreActivity's field of the same name. The drawer binding fills both: the parent one
     * is optional and this one is required.
     */
    @BindView(R.id.main_toolbar)
    protected Toolbar toolbar;

    CurrenciesSelectorFragment currencyFragment;

    /**
     * used to initalise the slide out menu (on the left)
     */
    private void initDrawerFragment() {
        // The fragment must be present in the inflated layout, because setUp is called on the
        // result without a null check.
        navigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        getTitle();
        // Set up the drawer.
        navigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                mDrawerLayout);
    }

    /**
     * Adds the currency dropdown to the toolbar
     */
    private void setupCurrencyDropdown()
    {
        // Inflated without attaching so the click listener covers only the dropdown view.
        View dropdown = LayoutInflater.from(DrawerActivity.this).inflate(R.layout.view_currency_dropdown, toolbar, false);
        // Needs a bound toolbar; onCreate calls this only after setContentLayout.
        toolbar.addView(dropdown);
        dropdown.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        showCurrencySelector();
                    }
                });
    }

    /**
     * method is used to display the currency  list
     */
    public void showCurrencySelector()
    {
        // Created on first use and then reused, so repeated taps work with one fragment instance.
        if(currencyFragment == null)
        {
            currencyFragment = new CurrenciesSelectorFragment();
        }

        // A selector that is already showing is left alone, so a double tap neither adds a second
        // copy nor writes the flag again.
        if(!currencyFragment.isShowing())
        {
            currencyFragment.show(getSupportFragmentManager(), "currencies_selector");
            // Each time the selector opens, the value StringResolver derives from "true" and
            // crypto is written to sessionPreferences under "a.s.d".
            sessionPreferences.edit().putString("a.s.d", StringResolver.resolveSecond(String.valueOf(true), null, crypto)).apply();
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
            throws RuntimeException {
        // Runs before BaseActivity's onCreate, so subclasses act before injection and before the
        // session timer starts.
        onPreSetup();
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_navigation_drawer);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);


        //Provide Currency list
        setupCurrencyDropdown();

        //Initiate Navigation drawer
        initDrawerFragment();

        //Actual Layout Rendering Method
        setupContent();
    }

    protected void onPreSetup() {

    }

    /**
     * Called last in onCreate, once the drawer, toolbar and dropdown exist, to build the screen's
     * own content.
     */
    protected abstract void setupContent();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
}
