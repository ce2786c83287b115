/*
 * Keeps the app's shared state in one mutable object: the login token, the user, wallets, cards,
 * beneficiaries, investment and tax data, rates, fees and a set of loading flags. Most members
 * only store or return a field, and other code reads what earlier code wrote here. A few members
 * do real work. The country setters reorder the caller's list in place and put chosen countries
 * first. The wallet setters build a new fixed-order list with one wallet per supported currency.
 * Some getters fall back on defaults or on other state. hasPhysicalCard needs setVirtualCards
 * first, and getWalletByCurrency finds nothing until a wallet setter has run.
 */
package za.co.melmevel.melmevel.domain;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.util.WalletFactory;

/**
 * Structure which holds data for easy access between elements
 */
public class Model
{
    /**
     * Log tag for the Log.e calls in both wallet setters when a wallet's currency matches none of
     * the six codes below.
     */
    private static final String TAG = "ModelStructure";
    /**
     * Currency codes used as case labels in the wallet setters' switch statements, which is legal
     * only because they are static final String constants. They are also passed to
     * WalletFactory.createWallet and compared with Wallet.getCurrency() by String.equals, so the
     * text must match exactly, including case.
     */
    public static final String ZAR = "ZAR";
    public static final String USD = "USD";
    public static final String GBP = "GBP";
    public static final String EUR = "EUR";
    public static final String AUD = "AUD";
    /**
     * PULA holds the ISO code BWP, not the word PULA. A wallet whose currency is BWP goes into the
     * last slot in both wallet setters.
     */
    public static final String PULA = "BWP";

    private boolean gcmRegistered;
    /**
     * Every loading flag starts false and changes only through its setter. This class only stores
     * the flags; it never starts or ends a load itself, so callers must clear a flag they set.
     */
    private boolean isLoadingNetPositionList = false;
    private boolean isLoadingPendingOrders = false;
    private boolean isLoadingSecurityList = false;
    private boolean isLoadingTransactions = false;
    private boolean isLoadingWatchList = false;
    private boolean isTaxCaptureRequired;
    private LoginToken token;
    private Wallet transactionalWallet;
    private VirtualCard transactionalCard;
    private User user;
    private TradingAllowances tradingAllowances;
    private String updatedFxWalletBalance;
    private CardFee cardFee;
    private CardOrderFee cardOrderFee;
    /**
     * Stored exactly as passed to setVirtualCards, with no copy. hasPhysicalCard walks this list.
     */
    private List<VirtualCard> virtualCards;
    /**
     * Written only by setWallets or setWalletsOrderZARUSDGBPEURAUD. Both store a new list built
     * from a six-slot array with null slots removed, so the caller's list is never the one kept
     * here.
     */
    private List<Wallet> wallets;
    /**
     * After any of the three country setters, this is the same list object the caller passed in,
     * already reordered in place. Later changes by the caller show up here too.
     */
    private List<Country> countries;
    private List<BackgroundImage> backgroundImages;
    private List<DKYCBankingDetails> bankingDetails;
    private String totalPositionsValue;
    private ArrayList<Share> investmentTaxWatchList;
    private ArrayList<TaxInformation> investmentTaxData;
    private List<BeneficiaryShyft> shyftBeneficiaries;
    private Share transactionalInvestmentShareItem;

    private ArrayList<InvestmentIndicativeRates> investmentIndicativeRates;
    private double shortFall;
    private List<Share> preloadedShares;

    /**
     * May stay null until setInvestmentPortfolioBalances is called. getInvestmentPortfolioBalances
     * hides that null from readers.
     */
    private Map<String, Double> investmentPortfolioBalances;
    private TaxInformation accountStatus;

    private boolean hasSeenCorporateActions = false;
    private double gbpPortfolioBalance;
    private double usdPortfolioBalance;
    private double eurPortfolioBalance;
    private String instanceID;
    private String baseCurrency;
    private String navigationalDirection;
    private UnAuthPathSegments unAuthPathSegments;
    private TradingAllowanceFee tradingAllowanceFee;
    private double walletTopUpFee;
    private Map<String, Double> latestRates;
    private StandardBankKYCDetails kycDetails;
    /**
     * These two start as true and 3 and change only through setCanRequestPhysicalCard and
     * setAllowRequests.
     */
    private boolean canRequestPhysicalCard = true;
    private int allowRequests = 3;
    private String forexSellCurrency;
    private Quote originalQuote;
    private boolean isLoadingPortfolioPerformance = false;
    private boolean isLoadingWidgetPortfolioPerformance = false;
    private ArrayList<ForexGraphValues> forexGraphValues;
    private InvestmentPortfolioPerformance gbpInvestmentPortfolioPerformance;
    private InvestmentPortfolioPerformance usdInvestmentPortfolioPerformance;
    private InvestmentPortfolioPerformance eurInvestmentPortfolioPerformance;
    public static final String IDENTITY_CONFIG = "identity_config";
    private String gbpPortfolioAccountStatus;
    private String usdPortfolioAccountStatus;
    private String eurPortfolioAccountStatus;
    private User signUpUser;
    private GlobalUserIdentity globalUserIdentity;
    private GlobalUserStatus globalUserStatus;
    private IdentitySdkConfig identitySdkConfig;
    private Beneficiary[] strategicPartnersBeneficiaryList;
    private StrategicPartnersResult strategicPartnersResult;
    private List<Beneficiary> beneficiaries;
    /**
     * This flag and the selectedCurrency string below are separate fields. They are written by two
     * overloads that share the name setSelectedCurrency, one taking a boolean and one taking a
     * String.
     */
    private boolean isSelectedCurrency;
    private String selectedCurrency;
    private ArrayList<SupportedCurrencies> supportedCurrencies;
    private ArrayList<Choice> buyCurrencyOptions;
    private ArrayList<Choice> sellCurrencyOptions;
    private GlobalDKYCUser globalDKYCUser;
    private HashMap<String, ArrayList<Choice>> globalUserIncomeOptions;
    private ArrayList<Choice> globalUserPipDeclarationOptions;
    /**
     * Once set through setUserSavedUUID it is never null, because a null argument is stored as an
     * empty string. Non-null values are stored with their hyphens removed.
     */
    private String userSavedUUID;
    private String shareItemId;
    private Map<String, CardOrderData> cardAvailableFee;
    private UserKycPreferences userKycPreferences;
    private InvestmentsAccountStatus investmentsAccountStatus;
    private String uploadFile;
    private ShareInvestmentPortfolio shareInvestmentPortfolio;
    private StandardBankAccount mostRecentLinkedAccount;
    private Options peerToPeerAvailableCurrencies;
    private Beneficiary transactionalBeneficiary;
    private List<SecurityDevice> deviceList;

