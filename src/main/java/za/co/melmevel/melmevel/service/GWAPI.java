/*
 * Declares the HTTP endpoints the app calls on its backend: sign-in and registration, password
 * reset, KYC onboarding, beneficiaries and payments, virtual and physical cards, bank linking,
 * forex quotes, investments, tax, statements and document upload. Most methods are Retrofit 1
 * asynchronous calls that return void and hand the decoded body, or a failure, to the Callback
 * passed last. Many paths are reached by several methods that differ only in query parameters,
 * body type or the type the response is decoded into. An OPTIONS method often sits beside a POST
 * or PUT on the same path and returns an Options object for that path. The last group uses
 * Retrofit 2 and returns a Call for a rendered form, a raw download and a multipart upload.
 */
package za.co.melmevel.melmevel.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Url;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import za.co.melmevel.melmevel.domain.AccountRequest;
import za.co.melmevel.melmevel.domain.AllocatedType;
import za.co.melmevel.melmevel.domain.AppFeatureToggle;
import za.co.melmevel.melmevel.domain.BackgroundImage;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryAssessmentsResults;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.BeneficiaryIOMJersey;
import za.co.melmevel.melmevel.domain.BeneficiaryLiberty;
import za.co.melmevel.melmevel.domain.BeneficiaryPayment;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuoteResult;
import za.co.melmevel.melmevel.domain.BeneficiaryShyft;
import za.co.melmevel.melmevel.domain.CardOrderData;
import za.co.melmevel.melmevel.domain.CardOrderFee;
import za.co.melmevel.melmevel.domain.ChangePassword;
import za.co.melmevel.melmevel.domain.CorporateActions;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.CreateShyftBeneficiaryRequest;
import za.co.melmevel.melmevel.domain.DKYCBankingDetails;
import za.co.melmevel.melmevel.domain.DKYCUser;
import za.co.melmevel.melmevel.domain.DeviceCallBack;
import za.co.melmevel.melmevel.domain.DeviceLink;
import za.co.melmevel.melmevel.domain.DigitalIdentityPolling;
import za.co.melmevel.melmevel.domain.FAQCategory;
import za.co.melmevel.melmevel.domain.ForexGraphValues;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.GlobalUserAddress;
import za.co.melmevel.melmevel.domain.GlobalUserIdentity;
import za.co.melmevel.melmevel.domain.GlobalUserIncome;
import za.co.melmevel.melmevel.domain.GlobalUserPipDeclaration;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.IOMAccountRequest;
import za.co.melmevel.melmevel.domain.ImagePrep;
import za.co.melmevel.melmevel.domain.InfoCard;
import za.co.melmevel.melmevel.domain.InstanceID;
import za.co.melmevel.melmevel.domain.InvestmentIndicativeRates;
import za.co.melmevel.melmevel.domain.InvestmentPortfolioPerformance;
import za.co.melmevel.melmevel.domain.InvestmentSecurityBuyOrder;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrder;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderQuote;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderTicketId;
import za.co.melmevel.melmevel.domain.InvestmentStatementRequest;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.InwardPaymentAcceptTcsAndCsResult;
import za.co.melmevel.melmevel.domain.InwardPaymentFeeResult;
import za.co.melmevel.melmevel.domain.InwardPaymentTermsAcceptance;
import za.co.melmevel.melmevel.domain.LoginToken;
import za.co.melmevel.melmevel.domain.NewPasswordReset;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;
import za.co.melmevel.melmevel.domain.P2pInvitation;
import za.co.melmevel.melmevel.domain.P2pInvitationAcceptance;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.PasswordReset;
import za.co.melmevel.melmevel.domain.PasswordResetConfirm;
import za.co.melmevel.melmevel.domain.PasswordResetSecurityQuestionValidation;
import za.co.melmevel.melmevel.domain.PasswordResetWithBankAuthUser;
import za.co.melmevel.melmevel.domain.Payment;
import za.co.melmevel.melmevel.domain.PaymentAssessmentsResults;
import za.co.melmevel.melmevel.domain.PendingSecurityNetPosition;
import za.co.melmevel.melmevel.domain.PhysicalCardLink;
import za.co.melmevel.melmevel.domain.PhysicalCardOrderRequest;
import za.co.melmevel.melmevel.domain.PhysicalCardRequest;
import za.co.melmevel.melmevel.domain.PostalCode;
import za.co.melmevel.melmevel.domain.ProofOfResidenceDocument;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.RegistrationStatus;
import za.co.melmevel.melmevel.domain.RequestCallBack;
import za.co.melmevel.melmevel.domain.RequestPhysicalCardResponse;
import za.co.melmevel.melmevel.domain.SecurityChecksDetails;
import za.co.melmevel.melmevel.domain.SecurityDetailsModel;
import za.co.melmevel.melmevel.domain.SecurityDevice;
import za.co.melmevel.melmevel.domain.SecurityNetPosition;
import za.co.melmevel.melmevel.domain.SecurityNetPositionDetail;
import za.co.melmevel.melmevel.domain.SecurityQuestion;
import za.co.melmevel.melmevel.domain.SecurityQuestionAnswer;
import za.co.melmevel.melmevel.domain.SecurityTransaction;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.ShyftBeneficiaryPayment;
import za.co.melmevel.melmevel.domain.ShyftBeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.ShyftPaymentQuote;
import za.co.melmevel.melmevel.domain.ShyftToShyftBeneficiaryLookup;
import za.co.melmevel.melmevel.domain.StandardBankAccount;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.domain.StandardBankUser;
import za.co.melmevel.melmevel.domain.StatementDates;
import za.co.melmevel.melmevel.domain.StrategicPartnerPaymentFeeResult;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryDetails;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryResult;
import za.co.melmevel.melmevel.domain.StrategicPartnersPlansResult;
import za.co.melmevel.melmevel.domain.StrategicPartnersResult;
import za.co.melmevel.melmevel.domain.SuburbLists;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.TaxCaptureRequired;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.domain.TermsAndAgreementAcception;
import za.co.melmevel.melmevel.domain.TimeStamp;
import za.co.melmevel.melmevel.domain.Trade;
import za.co.melmevel.melmevel.domain.TradeAllowanceRequestResponse;
import za.co.melmevel.melmevel.domain.TradingAllowanceFee;
import za.co.melmevel.melmevel.domain.TradingAllowancePin;
import za.co.melmevel.melmevel.domain.TradingAllowances;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.domain.UpdateVirtualCardLabel;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.UserArea;
import za.co.melmevel.melmevel.domain.UserDeviceRegistration;
import za.co.melmevel.melmevel.domain.UserDocument;
import za.co.melmevel.melmevel.domain.UserKycPreferences;
import za.co.melmevel.melmevel.domain.UserOtpChallenge;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.domain.W8BenAcceptanceResult;
import za.co.melmevel.melmevel.domain.W8BenResult;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.WalletRefund;
import za.co.melmevel.melmevel.domain.form.KycModelUser;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.domain.form.ValidateGlobalUser;
import za.co.melmevel.melmevel.service.event.DeviceEvent;
import za.co.melmevel.melmevel.service.event.DeviceLinkEvent;
import za.co.melmevel.melmevel.service.event.ImagePrepEvent;
import za.co.melmevel.melmevel.service.event.KycCompleteEvent;
import za.co.melmevel.melmevel.service.event.NewPasswordEvent;

/**
 * Retrofit 1 accepts an asynchronous method only when it returns void and its last parameter is
 * the callback, so new methods in the first group must keep that shape.
 */
public interface GWAPI {

    /**
     * The body is decoded into a map of string keys to Double values, so it must be a flat object
     * whose values are all numbers; any other value makes decoding fail, and that reaches the
     * callback as a failure.
     */
    @GET("/api/latest-rates/")
    public void getLatestRates(Callback<Map<String,Double>> latestRates);

