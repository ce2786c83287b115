/*
 * Process-wide holder of the single current session. startSession replaces it with a fresh
 * ServerConfig, two ScanStates and a DocumentCatalog. endSession drops it, after which getInstance
 * returns null.
 */
package com.garvolor.sdk.android.session;

import com.garvolor.sdk.android.network.ValidationRequest;

public class Session {
    private static Session instance;

    private ServerConfig config = null;

    private ScanState scanState = null;

    private ScanState livenessState = null;

    private DocumentCatalog catalog = null;

    /**
     * Sent as the Authorization header and used as the AES key for encrypted replies.
     */
    private final String sessionId;

    private Session(String sessionId) {
        this.sessionId = sessionId;

        config = new ServerConfig();
        scanState = new ScanState();
        livenessState = new ScanState();
        catalog = new DocumentCatalog();
    }


    public static void startSession(String environment, String sessionId) {
        instance = new Session(sessionId);
        // Runs after the instance is assigned, because configureEnvironment writes into
        // Session.getInstance().getConfig().
        ValidationRequest.configureEnvironment(environment);
    }

    public static void endSession() {
        instance = null;
    }

    public static Session getInstance() {
        return instance;
    }

    public DocumentCatalog getCatalog() {
        return catalog;
    }

    public ScanState getScanState() {
        return scanState;
    }

    public ScanState getLivenessState() {
        return livenessState;
    }

    public ServerConfig getConfig() {
        return config;
    }

    public String getSessionId() {
        return sessionId;
    }
}
