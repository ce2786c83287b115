/*
 * Builds a three-page investment carousel. Each page takes its heading and description from string
 * resources chosen by position, and "next" and skip taps go to a listener.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import za.co.melmevel.melmevel.R;

public class InvestmentPagerAdapter extends PagerAdapter {

    private Context context;
    private InvestmentPagerListener listener;

    public InvestmentPagerAdapter(Context context, InvestmentPagerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the layout that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // There are three pages, matching cases 0 to 2 in instantiateItem. Any other position
        // would keep the layout's default content.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The layout is inflated without attaching so its views can be filled before it is added
        // below. That same view becomes the page key that isViewFromObject compares against.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.investment_carousel_item, container, false);
        ImageView imageViewLogo = layout.findViewById(R.id.investment_shyft_logo_imageview);
        ImageView imageViewLower = layout.findViewById(R.id.investment_lower_image_view);
        TextView headingText = layout.findViewById(R.id.investment_heading_textview);
        TextView descText = layout.findViewById(R.id.investment_description_textview);
        Button btn = layout.findViewById(R.id.button_investment);
        TextView skipText = layout.findViewById(R.id.investment_skip_textView);
        // Only the title, description and lower image change with the position. The logo and
        // button label are the same on all three pages.
        switch (position) {
            case 0:
                imageViewLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_logo_investments));
                headingText.setText(R.string.investment_carousel_title_01);
                descText.setText(R.string.investment_carousel_description_01);
                imageViewLower.setImageDrawable(context.getDrawable(R.drawable.investment_carousel_image_one));
                btn.setText(R.string.next);
                break;
            case 1:
                imageViewLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_logo_investments));
                headingText.setText(R.string.investment_carousel_title_02);
                descText.setText(R.string.investment_carousel_description_02);
                imageViewLower.setImageDrawable(context.getDrawable(R.drawable.investment_carousel_image_two));
                btn.setText(R.string.next);
                break;
            case 2:
                imageViewLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_logo_investments));
                headingText.setText(R.string.investment_carousel_title_03);
                descText.setText(R.string.investment_carousel_description_03);
                imageViewLower.setImageDrawable(context.getDrawable(R.drawable.investment_carousel_image_three));
                btn.setText(R.string.next);
                break;
        }

        btn.setOnClickListener(view -> {
            // Passes the index this page was built for, so the listener knows which page's button
            // was tapped.
            listener.onNextClicked(position);
        });
        skipText.setOnClickListener(view -> {
            // Skip carries no position, so the listener receives the same call from every page.
            listener.onSkipClicked();
        });
        container.addView(layout, 0);
        return layout;
    }

    public interface InvestmentPagerListener {
        void onNextClicked(int position);

        void onSkipClicked();
    }
}