    @GET("/api/timestamp/")
    public void getTimeStamp(Callback<TimeStamp> timeStampCallback);

    /**
     * Posts the User object as the request body and decodes the reply as a LoginToken, a separate
     * type from the one sent.
     */
    @POST("/api/user/login/")
    public void loginUser(@Body User user, Callback<LoginToken> loginToken);

    @POST("/api/user/validate/")
    public void validateGlobalUser(@Body ValidateGlobalUser user, Callback<ValidateGlobalUser> validateUser);

    /**
     * The reply is decoded as a User even though the callback parameter is named loginToken.
     */
    @POST("/api/user/create/")
    public void createUser(@Body User user, Callback<User> loginToken);

    /**
     * Sends OPTIONS to the same path as createUser and returns its Options, so the two calls
     * describe and then perform the same create.
     */
    @OPTIONS("/api/user/create/")
    public void createUserOptions(Callback<Options> o);

    /**
     * Typed as Object, so the reply is not mapped onto any domain class; in practice callers learn
     * only whether the request succeeded.
     */
    @POST("/api/bank-signup-request/")
    public void requestCreateUserWithoutSBAccount(@Body User user, Callback<Object> o);

    /**
     * Registers a user from a DKYCUser body on a different path from createUser, but decodes the
     * reply into the same User type.
     */
    @POST("/api/user/register/")
    public void createGlobalUser(@Body DKYCUser user, Callback<User> user1);

    /**
     * The profile path takes three verbs: GET here, OPTIONS below for Options, and PUT to send an
     * edited User back.
     */
    @GET("/api/user/profile/")
    void getUserProfile(Callback<User> profile);

    @OPTIONS("/api/user/profile/")
    void getUserProfileOptions(Callback<Options> options);

    @PUT("/api/user/profile/")
    void updateUserProfile(@Body User user, Callback<User> profile);

    /**
     * GET and POST share this path and the UserOtpChallenge type travels in both directions: one
     * is fetched here and one is posted back by verifyUserOTPChallenge.
     */
    @GET("/api/user/user-verify/")
    public void getUserOTPChallenge(Callback<UserOtpChallenge> detailsCallback);

    @POST("/api/user/user-verify/")
    void verifyUserOTPChallenge(@Body UserOtpChallenge body, Callback<UserOtpChallenge> profile);

    /**
     * The reset endpoints sit on sibling paths under password-reset: the request here, then
     * confirm and verify, each with its own body type.
     */
    @POST("/api/user/password-reset/")
    void passwordReset(@Body PasswordReset passwordReset, Callback<Object> resetCallback);

    @POST("/api/user/password-reset/confirm/")
    void passwordResetConfirm(@Body PasswordResetConfirm body, Callback<Object> detailsCallback);

    /**
     * The only reset call whose reply is decoded as an event type, NewPasswordEvent, instead of
     * Object.
     */
    @POST("/api/user/password-reset/verify/")
    public void requestNewPasswordReset(@Body NewPasswordReset resetDetails, Callback<NewPasswordEvent> resetDone);

    /**
     * The uid goes in the query string while the answers go in the body; Retrofit leaves out a
     * query parameter whose value is null, so a null bodyUid sends no uid at all.
     */
    @POST("/api/security-answers/validate/")
    void validateSecurityQuestionAnswer(@Body PasswordResetSecurityQuestionValidation body, @Query("uid") String bodyUid, Callback<Object> detailsCallback);

    /**
     * The query parameter is named body in Java but is sent as uid, for the same path that
     * passwordResetConfirm posts to.
     */
    @OPTIONS("/api/user/password-reset/confirm/")
    void passwordResetConfirmOptions(@Query("uid") String body, Callback<Options> detailsCallback);

    /**
     * GET reads the terms acceptance record and PUT at the next method sends one back, both as
     * TermsAndAgreementAcception.
     */
    @GET("/api/user/terms/")
    public void getTermsAcceptedAt(Callback<TermsAndAgreementAcception> profile);

    @PUT("/api/user/terms/")
    public void updateTermsAcceptedAt(@Body TermsAndAgreementAcception profile, Callback<TermsAndAgreementAcception> profile2);

    /**
     * Reads a list of areas but setUserArea posts a single UserArea to the same path and gets one
     * back.
     */
    @GET("/api/user/area/")
    public void getUserArea(Callback<ArrayList<UserArea>> profile);

    @POST("/api/user/area/")
    public void setUserArea(@Body UserArea userArea, Callback<UserArea> userAreaComplete);

    @GET("/api/infocards/")
    public void getInfoCards(Callback<ArrayList<InfoCard>> infoCardsCallback);

    @POST("/api/user/change-password/")
    public void passwordChange(@Body ChangePassword changePassword, Callback<Object> objectCallback);

    /**
     * Reads a fixed enumeration from the enums path; no input is sent.
     */
    @GET("/api/enums/allocation_types/")
    public void getAllocatedTypes(Callback<ArrayList<AllocatedType>> allocatedTypes);

    /**
     * A POST despite its name: it sends a User body and decodes the reply as RegistrationStatus.
     */
    @POST("/api/user/registration-status/")
    public void getRegistrationStatus(@Body User token, Callback<RegistrationStatus> registrationStatus);

    /**
     * The KYC profile is read with GET and replaced with PUT on the same path, both using
     * GlobalDKYCUser.
     */
    @GET("/api/kyc/profile/")
    public void getGlobalUserProfile(Callback<GlobalDKYCUser> profile);

    @PUT("/api/kyc/profile/")
    public void updateGlobalUserProfile(@Body GlobalDKYCUser dkycUser, Callback<GlobalDKYCUser> profile);

    /**
     * Address, identity and income each have a GET here and a POST and a PUT further down, all on
     * the same path with the same body type.
     */
    @GET("/api/kyc/digital-onboarding/address/")
    public void getGlobalUserAddress(Callback<GlobalUserAddress> userAddressCallback);

    @GET("/api/kyc/digital-onboarding/identity/")
    public void fetchGlobalUserIdentity(Callback<GlobalUserIdentity> userIdentityCallback);

    @GET("/api/kyc/digital-onboarding/income/")
    public void getGlobalUserIncome(Callback<GlobalUserIncome> userIncomeCallback);

    /**
     * The only KYC status read; it takes no input and returns GlobalUserStatus.
     */
    @GET("/api/kyc/status/")
    public void getGlobalUserStatus(Callback<GlobalUserStatus> userStatusCallback);

    /**
     * POST and PUT on this path carry the same GlobalUserAddress body and reply type; they differ
     * only in verb.
     */
    @POST("/api/kyc/digital-onboarding/address/")
    void createGlobalUserAddress(@Body GlobalUserAddress userAddress, Callback<GlobalUserAddress> userAddressCompleted);

    @PUT("/api/kyc/digital-onboarding/address/")
    void updateGlobalUserAddress(@Body GlobalUserAddress userAddress, Callback<GlobalUserAddress> userAddressCompleted);

    /**
     * Identity follows the same pattern as address: POST here and PUT on the next method, same
     * body and reply type.
     */
    @POST("/api/kyc/digital-onboarding/identity/")
    void createGlobalUserIdentity(@Body GlobalUserIdentity userIdentity, Callback<GlobalUserIdentity> userIdentityCompleted);

    @PUT("/api/kyc/digital-onboarding/identity/")
    void updateGlobalUserIdentity(@Body GlobalUserIdentity userIdentity, Callback<GlobalUserIdentity> userIdentityCompleted);

    /**
     * For income the PUT is declared before the POST, but the two otherwise pair exactly like
     * address and identity.
     */
    @PUT("/api/kyc/digital-onboarding/income/")
    void updateGlobalUserIncome(@Body GlobalUserIncome userIncome, Callback<GlobalUserIncome> userIncomeCompleted);

