/*
 * Builds and shows a non-cancellable dialog whose message is split over three text views, with an
 * optional title and up to three buttons. Callers get an instance from create, chain the setters,
 * then call show. show hides unset views, defaults the accept label, wires each button to a
 * listener callback followed by dismissal, and displays the dialog. The listener is read at click
 * time, so it may be set after show.
 */
package za.co.melmevel.melmevel.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import za.co.melmevel.melmevel.R;

public class SanctionDialog {

    private final Dialog dialog;
    /**
     * Only onAccept, onExtra and onDismiss of this listener are called here.
     */
    private DialogBuilder.ButtonListener listener;

    private final TextView titleText;
    private final TextView messageSegOne;
    private final TextView messageSegTwo;
    private final TextView messageSegThree;
    private final Button acceptButton;
    private final Button extraButton;
    private final Button dismissButton;
    private final LinearLayout threeStatesLayout;

    private SanctionDialog(Context context) {
        this.dialog = new Dialog(context, R.style.dialog);
        this.dialog.setContentView(R.layout.dialog_payment_sanction);
        this.dialog.setCanceledOnTouchOutside(false);
        // With back presses and outside taps disabled, the user closes the dialog through one of
        // the buttons.
        this.dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ((RelativeLayout) this.dialog.findViewById(R.id.dialog_outer_background)).setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_outer_background));
        }
        this.titleText = dialog.findViewById(R.id.dialog_title);
        this.messageSegOne = dialog.findViewById(R.id.dialog_message_seg1);
        this.messageSegTwo = dialog.findViewById(R.id.dialog_message_seg2);
        this.messageSegThree = dialog.findViewById(R.id.dialog_message_seg3);
        this.acceptButton = dialog.findViewById(R.id.dialog_accept);
        this.extraButton = dialog.findViewById(R.id.dialog_extra);
        this.dismissButton = dialog.findViewById(R.id.dialog_dismiss);
        this.threeStatesLayout = dialog.findViewById(R.id.three_states);
    }

    public static SanctionDialog create(Context context) {
        return new SanctionDialog(context);
    }

    public SanctionDialog setAcceptText(String acceptText) {
        this.acceptButton.setText(acceptText);
        return this;
    }

    public SanctionDialog setDismissText(String dismissText) {
        this.dismissButton.setText(dismissText);
        return this;
    }

    public SanctionDialog setListener(DialogBuilder.ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The three segments go to separate views in order; unlike the title, an empty segment stays
     * visible and gets no default text.
     */
    public SanctionDialog setMessages(
            String messageSegOne,
            String messageSegTwo,
            String messageSegThree
    ) {
        this.messageSegOne.setText(messageSegOne);
        this.messageSegTwo.setText(messageSegTwo);
        this.messageSegThree.setText(messageSegThree);
        return this;
    }

    public SanctionDialog setTitle(String title) {
        this.titleText.setText(title);
        return this;
    }

    public Dialog show() {

        // hide elements that are not set
        if (titleText.getText().length() == 0) titleText.setVisibility(View.GONE);
        // Accept is never hidden: an empty label falls back to the ok string.
        if (acceptButton.getText().length() == 0) this.acceptButton.setText(R.string.ok);
        // Without an extra label, the extra button and its spacer are hidden, the cancel spacer
        // becomes 1 px wide and full height (-1 is MATCH_PARENT), and the button row turns
        // horizontal with a weight sum of 2.
        if (extraButton.getText().length() == 0) {
            extraButton.setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_extra_spacer).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_cancel_spacer).setLayoutParams(new LinearLayout.LayoutParams(1, -1));
            threeStatesLayout.setOrientation(LinearLayout.HORIZONTAL);
            threeStatesLayout.setWeightSum(2);
        }
        // Without dismiss text, the dismiss button and the cancel spacer are both hidden.
        if (dismissButton.getText().length() == 0) {
            dismissButton.setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_cancel_spacer).setVisibility(View.GONE);
        }

        // Each button fires its callback before dismissing: accept to onAccept, extra to onExtra,
        // dismiss to onDismiss.
        this.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAccept();
                dialog.dismiss();
            }
        });

        this.extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onExtra();
                dialog.dismiss();
            }
        });

        this.dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDismiss();
                dialog.dismiss();
            }
        });

        this.dialog.show();
        return this.dialog;
    }
}
