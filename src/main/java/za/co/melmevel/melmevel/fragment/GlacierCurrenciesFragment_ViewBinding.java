package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the glacier deposits list only. There are no listeners; target is kept only to clear the list on unbind, and
 * binding throws if the view at this id is missing or is not a RecyclerView.
 */
public class GlacierCurrenciesFragment_ViewBinding implements Unbinder {
    private GlacierCurrenciesFragment target;

    public GlacierCurrenciesFragment_ViewBinding(GlacierCurrenciesFragment target, View source) {
        this.target = target;
        target.recyclerGlacierDeposits = Utils.findRequiredViewAsType(source, R.id.recyclerGlacierDeposits, "field 'recyclerGlacierDeposits'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Releases the bound list so the destroyed view hierarchy can be collected.
        GlacierCurrenciesFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerGlacierDeposits = null;
    }
}
