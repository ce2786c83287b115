/*
 * Shows a tooltip with a heading, a text line and an okay button that only dismisses the dialog;
 * back presses and outside taps close it too. Two public constructors build the same dialog, and
 * the one taking backVisible can also force the okay button visible; each has a static factory.
 * Setters write straight into the cached views and return this for chaining, and show displays the
 * dialog and returns it. No callback reports how or when the dialog was closed.
 */
package za.co.melmevel.melmevel.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import za.co.melmevel.melmevel.R;

public class TooltipDialog {

    private final TextView titleView, headingView;
    private Dialog dialog;
    private final Button okayButton;

    public TooltipDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.investment_tooltip_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // On API 18 and lower the outer background colour is set from code, and on newer versions
        // the layout's own background is kept.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            RelativeLayout dialogBackground = dialog.findViewById(R.id.dialog_outer_background);
            dialogBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_outer_background));
        }
        this.titleView = dialog.findViewById(R.id.dialog_title);
        this.headingView = dialog.findViewById(R.id.dialog_heading);
        this.okayButton = dialog.findViewById(R.id.okay_dismiss_btn);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public static TooltipDialog create(Context context) {
        return new TooltipDialog(context);
    }

    /**
     * With backVisible false the okay button keeps the visibility the layout gives it; only true
     * sets it to VISIBLE.
     */
    public static TooltipDialog createWithOkayButton(Context context, boolean backVisible) {
        return new TooltipDialog(context, backVisible);
    }

    public TooltipDialog setOkayText(String text) {
        this.okayButton.setText(text);
        return this;
    }

    public TooltipDialog setHeading(String message) {
        this.headingView.setText(message);
        return this;
    }

    /**
     * setTextSize with one argument reads the size as scaled pixels, so 16 means 16sp.
     */
    public TooltipDialog setHeadingSize(int size) {
        this.headingView.setTextSize(size);
        return this;
    }

    public TooltipDialog setHeadingTypeface(Typeface face) {
        this.headingView.setTypeface(face);
        return this;
    }

    public TooltipDialog setTitle(String message) {
        this.titleView.setText(message);
        return this;
    }

    /**
     * The tooltip's text, which the dialog shows in its title view (under the heading).
     */
    public TooltipDialog setMessage(String message) {
        return setTitle(message);
    }

    /**
     * Like setHeadingSize, the size is read as scaled pixels.
     */
    public TooltipDialog setTitleSize(int size) {
        this.titleView.setTextSize(size);
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    /**
     * Repeats the one-argument constructor's setup and adds the visibility step, so a change to
     * the shared setup has to be made in both constructors.
     */
    public TooltipDialog(Context context, boolean backVisible) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.investment_tooltip_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            RelativeLayout dialogBackground = dialog.findViewById(R.id.dialog_outer_background);
            dialogBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_outer_background));
        }
        this.titleView = dialog.findViewById(R.id.dialog_title);
        this.headingView = dialog.findViewById(R.id.dialog_heading);
        this.okayButton = dialog.findViewById(R.id.okay_dismiss_btn);
        if (backVisible) {
            okayButton.setVisibility(View.VISIBLE);
        }
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
