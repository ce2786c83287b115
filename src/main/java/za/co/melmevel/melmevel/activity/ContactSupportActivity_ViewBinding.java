package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the contact support text and routes its taps to contactSupport(). The debouncing listener
 * ignores a tap that comes in while an earlier one is still being handled.
 */
public class ContactSupportActivity_ViewBinding implements Unbinder {

    public ContactSupportActivity_ViewBinding(final ContactSupportActivity activity, View view) {
        View contactSupportView = Utils.findRequiredView(view, R.id.contact_support, "field 'contactSupport' and method 'contactSupport'");
        activity.contactSupport = Utils.a(contactSupportView, R.id.contact_support, "field 'contactSupport'", TextView.class);
        contactSupportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.contactSupport();
            }
        });
    }

    /**
     * Clears nothing, so the bound field and the click listener stay in place.
     */
    @Override
    public void unbind() {
    }
}
