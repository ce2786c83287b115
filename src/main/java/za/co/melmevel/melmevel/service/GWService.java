/*
 * Wraps the gateway HTTP API for the app. All public methods but downloadProofOfAddress,
 * renderW8BenForm and uploadAmazonDocument forward their arguments to the injected GWAPI together
 * with a new BaseCallback built around a new event object. That event's type is specific to the
 * operation, and the methods return nothing, so callers get results through the event type rather
 * than a return value. A second, static GWAPI is built lazily from a shared Retrofit on a plain
 * OkHttp client; it serves the document download and the multipart upload, whose outcome goes
 * straight to a Retrofit Callback supplied by the caller. renderW8BenForm builds its own client on
 * each call and sends an HMAC signature over the API key and a UTC minute timestamp, plus the
 * session token. Several operations share one event type, and some events are built with the
 * currency or wallet id of their request.
 */
package za.co.melmevel.melmevel.service;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import za.co.melmevel.melmevel.ApiEndpoint;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.AccountRequest;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.BeneficiaryIOMJersey;
import za.co.melmevel.melmevel.domain.BeneficiaryLiberty;
import za.co.melmevel.melmevel.domain.BeneficiaryPayment;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.BeneficiaryShyft;
import za.co.melmevel.melmevel.domain.ChangePassword;
import za.co.melmevel.melmevel.domain.CreateShyftBeneficiaryRequest;
import za.co.melmevel.melmevel.domain.DKYCBankingDetails;
import za.co.melmevel.melmevel.domain.DKYCUser;
import za.co.melmevel.melmevel.domain.DeviceCallBack;
import za.co.melmevel.melmevel.domain.DeviceLink;
import za.co.melmevel.melmevel.domain.GetStatementEvent;
import za.co.melmevel.melmevel.domain.GetStatementWithCurrencyEvent;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.GlobalUserAddress;
import za.co.melmevel.melmevel.domain.GlobalUserIdentity;
import za.co.melmevel.melmevel.domain.GlobalUserIncome;
import za.co.melmevel.melmevel.domain.GlobalUserPipDeclaration;
import za.co.melmevel.melmevel.domain.IOMAccountRequest;
import za.co.melmevel.melmevel.domain.ImagePrep;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrder;
import za.co.melmevel.melmevel.domain.InvestmentSecurityOrderTicketId;
import za.co.melmevel.melmevel.domain.InwardPaymentTermsAcceptance;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.domain.NewPasswordReset;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;
import za.co.melmevel.melmevel.domain.P2pInvitation;
import za.co.melmevel.melmevel.domain.PasswordReset;
import za.co.melmevel.melmevel.domain.PasswordResetConfirm;
import za.co.melmevel.melmevel.domain.PasswordResetSecurityQuestionValidation;
import za.co.melmevel.melmevel.domain.PasswordResetWithBankAuthUser;
import za.co.melmevel.melmevel.domain.Payment;
import za.co.melmevel.melmevel.domain.PhysicalCardLink;
import za.co.melmevel.melmevel.domain.PhysicalCardOrderRequest;
import za.co.melmevel.melmevel.domain.PhysicalCardRequest;
import za.co.melmevel.melmevel.domain.ProofOfResidenceDocument;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.RequestCallBack;
import za.co.melmevel.melmevel.domain.SecurityDetailsModel;
import za.co.melmevel.melmevel.domain.SecurityQuestionAnswer;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.ShyftBeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.ShyftPaymentQuote;
import za.co.melmevel.melmevel.domain.ShyftToShyftBeneficiaryLookup;
import za.co.melmevel.melmevel.domain.StandardBankAccount;
import za.co.melmevel.melmevel.domain.StandardBankUser;
import za.co.melmevel.melmevel.domain.StatementDates;
import za.co.melmevel.melmevel.domain.StrategicPartnerPaymentFeeEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnerQuoteEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryDetails;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnersEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnersGetBeneficiariesEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnersPlansEvent;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.domain.TermsAndAgreementAcception;
import za.co.melmevel.melmevel.domain.Trade;
import za.co.melmevel.melmevel.domain.TradingAllowancePin;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.domain.TransactionType;
import za.co.melmevel.melmevel.domain.UpdateVirtualCardLabel;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.UserArea;
import za.co.melmevel.melmevel.domain.UserDeviceRegistration;
import za.co.melmevel.melmevel.domain.UserDocument;
import za.co.melmevel.melmevel.domain.UserKycPreferences;
import za.co.melmevel.melmevel.domain.UserOtpChallenge;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.domain.WalletRefund;
import za.co.melmevel.melmevel.domain.form.KycModelUser;
import za.co.melmevel.melmevel.domain.form.ValidateGlobalUser;
import za.co.melmevel.melmevel.service.event.AccountRequestEvent;
import za.co.melmevel.melmevel.service.event.AddSecurityWatchlistEvent;
import za.co.melmevel.melmevel.service.event.AssesmentSeenEvent;
import za.co.melmevel.melmevel.service.event.BeneficiaryPaymentOptionsEvent;
import za.co.melmevel.melmevel.service.event.BeneficiarySanctionAssessmentsEvent;
import za.co.melmevel.melmevel.service.event.CalculateQuoteRateEvent;
import za.co.melmevel.melmevel.service.event.CanRequestPhysicalCardEvent;
import za.co.melmevel.melmevel.service.event.CancelPendingSecurityEvent;
import za.co.melmevel.melmevel.service.event.CardChangePinEvent;
import za.co.melmevel.melmevel.service.event.CardSecureCodeEvent;
import za.co.melmevel.melmevel.service.event.CorporateActionEvent;
import za.co.melmevel.melmevel.service.event.CreateBankAccountLinkEvent;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryPaymentEvent;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryPaymentQuoteEvent;
import za.co.melmevel.melmevel.service.event.CreateDKYCBankAccountEvent;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserAddressEvent;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserEvent;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserIdentityEvent;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserIncomeEvent;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserPipDeclarationEvent;
import za.co.melmevel.melmevel.service.event.CreateIOMJerseyBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.CreateInvestmentSecurityOrderEvent;
import za.co.melmevel.melmevel.service.event.CreateOneTimePasswordEvent;
import za.co.melmevel.melmevel.service.event.CreateQuoteEvent;
import za.co.melmevel.melmevel.service.event.CreateStandardBankLoginEvent;
import za.co.melmevel.melmevel.service.event.CreateTaxInformationEvent;
import za.co.melmevel.melmevel.service.event.CreateTradeEvent;
import za.co.melmevel.melmevel.service.event.CreateTradingAllowanceEvent;
import za.co.melmevel.melmevel.service.event.CreateUserEvent;
import za.co.melmevel.melmevel.service.event.CreateVirtualCardEvent;
import za.co.melmevel.melmevel.service.event.DeductFundsFromCardEvent;
import za.co.melmevel.melmevel.service.event.DeleteBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.DeleteShyftBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.DeviceDelinkingEvent;
import za.co.melmevel.melmevel.service.event.DeviceEvent;
import za.co.melmevel.melmevel.service.event.DeviceInstanceIDEvent;
import za.co.melmevel.melmevel.service.event.DeviceLinkEvent;
import za.co.melmevel.melmevel.service.event.DigitalIdentityPollingEvent;
import za.co.melmevel.melmevel.service.event.EditBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.FetchCreateBeneficiaryOptionsEvent;
import za.co.melmevel.melmevel.service.event.FetchSalaryOptionsEvent;
import za.co.melmevel.melmevel.service.event.ForgotPasswordDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.GetAllBeneficiaryTransactionsEvent;
import za.co.melmevel.melmevel.service.event.GetAppFeatureToggleEvent;
import za.co.melmevel.melmevel.service.event.GetAvailableSuburbsEvent;
import za.co.melmevel.melmevel.service.event.GetBackgroundImageEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiariesEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetCallBackReasonsEvent;
import za.co.melmevel.melmevel.service.event.GetCardOrderAvailableEvent;
import za.co.melmevel.melmevel.service.event.GetCardOrderFeeEvent;
import za.co.melmevel.melmevel.service.event.GetCountriesEvent;
import za.co.melmevel.melmevel.service.event.GetCreateShyftBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.GetCreateUserOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetDKYCBankingDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetFAQCategoriesEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserAddressEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserIdentityEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserIncomeEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserPipRelationshipsOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.GetIOMBeneficiariesEvent;
import za.co.melmevel.melmevel.service.event.GetInfoCardsEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentAccountStatementEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentETFListEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentIndicativeRatesEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioPerformanceEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioStatementEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentSecurityEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentSecurityListEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentWatchListEvent;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetLatestRatesEvent;
import za.co.melmevel.melmevel.service.event.GetNetPositionDetailEvent;
import za.co.melmevel.melmevel.service.event.GetOptionsGlobalUserIncomeOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetOtpChallengeEvent;
import za.co.melmevel.melmevel.service.event.GetPortfolioWatchListEvent;
import za.co.melmevel.melmevel.service.event.GetPostalCodeDetailEvent;
import za.co.melmevel.melmevel.service.event.GetProvinceOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetQuoteOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetSecurityQuestionAnswersEvent;
import za.co.melmevel.melmevel.service.event.GetSecurityQuestionsEvent;
import za.co.melmevel.melmevel.service.event.GetSecurityTransactionsEvent;
import za.co.melmevel.melmevel.service.event.GetShyftBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.GetShyftBeneficiaryOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetShyftBeneficiaryPaymentEvent;
import za.co.melmevel.melmevel.service.event.GetStandardBankAccountsEvent;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;
import za.co.melmevel.melmevel.service.event.GetTaxCaptureRequiredEvent;
import za.co.melmevel.melmevel.service.event.GetTaxInformationEvent;
import za.co.melmevel.melmevel.service.event.GetTermsAcceptedAtEvent;
import za.co.melmevel.melmevel.service.event.GetTimeStampEvent;
import za.co.melmevel.melmevel.service.event.GetTradingAllowanceFeeEvent;
import za.co.melmevel.melmevel.service.event.GetTradingAllowancesEvent;
import za.co.melmevel.melmevel.service.event.GetTransactionDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetTransactionsEvent;
import za.co.melmevel.melmevel.service.event.GetUserAreaEvent;
import za.co.melmevel.melmevel.service.event.GetUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardStatementEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.GetWidgetInvestmentPortfolioPerformanceEvent;
import za.co.melmevel.melmevel.service.event.GetZarRefundFeeEvent;
import za.co.melmevel.melmevel.service.event.IOMAccountRequestEvent;
import za.co.melmevel.melmevel.service.event.ImagePrepEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.InwardPaymentAcceptTermsEvent;
import za.co.melmevel.melmevel.service.event.InwardPaymentFeeEvent;
import za.co.melmevel.melmevel.service.event.KycCompleteEvent;
import za.co.melmevel.melmevel.service.event.LinkPhysicalCardEvent;
import za.co.melmevel.melmevel.service.event.ListSecurityNetPositionEvent;
import za.co.melmevel.melmevel.service.event.LoadFundsOntoCardEvent;
import za.co.melmevel.melmevel.service.event.LoginUserEvent;
import za.co.melmevel.melmevel.service.event.LogoutEvent;
import za.co.melmevel.melmevel.service.event.MakePhysicalCardRequestEvent;
import za.co.melmevel.melmevel.service.event.NewPasswordEvent;
import za.co.melmevel.melmevel.service.event.OneIdentityIdKeyEvent;
import za.co.melmevel.melmevel.service.event.OrderInvestmentSecurityEvent;
import za.co.melmevel.melmevel.service.event.OrderPhysicalCardEvent;
import za.co.melmevel.melmevel.service.event.P2pAcceptInvitationEvent;
import za.co.melmevel.melmevel.service.event.P2pInvitationEvent;
import za.co.melmevel.melmevel.service.event.PasswordChangeEvent;
import za.co.melmevel.melmevel.service.event.PasswordResetConfirmEvent;
import za.co.melmevel.melmevel.service.event.PasswordResetConfirmOptionsEvent;
import za.co.melmevel.melmevel.service.event.PasswordResetEvent;
import za.co.melmevel.melmevel.service.event.PasswordResetWithBankAuthEvent;
import za.co.melmevel.melmevel.service.event.PauseCardEvent;
import za.co.melmevel.melmevel.service.event.PaymentSanctionAssessmentsEvent;
import za.co.melmevel.melmevel.service.event.PendingSecurityListEvent;
import za.co.melmevel.melmevel.service.event.PrepareCreateBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.PrepareEditBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.ProofOfResidenceEvent;
import za.co.melmevel.melmevel.service.event.ProofOfResidenceUploadEvent;
import za.co.melmevel.melmevel.service.event.RegistrationStatusEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;
import za.co.melmevel.melmevel.service.event.RequestCallBackEvent;
import za.co.melmevel.melmevel.service.event.RequestCreateUserWithoutSbAccountEvent;
import za.co.melmevel.melmevel.service.event.RequestWalletRefundEvent;
import za.co.melmevel.melmevel.service.event.ResumeCardEvent;
import za.co.melmevel.melmevel.service.event.RetireCardEvent;
import za.co.melmevel.melmevel.service.event.SecurityDeviceListEvent;
import za.co.melmevel.melmevel.service.event.SecurityQuestionAnswerValidationEvent;
import za.co.melmevel.melmevel.service.event.SellInvestmentSecurityEvent;
import za.co.melmevel.melmevel.service.event.SetSecurityQuestionAnswerEvent;
import za.co.melmevel.melmevel.service.event.SetUserAreaEvent;
import za.co.melmevel.melmevel.service.event.ShyftPaymentQuoteEvent;
import za.co.melmevel.melmevel.service.event.TransferFundsToZARWalletEvent;
import za.co.melmevel.melmevel.service.event.TransferToCardEvent;
import za.co.melmevel.melmevel.service.event.UnlinkBankAccountEvent;
import za.co.melmevel.melmevel.service.event.UpdateBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.UpdateDKYCBankAccountEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserAddressEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserIdentityEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserIncomeEvent;
import za.co.melmevel.melmevel.service.event.UpdateGlobalUserProfileEvent;
import za.co.melmevel.melmevel.service.event.UpdateTaxInformationEvent;
import za.co.melmevel.melmevel.service.event.UpdateTermsAcceptedAtEvent;
import za.co.melmevel.melmevel.service.event.UpdateUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.UpdateUserProfileEvent;
import za.co.melmevel.melmevel.service.event.UpdateVirtualCardLabelEvent;
import za.co.melmevel.melmevel.service.event.UserDeviceRegistrationEvent;
import za.co.melmevel.melmevel.service.event.UserDocumentOptionsEvent;
import za.co.melmevel.melmevel.service.event.UserDocumentUploadEvent;
import za.co.melmevel.melmevel.service.event.UserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.ValidateGlobalUserEvent;
import za.co.melmevel.melmevel.service.event.VerifyOtpChallengeEvent;
import za.co.melmevel.melmevel.service.event.W8BenAcceptanceEvent;
import za.co.melmevel.melmevel.service.event.W8BenStatusEvent;

