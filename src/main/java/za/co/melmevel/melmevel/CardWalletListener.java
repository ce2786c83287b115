/*
 * Callback interface through which the choice of one virtual card or one wallet is reported to its
 * implementer.
 */
package za.co.melmevel.melmevel;

import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;

public interface CardWalletListener {

    void onCardSelected(VirtualCard virtualCard);

    void onWalletSelected(Wallet wallet);
}
