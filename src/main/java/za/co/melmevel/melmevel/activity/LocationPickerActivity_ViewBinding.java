/*
 * Assigns the location-picker screen's views to fields of the given LocationPickerActivity. Each
 * lookup finds a view by id in source and casts it to the field's type, failing with the quoted
 * field description if the view is absent or has another type. The confirm button is the one view
 * that also gets a click listener, which forwards taps to target.confirmAddress().
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class LocationPickerActivity_ViewBinding extends CoreActivity_ViewBinding {

    /**
     * target is declared final because the anonymous listener at the end of the constructor
     * captures it.
     */
    public LocationPickerActivity_ViewBinding(final LocationPickerActivity target,
            View source) {
        super(target, source);
        target.mapSearch = Utils.findRequiredViewAsType(source, R.id.map_search, "field 'mapSearch'", EditText.class);
        target.addressPreview =
                Utils.findRequiredViewAsType(source, R.id.address_preview, "field 'addressPreview'", LinearLayout.class);
        target.hideAddressBtn =
                Utils.findRequiredViewAsType(source, R.id.hide_address_btn, "field 'hideAddressBtn'", ImageView.class);
        target.addressImage =
                Utils.findRequiredViewAsType(source, R.id.address_image, "field 'addressImage'", ImageView.class);
        target.addressPreviewLine1 =
                Utils.findRequiredViewAsType(source, R.id.address_preview_line_1, "field 'addressPreviewLine1'",
                        TextView.class);
        target.addressPreviewLine2 =
                Utils.findRequiredViewAsType(source, R.id.address_preview_line_2, "field 'addressPreviewLine2'",
                        TextView.class);
        target.addressPreviewCoords =
                Utils.findRequiredViewAsType(source, R.id.address_preview_coords, "field 'addressPreviewCoords'",
                        TextView.class);
        // Looked up as a plain View first because the same view is stored in a field and also
        // given a listener. The message names both uses, so a missing view is reported against
        // each.
        View view = Utils.findRequiredView(source, R.id.confirm_address_btn, "field 'confirmAddress' and method "
                + "'confirmAddress'");
        target.confirmAddress = Utils.castView(view, R.id.confirm_address_btn,
                "field 'confirmAddress'", Button.class);
        // The debouncing listener drops rapid repeat taps, so one burst of taps triggers
        // confirmAddress only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.confirmAddress();
                }
            });
    }
}