    @POST("/api/kyc/digital-onboarding/income/")
    void createGlobalUserIncome(@Body GlobalUserIncome userIncome, Callback<GlobalUserIncome> userIncomeCompleted);

    /**
     * The PIP path has only OPTIONS and POST; there is no GET or PUT for it here.
     */
    @OPTIONS("/api/kyc/digital-onboarding/pip/")
    public void getOptionsGlobalUserPipRelationships(Callback<Options> options);

    @POST("/api/kyc/digital-onboarding/pip/")
    void createGlobalUserPIPDeclaration(@Body GlobalUserPipDeclaration pipDeclaration, Callback<GlobalUserPipDeclaration> pipDeclarationCallback);

    @OPTIONS("/api/kyc/digital-onboarding/income/")
    public void getOptionsGlobalUserIncome(Callback<Options> options);

    /**
     * GET, OPTIONS and POST all share this path; the beneficiary calls further down add an id
     * segment or query parameters.
     */
    @GET("/api/payments/beneficiary/")
    void getBeneficiaries(Callback<ArrayList<Beneficiary>> benef);

    @OPTIONS("/api/payments/beneficiary/")
    void fetchCreateBeneficiaryOptions(Callback<Options> options);

    /**
     * The four query values and a free-form string map body are sent together; the map keys go out
     * exactly as the caller puts them, and any null query value is left out of the URL, e.g. a
     * null bank_country gives ?ccy=…&beneficiary_country=…&beneficiary_entity_type=….
     */
    @POST("/api/payments/beneficiary/")
    void createBeneficiary(@Query("ccy") String ccy, @Query("bank_country") String bank_country, @Query("beneficiary_country") String beneficiary_country, @Query("beneficiary_entity_type") String beneficiary_entity_type, @Body Map<String, String> body, Callback<Beneficiary> benef);

    /**
     * Unlike createBeneficiary, this posts a typed Beneficiary to a separate webtrader path with
     * no query parameters.
     */
    @POST("/api/payments/beneficiary/webtrader/")
    void createWebtraderBeneficiary(@Body Beneficiary beneficiary, Callback<Beneficiary> benef);

    /**
     * Sends the same four query parameters as createBeneficiary but with OPTIONS, so the Options
     * returned match the combination that would be posted.
     */
    @OPTIONS("/api/payments/beneficiary/")
    void prepareCreateBeneficiary(@Query("ccy") String ccy, @Query("bank_country") String bank_country, @Query("beneficiary_country") String beneficiary_country, @Query("beneficiary_entity_type") String beneficiary_entity_type, Callback<Options> options);


    /**
     * OPTIONS and POST share the payment path; the OPTIONS call takes no query parameters.
     */
    @OPTIONS("/api/payments/payment/")
    void beneficiaryPaymentOptions(Callback<Options> options);

    @POST("/api/payments/payment/")
    void createBeneficiaryPayment(@Body BeneficiaryPayment body, Callback<BeneficiaryPayment> benef);

    /**
     * This method and the next both POST to the quote path: this one sends a typed
     * BeneficiaryPaymentQuote, the other a beneficiary query plus a string map.
     */
    @POST("/api/payments/quote/")
    void createBeneficiaryPaymentQuote(@Body BeneficiaryPaymentQuote body, Callback<BeneficiaryPaymentQuote> quote);

    @POST("/api/payments/quote/")
    void createBeneficiaryPaymentQuoteInternational(@Query("beneficiary") String beneficiary, @Body Map<String, String> Body, Callback<BeneficiaryPaymentQuote> quote);

    /**
     * OPTIONS on the quote path with the same beneficiary query that
     * createBeneficiaryPaymentQuoteInternational sends.
     */
    @OPTIONS("/api/payments/quote/")
    void getBeneficiaryOptions(@Query("beneficiary") String beneficiary, Callback<Options> options);

    /**
     * The id is put into the path and URL-encoded by default, so an id containing a slash is sent
     * as %2F and stays a single path segment.
     */
    @GET("/api/payments/beneficiary/{id}/")
    void getBeneficiary(@Path("id") String id, Callback<BeneficiaryDetails> d);

    @DELETE("/api/payments/beneficiary/{id}/")
    void deleteBeneficiary(@Path("id") String id, Callback<Object> o);

    /**
     * Mirrors prepareCreateBeneficiary but on the beneficiary's own path, so its Options refer to
     * that existing beneficiary.
     */
    @OPTIONS("/api/payments/beneficiary/{id}/")
    void prepareEditBeneficiary(@Path("id") String id, @Query("ccy") String ccy, @Query("bank_country") String bank_country, @Query("beneficiary_country") String beneficiary_country, @Query("beneficiary_entity_type") String beneficiary_entity_type, Callback<Options> options);

    /**
     * PUT with the same four query parameters and string map body as createBeneficiary, but on the
     * id path and decoding the reply as BeneficiaryDetails.
     */
    @PUT("/api/payments/beneficiary/{id}/")
    void editBeneficiary(@Path("id") String id, @Query("ccy") String ccy, @Query("bank_country") String bank_country, @Query("beneficiary_country") String beneficiary_country, @Query("beneficiary_entity_type") String beneficiary_entity_type, @Body Map<String, String> body, Callback<BeneficiaryDetails> benef);

    /**
     * Reads from the shyft-beneficiary path yet decodes into the same BeneficiaryDetails type as
     * getBeneficiary.
     */
    @GET("/api/payments/shyft-beneficiary/{id}/")
    void getBeneficiaryDetails(@Path("id") String id, Callback<BeneficiaryDetails> d);

    /**
     * Overloaded with the two-string method further down, which calls a different path under
     * investments; a call with one value and a callback resolves here. The CharSequence goes out
     * as its string form.
     */
    @GET("/api/portfolio-performance")
    void getPortfolioPerformanceByCurrency(@Query("ccy") CharSequence ccy, Callback<InvestmentPortfolioPerformance> baseCurrencyCallback);

    /**
     * encodeValue = false sends ccyPair as written, so any separator inside the pair is not
     * percent-encoded.
     */
    @GET("/api/indicative-rate-history")
    void getIndicativeRatesGraphValues(@Query("interval") String interval,
                                       @Query(value = "ccy_pair", encodeValue = false) String ccyPair,
                                       Callback<ArrayList<ForexGraphValues>> callback);

    /**
     * Logout is a DELETE with no body; the reply is typed as Object.
     */
    @DELETE("/api/user/logout/")
    void deleteToken(Callback<Object> logoutCallback);

    /**
     * Both filters are optional in practice, since a null ccy or transactionType is left out of
     * the query string.
     */
    @GET("/api/transaction/")
    public void getTransactions(@Query("ccy") String ccy, @Query("transaction_type") String transactionType, Callback<ArrayList<Transaction>> transactionArrayList);

    @GET("/api/transaction/{id}/")
    public void getTransactionDetails(@Path("id") String id, Callback<Transaction> transactionCallback);

    /**
     * Posts a Trade and types the reply as Object, so no trade record is decoded.
     */
    @POST("/api/trade/")
    public void createTrade(@Body Trade trade, Callback<Object> obj);

    /**
     * Cards are listed and created on the card path; the expired-card query below uses the
     * virtualcard path instead.
     */
    @GET("/api/card/")
    public void getVirtualCards(Callback<ArrayList<VirtualCard>> vcArrayList);

    @POST("/api/card/")
    public void createVirtualCard(@Body VirtualCard body, Callback<VirtualCard> vc);

