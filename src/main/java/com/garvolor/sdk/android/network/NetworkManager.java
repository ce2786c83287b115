package com.garvolor.sdk.android.network;

import android.content.Context;

import com.garvolor.sdk.android.Security.Response;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetworkManager {

    // Instance of the networkManager class
    private static NetworkManager instance;

    // Request queue holds our network requests
    private RequestQueue requestQueue = null;

    //Last response object
    public static Response lastResponse;

    /**
     * Private constructor
     * @param context - context the network manager is executed in
     */
    private NetworkManager(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Reports instance object
     * @return - instance object of NetworkManager
     */
    public static NetworkManager getInstance() {
        // Null until init has run, so addRequest would then throw.
        return instance;
    }

    /**
     * Creates the NetworkManager instance if it does not exist yet
     * @param context - context the network manager is executed in
     */
    public static void init(Context context) {
        // Only the first call's context is kept. Later calls do nothing.
        if (instance == null) {
            instance = new NetworkManager(context);
        }
    }

    /**
     * Adds a request to the request queue
     * @param request - network request to be added
     */
    public void addRequest(Request<?> request) {
        requestQueue.add(request);
    }

    /**
     * Returns request ID of the last response
     * @return - last request id
     */
    public static String getLastRequestId() {
        // Returns an empty string, never null, when no response has been recorded.
        return (lastResponse != null) ? lastResponse.getRequestID() : "";
    }

}
