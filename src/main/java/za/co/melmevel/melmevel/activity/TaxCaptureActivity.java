/*
 * Hosts the tax-residency capture flow, starting with a TaxCaptureIntroFragment that receives the
 * netpositionId extra. Back and up navigation are intercepted. Unless allowExit is true, a dialog
 * reports how many tax residencies the model holds and offers to continue or exit. Exit starts
 * InvestmentListActivity; continue closes the dialog.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.TaxCaptureIntroFragment;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class TaxCaptureActivity extends BaseActivity {

    @BindView(R.id.taxCaptureFrameLayout)
    FrameLayout taxCaptureFrameLayout;


    /**
     * Gates onBackPressed: when true, back goes straight to the default handling and no dialog is
     * shown.
     */
    private boolean allowExit = false;
    private Dialog taxDialog;

    /**
     * The button labels are fixed as CONTINUE and EXIT. leftButton only decides whether the
     * negative button navigates away.
     */
    private void showExitDialog(String title, String message, final String leftButton, String rightButton) {
        DialogBuilder builder = DialogBuilder.create(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("CONTINUE");
        builder.setNegativeButton("EXIT");

        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onNegativeClick() {
                // Every caller in this class passes "Exit", so this check holds for each call
                // shown here.
                if (leftButton.contains("Exit")) {
                    model.getTransactionalInvestmentShareItem();
                    Intent intent = new Intent(getBaseContext(),InvestmentListActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onPositiveClick() {
                taxDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {
            }
        });

       // taxDialog is assigned after show returns; the positive callback reads it when clicked.
       taxDialog = builder.show();
    }

    @Override
    public void onBackPressed() {
        if (allowExit) {
            super.onBackPressed();
        } else {
            if (model.getInvestmentTaxData() != null) {
                // The count drives the wording. With two stored entries, the resource string is
                // formatted with 2 and "residencies"; with one, it gets 1 and "residency".
                if(model.getInvestmentTaxData().size() != 0) {
                    int taxDetailsCaptured = model.getInvestmentTaxData().size();
                    String msg = getResources().getString(R.string.tax_residencies_captured);

                    String userMessage;
                    if (taxDetailsCaptured > 1) {
                        userMessage = String.format(msg,taxDetailsCaptured,"residencies");
                    } else {
                        userMessage = String.format(msg,taxDetailsCaptured,"residency");
                    }

                    showExitDialog(userMessage,"Would you like to add additional tax residencies?","Exit","Continue");

                } else {
                    // A null list and an empty list both lead to the same no-residency prompt.
                    String msg = "No tax residency saved. \nAre you sure you want to exit?";
                    showExitDialog(msg,"You'll be able to come back to this later.","Exit","Continue");
                }
            } else {
                String msg = "No tax residency saved. \nAre you sure you want to exit?";
                showExitDialog(msg,"You'll be able to come back to this later.","Exit","Continue");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_act_investment_tax_modal)) {
            return;
        }

        setToolbarTitle("Tax details");
        model.getTransactionalInvestmentShareItem();
        String netpositionId = getIntent().getStringExtra("netpositionId");

        Fragment taxIntro = new TaxCaptureIntroFragment();
        Bundle b = new Bundle();
        b.putString("netpositionId", netpositionId);
        taxIntro.setArguments(b);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The intro fragment is added only on a first start. After recreation the fragment manager
        // restores the existing one, so no duplicate is stacked.
        if (savedInstanceState == null) {
            fragmentTransaction.replace(R.id.taxCaptureFrameLayout, taxIntro);
            fragmentTransaction.commit();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the same exit dialog as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
