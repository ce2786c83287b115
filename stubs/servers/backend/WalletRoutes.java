// Stand-in for the wallets part of the app's backend (GWAPI): a user's wallets with balances per currency, the
// supported currencies, a rate table with its history, forex quotes and trades, transactions and statements,
// wallet refunds and the refund bank account, inward-payment fees and terms, trading allowances and their PIN,
// the feature toggle, and offshore account requests. Everything is answered from the state kept here: a trade
// moves money between the user's wallets at the rate of its quote.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import backend.Backend.HttpError;
import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Backend.User;

import static backend.Backend.text;

public final class WalletRoutes {

    /** The currencies a user holds a wallet in, in the order the app lists them. */
    static final String[] CURRENCIES = {"ZAR", "USD", "GBP", "EUR", "AUD", "BWP"};

    /** The forms' currency choices, in the order the app's spinners read by position (AUD, EUR, GBP, USD, ZAR). */
    static final String[] CHOICE_ORDER = {"AUD", "EUR", "GBP", "USD", "ZAR", "BWP"};

    /** Seconds a quote can be traded after it is given. */
    static final int QUOTE_SECONDS = 30;

    /** The refund fee, in ZAR, taken from the ZAR wallet with each refund. */
    static final BigDecimal REFUND_FEE = new BigDecimal("50.00");

    /** The yearly single discretionary allowance (ZAR sold for foreign currency). */
    static final BigDecimal SDA_LIMIT = new BigDecimal("1000000.00");

    /** The foreign investment allowance a SARS PIN opens. */
    static final BigDecimal FIA_LIMIT = new BigDecimal("10000000.00");

    private WalletRoutes() {
    }

