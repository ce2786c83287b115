package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.ActBaseA_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class ActDDDD_ViewBinding extends ActBaseA_ViewBinding {

    public ActDDDD_ViewBinding(final ActDDDD target, View source){
        super(target, source);

        target.addressEdittext = Utils.d(source, R.id.personal_profile_address, "field 'addressEdittext'", ActivatableEditText.class);
        target.suburbEdittext = Utils.d(source, R.id.personal_profile_suburb, "field 'suburbEdittext'", ActivatableEditText.class);
        target.cityEdittext = Utils.d(source, R.id.personal_profile_city, "field 'cityEdittext'", ActivatableEditText.class);
        target.postalCodeEdittext = Utils.d(source, R.id.personal_profile_postal_code, "field 'postalCodeEdittext'", ActivatableEditText.class);


        target.countryEdittext = Utils.d(source, R.id.personal_profile_country, "field 'countryEdittext'", ActivatableEditText.class);

        target.progressBar = Utils.d(source, R.id.profile_progress, "field 'progressBar'", RelativeLayout.class);

        View emptyStateView;
        // One view serves as both the emptyStateDocument field and the addDocument click target,
        // so the whole empty-state panel is tappable.
        emptyStateView = Utils.c(source, R.id.document_empty_state, "field 'emptyStateDocument' and method 'addDocument'");
        target.emptyStateDocument = Utils.a(emptyStateView, R.id.document_empty_state, "field 'emptyStateDocument'", LinearLayout.class);
        // Debounced so a double tap opens ActHHHH only once.
        emptyStateView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void a(View view){
                target.addDocument();
            }
        });

        target.uploadedStateDocument = Utils.d(source, R.id.document_uploaded_state, "field 'uploadedStateDocument'", LinearLayout.class);
        target.documentUploadFunctionHeading = Utils.d(source, R.id.document_upload_function_heading, "field 'documentUploadFunctionHeading'", TextView.class);

        View uploadFunctionButton;
        uploadFunctionButton = Utils.c(source,R.id.document_upload_function_button,"method 'uploadFunctions'");
        // Debounced like the empty state, so a double tap does not request the document twice.
        uploadFunctionButton.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void a(View view){
                target.uploadFunctions();
            }
        });

    }
}
