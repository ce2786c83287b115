/*
 * Shows one info card's title, body and link label in a card layout, and opens InfoCardActivity
 * with the card as an extra when the label is tapped. infoCard has to be set before onCreateView
 * runs, since the text views are filled from it straight after binding.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.InfoCardActivity;
import za.co.melmevel.melmevel.domain.InfoCard;

public class InfoCardFragment extends BaseFragment {

    @BindView(R.id.info_card_title)
    TextView titleTextView;

    @BindView(R.id.info_card_body)
    TextView bodyTextView;

    @BindView(R.id.info_card_label)
    TextView labelTextView;

    /**
     * No code in this class assigns it; it is read in both onCreateView and labelOnClick, so a
     * null card fails there.
     */
    InfoCard infoCard;

    View view;

    /**
     * Opens InfoCardActivity only when the card has a link. A null or empty link makes a tap on the label do
     * nothing.
     */
    @OnClick(R.id.info_card_label)
    public void labelOnClick() {
        if (!TextUtils.isEmpty(infoCard.getLink())) {
            Intent intent = new Intent(getActivity(), InfoCardActivity.class);
            // The whole card goes under the key "info_card"; the receiving activity has to read
            // that same key.
            intent.putExtra("info_card", infoCard);
            startActivity(intent);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.card_view, container, false);
        // Binding has to come before the setText calls, because the three text view fields stay
        // null until it runs.
        ButterKnife.bind(this, view);

        titleTextView.setText(infoCard.getTitle());
        bodyTextView.setText(infoCard.getBody());
        labelTextView.setText(infoCard.getLinkLabel());

        return view;
    }
}
