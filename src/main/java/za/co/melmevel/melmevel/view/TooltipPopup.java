/*
 * Shows a message in a PopupWindow inflated from the beneficiary_tooltip layout, placed next to an
 * EditText. The public constructor chains through the private ones, which inflate the layout and
 * find its text view. showAt applies the window settings through applyLayout, measures the content
 * and places it vertically around the field's top edge. Any touch on the popup dismisses it.
 */
package za.co.melmevel.melmevel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity;

public class TooltipPopup {
    private Drawable background = null;
    private PopupWindow popup;
    private Context context;
    private WindowManager windowManager;
    private TextView messageView;
    private View view;

    private TooltipPopup(Context context) {
        this(context, "", R.layout.beneficiary_tooltip);
    }

    public TooltipPopup (Context context, String message) {
        this(context);

        setMessage(message);
    }

    private TooltipPopup(Context context, String message, int layout) {
        this.context = context;
        this.popup = new PopupWindow(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // messageView is looked up in this inflated view only, so a later setView does not change
        // where setMessage writes.
        setView(layoutInflater.inflate(layout, null));

        this.messageView = (TextView) view.findViewById(R.id.text);
    }

    private void applyLayout(boolean wrapContent) {
        // The content view must be set before showing.
        if(view == null) throw new IllegalStateException("view undefined");

        if(background == null) {
            // With no background assigned, an empty ColorDrawable is used.
            popup.setBackgroundDrawable(new ColorDrawable());
        } else {
            popup.setBackgroundDrawable(background);
        }

        // True gives a full-width window as tall as getPopupHeight; false wraps the content height
        // and clears the view's background to transparent.
        if(wrapContent) {
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(getPopupHeight());
        } else {
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setBackgroundColor(0);
            view.setLayoutParams(layoutParams);
        }

        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popup.setElevation(5.0f);
        }

        // Every touch dismisses the popup and is consumed, so the content never receives it.
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        popup.setContentView(view);
    }

    public void dismiss() {
        popup.dismiss();
    }

    @TargetApi(13)
    public int getPopupHeight() {
        Point size = new Point();

        // Leave room for the action bar, if there is one
        int uiModeOffset = 0;
        // The context must be a CoreActivity, or the cast throws. The action bar height is scaled by
        // 1.3.
        if(((CoreActivity) context).getSupportActionBar() != null) {
            uiModeOffset = (int) (((CoreActivity) context).getSupportActionBar().getHeight() * 1.3);
        }

        // Get the height of the screen
        int screenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            windowManager.getDefaultDisplay().getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
        // A 1920 px screen with a 144 px action bar gives an offset of 187 (144 x 1.3, truncated)
        // and a height of 1733.
        screenHeight -= uiModeOffset;

        return screenHeight;
    }

    public void setView(View view) {
        this.view = view;
        this.popup.setContentView(this.view);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void showAt(EditText row, boolean wrapContent) {
        applyLayout(wrapContent);

        int[] location = new int[2];
        row.getLocationOnScreen(location);

        Rect anchor = new Rect(location[0], location[1], location[0] + row.getWidth(), location[1] + row.getHeight());

        // Measures at exact screen width and unbounded height so getMeasuredHeight is known before
        // the window is shown.
        view.measure(View.MeasureSpec.makeMeasureSpec(windowManager.getDefaultDisplay().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Index 2 is the right compound drawable; its height is what is used, and the field must
        // have one.
        int drawableWidth = row.getCompoundDrawables()[2].getBounds().height();

        // Centres the popup on the field's top edge, raised by half the drawable: top 800, content
        // 200 and drawable 48 give y = 800 - 100 - 24 = 676.
        int y = anchor.top - (view.getMeasuredHeight() / 2) - (drawableWidth / 2);

        // With NO_GRAVITY the offsets count from the top-left, and x is fixed at 0.
        popup.showAtLocation(row, Gravity.NO_GRAVITY, 0, y);
    }
}
