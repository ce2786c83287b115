/*
 * Gson adapter that writes dates as UTC text in the form yyyy-MM-dd'T'HH:mm:ss'Z' and reads either
 * that form or a bare yyyy-MM-dd date. Reading first cuts out fractional seconds, then tries the
 * full format and falls back to the date-only one. The result is converted to Date, Timestamp or
 * java.sql.Date according to the requested type. Both public methods lock the adapter because the
 * two shared SimpleDateFormat fields keep mutable parse state.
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
 * Serializes and deserializes {@link Date} objects in ISO 8601 form (UTC),
 * falling back to a date-only format when parsing.
 */
public final class ISODateAdapter
        implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static final String TAG = "ISODateAdapter";

    /**
     * The quoted 'Z' is matched as literal text, not read as a zone; the UTC zone set in the
     * constructor supplies the offset.
     */
    private final DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                                                                  Locale.US);
    private final DateFormat iso8601Format2;

    public ISODateAdapter() {
        this.iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.iso8601Format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.iso8601Format2.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private Date deserializeToDate(JsonElement json) {
        String jsonDate = json.getAsString();
        //strip off the decimal point and the fractional digits after it.
        if (jsonDate.contains(".")) {
            // Example: "2020-01-02T03:04:05.123Z" gives "123Z" here; the first digit run "123" is
            // removed, leaving "Z", so the string becomes "2020-01-02T03:04:05Z". A dot with no
            // digit after it throws.
            String millisSecondsPartial = jsonDate.substring(jsonDate.indexOf(".") + 1);
            Matcher m = Pattern.compile("\\d+")
                    .matcher(millisSecondsPartial);
            if (m.find()) {
                jsonDate = jsonDate.substring(0, jsonDate.indexOf("."))
                        .concat(millisSecondsPartial.replace(m.group(0), ""));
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
            date = iso8601Format.parse(jsonDate);
        } catch (ParseException e) {
            try{
                // Fallback example: "2020-01-02" fails the full format and parses here as midnight
                // UTC; if both fail, the thrown exception carries the first failure as its cause.
                date = iso8601Format2.parse(jsonDate);
            } catch (ParseException pe2) {
                throw new JsonSyntaxException(jsonDate, e);
            }
        }
        return date;
    }

    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT,
                                         JsonDeserializationContext context)
            throws JsonParseException {

        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }

        Date date = deserializeToDate(json);
        // Only these three exact classes are handled; a subclass or any other type throws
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
        String dateFormatAsString = iso8601Format.format(src);
        return new JsonPrimitive(dateFormatAsString);
    }
}
