/*
 * Parses a service reply whose fields sit inside a nested IdentifyResult object, and can also
 * build a placeholder reply with a random request ID and an empty reference and message.
 */
package com.garvolor.sdk.android.Security;

import android.util.Log;

import androidx.annotation.Keep;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Response {

    String TAG = Response.class.getSimpleName();
    private String requestID;
    private String reference;
    private String message;

    public Response(JSONObject jsonObject) {
        // A null object leaves all three fields null.
        if (jsonObject == null) {
            return;
        }

        try {

            JSONObject responseJO = jsonObject.getJSONObject("IdentifyResult");
            requestID = responseJO.getString("RequestID");
            reference = responseJO.getString("Reference");
            message =responseJO.getString("Message");

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Response: error to parse response");
        }
    }

    /**
     * Built through the normal constructor, so it follows the same parsing path as a real reply.
     */
    public static Response getEmptyResponse() {
        JSONObject jsonObject = new JSONObject();
        JSONObject resultObject = new JSONObject();
        try {
            // A fresh random UUID on each call, so two empty responses differ in request ID.
            resultObject.put("RequestID", UUID.randomUUID().toString());
            resultObject.put("Reference", "");
            resultObject.put("Message", "");
            // the constructor reads the fields from the nested result object
            jsonObject.put("IdentifyResult", resultObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Response(jsonObject);
    }

    public String getMessage() {
        return message;
    }

    public String getReference() {
        return reference;
    }

    public String getRequestID() {
        return requestID;
    }

    @Override
    public String toString() {
        return "Request ID: " + requestID + "\nReference: " + reference + "\n" + "Message: " + (message == null ? "null" : message);
    }
}
