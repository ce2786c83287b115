package com.garvolor.sdk.android.network;

import android.util.Base64;

import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.utils.SdkUtils;

import i.b.a.k_2;
import i.b.a.m_2;
import i.b.a.p_2;
import i.b.a.x.g_2;
import i.b.a.x.l_2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the final request. The response is always parsed as JSON, and decrypted first only when
 * the originating ValidationRequest is encrypted.
 */
class EncryptedRequest extends l_2 {

    final ValidationResponseHandler handler;

    EncryptedRequest(ValidationResponseHandler handler, int method, String url, JSONObject jsonBody, p_2.b listener, p_2.a errorListener) {
        super(method, url, jsonBody, listener, errorListener);
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() throws i.b.a.a {
        Map<String, String> params = new HashMap<>();
        // Same header as token verification. A session must be active when headers are built.
        params.put("Authorization", Session.getInstance().getSessionId());

        return params;
    }

        @Override
        protected p_2<JSONObject> parseNetworkResponse(k_2 response) {
            try {
                String jsonString = new String(response.b, g_2.g(response.c, "utf-8"));
                // encrypted responses arrive Base64 encoded and are decrypted with the session id
                if (handler.request.encrypted) {
                    byte[] bytesFromEncrptedStringResponse = Base64.decode(jsonString, Base64.DEFAULT);
                    // The session must still be active while the response is parsed, or this
                    // throws.
                    jsonString = SdkUtils.decryptAes(bytesFromEncrptedStringResponse, Session.getInstance().getSessionId());
                }

                return p_2.c(new JSONObject(jsonString), g_2.e(response));
            } catch (UnsupportedEncodingException e) {
                return p_2.a(new m_2(e));
            } catch (JSONException je) {
                return p_2.a(new m_2(je));
            }
    }
}
