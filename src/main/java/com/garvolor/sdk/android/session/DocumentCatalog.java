/*
 * Keeps the server's lists of supported issuing countries and document sets for the current
 * Session, plus the document the user picked and the side being captured. setCountries and
 * setDocumentConfigs rebuild the lists from JSON arrays using ConfigKey names.
 * getDocumentsForCountry and findDocumentConfig search the document sets, and selectDocument wraps
 * the matching set in a ScanData. buildSubmitJson then reads that selection back through Session
 * to build one side's upload payload.
 */
package com.garvolor.sdk.android.session;

import com.garvolor.sdk.android.activities.manager.ScanManager;
import com.garvolor.sdk.android.models.DocumentConfig;
import com.garvolor.sdk.android.models.DocumentSet;
import com.garvolor.sdk.android.models.IIDSupportedCountry;
import com.garvolor.sdk.android.models.IIDSupportedDocument;
import com.garvolor.sdk.android.models.ScanData;
import com.garvolor.sdk.android.network.ValidationRequest.ConfigKey;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.JsonHelper;
import com.garvolor.sdk.android.utils.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class describes {@link #documentConfigs} and relationship between these configs.
 * It also provides operations over available documents .
 */
public class DocumentCatalog {
    /**
     * Whether document capturing is disabled.
     */
    private boolean captureDisabled = false;

    /**
     * Both lists stay null until their setters run with server data.
     */
    private List<IIDSupportedCountry> countries = null;
    private List<DocumentSet> documentConfigs = null;
    /**
     * Side being captured, as a plain int set by callers and not checked here.
     */
    private int documentSide = 0;


    /**
     * ScanData for the chosen document; null when nothing is chosen or after
     * clearSelectedDocument.
     */
    private ScanData selectedDocument = null;


    public void clearSelectedDocument() {
        selectedDocument = null;
    }

    public void setDocumentSide(int side) {
        documentSide = side;
    }

    public void setCountries(JSONArray list) {
        // Replaces the list on each call; each JSON object becomes a country built from its code
        // and name fields.
        countries = new ArrayList<>();
        JsonHelper.forEachObject(list, new JsonHelper.JsonObjectConsumer() {
            @Override
            public void accept(JSONObject obj) {
                countries.add(new IIDSupportedCountry(JsonHelper.optFirstString(obj, ConfigKey.code.name()), JsonHelper.optFirstString(obj, ConfigKey.name.name())));
            }
        });
    }

    public void setCaptureDisabled(boolean captureDisabled) {
        this.captureDisabled = captureDisabled;
    }

    public int getDocumentSide() {
        return documentSide;
    }

    public void selectDocument(IIDSupportedDocument doc) {
        if (doc != null) {
            // An unknown document still yields a ScanData, built around the null that
            // findDocumentConfig returns.
            selectedDocument = new ScanData(findDocumentConfig(doc));
        } else {
            selectedDocument = null;
        }
    }

    public void setDocumentConfigs(JSONArray configs) {
        documentConfigs = new ArrayList<>();
        JsonHelper.forEachObject(configs, new JsonHelper.JsonObjectConsumer() {
            @Override
            public void accept(JSONObject obj) {
                // Front and back configs are optional: a missing object leaves that side's
                // DocumentConfig null, so an entry with only frontConfig gets bc set to null.
                JSONObject front = JsonHelper.optJSONObject(obj, ConfigKey.frontConfig.name());
                JSONObject back = JsonHelper.optJSONObject(obj, ConfigKey.backConfig.name());

                DocumentConfig fc = null;
                DocumentConfig bc = null;
                if (front != null) {
                    fc = new DocumentConfig(JsonHelper.optInt(front, ConfigKey.facesMax.name()), JsonHelper.optInt(front, ConfigKey.facesMin.name()), JsonHelper.optFirstString(front, ConfigKey.barcodeType.name()), JsonHelper.optFirstString(front, ConfigKey.layoutModelID.name()), JsonHelper.optFirstString(front, ConfigKey.layoutOrientation.name()));
                }
                if (back != null) {
                    bc = new DocumentConfig(JsonHelper.optInt(back, ConfigKey.facesMax.name()), JsonHelper.optInt(back, ConfigKey.facesMin.name()), JsonHelper.optFirstString(back, ConfigKey.barcodeType.name()), JsonHelper.optFirstString(back, ConfigKey.layoutModelID.name()), JsonHelper.optFirstString(back, ConfigKey.layoutOrientation.name()));
                }
                documentConfigs.add(new DocumentSet(JsonHelper.optFirstString(obj, ConfigKey.id.name()), JsonHelper.optFirstString(obj, ConfigKey.name.name()), JsonHelper.optFirstString(obj, ConfigKey.description.name()), JsonHelper.optFirstString(obj, ConfigKey.issueCountryCode.name()), JsonHelper.optInt(obj, ConfigKey.sides.name()), fc, bc));
            }
        });
    }

    /**
     * Linear search that returns the first set whose documentId equals doc.id, or null when none
     * matches. If the list was never loaded, the thrown exception is logged and null is returned.
     */
    public DocumentSet findDocumentConfig(IIDSupportedDocument doc) {
        try{
            for (DocumentSet config : documentConfigs) {
                if (config.documentId.equals(doc.id)) {
                    return config;
                }
            }
        } catch (Exception e) {
            IIDLog.error("OneIdentity", "Failed to get DocumentConfig");
        }
        return null;

    }


    public List<IIDSupportedDocument> getDocumentsForCountry(IIDSupportedCountry country) {
        List<IIDSupportedDocument> result = new ArrayList<>();
        IIDSupportedDocument document;
        for (DocumentSet set : documentConfigs) {
            // Compares each set's issue country code with the country's isoCode and returns a new
            // list, empty when nothing matches.
            if (set.country.equals(country.isoCode)) {
                document = new IIDSupportedDocument(set.documentId, set.name);
                result.add(document);
            }
        }
        return result;
    }


    public List<IIDSupportedCountry> getCountries() {
        return countries;
    }

    public ScanData getSelectedDocument() {
        return selectedDocument;
    }


    /**
     * Requires a live Session with a selected document. documentSide is the ScanSide ordinal, so
     * the first declared side is sent as 0. metadata is the scan data's JSON passed through
     * JsonHelper.toStringOrEmpty, and imageBase64 is that side's encoded image.
     */
    public static JSONObject buildSubmitJson(ScanManager.ScanSide side) {
        ScanData scanData = Session.getInstance().getCatalog().getSelectedDocument();
        DocumentSet doc = scanData.getDocument();
        doc.getSide(side);

        JSONObject json = JsonWrapper.buildJson("documentConfigID", doc.documentId, "documentSide", side.ordinal(), "metadata", JsonHelper.toStringOrEmpty(scanData.getJson()), "imageBase64", scanData.getImage(side).encodeImage());
        return JsonWrapper.wrap(json).getJsonObject();
    }

    public boolean isCaptureDisabled() {
        return captureDisabled;
    }


}
