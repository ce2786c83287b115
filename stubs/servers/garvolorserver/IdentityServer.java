// Stand-in for the identity SDK's own server (com.garvolor.sdk.android talks to it with Volley): an in-memory HTTP
// server on 127.0.0.1 at the port of the SDK's host setting (R.string.iid_sdk_host). It follows the protocol the
// SDK's code implements: every call is a token check (POST <env>/webapi/auth, the session token as Authorization)
// followed by the call itself; the environment configuration goes out AES-encrypted with the token and Base64
// encoded; the document list, document submits, the liveness token and the final submit answer from the sessions,
// documents and captures it keeps. The liveness stream's WebSocket (<env>/liveness/ws, on the same host) is served
// by the face-liveness stand-in, which takes the liveness tokens issued here and reports each capture's verdict.
package garvolorserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import jallelorserver.JalleLorServer;
import za.co.melmevel.melmevel.R;

/**
 * The identity server stand-in. {@link #start()} listens on the port of the SDK's host setting; the app's backend
 * (or a test) opens a session with {@link #issueToken}, whose token the app passes to OneIdentity.initialize.
 * Handlers run one at a time under the server's lock.
 */
public class IdentityServer {

    /** Flow types the liveness token answers with, as the SDK numbers them (ScanState.FlowType). */
    public static final int ENROLL = 0;
    public static final int VERIFY = 1;

    /** Capture methods (ScanState.ScanMode): genuine presence or liveness assurance. */
    public static final int GPA = 0;
    public static final int LA = 1;

    /** One session: what the token allows and what has been captured under it. */
    public static class Session {
        public final String token;
        public final String reference;
        public final int flowType;
        public int method = GPA;
        public boolean documentCaptureDisabled = false;
        public int docAuthFrontMaxAttempts = 3;
        public int livenessMaxAttempts = 3;
        public int frontAttempts = 0;
        public int livenessAttempts = 0;
        /** Document id to the sides (0 front, 1 back) accepted for it, with their image sizes. */
        public final Map<String, Map<Integer, String>> documents = new LinkedHashMap<>();
        public String livenessToken = null;
        /** Set by the liveness stand-in once the stream for livenessToken ends; null while unknown. */
        public Boolean livenessPassed = null;
        /** Told each liveness verdict of this session, outside the server's lock (the app's backend listens). */
        public Consumer<Boolean> verdictListener;

