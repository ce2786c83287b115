/*
 * Shows one card as an image with name, masked number, expiry, currency flag and CVV, and flips
 * between front and back when its more button is tapped. newInstance packs the card and its pager
 * index into the arguments, and onCreate reads them back. onCreateView binds the views and picks
 * the front image from the card's type, its physical flag and the index. The toggle methods share
 * the flipped field: each one checks it, swaps the image and which text views show, and then
 * inverts it.
 */
package za.co.melmevel.melmevel.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;

public class VirtualCardFragment extends Fragment {

    /**
     * Set in onCreate from the arguments and read by onCreateView and the tap handler.
     */
    private VirtualCard card;

    /**
     * Pager index of this card; it selects the front variant through getCardImage and the color
     * through toggleVirtualCard.
     */
    private int position = 0;
    /**
     * True while the back is showing; every toggle reads it to choose a direction and then inverts
     * it.
     */
    private boolean flipped = false;

    /**
     * In each pair, index 0 is a front and index 1 the back; the toggles read [1] for the back,
     * and only the UPI toggle reads [0] for its front.
     */
    private int[] zarCardImages = {R.drawable.shyft_zar_card, R.drawable.shyft_zar_card_back};
    private int[] forexCardImages = {R.drawable.shyft_forex_card, R.drawable.shyft_forex_card_back};
    private int[] upiCardImages = {R.drawable.shyft_upi_card, R.drawable.shyft_upi_card_back};
    /**
     * virtualCardBacks and virtualCardFronts are parallel, so one index gives the back and front
     * of one color, in the same order getCardImage uses for virtual cards.
     */
    private int[] virtualCardBacks = {R.drawable.virtual_card_purple_back, R.drawable.virtual_card_green_back, R.drawable.virtual_card_yellow_back, R.drawable.virtual_card_blue_back};
    private int[] virtualCardFronts = {R.drawable.virtual_card_purple, R.drawable.virtual_card_green, R.drawable.virtual_card_yellow, R.drawable.virtual_card_blue};

    private ImageView cardImageView;
    private ImageView moreButton;
    private RelativeLayout flagHolder;
    private CircleImageView flagImage;
    private TextView cardNameView;
    private TextView cardNumberView;
    private TextView cardDateView;
    private TextView cvvView;
    private TextView currencyView;
    private TextView validDatesView;
    private CardDetailPagerAdapter.OnCardActionListener listener;

    public VirtualCardFragment() {
    }

