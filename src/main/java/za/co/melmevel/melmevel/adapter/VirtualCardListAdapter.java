/*
 * Backs an Android expandable list in which each group is a name from groupNames and its children
 * are that name's VirtualCard list in cardsByGroup. Each child row shows one card: a masked
 * number, its expiry, a currency flag, a formatted balance and a card image. The image is picked
 * from the card's type, whether it is physical, and its row position. Each group header shows a
 * collapsed preview of up to five of its cards in fixed slots, with labels, balances, currency
 * texts and images, and hides those slots once the group is expanded. The fields hasUpiCard and
 * upiCardIndex are filled by scanning the first group, first in the constructor and again on every
 * getGroup call, and getGroupView reads them to put the UPI image into one preview slot of every
 * header except the one at position 1.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class VirtualCardListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to get the layout inflater and to read the virtual_cards_heading string when headers
     * are drawn.
     */
    private Context context;
    /**
     * Group order: a group's position is its index here, and its name is the key into
     * cardsByGroup. Index 0 is the group scanned for UPI cards, so the list must hold at least one
     * name before the constructor runs, since get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private List<String> groupNames;
    /**
     * Filled by initCards with the entries of the first group's list, in the same order; a first
     * group with no map entry leaves it empty.
     */
    private List<VirtualCard> cards;
    /**
     * Maps each group name to its cards. A name with no entry counts as zero children in
     * getChildrenCount, but getChild and getGroupView read the list without that check, so for
     * them the entry must exist.
     */
    private HashMap<String, List<VirtualCard>> cardsByGroup;
    /**
     * Set when the first group's list holds a card of type "UPI". initCards only ever sets it to
     * true; getGroup resets it to false before rescanning, so after a getGroup call it matches the
     * current first-group list.
     */
    private boolean hasUpiCard = false;
    /**
     * Index of the last "UPI" card in the first group, so for types ZAR, UPI, UPI it is 2. It only
     * matters while hasUpiCard is true; getGroupView maps indexes 0 to 2 onto preview slots 1 to 3
     * and applies that to every header except position 1, not only to the first group.
     */
    private int upiCardIndex;
    private static SimpleDateFormat expiry = new SimpleDateFormat("MM / yy");


    /**
     * Images for non-physical ZAR and FOREX child rows, picked by childPosition % 4, so only the
     * first four entries are reached; for example position 6 gives 6 % 4 = 2, the yellow image.
     */
    private int[] virtualCardImages = new int[]{
            R.drawable.virtual_card_purple,
            R.drawable.virtual_card_green,
            R.drawable.virtual_card_yellow,
            R.drawable.virtual_card_blue,
            R.drawable.virtual_card_blue
    };

    /**
     * Images for physical child rows. A UPI card always uses index 2, a ZAR card uses 3 at even
     * positions and 4 at odd ones, and any other type uses 0 at even positions and 1 at odd ones.
     */
    private int[] shyftCardImages = new int[]{
            R.drawable.shyft_forex_card,                // 0 shyft forex physical
            R.drawable.shyft_forex_card_alt,            // 1 shyft forex physical
            R.drawable.shyft_upi_card,                  // 2 shyft upi physical
            R.drawable.shyft_zar_card,                  // 3 shyft zar physical
            R.drawable.shyft_zard_card_alt              // 4 shyft alt zar physical
    };

    /**
     * Image chosen for the row being bound. Because it is a field rather than a local, a row whose
     * card matches none of the branches in getChildView, such as a non-physical card of type UPI,
     * shows the image left by the previously bound row, or 0 if no row has set it yet.
     */
    private int selectedCardImage = 0;

    /**
     * Keeps the given list and map by reference, the same objects the caller holds, then scans the
     * first group through initCards. Later changes to the map show up on the next bind, but the
     * UPI flags only follow them once getGroup runs.
     */
    public VirtualCardListAdapter(Context context, List<String> groupNames, HashMap<String, List<VirtualCard>> cardsByGroup) {
        this.context = context;
        this.groupNames = groupNames;
        this.cardsByGroup = cardsByGroup;
        // This must run after both fields are assigned: initCards reads groupNames.get(0) and
        // copies entries through this.cardsByGroup.
        initCards(cardsByGroup);
    }



    /**
     * Formats a balance with the symbol for currencyCode through the shared CurrencyFormatter
     * instance. Any exception thrown while getting the format or formatting the value is caught
     * and becomes an empty string, so a header or row shows a blank balance instead of failing to
     * draw. It keeps no state, so it gives the same text for the same inputs wherever it is
     * called.
     */
    public String formatBalance( String currencyCode, Double balance){
        try {
            String balanceText = "";

            return  balanceText = CurrencyFormatter.getInstance()
                    .getFormatWithSymbol(currencyCode)
                    .format(balance);
        }
        catch (Exception e)
        {
            // The exception is not logged, so a blank balance on screen is the only sign that
            // formatting failed.
            return  "";
        }
    }


    /**
     * Maps a currency code to a flag drawable by exact, case-sensitive match. USD, GBP, EUR and
     * AUD get their own flags, and every other code, including "usd" or "INR", falls to the ZAR
     * flag. A switch on a null String throws NullPointerException, so the card's currency must be
     * non-null.
     */
    private int getCurrencyFlag(String currencyCode){
        switch (currencyCode){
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
     * Scans the first group's list once for cards of type "UPI", recording that one exists and the
     * index of the last one, then copies the same list into cards. When the map has no entry for
     * the first name, the loop condition fails at once and cards stays empty. Each card's type
     * must be non-null, since equals is called on it.
     */
    private void initCards(HashMap<String, List<VirtualCard>> cardsByGroup){
        // The null check sits in the loop condition, so it and the size are evaluated again on
        // each pass; a later UPI match overwrites the index of an earlier one.
        for (int i=0; cardsByGroup.get(groupNames.get(0)) != null && i<cardsByGroup.get(groupNames.get(0)).size(); i++){
            if((cardsByGroup.get(groupNames.get(0)) != null)){
                if(cardsByGroup.get(groupNames.get(0)).get(i).getType().equals("UPI")){
                    hasUpiCard = true;
                    upiCardIndex = i;
                }
            }
        }

        // A new list on each call, filled in the first group's order, so cards.get(i) is the same
        // object as that group's get(i).
        cards = new ArrayList<>();
        if((cardsByGroup.get(groupNames.get(0)) != null)){
            for (int i = 0; i< cardsByGroup.get(groupNames.get(0)).size(); i++){
                cards.add(this.cardsByGroup.get(groupNames.get(0)).get(i));
            }
        }
    }

    /**
     * Returns the card at childPosition in the group named at groupPosition. There is no null
     * check here as there is in getChildrenCount, so the group name must have a map entry and the
     * position must be inside its list, or this throws.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(childPosition);
    }

    /**
     * Every child reports the same id, 0, so ids cannot tell children apart; hasStableIds
     * returning false is consistent with that.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Binds one card row: reuses convertView when one is passed in, looks up each widget again by
     * id, resets visibilities, then fills the flag, label, balance, masked number, expiry and card
     * image from the card at this position. A recycled row keeps whatever its last bind left,
     * which is why every visibility is set on each call rather than only on inflation.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.virtual_card_card_layout, parent, false);
            // Only a freshly inflated row gets the top padding of -40; a recycled row keeps the
            // padding it already has, which is the same value because every row here is inflated
            // this way.
            convertView.setPadding(0, -40, 0, 0);

        }

        // Card Widgets
        TextView cardNumberText = convertView.findViewById(R.id.card_number);
        // Widgets are found with findViewById on every bind rather than cached on the row, so each
        // call pays for ten lookups.
        TextView cardDateText = convertView.findViewById(R.id.card_date);
        ImageView cardImageView = convertView.findViewById(R.id.cardImageView);
        TextView cardNameText = convertView.findViewById(R.id.card_name);
        ImageView moreImageView = convertView.findViewById(R.id.moreImageView);
        CircleImageView flagImageHolder = convertView.findViewById(R.id.flag_image_holder);
        RelativeLayout currencyFlagHolder = convertView.findViewById(R.id.flag_holder_);
        TextView validDatesText = convertView.findViewById(R.id.valid_dates);
        TextView virtualCardCurrency = convertView.findViewById(R.id.virtual_card_currency);
        TextView cardItemBalance = convertView.findViewById(R.id.card_item_balance);

        // Content
        moreImageView.setVisibility(View.GONE);
        // These are set on every bind: the more icon and the currency text are hidden in child
        // rows, so the texts given to virtualCardCurrency below do not show here, while number,
        // date, flag holder and validity stay visible.
        cardNumberText.setVisibility(View.VISIBLE);
        cardDateText.setVisibility(View.VISIBLE);
        currencyFlagHolder.setVisibility(View.VISIBLE);
        validDatesText.setVisibility(View.VISIBLE);
        virtualCardCurrency.setVisibility(View.GONE);

        // The cast is needed because getChild returns Object; the card comes from the map as it is
        // now, not from the cards copy.
        VirtualCard card = (VirtualCard) getChild(groupPosition,childPosition);
        //flag stuff
        flagImageHolder.setImageResource(getCurrencyFlag(card.getCurrency()));

        cardNameText.setText(card.getLabel());
        // formatBalance gives an empty string on any formatting failure, which leaves the balance
        // blank in this row.
        cardItemBalance.setText(formatBalance(card.getCurrency(), card.getBalance()));


        // A card number needs at least 12 characters: substring(12) keeps everything from index 12
        // on, so "4000123412345678" shows "xxxx  xxxx  xxxx  5678" and a 19-character number shows
        // its last seven. The catch below handles only NullPointerException; a null number itself
        // goes to the else branch.
        if(card.getCard_number() != null){
            try {
                String last4Digits = card.getCard_number().substring(12); // last four
                cardNumberText.setText("xxxx  xxxx  xxxx  "+last4Digits);
                // The expiry is shown exactly as the card holds it; no date formatting is applied.
                cardDateText.setText(card.getExpiry_date());

            }catch (NullPointerException e){
                //There is a potential null pointer exception
                Log.d("VirtualCardListAdapter", "getChildView: card "+e.getMessage());
                cardNumberText.setText("xxxx  xxxx  xxxx  ----");
                cardDateText.setText("--/--");
            }

        }else{
            // Without a number the row still shows the mask with dashes and a dashed date, so a
            // recycled row never keeps the previous card's digits.
            cardNumberText.setText("xxxx  xxxx  xxxx  ----");
            cardDateText.setText("--/--");

        }

        // Picks the row image from type, isPhysical and position. A physical UPI card uses one
        // image at any position; a physical ZAR card or one of any other type alternates between
        // two images by childPosition % 2, so a physical EUR card at position 3 gets the alt forex
        // image with the text "EUR Forex". getType() must be non-null here.
        if(card.isPhysical()){
            if(card.getType().equals("UPI")){
                virtualCardCurrency.setText("");
                selectedCardImage = shyftCardImages[2];
            }else if(card.getType().equals("ZAR")){
                virtualCardCurrency.setText("Rand ");
                // childPosition is never negative, so % 2 is only 0 or 1 and one of the two cases
                // always runs.
                switch (childPosition % 2){
                    case 0:
                        selectedCardImage = shyftCardImages[3];
                        break;
                    case 1:
                        selectedCardImage = shyftCardImages[4];
                        break;
                }
            }else{
                virtualCardCurrency.setText(card.getCurrency()+" Forex");
                switch (childPosition % 2){
                    case 0:
                        selectedCardImage = shyftCardImages[0];
                        break;
                    case 1:
                        selectedCardImage = shyftCardImages[1];
                        break;
                }
            }
        }else{
            // Non-physical ZAR and FOREX cards share the same four-image cycle: position 0 purple,
            // 1 green, 2 yellow, and remainder 3 blue, so position 7 gives 7 % 4 = 3 and the
            // default blue. A non-physical card of any other type sets nothing, and the row shows
            // selectedCardImage as an earlier bind left it.
            if(card.getType().equals("ZAR")){
                virtualCardCurrency.setText(card.getCurrency()+" Virtual");
                switch (childPosition % 4){
                    case 0:
                        selectedCardImage = virtualCardImages[0];
                        break;
                    case 1:
                        selectedCardImage = virtualCardImages[1];
                        break;
                    case 2:
                        selectedCardImage = virtualCardImages[2];
                        break;
                    default:
                        selectedCardImage = virtualCardImages[3];
                        break;
                }
            }else if(card.getType().equals("FOREX")){
                virtualCardCurrency.setText(card.getCurrency()+" Virtual");
                switch (childPosition % 4){
                    case 0:
                        selectedCardImage = virtualCardImages[0];
                        break;
                    case 1:
                        selectedCardImage = virtualCardImages[1];
                        break;
                    case 2:
                        selectedCardImage = virtualCardImages[2];
                        break;
                    default:
                        selectedCardImage = virtualCardImages[3];
                        break;
                }
            }
        }
        // Applied after all branches; because selectedCardImage is an instance field, its value
        // carries over between rows and between groups.
        cardImageView.setImageResource(selectedCardImage);


        return convertView;
    }

    /**
     * Counts the children of the group named at groupPosition, returning 0 when the map has no
     * entry for that name. The middle test for size 0 returns the same 0 that size() would, so the
     * result is simply the list size for any present entry.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return (this.cardsByGroup.get(this.groupNames.get(groupPosition)) == null)
                ? 0
                : this.cardsByGroup.get(this.groupNames.get(groupPosition)).size() == 0
                ? 0 : this.cardsByGroup.get(this.groupNames.get(groupPosition)).size();
    }

    /**
     * Before returning the group's list, rescans the first group, not the requested one, for UPI
     * cards, clearing hasUpiCard first so a removed UPI card no longer counts. This is the only
     * place the flags are refreshed after construction, so getGroupView sees updated values only
     * once getGroup has run. The first group's entry must exist, as its size is read without a
     * null check.
     */
    @Override
    public Object getGroup(int groupPosition) {
        hasUpiCard = false;
        for (int i=0; i<this.cardsByGroup.get(this.groupNames.get(0)).size(); i++){
            if(this.cardsByGroup.get(this.groupNames.get(0)).get(i).getType().equals("UPI")){
                hasUpiCard = true;
                upiCardIndex = i;
            }
        }
        // Returns the list object held in the map, which is null for a name without an entry.
        return this.cardsByGroup.get(this.groupNames.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        // Counts names, not map entries, so each name in groupNames becomes one header row.
        return this.groupNames.size();
    }

    /**
     * indexOf returns the first index of an equal name, so with unique names the id equals the
     * position. With duplicates a later group shares the first one's id: for names A, B, A,
     * position 2 gives id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return this.groupNames.indexOf(this.groupNames.get(groupPosition));
    }

    /**
     * Draws a group header. It looks up every preview widget, hides the currency texts, picks
     * default slot images from the group name, fills the masked number fields from the first card,
     * then lets the child count choose how many of the five slots show and what each holds. After
     * that it applies the group-1 and UPI image overrides, sets the title and tag, and hides every
     * slot again if the group is expanded. The group's map entry must exist, since its list is
     * read directly.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled header keeps texts, images and visibilities from the group it last
            // showed, so the later steps set visibility explicitly instead of relying on the
            // layout defaults.
            convertView = inflater.inflate(R.layout.expandable_list_header, parent, false);
        }

        // Header Content
        LinearLayout noTransaction = convertView.findViewById(R.id.card_no_transaction_view);
        // The five image views and the five constraint layouts make up five preview slots,
        // numbered 1 to 5 to match img1 to img5 and cardLayout01 to cardLayout05.
        ImageView image01 = convertView.findViewById(R.id.card_expandable_list_image_01_new);
        ImageView image02 = convertView.findViewById(R.id.card_expandable_list_image_02_new);
        ImageView image03 = convertView.findViewById(R.id.card_expandable_list_image_03_new);
        ImageView image04 = convertView.findViewById(R.id.card_expandable_list_image_04_new);
        ImageView image05 = convertView.findViewById(R.id.card_expandable_list_image_05_new);
        ConstraintLayout cardConstrainLayout01 = convertView.findViewById(R.id.cardLayout01);
        ConstraintLayout cardConstrainLayout02 = convertView.findViewById(R.id.cardLayout02);
        ConstraintLayout cardConstrainLayout03 = convertView.findViewById(R.id.cardLayout03);
        ConstraintLayout cardConstrainLayout04 = convertView.findViewById(R.id.cardLayout04);
        ConstraintLayout cardConstrainLayout05 = convertView.findViewById(R.id.cardLayout05);

        // The text views do not follow slot numbers. t1, t2 and t3 take card labels, t6 and t9
        // take the fourth and fifth card labels, and the variable t4 is bound to the id t5. t6,
        // t4, t4_text, t5_text, t7, t8, t10 and t11 also receive masked numbers and expiry dates
        // below.
        TextView listTitleTextView = convertView.findViewById(R.id.card_expandable_list_header);
        TextView t1= convertView.findViewById(R.id.t1);
        TextView t1_balance= convertView.findViewById(R.id.t1_card_balance);
        TextView t2= convertView.findViewById(R.id.t2);
        TextView t2_balance= convertView.findViewById(R.id.t2_card_balance);
        TextView t3= convertView.findViewById(R.id.t3);
        TextView t3_balance= convertView.findViewById(R.id.t3_card_balance);
        TextView t6= convertView.findViewById(R.id.t6);
        TextView t4_balance= convertView.findViewById(R.id.t4_card_balance);
        TextView t4= convertView.findViewById(R.id.t5);
        TextView t4_text= convertView.findViewById(R.id.t4_1);
        TextView t5_text= convertView.findViewById(R.id.t5_1);
        TextView t7= convertView.findViewById(R.id.t7);
        TextView t8= convertView.findViewById(R.id.t8);
        TextView t9= convertView.findViewById(R.id.t9);
        TextView t10= convertView.findViewById(R.id.t10);
        TextView t11= convertView.findViewById(R.id.t11);
        TextView t5_balance= convertView.findViewById(R.id.t5_card_balance);
        ImageView dropdown_indicator = convertView.findViewById(R.id.dropdown_indicator);
        TextView virtual_card_currency_01= convertView.findViewById(R.id.virtual_card_currency_01);
        TextView virtual_card_currency_02= convertView.findViewById(R.id.virtual_card_currency_02);
        TextView virtual_card_currency= convertView.findViewById(R.id.virtual_card_currency);
        TextView virtual_card_currency_1= convertView.findViewById(R.id.virtual_card_currency_1);
        TextView virtual_card_currency_5= convertView.findViewById(R.id.virtual_card_currency_5);

        // Content
        virtual_card_currency_01.setVisibility(View.GONE);
        // All five currency text views are hidden on every bind; the count branches below set
        // their texts without changing this visibility.
        virtual_card_currency_02.setVisibility(View.GONE);
        virtual_card_currency.setVisibility(View.GONE);
        virtual_card_currency_1.setVisibility(View.GONE);
        virtual_card_currency_5.setVisibility(View.GONE);

        // The five slot images start from group-name defaults, may be replaced per card in the
        // count branches, and may be replaced again by the group-1 and UPI overrides before being
        // applied once, together, near the end.
        int img1,img2,img3,img4,img5;
        // These are the starting images for the five slots. If this group's name equals the
        // virtual_cards_heading string, all five use the virtual forex image. Otherwise they
        // alternate between the two physical forex images: slots 1, 3 and 5 get the plain one,
        // slots 2 and 4 the alt one. A card branch below replaces its slot's image only when the
        // card's type is FOREX, UPI or ZAR.
        img1 = this.groupNames.get(groupPosition).equals(this.context.getResources().getString(R.string.virtual_cards_heading))
                ? R.drawable.img_virt_card_forex
                : R.drawable.shyft_forex_card;
        img2 = this.groupNames.get(groupPosition).equals(this.context.getResources().getString(R.string.virtual_cards_heading))
                ? R.drawable.img_virt_card_forex
                : R.drawable.shyft_forex_card_alt;
        img3 = this.groupNames.get(groupPosition).equals(this.context.getResources().getString(R.string.virtual_cards_heading))
                ? R.drawable.img_virt_card_forex
                : R.drawable.shyft_forex_card;
        img4 = this.groupNames.get(groupPosition).equals(this.context.getResources().getString(R.string.virtual_cards_heading))
                ? R.drawable.img_virt_card_forex
                : R.drawable.shyft_forex_card_alt;
        img5 = this.groupNames.get(groupPosition).equals(this.context.getResources().getString(R.string.virtual_cards_heading))
                ? R.drawable.img_virt_card_forex
                : R.drawable.shyft_forex_card;

        // Fills the masked-number and expiry fields from the first card of this group, before
        // the count branches decide which of these fields show. The mask keeps the characters from
        // index 12 on, so "1234567890123456" shows "xxxx  xxxx  xxxx  3456". A null number, or any
        // exception from substring, such as a number shorter than 12 characters, leaves the dashed
        // placeholders instead.
        if(!this.cardsByGroup.get(this.groupNames.get(groupPosition)).isEmpty()){
            // A null first card skips the whole block, as does an empty list, leaving these fields
            // with whatever text they held before; on a recycled header that is the previous
            // group's number and expiry.
            if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0) != null){
                if(!this.cardsByGroup.get(this.groupNames.get(groupPosition)).isEmpty()){
                    if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCard_number() != null){
                        try {
                            // The same masked text goes to four number fields and the raw expiry
                            // to four date fields, so whichever pair a count branch leaves visible
                            // shows card 1's number and expiry.
                            String last4Digits = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCard_number().substring(12); // last four
                            t6.setText("xxxx  xxxx  xxxx  "+last4Digits);
                            t4.setText(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getExpiry_date());
                            t4_text.setText("xxxx  xxxx  xxxx  "+last4Digits);
                            t5_text.setText(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getExpiry_date());
                            t7.setText("xxxx  xxxx  xxxx  "+last4Digits);
                            t8.setText(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getExpiry_date());
                            t10.setText("xxxx  xxxx  xxxx  "+last4Digits);
                            t11.setText(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getExpiry_date());

                        }catch (Exception e){
                            //There is a potential null pointer exception
                            Log.d("VirtualCardListAdapter", "getChildView: card "+e.getMessage());
                            t6.setText("xxxx  xxxx  xxxx  ----");
                            t4.setText("--/--");
                            t4_text.setText("xxxx  xxxx  xxxx  ----");
                            t5_text.setText("--/--");
                            t7.setText("xxxx  xxxx  xxxx  ----");
                            t8.setText("--/--");
                            t10.setText("xxxx  xxxx  xxxx  ----");
                            t11.setText("--/--");
                        }
                    }else{
                        // A first card with a null number gets the same placeholders as the catch
                        // above.
                        t6.setText("xxxx  xxxx  xxxx  ----");
                        t4.setText("--/--");
                        t4_text.setText("xxxx  xxxx  xxxx  ----");
                        t5_text.setText("--/--");
                        t7.setText("xxxx  xxxx  xxxx  ----");
                        t8.setText("--/--");
                        t10.setText("xxxx  xxxx  xxxx  ----");
                        t11.setText("--/--");
                    }
                }
            }
        }

        // The list was already read above, so this branch is reached for an existing but empty
        // list. It shows the empty view and hides all five slots; the title, images and tag are
        // still set further down.
        if (this.getChildrenCount(groupPosition) <= 0 ) {

            noTransaction.setVisibility(View.VISIBLE);

            cardConstrainLayout01.setVisibility(View.GONE);
            cardConstrainLayout02.setVisibility(View.GONE);
            cardConstrainLayout03.setVisibility(View.GONE);
            cardConstrainLayout04.setVisibility(View.GONE);
            cardConstrainLayout05.setVisibility(View.GONE);

        }else {
            // The child count picks which of the five preview slots show. 1 card: slot 1. 2 cards:
            // slots 1 and 3. 3 cards: slots 1 to 3. 4 cards: slots 1 to 4. 5 or more: all five,
            // and cards past the fifth are not previewed. Every branch reads cards by index from
            // this group's own list.
            if(this.getChildrenCount(groupPosition) == 1){
                // Only slot 1 shows. Both arms of each isPhysical test give getLabel(), so the
                // title is the label whatever the card's kind.
                Log.d("VirtualCardListAdapter", "getGroupView: qadev showing view");
                String card1Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel();
                // Each balance is formatted with its own card's currency, so slots in one header
                // can show different symbols.
                String card1Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getBalance());
                Log.d("VirtualCardListAdapter", "getGroupView: qadev regression card Balance: "+card1Balance);

                SpannableString spannableString = null;
                String card1currency;


                // Card type sets the currency text and slot image. FOREX gives "<currency> Forex"
                // with the plain physical forex image, or "<currency> Virtual" with purple when
                // not physical, so a physical USD card gives "USD Forex". UPI gives five spaces
                // and the UPI image. ZAR gives "Rand " with the ZAR image if physical, otherwise
                // "<currency> Virtual" with purple. Any other type gives empty text and img1 keeps
                // its default.
                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("FOREX")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_purple;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("UPI")){
                    card1currency="     ";
                    img1=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("ZAR")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_purple;
                }else {
                    card1currency="";
                }

                // setSpan needs card1currency to be at least four characters long, since the span
                // ends at index 4 and setSpan throws IndexOutOfBoundsException past the end; each
                // of the three named types gives five or more.
                spannableString = new SpannableString(card1currency);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                cardConstrainLayout01.setVisibility(View.VISIBLE);
                cardConstrainLayout02.setVisibility(View.GONE);
                cardConstrainLayout03.setVisibility(View.GONE);
                cardConstrainLayout04.setVisibility(View.GONE);
                cardConstrainLayout05.setVisibility(View.GONE);

                // With one card, t6 and t4 are hidden and t4_text and t5_text shown, so the masked
                // number and expiry set above appear through the latter pair.
                t6.setVisibility(View.GONE);
                t4.setVisibility(View.GONE);
                t1.setText(card1Title);
                t1_balance.setText(card1Balance);
                t4_text.setVisibility(View.VISIBLE);
                t5_text.setVisibility(View.VISIBLE);

                virtual_card_currency_01.setText(card1currency);
                noTransaction.setVisibility(View.GONE);

            }else if(this.getChildrenCount(groupPosition) == 2){
                // Two cards fill slots 1 and 3, leaving slot 2 hidden. Card 2 uses img3, t3 and
                // virtual_card_currency; a physical ZAR card 2 takes the alt ZAR image, a physical
                // FOREX card 2 the plain forex image, and a virtual one of either type takes
                // green.
                Log.d("VirtualCardListAdapter", "getGroupView: showing view 2");

                String card1Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel();
                String card1Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getBalance());
                Log.d("VirtualCardListAdapter", "getGroupView: qadev regression card Balance: "+card1Balance);
                String card2Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getLabel();
                String card2Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getBalance());

                SpannableString spannableString = null;
                String card1currency;
                String card2currency;


                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("FOREX")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_purple;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("UPI")){
                    card1currency="     ";
                    img1=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("ZAR")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_purple;
                }else {
                    card1currency="";
                }
                spannableString = new SpannableString(card1currency);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("FOREX")){
                    card2currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Virtual";
                    img3=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_green;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("UPI")){
                    card2currency="     ";
                    img3=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("ZAR")){
                    card2currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Virtual";
                    img3 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? R.drawable.shyft_zard_card_alt
                            : R.drawable.virtual_card_green;
                }else {
                    card2currency="";
                }

                spannableString = new SpannableString(card2currency);
                StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan2, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // This branch does not touch the visibility of t6, t4, t4_text or t5_text, so a
                // recycled header keeps whatever the previous bind set for them.
                cardConstrainLayout01.setVisibility(View.VISIBLE);
                cardConstrainLayout02.setVisibility(View.GONE);
                cardConstrainLayout03.setVisibility(View.VISIBLE);
                cardConstrainLayout04.setVisibility(View.GONE);
                cardConstrainLayout05.setVisibility(View.GONE);

                t1.setText(card1Title);
                t1_balance.setText(card1Balance);
                t3.setText(card2Title);
                t3_balance.setText(card2Balance);

                virtual_card_currency_01.setText(card1currency);
                virtual_card_currency.setText(card2currency);

                noTransaction.setVisibility(View.GONE);
            }else if(this.getChildrenCount(groupPosition) == 3){
                // Three cards fill slots 1 to 3 in order, with card 2 now in slot 2 through img2
                // and t2. Card 2's currency text is set only for FOREX and UPI; a ZAR card 2, or
                // one of any other type, leaves card2currency empty.
                Log.d("VirtualCardListAdapter", "getGroupView: showing view 2");

                String card1Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel();
                String card1Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getBalance());
                Log.d("VirtualCardListAdapter", "getGroupView: qadev regression card Balance: "+card1Balance);
                String card2Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getLabel();
                String card2Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getBalance());

                String card3Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getLabel();
                String card3Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getBalance());


                SpannableString spannableString = null;
                String card1currency;
                String card2currency = "";


                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("FOREX")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_purple;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("UPI")){
                    card1currency="     ";
                    img1=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("ZAR")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_purple;
                }else {
                    card1currency="";
                }

                spannableString = new SpannableString(card1currency);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("FOREX")){
                    card2currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Virtual";
                    img2=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_green;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("UPI")){
                    card2currency="     ";
                    img2=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("ZAR")){
                    if(!this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()){
                        String virtualLabel = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Virtual";
                    }
                    // The slot image for a ZAR card 2 depends only on isPhysical: the alt ZAR
                    // image when physical, green otherwise.
                    img2 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? R.drawable.shyft_zard_card_alt
                            : R.drawable.virtual_card_green;
                }

                // card 3 keeps card 2's text unless its own type sets one
                String card3currency = card2currency;
                // When card 3 is none of FOREX, UPI or ZAR, img3 also keeps its default; so a
                // physical GBP FOREX card 2 followed by a card 3 of another type gives card 3 the
                // text "GBP Forex".
                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("FOREX")){
                    card3currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Virtual";
                    img3=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_yellow;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("UPI")){
                    card3currency="     ";
                    img3=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("ZAR")){
                    card3currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Virtual";
                    img3 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_yellow;
                }

                spannableString = new SpannableString(card3currency);
                StyleSpan boldSpan3 = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan3, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Slots 1 to 3 show. Card 3's label and balance go both to t3 and t3_balance and
                // to t6 and t4_balance, and only the card 1 and card 3 currency texts are set.
                cardConstrainLayout01.setVisibility(View.VISIBLE);
                cardConstrainLayout02.setVisibility(View.VISIBLE);
                cardConstrainLayout03.setVisibility(View.VISIBLE);
                cardConstrainLayout04.setVisibility(View.GONE);
                cardConstrainLayout05.setVisibility(View.GONE);

                t1.setText(card1Title);
                t1_balance.setText(card1Balance);
                t2.setText(card2Title);
                t2_balance.setText(card2Balance);
                t3.setText(card3Title);
                t3_balance.setText(card3Balance);
                t6.setText(card3Title);
                t4_balance.setText(card3Balance);

                virtual_card_currency_01.setText(card1currency);
                virtual_card_currency_1.setText(card3currency);

                noTransaction.setVisibility(View.GONE);
            }else if(this.getChildrenCount(groupPosition) == 4){
                // Four cards fill slots 1 to 4. Cards 3 and 4 share one currency text,
                // lastCardCurrency, shown through virtual_card_currency_1, and card 2's text is
                // kept only to feed card 3's fallback.
                Log.d("VirtualCardListAdapter", "getGroupView: showing view 2");

                String card1Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel();
                String card1Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getBalance());
                String card2Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getLabel();
                String card2Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getBalance());

                String card3Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getLabel();
                String card3Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getBalance());

                String card4Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getLabel();
                String card4Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getBalance());


                SpannableString spannableString = null;
                String card1currency;
                String card2currency = "";


                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("FOREX")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_purple;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("UPI")){
                    card1currency="     ";
                    img1=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("ZAR")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_purple;
                }else {
                    card1currency="";
                }

                spannableString = new SpannableString(card1currency);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("FOREX")){
                    card2currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Virtual";
                    img2=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_green;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("UPI")){
                    card2currency="     ";
                    img2=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("ZAR")){
                    if(!this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()){
                        String virtualLabel = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Virtual";
                    }
                    img2 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? R.drawable.shyft_zard_card_alt
                            : R.drawable.virtual_card_green;
                }

                // text shown for the last cards: set by card 3, then overwritten by card 4
                String lastCardCurrency = "     ";
                // Examples of the result: card 3 physical ZAR then card 4 UPI leaves "Rand "; card
                // 3 UPI then card 4 of another type leaves the five spaces; card 3 of another type
                // copies card2currency, such as "AUD Virtual" from a virtual AUD FOREX card 2,
                // unless card 4 replaces it.
                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("FOREX")){
                    lastCardCurrency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Virtual";
                    img3=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_yellow;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("UPI")){
                    img3=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("ZAR")){
                    lastCardCurrency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Virtual";
                    // A physical ZAR card in slot 3 takes the alt ZAR image in this branch, while
                    // the three-card branch gives it the plain one.
                    img3 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? R.drawable.shyft_zard_card_alt
                            : R.drawable.virtual_card_yellow;
                }else {
                    lastCardCurrency=card2currency;
                }

                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getType().equals("FOREX")){
                    lastCardCurrency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getCurrency()+" Virtual";
                    // Virtual FOREX and ZAR cards in slot 4 take the yellow image, the same as
                    // slot 3 in this branch.
                    img4=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_yellow;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getType().equals("UPI")){
                    img4=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getType().equals("ZAR")){
                    lastCardCurrency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getCurrency()+" Virtual";
                    img4 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                            ? R.drawable.shyft_zard_card_alt
                            : R.drawable.virtual_card_yellow;
                }

                // Slot 5 stays hidden with exactly four cards.
                cardConstrainLayout01.setVisibility(View.VISIBLE);
                cardConstrainLayout02.setVisibility(View.VISIBLE);
                cardConstrainLayout03.setVisibility(View.VISIBLE);
                cardConstrainLayout04.setVisibility(View.VISIBLE);
                cardConstrainLayout05.setVisibility(View.GONE);

                t1.setText(card1Title);
                t1_balance.setText(card1Balance);
                t2.setText(card2Title);
                t2_balance.setText(card2Balance);
                t3.setText(card3Title);
                t3_balance.setText(card3Balance);
                t6.setText(card4Title);
                // The one-card branch hides t6, so it is made visible again here before it shows
                // card 4's label on a recycled header.
                t6.setVisibility(View.VISIBLE);
                t4_balance.setText(card4Balance);

                virtual_card_currency_01.setText(card1currency);
                virtual_card_currency_1.setText(lastCardCurrency);

                noTransaction.setVisibility(View.GONE);
            }else{
                // Five or more cards: only indexes 0 to 4 are read. Each card gets its own
                // currency text and slot image, and virtual cards run purple, green, yellow, blue
                // and purple across slots 1 to 5.
                Log.d("VirtualCardListAdapter", "getGroupView: qadev showing view 3");
                String card1Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getLabel();
                String card1Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getBalance());
                Log.d("VirtualCardListAdapter", "getGroupView: qadev regression card Balance: "+card1Balance);
                String card2Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getLabel();
                String card2Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getBalance());

                String card3Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getLabel();
                String card3Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getBalance());

                String card4Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getLabel();
                String card4Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getBalance());

                String card5Title=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).isPhysical()
                        ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getLabel()
                        : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getLabel();
                String card5Balance=formatBalance(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getCurrency(), this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getBalance());


                SpannableString spannableString = null;
                String card1currency;
                // Each of these is assigned in every arm of its card's type test, ending with an
                // empty string for any other type.
                String card2currency,card3currency,card4currency,card5currency;


                cardConstrainLayout01.setVisibility(View.VISIBLE);
                cardConstrainLayout02.setVisibility(View.VISIBLE);
                cardConstrainLayout03.setVisibility(View.VISIBLE);
                cardConstrainLayout04.setVisibility(View.VISIBLE);
                cardConstrainLayout05.setVisibility(View.VISIBLE);


                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("FOREX")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_purple;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("UPI")){
                    card1currency="     ";
                    img1=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getType().equals("ZAR")){
                    card1currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).getCurrency()+" Virtual";
                    img1 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(0).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_purple;
                }else {
                    card1currency="";
                }

                spannableString = new SpannableString(card1currency);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("FOREX")){
                    card2currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Virtual";
                    // A physical FOREX card in slot 2 takes the alt forex image only in this
                    // branch, matching the slot-2 default for physical groups; the three- and
                    // four-card branches give it the plain one.
                    img2=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? R.drawable.shyft_forex_card_alt
                            : R.drawable.virtual_card_green;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("UPI")){
                    card2currency="     ";
                    img2=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getType().equals("ZAR")){
                    card2currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).getCurrency()+" Virtual";
                    img2 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(1).isPhysical()
                            ? R.drawable.shyft_zard_card_alt
                            : R.drawable.virtual_card_green;
                }else {
                    card2currency="";
                }

                spannableString = new SpannableString(card2currency);
                StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan2, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("FOREX")){
                    card3currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Virtual";
                    img3=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_yellow;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("UPI")){
                    card3currency="     ";
                    img3=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getType().equals("ZAR")){
                    card3currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).getCurrency()+" Virtual";
                    img3 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(2).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_yellow;
                }else {
                    card3currency="";
                }

                spannableString = new SpannableString(card3currency);
                StyleSpan boldSpan3 = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan3, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getType().equals("FOREX")){
                    card4currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getCurrency()+" Virtual";
                    img4=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_blue;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getType().equals("UPI")){
                    card4currency="     ";
                    img4=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getType().equals("ZAR")){
                    card4currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).getCurrency()+" Virtual";
                    img4 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(3).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_blue;
                }else {
                    card4currency="";
                }

                if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getType().equals("FOREX")){
                    card5currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).isPhysical()
                            ? this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getCurrency()+" Forex"
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getCurrency()+" Virtual";
                    img5=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).isPhysical()
                            ? R.drawable.shyft_forex_card
                            : R.drawable.virtual_card_purple;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getType().equals("UPI")){
                    card5currency="     ";
                    img5=R.drawable.shyft_upi_card;
                }else if(this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getType().equals("ZAR")){
                    card5currency=this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).isPhysical()
                            ? "Rand "
                            : this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).getCurrency()+" Virtual";
                    img5 = this.cardsByGroup.get(this.groupNames.get(groupPosition)).get(4).isPhysical()
                            ? R.drawable.shyft_zar_card
                            : R.drawable.virtual_card_purple;
                }else {
                    card5currency="";
                }

                // t6 was given the masked number above. Here t6 is overwritten with card 4's
                // label, and t9 gets card 5's.
                t1.setText(card1Title);
                t1_balance.setText(card1Balance);
                t2.setText(card2Title);
                t2_balance.setText(card2Balance);
                t3.setText(card3Title);
                t3_balance.setText(card3Balance);
                t6.setText(card4Title);
                t6.setVisibility(View.VISIBLE);
                t4_balance.setText(card4Balance);
                t9.setText(card5Title);
                t5_balance.setText(card5Balance);


                virtual_card_currency_01.setText(card1currency);
                virtual_card_currency_02.setText(card2currency);
                virtual_card_currency.setText(card3currency);
                virtual_card_currency_1.setText(card4currency);
                virtual_card_currency_5.setText(card5currency);


                noTransaction.setVisibility(View.GONE);
            }
        }

        // title is the same name that keys the map; it becomes the header text and the view's tag.
        final String title = this.groupNames.get(groupPosition);
        listTitleTextView.setText(title);

        // This runs after every per-card image choice, so it wins over them. The group at position
        // 1 shows the virtual forex image in all five preview slots, whatever its cards are. For
        // other groups, when a UPI card has been recorded, one slot gets the UPI image: index 0
        // goes to slot 1, index 1 to slot 2, and index 2 to slot 3. A UPI card at a later index
        // keeps the image its own slot was given above.
        if(groupPosition == 1){
            img2=img1=img3=img4=img5=R.drawable.img_virt_card_forex;
        }else if(hasUpiCard){
            // upiCardIndex comes from scanning the first group, whatever group is drawn now. If
            // the first group's cards are ZAR, ZAR, UPI, the index is 2 and every header other
            // than position 1 shows the UPI image in slot 3, including headers whose own cards
            // hold no UPI card.
            switch (upiCardIndex){
                case 0:
                    img1 = R.drawable.shyft_upi_card;
                    break;
                case 1:
                    img2 = R.drawable.shyft_upi_card;
                    break;
                case 2:
                    img3 = R.drawable.shyft_upi_card;
            }
        }
        // Images are applied once here to all five image views, including those in hidden slots,
        // so a slot that a later bind shows already carries this bind's image until replaced.
        image01.setImageResource(img1);
        image02.setImageResource(img2);
        image03.setImageResource(img3);
        image04.setImageResource(img4);
        image05.setImageResource(img5);

        // Both calls store the same string, because title was read from groupNames at the same
        // position; the second replaces the first.
        convertView.setTag(this.groupNames.get(groupPosition));
        convertView.setTag(title);

        // Expanded headers hide every preview slot, since the cards then appear as child rows, and
        // the indicator turns 180 degrees. An empty group shows the empty view both expanded and
        // collapsed.
        if (isExpanded) {

            cardConstrainLayout01.setVisibility(View.GONE);
            cardConstrainLayout02.setVisibility(View.GONE);
            cardConstrainLayout03.setVisibility(View.GONE);
            cardConstrainLayout04.setVisibility(View.GONE);
            cardConstrainLayout05.setVisibility(View.GONE);

            dropdown_indicator.setRotation(180);

            // The empty branch above already made noTransaction visible; this sets it again after
            // the slot layouts are hidden.
            if (this.getChildrenCount(groupPosition) <= 0 ) {
                noTransaction.setVisibility(View.VISIBLE);
            }


        } else {
            // A collapsed header keeps the slot visibility chosen by the count branches, and the
            // rotation is reset to 0 because a recycled header may have been drawn expanded.
            dropdown_indicator.setRotation(0);
        }


        return convertView;
    }

    /**
     * Returning false reports that ids are not stable across data changes, which fits getChildId
     * giving 0 to every child and getGroupId repeating for duplicate names.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, whatever the card's type or whether it is physical.
        return true;
    }
}
