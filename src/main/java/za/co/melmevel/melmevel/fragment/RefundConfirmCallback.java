/*
 * Confirmation callback for the refund menu item. Confirming sends the card's whole current
 * balance through the gateway's deduct call and marks the details fragment busy; cancelling just
 * closes the dialog.
 */
package za.co.melmevel.melmevel.fragment;

import androidx.fragment.app.DialogFragment;

import za.co.melmevel.melmevel.domain.VirtualCardTransaction;

class RefundConfirmCallback implements ConfirmDialogFragment.ConfirmListener {

    final CardMenuClickListener menuListener;

    RefundConfirmCallback(CardMenuClickListener l) {
        menuListener = l;
    }

    @Override
    public void onNegative(DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    @Override
    public void onPositive(DialogFragment dialogFragment) {
        VirtualCardTransaction virtualCardTransaction = new VirtualCardTransaction();
        // The amount is the balance as read now, converted to its string form.
        virtualCardTransaction.setAmount(String.valueOf(menuListener.detailsFragment.virtualCard.getBalance()));

        menuListener.detailsFragment.gwService.deductFundsFromCard(menuListener.detailsFragment.virtualCard, virtualCardTransaction);
        menuListener.detailsFragment.setActivityFlag(true);
    }
}
