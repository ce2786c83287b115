/*
 * Lets the user pick an identity document and scans it through an identity SDK. Once the view
 * exists, the SDK is initialised with the init token from the config given to newInstance. On
 * success, the first supported country's documents are listed in a RecyclerView, with one document
 * id dropped for the BWA country code. Tapping a document logs an analytics event and launches the
 * SDK's scan activity through scanLauncher. A successful scan calls the listener's onFlowComplete.
 * A failed scan shows an error dialog, and after repeated failures dismissing that dialog finishes
 * the activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvolor.sdk.android.OneIdentity;
import com.garvolor.sdk.android.interfaces.IIDInitResult;
import com.garvolor.sdk.android.models.IIDSupportedCountry;
import com.garvolor.sdk.android.models.IIDSupportedDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.DocumentSelectionAdapter;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class DocumentSelectionFragment extends BaseFragment implements DocumentSelectionAdapter.OnDocumentSelectedListener {

    @BindView(R.id.selectable_documents_recycler_view)
    RecyclerView selectableDocumentsRecyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Filled by filterSupportedDocuments inside the SDK success callback and read by showDocuments
     * to build the adapter.
     */
    private ArrayList<IIDSupportedDocument> documents;

    /**
     * listener and sdkConfig are set only in newInstance and are not stored in the fragment
     * arguments, so an instance created any other way has both null.
     */
    private OnDocumentFlowListener listener;
    private IdentitySdkConfig sdkConfig;
    /**
     * Holds the most recently shown error dialog so the dialog listener's onDismiss can close it;
     * each showErrorDialog call overwrites it.
     */
    private Dialog dialog;
    /**
     * Counts failed scan results for the life of this instance and is never reset. The first four
     * failures give a dialog that only closes; from the fifth (5 > 4) onward, dismissing the
     * dialog finishes the activity.
     */
    private int retryCount = 0;

    /**
     * Registered as a field initialiser so registration happens while the fragment is being
     * created, which the Activity Result API requires before the fragment is started.
     */
    ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        navigateAway();
                    } else {
                        retryCount++;
                        // The SDK's "reason" extra is shown when present; a missing Intent or
                        // extra falls back to the generic message.
                        String reason = result.getData() != null ? result.getData().getStringExtra("reason") : null;
                        showErrorDialog("Error", reason != null ? reason : "Something went wrong. Please try again.", retryCount > 4);
                    }
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_document_buttons, container, false);
        // Binding must happen before startSdkSetup runs, because the SDK callbacks touch
        // progressBar and the RecyclerView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here rather than in onCreateView so the views are bound and attached before any
        // SDK callback updates them.
        startSdkSetup();
    }

    private void showDocumentList() {
        progressBar.setVisibility(View.GONE);
        selectableDocumentsRecyclerView.setVisibility(View.VISIBLE);
    }

    private void initSdk(String initToken) {
        Log.d("DocumentSelectionFragment", "initSDK: rbell [debug] env: api");
        // The environment name "api" is passed as is. Results come back asynchronously through the
        // IIDInitResult callbacks below.
        OneIdentity.initialize(getBaseActivity().getApplication(), "api",
                initToken, new IIDInitResult() {
                    @Override
                    public void onSuccess() {
                        List<IIDSupportedCountry> supportedCountries = OneIdentity.getInstance().getSupportedCountries();
                        // If the country list is null or empty, only a log line is written: no
                        // dialog appears and the progress bar stays visible.
                        if (supportedCountries != null && !supportedCountries.isEmpty()) {
                            for(IIDSupportedCountry country : supportedCountries){
                                Log.d("DocumentSelectionFragment", "onSuccess: rbell [debug]  country: "+country.displayName);
                            }
                            // Only the first country in the SDK's list is used; the others are
                            // just logged.
                            IIDSupportedCountry supportedCountry = supportedCountries.get(0);
                            if (supportedCountry != null) {
                                documents = filterSupportedDocuments(supportedCountry);
                                // A null list gives a dialog that does not finish the activity. An
                                // empty list still goes to showDocuments and shows an empty
                                // RecyclerView.
                                if (documents != null) {
                                    showDocuments();
                                } else {
                                    String supportedDocumentsError = "No documents returned please check the config for the token";
                                    Log.d("DocumentSelectionFragment", "onError: rbell [error] " + supportedDocumentsError);
                                    showErrorDialog("Error", "No documents found. Please try again.", false);
                                }
                            } else {
                                String supportedCountriesError = "No countries returned please check the config for the token";
                                Log.d("DocumentSelectionFragment", "onError: rbell [error] " + supportedCountriesError);
                                showErrorDialog("Error", "No country found. Please try again.", false);
                            }
                        } else {
                            Log.d("DocumentSelectionFragment", "onSuccess: rbell [debug] no supported countries returned");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Log.d("DocumentSelectionFragment", "onError: rbell [error] " + message);
                        // Init errors go only to the listener; with no listener, nothing is shown
                        // to the user.
                        if (listener != null) {
                            listener.onError(message);
                        }
                    }
                });
    }

    private void showDocuments() {
        showDocumentList();
        // A new layout manager and adapter are built on each call, with this fragment as the
        // selection listener.
        selectableDocumentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DocumentSelectionAdapter adapter = new DocumentSelectionAdapter(getContext(), documents, this);
        selectableDocumentsRecyclerView.setAdapter(adapter);
    }

    private void navigateAway() {

        progressBar.setVisibility(View.GONE);

        Log.d("DocumentSelectionFragment", "navigateAway: rbell [debug] navigating away after completing the document capture step");

        if( listener != null ){
            // With a listener, the flow is handed back to it. Without one, the dialog below
            // finishes the activity when dismissed.
            listener.onFlowComplete();
        } else {
            Log.d("DocumentSelectionFragment", "navigateAway: rbell [debug] error at this stage");
            showErrorDialog("Error", "Something went wrong, identiconfi or sdkflow is null", true);
        }
    }

    /**
     * sdkConfig must be non-null: it is dereferenced on the next lines, so passing null throws a
     * NullPointerException.
     */
    public static DocumentSelectionFragment newInstance(IdentitySdkConfig sdkConfig, OnDocumentFlowListener listener) {
        DocumentSelectionFragment fragment = new DocumentSelectionFragment();
        fragment.sdkConfig = sdkConfig;
        sdkConfig.getCountryOfResidence();
        fragment.listener = listener;
        return fragment;
    }

    private void startSdkSetup() {
        Log.d("DocumentSelectionFragment", "requestKey: rbell [debug] requesting SDK initialisation");
        // With no config or no init token, nothing is started and the progress bar keeps showing.
        if( sdkConfig != null && sdkConfig.getInitToken() != null ){
            initSdk(sdkConfig.getInitToken());
        }
    }

    /**
     * Only the dismiss path does anything. It closes the stored dialog and, when finishActivity is
     * true and the fragment is still attached, finishes the host activity; onAccept and onExtra
     * are no-ops.
     */
    private void showErrorDialog(String title, String message, boolean finishActivity){
        DialogBuilder dialog = DialogBuilder.create(getContext());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setListener( new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {}

            @Override
            public void onDismiss() {
                DocumentSelectionFragment.this.dialog.dismiss();
                Activity activity = getActivity();
                if (finishActivity && activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onExtra() {}
        });
        // The field is assigned after show returns, and onDismiss reads it later, so it refers to
        // whichever error dialog was shown last.
        this.dialog = dialog.show();
    }
    /**
     * For the "BWA" iso code, the documents are copied into a new list minus one id, keeping the
     * SDK's order. For any other code, the SDK's list is returned directly, and the cast requires
     * it to be an ArrayList.
     */
    private ArrayList<IIDSupportedDocument> filterSupportedDocuments(IIDSupportedCountry selectedCountry) {

        // For BWA one document is left out of the list
        if ( selectedCountry.isoCode.equals("BWA")){

            ArrayList<IIDSupportedDocument> supportedDocuments = new ArrayList<>();

            List<IIDSupportedDocument> countryDocuments = OneIdentity.getInstance().getSupportedDocuments(selectedCountry);
            for (IIDSupportedDocument supportedDocument : countryDocuments){
                // Documents are matched by their id string; every other document is kept.
                if(!supportedDocument.id.equals("040eded2-105c-4f6d-b5a6-1f13ac4b2b62")){
                    supportedDocuments.add(supportedDocument);
                }
            }

            return supportedDocuments;

        } else { // Return supported documents as per usual
            return (ArrayList<IIDSupportedDocument>)OneIdentity.getInstance().getSupportedDocuments(selectedCountry);
        }

    }
    @Override
    public void onDocumentSelected(IIDSupportedDocument selectedDocument) {

        Log.d("DocumentSelectionFragment", "iEventTag: rbell itagging " + String.format(getString(R.string.tagging_widget_interaction_dkyc_dynamic_identity_document_book_event), selectedDocument.displayName) + " clicked walletId: TESTING_UUID");

        // The attribute map for the selection event; HashMap accepts the null value given for
        // input_widget.
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("journey", "DKYC");
        attrs.put("screen_name", "Document Selection Screen");
        attrs.put("event", "Button Click");
        attrs.put("selection_widget", selectedDocument.displayName);
        attrs.put("input_widget", null);

        AnalyticsTracker.logEventToAll(getString(R.string.tagging_widget_interaction_dkyc_dynamic_identity_document_book_event_tag), attrs, AnalyticsTracker.EventType.USER_INTERACTION, getContext());

        // Hides the progress bar and shows the list before the scan activity opens.
        showDocumentList();
        // The SDK builds the scan Intent, including the walkthrough flag from the config, and its
        // result arrives in scanLauncher's callback. sdkConfig must be non-null here.
        scanLauncher.launch(OneIdentity.getInstance().scanDocument(getContext(), sdkConfig.isShowSDKWalkThrough(), selectedDocument));
}

    /**
     * onFlowComplete is called after a successful scan; onError receives the SDK's init failure
     * message.
     */
    public interface OnDocumentFlowListener {
        void onFlowComplete();
        void onError(String reason);
    }

}
