/*
 * Shows the user's stored address and the latest proof-of-address document, and starts document
 * upload or viewing. onResume asks the service for the global profile. onGetGlobalUserProfileEvent
 * stores it in the model, fills the address fields and requests the document list.
 * GetUserDocumentEvent then picks the last proof-of-address entry, switches between the empty and
 * uploaded views and remembers its id and file. Tapping the upload-function button requests that
 * document by id, and GetUserDocumentUploadDetail opens DocumentUploadSheet. The shared progress
 * view is shown before each request and hidden first thing in each handler, and an error in any
 * handler ends in a dialog that finishes the screen.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.UserDocument;
import za.co.melmevel.melmevel.fragment.DocumentUploadSheet;
import za.co.melmevel.melmevel.service.UserDocumentDetailEvent;
import za.co.melmevel.melmevel.service.UserDocumentFetchEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class ActDDDD extends BaseActivity {

    /**
     * Written by onGetGlobalUserProfileEvent and again by fillAddressFields, which reloads it from
     * the model.
     */
    private GlobalDKYCUser globalUser;
    /**
     * Id of the chosen proof-of-address document; it stays null until GetUserDocumentEvent finds
     * one, and uploadFunctions sends whatever it holds.
     */
    private String documentId;
    /**
     * File value from the document list; only its extension is used, in
     * GetUserDocumentUploadDetail.
     */
    private String documentFile;
    private String documentFileName;

    // VIEWS
    @BindView(R.id.personal_profile_address)
    ActivatableEditText addressEdittext;

    @BindView(R.id.personal_profile_suburb)
    ActivatableEditText suburbEdittext;

    @BindView(R.id.personal_profile_city)
    ActivatableEditText cityEdittext;

    @BindView(R.id.personal_profile_postal_code)
    ActivatableEditText postalCodeEdittext;

    @BindView(R.id.personal_profile_country)
    ActivatableEditText countryEdittext;

    @BindView(R.id.profile_progress)
    RelativeLayout progressBar;

    @BindView(R.id.document_upload_function_heading)
    TextView documentUploadFunctionHeading;

    @BindView(R.id.document_empty_state)
    LinearLayout emptyStateDocument;

    @BindView(R.id.document_uploaded_state)
    LinearLayout uploadedStateDocument;

    /**
     * Only the accept button has text; accepting finishes the activity, and the other callbacks do
     * nothing.
     */
    private void showFatalError(String message) {
        DialogBuilder builder = DialogBuilder.create(this);
        builder.setMessage(message);
        builder.setAcceptText(getResources().getString(R.string.dismiss_app));
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onAccept() {
                finish();
            }

            @Override
            public void onExtra() {

            }
        });
        builder.show();
    }

    /**
     * Reads the user from the model rather than from an event, so the model must be updated first;
     * a null country becomes an empty string, while the other fields are set as returned.
     */
    private void fillAddressFields() {
        globalUser = model.getGlobalDKYCUser();

        if (globalUser != null) {
            addressEdittext.setText(globalUser.getAddressLine1());
            suburbEdittext.setText(globalUser.getSuburb());
            cityEdittext.setText(globalUser.getCity());
            postalCodeEdittext.setText(globalUser.getPostalCode());

            countryEdittext.setText(globalUser.getCountry() != null ? globalUser.getCountry() : "");
        }
    }

    /**
     * A null list leaves both views untouched, while an empty list or one with no PROOF_OF_ADDRESS
     * entry shows the empty state.
     */
    @Subscribe
    public void GetUserDocumentEvent(UserDocumentFetchEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            ArrayList<UserDocument> userDocuments = (ArrayList<UserDocument>) event.getData();
            if (userDocuments != null) {
                if (!userDocuments.isEmpty()) {
                    List<UserDocument> proofOfAddress = new ArrayList();
                    for (UserDocument document : userDocuments) {
                        if (document.getDocumentType().equals("PROOF_OF_ADDRESS")) {
                            proofOfAddress.add(document);
                        }
                    }
                    // The last match in list order is treated as current; e.g. [proof A, id B,
                    // proof C] filters to [A, C], so C's id and file are kept.
                    if (proofOfAddress.size() > 0) {
                        if (proofOfAddress.get(proofOfAddress.size() - 1).getDocumentType().equals("PROOF_OF_ADDRESS")) {
                            emptyStateDocument.setVisibility(View.GONE);
                            uploadedStateDocument.setVisibility(View.VISIBLE);
                            documentUploadFunctionHeading.setText("Proof of Address");
                            documentId = proofOfAddress.get(proofOfAddress.size() - 1).getId();
                            documentFile = proofOfAddress.get(proofOfAddress.size() - 1).getFile();
                        }
                    } else {
                        emptyStateDocument.setVisibility(View.VISIBLE);
                        uploadedStateDocument.setVisibility(View.GONE);
                    }
                } else {
                    emptyStateDocument.setVisibility(View.VISIBLE);
                    uploadedStateDocument.setVisibility(View.GONE);
                }
            }
        } else {
            // Network errors get their own message; all other errors share the generic one.
            if (event.getError().isNetworkError()) {
                showFatalError(getResources().getString(R.string.error_network_unavailable));
            } else {
                showFatalError(getResources().getString(R.string.error_occurred));
            }
        }
    }

    @Subscribe
    public void GetUserDocumentUploadDetail(UserDocumentDetailEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            UserDocument userDocument = (UserDocument) event.getData();
            documentFileName = userDocument.getFile();
            // The extension is the text after the last dot of the listed file: "scan.pdf" gives
            // lastIndexOf 4 and so "pdf"; a name with no dot gives -1 and so the whole string.
            DocumentUploadSheet.newInstance(documentFileName, documentFile.substring(documentFile.lastIndexOf(".") + 1), userDocument.getDocumentType()).show(getSupportFragmentManager(), "document_bottom");
        } else {
            if (event.getError().isNetworkError()) {
                showFatalError(getResources().getString(R.string.error_network_unavailable));
            } else {
                showFatalError(getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * The type travels inside a nested Bundle under "document_type", so UploadDocumentActivity must read that
     * bundle and then its "type" key.
     */
    public void openDocumentUpload(String doc_type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", doc_type);
        Intent myIntent = new Intent(this, UploadDocumentActivity.class);
        myIntent.putExtra("document_type", bundle);
        startActivity(myIntent);
    }

    /**
     * Tapping the empty-state view asks for a PROOF_OF_ADDRESS upload.
     */
    @OnClick(R.id.document_empty_state)
    public void addDocument() {
        openDocumentUpload("PROOF_OF_ADDRESS");
    }

    /**
     * Nothing is requested here; loading starts in onResume, which also runs after the first
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_personal_address)) {
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(getString(R.string.profile_address));
    }

    @Subscribe
    public void onGetGlobalUserProfileEvent(GetGlobalDKYCUserEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            globalUser = (GlobalDKYCUser) event.getData();

            // Stored in the model before fillAddressFields, which reads it back from there.
            model.setGlobalDKYCUser(globalUser);

            // The document list is requested only after the profile arrives without error, and the
            // progress view hidden above is shown again for it.
            service.getUserUploadDocument();
            progressBar.setVisibility(View.VISIBLE);
            fillAddressFields();

        } else {
            if (event.getError().isNetworkError()) {
                showFatalError(getResources().getString(R.string.error_network_unavailable));
            } else {
                showFatalError(getResources().getString(R.string.error_occurred));
            }
        }

    }

    /**
     * Runs on every return to the screen, so the profile and document list are refetched after
     * coming back from UploadDocumentActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        service.getGlobalUserProfile();
        progressBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.document_upload_function_button)
    public void uploadFunctions() {
        // The reply arrives in GetUserDocumentUploadDetail.
        service.getUserUploadDocumentByID(documentId);
        progressBar.setVisibility(View.VISIBLE);
    }
}