    /**
     * The status and is_active filters are fixed in the path, so every call sends exactly those
     * two values and nothing else.
     */
    @GET("/api/virtualcard?status=EXPIRED&is_active=0")
    public void getVirtualExpiredCards(Callback<ArrayList<VirtualCard>> vcArrayList);

    @GET("/api/card/{id}/")
    public void getVirtualCardByID(@Path("id") String id, Callback<VirtualCard> vc);

    /**
     * The PIN and 3-D Secure calls post a whole VirtualCard as the body to separate action paths
     * under the card id.
     */
    @POST("/api/card/{id}/changepin/")
    public void setCardPin(@Path("id") String id, @Body VirtualCard body, Callback<Object> o);

    @POST("/api/card/{id}/set3dscode/")
    public void setCard3DSecureCode(@Path("id") String id, @Body VirtualCard body, Callback<Object> o);

    /**
     * Renaming is a PUT on the card path itself with the narrow UpdateVirtualCardLabel body, and
     * the reply is the full VirtualCard.
     */
    @PUT("/api/card/{id}/")
    public void setVirtualCardLabel(@Path("id") String id, @Body UpdateVirtualCardLabel vcLabel, Callback<VirtualCard> o);

    /**
     * The card actions from here to deductFundsFromCard all post a VirtualCardTransaction to an
     * action path under the card id and decode the updated VirtualCard.
     */
    @POST("/api/card/{id}/loadfunds/")
    public void loadFundsOntoCard(@Path("id") String id, @Body VirtualCardTransaction body, Callback<VirtualCard> vc);

    @POST("/api/card/{id}/transfer/")
    public void transferToCard(@Path("id") String id, @Body VirtualCardTransaction body, Callback<VirtualCard> vc);

    @POST("/api/card/{id}/stop/")
    public void stopCard(@Path("id") String id, @Body VirtualCardTransaction body, Callback<VirtualCard> vc);

    @POST("/api/card/{id}/unstop/")
    public void unstopCard(@Path("id") String id, @Body VirtualCardTransaction body, Callback<VirtualCard> vc);

    @POST("/api/card/{id}/retire/")
    public void retireCard(@Path("id") String id, @Body VirtualCardTransaction body, Callback<VirtualCard> vc);

    @POST("/api/card/{id}/deductfunds/")
    public void deductFundsFromCard(@Path("id") String id, @Body VirtualCardTransaction body, Callback<VirtualCard> vc);

    /**
     * The dates go twice: as start_date and end_date query values and again inside the body; a
     * null date is left out of the query but still goes in the body as it is.
     */
    @POST("/api/card/{id}/emailstatement")
    public void setVirtualCardStatements(@Path("id") String id, @Query("start_date") String start_date, @Query("end_date") String end_date, @Body VirtualStatementDates body, Callback<Object> o);

    /**
     * Returns the statement as a list of VirtualCardTransaction, the same type the card actions
     * post.
     */
    @GET("/api/card/{id}/statement/")
    public void getVirtualCardStatement(@Path("id") String id, Callback<ArrayList<VirtualCardTransaction>> statements);

    /**
     * Its path is the link-confirm counterpart of bank-account-link, which createOneTimePassword
     * posts to; both send and receive StandardBankAccount.
     */
    @POST("/api/bank-account-link-confirm/")
    public void createBankAccountLink(@Body StandardBankAccount standardBankAccount, Callback<StandardBankAccount> sBFundTransferConfirmCB);

    /**
     * Sends and receives StandardBankUser on the bank-login path.
     */
    @POST("/api/bank-login/")
    public void createStandardBankTemporaryLogin(@Body StandardBankUser standardBankUser, Callback<StandardBankUser> standardBankUserCallback);

    /**
     * The bank-account path is also read by getDKYCBankingDetails, which decodes the same GET
     * reply as DKYCBankingDetails instead.
     */
    @GET("/api/bank-account/")
    public void getStandardBankAccounts(Callback<ArrayList<StandardBankAccount>> standardBankAccounts);

    /**
     * Posts a Payment to the fund-transfer path and decodes the reply as a Payment.
     */
    @POST("/api/bank-fund-transfer/")
    public void transferStandardBankFundsToZARWallet(@Body Payment payment, Callback<Payment> paymentCallback);

    /**
     * Posts to the link path with the same StandardBankAccount type that createBankAccountLink
     * sends to the confirm path.
     */
    @POST("/api/bank-account-link/")
    public void createOneTimePassword(@Body StandardBankAccount standardBankAccount, Callback<StandardBankAccount> otpCallback);

    // OkHttp (2.4 and later) sends no POST without a body: the unlink sends an empty one.
    @POST("/api/bank-account-unlink/")
    public void unlinkBankAccount(@Body Object empty, Callback<Object> unlinkCallBack);

    /**
     * Both currency methods hit this path; this one sends no query.
     */
    @GET("/api/currencies/")
    public void getSupportedCurrencies(Callback<ArrayList<SupportedCurrencies>> currencies);

    /**
     * The boolean is sent as the text true or false, e.g. to_display_exchange=true.
     */
    @GET("/api/currencies/")
    public void getActiveCurrencies(@Query("to_display_exchange") boolean to_display_exchange, Callback<ArrayList<SupportedCurrencies>> currencies);

    @GET("/api/wallet/")
    public void getWallets(Callback<ArrayList<Wallet>> walletArrayList);

    /**
     * Posts ImagePrep to the s3 prep path and decodes the reply as ImagePrepEvent.
     */
    @POST("/api/s3/prep/")
    void imagePrepApi(@Body ImagePrep imagePrep, Callback<ImagePrepEvent> imagePrepCallback);

    /**
     * The device calls use three paths: device registration here, an instance id read under kyc,
     * and a link-device post.
     */
    @POST("/api/device/")
    void requestDevice(@Body DeviceCallBack deviceCallBack, Callback<DeviceEvent> deviceEventCallback);

    /**
     * Takes no input; returns an InstanceID from the kyc device-instance path.
     */
    @GET("/api/kyc/device-instance/")
    void requestInstanceID(Callback<InstanceID> instanceIdCallback);

    /**
     * Posts a DeviceLink to the kyc link-device path and decodes the reply as DeviceLinkEvent.
     */
    @POST("/api/kyc/link-device")
    void requestLinkDevice(@Body DeviceLink deviceLink, Callback<DeviceLinkEvent> deviceEventCallback);

    /**
     * The callback-request path takes POST here and OPTIONS below, which returns the Options for
     * the request form.
     */
    @POST("/api/support-callback-request/")
    void requestCallBack(@Body RequestCallBack callBack, Callback<RequestCallBack> requestCallBackCallback);

    @OPTIONS("/api/support-callback-request/")
    void getCallBackReasons(Callback<Options> options);

    /**
     * Takes no input; returns the list of Country records.
     */
    @GET("/api/country/")
    public void getCountries(Callback<ArrayList<Country>> countries);

    /**
     * Posts a Quote and returns a Quote, while calculateQuoteRates reads rates with GET from a
     * different path into the same type.
     */
    @POST("/api/quote/")
    void createQuote(@Body Quote quote, Callback<Quote> quoteCallback);

    /**
     * Amounts are strings and null ones are left out, e.g. buy 100 with a null sell amount gives
     * ?buy_ccy=…&sell_ccy=…&buy_amt=100 and no sell_amt.
     */
    @GET("/api/forex-rate/")
    void calculateQuoteRates(@Query("buy_ccy") String buyCcy, @Query("sell_ccy") String sellCcy, @Query("buy_amt") String buyAmt, @Query("sell_amt") String sellAmt, Callback<Quote> quote);

    @OPTIONS("/api/quote/")
    void getQouteOptions(Callback<Options> options);

    /**
     * This POST and createDKYCBankAccount share a path and verb; only the body and reply types
     * differ.
     */
    @POST("/api/bank-account/")
    void createBankAccount(@Body StandardBankAccount standardBankAccount, Callback<StandardBankAccount> standardBankAccountCallback);

