// Stand-in for the sign-up endpoints of the app's backend (GWAPI): countries, validating and registering a user,
// the e-mailed one-time code, creating a bank-account holder, the sign-up request without an account, the global
// KYC steps (status, identity, address, income) and linking a bank account. The consents the sign-up sends are
// ProfileRoutes', the list of bank accounts WalletRoutes'. Everything is kept in the Backend's state, so a user
// registered here can log in with the e-mail address and password they chose.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import backend.Backend.HttpError;
import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Backend.User;

import static backend.Backend.fieldError;

public class SignupRoutes {

    /** Countries whose residents can sign up; any other residency is told it is not supported. */
    static final List<String> SUPPORTED_RESIDENCIES = Arrays.asList("ZA", "BW");

    /** The user's KYC steps, in the order the status asks for them. */
    static final String UNVERIFIED = "UNVERIFIED", IDENTITY = "IDENTITY", IDENTITY_CAPTURE = "IDENTITY_CAPTURE",
            ADDRESS = "ADDRESS", INCOME = "INCOME", PENDING = "PENDING";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Backend backend) {
        seedCountries(backend);

        backend.route("GET", "/api/country/", request -> Reply.ok(backend.list("countries")));

        // the first sign-up form: is this e-mail address free and this residency supported?
        backend.route("POST", "/api/user/validate/", request -> {
            JsonObject user = request.jsonObject();
            String email = required(user, "email");
            if (backend.findUser(email) != null) {
                return Reply.error(400, "email", "A user with this e-mail address already exists.");
            }
            // the phone number comes back as digits only: the app puts its own "+" in front
            user.addProperty("phone_number", required(user, "phone_number").replaceAll("[^0-9]", ""));
            user.addProperty("valid_user", SUPPORTED_RESIDENCIES.contains(string(user, "residency")));
            return Reply.ok(user);
        });

        // registration of a global user: the account exists from here on, unverified until the e-mailed code
        backend.route("POST", "/api/user/register/", request -> {
            JsonObject body = request.jsonObject();
            String email = required(body, "email");
            if (backend.findUser(email) != null) {
                return Reply.error(400, "email", "A user with this e-mail address already exists.");
            }
            User user = backend.addUser(email, required(body, "password"));
            copy(body, user.profile, "email", "phone_number", "registration_id", "device_id", "analytics_consent",
                    "marketing_consent", "is_permanent_resident");
            user.profile.addProperty("nationality", countryCode(body.get("nationality")));
            user.profile.addProperty("residency", countryCode(body.get("residency")));
            user.put("status", UNVERIFIED);
            sendOtp(user);
            return Reply.ok(userReply(backend, user, null));
        });

        // a new one-time code, "e-mailed" to the user: the code itself stays on the server
        backend.route("GET", "/api/user/user-verify/", request -> {
            sendOtp(backend.requireUser(request));
            return Reply.ok(new JsonObject());
        });

        backend.route("POST", "/api/user/user-verify/", request -> {
            User user = backend.requireUser(request);
            String otp = string(request.jsonObject(), "otp");
            if (otp == null || !otp.equals(user.get("otp"))) {
                return Reply.error(400, "non_field_errors", "The code is not valid.");
            }
            user.put("otp", null);
            user.put("status", null);
            return Reply.ok(new JsonObject());
        });

        backend.route("GET", "/api/kyc/status/", request -> Reply.ok(status(backend.requireUser(request))));

        // a foreign resident without a bank account asks to be contacted: kept as a request, no user yet
        backend.route("POST", "/api/bank-signup-request/", request -> {
            JsonObject body = request.jsonObject();
            String email = required(body, "email");
            required(body, "first_name");
            required(body, "phone_number");
            if (backend.findUser(email) != null) {
                return Reply.error(400, "email", "A user with this e-mail address already exists.");
            }
            body.remove("password");
            body.addProperty("id", backend.nextId());
            backend.list("bank_signup_requests").add(body);
            return Reply.ok(body);
        });

        // creating a user who holds a bank account (or signs up without one, kyc_backend DIGITAL)
        backend.route("OPTIONS", "/api/user/create/", request -> Reply.ok(options(
                "employment_type", EMPLOYMENT_TYPES, "source_of_income", SOURCES_OF_INCOME)));
        backend.route("POST", "/api/user/create/", request -> {
            JsonObject body = request.jsonObject();
            String email = required(body, "email");
            if (backend.findUser(email) != null) {
                return Reply.error(400, "email", "A user with this e-mail address already exists.");
            }
            String idNumber = string(body, "id_number");
            if (idNumber != null && !idNumber.isEmpty()) {
                for (User other : backend.users()) {
                    if (idNumber.equals(string(other.profile, "id_number"))) {
                        return Reply.error(400, "id_number", "A user with this ID number already exists.");
                    }
                }
            }
            User user = backend.addUser(email, required(body, "password"));
            copy(body, user.profile, "email", "first_name", "last_name", "phone_number", "id_number",
                    "passport_number", "date_of_birth", "device_id", "registration_id", "kyc_backend",
                    "source_of_income", "employment_type", "analytics_consent");
            String accountNumber = string(body, "sb_acc_number");
            if (accountNumber != null && !accountNumber.isEmpty()) {
                // the bank knows its account holder as a South African living there
                user.profile.addProperty("nationality", "ZA");
                user.profile.addProperty("residency", "ZA");
                user.profile.addProperty("sb_acc_number", accountNumber);
                JsonObject account = new JsonObject();
                account.addProperty("account_token", UUID.randomUUID().toString().replace("-", ""));
                account.addProperty("account_number", accountNumber);
                account.addProperty("account_name", "Current account");
                account.addProperty("available_balance", "0.00");
                user.list("bank_accounts").add(account);
            }
            return Reply.ok(userReply(backend, user, "Your account has been created."));
        });

        // the global KYC steps; each answer comes from what the user sent
        backend.route("GET", "/api/kyc/digital-onboarding/identity/", request ->
                Reply.ok(stored(backend.requireUser(request), "identity")));
        backend.route("POST", "/api/kyc/digital-onboarding/identity/", request -> saveIdentity(backend, request));
        backend.route("PUT", "/api/kyc/digital-onboarding/identity/", request -> saveIdentity(backend, request));

        backend.route("GET", "/api/kyc/digital-onboarding/address/", request ->
                Reply.ok(stored(backend.requireUser(request), "address")));
        backend.route("POST", "/api/kyc/digital-onboarding/address/", request -> saveAddress(backend, request));
        backend.route("PUT", "/api/kyc/digital-onboarding/address/", request -> saveAddress(backend, request));

        backend.route("OPTIONS", "/api/kyc/digital-onboarding/income/", request -> Reply.ok(options(
                "income_ccy", CURRENCIES, "source_of_income", SOURCES_OF_INCOME, "employment_type", EMPLOYMENT_TYPES)));
        backend.route("GET", "/api/kyc/digital-onboarding/income/", request ->
                Reply.ok(stored(backend.requireUser(request), "income")));
        backend.route("POST", "/api/kyc/digital-onboarding/income/", request -> saveIncome(backend, request));
        backend.route("PUT", "/api/kyc/digital-onboarding/income/", request -> saveIncome(backend, request));

        // linking a bank account: log in with the bank's credentials, pick an account, confirm with a code
        backend.route("POST", "/api/bank-login/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String username = string(body, "username");
            boolean known = username != null && (username.equalsIgnoreCase(user.username)
                    || username.equals(string(user.profile, "id_number")));
            if (!known || !Objects.equals(string(body, "password"), user.password)) {
                return Reply.error(400, "non_field_errors", "The bank login details are not valid.");
            }
            body.remove("password");
            JsonObject linked = user.get("linked_account");
            body.add("linked_standard_bank_account", linked != null ? linked : new JsonObject());
            return Reply.ok(body);
        });
        // the accounts themselves (GET /api/bank-account/) are the user's "bank_accounts", which WalletRoutes serves
        backend.route("POST", "/api/bank-account-unlink/", request -> {
            backend.requireUser(request).put("linked_account", null);
            return Reply.ok(new JsonObject());
        });
        backend.route("POST", "/api/bank-account-link/", request -> {
            User user = backend.requireUser(request);
            JsonObject account = ownAccount(user, request.jsonObject());
            user.put("link_otp", string(account, "account_number") + ":" + newCode());
            return Reply.ok(account);
        });
        backend.route("POST", "/api/bank-account-link-confirm/", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            JsonObject account = ownAccount(user, body);
            String expected = user.get("link_otp");
            if (expected == null || !expected.equals(string(account, "account_number") + ":" + string(body, "otp"))) {
                return Reply.error(400, "otp", "The one-time password is not valid.");
            }
            user.put("link_otp", null);
            user.put("linked_account", account);
            return Reply.ok(account);
        });
    }

    // ============================================================================================
    // The user's state
    // ============================================================================================

    /** The step the user is at: unverified until the code is confirmed, then the first KYC step not sent. */
    static String step(User user) {
        if (UNVERIFIED.equals(user.get("status"))) {
            return UNVERIFIED;
        }
        if (user.get("identity") == null) {
            return IDENTITY;
        }
        // the selfie (and document) capture is confirmed by the identity check's own endpoint
        if (!Boolean.TRUE.equals(user.get("identity_captured"))) {
            return IDENTITY_CAPTURE;
        }
        if (user.get("address") == null) {
            return ADDRESS;
        }
        if (user.get("income") == null) {
            return INCOME;
        }
        return PENDING;
    }

    static boolean isForeignNational(User user) {
        String nationality = string(user.profile, "nationality");
        return nationality != null && !nationality.equals(string(user.profile, "residency"))
                && !Boolean.TRUE.equals(bool(user.profile, "is_permanent_resident"));
    }

    private static JsonObject status(User user) {
        JsonObject status = new JsonObject();
        status.addProperty("id", String.valueOf(user.id));
        status.addProperty("email", user.username);
        copy(user.profile, status, "phone_number", "nationality", "residency");
        status.addProperty("is_foreign_national", isForeignNational(user));
        status.addProperty("requires_document_capture", requiresDocuments(user));
        status.addProperty("has_genesis_image", Boolean.TRUE.equals(user.get("identity_captured")));
        // a user the server already onboarded keeps the status it holds; the sign-up steps are computed
        String held = string(user.profile, "status");
        status.addProperty("status", held != null ? held : step(user));
        return status;
    }

    /** A South African citizen living there is checked against the ID number; everyone else shows a document. */
    static boolean requiresDocuments(User user) {
        return !("ZA".equals(string(user.profile, "nationality")) && "ZA".equals(string(user.profile, "residency")));
    }

    private static Reply saveIdentity(Backend backend, Request request) {
        User user = backend.requireUser(request);
        JsonObject identity = request.jsonObject();
        required(identity, "first_name");
        required(identity, "last_name");
        String idNumber = string(identity, "id_number");
        String passport = string(identity, "passport_number");
        if ((idNumber == null || idNumber.isEmpty()) && (passport == null || passport.isEmpty())) {
            return Reply.error(400, "id_number", "An ID or passport number is required.");
        }
        JsonObject previous = user.get("identity");
        // the identity check's id and the identity SDK session it runs in are the server's, opened once
        String oneId = previous != null ? string(previous, "one_id") : UUID.randomUUID().toString();
        identity.addProperty("one_id", oneId);
        identity.addProperty("init_token", previous != null ? string(previous, "init_token")
                : KycRoutes.openSdkSession(backend, user, oneId, requiresDocuments(user)));
        user.put("identity", identity);
        copy(identity, user.profile, "first_name", "last_name", "id_number", "passport_number", "date_of_birth");
        return Reply.ok(identity);
    }

    private static Reply saveAddress(Backend backend, Request request) {
        User user = backend.requireUser(request);
        JsonObject address = request.jsonObject();
        required(address, "address_line_1");
        required(address, "city");
        user.put("address", address);
        return Reply.ok(address);
    }

    private static Reply saveIncome(Backend backend, Request request) {
        User user = backend.requireUser(request);
        JsonObject income = request.jsonObject();
        checkChoice(income, "income_ccy", CURRENCIES);
        checkChoice(income, "source_of_income", SOURCES_OF_INCOME);
        String amount = required(income, "monthly_salary_amt");
        try {
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return Reply.error(400, "monthly_salary_amt", "A valid number is required.");
        }
        // a foreign national works here on a permit: its dates and the uploaded permit come with the income
        if (isForeignNational(user)) {
            required(income, "permit_issued");
            required(income, "permit_expiry");
            required(income, "work_permit");
        }
        user.put("income", income);
        return Reply.ok(income);
    }

    /** What was stored under {@code key}, or an empty object (the app reads empty fields as "nothing yet"). */
    private static JsonObject stored(User user, String key) {
        JsonObject value = user.get(key);
        return value != null ? value : new JsonObject();
    }

    private static JsonObject ownAccount(User user, JsonObject body) {
        String number = string(body, "account_number");
        for (JsonObject account : user.list("bank_accounts")) {
            if (string(account, "account_number").equals(number)) {
                return account.deepCopy();
            }
        }
        throw new HttpError(400, Backend.message("No such bank account."));
    }

    private static JsonObject userReply(Backend backend, User user, String message) {
        JsonObject reply = user.profile.deepCopy();
        reply.addProperty("id", String.valueOf(user.id));
        reply.addProperty("token", backend.issueToken(user));
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply;
    }

    private static void sendOtp(User user) {
        user.put("otp", newCode());
    }

    private static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    // ============================================================================================
    // Reference data and choices
    // ============================================================================================

    static final String[][] CURRENCIES = {{"ZAR", "South African Rand"}, {"BWP", "Botswana Pula"},
            {"USD", "US Dollar"}};
    static final String[][] SOURCES_OF_INCOME = {{"SALARY", "Salary"}, {"SELF_EMPLOYED", "Self employed"},
            {"PENSION", "Pension"}, {"INVESTMENTS", "Investments"}, {"OTHER", "Other"}};
    static final String[][] EMPLOYMENT_TYPES = {{"PERMANENT", "Permanent"}, {"CONTRACT", "Contract"},
            {"TEMPORARY", "Temporary"}};

    private static void seedCountries(Backend backend) {
        List<JsonObject> countries = backend.list("countries");
        if (!countries.isEmpty()) {
            return;
        }
        Object[][] rows = {{"AO", "Angola", 244}, {"BW", "Botswana", 267}, {"DE", "Germany", 49}, {"KE", "Kenya", 254},
                {"MZ", "Mozambique", 258}, {"NA", "Namibia", 264}, {"NG", "Nigeria", 234},
                {"ZA", "South Africa", 27}, {"GB", "United Kingdom", 44}, {"US", "United States of America", 1},
                {"ZM", "Zambia", 260}, {"ZW", "Zimbabwe", 263}};
        for (Object[] row : rows) {
            JsonObject country = new JsonObject();
            country.addProperty("code", (String) row[0]);
            country.addProperty("name", (String) row[1]);
            country.addProperty("dialing_code", (Integer) row[2]);
            country.addProperty("flag", "flag_" + ((String) row[1]).toLowerCase().replace(' ', '_'));
            countries.add(country);
        }
    }

    /** An OPTIONS answer: {"actions": {"POST": {field: {"type": "choice", "choices": [...]}}}}. */
    static JsonObject options(Object... fieldsAndChoices) {
        JsonObject post = new JsonObject();
        for (int i = 0; i < fieldsAndChoices.length; i += 2) {
            JsonArray choices = new JsonArray();
            for (String[] choice : (String[][]) fieldsAndChoices[i + 1]) {
                JsonObject c = new JsonObject();
                c.addProperty("value", choice[0]);
                c.addProperty("display_name", choice[1]);
                choices.add(c);
            }
            JsonObject field = new JsonObject();
            field.addProperty("type", "choice");
            field.addProperty("required", true);
            field.add("choices", choices);
            post.add((String) fieldsAndChoices[i], field);
        }
        JsonObject actions = new JsonObject();
        actions.add("POST", post);
        actions.add("PUT", post.deepCopy());
        JsonObject options = new JsonObject();
        options.add("actions", actions);
        return options;
    }

    private static void checkChoice(JsonObject body, String field, String[][] choices) {
        String value = required(body, field);
        for (String[] choice : choices) {
            if (choice[0].equals(value)) {
                return;
            }
        }
        throw new HttpError(400, fieldError(field, "\"" + value + "\" is not a valid choice."));
    }

    // ============================================================================================
    // JSON helpers
    // ============================================================================================

    static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Boolean bool(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    /** The field's text; a missing or blank field is answered 400 {field: ["This field is required."]}. */
    private static String required(JsonObject object, String name) {
        String value = string(object, name);
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, fieldError(name, "This field is required."));
        }
        return value;
    }

    /** A country sent as an object ({"code": "ZA", ...}) or as its code. */
    private static String countryCode(JsonElement country) {
        if (country == null || country.isJsonNull()) {
            return null;
        }
        return country.isJsonObject() ? string(country.getAsJsonObject(), "code") : country.getAsString();
    }

    private static void copy(JsonObject from, JsonObject to, String... names) {
        for (String name : names) {
            if (from.has(name) && !from.get(name).isJsonNull()) {
                to.add(name, from.get(name).deepCopy());
            }
        }
    }
}
