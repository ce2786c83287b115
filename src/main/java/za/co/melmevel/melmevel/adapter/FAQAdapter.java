/*
 * Lists FAQ categories in a RecyclerView, one FaqCategoryView row per category. Each bind hands
 * the category at that position to the view. The list reference can be swapped through
 * setCategories.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.FAQCategory;
import za.co.melmevel.melmevel.view.FaqCategoryView;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {

    private List<FAQCategory> categories;

    public FAQAdapter(List<FAQCategory> categories){
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position lies in 0..getItemCount()-1, so categories is non-null whenever this runs.
        FAQCategory category = categories.get(position);
        holder.faqCategoryView.setFaqCategory(category);
    }

    @Override
    public int getItemCount() {
        // No categories yet (the screen lays out before they arrive) is an empty list.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_category, parent, false));
    }

    /**
     * Only the reference is replaced and no notify call is made. The caller must signal the
     * change, for example with notifyDataSetChanged, before the rows redraw.
     */
    public void setCategories(List<FAQCategory> categories) {
        this.categories = categories;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_faq_category_view)
        FaqCategoryView faqCategoryView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

}
