// Stand-in for the cards part of the app's backend (GWAPI): a user's virtual and physical cards with their
// balances, states, labels, PINs and transactions, card statements, linking a physical card, ordering physical
// cards (availability, fees, provinces, orders) and the KYC details the order screens read. Everything is answered
// from the state kept here: loading a card moves money from the wallet of its currency, returning funds moves it
// back, a transfer moves it between two cards, and stop, unstop and retire change the card's state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import backend.Backend.HttpError;
import backend.Backend.Reply;
import backend.Backend.User;

import static backend.Backend.text;

public final class CardRoutes {

    /** How many virtual cards a user may hold in one currency. */
    static final int MAX_VIRTUAL_CARDS = 5;

    /** How many physical cards of one type a user may hold or have on order. */
    static final int MAX_PHYSICAL_CARDS = 5;

    /** Years a new card is valid for. */
    static final int VALID_YEARS = 3;

    /** The delivery fees of a physical card order, in ZAR. */
    static final BigDecimal PHYSICAL_CARD_FEE = new BigDecimal("150.00");
    static final BigDecimal PHYSICAL_UPI_CARD_FEE = new BigDecimal("250.00");

    /** Physical card types, the first six digits of their numbers, and the currencies a linked card holds. */
    static final String[] TYPES = {"FOREX", "UPI", "ZAR"};
    static final String[] PREFIXES = {"524491", "629224", "526213"};
    static final String[][] TYPE_CURRENCIES = {{"USD", "GBP", "EUR", "AUD"}, {"USD"}, {"ZAR"}};

    /** The provinces a card can be delivered to: value, display name. */
    static final String[][] PROVINCES = {{"GP", "Gauteng"}, {"WC", "Western Cape"}, {"KZN", "Kwa Zulu Natal"},
            {"EC", "Eastern Cape"}, {"NW", "North West"}, {"MP", "Mpumalanga"}, {"FS", "Free State"},
            {"LP", "Limpopo"}, {"NC", "Northern Cape"}};

    private static final Random RANDOM = new Random();

    private CardRoutes() {
    }

    public static void register(Backend backend) {
        backend.route("GET", "/api/card/", request -> Reply.ok(cards(backend.requireUser(request))));

        backend.route("POST", "/api/card/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String label = text(body, "label");
            String ccy = text(body, "ccy");
            if (label == null || label.trim().isEmpty()) {
                return Reply.error(400, "label", "Give the card a name.");
            }
            if (ccy == null || !WalletRoutes.wallets(user).stream().anyMatch(w -> ccy.equals(text(w, "ccy")))) {
                return Reply.error(400, "ccy", "You have no wallet in this currency.");
            }
            int held = 0;
            for (JsonObject card : cards(user)) {
                if (!card.get("is_physical").getAsBoolean() && ccy.equals(text(card, "ccy"))
                        && card.get("is_active").getAsBoolean()) {
                    held++;
                }
            }
            if (held >= MAX_VIRTUAL_CARDS) {
                return Reply.error(400, "ccy", "You already hold " + MAX_VIRTUAL_CARDS + " " + ccy + " virtual cards.");
            }
            JsonObject card = newCard(backend, "4" + digits(15), label.trim(), ccy, false, virtualType(ccy), "MASTER_CARD");
            card.addProperty("contact_number", text(body, "contact_number"));
            user.list("cards").add(card);
            return Reply.ok(view(card));
        });

        // inactive cards (expired with nothing left on them, or retired), filtered as the query asks
        backend.route("GET", "/api/virtualcard", request -> {
            User user = backend.requireUser(request);
            String status = request.query("status");
            String active = request.query("is_active");
            JsonArray found = new JsonArray();
            for (JsonObject card : cards(user)) {
                boolean isActive = card.get("is_active").getAsBoolean();
                if (active != null && isActive != (active.equals("1") || active.equalsIgnoreCase("true"))) {
                    continue;
                }
                if (status != null && active == null && !status.equals(text(card, "status"))) {
                    continue;
                }
                found.add(view(card));
            }
            return Reply.ok(found);
        });