/**
 * Service facade over two GWAPI handles: the instance field gwAPI, given in the constructor, and
 * the static service, created on demand. Each public method uses exactly one of the two, or, for
 * renderW8BenForm, a third one built just for that call.
 */
public class GWService extends BaseService {
    private static final String TAG = "GWService";

    /**
     * Injected API used by every event-based method; it is never reassigned after construction and
     * is separate from the static service below.
     */
    private GWAPI gwAPI;
    /**
     * Shared Retrofit, null until the first getRetrofit2 call, then reused by every GWService
     * instance for as long as the class stays loaded.
     */
    private static Retrofit retrofit;
    /**
     * Cached GWAPI proxy made from that shared Retrofit; created on first use by getService and
     * then returned unchanged to every caller.
     */
    private static GWAPI service;

    /**
     * Stores the injected API and assigns bus, gson and networkErrorMessage, which are declared in
     * BaseService rather than here. Nothing is checked, so a null api shows up only as a
     * NullPointerException when the first event-based method runs.
     */
    public GWService(GWAPI api, EventBus bus, Gson gson, String networkErrorMessage) {
        gwAPI = api;
        this.bus = bus;
        this.gson = gson;
        this.networkErrorMessage = networkErrorMessage;
    }

    /**
     * The public name says top-up while the API method says payment; listeners for the result must
     * subscribe to InwardPaymentAcceptTermsEvent.
     */
    public void acceptInwardTopupTcsAndCs(InwardPaymentTermsAcceptance inwardPaymentTermsAcceptance) {
        gwAPI.acceptInwardPaymentTcsAndCs(inwardPaymentTermsAcceptance, new BaseCallback<>(new InwardPaymentAcceptTermsEvent()));
    }

    /**
     * Sends the preferences object as it is; the result arrives as a UserPreferencesEvent, not the
     * UpdateUserPreferencesEvent that updateUserAnalyticsPreferences produces.
     */
    public void acceptUserAnalyticsPreferences(UserKycPreferences userKycPreferences) {
        gwAPI.userKycPreferences(userKycPreferences, new BaseCallback<>(new UserPreferencesEvent()));
    }

    /**
     * The body is a new empty map, so the request carries no fields of its own; the call itself is
     * the acceptance.
     */
    public void acceptW8BenTerms() {
        gwAPI.acceptW8BenTermsAndConditions(new HashMap<>(), new BaseCallback<>(new W8BenAcceptanceEvent()));
    }

    public void addInvestmentSecurityToWatchList(SecurityWatchList securityWatchList) {
        gwAPI.addSecurityToWatchList(securityWatchList, new BaseCallback<>(new AddSecurityWatchlistEvent()));
    }

    /**
     * Currencies, amount and type are passed through as text with no parsing or validation here,
     * so an empty or badly formatted amount reaches the API unchanged.
     */
    public void calculateQuoteRate(String buyCurr, String sellCurr, String amount, String type){
        gwAPI.calculateQuoteRates(buyCurr, sellCurr, amount, type, new BaseCallback<>(new CalculateQuoteRateEvent()));
    }

    public void canRequestPhysicalCard() {
        gwAPI.canRequestPhysicalCard(new BaseCallback<>(new CanRequestPhysicalCardEvent()));
    }

    /**
     * Takes the history id of the pending entry, not a security id; the outcome comes back as a
     * CancelPendingSecurityEvent.
     */
    public void cancelPendingOrder(String portfolioSecurityHistoryId) {
        gwAPI.cancelPendingOrdersDetails(portfolioSecurityHistoryId, new BaseCallback<>(new CancelPendingSecurityEvent()));
    }

    /**
     * Despite the name, the result is posted as a ForgotPasswordDetailsEvent, so this call belongs
     * to the password recovery flow from the listener's point of view.
     */
    public void checkUserSecurity(SecurityDetailsModel securityDetailsModel) {
        gwAPI.checkUserSecurity(securityDetailsModel, new BaseCallback<>(new ForgotPasswordDetailsEvent()));
    }

    /**
     * The same account type is the argument to createOneTimePassword below; this call links the
     * account, while that one requests a one-time password for it.
     */
    public void createBankAccountLink(StandardBankAccount standardBankAccount) {
        gwAPI.createBankAccountLink(standardBankAccount,
                new BaseCallback<>(new CreateBankAccountLinkEvent()));
    }

    /**
     * Reads four routing fields from the beneficiary (currency, bank country, beneficiary country
     * and entity type) and sends every other form value in the options map. A null beneficiary
     * throws a NullPointerException here, before any request starts.
     */
    public void createBeneficiary(Beneficiary beneficiary, Map<String, String> options) {
        gwAPI.createBeneficiary(
                beneficiary.getCurrency(),
                beneficiary.getBankCountry(),
                beneficiary.getBeneficiaryCountry(),
                beneficiary.getBeneficiaryEntityType(),
                options,
                new BaseCallback<>(new CreateBeneficiaryEvent()));
    }

    /**
     * The payment object is sent as the body unchanged; its result arrives as a
     * CreateBeneficiaryPaymentEvent, separate from the quote events below.
     */
    public void createBeneficiaryPayment(BeneficiaryPayment beneficiaryPayment) {
        gwAPI.createBeneficiaryPayment(
                beneficiaryPayment,
                new BaseCallback<>(new CreateBeneficiaryPaymentEvent()));
    }

    /**
     * Shares CreateBeneficiaryPaymentQuoteEvent with the international variant below, so a
     * listener cannot tell from the event type which of the two requests produced it.
     */
    public void createBeneficiaryPaymentQuote(BeneficiaryPaymentQuote beneficiaryPaymentQuote) {
        gwAPI.createBeneficiaryPaymentQuote(
                beneficiaryPaymentQuote,
                new BaseCallback<>(new CreateBeneficiaryPaymentQuoteEvent()));
    }

    /**
     * Unlike the domestic quote, this one names the beneficiary by id and sends its fields as a
     * plain string map rather than a typed object.
     */
    public void createBeneficiaryPaymentQuoteInternational(String beneficiaryId, Map<String, String> beneficiaryPaymentQuote) {
        gwAPI.createBeneficiaryPaymentQuoteInternational(
                beneficiaryId,
                beneficiaryPaymentQuote,
                new BaseCallback<>(new CreateBeneficiaryPaymentQuoteEvent()));
    }

    /**
     * Create and update of the banking details use the same DKYCBankingDetails type but post
     * different events, CreateDKYCBankAccountEvent here and UpdateDKYCBankAccountEvent in
     * updateDKYCBankAccount.
     */
    public void createDKYCBankAccount(DKYCBankingDetails bankingDetails) {
        gwAPI.createDKYCBankAccount(
                bankingDetails,
                new BaseCallback<>(new CreateDKYCBankAccountEvent()));
    }

