/*
 * Serves document-scanning setup through a shared static instance: it keeps a capture
 * configuration that is created with defaults on first read, looks up supported countries and
 * their documents in the catalog of the current Session, and hands scan intent creation to
 * ScanManager. Both catalog lookups return null whenever no Session exists.
 */
package com.garvolor.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.garvolor.sdk.android.activities.manager.ScanManager;
import com.garvolor.sdk.android.customization.IIDDocumentCaptureConfig;
import com.garvolor.sdk.android.models.IIDSupportedCountry;
import com.garvolor.sdk.android.models.IIDSupportedDocument;
import com.garvolor.sdk.android.session.Session;

import java.util.List;

/**
 * Document scanner
 */
@Keep
public class DocumentScanner {

    public static String INTERNAL_TAG = DocumentScanner.class.getSimpleName() + ": ";

    // custom activity result constant
    public static final int RESULT_OK = Activity.RESULT_OK;
    public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    /**
     * Activity.RESULT_FIRST_USER is 1, so this is 2, distinct from RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static final String RESULT = "result";
    public static final String REASON = "reason";
    public static final String IMAGES = "images";

    private static final DocumentScanner ourInstance = new DocumentScanner();

    private IIDDocumentCaptureConfig iidDocumentCaptureConfig;

    public DocumentScanner() {
    }

    public static DocumentScanner getInstance() {
        return ourInstance;
    }

    public IIDDocumentCaptureConfig getDocumentCaptureConfig() {
        // Created lazily, so after setDocumentCaptureConfig(null) the next call builds a fresh
        // default.
        if (iidDocumentCaptureConfig == null) {
            iidDocumentCaptureConfig = new IIDDocumentCaptureConfig();
        }
        return iidDocumentCaptureConfig;
    }

    public List<IIDSupportedCountry> getSupportedCountries() {
        // Null, not an empty list, signals that no session is active.
        if (Session.getInstance() == null)
            return null;

        return Session.getInstance().getCatalog().getCountries();
    }

    public List<IIDSupportedDocument> getSupportedDocuments(IIDSupportedCountry region) {
        if (Session.getInstance() == null)
            return null;

        // A null region also yields null, before the catalog is touched.
        if (region == null)
            return null;

        return Session.getInstance().getCatalog().getDocumentsForCountry(region);
    }

    /**
     * Protected, so callers outside this package reach it through OneIdentity.scanDocument.
     */
    protected Intent scanDocument(Context context, boolean requireMrz,
                                  IIDSupportedDocument iidSupportedDocument) {
        return ScanManager.createScanIntent(context, requireMrz, iidSupportedDocument);
    }

    public void setDocumentCaptureConfig(IIDDocumentCaptureConfig iidDocumentCaptureConfig) {
        this.iidDocumentCaptureConfig = iidDocumentCaptureConfig;
    }
}