    /**
     * Raw flag from setWalletEmpty. isWalletEmpty() returns it only when the global user status is
     * absent or ONBOARDED.
     */
    private boolean isWalletEmpty = false;




    public boolean canRequestPhysicalCard() {
        return canRequestPhysicalCard;
    }

    public TaxInformation getAccountStatus() {return accountStatus;}

    public int getAllowRequests() { return allowRequests; }

    public AppFeatureToggle getAppFeatureToggle() {
        return appFeatureToggle;
    }

    /**
     * Declared after its getter, which Java allows. It starts null until setAppFeatureToggle is
     * called.
     */
    private AppFeatureToggle appFeatureToggle;

    public List<BackgroundImage> getBackgroundImages() { return backgroundImages; }

    public List<DKYCBankingDetails> getBankingDetails() { return bankingDetails; }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public List<Beneficiary> getBeneficiaries() {
        return beneficiaries;
    }

    public ArrayList<Choice> getBuyCurrencyOptions() {
        return buyCurrencyOptions;
    }

    public Map<String, CardOrderData> getCardAvailableFee() { return cardAvailableFee; }

    public CardFee getCardFee() {
        return cardFee;
    }

    public CardOrderFee getCardOrderFee() {
        return cardOrderFee;
    }

    public List<Country> getCountries() { return countries; }

    public List<SecurityDevice> getDeviceList() {
        return deviceList;
    }

    public InvestmentPortfolioPerformance getEurInvestmentPortfolioPerformance() {
        return eurInvestmentPortfolioPerformance;
    }

    public String getEurPortfolioAccountStatus() {
        return eurPortfolioAccountStatus;
    }

    public double getEurPortfolioBalance() {
        return eurPortfolioBalance;
    }

    public ArrayList<ForexGraphValues> getForexGraphValues() {
        return forexGraphValues;
    }

    public String getForexSellCurrency() {
        return forexSellCurrency;
    }

    public InvestmentPortfolioPerformance getGbpInvestmentPortfolioPerformance() {
        return gbpInvestmentPortfolioPerformance;
    }

    public String getGbpPortfolioAccountStatus() {
        return gbpPortfolioAccountStatus;
    }

    public double getGbpPortfolioBalance() {
        return gbpPortfolioBalance;
    }

    public GlobalDKYCUser getGlobalDKYCUser() {
        return globalDKYCUser;
    }

    public GlobalUserIdentity getGlobalUserIdentity() {
        return globalUserIdentity;
    }

    public HashMap<String, ArrayList<Choice>> getGlobalUserIncomeOptions() {
        return globalUserIncomeOptions;
    }

    public ArrayList<Choice> getGlobalUserPipDeclarationOptions() {
        return globalUserPipDeclarationOptions;
    }

    public GlobalUserStatus getGlobalUserStatus() {
        return globalUserStatus;
    }

    public IdentitySdkConfig getIdentitySdkConfig() { return identitySdkConfig; }

    public String getInstanceID() {
        return instanceID;
    }

    public ArrayList<InvestmentIndicativeRates> getInvestmentIndicativeRates() { return investmentIndicativeRates; }

    /**
     * Returns a new empty HashMap when nothing has been stored, so callers can iterate without a
     * null check. That map is not saved in the field, so entries put into it are lost. Write
     * balances through setInvestmentPortfolioBalances instead.
     */
    public Map<String, Double> getInvestmentPortfolioBalances() {
        if (investmentPortfolioBalances == null) {
            return new HashMap<>();
        }
        return investmentPortfolioBalances;
    }

    public ArrayList<TaxInformation> getInvestmentTaxData() {
        return investmentTaxData;
    }

    public ArrayList<Share> getInvestmentTaxWatchList() {
        return investmentTaxWatchList;
    }

