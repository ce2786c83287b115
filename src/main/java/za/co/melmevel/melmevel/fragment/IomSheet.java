/*
 * Offers two beneficiary options in a bottom sheet, one for the "iom" type and one for "jersey".
 * Tapping either starts ActB with the sheet's wallet and that type, then closes the sheet.
 * newInstance puts the wallet into the arguments, onCreate restores it into the field, and
 * launchBeneficiaryType builds the intent from it, so the sheet has to be created through
 * newInstance.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActB;
import za.co.melmevel.melmevel.domain.Wallet;

public class IomSheet extends BottomSheetDialogFragment
{
    private Wallet wallet;

    public static IomSheet newInstance(Wallet wallet) {
        IomSheet fragment = new IomSheet();
        Bundle args = new Bundle();
        args.putSerializable("wallet", wallet);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the same intent shape as BankTransferSheet's method: the type sits in a nested Bundle
     * under "type", sent as the "beneficiary_type" extra together with the wallet as
     * "EXTRA_WALLET".
     */
    public void launchBeneficiaryType(String type)
    {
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
        // getArguments() is used without a null check, so a sheet created with the implicit
        // constructor instead of newInstance throws here.
        wallet = (Wallet)getArguments().getSerializable("wallet");
        Bundle beneficiaryType = getArguments().getBundle("beneficiary_type");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.iom_bottom_sheet_fragment, container, false);
        final RelativeLayout addIomBeneficiaryOption = (RelativeLayout) rootView.findViewById(R.id.beneficiary_add_iom);
        final RelativeLayout addJerseyBeneficiaryOption = (RelativeLayout) rootView.findViewById(R.id.beneficiary_add_jersey);

        addIomBeneficiaryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Each handler launches first and dismisses second, while getActivity() still
                // returns the host.
                launchBeneficiaryType("iom");
                dismiss();
            }
        });
        addJerseyBeneficiaryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                launchBeneficiaryType("jersey");
                dismiss();
            }
        });
        return rootView;
    }
}
