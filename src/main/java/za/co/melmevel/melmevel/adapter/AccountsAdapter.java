/*
 * Shows bank accounts in a RecyclerView, with a radio button marking the selected account. Each
 * row shows the account's name, number and available balance, the balance formatted as rand with
 * its symbol when it parses as a number. Row taps and radio taps both report the adapter position
 * to one listener, which is handed to every holder as it is created. The adapter never changes the
 * selection itself, so the caller must call setSelectedAccount and refresh the list.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.StandardBankAccount;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.ViewHolder> {
    private List<StandardBankAccount> accounts;
    private StandardBankAccount selectedAccount; //The SELECTED Account TO DISPLAY.
    private ViewHolder.OnAccountClickListener listener;

    /**
     * The selection is a new object that holds only the name and number of previouslySelected, so
     * later changes to that object do not reach the adapter. With null, the copy has no number and
     * no row is checked.
     */
    public AccountsAdapter(List<StandardBankAccount> accounts, ViewHolder.OnAccountClickListener listener, StandardBankAccount previouslySelected) {
        this.accounts = accounts;
        this.listener = listener;
        this.selectedAccount =  new StandardBankAccount();
        //Copy the PRE SELECTED Account TO DISPLAY.
        if(previouslySelected != null){

            this.selectedAccount.setAccountName(previouslySelected.getAccountName());
            this.selectedAccount.setAccountNumber(previouslySelected.getAccountNumber());
        }
    }

    //RETURN SELECTED ACCOUNT OBJECT
    public StandardBankAccount getSelectedAccount() {
        // Returns the held object itself, so a caller that edits it changes what onBindViewHolder
        // compares against.
        return this.selectedAccount;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public void onBindViewHolder(AccountsAdapter.ViewHolder holder, int position) {
        StandardBankAccount account = accounts.get(position);
        holder.nameTextView.setText(account.getAccountName());
        holder.accountNumberTextView.setText(account.getAccountNumber());
        holder.availableBalanceTextView.setText(account.getAvailableBalance());

        //IS THIS THE SELECTED ACCOUNT?
        if (selectedAccount.getAccountNumber() != null && selectedAccount.equals(account)){
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // A balance of "1234.5" is replaced by its rand format with symbol. A null or non-numeric
        // balance throws here, the stack trace is printed, and the raw text set above stays.
        try {
            holder.availableBalanceTextView.setText(CurrencyFormatter.getInstance()
                    .getZarFormatWithSymbol().format(Double.parseDouble(account.getAvailableBalance())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_account, parent, false)
        );

        // Every holder gets the single listener given to the constructor.
        viewHolder.setListener(listener);
        return viewHolder;
    }

    //ALLOW SETTING OF THE SELECTED ACCOUNT
    public void setSelectedAccount(StandardBankAccount anAccount){
        // Stores the object as given, without copying it and without refreshing the list.
        selectedAccount = anAccount;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.account_item_account_number)
        TextView accountNumberTextView;
        @BindView(R.id.account_item_name)
        TextView nameTextView;
        @BindView(R.id.account_item_available_balance)
        TextView availableBalanceTextView;
        @BindView(R.id.account_item_radio_button)
        RadioButton radioButton;

        OnAccountClickListener listener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Makes the whole row clickable, apart from the radio button's own binding.
            itemView.setOnClickListener(this);
        }

        public void setListener(OnAccountClickListener listener){
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed or before layout, and the listener receives that value unchanged.
                listener.onItemClick(getAdapterPosition());
            }
        }

        @OnClick(R.id.account_item_radio_button)
        public void onRadioButtonClick(){
            if(listener != null){
                listener.onItemClick(getAdapterPosition());
            }
        }

        public interface OnAccountClickListener{
            void onItemClick(int position);
        }
    }
}
