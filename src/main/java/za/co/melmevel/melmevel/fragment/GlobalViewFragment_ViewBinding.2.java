package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class GlobalViewFragment_ViewBinding implements Unbinder {

    public GlobalViewFragment_ViewBinding(final GlobalViewFragment fragment, View view) {
        fragment.globalViewWelcomeCardView = Utils.findRequiredViewAsType(view, R.id.globalview_welcome_state, "field 'globalViewWelcomeCardView'", CardView.class);

        // This view is looked up only for its click and is not kept in a field. Debouncing drops
        // rapid repeat taps so that learnMoreClick runs once.
        View childView = Utils.findRequiredView(view, R.id.global_view_learn_message, "method 'learnMoreClick'");
        childView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                fragment.learnMoreClick();
            }
        });
    }
}
