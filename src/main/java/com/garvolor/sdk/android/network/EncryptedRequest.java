/*
 * Sends the second-stage POST of a validation request through Volley and authorizes it with the
 * session id. For encrypted requests it Base64-decodes and AES-decrypts the reply before parsing
 * it as JSON. It reads the encryption flag from the ValidationResponseHandler it holds. Parse
 * failures go to the error listener passed in, which ValidationResponseHandler sets to an
 * ErrorForwarder.
 */
package com.garvolor.sdk.android.network;

import android.util.Base64;

import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.utils.SdkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EncryptedRequest extends JsonObjectRequest {

    /**
     * Link back to the originating ValidationRequest; only its encrypted flag is read here.
     */
    final ValidationResponseHandler handler;

    EncryptedRequest(ValidationResponseHandler handler, int method, String url, JSONObject jsonBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonBody, listener, errorListener);
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a fresh map holding only Authorization, set to the raw session id, so no other
        // headers are added here.
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", Session.getInstance().getSessionId());

        return params;
    }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // Volley calls this on a worker thread; the charset comes from the Content-Type
                // header, falling back to utf-8.
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                // encrypted responses arrive Base64 encoded and are decrypted with the session id
                if (handler.request.encrypted) {
                    byte[] bytesFromEncrptedStringResponse = Base64.decode(jsonString, Base64.DEFAULT);
                    jsonString = SdkUtils.decryptAes(bytesFromEncrptedStringResponse, Session.getInstance().getSessionId());
                }

                return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                // A body that is not a JSON object, whether plain or after decryption, becomes a
                // ParseError, which Volley delivers to the error listener instead of the success
                // listener.
                return Response.error(new ParseError(je));
            }
    }
}
