/*
 * Builds a new Wallet for a currency code with a zero balance stored as the string "0".
 */
package za.co.melmevel.melmevel.util;

import za.co.melmevel.melmevel.domain.Wallet;

public class WalletFactory {

    public static Wallet createWallet(String currencyCode){
        Wallet wallet = new Wallet();
        wallet.setCurrency(currencyCode);
        wallet.setBalance("0");
        return  wallet;
    }
}