    @POST("/api/bank-account/")
    void createDKYCBankAccount(@Body DKYCBankingDetails dkycBankingDetails, Callback<DKYCBankingDetails> dkycBBankingDetailsCallback);

    /**
     * The PUT on the bank-account path uses DKYCBankingDetails for both body and reply.
     */
    @PUT("/api/bank-account/")
    public void updateDKYCBankAccount(@Body DKYCBankingDetails bankAccount, Callback<DKYCBankingDetails> bankAccountCallback);

    /**
     * Completes the digital KYC flow with a KycModelUser body; requestSalaryInformation sends
     * OPTIONS to the same path.
     */
    @POST("/api/kyc/digital/info/")
    void kycFlowComplete(@Body KycModelUser kycModel, Callback<KycCompleteEvent> kycCompleteEventCallback);

    @OPTIONS("/api/kyc/digital/info/")
    public void requestSalaryInformation(Callback<Options> options);

    /**
     * The one-identity calls post to request/init and to request, PUT to request/{id} and read
     * verification/{pk}, all but the last with OneIdentityIdKey as body and reply.
     */
    @POST("/api/kyc/digital/request/")
    void requestOneIdentity(@Body OneIdentityIdKey oneIdentityIdKey, Callback<OneIdentityIdKey> eventCallback);

    @POST("/api/kyc/digital/request/init/")
    void requestOneIdentityToken(@Body OneIdentityIdKey oneIdentityIdKey, Callback<OneIdentityIdKey> eventCallback);

    @PUT("/api/kyc/digital/request/{id}")
    void requestOneIdentityPut(@Path("id") String id, @Body OneIdentityIdKey oneIdentityIdKey, Callback<OneIdentityIdKey> eventCallback);

    /**
     * Returns a DigitalIdentityPolling, and is the only call in this group keyed by pk rather than
     * id.
     */
    @GET("/api/kyc/digital/verification/{pk}")
    void checkResponseOneIdentityCallback(@Path("pk") String pk, Callback<DigitalIdentityPolling> detailsCallback);

    /**
     * Same GET as getStandardBankAccounts but decoded as a list of DKYCBankingDetails.
     */
    @GET("/api/bank-account/")
    public void getDKYCBankingDetails(Callback<ArrayList<DKYCBankingDetails>> details);

    /**
     * Removal uses DELETE with the id in the path, while adding posts a SecurityWatchList body to
     * the bare watchlist path.
     */
    @DELETE("/api/investments/watchlist/{id}")
    public void removeSecurityToWatchList(@Path("id") String id, Callback<Object> o);

    @POST("/api/investments/watchlist")
    public void addSecurityToWatchList(@Body SecurityWatchList watchList, Callback<Object> o);

    /**
     * The page number is sent as a decimal string, e.g. page=2; the paginated methods below vary
     * only the query parameters they add and whether the path ends in a slash.
     */
    @GET("/api/investments/security-paginated")
    public void getSortedListOfSecurities(@Query("page") int page, @Query("display_type") String display_type, Callback<PaginatedShares> shares);

    @GET("/api/investments/security-paginated")
    public void getSortedListOfSecuritiesByCurrency(@Query("page") int page, @Query("ccy") String ccy, @Query("display_type") String display_type, Callback<PaginatedShares> shares);

    /**
     * The one unpaginated securities call; it decodes the whole reply as a List of Share.
     */
    @GET("/api/investments/security")
    public void getListOfSecurities(Callback<List<Share>> shares);

    @GET("/api/investments/security-paginated/")
    public void getPaginatedEfts(@Query("page") int page, @Query("display_type") String display_type, Callback<PaginatedShares> shares);

    @GET("/api/investments/security-paginated/")
    public void getPaginatedEftsByCurrency(@Query("page") int page, @Query("ccy") String ccy, @Query("display_type") String display_type, Callback<PaginatedShares> paginatedSharesCallback);

    /**
     * The watchlist boolean is sent as true or false together with the paginated listing.
     */
    @GET("/api/investments/security-paginated/")
    public void getPaginatedWatchlist(@Query("watchlist") boolean watchlist, Callback<PaginatedShares> paginatedSharesCallback);

    @GET("/api/investments/security-paginated/")
    public void getCurrencyBasedPaginatedWatchlist(@Query("watchlist") boolean watchlist, @Query("ccy") String ccy, Callback<PaginatedShares> paginatedSharesCallback);

    /**
     * Sends exactly the same request as getCurrencyBasedPaginatedWatchlist; only the method name
     * differs.
     */
    @GET("/api/investments/security-paginated/")
    public void getPortfolioBasedPaginatedWatchlist(@Query("watchlist") boolean watchlist, @Query("ccy") String ccy, Callback<PaginatedShares> paginatedSharesCallback);

    /**
     * The search text is a CharSequence and is sent as its string form.
     */
    @GET("/api/investments/security-paginated?page=1")
    public void getUpdatedListOfSecurities(@Query("search") CharSequence charSequence, @Query("page") int page, Callback<PaginatedShares> shares);

    @GET("/api/investments/security-paginated?page=1&ccy")
    public void getUpdatedListOfSecuritiesByCurrency(@Query("search") CharSequence searchString, @Query("page") int page, @Query("ccy") String ccy, Callback<PaginatedShares> paginatedSharesCallback);

    /**
     * Three methods read the same security path: this one with no query, then one with a period
     * and one with a ccy.
     */
    @GET("/api/investments/security/{id}")
    public void getSecuritybyId(@Path("id") String id, Callback<Share> shares);

    @GET("/api/investments/security/{id}")
    public void getSecuritybyIdByInterval(@Path("id") String id, @Query("period") String period, Callback<Share> share);

    @GET("/api/investments/security/{id}")
    public void getSecuritybyIdByCurrency(@Path("id") String id, @Query("ccy") String ccy, Callback<Share> share);

    /**
     * The net-position path serves both list reads and getSecurityNetPositionById, which adds
     * net_position_id and decodes a single SecurityNetPositionDetail.
     */
    @GET("/api/investments/net-position")
    public void getSecuritiesNetPosition(Callback<List<SecurityNetPosition>> securityNetPositionCallback);

    @GET("/api/investments/net-position")
    public void getSecuritiesNetPositionByCurrency(@Query("ccy") String ccy, Callback<List<SecurityNetPosition>> securityNetPositionCallback);

    /**
     * Open orders are listed with GET here and cancelled one at a time by DELETE on
     * open-orders/{id}.
     */
    @GET("/api/investments/open-orders")
    public void getPendingOrders(Callback<List<PendingSecurityNetPosition>> pendingSecurityNetPositionCallback);

    @GET("/api/investments/open-orders")
    public void getPendingOrdersByCurrency(@Query("ccy") String ccy, Callback<List<PendingSecurityNetPosition>> listCallback);

    /**
     * The DELETE reply is decoded as the PendingSecurityNetPosition that was cancelled.
     */
    @DELETE("/api/investments/open-orders/{id}")
    public void cancelPendingOrdersDetails(@Path("id") String id, Callback<PendingSecurityNetPosition> pendingSecurityNetPositionCallback);

    @GET("/api/investments/transaction-history")
    public void getSecurityTransactionHistory(Callback<ArrayList<SecurityTransaction>> securityTransactionCallback);

    @GET("/api/investments/transaction-history")
    public void getSecurityTransactionHistoryByCurrency(@Query("ccy") String ccy, Callback<ArrayList<SecurityTransaction>> securityTransactionCallback);

