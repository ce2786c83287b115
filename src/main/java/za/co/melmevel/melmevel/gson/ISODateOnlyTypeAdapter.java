/*
 * Streaming Gson TypeAdapter that delegates to ISODateOnlyAdapter, so dates are read and written
 * as yyyy-MM-dd in UTC.
 */
package za.co.melmevel.melmevel.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public class ISODateOnlyTypeAdapter extends TypeAdapter<Date> {

    ISODateOnlyAdapter isoDateOnlyAdapter = new ISODateOnlyAdapter();

    @Override
    public Date read(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        // A JSON null token is consumed here and returned as null, because nextString would fail
        // on it.
        if (peek == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return isoDateOnlyAdapter.deserialize(new JsonPrimitive(in.nextString()), Date.class, null);
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        JsonElement serialize = isoDateOnlyAdapter.serialize(value, Date.class, null);
        // A null date makes serialize return null, which is then written as JSON null.
        out.value(serialize != null ? serialize.getAsString() : null);
    }
}
