/*
 * Turns the walkthrough's PageItem list into ViewPager pages. For each position, instantiateItem
 * inflates one of two layouts: a four-entry document sizes page, or a title/body/image page. It
 * adds the page to the container and returns the view itself as the page key. isViewFromObject
 * matches that key by identity, and destroyItem removes the same view. The page count is the size
 * of the list reference kept from the constructor.
 */
package com.garvolor.sdk.android.activities.walkthrough;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garvolor.sdk.android.LayoutIds;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.models.DocumentSizes;
import com.garvolor.sdk.android.models.PageItem;
import com.garvolor.sdk.android.utils.ScreenStyler;

import java.util.List;

public class WalkthroughAdapter extends PagerAdapter {

    Context context;
    List<PageItem> pages;

    public WalkthroughAdapter(Context context, List<PageItem> pages) {
        this.context = context;
        this.pages = pages;
    }

    /**
     * The object passed in is the view that instantiateItem returned, so it can be removed
     * directly.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    // This function is called internally by the ViewPager class to init page at specified position.
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The ViewPager asks for positions from 0 to getCount()-1, so the get is within the list.
        PageItem pi = pages.get(position);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        if (pi.isDocumentPage()) {
            DocumentSizes ds = pi.getDocumentSizes();
            // Inflated without a parent; the view is attached to the container further below.
            view = layoutInflater.inflate(LayoutIds.walkthroughSizesPage, null);

            ImageView image0 = view.findViewById(ViewIds.sizeImage1);
            ImageView image1 = view.findViewById(ViewIds.sizeImage2);
            ImageView image2 = view.findViewById(ViewIds.sizeImage3);
            ImageView image3 = view.findViewById(ViewIds.sizeImage4);

            TextView text0 = view.findViewById(ViewIds.sizeText1);
            TextView text1 = view.findViewById(ViewIds.sizeText2);
            TextView text2 = view.findViewById(ViewIds.sizeText3);
            TextView text3 = view.findViewById(ViewIds.sizeText4);

            // All four entries are read without checks, so a DocumentSizes needs its first through
            // fourth items set.
            image0.setImageResource(ds.getFirst().getImageId());
            image1.setImageResource(ds.getSecond().getImageId());
            image2.setImageResource(ds.getThird().getImageId());
            image3.setImageResource(ds.getFourth().getImageId());

            text0.setText(ds.getFirst().getTextId());
            text1.setText(ds.getSecond().getTextId());
            text2.setText(ds.getThird().getTextId());
            text3.setText(ds.getFourth().getTextId());
        } else {

            view = layoutInflater.inflate(LayoutIds.walkthroughPage, null);

            TextView title = view.findViewById(ViewIds.pageTitle);
            TextView body = view.findViewById(ViewIds.pageBody);
            ImageView image = view.findViewById(ViewIds.pageImage);

            // An id of -1 marks a missing string, and the matching view is removed from the layout
            // with GONE instead of being left blank.
            if (pi.getTitleId() != -1) {
                title.setText(context.getResources().getString(pi.getTitleId()));
                title.setLines(pi.getTitleLines());
                ScreenStyler.styleLabelText(title);
            } else {
                title.setVisibility(View.GONE);
            }

            if (pi.getBodyId() != -1) {
                body.setText(context.getResources().getString(pi.getBodyId()));
                body.setLines(pi.getBodyLines());
                ScreenStyler.styleLabelText(body);
            } else {
                body.setVisibility(View.GONE);
                // With no body, the title is enlarged to 18sp; the liveness pages take this path.
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }

            // Without an image id, the image view keeps whatever the layout gives it.
            if (pi.getImageId() != -1) {
                image.setImageDrawable(context.getResources().getDrawable(pi.getImageId()));
            }
        }

        // The pager needs the view added to the container here, because it does not add the
        // returned object itself.
        container.addView(view);
        return view;
    }

    /**
     * The key is the view itself, so reference equality is enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