        backend.route("GET", "/api/card/{id}/", request -> Reply.ok(view(card(backend, request))));

        backend.route("PUT", "/api/card/{id}/", request -> {
            JsonObject card = card(backend, request);
            String label = text(request.jsonObject(), "label");
            if (label == null || label.trim().isEmpty()) {
                return Reply.error(400, "label", "Give the card a name.");
            }
            card.addProperty("label", label.trim());
            return Reply.ok(view(card));
        });

        backend.route("POST", "/api/card/{id}/changepin/", request -> {
            JsonObject card = card(backend, request);
            if (!card.get("is_physical").getAsBoolean()) {
                return Reply.error(400, "card", "Only a physical card has a PIN.");
            }
            String pin = text(request.jsonObject(), "pin");
            if (pin == null || !pin.matches("[0-9]{5}")) {
                return Reply.error(400, "pin", "The PIN must be 5 digits.");
            }
            requireUsable(card);
            card.addProperty("pin", pin);
            return Reply.ok(new JsonObject());
        });

        backend.route("POST", "/api/card/{id}/set3dscode/", request -> {
            JsonObject card = card(backend, request);
            String code = text(request.jsonObject(), "code_3ds");
            if (code == null || !code.matches("[0-9]{5}")) {
                return Reply.error(400, "code_3ds", "The 3D Secure code must be 5 digits.");
            }
            requireUsable(card);
            card.addProperty("code_3ds", code);
            return Reply.ok(new JsonObject());
        });

        // money from the wallet of the card's currency onto the card
        backend.route("POST", "/api/card/{id}/loadfunds/", request -> {
            User user = backend.requireUser(request);
            JsonObject card = card(backend, request);
            requireUsable(card);
            BigDecimal amount = amount(request.jsonObject());
            String ccy = text(card, "ccy");
            if (wallet(user, ccy).compareTo(amount) < 0) {
                return Reply.error(400, "non_field_errors", "Insufficient funds in your " + ccy + " wallet.");
            }
            moveWallet(backend, user, ccy, amount.negate(), "Card top-up: " + text(card, "label"));
            moveCard(backend, user, card, amount, "LOAD", "Top-up from " + ccy + " wallet");
            return Reply.ok(view(card));
        });

        // money from the card back to the wallet of its currency
        backend.route("POST", "/api/card/{id}/deductfunds/", request -> {
            User user = backend.requireUser(request);
            JsonObject card = card(backend, request);
            if (card.get("retired").getAsBoolean()) {
                throw new HttpError(400, cardError("This card has been retired."));
            }
            BigDecimal amount = amount(request.jsonObject());
            if (balance(card).compareTo(amount) < 0) {
                return Reply.error(400, "amount", "The amount is more than the card's balance.");
            }
            moveCard(backend, user, card, amount.negate(), "DEDUCTION", "Returned to " + text(card, "ccy") + " wallet");
            moveWallet(backend, user, text(card, "ccy"), amount, "Returned from card: " + text(card, "label"));
            return Reply.ok(view(card));
        });

        // money from this card to another card of the same currency; answers with this card
        backend.route("POST", "/api/card/{id}/transfer/", request -> {
            User user = backend.requireUser(request);
            JsonObject card = card(backend, request);
            requireUsable(card);
            JsonObject body = request.jsonObject();
            JsonObject to = user.find("cards", String.valueOf(text(body, "to_card")));
            if (to == null || to == card) {
                return Reply.error(400, "to_card", "Choose another card to transfer to.");
            }
            requireUsable(to);
            if (!text(to, "ccy").equals(text(card, "ccy"))) {
                return Reply.error(400, "to_card", "Both cards must be in the same currency.");
            }
            BigDecimal amount = amount(body);
            if (balance(card).compareTo(amount) < 0) {
                return Reply.error(400, "amount", "The amount is more than the card's balance.");
            }
            moveCard(backend, user, card, amount.negate(), "DEDUCTION", "Transfer to " + text(to, "label"));
            moveCard(backend, user, to, amount, "LOAD", "Transfer from " + text(card, "label"));
            return Reply.ok(view(card));
        });

