/*
 * Builds one ViewPager page per VirtualCard, showing its label, a masked number, the expiry and a
 * card image picked from the card type, its physical flag and its position. instantiateItem
 * inflates a layout, fills it, adds it to the container and returns the view itself as the page
 * key. isViewFromObject compares by identity, and destroyItem removes that same view. The view
 * fields are overwritten by each instantiateItem call, so they refer to the page built last.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;

public class VirtualCardPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * These view fields are shared by all pages and point into whichever layout instantiateItem
     * inflated most recently.
     */
    private ImageView cardImage;
    private RelativeLayout flagHolder;
    private CircleImageView flagImage;
    private TextView cardNameText, cardNumberText, cardDateText, validDatesText, currencyText;
    private List<VirtualCard> cards;
    /**
     * Backgrounds cycled by position modulo 4 for non-physical forex and ZAR cards.
     */
    private int[] cardColors = {
            R.drawable.virtual_card_purple,
            R.drawable.virtual_card_green,
            R.drawable.virtual_card_yellow,
            R.drawable.virtual_card_blue
    };

    public VirtualCardPagerAdapter(Context context, List<VirtualCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    /**
     * Any code other than the four listed, including ZAR itself, gets flag_zar. A null currency
     * throws in the switch.
     */
    private int flagForCurrency(String currency) {
        switch (currency) {
            case "USD":
                return R.drawable.flag_usd;
            case "AUD":
                return R.drawable.flag_aud;
            case "EUR":
                return R.drawable.flag_eur;
            case "GBP":
                return R.drawable.flad_gbp;

            default:
                return R.drawable.flag_zar;
        }
    }

    /**
     * Even positions get img_virt_card_forex and odd positions the other card image; for example,
     * position 3 gives 3 % 2 = 1.
     */
    private int cardImageForIndex(int index) {
        int map = index % 2;

        switch (map) {
            case 1:
                return R.drawable.shyft_forex_card;
            default:
                return R.drawable.img_virt_card_forex;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the layout that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        int cardColorIndex = 0;

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.virtual_card_card_layout, container, false);

        cardImage = layout.findViewById(R.id.cardImageView);
        ImageView moreImage = layout.findViewById(R.id.moreImageView);
        flagHolder = layout.findViewById(R.id.flag_holder_);
        flagImage = layout.findViewById(R.id.flag_image_holder);
        cardNameText = layout.findViewById(R.id.card_name);
        cardNumberText = layout.findViewById(R.id.card_number);
        cardDateText = layout.findViewById(R.id.card_date);
        validDatesText = layout.findViewById(R.id.valid_dates);
        currencyText = layout.findViewById(R.id.virtual_card_currency);

        // Currency text, flag image and the more icon are hidden, while the name, number, dates
        // and flag holder are shown.
        cardNameText.setVisibility(View.VISIBLE);
        flagImage.setVisibility(View.GONE);
        cardNumberText.setVisibility(View.VISIBLE);
        cardDateText.setVisibility(View.VISIBLE);
        validDatesText.setVisibility(View.VISIBLE);
        flagHolder.setVisibility(View.VISIBLE);
        currencyText.setVisibility(View.GONE);
        moreImage.setVisibility(View.GONE);

        String cardNumberString = "";
        String cardDateString = "";

        // substring(12) keeps characters from index 12 onward, so a 16-digit number leaves its
        // last 4. A null or shorter number, or any other exception in this block, sets both
        // strings to the placeholders "----" and "-/-".
        try {
            cardNumberString = cards.get(position).getCard_number().substring(12);
            cardDateString = cards.get(position).getExpiry_date();
            cards.get(position).getCvv2();
        } catch (Exception e) {
            cardNumberString = "----";
            cardDateString = "-/-";
        }

        // A position-based image is the default; the type checks below replace it for forex, ZAR
        // and UPI cards.
        cardImage.setImageResource(cardImageForIndex(position));

        cardNameText.setText(cards.get(position).getLabel());
        cardNumberText.setText("xxxx  xxxx  xxxx  " + cardNumberString);
        cardDateText.setText(cardDateString);
        currencyText.setText(cards.get(position).getCurrency());

        // The flag is set even though flagImage was hidden above, and its visibility is not
        // changed here.
        flagImage.setImageResource(flagForCurrency(cards.get(position).getCurrency()));

        // The type is compared with string resources. Physical forex and ZAR cards get fixed
        // images, virtual ones cycle through cardColors, UPI cards get one fixed image, and any
        // other type keeps the default from cardImageForIndex.
        if (cards != null && cards.get(position) != null && cards.get(position).getType() != null) {
            if (cards.get(position).getType().equals(context.getResources().getString(R.string.forex_caps))) {
                if (cards.get(position).isPhysical()) {
                    cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_forex_card));
                } else {
                    // For example, position 6 gives 6 % 4 = 2 and therefore cardColors[2]. The
                    // four cases cover every non-negative position.
                    switch (position % 4) {
                        case 0:
                            cardColorIndex = cardColors[0];
                            break;
                        case 1:
                            cardColorIndex = cardColors[1];
                            break;
                        case 2:
                            cardColorIndex = cardColors[2];
                            break;
                        case 3:
                            cardColorIndex = cardColors[3];
                    }

                    cardImage.setImageResource(cardColorIndex);
                }
            } else if (cards.get(position).getType().equals(context.getResources().getString(R.string.zar_caps))) {
                if (cards.get(position).isPhysical()) {
                    cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_zar_card));
                } else {
                    switch (position % 4) {
                        case 0:
                            cardColorIndex = cardColors[0];
                            break;
                        case 1:
                            cardColorIndex = cardColors[1];
                            break;
                        case 2:
                            cardColorIndex = cardColors[2];
                            break;
                        case 3:
                            cardColorIndex = cardColors[3];
                    }

                    cardImage.setImageResource(cardColorIndex);
                }
            } else if (cards.get(position).getType().equals(context.getResources().getString(R.string.upi_caps))) {
                cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.shyft_upi_card));
            }
        }

        // The page must be added to the container before it is returned, because destroyItem later
        // removes it from that same container.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison matches the layout object that instantiateItem returned.
        return view == object;
    }
}