    /**
     * The DKYCUser sent here is a different type from the GlobalDKYCUser that
     * updateGlobalUserProfile sends later for the same profile.
     */
    public void createGlobalUser(DKYCUser user) {
        gwAPI.createGlobalUser(
                user,
                new BaseCallback<>(new CreateGlobalUserEvent()));
    }

    /**
     * The create methods for address, identity, income and PIP declaration each post their own
     * event type, so listeners can follow the steps one by one.
     */
    public void createGlobalUserAddress(GlobalUserAddress globalUserAddress) {
        gwAPI.createGlobalUserAddress(
                globalUserAddress,
                new BaseCallback<>(new CreateGlobalUserAddressEvent()));
    }

    public void createGlobalUserIdentity(GlobalUserIdentity globalUserIdentity) {
        gwAPI.createGlobalUserIdentity(
                globalUserIdentity,
                new BaseCallback<>(new CreateGlobalUserIdentityEvent()));
    }

    public void createGlobalUserIncome(GlobalUserIncome globalUserIncome) {
        gwAPI.createGlobalUserIncome(
                globalUserIncome,
                new BaseCallback<>(new CreateGlobalUserIncomeEvent()));
    }

    public void createGlobalUserPipDeclaration(GlobalUserPipDeclaration globalUserPipDeclaration) {
        // The API method spells the declaration in capitals (PIP) while this wrapper uses Pip; the
        // body is passed through unchanged.
        gwAPI.createGlobalUserPIPDeclaration(
                globalUserPipDeclaration,
                new BaseCallback<>(new CreateGlobalUserPipDeclarationEvent()));
    }

    public void createIOMJerseyBeneficiary(BeneficiaryIOMJersey beneficiaryIOMJersey) {
        gwAPI.createIOMJerseyBeneficiary(beneficiaryIOMJersey, new BaseCallback<>(new CreateIOMJerseyBeneficiaryEvent()));
    }

    public void createLibertyBeneficiary(BeneficiaryLiberty beneficiaryLiberty) {
        gwAPI.createLibertyBeneficiary(beneficiaryLiberty, new BaseCallback<>(new CreateLibertyBeneficiaryEvent()));
    }

    /**
     * Takes the same bank account object as createBankAccountLink; only the event type differs,
     * CreateOneTimePasswordEvent here.
     */
    public void createOneTimePassword(StandardBankAccount standardBankAccount) {
        gwAPI.createOneTimePassword(standardBankAccount,
                new BaseCallback<>(new CreateOneTimePasswordEvent()));
    }

    public void createQuote(Quote quote){
        gwAPI.createQuote(quote,
                new BaseCallback<>(new CreateQuoteEvent()));
    }

    /**
     * Calls the API's order quote method, so the result is a quote for the order.
     * performSecurityPurchase and performSecuritySale later take an
     * InvestmentSecurityOrderTicketId, not this order object.
     */
    public void createSecurityOrder(InvestmentSecurityOrder investmentSecurityOrder) {
        gwAPI.createSecurityOrderQuote(investmentSecurityOrder, new BaseCallback<>(new CreateInvestmentSecurityOrderEvent()));
    }

    /**
     * The quote result is a ShyftPaymentQuoteEvent, while the matching payment in
     * createShyftToShyftBeneficiaryPayment reports through GetShyftBeneficiaryPaymentEvent.
     */
    public void createShyftPaymentQuote(ShyftBeneficiaryPaymentQuote shyftBeneficiaryPaymentQuote) {
        gwAPI.createShyftBeneficiaryPaymentQuote(shyftBeneficiaryPaymentQuote, new BaseCallback<>(new ShyftPaymentQuoteEvent()));
    }

    /**
     * The creation result is posted as GetCreateShyftBeneficiaryEvent, a type whose name begins
     * with Get even though this call creates a beneficiary.
     */
    public void createShyftToShyftBeneficiary(CreateShyftBeneficiaryRequest createShyftBeneficiaryRequest) {
        gwAPI.createShyftBeneficiary(createShyftBeneficiaryRequest,
                new BaseCallback<>(new GetCreateShyftBeneficiaryEvent()));
    }

    /**
     * Takes a ShyftPaymentQuote as the payment body, so a quote object must be on hand before this
     * payment call.
     */
    public void createShyftToShyftBeneficiaryPayment(ShyftPaymentQuote shyftPaymentQuote) {
        gwAPI.createShyftBeneficiaryPayment(shyftPaymentQuote,
                new BaseCallback<>(new GetShyftBeneficiaryPaymentEvent()));
    }

    /**
     * The user object holding the bank login details is passed through as it is; the result
     * arrives as a CreateStandardBankLoginEvent.
     */
    public void createStandardBankTemporaryLogin(StandardBankUser user) {
        gwAPI.createStandardBankTemporaryLogin(user,
                new BaseCallback<>(new CreateStandardBankLoginEvent()));
    }

    /**
     * The API method is createPartnerBeneficiary; the result is a
     * StrategicPartnersBeneficiaryEvent.
     */
    public void createStrategicPartnerBeneficiary(StrategicPartnersBeneficiaryDetails strategicPartnersBeneficiaryDetails) {
        gwAPI.createPartnerBeneficiary(
                strategicPartnersBeneficiaryDetails,
                new BaseCallback<>(new StrategicPartnersBeneficiaryEvent()));
    }

    /**
     * The partner id goes as a separate argument, and the quote body reuses the general
     * BeneficiaryPaymentQuote type despite the parameter's name.
     */
    public void createStrategicPartnerBeneficiaryPaymentQuote(String partnerId, BeneficiaryPaymentQuote strategicPartnersBeneficiaryDetails) {
        gwAPI.createStrategicPartnerBeneficiaryPaymentQuote(
                partnerId,
                strategicPartnersBeneficiaryDetails,
                new BaseCallback<>(new StrategicPartnerQuoteEvent()));
    }

    /**
     * Creating a tax record sends no id; updateTaxRecord later adds the record id for changes.
     */
    public void createTaxRecord(TaxInformation taxInformation) {
        gwAPI.createTaxRecord(taxInformation,
                new BaseCallback<>(new CreateTaxInformationEvent()));
    }

    public void createTrade(Trade trade) {
        gwAPI.createTrade(trade,
                new BaseCallback<>(new CreateTradeEvent()));
    }

    /**
     * The public name says create, but the API method is requestTradingAllowance and the body is a
     * TradingAllowancePin object.
     */
    public void createTradingInvestmentAllowance(TradingAllowancePin tradingAllowancePin) {
        gwAPI.requestTradingAllowance(
                tradingAllowancePin,
                new BaseCallback<>(new CreateTradingAllowanceEvent()));
    }

    public void createUser(User user) {
        gwAPI.createUser(user, new BaseCallback<>(new CreateUserEvent()));
    }

    /**
     * The result arrives as a CreateVirtualCardEvent; the other card operations below need the
     * card's id, which this call does not send.
     */
    public void createVirtualCard(VirtualCard virtualCard) {
        gwAPI.createVirtualCard(
                virtualCard,
                new BaseCallback<>(new CreateVirtualCardEvent()));
    }

    /**
     * Posts the same CreateBeneficiaryEvent as createBeneficiary, so listeners for one also
     * receive the other. Here the whole beneficiary is the body instead of four extracted fields
     * plus an options map.
     */
    public void createWebtraderBeneficiary(Beneficiary beneficiary) {
        gwAPI.createWebtraderBeneficiary(beneficiary,
                new BaseCallback<>(new CreateBeneficiaryEvent()));
    }

    /**
     * Only the card's id is read from virtualCard; amount and other details travel in the
     * transaction body. A null card throws before the request starts.
     */
    public void deductFundsFromCard(VirtualCard virtualCard, VirtualCardTransaction virtualCardTransaction){
        gwAPI.deductFundsFromCard(virtualCard.getId(), virtualCardTransaction,
                new BaseCallback<>(new DeductFundsFromCardEvent()));
    }

    /**
     * Only the id of the beneficiary is sent; none of its other fields matter here.
     */
    public void deleteBeneficiary(Beneficiary beneficiary) {
        gwAPI.deleteBeneficiary(beneficiary.getId(),
                new BaseCallback<>(new DeleteBeneficiaryEvent()));
    }

    public void deleteShyftBeneficiary(BeneficiaryShyft beneficiary) {
        gwAPI.deleteShyftBeneficiary(beneficiary.getId(),
                new BaseCallback<>(new DeleteShyftBeneficiaryEvent()));
    }

    /**
     * The token deletion reports as a LogoutEvent, so the logout flow listens for that event
     * rather than a token event.
     */
    public void deleteToken() {
        gwAPI.deleteToken(new BaseCallback<>(new LogoutEvent()));
    }

    /**
     * The argument is a device registration id; the result is a DeviceDelinkingEvent.
     */
    public void delinkDevice(String registrationId) {
        gwAPI.unlinkDevice(registrationId, new BaseCallback<>(new DeviceDelinkingEvent()));
    }

    /**
     * Goes through the static service instead of gwAPI, so no event is posted; the caller's
     * callback gets the raw body. An OkHttp ResponseBody holds an open stream that the receiver
     * must read and close.
     */
    public void downloadProofOfAddress(String id, Callback<ResponseBody> callback) {
        getService().downloadDocument(id).enqueue(callback);
    }

    /**
     * Like createBeneficiary, but sends the beneficiary id first, so the beneficiary must already
     * have an id from an earlier create or fetch.
     */
    public void editBeneficiary(Beneficiary beneficiary, Map<String, String> options) {
        gwAPI.editBeneficiary(
                beneficiary.getId(),
                beneficiary.getCurrency(),
                beneficiary.getBankCountry(),
                beneficiary.getBeneficiaryCountry(),
                beneficiary.getBeneficiaryEntityType(),
                options,
                new BaseCallback<>(new EditBeneficiaryEvent()));
    }

    /**
     * Shares FetchCreateBeneficiaryOptionsEvent with getBeneficiaryOptions, so both the general
     * options and the options for one type arrive under the same event type.
     */
    public void fetchCreateBeneficiaryOptions() {
        gwAPI.fetchCreateBeneficiaryOptions(new BaseCallback<>(new FetchCreateBeneficiaryOptionsEvent()));
    }

    /**
     * The API method is requestSalaryInformation; the result is a FetchSalaryOptionsEvent.
     */
    public void fetchSalaryOptions() {
        gwAPI.requestSalaryInformation(new BaseCallback<>(new FetchSalaryOptionsEvent()));
    }

    /**
     * The account id, currency code and document key are passed in that order.
     * GetStatementWithCurrencyEvent is shared with getDatesStatementsWithCurrency and
     * getPortfolioReportWithCurrency.
     */
    public void getAccountStatmentWithCurrency(String accountId, String currencyCode, String documentKey) {
        gwAPI.getAccountStatementWithCurrency(accountId, currencyCode, documentKey,
                new BaseCallback<>(new GetStatementWithCurrencyEvent()));
    }

