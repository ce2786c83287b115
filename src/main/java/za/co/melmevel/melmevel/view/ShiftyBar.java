/*
 * Bottom navigation bar inflated from the shifty_bar layout, with this view as click listener for
 * the tab layouts and the central icon. A click first unchecks every tab. The central icon then
 * toggles the expanded state with a rotate-and-fade animation, while a tab gets its icon and label
 * checked and collapses the bar if open. Finally the view's tag, a string 0 to 5, selects which
 * ShiftyBarListener callback runs. selectTab drives the same path from code.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;

public class ShiftyBar extends LinearLayout implements View.OnClickListener {
    
    private LinearLayout walletsLayout;
    private LinearLayout supportLayout;
    private LinearLayout profileLayout;
    private RelativeLayout profileRelativeLayout;
    private LinearLayout moreLayout;
    public ImageView shyftIcon;

    private View backgroundView;

    public boolean expanded;
    /**
     * When true, animateBar returns before touching expanded, so the bar stays as it is.
     */
    boolean skipAnimation = false;

    private ShiftyBarListener clickListener;

    public ShiftyBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void uncheckAll() {
        uncheckLayout(walletsLayout);
        uncheckLayout(supportLayout);
        uncheckLayout(profileLayout);
        uncheckRelativeLayout(profileRelativeLayout);

        uncheckLayout(moreLayout);
    }
    
    /**
     * Layouts hold the icon at child 0 and the label at child 1; the profile layout's child 0 is a
     * RelativeLayout, so only its label is unchecked here and its icon is cleared through
     * uncheckRelativeLayout.
     */
    private void uncheckLayout(LinearLayout layout) {
        if(layout.equals(profileLayout)){
            CheckableTextView text = (CheckableTextView) layout.getChildAt(1);
            text.setChecked(false);
        } else {
            CheckableImageView icon = (CheckableImageView) layout.getChildAt(0);
            CheckableTextView text = (CheckableTextView) layout.getChildAt(1);

            icon.setChecked(false);
            text.setChecked(false);
        }
    }
    
    private void uncheckRelativeLayout(RelativeLayout layout) {
        CheckableImageView icon = (CheckableImageView) layout.getChildAt(0);
        
        icon.setChecked(false);
    }
    
    public boolean isExpanded() {
        return expanded;
    }
    
    public boolean isSkipAnimation() {
        return skipAnimation;
    }

    /**
     * Synthesizes a click. Home uses a detached view tagged 0, which has no id and is not a
     * LinearLayout, so no tab gets checked but an open bar collapses and onHome fires. Wallets
     * reuses the real layout and its tag, and other names do nothing.
     */
    public void selectTab(String tabName) {
        View view = new View(getContext());
        switch (tabName) {
            case "home":
                view.setTag("0");
                onClick(view);
                break;
            case "wallets":
                onClick(walletsLayout);
                break;
            default:
                break;
        }
    }

    public void animateBar(boolean expand) {
        if (isSkipAnimation()) {
            return;
        }
        
        AlphaAnimation alphaAnimation;
        RotateAnimation rotateAnimation;
        
        if (expand) {
            // Pivot is the icon centre in pixels, using integer halves; expanding turns the icon
            // from 0 to 90 degrees and fades the background out, collapsing reverses both.
            rotateAnimation = new RotateAnimation(0f, 90f, shyftIcon.getWidth() / 2, shyftIcon.getHeight() / 2);
            alphaAnimation = new AlphaAnimation(1f, 0f);
            // The flag flips at once, before the animation ends, so a quick second click toggles
            // from the new state.
            expanded= true;
        } else {
            rotateAnimation = new RotateAnimation(90f, 0f, shyftIcon.getWidth() / 2, shyftIcon.getHeight() / 2);
            alphaAnimation = new AlphaAnimation(0f, 1f);
            expanded= false;
        }
        
        rotateAnimation.setDuration(300);
        // Keeps the icon at its final angle; the fade has no fill, so visibility is set explicitly
        // when it ends.
        rotateAnimation.setFillAfter(true);
        
        
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
    
            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads expanded when the fade ends: expanded hides the background and tabs,
                // collapsed shows them again.
                backgroundView.setVisibility(expanded ? INVISIBLE : VISIBLE);
                walletsLayout.setVisibility(expanded ? INVISIBLE : VISIBLE);
                supportLayout.setVisibility(expanded ? INVISIBLE : VISIBLE);
                profileLayout.setVisibility(expanded ? INVISIBLE : VISIBLE);

                moreLayout.setVisibility(expanded ? INVISIBLE : VISIBLE);
            }
    
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        shyftIcon.startAnimation(rotateAnimation);
        backgroundView.startAnimation(alphaAnimation);
    }

    @Override
    public void onClick(View view) {
        // Clearing every tab first leaves at most the clicked tab checked.
        uncheckAll();
        int id = view.getId();
        // The central icon only toggles expansion, leaving all tabs unchecked.
        if (id == R.id.navigation_shyft) {
            animateBar(!isExpanded());
        } else {
            if (view instanceof LinearLayout) {
                if(view.equals(profileLayout)){
                    // Profile nests its icon inside a RelativeLayout at child 0, so the icon is
                    // reached one level deeper than in the other tabs.
                    CheckableTextView text = (CheckableTextView) ((LinearLayout) view).getChildAt(1);
                    RelativeLayout relativeLayout = (RelativeLayout) ((LinearLayout) view).getChildAt(0);
                    CheckableImageView icon = (CheckableImageView) relativeLayout.getChildAt(0);
                    text.setChecked(true);
                    icon.setChecked(true);
                } else {
                    CheckableImageView icon = (CheckableImageView)((LinearLayout) view).getChildAt(0);
                    CheckableTextView text = (CheckableTextView)((LinearLayout) view).getChildAt(1);
                    icon.setChecked(true);
                    text.setChecked(true);
                }
            }
            if(view.equals(profileLayout) && view.equals(profileRelativeLayout)){
                CheckableImageView imageView = (CheckableImageView)((RelativeLayout) view).getChildAt(0);
                imageView.setChecked(true);
            }

            // Choosing a tab closes an open bar.
            if(isExpanded()) {
                animateBar(false);
            }
        }


        // Every clickable view needs a tag. Tags 0 to 5 map to the callbacks below, any other tag
        // throws, and a view with no tag throws a NullPointerException at toString.
        if (clickListener != null) {
            switch (view.getTag().toString()) {
                case "0":
                    clickListener.onHome();
                    break;
                case "1":
                    clickListener.onWallets();
                    break;
                case "2":
                    clickListener.onSupport();
                    break;
                case "3":
                    clickListener.onShyft();
                    break;
                case "4":
                    clickListener.onProfile();
                    break;
                case "5":
                    clickListener.onMore();
                    break;
                default:
                    throw new RuntimeException("How did you click a view not on the layout?");
            }
        }
    }

    /**
     * Without a listener, clicks still update checked state and expansion but dispatch nothing.
     */
    public void setShiftyBarClickListener(ShiftyBarListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }
    
    public ShiftyBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this view, then binds the children by id; only the tabs and the central
        // icon receive this as click listener.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.shifty_bar, this, true);
        
        backgroundView = view.findViewById(R.id.bar_background);
        
        walletsLayout = (LinearLayout) view.findViewById(R.id.navigation_wallets);
        supportLayout = (LinearLayout) view.findViewById(R.id.navigation_support);
        shyftIcon = (ImageView) view.findViewById(R.id.navigation_shyft);
        profileLayout = (LinearLayout) view.findViewById(R.id.navigation_profile);
        profileRelativeLayout = (RelativeLayout) view.findViewById(R.id.navigation_profile_relative);
        moreLayout = (LinearLayout) view.findViewById(R.id.navigation_more);
        TextView badge = (TextView) view.findViewById(R.id.badge_indicator);
        
        walletsLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        shyftIcon.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }
    
    /**
     * One callback per tag handled in onClick.
     */
    public interface ShiftyBarListener {
        void onHome();
        void onWallets();
        void onShyft();
        void onSupport();
        void onMore();
        void onProfile();

    }
}
