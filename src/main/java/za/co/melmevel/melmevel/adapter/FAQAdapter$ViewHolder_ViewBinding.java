/*
 * Looks up the FAQ category view by id in a row and stores it in the holder, throwing if the id is
 * missing or the view is not a FaqCategoryView. unbind does nothing.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.FaqCategoryView;

public class FAQAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FAQAdapter$ViewHolder_ViewBinding(FAQAdapter.ViewHolder viewHolder, View view) {
        viewHolder.faqCategoryView = Utils.findRequiredViewAsType(view, R.id.item_faq_category_view, "field 'faqCategoryView'", FaqCategoryView.class);
    }

    @Override
    public void unbind() {
    }
}
