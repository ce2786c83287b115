/*
 * Holds either a parsed JSON object, a parsed JSON array or a plain value, chosen by the
 * constructor from the input's text. Callers read the JSON forms directly, or read a string or an
 * empty wrapper through getValue. buildJson assembles a JSONObject from alternating key and value
 * arguments and unwraps any wrappers it is given.
 */
package com.garvolor.sdk.android.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    private Object value;
    private JSONObject jsonObject;
    private JSONArray jsonArray;

    public JsonWrapper(Object raw) {
        // we need to convert ArrayList to JSON Array for processing
        if (ArrayList.class.isInstance(raw)) {
            raw = new JSONArray((ArrayList) raw);
        }

        // Input whose trimmed text begins with "{" or "[" is parsed. If parsing fails, all three
        // fields stay null and the wrapper is empty. Any other non-null input, such as a number,
        // is kept unchanged in value.
        if (raw != null) {
            if (raw.toString().trim().startsWith("{")) {
                try {
                    jsonObject = new JSONObject(raw.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            } else if (raw.toString().trim().startsWith("[")) {
                try {
                    jsonArray = new JSONArray(raw.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            }
        } else {
            raw = null;
        }

        value = raw;
    }

    /**
     * Expects an even number of arguments, each a String key followed by its value. For example,
     * buildJson("a", 1, "b", null) gives {"a":1,"b":null}. Wrappers holding JSON are replaced by
     * that JSON, and other wrappers are stored as they are.
     */
    public static JSONObject buildJson(Object ... options) {
        JSONObject json = new JSONObject();
        for (int x = 0; x < options.length; x+=2) {
            Object object = options[x+1];
            try {

                if (JsonWrapper.class.isInstance(object)) {
                    if (((JsonWrapper) object).getJsonArray() != null) {
                        object = ((JsonWrapper) object).getJsonArray();
                    } else if (((JsonWrapper) object).getJsonObject() != null) {
                        object = ((JsonWrapper) object).getJsonObject();
                    }
                }

                json.put((String)options[x], object == null ? JSONObject.NULL : object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static JsonWrapper wrap(Object serialized) {
        return new JsonWrapper(serialized.toString());
    }

    private Object getRaw() {
        if (value != null) {
            return value;
        } else if (jsonObject != null) {
            return jsonObject.toString();
        } else if (jsonArray != null) {
            return jsonArray.toString();
        } else return null;
    }

    public JSONArray getJsonArray(){
        return jsonArray;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * A wrapper holding JSONObject.NULL or the text "null" also counts as empty, because its value
     * prints as "null".
     */
    public boolean isEmpty() {
        if (value == null && jsonArray == null && jsonObject == null) {
            return true;
        } else return String.valueOf(getValue()).equals("null");
    }

    /**
     * Wrapped value, or an empty wrapper when nothing is wrapped.
     * @return wrapped object.
     */
    public Object getValue() {
        // Never returns null: when nothing is wrapped, it returns a new empty wrapper.
        return getRaw() != null ? getRaw() : new JsonWrapper(null);
    }

    /**
     * Returns string representation of the wrapped object.
     * @return wrapped value or empty string.
     */
    @Override
    public String toString() {
        if (isEmpty()) {
            return "";
        }

        return getValue().toString();
    }
}
