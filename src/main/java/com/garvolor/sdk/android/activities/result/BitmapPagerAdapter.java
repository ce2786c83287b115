/*
 * Backs a ViewPager with one page per entry in a list of bitmaps. The pager calls instantiateItem
 * to inflate a page holding an image view and add it to the container. That view itself is
 * returned as the page key, which isViewFromObject checks by identity and destroyItem removes.
 */
package com.garvolor.sdk.android.activities.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garvolor.sdk.android.LayoutIds;
import com.garvolor.sdk.android.ViewIds;

import java.util.List;

/**
 * Custom pager adapter to show scanned images
 */
public class BitmapPagerAdapter extends PagerAdapter {
    List<Bitmap> bitmaps;
    Context context;

    public BitmapPagerAdapter(Context context, List<Bitmap> bitmaps) {
        super();
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root and attached afterwards by addView; a null bitmap at this
        // position leaves the image view without an image.
        View view = layoutInflater.inflate(LayoutIds.itemScannedImage, null);
        ImageView imageView = view.findViewById(ViewIds.pagerImage);
        if (bitmaps.get(position) != null)
            imageView.setImageBitmap(bitmaps.get(position));

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
