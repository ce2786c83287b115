/*
 * Fills the six view fields of a beneficiary transaction row holder from an inflated row, looking
 * each one up by id. ButterKnife.bind finds this class by the holder's binary name plus
 * "_ViewBinding" and calls this constructor with the holder and the row view. Each lookup throws,
 * naming the field, if the id is absent or the view has a different type.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BeneficiaryTransactionHistoryAdapter$BeneficiaryTransactionHistoryViewHolder_ViewBinding implements Unbinder {
  public BeneficiaryTransactionHistoryAdapter$BeneficiaryTransactionHistoryViewHolder_ViewBinding(
      BeneficiaryTransactionHistoryAdapter.BeneficiaryTransactionHistoryViewHolder target,
      View source) {
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.transaction_description, "field 'descriptionTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'dateTextView'", TextView.class);
    target.iconCircleImageView = Utils.findRequiredViewAsType(source, R.id.transaction_icon, "field 'iconCircleImageView'", ImageView.class);
    target.transferIconContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.transaction_icon_container, "field 'transferIconContainerLinearLayout'", LinearLayout.class);
    target.transactionAmountTextView = Utils.findRequiredViewAsType(source, R.id.transaction_amount, "field 'transactionAmountTextView'", TextView.class);
    target.transactionReferenceTextView = Utils.findRequiredViewAsType(source, R.id.transaction_reference, "field 'transactionReferenceTextView'", TextView.class);
  }

  /**
   * Does nothing, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