    public void getAccountStatus() {
        gwAPI.getAccountStatus(new BaseCallback<>(new GetAccountStatusEvent()));
    }

    /**
     * The flag is passed through as given. Both this method and getSupportedCurrencies post
     * GetSupportedCurrenciesEvent, so one listener receives both lists.
     */
    public void getActiveCurrencies(boolean isActiveCurrencies) {
        gwAPI.getActiveCurrencies(isActiveCurrencies,
                new BaseCallback<>(new GetSupportedCurrenciesEvent()));
    }

    /**
     * Calls the same transaction endpoint as getTransactions with the filters swapped: no wallet
     * id (null) and the type name "PAYMENT" from the enum, so only payment transactions across
     * wallets are asked for.
     */
    public void getAllBeneficiaryTransactions() {
        gwAPI.getTransactions(null, TransactionType.PAYMENT.name(),
                new BaseCallback<>(new GetAllBeneficiaryTransactionsEvent()));
    }

    public void getAllocatedTypes() {
        gwAPI.getAllocatedTypes(new BaseCallback<>(new GetAllocatedListEvent()));
    }

    public void getAvailableSuburbs() {
        gwAPI.getAvailableSuburbs(new BaseCallback<>(new GetAvailableSuburbsEvent()));
    }

    public void getBackgroundImages() {
        gwAPI.getBackgroundImage(new BaseCallback<>(new GetBackgroundImageEvent()));
    }

    public void getBeneficiaries() {
        gwAPI.getBeneficiaries(new BaseCallback<>(new GetBeneficiariesEvent()));
    }

    /**
     * Same request and event as getBeneficiaryDetails below; both read only the beneficiary's id.
     */
    public void getBeneficiary(Beneficiary beneficiary) {
        gwAPI.getBeneficiary(beneficiary.getId(),
                new BaseCallback<>(new GetBeneficiaryDetailsEvent()));
    }

    public void getBeneficiaryDetails(Beneficiary beneficiary) {
        gwAPI.getBeneficiary(beneficiary.getId(),
                new BaseCallback<>(new GetBeneficiaryDetailsEvent()));
    }

    /**
     * The type id narrows the options request; its result shares
     * FetchCreateBeneficiaryOptionsEvent with fetchCreateBeneficiaryOptions.
     */
    public void getBeneficiaryOptions(String beneficiaryTypeId) {
        gwAPI.getBeneficiaryOptions(beneficiaryTypeId,
                new BaseCallback<>(new FetchCreateBeneficiaryOptionsEvent()));
    }

    /**
     * Beneficiary and payment sanction assessments are separate calls with separate events;
     * updateBeneficiarySanctionAssessmentSeen marks a beneficiary alert as seen.
     */
    public void getBeneficiaryPaymentOptions() {
        gwAPI.beneficiaryPaymentOptions(new BaseCallback<>(new BeneficiaryPaymentOptionsEvent()));
    }

    public void getBeneficiarySanctionAssessment() {
        gwAPI.getSanctionBeneficiaryAssessment(new BaseCallback<>(new BeneficiarySanctionAssessmentsEvent()));
    }

    public void getCallBackReasons() {
        gwAPI.getCallBackReasons(new BaseCallback<>(new GetCallBackReasonsEvent()));
    }

    /**
     * Availability and fee of a card order are fetched separately, each with its own event type.
     */
    public void getCardOrderAvailable() {
        gwAPI.getCardOrderAvailable(new BaseCallback<>(new GetCardOrderAvailableEvent()));
    }

    public void getCardOrderFee() {
        gwAPI.getCardOrderFee(new BaseCallback<>(new GetCardOrderFeeEvent()));
    }

    public void getCorporateActions() {
        gwAPI.getCorporateActions(new BaseCallback<>(new CorporateActionEvent()));
    }

    public void getCountries() {
        gwAPI.getCountries(new BaseCallback<>(new GetCountriesEvent()));
    }

    /**
     * The API method is createUserOptions, but nothing is created; it fetches options and posts a
     * GetCreateUserOptionsEvent.
     */
    public void getCreateUserOptions() {
        gwAPI.createUserOptions(new BaseCallback<>(new GetCreateUserOptionsEvent()));
    }

    /**
     * The event is built with the currency code, so the result carries the currency it was asked
     * for. getPaginatedWatchlistItems builds its event without one.
     */
    public void getCurrencyBasedPaginatedWatchListItems(boolean isCurrencyBasedListItems, String currencyCode) {
        gwAPI.getCurrencyBasedPaginatedWatchlist(isCurrencyBasedListItems, currencyCode,
                new BaseCallback<>(new GetInvestmentWatchListEvent(currencyCode)));
    }

    public void getDKYCBankingDetails() {
        gwAPI.getDKYCBankingDetails(new BaseCallback<>(new GetDKYCBankingDetailsEvent()));
    }

    /**
     * Posts GetStatementWithCurrencyEvent, the same type as the account and portfolio report
     * calls, so one listener handles all three.
     */
    public void getDatesStatementsWithCurrency(StatementDatesWithCurrency statementDate) {
        gwAPI.getDatesStatementsWithCurrency(statementDate,
                new BaseCallback<>(new GetStatementWithCurrencyEvent()));
    }

    /**
     * Devices come back in a SecurityDeviceListEvent; delinkDevice later removes one by its
     * registration id.
     */
    public void getDevices() {
        gwAPI.getDevicesList(new BaseCallback<>(new SecurityDeviceListEvent()));
    }

    public void getFAQEntries() {
        gwAPI.getFAQEntries(new BaseCallback<>(new GetFAQCategoriesEvent()));
    }

    public void getFeatureToggle() {
        gwAPI.getFeatureToggle(new BaseCallback<>(new GetAppFeatureToggleEvent()));
    }

    /**
     * The API method is getIndicativeRatesGraphValues; source and destination codes are passed in
     * that order.
     */
    public void getForexGraphValues(String sourceCurrencyCode, String destCurrencyCode) {
        gwAPI.getIndicativeRatesGraphValues(sourceCurrencyCode, destCurrencyCode,
                new BaseCallback<>(new GetForexGraphValuesEvent()));
    }

    public void getGlobalUserAddress() {
        gwAPI.getGlobalUserAddress(new BaseCallback<>(new GetGlobalUserAddressEvent()));
    }

    /**
     * The API method here is fetchGlobalUserIdentity, while the address and income getters call
     * get-named methods; all three post their own event types.
     */
    public void getGlobalUserIdentity() {
        gwAPI.fetchGlobalUserIdentity(new BaseCallback<>(new GetGlobalUserIdentityEvent()));
    }

    public void getGlobalUserIncome(GlobalUserIncome globalUserIncome) {
        gwAPI.getGlobalUserIncome(new BaseCallback<>(new GetGlobalUserIncomeEvent()));
    }

    public void getGlobalUserIncomeOptions() {
        gwAPI.getOptionsGlobalUserIncome(new BaseCallback<>(new GetOptionsGlobalUserIncomeOptionsEvent()));
    }

    /**
     * The profile fetch posts a GetGlobalDKYCUserEvent, matching the GlobalDKYCUser type that
     * updateGlobalUserProfile sends.
     */
    public void getGlobalUserProfile() {
        gwAPI.getGlobalUserProfile(new BaseCallback<>(new GetGlobalDKYCUserEvent()));
    }

    public void getGlobalUserStatus() {
        gwAPI.getGlobalUserStatus(new BaseCallback<>(new GetGlobalUserStatusEvent()));
    }

    public void getIOMBeneficiaries() {
        gwAPI.getIOMJerseyBeneficiaries(new BaseCallback<>(new GetIOMBeneficiariesEvent()));
    }

    public void getInfoCards() {
        gwAPI.getInfoCards(new BaseCallback<>(new GetInfoCardsEvent()));
    }

    /**
     * Account and portfolio statements use different API methods and events; neither takes a date
     * range or currency.
     */
    public void getInvestmentAccountStatement() {
        gwAPI.getInvestmentStatementAccountReport(new BaseCallback<>(new GetInvestmentAccountStatementEvent()));
    }

    public void getInvestmentPortfolioStatement() {
        gwAPI.getInvestmentPortfolioReport(new BaseCallback<>(new GetInvestmentPortfolioStatementEvent()));
    }

    public void getInvestmentsAccountStatus() {
        gwAPI.getInvestmentsAccountStatus(new BaseCallback<>(new InvestmentAccountStatusEvent()));
    }

    public void getInwardTopupFee() {
        gwAPI.getInwardPaymentFee(new BaseCallback<>(new InwardPaymentFeeEvent()));
    }

    public void getIsTaxCaptureRequired() {
        gwAPI.getIsTaxCaptureRequired(new BaseCallback<>(new GetTaxCaptureRequiredEvent()));
    }

    public void getKYCDetails() {
        gwAPI.getKYCDetails(new BaseCallback<>(new GetKYCDetailsEvent()));
    }

    /**
     * The API method is getInvestmentMapIndicativeRates; the result is a
     * GetInvestmentIndicativeRatesEvent.
     */
    public void getLatestInvestmentIndicators() {
        gwAPI.getInvestmentMapIndicativeRates(new BaseCallback<>(new GetInvestmentIndicativeRatesEvent()));
    }

    public void getLatestRates() {
        gwAPI.getLatestRates(new BaseCallback<>(new GetLatestRatesEvent()));
    }

    /**
     * Symbol and currency together select one net position; the result is a
     * GetNetPositionDetailEvent, separate from the list event used below.
     */
    public void getNetPositionDetail(String symbol, String currency) {
        gwAPI.getSecurityNetPositionById(symbol, currency,
                new BaseCallback<>(new GetNetPositionDetailEvent()));
    }

    /**
     * The full list and the by-currency list share ListSecurityNetPositionEvent, and neither event
     * records a currency, so listeners cannot tell the two results apart by the event alone.
     */
    public void getNetPositionList() {
        gwAPI.getSecuritiesNetPosition(new BaseCallback<>(new ListSecurityNetPositionEvent()));
    }

    public void getNetPositionListByCurrency(String currency) {
        gwAPI.getSecuritiesNetPositionByCurrency(currency, new BaseCallback<>(new ListSecurityNetPositionEvent()));
    }

    public void getOtpChallenge() {
        gwAPI.getUserOTPChallenge(new BaseCallback<>(new GetOtpChallengeEvent()));
    }

    /**
     * The page number and session timestamp are passed as given; this class does not produce the
     * timestamp or check the page range.
     */
    public void getPaginatedEftInstruments(int page, String sessionTimeStamp) {
        gwAPI.getPaginatedEfts(page, sessionTimeStamp,
                new BaseCallback<>(new GetInvestmentETFListEvent()));
    }

