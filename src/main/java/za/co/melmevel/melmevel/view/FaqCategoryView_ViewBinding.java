/*
 * Connects the four bound fields of FaqCategoryView to views in its inflated layout by id, and
 * clears them again on unbind. These fields must be filled before FaqCategoryView populates or
 * toggles anything.
 */
package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class FaqCategoryView_ViewBinding implements Unbinder {
    private FaqCategoryView target;

    /**
     * Each field is looked up by its view id and cast to the field's declared type. The
     * description strings name the field, so a failed lookup can say which one it was.
     */
    public FaqCategoryView_ViewBinding(FaqCategoryView target, View source) {
        this.target = target;

        target.faqCategoryHeader = Utils.findRequiredViewAsType(source, R.id.faq_category_header,
                "field 'faqCategoryHeader'", LinearLayout.class);
        target.faqCategoryHeaderTextView = Utils.findRequiredViewAsType(source, R.id.faq_category_header_text,
                "field 'faqCategoryHeaderTextView'", TextView.class);
        target.faqCategoryHeaderImageView = Utils.findRequiredViewAsType(source, R.id.faq_category_header_image,
                "field 'faqCategoryHeaderImageView'", ImageView.class);
        target.faqLinearLayout = Utils.findRequiredViewAsType(source, R.id.faq_category_faq_section,
                "field 'faqLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled before its fields are cleared, so a second call throws "Bindings
        // already cleared" instead of clearing twice.
        FaqCategoryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faqCategoryHeader = null;
        target.faqCategoryHeaderTextView = null;
        target.faqCategoryHeaderImageView = null;
        target.faqLinearLayout = null;
    }
}
