/*
 * Builds and shows one message dialog. The private constructor inflates custom_dialog and finds
 * its views once. Each setter writes its text straight into those views, so the text state lives
 * in the views themselves. show then reads those texts to hide or rearrange views, attaches the
 * click handlers and displays the dialog. The listener field is read when a button is clicked, not
 * when show runs, so setListener still takes effect after show.
 */
package za.co.melmevel.melmevel.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;

/**
 * The app's message dialog: a title, a message and up to three buttons (accept, extra, dismiss).
 * Back and outside touches do not cancel it; each button tells the listener and then closes it.
 * Texts left empty hide their view, and the accept button falls back to "OK".
 * <p>
 * Two forms are in use: accept/dismiss/extra (setAcceptText, ButtonListener.onAccept ...) and
 * positive/negative (setPositiveButton, ButtonListener.onPositiveClick ...). A listener may
 * implement either set: the buttons call the positive/negative/neutral methods, which hand on to
 * onAccept/onDismiss/onExtra unless they are overridden.
 */
public class DialogBuilder {

    /**
     * Used only to resolve string resource ids in the int overloads of the setters.
     */
    private final Context context;
    private final Dialog dialog;
    /**
     * Null is allowed: the buttons then only close the dialog.
     */
    private ButtonListener listener;
    /**
     * Integer rather than int so that null can mean "no override"; show applies it only when it is
     * non-null.
     */
    private Integer buttonOrientation;

    private final TextView titleText;
    private final TextView messageText;
    private final Button acceptButton;
    private final Button extraButton;
    private final Button dismissButton;
    private final LinearLayout threeStatesLayout;

    /**
     * Every method has a default, so a listener overrides only what it needs. Overriding
     * onPositiveClick without calling onAccept means onAccept is never reached from the accept
     * button.
     */
    public interface ButtonListener {
        default void onAccept() {
        }

        default void onDismiss() {
        }

        default void onExtra() {
        }

        default void onPositiveClick() {
            onAccept();
        }

        default void onNegativeClick() {
            onDismiss();
        }

        default void onNeutralClick() {
            onExtra();
        }
    }

