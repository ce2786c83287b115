// Stand-in for the profile, settings and support endpoints of the app's backend (GWAPI): the global user profile,
// the analytics, marketing and WhatsApp consent preferences, the linked devices and their unlinking, the FAQ, the
// call-back reasons and requests, and the info cards. Everything answers from the Backend's state: the user's
// profile and collections, and the shared FAQ and info-card lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import backend.Backend.HttpError;
import backend.Backend.Reply;
import backend.Backend.User;

import static backend.Backend.text;

public final class ProfileRoutes {

    /** The consent fields of the preferences; a request sets those it carries. */
    static final String[] CONSENTS = {"analytics_consent", "marketing_consent", "whatsapp_consent"};

    /** Why a user may ask to be called back: value and the text the app shows. */
    static final String[][] CALL_BACK_REASONS = {{"ACCOUNT", "My account"}, {"CARD", "My card"},
            {"PAYMENT", "A payment"}, {"INVESTMENT", "My investments"}, {"OTHER", "Something else"}};

    private ProfileRoutes() {
    }

    public static void register(Backend backend) {
        seedFaq(backend);
        seedInfoCards(backend);

        // the consent preferences; none stored reads as all unset. The screens send only the consents they change
        // (a first choice as POST, a later one as PUT), so both keep the consents a request leaves out.
        backend.route("GET", "/api/kyc/preferences/", request -> Reply.ok(preferences(backend.requireUser(request))));
        backend.route("POST", "/api/kyc/preferences/", request -> savePreferences(backend, request));
        backend.route("PUT", "/api/kyc/preferences/", request -> savePreferences(backend, request));

        // the devices the user logged in from, newest first; unlinking keeps the device, no longer active
        backend.route("GET", "/api/kyc/linked-devices/", request -> {
            User user = backend.requireUser(request);
            linkDeviceOfLogIn(backend, user);
            return Reply.ok(user.list("linked_devices"));
        });
        backend.route("DELETE", "/api/kyc/linked-devices/{id}", request -> {
            User user = backend.requireUser(request);
            JsonObject device = user.find("linked_devices", request.path("id"));
            if (device == null || !"true".equals(text(device, "active_device"))) {
                throw new HttpError(404, Backend.message("No such linked device."));
            }
            device.addProperty("active_device", false);
            return Reply.ok(device);
        });

        backend.route("GET", "/api/faq/", request -> {
            backend.requireUser(request);
            return Reply.ok(backend.list("faq"));
        });

        backend.route("OPTIONS", "/api/support-callback-request/", request -> {
            backend.requireUser(request);
            JsonArray choices = new JsonArray();
            for (String[] reason : CALL_BACK_REASONS) {
                JsonObject choice = new JsonObject();
                choice.addProperty("value", reason[0]);
                choice.addProperty("display_name", reason[1]);
                choices.add(choice);
            }
            JsonObject reason = new JsonObject();
            reason.addProperty("type", "choice");
            reason.addProperty("required", true);
            reason.addProperty("label", "Reason");
            reason.add("choices", choices);
            JsonObject post = new JsonObject();
            post.add("reason", reason);
            JsonObject actions = new JsonObject();
            actions.add("POST", post);
            JsonObject options = new JsonObject();
            options.addProperty("name", "Support Callback Request");
            options.add("actions", actions);
            return Reply.ok(options);
        });
        backend.route("POST", "/api/support-callback-request/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String reason = text(body, "reason");
            if (reason == null || !isCallBackReason(reason)) {
                return Reply.error(400, "reason", "\"" + reason + "\" is not a valid choice.");
            }
            String phone = text(body, "phone_number");
            if (phone == null || !phone.replace(" ", "").matches("\\+?[0-9]{8,18}")) {
                return Reply.error(400, "phone_number", "Enter a valid phone number.");
            }
            JsonObject callBack = new JsonObject();
            callBack.addProperty("id", String.valueOf(backend.nextId()));
            callBack.addProperty("reason", reason);
            callBack.addProperty("phone_number", phone);
            callBack.addProperty("detail", text(body, "detail"));
            callBack.addProperty("requested_at", now());
            user.list("call_back_requests").add(callBack);
            return Reply.ok(callBack);
        });

