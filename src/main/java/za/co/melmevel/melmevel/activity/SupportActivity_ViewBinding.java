/*
 * Binds the support screen's content and progress layouts and a contact-support text view into a
 * SupportActivity, after the base binding runs. It attaches debounced click listeners that call
 * seven handler methods. Six of those buttons are looked up only to attach the listener and are
 * not kept in fields. Every lookup is required, so a missing id throws while binding.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class SupportActivity_ViewBinding extends CoreActivity_ViewBinding {
  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    super(target, source);

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    // The field and its click handler share the name contactSupport, and the same found view
    // serves both.
    View contactSupportView = Utils.findRequiredView(source, R.id.contact_support, "field 'contactSupport' and method 'contactSupport'");
    target.contactSupport = Utils.castView(contactSupportView, R.id.contact_support, "field 'contactSupport'", TextView.class);
    contactSupportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.contactSupport();
      }
    });
    // Here the view is found only to attach the listener, so SupportActivity keeps no reference to
    // this button, nor to the other buttons below.
    Utils.findRequiredView(source, R.id.direct_chat_button, "method 'chatToSupport'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatToSupport();
      }
    });
    Utils.findRequiredView(source, R.id.learn_button, "method 'learn'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.learn();
      }
    });
    Utils.findRequiredView(source, R.id.faq_button, "method 'faqSupport'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faqSupport();
      }
    });
    Utils.findRequiredView(source, R.id.support_callback_button, "method 'callbackFromSupport'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callbackFromSupport();
      }
    });
    Utils.findRequiredView(source, R.id.support_terms_and_conditions_button, "method 'termsAndConditionsFromSupport'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.termsAndConditionsFromSupport();
      }
    });
    Utils.findRequiredView(source, R.id.whatsapp_chat_button, "method 'whatsappChatButton'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.whatsappChatButton();
      }
    });
  }
}