    /**
     * Takes no input and returns a list of InvestmentIndicativeRates from the globalview-indicator
     * path.
     */
    @GET("/api/investments/globalview-indicator")
    public void getInvestmentMapIndicativeRates(Callback<ArrayList<InvestmentIndicativeRates>> investRatesCallBack);

    @POST("/api/account-request")
    void requestInvestment(@Body AccountRequest accountRequest, Callback<AccountRequest> accountRequestCallback);

    /**
     * Same path as getSecuritiesNetPosition, but the two query values make the reply a single
     * detail object rather than a list.
     */
    @GET("/api/investments/net-position")
    public void getSecurityNetPositionById(@Query("net_position_id") String id, @Query("ccy") String string, Callback<SecurityNetPositionDetail> netPositionDetailCallback);

    /**
     * Buy and sell post the same InvestmentSecurityOrderTicketId body to separate paths and both
     * decode an InvestmentSecurityBuyOrder.
     */
    @POST("/api/investments/buy-order")
    public void placeSecurityOrder(@Body InvestmentSecurityOrderTicketId orderTicketId, Callback<InvestmentSecurityBuyOrder> securityBuyOrderCallback);

    @POST("/api/investments/sell-order")
    public void sellSecurityOrder(@Body InvestmentSecurityOrderTicketId orderTicketId, Callback<InvestmentSecurityBuyOrder> securityBuyOrderCallback);

    /**
     * Posts an InvestmentSecurityOrder and decodes an InvestmentSecurityOrderQuote, types separate
     * from the ticket body used by buy and sell.
     */
    @POST("/api/investments/order-quote")
    public void createSecurityOrderQuote(@Body InvestmentSecurityOrder securityOrder, Callback<InvestmentSecurityOrderQuote> securityOrderQuoteCallback);

    /**
     * page_size=200 is fixed in the path, so the postal code is appended after it, giving
     * ?page_size=200&postal_code=….
     */
    @GET("/api/kyc/areas?page_size=200")
    public void getPostalCodes(@Query("postal_code") String postal_code, Callback<PostalCode> postalCode);

    /**
     * OPTIONS on the card order path that orderPhysicalCard later posts to.
     */
    @OPTIONS("/api/card/order/")
    public void getProvincesOptions(Callback<Options> options);

    /**
     * Resets the password with a PasswordResetWithBankAuthUser body on its own path under
     * password-reset.
     */
    @POST("/api/user/password-reset/auth/")
    public void passwordResetWithBankAuth(@Body PasswordResetWithBankAuthUser passwordResetWithBankAuthUser, Callback<Object> passwordResetCallback);

    /**
     * The p2p beneficiary path is read with a trailing slash here, while createShyftBeneficiary
     * posts to it without one.
     */
    @GET("/api/p2p/beneficiary/")
    public void getShyftBeneficiaries(Callback<ArrayList<BeneficiaryShyft>> shyftBeneficiaryCallback);

    @POST("/api/p2p/beneficiary")
    void createShyftBeneficiary(@Body CreateShyftBeneficiaryRequest shyftBeneficiary, Callback<BeneficiaryShyft> shyftBeneficiaryCallBack);

    /**
     * The lookup posts a ShyftToShyftBeneficiaryLookup and decodes the same BeneficiaryShyft type
     * that create returns.
     */
    @POST("/api/p2p/beneficiary/lookup/")
    void performShyftBeneficiaryLookup(@Body ShyftToShyftBeneficiaryLookup beneficiaryLookup, Callback<BeneficiaryShyft> shyftBeneficiaryCallBack);

    /**
     * Sending and accepting an invitation both post a P2pInvitation; only acceptance decodes a
     * different type, P2pInvitationAcceptance.
     */
    @POST("/api/p2p/invite")
    void p2pInvitation(@Body P2pInvitation invitation, Callback<P2pInvitation> invitationCallback);

    @POST("/api/p2p/invite/accept")
    void p2pAcceptInvitation(@Body P2pInvitation invitation, Callback<P2pInvitationAcceptance> invitationAcceptanceCallback);

    /**
     * The quote path takes OPTIONS here and POST next; the payment itself is then posted to the
     * payment path with a ShyftPaymentQuote body.
     */
    @OPTIONS("/api/p2p/payment/quote")
    public void getShyftBeneficiaryPaymentOptions(Callback<Options> options);

    @POST("/api/p2p/payment/quote")
    public void createShyftBeneficiaryPaymentQuote(@Body ShyftBeneficiaryPaymentQuote shyftBeneficiaryPaymentQuote, Callback<ShyftBeneficiaryPaymentQuote> beneficiaryPaymentCallback);

    @POST("/api/p2p/payment/")
    public void createShyftBeneficiaryPayment(@Body ShyftPaymentQuote paymentQuote, Callback<ShyftBeneficiaryPayment> beneficiaryPayment);

    /**
     * Deletion targets the p2p beneficiary path with the id encoded into it; the reply is typed as
     * Object.
     */
    @DELETE("/api/p2p/beneficiary/{id}/")
    public void deleteShyftBeneficiary(@Path("id") String id, Callback<Object> deleteShyftBeneficiary);

    /**
     * POST on the same card order path that getProvincesOptions queries; the reply is typed as
     * Object.
     */
    @POST("/api/card/order/")
    public void orderPhysicalCard(@Body PhysicalCardOrderRequest physicalCardOrderRequest, Callback<Object> object);

    /**
     * HideVirtualCardResponse is used both as the request body and as the element type of the list
     * returned.
     */
    @POST("/api/virtualcard/hide_expired/")
    public void getVirtualCardsHide(@Body HideVirtualCardResponse hideRequest, Callback<List<HideVirtualCardResponse>> listHideVirtualCardResponseCallback);

    /**
     * Takes no input and returns a single AppFeatureToggle object.
     */
    @GET("/api/feature-toggle/")
    public void getFeatureToggle(Callback<AppFeatureToggle> appFeatureToggleCallBack);

    /**
     * The last parameter is BaseService.BaseCallback rather than a plain Callback, so callers pass
     * that type.
     */
    @GET("/api/payments/assessment/beneficiaries")
    public void getSanctionBeneficiaryAssessment(BaseService.BaseCallback<BeneficiaryAssessmentsResults> beneficiaryAssessmentsResultsBaseCallback);


    @GET("/api/payments/assessment/payments")
    public void getSanctionPaymentAssessment(BaseService.BaseCallback<PaymentAssessmentsResults> paymentAssessmentsResultsBaseCallback);


    /**
     * Posts an AssesmentSeenID body and decodes the reply as AssesmentSeen.
     */
    @POST("/api/payments/assessment/seen")
    public void updateSanctionBeneficiaryAlertSeen(@Body AssesmentSeenID seenId, Callback<AssesmentSeen> assesmentSeenCallBack);

    /**
     * The partner calls decode into plain arrays rather than lists, so each reply must be a JSON
     * array.
     */
    @GET("/api/payments/partner")
    public void getStrategicPartners(Callback<StrategicPartnersResult[]> strategicPartnersResultCallback);

    /**
     * The partner value is sent as a query parameter; a null value is left out of the URL.
     */
    @GET("/api/payments/partner-plan")
    public void getPartnerPlans(@Query("partner") String partner, Callback<StrategicPartnersPlansResult[]> strategicPartnersResultCallback);

    @GET("/api/payments/partner-payment-fee")
    public void getStrategicPartnerPaymentFee(@Query("ccy") String ccy, @Query("partner") String partner, Callback<StrategicPartnerPaymentFeeResult[]> strategicPartnerFeeCallback);

    @POST("/api/payments/beneficiary/partner")
    void createPartnerBeneficiary(@Body StrategicPartnersBeneficiaryDetails beneficiaryDetails, Callback<StrategicPartnersBeneficiaryResult> strategicPartnersBeneficiaryResultCallback);

