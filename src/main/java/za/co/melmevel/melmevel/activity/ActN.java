/*
 * Shows a list of FAQ categories and a help menu entry. onCreate attaches an empty FAQAdapter to
 * the recycler view, turns on the loading state and asks the service for entries. The reply comes
 * back later as a GetFAQCategoriesEvent, and the subscriber fills the adapter with it. The help
 * item opens the Intercom messenger, or a support email on older platforms.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.FAQAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.service.event.GetFAQCategoriesEvent;

public class ActN extends BaseActivity {

    @BindView(R.id.faq_recyclerview)
    RecyclerView recyclerView;

    /**
     * Created in onCreate with no categories, so the list stays empty until the event handler
     * supplies data.
     */
    FAQAdapter adapter;

    /**
     * Runs when the service posts its reply. The loading state is turned off on every path, and a
     * failure that is not a network error shows nothing further.
     */
    @Subscribe
    public void getFAQEntriesEventHandler(GetFAQCategoriesEvent event) {
        if (!event.isError()) {
            adapter.setCategories((List) event.getData());
            adapter.notifyDataSetChanged();
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            }
        }
        showLoading(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true the rest of setup is skipped, so no adapter is
        // attached and no request is sent.
        if (setContentLayout(R.layout.activity_faq)) return;
        setToolbarTitle(getString(R.string.nav_faq));
        adapter = new FAQAdapter(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        showLoading(true);
        service.getFAQEntries();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.wallet_details_menu_help) {
            // ICE_CREAM_SANDWICH_MR1 is API level 15. Devices below it get the support email
            // instead of the messenger.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // When support is unavailable the out-of-office dialog comes first, and the
                // messenger opens only if the user accepts it.
                if (isSupportUnavailable()) {
                    DialogBuilder builder = DialogBuilder.create(this);
                    builder.setMessage(R.string.out_of_office_message);
                    builder.setAcceptText(R.string.ok);
                    builder.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            Intercom.client().displayMessenger();
                        }

                        @Override
                        public void onExtra() { }

                        @Override
                        public void onDismiss() { }


                    });
                    builder.show();
                } else {
                    Intercom.client().displayMessenger();
                }
            } else {
                String[] addresses = new String[]{getString(R.string.config_intercom_support_email_address)};
                String subject = getString(R.string.config_intercom_support_email_subject);
                sendSupportEmail(addresses, subject);
            }
        }

        // The superclass result is returned for every item, including the help item.
        return super.onOptionsItemSelected(item);
    }

}
