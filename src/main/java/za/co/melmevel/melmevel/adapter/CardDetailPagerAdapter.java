/*
 * Pages through a list of virtual cards, building one VirtualCardFragment per position and handing
 * each one the card, its index and the shared action listener. A null list yields zero pages,
 * while getItem reads the list directly and so expects positions below getCount.
 */
package za.co.melmevel.melmevel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import za.co.melmevel.melmevel.domain.VirtualCard;

public class CardDetailPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<VirtualCard> cards;
    private OnCardActionListener listener;

    public CardDetailPagerAdapter(FragmentManager fm, List<VirtualCard> cards, OnCardActionListener listener) {
        super(fm);
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cards != null  ? cards.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return VirtualCardFragment.newInstance(cards.get(position), position, this.listener);
    }

    public interface OnCardActionListener {
        void onActionTaken();
    }
}
