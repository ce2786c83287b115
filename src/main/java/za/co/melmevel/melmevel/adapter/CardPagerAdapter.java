/*
 * Builds a card carousel with one inflated view per entry in the list. When showMore is set, a
 * virtual card shows its label, masked number, expiry and currency flag on the front, and tapping
 * its "more" icon flips it to a back that shows the CVV. The tap handler points the shared view
 * fields at its own page, then calls showBack or showFront, which both run flipCard's two-stage
 * rotation. The flipped flag is one value shared by all pages.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.util.Log;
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

public class CardPagerAdapter extends PagerAdapter {

    private Context context;
    private List<VirtualCard> cards;
    /**
     * These view fields are reassigned in every instantiateItem call and on every "more" tap, so
     * they point at the views of the page built or tapped most recently. showBack, showFront and
     * flipCard act on those views.
     */
    private ImageView cardImage;
    private RelativeLayout flagHolder;
    private CircleImageView flagImage;
    private TextView cardNameText, cardNumberText, cardDateText, cardCvvText;
    /**
     * This is one flag for the whole adapter, not one per page. After one card is flipped to its
     * back, a tap on another card calls showFront.
     */
    private boolean flipped = false;
    /**
     * When false, physical cards get a static image and the "more" icon is hidden. When true,
     * virtual card details are filled in and the icon flips the card.
     */
    private boolean showMore;
    private CardTapListener listener;

    public CardPagerAdapter(Context context, List<VirtualCard> cards, boolean showMore, CardTapListener listener) {
        this.context = context;
        this.cards = cards;
        this.showMore = showMore;
        this.listener = listener;
    }

    /**
     * Any code other than the four listed, including "ZAR", falls through to flag_zar. The code
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    private int getFlagResource(String currency) {
        switch (currency) {
            case "USD":
                return R.drawable.flag_usd;
            case "GBP":
                return R.drawable.flad_gbp;
            case "EUR":
                return R.drawable.flag_eur;
            case "AUD":
                return R.drawable.flag_aud;
            default:
                return R.drawable.flag_zar;
        }
    }

    /**
     * flipped is set before flipCard because the animation's end action reads it to hide the front
     * fields and show the CVV. The visibility calls below take effect at once, and the end action
     * repeats them after the image swap.
     */
    private void showBack() {
        flipped = true;
        flipCard(R.drawable.shyft_virtual_card_back);
        Log.d("CardPagerAdapter", "showBack: is jordan flipped " + flipped);
        flagHolder.setVisibility(View.GONE);
        cardNameText.setVisibility(View.GONE);
        cardNumberText.setVisibility(View.GONE);
        cardDateText.setVisibility(View.GONE);
        cardCvvText.setVisibility(View.VISIBLE);
    }

    /**
     * As in showBack, flipped is cleared first so that the end action restores the front fields
     * and hides the CVV.
     */
    private void showFront() {
        flipped = false;
        flipCard(R.drawable.virtual_card_dark_blue);
        Log.d("CardPagerAdapter", "showBack: is jordan flipped " + flipped);
        flagHolder.setVisibility(View.VISIBLE);
        cardNameText.setVisibility(View.VISIBLE);
        cardNumberText.setVisibility(View.VISIBLE);
        cardDateText.setVisibility(View.VISIBLE);
        cardCvvText.setVisibility(View.GONE);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the view that instantiateItem returns, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.virtual_card_card_layout, container, false);
        cardImage = layout.findViewById(R.id.cardImageView);
        ImageView more = layout.findViewById(R.id.moreImageView);
        flagHolder = layout.findViewById(R.id.flag_holder_);
        flagImage = layout.findViewById(R.id.flag_image_holder);
        cardNameText = layout.findViewById(R.id.card_name);
        cardNumberText = layout.findViewById(R.id.card_number);
        cardDateText = layout.findViewById(R.id.card_date);
        cardCvvText = layout.findViewById(R.id.card_cvv);

        // In static mode only physical cards get a type-specific image. Virtual cards keep
        // whatever image the layout defines.
        if (!showMore) {
            more.setVisibility(View.GONE);
            more.setClickable(false);
            if (cards != null) {
                if (cards.get(position).isPhysical()) {
                    if (cards.get(position).getType().equals("UPI")) {
                        cardImage.setImageResource(R.drawable.shyft_upi_card);
                    } else if (cards.get(position).getType().equals("ZAR")){
                        cardImage.setImageResource(R.drawable.shyft_zar_card);

                    }  else {
                        cardImage.setImageResource(R.drawable.shyft_forex_card);
                    }
                }
            }
        } else {
            more.setVisibility(View.VISIBLE);
            more.setClickable(true);
            // The views are re-read from this page's layout so the flip acts on the tapped card
            // rather than on the page instantiated most recently. flagImage is not re-read because
            // the flip never touches it.
            more.setOnClickListener(v -> {
                listener.onCardTapped();
                cardImage = layout.findViewById(R.id.cardImageView);
                flagHolder = layout.findViewById(R.id.flag_holder_);
                cardNameText = layout.findViewById(R.id.card_name);
                cardNumberText = layout.findViewById(R.id.card_number);
                cardDateText = layout.findViewById(R.id.card_date);
                cardCvvText = layout.findViewById(R.id.card_cvv);
                if (!flipped) {
                    showBack();
                } else {
                    showFront();
                }
            });
            if (cards != null) {
                // In this mode every physical card that is not "UPI" shows img_zar_card. The
                // separate ZAR and forex images are used only in static mode.
                if (cards.get(position).isPhysical()) {
                    if (cards.get(position).getType().equals("UPI")) {
                        Log.d("CardPagerAdapter", "instantiateItem: " + cards.get(position).getLabel());
                        cardImage.setImageResource(R.drawable.shyft_upi_card);
                    } else {
                        cardImage.setImageResource(R.drawable.img_zar_card);
                    }
                } else {
                    String customNumber = cards.get(position).getCard_number();
                    // This keeps everything from index 12 on. For example, a 16-digit number
                    // "1234567812345678" yields "5678", and a number shorter than 12 characters
                    // throws StringIndexOutOfBoundsException.
                    String lastFour = customNumber.substring(12);

                    flagHolder.setVisibility(View.VISIBLE);
                    cardNameText.setVisibility(View.VISIBLE);
                    cardNumberText.setVisibility(View.VISIBLE);
                    cardDateText.setVisibility(View.VISIBLE);
                    cardImage.setImageResource(R.drawable.virtual_card_dark_blue);

                    cardNameText.setText(cards.get(position).getLabel() + "\n" + cards.get(position).getCurrency() + " Cards");
                    cardNumberText.setText("XXXX    XXXX    XXXX    " + lastFour);
                    // The expiry comes as "MM/yy" and is shown as "MM / yy".
                    cardDateText.setText(cards.get(position).getExpiry_date().replace("/", " / "));
                    Log.d("Expiry Dates", "\ngetExpiry_date: " + cards.get(position).getExpiry_date() +
                            "\ngetExpiryDate: " + cards.get(position).getExpiryDate());
                    flagImage.setImageResource(getFlagResource(cards.get(position).getCurrency()));
                    cardCvvText.setText(cards.get(position).getCvv2());
                }
            }
        }

        container.addView(layout);
        return layout;
    }

    // Method to flip the card with animation
    public void flipCard(int resourceId) {
        // The flip runs in two 300 ms stages. First the image turns to -90 degrees, which is
        // edge-on. The end action then swaps the drawable and field visibility, jumps to 90
        // degrees and turns back to 0, so the new face never appears mirrored.
        cardImage.animate()
                .withLayer()
                .rotationY(-90f)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        cardImage.setImageResource(resourceId);
                        flagHolder.setVisibility(flipped ? View.GONE : View.VISIBLE);
                        cardNameText.setVisibility(flipped ? View.GONE : View.VISIBLE);
                        cardNumberText.setVisibility(flipped ? View.GONE : View.VISIBLE);
                        cardDateText.setVisibility(flipped ? View.GONE : View.VISIBLE);
                        cardCvvText.setVisibility(flipped ? View.VISIBLE : View.GONE);
                        cardImage.setRotationY(90f);
                        cardImage.animate()
                                .withLayer()
                                .rotationY(0f)
                                .setDuration(300)
                                .start();
                    }
                })
                .start();
    }

    /**
     * This callback fires on every "more" tap, before the card flips.
     */
    public interface CardTapListener {
        void onCardTapped();
    }
}