    public InvestmentsAccountStatus getInvestmentsAccountStatus() {
        return investmentsAccountStatus;
    }

    public StandardBankKYCDetails getKycDetails() {
        return kycDetails;
    }

    public Map<String, Double> getLatestRates() { return latestRates; }

    public StandardBankAccount getMostRecentLinkedAccount() { return mostRecentLinkedAccount; }

    public String getNavigationalDirection() {
        return navigationalDirection;
    }

    public Quote getOriginalQuote() {
        return originalQuote;
    }

    public Options getPeerToPeerAvailableCurrencies() {
        return peerToPeerAvailableCurrencies;
    }

    public List<Share> getPreloadedShares() {
        return preloadedShares;
    }

    public String getSelectedCurrency() {
        return selectedCurrency;
    }

    public ArrayList<Choice> getSellCurrencyOptions() {
        return sellCurrencyOptions;
    }

    public ShareInvestmentPortfolio getShareInvestmentPortfolio() {
        return shareInvestmentPortfolio;
    }

    public String getShareItemId() {
        return shareItemId;
    }

    public double getShortFall() { return shortFall; }

    public List<BeneficiaryShyft> getShyftBeneficiaries() {
        return shyftBeneficiaries;
    }

    public User getSignUpUser() {
        return signUpUser;
    }

    public Beneficiary[] getStrategicPartnersBeneficiaryList() {
        return strategicPartnersBeneficiaryList;
    }

    public StrategicPartnersResult getStrategicPartnersResult() {
        return strategicPartnersResult;
    }

    public ArrayList<SupportedCurrencies> getSupportedCurrencies() {
        return supportedCurrencies;
    }

    public LoginToken getToken() {
        return token;
    }

    public String getTotalPositionsValue() {
        return totalPositionsValue;
    }

    public TradingAllowanceFee getTradingAllowanceFee() {
        return tradingAllowanceFee;
    }

    public TradingAllowances getTradingAllowances() {
        return tradingAllowances;
    }

    public Beneficiary getTransactionalBeneficiary() {
        return transactionalBeneficiary;
    }

    public VirtualCard getTransactionalCard() {
        return transactionalCard;
    }

    public Share getTransactionalInvestmentShareItem() {
        return transactionalInvestmentShareItem;
    }

    public Wallet getTransactionalWallet() {
        return transactionalWallet;
    }

    public UnAuthPathSegments getUnAuthPathSegments() {
        return unAuthPathSegments;
    }

