/*
 * Shows the archived virtual cards of one wallet. The wallet comes from the
 * "extra_selected_wallet" intent extra and the cards from the shared model. Cards are kept only
 * when their currency matches the wallet's, ignoring case, and when isArchived is true. Tapping a
 * row opens VirtualCardActivity with that card.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.VirtualCardsArchivedAdapter;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;

public class VirtualCardArchivedListActivity extends BaseActivity {
    Wallet selectedWallet;

    @BindView(R.id.virtual_cards_archived_recycler_view)
    RecyclerView recyclerView;
    private ArrayList<VirtualCard> archivedCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Read before setContentLayout; if setContentLayout returns true, onCreate stops and no
        // list is set up.
        selectedWallet = (Wallet) getIntent().getSerializableExtra("extra_selected_wallet");

        if (setContentLayout(R.layout.activity_virtual_card_archived_list)) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadArchivedCards();
    }

    private void loadArchivedCards() {
        // With no wallet or no card list, the RecyclerView is left without an adapter and shows
        // nothing.
        if (selectedWallet == null || model.getVirtualCards() == null) {
            return;
        }

        archivedCards = new ArrayList<>();
        for (VirtualCard virtualCard : model.getVirtualCards()) {
            if (selectedWallet.getCurrency().toLowerCase().equals(virtualCard.getCurrency().toLowerCase())) {
                if (virtualCard.isArchived()) {
                    archivedCards.add(virtualCard);
                }
            }
        }

        // An adapter is created only when none is set yet, and it gets the list built in this
        // call.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new VirtualCardsArchivedAdapter(this, archivedCards, new VirtualCardsArchivedAdapter.ViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(int id, int i) {
                    // i is the row position, used as an index into archivedCards.
                    VirtualCard card = archivedCards.get(i);
                    Intent intent = new Intent(VirtualCardArchivedListActivity.this, VirtualCardActivity.class);
                    intent.putExtra("EXTRA_VIRTUAL_CARD", card);
                    startActivity(intent);
                }
            }));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
