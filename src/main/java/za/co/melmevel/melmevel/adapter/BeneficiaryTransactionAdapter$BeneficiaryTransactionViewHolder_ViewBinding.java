/*
 * Binds the six views of a beneficiary transaction row into its holder: the name,
 * date-and-reference, amount and reference text views, the status icon and its container. Each
 * lookup is required and type-checked, so a layout that lacks an id, or holds a different view
 * class under it, fails when the holder calls ButterKnife.bind. No listeners are set, and unbind
 * leaves the fields in place.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BeneficiaryTransactionAdapter$BeneficiaryTransactionViewHolder_ViewBinding implements
    Unbinder {
  public BeneficiaryTransactionAdapter$BeneficiaryTransactionViewHolder_ViewBinding(
      BeneficiaryTransactionAdapter.BeneficiaryTransactionViewHolder target, View source) {
    target.beneficiaryNameTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_name, "field 'beneficiaryNameTextView'", TextView.class);
    target.dateAndRefTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_last_transaction_detail, "field 'dateAndRefTextView'", TextView.class);
    target.iconCircleImageView = Utils.findRequiredViewAsType(source, R.id.beneficiary_transaction_status, "field 'iconCircleImageView'", ImageView.class);
    target.iconCircleContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.beneficiary_transaction_status_container, "field 'iconCircleContainerLinearLayout'", LinearLayout.class);
    target.transactionAmountTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_last_transaction_amount, "field 'transactionAmountTextView'", TextView.class);
    target.transactionReferenceTextView = Utils.findRequiredViewAsType(source, R.id.transaction_reference, "field 'transactionReferenceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