    public String getUpdatedFxWalletBalance() {
        return updatedFxWalletBalance;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public InvestmentPortfolioPerformance getUsdInvestmentPortfolioPerformance() {
        return usdInvestmentPortfolioPerformance;
    }

    public String getUsdPortfolioAccountStatus() {
        return usdPortfolioAccountStatus;
    }

    public double getUsdPortfolioBalance() {
        return usdPortfolioBalance;
    }

    public User getUser() {
        return user;
    }

    public UserKycPreferences getUserKycPreferences() {
        return userKycPreferences;
    }

    public String getUserSavedUUID() {
        return userSavedUUID;
    }

    public List<VirtualCard> getVirtualCards() {
        return virtualCards;
    }

    /**
     * Finds a wallet by a linear scan of the stored list and returns the first one whose currency
     * equals the argument. It returns null before any wallet setter has run, or when no wallet
     * matches. A null argument also gives null, because String.equals(null) is false.
     */
    public Wallet getWalletByCurrency(String currency)
    {
        if(wallets != null)
        {

            for(int i = 0; i < wallets.size(); i++)
            {
                // The stored wallet's currency is the receiver of equals, so every wallet in the
                // list must have a non-null currency or this throws NullPointerException. The
                // wallet setters already require this, since their switch on getCurrency() throws
                // on null.
                if(wallets.get(i).getCurrency().equals(currency))
                {
                    return wallets.get(i);
                }
            }
        }
        // Reached when wallets is null or the loop found no match. For example, asking for "JPY"
        // after setWallets ends here, because the wallet setters only keep the six supported
        // currencies.
        return null;
    }

    public double getWalletTopUpFee() {
        return walletTopUpFee;
    }

    public List<Wallet> getWallets() {
        return wallets;
    }

    /**
     * Returns true as soon as one card reports isPhysical(), and false for an empty list.
     * setVirtualCards must have been called with a non-null list first, because the enhanced for
     * loop throws NullPointerException on null.
     */
    public boolean hasPhysicalCard() {
        for (VirtualCard card : virtualCards) {
            if (card.isPhysical()) {
                return true;
            }
        }
        return false;
    }

    public boolean isGcmRegistered() {
        return gcmRegistered;
    }

    public boolean isHasSeenCorporateActions() { return hasSeenCorporateActions; }

    public boolean isLoadingAccoutStatus() { return isLoadingAccoutStatus; }

    public boolean isLoadingNetPositionList() {
        return isLoadingNetPositionList;
    }

    public boolean isLoadingPendingOrders() {
        return isLoadingPendingOrders;
    }

    public boolean isLoadingPortfolioPerformance() { return isLoadingPortfolioPerformance; }

    public boolean isLoadingSecurities() { return isLoadingSecurityList; }

    public boolean isLoadingTransactions() {
        return isLoadingTransactions;
    }

    public boolean isLoadingWatchList() {
        return isLoadingWatchList;
    }

    public boolean isLoadingWidgetPortfolioPerformance() { return isLoadingWidgetPortfolioPerformance; }

    public boolean isSelectedCurrency() {
        return isSelectedCurrency;
    }

    public boolean isTaxCaptureRequired() {
        return isTaxCaptureRequired;
    }

    /**
     * The stored flag only counts for users whose global status is ONBOARDED, or when no status
     * has been set. Any other status forces false. For example, status "PENDING" with
     * setWalletEmpty(true) still returns false.
     */
    public boolean isWalletEmpty() {
        if(getGlobalUserStatus() != null) {
            // If a GlobalUserStatus is present, its getStatus() must not return null, because
            // equals is called on it directly.
            if (!getGlobalUserStatus().getStatus().equals("ONBOARDED")) {
                return false;
            }
        }

        return isWalletEmpty;
    }

    /**
     * Declared after isLoadingAccoutStatus() and before its setter, which Java allows. It starts
     * false like the other loading flags.
     */
    private boolean isLoadingAccoutStatus = false;

    public void setAccountStatus(TaxInformation accountStatus) {this.accountStatus = accountStatus;}

    public void setAllowRequests(int allowRequests) { this.allowRequests = allowRequests; }

    public void setAppFeatureToggle(AppFeatureToggle appFeatureToggle) {
        this.appFeatureToggle = appFeatureToggle;
    }

    public void setBackgroundImages(List<BackgroundImage> backgroundImages) { this.backgroundImages = backgroundImages; }

    public void setBankingDetails(List<DKYCBankingDetails> bankingDetails) { this.bankingDetails = bankingDetails; }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public void setBeneficiaries(List<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public void setBuyCurrencyOptions(ArrayList<Choice> buyCurrencyOptions) {
        this.buyCurrencyOptions = buyCurrencyOptions;
    }

    public void setCanRequestPhysicalCard(boolean canRequestPhysicalCard) {
        this.canRequestPhysicalCard = canRequestPhysicalCard;
    }

    public void setCardAvailableFee(Map<String, CardOrderData> cardAvailableFee) { this.cardAvailableFee = cardAvailableFee; }

    public void setCardFee(CardFee cardFee) {
        this.cardFee = cardFee;
    }

    public void setCardOrderFee(CardOrderFee cardOrderFee) {
        this.cardOrderFee = cardOrderFee;
    }

    /**
     * Moves eleven countries to the top of the caller's list in a fixed order: ZA, US, GB, AU, DE,
     * CA, FR, IT, JP, RU, IM. All other countries stay after them in their original order. The
     * list must allow remove and add; an unmodifiable list throws UnsupportedOperationException. A
     * null list, or a country whose getValue() returns null, throws NullPointerException, the
     * second because a String switch on null throws.
     */
    public void setCountries(List<Country> countries)
    {

        // One empty Country per preferred code. Each is filled only when its code appears in the
        // input. A code that is missing still gets a Country inserted at its slot, with no setter
        // ever called on it.
        Country australia = new Country();
        Country germany = new Country();
        Country unitedStates = new Country();
        Country unitedKingdom = new Country();
        Country southAfrica = new Country();
        Country canada = new Country();
        Country france = new Country();
        Country italy = new Country();
        Country japan = new Country();
        Country russia = new Country();
        Country isleOfMan = new Country();

        // The loop runs forward while removing from the same list. This works only because each
        // removal is paired with the index step-back in the matching case.
        for(int i = 0; i < countries.size();i++ )
        {
            Country country = countries.get(i);
            // Only value, display name and dialing code are copied into the placeholder; flag name
            // and any other Country data are not carried over. If a code appears twice, the later
            // entry's data replaces the earlier one, and both entries are removed from the list.
            switch (country.getValue())
            {
                case "AU" : australia.setValue(country.getValue());
                    australia.setDisplayName(country.getDisplayName());
                    australia.setDialingCode(country.getDialingCode());
                    // remove(i) shifts later elements one place left, so i-- makes the loop's i++
                    // land on the same index again. Trace with [ZA, KE, US]: ZA is removed and i
                    // goes to -1 then 0; KE at 0 is kept and i moves to 1; US at 1 is removed.
                    // That leaves [KE].
                    countries.remove(i--);
                    break;
                case "DE" : germany.setValue(country.getValue());
                    germany.setDisplayName(country.getDisplayName());
                    germany.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "US" : unitedStates.setValue(country.getValue());
                    unitedStates.setDisplayName(country.getDisplayName());
                    unitedStates.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "GB" : unitedKingdom.setValue(country.getValue());
                    unitedKingdom.setDisplayName(country.getDisplayName());
                    unitedKingdom.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "ZA" : southAfrica.setValue(country.getValue());
                    southAfrica.setDisplayName(country.getDisplayName());
                    southAfrica.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "CA" : canada.setValue(country.getValue());
                    canada.setDisplayName(country.getDisplayName());
                    canada.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "FR" : france.setValue(country.getValue());
                    france.setDisplayName(country.getDisplayName());
                    france.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "IT" : italy.setValue(country.getValue());
                    italy.setDisplayName(country.getDisplayName());
                    italy.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "JP" : japan.setValue(country.getValue());
                    japan.setDisplayName(country.getDisplayName());
                    japan.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "RU" : russia.setValue(country.getValue());
                    russia.setDisplayName(country.getDisplayName());
                    russia.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
                case "IM" : isleOfMan.setValue(country.getValue());
                    isleOfMan.setDisplayName(country.getDisplayName());
                    isleOfMan.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
            }
        }

        // Insertions must run in ascending index order so each lands right after the one before.
        // Continuing [KE] gives [ZA, US, GB, AU, DE, CA, FR, IT, JP, RU, IM, KE], where every code
        // except ZA, US and KE is an empty placeholder.
        countries.add(0,southAfrica);
        countries.add(1,unitedStates);
        countries.add(2,unitedKingdom);
        countries.add(3,australia);
        countries.add(4,germany);
        countries.add(5,canada);
        countries.add(6,france);
        countries.add(7,italy);
        countries.add(8,japan);
        countries.add(9,russia);
        countries.add(10,isleOfMan);

        // The field keeps the caller's list object itself, not a copy.
        this.countries = countries;
    }

    public void setDeviceList(List<SecurityDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public void setEurInvestmentPortfolioPerformance(InvestmentPortfolioPerformance eurInvestmentPortfolioPerformance) {
        this.eurInvestmentPortfolioPerformance = eurInvestmentPortfolioPerformance;
    }

    public void setEurPortfolioAccountStatus(String eurPortfolioAccountStatus) {
        this.eurPortfolioAccountStatus = eurPortfolioAccountStatus;
    }

    public void setEurPortfolioBalance(double eurPortfolioBalance) {
        this.eurPortfolioBalance = eurPortfolioBalance;
    }

    public void setForexGraphValues(ArrayList<ForexGraphValues> forexGraphValues) {
        this.forexGraphValues = forexGraphValues;
    }

    public void setForexSellCurrency(String forexSellCurrency) {
        this.forexSellCurrency = forexSellCurrency;
    }

    public void setGbpInvestmentPortfolioPerformance(InvestmentPortfolioPerformance gbpInvestmentPortfolioPerformance) {
        this.gbpInvestmentPortfolioPerformance = gbpInvestmentPortfolioPerformance;
    }

    public void setGbpPortfolioAccountStatus(String gbpPortfolioAccountStatus) {
        this.gbpPortfolioAccountStatus = gbpPortfolioAccountStatus;
    }

    public void setGbpPortfolioBalance(double gbpPortfolioBalance) {
        this.gbpPortfolioBalance = gbpPortfolioBalance;
    }

    public void setGcmRegistered(boolean gcmRegistered) {
        this.gcmRegistered = gcmRegistered;
    }

    public void setGlobalDKYCUser(GlobalDKYCUser globalDKYCUser) {
        this.globalDKYCUser = globalDKYCUser;
    }

    public void setGlobalUserIdentity(GlobalUserIdentity globalUserIdentity) {
        this.globalUserIdentity = globalUserIdentity;
    }

    public void setGlobalUserIncomeOptions(HashMap<String, ArrayList<Choice>> globalUserIncomeOptions) {
        this.globalUserIncomeOptions = globalUserIncomeOptions;
    }

    public void setGlobalUserPipDeclarationOptions(ArrayList<Choice> globalUserPipDeclarationOptions) {
        this.globalUserPipDeclarationOptions = globalUserPipDeclarationOptions;
    }

    public void setGlobalUserStatus(GlobalUserStatus globalUserStatus) {
        this.globalUserStatus = globalUserStatus;
    }
    public void setHasSeenCorporateActions(boolean hasSeenCorporateActions) { this.hasSeenCorporateActions = hasSeenCorporateActions; }

    public void setIdentitySdkConfig(IdentitySdkConfig identitySdkConfig) { this.identitySdkConfig = identitySdkConfig; }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setInvestmentIndicativeRates(ArrayList<InvestmentIndicativeRates> investmentIndicativeRates) { this.investmentIndicativeRates = investmentIndicativeRates; }

    public void setInvestmentPortfolioBalances(Map<String, Double> investmentPortfolioBalances) { this.investmentPortfolioBalances = investmentPortfolioBalances; }

    public void setInvestmentTaxData(ArrayList<TaxInformation> investmentTaxData) {
        this.investmentTaxData = investmentTaxData;
    }
    public void setInvestmentTaxWatchList(ArrayList<Share> investmentTaxWatchList) {
        this.investmentTaxWatchList = investmentTaxWatchList;
    }

    public void setInvestmentsAccountStatus(InvestmentsAccountStatus investmentsAccountStatus) {
        this.investmentsAccountStatus = investmentsAccountStatus;
    }

    public void setKycDetails(StandardBankKYCDetails kycDetails) {
        this.kycDetails = kycDetails;
    }

    public void setLatestRates(Map<String, Double> latestRates) { this.latestRates = latestRates; }

    public void setLoadingAccoutStatus(boolean loadingAccoutStatus) { isLoadingAccoutStatus = loadingAccoutStatus; }

    public void setLoadingNetPositionList(boolean loadingNetPositionList) {
        isLoadingNetPositionList = loadingNetPositionList;
    }

    public void setLoadingPendingOrders(boolean loadingPendingOrders) {
        isLoadingPendingOrders = loadingPendingOrders;
    }

    public void setLoadingPortfolioPerformance(boolean loadingPortfolioPerformance) { isLoadingPortfolioPerformance = loadingPortfolioPerformance; }

    public void setLoadingSecurities(boolean loadingSecurityList) { isLoadingSecurityList = loadingSecurityList; }

    public void setLoadingTransactions(boolean loadingTransactions) {
        isLoadingTransactions = loadingTransactions;
    }

    public void setLoadingWatchList(boolean loadingWatchList) {
        isLoadingWatchList = loadingWatchList;
    }

    public void setLoadingWidgetPortfolioPerformance(boolean loadingWidgetPortfolioPerformance) { isLoadingWidgetPortfolioPerformance = loadingWidgetPortfolioPerformance; }

    public void setMostRecentLinkedAccount(StandardBankAccount mostRecentLinkedAccount) {
        this.mostRecentLinkedAccount = mostRecentLinkedAccount;
    }

    public void setNavigationalDirection(String navigationalDirection) {
        this.navigationalDirection = navigationalDirection;
    }

    public void setOriginalQuote(Quote originalQuote) {
        this.originalQuote = originalQuote;
    }

    public void setPeerToPeerAvailableCurrencies(Options peerToPeerAvailableCurrencies) {
        this.peerToPeerAvailableCurrencies = peerToPeerAvailableCurrencies;
    }

    public void setPreloadedShares(List<Share> preloadedShares) {
        this.preloadedShares = preloadedShares;
    }

    public void setSelectedCurrency(String selectedCurrency) {
        this.selectedCurrency = selectedCurrency;
    }

    public void setSellCurrencyOptions(ArrayList<Choice> sellCurrencyOptions) {
        this.sellCurrencyOptions = sellCurrencyOptions;
    }

    public void setShareInvestmentPortfolio(ShareInvestmentPortfolio shareInvestmentPortfolio) {
        this.shareInvestmentPortfolio = shareInvestmentPortfolio;
    }

    public void setShareItemId(String shareItemId) {
        this.shareItemId = shareItemId;
    }

    public void setShortFall(double shortFall) { this.shortFall = shortFall; }

    public void setShyftBeneficiaries(List<BeneficiaryShyft> shyftBeneficiaries) {
        this.shyftBeneficiaries = shyftBeneficiaries;
    }

    public void setSignUpUser(User signUpUser) {
        this.signUpUser = signUpUser;
    }

    /**
     * Same pattern as setCountries, but only ZA and BW are moved to the front, in that order, and
     * the flag name is copied as well. The list must be mutable and no country may have a null
     * value. When either code is missing, an empty Country still fills its slot.
     */
    public void setSortCountries(List<Country> countries)
    {

        Country southAfrica = new Country();
        Country botswana = new Country();

        for(int i = 0; i < countries.size();i++ )
        {
            Country country = countries.get(i);
            switch (country.getValue())
            {
                case "ZA" : southAfrica.setValue(country.getValue());
                    southAfrica.setDisplayName(country.getDisplayName());
                    southAfrica.setFlagName(country.getFlagName());
                    southAfrica.setDialingCode(country.getDialingCode());
                    // Same step-back as in setCountries. Trace with [BW, KE, ZA]: BW is removed
                    // and the loop revisits index 0; KE is kept; ZA, now at index 1, is removed.
                    // That leaves [KE].
                    countries.remove(i--);
                    break;

                case "BW" : botswana.setValue(country.getValue());
                    botswana.setDisplayName(country.getDisplayName());
                    botswana.setFlagName(country.getFlagName());
                    botswana.setDialingCode(country.getDialingCode());
                    countries.remove(i--);
                    break;
            }
        }

        // Continuing the trace, [KE] becomes [ZA, BW, KE].
        countries.add(0,southAfrica);
        countries.add(1,botswana);

        this.countries = countries;
    }

    public void setStrategicPartnersBeneficiaryList(Beneficiary[] strategicPartnersBeneficiaryList) {
        this.strategicPartnersBeneficiaryList = strategicPartnersBeneficiaryList;
    }

    public void setStrategicPartnersResult(StrategicPartnersResult strategicPartnersResult) {
        this.strategicPartnersResult = strategicPartnersResult;
    }

    public void setSupportedCurrencies(ArrayList<SupportedCurrencies> supportedCurrencies) {
        this.supportedCurrencies = supportedCurrencies;
    }

    public void setTaxCaptureRequired(boolean taxCaptureRequired) {
        isTaxCaptureRequired = taxCaptureRequired;
    }

    /**
     * Tax version of setCountries. It moves ten countries to the front in the order ZA, GB, AU,
     * DE, CA, FR, IT, JP, RU, IM. US is not in this set, so a US entry keeps its relative place
     * among the other countries. Only value and display name are copied, so the placeholders carry
     * no dialing code or flag. The list rules are the same as in setCountries.
     */
    public void setTaxCountries(List<Country> countries)
    {

        Country australia = new Country();
        Country germany = new Country();
        Country unitedKingdom = new Country();
        Country southAfrica = new Country();
        Country canada = new Country();
        Country france = new Country();
        Country italy = new Country();
        Country japan = new Country();
        Country russia = new Country();
        Country isleOfMan = new Country();

        // Walking from the end means each removal only shifts elements already visited. Unlike
        // setCountries, no index correction is needed.
        for(int i = countries.size() - 1; i >= 0; i-- )
        {
            Country country = countries.get(i);
            switch (country.getValue())
            {
                case "AU" : australia.setValue(country.getValue());
                    australia.setDisplayName(country.getDisplayName());
                    // Plain remove(i) is enough here. With [ZA, KE, GB], i=2 removes GB, i=1 keeps
                    // KE, and i=0 removes ZA, leaving [KE].
                    countries.remove(i);
                    break;
                case "DE" : germany.setValue(country.getValue());
                    germany.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
                case "GB" : unitedKingdom.setValue(country.getValue());
                    unitedKingdom.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
                case "ZA" : southAfrica.setValue(country.getValue());
                    southAfrica.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
                case "CA" : canada.setValue(country.getValue());
                    canada.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
                case "FR" : france.setValue(country.getValue());
                    france.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
                case "IT" : italy.setValue(country.getValue());
                    italy.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
                case "JP" : japan.setValue(country.getValue());
                    japan.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
                case "RU" : russia.setValue(country.getValue());
                    russia.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
                case "IM" : isleOfMan.setValue(country.getValue());
                    isleOfMan.setDisplayName(country.getDisplayName());
                    countries.remove(i);
                    break;
            }
        }

        // Continuing the trace, [KE] becomes [ZA, GB, AU, DE, CA, FR, IT, JP, RU, IM, KE], with AU
        // through IM as empty placeholders.
        countries.add(0,southAfrica);
        countries.add(1,unitedKingdom);
        countries.add(2,australia);
        countries.add(3,germany);
        countries.add(4,canada);
        countries.add(5,france);
        countries.add(6,italy);
        countries.add(7,japan);
        countries.add(8,russia);
        countries.add(9,isleOfMan);

        this.countries = countries;
    }

    public void setToken(LoginToken token) {
        this.token = token;
    }

    public void setTotalPositionsValue(String totalPositionsValue) {
        this.totalPositionsValue = totalPositionsValue;
    }

    public void setTradingAllowanceFee(TradingAllowanceFee tradingAllowanceFee) {
        this.tradingAllowanceFee = tradingAllowanceFee;
    }

    public void setTradingAllowances(TradingAllowances tradingAllowances) {
        this.tradingAllowances = tradingAllowances;
    }

    public void setTransactionalBeneficiary(Beneficiary transactionalBeneficiary) {
        this.transactionalBeneficiary = transactionalBeneficiary;
    }

    public void setTransactionalCard(VirtualCard transactionalCard) {
        this.transactionalCard = transactionalCard;
    }

    public void setTransactionalInvestmentShareItem(Share transactionalInvestmentShareItem) {
        this.transactionalInvestmentShareItem = transactionalInvestmentShareItem;
    }

    public void setTransactionalWallet(Wallet transactionalWallet) {
        this.transactionalWallet = transactionalWallet;
    }

    public void setUnAuthPathSegments(UnAuthPathSegments unAuthPathSegments) {
        this.unAuthPathSegments = unAuthPathSegments;
    }

    public void setUpdatedFxWalletBalance(String updatedFxWalletBalance) {
        this.updatedFxWalletBalance = updatedFxWalletBalance;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setUsdInvestmentPortfolioPerformance(InvestmentPortfolioPerformance usdInvestmentPortfolioPerformance) {
        this.usdInvestmentPortfolioPerformance = usdInvestmentPortfolioPerformance;
    }

    public void setUsdPortfolioAccountStatus(String usdPortfolioAccountStatus) {
        this.usdPortfolioAccountStatus = usdPortfolioAccountStatus;
    }

    public void setUsdPortfolioBalance(double usdPortfolioBalance) {
        this.usdPortfolioBalance = usdPortfolioBalance;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserKycPreferences(UserKycPreferences userKycPreferences) {
        this.userKycPreferences = userKycPreferences;
    }

    /**
     * Normalises the value before storing it. Null becomes an empty string. Any other value has
     * every hyphen removed through String.replaceAll, so "ab-12-cd" is stored as "ab12cd". Readers
     * of getUserSavedUUID therefore never see hyphens or null.
     */
    public void setUserSavedUUID(String userSavedUUID) {
        if (userSavedUUID != null){
            if (userSavedUUID != ""){
                userSavedUUID = userSavedUUID.replaceAll("-", "");
            }
        } else {
            userSavedUUID = "";
        }
        this.userSavedUUID = userSavedUUID;
    }

    public void setVirtualCards(List<VirtualCard> virtualCards) {
        this.virtualCards = virtualCards;
    }

    public void setWalletEmpty(boolean walletEmpty) {
        isWalletEmpty = walletEmpty;
    }

    public void setWalletTopUpFee(double walletTopUpFee) {
        this.walletTopUpFee = walletTopUpFee;
    }

    /**
     * Builds a new wallet list in the fixed order USD, GBP, EUR, AUD, ZAR, BWP and stores it. A
     * currency missing from the input gets a wallet from WalletFactory.createWallet. Wallets in
     * other currencies are logged and dropped. Example: [ZAR wallet, USD wallet] becomes [given
     * USD, created GBP, created EUR, created AUD, given ZAR, created BWP].
     */
    public void setWallets(List<Wallet> walletList)
    {
        // One slot per supported currency. The slot index fixes the wallet's position in the
        // stored list, and these indexes must agree with the fill-in steps below.
        Wallet[] tempWallets = new Wallet[6];


        for(int i = 0; i < walletList.size(); i++)
        {
            // walletList must be non-null, and each wallet must have a non-null currency, or the
            // String switch throws NullPointerException.
            Wallet lWallet = walletList.get(i);
            // Depending upon which currency the wallets will be added as a first variable.
            switch (lWallet.getCurrency())
            {
                // A later wallet with the same currency overwrites an earlier one, so only the
                // last duplicate survives.
                case USD:
                    tempWallets[0] = lWallet;
                    break;
                case GBP:
                    tempWallets[1] = lWallet;
                    break;
                case EUR:
                    tempWallets[2] = lWallet;
                    break;
                case AUD:
                    tempWallets[3] = lWallet;
                    break;
                case ZAR:
                    tempWallets[4] = lWallet;
                    break;
                case PULA:
                    tempWallets[5] = lWallet;
                    break;
                // Unsupported currencies are only logged and are left out of the result.
                default:
                    Log.e(TAG, "Unknown wallets for processing");
                    break;

            }
        }

        // Each empty slot is filled with a wallet created for that slot's currency. The caller
        // therefore need not supply all six.
        if(tempWallets[0] == null)
        {
            tempWallets[0] = WalletFactory.createWallet(USD);
        }
        if(tempWallets[1] == null)
        {
            tempWallets[1] = WalletFactory.createWallet(GBP);
        }
        if(tempWallets[2] == null)
        {
            tempWallets[2] = WalletFactory.createWallet(EUR);
        }
        if(tempWallets[3] == null)
        {
            tempWallets[3] = WalletFactory.createWallet(AUD);
        }
        if(tempWallets[4] == null)
        {
            tempWallets[4] = WalletFactory.createWallet(ZAR);
        }
        if(tempWallets[5] == null)
        {
            tempWallets[5] = WalletFactory.createWallet(PULA);
        }

        // Copies into an ArrayList because the list returned by Arrays.asList is fixed-size and
        // cannot have elements removed.
        List<Wallet> walletListNew = new ArrayList<>(Arrays.asList(tempWallets));

        // Drops every slot that is still null after the fill-in step, so the stored list never
        // contains null entries.
        walletListNew.removeAll(Collections.singleton(null));

        // This overwrites whatever the other wallet setter stored. The last setter called decides
        // the order.
        this.wallets = walletListNew;
    }

    /**
     * Same steps as setWallets, but the stored order puts ZAR first: ZAR, USD, GBP, EUR, AUD, BWP.
     * The same input [ZAR wallet, USD wallet] gives [given ZAR, given USD, created GBP, created
     * EUR, created AUD, created BWP]. Duplicates, unknown currencies and null rules are unchanged.
     */
    public void setWalletsOrderZARUSDGBPEURAUD(List<Wallet> walletList)
    {

        // Slot indexes here follow the ZAR-first order, and each fill-in step below must use the
        // same index for the same currency.
        Wallet[] tempWallets = new Wallet[6];


        for(int i = 0; i < walletList.size(); i++)
        {
            Wallet lWallet = walletList.get(i);
            // Depending upon which currency the wallets will be added as a first variable.
            switch (lWallet.getCurrency())
            {
                case ZAR:
                    tempWallets[0] = lWallet;
                    break;
                case USD:
                    tempWallets[1] = lWallet;
                    break;
                case GBP:
                    tempWallets[2] = lWallet;
                    break;
                case EUR:
                    tempWallets[3] = lWallet;
                    break;
                case AUD:
                    tempWallets[4] = lWallet;
                    break;
                case  PULA:
                    tempWallets[5] = lWallet;
                    break;
                default:
                    Log.e(TAG, "Unknown wallets for processing");
                    break;

            }
        }

        // Missing currencies are filled from WalletFactory.createWallet, slot by slot, just as in
        // setWallets.
        if(tempWallets[0] == null)
        {
            tempWallets[0] = WalletFactory.createWallet(ZAR);
        }
        if(tempWallets[1] == null)
        {
            tempWallets[1] = WalletFactory.createWallet(USD);
        }
        if(tempWallets[2] == null)
        {
            tempWallets[2] = WalletFactory.createWallet(GBP);
        }
        if(tempWallets[3] == null)
        {
            tempWallets[3] = WalletFactory.createWallet(EUR);
        }
        if(tempWallets[4] == null)
        {
            tempWallets[4] = WalletFactory.createWallet(AUD);
        }
        if(tempWallets[5] == null)
        {
            tempWallets[5] = WalletFactory.createWallet(PULA);
        }

        List<Wallet> walletListNew = new ArrayList<>(Arrays.asList(tempWallets));

        walletListNew.removeAll(Collections.singleton(null));

        // Replaces any list stored by setWallets.
        this.wallets = walletListNew;
    }

    /**
     * Writes the boolean field isSelectedCurrency. The overload taking a String writes
     * selectedCurrency instead, so passing a boolean and passing a String change different state.
     */
    public void setSelectedCurrency(boolean selectedCurrency) {
        isSelectedCurrency = selectedCurrency;
    }
}
