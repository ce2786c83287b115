/*
 * Connects a RequestCallbackFragment to its form. It fills the fragment's fields for the phone
 * number, the country code icon and text, the code row, the nature field and icon, the reason
 * field and the reason error view. It also binds three clicks: the code row calls
 * phoneCodeSelection, the reason field calls selectReasons, and the request button calls
 * onRequestCallbackClick. The three clickable views are kept here so unbind can detach their
 * listeners.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class RequestCallbackFragment_ViewBinding implements Unbinder {

    private RequestCallbackFragment target;

    /**
     * The clickable views are held in this binding because the request button has no field in the
     * fragment.
     */
    private View phoneCodeView;

    private View reasonView;

    private View requestCallbackView;

    public RequestCallbackFragment_ViewBinding(RequestCallbackFragment target, View view) {
        this.target = target;

        target.phoneNumberEditText = Utils.findRequiredViewAsType(view, R.id.phone_editttext, "field 'phoneNumberEditText'",
                ActivatableEditText.class);

        target.phoneCountryCodeImageView = Utils.findRequiredViewAsType(view, R.id.phone_code_icon_imageview,
                "field 'phoneCountryCodeImageView'", ImageView.class);

        target.phoneCountryCodeTextView = Utils.findRequiredViewAsType(view, R.id.phone_code_number_textview,
                "field 'phoneCountryCodeTextView'", TextView.class);

        phoneCodeView = Utils.findRequiredView(view, R.id.phone_code_layout, "field 'phoneCodeLayout' and method 'phoneCodeSelection'");
        target.phoneCodeLayout = Utils.castView(phoneCodeView, R.id.phone_code_layout, "field 'phoneCodeLayout'", LinearLayout.class);
        phoneCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.phoneCodeSelection();
            }
        });

        target.callbackNatureEditText = Utils.findRequiredViewAsType(view, R.id.nature_edittext, "field 'callbackNatureEditText'", ActivatableEditText.class);

        target.natureIcon = Utils.findRequiredViewAsType(view, R.id.nature_icon, "field 'natureIcon'", ImageView.class);

        // The reason field takes clicks as well, which go to selectReasons, and it is cast to
        // ActivatableEditText for the fragment's field.
        reasonView = Utils.findRequiredView(view, R.id.reason_edittext, "field 'reasonEditText' and method 'selectReasons'");
        target.reasonEditText = Utils.castView(reasonView, R.id.reason_edittext, "field 'reasonEditText'", ActivatableEditText.class);
        reasonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectReasons();
            }
        });

        // The type check runs on the real view, so the layout element with this id must be a
        // TextView.
        target.reasonError = Utils.findRequiredViewAsType(view, R.id.id_reason_imageview, "field 'reasonError'", TextView.class);

        // The request button is found but not cast, since only its click is bound.
        requestCallbackView = Utils.findRequiredView(view, R.id.request_callback, "method 'onRequestCallbackClick'");
        requestCallbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRequestCallbackClick();
            }
        });

    }

    /**
     * Clears the target's view references and the click listeners.
     */
    @Override
    public void unbind() {
        RequestCallbackFragment target = this.target;
        // A second unbind has no effect, because target is already null.
        if (target == null) {
            return;
        }
        this.target = null;

        target.phoneNumberEditText = null;
        target.phoneCountryCodeImageView = null;
        target.phoneCountryCodeTextView = null;
        target.phoneCodeLayout = null;
        target.callbackNatureEditText = null;
        target.natureIcon = null;
        target.reasonEditText = null;
        target.reasonError = null;

        // Removing the listeners drops their captured reference to the fragment, so the views no
        // longer keep it reachable.
        phoneCodeView.setOnClickListener(null);
        phoneCodeView = null;
        reasonView.setOnClickListener(null);
        reasonView = null;
        requestCallbackView.setOnClickListener(null);
        requestCallbackView = null;
    }
}
