/*
 * Assigns the description, date, icon and amount views of the card row holder, each found by id in
 * the row view. ButterKnife.bind finds this class from the holder's binary name plus
 * "_ViewBinding". amountText is not set here, and a missing id or a wrong view type throws with
 * the field's name.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class CardViewTransactionAdapter$CardViewHolder_ViewBinding implements Unbinder {
  public CardViewTransactionAdapter$CardViewHolder_ViewBinding(CardViewTransactionAdapter.CardViewHolder target,
      View source) {
    target.transactionDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.card_transaction_description, "field 'transactionDescriptionTextView'", TextView.class);
    target.transactionDateTextView = Utils.findRequiredViewAsType(source, R.id.card_transaction_date, "field 'transactionDateTextView'", TextView.class);
    target.transactionIconImageView = Utils.findRequiredViewAsType(source, R.id.card_transaction_icon, "field 'transactionIconImageView'", ImageView.class);
    target.transactionAmountTextView = Utils.findRequiredViewAsType(source, R.id.card_transaction_amount, "field 'transactionAmountTextView'", TextView.class);
  }

  /**
   * Empty, so unbinding leaves the holder's view fields set.
   */
  @Override
  public void unbind() {
  }
}
