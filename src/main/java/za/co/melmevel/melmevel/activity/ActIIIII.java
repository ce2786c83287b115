/*
 * Shows the user's linked security devices and lets them unlink one. onCreate asks the service for
 * devices, and the SecurityDeviceListEvent handler stores the list on the model. populateDevices
 * then drops inactive devices, sorts the newest-verified first, finds this phone's row by
 * ANDROID_ID and hands everything to SecurityDeviceAdapter. When the adapter reports an unlink, a
 * confirmation dialog calls service.delinkDevice and records the device in the pending fields; the
 * DeviceDelinkingEvent handler then logs out if this phone was unlinked, or otherwise reloads the
 * list. Network errors go to showNetworkError, and other failures open a dialog whose accept
 * button closes the screen.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity;
import za.co.melmevel.melmevel.adapter.SecurityDeviceAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.SecurityDevice;
import za.co.melmevel.melmevel.service.event.DeviceDelinkingEvent;
import za.co.melmevel.melmevel.service.event.SecurityDeviceListEvent;

public class ActIIIII extends CoreActivity implements SecurityDeviceAdapter.UnlinkListener {
    @BindView(R.id.devices_recyclerview)
    RecyclerView devicesRecyclerView;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    /**
     * Holds the last dialog opened by this screen, since every DialogBuilder.show() result here is
     * stored in it; the unlink dialog's cancel button dismisses through it.
     */
    private Dialog shownDialog;
    /**
     * Set only when the user accepts an unlink. The delink result handler needs a non-empty id
     * here before it acts, and uses pendingDelinkIsCurrent to choose between logout and reload.
     */
    private String pendingDelinkDeviceId;
    /**
     * Boxed so onUnlink can store the adapter's Boolean directly; it starts false and is
     * null-checked in the delink handler.
     */
    private Boolean pendingDelinkIsCurrent = false;

    /**
     * Edits model.getDeviceList() in place, so afterwards the model keeps only active devices, in
     * sorted order. With a null model this only hides the progress view.
     */
    private void populateDevices(){
        progressLayout.setVisibility(View.GONE);

        if(model != null) {
            if (model.getDeviceList() != null) {
                //Prevent inactive devices from being populated
                for (int i = 0; i < model.getDeviceList().size(); i++) {
                    // A device whose active flag is null is kept; only an explicit false removes
                    // it.
                    if (model.getDeviceList().get(i).getActiveDevice() != null){
                        if (!model.getDeviceList().get(i).getActiveDevice()){
                            model.getDeviceList().remove(model.getDeviceList().get(i));
                            // Removal shifts later items left, so stepping i back makes the next
                            // pass check the item that moved into slot i. For [A, B inactive, C
                            // inactive], i=1 removes B and C moves to slot 1; i goes to 0 and then
                            // back to 1, so C is removed too.
                            i--;
                        }
                    }
                }
            }
            // There are three outcomes. A non-empty list is shown; an empty list, where every
            // device was inactive, leads to the logout dialog; and a null list shows a generic
            // error that closes the screen.
            if (model.getDeviceList() != null && model.getDeviceList().size() > 0) {
                // ANDROID_ID identifies this phone, and it is compared with each device's id to
                // find the current device.
                String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

                Collections.sort(model.getDeviceList(), new Comparator<SecurityDevice>() {
                    @Override
                    public int compare(SecurityDevice o1, SecurityDevice o2) {
                        // Pairs with a missing device or verification time compare as equal
                        // instead of failing.
                        if (o1 == null || o1.getVerifiedAt() == null || o2 == null || o2.getVerifiedAt() == null) {
                            return 0;
                        }

                        // The arguments are reversed so the most recently verified device comes
                        // first: if o2 was verified later than o1, o2 sorts ahead.
                        return o2.getVerifiedAt().compareTo(o1.getVerifiedAt());
                    }
                });

                // Stays 0 when no device matches ANDROID_ID, so the adapter then treats the first
                // row as the current device.
                int locationOfCurrentDevice = 0;
                for (int j = 0; j < model.getDeviceList().size(); j++){
                    if (model.getDeviceList().get(j).getDeviceId().equals(deviceId)){
                        locationOfCurrentDevice = j;
                        break;
                    }
                }

                devicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

                // The adapter receives both this phone's id and its index, plus this activity as
                // its UnlinkListener, which routes unlink taps to onUnlink.
                SecurityDeviceAdapter adapter = new SecurityDeviceAdapter(this, model.getDeviceList(), deviceId, locationOfCurrentDevice, this);
                devicesRecyclerView.setAdapter(adapter);
                showDevices();

            } else if (model.getDeviceList() != null && model.getDeviceList().size() == 0) {

                // Reached when no active devices remain after filtering. Accepting logs
                // the user out.
                DialogBuilder dialogBuilder = DialogBuilder.create(this);
                dialogBuilder.setMessage("You have no devices linked on your profile. You will be logged out.");
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        logout();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });

                shownDialog = dialogBuilder.show();

            } else {

                DialogBuilder dialogBuilder = DialogBuilder.create(this);
                dialogBuilder.setMessage(getResources().getString(R.string.error_occurred));
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });

                shownDialog = dialogBuilder.show();

            }
        }
    }

    private void showDevices() {
        progressLayout.setVisibility(View.GONE);
        devicesRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and shows the spinner while a service request is outstanding; showDevices
     * reverses this.
     */
    public void showProgress(){
        devicesRecyclerView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlinking this phone ends the session, so logout replaces the reload. Otherwise the list is
     * requested again and OnGetDeviceList repopulates it.
     */
    private void refreshDevices(boolean currentDevice){
        if(currentDevice){
            logout();
            return;
        }
        service.getDevices();
        showProgress();
    }

    /**
     * Handles the result of service.delinkDevice. Network errors go to the base class's
     * showNetworkError; other errors show getErrorMessage's text in a dialog whose accept button
     * closes the screen.
     */
    @Subscribe
    public void OnDeLinkDeviceList(DeviceDelinkingEvent event){
        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
                return;
            }

            String errorMessage = getErrorMessage(event);

            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            shownDialog = dialogBuilder.show();
        } else {
            // A success event that arrives with no recorded unlink is ignored.
            if (pendingDelinkDeviceId == null || pendingDelinkDeviceId.equals("") || pendingDelinkIsCurrent == null)
                return;

            refreshDevices(pendingDelinkIsCurrent);
        }
    }

    @Subscribe
    public void OnGetDeviceList(SecurityDeviceListEvent event){
        // On error, the model's device list is left untouched.
        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
                return;
            }

            String errorMessage = getErrorMessage(event);

            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            shownDialog = dialogBuilder.show();
            return;
        }

        // event.getData() is cast unchecked to a list of SecurityDevice and stored before
        // populateDevices reads it from the model.
        model.setDeviceList((List<SecurityDevice>)event.getData());
        populateDevices();
    }

    @Override
    public void onUnlink(final String deviceId, String alias, final Boolean deviceIsCurrent) {
        if(deviceId == null || deviceId.equals("") || deviceId.isEmpty() || alias == null || deviceIsCurrent == null){
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(getResources().getString(R.string.error_occurred));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            shownDialog = dialogBuilder.show();
            return;
        }

        // The alias is inserted with String.format into one of two message resources, chosen by
        // whether the device is this phone.
        String msg = deviceIsCurrent ? String.format(getResources().getString(R.string.current_device_unlink), alias) : String.format(getResources().getString(R.string.non_current_device_unlink), alias);

        DialogBuilder dialogBuilder = DialogBuilder.create(this);
        dialogBuilder.setTitle(R.string.device_unlink_modal_title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setAcceptText(R.string.device_unlink_accept_button_text);
        dialogBuilder.setDismissText(R.string.device_unlink_cancel_button_text);
        dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                // shownDialog refers to this dialog because the result of show() is assigned to it
                // below, before any button can be pressed.
                shownDialog.dismiss();
            }

            @Override
            public void onAccept() {
                showProgress();
                service.delinkDevice(deviceId);
                showProgress();
                // The id and current flag are kept in fields so that OnDeLinkDeviceList can act on
                // them when the delink result arrives.
                pendingDelinkDeviceId = deviceId;
                pendingDelinkIsCurrent = deviceIsCurrent;
            }

            @Override
            public void onExtra() {

            }
        });
        shownDialog = dialogBuilder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, the rest of setup, including the first device
        // request, is skipped.
        if (setContentLayout(R.layout.activity_device_management))
            return;

        setToolbarTitle(getResources().getString(R.string.fragment_drawer_heading_security));
        showProgress();
        // Progress is shown first, and the list appears once OnGetDeviceList receives the devices.
        service.getDevices();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the chat item opens the Intercom messenger; false is returned for every item,
        // including that one.
        switch (item.getItemId()) {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                break;
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation in the toolbar is handled the same way as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
