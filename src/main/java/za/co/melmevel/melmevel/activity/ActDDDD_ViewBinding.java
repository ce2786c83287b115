/*
 * Assigns ActDDDD's nine bound view fields from the source view and attaches two click handlers:
 * addDocument on the empty-state view and uploadFunctions on the upload-function button. The
 * target's fields stay null until this constructor runs, and super binds the base class views
 * first.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class ActDDDD_ViewBinding extends CoreActivity_ViewBinding {

    public ActDDDD_ViewBinding(final ActDDDD target, View source){
        super(target, source);

        // Each required lookup throws with the quoted field name when the ID is absent or the view
        // has a different type.
        target.addressEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_address, "field 'addressEdittext'", ActivatableEditText.class);
        target.suburbEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_suburb, "field 'suburbEdittext'", ActivatableEditText.class);
        target.cityEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_city, "field 'cityEdittext'", ActivatableEditText.class);
        target.postalCodeEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_postal_code, "field 'postalCodeEdittext'", ActivatableEditText.class);


        target.countryEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_country, "field 'countryEdittext'", ActivatableEditText.class);

        // The progress indicator is a RelativeLayout container that ActDDDD shows and hides as one
        // unit.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.profile_progress, "field 'progressBar'", RelativeLayout.class);

        View emptyStateView;
        // One lookup serves as both the field and the click target; castView then checks that it
        // is a LinearLayout.
        emptyStateView = Utils.findRequiredView(source, R.id.document_empty_state, "field 'emptyStateDocument' and method 'addDocument'");
        target.emptyStateDocument = Utils.castView(emptyStateView, R.id.document_empty_state, "field 'emptyStateDocument'", LinearLayout.class);
        // Debounced so a double tap opens UploadDocumentActivity only once.
        emptyStateView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.addDocument();
            }
        });

        target.uploadedStateDocument = Utils.findRequiredViewAsType(source, R.id.document_uploaded_state, "field 'uploadedStateDocument'", LinearLayout.class);
        target.documentUploadFunctionHeading = Utils.findRequiredViewAsType(source, R.id.document_upload_function_heading, "field 'documentUploadFunctionHeading'", TextView.class);

        View uploadFunctionButton;
        // The button is kept only as a local, since ActDDDD has no field for it.
        uploadFunctionButton = Utils.findRequiredView(source,R.id.document_upload_function_button,"method 'uploadFunctions'");
        // Debounced like the empty state, so a double tap sends one document-by-id request.
        uploadFunctionButton.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view){
                target.uploadFunctions();
            }
        });

    }
}
