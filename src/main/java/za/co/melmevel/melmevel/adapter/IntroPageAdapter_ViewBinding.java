/*
 * Fills the adapter's title, description and image fields from a given page view by id. It throws
 * if any id is missing or the view is of the wrong class. unbind leaves the fields set.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class IntroPageAdapter_ViewBinding implements Unbinder {
    /**
     * Each construction overwrites all three fields, so the adapter holds the views of whichever
     * page view was bound last.
     */
    public IntroPageAdapter_ViewBinding(IntroPageAdapter introPageAdapter, View view) {
        introPageAdapter.titleTextView = Utils.findRequiredViewAsType(view, R.id.item_landing_page_intro_title, "field 'titleTextView'", TextView.class);
        introPageAdapter.descriptionTextView = Utils.findRequiredViewAsType(view, R.id.item_landing_page_intro_description, "field 'descriptionTextView'", TextView.class);
        introPageAdapter.imageView = Utils.findRequiredViewAsType(view, R.id.item_landing_page_intro_image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
