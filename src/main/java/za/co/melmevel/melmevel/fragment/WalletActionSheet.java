/*
 * A bottom sheet of wallet actions (top up, buy, refund, cancel) for one Wallet passed in the
 * arguments. The static factories fill the arguments, and onCreate reads them back into fields.
 * onCreateView then inflates the sheet, shows buttons according to actionGroup and wires each
 * button to start an activity with the wallet or its currency. An optional ActionCallback is told
 * false when a top-up is tapped while disabled.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.RequestRefundActivity;
import za.co.melmevel.melmevel.activity.InwardPaymentsDeclarationActivity;
import za.co.melmevel.melmevel.activity.TopUpInformationActivity;
import za.co.melmevel.melmevel.domain.Wallet;

public class WalletActionSheet extends BottomSheetDialogFragment {
    private RelativeLayout topUpButton, refundButton, buyButton, cancelButton;
    private Wallet wallet;
    /**
     * Kept only in this field, not in the arguments; when it is null, a disabled top-up tells no
     * one.
     */
    private ActionCallback actionCallback;
    private String actionGroup;
    /**
     * False unless the sheet was created through newDisabledInstance with true.
     */
    private boolean isDisabledAction;

    public interface ActionCallback {
        void onResult(boolean isSuccess);
    }

    private void showBuyButton() {
        buyButton.setVisibility(View.VISIBLE);
    }

    private void showTopUpButton() {
        topUpButton.setVisibility(View.VISIBLE);
    }

    private void showBuyAndRefundButtons() {
        buyButton.setVisibility(View.VISIBLE);
        refundButton.setVisibility(View.VISIBLE);
    }

    public static WalletActionSheet newInstance(Wallet wallet, String actionGroup) {
        // Wallet must be Serializable to go through putSerializable, and setArguments must happen
        // before the sheet is shown.
        WalletActionSheet walletActionSheet = new WalletActionSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wallet", wallet);
        bundle.putString("actionGroup", actionGroup);
        walletActionSheet.setArguments(bundle);
        return walletActionSheet;
    }

    public static WalletActionSheet newDisabledInstance(Wallet wallet, String actionGroup, boolean isDisabledAction) {
        WalletActionSheet walletActionSheet = new WalletActionSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wallet", wallet);
        bundle.putString("actionGroup", actionGroup);
        bundle.putBoolean("isDisabledAction", isDisabledAction);
        walletActionSheet.setArguments(bundle);
        return walletActionSheet;
    }

    public static WalletActionSheet newBuyInstance(Wallet wallet, boolean canBuy) {
        WalletActionSheet walletActionSheet = new WalletActionSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wallet", wallet);
        bundle.putBoolean("canBuy", canBuy);
        walletActionSheet.setArguments(bundle);
        return walletActionSheet;
    }

    /**
     * Returns this so the call can be chained after a factory.
     */
    public WalletActionSheet setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.SheetDialog);

        // getArguments() is used without a null check, so the sheet must come from one of the
        // factories; a missing key reads as null or false.
        wallet = (Wallet) getArguments().getSerializable("wallet");

        boolean canBuy = getArguments().getBoolean("canBuy");
        // newBuyInstance stores no actionGroup, so it is null here and the sheet later shows buy
        // and refund.
        actionGroup = getArguments().getString("actionGroup");
        isDisabledAction = getArguments().getBoolean("isDisabledAction");
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.zar_bottom_sheet, container, false);

        topUpButton = view.findViewById(R.id.dashboard_sheet_zar_top_up_button);
        refundButton = view.findViewById(R.id.dashboard_sheet_zar_refund_button);
        buyButton = view.findViewById(R.id.dashboard_sheet_zar_buy_button);
        cancelButton = view.findViewById(R.id.dashboard_sheet_cancel_button);
        TextView topUpActionTextView = view.findViewById(R.id.dashboard_sheet_top_up_action_text_view);
        // The top-up label is formatted with the wallet's currency code, so wallet must be
        // non-null.
        topUpActionTextView.setText(
                String.format(getResources().getString(R.string.dashboard_top_up_zar), wallet.getCurrency())
        );

        // Only turns buttons on: "fx_actions" shows top up, "bwp_actions" shows buy, and any other
        // value, null included, shows buy and refund. Buttons not named keep the visibility the
        // layout gives them.
        if ("fx_actions".equals(actionGroup)) {
            showTopUpButton();
        } else if ("bwp_actions".equals(actionGroup)) {
            showBuyButton();
        } else {
            showBuyAndRefundButtons();
        }

        topUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDisabledAction) {

                    // ZAR and BWP wallets both open TopUpInformationActivity with is_zar true; a
                    // USD wallet, for example, opens InwardPaymentsDeclarationActivity instead.
                    if(!"ZAR".equals(wallet.getCurrency()) && !"BWP".equals(wallet.getCurrency())){
                        Intent i = new Intent(getContext(), InwardPaymentsDeclarationActivity.class);
                        i.putExtra("wallet", wallet);
                        startActivity(i);

                    }else {
                        Intent i = new Intent(getContext(), TopUpInformationActivity.class);
                        i.putExtra("wallet", wallet);
                        i.putExtra("is_zar", true);
                        startActivity(i);
                    }

                } else {

                    // When disabled, no screen opens and the caller is told false. dismiss runs in both
                    // branches.
                    if (actionCallback != null) {
                        actionCallback.onResult(false);
                    }
                }
                dismiss();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buttons, this handler does not call dismiss.
                Intent i = new Intent(getContext(), BuyForexActivity.class);
                i.putExtra("selected_currency", wallet);
                i.putExtra("basic", true);
                i.putExtra("INIT_TRANSACT", "from_transact");
                startActivity(i);
            }
        });

        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getContext(), RequestRefundActivity.class);
                // The refund screen gets only the currency code, not the whole wallet.
                i.putExtra("currency", wallet.getCurrency());

                startActivity(i);
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet without starting anything or calling the callback.
                dismiss();
            }
        });

        return view;
    }
}
