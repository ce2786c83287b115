/*
 * Declares a beneficiary row's view holder. ButterKnife fills three text views from the row ids
 * for name, last transaction and its reference, and the row's menu view is bound to a click
 * handler. The class also implements View.OnClickListener for the row.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

public class BeneficiariesAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  @BindView(R.id.beneficiary_item_last_transaction)
  TextView lastTransactionTextView;

  @BindView(R.id.beneficiary_item_name)
  TextView nameTextView;

  @BindView(R.id.beneficiary_item_last_transaction_ref)
  TextView refTextView;

  @OnClick(R.id.beneficiary_item_menu)
  public void onBeneficiaryItemMenuClickHandler() {
    throw null;
  }

  @Override
  public void onClick(View view) {
    throw null;
  }

  protected BeneficiariesAdapter$ViewHolder() {
    super(null);
  }
}
