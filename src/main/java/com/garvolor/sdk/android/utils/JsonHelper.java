/*
 * Forgiving readers for org.json values. Each lookup catches the exception raised by a missing
 * key, a wrong type, a bad index or a null container, and returns a fallback instead: -1, null, an
 * empty string or a caller default. Also decodes base64 text into a Drawable and reads a bitmap
 * from a possibly null ImagePair.
 */
package com.garvolor.sdk.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garvolor.sdk.android.models.ImagePair;

public class JsonHelper {

    /**
     * Callback for forEachObject, called once per array element in index order.
     */
    public interface JsonObjectConsumer {
        void accept(JSONObject value) ;
    }

    /**
     * A missing key, a non-numeric value or a null object all yield -1, so a stored -1 looks the
     * same as no value.
     */
    public static int optInt(JSONObject jsonResult, String key) {
        try {
            return jsonResult.getInt(key);
        } catch (Exception ex) {
            return -1;
        }
    }

    public static Bitmap getBitmap(ImagePair result) {
        if (result != null)
            return result.getBitmap();

        return null;
    }

    /**
     * data must be non-null. An empty string skips decoding and returns null; any other text is
     * decoded with Base64.DEFAULT and read as an image stream.
     */
    public static Drawable decodeDrawable(Context context, String data) {
        Drawable ret = null;

        if (data.equals("") == false) {
            ByteArrayInputStream stream = new ByteArrayInputStream(Base64.decode(data.getBytes(), Base64.DEFAULT));
            ret = Drawable.createFromResourceStream(context.getResources(), null, stream, null, null);

            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static String toStringOrEmpty(JSONObject path) {
        if (path == null)
            return "";

        return path.toString();
    }

    /**
     * Tries the keys in order and returns the first one that reads without error. For keys ("id",
     * "uid") on {"uid":"7"}, the first lookup throws and "7" is returned. Returns an empty string
     * when nothing matches or either argument is null.
     */
    public static String optFirstString(JSONObject path, String ...keys) {
        if (path == null || keys == null)
            return "";

        for (String key : keys) {
            try {
                return path.getString(key);
            }
            catch(Exception ex) {
                continue;
            }
        }

        return "";
    }




    /**
     * Returns null, after printing the stack trace, for an index out of range, a non-object
     * element or a null array.
     */
    public static JSONObject getObjectAt(JSONArray path, int index) {
        try {
            return path.getJSONObject(index);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }



    /**
     * A null array, a non-object element or an exception from the consumer ends the walk there.
     * Elements already passed stay consumed, and nothing is rethrown.
     */
    public static void forEachObject(JSONArray path, JsonObjectConsumer jsonObjectConsumer) {
        try {
            // Walk the array elements
            for (int i = 0; i <= path.length() - 1; i++) {
                jsonObjectConsumer.accept(path.getJSONObject(i));
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the boolean stored under the first of the given keys.
     * @param path search location
     * @param defaultValue fallback value to use if can't find one
     * @param keys keys to query the JSONObject for; only the first one is read
     * @return the value found or defaultValue if none is found
     */
    public static boolean optBoolean(JSONObject path, boolean defaultValue, String... keys) {
        if (path == null || keys == null || keys.length <= 0)
            return defaultValue;

        String key = keys[0];
        try {
            return path.getBoolean(key);
        }
        catch (Exception ex) {

        }

        return defaultValue;
    }

    /**
     * Returns null when the key is absent, holds a non-array value, or path is null.
     */
    public static JSONArray optJSONArray(JSONObject path, String key) {
        try {
            return path.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same contract as optJSONArray, for nested objects.
     */
    public static JSONObject optJSONObject(JSONObject json, String key) {
        JSONObject result = null;

        try {
            result = json.getJSONObject(key);
        }
        catch (Exception ex) {

        }

        return result;
    }
}
