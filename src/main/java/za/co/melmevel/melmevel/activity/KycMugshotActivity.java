/*
 * Shows a selfie capture screen in the KYC flow and reacts to identity-key and KYC-detail results
 * from the service. onCreate reads the ID number and message from the intent, saves the user's
 * registration id as the saved UUID, and logs an analytics state with it. When the message is
 * empty, it switches the texts to liveness-check wording. Both event handlers hide the loading
 * indicator first, and on error show a dialog whose accept button logs out. The cancel button logs
 * out directly.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.service.event.OneIdentityIdKeyEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class KycMugshotActivity extends BaseActivity {

    /**
     * The last key delivered by oneIdentityIdKey; null until that event succeeds.
     */
    OneIdentityIdKey identityIdKey;
    private String identityIdValue;
    /**
     * Null when the intent had no id_number, which is what makes oneIdentityIdKey request KYC
     * details.
     */
    private String idNumber;
    /**
     * Compared with "" in onCreate and in both error paths, so the intent must carry
     * mugshot_message.
     */
    private String mugshotMessage;

    private void restartActivity(Activity activity){
        // Only the class of the given instance is used. CLEAR_TASK with NEW_TASK starts that class
        // as the only activity in a fresh task.
        Intent intent = new Intent(this, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Both the logout and fromLogin flags lead to logout. The app restarts at DashboardActivity only
     * when both are false. Every caller in this class passes logout=true.
     */
    private void showErrorDialog(final boolean logout, String message, final boolean fromLogin){
        DialogBuilder builder = DialogBuilder.create(this);
        //fill in message here
        builder.setMessage(message);
        // Only accept acts; dismiss and extra do nothing.
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                if(logout){
                    logout();
                }else if(fromLogin){
                    logout();
                }else {
                    BaseActivity goTo = !fromLogin ? new DashboardActivity() : new GlobalSignUpActivity();
                    restartActivity(goTo);
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onExtra() {

            }
        });
        builder.show();
    }

    public String getIdentityIdValue(){
        return identityIdValue;
    }

    public void setIdentityIdValue(String value){
        this.identityIdValue = value;
    }

    /**
     * Bound through KycMugshotActivity_ViewBinding. onCreate writes to both text views and the
     * capture button.
     */
    @BindView(R.id.textView10)
    TextView mugshotTitleTextView;

    @BindView(R.id.textView17)
    TextView mugshotBulletTextView;

    @BindView(R.id.mugshot_capture_button)
    Button mugshotCaptureButton;

    @BindView(R.id.mugshot_cancel_button)
    Button mugshotCancelButton;

    @OnClick(R.id.mugshot_cancel_button)
    public void cancelMugshot(){
        logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(setContentLayout(R.layout.activity_kyc_mugshot))return;
        Intent intent = getIntent();
        String identityType = intent.getStringExtra("identity_type");
        idNumber = intent.getStringExtra("id_number");
        mugshotMessage = intent.getStringExtra("mugshot_message");

        // With no user, the saved UUID becomes an empty string, and that value is what the
        // analytics map carries.
        model.setUserSavedUUID(model.getUser() != null ? model.getUser().getRegistrationId() : "");
        HashMap<String,String> userData = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), model.getUserSavedUUID());
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_id_validation_selfie_screen), userData);

        // An empty message switches the title, bullet text and button to the liveness wording. Any
        // other message keeps the layout's texts.
        if(mugshotMessage.equals("")){
            mugshotTitleTextView.setText(getResources().getString(R.string.liveness_check));
            mugshotBulletTextView.setText(getResources().getString(R.string.liveness_message_non_registration));
            mugshotCaptureButton.setText(getResources().getString(R.string.liveness_accept_button));
        }
    }

    /**
     * backend_id falls back to the plain id. KYC details are requested only when the intent
     * carried no id_number. Loading is shown again only when they are requested.
     */
    @Subscribe
    public void oneIdentityIdKey(final OneIdentityIdKeyEvent event){
        showLoading(false);
        if(!event.isError()) {
            identityIdKey = (OneIdentityIdKey) event.getData();
            String type = identityIdKey.getType();
            setIdentityIdValue(identityIdKey.getId());
            String value = getIdentityIdValue();
            String backend_id = identityIdKey.getBackend_id() != null ? identityIdKey.getBackend_id() : identityIdKey.getId();
            if(idNumber == null){
                service.getKYCDetails();
                showLoading(true);
            }
        }else{
            showErrorDialog(true, getString(R.string.error_occurred), !mugshotMessage.equals(""));
            //show dialog and logout
        }
    }

    @Subscribe
    public void onGetKYCDetailsEvent(final GetKYCDetailsEvent event){
        // Loading is hidden before anything else, so it clears on both success and error.
        showLoading(false);
        if(!event.isError()) {
            StandardBankKYCDetails details = (StandardBankKYCDetails) event.getData();
        }else{
            showErrorDialog(true, getString(R.string.error_occurred), !mugshotMessage.equals(""));
            //show dialog and logout
        }
    }
}
