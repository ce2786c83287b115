/*
 * Shows a warning that shares are not supported in a given currency. onCreateView inflates the
 * layout and binds the message view, then onViewCreated reads the currency from the fragment
 * arguments and formats it into the warning text.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;

public class DisabledSharesCurrencyFragment extends BaseFragment {

    @BindView(R.id.watchlist_message_textview)
    TextView watchListMessageTextView;

    private String currency;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disabled_shares_currency_item_view, container, false);
        // Binding must happen here, before onViewCreated writes to watchListMessageTextView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle data = getArguments();
        // Arguments must be set before the view is created, because getArguments is dereferenced
        // directly; the currency string fills the format placeholder below.
        this.currency = data.getString("currency");
        int index = data.getInt("index");
        boolean active = data.getBoolean("CURRENCY_ACTIVE");
        InvestmentsAccountStatus investmentAccountStatus = (InvestmentsAccountStatus) data.getSerializable("INVESTMENT_ACCOUNTS");
        watchListMessageTextView.setText(String.format(getString(R.string.shares_not_supported_currency_warning_text), currency));
    }


}
