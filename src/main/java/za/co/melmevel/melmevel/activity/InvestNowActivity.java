/*
 * Hosts a currency tab strip (WalletTabsFragment) and a share watchlist (SharesWatchlistFragment).
 * onCreate adds both fragments on a fresh start. selectCurrency later stores the chosen currency
 * code in the shared model, swaps in a new watchlist, and tells the tab fragment which position is
 * selected. The currencies are the model's supported currencies flagged for display, sorted by
 * their index. Pressing back relaunches the dashboard in a cleared task.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.fragment.SharesWatchlistFragment;
import za.co.melmevel.melmevel.fragment.WalletTabsFragment;

public class InvestNowActivity extends BaseActivity {

  WalletTabsFragment walletTabsFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (setContentLayout(R.layout.activity_invest_now))
      return;
    setToolbarTitle("");
    // On recreation the FragmentManager restores both fragments itself, so only the tab fragment
    // reference is looked up; adding them again would stack duplicates.
    if (savedInstanceState != null) {
      walletTabsFragment = (WalletTabsFragment) getSupportFragmentManager().findFragmentById(R.id.investment_dynamic_currency_menu);
      return;
    }
    walletTabsFragment = new WalletTabsFragment();
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(R.id.investment_dynamic_currency_menu, walletTabsFragment);
    ft.commit();
    SharesWatchlistFragment fragment = new SharesWatchlistFragment();
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.add(R.id.dynamic_shares_list, fragment);
    fragmentTransaction.commit();

  }
  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return super.onSupportNavigateUp();
  }
  @Override public void onBackPressed() {

    super.onBackPressed();
    // The navigation direction is stored in the model before the dashboard is launched.
    model.setNavigationalDirection("invetsments");
    Intent intent = new Intent(this, DashboardActivity.class);
    // These two flags clear the existing task, so the dashboard starts as the only activity in a
    // new task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * Rebuilt from the model on every call; a null currency list gives an empty result.
   */
  private List<SupportedCurrencies> getDisplayedCurrencies() {
    List<SupportedCurrencies> supportedCurrencies = new ArrayList<>();

    if (model.getSupportedCurrencies() != null){
      for (SupportedCurrencies item : model.getSupportedCurrencies()) {
        if (item.isToDisplay()) {
          supportedCurrencies.add(item);
        }
      }
    }


    // Sorted ascending by getIndex, so position 0 maps to the displayed currency with the lowest
    // index.
    Collections.sort(supportedCurrencies, new Comparator<SupportedCurrencies>() {
      @Override
      public int compare(SupportedCurrencies left, SupportedCurrencies right) {
        return (left.getIndex().compareTo(right.getIndex()));
      }
    });

    return supportedCurrencies;
  }

  public String getCurrencyCodeAt(int position) {
    // A position at or past the end of the list returns an empty code.
    if (getDisplayedCurrencies() != null && getDisplayedCurrencies().size()> position) {
      return getDisplayedCurrencies().get(position).getCode();
    }
    return "";
  }

  /**
   * The sell currency is stored in the model before the replacement SharesWatchlistFragment is created.
   */
  public void showCurrencyShares(FragmentManager fm, int position) {

    // commitNow removes the old list synchronously, before the replacement is added.
    SharesWatchlistFragment fragment = (SharesWatchlistFragment)fm.findFragmentById(R.id.dynamic_shares_list);
    if (fragment != null) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.remove(fragment);
      ft.commitNow();
    }
    model.setForexSellCurrency(getCurrencyCodeAt(position));
    SharesWatchlistFragment shares = new SharesWatchlistFragment();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.dynamic_shares_list, shares);
    transaction.commitNow();
  }

  public void selectCurrency(int position) {
    // Nothing happens while the tab fragment reference is null, for example when it was not found
    // after recreation.
    if (walletTabsFragment != null) {
      showCurrencyShares(getSupportFragmentManager(), position);
      walletTabsFragment.selectCurrencyForShares(position);
    }
  }
}
