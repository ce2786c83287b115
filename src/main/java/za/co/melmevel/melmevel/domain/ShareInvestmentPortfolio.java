/*
 * Wraps a map from string keys to lists of shares. The constructor and setter store the caller's
 * map itself, so later changes to that map show through getmPortfolioMap.
 */
package za.co.melmevel.melmevel.domain;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareInvestmentPortfolio {

    private HashMap<String, ArrayList<Share>> mPortfolioMap;

    public ShareInvestmentPortfolio(HashMap<String, ArrayList<Share>> mPortfolioMap) {
        this.mPortfolioMap = mPortfolioMap;
    }

    public HashMap<String, ArrayList<Share>> getmPortfolioMap() {
        return mPortfolioMap;
    }

    public void setmPortfolioMap(HashMap<String, ArrayList<Share>> mPortfolioMap) {
        this.mPortfolioMap = mPortfolioMap;
    }
}
