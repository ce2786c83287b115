/*
 * Assigns DocumentSelectionFragment's recycler view and progress bar from the inflated layout by
 * id, casting each to the field's type.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class DocumentSelectionFragment_ViewBinding implements Unbinder {

    /**
     * Both lookups are required, so a layout missing either id throws when binding.
     */
    public DocumentSelectionFragment_ViewBinding(DocumentSelectionFragment target, View source) {

        target.selectableDocumentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectable_documents_recycler_view,
                "field 'selectableDocumentsRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
