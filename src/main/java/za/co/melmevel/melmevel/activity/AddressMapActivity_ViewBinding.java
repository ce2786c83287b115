package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Implements Unbinder directly instead of extending CoreActivity_ViewBinding. Because of that, it
 * binds the toolbar itself rather than relying on a base binding.
 */
public class AddressMapActivity_ViewBinding implements Unbinder
{

    public AddressMapActivity_ViewBinding(final AddressMapActivity target, View source)
    {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // The accept button is both a field and the trigger for acceptPinnedLocation.
        view = Utils.findRequiredView(source, R.id.location_accept, "field 'locationAcceptButton' and method 'acceptPinnedLocation'");
        target.locationAcceptButton = Utils.castView(view, R.id.location_accept, "field 'locationAcceptButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.acceptPinnedLocation();
            }
        });
        target.locationAcceptText = Utils.findRequiredViewAsType(source, R.id.location_accept_text, "field 'locationAcceptText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.location_progress, "field 'progressBar'", ProgressBar.class);
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", LinearLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.heading_toolbar_non_dash, "field 'toolbar_title'", TextView.class);
        // The search view is bound only for clicks, so no field refers to it.
        view = Utils.findRequiredView(source, R.id.location_search, "method 'searchPlaces'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.searchPlaces();
            }
        });
    }

    @Override
    public void unbind()
    {
    }

}
