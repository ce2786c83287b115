/*
 * Lets the user pick one of their bank accounts from a list the service fetches, and handles
 * unlinking the account already linked to the user before moving on. onCreate shows loading and
 * requests the accounts, and the result arrives on the event bus in onRetrieveBankAccounts, which
 * fills the RecyclerView or shows an error. The Next button either confirms an unlink, goes
 * straight on, or unlinks first and then goes on. The proceedOnUnlink flag is shared between the
 * click handler and onUnlinkBankAccountEvent, and tells the unlink result which of these paths
 * started it.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.AccountsAdapter;
import za.co.melmevel.melmevel.domain.StandardBankAccount;
import za.co.melmevel.melmevel.domain.StandardBankUser;
import za.co.melmevel.melmevel.fragment.ConfirmDialogFragment;
import za.co.melmevel.melmevel.service.event.GetStandardBankAccountsEvent;
import za.co.melmevel.melmevel.service.event.UnlinkBankAccountEvent;

public class SelectAccountActivity extends BaseActivity {

  ConfirmDialogFragment confirmDialog;

  @BindView(R.id.select_account_list)
  RecyclerView accountsListRecyclerView;
  @BindView(R.id.error_text)
  TextView errorTextView;
  @BindView(R.id.select_account_next)
  Button nextButton;

  public StandardBankUser user;

  private void showAccountsError(GetStandardBankAccountsEvent event) {
    // Network errors are checked first so they get the shared network handling instead of the
    // generic accounts error.
    if (event.isError() && event.getError().isNetworkError()) {
      handleNetworkError(event);
    } else if (event.isError()) {
      showEventError(event, R.string.error_get_accounts_error);
    } else {
      confirmDialog = new ConfirmDialogFragment();

      confirmDialog.setTitleResId(R.string.error_occurred);
      confirmDialog.setMessageResId(R.string.error_get_accounts_error);
      confirmDialog.setPositiveResId(R.string.retry);
      confirmDialog.setNegativeResId(R.string.cancel);

      // Retry requests the accounts again and shows loading until the next result event; cancel
      // closes the whole screen.
      confirmDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
        @Override
        public void onPositive(DialogFragment dialog) {
          service.getStandardBankAccounts();
          showLoading(true);
          dialog.dismiss();
        }

        @Override
        public void onNegative(DialogFragment dialog) {
          finish();
        }
      });
      confirmDialog.show(getSupportFragmentManager(), "account_list_retry");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When setContentLayout returns true the rest of the setup is skipped, so no request is made
    // and user stays null.
    if (setContentLayout(R.layout.activity_select_account)) {
      return;
    }

    // Loading shows till we get the list of accounts so enable it
    showLoading(true);

    service.getStandardBankAccounts();

    // The rest of the class calls user.getLinkedStandardBankAccount() without null checks, so the
    // caller must pass a user whose linked account is non-null; an unlinked user carries an
    // account whose number is null.
    user = (StandardBankUser) getIntent().getSerializableExtra("EXTRA_USER");

    setToolbarTitle(getString(R.string.select_an_account));
  }

  // When set, a successful unlink continues with the selected account
  boolean proceedOnUnlink = false;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
    return true;
  }

  @OnClick(R.id.select_account_next)
  public void onNextButtonClickHandler() {
    // The adapter must already hold an account object; a null account number means nothing is
    // selected, which is also the state right after an unlink resets the selection to an empty
    // account.
    StandardBankAccount account = ((AccountsAdapter) accountsListRecyclerView.getAdapter()).getSelectedAccount();
    if (account.getAccountNumber() == null) {
      Toast.makeText(this, "Please select an account", Toast.LENGTH_LONG).show();
      return;
    } else if (account.getAccountNumber().equals(user.getLinkedStandardBankAccount().getAccountNumber())) {
      final ConfirmDialogFragment unlinkDialog = new ConfirmDialogFragment();
      unlinkDialog.setMessageResId(R.string.unlink_account_warning);

      unlinkDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
        @Override
        public void onPositive(DialogFragment dialog) {
          proceedOnUnlink = false;
          service.unlinkBankAccount();
          showLoading(true);
          dialog.dismiss();
        }

        @Override
        public void onNegative(DialogFragment dialog) {
          dialog.dismiss();
        }
      });
      unlinkDialog.show(getSupportFragmentManager(), "info");

    } else if (user.getLinkedStandardBankAccount().getAccountNumber() == null) {
      proceedWithSelectedAccount();
    } else {
      // A different account was chosen while one is linked, so the old link is removed first and
      // onUnlinkBankAccountEvent continues with the selection once it succeeds.
      proceedOnUnlink = true;
      service.unlinkBankAccount();
      showLoading(true);
    }
  }

  private void proceedWithSelectedAccount() {
    Intent intent = new Intent(SelectAccountActivity.this, ActAA.class);
    intent.putExtra("EXTRA_ACCOUNT",
        ((AccountsAdapter) accountsListRecyclerView.getAdapter()).getSelectedAccount());

    // The one-time-login flag is passed through unchanged, defaulting to false, and finish()
    // removes this screen from the back stack.
    intent.putExtra("EXTRA_ONE_TIME_LOGIN",
        getIntent().getBooleanExtra("EXTRA_ONE_TIME_LOGIN", false));
    startActivity(intent);
    finish();
  }

  @Subscribe
  public void onRetrieveBankAccounts(final GetStandardBankAccountsEvent event) {
    showLoading(false);

    if (!event.isError()) {
      // The event data is cast unchecked, so a successful event must carry a list of accounts.
      final List<StandardBankAccount> accounts = (List<StandardBankAccount>) event.getData();

      if (accounts.isEmpty()) {
        nextButton.setVisibility(View.GONE);

        errorTextView.setText(R.string.error_no_accounts_found);
        errorTextView.setVisibility(View.VISIBLE);
      } else {
        nextButton.setVisibility(View.VISIBLE);

        accountsListRecyclerView.setLayoutManager(new LinearLayoutManager(SelectAccountActivity.this));
        accountsListRecyclerView.setAdapter(
            new AccountsAdapter(accounts, new AccountsAdapter.ViewHolder.OnAccountClickListener() {
              @Override
              public void onItemClick(int position) {

                ((AccountsAdapter) accountsListRecyclerView.getAdapter()).setSelectedAccount(accounts.get(position));
                // The null check comes before equals so an unlinked user can tap any row; for
                // example, tapping the row whose number matches the linked one turns the button
                // into Unlink.
                if (user.getLinkedStandardBankAccount().getAccountNumber() != null && user.getLinkedStandardBankAccount().getAccountNumber().equals(accounts.get(position).getAccountNumber())) {
                  nextButton.setText(R.string.unlink);
                } else {
                  nextButton.setText(R.string.next);
                }

                // Redraws every row so the selection shown in the list follows the new choice.
                accountsListRecyclerView.getAdapter().notifyDataSetChanged();
              }
            }, user.getLinkedStandardBankAccount()));

        // Sets the label before any tap: Unlink if any account is linked, otherwise Next.
        if (user.getLinkedStandardBankAccount().getAccountNumber() != null) {
          nextButton.setText(R.string.unlink);
        } else {
          nextButton.setText(R.string.next);
        }
      }
    } else {
      nextButton.setVisibility(View.GONE);

      showAccountsError(event);
    }
  }

  @Subscribe
  public void onUnlinkBankAccountEvent(UnlinkBankAccountEvent event) {
    if (!event.isError()) {
      // On the proceed path loading is left on because the screen finishes.
      if (proceedOnUnlink) {
        proceedWithSelectedAccount();
      } else {
        // An empty account with a null number marks the user as unlinked, so later taps show Next
        // and the Next button goes straight on.
        user.setLinkedStandardBankAccount(new StandardBankAccount());

        ((AccountsAdapter) accountsListRecyclerView.getAdapter()).setSelectedAccount(user.getLinkedStandardBankAccount());
        nextButton.setText(R.string.next);
        accountsListRecyclerView.getAdapter().notifyDataSetChanged();

        showLoading(false);
      }
    } else {
      // On failure proceedOnUnlink keeps its value, so pressing Next again retries the same path.
      showLoading(false);
      if (event.getError().isNetworkError()) handleNetworkError(event);
      else {
        Log.e("SelectAccount", "Error while unlinking bank account");
        Toast.makeText(this, "Error while unlinking bank account. Please try again",
            Toast.LENGTH_LONG).show();
      }
    }
  }
}
