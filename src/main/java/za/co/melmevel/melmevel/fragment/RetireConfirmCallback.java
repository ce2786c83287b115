/*
 * Confirmation callback for blocking a card. Confirming asks the gateway to retire the details
 * fragment's card with the listener's shared transaction, then closes the dialog; cancelling only
 * closes it. The result reaches the fragment as a RetireCardEvent.
 */
package za.co.melmevel.melmevel.fragment;

import androidx.fragment.app.DialogFragment;

class RetireConfirmCallback implements ConfirmDialogFragment.ConfirmListener {

    final CardMenuClickListener menuListener;

    RetireConfirmCallback(CardMenuClickListener l) {
        menuListener = l;
    }

    @Override
    public void onNegative(DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    @Override
    public void onPositive(DialogFragment dialogFragment) {
        menuListener.detailsFragment.gwService.retireCard(menuListener.detailsFragment.virtualCard, menuListener.transaction);
        dialogFragment.dismiss();
    }
}
