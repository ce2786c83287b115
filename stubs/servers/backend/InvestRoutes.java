// Stand-in for the investments part of the app's backend (GWAPI): the user's investment accounts per currency and
// their US indicators, a catalogue of securities (shares and ETFs) with price histories, the watch list, order
// quotes, buy and sell orders (filled at once while a security's market is open, kept open while it is closed, and
// cancellable), net positions and their performance, security transactions, statement requests, corporate actions,
// tax residency records and the W-8BEN declaration. Everything is answered from the state kept here: an order moves
// money between the user's wallet in the security's currency and the user's positions.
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

public final class InvestRoutes {

    /** Securities a page of the paginated listing holds. */
    static final int PAGE_SIZE = 10;

    /** Days of price history each security keeps. */
    static final int HISTORY_DAYS = 400;

    /** The trading fee: a share of the order value, with a floor per currency. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.004");

    private InvestRoutes() {
    }

    public static void register(Backend backend) {
        seedSecurities(backend);

        backend.route("GET", "/api/investments/account/status", request -> {
            User user = backend.requireUser(request);
            JsonObject status = accounts(user).deepCopy();
            status.addProperty("has_us_indicators", usIndicators(user));
            List<JsonObject> taxInfo = user.list("tax_info");
            status.addProperty("country", taxInfo.isEmpty() ? null : taxInfo.get(0).get("country").getAsString());
            return Reply.ok(status);
        });

        // the listing behind every share list: shares or ETFs, one currency, the watch list, or a search
        for (String path : new String[]{"/api/investments/security-paginated", "/api/investments/security-paginated/"}) {
            backend.route("GET", path, request -> Reply.ok(page(backend, backend.requireUser(request), request)));
        }

        backend.route("GET", "/api/investments/security", request -> {
            User user = backend.requireUser(request);
            JsonArray all = new JsonArray();
            for (JsonObject security : backend.list("securities")) {
                all.add(view(user, security, null));
            }
            return Reply.ok(all);
        });

        // one security with its price history over the asked period (72HRS, 7D, 1M, 3M, Max)
        backend.route("GET", "/api/investments/security/{id}", request -> {
            User user = backend.requireUser(request);
            return Reply.ok(view(user, security(backend, request.path("id")), request.query("period")));
        });

        backend.route("POST", "/api/investments/watchlist", request -> {
            User user = backend.requireUser(request);
            String ticker = text(request.jsonObject(), "ticker");
            security(backend, ticker);
            if (watched(user, ticker) == null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", ticker);
                entry.addProperty("ticker", ticker);
                user.list("watchlist").add(entry);
            }
            return Reply.ok(new JsonObject());
        });

        backend.route("DELETE", "/api/investments/watchlist/{id}", request -> {
            User user = backend.requireUser(request);
            JsonObject entry = watched(user, request.path("id"));
            if (entry == null) {
                return Reply.error(404, "non_field_errors", "This security is not on your watch list.");
            }
            user.list("watchlist").remove(entry);
            return Reply.noContent();
        });

        backend.route("GET", "/api/investments/net-position", request -> {
            User user = backend.requireUser(request);
            String netPositionId = request.query("net_position_id");
            if (netPositionId != null) {
                JsonObject position = user.find("positions", netPositionId);
                if (position == null) {
                    return Reply.error(404, "non_field_errors", "No such position.");
                }
                return Reply.ok(positionDetail(backend, user, position));
            }
            JsonArray positions = new JsonArray();
            for (JsonObject position : user.list("positions")) {
                JsonObject security = security(backend, position.get("ticker").getAsString());
                if (matches(request.query("ccy"), security)) {
                    positions.add(positionRow(security, position));
                }
            }
            return Reply.ok(positions);
        });

        backend.route("POST", "/api/investments/order-quote", request -> {
            User user = backend.requireUser(request);
            JsonObject quote = quote(backend, user, request.jsonObject());
            user.list("security_quotes").add(quote);
            return Reply.ok(quote);
        });

        backend.route("POST", "/api/investments/buy-order", request -> placeOrder(backend, backend.requireUser(request),
                text(request.jsonObject(), "order_ticket_id"), "BUY"));
        backend.route("POST", "/api/investments/sell-order", request -> placeOrder(backend, backend.requireUser(request),
                text(request.jsonObject(), "order_ticket_id"), "SELL"));

        backend.route("GET", "/api/investments/open-orders", request -> {
            User user = backend.requireUser(request);
            JsonArray open = new JsonArray();
            for (JsonObject order : user.list("security_orders")) {
                JsonObject security = security(backend, order.get("ticker").getAsString());
                if (order.get("status").getAsString().equals("OPEN") && matches(request.query("ccy"), security)) {
                    open.add(openOrder(security, order));
                }
            }
            return Reply.ok(open);
        });

        // cancels an open order: a buy's reserved money goes back to the wallet, a sell's shares are free again
        backend.route("DELETE", "/api/investments/open-orders/{id}", request -> {
            User user = backend.requireUser(request);
            JsonObject order = user.find("security_orders", request.path("id"));
            if (order == null || !order.get("status").getAsString().equals("OPEN")) {
                return Reply.error(400, "non_field_errors", "This order is no longer open.");
            }
            order.addProperty("status", "CANCELLED");
            if (order.get("side").getAsString().equals("BUY")) {
                wallet(backend, user, order.get("ccy").getAsString(), new BigDecimal(order.get("reserved").getAsString()),
                        "CANCELLED_ORDER", order.get("id").getAsString());
            }
            return Reply.ok(openOrder(security(backend, order.get("ticker").getAsString()), order));
        });

        backend.route("GET", "/api/investments/transaction-history", request -> {
            User user = backend.requireUser(request);
            JsonArray transactions = new JsonArray();
            for (JsonObject transaction : user.list("security_transactions")) {
                if (request.query("ccy") == null || transaction.get("ccy").getAsString().equals(request.query("ccy"))) {
                    transactions.add(transaction);
                }
            }
            return Reply.ok(transactions);
        });

        // the value of the positions in one currency over the period (Month, Quarter, SixMonths, Year, MAX)
        backend.route("GET", "/api/investments/portfolio-performance", request ->
                Reply.ok(performance(backend, backend.requireUser(request), request.query("ccy"), request.query("period"))));

        // statement requests: the report is mailed to the user, so the answer says so and the request is kept
        for (String report : new String[]{"account-statement-report", "portfolio-report"}) {
            backend.route("GET", "/api/investments/" + report + "/", request -> requestStatement(backend, request, report));
            backend.route("GET", "/api/investments/" + report, request -> requestStatement(backend, request, report));
        }

        // the corporate actions of the securities the user holds
        backend.route("GET", "/api/investments/corporate-action", request -> {
            User user = backend.requireUser(request);
            JsonArray actions = new JsonArray();
            for (JsonObject action : backend.list("corporate_actions")) {
                if (position(user, action.get("ticker").getAsString()) != null) {
                    actions.add(action);
                }
            }
            return Reply.ok(actions);
        });

        backend.route("GET", "/api/investments/tax-info", request -> Reply.ok(backend.requireUser(request).list("tax_info")));

        backend.route("POST", "/api/investments/tax-info", request -> {
            User user = backend.requireUser(request);
            JsonObject record = taxRecord(request.jsonObject());
            record.addProperty("id", backend.nextId());
            user.list("tax_info").add(record);
            return Reply.json(201, record);
        });

        backend.route("PUT", "/api/investments/tax-info/{id}", request -> {
            User user = backend.requireUser(request);
            JsonObject record = user.find("tax_info", request.path("id"));
            if (record == null) {
                return Reply.error(404, "non_field_errors", "No such tax record.");
            }
            JsonObject changed = taxRecord(request.jsonObject());
            for (String key : changed.keySet()) {
                record.add(key, changed.get(key));
            }
            return Reply.ok(record);
        });

        // tax residency must be captured before the first share is bought
        backend.route("GET", "/api/investments/tax-info/tax_capture_required", request -> {
            JsonObject required = new JsonObject();
            required.addProperty("tax_capture_required", backend.requireUser(request).list("tax_info").isEmpty());
            return Reply.ok(required);
        });

        backend.route("GET", "/api/investments/w8ben", request -> {
            User user = backend.requireUser(request);
            JsonObject status = new JsonObject();
            status.addProperty("accepted_w8ben", user.get("w8ben_accepted_at") != null);
            return Reply.ok(status);
        });

        backend.route("POST", "/api/investments/w8ben", request -> {
            User user = backend.requireUser(request);
            if (user.get("w8ben_accepted_at") == null) {
                user.put("w8ben_accepted_at", iso(new Date()));
            }
            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            result.addProperty("w8ben_accepted_at", (String) user.get("w8ben_accepted_at"));
            return Reply.ok(result);
        });

        // the W-8BEN form filled in for the user, as the page the app shows
        backend.route("GET", "/api/investments/w8ben-render", request -> {
            User user = backend.requireUser(request);
            String html = "<html><body><h1>Form W-8BEN</h1><p>Beneficial owner: " + user.username + "</p>"
                    + "<p>Country of residence: " + (user.list("tax_info").isEmpty() ? "-"
                    : user.list("tax_info").get(0).get("country").getAsString()) + "</p>"
                    + "<p>Accepted: " + (user.get("w8ben_accepted_at") != null ? user.get("w8ben_accepted_at") : "not yet")
                    + "</p></body></html>";
            return Reply.bytes(200, "text/html", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    // ============================================================================================
    // State the tests and the start command set up
    // ============================================================================================

    /** Opens (or changes) the user's investment account in {@code ccy} with {@code status}, e.g. "ACTIVE". */
    public static synchronized void openAccount(User user, String ccy, String status) {
        accounts(user).addProperty(ccy, status);
    }