    /**
     * setCancelable(false) blocks the back key, and setCanceledOnTouchOutside(false) blocks
     * outside taps. The only ways to close the dialog are the buttons or the Dialog that show
     * returns.
     */
    private DialogBuilder(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.dialog);
        this.dialog.setContentView(R.layout.custom_dialog);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.titleText = dialog.findViewById(R.id.dialog_title);
        this.messageText = dialog.findViewById(R.id.dialog_message);
        this.acceptButton = dialog.findViewById(R.id.dialog_accept);
        this.extraButton = dialog.findViewById(R.id.dialog_extra);
        this.dismissButton = dialog.findViewById(R.id.dialog_dismiss);
        this.threeStatesLayout = dialog.findViewById(R.id.three_states);
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public static DialogBuilder with(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setTitle(String title) {
        this.titleText.setText(title);
        return this;
    }

    /**
     * context.getString throws Resources.NotFoundException for an id that does not exist.
     */
    public DialogBuilder setTitle(int titleId) {
        return setTitle(context.getString(titleId));
    }

    public DialogBuilder setMessage(String message) {
        this.messageText.setText(message);
        return this;
    }

    public DialogBuilder setMessage(int messageId) {
        return setMessage(context.getString(messageId));
    }

    public DialogBuilder setMessageText(String message) {
        return setMessage(message);
    }

    public DialogBuilder setMessageRes(int messageId) {
        return setMessage(messageId);
    }

    /**
     * Setting an empty string here has the same effect as never calling this setter: show replaces
     * it with R.string.ok.
     */
    public DialogBuilder setAcceptText(String acceptText) {
        this.acceptButton.setText(acceptText);
        return this;
    }

    public DialogBuilder setAcceptText(int acceptTextId) {
        return setAcceptText(context.getString(acceptTextId));
    }

    public DialogBuilder setAcceptTextRes(int acceptTextId) {
        return setAcceptText(acceptTextId);
    }

    public DialogBuilder setPositiveButton(String positiveText) {
        return setAcceptText(positiveText);
    }

    public DialogBuilder setPositiveButtonRes(int positiveTextId) {
        return setAcceptText(positiveTextId);
    }

    public DialogBuilder setPositiveText(String positiveText) {
        return setAcceptText(positiveText);
    }

    /** The text of a dialog's only button. */
    public DialogBuilder setButtonText(String buttonText) {
        return setAcceptText(buttonText);
    }

    public DialogBuilder setButtonTextRes(int buttonTextId) {
        return setAcceptText(buttonTextId);
    }

    /**
     * Leaving this text empty hides the dismiss button and its spacer in show.
     */
    public DialogBuilder setDismissText(String dismissText) {
        this.dismissButton.setText(dismissText);
        return this;
    }

    public DialogBuilder setDismissText(int dismissTextId) {
        return setDismissText(context.getString(dismissTextId));
    }

    public DialogBuilder setCancelText(int cancelTextId) {
        return setDismissText(cancelTextId);
    }

    public DialogBuilder setNegativeButton(String negativeText) {
        return setDismissText(negativeText);
    }

    public DialogBuilder setNegativeText(String negativeText) {
        return setDismissText(negativeText);
    }

    public DialogBuilder setNegativeButtonRes(int negativeTextId) {
        return setDismissText(negativeTextId);
    }

    public DialogBuilder setExtraText(String extraText) {
        this.extraButton.setText(extraText);
        return this;
    }

    /**
     * LinearLayout.HORIZONTAL or VERTICAL for the row of buttons; by default they stand side by side
     * when there are two and one above the other when there are three.
     */
    public DialogBuilder setButtonOrientation(int orientation) {
        // The value is passed to LinearLayout.setOrientation in show unchecked.
        this.buttonOrientation = orientation;
        return this;
    }

    public DialogBuilder setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogBuilder setButtonListener(ButtonListener listener) {
        return setListener(listener);
    }

    /**
     * Empty texts are settled here, so every setter must run before show.
     */
    public Dialog show() {
        // Example: with accept and dismiss texts but no extra text, the extra button and its
        // spacer are hidden. The cancel spacer shrinks to 1 px wide, and the row is forced
        // horizontal. With all three texts set, the row keeps the layout's own orientation.
        if (titleText.getText().length() == 0) titleText.setVisibility(View.GONE);
        if (messageText.getText().length() == 0) messageText.setVisibility(View.GONE);
        if (acceptButton.getText().length() == 0) acceptButton.setText(R.string.ok);
        if (extraButton.getText().length() == 0) {
            extraButton.setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_extra_spacer).setVisibility(View.GONE);
            // The arguments are width 1 px and height -1, which is MATCH_PARENT.
            dialog.findViewById(R.id.dialog_cancel_spacer).setLayoutParams(new LinearLayout.LayoutParams(1, -1));
            threeStatesLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        // When both the extra and dismiss texts are empty, both spacers are gone and the accept
        // button stands alone.
        if (dismissButton.getText().length() == 0) {
            dismissButton.setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_cancel_spacer).setVisibility(View.GONE);
        }
        // This runs after the forced HORIZONTAL above, so a caller's choice always wins.
        if (buttonOrientation != null) {
            threeStatesLayout.setOrientation(buttonOrientation);
        }

        // The listener runs before dismiss, while the dialog is still showing. If the listener
        // throws, dismiss is not reached. Calling show again replaces these handlers and reshows
        // the same Dialog.
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPositiveClick();
                dialog.dismiss();
            }
        });
        extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNeutralClick();
                dialog.dismiss();
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNegativeClick();
                dialog.dismiss();
            }
        });

        // The Dialog is returned so callers can close it or watch it themselves.
        dialog.show();
        return dialog;
    }
}
