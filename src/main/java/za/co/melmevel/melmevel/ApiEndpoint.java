package za.co.melmevel.melmevel;

import android.content.Context;

/**
 * Base URL of the gateway API for the retrofit-2 clients in GWService. It is the same setting
 * (R.string.config_gw_api_url) the retrofit-1 RestAdapter in AppModule uses; the application sets it
 * once at start with init(Context).
 */
public class ApiEndpoint {

    private static String baseUrl;

    public static void init(Context context) {
        baseUrl = context.getString(R.string.config_gw_api_url);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
