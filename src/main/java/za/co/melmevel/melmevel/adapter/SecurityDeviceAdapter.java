/*
 * Lists linked security devices in a RecyclerView, each row showing the device id as its heading,
 * the date it was linked and an unlink button. A row is marked current only when its device id
 * equals currentDeviceId and its position equals currentPosition, both fixed at construction.
 * Pressing unlink passes the record's id, its name and that same current flag to the
 * UnlinkListener.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SecurityDevice;

public class SecurityDeviceAdapter extends RecyclerView.Adapter<SecurityDeviceAdapter.DeviceViewHolder>
{
    private List<SecurityDevice> devices;
    private Context context;
    private String currentDeviceId;
    private int currentPosition;

    private UnlinkListener unlinkListener;

    public interface UnlinkListener {
        void onUnlink(String deviceId, String deviceName, Boolean isCurrent);
    }


    public SecurityDeviceAdapter(Context context, List<SecurityDevice> devices, String currentDeviceId, int currentPosition, UnlinkListener unlinkListener)
    {
        this.context = context;
        this.devices = devices;
        this.unlinkListener = unlinkListener;
        this.currentDeviceId = currentDeviceId;
        this.currentPosition = currentPosition;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and yields zero rows.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        SecurityDevice device = devices.get(position);

        // A null entry is not bound, so its holder keeps whatever it showed before.
        if(device != null) {

            // Overwrites the device name with the device id on the list's own object. As a result,
            // the name later passed to onUnlink is the device id.
            device.setDeviceName(device.getDeviceId());

            holder.deviceIdView.setText(context.getResources().getString(R.string.device_id_label));
            holder.headingView.setText(device.getDeviceId() != null ? device.getDeviceId() : "");

            // With no verifiedAt, the subtitle is cleared for this row.
            if(device.getVerifiedAt() != null){
                // Formats the date as two-digit day, two-digit month and four-digit year,
                // separated by slashes.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                holder.subtitleView.setText("Date Linked: " + sdf.format(device.getVerifiedAt()));
            } else {
                holder.subtitleView.setText("");
            }

            // The current marker is shown for the current row and hidden otherwise.
            if(device.getDeviceId() != null && device.getDeviceId().equals(currentDeviceId) && currentPosition == position){
                // The marker needs both the id match and the position match. The same device id at
                // a different position stays unmarked.
                holder.currentView.setVisibility(View.VISIBLE);
            } else {
                holder.currentView.setVisibility(View.GONE);
            }

            // The click does nothing unless a listener is set and the device id, name and
            // active-device value are all non-null. The first argument passed is getId(), which
            // differs from the device id shown in the heading.
            holder.unlinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(unlinkListener != null
                        && device.getDeviceId() != null && device.getDeviceName() != null && device.getActiveDevice() != null){
                        // Recomputes the current check using the position captured at bind time.
                        Boolean isCurrent = device.getDeviceId().equals(currentDeviceId) && position == currentPosition;
                        unlinkListener.onUnlink(device.getId(), device.getDeviceName(), isCurrent);
                    }
                }
            });

        }
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.security_deivce_item, parent, false);

        return new DeviceViewHolder(view);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        private TextView deviceIdView;
        private TextView headingView;
        private TextView currentView;
        private TextView subtitleView;
        private Button unlinkButton;

        public DeviceViewHolder(@NonNull View itemView)
        {
            super(itemView);
            deviceIdView = itemView.findViewById(R.id.device_id_textview);
            headingView = itemView.findViewById(R.id.device_heading_textview);
            currentView = this.itemView.findViewById(R.id.device_current_textview);
            subtitleView = itemView.findViewById(R.id.device_subtitle_textview);
            unlinkButton = itemView.findViewById(R.id.unlink_button);
        }
    }
}
