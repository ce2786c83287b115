/*
 * Shows a tooltip in a PopupWindow next to an anchor view. The constructor inflates the layout and
 * finds the text, arrow and container views, so any layout passed in must contain R.id.text,
 * R.id.arrow_up and R.id.popup_container. showNear first calls applyLayout to set up the window
 * from the current listener and background. It then measures the content, places the popup above
 * or below the anchor, fits it horizontally to the screen, caps the text height and shows it with
 * a bounce animation.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class ToolTipPopup {
    protected ToolTipListener listener;
    protected Drawable background = null;
    protected View contentView;
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    protected Context context;
    private RelativeLayout container;

    private TextView textView;
    private ImageView arrowView;

    public ToolTipPopup(Context context) {
        this(context, "", R.layout.popup);
    }

    public ToolTipPopup(Context context, String text) {
        this(context, text, R.layout.popup);
    }

    public ToolTipPopup(Context context, String text, int layout_id) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's XML layout params; contentView must be set
        // here before the findViewById calls below.
        setContentView(inflater.inflate(layout_id, null));
        textView = (TextView) contentView.findViewById(R.id.text);
        arrowView = (ImageView) contentView.findViewById(R.id.arrow_up);
        container = (RelativeLayout) contentView.findViewById(R.id.popup_container);

        // Lets text longer than the height cap set in showNear scroll inside the text view.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setSelected(true);
        setText(text);
    }

    /**
     *
     * @return The available height of the display, excluding the space reserved for the action bar.
     */
    @TargetApi(13)
    public int getAvailableHeight() {

        Point size = new Point();

        // Space reserved for the action bar. The rest is the available height.
        int topMargin = 0;
        // context must be a BaseActivity or this cast throws. With a 112px action bar, topMargin
        // is (int)(145.6) = 145.
        if(((BaseActivity)context).getSupportActionBar()!=null){
            topMargin = (int) (((BaseActivity)context).getSupportActionBar().getHeight()*1.3);
        }

        int displayHeight = 0;
        // Newer platforms report the size through a Point; older ones use getHeight. A 1920px
        // display with a 145px margin gives 1775.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            windowManager.getDefaultDisplay().getSize(size);
            displayHeight = size.y;
        }
        else {
            displayHeight = windowManager.getDefaultDisplay().getHeight();
        }

        return displayHeight - topMargin; //account for top bar only
    }

    protected void applyLayout(boolean inputAvailable) {
        if (contentView == null) {
            throw new IllegalStateException("view undefined");
        }

        // onShow fires while the layout is applied, before the window appears. The listener is
        // copied to a final local, so onHide goes to the listener set at show time even if the
        // field changes later.
        if (listener != null) {
            listener.onShow();
            final ToolTipListener hideListener = listener;
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideListener.onHide();
                }
            });
        }

        if (background == null) {
            // On older platforms a PopupWindow without a background ignores outside touches and
            // the back key, so an empty drawable is set when none was given.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        // With input the popup fills the width and the height below the action bar; otherwise it
        // wraps its content on a transparent background.
        if (inputAvailable) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(getAvailableHeight());

        } else {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            contentView.setBackgroundColor(Color.TRANSPARENT);
            contentView.setLayoutParams(params);
        }

        popupWindow.setTouchable(true);
        // Focusable and outside-touchable together let the back key and taps outside dismiss the
        // popup.
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }
        // Set again so the window takes the view after its params changed above.
        popupWindow.setContentView(contentView);
    }

    public void setContentView(View root) {
        contentView = root;
        popupWindow.setContentView(root);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public interface ToolTipListener {
        public void onShow();

        public void onHide();
    }

    public void showNear(View anchor, boolean inputAvailable) {
        applyLayout(inputAvailable);

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // These sizes drive placement. With screenHeight 2000 and an anchor top of 1200, onTop is
        // true and y is 1200 minus rootHeight. With an anchor top of 400, the popup starts at the
        // anchor's bottom.
        int rootHeight = contentView.getMeasuredHeight();
        int rootWidth = contentView.getMeasuredWidth();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // determine whether there is more vertical space above or below the anchor
        boolean onTop = anchorRect.top>=screenHeight/2;

        // Show the popup above the anchor when on top, otherwise below it
        int popupY = onTop?anchorRect.top-rootHeight:anchorRect.bottom;

        int anchorCenter = anchorRect.centerX();


        int left = anchorRect.left;
        View arrow = arrowView;

        int arrowWidth = arrow.getMeasuredWidth();
        arrow.setVisibility(View.VISIBLE);

        // Fits the popup horizontally. Screen 1080, anchor left 900, width 400 gives left 680.
        // Anchor left 100, width 400 keeps left 100. Anchor left 500, centre 550, width 400 gives
        // 350.
        if (anchorRect.left + rootWidth > screenWidth) {
            left = screenWidth - rootWidth;

        } else if (anchorRect.left - rootWidth / 2 < 0) {
            // Not enough room to center on the anchor, keep its left edge
        } else {

            left = anchorRect.centerX() - rootWidth / 2;
        }

         if (onTop) {
            // chromeHeight is the popup's height without its text, and the text is capped so the
            // whole popup fits above the anchor. Anchor top 1200, root 300 and text 250 give
            // chrome 50 and a cap of 1150; the content is then re-measured and y recomputed.
            int chromeHeight = rootHeight - textView.getMeasuredHeight();
            textView.setMaxHeight(anchorRect.top - chromeHeight);
            contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupY = anchorRect.top - contentView.getMeasuredHeight();

        } else {
            // Below the anchor, the text is capped to the space from the popup's top to the
            // screen's bottom.
            textView.setMaxHeight(screenHeight-popupY);
        }

            // left and popupY are screen coordinates because of NO_GRAVITY; the anchor only
            // supplies the window to attach to.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left, popupY);

        Animation toolTipAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_up_tool_tip_anim);
        // The animation is attached to the container and plays when it is next drawn.
        container.setAnimation(toolTipAnim);
    }
}