    public static void register(Backend backend) {
        seedRates(backend);

        backend.route("GET", "/api/wallet/", request -> Reply.ok(wallets(backend.requireUser(request))));

        backend.route("GET", "/api/currencies/", request -> {
            backend.requireUser(request);
            return Reply.ok(backend.list("currencies"));
        });

        // units of ZAR one unit of each currency buys, from the rate table
        backend.route("GET", "/api/latest-rates/", request -> {
            backend.requireUser(request);
            JsonObject rates = new JsonObject();
            for (JsonObject rate : backend.list("rates")) {
                rates.addProperty(rate.get("ccy").getAsString(), rate.get("zar").getAsDouble());
            }
            return Reply.ok(rates);
        });

        backend.route("GET", "/api/indicative-rate-history", request -> {
            backend.requireUser(request);
            String pair = request.query("ccy_pair");
            String[] ccys = pair == null ? new String[0] : pair.split("/");
            if (ccys.length != 2 || zar(backend, ccys[0]) == null || zar(backend, ccys[1]) == null) {
                return Reply.error(400, "ccy_pair", "Unknown currency pair.");
            }
            JsonArray points = new JsonArray();
            for (JsonObject point : backend.list("rate_history")) {
                if (point.has(ccys[0]) && point.has(ccys[1])) {
                    JsonObject value = new JsonObject();
                    value.addProperty("date", point.get("date").getAsString());
                    value.addProperty("average", new BigDecimal(point.get(ccys[0]).getAsString())
                            .divide(new BigDecimal(point.get(ccys[1]).getAsString()), 4, RoundingMode.HALF_UP).toPlainString());
                    points.add(value);
                }
            }
            return Reply.ok(points);
        });

        // the quote form: which currencies can be bought and sold
        backend.route("OPTIONS", "/api/quote/", request -> {
            backend.requireUser(request);
            JsonObject post = new JsonObject();
            post.add("buy_ccy", choiceField(backend));
            post.add("sell_ccy", choiceField(backend));
            JsonObject actions = new JsonObject();
            actions.add("POST", post);
            JsonObject options = new JsonObject();
            options.addProperty("name", "Quote");
            options.add("actions", actions);
            return Reply.ok(options);
        });

        backend.route("POST", "/api/quote/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            JsonObject quote = price(backend, text(body, "buy_ccy"), text(body, "sell_ccy"),
                    text(body, "buy_amt"), text(body, "sell_amt"));
            quote.addProperty("id", "Q" + backend.nextId());
            quote.addProperty("allowance_type", body.has("allowance_type") && !body.get("allowance_type").isJsonNull()
                    ? body.get("allowance_type").getAsString() : "SDA");
            quote.addProperty("ttl", QUOTE_SECONDS);
            long expires = System.currentTimeMillis() + QUOTE_SECONDS * 1000L;
            quote.addProperty("expire_at", iso(new Date(expires)));
            JsonObject kept = quote.deepCopy();
            kept.addProperty("expires", expires);
            user.list("quotes").add(kept);
            return Reply.ok(quote);
        });

        // the calculator's indicative rate: priced like a quote, nothing kept
        backend.route("GET", "/api/forex-rate/", request -> {
            backend.requireUser(request);
            return Reply.ok(price(backend, request.query("buy_ccy"), request.query("sell_ccy"),
                    request.query("buy_amt"), request.query("sell_amt")));
        });

        backend.route("POST", "/api/trade/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String quoteId = text(body, "quote_id");
            JsonObject quote = quoteId == null ? null : user.find("quotes", quoteId);
            if (quote == null) {
                return Reply.error(400, "quote", "Unknown quote.");
            }
            if (quote.has("traded")) {
                return Reply.error(400, "non_field_errors", "This quote has already been traded.");
            }
            if (System.currentTimeMillis() > quote.get("expires").getAsLong()) {
                return Reply.error(400, "non_field_errors", "This quote has expired. Please request a new one.");
            }
            String sellCcy = quote.get("sell_ccy").getAsString();
            String buyCcy = quote.get("buy_ccy").getAsString();
            BigDecimal sell = new BigDecimal(quote.get("sell_amt").getAsString());
            BigDecimal buy = new BigDecimal(quote.get("buy_amt").getAsString());
            if (balance(user, sellCcy).compareTo(sell) < 0) {
                return Reply.error(400, "non_field_errors", "Insufficient funds in your " + sellCcy + " wallet.");
            }
            quote.addProperty("traded", true);
            String reference = "T" + backend.nextId();
            move(backend, user, sellCcy, sell.negate(), "CURRENCY_TRADE", reference, quote);
            move(backend, user, buyCcy, buy, "CURRENCY_TRADE", reference, quote);
            JsonObject trade = new JsonObject();
            trade.addProperty("id", reference);
            trade.addProperty("quote", quoteId);
            trade.addProperty("status", "COMPLETE");
            return Reply.ok(trade);
        });

        backend.route("GET", "/api/transaction/", request -> {
            User user = backend.requireUser(request);
            String ccy = request.query("ccy");
            String type = request.query("transaction_type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject transaction : user.list("transactions")) {
                if ((ccy == null || ccy.equals(transaction.get("ccy").getAsString()))
                        && (type == null || type.equals(transaction.get("type").getAsString()))) {
                    found.add(0, transaction);
                }
            }
            return Reply.ok(found);
        });

        // which currencies a statement for the date range can cover: active when the wallet moved in that range
        backend.route("POST", "/api/transaction/statement_currencies/", request -> {
            User user = backend.requireUser(request);
            String[] range = range(request.jsonObject());
            JsonArray currencies = new JsonArray();
            for (JsonObject wallet : wallets(user)) {
                String ccy = wallet.get("ccy").getAsString();
                boolean active = false;
                for (JsonObject transaction : user.list("transactions")) {
                    String day = transaction.get("created_at").getAsString().substring(0, 10);
                    if (ccy.equals(transaction.get("ccy").getAsString())
                            && day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0) {
                        active = true;
                    }
                }
                JsonObject currency = new JsonObject();
                currency.addProperty("code", ccy);
                currency.addProperty("active", active);
                currencies.add(currency);
            }
            JsonObject answer = new JsonObject();
            answer.add("currencies", currencies);
            return Reply.ok(answer);
        });

        // a statement request: kept, to be sent to the user's email address
        backend.route("POST", "/api/transaction/statement/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String[] range = range(body);
            JsonObject statement = body.deepCopy();
            statement.addProperty("id", backend.nextId());
            statement.addProperty("start_date", range[0]);
            statement.addProperty("end_date", range[1]);
            statement.addProperty("email", user.username);
            user.list("statements").add(statement);
            return Reply.ok(statement);
        });

        backend.route("GET", "/api/wallet-refund/", request -> Reply.ok(refundTerms(backend.requireUser(request))));

        backend.route("POST", "/api/wallet-refund/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            BigDecimal amount = amount(text(body, "amt"));
            if (amount == null || amount.signum() <= 0) {
                return Reply.error(400, "amt", "Enter an amount greater than zero.");
            }
            if (user.list("bank_accounts").isEmpty()) {
                return Reply.error(400, "non_field_errors", "Add your banking details before requesting a refund.");
            }
            if (amount.add(REFUND_FEE).compareTo(balance(user, "ZAR")) > 0) {
                return Reply.error(400, "amt", "The amount and the fee exceed your ZAR wallet balance.");
            }
            String reference = "R" + backend.nextId();
            move(backend, user, "ZAR", amount.negate(), "WALLET_REFUND", reference, null);
            move(backend, user, "ZAR", REFUND_FEE.negate(), "WALLET_REFUND_FEE", reference, null);
            JsonObject refund = refundTerms(user);
            refund.addProperty("amt", amount.doubleValue());
            refund.addProperty("account_number", user.list("bank_accounts").get(0).get("account_number").getAsString());
            user.list("refunds").add(refund);
            return Reply.ok(refund);
        });

        backend.route("GET", "/api/bank-account/", request -> Reply.ok(backend.requireUser(request).list("bank_accounts")));

        backend.route("POST", "/api/bank-account/", request -> {
            User user = backend.requireUser(request);
            JsonObject account = bankAccount(request.jsonObject());
            account.addProperty("id", String.valueOf(backend.nextId()));
            user.list("bank_accounts").clear();
            user.list("bank_accounts").add(account);
            return Reply.ok(account);
        });

        backend.route("PUT", "/api/bank-account/", request -> {
            User user = backend.requireUser(request);
            if (user.list("bank_accounts").isEmpty()) {
                throw new HttpError(404, Backend.message("No banking details to update."));
            }
            JsonObject account = bankAccount(request.jsonObject());
            account.addProperty("id", user.list("bank_accounts").get(0).get("id").getAsString());
            user.list("bank_accounts").set(0, account);
            return Reply.ok(account);
        });

        backend.route("GET", "/api/inward-payment/fee", request -> {
            backend.requireUser(request);
            return Reply.ok(backend.list("inward_payment_fees"));
        });

        backend.route("PUT", "/api/user/disclosure/", request -> {
            User user = backend.requireUser(request);
            JsonElement at = request.jsonObject().get("inward_payment_disclosure_accepted_at");
            if (at == null || at.isJsonNull()) {
                return Reply.error(400, "inward_payment_disclosure_accepted_at", "This field is required.");
            }
            user.profile.add("inward_payment_disclosure_accepted_at", at);
            JsonObject accepted = new JsonObject();
            accepted.add("inward_payment_disclosure_accepted_at", at);
            return Reply.ok(accepted);
        });

        backend.route("GET", "/api/feature-toggle/", request -> {
            Boolean fia = backend.requireUser(request).get("fia_enabled");
            JsonObject toggle = new JsonObject();
            toggle.addProperty("fia_is_enabled", fia == null || fia);
            return Reply.ok(toggle);
        });

        backend.route("GET", "/api/trading-allowance/", request -> Reply.ok(allowances(backend.requireUser(request))));

        backend.route("GET", "/api/fia-fee/", request -> {
            backend.requireUser(request);
            JsonObject fee = new JsonObject();
            fee.addProperty("fia_fee", "500.00");
            return Reply.ok(fee);
        });

        // a SARS PIN asks for the foreign investment allowance; it is pending until SARS answers
        backend.route("POST", "/api/investment-allowance/", request -> {
            User user = backend.requireUser(request);
            String pin = text(request.jsonObject(), "sarb_pin");
            if (pin == null || !pin.matches("[0-9A-Za-z]{5,}")) {
                return Reply.error(400, "sarb_pin", "Enter the PIN SARS issued for your allowance.");
            }
            user.put("fia_pin", pin);
            user.put("fia_status", "PENDING");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "PENDING");
            answer.addProperty("message", "Your allowance application has been received.");
            answer.add("investment_allowance", allowances(user).get("fia"));
            return Reply.ok(answer);
        });

        // offshore: an investment account or an Isle of Man account asked for, kept for the bank to call back
        backend.route("POST", "/api/account-request", request -> offshoreRequest(backend, request, "account_requests"));
        backend.route("POST", "/api/iom-account-request/",
                request -> offshoreRequest(backend, request, "iom_account_requests"));

        // the home view's investment indicators: the index funds of the securities catalogue with their daily move
        backend.route("GET", "/api/investments/globalview-indicator", request -> {
            backend.requireUser(request);
            JsonArray indicators = new JsonArray();
            for (JsonObject security : backend.list("securities")) {
                if ("ETF".equals(text(security, "display_type"))) {
                    JsonArray history = security.getAsJsonArray("history");
                    BigDecimal last = new BigDecimal(history.get(history.size() - 1).getAsString());
                    BigDecimal previous = new BigDecimal(history.get(history.size() - 2).getAsString());
                    JsonObject indicator = new JsonObject();
                    indicator.addProperty("name", text(security, "name"));
                    indicator.addProperty("ticker", text(security, "ticker"));
                    indicator.addProperty("daily_change_percentage", decimal(last.subtract(previous)
                            .multiply(new BigDecimal(100)).divide(previous, 4, RoundingMode.HALF_UP)));
                    indicators.add(indicator);
                }
            }
            return Reply.ok(indicators);
        });

        // the bank's screening of new beneficiaries and payments: the results the user has not seen yet
        backend.route("GET", "/api/payments/assessment/beneficiaries",
                request -> unseenAssessments(backend.requireUser(request), "beneficiary"));
        backend.route("GET", "/api/payments/assessment/payments",
                request -> unseenAssessments(backend.requireUser(request), "payment"));
        backend.route("POST", "/api/payments/assessment/seen", request -> {
            User user = backend.requireUser(request);
            JsonArray ids = request.jsonObject().getAsJsonArray("ids");
            for (JsonObject assessment : user.list("assessments")) {
                if (ids != null && ids.contains(assessment.get("id"))) {
                    assessment.addProperty("has_seen", true);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("has_seen", true);
            return Reply.ok(answer);
        });

        // whether the user may ask for another physical forex card (the wallet page's and Shyft's card options)
        backend.route("GET", "/api/physicalcard/request/", request -> {
            int allowed = CardRoutes.available(backend.requireUser(request), "FOREX");
            JsonObject answer = new JsonObject();
            answer.addProperty("allowed_requests", allowed);
            answer.addProperty("can_request_card", allowed > 0);
            return Reply.ok(answer);
        });
    }

    // ============================================================================================
    // State
    // ============================================================================================

    /** The user's wallets, one per currency, opened with a zero balance the first time they are asked for. */
    public static List<JsonObject> wallets(User user) {
        List<JsonObject> wallets = user.list("wallets");
        for (String ccy : CURRENCIES) {
            if (find(wallets, ccy) == null) {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("ccy", ccy);
                wallet.addProperty("balance", "0.00");
                wallet.addProperty("isTemporary", false);
                wallets.add(wallet);
            }
        }
        return wallets;
    }

    /** The balance of the user's wallet in {@code ccy}. */
    public static BigDecimal balance(User user, String ccy) {
        JsonObject wallet = find(wallets(user), ccy);
        return wallet == null ? BigDecimal.ZERO : new BigDecimal(wallet.get("balance").getAsString());
    }

    /**
     * A deposit into the user's wallet from outside the app (an EFT to the top-up account the app shows), kept as a
     * WALLET_TOP_UP transaction.
     */
    public static synchronized void deposit(Backend backend, User user, String ccy, String amount) {
        move(backend, user, ccy, new BigDecimal(amount), "WALLET_TOP_UP", "D" + backend.nextId(), null);
    }

    /** Sets the rate table's price of {@code ccy} in ZAR, and records the table in the rate history. */
    public static synchronized void setRate(Backend backend, String ccy, String zar) {
        putRate(backend, ccy, zar);
        recordRates(backend);
    }

    private static void putRate(Backend backend, String ccy, String zar) {
        JsonObject rate = null;
        for (JsonObject r : backend.list("rates")) {
            if (r.get("ccy").getAsString().equals(ccy)) {
                rate = r;
            }
        }
        if (rate == null) {
            rate = new JsonObject();
            rate.addProperty("ccy", ccy);
            backend.list("rates").add(rate);
        }
        rate.addProperty("zar", new BigDecimal(zar).doubleValue());
    }

    private static void recordRates(Backend backend) {
        JsonObject point = new JsonObject();
        point.addProperty("date", iso(new Date()));
        for (JsonObject r : backend.list("rates")) {
            point.addProperty(r.get("ccy").getAsString(), r.get("zar").getAsString());
        }
        backend.list("rate_history").add(point);
    }

    private static void seedRates(Backend backend) {
        if (!backend.list("rates").isEmpty()) {
            return;
        }
        String[][] table = {{"ZAR", "1.00"}, {"USD", "18.50"}, {"GBP", "23.40"}, {"EUR", "20.10"}, {"AUD", "12.20"},
                {"BWP", "1.36"}};
        for (String[] row : table) {
            putRate(backend, row[0], row[1]);
        }
        recordRates(backend);
        // in the order of the app's currency arrays: AUD, GBP, EUR, USD, ZAR, BWP
        String[] codes = {"AUD", "GBP", "EUR", "USD", "ZAR", "BWP"};
        String[] symbols = {"A$", "£", "€", "$", "R", "P"};
        for (int i = 0; i < codes.length; i++) {
            JsonObject currency = new JsonObject();
            currency.addProperty("code", codes[i]);
            currency.addProperty("symbol", symbols[i]);
            currency.addProperty("index", i);
            currency.addProperty("base", codes[i].equals("ZAR"));
            currency.addProperty("active", !codes[i].equals("BWP"));
            currency.addProperty("to_display", true);
            currency.addProperty("exchange_active", !codes[i].equals("ZAR") && !codes[i].equals("BWP"));
            backend.list("currencies").add(currency);
            JsonObject fee = new JsonObject();
            fee.addProperty("code", codes[i]);
            fee.addProperty("fee", codes[i].equals("ZAR") ? "0.00" : "1.50");
            backend.list("inward_payment_fees").add(fee);
        }
    }

    static JsonObject find(List<JsonObject> wallets, String ccy) {
        for (JsonObject wallet : wallets) {
            if (wallet.get("ccy").getAsString().equals(ccy)) {
                return wallet;
            }
        }
        return null;
    }

    /** Adds {@code amount} (negative: takes it) to the wallet in {@code ccy} and keeps the transaction. */
    private static void move(Backend backend, User user, String ccy, BigDecimal amount, String type, String reference,
                             JsonObject quote) {
        JsonObject wallet = find(wallets(user), ccy);
        BigDecimal balance = new BigDecimal(wallet.get("balance").getAsString()).add(amount);
        wallet.addProperty("balance", decimal(balance));
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", String.valueOf(backend.nextId()));
        transaction.addProperty("ccy", ccy);
        transaction.addProperty("amt", amount.doubleValue());
        transaction.addProperty("type", type);
        transaction.addProperty("status", "SENT");
        transaction.addProperty("reference", reference);
        transaction.addProperty("created_at", iso(new Date()));
        if (quote != null) {
            transaction.addProperty("buy_ccy", quote.get("buy_ccy").getAsString());
            transaction.addProperty("sell_ccy", quote.get("sell_ccy").getAsString());
            transaction.addProperty("buy_amt", quote.get("buy_amt").getAsDouble());
            transaction.addProperty("sell_amt", quote.get("sell_amt").getAsDouble());
            transaction.addProperty("rate", quote.get("pair_rate").getAsDouble());
        }
        // the statement rows read the detail: the same facts, the amount as text and a reason
        JsonObject detail = transaction.deepCopy();
        detail.remove("type");
        detail.remove("created_at");
        detail.addProperty("amt", decimal(amount));
        detail.addProperty("reason", type.replace('_', ' ').toLowerCase(java.util.Locale.ROOT));
        transaction.add("detail", detail);
        user.list("transactions").add(transaction);
    }

    private static BigDecimal zar(Backend backend, String ccy) {
        for (JsonObject rate : backend.list("rates")) {
            if (rate.get("ccy").getAsString().equals(ccy)) {
                return new BigDecimal(rate.get("zar").getAsString());
            }
        }
        return null;
    }

    /**
     * Prices buying {@code buyCcy} with {@code sellCcy} from the rate table: the rate is units of the sold currency
     * per unit bought, and exactly one of the amounts gives the size, the other follows from it.
     */
    private static JsonObject price(Backend backend, String buyCcy, String sellCcy, String buyAmt, String sellAmt) {
        BigDecimal buyZar = buyCcy == null ? null : zar(backend, buyCcy);
        BigDecimal sellZar = sellCcy == null ? null : zar(backend, sellCcy);
        if (buyZar == null || sellZar == null) {
            throw new HttpError(400, error("non_field_errors", "Choose the currencies to buy and to sell."));
        }
        if (buyCcy.equals(sellCcy)) {
            throw new HttpError(400, error("non_field_errors", "The currencies to buy and to sell must differ."));
        }
        BigDecimal buy = amount(buyAmt);
        BigDecimal sell = amount(sellAmt);
        BigDecimal rate = buyZar.divide(sellZar, 4, RoundingMode.HALF_UP);
        if (buy != null && buy.signum() > 0) {
            sell = buy.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        } else if (sell != null && sell.signum() > 0) {
            buy = sell.divide(rate, 2, RoundingMode.HALF_UP);
        } else {
            throw new HttpError(400, error("non_field_errors", "Enter an amount greater than zero."));
        }
        JsonObject quote = new JsonObject();
        quote.addProperty("buy_ccy", buyCcy);
        quote.addProperty("sell_ccy", sellCcy);
        quote.addProperty("buy_amt", decimal(buy.setScale(2, RoundingMode.HALF_UP)));
        quote.addProperty("sell_amt", decimal(sell));
        quote.addProperty("ccy_pair", buyCcy + "/" + sellCcy);
        quote.addProperty("rate", rate.toPlainString());
        quote.addProperty("pair_rate", rate.doubleValue());
        return quote;
    }

    /** The quote form's currency choices, in the order its spinners list them. */
    private static JsonObject choiceField(Backend backend) {
        JsonArray choices = new JsonArray();
        for (String code : CHOICE_ORDER) {
            JsonObject choice = new JsonObject();
            choice.addProperty("value", code);
            choice.addProperty("display_name", code);
            choices.add(choice);
        }
        JsonObject field = new JsonObject();
        field.addProperty("type", "choice");
        field.addProperty("required", true);
        field.add("choices", choices);
        return field;
    }

    private static JsonObject refundTerms(User user) {
        BigDecimal balance = balance(user, "ZAR");
        BigDecimal max = balance.subtract(REFUND_FEE).max(BigDecimal.ZERO);
        JsonObject refund = new JsonObject();
        refund.addProperty("fee", decimal(REFUND_FEE));
        refund.addProperty("max_amt", max.doubleValue());
        refund.addProperty("balance", balance.doubleValue());
        return refund;
    }

    /** The allowances, with the discretionary allowance used by every ZAR sold in a trade this year. */
    private static JsonObject allowances(User user) {
        BigDecimal used = BigDecimal.ZERO;
        String year = iso(new Date()).substring(0, 4);
        for (JsonObject transaction : user.list("transactions")) {
            if (transaction.get("type").getAsString().equals("CURRENCY_TRADE")
                    && transaction.get("ccy").getAsString().equals("ZAR")
                    && transaction.get("created_at").getAsString().startsWith(year)) {
                used = used.add(new BigDecimal(transaction.get("amt").getAsString()).negate());
            }
        }
        JsonObject sda = allowance(SDA_LIMIT, used);
        // the foreign investment allowance exists once the user applied for it (with a SARS PIN)
        String fiaStatus = user.get("fia_status");
        JsonObject fia = null;
        if (fiaStatus != null) {
            fia = allowance(fiaStatus.equals("APPROVED") ? FIA_LIMIT : BigDecimal.ZERO, BigDecimal.ZERO);
            fia.addProperty("status", fiaStatus);
            fia.addProperty("expired", false);
            fia.addProperty("expiry", String.valueOf(Integer.parseInt(year) + 1) + "-12-31");
        }
        JsonObject repatriated = allowance(BigDecimal.ZERO, BigDecimal.ZERO);
        JsonObject answer = new JsonObject();
        answer.add("sda", sda);
        answer.add("fia", fia);
        answer.add("repatriated", repatriated);
        BigDecimal total = new BigDecimal(sda.get("remaining").getAsString());
        if (fia != null) {
            total = total.add(new BigDecimal(fia.get("remaining").getAsString()));
        }
        answer.addProperty("total", decimal(total));
        return answer;
    }

    private static JsonObject allowance(BigDecimal total, BigDecimal used) {
        JsonObject allowance = new JsonObject();
        allowance.addProperty("total", decimal(total));
        allowance.addProperty("used", decimal(used));
        allowance.addProperty("remaining", decimal(total.subtract(used).max(BigDecimal.ZERO)));
        return allowance;
    }

    private static JsonObject bankAccount(JsonObject body) {
        return required(body, "account_name", "account_number", "bank_name", "branch_code");
    }

    /** A copy of the body; a field left out or blank is answered 400 under its name. */
    private static JsonObject required(JsonObject body, String... fields) {
        for (String required : fields) {
            String value = text(body, required);
            if (value == null || value.trim().isEmpty()) {
                throw new HttpError(400, error(required, "This field is required."));
            }
        }
        return body.deepCopy();
    }

    private static Reply offshoreRequest(Backend backend, Request request, String kept) {
        User user = backend.requireUser(request);
        JsonObject account = required(request.jsonObject(), "first_name", "last_name", "email", "phone_number");
        account.addProperty("id", backend.nextId());
        user.list(kept).add(account);
        return Reply.ok(account);
    }

    /**
     * The bank's screening result of a beneficiary or a payment ({@code kind}) the user made, "SUCCESS" or
     * "FAILED", kept until the app reports it seen.
     */
    public static synchronized void screened(Backend backend, User user, String kind, String beneficiaryName,
                                             String status) {
        JsonObject assessment = new JsonObject();
        assessment.addProperty("id", String.valueOf(backend.nextId()));
        assessment.addProperty("kind", kind);
        assessment.addProperty("status", status);
        assessment.addProperty("beneficiary_name", beneficiaryName);
        assessment.addProperty("created_at", iso(new Date()));
        assessment.addProperty("has_seen", false);
        user.list("assessments").add(assessment);
    }

    private static Reply unseenAssessments(User user, String kind) {
        JsonArray results = new JsonArray();
        for (JsonObject assessment : user.list("assessments")) {
            if (kind.equals(text(assessment, "kind")) && !assessment.get("has_seen").getAsBoolean()) {
                results.add(assessment);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", results.size());
        answer.add("results", results);
        return Reply.ok(answer);
    }

    /** The statement's date range, as yyyy-MM-dd strings; an end before the start is answered 400. */
    private static String[] range(JsonObject body) {
        String start = text(body, "start_date");
        String end = text(body, "end_date");
        if (start == null || end == null || !start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new HttpError(400, error("non_field_errors", "Choose a start and an end date."));
        }
        if (end.compareTo(start) < 0) {
            throw new HttpError(400, error("end_date", "The end date is before the start date."));
        }
        return new String[]{start, end};
    }

    // ============================================================================================
    // Helpers
    // ============================================================================================

    private static JsonObject error(String field, String message) {
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add(field, messages);
        return body;
    }

    private static BigDecimal amount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            throw new HttpError(400, error("non_field_errors", "Enter a valid amount."));
        }
    }

    private static String decimal(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
