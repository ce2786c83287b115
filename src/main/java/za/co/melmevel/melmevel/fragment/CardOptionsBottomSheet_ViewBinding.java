/*
 * Binds the rows of a CardOptionsBottomSheet to its fields and click handlers. The rename, PIN
 * change and delete rows are stored in the sheet as RelativeLayouts and forward clicks to their
 * handlers, while the cancel button only forwards to cancelBottomModal. Each clickable view is
 * also held here so unbind can detach its listener.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class CardOptionsBottomSheet_ViewBinding implements Unbinder {

    private CardOptionsBottomSheet target;
    private View renameCardView;
    private View changePinView;
    private View deleteCardView;
    /**
     * The sheet has no field for the cancel button, so this is its only reference.
     */
    private View cancelView;

    public CardOptionsBottomSheet_ViewBinding(CardOptionsBottomSheet target, View view) {
        this.target = target;

        renameCardView = Utils.findRequiredView(view, R.id.layout_rename_card, "field 'linRenameCard' and method 'renameCardClick'");
        // castView throws if the view is not a RelativeLayout; the description strings serve only
        // that error message and the one from findRequiredView.
        target.linRenameCard = Utils.castView(renameCardView, R.id.layout_rename_card, "field 'linRenameCard'", RelativeLayout.class);
        // The debouncing listener drops repeat taps while one is being handled, so
        // VirtualCardActivity is not started twice by a double tap.
        renameCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.renameCardClick();
            }
        });

        changePinView = Utils.findRequiredView(view, R.id.layout_change_pin, "field 'linChangePin' and method 'changePinCardClick'");
        target.linChangePin = Utils.castView(changePinView, R.id.layout_change_pin, "field 'linChangePin'",
                RelativeLayout.class);
        changePinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changePinCardClick();
            }
        });

        deleteCardView = Utils.findRequiredView(view, R.id.layout_delete_card, "field 'linDeleteCard' and method 'deleteCardClick'");
        target.linDeleteCard = Utils.castView(deleteCardView, R.id.layout_delete_card, "field 'linDeleteCard'", RelativeLayout.class);
        deleteCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.deleteCardClick();
            }
        });

        // Found but not cast, because only the click is bound for this id.
        cancelView = Utils.findRequiredView(view, R.id.btn_cancel_manage, "method 'cancelBottomModal'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelBottomModal();
            }
        });
    }

    /**
     * Clears the target's view fields and the click listeners; a second call throws.
     */
    @Override
    public void unbind() {
        CardOptionsBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linRenameCard = null;
        target.linChangePin = null;
        target.linDeleteCard = null;

        // Each anonymous listener captures the target, so removing them stops the views from
        // keeping the sheet reachable.
        renameCardView.setOnClickListener(null);
        renameCardView = null;
        changePinView.setOnClickListener(null);
        changePinView = null;
        deleteCardView.setOnClickListener(null);
        deleteCardView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
