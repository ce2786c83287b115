/*
 * Builds and shows a non-cancellable dialog with a title, two bulleted lines and an analytics
 * checkbox. Callers get an instance from create, chain the setters to fill the views, then call
 * show, which wires the submit button and displays the dialog. On submit, the listener receives
 * the checkbox state and the dialog closes.
 */
package za.co.melmevel.melmevel.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;

public class DataPolicyDialog {

    private final Dialog dialog;
    private Context context;
    private ConfirmListener listener;

    private final TextView titleText;
    private final CheckBox analyticsCheckbox;
    private final TextView bulletOne;
    private final TextView bulletTwo;
    private final Button submitButton;

    /**
     * Back presses and outside touches are both disabled, so the user cannot close the dialog that
     * way; the submit button closes it once a listener is set.
     */
    private DataPolicyDialog(Context context) {
        this.dialog = new Dialog(context);
        this.dialog.setContentView(R.layout.data_policy_dialog);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.titleText = dialog.findViewById(R.id.declaration_title);
        this.analyticsCheckbox = dialog.findViewById(R.id.analytical_data_checkbox);
        this.bulletOne = dialog.findViewById(R.id.bullet_point_one);
        this.bulletTwo = dialog.findViewById(R.id.bullet_point_two);
        this.submitButton = dialog.findViewById(R.id.submit_button);
        this.context = context;
    }

    public static DataPolicyDialog create(Context context) {
        return new DataPolicyDialog(context);
    }

    public DataPolicyDialog setBulletOneText(String text){
        // The bullet span covers only the first character, which anchors it at the start of the
        // paragraph, so the text must be at least one character long or setSpan throws
        // IndexOutOfBoundsException. The 12 is the gap between bullet and text, in pixels.
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(
                new BulletSpan(12, context.getResources().getColor(R.color.blue)),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        bulletOne.setText(spannable);
        return this;
    }

    public DataPolicyDialog setBulletTwoText(String text){
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(
                new BulletSpan(12, context.getResources().getColor(R.color.blue)),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        bulletTwo.setText(spannable);
        return this;
    }

    public DataPolicyDialog setAnalyticsChecked(Boolean flag){
        // A null flag counts as checked.
        if(flag == null) this.analyticsCheckbox.setChecked(true);
        else this.analyticsCheckbox.setChecked(flag);
        return this;
    }

    public DataPolicyDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public DataPolicyDialog setTitle(String message) {
        this.titleText.setText(message);
        return this;
    }

    public Dialog show() {

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so setListener may also be called
                // after show; with no listener the click does nothing and the dialog stays open.
                if (listener != null){
                    listener.onConfirm(analyticsCheckbox.isChecked());
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        return dialog;
    }

    public interface ConfirmListener {
        void onConfirm(boolean confirm);
    }


}
