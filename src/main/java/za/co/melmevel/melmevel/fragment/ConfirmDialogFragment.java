package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import za.co.melmevel.melmevel.R;

/**
 * Simple DialogFragment implementation to display a title, message and positive/negative
 * buttons. Handles click events through the ConfirmListener interface.
 * <p>
 * Configuration:
 * titleResId
 * - When the titleResId is null, the dialog will default to showing the string R.string.confirm
 * as the title.
 * messageResId
 * - When the messageResId is null, but there is a message set via setMessage(), that will be
 * used. Otherwise, no message will be shown.
 * positiveResId
 * - The value of this resId is used to set the positive button label. When it is null, the
 * positive button is labeled with R.string.confirm.
 * negativeResId
 * - The value of this resId is used to set the negative button label. When it is null, the
 * negative button is labeled with R.string.cancel.
 * view
 * - When view is non-null, it will be used instead of message (if defined)
 */
public class ConfirmDialogFragment extends VisibilityTrackingSheet {
    protected Integer titleResId, messageResId, positiveResId, negativeResId;
    protected String message;
    protected View view;

    protected ConfirmListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title, positiveLabel, negativeLabel;

        setCancelable(false);

        // Every caller sets a listener, so a dialog without one was recreated by the framework
        // and has lost its labels too; it closes instead of showing buttons that reach nothing.
        if (listener == null) {
            dismiss();
        }

        // A null id means use the default label. Any non-null value, 0 included, is passed to
        // getString.
        title = (titleResId != null) ? getString(titleResId) : getString(R.string.confirm);
        positiveLabel = getString((positiveResId != null) ? positiveResId : R.string.confirm);
        negativeLabel = getString((negativeResId != null) ? negativeResId : R.string.cancel);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
            .setTitle(title)
            .setCancelable(false)
            .setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Clicks with no listener set do nothing. The listener receives this fragment
                    // so one listener can tell dialogs apart.
                    if (listener != null) {
                        listener.onPositive(ConfirmDialogFragment.this);
                    }
                }
            })
            .setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        listener.onNegative(ConfirmDialogFragment.this);
                    }
                }
            });

        // Content precedence is view, then messageResId, then message. With none set, the dialog
        // shows only the title and buttons.
        if (view != null) {
            dialog.setView(view);
        } else if (messageResId != null) {
            dialog.setMessage(messageResId);
        } else if (message != null) {
            dialog.setMessage(message);
        }

        AlertDialog confirmDialog = dialog.create();
        confirmDialog.setCanceledOnTouchOutside(false);

        return confirmDialog;
    }

    /**
     * These setters are read only in onCreateDialog, so they must be called before the dialog is
     * shown.
     */
    public void setNegativeResId(Integer negativeResId) {
        this.negativeResId = negativeResId;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setPositiveResId(Integer positiveResId) {
        this.positiveResId = positiveResId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageResId(Integer messageResId) {
        this.messageResId = messageResId;
    }

    public void setTitleResId(Integer titleResId) {
        this.titleResId = titleResId;
    }

    public interface ConfirmListener {

        public void onPositive(DialogFragment sheet);

        public void onNegative(DialogFragment sheet);
    }
}
