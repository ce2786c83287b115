/*
 * Pages through info cards, inflating one layout per page that holds a fixed feature heading, the
 * card's title and body, and a link button for cards that carry a link. instantiateItem adds each
 * page's view to the container and returns that same view as the page key. isViewFromObject
 * compares that key by identity, and destroyItem removes the view again. Tapping the link button
 * logs an analytics event tagged with the walletId given to the constructor, then opens the link
 * in whichever app handles it.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.InfoCard;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

public class InfoCardPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<InfoCard> infoCards;
    /**
     * Sent as the wallet value in each link-button analytics event.
     */
    private String walletId;

    public InfoCardPagerAdapter(Context context, final ArrayList<InfoCard> infoCards, String walletId, InfoCardListener listener) {
        this.context = context;
        this.infoCards = infoCards;
        this.walletId = walletId;
    }

    @Override
    public int getCount() {
        return infoCards != null  ? infoCards.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is keyed by its own root view, so an identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.info_cards_layout, container, false);

        final TextView tv_cardview_info_feature = (TextView) layout.findViewById(R.id.cardview_info_feature_textview);
        final TextView tv_cardview_info_find_out_more = (TextView) layout.findViewById(R.id.cardview_info_find_out_more);
        final TextView tv_cardview_info_feature_bold = (TextView) layout.findViewById(R.id.cardview_info_feature_bold_textview);
        Button btn_cardview_info_find_out_more = (Button) layout.findViewById(R.id.cardview_info_find_out_more_button);

        // The three text views are made visible on every page, whatever the layout's defaults are.
        tv_cardview_info_find_out_more.setVisibility(View.VISIBLE);
        tv_cardview_info_feature.setVisibility(View.VISIBLE);
        tv_cardview_info_feature_bold.setVisibility(View.VISIBLE);

        tv_cardview_info_feature.setText(context.getResources().getString(R.string.globalview_feature_update));
        tv_cardview_info_feature_bold.setText(infoCards.get(position).getTitle());
        tv_cardview_info_find_out_more.setText(infoCards.get(position).getBody());

        // A link counts only when it is non-null and non-empty; without one, the button keeps the
        // visibility the layout gives it and gets no click listener.
        if (infoCards != null && infoCards.get(position).getLink() != null && !infoCards.get(position).getLink().equals("")) {
            btn_cardview_info_find_out_more.setVisibility(View.VISIBLE);
            btn_cardview_info_find_out_more.setText(infoCards.get(position).getLinkLabel());

            // Rebuilds the body text with an 11 dp size span over its full length, so pages with a
            // link show a smaller body than pages without one.
            SpannableString spannableString = new SpannableString(tv_cardview_info_find_out_more.getText().toString());
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(ass, 0, tv_cardview_info_find_out_more.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cardview_info_find_out_more.setText(spannableString);

            btn_cardview_info_find_out_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String tag = context.getString(R.string.tagging_widget_interaction_info_cards_tap_event);

                    Log.d("InfoCardPagerAdapter", "iEventTag: ikhom tagging "+tag+" walletId: TESTING_UUID" );
                    // The event carries three key/value pairs (widget name, interaction tag and
                    // walletId, each under its tagging key) and is logged under the tagging action
                    // name.
                    HashMap<String, String> data = AnalyticsTracker.mapOfThree(
                            context.getString(R.string.tagging_widgetNameKey_event),context.getString(R.string.tagging_widget_name_info_cards_globalview_event),
                            context.getString(R.string.tagging_widgetInteractionKey_event), tag,
                            context.getString(R.string.tagging_wallet_widget_name), walletId);
                    AnalyticsTracker.logAdobeEvent(context.getString(R.string.tagging_actionName_event), data);

                    // The link is read again from the list at tap time for this page's position,
                    // then parsed into a view intent.
                    String url= infoCards.get(position).getLink();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        context.startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("InfoCardPagerAdapter", "No app can open the info card link", e);
                    }
                }
            });
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View) object);
    }

    public interface InfoCardListener {
    }
}
