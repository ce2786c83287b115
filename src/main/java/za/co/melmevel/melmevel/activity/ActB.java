/*
 * Runs the add-beneficiary flow. onCreate reads a wallet and an argument bundle from the launch
 * intent, adds the wallet to the bundle, and picks one fragment for R.id.screen_content by the
 * bundle's "type" value. Back navigation depends on a fragment registering itself through
 * setScreenFragment. getScreenFragment hands that fragment back only while it is the container's
 * current fragment, and onBackPressed uses its currentPage to step back page by page before
 * leaving the activity. Fragments can read the wallet through getWallet.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.AddBeneficiaryFragment;
import za.co.melmevel.melmevel.fragment.AddLibertyBeneficiaryFragment;
import za.co.melmevel.melmevel.fragment.AddBeneficiaryTypeFragment;
import za.co.melmevel.melmevel.fragment.AddIOMJerseyBeneficiaryTypeFragment;
import za.co.melmevel.melmevel.fragment.AddWebTraderBeneficiaryFragment;

public class ActB extends BaseActivity {

    /**
     * Read from the "EXTRA_WALLET" intent extra in onCreate and stays null when the extra is
     * absent; the same object is also put into beneficiaryArgs.
     */
    private Wallet wallet;
    /**
     * The argument bundle given to whichever fragment onCreate picks. It is null when the chosen
     * intent extra is missing, and then no fragment is added.
     */
    private Bundle beneficiaryArgs;

    /**
     * Written only through setScreenFragment and read only through getScreenFragment, which checks
     * it against the container first.
     */
    private AddBeneficiaryFragment screenFragment;

    /**
     * Returns the stored AddBeneficiaryFragment only while it is the same instance found in R.id.screen_content.
     * Otherwise it returns null, so a reference left behind by setScreenFragment is ignored once
     * another fragment holds the container.
     */
    public AddBeneficiaryFragment getScreenFragment() {
        Fragment target = getSupportFragmentManager().findFragmentById(R.id.screen_content);
        AddBeneficiaryFragment screen = screenFragment;
        if (target != null && target == screen) {
            return screen;
        }
        return null;
    }

    public Wallet getWallet() { return wallet; }

    public void setScreenFragment(AddBeneficiaryFragment screenFragment) {
        this.screenFragment = screenFragment;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the AddBeneficiaryFragment pages. Only on page 1, or when no AddBeneficiaryFragment is showing, does
        // back leave the activity.
        if (getScreenFragment() == null || getScreenFragment().currentPage == 1) {
            super.onBackPressed();
        }else {
            // Steps back one page, for example from page 3 to page 2, and the else branch below
            // then redraws page 2.
            getScreenFragment().currentPage--;
            // Landing on page 1 with no beneficiaryFields leaves the activity instead of redrawing
            // page 1. For example, going back from page 2 to page 1 with an empty field list
            // closes the screen.
            if (getScreenFragment().currentPage.equals(1) && getScreenFragment().beneficiaryFields.size() == 0) {
                super.onBackPressed();
            }else {
                getScreenFragment().showCurrentPage();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result from setContentLayout ends onCreate before the intent is read, so no
        // fragment is added and the wallet stays null.
        if (setContentLayout(R.layout.activity_add_beneficiary)) return;

        wallet = (Wallet) getIntent().getSerializableExtra("EXTRA_WALLET");
        //test for isle of man
        if(getIntent().getBooleanExtra("isle_of_man",false)){
            // With the "isle_of_man" flag set, the arguments come from "extra_bundle"; otherwise
            // they come from "beneficiary_type".
            beneficiaryArgs = getIntent().getBundleExtra("extra_bundle");
        }
        else {
            beneficiaryArgs = getIntent().getBundleExtra("beneficiary_type");
        }
        if (beneficiaryArgs != null) {
            // The wallet travels inside the fragment's arguments under the same key used for the
            // intent extra.
            beneficiaryArgs.putSerializable("EXTRA_WALLET", wallet);
            // Only the types bankcc, liberty, web_trader, iom and jersey add a fragment. Any other
            // value leaves screen_content empty.
            if (beneficiaryArgs.getSerializable("type").equals("bankcc")) {
                Fragment addBeneficiaryTypeFragment = new AddBeneficiaryTypeFragment();
                addBeneficiaryTypeFragment.setArguments(beneficiaryArgs);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace swaps out any fragment already in the container rather than stacking a
                // second one on top.
                transaction.replace(R.id.screen_content, addBeneficiaryTypeFragment);
                transaction.commit();
            } else if (beneficiaryArgs.getSerializable("type").equals("liberty")) {
                Fragment addLibertyBeneficiaryFragment = new AddLibertyBeneficiaryFragment();
                // Only the liberty branch adds this flag to the shared arguments before they are
                // attached.
                beneficiaryArgs.putSerializable("creating_liberty_beneficiary", true);
                addLibertyBeneficiaryFragment.setArguments(beneficiaryArgs);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.screen_content, addLibertyBeneficiaryFragment);
                transaction.commit();
            } else if (beneficiaryArgs.getSerializable("type").equals("web_trader")) {
                Fragment addWebTraderBeneficiaryFragment = new AddWebTraderBeneficiaryFragment();
                addWebTraderBeneficiaryFragment.setArguments(beneficiaryArgs);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.screen_content, addWebTraderBeneficiaryFragment);
                transaction.commit();
            } else if (beneficiaryArgs.getSerializable("type").equals("iom") || beneficiaryArgs.getSerializable("type").equals("jersey")) {
                String type = beneficiaryArgs.getSerializable("type").toString();
                Fragment addIOMJerseyBeneficiaryTypeFragment = new AddIOMJerseyBeneficiaryTypeFragment();
                addIOMJerseyBeneficiaryTypeFragment.setArguments(beneficiaryArgs);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.screen_content, addIOMJerseyBeneficiaryTypeFragment);
                transaction.commit();
            }

        }
    }
}
