/*
 * Labels a chart's x axis with dates. The axis value, truncated to an int, indexes the date
 * strings given at construction, and that string's year, month and day are rebuilt as a Date and
 * printed as "dd MMM yy".
 */
package za.co.melmevel.melmevel.currency;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateAxisFormatter implements IAxisValueFormatter {

    private List<String> dates;

    public DateAxisFormatter(final List<String> dates){
        this.dates = dates;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        try {
            int year = Integer.parseInt(dates.get((int) value).substring(0, 4));
            // Date counts months from zero, so "03" becomes 2.
            int month = Integer.parseInt(dates.get((int) value).substring(5, 7)) - 1;
            int day = Integer.parseInt(dates.get((int) value).substring(8, 10));

            Date date = new Date(year, month, day);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yy");

            return simpleDateFormat.format(date);

        }
        catch (Exception e)
        {
            // An index outside the list, or a string too short or without digits at those
            // positions, ends here and leaves that axis label empty.
            return "";
        }

    }
}