    /**
     * Uses the beneficiary path without a trailing slash and filters with the
     * partner_plan__partner query.
     */
    @GET("/api/payments/beneficiary")
    public void getStrategicPartnerBeneficiaries(@Query("partner_plan__partner") String partner, Callback<Beneficiary[]> strategicPartnersBeneficiaryResultCallback);

    /**
     * Sends the same request as getBeneficiary at the top of the beneficiary group.
     */
    @GET("/api/payments/beneficiary/{id}/")
    public void getStrategicPartnerBeneficiary(@Path("id") String id, Callback<BeneficiaryDetails> beneficiaryDetailsCallback);

    /**
     * Posts to the quote path without a trailing slash and decodes a
     * BeneficiaryPaymentQuoteResult, not the quote type sent.
     */
    @POST("/api/payments/quote")
    public void createStrategicPartnerBeneficiaryPaymentQuote(@Query("beneficiary") String beneficiary, @Body BeneficiaryPaymentQuote quote, Callback<BeneficiaryPaymentQuoteResult> resultCallBack);

    /**
     * Fee, allowance list and allowance request use three different paths; the request posts a
     * TradingAllowancePin and decodes a TradeAllowanceRequestResponse.
     */
    @GET("/api/fia-fee/")
    void getTradingAllowanceFee(Callback<TradingAllowanceFee> tradingAllowanceFeeCallback);

    @GET("/api/trading-allowance/")
    void getTradingAllowances(Callback<TradingAllowances> tradingAllowancesCallback);

    @POST("/api/investment-allowance/")
    void requestTradingAllowance(@Body TradingAllowancePin tradingAllowance, Callback<TradeAllowanceRequestResponse> tradeResponseCallback);

    /**
     * The period value is sent as period, while the Java parameter is named period_type.
     */
    @GET("/api/investments/portfolio-performance")
    public void getPortfolioPerformance(@Query("period") String period_type, Callback<InvestmentPortfolioPerformance> investmentPortfolioPerformanceCallback);

    /**
     * Adds ccy to the same path as getPortfolioPerformance; this two-string overload is the one
     * that stays under investments.
     */
    @GET("/api/investments/portfolio-performance")
    public void getPortfolioPerformanceByCurrency(@Query("period") String period_type, @Query("ccy") String ccy, Callback<InvestmentPortfolioPerformance> investmentPortfolioPerformanceCallback);

    /**
     * Takes no input and returns a SuburbLists object.
     */
    @GET("/api/available-suburbs/")
    public void getAvailableSuburbs(Callback<SuburbLists> suburbListsCallback);

    /**
     * Answers are posted one SecurityQuestionAnswer at a time but read back as a list on the same
     * path.
     */
    @POST("/api/security-answers/")
    public void setSecurityQuestionAnswer(@Body SecurityQuestionAnswer securityQuestionAnswer, Callback<SecurityQuestionAnswer> securityQuestionAnswerCallback);

    @GET("/api/security-answers/")
    public void getSecurityQuestionAnswers(Callback<ArrayList<SecurityQuestionAnswer>> securityQuestionAnswerArrayListCallback);

    /**
     * The question list comes from a separate path from the answers.
     */
    @GET("/api/security-questions/")
    public void getSecurityQuestions(Callback<ArrayList<SecurityQuestion>> securityQuestionArrayListCallback);

    /**
     * Takes no input and returns StandardBankKYCDetails from the kyc root path.
     */
    @GET("/api/kyc/")
    public void getKYCDetails(Callback<StandardBankKYCDetails> standardBankDetailsCallback);

    /**
     * The preferences path takes PUT, GET and POST, all with UserKycPreferences as body and reply.
     */
    @PUT("/api/kyc/preferences/")
    public void updateKYCPreferences(@Body UserKycPreferences preferences, Callback<UserKycPreferences> userKycPreferencesCallback);

    @GET("/api/kyc/preferences/")
    public void getKYCPreferences(Callback<UserKycPreferences> userKycPreferencesCallback);

    @POST("/api/kyc/preferences/")
    public void userKycPreferences(@Body UserKycPreferences preferences, Callback<UserKycPreferences> userKycPreferencesCallback);

    /**
     * Liberty and IOM beneficiaries each have their own path under shyft-beneficiary, and each
     * posts and returns its own type.
     */
    @POST("/api/payments/shyft-beneficiary/liberty/")
    public void createLibertyBeneficiary(@Body BeneficiaryLiberty beneficiary, Callback<BeneficiaryLiberty> liberty);

    @POST("/api/payments/shyft-beneficiary/iom/")
    public void createIOMJerseyBeneficiary(@Body BeneficiaryIOMJersey beneficiary, Callback<BeneficiaryIOMJersey> iomJersey);

    @GET("/api/payments/shyft-beneficiary/iom/")
    public void getIOMJerseyBeneficiaries(Callback<ArrayList<BeneficiaryIOMJersey>> iomJerseyArrayList);

    /**
     * The update goes to the shared shyft-beneficiary/{id} path and decodes a plain Beneficiary
     * rather than BeneficiaryLiberty.
     */
    @PUT("/api/payments/shyft-beneficiary/{id}/")
    public void updateLiberty(@Path("id") String id, @Body BeneficiaryLiberty beneficiary, Callback<Beneficiary> liberty);

    /**
     * Takes no input and returns a single CardOrderFee.
     */
    @GET("/api/card/order/fee")
    public void getCardOrderFee(Callback<CardOrderFee> feeCallback);

    /**
     * The reply is decoded as a map from string keys to CardOrderData.
     */
    @GET("/api/card/order/available")
    public void getCardOrderAvailable(Callback<Map<String, CardOrderData>> feeCallback);

    /**
     * Tax records are posted here, read back as a list, checked through tax_capture_required, and
     * updated by integer id with updateTaxRecordByID.
     */
    @POST("/api/investments/tax-info")
    public void createTaxRecord(@Body TaxInformation taxInformation, Callback<TaxInformation> taxInformationCallback);

    @GET("/api/investments/tax-info")
    public void getCompletedTaxInfo(Callback<ArrayList<TaxInformation>> taxInformationCallback);

    @GET("/api/investments/tax-info/tax_capture_required")
    public void getIsTaxCaptureRequired(Callback<TaxCaptureRequired> taxInformationCallback);

    /**
     * The dates are sent as plain strings with no conversion, and the reply is typed as Object.
     */
    @GET("/api/investments/account-statement-report/")
    public void getAccountStatementWithCurrency(@Query("ccy") String ccy, @Query("start_date") String start_date, @Query("end_date") String end_date, Callback<Object> objectCallback);

    /**
     * Same path without the trailing slash and with no query, decoded as
     * InvestmentStatementRequest.
     */
    @GET("/api/investments/account-statement-report")
    public void getInvestmentStatementAccountReport(Callback<InvestmentStatementRequest> objectCallback);

    @GET("/api/investments/portfolio-report")
    public void getInvestmentPortfolioReport(Callback<InvestmentStatementRequest> objectCallback);

    /**
     * Posts the dates to the statement path, and setDatesStatements posts a StatementDates body to
     * the statement_currencies path; both replies are typed as Object.
     */
    @POST("/api/transaction/statement/")
    public void getDatesStatementsWithCurrency(@Body StatementDatesWithCurrency statementDates, Callback<Object> objectCallback);

    @POST("/api/transaction/statement_currencies/")
    public void setDatesStatements(@Body StatementDates statementDates, Callback<Object> objectCallback);

    /**
     * getAccountStatus reads this same path but decodes the reply as TaxInformation.
     */
    @GET("/api/investments/account/status")
    public void getInvestmentsAccountStatus(Callback<InvestmentsAccountStatus> investmentsAccountStatusCallback);