        backend.route("GET", "/api/infocards/", request -> {
            backend.requireUser(request);
            return Reply.ok(backend.list("info_cards"));
        });
    }

    /**
     * The global (digital KYC) profile: what the user's profile holds, the EFT reference (issued on first read and
     * kept), and the allowance left this year: the discretionary allowance less the rand sold in trades this year,
     * plus the foreign investment allowance once applied for, as the trading allowances count them. KycRoutes answers
     * it, with the address the user declared.
     */
    static JsonObject profile(Backend backend, User user) {
        if (!user.profile.has("reference")) {
            user.profile.addProperty("reference", String.format(Locale.US, "MEL%06d", user.id));
        }
        JsonObject profile = user.profile.deepCopy();
        profile.remove("kyc");
        profile.addProperty("id", String.valueOf(user.id));
        profile.addProperty("email", user.username);
        profile.addProperty("is_foreign_national", SignupRoutes.isForeignNational(user));
        String year = now().substring(0, 4);
        BigDecimal used = user.list("transactions").stream()
                .filter(t -> "CURRENCY_TRADE".equals(text(t, "type")) && "ZAR".equals(text(t, "ccy"))
                        && String.valueOf(text(t, "created_at")).startsWith(year))
                .map(t -> new BigDecimal(text(t, "amt")).negate())
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal sdaRemaining = WalletRoutes.SDA_LIMIT.subtract(used).max(BigDecimal.ZERO);
        BigDecimal fia = user.get("fia_status") == null ? BigDecimal.ZERO : WalletRoutes.FIA_LIMIT;
        profile.addProperty("sda_used", money(used));
        profile.addProperty("sda_remaining", money(sdaRemaining));
        profile.addProperty("total_remaining", money(sdaRemaining.add(fia)));
        profile.addProperty("fn_balance", money(WalletRoutes.balance(user, "ZAR")));
        return profile;
    }

    private static Reply savePreferences(Backend backend, Backend.Request request) {
        User user = backend.requireUser(request);
        JsonObject preferences = preferences(user);
        JsonObject body = request.jsonObject();
        for (String consent : CONSENTS) {
            JsonElement value = body.get(consent);
            if (value != null && !value.isJsonNull()) {
                preferences.add(consent, value);
            }
        }
        user.put("kyc_preferences", preferences);
        return Reply.ok(preferences);
    }

    private static JsonObject preferences(User user) {
        JsonObject preferences = user.get("kyc_preferences");
        return preferences != null ? preferences : new JsonObject();
    }

    /**
     * The device of the user's last log-in is linked the first time the list is asked for. A device link confirmed
     * through a link (kept without a device id) is the link of the device that then logged in.
     */
    private static void linkDeviceOfLogIn(Backend backend, User user) {
        String deviceId = user.get("device_id");
        if (deviceId == null) {
            return;
        }
        JsonObject confirmedLink = null;
        for (JsonObject device : user.list("linked_devices")) {
            if (deviceId.equals(text(device, "device_id"))) {
                return;
            }
            if (!device.has("device_id")) {
                confirmedLink = device;
            }
        }
        if (confirmedLink == null) {
            user.list("linked_devices").add(0, linkedDevice(backend, deviceId, deviceId, now()));
        } else {
            confirmedLink.addProperty("device_id", deviceId);
            confirmedLink.addProperty("device_name", deviceId);
            confirmedLink.addProperty("active_device", true);
        }
    }

    /** A linked, active device as the list answers it. */
    public static JsonObject linkedDevice(Backend backend, String deviceId, String name, String verifiedAt) {
        JsonObject device = new JsonObject();
        device.addProperty("id", String.valueOf(backend.nextId()));
        device.addProperty("device_id", deviceId);
        device.addProperty("device_name", name);
        device.addProperty("verified_at", verifiedAt);
        device.addProperty("active_device", true);
        return device;
    }

    private static boolean isCallBackReason(String value) {
        for (String[] reason : CALL_BACK_REASONS) {
            if (reason[0].equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void seedFaq(Backend backend) {
        String[][][] categories = {
                {{"Wallets"}, {"How do I top up a wallet?", "Pay into your wallet with the reference on your profile."},
                        {"How long does a transfer take?", "Transfers between your wallets are immediate."}},
                {{"Cards"}, {"How do I pause my card?", "Open the card and choose pause."}},
                {{"Security"}, {"How do I unlink a device?", "Open Preferences, Security, Linked devices."}}};
        for (String[][] category : categories) {
            JsonArray faqs = new JsonArray();
            for (int i = 1; i < category.length; i++) {
                JsonObject faq = new JsonObject();
                faq.addProperty("question", category[i][0]);
                faq.addProperty("answer", category[i][1]);
                faqs.add(faq);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("category", category[0][0]);
            entry.add("faqs", faqs);
            backend.list("faq").add(entry);
        }
    }

    private static void seedInfoCards(Backend backend) {
        String[][] cards = {{"2", "Cards", "Order a card for any of your wallets.", "", ""},
                {"1", "Global view", "See all your wallets in one place.", backend.baseUrl() + "/media/global-view",
                        "Find out more"}};
        for (String[] card : cards) {
            JsonObject infoCard = new JsonObject();
            infoCard.addProperty("index", Integer.parseInt(card[0]));
            infoCard.addProperty("title", card[1]);
            infoCard.addProperty("body", card[2]);
            infoCard.addProperty("link", card[3]);
            infoCard.addProperty("link_label", card[4]);
            backend.list("info_cards").add(infoCard);
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
