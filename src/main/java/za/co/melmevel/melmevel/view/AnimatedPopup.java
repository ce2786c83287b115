/*
 * Shows a full-width popup over the current activity, with an animated panel placed just above a
 * tapped anchor view. The constructor inflates the layout once and keeps its content view and two
 * child views. showAt sizes the popup from the activity's decor view minus the system bar heights,
 * measures the panel to work out its top margin, shows the popup below the status bar and starts a
 * grow animation. Tapping the panel dismisses the popup. Tapping the top-up text dismisses it and
 * then clicks the anchor.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import za.co.melmevel.melmevel.R;

public class AnimatedPopup {

    /**
     * Must be an AppCompatActivity by the time showAt runs, because showAt casts it to reach the
     * window's decor view.
     */
    protected Context context;
    protected PopupWindow popupWindow;
    protected View contentView;
    protected WindowManager windowManager;
    /**
     * Panel that gets a fresh top margin on each showAt call and carries the animation; the
     * inflated layout must hold this id with LinearLayout params, or showAt fails.
     */
    private LinearLayout animatedLayout;
    private TextView topupText;


    /**
     * Uses the default card popup layout.
     */
    public AnimatedPopup(Context context) {
        this(context, R.layout.physical_card_empty_popup);
    }

    public AnimatedPopup(Context context, int layoutId) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so showAt assigns the layout params itself.
        this.contentView = inflater.inflate(layoutId, null);

        popupWindow.setContentView(contentView);

        animatedLayout = contentView.findViewById(R.id.popup_animated_layout);
        topupText = contentView.findViewById(R.id.topup_phys_popup);
    }

    /**
     * Takes the bar height as the gap between the display's real and usable heights, e.g. real
     * 1920 and usable 1794 give 126. Returns 0 when there is no gap, or below API 17 where
     * getRealMetrics does not exist.
     */
    private int getNavigationBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status bar dimension by name; an id of 0 means it was not found,
        // and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showAt(View anchor) {
        if (contentView == null) {
            throw new IllegalStateException("view undefined");
        }

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View decorView = ((AppCompatActivity)context).getWindow().getDecorView();
        int height = decorView.getHeight();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Fills the decor height minus both bars, e.g. 1920 - 126 - 63 = 1731 pixels. Together
        // with the y offset of the status bar height given to showAtLocation, this fits the popup
        // between the two bars.
        popupWindow.setHeight(height - getNavigationBarHeight() - getStatusBarHeight());

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        contentView.setBackgroundColor(ContextCompat.getColor(context,R.color.dialog_outer_background));

        contentView.setLayoutParams(params);

        popupWindow.setTouchable(true);
        // Focusable, so the popup takes input ahead of the activity window.
        popupWindow.setFocusable(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }

        animatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        topupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then replays the anchor's own click so its handler runs as if
                // the anchor had been tapped directly.
                anchor.performClick();
            }
        });

        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);

        // The panel has not been laid out yet, so it is measured at the decor width with unbounded
        // height to get the natural height the margin needs.
        animatedLayout.measure(View.MeasureSpec.makeMeasureSpec(
                decorView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] sideMargins = {0,0};
        // Puts the panel's top relative to the anchor's screen position, e.g. anchor y 1500, panel
        // height 300 and anchor height 120 give 1080.
        int topMargin = anchorLocation[1] - animatedLayout.getMeasuredHeight() - anchor.getHeight();

        LinearLayout.LayoutParams menuLayout = (LinearLayout.LayoutParams) animatedLayout.getLayoutParams();
        menuLayout.setMargins(sideMargins[0], topMargin, sideMargins[1], 0);
        animatedLayout.setLayoutParams(menuLayout);

        // Hands the content view back to the popup after its layout params and the panel margin
        // changed.
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, getStatusBarHeight());

        Animation animBeatAnimation = AnimationUtils.loadAnimation(context,
                R.anim.grow_from_zero);
        // Attached after showing, so the animation runs when the panel next draws.
        animatedLayout.setAnimation(animBeatAnimation);
    }
}
