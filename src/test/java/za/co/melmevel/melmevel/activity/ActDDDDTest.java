/*
 * Drives the address screen end to end under Robolectric. A logged-in session, with an address
 * seeded into the profile, opens the screen from the profile tab and picks a generated PNG as
 * proof of address through the upload screen. It then downloads the same document back. The upload
 * is checked against the user's document list and the bytes the session's backend holds. The
 * download is checked against the file written to the app's downloads folder, so the stored bytes
 * link the two halves.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.shown;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.Backend;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/**
 * The address screen, from the profile tab: the address on record, and its proof of address uploaded to the
 * document store, then downloaded back.
 */
@RunWith(RobolectricTestRunner.class)
public class ActDDDDTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    @Test
    public void aPickedProofOfAddressIsUploadedAndTheSameFileIsDownloadedBack() throws Exception {
        Backend.User user = app.user;
        // The profile is seeded before logIn so the address screen has these values to show once
        // it has loaded.
        user.profile.addProperty("address_line1", "12 Long Street");
        user.profile.addProperty("city", "Cape Town");
        Application application = RuntimeEnvironment.getApplication();
        // Granted before the upload flow starts, since the test answers no permission request
        // along the way.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        File picked = new File(application.getCacheDir(), "utility_bill.png");
        // A 40 by 60 bitmap filled with one colour and saved losslessly to the cache dir serves as
        // the picked utility bill. Its content only has to be non-empty and come back byte for
        // byte.
        Bitmap bill = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bill.eraseColor(Color.rgb(200, 180, 90));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bill.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity dashboard = app.logIn();
        click(dashboard, R.id.navigation_profile);
        WalletsSession.tapWhenShown(dashboard, R.id.profile_personal_address_button);
        ActDDDD address = (ActDDDD) WalletsSession.next(dashboard);
        // The address fields are read only after the progress indicator is gone, which marks the
        // profile as loaded.
        await(() -> !shown(address, R.id.profile_progress));
        assertEquals("12 Long Street", ((TextView) address.findViewById(R.id.personal_profile_address)).getText().toString());
        assertEquals("Cape Town", ((TextView) address.findViewById(R.id.personal_profile_city)).getText().toString());
        click(address, R.id.document_empty_state);
        UploadDocumentActivity upload = (UploadDocumentActivity) WalletsSession.next(address);
        click(upload, R.id.upload_document);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item index 1 of the chooser dialog was tapped above. The picked file's URI now comes
        // back as RESULT_OK to the intent the upload screen started, the way a picker app would
        // return it.
        shadowOf(upload).receiveResult(started(upload), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        accept();

        // A finishing upload screen shows the upload went through, and the first stored document
        // must be typed as proof of address.
        assertTrue(upload.isFinishing());
        JsonObject document = user.list("documents").get(0);
        assertEquals("PROOF_OF_ADDRESS", document.get("type").getAsString());
        String url = document.get("file").getAsString();
        // The stored file is looked up by the last path segment of the document's URL, e.g. a URL
        // ending in /abc.png gives abc.png.
        byte[] stored = app.backend.file(url.substring(url.lastIndexOf('/') + 1));
        assertTrue(stored.length > 0);

        // back on the address screen, which asks for the documents again
        ActDDDD again = (ActDDDD) WalletsSession.back(upload, address);
        // Waiting on the uploaded state means the reloaded document list holds the new file before
        // its menu is opened.
        await(() -> shown(again, R.id.document_uploaded_state));
        click(again, R.id.document_upload_function_button);
        // The menu dialog is built after the tap, so the wait covers both the dialog and its
        // download entry appearing.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.document_download_proof_of_payment) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.document_download_proof_of_payment).performClick();
        // The download entry starts the upload screen class again, and follow returns that newly
        // started screen.
        UploadDocumentActivity download = follow(again, UploadDocumentActivity.class);
        accept();

        // The saved bytes are compared with what the backend stored rather than with the picked
        // file, so the check covers the download path on its own.
        File saved = new File(download.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "proof_of_residence.png");
        assertArrayEquals(stored, Files.readAllBytes(saved.toPath()));
    }
}