        backend.route("POST", "/api/card/{id}/stop/", request -> {
            JsonObject card = card(backend, request);
            if (card.get("retired").getAsBoolean()) {
                throw new HttpError(400, cardError("This card has been retired."));
            }
            card.addProperty("stopped", true);
            return Reply.ok(view(card));
        });

        backend.route("POST", "/api/card/{id}/unstop/", request -> {
            JsonObject card = card(backend, request);
            if (card.get("retired").getAsBoolean()) {
                throw new HttpError(400, cardError("This card has been retired."));
            }
            card.addProperty("stopped", false);
            return Reply.ok(view(card));
        });

        backend.route("POST", "/api/card/{id}/retire/", request -> {
            JsonObject card = card(backend, request);
            if (balance(card).signum() > 0) {
                throw new HttpError(400, cardError("Return the funds on this card to your wallet before deleting it."));
            }
            card.addProperty("retired", true);
            return Reply.ok(view(card));
        });

        backend.route("GET", "/api/card/{id}/statement/", request -> {
            User user = backend.requireUser(request);
            JsonObject card = card(backend, request);
            JsonArray found = new JsonArray();
            for (JsonObject transaction : user.list("card_transactions")) {
                if (text(transaction, "card").equals(text(card, "id"))) {
                    JsonObject copy = transaction.deepCopy();
                    copy.remove("card");
                    found.add(copy);
                }
            }
            return Reply.ok(found);
        });

        // a statement for a date range, kept to be sent to the user's email address
        backend.route("POST", "/api/card/{id}/emailstatement", request -> {
            User user = backend.requireUser(request);
            JsonObject card = card(backend, request);
            String start = request.query("start_date");
            String end = request.query("end_date");
            if (start == null || end == null || !start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return Reply.error(400, "non_field_errors", "Choose a start and an end date.");
            }
            if (start.compareTo(end) > 0) {
                return Reply.error(400, "non_field_errors", "The start date must be before the end date.");
            }
            JsonObject statement = new JsonObject();
            statement.addProperty("id", String.valueOf(backend.nextId()));
            statement.addProperty("card", text(card, "id"));
            statement.addProperty("start_date", start);
            statement.addProperty("end_date", end);
            statement.addProperty("email", user.username);
            user.list("card_statements").add(statement);
            return Reply.ok(statement);
        });

