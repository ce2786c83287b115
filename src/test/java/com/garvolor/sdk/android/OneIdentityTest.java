package com.garvolor.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvolor.sdk.android.models.IIDSupportedCountry;
import com.garvolor.sdk.android.models.IIDSupportedDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import garvolorserver.IdentityServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OneIdentityTest {
    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void initializeLoadsTheCountriesAndDocumentsOfTheServer() {
        sdk.server.addDocument("ZA_DL", "Driving licence", "ZA", "SinglePageLandscape", "2", true);
        assertNull(SdkRule.initialize(sdk.server.issueToken(IdentityServer.ENROLL, "user-1").token));

        List<IIDSupportedCountry> countries = OneIdentity.getInstance().getSupportedCountries();
        assertEquals(1, countries.size());
        assertEquals("South Africa", countries.get(0).displayName);
        List<IIDSupportedDocument> documents = OneIdentity.getInstance().getSupportedDocuments(countries.get(0));
        assertEquals(4, documents.size());
        assertEquals("Driving licence", documents.get(3).displayName);
    }
}