    /**
     * Unlike getPaginatedEftInstruments, the event is built with the currency, so each currency's
     * page can be matched to its request.
     */
    public void getPaginatedEftInstrumentsByCurrency(int page, String currency, String displayType) {
        gwAPI.getPaginatedEftsByCurrency(page, currency, displayType,
                new BaseCallback<>(new GetInvestmentETFListEvent(currency)));
    }

    /**
     * The sorted list uses GetInvestmentSecurityListEvent without a currency; the same event type
     * also comes from the search and by-currency variants below.
     */
    public void getPaginatedInstruments(int page, String sessionTimeStamp) {
        gwAPI.getSortedListOfSecurities(
                page,
                sessionTimeStamp,
                new BaseCallback<>(new GetInvestmentSecurityListEvent()));
    }

    /**
     * The event is built with the currency here, whereas getSearchedSecuritiesByCurrency builds
     * the same event type without one.
     */
    public void getPaginatedInstrumentsByCurrency(int page, String currency, String displayType) {
        gwAPI.getSortedListOfSecuritiesByCurrency(
                page,
                currency,
                displayType,
                new BaseCallback<>(new GetInvestmentSecurityListEvent(currency)));
    }

    /**
     * The flag is passed through; the event is built with no currency, unlike
     * getCurrencyBasedPaginatedWatchListItems.
     */
    public void getPaginatedWatchlistItems(boolean isCurrencyBasedList) {
        gwAPI.getPaginatedWatchlist(isCurrencyBasedList,
                new BaseCallback<>(new GetInvestmentWatchListEvent()));
    }

    public void getPaymentSanctionAssessment() {
        gwAPI.getSanctionPaymentAssessment(new BaseCallback<>(new PaymentSanctionAssessmentsEvent()));
    }

    public void getPendingOrders() {
        gwAPI.getPendingOrders(new BaseCallback<>(new PendingSecurityListEvent()));
    }

    /**
     * The event is built with the currency, while getPendingOrders builds it empty, so listeners
     * can tell the two results apart.
     */
    public void getPendingOrdersByCurrency(String currency) {
        gwAPI.getPendingOrdersByCurrency(currency, new BaseCallback<>(new PendingSecurityListEvent(currency)));
    }

    public void getPipDeclarationsOptions() {
        gwAPI.getOptionsGlobalUserPipRelationships(new BaseCallback<>(new GetGlobalUserPipRelationshipsOptionsEvent()));
    }

    /**
     * The flag and portfolio id are passed through; the result is a GetPortfolioWatchListEvent,
     * separate from the currency watch list event.
     */
    public void getPortfolioBasedPaginatedWatchListItems(boolean isPortfolioBasedListItems, String portfolioId) {
        gwAPI.getPortfolioBasedPaginatedWatchlist(isPortfolioBasedListItems, portfolioId,
                new BaseCallback<>(new GetPortfolioWatchListEvent()));
    }

    /**
     * Takes a CharSequence and calls the one-argument overload of the API method, unlike the
     * two-argument String version below; its event records no currency.
     */
    public void getPortfolioByCurrency(CharSequence portfolioId) {
        gwAPI.getPortfolioPerformanceByCurrency(portfolioId,
                new BaseCallback<>(new GetInvestmentPortfolioPerformanceEvent()));
    }

    public void getPortfolioPerformance(String id) {
        gwAPI.getPortfolioPerformance(id,
                new BaseCallback<>(new GetInvestmentPortfolioPerformanceEvent()));
    }

    /**
     * The event is built with the currency code so the result stays tied to the currency it was
     * requested for.
     */
    public void getPortfolioPerformanceByCurrency(String id, String currencyCode) {
        gwAPI.getPortfolioPerformanceByCurrency(id, currencyCode,
                new BaseCallback<>(new GetInvestmentPortfolioPerformanceEvent(currencyCode)));
    }

    /**
     * Portfolio id, currency and document key are passed in that order; the result shares
     * GetStatementWithCurrencyEvent with the account statement call.
     */
    public void getPortfolioReportWithCurrency(String portfolioId, String currencyCode, String documentKey) {
        gwAPI.getPortfolioReportWithCurrency(portfolioId, currencyCode, documentKey,
                new BaseCallback<>(new GetStatementWithCurrencyEvent()));
    }

    /**
     * The postal code text is sent unchanged; the details arrive as a GetPostalCodeDetailEvent.
     */
    public void getPostalCodes(String postalCode) {
        gwAPI.getPostalCodes(postalCode,
                new BaseCallback<>(new GetPostalCodeDetailEvent()));
    }

    /**
     * The API method is getProofOfAddress; the upload counterpart is publishProofOfAddress and the
     * file download is downloadProofOfAddress.
     */
    public void getProofOfResidence() {
        gwAPI.getProofOfAddress(new BaseCallback<>(new ProofOfResidenceEvent()));
    }

    public void getProvincesOptions() {
        gwAPI.getProvincesOptions(new BaseCallback<>(new GetProvinceOptionsEvent()));
    }

    /**
     * The misspelling Qoute matches the API method's name; the event type is spelled
     * GetQuoteOptionsEvent.
     */
    public void getQouteOptions() {
        gwAPI.getQouteOptions(new BaseCallback<>(new GetQuoteOptionsEvent()));
    }

    /**
     * Wraps the email in a new User whose other fields are left at their defaults, so only the
     * email goes into the lookup body.
     */
    public void getRegistrationStatus(String email) {
        User user = new User();
        user.setEmail(email);
        gwAPI.getRegistrationStatus(user, new BaseCallback<>(new RegistrationStatusEvent()));
    }

    /**
     * The search text and page number are passed through; the result shares
     * GetInvestmentSecurityListEvent with the paginated lists.
     */
    public void getSearchedSecurities(CharSequence text, int page) {
        gwAPI.getUpdatedListOfSecurities(text, page,
                new BaseCallback<>(new GetInvestmentSecurityListEvent()));
    }

    /**
     * Even with a currency filter the event is built with no currency, unlike
     * getPaginatedInstrumentsByCurrency.
     */
    public void getSearchedSecuritiesByCurrency(CharSequence text, int page, String currency) {
        gwAPI.getUpdatedListOfSecuritiesByCurrency(text, page, currency,
                new BaseCallback<>(new GetInvestmentSecurityListEvent()));
    }

    /**
     * The full security list also posts GetInvestmentSecurityListEvent, so a listener for that
     * type receives full, sorted, searched and per-currency lists alike.
     */
    public void getSecurities() {
        gwAPI.getListOfSecurities(new BaseCallback<>(new GetInvestmentSecurityListEvent()));
    }

    /**
     * The by-id, by-currency and by-interval lookups all post GetInvestmentSecurityEvent without
     * the request's parameters.
     */
    public void getSecurity(String securityId) {
        gwAPI.getSecuritybyId(securityId, new BaseCallback<>(new GetInvestmentSecurityEvent()));
    }

    public void getSecurityByCurrency(String securityId, String currencyCode) {
        gwAPI.getSecuritybyIdByCurrency(securityId, currencyCode, new BaseCallback<>(new GetInvestmentSecurityEvent()));
    }

    /**
     * The interval is sent as text with no checking here; its accepted values are defined by the
     * API.
     */
    public void getSecurityByInterval(String securityId, String interval) {
        gwAPI.getSecuritybyIdByInterval(securityId, interval,
                new BaseCallback<>(new GetInvestmentSecurityEvent()));
    }

    /**
     * The user's stored answers and the list of available questions are fetched separately, each
     * with its own event.
     */
    public void getSecurityQuestionAnswers() {
        gwAPI.getSecurityQuestionAnswers(new BaseCallback<>(new GetSecurityQuestionAnswersEvent()));
    }

    public void getSecurityQuestions() {
        gwAPI.getSecurityQuestions(new BaseCallback<>(new GetSecurityQuestionsEvent()));
    }

    /**
     * Both history calls post GetSecurityTransactionsEvent without a currency, so the filtered and
     * unfiltered results share one event form.
     */
    public void getSecurityTransactionHistory() {
        gwAPI.getSecurityTransactionHistory(new BaseCallback<>(new GetSecurityTransactionsEvent()));
    }

    public void getSecurityTransactionHistoryByCurrency(String currency) {
        gwAPI.getSecurityTransactionHistoryByCurrency(currency, new BaseCallback<>(new GetSecurityTransactionsEvent()));
    }

    public void getShyftBeneficiaries() {
        gwAPI.getShyftBeneficiaries(
                new BaseCallback<>(new GetShyftBeneficiariesEvent()));
    }

    public void getShyftBeneficiaryPaymentOptions() {
        gwAPI.getShyftBeneficiaryPaymentOptions(
                new BaseCallback<>(new GetShyftBeneficiaryOptionsEvent()));
    }

    public void getStandardBankAccounts() {
        gwAPI.getStandardBankAccounts(new BaseCallback<>(new GetStandardBankAccountsEvent()));
    }

    /**
     * Despite the get prefix, this calls the API's setDatesStatements with the dates as the body.
     * GetStatementEvent is shared with virtualDatesStatements.
     */
    public void getStatements(StatementDates statementDates) {
        gwAPI.setDatesStatements(statementDates,
                new BaseCallback<>(new GetStatementEvent()));
    }

    /**
     * The client id filters the partner's beneficiaries; the list arrives as a
     * StrategicPartnersGetBeneficiariesEvent.
     */
    public void getStrategicPartnerBeneficiaries(String clientId) {
        gwAPI.getStrategicPartnerBeneficiaries(
                clientId,
                new BaseCallback<>(new StrategicPartnersGetBeneficiariesEvent()));
    }

    /**
     * Shares GetBeneficiaryDetailsEvent with getBeneficiary, so a partner beneficiary and an
     * ordinary one arrive as the same event type.
     */
    public void getStrategicPartnerBeneficiary(String id) {
        gwAPI.getStrategicPartnerBeneficiary(
                id,
                new BaseCallback<>(new GetBeneficiaryDetailsEvent()));
    }

    /**
     * The id and currency code are sent in that order; the fee comes back as a
     * StrategicPartnerPaymentFeeEvent.
     */
    public void getStrategicPartnerPaymentFee(String id, String currencyCode) {
        gwAPI.getStrategicPartnerPaymentFee(
                id,
                currencyCode,
                new BaseCallback<>(new StrategicPartnerPaymentFeeEvent()));
    }

    public void getStrategicPartners() {
        gwAPI.getStrategicPartners(new BaseCallback<>(new StrategicPartnersEvent()));
    }

    /**
     * The API method is getPartnerPlans; the argument is the partner's id.
     */
    public void getStrategicPartnersPlans(String id) {
        gwAPI.getPartnerPlans(id, new BaseCallback<>(new StrategicPartnersPlansEvent()));
    }

    public void getSupportedCurrencies() {
        gwAPI.getSupportedCurrencies(new BaseCallback<>(new GetSupportedCurrenciesEvent()));
    }

