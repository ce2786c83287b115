/*
 * Amount field that rewrites its text after every edit. The watcher strips currency text, dollar
 * signs, commas, spaces and points, reads the digits as cents or as a whole number, formats them
 * with US grouping, prefixes the currency and restores the cursor. init calls configure with
 * nulls, which overwrite the field initializers, so until the setters run there is no prefix and
 * the whole-number path is used. setTextSilently skips the watcher through the updating flag, and
 * getValue parses the shown text back.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.regex.Pattern;

public class TradingEditText extends AppCompatEditText {
    private String lastText = "";
    private TradingEditText self = this;

    private String formattedText;
    private DecimalFormat formatter;
    private String currency = "";
    private Boolean spacing = false;
    private Boolean delimiter = false;
    private Boolean decimals = true;
    private int cursorPosition = 0;
    private boolean updating = false;

    public TradingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private String formatValue(String value) {
        // Plain formatting for setTextSilently: 1234.5 gives 1,234.50, with no currency and no
        // division by 100; text that is not a number gives an empty string.
        String formattedText = "";
        if (!TextUtils.isEmpty(value)) {
            double number;
            try {
                number = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return "";
            }

            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
            formatter.setMinimumFractionDigits(2);

            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            symbols.setDecimalSeparator('.');
            ((DecimalFormat)formatter).setDecimalFormatSymbols(symbols);
            formattedText = formatter.format(number);
        }

        return formattedText;
    }

    private void init(Context context, AttributeSet attrs) {
        configure(context, attrs, null, null, null, null, null);
    }

    private void configure(Context context, AttributeSet attrs, String currencySym, String separator, Boolean spacing, Boolean delimiter, Boolean decimals) {
        this.currency = currencySym;
        this.spacing = spacing;
        this.delimiter = delimiter;
        this.decimals = decimals;

        addFormattingWatcher(context, attrs);
    }

    private void addFormattingWatcher(Context context, AttributeSet attrs){
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both callbacks record the selection; the value left by onTextChanged is the one
                // used when placing the cursor.
                cursorPosition = self.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                cursorPosition = self.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (updating) return;
                if (!editable.toString().equals(lastText)) {
                    // Detached while rewriting so setText does not re-enter this watcher.
                    self.removeTextChangedListener(this);

                    // Currency is removed before the point, so a prefix such as R. 123.45 cleans
                    // to 12345.
                    String cleanString = editable.toString().replaceAll("[$,\\s]", "").replaceAll(Pattern.quote(String.valueOf(currency)), "").replaceAll(Pattern.quote(String.valueOf(formatter.getDecimalFormatSymbols().getDecimalSeparator())), "");


                    // No digits left clears the field and resets lastText.
                    if (cleanString.length() == 0) {
                        lastText = "";
                        formattedText = "";
                        self.setText("");
                        self.setSelection(0);
                        self.addTextChangedListener(this);
                        return;
                    }

                    try {
                        String suffix = "";

                        // Spacing with delimiter gives currency plus point and space, spacing
                        // alone adds a space, delimiter alone a point, and neither gives the bare
                        // currency. Any null flag or null currency leaves the prefix empty.
                        if (spacing != null && delimiter != null) {
                            if (spacing) {
                                if (delimiter) {
                                    if (currency != null) {
                                        suffix = currency + ". ";
                                    }
                                } else {
                                    if (currency != null) {
                                        suffix = currency + " ";
                                    }
                                }
                            } else {
                                if (delimiter) {
                                    if (currency != null) {
                                        suffix = currency + ".";
                                    }
                                } else {
                                    if (currency != null) {
                                        suffix = currency;
                                    }
                                }
                            }
                        }
                        NumberFormat numberFormater = NumberFormat.getNumberInstance(Locale.US);
                        numberFormater.setMinimumFractionDigits(2);
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                        symbols.setGroupingSeparator(',');
                        symbols.setDecimalSeparator('.');
                        ((DecimalFormat)numberFormater).setDecimalFormatSymbols(symbols);

                        if (decimals != null && decimals) {
                            double number = Double.parseDouble(cleanString);
                            // Digits count as cents: with currency R and spacing only, typed 12345
                            // becomes 123.45 and then R 123.45.
                            formattedText = numberFormater.format(number / 100);

                            formattedText = suffix + formattedText;

                        } else {
                            // Whole-number mode; digits beyond int range throw and are caught
                            // below.
                            int number = Integer.parseInt(cleanString);
                            numberFormater.setMinimumFractionDigits(0);
                            formattedText = suffix + numberFormater.format(number);
                        }

                        lastText = formattedText;
                        self.setText(formattedText);

                        // Shifts the cursor by the change in length: typing 4 after 1.23 gives
                        // 1.234 with cursor 5, formatted as 12.34 of equal length, so the cursor
                        // stays at 5. A position outside the text goes to the end.
                        int pos = cursorPosition - (editable.length() - formattedText.length());
                        // check if cursor position is valid
                        if (pos < 0 || pos > formattedText.length()){
                            self.setSelection(formattedText.length());
                        }else{
                            self.setSelection(pos);
                        }
                    }catch (NumberFormatException e){

                    }

                    // Reattached after success and after a parse failure alike; after a failure
                    // the typed text stays unformatted.
                    self.addTextChangedListener(this);
                }
            }
        });
        // US symbols supply the point the watcher removes and the parser getValue uses; the
        // watcher reads this only on later edits.
        formatter = ((DecimalFormat) NumberFormat.getInstance(Locale.US));
    }

    public Double getValue() {
        // Parsing starts at the first digit or minus sign so a currency prefix is skipped.
        String text = String.valueOf(super.getText());
        int start = 0;
        while (start < text.length() && !Character.isDigit(text.charAt(start)) && text.charAt(start) != '-') {
            start++;
        }
        // R 1,234.56 starts parsing at index 2 and gives 1234.56; text with no digits gives 0.0.
        Number number = formatter.parse(text, new ParsePosition(start));
        if (number != null) {
            return number.doubleValue();
        }

        return 0.0;
    }

    public void setCurrency(String currency){
        this.currency = currency;
    }

    public void setDecimals(boolean decimals) {
        this.decimals = decimals;
    }

    public void setDelimiter(boolean delimiter) {
        this.delimiter = delimiter;
    }

    public void setSeparator(String separator) {
    }

    public void setSpacing(boolean spacing) {
        this.spacing = spacing;
    }

    public void setTextSilently(String text) {
        // The watcher returns early while this is set, and lastText keeps its old value.
        updating = true;
        if (!TextUtils.isEmpty(text)) {
            self.setText(formatValue(text));
        } else {
            self.setText("");
        }
        updating = false;
    }
}