        backend.route("POST", "/api/card/link/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String number = text(body, "card_number");
            String label = text(body, "card_label");
            String pin = text(body, "pin");
            if (number == null || !number.matches("[0-9]{16}")) {
                return Reply.error(400, "card_number", "Enter the 16 digits of the card number.");
            }
            int type = -1;
            for (int i = 0; i < PREFIXES.length; i++) {
                if (number.startsWith(PREFIXES[i])) {
                    type = i;
                }
            }
            if (type < 0) {
                return Reply.error(400, "non_field_errors", "This card number is not one of ours.");
            }
            if (label == null || label.trim().isEmpty()) {
                return Reply.error(400, "card_label", "Give the card a name.");
            }
            if (pin == null || !pin.matches("[0-9]{5}")) {
                return Reply.error(400, "pin", "The PIN must be 5 digits.");
            }
            for (JsonObject card : cards(user)) {
                if (number.equals(text(card, "cardNumber")) && !card.get("retired").getAsBoolean()) {
                    return Reply.error(400, "non_field_errors", "This card is already linked to your account.");
                }
            }
            if (available(user, TYPES[type]) <= 0) {
                return Reply.error(400, "non_field_errors", "You hold the most " + TYPES[type] + " cards allowed.");
            }
            JsonArray linked = new JsonArray();
            for (String ccy : TYPE_CURRENCIES[type]) {
                JsonObject card = newCard(backend, number, label.trim(), ccy, true, TYPES[type],
                        type == 1 ? "UPI" : "MASTER_CARD");
                card.addProperty("pin", pin);
                user.list("cards").add(card);
                linked.add(view(card));
            }
            return Reply.ok(linked);
        });

        backend.route("GET", "/api/card/order/available", request -> {
            User user = backend.requireUser(request);
            JsonObject answer = new JsonObject();
            for (String type : TYPES) {
                JsonObject data = new JsonObject();
                int allowed = available(user, type);
                data.addProperty("allowed_requests", allowed);
                data.addProperty("can_request_card", allowed > 0);
                data.addProperty("fee", fee(type).doubleValue());
                answer.add(type, data);
            }
            return Reply.ok(answer);
        });

        backend.route("GET", "/api/card/order/fee", request -> {
            backend.requireUser(request);
            JsonObject fee = new JsonObject();
            fee.addProperty("physical_card_fee", PHYSICAL_CARD_FEE.doubleValue());
            fee.addProperty("physical_upi_card_fee", PHYSICAL_UPI_CARD_FEE.doubleValue());
            return Reply.ok(fee);
        });

        // the order form: the provinces a card can be delivered to
        backend.route("OPTIONS", "/api/card/order/", request -> {
            backend.requireUser(request);
            JsonArray choices = new JsonArray();
            for (String[] province : PROVINCES) {
                JsonObject choice = new JsonObject();
                choice.addProperty("value", province[0]);
                choice.addProperty("display_name", province[1]);
                choices.add(choice);
            }
            JsonObject field = new JsonObject();
            field.addProperty("type", "choice");
            field.addProperty("required", true);
            field.addProperty("label", "Province");
            field.add("choices", choices);
            JsonObject post = new JsonObject();
            post.add("province", field);
            JsonObject actions = new JsonObject();
            actions.add("POST", post);
            JsonObject options = new JsonObject();
            options.addProperty("name", "Card Order");
            options.add("actions", actions);
            return Reply.ok(options);
        });

        // an order of physical cards: the delivery fee is taken from the ZAR wallet
        backend.route("POST", "/api/card/order/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String type = text(body, "type");
            int typeIndex = -1;
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i].equals(type)) {
                    typeIndex = i;
                }
            }
            if (typeIndex < 0) {
                return Reply.error(400, "type", "Choose a card type.");
            }
            int count = body.has("number_of_cards") ? body.get("number_of_cards").getAsInt() : 0;
            if (count < 1) {
                return Reply.error(400, "number_of_cards", "Order at least one card.");
            }
            if (count > available(user, type)) {
                return Reply.error(400, "non_field_errors", "You can order at most " + available(user, type) + " more "
                        + type + " cards.");
            }
            for (String required : new String[]{"drop_address", "drop_contact_name", "drop_phone_number"}) {
                String value = text(body, required);
                if (value == null || value.trim().isEmpty()) {
                    return Reply.error(400, required, "This field is required.");
                }
            }
            boolean delivery = !"COLLECTION".equalsIgnoreCase(text(body, "process_type"));
            if (delivery && !province(text(body, "province"))) {
                return Reply.error(400, "province", "Choose the province to deliver to.");
            }
            BigDecimal fee = delivery ? fee(type) : BigDecimal.ZERO;
            if (wallet(user, "ZAR").compareTo(fee) < 0) {
                return Reply.error(400, "non_field_errors", "Insufficient funds in your ZAR wallet for the delivery fee.");
            }
            if (fee.signum() > 0) {
                moveWallet(backend, user, "ZAR", fee.negate(), "Physical card delivery fee", "PHYSICAL_CARD");
            }
            JsonObject order = body.deepCopy();
            order.addProperty("id", String.valueOf(backend.nextId()));
            order.addProperty("fee", fee.doubleValue());
            order.addProperty("status", "ORDERED");
            order.addProperty("created_at", iso(new Date()));
            user.list("card_orders").add(order);
            return Reply.ok(order);
        });

        // the KYC details the card order screens fill the recipient from
        backend.route("GET", "/api/kyc/", request -> {
            User user = backend.requireUser(request);
            JsonObject details = new JsonObject();
            for (String key : new String[]{"first_name", "last_name", "id_number", "passport_number", "date_of_birth",
                    "gender", "street_address_line1", "street_address_suburb", "street_address_city",
                    "street_address_province", "street_address_postal_code", "street_address_country"}) {
                if (user.profile.has(key)) {
                    details.add(key, user.profile.get(key));
                }
            }
            details.add("contact_telephone", user.profile.get("phone_number"));
            details.addProperty("is_sa_resident", "ZA".equals(text(user.profile, "residency")));
            details.addProperty("is_kyc_valid", String.valueOf("FULL".equals(text(user.profile, "kyc_status"))));
            return Reply.ok(details);
        });
    }

    /**
     * Adds a card to the user's cards as the issuer would, loaded with {@code balance} (kept as its first
     * transaction): {@code expiry} is its expiry date (yyyy-MM-dd), so a test can hold a card that has run out.
     * Returns the card as the app reads it.
     */
    public static synchronized JsonObject issueCard(Backend backend, User user, String label, String ccy,
                                                    String balance, String expiry) {
        JsonObject card = newCard(backend, "4" + digits(15), label, ccy, false, virtualType(ccy), "MASTER_CARD");
        card.addProperty("expiry_date", expiry);
        user.list("cards").add(card);
        if (new BigDecimal(balance).signum() > 0) {
            moveCard(backend, user, card, new BigDecimal(balance).setScale(2, RoundingMode.HALF_UP), "LOAD", "Opening balance");
        }
        return view(card);
    }

    /** The user's cards as the app reads them: state derived from the stored card and today's date. */
    static List<JsonObject> cards(User user) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : user.list("cards")) {
            cards.add(view(card));
        }
        return cards;
    }

    private static JsonObject newCard(Backend backend, String number, String label, String ccy, boolean physical,
                                      String type, String provider) {
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, VALID_YEARS);
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(backend.nextId()));
        card.addProperty("card_id", "C" + digits(10));
        card.addProperty("cardNumber", number);
        card.addProperty("card_number", number.substring(0, 6) + "******" + number.substring(12));
        card.addProperty("cvv2", digits(3));
        card.addProperty("expiry_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(expiry.getTime()));
        card.addProperty("ccy", ccy);
        card.addProperty("label", label);
        card.addProperty("balance", 0.0);
        card.addProperty("is_physical", physical);
        card.addProperty("type", type);
        card.addProperty("provider", provider);
        card.addProperty("stopped", false);
        card.addProperty("retired", false);
        return card;
    }

    /**
     * The card without its secrets, with status, is_active and expired worked out: a card past its expiry date is
     * EXPIRED and stays active while money is left on it; a retired card is RETIRED and inactive.
     */
    private static JsonObject view(JsonObject card) {
        JsonObject view = card.deepCopy();
        view.remove("pin");
        view.remove("code_3ds");
        boolean expired = text(card, "expiry_date").compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date())) < 0;
        boolean retired = card.get("retired").getAsBoolean();
        String status = retired ? "RETIRED" : expired ? "EXPIRED" : card.get("stopped").getAsBoolean() ? "STOPPED" : "ACTIVE";
        view.addProperty("status", status);
        view.addProperty("expired", expired);
        view.addProperty("is_active", !retired && !(expired && balance(card).signum() <= 0));
        return view;
    }

    /** The stored card of the path's {id}, which must belong to the request's user (404 otherwise). */
    private static JsonObject card(Backend backend, Backend.Request request) {
        JsonObject card = backend.requireUser(request).find("cards", request.path("id"));
        if (card == null) {
            throw new HttpError(404, Backend.message("No such card."));
        }
        return card;
    }

    /** A card that money can move through: not retired, not stopped, not expired. */
    private static void requireUsable(JsonObject card) {
        String status = text(view(card), "status");
        if (!status.equals("ACTIVE")) {
            throw new HttpError(400, cardError(status.equals("STOPPED") ? "This card is paused." : status.equals("EXPIRED")
                    ? "This card has expired." : "This card has been retired."));
        }
    }

    private static JsonObject cardError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("card", message);
        error.addProperty("message", message);
        return error;
    }

    /** The positive amount of the body's "amount"; 400 otherwise. */
    private static BigDecimal amount(JsonObject body) {
        String text = text(body, "amount");
        BigDecimal amount;
        try {
            amount = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            amount = null;
        }
        if (amount == null || amount.signum() <= 0) {
            throw new HttpError(400, error("amount", "Enter an amount greater than zero."));
        }
        return amount;
    }

    private static BigDecimal balance(JsonObject card) {
        return new BigDecimal(card.get("balance").getAsString()).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal wallet(User user, String ccy) {
        return WalletRoutes.balance(user, ccy);
    }

    private static void moveCard(Backend backend, User user, JsonObject card, BigDecimal amount, String type,
                                 String description) {
        card.addProperty("balance", balance(card).add(amount).doubleValue());
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", String.valueOf(backend.nextId()));
        transaction.addProperty("card", text(card, "id"));
        transaction.addProperty("amount", amount.toPlainString());
        transaction.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        transaction.addProperty("description", description);
        transaction.addProperty("transaction_type", type);
        user.list("card_transactions").add(transaction);
    }

    private static void moveWallet(Backend backend, User user, String ccy, BigDecimal amount, String reference) {
        moveWallet(backend, user, ccy, amount, reference, "CARD");
    }

    /** Changes the balance of the user's wallet in {@code ccy} and keeps the move as a wallet transaction. */
    private static void moveWallet(Backend backend, User user, String ccy, BigDecimal amount, String reference,
                                   String type) {
        for (JsonObject wallet : WalletRoutes.wallets(user)) {
            if (ccy.equals(text(wallet, "ccy"))) {
                wallet.addProperty("balance", new BigDecimal(wallet.get("balance").getAsString()).add(amount)
                        .setScale(2, RoundingMode.HALF_UP).toPlainString());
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

    /** How many more physical cards of {@code type} the user may order or link. */
    static int available(User user, String type) {
        List<String> numbers = new ArrayList<>();
        for (JsonObject card : user.list("cards")) {
            if (card.get("is_physical").getAsBoolean() && type.equals(text(card, "type"))
                    && !card.get("retired").getAsBoolean() && !numbers.contains(text(card, "cardNumber"))) {
                numbers.add(text(card, "cardNumber"));
            }
        }
        int held = numbers.size();
        for (JsonObject order : user.list("card_orders")) {
            if (type.equals(text(order, "type"))) {
                held += order.get("number_of_cards").getAsInt();
            }
        }
        return Math.max(0, MAX_PHYSICAL_CARDS - held);
    }

    /** The product a virtual card belongs to: a rand card for ZAR, a forex card for every other currency. */
    private static String virtualType(String ccy) {
        return "ZAR".equals(ccy) ? "ZAR" : "FOREX";
    }

    private static BigDecimal fee(String type) {
        return "UPI".equals(type) ? PHYSICAL_UPI_CARD_FEE : PHYSICAL_CARD_FEE;
    }

    private static boolean province(String value) {
        for (String[] province : PROVINCES) {
            if (province[0].equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    private static JsonObject error(String field, String message) {
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add(field, messages);
        return body;
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