    /**
     * The API method is getCompletedTaxInfo; the result is a GetTaxInformationEvent.
     */
    public void getTaxInformation() {
        gwAPI.getCompletedTaxInfo(new BaseCallback<>(new GetTaxInformationEvent()));
    }

    /**
     * Reads when the terms were accepted; updateTermsAcceptedAtToNow writes that value.
     */
    public void getTermsAcceptedAtNow() {
        gwAPI.getTermsAcceptedAt(new BaseCallback<>(new GetTermsAcceptedAtEvent()));
    }

    public void getTimeStamp() {
        gwAPI.getTimeStamp(new BaseCallback<>(new GetTimeStampEvent()));
    }

    public void getTradingAllowanceFee() {
        gwAPI.getTradingAllowanceFee(new BaseCallback<>(new GetTradingAllowanceFeeEvent()));
    }

    public void getTradingAllowances() {
        gwAPI.getTradingAllowances(new BaseCallback<>(new GetTradingAllowancesEvent()));
    }

    /**
     * Only the transaction's id is sent, so a partly filled Transaction works as long as its id is
     * set.
     */
    public void getTransactionDetails(Transaction transaction) {
        gwAPI.getTransactionDetails(
                transaction.getId(),
                new BaseCallback<>(new GetTransactionDetailsEvent()));
    }

    /**
     * Passes the wallet id with a null type filter, the reverse of getAllBeneficiaryTransactions.
     * The event keeps the wallet id so results for different wallets can be told apart.
     */
    public void getTransactions(String walletId) {
        gwAPI.getTransactions(walletId, null, new BaseCallback<>(new GetTransactionsEvent(walletId)));
    }

    /**
     * The get and update methods for analytics preferences call the API's KYC preference methods,
     * each with its own event type.
     */
    public void getUserAnalyticsPreferences() {
        gwAPI.getKYCPreferences(new BaseCallback<>(new GetUserPreferencesEvent()));
    }

    public void getUserArea() {
        gwAPI.getUserArea(new BaseCallback<>(new GetUserAreaEvent()));
    }

    public void getUserProfile(){
        gwAPI.getUserProfile(new BaseCallback<>(new GetUserProfileEvent()));
    }

    public void getUserProfileOptions(){
        gwAPI.getUserProfileOptions(new BaseCallback<>(new GetUserProfileOptionsEvent()));
    }

    /**
     * Fetching the list and fetching one document by id post different events, so screens can
     * listen for each separately.
     */
    public void getUserUploadDocument() {
        gwAPI.getUserUploadDocument(new BaseCallback<>(new UserDocumentFetchEvent()));
    }

    public void getUserUploadDocumentByID(String id) {
        gwAPI.getUserUploadDocumentByID(id, new BaseCallback<>(new UserDocumentDetailEvent()));
    }

    public void getUserUploadDocumentOptions() {
        gwAPI.getDocumentUploadOptions(new BaseCallback<>(new UserDocumentOptionsEvent()));
    }

    /**
     * Only the card's id is sent; the result arrives as a GetVirtualCardEvent.
     */
    public void getVirtualCard(VirtualCard virtualCard) {
        gwAPI.getVirtualCardByID(
                virtualCard.getId(),
                new BaseCallback<>(new GetVirtualCardEvent()));
    }

    /**
     * Fetches the card statement by id alone; virtualDatesStatements asks for a dated statement
     * instead.
     */
    public void getVirtualCardStatement(VirtualCard virtualCard){
        gwAPI.getVirtualCardStatement(virtualCard.getId(),
                new BaseCallback<>(new GetVirtualCardStatementEvent()));
    }

    public void getVirtualCards() {
        gwAPI.getVirtualCards(
                new BaseCallback<>(new GetVirtualCardListEvent()));
    }

    /**
     * The hide request posts GetVirtualCardListEvent, the same type as getVirtualCards and
     * getVirtualExpiredCards, so the reply to this call can be handled as a card list.
     */
    public void getVirtualCardsHide(HideVirtualCardResponse hideVirtualCardResponse) {
        gwAPI.getVirtualCardsHide(
                hideVirtualCardResponse,
                new BaseCallback<>(new GetVirtualCardListEvent()));
    }

    /**
     * Expired cards come back under the same GetVirtualCardListEvent as active ones, so the event
     * type does not say which list arrived.
     */
    public void getVirtualExpiredCards() {
        gwAPI.getVirtualExpiredCards(
                new BaseCallback<>(new GetVirtualCardListEvent()));
    }

    public void getW8BenStatus() {
        gwAPI.getW8BenStatus(new BaseCallback<>(new W8BenStatusEvent()));
    }

    /**
     * Despite the general wallet name, the result is a GetZarRefundFeeEvent; requestWalletRefund
     * sends the refund itself.
     */
    public void getWalletRefundfee() {
        gwAPI.getWalletRefundFee(new BaseCallback<>(new GetZarRefundFeeEvent()));
    }

    public void getWallets() {
        gwAPI.getWallets(new BaseCallback<>(new GetWalletEvent()));
    }

    /**
     * Same request as getPortfolioPerformanceByCurrency, but it posts a widget event built without
     * the currency, so widget listeners and portfolio screen listeners do not receive each other's
     * results.
     */
    public void getWidgetPortfolioPerformanceByCurrency(String id, String currencyCode) {
        gwAPI.getPortfolioPerformanceByCurrency(id, currencyCode,
                new BaseCallback<>(new GetWidgetInvestmentPortfolioPerformanceEvent()));

    }

    public void imagePrepApi(ImagePrep imagePrep) {
        gwAPI.imagePrepApi(imagePrep, new BaseCallback<>(new ImagePrepEvent()));
    }

    /**
     * Sends the KYC form user as the body; completion is reported as a KycCompleteEvent.
     */
    public void kycFlowComplete(KycModelUser kycModelUser) {
        gwAPI.kycFlowComplete(kycModelUser,
                new BaseCallback<>(new KycCompleteEvent()));
    }

    /**
     * The API method is requestLinkDevice; delinkDevice undoes it by registration id.
     */
    public void linkDevice(DeviceLink deviceLink) {
        gwAPI.requestLinkDevice(deviceLink, new BaseCallback<>(new DeviceLinkEvent()));
    }

    public void linkPhysicalCard(PhysicalCardLink physicalCardLink) {
        gwAPI.linkPhysicalCard(physicalCardLink,
                new BaseCallback<>(new LinkPhysicalCardEvent()));
    }

    /**
     * Only the card id is taken from virtualCard; the amount and details go in the transaction
     * body.
     */
    public void loadFundsOntoCard(VirtualCard virtualCard, VirtualCardTransaction virtualCardTransaction){
        gwAPI.loadFundsOntoCard(virtualCard.getId(), virtualCardTransaction,
                new BaseCallback<>(new LoadFundsOntoCardEvent()));
    }

    public void loginUser(User user) {
        gwAPI.loginUser(user, new BaseCallback<>(new LoginUserEvent()));
    }

    /**
     * Ordering a card (orderPhysicalCard) and making a card request (makePhysicalCardRequestList)
     * are separate API calls with separate events.
     */
    public void makePhysicalCardOrder(PhysicalCardOrderRequest physicalCardOrderRequest) {
        gwAPI.orderPhysicalCard(
                physicalCardOrderRequest,
                new BaseCallback<>(new OrderPhysicalCardEvent()));
    }

    public void makePhysicalCardRequest(PhysicalCardRequest physicalCardRequest){
        gwAPI.makePhysicalCardRequestList(physicalCardRequest,
                new BaseCallback<>(new MakePhysicalCardRequestEvent()));
    }

    /**
     * Accepting sends the given invitation; sharing, below, sends an empty one.
     */
    public void p2pAcceptInvitation(P2pInvitation p2pInvitation) {
        gwAPI.p2pAcceptInvitation(p2pInvitation,
                new BaseCallback<>(new P2pAcceptInvitationEvent()));
    }

    /**
     * Sends a new P2pInvitation with every field left at its default; the invitation returned
     * arrives in P2pInvitationEvent.
     */
    public void p2pShareInvitaiton() {
        gwAPI.p2pInvitation(new P2pInvitation(), new BaseCallback<>(new P2pInvitationEvent()));
    }

    public void passwordChange(ChangePassword changePassword) {
        gwAPI.passwordChange(changePassword,
                new BaseCallback<>(new PasswordChangeEvent()));
    }

    /**
     * The misspelled public name differs from the API method passwordResetWithBankAuth; the event
     * is PasswordResetWithBankAuthEvent.
     */
    public void passwordReseWithBankAuth(PasswordResetWithBankAuthUser passwordResetWithBankAuthUser) {
        gwAPI.passwordResetWithBankAuth(passwordResetWithBankAuthUser,
                new BaseCallback<>(new PasswordResetWithBankAuthEvent()));
    }

    /**
     * Reset, reset confirm and confirm options each post their own event type, so a listener can
     * follow the reset steps one by one.
     */
    public void passwordReset(PasswordReset passwordReset) {
        gwAPI.passwordReset(passwordReset,
                new BaseCallback<>(new PasswordResetEvent()));
    }

    public void passwordResetConfirm(PasswordResetConfirm passwordResetConfirm) {
        gwAPI.passwordResetConfirm(passwordResetConfirm,
                new BaseCallback<>(new PasswordResetConfirmEvent()));
    }

    /**
     * Unlike passwordResetConfirm, this takes only a string, sent as given.
     */
    public void passwordResetConfirmOptions(String passwordResetConfirm) {
        gwAPI.passwordResetConfirmOptions(passwordResetConfirm,
                new BaseCallback<>(new PasswordResetConfirmOptionsEvent()));
    }

    /**
     * Buying and selling both send an InvestmentSecurityOrderTicketId; they differ only in the API
     * method (placeSecurityOrder or sellSecurityOrder) and the event type.
     */
    public void performSecurityPurchase(InvestmentSecurityOrderTicketId investmentSecurityOrderTicketId) {
        gwAPI.placeSecurityOrder(
                investmentSecurityOrderTicketId,
                new BaseCallback<>(new OrderInvestmentSecurityEvent()));
    }

    public void performSecuritySale(InvestmentSecurityOrderTicketId investmentSecurityOrderTicketId) {
        gwAPI.sellSecurityOrder(
                investmentSecurityOrderTicketId,
                new BaseCallback<>(new SellInvestmentSecurityEvent()));
    }

    /**
     * The lookup result is posted as GetShyftBeneficiaryEvent, which listeners for the lookup step
     * must subscribe to.
     */
    public void performShyftBeneficiaryLookup(ShyftToShyftBeneficiaryLookup shyftToShyftBeneficiaryLookup) {
        gwAPI.performShyftBeneficiaryLookup(shyftToShyftBeneficiaryLookup,
                new BaseCallback<>(new GetShyftBeneficiaryEvent()));
    }

    /**
     * Each call issues exactly one status request for the credential id; any repeated polling must
     * be driven by the caller.
     */
    public void pollDigitalIdentity(String credentialId) {
        gwAPI.checkResponseOneIdentityCallback(credentialId,
                new BaseCallback<>(new DigitalIdentityPollingEvent()));
    }

