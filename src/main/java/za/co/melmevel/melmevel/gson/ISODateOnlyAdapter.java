/*
 * Gson adapter that reads and writes dates as UTC yyyy-MM-dd text. Reading removes fractional
 * seconds the same way ISODateAdapter does, parses with the single format and converts to the
 * requested date type. Writing a null date returns null, so callers can emit JSON null. Public
 * methods are synchronized because the shared SimpleDateFormat is not safe for concurrent use.
 */
package za.co.melmevel.melmevel.gson;

import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serializes and deserializes {@link Date} objects as ISO 8601 dates
 * ("yyyy-MM-dd", UTC) without a time part.
 */
public final class ISODateOnlyAdapter
        implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static final String TAG = "ISODateOnlyAdapter";

    private final DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd",
                                                                  Locale.US);

    public ISODateOnlyAdapter() {
        this.iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private Date deserializeToDate(JsonElement json) {
        String jsonDate = json.getAsString();
        //strip off the decimal point and the fractional digits after it.
        if (jsonDate.contains(".")) {
            // Example: "2020-01-02T03:04:05.123Z" becomes "2020-01-02T03:04:05Z" once the digits
            // after the dot are dropped; a dot with no digits after it throws.
            String millisSecondsPartial = jsonDate.substring(jsonDate.indexOf(".") + 1);
            Matcher m = Pattern.compile("\\d+")
                    .matcher(millisSecondsPartial);
            if (m.find()) {
                jsonDate = jsonDate.substring(0, jsonDate.indexOf(".")).concat(millisSecondsPartial.replace(m.group(0), ""));
            } else {
                throw new JsonSyntaxException("Cannot parse date: " + json.getAsString());
            }
        }

        return getDateFromString(jsonDate);
    }

    @NonNull
    private Date getDateFromString(String jsonDate) {
        Date date;
        try {
            // DateFormat.parse reads from the start and may ignore trailing text, so
            // "2020-01-02T03:04:05Z" yields midnight UTC on 2020-01-02 and the time part is lost.
            date = iso8601Format.parse(jsonDate);
        } catch (ParseException e) {
            throw new JsonSyntaxException(jsonDate, e);
        }
        return date;
    }

    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT,
                                         JsonDeserializationContext context)
            throws JsonParseException {

        // Only primitive elements pass; an object or array is rejected before any parsing.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }

        Date date = deserializeToDate(json);
        // Only these three exact classes are handled; any other type throws
        // IllegalArgumentException.
        if (typeOfT == Date.class) {
            return date;
        } else if (typeOfT == Timestamp.class) {
            return new Timestamp(date.getTime());
        } else if (typeOfT == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        } else {
            throw new IllegalArgumentException(getClass() + " cannot deserialize to " + typeOfT);
        }
    }

    @Override
    public synchronized JsonElement serialize(Date src, Type typeOfSrc,
                                              JsonSerializationContext context) {
        // A null date yields a null element instead of reaching the formatter.
        if (src != null) {
            String dateFormatAsString = iso8601Format.format(src);
            return new JsonPrimitive(dateFormatAsString);
        }
        return null;
    }
}
