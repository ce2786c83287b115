/*
 * Connects InvestmentEmptyStateFragment's views to its fields and click methods as soon as the
 * constructor runs. Two views are plain fields, and the dashboard layout is both a field and a
 * click target. Every lookup is required, so a layout lacking any of these ids throws during
 * binding.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the intro video, the progress layout and four click targets. target is final for the
 * anonymous listeners.
 */
public class InvestmentEmptyStateFragment_ViewBinding implements Unbinder
{
    public InvestmentEmptyStateFragment_ViewBinding(final InvestmentEmptyStateFragment target, View source)
    {
        target.videoView = Utils.findRequiredViewAsType(source, R.id.investmentVideoView, "field 'videoView'" , VideoView.class);
        // The progressBar field holds the RelativeLayout with id progressBarLayout, not a
        // ProgressBar.
        target.progressBar = Utils.findRequiredViewAsType(source,R.id.progressBarLayout,"field 'progressBar'",RelativeLayout.class);
        // A single lookup gives the View that is cast into goToDashboard and also given the
        // goToDashboard listener, so the field and the handler share one name.
        View view = Utils.findRequiredView(source, R.id.go_to_dashboard, "field 'goToDashboard' and method 'goToDashboard'");
        target.goToDashboard = Utils.castView(view, R.id.go_to_dashboard, "field 'goToDashboard'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.goToDashboard();
            }
        });
        // The three invest-now buttons (default, GBP, EUR) have no field, only a click handler.
        // Each id must exist in the layout or findRequiredView throws.
        view = Utils.findRequiredView(source,R.id.investment_empty_invest_now_button,"method 'investNowButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.investNowButtonClick();
            }
        });
        // Reassigning view does not affect the earlier button, which keeps the listener it was
        // already given.
        view = Utils.findRequiredView(source,R.id.investment_empty_invest_now_button_gbp,"method 'investGbpNowButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.investGbpNowButtonClick();
            }
        });
        view = Utils.findRequiredView(source,R.id.investment_empty_invest_now_button_eur,"method 'investEurNowButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.investEurNowButtonClick();
            }
        });
    }

    /**
     * Does nothing, so every field keeps its view after unbind.
     */
    @Override
    public void unbind() {
    }
}