    /**
     * Sends the same four routing fields as createBeneficiary but no options map; a
     * PrepareCreateBeneficiaryEvent comes back.
     */
    public void prepareCreateBeneficiary(Beneficiary beneficiary) {
        gwAPI.prepareCreateBeneficiary(
                beneficiary.getCurrency(),
                beneficiary.getBankCountry(),
                beneficiary.getBeneficiaryCountry(),
                beneficiary.getBeneficiaryEntityType(),
                new BaseCallback<>(new PrepareCreateBeneficiaryEvent()));
    }

    /**
     * The id is taken from beneficiary while the four routing fields come from beneficiaryDetails,
     * so both arguments must be non-null and describe the same beneficiary.
     */
    public void prepareEditBeneficiary(Beneficiary beneficiary, BeneficiaryDetails beneficiaryDetails) {
        gwAPI.prepareEditBeneficiary(
                beneficiary.getId(),
                beneficiaryDetails.getCurrency(),
                beneficiaryDetails.getBankCountry(),
                beneficiaryDetails.getBeneficiaryCountry(),
                beneficiaryDetails.getBeneficiaryEntityType(),
                new BaseCallback<>(new PrepareEditBeneficiaryEvent()));
    }

    /**
     * The API method name publishProofOdResidenceDocument is spelled that way; the result is a
     * ProofOfResidenceUploadEvent.
     */
    public void publishProofOfAddress(ProofOfResidenceDocument proofOfResidenceDocument){
        gwAPI.publishProofOdResidenceDocument(proofOfResidenceDocument, new BaseCallback<>(new ProofOfResidenceUploadEvent()));
    }

    public void publishUserUploadDocument(UserDocument userDocument) {
        gwAPI.publishUploadedDocument(userDocument,
                new BaseCallback<>(new UserDocumentUploadEvent()));
    }

    /**
     * The API method is setDeviceId; the registration body is passed unchanged.
     */
    public void registerDeviceId(UserDeviceRegistration userDeviceRegistration) {
        gwAPI.setDeviceId(userDeviceRegistration, new BaseCallback<>(new UserDeviceRegistrationEvent()));
    }

    /**
     * Takes the portfolio security id, unlike addInvestmentSecurityToWatchList, which sends a
     * whole SecurityWatchList object.
     */
    public void removeInvestmentSecurityToWatchList(String portfolioSecurityId) {
        gwAPI.removeSecurityToWatchList(portfolioSecurityId,
                new BaseCallback<>(new RemoveSecurityWatchListEvent()));
    }

