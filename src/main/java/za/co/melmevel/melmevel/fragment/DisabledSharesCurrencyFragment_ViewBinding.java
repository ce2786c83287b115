/*
 * Fills the disabled-currency fragment's message view from an inflated layout, in the form
 * ButterKnife.bind uses.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class DisabledSharesCurrencyFragment_ViewBinding implements Unbinder {

    public DisabledSharesCurrencyFragment_ViewBinding(DisabledSharesCurrencyFragment fragment, View view) {
        // Throws if the layout lacks that id or the view there is not a TextView.
        fragment.watchListMessageTextView = Utils.findRequiredViewAsType(view, R.id.watchlist_message_textview, "field 'watchListMessageTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
