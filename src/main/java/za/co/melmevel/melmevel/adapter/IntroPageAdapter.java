/*
 * Abstract pager adapter that holds a title, a description and an image view for an intro page,
 * filled by id through ButterKnife. Subclasses supply the PagerAdapter paging methods.
 */
package za.co.melmevel.melmevel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;

public abstract class IntroPageAdapter extends PagerAdapter {

    @BindView(R.id.item_landing_page_intro_title)
    TextView titleTextView;

    @BindView(R.id.item_landing_page_intro_description)
    TextView descriptionTextView;

    @BindView(R.id.item_landing_page_intro_image)
    ImageView imageView;

}
