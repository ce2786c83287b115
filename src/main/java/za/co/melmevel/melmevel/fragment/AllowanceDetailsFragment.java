/*
 * Shows the details of one allowance: a heading, an expiry line, a total, a description and a
 * progress bar graph. onCreate reads every value from the fragment arguments, and it uses the TYPE
 * key to choose which allowance class the ALLOWANCE entry is cast to. onCreateView inflates the
 * layout and binds the view fields. onViewCreated then fills the text views and places an
 * AllowancesProgressBar child fragment in the bar_graph container. The allowanceType string is
 * shared state: each later step branches on it to pick the one allowance field that was set.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.FiaAllowance;
import za.co.melmevel.melmevel.domain.RepatriatedAllowance;
import za.co.melmevel.melmevel.domain.SdaAllowance;
import za.co.melmevel.melmevel.view.AllowancesProgressBar;

public class AllowanceDetailsFragment extends BaseFragment {

    @BindView(R.id.profile_allowances_expiration)
    TextView allowanceExpirationTextView;
    @BindView(R.id.profile_allowances_heading)
    TextView allowanceTypeTextView;
    @BindView(R.id.profile_allowances_explanation)
    TextView allowancesDescriptionTextView;
    @BindView(R.id.profile_allowances_value)
    TextView allowancesTotalValueTextView;
    @BindView(R.id.bar_graph)
    FrameLayout barGraph;

    private String title;
    private String expirationDate;
    private String totalValue;
    private String description;
    private String allowanceType;
    private String currency;
    /**
     * Only one of these three fields is assigned, chosen by allowanceType in onCreate; the other
     * two stay null, and onViewCreated reads only the matching one.
     */
    private SdaAllowance sdaAllowance;
    private FiaAllowance fiaAllowance;
    private RepatriatedAllowance repatriatedAllowance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle _args = getArguments();

        title = _args.getString("TITLE");
        expirationDate = _args.getString("EXPIRATION_DATE");
        totalValue = _args.getString("TOTAL_VALUE");
        description = _args.getString("DESCRIPTION");
        // A missing TYPE becomes "SDA", so allowanceType is never null and the equals calls below
        // cannot fail on it.
        allowanceType = _args.getString("TYPE") != null ? _args.getString("TYPE") : "SDA"; // Default to SDA

        currency = _args.getString("CURRENCY");

        // Any type other than "SDA" or "FIA" falls through to the repatriated branch, so the cast
        // there must match whatever the caller stored under ALLOWANCE.
        if(allowanceType.equals("SDA"))
            sdaAllowance = (SdaAllowance)_args.getSerializable("ALLOWANCE");
        else if(allowanceType.equals("FIA"))
            fiaAllowance = (FiaAllowance)_args.getSerializable("ALLOWANCE");
        else
            repatriatedAllowance = (RepatriatedAllowance) _args.getSerializable("ALLOWANCE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allowances_active_state_fragment, container, false);
        // Binding must happen here because onViewCreated writes to the bound text views straight
        // away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only FIA and SDA get the "Expiry Date: " prefix; for example "2024-01-01" shows as
        // "Expiry Date: 2024-01-01" for SDA but unchanged for a repatriated allowance.
        String expiration = allowanceType.equals("FIA") || allowanceType.equals("SDA") ?
                "Expiry Date: " + expirationDate : expirationDate;

        allowanceTypeTextView.setText(title);
        allowanceExpirationTextView.setText(expiration);
        allowancesTotalValueTextView.setText(totalValue);
        allowancesDescriptionTextView.setText(description);

        // The nested conditionals follow the same three-way split as onCreate, so they read the
        // allowance field that was actually populated.
        String used = allowanceType.equals("SDA") ?
                sdaAllowance.getUsed() : allowanceType.equals("FIA") ?
                fiaAllowance.getUsed() : repatriatedAllowance.getUsed();

        String total = allowanceType.equals("SDA") ?
                sdaAllowance.getTotal() : allowanceType.equals("FIA") ?
                fiaAllowance.getTotal() : repatriatedAllowance.getTotal();

        String remaining = allowanceType.equals("SDA") ?
                sdaAllowance.getRemaining() : allowanceType.equals("FIA") ?
                fiaAllowance.getRemaining() : repatriatedAllowance.getRemaining();

        // Replacing rather than adding means that a recreated view swaps out any graph already
        // held in bar_graph instead of stacking a second one.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.bar_graph, AllowancesProgressBar.newInstance(getContext(), currency, used, total, remaining));
        transaction.commit();
    }
}
