/*
 * Builds date pickers for forms in two kinds. Platform DatePickerDialogs write the chosen day into
 * an EditText and report it through DateChosenListener. Material pickers pass their selection to a
 * positive-button listener. The platform methods share DateSetHandler, which writes each picked
 * day into the caller's Calendar, so that calendar is changed both during setup and on every
 * selection. showDatePicker only supplies the current time to createLimitedDatePicker. The
 * platform methods show the dialog before returning it, while the Material builders return it
 * unshown, so the caller must show it.
 */
package za.co.melmevel.melmevel.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickers {

    /**
     * Receives the same text that was just written into the EditText.
     */
    public interface DateChosenListener {
        void onDateSelected(String date);
    }

    /**
     * Keeps a reference to the caller's Calendar, not a copy, so each selection overwrites that
     * calendar's year, month and day while its time fields stay as they were last set.
     */
    private static class DateSetHandler implements DatePickerDialog.OnDateSetListener {

        private final Calendar calendar;
        private final DateChosenListener callback;
        private final EditText editText;

        public DateSetHandler(Calendar calendar, DateChosenListener callback, EditText editText) {
            this.calendar = calendar;
            this.callback = callback;
            this.editText = editText;
        }

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // Month arrives zero-based, as Calendar expects, so it is stored unchanged.
            calendar.set(year, monthOfYear, dayOfMonth);

            Date date = null;
            try {
                // Turns the zero-based month into its number, e.g. index 2 becomes "3", then
                // parses that with pattern "M" to get a Date whose month can be formatted by name.
                date = new SimpleDateFormat("M", Locale.getDefault()).parse(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // "MMMM" gives the full month name in the default locale, so the text depends on the
            // device language.
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM", Locale.getDefault());
            String month = formatter.format(date);

            // Day is not zero-padded and comes first, as in "5 March" followed by the year.
            String dateChosen = calendar.get(Calendar.DAY_OF_MONTH) + " " + month + " "+calendar.get(Calendar.YEAR);
            editText.setText(dateChosen);
            // Called after the EditText is updated; the listener must be non-null.
            callback.onDateSelected(dateChosen);
        }
    }

    public static DatePickerDialog showDatePicker(Context context,
                                                  EditText editText,
                                                  final DateChosenListener callback,
                                                  long minMillis,
                                                  boolean allowPastDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));

        return createLimitedDatePicker(context, calendar, editText, callback, minMillis, allowPastDate);
    }

    /**
     * Opens on the calendar's current day with no minimum or maximum date.
     */
    public static DatePickerDialog showBasicDatePicker(Context context,
                                                       Calendar calendar,
                                                       EditText editText,
                                                       final DateChosenListener callback) {

        DatePickerDialog dialog =
                new DatePickerDialog(context,
                        new DateSetHandler(calendar, callback, editText),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );

        // Runs after the dialog has read its start date and zeroes only the time of day, so later
        // selections also land at midnight; milliseconds are left untouched.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                0,
                0,
                0);

        // Calendar view replaces the spinners.
        dialog.getDatePicker().setCalendarViewShown(true);
        dialog.getDatePicker().setSpinnersShown(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Looks up the platform's "day" view id; 0 means the platform has no such id, and a
            // null view means this picker lacks it. Either way the step is skipped.
            int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (daySpinnerId != 0)
            {
                View daySpinner = dialog.getDatePicker().findViewById(daySpinnerId);
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);
                }
            }
        } else {
            // Older pickers keep the day spinner in a private field
            Field f[] = dialog.getDatePicker().getClass().getDeclaredFields();
            // Matches both field names used by older pickers; an IllegalAccessException leaves
            // that spinner visible.
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);

                    Object dayPicker;
                    try {
                        dayPicker = field.get(dialog.getDatePicker());
                        if (dayPicker != null)
                            ((View) dayPicker).setVisibility(View.GONE);

                    } catch (IllegalAccessException e) {
                        //do nothing
                    }
                }
            }
        }

        // Shown here, so the caller receives a dialog that is already on screen.
        dialog.show();

        return dialog;
    }

    public static DatePickerDialog createLimitedDatePicker(Context context,
                                                           Calendar calendar,
                                                           EditText editText,
                                                           final DateChosenListener callback,
                                                           long minMillis,
                                                           boolean olderThan18) {
        // Current instant, used both for the year test and as the base of the maximum date.
        Calendar calendarToday = Calendar.getInstance();
        // Read before the calendar is adjusted below, and the dialog has already taken its start
        // date from the unadjusted calendar, so the shift changes only the stored calendar.
        int year = calendar.get(Calendar.YEAR);
        DatePickerDialog dialog =
                new DatePickerDialog(context,
                new DateSetHandler(calendar, callback, editText),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        if(olderThan18 && (year == calendarToday.get(Calendar.YEAR))){
            // Move the stored date back 18 years when it starts in the current year
            calendar.set(calendar.get(Calendar.YEAR) - 18,
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE),
                    0,
                    0,
                    0);
        } else {
            // A calendar outside the current year, or any calendar when olderThan18 is false,
            // keeps its date and only has its time zeroed.
            calendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE),
                    0,
                    0,
                    0);
        }

        // Subtracts a fixed millisecond offset from now; the result caps the latest pickable day
        // when olderThan18 is set.
        long minimumTimeMillis = calendarToday.getTimeInMillis() - 568056692952L;

        // Without the flag, the latest pickable day is now, so future days are blocked either way.
        if(olderThan18)
            dialog.getDatePicker().setMaxDate(minimumTimeMillis);
        else
            dialog.getDatePicker().setMaxDate(calendarToday.getTimeInMillis());
        // A rejected minimum is printed and skipped, so the dialog still opens without that lower
        // bound.
        try {
            dialog.getDatePicker().setMinDate(minMillis);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        dialog.getDatePicker().setCalendarViewShown(true);

        dialog.getDatePicker().setSpinnersShown(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (daySpinnerId != 0)
            {
                View daySpinner = dialog.getDatePicker().findViewById(daySpinnerId);
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);
                }
            }
        } else {
            // Older pickers keep the day spinner in a private field
            Field f[] = dialog.getDatePicker().getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);

                    Object dayPicker;
                    try {
                        dayPicker = field.get(dialog.getDatePicker());
                        if(dayPicker != null)
                            ((View)dayPicker).setVisibility(View.GONE);

                    } catch (IllegalAccessException e) {
                        //do nothing
                    }
                }
            }
        }

        dialog.show();

        return dialog;
    }

    /**
     * The context is not read here. The picker comes back unshown and must be shown through a
     * fragment manager.
     */
    public static MaterialDatePicker buildMaterialDatePicker(Context context,
                                               @NonNull String title,
                                               Long selection,
                                               CalendarConstraints constraints,
                                               MaterialPickerOnPositiveButtonClickListener<Long> datePickerObject) {

        MaterialDatePicker.Builder<Long> dateBuilder = MaterialDatePicker.Builder.datePicker();
        dateBuilder.setCalendarConstraints(constraints);
        dateBuilder.setTitleText(title);
        // Selection is a millisecond value like the constraints, and sets the day the picker opens
        // on.
        dateBuilder.setSelection(selection);

        MaterialDatePicker<Long> picker = dateBuilder.build();

        picker.addOnPositiveButtonClickListener(datePickerObject);
        // Not cancelable, so back presses and outside taps do not close it; only its buttons do.
        picker.setCancelable(false);

        return picker;
    }

    /**
     * The statement picker, built as by buildMaterialDatePicker: days from 1 February 2016 (local
     * midnight, with the milliseconds of now) up to the moment it is built, which is also its
     * selection. The validator rejects any day later than that moment; today itself is allowed.
     */
    public static MaterialDatePicker statementDatePicker(Context context,
                                               @NonNull String title,
                                               MaterialPickerOnPositiveButtonClickListener<Long> datePickerObject) {
        Calendar earliest = Calendar.getInstance();
        // Calendar months count from 0, so this is 1 February 2016.
        earliest.set(2016, 1, 1, 0, 0, 0);
        // One instant serves as the end bound, the validator point and the selection, so all three
        // agree.
        long todayMillis = new Date().getTime();

        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        constraintsBuilder.setStart(earliest.getTime().getTime());
        constraintsBuilder.setEnd(todayMillis);
        constraintsBuilder.setValidator(DateValidatorPointBackward.before(todayMillis));

        return buildMaterialDatePicker(context, title, todayMillis, constraintsBuilder.build(), datePickerObject);
    }
}
