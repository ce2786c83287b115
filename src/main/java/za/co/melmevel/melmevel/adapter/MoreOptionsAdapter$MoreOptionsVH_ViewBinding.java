/*
 * Fills a more-options row holder's image and text fields by looking up their ids in the row view.
 * It throws if either id is missing or the view is of the wrong class. unbind does nothing.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class MoreOptionsAdapter$MoreOptionsVH_ViewBinding implements Unbinder {
    public MoreOptionsAdapter$MoreOptionsVH_ViewBinding(MoreOptionsAdapter.MoreOptionsVH moreOptionsVH, View view) {
        moreOptionsVH.moreOptionImageView = Utils.findRequiredViewAsType(view, R.id.more_option_image, "field 'moreOptionImageView'", ImageView.class);
        moreOptionsVH.moreOptionTextView = Utils.findRequiredViewAsType(view, R.id.more_option_text, "field 'moreOptionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
