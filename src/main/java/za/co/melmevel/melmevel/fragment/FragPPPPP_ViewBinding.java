package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * Copies views from FragPPPPP's layout into its fields and wires its click handlers. Every lookup
 * is required, so a layout missing one of these ids, or holding a different widget type, fails
 * here with the quoted field name in the message.
 */
public class FragPPPPP_ViewBinding implements Unbinder {
    public FragPPPPP_ViewBinding(FragPPPPP target, View source) {
        target.attached_document = Utils.findRequiredViewAsType(source, R.id.attached_document, "field 'attached_document'", TextView.class);
        target.address_line_1 = Utils.findRequiredViewAsType(source, R.id.address_line_1, "field 'address_line_1'", ActivatableEditText.class);
        target.address_line_2 = Utils.findRequiredViewAsType(source, R.id.address_line_2, "field 'address_line_2'", ActivatableEditText.class);
        target.suburb_city = Utils.findRequiredViewAsType(source, R.id.suburb_city, "field 'suburb_city'", ActivatableEditText.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", ActivatableEditText.class);
        target.postal_code = Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'postal_code'", ActivatableEditText.class);
        // The field name differs from the id (postal_code_layout); renaming either side needs the
        // other kept in step.
        target.postalCodeLayout = Utils.findRequiredViewAsType(source, R.id.postal_code_layout, "field 'postalCodeLayout'", RelativeLayout.class);
        target.address_line_1_valid = Utils.findRequiredViewAsType(source, R.id.address_line_1_valid, "field 'address_line_1_valid'", ImageView.class);
        target.address_line_2_valid = Utils.findRequiredViewAsType(source, R.id.address_line_2_valid, "field 'address_line_2_valid'", ImageView.class);
        target.suburb_city_valid = Utils.findRequiredViewAsType(source, R.id.suburb_city_valid, "field 'suburb_city_valid'", ImageView.class);
        target.city_valid = Utils.findRequiredViewAsType(source, R.id.city_valid, "field 'city_valid'", ImageView.class);
        target.postal_code_valid = Utils.findRequiredViewAsType(source, R.id.postal_code_valid, "field 'postal_code_valid'", ImageView.class);
        // The view is fetched once and then cast, so the field and the click listener share one
        // instance. The description names both the field and the method, so a missing view reports
        // both.
        View attachDocumentView = Utils.findRequiredView(source, R.id.attach_document, "field 'attach_document' and method 'selectDocument'");
        target.attach_document = Utils.castView(attachDocumentView, R.id.attach_document, "field 'attach_document'", ImageButton.class);
        // Debouncing listeners share one enabled flag, so a rapid second tap on this or any other
        // debounced view is dropped until the first click has been handled.
        attachDocumentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDocument();
            }
        });
        View toolTipView = Utils.findRequiredView(source, R.id.attach_document_tool_tip, "field 'tool_tip' and method 'showTipfromInfo'");
        target.tool_tip = Utils.castView(toolTipView, R.id.attach_document_tool_tip, "field 'tool_tip'", ImageButton.class);
        toolTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showTipfromInfo();
            }
        });
        View infoQuestionView = Utils.findRequiredView(source, R.id.info_question_btn, "field 'info_question' and method 'showTipFromQuestion'");
        target.info_question = Utils.castView(infoQuestionView, R.id.info_question_btn, "field 'info_question'", ImageButton.class);
        infoQuestionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showTipFromQuestion();
            }
        });
        View nextView = Utils.findRequiredView(source, R.id.address_declaration_next, "field 'next' and method 'next'");
        target.next = Utils.castView(nextView, R.id.address_declaration_next, "field 'next'", Button.class);
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        // This layout is bound without a listener, so it only needs to exist and be a
        // RelativeLayout.
        target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_layout, "field 'progressBarLayout'", RelativeLayout.class);
        // Setting a listener makes this plain RelativeLayout clickable, so the whole search area
        // acts as one button.
        View searchLayoutView = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'searchAddress'");
        target.searchLayout = Utils.castView(searchLayoutView, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
        searchLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchAddress();
            }
        });
        // Setting a listener makes this TextView clickable; the id alternateAddressPinning must
        // stay in the layout.
        View alternateAddressView = Utils.findRequiredView(source, R.id.alternateAddressPinning, "field 'alternateAddressTextView' and method 'alternateAddressHyperlinkClick'");
        target.alternateAddressTextView = Utils.castView(alternateAddressView, R.id.alternateAddressPinning, "field 'alternateAddressTextView'", TextView.class);
        alternateAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.alternateAddressHyperlinkClick();
            }
        });
    }
}