    /**
     * The listener is stored on the instance, not in the bundle; the int position is boxed to an
     * Integer, which getInt in onCreate reads back.
     */
    public static VirtualCardFragment newInstance(VirtualCard card, int position, CardDetailPagerAdapter.OnCardActionListener listener) {
        VirtualCardFragment fragment = new VirtualCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("virtualCard", card);
        bundle.putSerializable("itemPosition", position);
        fragment.listener = listener;
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Going to the back always uses the single ZAR back image and leaves only the CVV among the
     * text views. Going to the front rebuilds the physical ZAR front for the given position, so
     * position 3 gives the alternate front.
     */
    private void toggleZarCard(int position, String cvv) {
        if (!flipped) {
            cardImageView.setImageResource(this.zarCardImages[1]);
            cardNameView.setVisibility(View.GONE);
            cardNumberView.setVisibility(View.GONE);
            cardDateView.setVisibility(View.GONE);
            flagHolder.setVisibility(View.GONE);
            validDatesView.setVisibility(View.GONE);
            currencyView.setVisibility(View.GONE);
            cvvView.setVisibility(View.VISIBLE);
            flipped = true;
        } else {
            cardImageView.setImageResource(getCardImage(position, true, "ZAR"));
            cardNameView.setVisibility(View.VISIBLE);
            cardNumberView.setVisibility(View.VISIBLE);
            cardDateView.setVisibility(View.VISIBLE);
            flagHolder.setVisibility(View.VISIBLE);
            validDatesView.setVisibility(View.VISIBLE);
            currencyView.setVisibility(View.VISIBLE);
            cvvView.setVisibility(View.GONE);
            flipped = false;
        }
    }

    /**
     * Unlike the ZAR toggle, this one leaves currencyView as it is; the front comes back through
     * getCardImage as a physical FOREX card for the stored position.
     */
    private void toggleForexCard() {
        if (!flipped) {
            flipped = true;
            cardNameView.setVisibility(View.GONE);
            cardNumberView.setVisibility(View.GONE);
            cardDateView.setVisibility(View.GONE);
            flagHolder.setVisibility(View.GONE);
            validDatesView.setVisibility(View.GONE);
            cvvView.setVisibility(View.VISIBLE);
            cardImageView.setImageResource(this.forexCardImages[1]);
        } else {
            flipped = false;
            cardNameView.setVisibility(View.VISIBLE);
            cardNumberView.setVisibility(View.VISIBLE);
            cardDateView.setVisibility(View.VISIBLE);
            flagHolder.setVisibility(View.VISIBLE);
            validDatesView.setVisibility(View.VISIBLE);
            cvvView.setVisibility(View.GONE);
            cardImageView.setImageResource(getCardImage(position, true, "FOREX"));
        }
    }

    /**
     * The UPI front is the fixed upiCardImages[0] whatever the position, which matches what
     * getCardImage returns for UPI.
     */
    private void toggleUpiCard() {
        if (!flipped) {
            flipped = true;
            cardNameView.setVisibility(View.GONE);
            cardNumberView.setVisibility(View.GONE);
            cardDateView.setVisibility(View.GONE);
            flagHolder.setVisibility(View.GONE);
            cvvView.setVisibility(View.VISIBLE);
            validDatesView.setVisibility(View.GONE);
            cardImageView.setImageResource(this.upiCardImages[1]);
        } else {
            flipped = false;
            cardNameView.setVisibility(View.VISIBLE);
            cardNumberView.setVisibility(View.VISIBLE);
            cardDateView.setVisibility(View.VISIBLE);
            flagHolder.setVisibility(View.VISIBLE);
            validDatesView.setVisibility(View.VISIBLE);
            cvvView.setVisibility(View.GONE);
            cardImageView.setImageResource(this.upiCardImages[0]);
        }
    }

    /**
     * Colors repeat every four positions, so position 6 gives index 2 and the yellow front or
     * back.
     */
    private void toggleVirtualCard(int position) {
        int tempPosition = position%4;

        if (!flipped) {
            flipped = true;
            cardNameView.setVisibility(View.GONE);
            cardNumberView.setVisibility(View.GONE);
            cardDateView.setVisibility(View.GONE);
            flagHolder.setVisibility(View.GONE);
            currencyView.setVisibility(View.GONE);
            validDatesView.setVisibility(View.GONE);
            cvvView.setVisibility(View.VISIBLE);
            cardImageView.setImageResource(getVirtualCardImage(tempPosition, true));
        } else {
            flipped = false;
            cardNameView.setVisibility(View.VISIBLE);
            cardNumberView.setVisibility(View.VISIBLE);
            cardDateView.setVisibility(View.VISIBLE);
            flagHolder.setVisibility(View.VISIBLE);
            currencyView.setVisibility(View.VISIBLE);
            validDatesView.setVisibility(View.VISIBLE);
            cvvView.setVisibility(View.GONE);
            cardImageView.setImageResource(getVirtualCardImage(tempPosition, false));
        }
    }

    /**
     * Returns the back or front drawable for a color index from 0 to 3; any other index yields -1.
     */
    private int getVirtualCardImage(int position, boolean isBack) {
        switch (position) {
            case 0:
                if (isBack) {
                    return virtualCardBacks[0];
                } else {
                    return virtualCardFronts[0];
                }
            case 1:
                if (isBack) {
                    return virtualCardBacks[1];
                } else {
                    return virtualCardFronts[1];
                }
            case 2:
                if (isBack) {
                    return virtualCardBacks[2];
                } else {
                    return virtualCardFronts[2];
                }
            case 3:
                if (isBack) {
                    return virtualCardBacks[3];
                } else {
                    return virtualCardFronts[3];
                }
            default:
                // no image for this position
                return -1;
        }
    }

    /**
     * Unknown currency codes fall back to the ZAR flag; a null code throws NullPointerException,
     * as any switch on a null String does.
     */
    private int getCurrencyFlag(String currency) {
        switch (currency) {
            case "ZAR":
                return R.drawable.flag_zar;
            case "AUD":
                return R.drawable.flag_aud;
            case "GBP":
                return R.drawable.flad_gbp;
            case "USD":
                return R.drawable.flag_usd;
            case "EUR":
                return R.drawable.flag_eur;
            default:
                return R.drawable.flag_zar;
        }
    }

    /**
     * Physical FOREX and ZAR cards alternate between two fronts by position parity; for example,
     * position 3 gives 3 % 2 = 1 and the alternate image. Virtual FOREX and ZAR cards cycle
     * through four colors by position % 4, and UPI always gives its single image. Any other type,
     * or a remainder that matches no branch (as a negative position would give), returns -1.
     */
    private int getCardImage(int position, boolean isPhysical, String type) {
        int tempPosition = (position%2);

        if (type.equals("FOREX")) {
            if (isPhysical) {
                if (tempPosition == 0) return R.drawable.shyft_forex_card;
                else if (tempPosition == 1) return R.drawable.shyft_forex_card_alt;
            } else {
                tempPosition = (position%4);
                if (tempPosition == 0) return R.drawable.virtual_card_purple;
                else if (tempPosition == 1) return R.drawable.virtual_card_green;
                else if (tempPosition == 2) return R.drawable.virtual_card_yellow;
                else if (tempPosition == 3) return R.drawable.virtual_card_blue;
            }
        } else if (type.equals("UPI")) {
            return R.drawable.shyft_upi_card;
        } else if (type.equals("ZAR")) {
            if (isPhysical) {
                if (tempPosition == 0) return R.drawable.shyft_zar_card;
                else if (tempPosition == 1) return R.drawable.shyft_zard_card_alt;
            } else {
                tempPosition = (position%4);
                if (tempPosition == 0) return R.drawable.virtual_card_purple;
                else if (tempPosition == 1) return R.drawable.virtual_card_green;
                else if (tempPosition == 2) return R.drawable.virtual_card_yellow;
                else if (tempPosition == 3) return R.drawable.virtual_card_blue;
            }
        }

        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the bundle built in newInstance, so the fragment has to be created
        // through it; otherwise getArguments() is null.
        card = (VirtualCard) getArguments().getSerializable("virtualCard");
        position = getArguments().getInt("itemPosition");
        // Each new fragment instance starts showing the front.
        flipped = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtual_card_card_layout, container, false);

        view.getContext();

        cardImageView = (ImageView) view.findViewById(R.id.cardImageView);
        moreButton = (ImageView) view.findViewById(R.id.moreImageView);
        flagHolder = (RelativeLayout) view.findViewById(R.id.flag_holder_);
        flagImage = (CircleImageView) view.findViewById(R.id.flag_image_holder);
        cardNameView = (TextView) view.findViewById(R.id.card_name);
        cardNumberView = (TextView) view.findViewById(R.id.card_number);
        cardDateView = (TextView) view.findViewById(R.id.card_date);
        cvvView = (TextView) view.findViewById(R.id.card_cvv);
        currencyView = (TextView) view.findViewById(R.id.virtual_card_currency);
        validDatesView = (TextView) view.findViewById(R.id.valid_dates);

        String cardNum;
        String expDate;
        // CVV keeps "---" only when reading the number throws before getCvv2 runs.
        String CVV = "---";

        try {
            // substring(12) keeps everything after the first twelve characters, so a 16-character
            // number gives its last four; a shorter or null number throws, and both number and
            // expiry fall back to placeholders.
            cardNum = card.getCard_number().substring(12);
            expDate = card.getExpiry_date();
            CVV = card.getCvv2();
        } catch (Exception e) {
            cardNum = "-----";
            expDate = "--/--";
        }

        // put following into respective views.
        cardImageView.setImageResource(getCardImage(position, card.isPhysical(), card.getType()) == -1 ? R.drawable.shyft_blank_card : getCardImage(position, card.isPhysical(), card.getType()));
        // The front image set just before falls back to the blank card when getCardImage returns
        // -1; the number is shown after three masked groups.
        cardNameView.setText(card.getLabel());
        cardNumberView.setText("xxxx  xxxx  xxxx  " + cardNum);
        cardDateView.setText(expDate);
        flagImage.setImageResource(getCurrencyFlag(card.getCurrency()));
        cvvView.setText(CVV);
        currencyView.setVisibility(View.GONE);

        // For physical UPI cards the front is set again to the UPI image, which getCardImage
        // already returns for that type.
        if (card.isPhysical()) {
            if (card.getType().equals(getResources().getString(R.string.forex_caps))) {
                String currencyLabel = card.getCurrency() + " Forex";
            } else if (card.getType().equals(getResources().getString(R.string.zar_caps))) {
                String currencyLabel = card.getCurrency() + " Forex";
            } else if (card.getType().equals(getResources().getString(R.string.upi_caps))) {
                String currencyLabel = card.getCurrency() + " Forex";
                cardImageView.setImageResource(R.drawable.shyft_upi_card);
            }
        } else {
            if (card.getType().equals(getResources().getString(R.string.forex_caps))) {
                String currencyLabel = card.getCurrency() + " Virtual";
            } else if (card.getType().equals(getResources().getString(R.string.zar_caps))) {
                String currencyLabel = card.getCurrency() + " Virtual";
            } else if (card.getType().equals(getResources().getString(R.string.upi_caps))) {
                String currencyLabel = card.getCurrency() + " Virtual";
            }
        }

        currencyView.setText("");
        currencyView.setVisibility(View.GONE);

        Log.d("VirtualCardFragment", "onCreateView");

        // Resets to the front layout: text fields and flag visible, currencyView visible but
        // empty, and the CVV invisible so it still keeps its space in the layout.
        cardNameView.setVisibility(View.VISIBLE);
        cardNumberView.setVisibility(View.VISIBLE);
        cardDateView.setVisibility(View.VISIBLE);
        flagHolder.setVisibility(View.VISIBLE);
        validDatesView.setVisibility(View.VISIBLE);
        currencyView.setVisibility(View.VISIBLE);
        cvvView.setVisibility(View.INVISIBLE);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Physical cards flip according to type, and virtual FOREX and ZAR cards share the
                // color-cycling toggle; a virtual UPI card, or any unlisted type, matches no
                // toggle and stays as it is.
                if (card.isPhysical()) {
                    if (card.getType().equals("UPI")) toggleUpiCard();
                    else if (card.getType().equals("FOREX")) toggleForexCard();
                    else if (card.getType().equals("ZAR")) toggleZarCard(position, "");
                } else {
                    if (card.getType().equals("FOREX")) toggleVirtualCard(position);
                    else if (card.getType().equals("ZAR")) toggleVirtualCard(position);
                }
                // Called on every tap, even when no flip matched. It uses the listener that was
                // set by newInstance, which is absent after the system recreates the fragment.
                if (listener != null) listener.onActionTaken();
            }
        });

        return view;
    }
}
