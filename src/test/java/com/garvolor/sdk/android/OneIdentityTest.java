/*
 * Checks OneIdentity's public entry points against a fresh identity server that SdkRule starts for
 * each test. SdkRule.initialize turns the asynchronous init callback into a return value: null for
 * success, else the error text. The tests cover which countries and documents are loaded, a
 * refused token, the mockable mode, logging and the root check.
 */
package com.garvolor.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.garvolor.sdk.android.utils.IIDLog;

import com.garvolor.sdk.android.models.IIDSupportedCountry;
import com.garvolor.sdk.android.models.IIDSupportedDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;

import java.util.List;

import garvolorserver.IdentityServer;

/**
 * A plain Application is used, so no app-specific startup runs before the SDK is initialised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OneIdentityTest {
    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void initializeLoadsTheCountriesAndDocumentsOfTheServer() {
        // Adds one document for ZA before initialising, so that the lists the SDK loads include
        // it.
        sdk.server.addDocument("ZA_DL", "Driving licence", "ZA", "SinglePageLandscape", "2", true);
        assertNull(SdkRule.initialize(sdk.server.issueToken(IdentityServer.ENROLL, "user-1").token));

        List<IIDSupportedCountry> countries = OneIdentity.getInstance().getSupportedCountries();
        assertEquals(1, countries.size());
        assertEquals("South Africa", countries.get(0).displayName);
        List<IIDSupportedDocument> documents = OneIdentity.getInstance().getSupportedDocuments(countries.get(0));
        // The added document is expected to come last, at index 3, after three others for the same
        // country.
        assertEquals(4, documents.size());
        assertEquals("Driving licence", documents.get(3).displayName);
    }

    @Test
    public void aRefusedTokenFailsInitialiseAndTheNextOneIsStillTried() {
        // This token was not obtained from issueToken, so the server refuses it and initialize
        // reports this exact message.
        assertEquals("The session token is invalid, start a new session",
                SdkRule.initialize("6f1c2a9e-0000-4000-8000-000000000000"));
        // A failed initialize must not block the next call: a newly issued VERIFY token succeeds
        // right after it.
        assertNull(SdkRule.initialize(sdk.server.issueToken(IdentityServer.VERIFY, "user-7").token));
    }

    @Test
    public void publicCallsOutsideTheScreens() {
        // In mockable mode none of these calls reach the server, as the empty call list at the end
        // proves. The finally block switches the mode off so the steps below use the server again.
        OneIdentity.setMockable(true);
        try {
            assertFalse(OneIdentity.checkActiveSession());
            assertNull(SdkRule.initialize("any"));
            assertTrue(OneIdentity.checkActiveSession());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // A plain "success" with nothing appended means the callback got a null response.
            assertEquals("success", SdkRule.assertLiveness(host, true));
            assertTrue(sdk.server.calls().isEmpty());
        } finally {
            OneIdentity.setMockable(false);
        }

        List<String> lines = new ArrayList<>();
        // INFO lets the init line reach the listener. The finally block restores ASSERT, the level
        // the rule also sets, and removes the listener so later tests see no lines.
        OneIdentity.setLogLevel(Log.INFO);
        IIDLog.setLogListener(lines::add);
        try {
            assertNull(SdkRule.initialize(sdk.server.issueToken(IdentityServer.VERIFY, "user-8").token));
        } finally {
            OneIdentity.setLogLevel(Log.ASSERT);
            IIDLog.setLogListener(null);
        }
        assertTrue(lines.contains("I/OneIdentity: SDK Initialized."));

        // Only the build tags change between these two asserts, so the "test-keys" tag alone makes
        // the device count as rooted.
        assertFalse(OneIdentity.isDeviceRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(OneIdentity.isDeviceRooted());
    }
}
