/*
 * Builds every object the injection component hands out: preferences, the default event bus, Gson
 * with an ISO date adapter, a Retrofit GWAPI over a certificate-pinned OkHttp client, the
 * GWService built on it, and the Android Keystore objects used by the fingerprint and login
 * screens. Most provide methods build a new object per call, and DaggerAppComponent memoizes them
 * so the component builds each one once. The GWAPI request interceptor reads the shared Model and
 * the preferences at request time, so a token stored after start-up is still sent. The three
 * key-store methods return null below API 23.
 */
package za.co.melmevel.melmevel;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.gson.ISODateAdapter;
import za.co.melmevel.melmevel.service.GWAPI;
import za.co.melmevel.melmevel.service.GWService;

public class AppModule {
    /**
     * Source of the string and integer resources, the preferences file and the system services
     * used by the provide methods.
     */
    private GWApplication application;

    public AppModule(GWApplication application) {
        this.application = application;
    }

    /**
     * Has no API-level guard, unlike the three key-store methods below, and its factory rejects a
     * null result.
     */
    public FingerprintManagerCompat provideSecureStore() {
        return FingerprintManagerCompat.from(application);
    }

    /**
     * On API 23 (M) and later, returns an AES key generator backed by the Android Keystore
     * provider. A lookup failure is printed and rethrown unchecked, so injection fails instead of
     * leaving the field null. Below API 23 it returns null.
     */
    public KeyGenerator provideKeyGenerator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return KeyGenerator.getInstance("AES", "AndroidKeyStore");
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the same API split: the Android Keystore instance on M and later, null below. The
     * returned KeyStore still needs load() before its entries can be read or written.
     */
    public KeyStore provideKeyStore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return KeyStore.getInstance("AndroidKeyStore");
            } catch (KeyStoreException e) {
                throw new RuntimeException("Failed to get an instance of KeyStore", e);
            }
        } else {
            return null;
        }
    }

    /**
     * The class-based getSystemService exists only from API 23, which is why this method also
     * returns null below M.
     */
    public KeyguardManager provideKeyguardManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return application.getSystemService(android.app.KeyguardManager.class);
        } else {
            return null;
        }
    }

    /**
     * Builds the GWAPI proxy from the base URL resource, the signing interceptor below, the pinned
     * client and Gson for bodies. It logs at BASIC level to the RETROFIT tag.
     */
    public GWAPI provideGwApi(final Gson gson, final Model model, Client client) {
        return new RestAdapter.Builder()
            .setEndpoint(application.getString(R.string.config_gw_api_url))
            .setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestInterceptor.RequestFacade request
                ) {
                    //app timestamp
                    long adjust = new Date().getTime() - provideSharedPreferences().getLong("u.t.c", 0L);
                    // The timestamp has minute precision in UTC and uses the US locale: twelve
                    // digits giving year, month, day, hour and minute. Requests within the same
                    // minute therefore carry the same timestamp and the same signature.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String date = sdf.format(new Date(adjust));

                    // The signed message is the API key as stored, dashes included, followed by
                    // "|" and this timestamp.
                    String data = "|" + date;

                    try {
                        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
                        // The HMAC-SHA256 key is the UTF-8 bytes of the API secret string
                        // resource.
                        SecretKeySpec secret_key = new SecretKeySpec(application.getString(R.string.config_gw_api_secret).getBytes("UTF-8"), "HmacSHA256");
                        sha256_HMAC.init(secret_key);

                        byte[] rawHmac = sha256_HMAC.doFinal((application.getString(R.string.config_gw_api_key) + data).getBytes("UTF-8"));
                        // Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/'. Without
                        // NO_WRAP the encoder appends a newline, which trim() removes.
                        String signature = new String(Base64.encode(rawHmac, 8)).trim(); // base64 encoded value
                        request.addHeader("X-API-SIG", signature);
                    } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
                        // On failure only the stack trace is printed. The request still goes out
                        // with the other headers but without X-API-SIG.
                        e.printStackTrace();
                    }
                    // This header carries the key with dashes removed, whereas the signed message
                    // above uses it unmodified.
                    request.addHeader("X-API-KEY", application.getString(R.string.config_gw_api_key).replace("-", ""));
                    request.addHeader("X-API-VERSION", application.getString(R.string.gw_api_version_release));
                    request.addHeader("X-API-TIMESTAMP", date);

                    String token = null;
                    // The Model's token object wins when it holds a non-null string; otherwise the
                    // user's token is used. With neither token, or with no Model, no AUTHORIZATION
                    // header is added; otherwise the value sent is "JWT " plus the token.
                    if (model != null && model.getToken() != null && model.getToken().getToken() != null)
                        token = model.getToken().getToken();
                    else if (model != null && model.getUser() != null && model.getUser().getToken() != null)
                        token = model.getUser().getToken();

                    if (token != null)
                        request.addHeader("AUTHORIZATION", "JWT " + token);
                }
            })
            .setClient(client)
            .setConverter(new GsonConverter(gson))
            .setLogLevel(RestAdapter.LogLevel.BASIC)
            .setLog(new AndroidLog("RETROFIT"))
            .build().create(GWAPI.class);
    }

    /**
     * Opens the private-mode "gw_preferences" file. The interceptor reads it through this method
     * on each request, in addition to the copies handed out by injection.
     */
    public SharedPreferences provideSharedPreferences() {
        return application.getSharedPreferences("gw_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the process-wide default bus, so code calling EventBus.getDefault() directly shares
     * it with injected code.
     */
    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    public AppComponent provideCache() {
        return new CacheImpl();
    }

    /**
     * The pattern "0.00" gives at least one integer digit and exactly two decimals, rounding
     * half-even. For example, 0.5 becomes "0.50" and 3.456 becomes "3.46". Separators follow the
     * default locale.
     */
    public DecimalFormat provideDecimalFormat() {
        return new DecimalFormat("0.00");
    }

    public Gson provideGson() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new ISODateAdapter()).create();
    }

    /**
     * The String argument is the network-unavailable message from provideNetworkErrorMessage; the
     * component wires it by type.
     */
    public GWService provideGwService(GWAPI gwApi, EventBus eventBus, Gson gson, String networkErrorMessage) {
        return new GWService(gwApi, eventBus, gson, networkErrorMessage);
    }

    public Model provideModel() {
        return new Model();
    }

    public String provideNetworkErrorMessage() {
        return application.getString(R.string.error_network_unavailable);
    }

    public Client provideClient() {
        // One timeout in seconds, read from an integer resource, is applied to connect, read and
        // write alike.
        int timeout = application.getResources().getInteger(R.integer.config_gw_api_timeout_seconds);

        // The pinner is attached to the client
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
            .add(application.getString(R.string.config_gw_api_hostname), application.getString(R.string.config_gw_api_certificate_hash_1))
            .build();

        OkHttpClient client = new OkHttpClient();
        // Connections to the configured hostname succeed only if its certificate chain matches the
        // single pinned hash; other hosts are not pinned.
        client.setCertificatePinner(certificatePinner);
        client.setConnectTimeout(timeout, TimeUnit.SECONDS);
        client.setReadTimeout(timeout, TimeUnit.SECONDS);
        client.setWriteTimeout(timeout, TimeUnit.SECONDS);

        return new OkClient(client);
    }

    public DateFormat provideDateFormat() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // No Locale argument is passed, so the default locale applies. 'T' and 'Z' are literal
        // characters, and setting UTC makes the trailing Z accurate. Output has minute precision
        // with no seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
        sdf.setTimeZone(utc);
        return sdf;
    }

    public GWApplication getApplication() {
        return application;
    }
}
