/*
 * Shows a bottom sheet of actions for one beneficiary: pay, history, edit, delete and cancel, and
 * each action closes the sheet after it runs. newInstance stores a flag, the wallet and the
 * beneficiary as arguments. onCreate restores the flag and the beneficiary into fields, and
 * onCreateView hides the edit row under three conditions before it wires the clicks. Pay starts an
 * activity chosen by beneficiary type, history and edit swap a fragment into R.id.container with a
 * back stack entry, and delete goes to the hosting context, which onAttach requires to implement
 * BottomSheetManageListener.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.sentry.Sentry;

import org.jetbrains.annotations.NotNull;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActDDD;
import za.co.melmevel.melmevel.activity.ActE;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.Wallet;

public class BeneficiaryManagementSheet extends BottomSheetDialogFragment {

    /**
     * Filled from the "isWebTrader" argument, and when it is true onCreateView hides the edit row.
     */
    private boolean includeLiberty;
    /**
     * Restored from the arguments in onCreate, and onCreateView and every click handler
     * dereference it, so it must be non-null.
     */
    private Beneficiary beneficiary;
    /**
     * Key for the boolean edit flag that is put in AddLibertyBeneficiaryFragment's arguments.
     */
    public static String editingKey = "editting";

    /**
     * The host implements this callback to carry out the deletion, and the sheet only forwards the
     * beneficiary.
     */
    public interface BottomSheetManageListener {
        void onDeleteBeneficiary(Beneficiary beneficiary);
    }
    /**
     * Set in onAttach to the attached context, which therefore doubles as the delete callback.
     */
    private BottomSheetManageListener listener;

    /**
     * The branch depends on getType(), which must be non-null. The Liberty invest type opens
     * AddLibertyBeneficiaryFragment with the edit flag set. The web trader type only shows a toast.
     * Any other type opens EditBeneficiaryDetailsFragment with an empty Bundle. Both fragments
     * target R.id.container.
     */
    private void openEditScreen(Beneficiary beneficiary)
    {
        Bundle editDetails = new Bundle();
        if (beneficiary.getType().equals(getString(R.string.liberty_invest))) {
            final AddLibertyBeneficiaryFragment fragment = new AddLibertyBeneficiaryFragment();
            // Because it is stored with putSerializable, the flag travels as a boxed Boolean under
            // editingKey.
            editDetails.putSerializable(editingKey, true);
            fragment.setArguments(editDetails);
            // The replace goes through this sheet's fragment manager into R.id.container, and
            // addToBackStack lets Back return to the previous content.
            androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(null);
            ft.commit();
        } else {
            if (beneficiary.getType().equals(getResources().getString(R.string.web_trader_type_string))) {
                 // No fragment transaction runs for this type, so apart from the toast the only
                 // visible change is the caller's dismiss().
                 Toast.makeText(getContext(), getResources().getString(R.string.web_trader_coming_soon), Toast.LENGTH_SHORT).show();
        } else {
            EditBeneficiaryDetailsFragment fragment = new EditBeneficiaryDetailsFragment();
            fragment.setArguments(editDetails);
            androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(null);
            ft.commit();
            }
        }

    }

    /**
     * The boolean is saved as "isWebTrader" and becomes includeLiberty in onCreate. Arguments must
     * be built here because onCreate reads getArguments() without a null check.
     */
    public static BeneficiaryManagementSheet newInstance(boolean isWebTrader, Wallet wallet, Beneficiary beneficiary)
    {
        BeneficiaryManagementSheet fragment = new BeneficiaryManagementSheet();
        Bundle args = new Bundle();
        args.putBoolean("isWebTrader", isWebTrader);
        args.putSerializable("wallet", wallet);
        args.putSerializable("beneficiary", beneficiary);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Liberty invest beneficiaries open ActDDD with their allocation type, so
     * getMeta() must be non-null for them. All other types open ActE with "pay_only"
     * set to true.
     */
    private void payBeneficiary(Beneficiary beneficiary) {
        // Example: a beneficiary whose type equals the liberty_invest string starts ActDDD with
        // its allocation type, while any other type starts ActE with pay_only true and no other
        // extras.
        if (beneficiary.getType().equals(getString(R.string.liberty_invest))) {
            Intent intent = new Intent(this.getActivity(), ActDDD.class);
            intent.putExtra("allocation_type", beneficiary.getMeta().getAllocation_type());
            startActivity(intent);
        }else {
            Intent intent = new Intent(this.getActivity(), ActE.class);
            intent.putExtra("pay_only", true);
            startActivity(intent);
        }
    }

    /**
     * The transaction mirrors openEditScreen's steps of replace, back stack and commit, with
     * BeneficiaryHistoryFragment as the new content.
     */
    private void openHistory(Beneficiary beneficiary) {
        Bundle payBundle = new Bundle();
        payBundle.putSerializable("beneficiary", beneficiary);
        BeneficiaryHistoryFragment fragment = new BeneficiaryHistoryFragment();
        androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // A host without the callback fails at attach time: the cast error is reported to Sentry
        // and rethrown with a clearer message, so the sheet never runs without a listener of the
        // right type.
        try {
            listener = (BottomSheetManageListener) context;
        }
        catch (ClassCastException e) {
            Sentry.captureException(e);
            throw new ClassCastException(context.toString() + " must implement BottomSheetManageListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        includeLiberty = getArguments().getBoolean("isWebTrader");
        Wallet wallet = (Wallet)getArguments().getSerializable("wallet");
        beneficiary = (Beneficiary)getArguments().getSerializable("beneficiary");
        Bundle beneficiaryType = getArguments().getBundle("beneficiary_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.beneficiary_management_bottomsheet_fragment, container, false);
            final RelativeLayout beneficiaryHistory = rootView.findViewById(R.id.beneficiary_history);
            final RelativeLayout beneficiaryEdit = rootView.findViewById(R.id.beneficiary_edit);
            final RelativeLayout beneficiaryDelete = rootView.findViewById(R.id.beneficiary_delete);
            final RelativeLayout beneficiaryCancel = rootView.findViewById(R.id.beneficiary_cancel);
            final RelativeLayout beneficiaryPay = rootView.findViewById(R.id.beneficiary_pay);

            // Edit is hidden if any one of three checks hits: the argument flag, the web trader
            // type, or a backend equal to "IOM". Example: an IOM beneficiary with the flag false
            // still loses the edit row. getType() and getBackend() must be non-null because equals
            // is called on them.
            if (includeLiberty) {
                beneficiaryEdit.setVisibility(View.GONE);
            }
        if (beneficiary.getType().equals(getResources().getString(R.string.web_trader_type_string))) {
            beneficiaryEdit.setVisibility(View.GONE);
        }
        if (beneficiary.getBackend().equals("IOM")) {
            beneficiaryEdit.setVisibility(View.GONE);
        }
        // Each handler runs its action before dismiss(), while the sheet is still attached and
        // getActivity(), getString() and getFragmentManager() can still be used.
        beneficiaryPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payBeneficiary(beneficiary);
                dismiss();
            }
        });

        beneficiaryHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openHistory(beneficiary);
                    dismiss();
                }
            });
            beneficiaryEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEditScreen(beneficiary);
                    dismiss();
                }
            });
            beneficiaryDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dismiss() runs whether or not a listener is set.
                    if (listener != null)
                    {
                        listener.onDeleteBeneficiary(beneficiary);
                    }
                    dismiss();
                }
            });
            beneficiaryCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        return rootView;
    }
}
