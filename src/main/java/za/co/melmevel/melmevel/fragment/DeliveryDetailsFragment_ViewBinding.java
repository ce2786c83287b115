/*
 * Looks up each view of the delivery details layout inside the given source view, casts it to the
 * declared type and stores it in the matching fragment field. Construction fails if any required
 * id is missing or holds another view type. Three of those views also get debounced click
 * listeners: the phone code layout, the province field and the confirm button. These call
 * phoneCodeSelection, selectProvince and confirmDelivery on the fragment, and the binding keeps
 * its own references to those three views. unbind reverses the work: it nulls every bound field,
 * then removes the three listeners and drops the references.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * target is final because the anonymous click listeners capture it.
 */
public class DeliveryDetailsFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind; unbind uses null here to tell that it has
     * already run.
     */
    private DeliveryDetailsFragment target;
    /**
     * Kept apart from the fragment's fields so unbind can still reach the view to detach its
     * listener after it has nulled those fields.
     */
    private View phoneCodeLayoutView;
    private View receipientProvinceView;
    private View confirmBtnView;

    /**
     * source must be the inflated root that contains every id looked up below; the fragment's
     * fields are null until this constructor has run.
     */
    public DeliveryDetailsFragment_ViewBinding(final DeliveryDetailsFragment target, View source)
    {
        this.target = target;
        // findRequiredViewAsType looks up and casts in one step; a view of another class fails
        // with the quoted field name in the message.
        target.receipientName = Utils.findRequiredViewAsType(source, R.id.receipient_name, "field 'receipientName'", ActivatableEditText.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_editttext, "field 'phoneNumberEditText'", ActivatableEditText.class);
        target.phoneIconImageView = Utils.findRequiredViewAsType(source, R.id.phone_icon_imageview, "field 'phoneIconImageView'", ImageView.class);
        target.phoneCountryCodeImageView = Utils.findRequiredViewAsType(source, R.id.phone_code_icon_imageview, "field 'phoneCountryCodeImageView'", ImageView.class);
        target.phoneCountryCodeTextView = Utils.findRequiredViewAsType(source, R.id.phone_code_number_textview, "field 'phoneCountryCodeTextView'", TextView.class);

        // findRequiredView throws if the layout lacks this id, and the description string names
        // the field and method in that error. The one lookup serves both the field and the
        // listener.
        View view = Utils.findRequiredView(source, R.id.phone_code_layout, "field 'phoneCodeLayout' and method 'phoneCodeSelection'");
        target.phoneCodeLayout = Utils.castView(view, R.id.phone_code_layout, "field 'phoneCodeLayout'", LinearLayout.class);
        phoneCodeLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the main loop has run once, so a
        // fast double tap calls phoneCodeSelection once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                // This calls the captured target, which stays set even after unbind clears
                // this.target; only removing the listener in unbind stops later calls.
                target.phoneCodeSelection();
            }
        });

        target.receipientAddress = Utils.findRequiredViewAsType(source, R.id.receipient_address, "field 'receipientAddress'", ActivatableEditText.class);
        target.receipientCity = Utils.findRequiredViewAsType(source,R.id.receipient_city,"field 'receipientCity'",ActivatableEditText.class);
        target.receipientCountry = Utils.findRequiredViewAsType(source,R.id.receipient_country,"field 'receipientCountry'",ActivatableEditText.class);
        // view is reused, so each listener attaches to the view found just before it.
        view = Utils.findRequiredView(source,R.id.receipient_province,"field 'receipientProvince' and method 'selectProvince'");
        target.receipientProvince =  Utils.castView(view,R.id.receipient_province,"field 'receipientProvince'",ActivatableEditText.class);
        receipientProvinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.selectProvince();
            }
        });
        // The layout must hold a TextView at this id, whatever the id's name suggests, or binding
        // fails.
        target.provinceError = Utils.findRequiredViewAsType(source,R.id.id_province_imageview,"field 'provinceError'",TextView.class);
        target.receipientLat = Utils.findRequiredViewAsType(source,R.id.receipient_lat,"field 'receipientLat'",ActivatableEditText.class);
        target.receipientLng = Utils.findRequiredViewAsType(source,R.id.receipient_lng,"field 'receipientLng'",ActivatableEditText.class);
        target.latContainer = Utils.findRequiredViewAsType(source,R.id.lat_container,"field 'latContainer'",LinearLayout.class);
        target.lngContainer = Utils.findRequiredViewAsType(source,R.id.lng_container,"field 'lngContainer'",LinearLayout.class);
        target.provinceContainer = Utils.findRequiredViewAsType(source,R.id.province_container,"field 'provinceContainer'",LinearLayout.class);
        target.nameIcon = Utils.findRequiredViewAsType(source,R.id.receipient_name_icon,"field 'nameIcon'",ImageView.class);
        target.addressIcon = Utils.findRequiredViewAsType(source, R.id.receipient_address_icon, "field 'addressIcon'", ImageView.class);
        // Debounced like the others, so one quick double tap cannot call confirmDelivery twice.
        view = Utils.findRequiredView(source,R.id.delivery_confirm_btn,"field 'confirmBtn' and method 'confirmDelivery'");
        target.confirmBtn = Utils.castView(view,R.id.delivery_confirm_btn,"field 'confirmBtn'",Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.confirmDelivery();
            }
        });
        target.deliveryFee = Utils.findRequiredViewAsType(source,R.id.delivery_fee,"field 'deliveryFee'",TextView.class);
        target.deliveryTime = Utils.findRequiredViewAsType(source,R.id.delivery_time,"field 'deliveryTime'",TextView.class);
        // The last lookup; if any earlier one throws, the fields set before it stay assigned and
        // no unbind follows.
        target.scrollView = Utils.findRequiredViewAsType(source,R.id.delivery_details_scroll,"field 'scrollView'",ScrollView.class);
    }

    @Override
    public void unbind() {
        DeliveryDetailsFragment target = this.target;
        // A second call returns quietly here instead of throwing, so calling unbind twice is
        // harmless.
        if (target == null) return;
        // Clearing target before the rest makes any later call take the early return above.
        this.target = null;

        target.receipientName = null;
        target.phoneNumberEditText = null;
        target.phoneIconImageView = null;
        target.phoneCountryCodeImageView = null;
        target.phoneCountryCodeTextView = null;
        target.phoneCodeLayout = null;
        target.receipientAddress = null;
        target.receipientCity = null;
        target.receipientCountry = null;
        target.receipientProvince = null;
        target.provinceError = null;
        target.receipientLat = null;
        target.receipientLng = null;
        target.latContainer = null;
        target.lngContainer = null;
        target.provinceContainer = null;
        target.nameIcon = null;
        target.addressIcon = null;
        target.confirmBtn = null;
        target.deliveryFee = null;
        target.deliveryTime = null;
        target.scrollView = null;

        // Each anonymous listener holds the fragment, so removing it stops the view from keeping
        // the fragment reachable; the saved view references are what make this possible after the
        // fields are nulled.
        phoneCodeLayoutView.setOnClickListener(null);
        phoneCodeLayoutView = null;
        receipientProvinceView.setOnClickListener(null);
        receipientProvinceView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
