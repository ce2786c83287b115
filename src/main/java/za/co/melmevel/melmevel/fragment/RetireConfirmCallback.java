package za.co.melmevel.melmevel.fragment;

import androidx.fragment.app.l_2;

class RetireConfirmCallback implements ConfirmDialogFragment.ConfirmListener {

    final CardMenuClickListener menuListener;

    RetireConfirmCallback(CardMenuClickListener l) {
        menuListener = l;
    }

    @Override
    public void onCancel(l_2 dialogFragment) {
        dialogFragment.u0();
    }

    /**
     * Uses the listener's shared transaction object. The outcome arrives as a RetireCardEvent in
     * the details fragment.
     */
    @Override
    public void onConfirm(l_2 dialogFragment) {
        menuListener.detailsFragment.gwService.retireCard(menuListener.detailsFragment.virtualCard, menuListener.transaction);
        dialogFragment.u0();
    }
}
