/*
 * Asks whether a new user already has an account and routes sign-up to the matching next screen,
 * logging analytics on the way. onCreate reads the stored uuid and tags the screen. The Next
 * button handler checks the radio group and starts the next screen. The uuid read once in onCreate
 * is reused by the button's event tagging.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * Sign-up screen asking whether the user already has an account. "No account" goes to SignUpPersonalInfoActivity after
 * an analytics event. Any other choice goes to SignUpWithAccountActivity.
 */
public class ActNN extends BaseActivity {

    @BindView(R.id.sign_up_type_select)
    RadioGroup signUpTypeRadioGroup;

    @BindView(R.id.sign_up_next)
    Button signUpButton;

    /**
     * Stays null when preferences lack the "u.i.a.c" key, and the analytics maps then carry null
     * for the uuid entry.
     */
    private String uuid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_sign_up_south_african)) return;

        // turn the button blue once a radio option is selected
        signUpTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Every selection change sets the blue background, including the first one, and
            // nothing in this class resets it.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                signUpButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
            }
        });


        // set toolbar label
        setToolbarTitle(getString(R.string.signup));

        // The stored value is passed through StringResolver.resolveFirst with the base class's
        // crypto before it is used.
        if(preferences.contains("u.i.a.c"))
            uuid = StringResolver.resolveFirst(preferences.getString("u.i.a.c", ""), this, crypto );

        // screen tagging
        HashMap<String, String> screenContextData = AnalyticsTracker.mapOfOne(
                getString(R.string.tagging_uuid_widget_name),
                uuid);



        Log.d("ActNN", "onCreate: alex tagging " + getString(R.string.tagging_sbsa_customer_screen) + " UUID: TESTING_UUID");
        // Screen tagging runs on every onCreate, so a recreated activity logs the screen again.
        AnalyticsTracker.logAdobeState(
                getString(R.string.tagging_sbsa_customer_screen),
                screenContextData
        );
    }

    @OnClick(R.id.sign_up_next)
    public void onHaveSBAccountButtonHandler() {

        // RadioGroup returns -1 when no option is checked. In that case the user gets a prompt and
        // stays on this screen.
        if (signUpTypeRadioGroup.getCheckedRadioButtonId() == -1) {
            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(R.string.sign_up_please_select);
            builder.setAcceptText(R.string.ok);
            builder.show();
        } else {
            // Only the no-account option logs the event and open SignUpPersonalInfoActivity. Any other checked option
            // continues to SignUpWithAccountActivity.
            if (signUpTypeRadioGroup.getCheckedRadioButtonId() == R.id.sign_up_no_account_radio_button) {

                Log.d("ActNN", "iEventTag: alex itagging " + getString(R.string.tagging_widget_interaction_signup_sbsa_status_event));
                // mapOfThree takes three key/value pairs in order: widget name, interaction, and
                // then the uuid.
                HashMap<String, String> eventContextData = AnalyticsTracker.mapOfThree(
                        getString(R.string.tagging_widgetNameKey_event),
                        getString(R.string.tagging_widget_name_signup_sbsa_status_event),
                        getString(R.string.tagging_widgetInteractionKey_event),
                        getString(R.string.tagging_widget_interaction_signup_sbsa_status_event),
                        getString(R.string.tagging_uuid_widget_name),
                        uuid);


                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), eventContextData);

                Intent intent = new Intent(this, SignUpPersonalInfoActivity.class);
                startActivity(intent);

            }else{

                // user already has an account, continue with the rest of the sign-up process

                Intent intent = new Intent(this,SignUpWithAccountActivity.class);
                // This screen only ever sends the value "South Africa" under
                // FOREIGN_OR_SOUTH_AFRICAN to SignUpWithAccountActivity.
                intent.putExtra("FOREIGN_OR_SOUTH_AFRICAN","South Africa");
                startActivity(intent);

            }
        }
    }

}
