/*
 * Lets the user choose how many units of a held share to sell, shows the estimated amount and
 * wallet balance, and asks the service for a sell quote. onCreate fixes the sell currency,
 * requests wallets and fills the share from the shared model. The wallet reply arrives through
 * GetWalletEvents and the quote through GetSecurityOrderEvents, both delivered by EventBus.
 * orderQuantity is the one shared count: the plus and minus handlers change it, the text watcher
 * reparses it from the number view, and every cost refresh reads it.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrder;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderQuote;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.ShareOrderQuote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateInvestmentSecurityOrderEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;

public class ActSellSecurityItem extends BaseActivity {

    @BindView(R.id.screen_progressbar_layout)
    RelativeLayout screenProgressBar;
    @BindView(R.id.review_order_button)
    Button orderButton;
    @BindView(R.id.increase_increment)
    TextView increaseIncrementTextView;
    @BindView(R.id.decrease_increment)
    TextView decreaseIncrementTextView;
    @BindView(R.id.increment_number)
    TextView incrementNumberTextView;
    @BindView(R.id.share_price_currencySymbol)
    TextView sharePriceSymbol;
    @BindView(R.id.share_price_per_share)
    TextView sharePricePerShareTextView;
    @BindView(R.id.share_purchase_indicator)
    TextView sharePurchaseIndicatorTextView;
    @BindView(R.id.estimated_cost_textview)
    TextView estimatedCostTextView;
    @BindView(R.id.iconStockItem)
    ImageView shareIconImageView;
    @BindView(R.id.stockItemName)
    TextView shareStockItemTextView;
    @BindView(R.id.walletBalanceAmountTextView)
    TextView walletBalance;
    @BindView(R.id.currencyIconImageView)
    ImageView walletIconImageView;
    @BindView(R.id.walletBalanceProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.walletBalanceTextView)
    TextView walletBalanceTitle;
    @BindView(R.id.scrollableContent)
    ConstraintLayout scrollableContent;

    /**
     * Holds the number of units to sell. The buttons keep it between 1 and the held quantity, and
     * loadShareDetails starts it at the full holding.
     */
    private int orderQuantity;
    /**
     * Stays null when the model has no share item, which is why the click and text handlers check
     * it before computing costs.
     */
    private Share share;
    /**
     * Holds the most recent dialog shown by either event handler, so its accept callback can
     * dismiss it.
     */
    private Dialog shownDialog;

    /**
     * Adds the sell fee, held as a string, to the subtotal. For example, price 10.50 and quantity
     * 3 give 31.50, and a fee of "2.00" makes 33.50. A fee that is not a number makes parseDouble
     * throw.
     */
    private double getTotalCost() {
        return getSubtotal() + Double.parseDouble(share.getFee().getSell());
    }

    private double getSubtotal() {
        return share.getCurrentPrice() * orderQuantity;
    }

    /**
     * Fills the sell indicator with the held quantity and colours it in three spans. With a
     * quantity of 25, n is 2, so the blue span covers indices 8 and 9 and the second grey span
     * starts at index 11. The formatted string must be at least n + 9 characters long, or setSpan
     * throws.
     */
    private void updatePurchaseIndicator() {
        int n = String.valueOf(share.getQuantity()).length();


        String str = (String.format(getResources().getString(R.string.investment_sale_textview), String.valueOf(share.getQuantity())));

        // The 8-character prefix and the trailing text are grey, the quantity in between is blue
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 8, (n + 8), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey)), n + 9, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sharePurchaseIndicatorTextView.setText(spannableString);
    }

    /**
     * Swaps the wallet spinner for the balance views that loadWallets hid, then shows the balance
     * in the sell currency.
     */
    private void showWalletBalance(Wallet wallet){
        progressBar.setVisibility(View.GONE);
        walletBalance.setVisibility(View.VISIBLE);
        walletIconImageView.setVisibility(View.VISIBLE);
        walletBalanceTitle.setVisibility(View.VISIBLE);

        walletBalance.setText(formatCurrency(model.getForexSellCurrency(),wallet.getBalance()));

    }

    /**
     * Maps a currency code to its flag drawable. Any code not listed, such as ZAR, falls to the
     * default flag, and a null code makes the String switch throw.
     */
    private int getCurrencyFlag(String currency) {
        switch (currency) {
            case "USD":
                return R.drawable.flag_usd;
            case "GBP":
                return R.drawable.flad_gbp;
            case "AUD":
                return R.drawable.flag_aud;
            case "EUR":
                return R.drawable.flag_eur;
            default:
                return R.drawable.flag_zar;
        }
    }

    /**
     * Returns without setting share when no share item is present, leaving the screen unfilled.
     * Otherwise it starts the order at the full holding, so the increase control is disabled from
     * the start. This runs before onCreate adds the text watcher, so the setText here does not
     * pass through the watcher.
     */
    private void loadShareDetails() {
        if(model == null || model.getTransactionalInvestmentShareItem() == null)
            return;

        share = model.getTransactionalInvestmentShareItem();

        sharePriceSymbol.setText(getCurrencySymbol(model.getForexSellCurrency()));
        sharePricePerShareTextView.setText(String.format(Locale.US, "%.2f", share.getCurrentPrice()));
        shareStockItemTextView.setText(share.getName());
        shareIconImageView.setImageDrawable(getDrawable(R.drawable.apple_logo));

        walletIconImageView.setImageResource(getCurrencyFlag(model.getForexSellCurrency()));

        updatePurchaseIndicator();

        orderQuantity = share.getQuantity();
        increaseIncrementTextView.setClickable(false);
        increaseIncrementTextView.setEnabled(false);
        increaseIncrementTextView.setTextColor(getResources().getColor(R.color.grey));
        incrementNumberTextView.setText(String.valueOf(orderQuantity));
        updateEstimatedCost(getTotalCost());
    }

    /**
     * Starts the wallet request and shows the spinner in place of the balance until
     * GetWalletEvents answers.
     */
    private void loadWallets() {
        service.getWallets();
        progressBar.setVisibility(View.VISIBLE);
        walletBalance.setVisibility(View.GONE);
        walletIconImageView.setVisibility(View.GONE);
        walletBalanceTitle.setVisibility(View.GONE);
    }

    /**
     * Only the first character of the formatted amount gets the blue span, so an empty formatted
     * string would make setSpan throw.
     */
    private void updateEstimatedCost(double totalCost) {
        SpannableString spannableString = new SpannableString(formatCurrency(model.getForexSellCurrency(),totalCost));

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        estimatedCostTextView.setText(spannableString);
    }

    /**
     * Handles the quote reply to reviewOrderButton and restores the content view that it hid. On
     * success, the quote, quantity, share and fee are packed into a ShareOrderQuote typed SELL.
     */
    @Subscribe
    public void GetSecurityOrderEvents(CreateInvestmentSecurityOrderEvent event) {
        screenProgressBar.setVisibility(View.GONE);
        scrollableContent.setVisibility(View.VISIBLE);

        if (!event.isError()) {
            InvestmentSecurityOrderQuote quote = (InvestmentSecurityOrderQuote) event.getData();

            ShareOrderQuote shareOrderQuote = new ShareOrderQuote();
            shareOrderQuote.setOrderQuanity(orderQuantity);
            shareOrderQuote.setShare(share);
            shareOrderQuote.setTransactionFee(quote.getTotalFee());
            shareOrderQuote.setInvestmentSecurityOrderQuote(quote);
            shareOrderQuote.setType("SELL");

            // The review screen gets a Bundle under the extra "order", with the quote inside it
            // under "quote", so a reader must unwrap both keys.
            Bundle bundle = new Bundle();
            bundle.putSerializable("quote", shareOrderQuote);

            Intent intent = new Intent(this, SellSecurityReviewActivity.class);
            intent.putExtra("order", bundle);
            startActivity(intent);

        } else if (event.getError().isNetworkError()){
            scrollableContent.setVisibility(View.VISIBLE);
            screenProgressBar.setVisibility(View.GONE);
            showNetworkError(event);
        } else {
            scrollableContent.setVisibility(View.VISIBLE);
            screenProgressBar.setVisibility(View.GONE);

            String s;

            // Shows the first server non-field message when one is sent, and the generic error
            // text otherwise.
            if(event.getError().getNonFieldErrors() != null){
                s= event.getError().getNonFieldErrors().get(0);
            } else {
                s = getResources().getString(R.string.error_occurred);
            }

            Log.d("ActSellSecurityItem", "GetSecurityOrderEvents: ikhom investments error making sale");

            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(s);
            // All three callbacks are empty, so no screen state changes when the user responds.
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                }
                @Override
                public void onAccept() {
                }
                @Override
                public void onExtra() {
                }
            });
            shownDialog = dialogBuilder.show();
        }
    }

    /**
     * Stores the returned wallets in the model and shows the one matching the sell currency. The
     * cast assumes the event data is an ArrayList of Wallet.
     */
    @Subscribe
    public void GetWalletEvents(GetWalletEvent event){
        if(!event.isError()){

            ArrayList<Wallet> wallets = (ArrayList<Wallet>) event.getData();

            model.setWallets(wallets);

            showWalletBalance(model.getWalletByCurrency(model.getForexSellCurrency()));
        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(getResources().getString(R.string.error_occurred));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                }
                @Override
                public void onAccept() {
                    // shownDialog is set from show() before the user can tap accept, so this
                    // dismisses the dialog built here.
                    shownDialog.dismiss();
                }
                @Override
                public void onExtra() {
                }
            });
            shownDialog = dialogBuilder.show();
        }
    }


    @OnClick(R.id.cancel_order_button)
    public void cancelOrderButton() {
        onBackPressed();
    }

    /**
     * Lowers the count by one but never below 1, so a tap at 1 keeps it at 1. The increase control
     * is turned back on whenever the count is not above the holding.
     */
    @OnClick(R.id.decrease_increment)
    public void decreaseIncrementButton(){
        if(orderQuantity <= 1){
            orderQuantity = 1;
            orderButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        } else {
            orderQuantity = orderQuantity -1;
        }

        // Setting the text also fires the watcher from onCreate, which reparses the same value
        // into orderQuantity and refreshes the cost, so the cost is computed twice per tap.
        incrementNumberTextView.setText(String.valueOf(orderQuantity));

        if(share != null) {
            updateEstimatedCost(getTotalCost());
        }

        if (share != null && orderQuantity <= share.getQuantity()){
            increaseIncrementTextView.setClickable(true);
            increaseIncrementTextView.setEnabled(true);

            increaseIncrementTextView.setTextColor(getResources().getColor(R.color.increase_button_color));
        }
    }

    /**
     * Adds one unit until the count equals the holding. With a holding of 5, a tap at 4 sets 5 and
     * leaves the control enabled; the next tap at 5 only disables it and keeps the count at 5.
     */
    @OnClick(R.id.increase_increment)
    public void increaseIncrementButton(){
        if(share != null && orderQuantity == share.getQuantity()){
            increaseIncrementTextView.setClickable(false);
            increaseIncrementTextView.setEnabled(false);
            increaseIncrementTextView.setTextColor(getResources().getColor(R.color.grey));
            orderQuantity = share.getQuantity();
        } else {
            orderQuantity = orderQuantity + 1;
            incrementNumberTextView.setText(String.valueOf(orderQuantity));
        }

        if(share != null) {
            updateEstimatedCost(getTotalCost());
        }

        orderButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_act_sell_security_item);
        setToolbarTitle("Sell");

        // Defaults the sell currency to USD before anything reads it, because getCurrencyFlag in
        // loadShareDetails would throw on null.
        if(model.getForexSellCurrency() == null)
            model.setForexSellCurrency("USD");

        loadWallets();
        loadShareDetails();

        incrementNumberTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared text counts as 1 unit, and non-numeric text makes parseInt throw.
                if (!s.toString().isEmpty()) {
                    orderQuantity = Integer.parseInt(s.toString());
                    if(share != null)
                        updateEstimatedCost(getTotalCost());
                } else {
                    orderQuantity = 1 ;
                    if(share != null)
                        updateEstimatedCost(getTotalCost());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Sends a sell order built from the displayed count, the share and the sell currency. It then
     * hides the content behind the spinner until GetSecurityOrderEvents replies. share must
     * already have been loaded by loadShareDetails.
     */
    @OnClick(R.id.review_order_button)
    public void reviewOrderButton(){
        InvestmentSecurityOrder investmentSecurityOrder = new InvestmentSecurityOrder();

        // The quantity is read back from the number view as a double rather than taken from
        // orderQuantity; the text watcher keeps the two equal.
        investmentSecurityOrder.setQuantity(Double.parseDouble(incrementNumberTextView.getText().toString()));
        investmentSecurityOrder.setTicker(share.getTicker());
        investmentSecurityOrder.setFeeType("SELL");
        investmentSecurityOrder.setNetPositionId(share.getNetPositionId());
        investmentSecurityOrder.setCurrency(model.getForexSellCurrency());

        service.createSecurityOrder(investmentSecurityOrder);

        scrollableContent.setVisibility(View.GONE);
        screenProgressBar.setVisibility(View.VISIBLE);
    }
}
