/*
 * Looks up each required view under the given root and stores it in the fragment's fields, then
 * attaches debounced click listeners that forward taps to onAcceptClick and onCancelClick. The
 * binding keeps the fragment and both clickable views so that unbind can reach them later. unbind
 * clears every stored field on the fragment and detaches both listeners, so it only works after
 * the constructor has finished.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds BopDeclarationFragment's six text views, six declaration layouts, content and progress
 * containers, and the accept and cancel handlers. Every id is required and must match its type.
 */
public class BopDeclarationFragment_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the fragment. Setting it to null in unbind is what turns any
     * later unbind call into a no-op.
     */
    private BopDeclarationFragment target;

    /**
     * viewAccept and viewCancel are kept only so that unbind can remove their listeners.
     */
    private View viewAccept;

    private View viewCancel;

    /**
     * The view must be a root that contains every id below. A missing id or a wrong view type
     * throws, and the message carries the quoted field or method description.
     */
    public BopDeclarationFragment_ViewBinding(final BopDeclarationFragment target, View view) {
        this.target = target;
        target.tvText_One = Utils.findRequiredViewAsType(view, R.id.text_one, "field 'tvText_One'", TextView.class);
        target.tvText_Two = Utils.findRequiredViewAsType(view, R.id.text_two, "field 'tvText_Two'", TextView.class);
        // The id is spelled text_trree and must match the layout exactly as written.
        target.tvText_Three = Utils.findRequiredViewAsType(view, R.id.text_trree, "field 'tvText_Three'", TextView.class);
        target.tvText_Four = Utils.findRequiredViewAsType(view, R.id.text_four, "field 'tvText_Four'", TextView.class);
        target.tvText_Five = Utils.findRequiredViewAsType(view, R.id.text_five, "field 'tvText_Five'", TextView.class);
        target.tvText_Six = Utils.findRequiredViewAsType(view, R.id.text_six, "field 'tvText_Six'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(view, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        // This binds progress_bar_layout as a LinearLayout, while FragWorkPermit binds the same id
        // as a RelativeLayout. Each fragment's own layout decides the type, and a mismatch throws.
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar_layout, "field 'progressBar'", LinearLayout.class);
        target.declarationLayoutOne = Utils.findRequiredViewAsType(view, R.id.declaration_layout_one, "field 'declarationLayoutOne'", LinearLayout.class);
        target.declarationLayoutTwo = Utils.findRequiredViewAsType(view, R.id.declaration_layout_two, "field 'declarationLayoutTwo'", LinearLayout.class);
        target.declarationLayoutThree = Utils.findRequiredViewAsType(view, R.id.declaration_layout_three, "field 'declarationLayoutThree'", LinearLayout.class);
        target.declarationLayoutFour = Utils.findRequiredViewAsType(view, R.id.declaration_layout_four, "field 'declarationLayoutFour'", LinearLayout.class);
        target.declarationLayoutFive = Utils.findRequiredViewAsType(view, R.id.declaration_layout_five, "field 'declarationLayoutFive'", LinearLayout.class);
        target.declarationLayoutSix = Utils.findRequiredViewAsType(view, R.id.declaration_layout_six, "field 'declarationLayoutSix'", LinearLayout.class);
        target.declarationDescriptionMessage = Utils.findRequiredViewAsType(view, R.id.declaration_description_message, "field 'declarationDescriptionMessage'", TextView.class);
        target.declarationTitleTextView = Utils.findRequiredViewAsType(view, R.id.declaration_title_text_view, "field 'declarationTitleTextView'", TextView.class);
        // Accept and cancel are click-only bindings; no field keeps these views.
        View view2 = Utils.findRequiredView(view, R.id.buy_forex_bop_accept, "method 'onAcceptClick'");
        // The accept view is recorded here before view2 is reused for the cancel lookup. Otherwise
        // only the cancel view would stay reachable for unbind.
        viewAccept = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Debouncing drops rapid repeat taps, so one double tap cannot run accept twice.
                target.onAcceptClick();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.buy_forex_bop_cancel, "method 'onCancelClick'");
        viewCancel = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Cancel goes through the same debouncing as accept.
                target.onCancelClick();
            }
        });

    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared first, so a repeated call returns at the null
        // check below.
        BopDeclarationFragment target = this.target;
        if (target == null) return;
        this.target = null;

        // Once these are cleared, any fragment code that reads them gets a NullPointerException.
        // Views must not be touched after unbind.
        target.tvText_One = null;
        target.tvText_Two = null;
        target.tvText_Three = null;
        target.tvText_Four = null;
        target.tvText_Five = null;
        target.tvText_Six = null;
        target.contentLayout = null;
        target.progressBar = null;
        target.declarationLayoutOne = null;
        target.declarationLayoutTwo = null;
        target.declarationLayoutThree = null;
        target.declarationLayoutFour = null;
        target.declarationLayoutFive = null;
        target.declarationLayoutSix = null;
        target.declarationDescriptionMessage = null;
        target.declarationTitleTextView = null;

        // Removing the listeners stops late taps from calling into the fragment. It also drops
        // each listener's reference to the target.
        viewAccept.setOnClickListener(null);
        viewAccept = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
