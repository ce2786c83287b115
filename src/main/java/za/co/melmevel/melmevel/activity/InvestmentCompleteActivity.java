/*
 * Shows the confirmation screen for a share order that has just been placed. onCreate reads a
 * ShareOrderQuote from the "order" bundle of the starting intent and picks the buy or sell texts
 * from its type. It also fills in a message built from the order quantity and the share name. The
 * dismiss button is the only way out, because back presses are ignored.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.ShareOrderQuote;

public class InvestmentCompleteActivity extends BaseActivity {

    @BindView(R.id.basic_textview)
    TextView descriptionOneTV;

    @BindView(R.id.second_textview)
    TextView descriptionTwoTV;

    @BindView(R.id.placed_textview)
    TextView sharePlacedTextView;

    @BindView(R.id.shares_purchased_tv)
    TextView sharesPurchasedTextView;

    private Share share;

    private int quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentLayout(R.layout.activity_act_investment_complete_modal);

        final Bundle bundle = getIntent().getBundleExtra("order");

        // Without the "order" bundle no field is set, and every text view keeps whatever the
        // layout gives it.
        if(bundle != null){
            ShareOrderQuote shareOrderQuote = (ShareOrderQuote) bundle.getSerializable("quote");

            this.share = shareOrderQuote.getShare();
            this.quantity = shareOrderQuote.getOrderQuanity();

            shareOrderQuote.getTransactionFee();

            String orderType = shareOrderQuote.getType();

            // Type matching is exact and case-sensitive. Any type other than "BUY" or "SELL"
            // leaves these three views unchanged, but the quantity message below is still set.
            if(orderType.equals("BUY")){
                sharePlacedTextView.setText(R.string.share_placed_buy);
                descriptionOneTV.setText(R.string.share_buy_description_one);
                descriptionTwoTV.setText(R.string.share_buy_description_two);
            } else if(orderType.equals("SELL")) {
                sharePlacedTextView.setText(R.string.share_placed_sell);
                descriptionOneTV.setText(R.string.share_sell_description_one);
                descriptionTwoTV.setText(R.string.share_sell_description_two);
            }


            // The resource string is filled with the quantity as text, then the share name. For
            // example, a quantity of 12 gives "12" in the first placeholder.
            String sharesSuccessMessage = String.format(getResources().getString(R.string.shares_requested), String.valueOf(this.quantity), this.share.getName());
            sharesPurchasedTextView.setText(sharesSuccessMessage);
        }
    }

    @OnClick(R.id.dismiss_button)
    public void reviewOrderButtonClick() {
        // The direction is set in the model before DashboardActivity starts on a cleared task.
        model.setNavigationalDirection("invetsments");

        Intent navigationIntent = new Intent(this, DashboardActivity.class);
        navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(navigationIntent);
    }

    /**
     * Back is swallowed so that the dismiss button, which resets the task to the dashboard, is the
     * only way to leave.
     */
    @Override
    public void onBackPressed() {
        //Nothing Happens
    }
}
