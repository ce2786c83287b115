/*
 * Handles taps on the card action sheet built by VirtualCardDetailsFragment, reading and writing
 * that fragment's card, dialog, busy flag and gateway service through package access. Blocking and
 * refunding first show a ConfirmDialogFragment. Its callback holds this listener to reach the same
 * fragment and transaction. Enabling or disabling calls the gateway at once. The transfer, PIN and
 * statement items swap in a new screen that receives the card under the "EXTRA_VIRTUAL_CARD" key.
 * Gateway results come back as events to the details fragment, not here.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.util.DialogBuilder;

class CardMenuClickListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Owning fragment. Its virtualCard is read at click time, so each tap acts on the card the
     * fragment holds at that moment.
     */
    final VirtualCardDetailsFragment detailsFragment;
    /**
     * Passed through to the stop, unstop and retire calls. The details fragment creates it empty
     * when it builds the sheet.
     */
    final VirtualCardTransaction transaction;

    CardMenuClickListener(VirtualCardDetailsFragment virtualCardDetailsFragment, VirtualCardTransaction t) {
        detailsFragment = virtualCardDetailsFragment;
        transaction = t;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public boolean onMenuItemClick(MenuItem item) {
        // Only the navigation cases fill this bundle, each with the card, before handing it to the
        // new fragment.
        Bundle args = new Bundle();
        switch (item.getItemId()) {
            case R.id.virtual_card_menu_block_card:
                // A card still holding funds cannot be blocked. A balance of 50 shows the
                // remaining-funds error; only a balance of 0 or below reaches the confirmation.
                if (detailsFragment.virtualCard.getBalance() > 0) {
                    DialogBuilder builder = DialogBuilder.create(detailsFragment.getContext());
                    builder.setMessage(R.string.error_virtual_card_deduct_funds_funds_remaining_on_card);
                    builder.setAcceptText(R.string.ok);
                    // Stored on the fragment rather than in a local, so the fragment holds the
                    // open dialog.
                    detailsFragment.dialog = builder.show();
                } else {
                    ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
                    confirmDialog.setPositiveResId(R.string.virtual_card_block_card);
                    confirmDialog.setMessage(detailsFragment.getString(R.string.virtual_card_block_card_message, detailsFragment.virtualCard.getLabel()));
                    confirmDialog.setListener(new RetireConfirmCallback(this));
                    confirmDialog.show(detailsFragment.getFragmentManager(), "block_card_confirm");
                }

                return true;
            case R.id.virtual_card_menu_enable_disable_card:
                // The busy flag is raised before the call; the fragment's pause and resume event
                // handlers clear it when the result arrives.
                detailsFragment.setActivityFlag(true);
                // The current stopped state picks the opposite action, so this one item toggles
                // the card.
                if (detailsFragment.virtualCard.isStopped()) {
                    detailsFragment.gwService.unstopCard(detailsFragment.virtualCard, transaction);
                } else {
                    detailsFragment.gwService.stopCard(detailsFragment.virtualCard, transaction);
                }
                return true;
            case R.id.virtual_card_menu_transfer_funds:
                args.putSerializable("EXTRA_VIRTUAL_CARD", detailsFragment.virtualCard);

                Fragment transferFragment = new VirtualCardTransferFragment();
                transferFragment.setArguments(args);

                // Replacing the main content area and adding to the back stack lets Back return to
                // the details screen.
                FragmentTransaction transferFragmentTransaction = detailsFragment.getFragmentManager().beginTransaction();
                transferFragmentTransaction.replace(R.id.screen_content, transferFragment, "virtualcardsetcode");
                transferFragmentTransaction.addToBackStack(null);
                transferFragmentTransaction.commit();

                return true;
            case R.id.virtual_card_menu_refund_funds:
                ConfirmDialogFragment refundFragment = new ConfirmDialogFragment();
                // The card's currency fills the confirmation text. The refund itself runs only if
                // the user confirms, in RefundConfirmCallback.
                refundFragment.setMessage(detailsFragment.getString(R.string.confirm_refund_from_card_to_wallet, detailsFragment.virtualCard.getCurrency()));
                refundFragment.setPositiveResId(R.string.proceed);
                refundFragment.setNegativeResId(R.string.cancel);
                refundFragment.setListener(new RefundConfirmCallback(this));
                refundFragment.show(detailsFragment.getFragmentManager(), "confirm_refund_card");
                return true;
            case R.id.virtual_card_menu_pin:
                args.putSerializable("EXTRA_VIRTUAL_CARD", detailsFragment.virtualCard);

                Fragment pinFragment = new VirtualCardSetCodeFragment();
                pinFragment.setArguments(args);

                FragmentTransaction pinFragmentTransaction = detailsFragment.getFragmentManager().beginTransaction();
                pinFragmentTransaction.replace(R.id.screen_content, pinFragment, "virtualcardsetcode");
                pinFragmentTransaction.addToBackStack(null);
                pinFragmentTransaction.commit();
                return true;
            case R.id.virtual_card_menu_statement:
                args.putSerializable("EXTRA_VIRTUAL_CARD", detailsFragment.virtualCard);

                Fragment statementFragment = new VirtualCardStatementFragment();
                statementFragment.setArguments(args);

                FragmentTransaction statementFragmentTransaction = detailsFragment.getFragmentManager().beginTransaction();
                statementFragmentTransaction.replace(R.id.screen_content, statementFragment);
                statementFragmentTransaction.addToBackStack(null);
                statementFragmentTransaction.commit();

                args.putSerializable("EXTRA_VIRTUAL_CARD", detailsFragment.virtualCard);
                return true;
        }
        // Returning false for any other item id leaves it unhandled.
        return false;
    }
}
