/*
 * Shows a bottom sheet of management actions for one card, which it reads from the fragment
 * arguments. The change-PIN row appears only for physical cards. Rename and change PIN start
 * VirtualCardActivity with the card and an action string. Delete either warns that funds remain or
 * asks for confirmation, then asks the host activity's service to retire the card. The sheet reads
 * fields of a CardDetailActivity host, so it must be shown from one.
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

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.activity.CardDetailActivity;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class VirtualCardBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    /**
     * Cast from getActivity in onCreateView, so a host of any other type throws ClassCastException
     * there.
     */
    CardDetailActivity activity;
    private VirtualCard virtualCard;
    private VirtualCardTransaction virtualCardTransaction;
    @BindView(R.id.layout_change_pin)
    RelativeLayout linChangePin;
    @BindView(R.id.layout_rename_card)
    RelativeLayout linRenameCard;
    @BindView(R.id.layout_delete_card)
    RelativeLayout linDeleteCard;
    /**
     * The dialog last shown by deleteCardClick, which the dismiss callback closes.
     */
    private Dialog dialog;

    /**
     * Read from the "viewPagerItem" argument but passed on under the key "card_count".
     */
    private int viewPagerPosition;
    private int cardIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_view_bottom_up_modal, container, false);

        ButterKnife.bind(this, view);

        activity = (CardDetailActivity) getActivity();

        Bundle bundle = getArguments();
        virtualCard = (VirtualCard) bundle.getSerializable("currentVirtualCard");
        // Unboxing means both of these keys must be present, because a null from getSerializable
        // throws here.
        viewPagerPosition = (int) bundle.getSerializable("viewPagerItem");
        cardIndex = (int) bundle.getSerializable("index");
        virtualCardTransaction = (VirtualCardTransaction) bundle.getSerializable("virtualCardTransaction");

        // For other cards GONE also removes the row's space from the sheet.
        if(virtualCard.isPhysical()){
            linChangePin.setVisibility(View.VISIBLE);
        }else{
            linChangePin.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.layout_rename_card)
    public void renameCardClick(){
        Intent intent = new Intent(getContext(), VirtualCardActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", virtualCard);
        intent.putExtra("VIRTUAL_CARD_ACTION", "change_label");
        intent.putExtra("card_count", viewPagerPosition);
        intent.putExtra("index", cardIndex);
        startActivity(intent);
    }

    @OnClick(R.id.layout_change_pin)
    public void changePinCardClick(){
        Intent intent = new Intent(getContext(), VirtualCardActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", virtualCard);
        intent.putExtra("VIRTUAL_CARD_ACTION", "change_pin");
        intent.putExtra("card_count", viewPagerPosition);
        startActivity(intent);
    }

    @OnClick(R.id.layout_delete_card)
    public void deleteCardClick(){
        // Only a balance above zero stops the action. For example, a balance of zero falls through
        // to the confirmation dialog.
        if(virtualCard.getBalance() > 0) {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(za.co.melmevel.melmevel.R.string.error_virtual_card_deduct_funds_funds_remaining_on_card);

            dialogBuilder.setAcceptText(za.co.melmevel.melmevel.R.string.ok);
            dialog = dialogBuilder.show();
        }else{
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());

            dialogBuilder.setTitle(getResources().getString(za.co.melmevel.melmevel.R.string.virtual_card_block_card));
            // The card label fills the placeholder in the message string.
            dialogBuilder.setMessage(String.format(getResources().getString(za.co.melmevel.melmevel.R.string.virtual_card_block_card_message), virtualCard.getLabel()));

            dialogBuilder.setAcceptText(za.co.melmevel.melmevel.R.string.virtual_card_accept_cancellation_button);
            dialogBuilder.setDismissText(za.co.melmevel.melmevel.R.string.cancel);

            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    // dialog has been assigned from show() below by the time a button can be
                    // clicked.
                    dialog.dismiss();
                }

                @Override
                public void onAccept() {
                    // Passes the card and the transaction from the arguments to the host's
                    // service, then hides the host's progress views as soon as that call returns.
                    activity.service.retireCard(virtualCard, virtualCardTransaction);
                    activity.screenProgressBar.setVisibility(View.GONE);
                    activity.progress_holder.setVisibility(View.GONE);
                }

                @Override
                public void onExtra() {

                }
            });

            dialog = dialogBuilder.show();
        }
    }

    @OnClick(R.id.btn_cancel_manage)
    public void cancelBottomModal(){
        // Closes the sheet without any card action.
        dismiss();
    }
}
