/*
 * Shows a non-cancellable account-activation prompt on an activity in one of two forms: for status
 * PENDING a single acknowledgement button that just closes it, and for a null status a cancel
 * button plus an activate button that opens ActAAAAA. A static weak reference to the last shown
 * dialog stops a second prompt stacking on the same activity while the first is still showing.
 */
package za.co.melmevel.melmevel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActAAAAA;

public class KycDialog {

    private Dialog dialog;

    /**
     * Weak so a finished activity's dialog can still be garbage-collected; shared by all
     * instances.
     */
    private static WeakReference<Dialog> lastDialog;

    public KycDialog(final Activity activity, final String status ){

        Dialog shown = lastDialog != null ? lastDialog.get() : null;
        // A duplicate request returns early and leaves the dialog field null; a different activity
        // or a dismissed dialog gets a new prompt.
        if(shown != null && shown.isShowing() && shown.getOwnerActivity() == activity){
            return;
        }

        dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(R.layout.kyc_custom_dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView cancelButton = dialog.findViewById(R.id.kyc_dialog_cancel);
        TextView validateButton = dialog.findViewById(R.id.kyc_dialog_validate);

        TextView message = dialog.findViewById(R.id.activate_account_first_message);

        TextView header = dialog.findViewById(R.id.active_header);

        View view = dialog.findViewById(R.id.view_border);

        // A non-null status other than PENDING skips both branches, so the layout's own texts and
        // visibility stay as inflated, while the button still opens ActAAAAA.
        if(status != null ){

            if(status.equals("PENDING")){

                header.setText(R.string.activate_account_pending);
                validateButton.setText(R.string.got_it_thanks);
                message.setText(R.string.pending_account_message);
                cancelButton.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                validateButton.setGravity(Gravity.CENTER);
            }
        }

        else {

            header.setText(R.string.activate_account);
            validateButton.setText(R.string.activate_now);
            message.setText(R.string.kyc_dialog_message);
            cancelButton.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            validateButton.setGravity(Gravity.CENTER);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The constant-first equals handles a null status, which takes the activate path.
                if("PENDING".equals(status)){

                    dialog.dismiss();
                }

                else {

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(activity, ActAAAAA.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    dialog.dismiss();
                }

            }
        });



        dialog.show();
        lastDialog = new WeakReference<>(dialog);


    }

}
