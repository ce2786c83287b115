/*
 * Binds ActYYY's list, progress bar, empty-state text and image by id after the parent binding
 * runs, and hooks btnGenerateStatement to generateStatement. The button is kept only as a local
 * view, since the activity has no field for it.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActYYY_ViewBinding extends CoreActivity_ViewBinding {
    public ActYYY_ViewBinding(final ActYYY target, View source) {
        super(target, source);

        View view;
        target.transactionRecyclerView = Utils.findRequiredViewAsType(source, R.id.card_transactions_list, "field 'transactionRecyclerView'", RecyclerView.class);
        target.transactionsProgress = Utils.findRequiredViewAsType(source, R.id.transactions_progressbar, "field 'transactionsProgress'", ProgressBar.class);
        target.txtNoTransactions = Utils.findRequiredViewAsType(source, R.id.card_details_transactions_text_view, "field 'txtNoTransactions'", TextView.class);
        target.imgNoTransaction = Utils.findRequiredViewAsType(source, R.id.imgNoTransaction, "field 'imgNoTransaction'", ImageView.class);
        // Looked up only to attach the click listener; a repeat tap in quick succession is dropped
        // by the debouncing listener.
        view = Utils.findRequiredView(source, R.id.btnGenerateStatement, "method 'generateStatement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.generateStatement();
            }
        });
    }
}
