package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;

/**
 * Watchlist page for one currency, configured entirely from its arguments bundle.
 */
public class SharesWatchlistFragment extends BaseFragment {
    @BindView
    TextView watchListMessageTextView;
    @BindView
    Button viewCurrencySharesButton;

    private String currencyCode;
    private InvestmentsAccountStatus investmentsAccountStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shares_watchlist_item_view, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Arguments must be set, with "currency" and "INVESTMENT_ACCOUNTS" present. "index" and
        // "CURRENCY_ACTIVE" are read without being stored.
        Bundle arguments = getArguments();
        currencyCode = arguments.getString("currency");
        arguments.getInt("index");
        arguments.getBoolean("CURRENCY_ACTIVE");
        investmentsAccountStatus = (InvestmentsAccountStatus) arguments.getSerializable("INVESTMENT_ACCOUNTS");

        // The button label is the format string filled with the currency code.
        viewCurrencySharesButton.setText(String.format(getString(R.string.view_ccy_shares_btn_text), currencyCode));
        // A "YES" US-indicators value shows the US-indicator warning; any other value shows the
        // no-shares-account warning.
        String watchlistMessage = investmentsAccountStatus.hasUsIndicators().equals("YES") ? getString(R.string.us_indicator_warning_text) : getString(R.string.no_shares_account_warning_text);
        watchListMessageTextView.setText(watchlistMessage);
    }

    @OnClick
    public void viewCurrencySharesButtonClick() {
    }
}