        Session(String token, String reference, int flowType) {
            this.token = token;
            this.reference = reference;
            this.flowType = flowType;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, String[]> countries = new LinkedHashMap<>();
    private final Map<String, JSONObject> documents = new LinkedHashMap<>();
    private final Map<String, JSONObject> results = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private final JalleLorServer streaming = new JalleLorServer(JalleLorServer.GENUINE_PRESENCE, 10);

    public IdentityServer() {
        addCountry("ZA", "South Africa");
        addDocument("ZA_ID_CARD", "Smart ID card", "ZA", "SinglePageLandscape", "2", true);
        addDocument("ZA_ID_BOOK", "Green ID book", "ZA", "DoublePagePortrait", "0", false);
        addDocument("ZA_PASSPORT", "Passport", "ZA", "DoublePageRight", "1", false);
        streaming.setVerdictListener((token, passed, reason) -> {
            Session session = livenessResult(token, passed);
            if (session != null && session.verdictListener != null) {
                session.verdictListener.accept(passed);
            }
        });
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (IdentityServer.this) {
                    return handle(request);
                }
            }
        });
    }

    /** Starts on 127.0.0.1 at the port of the app's iid_sdk_host setting. */
    public static IdentityServer start() throws IOException {
        String host = String.format(RuntimeEnvironment.getApplication().getString(R.string.iid_sdk_host), "api");
        IdentityServer identityServer = new IdentityServer();
        identityServer.server.start(InetAddress.getByName("127.0.0.1"), URI.create(host).getPort());
        return identityServer;
    }

    public void stop() throws IOException {
        streaming.close();
        server.shutdown();
    }

    /** Opens a session for a user of the app's backend; the token is what the SDK is initialised with. */
    public synchronized Session issueToken(int flowType, String reference) {
        Session session = new Session(UUID.randomUUID().toString(), reference, flowType);
        sessions.put(session.token, session);
        return session;
    }

    public synchronized void addCountry(String code, String name) {
        countries.put(code, new String[]{code, name});
    }

    /** A document the SDK can scan; layout is a DocumentConfig.Layout name, model the layout model id. */
    public synchronized void addDocument(String id, String name, String country, String layout, String model, boolean back) {
        try {
            JSONObject side = new JSONObject().put("facesMax", 1).put("facesMin", back ? 0 : 1).put("barcodeType", "")
                    .put("layoutModelID", model).put("layoutOrientation", layout);
            JSONObject document = new JSONObject().put("id", id).put("name", name).put("description", name)
                    .put("issueCountryCode", country).put("sides", back ? 2 : 1).put("frontConfig", side);
            if (back) {
                document.put("backConfig", new JSONObject(side.toString()).put("facesMin", 0).put("facesMax", 0));
            }
            documents.put(id, document);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The final submit's result under its request id, as the app's backend would look it up. */
    public synchronized JSONObject result(String requestId) {
        return results.get(requestId);
    }

    /** The outcome of the stream opened with a liveness token; returns the session it belongs to, or null. */
    private synchronized Session livenessResult(String livenessToken, boolean passed) {
        for (Session session : sessions.values()) {
            if (livenessToken.equals(session.livenessToken)) {
                session.livenessPassed = passed;
                return session;
            }
        }
        return null;
    }

    /** Method and path of each request so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    private MockResponse handle(RecordedRequest request) {
        String path = request.getPath();
        calls.add(request.getMethod() + " " + path);
        // <env>/webapi/<call>, or <env>/liveness/ws for the stream
        String[] parts = path.split("/", 4);
        if (parts.length < 3) {
            return error(404, "NOT_FOUND", null);
        }
        String environment = parts[1];
        String call = parts.length > 3 ? parts[2] + "/" + parts[3] : parts[2];
        if (call.equals("liveness/ws")) {
            return new MockResponse().withWebSocketUpgrade(streaming.listener());
        }
        if (!request.getMethod().equals("POST")) {
            return error(405, "METHOD_NOT_ALLOWED", null);
        }
        Session session = sessions.get(request.getHeader("Authorization"));
        if (session == null) {
            return error(401, "TOKEN_INVALID", null);
        }
        try {
            switch (call) {
                case "webapi/auth":
                    return json(new JSONObject().put("docAuthFrontMaxAttempts", session.docAuthFrontMaxAttempts)
                            .put("livenessMaxAttempts", session.livenessMaxAttempts)
                            .put("documentCaptureDisabled", session.documentCaptureDisabled));
                case "webapi/configuration/environment":
                    return encrypted(environment(environment), session.token);
                case "webapi/documents":
                    return json(documentList());
                case "webapi/documents/submit":
                    return submitDocument(session, new JSONObject(request.getBody().readUtf8()));
                case "webapi/liveness/token":
                    return livenessToken(session);
                case "webapi/submit":
                    return finalSubmit(session);
                default:
                    return error(404, "NOT_FOUND", null);
            }
        } catch (JSONException e) {
            return error(400, "PAYLOAD_INVALID", null);
        }
    }

    private JSONObject environment(String environment) throws JSONException {
        JSONObject config = new JSONObject().put("environment", environment)
                .put("documentListUrl", "/documents")
                .put("documentSubmitUrl", "/documents/submit")
                .put("livenessTokenUrl", "/liveness/token")
                .put("livenessStreamingUrl", "/liveness")
                .put("finalSubmitUrl", "/submit");
        return new JSONObject().put("environmentConfig", config)
                .put("authParameters", new JSONArray().put(new JSONObject().put("key", "environment").put("value", environment)))
                .put("appParameters", new JSONArray());
    }

    private JSONObject documentList() throws JSONException {
        JSONArray countryList = new JSONArray();
        for (String[] country : countries.values()) {
            countryList.put(new JSONObject().put("code", country[0]).put("name", country[1]));
        }
        JSONArray documentList = new JSONArray();
        for (JSONObject document : documents.values()) {
            documentList.put(document);
        }
        return new JSONObject().put("issueCountries", countryList).put("documents", documentList);
    }

    /**
     * One side of a document: it must be a document of the list, a side the document has, and a JPEG image. Each
     * front counts against the session's front attempts, which the answer reports.
     */
    private MockResponse submitDocument(Session session, JSONObject body) throws JSONException {
        if (session.documentCaptureDisabled) {
            return error(403, "DOC_CAPTURE_DISABLED", null);
        }
        int side = body.getInt("documentSide");
        if (side == 0) {
            if (session.frontAttempts >= session.docAuthFrontMaxAttempts) {
                return error(429, "REQUEST_LIMIT", new JSONObject().put("frontAttempts", session.frontAttempts));
            }
            session.frontAttempts++;
        }
        JSONObject attempts = new JSONObject().put("frontAttempts", session.frontAttempts);
        JSONObject document = documents.get(body.getString("documentConfigID"));
        if (document == null) {
            return error(400, "DOC_TYPE_MISMATCH", attempts);
        }
        if (side != 0 && !(side == 1 && document.has("backConfig"))) {
            return error(400, "DOC_SIDE_MISMATCH", attempts);
        }
        String size = imageSize(body.optString("imageBase64"));
        if (size == null) {
            return error(400, "PAYLOAD_INVALID", attempts);
        }
        if (side == 1 && !session.documents.containsKey(document.getString("id"))) {
            return error(400, "DOC_SIDE_MISMATCH", attempts);
        }
        if (side == 0) {
            session.documents.put(document.getString("id"), new LinkedHashMap<Integer, String>());
        }
        session.documents.get(document.getString("id")).put(side, size);
        return json(attempts.put("documentConfigID", document.getString("id")).put("documentSide", side));
    }

    /** "width x height" of a Base64 JPEG, or null when it is not one. */
    private static String imageSize(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (bytes.length < 3 || (bytes[0] & 0xFF) != 0xFF || (bytes[1] & 0xFF) != 0xD8) {
                return null;
            }
            java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            return image == null ? null : image.getWidth() + "x" + image.getHeight();
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    /** A fresh token for the liveness stream, while the session has liveness attempts left. */
    private MockResponse livenessToken(Session session) throws JSONException {
        if (session.livenessAttempts >= session.livenessMaxAttempts) {
            return error(429, "REQUEST_LIMIT", new JSONObject().put("attempts", session.livenessAttempts));
        }
        session.livenessAttempts++;
        session.livenessToken = UUID.randomUUID().toString();
        session.livenessPassed = null;
        streaming.acceptToken(session.livenessToken);
        return json(new JSONObject().put("token", session.livenessToken)
                .put("type", String.valueOf(session.flowType))
                .put("method", String.valueOf(session.method))
                .put("attempts", session.livenessAttempts));
    }

    /**
     * The verification over what the session holds: a liveness capture that has not failed, and for enrolment
     * with document capture on every side of each scanned document. The result is kept under its request id.
     */
    private MockResponse finalSubmit(Session session) throws JSONException {
        if (session.livenessToken == null || Boolean.FALSE.equals(session.livenessPassed)) {
            return error(400, "LIVENESS_REQUIRED", null);
        }
        List<String> scanned = new ArrayList<>();
        for (Map.Entry<String, Map<Integer, String>> entry : session.documents.entrySet()) {
            int sides = documents.get(entry.getKey()).getInt("sides");
            if (entry.getValue().size() < sides) {
                return error(400, "DOC_AUTH_REQUIRED", null);
            }
            scanned.add(entry.getKey() + " " + new TreeSet<>(entry.getValue().values()));
        }
        if (session.flowType == ENROLL && !session.documentCaptureDisabled && scanned.isEmpty()) {
            return error(400, "DOC_AUTH_REQUIRED", null);
        }
        String requestId = UUID.randomUUID().toString();
        String message = String.format(Locale.ROOT, "%s verified: liveness %s; documents %s",
                session.flowType == ENROLL ? "Enrolment" : "Verification",
                session.livenessPassed == null ? "captured" : "passed", scanned);
        JSONObject result = new JSONObject().put("RequestID", requestId).put("Reference", session.reference)
                .put("Message", message);
        results.put(requestId, result);
        return json(new JSONObject().put("IdentifyResult", result));
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    /** The SDK reads errors[0].errorCode and any extra fields (attempt counts) from an error's body. */
    private static MockResponse error(int status, String errorCode, JSONObject extra) {
        try {
            JSONObject body = extra == null ? new JSONObject() : extra;
            body.put("errors", new JSONArray().put(new JSONObject().put("errorCode", errorCode)));
            return json(body).setResponseCode(status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The body as SdkUtils.decryptAes reads it: AES/ECB with PKCS#7 padding, keyed with the session token in lower
     * case without its dashes, then Base64.
     */
    private static MockResponse encrypted(JSONObject body, String token) {
        try {
            byte[] key = token.toLowerCase(Locale.ROOT).replace("-", "").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] sealed = cipher.doFinal(body.toString().getBytes(StandardCharsets.UTF_8));
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/plain; charset=utf-8")
                    .setBody(Base64.getEncoder().encodeToString(sealed));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