    /**
     * Fetches the W8-BEN form as text through a client built just for this call, with signature,
     * key, version, timestamp and token headers. The result goes straight to the caller's
     * callback, not to the event bus.
     */
    public void renderW8BenForm(final long clockOffset, final Application context, Model model, Callback<String> callback) {
        // clockOffset is subtracted from the device time; a device running 90,000 ms fast with an
        // offset of 90,000 yields the corrected instant, 1.5 minutes earlier than the device
        // clock.
        long gmtTime = new Date().getTime() - clockOffset;
        // The pattern gives a 12-digit UTC stamp to the minute, and Locale.US keeps the digits
        // ASCII whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        // Without this the stamp would be in the device's own zone, and the signature would not
        // match a UTC time.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String finalUtcTime = simpleDateFormat.format(new Date(gmtTime));
        // The vertical bar separates the API key from the timestamp in the signed message.
        String timeSuffix = "|" + finalUtcTime;
        // Stays empty if signing throws below, and the request is then sent with the empty
        // signature header.
        String xApiSig = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // The secret comes from a string resource and is encoded as UTF-8 bytes for the HMAC
            // key.
            SecretKeySpec secret_key = new SecretKeySpec(context.getString(R.string.config_gw_api_secret).getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            // The signed message is the API key exactly as in resources, hyphens included, plus
            // the bar and timestamp; the X-API-KEY header later sends the key without hyphens.
            byte[] digest = sha256_HMAC.doFinal((context.getString(R.string.config_gw_api_key) + timeSuffix).getBytes("UTF-8"));
            // A 32-byte SHA-256 digest encodes to 44 Base64 characters, one of them padding;
            // URL_SAFE swaps '+' and '/' for '-' and '_', and trim drops the trailing newline that
            // Android's Base64 adds without NO_WRAP.
            xApiSig = new String(Base64.encode(digest, Base64.URL_SAFE)).trim();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
            // Only the stack trace is printed; the method goes on and still sends the request.
            e.printStackTrace();
        }

        // Prefers the token in model.getToken(), falling back to the user's token; the value stays
        // null when model is null or neither source has a token.
        String token = null;
        if (model != null && model.getToken() != null && model.getToken().getToken() != null) {
            token = model.getToken().getToken();
        } else if (model != null && model.getUser() != null && model.getUser().getToken() != null) {
            token = model.getUser().getToken();
        }

        // A new client and Retrofit are built on every call, unlike the cached static ones, so the
        // headers always reflect this call's timestamp and token.
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        // Connect, read and write each time out after 30 seconds, the same limits as getOkHttp.
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);
        // Logs only request and response lines, without headers or bodies. It is added before the
        // header interceptor, so it runs first.
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logger);

        // Copies the values into effectively final locals so the anonymous interceptor below can
        // capture them.
        String finalToken = token;
        final String finalXApiSig = xApiSig;
        // Adds the headers to every request this client sends; here that is only the single
        // renderForm call.
        httpClient.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();

                // The timestamp and signature are fixed when the method starts, so a request sent
                // much later still carries the minute from when it was built.
                requestBuilder.addHeader("X-API-SIG", finalXApiSig);
                // Hyphens are removed only in this header, so a key like "ab-cd" is sent as "abcd"
                // while "ab-cd" was the key signed above.
                requestBuilder.addHeader("X-API-KEY", context.getString(R.string.config_gw_api_key).replace("-", ""));
                requestBuilder.addHeader("X-API-VERSION", context.getString(R.string.gw_api_version_release));
                // Carries exactly the string folded into the signature, so both sides use the same
                // timestamp.
                requestBuilder.addHeader("X-API-TIMESTAMP", finalUtcTime);
                // The token is prefixed with "JWT " and a space in the AUTHORIZATION header.
                requestBuilder.addHeader("AUTHORIZATION", "JWT " + finalToken);
                return chain.proceed(requestBuilder.build());
            }
        });

        // The built client is used only by this call's Retrofit and is not kept after the method
        // returns.
        OkHttpClient client = httpClient.build();


        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is read on each call here, whereas the static Retrofit reads it only once
        // when it is first built.
        builder.baseUrl(ApiEndpoint.getBaseUrl());
        builder.client(client);
        // The scalars converter turns the response body into the String the callback expects.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        // Answers reach the callback on the main thread, as Retrofit arranges by itself on a device.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        Retrofit retrofit = builder.build();

        // renderForm returns a Call rather than taking a callback, so this method enqueues it
        // itself.
        GWAPI service = retrofit.create(GWAPI.class);
        Call<String> fileCall = service.renderForm();
        // enqueue runs the request on OkHttp's worker thread and returns at once; the callback
        // fires later on the main thread.
        fileCall.enqueue(callback);
    }

    /**
     * The callback request body goes through unchanged; the reasons offered to the user come from
     * getCallBackReasons.
     */
    public void requestCallBack(RequestCallBack requestCallBack) {
        gwAPI.requestCallBack(requestCallBack, new BaseCallback<>(new RequestCallBackEvent()));
    }


    /**
     * Same User type as createUser, but a different API method and event type.
     */
    public void requestCreateUserWithoutSBAccount(User user) {
        gwAPI.requestCreateUserWithoutSBAccount(user,
                new BaseCallback<>(new RequestCreateUserWithoutSbAccountEvent()));
    }

    /**
     * The result is a DeviceEvent; requestInstanceID and linkDevice report through their own event
     * types.
     */
    public void requestDevice(DeviceCallBack deviceCallBack) {
        gwAPI.requestDevice(deviceCallBack, new BaseCallback<>(new DeviceEvent()));
    }

    public void requestIOMAccount(IOMAccountRequest iomAccountRequest) {
        gwAPI.requestIOMAccount(iomAccountRequest, new BaseCallback<>(new IOMAccountRequestEvent()));
    }

    public void requestInstanceID() {
        gwAPI.requestInstanceID(new BaseCallback<>(new DeviceInstanceIDEvent()));
    }

    /**
     * The method name says investment, while the body is an AccountRequest and the event an
     * AccountRequestEvent.
     */
    public void requestInvestment(AccountRequest accountRequest) {
        gwAPI.requestInvestment(accountRequest, new BaseCallback<>(new AccountRequestEvent()));
    }

    public void requestNewPasswordReset(NewPasswordReset newPasswordReset) {
        gwAPI.requestNewPasswordReset(newPasswordReset,
                new BaseCallback<>(new NewPasswordEvent()));
    }

    /**
     * The post, the put by credential id and the token request all post OneIdentityIdKeyEvent, so
     * the event type alone does not say which request answered.
     */
    public void requestOneIdentity(OneIdentityIdKey oneIdentityIdKey) {
        gwAPI.requestOneIdentity(oneIdentityIdKey,
                new BaseCallback<>(new OneIdentityIdKeyEvent()));
    }

    /**
     * The credential id goes in front of the same key body used by requestOneIdentity.
     */
    public void requestOneIdentityPut(String credentialId, OneIdentityIdKey oneIdentityIdKey) {
        gwAPI.requestOneIdentityPut(credentialId, oneIdentityIdKey,
                new BaseCallback<>(new OneIdentityIdKeyEvent()));
    }

    public void requestOneIdentityToken(OneIdentityIdKey oneIdentityIdKey) {
        gwAPI.requestOneIdentityToken(oneIdentityIdKey,
                new BaseCallback<>(new OneIdentityIdKeyEvent()));
    }

    /**
     * Wraps the amount in a new WalletRefund with only the amount set; the Double is passed as it
     * is, null included.
     */
    public void requestWalletRefund(Double amount) {
        WalletRefund walletRefund = new WalletRefund();
        walletRefund.setAmount(amount);
        gwAPI.requestWalletRefund(walletRefund,
                new BaseCallback<>(new RequestWalletRefundEvent()));
    }

    /**
     * Only the card's id is read; the retire details go in the transaction body.
     */
    public void retireCard(VirtualCard virtualCard, VirtualCardTransaction virtualCardTransaction){
        gwAPI.retireCard(virtualCard.getId(), virtualCardTransaction,
                new BaseCallback<>(new RetireCardEvent()));
    }

    /**
     * Unlike the other card operations, the whole card object is passed along with the code, not
     * just its id.
     */
    public void setCard3DSecureCode(String secureCode, VirtualCard virtualCard) {
        gwAPI.setCard3DSecureCode(secureCode, virtualCard,
                new BaseCallback<>(new CardSecureCodeEvent()));
    }

    /**
     * Sends the PIN with the whole card object; the result is a CardChangePinEvent.
     */
    public void setCardPin(String pin, VirtualCard virtualCard) {
        gwAPI.setCardPin(pin, virtualCard,
                new BaseCallback<>(new CardChangePinEvent()));
    }

    public void setSecurityQuestionAnswer(SecurityQuestionAnswer securityQuestionAnswer) {
        gwAPI.setSecurityQuestionAnswer(securityQuestionAnswer,
                new BaseCallback<>(new SetSecurityQuestionAnswerEvent()));
    }

    /**
     * setUserArea writes what getUserArea reads, and each posts its own event type.
     */
    public void setUserArea(UserArea userArea) {
        gwAPI.setUserArea(userArea,
                new BaseCallback<>(new SetUserAreaEvent()));
    }

    /**
     * Sends the card's id with the new label object; the result is an UpdateVirtualCardLabelEvent.
     */
    public void setVirtualCardLabel(VirtualCard virtualCard, UpdateVirtualCardLabel updateVirtualCardLabel){
        gwAPI.setVirtualCardLabel(virtualCard.getId(), updateVirtualCardLabel,
                new BaseCallback<>(new UpdateVirtualCardLabelEvent()));
    }

    /**
     * Stopping reports as a PauseCardEvent, and unstopCard reports as a ResumeCardEvent.
     */
    public void stopCard(VirtualCard virtualCard, VirtualCardTransaction virtualCardTransaction) {
        gwAPI.stopCard(virtualCard.getId(), virtualCardTransaction,
                new BaseCallback<>(new PauseCardEvent()));
    }

    /**
     * The payment object describes the transfer into the ZAR wallet; the result is a
     * TransferFundsToZARWalletEvent.
     */
    public void transferStandardBankFundsToZARWallet(Payment payment) {
        gwAPI.transferStandardBankFundsToZARWallet(payment,
                new BaseCallback<>(new TransferFundsToZARWalletEvent()));
    }

    /**
     * Only the card id is taken from virtualCard; the amount travels in the transaction body.
     */
    public void transferToCard(VirtualCard virtualCard, VirtualCardTransaction virtualCardTransaction){
        gwAPI.transferToCard(virtualCard.getId(), virtualCardTransaction,
                new BaseCallback<>(new TransferToCardEvent()));
    }

    /**
     * Sends a new plain Object as the body, so no fields are given; the call itself asks for the
     * unlink.
     */
    public void unlinkBankAccount() {
        gwAPI.unlinkBankAccount(new Object(), new BaseCallback<>(new UnlinkBankAccountEvent()));
    }

    /**
     * Resumes a card stopped by stopCard, sending the card id and transaction body.
     */
    public void unstopCard(VirtualCard virtualCard, VirtualCardTransaction virtualCardTransaction) {
        gwAPI.unstopCard(virtualCard.getId(), virtualCardTransaction,
                new BaseCallback<>(new ResumeCardEvent()));
    }

    /**
     * Marks a beneficiary sanction alert as seen through the API's
     * updateSanctionBeneficiaryAlertSeen; the result is an AssesmentSeenEvent.
     */
    public void updateBeneficiarySanctionAssessmentSeen(AssesmentSeenID assesmentSeenID) {
        gwAPI.updateSanctionBeneficiaryAlertSeen(assesmentSeenID,
                new BaseCallback<>(new AssesmentSeenEvent()));
    }

    public void updateDKYCBankAccount(DKYCBankingDetails bankingDetails) {
        gwAPI.updateDKYCBankAccount(
                bankingDetails,
                new BaseCallback<>(new UpdateDKYCBankAccountEvent()));
    }

    public void updateGlobalUserAddress(GlobalUserAddress globalUserAddress) {
        gwAPI.updateGlobalUserAddress(globalUserAddress, new BaseCallback<>(new UpdateGlobalUserAddressEvent()));
    }

    public void updateGlobalUserIdentity(GlobalUserIdentity globalUserIdentity) {
        gwAPI.updateGlobalUserIdentity(globalUserIdentity, new BaseCallback<>(new UpdateGlobalUserIdentityEvent()));
    }

    public void updateGlobalUserIncome(GlobalUserIncome globalUserIncome) {
        gwAPI.updateGlobalUserIncome(globalUserIncome, new BaseCallback<>(new UpdateGlobalUserIncomeEvent()));
    }

    /**
     * Sends a GlobalDKYCUser, the type that getGlobalUserProfile's event is named after, rather
     * than the DKYCUser used at creation.
     */
    public void updateGlobalUserProfile(GlobalDKYCUser globalUser) {
        gwAPI.updateGlobalUserProfile(globalUser,
                new BaseCallback<>(new UpdateGlobalUserProfileEvent()));
    }

    /**
     * The update shares UpdateBeneficiaryEvent; the id is sent separately from the update body.
     */
    public void updateLiberty(String id, BeneficiaryLiberty beneficiaryLibertyUpdateRequest) {
        gwAPI.updateLiberty(id, beneficiaryLibertyUpdateRequest, new BaseCallback<>(new UpdateBeneficiaryEvent()));
    }

    /**
     * Note the order: the API takes the id first and the tax information second, the reverse of
     * this method's parameters.
     */
    public void updateTaxRecord(TaxInformation taxInformation, int id) {
        gwAPI.updateTaxRecordByID(id, taxInformation,
                new BaseCallback<>(new UpdateTaxInformationEvent()));
    }

    /**
     * Stamps acceptance with the device's current time when the method runs; no clock offset is
     * applied, unlike renderW8BenForm.
     */
    public void updateTermsAcceptedAtToNow() {
        TermsAndAgreementAcception termsAndAgreementAcception = new TermsAndAgreementAcception();
        termsAndAgreementAcception.setTermsAcceptedAt(new Date());
        gwAPI.updateTermsAcceptedAt(termsAndAgreementAcception,
                new BaseCallback<>(new UpdateTermsAcceptedAtEvent()));
    }

    /**
     * Uses the API's updateKYCPreferences, whereas acceptUserAnalyticsPreferences uses
     * userKycPreferences for the same body type.
     */
    public void updateUserAnalyticsPreferences(UserKycPreferences userKycPreferences) {
        gwAPI.updateKYCPreferences(userKycPreferences,
                new BaseCallback<>(new UpdateUserPreferencesEvent()));
    }

    public void updateUserProfile(User user){
        gwAPI.updateUserProfile(user,
                new BaseCallback<>(new UpdateUserProfileEvent()));
    }

    /**
     * Builds the shared Retrofit on the first call and returns the same instance afterwards; the
     * base URL is fixed at that moment, so a later change to ApiEndpoint.getBaseUrl() does not
     * reach it.
     */
    private static Retrofit getRetrofit2() {
        if (retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            // getOkHttp is called only once, when the shared Retrofit is built, so its client is
            // shared by every static-service request.
            builder.client(getOkHttp());
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.baseUrl(ApiEndpoint.getBaseUrl());
            // Answers reach the callbacks on the main thread, as Retrofit arranges by itself on a
            // device.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            retrofit = builder.build();
        }
        return retrofit;
    }

    /**
     * Plain client with 30-second connect, read and write timeouts and request-line logging. It
     * adds no auth or signature headers.
     */
    private static OkHttpClient getOkHttp() {
        // Unlike renderW8BenForm, this starts from OkHttpClient.Builder directly rather than from
        // a new client's builder.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // BASIC level logs only request and response lines, not headers or payloads.
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logger);
        return httpClient.build();
    }

    /**
     * Each call would make a new proxy; getService caches the first, so in practice this runs
     * once.
     */
    private static GWAPI createService() {
        Retrofit retrofit = getRetrofit2();
        return retrofit.create(GWAPI.class);
    }

    /**
     * Multipart upload through the static service; every text part and the file part are forwarded
     * in the order given, with the destination url passed into the call. The caller's callback
     * receives the String response instead of an event.
     */
    public void uploadAmazonDocument(String url,
                                     RequestBody a_amz_algorithm,
                                     RequestBody a_amz_cred,
                                     RequestBody a_amz_date,
                                     RequestBody a_amz_server_side_enc,
                                     RequestBody a_amz_sig,
                                     RequestBody a_amz_date_hdr,
                                     RequestBody bucket,
                                     RequestBody over,
                                     RequestBody key,
                                     RequestBody policy,
                                     RequestBody x_auth_token,
                                     RequestBody x_error_detail__,
                                     MultipartBody.Part file,
                                     Callback<String> callback) {

        // The order of these arguments must match the GWAPI method's parameter order exactly,
        // since they are all RequestBody and the compiler cannot catch a swap.
        Call<String> fileCall = getService().uploadAmazonDocument(
                url,
                a_amz_algorithm,
                a_amz_cred,
                a_amz_date,
                a_amz_server_side_enc,
                a_amz_sig,
                a_amz_date_hdr,
                bucket,
                over,
                key,
                policy,
                x_auth_token,
                x_error_detail__,
                file);
        // The upload runs asynchronously; this method returns before the outcome is known.
        fileCall.enqueue(callback);
    }

    /**
     * Lazily creates the static GWAPI on first call, then returns the cached proxy to the download
     * and upload methods.
     */
    private static GWAPI getService() {
        if (service == null) {
            service = createService();
        }
        return service;
    }

    public void validateGlobalUser(ValidateGlobalUser globalUser) {
        gwAPI.validateGlobalUser(globalUser,
                new BaseCallback<>(new ValidateGlobalUserEvent()));
    }

    /**
     * The reset token is a separate argument beside the answer body; the result is a
     * SecurityQuestionAnswerValidationEvent.
     */
    public void validateSecurityQuestionAnswer(PasswordResetSecurityQuestionValidation passwordResetSecurityQuestionValidation, String securityQuestionResetToken) {
        gwAPI.validateSecurityQuestionAnswer(
                passwordResetSecurityQuestionValidation,
                securityQuestionResetToken,
                new BaseCallback<>(new SecurityQuestionAnswerValidationEvent()));
    }

    /**
     * Verifies the challenge fetched with getOtpChallenge, using the API method
     * verifyUserOTPChallenge.
     */
    public void verifyOtpChallenge(UserOtpChallenge userOtpChallenge) {
        gwAPI.verifyUserOTPChallenge(userOtpChallenge,
                new BaseCallback<>(new VerifyOtpChallengeEvent()));
    }

    /**
     * The statement id and the from and to dates go as text alongside the body; the result shares
     * GetStatementEvent with getStatements.
     */
    public void virtualDatesStatements(String statementId, String fromDate, String toDate, VirtualStatementDates virtualStatementDates){
        gwAPI.setVirtualCardStatements(statementId, fromDate, toDate, virtualStatementDates,
                new BaseCallback<>(new GetStatementEvent()));
    }
}
