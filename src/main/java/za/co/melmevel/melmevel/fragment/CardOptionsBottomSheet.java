/*
 * Shows a bottom sheet of actions for one card, taken from the fragment arguments. Rename and PIN
 * change launch VirtualCardActivity with the card and an action string, while delete goes through
 * a confirmation dialog. The arguments must carry the card, the count, the index and a transaction
 * under the keys read in onCreateView, and the host must be a CardDetailActivity. The delete path
 * refuses while the card holds a positive balance, and otherwise calls retireCard on the host's
 * service once the user accepts.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CardDetailActivity;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class CardOptionsBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.layout_rename_card)
    RelativeLayout linRenameCard;

    @BindView(R.id.layout_change_pin)
    RelativeLayout linChangePin;

    @BindView(R.id.layout_delete_card)
    RelativeLayout linDeleteCard;

    private VirtualCard virtualCard;

    /**
     * cardCount comes from the "viewPagerItem" argument and cardIndex from "index"; both are
     * forwarded as extras to VirtualCardActivity.
     */
    private int cardCount;
    private int cardIndex;
    CardDetailActivity activity;
    /**
     * The dialog opened by deleteCardClick; the listener's onDismiss closes it through this field.
     */
    private Dialog dialog;
    private VirtualCardTransaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_view_bottom_up_modal,container, false);
        ButterKnife.bind(this, view);
        // The host must be a CardDetailActivity. onAccept uses its service and progress views.
        activity = (CardDetailActivity) getActivity();
        virtualCard = (VirtualCard) getArguments().getSerializable("currentVirtualCard");
        // These casts unbox to int, so a missing key yields null and a NullPointerException here;
        // callers must supply both integers.
        cardCount = (Integer) getArguments().getSerializable("viewPagerItem");
        cardIndex = (Integer) getArguments().getSerializable("index");
        transaction = (VirtualCardTransaction) getArguments().getSerializable("virtualCardTransaction");

        // Only physical cards show the PIN change row; it is hidden for every other card.
        if(virtualCard.isPhysical()) linChangePin.setVisibility(View.VISIBLE);
        else linChangePin.setVisibility(View.GONE);

        return view;
    }

    @OnClick(R.id.layout_rename_card)
    public void renameCardClick(){
        Intent intent = new Intent(getContext(), VirtualCardActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", virtualCard);
        intent.putExtra("VIRTUAL_CARD_ACTION", "change_label");
        intent.putExtra("card_count", cardCount);
        intent.putExtra("index", cardIndex);
        startActivity(intent);
    }

    @OnClick(R.id.layout_change_pin)
    public void changePinCardClick(){
        Intent intent = new Intent(getContext(), VirtualCardActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", virtualCard);
        intent.putExtra("VIRTUAL_CARD_ACTION", "change_pin");
        intent.putExtra("card_count", cardCount);
        // Unlike renameCardClick, no index extra is added here.
        startActivity(intent);
    }

    @OnClick(R.id.layout_delete_card)
    public void deleteCardClick(){
        // A balance above zero blocks deletion. For example, 0.01 shows only an OK dialog, while
        // exactly 0 or a negative balance reaches the confirmation branch.
        if(virtualCard.getBalance() > 0){
            // build dialog
            DialogBuilder builder = DialogBuilder.with(getContext());
            builder.setMessageRes(R.string.error_virtual_card_deduct_funds_funds_remaining_on_card);
            builder.setPositiveButtonRes(R.string.ok);
            dialog = builder.show();

        }else{
            // build dialog first and show
            DialogBuilder builder = DialogBuilder.with(getContext());
            builder.setTitle(getResources().getString(R.string.virtual_card_block_card));
            builder.setMessage(String.format(getResources().getString(R.string.virtual_card_block_card_message), virtualCard.getLabel()));
            builder.setPositiveButtonRes(R.string.virtual_card_accept_cancellation_button);
            builder.setNegativeButtonRes(R.string.cancel);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onExtra() {

                }

                @Override
                public void onAccept() {
                    // Retirement is requested through the host's service with the card and the
                    // transaction from the arguments, and the host's progress views are hidden as
                    // soon as that call returns.
                    activity.service.retireCard(virtualCard, transaction);
                    activity.screenProgressBar.setVisibility(View.GONE);
                    activity.progress_holder.setVisibility(View.GONE);
                }

                @Override
                public void onDismiss() {
                    dialog.dismiss();
                }
            });
            dialog = builder.show();
        }
    }

    @OnClick(R.id.btn_cancel_manage)
    public void cancelBottomModal(){
        dismiss();
    }
}
