/*
 * Shows a dialog that back presses and outside taps cannot close, with a title, a message and two
 * buttons whose clicks go to a ButtonListener. Text is set through chained setters, and show hides
 * an empty title, fills an empty message with a generic error text, wires the buttons and returns
 * the shown Dialog. Neither button dismisses the dialog, so the caller must keep the returned
 * Dialog and close it, for example from the listener.
 */
package za.co.melmevel.melmevel.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;

public class TwoButtonDialog {

    /**
     * buttonOne is the main button and buttonTwo the extra one; messageOne holds the title and
     * messageTwo the message.
     */
    private final Button buttonOne, buttonTwo;
    private final TextView messageOne, messageTwo;
    private Dialog dialog;
    private ButtonListener listener;

    public interface ButtonListener {
        void onMainButtonClicked();
        void onExtraButtonClicked();
    }

    public TwoButtonDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.apple_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // With cancel disabled, only a dismiss call on the returned Dialog closes it.
        dialog.setCancelable(false);

        buttonOne = dialog.findViewById(R.id.button_one);
        buttonTwo = dialog.findViewById(R.id.button_two);
        messageOne = dialog.findViewById(R.id.message_one);
        messageTwo = dialog.findViewById(R.id.message_two);
    }

    public static TwoButtonDialog create(Context context) {
        return new TwoButtonDialog(context);
    }

    public TwoButtonDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public TwoButtonDialog setMainButtonText(String text) {
        this.buttonOne.setText(text);
        return this;
    }

    public TwoButtonDialog setTitle(String text) {
        this.messageOne.setText(text);
        return this;
    }

    public TwoButtonDialog setMessage(String text) {
        this.messageTwo.setText(text);
        return this;
    }

    public TwoButtonDialog setExtraButtonText(String text) {
        this.buttonTwo.setText(text);
        return this;
    }

    public Dialog show() {
        // Checked once at show: an empty title is hidden with GONE so it takes no space.
        if (messageOne.getText().length() == 0) {
            messageOne.setVisibility(View.GONE);
        }

        if (messageTwo.getText().length() == 0) {
            messageTwo.setText("An error has occurred");
        }

        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set a click does nothing, and the dialog stays open.
                if (listener != null) {
                    listener.onExtraButtonClicked();
                }
            }
        });

        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMainButtonClicked();
                }
            }
        });
        dialog.show();
        return dialog;
    }

}
