/*
 * Bottom sheet that shows the remaining SDA, FIA and repatriated trading allowances for one
 * currency and reports the user's choice through AllowanceSelectionListener. newInstance stores
 * the inputs in fields. onViewCreated fills the balances and picks the FIA display from its
 * status. The click handlers map each tap to a listener callback followed by dismiss. The FIA row
 * shows only when the feature toggle enables it, and its status decides whether a tap selects FIA,
 * does nothing or reports FIA as not available.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.NumberFormat;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.AppFeatureToggle;
import za.co.melmevel.melmevel.domain.TradingAllowances;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class TradeAllowancesBottomSheet extends BottomSheetDialogFragment {
    private TradingAllowances allowances;
    @BindView(R.id.closeXTextView)
    TextView closeTextView;

    @BindView(R.id.sda_layout)
    RelativeLayout sdaAllowanceLayout;
    @BindView(R.id.sda_radio_button)
    RadioButton sdaRadioButton;
    @BindView(R.id.sda_remaining_balance)
    TextView sdaAllowanceRemainingBalanceTextView;
    @BindView(R.id.fia_layout)
    RelativeLayout fiaAllowanceLayout;
    @BindView(R.id.fia_radio_button)
    RadioButton fiaRadioButton;
    @BindView(R.id.fia_remaining_balance)
    TextView fiaAllowanceRemainingBalanceTextView;
    @BindView(R.id.fia_remaining_title)
    TextView fiaRemainingTitleTextView;
    @BindView(R.id.repatriated_layout)
    RelativeLayout repatriatedAllowanceLayout;
    @BindView(R.id.repatriated_radio_button)
    RadioButton repatriatedRadioButton;
    @BindView(R.id.repatriated_remaining_balance)
    TextView repatriatedAllowanceRemainingBalanceTextView;

    private String currencyCode;
    private AppFeatureToggle featureToggle;
    /**
     * Every callback is followed by dismiss. With a null listener, a tap can check a radio but the
     * sheet stays open.
     */
    private AllowanceSelectionListener listener;

    /**
     * Unchecks all three radios, so at most one stays checked after any row tap.
     */
    private void clearRadioSelection() {
        sdaRadioButton.setChecked(false);
        fiaRadioButton.setChecked(false);
        repatriatedRadioButton.setChecked(false);
    }

    /**
     * allowances must carry SDA and repatriated allowances, because onViewCreated reads them
     * without checks; without allowances the sheet closes. listener and featureToggle may be null.
     */
    public static TradeAllowancesBottomSheet newInstance(String currencyCode, AppFeatureToggle featureToggle, TradingAllowances allowances, AllowanceSelectionListener listener) {
        TradeAllowancesBottomSheet bottomSheet = new TradeAllowancesBottomSheet();
        bottomSheet.allowances = allowances;
        bottomSheet.listener = listener;
        bottomSheet.currencyCode = currencyCode;
        bottomSheet.featureToggle = featureToggle;
        return bottomSheet;
    }

    /**
     * Handles a tap on the FIA balance text. A missing FIA, a null status or DECLINED reports FIA
     * as not available. Any other status, including EXPIRED and PENDING, does nothing here, unlike
     * a tap on the row.
     */
    private void handleFiaApplication() {
        if (allowances.getFiaAllowance() == null) {
            if (listener != null) {
                listener.onFiaNotAvailable();
                dismiss();
            }
            return;
        }
        if (allowances.getFiaAllowance().getStatus() != null &&
                !allowances.getFiaAllowance().getStatus().equals("DECLINED")) {
            return;
        }

        if (listener != null) {
            listener.onFiaNotAvailable();
            dismiss();
        }
    }

    /**
     * Formats with the currency's symbol. Any exception from the formatter lookup or from format
     * yields an empty string. Parsing happens in the caller, so text that is not a number is not
     * caught here.
     */
    private String formatAmount(String currencyCode, Double amount) {
        try {
            NumberFormat currencyFormat = CurrencyFormatter.getInstance().getFormatWithSymbol(currencyCode);
            return currencyFormat.format(amount);
        } catch (Exception e) {
            return "";
        }
    }

    private void showFiaRemaining() {
        // Reached only from the default branch in onViewCreated, after the FIA allowance has been
        // checked for null.
        fiaAllowanceRemainingBalanceTextView.setText(formatAmount(currencyCode,
                Double.parseDouble(allowances.getFiaAllowance().getRemaining())));
    }

    /**
     * Underlines and colours the whole apply-now string, from 0 to its length, and shows it in
     * place of a balance. The title argument replaces the row title.
     */
    private void showFiaInactive(String title) {
        SpannableString spannableString = new SpannableString(getString(R.string.inactive_fia_apply_now_text));
        spannableString.setSpan(new UnderlineSpan(), 0, getString(R.string.inactive_fia_apply_now_text).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue))
                , 0, getResources().getString(R.string.inactive_fia_apply_now_text).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fiaAllowanceRemainingBalanceTextView.setText(spannableString);
        fiaRemainingTitleTextView.setText(title);
    }

    /**
     * Hiding the balance view also removes the apply-now click target while the application is
     * pending.
     */
    private void showFiaPending() {
        fiaRemainingTitleTextView.setText("Pending");
        fiaAllowanceRemainingBalanceTextView.setText("");
        fiaAllowanceRemainingBalanceTextView.setVisibility(View.GONE);
    }

    @OnClick(R.id.closeXTextView)
    public void closeBottomSheet() {
        dismiss();
    }

    /**
     * A missing FIA, or a null, DECLINED or EXPIRED status, reports FIA as not available. PENDING
     * returns with every radio cleared. Any other status checks the FIA radio and reports FIA as
     * selected. For example, ACTIVE calls onFiaSelected and EXPIRED calls onFiaNotAvailable.
     */
    @OnClick(R.id.fia_layout)
    public void fiaAllowanceSelectionClick() {
        clearRadioSelection();
        if (allowances.getFiaAllowance() == null) {
            if (listener != null) {
                listener.onFiaNotAvailable();
                dismiss();
            }
            return;
        }

        if (allowances.getFiaAllowance().getStatus() != null &&
                !allowances.getFiaAllowance().getStatus().equals("DECLINED") &&
                !allowances.getFiaAllowance().getStatus().equals("EXPIRED")) {
            if (allowances.getFiaAllowance().getStatus().equals("PENDING")) {
                return;
            }
            fiaRadioButton.setChecked(true);
            if (listener != null) {
                listener.onFiaSelected();
                dismiss();
            }
            return;
        }

        if (listener != null) {
            listener.onFiaNotAvailable();
            dismiss();
        }
    }

    @OnClick(R.id.fia_remaining_balance)
    public void fiaApplicationClick() {
        handleFiaApplication();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so the sheet theme applies.
        setStyle(STYLE_NORMAL, R.style.SheetDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_allowances_bottomsheet_fragment, container, false);
        // Binding connects the fields and the @OnClick handlers, so every listed id must exist in
        // the layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A sheet that the framework recreated has lost its allowances and listener, so it closes.
        if (allowances == null) {
            dismiss();
            return;
        }
        // The SDA and repatriated allowances are read without null checks. Text such as "1500.50"
        // is parsed and then formatted, and text that is not a number throws before formatAmount's
        // catch.
        sdaAllowanceRemainingBalanceTextView.setText(formatAmount(currencyCode,
                Double.parseDouble(allowances.getSdaAllowance().getRemaining())));
        repatriatedAllowanceRemainingBalanceTextView.setText(formatAmount(currencyCode,
                Double.parseDouble(allowances.getRepatriatedAllowance().getRemaining())));

        // A null toggle hides the FIA row.
        if (featureToggle != null && featureToggle.isFiaEnabled()) {
            fiaAllowanceLayout.setVisibility(View.VISIBLE);
        } else {
            fiaAllowanceLayout.setVisibility(View.GONE);
        }

        if (allowances.getFiaAllowance() != null) {
            // A null status, DECLINED and EXPIRED show as inactive and PENDING as pending. Any other
            // status shows the remaining balance, which must parse as a number.
            switch (allowances.getFiaAllowance().getStatus() == null
                    ? "DECLINED" : allowances.getFiaAllowance().getStatus()) {
                case "DECLINED":
                case "EXPIRED":
                    showFiaInactive("Not Active");
                    break;
                case "PENDING":
                    showFiaPending();
                    break;
                default:
                    showFiaRemaining();
                    break;
            }
        } else {
            // With no FIA allowance at all, the row shows the same inactive apply-now state.
            showFiaInactive("Not Active");
        }
    }

    @OnClick(R.id.repatriated_layout)
    public void repatriatedAllowanceSelectionClick() {
        // The repatriated and SDA rows select without any status check.
        clearRadioSelection();
        repatriatedRadioButton.setChecked(true);
        if (listener != null) {
            listener.onRepatriatedSelected();
            dismiss();
        }
    }

    @OnClick(R.id.sda_layout)
    public void sdaAllowanceSelectionClick() {
        clearRadioSelection();
        sdaRadioButton.setChecked(true);
        if (listener != null) {
            listener.onSdaSelected();
            dismiss();
        }
    }

    /**
     * Callbacks that the host implements. The interface is package-private, so implementers must
     * be in this package.
     */
    interface AllowanceSelectionListener {
        void onSdaSelected();

        void onFiaNotAvailable();

        void onRepatriatedSelected();

        void onFiaSelected();
    }
}
