/*
 * Binds AddressMapFragment's search box, address preview panel, its image, line and coordinate
 * texts, and the hide and confirm buttons. Taps on those two buttons go to hideAddress and
 * confirmAddress. The binder keeps the fragment and both clickable views so that unbind can null
 * every field and detach both listeners. After unbind the fragment's view fields are null, so no
 * code may use them from then on.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class AddressMapFragment_ViewBinding implements Unbinder {
    private AddressMapFragment target;

    /**
     * Kept apart from target.hideAddressBtn because unbind nulls that field before it needs this
     * view to remove the listener.
     */
    private View hideAddressBtnView;

    private View confirmAddressView;
    public AddressMapFragment_ViewBinding(final AddressMapFragment target, View source) {
        this.target = target;
        target.mapSearch = Utils.findRequiredViewAsType(source, R.id.map_search, "field 'mapSearch'", EditText.class);
        target.addressPreview = Utils.findRequiredViewAsType(source, R.id.address_preview, "field 'addressPreview'", LinearLayout.class);
        // Throws if hide_address_btn is absent, and castView below throws if the view is not an
        // ImageView. Lookups run in order, so a failure here leaves every later field unassigned.
        View view = Utils.findRequiredView(source, R.id.hide_address_btn, "field 'hideAddressBtn' and method 'hideAddress'");
        target.hideAddressBtn = Utils.castView(view, R.id.hide_address_btn, "field 'hideAddressBtn'", ImageView.class);
        hideAddressBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideAddress();
            }
        });
        target.addressImage = Utils.findRequiredViewAsType(source, R.id.address_image, "field 'addressImage'", ImageView.class);
        target.addressPreviewLine1 = Utils.findRequiredViewAsType(source, R.id.address_preview_line_1, "field 'addressPreviewLine1'", TextView.class);
        target.addressPreviewLine2 = Utils.findRequiredViewAsType(source, R.id.address_preview_line_2, "field 'addressPreviewLine2'", TextView.class);
        target.addressPreviewCoords = Utils.findRequiredViewAsType(source, R.id.address_preview_coords, "field 'addressPreviewCoords'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.confirm_address_btn, "field 'confirmAddress' and method 'confirmAddress'");
        target.confirmAddress = Utils.castView(view2, R.id.confirm_address_btn, "field 'confirmAddress'", Button.class);
        confirmAddressView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmAddress();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields and click listeners so the destroyed views can be freed.
        AddressMapFragment target = this.target;
        // A second call to unbind returns here; without this check, the listener calls below would
        // be made on saved views that are already null.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mapSearch = null;
        target.addressPreview = null;
        target.hideAddressBtn = null;
        target.addressImage = null;
        target.addressPreviewLine1 = null;
        target.addressPreviewLine2 = null;
        target.addressPreviewCoords = null;
        target.confirmAddress = null;

        // Removing each listener drops the anonymous class's captured reference to the fragment,
        // and the view references are nulled after it.
        hideAddressBtnView.setOnClickListener(null);
        hideAddressBtnView = null;
        confirmAddressView.setOnClickListener(null);
        confirmAddressView = null;
    }
}
