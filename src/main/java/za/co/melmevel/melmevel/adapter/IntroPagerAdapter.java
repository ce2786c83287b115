/*
 * Builds the five pages of an intro carousel. Each page has a logo, heading, description, lower
 * image, a "next" button and a skip link, and button and skip taps go to a listener. A switch on
 * the page's position chooses its content. The pager calls instantiateItem for pages it needs and
 * destroyItem for pages it drops, and the listener decides what the taps do.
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

public class IntroPagerAdapter extends PagerAdapter {

    private Context context;
    private IntroPagerListener listener;

    public IntroPagerAdapter(Context context, IntroPagerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout that instantiateItem returned, so removing it from the
        // container discards the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is fixed and must match the cases in instantiateItem. A position without a
        // case keeps the layout's default content.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity match works because instantiateItem returns the inflated view itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The layout is not attached yet. It is added to the container only after its content and
        // listeners are set.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.introscreen_carousel_item, container, false);
        ImageView imageViewLogo = layout.findViewById(R.id.investment_shyft_logo_imageview);
        ImageView imageViewLower = layout.findViewById(R.id.investment_lower_image_view);
        TextView headingText = layout.findViewById(R.id.investment_heading_textview);
        TextView descText = layout.findViewById(R.id.investment_description_textview);
        Button btn = layout.findViewById(R.id.button_investment);
        TextView skipText = layout.findViewById(R.id.investment_skip_textView);
        // Every case sets the same five views. Only the heading, description and lower image
        // differ, while the logo and the button text are shared.
        switch (position) {
            case 0:
                imageViewLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_logo_investments));
                headingText.setText("Welcome to Paxora,\nThe Home of the Globally Minded.");
                descText.setText("Paxora is an award-winning app which allows you to buy, send, spend and invest in major currencies from the convenience of your phone.");
                imageViewLower.setImageDrawable(context.getDrawable(R.drawable.welcome_img_one));
                btn.setText(R.string.next);
                break;
            case 1:
                imageViewLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_logo_investments));
                headingText.setText("Buy foreign exchange easily.");
                descText.setText(context.getString(R.string.intro_screen_description));
                imageViewLower.setImageDrawable(context.getDrawable(R.drawable.welcome_img_two));
                btn.setText(R.string.next);
                break;
            case 2:
                imageViewLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_logo_investments));
                headingText.setText("Invest in International Companies");
                descText.setText("Trade in top companies and ETFs on the Nasdaq and New York Stock exchange - from Microsoft to Amazon.");
                imageViewLower.setImageDrawable(context.getDrawable(R.drawable.welcome_img_three));
                btn.setText(R.string.next);
                break;
            case 3:
                imageViewLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_logo_investments));
                headingText.setText("Spend safely - locally and internationally.");
                descText.setText("Enjoy seamless payments in-store or online, including foreign currency transactions, with our physical or virtual cards.");
                imageViewLower.setImageDrawable(context.getDrawable(R.drawable.welcome_img_four));
                btn.setText(R.string.next);
                break;
            case 4:
                imageViewLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_logo_investments));
                headingText.setText("Send money abroad with Paxora.");
                descText.setText("Make payments to International bank accounts at really great rates and enjoy free Paxora to Paxora Instant Money Transfers.");
                imageViewLower.setImageDrawable(context.getDrawable(R.drawable.welcome_img_five));
                btn.setText(R.string.next);
                break;
        }

        btn.setOnClickListener(view -> {
            // position is final and captured, so each page's button reports the index that page
            // was built for.
            listener.onNextClicked(position);
        });
        skipText.setOnClickListener(view -> {
            listener.onSkipClicked();
        });
        // The page is added as the container's first child.
        container.addView(layout, 0);
        return layout;
    }

    /**
     * The host implements these callbacks for the two controls on every page. "Next" carries the
     * page index and skip carries none.
     */
    public interface IntroPagerListener {
        void onNextClicked(int position);

        void onSkipClicked();
    }
}
