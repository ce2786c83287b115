package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;

import java.util.Calendar;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class ActA extends BaseActivity {

    @BindView(R.id.about_version_text)
    TextView versionTextView;

    @BindView(R.id.about_version_build_flags_text)
    TextView buildFlagsTextView;

    @BindView(R.id.about_copy_write_text)
    TextView copyWriteText;


    private String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    private void showVersionInfo() {
        versionTextView.setText("Version: 4.16.2");
        buildFlagsTextView.setText("Build: 205 - Production");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true, onCreate stops before any bound view is used, so the
        // text setters below never run on that path.
        if (setContentLayout(R.layout.activity_about)) return;
        showVersionInfo();
        setToolbarTitle(getString(R.string.nav_about));
        String currentYear = getCurrentYear();
        copyWriteText.setText(currentYear + " \u00a9 Northwind Finance Corp");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the wallet details menu only for its help item, the one item this screen handles.
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.wallet_details_menu_help) {
            // Devices below API 15 skip Intercom and fall through to the support email path.
            if (android.os.Build.VERSION.SDK_INT >= 15) {
                // While support is unavailable, only the dialog's accept button opens the
                // messenger; dismiss and the extra button do nothing.
                if (isSupportUnavailable()) {
                    DialogBuilder dialog = DialogBuilder.create(this);
                    dialog.setMessage(R.string.out_of_office_message);
                    dialog.setAcceptText(R.string.ok);
                    dialog.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            Intercom.client().displayMessenger();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    });
                    dialog.show();
                } else {
                    Intercom.client().displayMessenger();
                }
            } else {
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)}, getString(R.string.config_intercom_support_email_subject));
            }
        }
        // Every item, including help, still goes to the base class, so items such as toolbar
        // navigation keep their base handling.
        return super.onOptionsItemSelected(item);
    }
}
