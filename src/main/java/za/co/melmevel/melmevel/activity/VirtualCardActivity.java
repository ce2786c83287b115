/*
 * Hosts one virtual-card screen, chosen by the VIRTUAL_CARD_ACTION extra, in the screen_content
 * container. The card comes from the shared model. The wallet comes from the EXTRA_SELECTED_WALLET
 * extra when present, otherwise from the model. Each action builds fresh arguments and replaces
 * the container's fragment without adding to the back stack. A details fragment may register
 * itself through setCurrentFragment, and only while that registered instance occupies the
 * container does the activity show the card options menu and route its item to
 * showBottomSheetList. Back pops the fragment back stack while it has entries and otherwise leaves
 * the activity.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.CreateVirtualCardFragment;
import za.co.melmevel.melmevel.fragment.VirtualCardDetailsFragment;
import za.co.melmevel.melmevel.fragment.VirtualCardTransferFragment;
import za.co.melmevel.melmevel.fragment.VirtualCardSetCodeFragment;
import za.co.melmevel.melmevel.fragment.VirtualCardRenameLabelFragment;
import za.co.melmevel.melmevel.fragment.VirtualCardStatementFragment;
import za.co.melmevel.melmevel.fragment.CardTopUpFragment;

public class VirtualCardActivity extends BaseActivity {
    /**
     * Set only through setCurrentFragment. It can go stale after the container is replaced, which
     * is why getCurrentFragment checks identity.
     */
    VirtualCardDetailsFragment currentFragment;
    private VirtualCard virtualCard;
    private Wallet selectedWallet;
   /**
    * Read from the "index" extra, defaulting to 0, and forwarded to the topup and change_label
    * fragments.
    */
   private int cardIndex;

    /**
     * Returns the registered fragment only when it is the exact instance now in screen_content.
     * Any other fragment, or none, gives null.
     */
    public VirtualCardDetailsFragment getCurrentFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.screen_content);

        if (f != null && f == currentFragment)
            return (VirtualCardDetailsFragment) f;

        return null;
    }

    public void setCurrentFragment(VirtualCardDetailsFragment fragment) {
        currentFragment = fragment;
    }

    /**
     * The transactions in onCreate add nothing to the back stack, so entries exist only if a
     * hosted fragment pushed some.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true result means layout setup did not go ahead, and creation stops before any
        // fragment is added.
        if (setContentLayout(R.layout.activity_virtual_card)) {
            return;
        }
        // Resizing the window for the soft keyboard keeps input fields in the card forms visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        virtualCard = model.getTransactionalCard();

        // An explicitly passed wallet takes precedence over the model's transactional wallet.
        selectedWallet = getIntent().getSerializableExtra("EXTRA_SELECTED_WALLET") != null ?
                (Wallet) getIntent().getSerializableExtra("EXTRA_SELECTED_WALLET") :
                model.getTransactionalWallet();

                cardIndex = getIntent().getIntExtra("index", 0);
        String actionStr = getIntent().getStringExtra("VIRTUAL_CARD_ACTION");
        // Switching on a null String throws, so a missing action becomes "" and falls to the
        // default case.
        if (actionStr == null)
            actionStr = "";

        Bundle extras = new Bundle();
        Fragment fragment;

        switch (actionStr) {
            case "add":
                // Creating a card needs a wallet. Without one, the activity shows an error toast
                // and closes before adding any fragment.
                if (selectedWallet == null) {
                    Toast.makeText(this, R.string.error_virtual_card_create, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                extras.putSerializable("EXTRA_SELECTED_WALLET", selectedWallet);
                fragment = new CreateVirtualCardFragment();
                fragment.setArguments(extras);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.screen_content, fragment, "virtualcardadd");
                ft.commit();
                break;
            case "topup":
                if (virtualCard == null) {
                    Toast.makeText(this, R.string.error_virtual_card_get, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                Intent intent = getIntent();
                // "caRd_IndeX" and "index" are separate extras, and both are passed on to the
                // top-up fragment.
                int i = intent.getIntExtra("caRd_IndeX", 0);
                extras.putInt("caRd_IndeX", i);
                extras.putInt("index", cardIndex);
                extras.putSerializable("EXTRA_VIRTUAL_CARD", virtualCard);
                fragment = new CardTopUpFragment();
                fragment.setArguments(extras);
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.replace(R.id.screen_content, fragment, "virtualcardtopup");
                ft2.commit();
                break;
            case "display":
                if (virtualCard == null) {
                    Toast.makeText(this, R.string.error_virtual_card_get, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                extras.putSerializable("EXTRA_VIRTUAL_CARD", virtualCard);
                fragment = new VirtualCardDetailsFragment();
                fragment.setArguments(extras);
                FragmentTransaction ft6 = getSupportFragmentManager().beginTransaction();
                ft6.replace(R.id.screen_content, fragment, "virtualcard");
                ft6.commit();
                break;
            // Unlike the add, topup and display cases, this case and the three after it put
            // virtualCard into the arguments without a null check.
            case "statements":
                fragment = new VirtualCardStatementFragment();
                extras.putSerializable("EXTRA_VIRTUAL_CARD", virtualCard);
                fragment.setArguments(extras);
                FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
                ft3.replace(R.id.screen_content, fragment, "virtualcardstatemements");
                ft3.commit();
                break;
            case "change_pin":
                fragment = new VirtualCardSetCodeFragment();
                extras.putSerializable("EXTRA_VIRTUAL_CARD", virtualCard);
                // card_count is copied as-is from the intent and is null when the caller did not
                // supply it.
                extras.putSerializable("card_count", getIntent().getSerializableExtra("card_count"));
                fragment.setArguments(extras);
                FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                ft4.replace(R.id.screen_content, fragment, "virtualcardsetcode");
                ft4.commit();
                break;
            case "move_money":
                fragment = new VirtualCardTransferFragment();
                extras.putSerializable("EXTRA_VIRTUAL_CARD", virtualCard);
                fragment.setArguments(extras);
                FragmentTransaction ft5 = getSupportFragmentManager().beginTransaction();
                ft5.replace(R.id.screen_content, fragment, "virtualcardmocemoney");
                ft5.commit();
                break;
            case "change_label":
                fragment = new VirtualCardRenameLabelFragment();
                extras.putSerializable("EXTRA_VIRTUAL_CARD", virtualCard);
                extras.putSerializable("card_count", getIntent().getSerializableExtra("card_count"));
                // The index is stored with putSerializable, so the int is boxed as an Integer
                // rather than stored with putInt.
                extras.putSerializable("index", cardIndex);
                fragment.setArguments(extras);
                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                ft1.replace(R.id.screen_content, fragment, "virtualcardsetlabel");
                ft1.commit();
                break;
            // Covers both an absent action and any unrecognised one. It behaves exactly like
            // "display", including the "virtualcard" tag.
            default:
                if (virtualCard == null) {
                    Toast.makeText(this,R.string.error_virtual_card_get, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                extras.putSerializable("EXTRA_VIRTUAL_CARD", virtualCard);
                fragment = new VirtualCardDetailsFragment();
                fragment.setArguments(extras);
                FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                fragTransaction.replace(R.id.screen_content, fragment, "virtualcard");
                fragTransaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The options menu is added only while the registered VirtualCardDetailsFragment is showing.
        if (getCurrentFragment() != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.virtual_card_action_button_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getCurrentFragment() != null) {
            // For an archived card the options item is not handled here, so the bottom sheet
            // cannot open.
            if (getCurrentFragment().virtualCard.isArchived()) {
                return super.onOptionsItemSelected(item);
            }
            if (item.getItemId() == R.id.virtual_card_menu_options) {
                // getCurrentFragment returned non-null above, so this field holds that same
                // instance.
                currentFragment.showBottomSheetList();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
