/*
 * Shows a bottom sheet telling the user a currency cannot be used, with its code, balance, rate
 * and icon. newInstance stores five strings in the arguments bundle, onCreate copies them into
 * fields, and onCreateView writes them into the inflated layout. The cancel row only dismisses the
 * sheet.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import za.co.melmevel.melmevel.R;

public class CurrencyUnavailableSheet extends BottomSheetDialogFragment  {
    private String currencyText, currencyImage, currencyAbbrev, currencyBalance, currencyRate;

    public static CurrencyUnavailableSheet newInstance(String unavailableCurrencyText, String currencyImage, String currencyAbbrev, String currencyBalance, String currencyRate) {

        CurrencyUnavailableSheet f = new CurrencyUnavailableSheet();
        Bundle arguments = new Bundle();
        arguments.putString("unavailableCurrencyText", unavailableCurrencyText);
        arguments.putString("currencyImage", currencyImage);
        arguments.putString("currencyAbbrev", currencyAbbrev);
        arguments.putString("currencyBalance", currencyBalance);
        arguments.putString("currencyRate", currencyRate);
        f.setArguments(arguments);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.SheetDialog);

        // The keys must match the ones newInstance wrote; a missing key yields null, and
        // setText(null) shows empty text.
        currencyText = getArguments().getString("unavailableCurrencyText");
        currencyImage = getArguments().getString("currencyImage");
        currencyAbbrev = getArguments().getString("currencyAbbrev");
        currencyBalance = getArguments().getString("currencyBalance");
        currencyRate = getArguments().getString("currencyRate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_currency_not_available_bottom_sheet, container, false);
        TextView unavailCurrencyText = v.findViewById(R.id.unavailable_currency_text);
        ImageView currencyImageView = v.findViewById(R.id.currencies_image);
        TextView currencyCodeView = v.findViewById(R.id.currencies_abbrev);
        TextView currencyBalanceView = v.findViewById(R.id.currencies_balance);
        TextView currencyRateView = v.findViewById(R.id.currencies_rate);
        RelativeLayout cancelButton = v.findViewById(R.id.currency_not_available_cancel_button);

        unavailCurrencyText.setText(currencyText);
        currencyCodeView.setText(currencyAbbrev);
        currencyBalanceView.setText(currencyBalance);
        currencyRateView.setText(currencyRate);

        Context c = v.getContext();
        // The icon is looked up by resource name, so currencyImage must be the name of a drawable
        // in this app's package. getIdentifier returns 0 when there is no match, and
        // getDrawable(0) then throws Resources.NotFoundException.
        Drawable sellCurrencyDrawable = c.getDrawable(c.getResources().getIdentifier(currencyImage, "drawable", c.getPackageName()));
        currencyImageView.setImageDrawable(sellCurrencyDrawable);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the only action; nothing is reported back to the caller.
                dismiss();
            }
        });

        return v;
    }
}
