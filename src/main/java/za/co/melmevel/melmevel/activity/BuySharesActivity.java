/*
 * Lets the user pick how many units of a share to buy, shows the estimated cost and fee in the
 * model's sell currency, and asks the server for a quote before opening the review screen.
 * onCreate and onResume both call showWalletLoading and loadShareDetails. The first requests
 * wallets, and the reply arrives at GetWalletEvents, which fills in the balance row.
 * reviewOrderButton sends an order, and the reply at GetSecurityOrderEvents opens either a
 * shortfall dialog or ReviewShareOrderActivity. The quantity, the share, the shortfall and the
 * open dialog are held in fields and shared by the click handlers, the text watcher and the event
 * subscribers.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrder;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderQuote;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.ShareOrderQuote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateInvestmentSecurityOrderEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;

public class BuySharesActivity extends BaseActivity {

    @BindView(R.id.share_price_per_share)
    TextView sharePricePerShareTextView;
    @BindView(R.id.share_purchase_indicator)
    TextView sharePurchaseIndicatorTextView;
    @BindView(R.id.stockItemName)
    TextView shareStockItemTextView;
    @BindView(R.id.estimated_cost_textview)
    TextView estimatedCostTextView;
    @BindView(R.id.scrollableContent)
    LinearLayout scrollableContent;
    @BindView(R.id.screen_progressbar_layout)
    RelativeLayout screenProgressBar;
    @BindView(R.id.share_price_currencySymbol)
    TextView sharePriceSymbol;
    @BindView(R.id.increase_increment)
    TextView increaseIncrementTextView;
    @BindView(R.id.decrease_increment)
    TextView decreaseIncrementTextView;
    @BindView(R.id.increment_number)
    EditText incrementNumberTextView;
    @BindView(R.id.share_price_fee)
    TextView sharePriceTotalFeeTextView;
    @BindView(R.id.share_price_fee_currencySymbol)
    TextView shareTotalCurrencySymbol;
    @BindView(R.id.wallet_topup_button)
    TextView walletTopUpButton;
    @BindView(R.id.walletBalanceAmountTextView)
    TextView walletBalance;
    @BindView(R.id.walletBalanceTextView)
    TextView walletBalanceTitle;
    @BindView(R.id.iconStockItem)
    ImageView shareIconImageView;
    @BindView(R.id.tooltipMaxShares)
    ImageView toolTipMaxShareImageView;
    @BindView(R.id.currencyIconImageView)
    ImageView walletIconImageView;
    @BindView(R.id.cancel_order_button)
    Button cancelButton;
    @BindView(R.id.review_order_button)
    Button orderButton;
    @BindView(R.id.walletBalanceProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.minimum_estimated_value_Layout)
    LinearLayout minimumEstimatedValueTextView;
    @BindView(R.id.minimum_estimated_Value_text_view)
    TextView minimumEstimatedValueText;
    /**
     * Holds the last dialog shown, so that button listeners attached before show() can later
     * dismiss that same dialog.
     */
    private Dialog shownDialog;

    /**
     * Current order size, shared by the stepper buttons, the text watcher and the order request;
     * onCreate starts it at 1.
     */
    private int quantity;
    private double estimatedCost = 0.00;
    /**
     * Stays null until loadShareDetails finds a share, which is why the pricing calls elsewhere
     * check it first.
     */
    private Share share;
    /**
     * Amount missing from the sell-currency wallet, kept here so openTopUpScreen can hand it to
     * the model.
     */
    private double shortFall;

    /**
     * Sends a page-type analytics event for a failed quote, tagged with the journey, screen,
     * residency and the server message; the two widget keys are deliberately set to null.
     */
    private void reportQuoteError(String message) {
        Log.d("BuySharesActivity", "onResume: ikhom itagging " + getString(R.string.tagging_shares_quote_error_screen_tag) + "\nmessage: " + message);
        HashMap<String, String> data = new HashMap<>();
        data.put("journey", "Shares");
        data.put("screen_name", "Buy");
        data.put("event", "Modal Load");
        data.put("selection_widget", null);
        data.put("input_widget", null);
        data.put("residency", model.getGlobalUserStatus().getResidency());
        data.put("currency", "USD");
        data.put("type", "Buy");
        data.put("message", message);

        AnalyticsTracker.logStateToAll(getString(R.string.tagging_shares_quote_error_screen_tag), data, AnalyticsTracker.EventType.PAGE, this);
    }

    /**
     * Needs a non-null share; for example, 3 units at 12.50 gives 37.50.
     */
    private double getOrderValue() {
        return share.getCurrentPrice() * quantity;
    }

    /**
     * Fee is 0.4% of the order value, raised to a floor; for example, 200.00 gives 0.80, which is
     * lifted to 1.99 in USD, while 1000.00 gives 4.00 and stays.
     */
    private double calculateTransactionFee() {
        double fee = getOrderValue() * 0.004;
        // Only USD uses the 1.99 floor; every other sell currency, EUR and GBP included, uses
        // 2.49.
        if (model.getForexSellCurrency().equals("USD")) {
            if (fee < 1.99) {
                fee = 1.99;
            }
        } else {
            if (fee < 2.49) {
                fee = 2.49;
            }
        }
        return fee;
    }

    /**
     * Returns true as soon as any wallet in the model, whatever its currency, holds strictly more
     * than the amount, so a balance equal to the amount does not count. A balance string that is
     * not a number makes parseDouble throw.
     */
    private boolean hasWalletFunds(double amount) {
        boolean hasAmount = false;
        for (Wallet wallet : model.getWallets()) {
            double balance = Double.parseDouble(wallet.getBalance());
            Log.e("Shares wallet", wallet.getBalance() + " wallet: " + wallet.getCurrency());
            if (balance > amount) {
                hasAmount = true;
                break;
            }
        }

        return hasAmount;
    }

    /**
     * The label names are crossed: dismissLabel becomes the accept-button text and acceptLabel the
     * dismiss-button text. The shortfall is stored first so the top-up path can read it.
     */
    private void showInsufficientBalanceDialog(double shortFallAmount) {
        shortFall = shortFallAmount;
        String message = String.format(getString(R.string.required_wallet_top_for_shares), formatCurrency(model.getForexSellCurrency(), shortFall));
        Double.parseDouble(model.getWalletByCurrency("ZAR").getBalance());
        getForexWalletBalance();
        Double.parseDouble(model.getWalletByCurrency("BWP").getBalance());

        String acceptLabel = "Cancel";
        String dismissLabel;
        String dialogTitle = "Insufficient wallet balance";
        // When no wallet exceeds the shortfall, the title names the low currency and the accept
        // button reads "Edit Order", which only closes the dialog.
        if (!hasWalletFunds(shortFall)) {
            dialogTitle = "Low " + model.getForexSellCurrency().toUpperCase() + " wallet balance";
            dismissLabel = "Edit Order";
            acceptLabel = "Dismiss";
        } else {
            // When funds exist elsewhere, USD, EUR and GBP each get a currency-specific message
            // and a "Buy ..." accept label that opens the top-up screen. Any other currency keeps
            // the generic message with "Okay", which also leads to top-up.
            if (model.getForexSellCurrency().equals("USD")) {
                message = String.format(getString(R.string.wallet_top_for_shares), formatCurrency("USD", shortFall));
                dismissLabel = "Buy USD";
            } else {
                dismissLabel = "Okay";
            }

            if (model.getForexSellCurrency().equals("EUR")) {
                message = String.format(getString(R.string.wallet_top_for_shares_eur), formatCurrency("EUR", shortFall));
                dismissLabel = "Buy EUR";
            }

            if (model.getForexSellCurrency().equals("GBP")) {
                message = String.format(getString(R.string.wallet_top_for_shares_uk), formatCurrency("GBP", shortFall));
                dismissLabel = "Buy GBP";
            }
        }

        DialogBuilder dialog = DialogBuilder.create(BuySharesActivity.this);
        dialog.setTitle(dialogTitle);
        dialog.setMessage(message);
        dialog.setAcceptText(dismissLabel);
        dialog.setDismissText(acceptLabel);
        // A final copy is needed so the anonymous listener can compare the label and choose
        // between closing the dialog and opening top-up.
        final String dismissLabelTemp = dismissLabel;
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                shownDialog.dismiss();
            }

            @Override
            public void onAccept() {
                if (dismissLabelTemp.equals("Edit Order")) {
                    shownDialog.dismiss();
                } else {
                    openTopUpScreen();
                }
            }

            @Override
            public void onExtra() {

            }
        });
        // The field is assigned when show() returns; the listeners read it only later on a click,
        // so they see this dialog.
        shownDialog = dialog.show();
    }

    /**
     * Undoes showWalletLoading for the balance row, but the top-up button stays hidden.
     */
    private void showWalletBalance(Wallet wallet) {
        progressBar.setVisibility(View.GONE);
        walletTopUpButton.setVisibility(View.GONE);
        walletBalance.setVisibility(View.VISIBLE);
        walletIconImageView.setVisibility(View.VISIBLE);
        walletBalanceTitle.setVisibility(View.VISIBLE);
        walletBalance.setText(formatCurrency(wallet.getCurrency(), Double.valueOf(wallet.getBalance())));
    }

    /**
     * Reads the sell currency into the intent before clearing it in the model, so this order must
     * be kept. The shortfall is put in the model for the forex screen to use.
     */
    private void openTopUpScreen(){
        Intent startForexActivityIntent = new Intent(this, BuyForexActivity.class);
        startForexActivityIntent.putExtra("selected_currency", model.getForexSellCurrency());
        startForexActivityIntent.putExtra("specific", true);
        model.setForexSellCurrency(null);
        model.setShortFall(shortFall);
        startActivity(startForexActivityIntent);
    }

    /**
     * Runs on both create and resume, so a share passed in the intent replaces whatever the model
     * held.
     */
    private void loadShareDetails(){
        // The tax-capture screens send the share (or its net position id) with the intent.
        if (getIntent().getSerializableExtra("shareItem") != null) {
            model.setTransactionalInvestmentShareItem((Share) getIntent().getSerializableExtra("shareItem"));
        }
        // With no share nothing can be priced, so the user is logged out and the method returns
        // before any view is touched.
        if (model == null || model.getTransactionalInvestmentShareItem() == null) {
            logout();
            return;
        }

        share = model.getTransactionalInvestmentShareItem();
        // The extra key is spelled "netPostionId", and senders must use that exact spelling.
        if (getIntent().getStringExtra("netPostionId") != null) {
            share.setNetPositionId(getIntent().getStringExtra("netPostionId"));
        }
        sharePriceSymbol.setText(getCurrencySymbol(model.getForexSellCurrency()));
        shareTotalCurrencySymbol.setText(getCurrencySymbol(model.getForexSellCurrency()));
        // Locale.US keeps the decimal separator as '.' whatever the device locale is.
        sharePricePerShareTextView.setText(String.format(Locale.US, "%.2f", share.getCurrentPrice()));
        shareStockItemTextView.setText(share.getName());
        // Only USD, EUR and GBP set a flag; any other currency leaves the icon as it was.
        if (model.getForexSellCurrency().equals("USD")) {
            walletIconImageView.setImageDrawable(getDrawable(R.drawable.flag_usd));
        } else if (model.getForexSellCurrency().equals("EUR")) {
            walletIconImageView.setImageDrawable(getDrawable(R.drawable.flag_eur));
        } else if (model.getForexSellCurrency().equals("GBP")) {
            walletIconImageView.setImageDrawable(getDrawable(R.drawable.flag_uk));
        }
        double walletBalanceDouble = Double.parseDouble(model.getWalletByCurrency(model.getForexSellCurrency()).getBalance());
        // Reprices with the current quantity, so a value typed before leaving the screen survives
        // a resume.
        updateEstimatedCost(quantity, share.getCurrentPrice());
        orderButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
    }

    /**
     * The wallet request answers asynchronously through GetWalletEvents; until then only the
     * spinner is visible in the balance row.
     */
    private void showWalletLoading(){
        service.getWallets();
        progressBar.setVisibility(View.VISIBLE);
        walletTopUpButton.setVisibility(View.GONE);
        walletBalance.setVisibility(View.GONE);
        walletIconImageView.setVisibility(View.GONE);
        walletBalanceTitle.setVisibility(View.GONE);
    }

    /**
     * The parameters shadow the quantity field. For example, 4 units at 25.10 give 100.40, and the
     * first character of the formatted string is coloured blue. The fee is refreshed only when a
     * share exists, because calculateTransactionFee reads it.
     */
    private void updateEstimatedCost(int quantity, double sharePrice) {
        estimatedCost = quantity * sharePrice;
        SpannableString spannableString = new SpannableString(formatCurrency(model.getForexSellCurrency(), estimatedCost));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        spannableString.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        estimatedCostTextView.setText(spannableString);

        if (share != null)
            sharePriceTotalFeeTextView.setText(String.format(Locale.US, "%.2f", calculateTransactionFee()));
    }

    /**
     * Any sell currency other than GBP or EUR falls through to the USD wallet.
     */
    private double getForexWalletBalance() {
        double forexWalletBalance;
        if (model.getForexSellCurrency().equals("GBP")) {
            forexWalletBalance = Double.parseDouble(model.getWalletByCurrency("GBP").getBalance());
        } else if (model.getForexSellCurrency().equals("EUR")) {
            forexWalletBalance = Double.parseDouble(model.getWalletByCurrency("EUR").getBalance());
        } else {
            forexWalletBalance = Double.parseDouble(model.getWalletByCurrency("USD").getBalance());
        }
        return forexWalletBalance;
    }

    /**
     * Reply to createSecurityOrder; every branch hides the full-screen spinner and shows the form
     * again. On a non-network error, the first non-field error is shown if there is one, otherwise
     * a generic message, and it is reported to analytics.
     */
    @Subscribe
    public void GetSecurityOrderEvents(CreateInvestmentSecurityOrderEvent mEvent) {
        if (mEvent.isError()) {
            if (mEvent.getError().isNetworkError()) {
                screenProgressBar.setVisibility(View.GONE);
                scrollableContent.setVisibility(View.VISIBLE);
                showNetworkError(mEvent);
            } else {
                screenProgressBar.setVisibility(View.GONE);
                scrollableContent.setVisibility(View.VISIBLE);
                String message;
                if (mEvent.getError().getNonFieldErrors() != null) {
                    message = mEvent.getError().getNonFieldErrors().get(0);
                } else {
                    message = getResources().getString(R.string.error_occurred);
                }

                reportQuoteError(message);

                DialogBuilder dialog = DialogBuilder.create(BuySharesActivity.this);
                dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
                dialog.setMessage(message);
                dialog.setListener(new DialogBuilder.ButtonListener() {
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
                shownDialog = dialog.show();
            }
        } else {
            // The server's funding amount is compared with the sell-currency wallet. For example,
            // funding 120.00 against a balance of 100.00 gives a 20.00 shortfall, while an equal
            // amount goes through.
            InvestmentSecurityOrderQuote serverQuote = (InvestmentSecurityOrderQuote) mEvent.getData();
            double orderQuote = Double.parseDouble(serverQuote.getFundingAmount());
            if (orderQuote > getForexWalletBalance()) {
                screenProgressBar.setVisibility(View.GONE);
                scrollableContent.setVisibility(View.VISIBLE);
                showInsufficientBalanceDialog(orderQuote - getForexWalletBalance());
            } else {
                screenProgressBar.setVisibility(View.GONE);
                scrollableContent.setVisibility(View.VISIBLE);
                // The review screen gets the local quantity, the server's total fee and the raw
                // quote, wrapped as a serializable in a bundle under "order".
                ShareOrderQuote quote = new ShareOrderQuote();
                quote.setOrderQuanity(quantity);
                quote.setShare(share);
                quote.setTransactionFee(serverQuote.getTotalFee());
                quote.setInvestmentSecurityOrderQuote(serverQuote);
                quote.setType("BUY");

                Bundle bundle = new Bundle();
                bundle.putSerializable("quote", quote);

                Intent intent = new Intent(this, ReviewShareOrderActivity.class);
                intent.putExtra("order", bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * On success the model's wallets are replaced and the sell-currency balance is shown; on
     * failure only an error dialog is opened.
     */
    @Subscribe
    public void GetWalletEvents(GetWalletEvent mEvent) {
        if (mEvent.isError()) {
            DialogBuilder dialog = DialogBuilder.create(this);
            dialog.setMessage(getResources().getString(R.string.error_occurred));
            dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onAccept() {
                    shownDialog.dismiss();
                }

                @Override
                public void onExtra() {

                }
            });
            shownDialog = dialog.show();
        } else {
            ArrayList<Wallet> wallets = (ArrayList<Wallet>) mEvent.getData();
            model.setWallets(wallets);
            Wallet wallet = model.getWalletByCurrency(model.getForexSellCurrency());
            showWalletBalance(wallet);
        }
    }

    /**
     * Cancelling simply goes back, with no order sent.
     */
    @OnClick(R.id.cancel_order_button)
    public void cancelOrderButton() {
        onBackPressed();
    }

    /**
     * Picks the fee explanation by sell currency; any other currency shows an empty body.
     */
    @OnClick(R.id.tooltipTotalFees)
    public void clickFeesToolTip() {
        String toolTipText = "";
        if (model.getForexSellCurrency().equals("USD")) {
            toolTipText = getResources().getString(R.string.buy_transaction_fee_tool_tip_text_usd);
        } else if (model.getForexSellCurrency().equals("GBP")) {
            toolTipText = getResources().getString(R.string.buy_transaction_fee_tool_tip_text_gbp);
        } else if (model.getForexSellCurrency().equals("EUR")) {
            toolTipText = getResources().getString(R.string.buy_transaction_fee_tool_tip_text_eur);
        }
        TooltipDialog tooltip = TooltipDialog.create(this);
        tooltip.setHeading("Total fees");
        tooltip.setTitle(toolTipText);
        tooltip.show();
    }

    @OnClick(R.id.tooltipMaxShares)
    public void clickToolTip() {
        TooltipDialog tooltip = TooltipDialog.create(this);
        tooltip.setHeading("Max Shares");
        tooltip.setTitle(getString(R.string.buy_shares_max_shares_tooltip));
        tooltip.show();
    }

    /**
     * Quantity never drops below 1; pressing minus at 1 keeps it at 1.
     */
    @OnClick(R.id.decrease_increment)
    public void decreaseIncrementButton() {

        if (quantity <= 1) {
            quantity = 1;
            orderButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
        } else {
            quantity -= 1;
        }
        // setText also fires the text watcher, which parses the same value and reprices again.
        incrementNumberTextView.setText(String.valueOf(quantity));
        if (share != null)
            updateEstimatedCost(quantity, share.getCurrentPrice());

        // The minimum-value notice appears while the order value is under 50.00; for example, 1
        // unit at 30.00 shows it.
        if (share != null && getOrderValue() < 50.00) {
            minimumEstimatedValueTextView.setVisibility(View.VISIBLE);
        } else {
            minimumEstimatedValueTextView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.increase_increment)
    public void increaseIncrementButton() {
        // There is no upper limit on the increase.
        quantity += 1;
        incrementNumberTextView.setText(String.valueOf(quantity));
        if (share != null)
            updateEstimatedCost(quantity, share.getCurrentPrice());

        orderButton.setBackground(getResources().getDrawable(R.drawable.blue_background));

        if (share != null && getOrderValue() < 50.00) {
            minimumEstimatedValueTextView.setVisibility(View.VISIBLE);
        } else {
            minimumEstimatedValueTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The layout is set before any bound view is used. Quantity is set to 1 before
     * loadShareDetails so the first estimate prices one unit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_securities_buy);

        quantity = 1;
        incrementNumberTextView.setText(String.valueOf(1));
        shortFall = 0;
        showWalletLoading();
        loadShareDetails();
        // Typed text drives quantity; clearing the field makes it 1 without changing what is
        // shown, so the estimate and a sent order both use 1.
        incrementNumberTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    quantity = Integer.parseInt(s.toString());
                    if (share != null)
                        updateEstimatedCost(quantity, share.getCurrentPrice());
                } else {
                    quantity = 1;
                    if (share != null)
                        updateEstimatedCost(quantity, share.getCurrentPrice());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setToolbarTitle(getResources().getString(R.string.buy));
        SpannableString buyScreenFeeDisclaimerText = new SpannableString(getResources().getString(R.string.buy_screen_fee_disclaimer));
        // Bolds the first 11 characters, so the disclaimer string must be at least that long or
        // setSpan throws.
        buyScreenFeeDisclaimerText.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sharePurchaseIndicatorTextView.setText(buyScreenFeeDisclaimerText);
        if (share != null)
            sharePriceTotalFeeTextView.setText(String.format(Locale.US, "%.2f", calculateTransactionFee()));
    }

    /**
     * Repeats the wallet and share load so that balances refresh after returning from top-up or
     * review.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showWalletLoading();
        loadShareDetails();
    }

    /**
     * Goes back, then lets the superclass finish its own up-navigation handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.wallet_topup_button)
    public void walletTopUpButton() {
    }

    /**
     * Needs a value strictly over 50.00; for example, 2 units at 25.00 give exactly 50.00 and only
     * show the minimum notice. When it passes, the order is sent, the model's shortfall is reset
     * and the form stays hidden until GetSecurityOrderEvents answers.
     */
    @OnClick(R.id.review_order_button)
    public void reviewOrderButton() {

        if (quantity > 0 && share != null) {

            if (getOrderValue() > 50.00) {
                minimumEstimatedValueTextView.setVisibility(View.GONE);

                InvestmentSecurityOrder order = new InvestmentSecurityOrder();
                order.setCurrency(model.getForexSellCurrency());
                order.setFeeType("BUY");
                order.setTicker(share.getTicker());
                // The quantity sent is taken from the quantity field, which an empty text field
                // leaves at 1.
                order.setQuantity((double) quantity);
                service.createSecurityOrder(order);

                scrollableContent.setVisibility(View.GONE);
                model.setShortFall(0);
                screenProgressBar.setVisibility(View.VISIBLE);
            } else {
                minimumEstimatedValueTextView.setVisibility(View.VISIBLE);
                // The notice reads the currency symbol followed by "50"; other currencies leave
                // its text unchanged.
                if (model.getForexSellCurrency().equals("USD")) {
                    minimumEstimatedValueText.setText(getCurrencySymbol("USD") + "50");
                } else if (model.getForexSellCurrency().equals("EUR")) {
                    minimumEstimatedValueText.setText(getCurrencySymbol("EUR") + "50");
                } else if (model.getForexSellCurrency().equals("GBP")) {
                    minimumEstimatedValueText.setText(getCurrencySymbol("GBP") + "50");
                }
            }
        }
    }
}
