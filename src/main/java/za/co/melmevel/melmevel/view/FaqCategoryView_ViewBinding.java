package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import za.co.melmevel.melmevel.R;

/**
 * Links the header, its title and arrow image, and the FAQ section container. bindToggle and
 * populate dereference all four.
 */
public class FaqCategoryView_ViewBinding implements Unbinder {
    public FaqCategoryView_ViewBinding(FaqCategoryView target, View source) {
        target.faqCategoryHeader = butterknife.b.c.d(source, R.id.faq_category_header,
                "field 'faqCategoryHeader'", LinearLayout.class);
        target.faqCategoryHeaderTextView = butterknife.b.c.d(source, R.id.faq_category_header_text,
                "field 'faqCategoryHeaderTextView'", TextView.class);
        target.faqCategoryHeaderImageView = butterknife.b.c.d(source, R.id.faq_category_header_image,
                "field 'faqCategoryHeaderImageView'", ImageView.class);
        target.faqLinearLayout = butterknife.b.c.d(source, R.id.faq_category_faq_section,
                "field 'faqLinearLayout'", LinearLayout.class);
    }
}
