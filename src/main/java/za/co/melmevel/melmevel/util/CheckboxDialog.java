/*
 * Builds a full-screen confirmation dialog that back presses and outside taps cannot close, with a
 * title, message, time line, accept and dismiss buttons and a tick box, set up through chained
 * setters before show. The constructor inflates the layout and caches the views, and each setter
 * writes straight into its view. show fills in defaults for an empty title, message or accept
 * text, wires both buttons to the optional listener and returns the shown Dialog. Both buttons
 * report to the listener first and then dismiss the dialog.
 */
package za.co.melmevel.melmevel.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import za.co.melmevel.melmevel.R;

/**
 * Instances come only from create, because the constructor is private.
 */
public class CheckboxDialog {

    private final Button acceptButton, dismissButton;
    private final TextView messageView, checkboxText, titleView, timeView;
    private Dialog dialog;
    private CheckboxListener listener;
    private CheckBox checkBox;

    /**
     * Every call is guarded by a null check, so leaving the listener unset is allowed and the
     * buttons then just close the dialog.
     */
    public interface CheckboxListener {
        void onDismiss();
        void onAccept();
        void onDontShowAgain();
    }

    private CheckboxDialog(Context context) {
        // The platform fullscreen theme without a title bar is used, so the layout's own title
        // view is the only title shown.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_with_checkobox);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // On API 18 and lower the outer background colour is set from code, and on newer versions
        // the layout's own background is kept.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            RelativeLayout dialogBackground = dialog.findViewById(R.id.dialog_outer_background);
            dialogBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_outer_background));
        }


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        TimeZone newYorkTimezone = TimeZone.getTimeZone("America/New_York");
        dateFormat.setTimeZone(newYorkTimezone);

        String today = dateFormat2.format(new Date());


        this.titleView = dialog.findViewById(R.id.dialog_title);
        this.messageView = dialog.findViewById(R.id.dialog_message);
        this.acceptButton = dialog.findViewById(R.id.dialog_accept);
        this.dismissButton = dialog.findViewById(R.id.dialog_dismiss);

        LinearLayout threeStateButtons = dialog.findViewById(R.id.three_states);

        LinearLayout checkboxLayout = dialog.findViewById(R.id.checkbox_layout);
        this.checkboxText = dialog.findViewById(R.id.checkbox_text);
        this.checkBox = dialog.findViewById(R.id.checkbox);
        this.timeView = dialog.findViewById(R.id.dialog_time);
    }

    public static CheckboxDialog create(Context context) {
        return new CheckboxDialog(context);
    }

    public CheckboxDialog setAcceptText(String text) {
        this.acceptButton.setText(text);
        return this;
    }

    public CheckboxDialog setDismissText(String text) {
        this.dismissButton.setText(text);
        return this;
    }

    public CheckboxDialog setCheckboxText(String text) {
        this.checkboxText.setText(text);
        return this;
    }

    public CheckboxDialog setListener(CheckboxListener listener) {
        this.listener = listener;
        return this;
    }

    public CheckboxDialog setMessage(String message) {
        this.messageView.setText(message);
        return this;
    }

    public CheckboxDialog setTitle(String title) {
        this.titleView.setText(title);
        return this;
    }

    public CheckboxDialog setTime(String newTime) {
        this.timeView.setText(newTime);
        return this;
    }

    public Dialog show() {
        // The default checks run once, at show, so text cleared after show is not replaced; an
        // empty title is hidden with GONE so it takes no space.
        if (titleView.getText().length() == 0) {
            titleView.setVisibility(View.GONE);
        }

        // An empty message is replaced by a generic error text, so the dialog never opens with an
        // empty body.
        if (messageView.getText().length() == 0) {
            messageView.setText("An error has occurred");
        }

        // Only the accept button falls back to the app's ok string; the dismiss button keeps
        // whatever text the layout gives it.
        if (acceptButton.getText().length() == 0) {
            acceptButton.setText(R.string.ok);
        }

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDontShowAgain fires only if the box is ticked at the moment of the click,
                // and always before onAccept. The dismiss button never reports the checkbox.
                if (listener != null && checkBox.isChecked()) {
                    listener.onDontShowAgain();
                }
                if (listener != null) {
                    listener.onAccept();
                }
                dialog.dismiss();
            }
        });

        // The listener field is read at click time, so setListener may also be called after show.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
                dialog.dismiss();
            }
        });
        // The shown Dialog is returned so the caller can also close it from code, since cancel is
        // disabled.
        dialog.show();
        return dialog;
    }

}
