/*
 * Builds a non-cancellable message dialog with up to three buttons and a linked range in its
 * message. Callers get an instance from create with the link's start and end offsets, chain
 * setters, then call show. show hides or defaults unset views, wires each button to a listener
 * callback followed by dismissal, and applies the link span to the message text as it stands at
 * that moment. The listener field is read when clicks happen, so it may be set after show.
 */
package za.co.melmevel.melmevel.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import za.co.melmevel.melmevel.R;

/**
 * Dialog whose message carries a clickable span from linkStart up to linkEnd. It is its own
 * HyperlinkListener, so a click on the span reaches the dialog listener as onDownload.
 */
public class HyperlinkDialog implements HyperlinkSpan.HyperlinkListener {

    private final Dialog dialog;
    private HyperlinkDialogListener listener;

    private int linkStart;
    private int linkEnd;
    private Context context;

    private final TextView titleText;
    private final TextView messageText;
    private final Button acceptButton;
    private final Button extraButton;
    private final Button dismissButton;
    private final LinearLayout threeStatesLayout;

    /**
     * start and end are character offsets into the message as it stands when show runs; they must
     * satisfy 0 <= start <= end <= message length at that point, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private HyperlinkDialog(Context context, int start, int end) {
        this.context = context;
        linkStart = start;
        linkEnd = end;
        this.dialog = new Dialog(context, R.style.dialog);
        this.dialog.setContentView(R.layout.hyperlink_dialog);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ((RelativeLayout) this.dialog.findViewById(R.id.dialog_outer_background)).setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_outer_background));
        }
        this.titleText = dialog.findViewById(R.id.dialog_title);
        this.messageText = dialog.findViewById(R.id.dialog_message);
        this.acceptButton = dialog.findViewById(R.id.dialog_accept);
        this.extraButton = dialog.findViewById(R.id.dialog_extra);
        this.dismissButton = dialog.findViewById(R.id.dialog_dismiss);
        this.threeStatesLayout = dialog.findViewById(R.id.three_states);
    }

    public static HyperlinkDialog create(Context context, int start, int end) {
        return new HyperlinkDialog(context, start, end);
    }

    @Override
    public void onLinkClicked(){
        if (listener != null) listener.onDownload();
    }

    public HyperlinkDialog setAcceptText(String acceptText) {
        this.acceptButton.setText(acceptText);
        return this;
    }

    public HyperlinkDialog setDismissText(String dismissText) {
        this.dismissButton.setText(dismissText);
        return this;
    }

    public HyperlinkDialog setListener(HyperlinkDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public HyperlinkDialog setMessage(String message
    ) {
        this.messageText.setText(message);
        return this;
    }

    public HyperlinkDialog setTitle(int resId) {
        this.titleText.setText(resId);
        return this;
    }

    public Dialog show() {

        // hide elements that are not set
        if (titleText.getText().length() == 0) titleText.setVisibility(View.GONE);
        // The fallback text is 21 characters long, which bounds the link offsets when no message
        // was set.
        if (messageText.getText().length() == 0) messageText.setText("An error has occurred");
        if (acceptButton.getText().length() == 0) this.acceptButton.setText(R.string.ok);
        // With no extra label, the extra button and its spacer are hidden, the cancel spacer
        // becomes 1 px wide and full height (-1 is MATCH_PARENT), and the row turns horizontal
        // with a weight sum of 2 for the buttons left.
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

        // Each button calls its callback before dismissing; accept maps to onAccept, extra to
        // onDismiss and dismiss to onCancel.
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
                if (listener != null) listener.onDismiss();
                dialog.dismiss();
            }
        });

        this.dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancel();
                dialog.dismiss();
            }
        });

        // The span is built from the text at this point, so setMessage must come before show; a
        // later setMessage replaces the text and drops the link.
        Spannable spannable = new SpannableString(messageText.getText());

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of the range out of the
        // link.
        spannable.setSpan(
               new HyperlinkSpan(context, this),
                linkStart,
                linkEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        messageText.setText(spannable);
        messageText.setClickable(true);

        // A click anywhere on the message view also reports onDownload, not only a click on
        // the linked range.
        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onDownload();
            }
        });

        this.dialog.show();
        return this.dialog;
    }

    public interface HyperlinkDialogListener {
        void onAccept();
        void onDismiss();
        void onCancel();
        void onDownload();
    }

}
