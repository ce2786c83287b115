/*
 * Binds the virtual card details screen. The constructor stores the list RecyclerView and the
 * top-up Button in the fragment and routes top-up clicks to onVirtualCardTopUpClickHandler; unbind
 * reverses all of it.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class VirtualCardDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the fragment's fields; it is null after the first unbind.
     */
    private VirtualCardDetailsFragment target;

    private View topUpView;

    public VirtualCardDetailsFragment_ViewBinding(final VirtualCardDetailsFragment target, View view) {
        this.target = target;
        target.virtualCardDetailsListRecyclerView = Utils.findRequiredViewAsType(view, R.id.virtual_card_list_recycler_view, "field 'virtualCardDetailsListRecyclerView'", RecyclerView.class);
        // This local has the same name as the field and hides it, so the next line has to copy it
        // into the field for unbind to reach the button.
        View topUpView = Utils.findRequiredView(view, R.id.virtual_card_top_up_button, "field 'topUpButton' and method 'onVirtualCardTopUpClickHandler'");
        this.topUpView = topUpView;
        target.topUpButton = Utils.castView(topUpView, R.id.virtual_card_top_up_button, "field 'topUpButton'", Button.class);
        topUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVirtualCardTopUpClickHandler();
            }
        });
    }

    @Override
    public void unbind() {
        VirtualCardDetailsFragment target = this.target;
        // A second call returns here, because the first call sets target to null.
        if (target == null) return;
        this.target = null;

        target.virtualCardDetailsListRecyclerView = null;
        target.topUpButton = null;

        // Removes the listener, which holds the fragment, from the button before the button
        // reference itself is dropped.
        topUpView.setOnClickListener(null);
        topUpView = null;
    }
}
