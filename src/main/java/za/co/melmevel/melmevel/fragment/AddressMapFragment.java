/*
 * Fragment that binds an address image, an address preview (two text lines and coordinates),
 * confirm and hide buttons and a map search field through ButterKnife, and declares click handlers
 * for confirming and hiding the address.
 */
package za.co.melmevel.melmevel.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.e;

import za.co.melmevel.melmevel.R;

public class AddressMapFragment extends BaseFragment
    implements e {

    /**
     * These fields are filled only when ButterKnife.bind runs against a view that holds these ids.
     * Until then each one is null.
     */
    @BindView(R.id.address_image)       ImageView addressImage;
    @BindView(R.id.address_preview)     LinearLayout addressPreview;
    @BindView(R.id.address_preview_line_1)  TextView addressPreviewLine1;
    @BindView(R.id.address_preview_line_2)  TextView addressPreviewLine2;
    @BindView(R.id.address_preview_coords)  TextView addressPreviewCoords;
    @BindView(R.id.confirm_address_btn)  Button confirmAddress;
    @BindView(R.id.hide_address_btn)    ImageView hideAddressBtn;
    @BindView(R.id.map_search)          EditText mapSearch;

    @OnClick
    public void confirmAddress() {
        throw null;
    }

    @OnClick
    public void hideAddress() {
        throw null;
    }

}
