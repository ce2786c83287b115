/*
 * Shows the declined-allowance screen. It has a button that opens TradingAllowancePinActivity, and
 * a support line whose whole text is one link that reports to a ContactSupportListener given at
 * creation. onCreateView binds the views and onViewCreated builds the link, so
 * contactSupportTextView is already filled when the span is set.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.TradingAllowancePinActivity;

public class DeclinedAllowanceFragment extends BaseFragment {

    /**
     * The listener is kept only in a field, not in the fragment's arguments. An instance made by
     * the no-argument constructor, as Android does when it recreates a fragment, therefore has a
     * null listener, and taps on the support link do nothing.
     */
    public static DeclinedAllowanceFragment newInstance(ContactSupportListener listener) {
        return new DeclinedAllowanceFragment(listener);
    }

    ContactSupportListener listener;

    @BindView(R.id.apply_btn)
    Button applyButton;

    @BindView(R.id.profile_allowances_contact)
    TextView contactSupportTextView;

    /**
     * Android needs a public no-argument constructor to recreate the fragment. An instance built
     * this way has no listener.
     */
    public DeclinedAllowanceFragment() {
        super();
    }

    public DeclinedAllowanceFragment(ContactSupportListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * One ClickableSpan covers the string resource from 0 to its length, so a tap anywhere in the
     * text counts as a support request.
     */
    private void setupContactSupportLink() {
        String text = getResources().getString(R.string.allowances_contact_support);
        SpannableString spanString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The null check keeps a fragment made without a listener from crashing when the
                // link is tapped.
                if (listener != null) {
                    listener.onContactSupport();
                }
            }
        };
        spanString.setSpan(clickableSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactSupportTextView.setText(spanString);
        // LinkMovementMethod is what sends taps on the TextView to the ClickableSpan. Without it
        // the text shows but clicks never reach onClick.
        contactSupportTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.apply_btn)
    public void applyButtonClick(){
        Intent intent = new Intent(getContext(), TradingAllowancePinActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allowances_declined_state_fragment, container, false);
        // Binding fills applyButton and contactSupportTextView and wires apply_btn to
        // applyButtonClick. It must run before onViewCreated touches contactSupportTextView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupContactSupportLink();
    }

    public interface ContactSupportListener {
        void onContactSupport();
    }
}
