/*
 * Offers a choice between ordering a physical card and a virtual one for a wallet handed over by
 * the launching intent. onCreate reads the wallet and fills the description with its currency. The
 * physical choice forwards that currency to OrderCardActivity.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Wallet;

public class CardTypeSelectionActivity extends BaseActivity {
  @BindView(R.id.create_virtual_card_description)
  TextView createVirtualCardDescriptionTextView;
  protected Wallet wallet;

  private void showDescription() {
    createVirtualCardDescriptionTextView.setText(getResources().getString(R.string.virtual_card_create_virtual_description, wallet.getCurrency()));
  }

  @OnClick(R.id.close_button)
  public void onCloseClick() {
    finish();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (setContentLayout(R.layout.activity_virtual_card_or_physical_create_type_selection)) return;
    // The launching intent must carry a Wallet under this key, because both showDescription and
    // the physical-card click call wallet.getCurrency().
    wallet = (Wallet) getIntent().getSerializableExtra("extra_selected_wallet");

    showDescription();
  }

  @OnClick(R.id.create_physical_card)
  public void onCreatePhysicalCardClick(){
    Intent intent = new Intent(this,OrderCardActivity.class);
    // The order screen reads the wallet's currency code.
    intent.putExtra("EXTRA_SELECTED_WALLET",wallet.getCurrency());
    startActivity(intent);
    // Finishing here removes this screen, so going back from the order screen skips it.
    finish();
  }

  @OnClick(R.id.create_virtual_card)
  public void onCreateVirtualCardClick(){
  }
}