    /** Marks the user as a US person (a W-8BEN cannot be signed, US shares cannot be bought). */
    public static synchronized void setUsIndicators(User user, boolean us) {
        user.put("us_indicators", us);
    }

    /** Opens or closes the market of a security; orders on a closed market stay open until cancelled. */
    public static synchronized void setMarketStatus(Backend backend, String ticker, String status) {
        security(backend, ticker).addProperty("market_status", status);
    }

    /**
     * Places an order for the user the way the app does (a quote, then the order): a BUY of {@code quantity}
     * shares, or a SELL from the user's position. Fails as the endpoints would (no account, no money, no shares).
     */
    public static synchronized void order(Backend backend, User user, String ticker, String side, String quantity) {
        JsonObject body = new JsonObject();
        body.addProperty("ticker", ticker);
        body.addProperty("fee_type", side);
        body.addProperty("quantity", new BigDecimal(quantity));
        JsonObject held = position(user, ticker);
        if (held != null) {
            body.addProperty("net_position_id", held.get("id").getAsString());
        }
        JsonObject quote = quote(backend, user, body);
        user.list("security_quotes").add(quote);
        Reply reply = placeOrder(backend, user, quote.get("id").getAsString(), side);
        if (reply.status != 200) {
            throw new IllegalStateException(new String(reply.body, java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** The user's position in {@code ticker}, or null. */
    public static synchronized JsonObject position(User user, String ticker) {
        for (JsonObject position : user.list("positions")) {
            if (position.get("ticker").getAsString().equals(ticker)) {
                return position;
            }
        }
        return null;
    }

    // ============================================================================================
    // Securities
    // ============================================================================================

    private static void seedSecurities(Backend backend) {
        if (!backend.list("securities").isEmpty()) {
            return;
        }
        // ticker, name, description, currency, display type, price, market status
        String[][] catalogue = {
                {"ACME", "Acme Industries", "Machinery and tools", "USD", "SINGLE_SHARE", "120.50", "open"},
                {"BLUEO", "Blue Orchard Foods", "Packaged foods", "USD", "SINGLE_SHARE", "48.20", "open"},
                {"CIRRO", "Cirrus Cloud Systems", "Cloud software", "USD", "SINGLE_SHARE", "310.75", "open"},
                {"ZENM", "Zenith Mining", "Precious metals", "USD", "SINGLE_SHARE", "22.40", "closed"},
                {"WLDX", "World Index Fund", "Global equity index fund", "USD", "ETF", "95.10", "open"},
                {"RHEIN", "Rheinwerk Automotive", "Car parts", "EUR", "SINGLE_SHARE", "64.30", "open"},
                {"EURX", "Euro Leaders Fund", "European blue-chip index fund", "EUR", "ETF", "41.80", "open"},
                {"THAME", "Thames Utilities", "Water and power", "GBP", "SINGLE_SHARE", "15.90", "open"},
                {"UKBND", "Gilt Income Fund", "Government bond fund", "GBP", "ETF", "102.25", "open"},
        };
        for (int i = 0; i < catalogue.length; i++) {
            String[] row = catalogue[i];
            JsonObject security = new JsonObject();
            security.addProperty("id", row[0]);
            security.addProperty("ticker", row[0]);
            security.addProperty("name", row[1]);
            security.addProperty("description", row[2]);
            security.addProperty("ccy", row[3]);
            security.addProperty("display_type", row[4]);
            security.addProperty("market_status", row[6]);
            security.addProperty("buffer_percentage", "2.00");
            security.addProperty("market_cap", String.valueOf(1000000000L * (i + 1)));
            security.addProperty("pe_ratio", String.valueOf(12 + i));
            security.addProperty("dividend_yield", "1.5" + i);
            // a daily close for each of the last HISTORY_DAYS days, ending at today's price (the catalogue's)
            JsonArray history = new JsonArray();
            BigDecimal price = new BigDecimal(row[5]);
            for (int day = HISTORY_DAYS - 1; day >= 0; day--) {
                double swing = 1 + 0.03 * (Math.sin((day + 3 * i) / 7.0) - Math.sin(3 * i / 7.0)) - 0.0004 * day;
                history.add(price.multiply(BigDecimal.valueOf(swing)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            security.add("history", history);
            backend.list("securities").add(security);
        }
        // corporate actions of two of the shares
        addCorporateAction(backend, "ACME", "Dividend", "Acme Industries declared a cash dividend.",
                "Reinvest", "Use the dividend to buy more shares.");
        addCorporateAction(backend, "RHEIN", "Rights issue", "Rheinwerk Automotive offers new shares to holders.",
                "Take up", "Buy the offered shares at the issue price.");
    }

    private static void addCorporateAction(Backend backend, String ticker, String name, String description,
                                           String action, String actionDescription) {
        JsonObject corporateAction = new JsonObject();
        corporateAction.addProperty("id", String.valueOf(backend.nextId()));
        corporateAction.addProperty("ticker", ticker);
        corporateAction.addProperty("name", name);
        corporateAction.addProperty("description", description);
        corporateAction.addProperty("date", iso(new Date()));
        JsonObject actionable = new JsonObject();
        actionable.addProperty("action", action);
        actionable.addProperty("action-description", actionDescription);
        actionable.addProperty("value", action.toUpperCase(Locale.US));
        JsonArray actionables = new JsonArray();
        actionables.add(actionable);
        corporateAction.add("actionableCorporateActions", actionables);
        backend.list("corporate_actions").add(corporateAction);
    }

    /** The security with that id (its ticker); 404 when there is none. */
    private static JsonObject security(Backend backend, String id) {
        for (JsonObject security : backend.list("securities")) {
            if (security.get("id").getAsString().equals(id)) {
                return security;
            }
        }
        throw new HttpError(404, Backend.message("No such security: " + id));
    }

    private static BigDecimal price(JsonObject security) {
        JsonArray history = security.getAsJsonArray("history");
        return new BigDecimal(history.get(history.size() - 1).getAsString());
    }

    /** The security as the app reads it, for this user, with {@code days} of price history. */
    private static JsonObject view(User user, JsonObject security, String period) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "ticker", "name", "description", "display_type", "market_status",
                "buffer_percentage", "market_cap", "pe_ratio", "dividend_yield"}) {
            view.add(key, security.get(key));
        }
        JsonArray history = security.getAsJsonArray("history");
        BigDecimal last = price(security);
        BigDecimal previous = new BigDecimal(history.get(history.size() - 2).getAsString());
        BigDecimal yearAgo = new BigDecimal(history.get(history.size() - 366).getAsString());
        view.addProperty("last_price", last.doubleValue());
        view.addProperty("daily_change_value", last.subtract(previous).doubleValue());
        view.addProperty("daily_change_percentage", percent(last.subtract(previous), previous).floatValue());
        view.addProperty("year_return", percent(last.subtract(yearAgo), yearAgo).toPlainString());
        view.addProperty("ytd_return_value", last.subtract(yearAgo).toPlainString());
        view.addProperty("ytd_return_percentage", percent(last.subtract(yearAgo), yearAgo).toPlainString());
        view.addProperty("is_favourite", watched(user, security.get("ticker").getAsString()) != null);
        JsonObject fee = new JsonObject();
        fee.addProperty("buy", FEE_RATE.toPlainString());
        fee.addProperty("sell", FEE_RATE.toPlainString());
        fee.addProperty("buy_min_fee", minimumFee(security.get("ccy").getAsString()).toPlainString());
        view.add("fee", fee);
        int days = period == null ? 7 : period.equals("72HRS") ? 3 : period.equals("7D") ? 7 : period.equals("1M") ? 30
                : period.equals("3M") ? 90 : history.size();
        JsonArray actions = new JsonArray();
        for (int i = Math.max(0, history.size() - days); i < history.size(); i++) {
            JsonObject point = new JsonObject();
            point.addProperty("index", i);
            point.addProperty("date", iso(daysAgo(history.size() - 1 - i)));
            point.addProperty("price_average", history.get(i).getAsString());
            actions.add(point);
        }
        view.add("price_action", actions);
        return view;
    }

    private static JsonObject page(Backend backend, User user, Request request) {
        String ccy = lastValue(request, "ccy");
        String displayType = lastValue(request, "display_type");
        String search = lastValue(request, "search");
        boolean watchlistOnly = "true".equals(lastValue(request, "watchlist"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject security : backend.list("securities")) {
            String ticker = security.get("ticker").getAsString();
            if (matches(ccy, security)
                    && (displayType == null || security.get("display_type").getAsString().equals(displayType))
                    && (!watchlistOnly || watched(user, ticker) != null)
                    && (search == null || (security.get("name").getAsString() + " " + ticker).toLowerCase(Locale.US)
                    .contains(search.toLowerCase(Locale.US)))) {
                hits.add(view(user, security, "7D"));
            }
        }
        int page = Math.max(1, Integer.parseInt(firstNumber(request.queryAll("page"))));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
            results.add(hits.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", hits.size());
        answer.addProperty("next", page * PAGE_SIZE < hits.size()
                ? backend.baseUrl() + request.path + "?page=" + (page + 1) : null);
        answer.add("results", results);
        return answer;
    }

    private static JsonObject watched(User user, String ticker) {
        return user.find("watchlist", ticker);
    }

    // ============================================================================================
    // Orders and positions
    // ============================================================================================

    /**
     * Prices an order: the shares at the last price, the trading fee and, for a buy, the market-movement buffer
     * held back until the order fills. A sale must not exceed the free shares of the position.
     */
    private static JsonObject quote(Backend backend, User user, JsonObject body) {
        String side = text(body, "fee_type");
        if (!"BUY".equals(side) && !"SELL".equals(side)) {
            throw new HttpError(400, error("fee_type", "Choose BUY or SELL."));
        }
        JsonObject security = security(backend, text(body, "ticker"));
        String ccy = security.get("ccy").getAsString();
        if (body.has("ccy") && !body.get("ccy").isJsonNull() && !ccy.equals(body.get("ccy").getAsString())) {
            throw new HttpError(400, error("ccy", "This security trades in " + ccy + "."));
        }
        if (!"ACTIVE".equals(text(accounts(user), ccy))) {
            throw new HttpError(400, error("non_field_errors", "You have no active " + ccy + " investment account."));
        }
        if ("BUY".equals(side) && ccy.equals("USD") && usIndicators(user).equals("YES")) {
            throw new HttpError(400, error("non_field_errors", "US persons cannot buy US securities here."));
        }
        BigDecimal quantity = body.has("quantity") && !body.get("quantity").isJsonNull()
                ? body.get("quantity").getAsBigDecimal() : BigDecimal.ZERO;
        if (quantity.signum() <= 0 || quantity.stripTrailingZeros().scale() > 0) {
            throw new HttpError(400, error("quantity", "Ensure the quantity is a whole number greater than 0."));
        }
        BigDecimal price = price(security);
        BigDecimal value = price.multiply(quantity).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fee = value.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP).max(minimumFee(ccy));
        BigDecimal buffer = value.multiply(new BigDecimal(security.get("buffer_percentage").getAsString()))
                .divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        JsonObject quote = new JsonObject();
        quote.addProperty("id", "T" + backend.nextId());
        quote.addProperty("ticker", security.get("ticker").getAsString());
        quote.addProperty("side", side);
        quote.addProperty("ccy", ccy);
        quote.addProperty("quantity", quantity.stripTrailingZeros().toPlainString());
        quote.addProperty("total_share_price", value.toPlainString());
        quote.addProperty("total_fee", fee.doubleValue());
        JsonObject info = new JsonObject();
        if (side.equals("BUY")) {
            quote.addProperty("total_buffer", buffer.toPlainString());
            quote.addProperty("funding_amt", value.add(fee).add(buffer).toPlainString());
            quote.addProperty("total_amt", value.add(fee).doubleValue());
        } else {
            JsonObject position = user.find("positions", text(body, "net_position_id"));
            if (position == null || !position.get("ticker").getAsString().equals(security.get("ticker").getAsString())) {
                throw new HttpError(400, error("net_position_id", "You hold no shares of this security."));
            }
            if (quantity.compareTo(freeShares(user, position)) > 0) {
                throw new HttpError(400, error("quantity", "You can sell at most " + freeShares(user, position).toPlainString()
                        + " shares."));
            }
            BigDecimal average = average(position);
            BigDecimal profit = price.subtract(average).multiply(quantity).setScale(2, RoundingMode.HALF_UP);
            quote.addProperty("net_position_id", position.get("id").getAsString());
            quote.addProperty("total_buffer", "0.00");
            quote.addProperty("estimated_return_amt", value.subtract(fee).toPlainString());
            quote.addProperty("total_amt", value.subtract(fee).doubleValue());
            info.addProperty("average_purchase_price", average.toPlainString());
            info.addProperty("estimate_selling_price", price.toPlainString());
            info.addProperty("estimate_profit_loss", profit.toPlainString());
            info.addProperty("total_estimate_profit_loss", percent(profit, average.multiply(quantity)).toPlainString());
        }
        quote.add("additional_information", info);
        return quote;
    }

    /**
     * Places the order of a quote: a buy takes the quote's funding from the wallet, a sell reserves the shares.
     * While the security's market is open the order fills at once; otherwise it stays open.
     */
    private static Reply placeOrder(Backend backend, User user, String ticketId, String side) {
        JsonObject quote = user.find("security_quotes", ticketId);
        if (quote == null || !quote.get("side").getAsString().equals(side)) {
            return Reply.error(400, "order_ticket_id", "Unknown order ticket.");
        }
        if (quote.has("used")) {
            return Reply.error(400, "non_field_errors", "This order has already been placed.");
        }
        String ccy = quote.get("ccy").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(backend.nextId()));
        order.addProperty("side", side);
        order.addProperty("ticker", quote.get("ticker").getAsString());
        order.addProperty("ccy", ccy);
        order.addProperty("quantity", quote.get("quantity").getAsString());
        order.addProperty("created_at", iso(new Date()));
        if (side.equals("BUY")) {
            BigDecimal funding = new BigDecimal(quote.get("funding_amt").getAsString());
            if (WalletRoutes.balance(user, ccy).compareTo(funding) < 0) {
                return Reply.error(400, "non_field_errors", "Insufficient " + ccy + " wallet balance.");
            }
            wallet(backend, user, ccy, funding.negate(), "BUY_ORDER", order.get("id").getAsString());
            order.addProperty("reserved", funding.toPlainString());
            order.addProperty("fee", quote.get("total_fee").getAsString());
        } else {
            if (new BigDecimal(quote.get("quantity").getAsString()).compareTo(
                    freeShares(user, user.find("positions", quote.get("net_position_id").getAsString()))) > 0) {
                return Reply.error(400, "quantity", "You no longer hold enough shares.");
            }
            order.addProperty("net_position_id", quote.get("net_position_id").getAsString());
            order.addProperty("fee", quote.get("total_fee").getAsString());
        }
        quote.addProperty("used", true);
        order.addProperty("status", "OPEN");
        user.list("security_orders").add(order);
        if (security(backend, order.get("ticker").getAsString()).get("market_status").getAsString().equals("open")) {
            fill(backend, user, order);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "true");
        return Reply.ok(answer);
    }

    /** Fills an open order at the security's last price. */
    private static void fill(Backend backend, User user, JsonObject order) {
        JsonObject security = security(backend, order.get("ticker").getAsString());
        String ccy = order.get("ccy").getAsString();
        String id = order.get("id").getAsString();
        BigDecimal quantity = new BigDecimal(order.get("quantity").getAsString());
        BigDecimal value = price(security).multiply(quantity).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fee = new BigDecimal(order.get("fee").getAsString()).setScale(2, RoundingMode.HALF_UP);
        if (order.get("side").getAsString().equals("BUY")) {
            // the buffer held back beyond the shares' cost and the fee goes back to the wallet
            BigDecimal returned = new BigDecimal(order.get("reserved").getAsString()).subtract(value).subtract(fee);
            if (returned.signum() > 0) {
                wallet(backend, user, ccy, returned, "POSITIVE_BUFFER_RETURN", id);
            }
            JsonObject position = position(user, security.get("ticker").getAsString());
            if (position == null) {
                position = new JsonObject();
                position.addProperty("id", "P" + backend.nextId());
                position.addProperty("ticker", security.get("ticker").getAsString());
                position.addProperty("quantity", "0");
                position.addProperty("purchase_value", "0.00");
                user.list("positions").add(position);
            }
            position.addProperty("quantity", new BigDecimal(position.get("quantity").getAsString()).add(quantity).toPlainString());
            position.addProperty("purchase_value", new BigDecimal(position.get("purchase_value").getAsString()).add(value).toPlainString());
        } else {
            JsonObject position = user.find("positions", order.get("net_position_id").getAsString());
            BigDecimal held = new BigDecimal(position.get("quantity").getAsString());
            BigDecimal cost = average(position).multiply(quantity).setScale(2, RoundingMode.HALF_UP);
            wallet(backend, user, ccy, value.subtract(fee), "SELL_ORDER", id);
            if (held.compareTo(quantity) == 0) {
                user.list("positions").remove(position);
            } else {
                position.addProperty("quantity", held.subtract(quantity).toPlainString());
                position.addProperty("purchase_value", new BigDecimal(position.get("purchase_value").getAsString()).subtract(cost).toPlainString());
            }
        }
        order.addProperty("status", "FILLED");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("name", security.get("name").getAsString());
        transaction.addProperty("type", order.get("side").getAsString());
        transaction.addProperty("quantity", quantity.toPlainString());
        transaction.addProperty("amount", value.doubleValue());
        transaction.addProperty("ccy", ccy);
        transaction.addProperty("created_at", iso(new Date()));
        user.list("security_transactions").add(transaction);
    }

    /** The shares of a position not held back by open sell orders. */
    private static BigDecimal freeShares(User user, JsonObject position) {
        if (position == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal free = new BigDecimal(position.get("quantity").getAsString());
        for (JsonObject order : user.list("security_orders")) {
            if (order.get("status").getAsString().equals("OPEN") && order.get("side").getAsString().equals("SELL")
                    && order.get("net_position_id").getAsString().equals(position.get("id").getAsString())) {
                free = free.subtract(new BigDecimal(order.get("quantity").getAsString()));
            }
        }
        return free;
    }

    private static BigDecimal average(JsonObject position) {
        return new BigDecimal(position.get("purchase_value").getAsString())
                .divide(new BigDecimal(position.get("quantity").getAsString()), 2, RoundingMode.HALF_UP);
    }

    private static JsonObject positionRow(JsonObject security, JsonObject position) {
        BigDecimal price = price(security);
        BigDecimal quantity = new BigDecimal(position.get("quantity").getAsString());
        JsonArray history = security.getAsJsonArray("history");
        BigDecimal previous = new BigDecimal(history.get(history.size() - 2).getAsString());
        BigDecimal cost = new BigDecimal(position.get("purchase_value").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", security.get("ticker").getAsString());
        row.addProperty("net_position_id", position.get("id").getAsString());
        row.addProperty("name", security.get("name").getAsString());
        row.addProperty("quantity", quantity.toPlainString());
        row.addProperty("current_value", price.toPlainString());
        row.addProperty("profit_loss", price.multiply(quantity).subtract(cost).setScale(2, RoundingMode.HALF_UP).toPlainString());
        row.addProperty("daily_change_percentage", percent(price.subtract(previous), previous).toPlainString());
        return row;
    }

    private static JsonObject positionDetail(Backend backend, User user, JsonObject position) {
        JsonObject security = security(backend, position.get("ticker").getAsString());
        BigDecimal price = price(security);
        BigDecimal quantity = new BigDecimal(position.get("quantity").getAsString());
        BigDecimal cost = new BigDecimal(position.get("purchase_value").getAsString());
        BigDecimal value = price.multiply(quantity).setScale(2, RoundingMode.HALF_UP);
        JsonObject profitLoss = new JsonObject();
        profitLoss.addProperty("value", value.subtract(cost).toPlainString());
        profitLoss.addProperty("percentage", percent(value.subtract(cost), cost).toPlainString());
        JsonObject detail = new JsonObject();
        detail.addProperty("quantity", quantity.toPlainString());
        detail.addProperty("purchase_value", cost.toPlainString());
        detail.addProperty("current_value", value.toPlainString());
        detail.addProperty("current_price", price.toPlainString());
        detail.addProperty("average_purchase_price", average(position).toPlainString());
        detail.add("profit_loss", profitLoss);
        detail.addProperty("is_favourite", watched(user, security.get("ticker").getAsString()) != null);
        return detail;
    }

    private static JsonObject openOrder(JsonObject security, JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("id", order.get("id").getAsString());
        row.addProperty("name", security.get("name").getAsString());
        row.addProperty("last_price", price(security).toPlainString());
        row.addProperty("buy_sell", order.get("side").getAsString().equals("BUY") ? "Buy" : "Sell");
        row.addProperty("quantity", order.get("quantity").getAsString());
        return row;
    }

    /**
     * The chosen period's line and the overall profit or loss (value against what the held shares
     * cost), plus the month's and the year's lines with the change over each, which the global
     * view's card switches between without asking again.
     */
    private static JsonObject performance(Backend backend, User user, String ccy, String period) {
        int days = "Quarter".equals(period) ? 90 : "SixMonths".equals(period) ? 180 : "Year".equals(period) ? 365
                : "MAX".equals(period) ? HISTORY_DAYS : 30;
        BigDecimal value = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        BigDecimal[] series = new BigDecimal[HISTORY_DAYS];
        java.util.Arrays.fill(series, BigDecimal.ZERO);
        for (JsonObject position : user.list("positions")) {
            JsonObject security = security(backend, position.get("ticker").getAsString());
            if (!matches(ccy, security)) {
                continue;
            }
            BigDecimal quantity = new BigDecimal(position.get("quantity").getAsString());
            value = value.add(price(security).multiply(quantity));
            cost = cost.add(new BigDecimal(position.get("purchase_value").getAsString()));
            JsonArray history = security.getAsJsonArray("history");
            for (int i = 0; i < HISTORY_DAYS; i++) {
                series[i] = series[i].add(new BigDecimal(history.get(history.size() - HISTORY_DAYS + i).getAsString()).multiply(quantity));
            }
        }
        JsonObject performance = new JsonObject();
        performance.addProperty("total_positions_value", value.setScale(2, RoundingMode.HALF_UP).toPlainString());
        performance.add("profit_loss_metrics", profitLoss(value.subtract(cost), cost));
        performance.add("performance_metrics", line(series, days));
        BigDecimal monthAgo = series[HISTORY_DAYS - 30];
        BigDecimal yearAgo = series[HISTORY_DAYS - 365];
        performance.add("monthly_performance", line(series, 30));
        performance.add("monthly_profit_loss", profitLoss(value.subtract(monthAgo), monthAgo));
        performance.add("yearly_performance", line(series, 365));
        performance.add("yearly_profit_loss", profitLoss(value.subtract(yearAgo), yearAgo));
        return performance;
    }

    /** The last days of a daily value series, one dated point a day, today last. */
    private static JsonArray line(BigDecimal[] series, int days) {
        JsonArray points = new JsonArray();
        for (int i = series.length - days; i < series.length; i++) {
            JsonObject point = new JsonObject();
            point.addProperty("date", iso(daysAgo(series.length - 1 - i)).substring(0, 10));
            point.addProperty("value", series[i].setScale(2, RoundingMode.HALF_UP).toPlainString());
            points.add(point);
        }
        return points;
    }

    private static JsonObject profitLoss(BigDecimal change, BigDecimal base) {
        JsonObject profitLoss = new JsonObject();
        profitLoss.addProperty("value", change.setScale(2, RoundingMode.HALF_UP).toPlainString());
        profitLoss.addProperty("percentage", percent(change, base).toPlainString());
        return profitLoss;
    }

    // ============================================================================================
    // Statements, tax, accounts
    // ============================================================================================

    private static Reply requestStatement(Backend backend, Request request, String report) {
        User user = backend.requireUser(request);
        String ccy = request.query("ccy");
        if (ccy != null && !"ACTIVE".equals(text(accounts(user), ccy))) {
            return Reply.error(400, "ccy", "You have no active " + ccy + " investment account.");
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("report", report);
        kept.addProperty("ccy", ccy);
        kept.addProperty("start_date", request.query("start_date"));
        kept.addProperty("end_date", request.query("end_date"));
        user.list("statement_requests").add(kept);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Your " + report.replace('-', ' ') + " will be emailed to " + user.username + ".");
        return Reply.ok(answer);
    }

    private static JsonObject taxRecord(JsonObject body) {
        String country = text(body, "country");
        if (country == null || country.isEmpty()) {
            throw new HttpError(400, error("country", "This field is required."));
        }
        JsonObject record = new JsonObject();
        record.addProperty("country", country);
        record.addProperty("tax_number", text(body, "tax_number"));
        record.addProperty("ccy", text(body, "ccy"));
        return record;
    }

    private static JsonObject accounts(User user) {
        JsonObject accounts = user.get("investment_accounts");
        if (accounts == null) {
            accounts = new JsonObject();
            user.put("investment_accounts", accounts);
        }
        return accounts;
    }

    private static String usIndicators(User user) {
        Boolean us = user.get("us_indicators");
        return us != null && us ? "YES" : "NO";
    }

    /** Moves {@code amount} into (negative: out of) the user's wallet in {@code ccy}, kept as a wallet transaction. */
    private static void wallet(Backend backend, User user, String ccy, BigDecimal amount, String type, String reference) {
        for (JsonObject wallet : WalletRoutes.wallets(user)) {
            if (wallet.get("ccy").getAsString().equals(ccy)) {
                BigDecimal balance = new BigDecimal(wallet.get("balance").getAsString()).add(amount);
                wallet.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", String.valueOf(backend.nextId()));
        transaction.addProperty("ccy", ccy);
        transaction.addProperty("amt", amount.doubleValue());
        transaction.addProperty("type", type);
        transaction.addProperty("status", "SENT");
        transaction.addProperty("reference", reference);
        transaction.addProperty("created_at", iso(new Date()));
        user.list("transactions").add(transaction);
    }

    // ============================================================================================
    // Helpers
    // ============================================================================================

    private static boolean matches(String ccy, JsonObject security) {
        return ccy == null || ccy.isEmpty() || security.get("ccy").getAsString().equals(ccy);
    }

    private static BigDecimal minimumFee(String ccy) {
        return new BigDecimal(ccy.equals("USD") ? "1.99" : "2.49");
    }

    private static BigDecimal percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? BigDecimal.ZERO.setScale(2)
                : part.multiply(new BigDecimal("100")).divide(whole, 2, RoundingMode.HALF_UP);
    }

    /** The last non-empty value of a query parameter: the app's search paths carry "page=1&ccy" before its own. */
    private static String lastValue(Request request, String name) {
        String value = null;
        for (String v : request.queryAll(name)) {
            if (!v.isEmpty()) {
                value = v;
            }
        }
        return value;
    }

    private static String firstNumber(List<String> values) {
        for (String v : values) {
            if (v.matches("\\d+")) {
                return v;
            }
        }
        return "1";
    }

    private static JsonObject error(String field, String message) {
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add(field, messages);
        return body;
    }

    private static Date daysAgo(int days) {
        return new Date(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000);
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
