/*
 * Shows a bottom sheet of up to three beneficiary options, each of which starts ActB with the
 * wallet and its own type string and then closes the sheet. newInstance packs the Liberty flag,
 * wallet and wallet id into arguments. onCreate reads them back into fields and logs an analytics
 * state keyed by the wallet id. onCreateView hides the Liberty row when the flag is false and
 * wires the clicks, so the sheet must be built through newInstance because onCreate reads
 * getArguments() without a null check.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActB;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

/**
 * Bottom sheet listing the beneficiary types that can be added for a bank transfer. Each option
 * opens ActB with its own type string.
 */
public class BankTransferSheet extends BottomSheetDialogFragment {
    private boolean includeLiberty;
    private Wallet wallet;
    private String walletId;

    /**
     * The empty public constructor lets the framework recreate the sheet, and all state then comes
     * back from the arguments Bundle.
     */
    public BankTransferSheet() {
    }

    public static BankTransferSheet newInstance(boolean includeLiberty, Wallet wallet, String walletId) {
        BankTransferSheet fragment = new BankTransferSheet();
        Bundle args = new Bundle();
        args.putBoolean("includeLiberty", includeLiberty);
        args.putSerializable("wallet", wallet);
        args.putString("walletId", walletId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The type is wrapped in its own Bundle under "type" and sent as the "beneficiary_type" extra
     * beside the wallet under "EXTRA_WALLET", so it arrives nested rather than as a plain string
     * extra.
     */
    public void launchBeneficiaryType(String type) {
        Bundle typeBundle = new Bundle();
        typeBundle.putString("type", type);
        Intent intent = new Intent(getActivity(), ActB.class);
        intent.putExtra("EXTRA_WALLET", wallet);
        intent.putExtra("beneficiary_type", typeBundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.SheetDialog);

        // The fields are filled here, before onCreateView runs, so the visibility check and the
        // click handlers see the argument values.
        includeLiberty = getArguments().getBoolean("includeLiberty");
        wallet = (Wallet) getArguments().getSerializable("wallet");
        walletId = getArguments().getString("walletId");
        Bundle beneficiaryType = getArguments().getBundle("beneficiary_type");

        Log.d("BankTransferSheet", "onCreate: ikhom itagging "+ getString(R.string.tagging_international_transfer_popup_screen)+" walletId: "+walletId);

        // mapOfOne builds a single-entry map from the widget-name tag to walletId, which is then
        // logged as the state of the international transfer popup screen.
        HashMap<String, String> state = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), walletId);
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_international_transfer_popup_screen), state);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bank_transfer_bottomsheet_fragment, container, false);
        final RelativeLayout addInternationalBeneficiaryOption = (RelativeLayout) rootView.findViewById(R.id.beneficiary_add_international);
        final RelativeLayout addWebtraderBeneficiaryOption = (RelativeLayout) rootView.findViewById(R.id.beneficiary_add_web_trader);
        final RelativeLayout addLibertyBeneficiaryOption = (RelativeLayout) rootView.findViewById(R.id.beneficiary_add_liberty);

        // With includeLiberty false the Liberty row takes no space in the layout, although its
        // click listener below is still attached.
        if (!includeLiberty) {
            addLibertyBeneficiaryOption.setVisibility(View.GONE);
        }
        addInternationalBeneficiaryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler launches before it dismisses, while the sheet is still attached and
                // getActivity() still returns its host.
                launchBeneficiaryType("bankcc");
                dismiss();
            }
        });
        addWebtraderBeneficiaryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchBeneficiaryType("web_trader");
                dismiss();
            }
        });
        addLibertyBeneficiaryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchBeneficiaryType("liberty");
                dismiss();
            }
        });
        return rootView;
    }
}
