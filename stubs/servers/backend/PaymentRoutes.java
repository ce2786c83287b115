// Stand-in for the payments part of the app's backend (GWAPI): a user's beneficiaries (bank, Isle of Man / Jersey,
// Liberty, web trader and strategic-partner ones) with the server-driven forms that create and edit them, payment
// quotes and payments to them, the strategic partners with their plans and fees, and Shyft-to-Shyft (peer-to-peer)
// beneficiaries, invitations, quotes and payments. Everything is answered from the state kept here: a quote prices
// the amount with a fee taken from the rate table, and a payment takes the amount and the fee out of the user's
// wallet (a Shyft payment also puts the amount into the other user's wallet).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import backend.Backend.HttpError;
import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Backend.User;

public final class PaymentRoutes {

    /** The fee of a payment to a bank beneficiary, in ZAR, charged in the payment's currency at the rate table. */
    static final BigDecimal PAYMENT_FEE_ZAR = new BigDecimal("150.00");

    /** Payments worth this much in ZAR or more need a declaration of the source of funds. */
    static final BigDecimal FUND_DECLARATION_ZAR = new BigDecimal("50000.00");

    /** The Shyft-to-Shyft fee: this share of the amount, and at least the minimum (in ZAR, at the rate table). */
    static final BigDecimal P2P_FEE_RATE = new BigDecimal("0.005");
    static final BigDecimal P2P_MIN_FEE_ZAR = new BigDecimal("5.00");

    /** Seconds a payment quote can be paid after it is given. */
    static final int QUOTE_SECONDS = 60;

    static final String GLACIER = "GLACIER_INTERNATIONAL";

    private PaymentRoutes() {
    }

