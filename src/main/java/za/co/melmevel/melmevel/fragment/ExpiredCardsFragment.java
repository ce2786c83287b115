/*
 * Lists the user's inactive virtual cards and opens a card's statement when one is tapped.
 * onViewCreated shows the busy flag and asks gwService for the cards. The reply arrives as a
 * GetVirtualCardListEvent, whose handler stores the list on the shared model and calls
 * loadExpiredCards. That method filters the list into cards and feeds the adapter. When nothing is
 * left after filtering, a dialog whose OK button finishes the hosting activity is shown.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.ExpiredCardAdapter;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class ExpiredCardsFragment extends BaseFragment implements ExpiredCardAdapter.ExpiredCardListener {
    @BindView(R.id.expired_recycler_view)
    RecyclerView expiredRecycler;
    ExpiredCardAdapter adapter;
    /**
     * Holds only the inactive cards, in the same order as the adapter, so a clicked position maps
     * straight to an entry here.
     */
    List<VirtualCard> cards;

    public void loadExpiredCards() {
        // Rebuilt on each load, so a card that has become active drops out.
        cards = new ArrayList<>();

        for (VirtualCard vc : model.getVirtualCards()) {
            // Keeps only cards whose is_active flag is false; for example, of three cards with one
            // inactive, one row is shown.
            if (!vc.getIs_active()) {
                cards.add(vc);
            }
        }
        adapter.setCards(cards);
        setActivityFlag(false);

        // An empty result does not leave an empty list on screen: the user is shown a message, and
        // OK closes the activity.
        if (cards != null && cards.size() <= 0) {
            DialogBuilder db = DialogBuilder.create(getContext());
            db.setMessage(R.string.no_expired_cards);
            db.setAcceptText(R.string.ok);
            db.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getActivity().finish();
                }

                @Override
                public void onExtra() {

                }

                @Override
                public void onDismiss() {

                }
            });
            db.show();
        }
    }

    @Subscribe
    public void getVirtualCardListHandler(GetVirtualCardListEvent e) {

        // On error the model is left as it was and the error is shown, so a failed load does not
        // show the no-expired-cards dialog or finish the activity.
        if (!e.isError()) {
            List<VirtualCard> response = (List<VirtualCard>) e.getData();
            model.setVirtualCards(response);

        } else {
            setActivityFlag(false);
            getBaseActivity().handleErrorEvent(e);
            return;
        }

        loadExpiredCards();
    }

    @Override
    public void onCardClicked(int position) {
        // The position comes from the adapter, which was given this same list, so the two stay
        // aligned only while cards is not replaced.
        VirtualCard selectedCard = cards.get(position);
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_VIRTUAL_CARD", selectedCard);
        Fragment fr = new VirtualCardStatementFragment();
        fr.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fr);
        // Pushed onto the back stack, so Back returns from the statement to this list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_expired_card_view, container, false);
        ButterKnife.bind(this, v);
        expiredRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExpiredCardAdapter(getContext(), this);
        adapter.setListener(this);
        expiredRecycler.setAdapter(adapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityFlag(true);
        getBaseActivity().setScreenTitle(getString(R.string.nav_expired));
        gwService.getVirtualExpiredCards();
    }
}