    /**
     * Mirrors getAccountStatementWithCurrency on the portfolio-report path, with the same three
     * string query values.
     */
    @GET("/api/investments/portfolio-report/")
    public void getPortfolioReportWithCurrency(@Query("ccy") String ccy, @Query("start_date") String start_date, @Query("end_date") String end_date, Callback<Object> objectCallback);

    /**
     * The w8ben path is read here for status and posted to by acceptW8BenTermsAndConditions.
     */
    @GET("/api/investments/w8ben")
    public void getW8BenStatus(Callback<W8BenResult> w8BenResultCallback);

    /**
     * A PUT on the user disclosure path, with an InwardPaymentTermsAcceptance body and an
     * InwardPaymentAcceptTcsAndCsResult reply.
     */
    @PUT("/api/user/disclosure/")
    public void acceptInwardPaymentTcsAndCs(@Body InwardPaymentTermsAcceptance acceptance, Callback<InwardPaymentAcceptTcsAndCsResult> tcsAndCsResultCallback);

    /**
     * Returns a list of InwardPaymentFeeResult, not a single fee.
     */
    @GET("/api/inward-payment/fee")
    public void getInwardPaymentFee(Callback<ArrayList<InwardPaymentFeeResult>> inwardPaymentFeeResultCallback);

    /**
     * The body is a raw HashMap, so its keys and values are serialised exactly as the caller fills
     * them, with no compile-time check of field names.
     */
    @POST("/api/investments/w8ben")
    public void acceptW8BenTermsAndConditions(@Body HashMap params, Callback<W8BenAcceptanceResult> done);

    /**
     * Posts a PhysicalCardLink to the card link path; the reply is typed as Object.
     */
    @POST("/api/card/link/")
    public void linkPhysicalCard(@Body PhysicalCardLink linkCardInfo, Callback<Object> obj);

    /**
     * Linked devices are listed with GET here and removed one by one with DELETE on
     * linked-devices/{id}, which returns the removed SecurityDevice.
     */
    @GET("/api/kyc/linked-devices/")
    public void getDevicesList(Callback<List<SecurityDevice>> listSecurityDeviceCallback);

    @DELETE("/api/kyc/linked-devices/{id}")
    public void unlinkDevice(@Path("id") String id, Callback<SecurityDevice> securityDeviceCallback);

    /**
     * Posts a SecurityDetailsModel and decodes a SecurityChecksDetails reply.
     */
    @POST("/api/user/security-checks/")
    public void checkUserSecurity(@Body SecurityDetailsModel securityDetailsModel, Callback<SecurityChecksDetails> securityChecksDetailsCallback);

    /**
     * GET and POST share the physical card request path: the GET returns a
     * RequestPhysicalCardResponse, the POST sends a PhysicalCardRequest.
     */
    @GET("/api/physicalcard/request/")
    public void canRequestPhysicalCard(Callback<RequestPhysicalCardResponse> requestPhysicalCardResponseCallback);

    @POST("/api/physicalcard/request/")
    public void makePhysicalCardRequestList(@Body PhysicalCardRequest physicalCardRequest, Callback<Object> obj);

    /**
     * POST and GET on the wallet-refund path both use WalletRefund; the GET takes no input.
     */
    @POST("/api/wallet-refund/")
    public void requestWalletRefund(@Body WalletRefund walletRefund, Callback<WalletRefund> walletRefundCallback);

    @GET("/api/wallet-refund/")
    public void getWalletRefundFee(Callback<WalletRefund> walletRefundCallback);

    /**
     * Takes no input and returns a list of BackgroundImage.
     */
    @GET("/api/background-image/")
    public void getBackgroundImage(Callback<List<BackgroundImage>> img);

    /**
     * The kyc document path takes OPTIONS, POST and GET; a single document is read with its id
     * appended.
     */
    @OPTIONS("/api/kyc/document")
    public void getDocumentUploadOptions(Callback<Options> optionsCallback);

    @POST("/api/kyc/document")
    public void publishUploadedDocument(@Body UserDocument userDocument, Callback<UserDocument> userDocumentCallback);

    @GET("/api/kyc/document")
    public void getUserUploadDocument(Callback<ArrayList<UserDocument>> userDocumentCallback);

    @GET("/api/kyc/document/{id}")
    public void getUserUploadDocumentByID(@Path("id") String id, Callback<UserDocument> docmentCallback);

    /**
     * Posts a UserDeviceRegistration and returns the same type.
     */
    @POST("/api/user/device-id/")
    public void setDeviceId(@Body UserDeviceRegistration deviceRegistration, Callback<UserDeviceRegistration> userDeviceRegistrationCallback);

    /**
     * Posts an IOMAccountRequest and returns the same type.
     */
    @POST("/api/iom-account-request/")
    public void requestIOMAccount(@Body IOMAccountRequest iomAccountRequest, Callback<IOMAccountRequest> obj);

    /**
     * Takes no input and returns a list of FAQCategory.
     */
    @GET("/api/faq/")
    public void getFAQEntries(Callback<ArrayList<FAQCategory>> faqCategoryCallback);

    /**
     * Returns Call<String> instead of taking a Callback. The annotations here come from retrofit2.http
     * rather than retrofit.http, so these methods are not called the way the Retrofit 1 methods above
     * are.
     */
    @retrofit2.http.GET("/api/investments/w8ben-render")
    public Call<String> renderForm();

    @retrofit2.http.GET
    Call<ResponseBody> downloadDocument(@Url String url);

    /**
     * Parts are written in parameter order, so the file part goes out after every form field; a
     * signed-policy POST to S3 must carry the file as the last field. Each field needs the value
     * the signed policy was built from.
     */
    @Multipart
    @retrofit2.http.POST
    Call<String> uploadAmazonDocument(@Url String url,
                                   @Part("Content-Type") RequestBody value,
                                   @Part("acl") RequestBody acl,
                                   @Part("key") RequestBody key,
                                   @Part("policy") RequestBody policy,
                                   @Part("success_action_status") RequestBody status,
                                   @Part("x-amz-algorithm") RequestBody amzAlgorithm,
                                   @Part("x-amz-credential") RequestBody amzCredential,
                                   @Part("x-amz-date") RequestBody amzDate,
                                   @Part("x-amz-signature") RequestBody amzSignature,
                                   @Part("Cache-Control") RequestBody cacheControl,
                                   @Part("x-amz-server-side-encryption") RequestBody amzServerSide,
                                   @Part("filename") RequestBody fileName,
                                   @Part MultipartBody.Part file);

    /**
     * Reads the same account status path as getInvestmentsAccountStatus but decodes the reply as
     * TaxInformation.
     */
    @GET("/api/investments/account/status")
    public void getAccountStatus(Callback<TaxInformation> combinedStatmentInstructionsCallback);

    /**
     * The integer id is written into the path as decimal text, e.g. 42 becomes tax-info/42.
     */
    @PUT("/api/investments/tax-info/{id}")
    public void updateTaxRecordByID(@Path("id") int id, @Body TaxInformation taxInformation, Callback<TaxInformation> taxInformationCallback);

    /**
     * The latest proof of residence is read from a latest sub-path, while new ones are posted to
     * the parent path.
     */
    @GET("/api/kyc/proof-of-residence/latest")
    public void getProofOfAddress(Callback<ProofOfResidenceDocument> proofCallback);

    @POST("/api/kyc/proof-of-residence")
    public void publishProofOdResidenceDocument(@Body ProofOfResidenceDocument proofOfResidenceDocument, Callback<ProofOfResidenceDocument> proofOfResidenceDocumentCallback);

    /**
     * Takes no input and returns a list of CorporateActions.
     */
    @GET("/api/investments/corporate-action")
    public void getCorporateActions(Callback<ArrayList<CorporateActions>> corporateActionsCallback);

}
