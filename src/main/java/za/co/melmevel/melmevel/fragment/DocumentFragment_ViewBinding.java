/*
 * Looks up the document fragment's image, title and description views in the given layout and
 * assigns them to its fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class DocumentFragment_ViewBinding implements Unbinder {

    public DocumentFragment_ViewBinding(DocumentFragment fragment, View view) {
        // Each lookup is required: a missing id or a view of the wrong type throws instead of
        // leaving the field null.
        fragment.documentImageView = Utils.findRequiredViewAsType(view, R.id.document_image_view, "field 'documentImageView'", ImageView.class);
        fragment.documentTitle = Utils.findRequiredViewAsType(view, R.id.document_title, "field 'documentTitle'", TextView.class);
        fragment.documentDescription = Utils.findRequiredViewAsType(view, R.id.document_description, "field 'documentDescription'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
