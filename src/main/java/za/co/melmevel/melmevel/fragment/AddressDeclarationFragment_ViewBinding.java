/*
 * Wires an address-entry fragment's views to its fields and click methods. The constructor looks
 * up each view by id in the inflated layout, writes it straight into the target's fields, and
 * attaches debounced click listeners that call back into the target. It must run after a layout
 * holding every listed id has been inflated. Each lookup is required and throws an exception
 * naming the described field when an id is missing or the view has another class. Five address
 * inputs, five validity icons, five row layouts, the progress overlay and six clickable controls
 * are set up this way.
 */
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
 * Fields are assigned directly, so every bound field on AddressDeclarationFragment must be visible
 * within this package rather than private.
 */
public class AddressDeclarationFragment_ViewBinding implements Unbinder {
   /**
    * target is final so the anonymous listeners can call it later; each listener keeps a reference
    * to it for as long as the view keeps that listener.
    */
   public AddressDeclarationFragment_ViewBinding(final AddressDeclarationFragment target, View view) {
      target.address_line_1 = Utils.findRequiredViewAsType(view, R.id.address_line_1, "field 'address_line_1'", ActivatableEditText.class);
      target.address_line_2 = Utils.findRequiredViewAsType(view, R.id.address_line_2, "field 'address_line_2'", ActivatableEditText.class);
      target.suburb_city = Utils.findRequiredViewAsType(view, R.id.suburb_city, "field 'suburb_city'", ActivatableEditText.class);
      target.city = Utils.findRequiredViewAsType(view, R.id.city, "field 'city'", ActivatableEditText.class);
      target.postal_code = Utils.findRequiredViewAsType(view, R.id.postal_code, "field 'postal_code'", ActivatableEditText.class);
      target.address_line_1_valid = Utils.findRequiredViewAsType(view, R.id.address_line_1_valid, "field 'address_line_1_valid'", ImageView.class);
      target.address_line_2_valid = Utils.findRequiredViewAsType(view, R.id.address_line_2_valid, "field 'address_line_2_valid'", ImageView.class);
      target.suburb_city_valid = Utils.findRequiredViewAsType(view, R.id.suburb_city_valid, "field 'suburb_city_valid'", ImageView.class);
      target.city_valid = Utils.findRequiredViewAsType(view, R.id.city_valid, "field 'city_valid'", ImageView.class);
      target.postal_code_valid = Utils.findRequiredViewAsType(view, R.id.postal_code_valid, "field 'postal_code_valid'", ImageView.class);
      // A view that carries both a field and a click method is fetched once as a plain View, then
      // cast for the field and given the listener, so the same instance serves both.
      View view2 = Utils.findRequiredView(view, R.id.address_declaration_next, "field 'next' and method 'next'");
      target.next = Utils.castView(view2, R.id.address_declaration_next, "field 'next'", Button.class);
      // DebouncingOnClickListener drops a tap that arrives while a previous debounced click is
      // still pending, so a quick double tap on Next calls next() once.
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.next();
         }
      });
      target.progressBarLayout = Utils.findRequiredViewAsType(view, R.id.progress_bar_layout, "field 'progressBarLayout'", RelativeLayout.class);
      // The listener sits on the whole search row, so a tap anywhere in that layout calls
      // clickSearch().
      View view3 = Utils.findRequiredView(view, R.id.search_layout, "field 'searchLayout' and method 'clickSearch'");
      target.searchLayout = Utils.castView(view3, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
      view3.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.clickSearch();
         }
      });
      // The description string is used only in the exception message when the view is missing or
      // has the wrong class; it has no other effect.
      View view4 = Utils.findRequiredView(view, R.id.alternateAddressPinning, "field 'alternateAddressTextView' and method 'alternateAddressHyperlinkClick'");
      target.alternateAddressTextView = Utils.castView(view4, R.id.alternateAddressPinning, "field 'alternateAddressTextView'", TextView.class);
      view4.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.alternateAddressHyperlinkClick();
         }
      });
      target.addressLine1Layout = Utils.findRequiredViewAsType(view, R.id.address_line_1_layout, "field 'addressLine1Layout'", RelativeLayout.class);
      target.addressLine2Layout = Utils.findRequiredViewAsType(view, R.id.address_line_2_layout, "field 'addressLine2Layout'", RelativeLayout.class);
      target.suburbLayout = Utils.findRequiredViewAsType(view, R.id.suburb_city_layout, "field 'suburbLayout'", RelativeLayout.class);
      target.cityLayout = Utils.findRequiredViewAsType(view, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
      target.postalCodeLayout = Utils.findRequiredViewAsType(view, R.id.postal_code_layout, "field 'postalCodeLayout'", RelativeLayout.class);
      target.attached_document = Utils.findRequiredViewAsType(view, R.id.attached_document, "field 'attached_document'", TextView.class);
      // attach_document and attached_document are separate views: this ImageButton triggers
      // selectDocument(), while the TextView bound just above is only stored as a field.
      View attachDocumentView = Utils.findRequiredView(view, R.id.attach_document, "field 'attach_document' and method 'selectDocument'");
      target.attach_document = Utils.castView(attachDocumentView, R.id.attach_document, "field 'attach_document'", ImageButton.class);
      attachDocumentView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.selectDocument();
         }
      });
      // The tool-tip button and the question button below are bound to different target methods,
      // showTipfromInfo() and showTipFromQuestion().
      View toolTipView = Utils.findRequiredView(view, R.id.attach_document_tool_tip, "field 'tool_tip' and method 'showTipfromInfo'");
      target.tool_tip = Utils.castView(toolTipView, R.id.attach_document_tool_tip, "field 'tool_tip'", ImageButton.class);
      toolTipView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.showTipfromInfo();
         }
      });
      View infoQuestionView = Utils.findRequiredView(view, R.id.info_question_btn, "field 'info_question' and method 'showTipFromQuestion'");
      target.info_question = Utils.castView(infoQuestionView, R.id.info_question_btn, "field 'info_question'", ImageButton.class);
      infoQuestionView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.showTipFromQuestion();
         }
      });
   }

   /**
    * unbind() has an empty body, so the target keeps its view references and the listeners stay
    * attached after it is called.
    */
   @Override
   public void unbind() {
   }
}
