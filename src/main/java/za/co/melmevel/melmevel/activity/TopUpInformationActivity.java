/*
 * Shows top-up information as two swipeable tabs for a wallet passed in the launching intent. The
 * wallet, and an optional fee, are written into the shared model before the tabs' fragments are
 * created. The toolbar offers back navigation and a chat item that opens SupportActivity.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.WalletPagerAdapter;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.TopUpReceivePaymentFragment;
import za.co.melmevel.melmevel.fragment.TopUpInformationFragment;

public class TopUpInformationActivity extends BaseActivity {
    @BindView(R.id.TabTopUp)
    TabLayout tabTopUpLayout;

    @BindView(R.id.topUpViewPager)
    ViewPager topUpViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setupLayoutFailed(R.layout.activity_top_information)) {
            return;
        }

        final Intent data = getIntent();
        // The fee arrives as a string and is parsed only when present, e.g. "12.50" becomes 12.5.
        // A non-numeric value throws NumberFormatException, and an absent one leaves the model's
        // fee unchanged.
        final String block = data.getStringExtra("fee");
        final Wallet wallet = (Wallet) data.getSerializableExtra("wallet");
        // The wallet goes into the model rather than the fragment arguments, so the tab fragments
        // are expected to read it from there.
        model.setTransactionalWallet(wallet);

        final TopUpInformationFragment _fragmentInfoTopUp = new TopUpInformationFragment();
        final Bundle args = new Bundle();

        if (block != null) {
            model.setWalletTopUpFee(Double.parseDouble(block));
        }

        _fragmentInfoTopUp.setArguments(args);
        // The tabs are linked before the adapter exists; TabLayout listens for the pager's adapter
        // change and builds its tabs when setAdapter runs.
        tabTopUpLayout.setupWithViewPager(topUpViewPager);
        WalletPagerAdapter adapter = new WalletPagerAdapter
                (getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Tab order and titles follow the addFragment calls: "Top up" first, then "Receive
        // Payment".
        adapter.addFragment(new TopUpInformationFragment(), "Top up");
        adapter.addFragment(new TopUpReceivePaymentFragment(), "Receive Payment");
        topUpViewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.chat_message_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back. The chat item starts SupportActivity but then falls through to return
        // false, like any unmatched item.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.chat_menu_item:
                Intent intent = new Intent(TopUpInformationActivity.this, SupportActivity.class);
                startActivity(intent);
        }
        return false;
    }

}