    public static void register(Backend backend) {
        seed(backend);

        // ---- bank beneficiaries and the server-driven form --------------------------------------------------------

        backend.route("GET", "/api/payments/beneficiary/", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject beneficiary : backend.requireUser(request).list("beneficiaries")) {
                list.add(summary(beneficiary));
            }
            return Reply.ok(list);
        });

        // a strategic partner's beneficiaries
        backend.route("GET", "/api/payments/beneficiary", request -> {
            String partner = request.query("partner_plan__partner");
            JsonArray list = new JsonArray();
            for (JsonObject beneficiary : backend.requireUser(request).list("beneficiaries")) {
                if (beneficiary.has("partner") && beneficiary.get("partner").getAsString().equals(partner)) {
                    list.add(summary(beneficiary));
                }
            }
            return Reply.ok(list);
        });

        backend.route("OPTIONS", "/api/payments/beneficiary/", request -> {
            backend.requireUser(request);
            return Reply.ok(options("Beneficiary", "POST", form(request.query("ccy"), request.query("bank_country"),
                    request.query("beneficiary_country"), request.query("beneficiary_entity_type"))));
        });

        backend.route("POST", "/api/payments/beneficiary/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String ccy = request.query("ccy");
            String entityType = request.query("beneficiary_entity_type");
            Map<String, JsonObject> form = form(ccy, request.query("bank_country"), request.query("beneficiary_country"),
                    entityType);
            check(form, body);
            JsonObject beneficiary = new JsonObject();
            for (String key : form.keySet()) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    beneficiary.add(key, body.get(key));
                }
            }
            beneficiary.addProperty("ccy", ccy);
            beneficiary.addProperty("bank_country", request.query("bank_country"));
            beneficiary.addProperty("beneficiary_country", request.query("beneficiary_country"));
            beneficiary.addProperty("beneficiary_entity_type", entityType);
            beneficiary.addProperty("name", "company".equals(entityType) ? text(body, "beneficiary_company_name")
                    : text(body, "beneficiary_first_name") + " " + text(body, "beneficiary_last_name"));
            return Reply.ok(summary(add(backend, user, beneficiary, "NORMAL", "CURRENCY_CLOUD")));
        });

        backend.route("GET", "/api/payments/beneficiary/{id}/", request -> Reply.ok(details(backend,
                beneficiary(backend.requireUser(request), request.path("id")))));

        backend.route("DELETE", "/api/payments/beneficiary/{id}/", request -> {
            User user = backend.requireUser(request);
            user.list("beneficiaries").remove(beneficiary(user, request.path("id")));
            return Reply.noContent();
        });

        backend.route("OPTIONS", "/api/payments/beneficiary/{id}/", request -> {
            beneficiary(backend.requireUser(request), request.path("id"));
            return Reply.ok(options("Beneficiary", "PUT", form(request.query("ccy"), request.query("bank_country"),
                    request.query("beneficiary_country"), request.query("beneficiary_entity_type"))));
        });

        backend.route("PUT", "/api/payments/beneficiary/{id}/", request -> {
            User user = backend.requireUser(request);
            JsonObject beneficiary = beneficiary(user, request.path("id"));
            JsonObject body = request.jsonObject();
            Map<String, JsonObject> form = form(text(beneficiary, "ccy"), text(beneficiary, "bank_country"),
                    text(beneficiary, "beneficiary_country"), text(beneficiary, "beneficiary_entity_type"));
            check(form, body);
            for (Map.Entry<String, JsonObject> field : form.entrySet()) {
                if (!field.getValue().get("read_only").getAsBoolean() && body.has(field.getKey())) {
                    beneficiary.add(field.getKey(), body.get(field.getKey()));
                }
            }
            if (!"company".equals(text(beneficiary, "beneficiary_entity_type"))) {
                beneficiary.addProperty("name", text(beneficiary, "beneficiary_first_name") + " "
                        + text(beneficiary, "beneficiary_last_name"));
            } else {
                beneficiary.addProperty("name", text(beneficiary, "beneficiary_company_name"));
            }
            return Reply.ok(details(backend, beneficiary));
        });

        // ---- other beneficiary kinds ------------------------------------------------------------------------------

        backend.route("POST", "/api/payments/beneficiary/webtrader/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            require(body, "reference", "Enter your web trader account number.");
            require(body, "ccy", "Choose a currency.");
            JsonObject beneficiary = new JsonObject();
            beneficiary.addProperty("ccy", text(body, "ccy"));
            beneficiary.addProperty("reference", text(body, "reference"));
            beneficiary.addProperty("name", body.has("name") && !body.get("name").isJsonNull() ? text(body, "name")
                    : "Web trader " + text(body, "ccy"));
            return Reply.ok(summary(add(backend, user, beneficiary, "WEBTRADER", "WEBTRADER")));
        });

        backend.route("GET", "/api/enums/allocation_types/", request -> {
            backend.requireUser(request);
            return Reply.ok(backend.list("allocation_types"));
        });

        backend.route("POST", "/api/payments/shyft-beneficiary/liberty/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            liberty(backend, body);
            JsonObject beneficiary = new JsonObject();
            beneficiary.addProperty("ccy", "USD");
            beneficiary.addProperty("name", text(body, "name"));
            beneficiary.addProperty("reference", text(body, "reference"));
            JsonObject meta = new JsonObject();
            meta.addProperty("allocation_type", text(body, "allocation_type"));
            beneficiary.add("meta", meta);
            JsonObject kept = add(backend, user, beneficiary, "LIBERTY", "LIBERTY");
            return Reply.ok(liberty(kept));
        });

        backend.route("PUT", "/api/payments/shyft-beneficiary/{id}/", request -> {
            User user = backend.requireUser(request);
            JsonObject beneficiary = beneficiary(user, request.path("id"));
            JsonObject body = request.jsonObject();
            liberty(backend, body);
            beneficiary.addProperty("name", text(body, "name"));
            beneficiary.addProperty("reference", text(body, "reference"));
            beneficiary.getAsJsonObject("meta").addProperty("allocation_type", text(body, "allocation_type"));
            return Reply.ok(summary(beneficiary));
        });

        backend.route("POST", "/api/payments/shyft-beneficiary/iom/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            require(body, "name", "Enter the account holder's name.");
            require(body, "account_number", "Enter the account number.");
            require(body, "ccy", "Choose a currency.");
            String bankType = text(body, "bank_type") == null ? "" : text(body, "bank_type").toUpperCase(Locale.US);
            if (!bankType.equals("IOM") && !bankType.equals("JERSEY")) {
                throw new HttpError(400, error("bank_type", "Choose Isle of Man or Jersey."));
            }
            if (!text(body, "account_number").matches("[0-9]{8}")) {
                throw new HttpError(400, error("account_number", "Isle of Man and Jersey account numbers have 8 digits."));
            }
            JsonObject beneficiary = new JsonObject();
            for (String key : new String[]{"name", "account_number", "reference", "ccy", "bank_type"}) {
                if (body.has(key)) {
                    beneficiary.add(key, body.get(key));
                }
            }
            JsonObject kept = add(backend, user, beneficiary, bankType, "IOM");
            JsonObject answer = beneficiary.deepCopy();
            answer.addProperty("id", text(kept, "id"));
            return Reply.ok(answer);
        });

        // ---- payment quotes and payments --------------------------------------------------------------------------

        // the quote form of one beneficiary: reason and reference
        backend.route("OPTIONS", "/api/payments/quote/", request -> {
            beneficiary(backend.requireUser(request), request.query("beneficiary"));
            Map<String, JsonObject> post = new LinkedHashMap<>();
            post.put("beneficiary", field("field", "Beneficiary", true, false));
            post.put("amt", field("decimal", "Amt", true, false));
            JsonObject reason = field("field", "Payment reason", true, false);
            reason.add("choices", choices(backend.list("payment_reasons")));
            post.put("reason", reason);
            post.put("reference", field("string", "Reference", false, false));
            return Reply.ok(options("Payment quote", "POST", post));
        });

        backend.route("POST", "/api/payments/quote/", request -> quote(backend, request));
        backend.route("POST", "/api/payments/quote", request -> quote(backend, request));

        backend.route("OPTIONS", "/api/payments/payment/", request -> {
            backend.requireUser(request);
            Map<String, JsonObject> post = new LinkedHashMap<>();
            post.put("payment_quote", field("field", "Payment quote", true, false));
            JsonObject funds = field("choice", "Source of funds", false, false);
            funds.add("choices", choices(backend.list("sources_of_funds")));
            post.put("source_of_funds", funds);
            post.put("funds_desc", field("string", "Funds description", false, false));
            return Reply.ok(options("Payment", "POST", post));
        });

        backend.route("POST", "/api/payments/payment/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            JsonObject quote = openQuote(user, text(body, "payment_quote"));
            JsonObject beneficiary = beneficiary(user, text(quote, "beneficiary"));
            if (quote.get("requires_fund_declaration").getAsBoolean() && text(body, "source_of_funds") == null) {
                throw new HttpError(400, error("source_of_funds", "Declare the source of funds of this payment."));
            }
            JsonObject partner = beneficiary.has("partner") ? partner(backend, text(beneficiary, "partner")) : null;
            if (partner != null && GLACIER.equals(text(partner, "partner_type"))
                    && (text(body, "otp") == null || !text(body, "otp").matches("[0-9]{4,8}"))) {
                throw new HttpError(400, error("otp", "Enter the one-time PIN Glacier sent you."));
            }
            String ccy = text(quote, "ccy");
            BigDecimal amount = new BigDecimal(text(quote, "amt"));
            BigDecimal fee = new BigDecimal(quote.get("fee").getAsString());
            if (WalletRoutes.balance(user, ccy).compareTo(amount.add(fee)) < 0) {
                throw new HttpError(400, error("non_field_errors", "Insufficient funds in your " + ccy + " wallet."));
            }
            quote.addProperty("paid", true);
            String reference = text(quote, "reference") != null ? text(quote, "reference") : "P" + backend.nextId();
            debit(backend, user, ccy, amount, "PAYMENT", reference);
            debit(backend, user, ccy, fee, "PAYMENT_FEE", reference);
            JsonObject payment = new JsonObject();
            payment.addProperty("id", String.valueOf(backend.nextId()));
            payment.addProperty("amt", decimal(amount));
            payment.addProperty("fee", fee.doubleValue());
            payment.addProperty("payment_quote", text(quote, "id"));
            payment.addProperty("reference", reference);
            payment.addProperty("reason", text(quote, "reason"));
            payment.addProperty("status", "SENT");
            payment.addProperty("created_at", iso(new Date()));
            if (text(body, "source_of_funds") != null) {
                payment.addProperty("source_of_funds", text(body, "source_of_funds"));
            }
            beneficiary.getAsJsonArray("payments").add(payment);
            beneficiary.add("last_payment", payment);
            return Reply.ok(payment);
        });

        // ---- strategic partners -----------------------------------------------------------------------------------

        backend.route("GET", "/api/payments/partner", request -> {
            backend.requireUser(request);
            JsonArray partners = new JsonArray();
            for (JsonObject partner : backend.list("partners")) {
                JsonObject copy = partner.deepCopy();
                copy.remove("fee_zar");
                partners.add(copy);
            }
            return Reply.ok(partners);
        });

        backend.route("GET", "/api/payments/partner-plan", request -> {
            backend.requireUser(request);
            partner(backend, request.query("partner"));
            JsonArray plans = new JsonArray();
            for (JsonObject plan : backend.list("partner_plans")) {
                if (text(plan, "partner").equals(request.query("partner"))) {
                    JsonObject copy = plan.deepCopy();
                    copy.remove("partner");
                    copy.remove("reference_pattern");
                    plans.add(copy);
                }
            }
            return Reply.ok(plans);
        });

        backend.route("GET", "/api/payments/partner-payment-fee", request -> {
            backend.requireUser(request);
            JsonObject partner = partner(backend, request.query("partner"));
            String ccy = request.query("ccy");
            JsonObject fee = new JsonObject();
            fee.addProperty("ccy", ccy);
            fee.addProperty("fixed_amount", decimal(inCurrency(backend, new BigDecimal(text(partner, "fee_zar")), ccy)));
            JsonArray fees = new JsonArray();
            fees.add(fee);
            return Reply.ok(fees);
        });

        backend.route("POST", "/api/payments/beneficiary/partner", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            JsonObject plan = null;
            for (JsonObject p : backend.list("partner_plans")) {
                if (text(p, "id").equals(text(body, "partner_plan"))) {
                    plan = p;
                }
            }
            if (plan == null) {
                throw new HttpError(400, error("partner_plan", "Unknown plan."));
            }
            String reference = text(body, "reference") == null ? "" : text(body, "reference").trim();
            if (!reference.matches(text(plan, "reference_pattern"))) {
                throw new HttpError(400, error("reference", "This reference number is not valid for the plan."));
            }
            boolean currencyOfPlan = false;
            for (JsonElement ccy : plan.getAsJsonArray("ccy")) {
                currencyOfPlan |= ccy.getAsString().equals(text(body, "ccy"));
            }
            if (!currencyOfPlan) {
                throw new HttpError(400, error("ccy", "The plan takes no deposits in this currency."));
            }
            JsonObject partner = partner(backend, text(plan, "partner"));
            JsonObject beneficiary = new JsonObject();
            beneficiary.addProperty("ccy", text(body, "ccy"));
            beneficiary.addProperty("name", text(partner, "name"));
            beneficiary.addProperty("reference", reference);
            beneficiary.addProperty("partner", text(partner, "id"));
            JsonObject publicPlan = plan.deepCopy();
            publicPlan.remove("partner");
            publicPlan.remove("reference_pattern");
            beneficiary.add("partner_plan", publicPlan);
            JsonObject currencyCloud = new JsonObject();
            currencyCloud.addProperty("name", text(plan, "name"));
            currencyCloud.addProperty("bank_account_holder_name", fullName(user));
            currencyCloud.addProperty("account_number", reference);
            currencyCloud.addProperty("currency", text(body, "ccy"));
            JsonObject meta = new JsonObject();
            meta.add("currency_cloud", currencyCloud);
            beneficiary.add("meta", meta);
            JsonObject kept = add(backend, user, beneficiary, "PARTNER", "CURRENCY_CLOUD");
            JsonObject answer = new JsonObject();
            answer.addProperty("beneficiary_id", text(kept, "id"));
            return Reply.ok(answer);
        });

        // ---- the user's profile form and income declaration (the payment menu asks for it when KYC needs it) ------

        backend.route("OPTIONS", "/api/user/profile/", request -> {
            backend.requireUser(request);
            Map<String, JsonObject> put = new LinkedHashMap<>();
            JsonObject income = field("choice", "Source of income", true, false);
            income.add("choices", choices(backend.list("sources_of_income")));
            put.put("source_of_income", income);
            JsonObject employment = field("choice", "Employment type", true, false);
            employment.add("choices", choices(backend.list("employment_types")));
            put.put("employment_type", employment);
            put.put("monthly_salary_amt", field("decimal", "Gross monthly income", true, false));
            return Reply.ok(options("User profile", "PUT", put));
        });

        backend.route("PUT", "/api/kyc/profile/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            require(body, "source_of_income", "Choose your source of income.");
            require(body, "employment_type", "Choose your employment type.");
            BigDecimal income = amount(text(body, "monthly_salary_amt"));
            if (income == null || income.signum() < 0) {
                throw new HttpError(400, error("monthly_salary_amt", "Enter your gross monthly income."));
            }
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    user.profile.add(entry.getKey(), entry.getValue());
                }
            }
            if (user.profile.has("kyc") && user.profile.get("kyc").isJsonObject()) {
                user.profile.getAsJsonObject("kyc").addProperty("requires_income_declaration", false);
            }
            JsonObject answer = user.profile.deepCopy();
            answer.remove("kyc");
            return Reply.ok(answer);
        });

        // ---- Shyft-to-Shyft (peer-to-peer) ------------------------------------------------------------------------

        backend.route("GET", "/api/p2p/beneficiary/", request -> Reply.ok(backend.requireUser(request)
                .list("shyft_beneficiaries")));

        backend.route("POST", "/api/p2p/beneficiary/lookup/", request -> {
            User user = backend.requireUser(request);
            User other = byReference(backend, text(request.jsonObject(), "reference"));
            if (other == null || other == user) {
                throw new HttpError(400, error("non_field_errors", "No Shyft user has this reference."));
            }
            JsonObject found = new JsonObject();
            found.addProperty("id", String.valueOf(other.id));
            found.addProperty("name", fullName(other));
            found.addProperty("reference", reference(other));
            return Reply.ok(found);
        });

        backend.route("POST", "/api/p2p/beneficiary", request -> {
            User user = backend.requireUser(request);
            User other = userById(backend, text(request.jsonObject(), "to_user"));
            if (other == null || other == user) {
                throw new HttpError(400, error("to_user", "Unknown Shyft user."));
            }
            return Reply.ok(shyftBeneficiary(backend, user, other));
        });

        backend.route("DELETE", "/api/p2p/beneficiary/{id}/", request -> {
            User user = backend.requireUser(request);
            JsonObject beneficiary = user.find("shyft_beneficiaries", request.path("id"));
            if (beneficiary == null) {
                throw new HttpError(404, Backend.message("Not found."));
            }
            user.list("shyft_beneficiaries").remove(beneficiary);
            return Reply.noContent();
        });

        backend.route("POST", "/api/p2p/invite", request -> {
            User user = backend.requireUser(request);
            JsonObject invitation = new JsonObject();
            String code = Long.toString(backend.nextId() * 7919 + user.id, 36).toUpperCase(Locale.US);
            invitation.addProperty("code", code);
            invitation.addProperty("link", backend.baseUrl() + "/p2p/invite/" + code);
            JsonObject kept = invitation.deepCopy();
            kept.addProperty("from_user", String.valueOf(user.id));
            backend.list("p2p_invitations").add(kept);
            return Reply.ok(invitation);
        });

        backend.route("POST", "/api/p2p/invite/accept", request -> {
            User user = backend.requireUser(request);
            String code = text(request.jsonObject(), "code");
            JsonObject invitation = null;
            for (JsonObject i : backend.list("p2p_invitations")) {
                if (text(i, "code").equals(code)) {
                    invitation = i;
                }
            }
            User inviter = invitation == null ? null : userById(backend, text(invitation, "from_user"));
            if (inviter == null || inviter == user) {
                throw new HttpError(400, error("non_field_errors", "This invitation is not valid."));
            }
            backend.list("p2p_invitations").remove(invitation);
            JsonObject added = shyftBeneficiary(backend, inviter, user);
            shyftBeneficiary(backend, user, inviter);
            return Reply.ok(added);
        });

        // a Shyft payment can be made from any of the user's wallets (the app shows and sends the code itself)
        backend.route("OPTIONS", "/api/p2p/payment/quote", request -> {
            User user = backend.requireUser(request);
            Map<String, JsonObject> post = new LinkedHashMap<>();
            post.put("beneficiary", field("field", "Beneficiary", true, false));
            JsonObject ccy = field("choice", "Currency", true, false);
            JsonArray currencies = new JsonArray();
            // in the one order the app's screens read by position (EUR, GBP, USD without ZAR, AUD and BWP),
            // whatever the order the wallets were made in
            List<JsonObject> wallets = WalletRoutes.wallets(user);
            for (String code : WalletRoutes.CHOICE_ORDER) {
                if (WalletRoutes.find(wallets, code) != null) {
                    currencies.add(choice(code, code));
                }
            }
            ccy.add("choices", currencies);
            post.put("ccy", ccy);
            post.put("amt", field("decimal", "Amount", true, false));
            post.put("reference", field("string", "Reference", true, false));
            return Reply.ok(options("Shyft payment quote", "POST", post));
        });

        backend.route("POST", "/api/p2p/payment/quote", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            JsonObject beneficiary = user.find("shyft_beneficiaries", text(body, "beneficiary"));
            if (beneficiary == null) {
                throw new HttpError(400, error("beneficiary", "Unknown beneficiary."));
            }
            String ccy = text(body, "ccy");
            if (zar(backend, ccy) == null) {
                throw new HttpError(400, error("ccy", "Choose a currency."));
            }
            BigDecimal amount = amount(text(body, "amt"));
            if (amount == null || amount.signum() <= 0) {
                throw new HttpError(400, error("amt", "Enter an amount greater than zero."));
            }
            BigDecimal fee = amount.multiply(P2P_FEE_RATE).max(inCurrency(backend, P2P_MIN_FEE_ZAR, ccy))
                    .setScale(2, RoundingMode.HALF_UP);
            if (WalletRoutes.balance(user, ccy).compareTo(amount.add(fee)) < 0) {
                throw new HttpError(400, error("non_field_errors", "Insufficient funds in your " + ccy + " wallet."));
            }
            JsonObject quote = new JsonObject();
            quote.addProperty("id", "SQ" + backend.nextId());
            quote.addProperty("status", "QUOTED");
            quote.addProperty("beneficiary", text(beneficiary, "id"));
            quote.addProperty("ccy", ccy);
            quote.addProperty("amt", decimal(amount));
            quote.addProperty("fee", decimal(fee));
            quote.addProperty("total_amt", decimal(amount.add(fee)));
            quote.addProperty("reference", text(body, "reference"));
            JsonObject kept = quote.deepCopy();
            kept.addProperty("expires", System.currentTimeMillis() + QUOTE_SECONDS * 1000L);
            user.list("shyft_quotes").add(kept);
            return Reply.ok(quote);
        });

        backend.route("POST", "/api/p2p/payment/", request -> {
            User user = backend.requireUser(request);
            JsonObject quote = user.find("shyft_quotes", text(request.jsonObject(), "payment_quote"));
            if (quote == null) {
                throw new HttpError(400, error("payment_quote", "Unknown quote."));
            }
            if (quote.has("paid")) {
                throw new HttpError(400, error("non_field_errors", "This quote has already been paid."));
            }
            if (System.currentTimeMillis() > quote.get("expires").getAsLong()) {
                throw new HttpError(400, error("non_field_errors", "This quote has expired. Please request a new one."));
            }
            JsonObject beneficiary = user.find("shyft_beneficiaries", text(quote, "beneficiary"));
            User other = beneficiary == null ? null : userById(backend, text(beneficiary, "user"));
            if (other == null) {
                throw new HttpError(400, error("beneficiary", "Unknown beneficiary."));
            }
            String ccy = text(quote, "ccy");
            BigDecimal amount = new BigDecimal(text(quote, "amt"));
            BigDecimal fee = new BigDecimal(text(quote, "fee"));
            if (WalletRoutes.balance(user, ccy).compareTo(amount.add(fee)) < 0) {
                throw new HttpError(400, error("non_field_errors", "Insufficient funds in your " + ccy + " wallet."));
            }
            quote.addProperty("paid", true);
            String reference = text(quote, "reference");
            debit(backend, user, ccy, amount, "P2P_PAYMENT", reference);
            debit(backend, user, ccy, fee, "PAYMENT_FEE", reference);
            debit(backend, other, ccy, amount.negate(), "P2P_PAYMENT", reference);
            JsonObject payment = new JsonObject();
            payment.addProperty("id", String.valueOf(backend.nextId()));
            payment.addProperty("amt", decimal(amount));
            payment.addProperty("ccy", ccy);
            payment.addProperty("status", "SENT");
            payment.addProperty("created_at", iso(new Date()));
            beneficiary.add("latest_payment", payment);
            return Reply.ok(payment);
        });
    }

    // ============================================================================================
    // Beneficiaries
    // ============================================================================================

    /**
     * A bank beneficiary the user added elsewhere (on another device), a person paid in {@code ccy} into
     * {@code accountNumber}; kept as the form would have created it.
     */
    public static synchronized JsonObject addBankBeneficiary(Backend backend, User user, String firstName,
                                                             String lastName, String ccy, String accountNumber) {
        JsonObject beneficiary = new JsonObject();
        beneficiary.addProperty("ccy", ccy);
        beneficiary.addProperty("bank_country", "US");
        beneficiary.addProperty("beneficiary_country", "US");
        beneficiary.addProperty("beneficiary_entity_type", "individual");
        beneficiary.addProperty("beneficiary_first_name", firstName);
        beneficiary.addProperty("beneficiary_last_name", lastName);
        beneficiary.addProperty("beneficiary_address", "1 Main Street");
        beneficiary.addProperty("beneficiary_city", "Springfield");
        beneficiary.addProperty("beneficiary_postcode", "12345");
        beneficiary.addProperty("bank_account_holder_name", firstName + " " + lastName);
        beneficiary.addProperty("account_number", accountNumber);
        beneficiary.addProperty("aba", "026009593");
        beneficiary.addProperty("name", firstName + " " + lastName);
        return add(backend, user, beneficiary, "NORMAL", "CURRENCY_CLOUD");
    }

    /** An invitation {@code inviter} sent and {@code invitee} accepted: each is now the other's Shyft beneficiary. */
    public static synchronized void acceptInvitation(Backend backend, User inviter, User invitee) {
        shyftBeneficiary(backend, inviter, invitee);
        shyftBeneficiary(backend, invitee, inviter);
    }

    /** Keeps {@code beneficiary} for the user with a new id, ACTIVE, of the given type and backend. */
    private static JsonObject add(Backend backend, User user, JsonObject beneficiary, String type, String backendName) {
        beneficiary.addProperty("id", String.valueOf(backend.nextId()));
        beneficiary.addProperty("status", "ACTIVE");
        beneficiary.addProperty("type", type);
        beneficiary.addProperty("backend", backendName);
        beneficiary.add("payments", new JsonArray());
        // not paid yet: the last payment is there (the list and pay screens read it unchecked) with the amount the
        // app reads for no payment, "0", and no date
        JsonObject none = new JsonObject();
        none.addProperty("amt", "0");
        beneficiary.add("last_payment", none);
        if (!beneficiary.has("meta")) {
            beneficiary.add("meta", new JsonObject());
        }
        JsonObject meta = beneficiary.getAsJsonObject("meta");
        if (!meta.has("currency_cloud")) {
            JsonObject currencyCloud = new JsonObject();
            currencyCloud.addProperty("name", text(beneficiary, "name"));
            currencyCloud.addProperty("bank_account_holder_name", beneficiary.has("bank_account_holder_name")
                    ? text(beneficiary, "bank_account_holder_name") : text(beneficiary, "name"));
            String account = text(beneficiary, "account_number") != null ? text(beneficiary, "account_number")
                    : text(beneficiary, "iban") != null ? text(beneficiary, "iban") : text(beneficiary, "reference");
            currencyCloud.addProperty("account_number", account);
            currencyCloud.addProperty("currency", text(beneficiary, "ccy"));
            meta.add("currency_cloud", currencyCloud);
        }
        user.list("beneficiaries").add(beneficiary);
        return beneficiary;
    }

    /** The user's beneficiary of that id; 404 when there is none. */
    private static JsonObject beneficiary(User user, String id) {
        JsonObject beneficiary = id == null ? null : user.find("beneficiaries", id);
        if (beneficiary == null) {
            throw new HttpError(404, Backend.message("Not found."));
        }
        return beneficiary;
    }

    /** A beneficiary as the list answers it: without its payments. */
    private static JsonObject summary(JsonObject beneficiary) {
        JsonObject summary = beneficiary.deepCopy();
        summary.remove("payments");
        summary.remove("partner");
        return summary;
    }

    /**
     * A beneficiary as the detail answers it: every field, its currency under "currency", its address lines as a
     * list, and its payments.
     */
    private static JsonObject details(Backend backend, JsonObject beneficiary) {
        JsonObject details = beneficiary.deepCopy();
        details.addProperty("currency", text(beneficiary, "ccy"));
        details.remove("partner");
        for (String key : new String[]{"beneficiary_address", "bank_address"}) {
            if (text(details, key) != null) {
                JsonArray lines = new JsonArray();
                lines.add(text(details, key));
                details.add(key, lines);
            }
        }
        return details;
    }

    /** Checks a Liberty beneficiary's fields; the allocation type must be one of the server's. */
    private static void liberty(Backend backend, JsonObject body) {
        require(body, "name", "Enter the policy holder's name.");
        require(body, "reference", "Enter the policy number.");
        for (JsonObject type : backend.list("allocation_types")) {
            if (text(type, "name").equals(text(body, "allocation_type"))) {
                return;
            }
        }
        throw new HttpError(400, error("allocation_type", "Choose an allocation type."));
    }

    private static JsonObject liberty(JsonObject kept) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", text(kept, "id"));
        answer.addProperty("name", text(kept, "name"));
        answer.addProperty("reference", text(kept, "reference"));
        answer.addProperty("allocation_type", text(kept.getAsJsonObject("meta"), "allocation_type"));
        return answer;
    }

    /**
     * The create/edit form of a bank beneficiary for the currency and entity type: who the beneficiary is (a person
     * or a company), where they live, and the bank details that currency's payments need.
     */
    private static Map<String, JsonObject> form(String ccy, String bankCountry, String beneficiaryCountry,
                                                String entityType) {
        Map<String, JsonObject> form = new LinkedHashMap<>();
        for (String key : new String[]{"ccy", "bank_country", "beneficiary_country", "beneficiary_entity_type"}) {
            form.put(key, field("field", key, false, true));
        }
        if ("company".equals(entityType)) {
            form.put("beneficiary_company_name", field("string", "Company name", true, false));
        } else {
            form.put("beneficiary_first_name", field("string", "First name", true, false));
            form.put("beneficiary_last_name", field("string", "Last name", true, false));
        }
        form.put("beneficiary_address", field("string", "Address", true, false));
        form.put("beneficiary_city", field("string", "City", true, false));
        form.put("beneficiary_postcode", field("string", "Postal code", true, false));
        form.put("bank_account_holder_name", field("string", "Account holder name", true, false));
        if ("EUR".equals(ccy)) {
            form.put("iban", regex("IBAN", "^[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}$"));
            form.put("bic_swift", regex("BIC / SWIFT", "^[A-Z0-9]{8}([A-Z0-9]{3})?$"));
        } else {
            form.put("account_number", regex("Account number", "^[0-9]{6,17}$"));
            if ("USD".equals(ccy)) {
                form.put("aba", regex("ABA", "^[0-9]{9}$"));
            } else if ("GBP".equals(ccy)) {
                form.put("sort_code", regex("Sort code", "^[0-9]{6}$"));
            } else if ("AUD".equals(ccy)) {
                form.put("bsb_code", regex("BSB code", "^[0-9]{6}$"));
            }
        }
        form.put("reference", field("string", "Reference", false, false));
        return form;
    }

    /** 400 with every field of {@code form} the body leaves empty or that breaks its pattern. */
    private static void check(Map<String, JsonObject> form, JsonObject body) {
        JsonObject errors = new JsonObject();
        for (Map.Entry<String, JsonObject> entry : form.entrySet()) {
            JsonObject field = entry.getValue();
            if (field.get("read_only").getAsBoolean()) {
                continue;
            }
            String value = text(body, entry.getKey());
            String problem = null;
            if (value == null || value.trim().isEmpty()) {
                if (field.get("required").getAsBoolean()) {
                    problem = "This field is required.";
                }
            } else if (field.has("pattern") && !value.trim().matches(field.get("pattern").getAsString())) {
                problem = "Enter a valid " + field.get("label").getAsString() + ".";
            }
            if (problem != null) {
                JsonArray messages = new JsonArray();
                messages.add(problem);
                errors.add(entry.getKey(), messages);
            }
        }
        if (errors.size() > 0) {
            throw new HttpError(400, errors);
        }
    }

    // ============================================================================================
    // Quotes and money
    // ============================================================================================

    /**
     * A payment quote for one beneficiary (beneficiary from the query or the body): the amount in the
     * beneficiary's currency, the fee from the rate table, and whether the source of funds must be declared.
     */
    private static Reply quote(Backend backend, Request request) {
        User user = backend.requireUser(request);
        JsonObject body = request.jsonObject();
        String id = request.query("beneficiary") != null ? request.query("beneficiary") : text(body, "beneficiary");
        JsonObject beneficiary;
        try {
            beneficiary = beneficiary(user, id);
        } catch (HttpError notFound) {
            throw new HttpError(400, error("beneficiary", "Unknown beneficiary."));
        }
        String ccy = text(beneficiary, "ccy");
        BigDecimal amount = amount(text(body, "amt"));
        if (amount == null || amount.signum() <= 0) {
            throw new HttpError(400, error("amt", "Enter an amount greater than zero."));
        }
        amount = amount.setScale(2, RoundingMode.HALF_UP);
        JsonObject partner = beneficiary.has("partner") ? partner(backend, text(beneficiary, "partner")) : null;
        BigDecimal fee = inCurrency(backend, partner != null ? new BigDecimal(text(partner, "fee_zar")) : PAYMENT_FEE_ZAR, ccy);
        JsonObject quote = new JsonObject();
        quote.addProperty("id", "PQ" + backend.nextId());
        quote.addProperty("beneficiary", text(beneficiary, "id"));
        quote.addProperty("amt", decimal(amount));
        quote.addProperty("fee", fee.doubleValue());
        quote.addProperty("reason", text(body, "reason"));
        quote.addProperty("reference", text(body, "reference") != null ? text(body, "reference")
                : text(beneficiary, "reference"));
        quote.addProperty("requires_fund_declaration",
                amount.multiply(zar(backend, ccy)).compareTo(FUND_DECLARATION_ZAR) >= 0);
        quote.addProperty("status", "QUOTED");
        quote.addProperty("created_at", iso(new Date()));
        JsonObject kept = quote.deepCopy();
        kept.addProperty("ccy", ccy);
        kept.addProperty("expires", System.currentTimeMillis() + QUOTE_SECONDS * 1000L);
        user.list("payment_quotes").add(kept);
        return Reply.ok(quote);
    }

    /** The user's unpaid, unexpired payment quote of that id; 400 otherwise. */
    private static JsonObject openQuote(User user, String id) {
        JsonObject quote = id == null ? null : user.find("payment_quotes", id);
        if (quote == null) {
            throw new HttpError(400, error("payment_quote", "Unknown quote."));
        }
        if (quote.has("paid")) {
            throw new HttpError(400, error("non_field_errors", "This quote has already been paid."));
        }
        if (System.currentTimeMillis() > quote.get("expires").getAsLong()) {
            throw new HttpError(400, error("non_field_errors", "This quote has expired. Please request a new one."));
        }
        return quote;
    }

    /**
     * Takes {@code amount} (negative: adds it) out of the user's wallet in {@code ccy} and keeps the transaction, in
     * the shape the wallet stand-in keeps its own.
     */
    private static void debit(Backend backend, User user, String ccy, BigDecimal amount, String type, String reference) {
        JsonObject wallet = null;
        for (JsonObject w : WalletRoutes.wallets(user)) {
            if (text(w, "ccy").equals(ccy)) {
                wallet = w;
            }
        }
        if (wallet == null) {
            throw new HttpError(400, error("ccy", "No " + ccy + " wallet."));
        }
        wallet.addProperty("balance", decimal(new BigDecimal(text(wallet, "balance")).subtract(amount)));
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", String.valueOf(backend.nextId()));
        transaction.addProperty("ccy", ccy);
        transaction.addProperty("amt", amount.negate().doubleValue());
        transaction.addProperty("type", type);
        transaction.addProperty("status", "SENT");
        transaction.addProperty("reference", reference);
        transaction.addProperty("created_at", iso(new Date()));
        user.list("transactions").add(transaction);
    }

    /** Units of ZAR one unit of {@code ccy} buys, from the rate table; null for an unknown currency. */
    private static BigDecimal zar(Backend backend, String ccy) {
        for (JsonObject rate : backend.list("rates")) {
            if (text(rate, "ccy").equals(ccy)) {
                return new BigDecimal(rate.get("zar").getAsString());
            }
        }
        return null;
    }

    /** {@code zarAmount} in {@code ccy} at the rate table, to the cent. */
    private static BigDecimal inCurrency(Backend backend, BigDecimal zarAmount, String ccy) {
        BigDecimal rate = zar(backend, ccy);
        if (rate == null) {
            throw new HttpError(400, error("ccy", "Unknown currency."));
        }
        return zarAmount.divide(rate, 2, RoundingMode.HALF_UP);
    }

    // ============================================================================================
    // Partners and Shyft users
    // ============================================================================================

    private static JsonObject partner(Backend backend, String id) {
        for (JsonObject partner : backend.list("partners")) {
            if (text(partner, "id").equals(id)) {
                return partner;
            }
        }
        throw new HttpError(400, error("partner", "Unknown partner."));
    }

    /** A Shyft beneficiary of {@code user} that pays {@code other}; the one already kept when there is one. */
    private static JsonObject shyftBeneficiary(Backend backend, User user, User other) {
        for (JsonObject beneficiary : user.list("shyft_beneficiaries")) {
            if (text(beneficiary, "user").equals(String.valueOf(other.id))) {
                return beneficiary;
            }
        }
        JsonObject beneficiary = new JsonObject();
        beneficiary.addProperty("id", String.valueOf(backend.nextId()));
        beneficiary.addProperty("user", String.valueOf(other.id));
        beneficiary.addProperty("name", fullName(other));
        beneficiary.addProperty("reference", reference(other));
        beneficiary.addProperty("type", "SHYFT");
        beneficiary.addProperty("backend", "SHYFT");
        user.list("shyft_beneficiaries").add(beneficiary);
        return beneficiary;
    }

    private static User byReference(Backend backend, String reference) {
        for (User user : backend.users()) {
            if (reference != null && reference.equalsIgnoreCase(reference(user))) {
                return user;
            }
        }
        return null;
    }

    private static User userById(Backend backend, String id) {
        for (User user : backend.users()) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        return null;
    }

    private static String reference(User user) {
        return user.profile.has("reference") ? user.profile.get("reference").getAsString() : null;
    }

    private static String fullName(User user) {
        String first = user.profile.has("first_name") ? user.profile.get("first_name").getAsString() : "";
        String last = user.profile.has("last_name") ? user.profile.get("last_name").getAsString() : "";
        String name = (first + " " + last).trim();
        return name.isEmpty() ? user.username : name;
    }

    // ============================================================================================
    // Seed data and helpers
    // ============================================================================================

    /** The server's own lists: partners and their plans, allocation types, reasons, sources of funds. */
    private static void seed(Backend backend) {
        if (!backend.list("partners").isEmpty()) {
            return;
        }
        String[][] partners = {
                // id, name, type, product, short name, contact type, fee in ZAR
                {"glacier", "Glacier International", GLACIER, "investment plan", "Glacier", "EMAIL", "250.00"},
                {"sanlam", "Sanlam Investments", "INVESTMENT", "investment account", "Sanlam", "PHONE", "100.00"}};
        for (String[] p : partners) {
            JsonObject partner = new JsonObject();
            partner.addProperty("id", p[0]);
            partner.addProperty("name", p[1]);
            partner.addProperty("partner_type", p[2]);
            partner.addProperty("product_name", p[3]);
            partner.addProperty("short_name", p[4]);
            partner.addProperty("icon_url", backend.baseUrl() + "/partners/" + p[0] + "/icon.png");
            partner.addProperty("banner_url", backend.baseUrl() + "/partners/" + p[0] + "/banner.png");
            partner.addProperty("arrow_colour", "#FFFFFF");
            partner.addProperty("description", "Invest offshore with " + p[4] + ".");
            partner.addProperty("call_to_action", "Pay into your " + p[3] + " straight from your wallet.");
            partner.addProperty("details_header", p[4] + " details");
            partner.addProperty("details_label", GLACIER.equals(p[2]) ? "Plan number" : "Reference number");
            partner.addProperty("details_description", "Enter the number on your " + p[4] + " statement.");
            partner.addProperty("email", "clients@" + p[0] + ".example");
            partner.addProperty("contact_number", "0800 000 000");
            partner.addProperty("contact_type", p[5]);
            partner.addProperty("find_out_more_link", "https://" + p[0] + ".example/offshore");
            partner.addProperty("fee_zar", p[6]);
            backend.list("partners").add(partner);
        }
        String[][] plans = {
                // id, partner, name, currencies, reference pattern
                {"glacier-global", "glacier", "Global Investment Plan", "USD,GBP,EUR", "1[0-9]{5,9}"},
                {"glacier-endowment", "glacier", "Offshore Endowment", "USD", "1[0-9]{5,9}"},
                {"sanlam-unit-trust", "sanlam", "Global Unit Trust", "USD,GBP", "[A-Z]{2}[0-9]{6}"}};
        for (String[] p : plans) {
            JsonObject plan = new JsonObject();
            plan.addProperty("id", p[0]);
            plan.addProperty("partner", p[1]);
            plan.addProperty("name", p[2]);
            JsonArray ccy = new JsonArray();
            for (String c : p[3].split(",")) {
                ccy.add(c);
            }
            plan.add("ccy", ccy);
            plan.addProperty("reference_pattern", p[4]);
            backend.list("partner_plans").add(plan);
        }
        String[][] allocations = {{"Lump sum", "LUMP_SUM"}, {"Recurring", "RECURRING"}, {"Top up", "TOP_UP"}};
        for (String[] a : allocations) {
            JsonObject type = new JsonObject();
            type.addProperty("label", a[0]);
            type.addProperty("name", a[1]);
            type.addProperty("value", a[1]);
            backend.list("allocation_types").add(type);
        }
        addChoices(backend, "payment_reasons", "Family support:FAMILY", "Travel:TRAVEL", "Education:EDUCATION",
                "Investment:INVESTMENT", "Other:OTHER");
        addChoices(backend, "sources_of_funds", "Salary:SALARY", "Savings:SAVINGS", "Investments:INVESTMENTS",
                "Inheritance:INHERITANCE");
        addChoices(backend, "sources_of_income", "Salary:SALARY", "Business income:BUSINESS", "Pension:PENSION",
                "Investments:INVESTMENTS");
        addChoices(backend, "employment_types", "Employed:EMPLOYED", "Self-employed:SELF_EMPLOYED",
                "Retired:RETIRED", "Student:STUDENT");
    }

    private static void addChoices(Backend backend, String list, String... displayAndValue) {
        for (String item : displayAndValue) {
            String[] parts = item.split(":");
            backend.list(list).add(choice(parts[0], parts[1]));
        }
    }

    private static JsonObject choice(String displayName, String value) {
        JsonObject choice = new JsonObject();
        choice.addProperty("display_name", displayName);
        choice.addProperty("value", value);
        return choice;
    }

    private static JsonArray choices(List<JsonObject> list) {
        JsonArray choices = new JsonArray();
        for (JsonObject choice : list) {
            choices.add(choice.deepCopy());
        }
        return choices;
    }

    private static JsonObject field(String type, String label, boolean required, boolean readOnly) {
        JsonObject field = new JsonObject();
        field.addProperty("type", type);
        field.addProperty("label", label);
        field.addProperty("required", required);
        field.addProperty("read_only", readOnly);
        return field;
    }

    private static JsonObject regex(String label, String pattern) {
        JsonObject field = field("regex", label, true, false);
        field.addProperty("pattern", pattern);
        return field;
    }

    /** Options as the app reads them: {"name": .., "actions": {"POST" or "PUT": {key: field}}}. */
    private static JsonObject options(String name, String action, Map<String, JsonObject> fields) {
        JsonObject form = new JsonObject();
        for (Map.Entry<String, JsonObject> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        JsonObject actions = new JsonObject();
        actions.add(action, form);
        JsonObject options = new JsonObject();
        options.addProperty("name", name);
        options.add("actions", actions);
        return options;
    }

    private static void require(JsonObject body, String name, String message) {
        String value = text(body, name);
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, error(name, message));
        }
    }

    private static JsonObject error(String field, String message) {
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add(field, messages);
        return body;
    }

    private static BigDecimal amount(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String decimal(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() && body.get(name).isJsonPrimitive()
                ? body.get(name).getAsString() : null;
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
