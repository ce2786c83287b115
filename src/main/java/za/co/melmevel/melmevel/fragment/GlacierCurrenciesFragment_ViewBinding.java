package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the glacier deposits list only. There are no listeners, so target is not captured, and
 * binding throws if the view at this id is missing or is not a RecyclerView.
 */
public class GlacierCurrenciesFragment_ViewBinding implements Unbinder {
    public GlacierCurrenciesFragment_ViewBinding(GlacierCurrenciesFragment target, View source) {
        target.recyclerGlacierDeposits = Utils.findRequiredViewAsType(source, R.id.recyclerGlacierDeposits, "field 'recyclerGlacierDeposits'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nothing is released.
    }
}
