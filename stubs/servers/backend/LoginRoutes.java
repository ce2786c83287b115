// Stand-in for the login part of the app's backend (GWAPI): device instance ids, log-in and log-out, the profile,
// terms acceptance, password reset by email or bank credentials, new passwords, security questions and each user's
// answers, security checks of reset and device-link links, device linking and the identity check's status. It
// answers from the backend's users and the state kept here.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import backend.Backend.HttpError;
import backend.Backend.Reply;
import backend.Backend.User;
import za.co.melmevel.melmevel.domain.ServerErrorCode;

import static backend.Backend.text;

public final class LoginRoutes {

    private LoginRoutes() {
    }

    public static void register(Backend backend) {
        // the device instance id the app sends with each log-in; the backend knows the ids it issued
        backend.route("GET", "/api/kyc/device-instance/", request -> {
            JsonObject instance = new JsonObject();
            instance.addProperty("instance_id", UUID.randomUUID().toString());
            backend.list("device_instances").add(instance);
            return Reply.ok(instance);
        });

        backend.route("POST", "/api/user/login/", request -> {
            JsonObject body = request.jsonObject();
            String email = text(body, "email");
            String password = text(body, "password");
            if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
                return Reply.error(400, "non_field_errors", "Must include \"email\" and \"password\".");
            }
            if (!issued(backend, text(body, "instance_id"))) {
                return Reply.error(400, "instance_id", "Unknown device instance.");
            }
            User user = backend.checkPassword(email, password);
            if (user == null) {
                return Reply.error(400, "non_field_errors", "Unable to log in with provided credentials.");
            }
            user.put("device_id", text(body, "device_id"));
            JsonObject token = new JsonObject();
            token.addProperty("token", backend.issueToken(user));
            token.addProperty("user", user.username);
            // a user who has not accepted the terms is told so; the app then asks for them
            if (!user.profile.has("terms_accepted_at")) {
                token.addProperty("warning", "Please accept our updated terms and conditions to continue.");
            }
            return Reply.ok(token);
        });

        backend.route("DELETE", "/api/user/logout/", request -> {
            backend.requireUser(request);
            backend.revokeToken(Backend.tokenOf(request));
            return Reply.noContent();
        });

        backend.route("GET", "/api/user/profile/", request -> Reply.ok(profile(backend.requireUser(request))));

        backend.route("GET", "/api/user/terms/", request -> {
            User user = backend.requireUser(request);
            JsonObject terms = new JsonObject();
            terms.add("terms_accepted_at", user.profile.get("terms_accepted_at"));
            return Reply.ok(terms);
        });

        backend.route("PUT", "/api/user/terms/", request -> {
            User user = backend.requireUser(request, ServerErrorCode.TERMS_AND_CONDITIONS_MUST_BE_ACCEPTED);
            JsonElement at = request.jsonObject().get("terms_accepted_at");
            if (at == null || at.isJsonNull()) {
                return Reply.error(400, "terms_accepted_at", "This field is required.");
            }
            user.profile.add("terms_accepted_at", at);
            user.required = null;
            JsonObject terms = new JsonObject();
            terms.add("terms_accepted_at", at);
            return Reply.ok(terms);
        });

        backend.route("POST", "/api/user/password-reset/", request -> {
            String email = text(request.jsonObject(), "email");
            User user = email == null ? null : backend.findUser(email);
            if (user == null) {
                return Reply.error(400, "email", "There is no account with this email address.");
            }
            issueLink(backend, user, "forgot");
            return Reply.ok(new JsonObject());
        });

        backend.route("POST", "/api/user/password-reset/auth/", request -> {
            JsonObject body = request.jsonObject();
            String email = text(body, "email");
            User user = email == null ? null : backend.findUser(email);
            if (user == null) {
                return Reply.error(400, "email", "There is no account with this email address.");
            }
            if (body.has("is_rooted") && body.get("is_rooted").getAsBoolean()) {
                return Reply.error(400, "non_field_errors", "Password reset is not allowed on a rooted device.");
            }
            String username = user.get("bank_username");
            String password = user.get("bank_password");
            if (username == null || !username.equals(text(body, "username"))
                    || password == null || !password.equals(text(body, "password"))) {
                return Reply.error(400, "non_field_errors", "Unable to log in with provided bank credentials.");
            }
            issueLink(backend, user, "forgot");
            return Reply.ok(new JsonObject());
        });

        backend.route("POST", "/api/user/change-password/", request -> {
            User user = backend.requireUser(request, ServerErrorCode.PASSWORD_MUST_BE_UPDATED);
            JsonObject body = request.jsonObject();
            if (!String.valueOf(user.password).equals(text(body, "old_password"))) {
                return Reply.error(400, "old_password", "Your old password was entered incorrectly.");
            }
            user.password = newPassword(body);
            user.required = null;
            return Reply.ok(new JsonObject());
        });

        registerSecurityQuestions(backend);

        // which check a reset or device-link link needs: none, an ID and a first selfie, or a selfie against the
        // one on record
        backend.route("POST", "/api/user/security-checks/", request -> {
            JsonObject link = link(backend, request.jsonObject());
            User user = backend.findUser(link.get("username").getAsString());
            String type = Boolean.TRUE.equals(user.get("identity_captured")) ? "VERIFICATION"
                    : user.profile.has("id_number") ? "ENROLLMENT" : "NONE";
            link.addProperty("type", type);
            // the check runs in an identity SDK session opened under the link's reference; its verdict sets the status
            if (!type.equals("NONE")) {
                boolean documents = type.equals("ENROLLMENT") && SignupRoutes.requiresDocuments(user);
                link.addProperty("init_token",
                        KycRoutes.openSdkSession(backend, user, link.get("reference").getAsString(), documents));
            }
            JsonObject checks = new JsonObject();
            checks.addProperty("selfie_auth_required", type);
            checks.addProperty("reference", link.get("reference").getAsString());
            checks.add("init_token", link.get("init_token"));
            checks.addProperty("uid", link.get("uid").getAsString());
            checks.addProperty("token", link.get("token").getAsString());
            checks.addProperty("requires_id", !type.equals("NONE"));
            checks.addProperty("is_foreign_national", bool(user.profile, "is_foreign_national"));
            checks.add("residency", user.profile.get("residency"));
            checks.add("nationality", user.profile.get("nationality"));
            return Reply.ok(checks);
        });

        // the status of the identity check started for a link's reference
        backend.route("GET", "/api/kyc/digital/verification/{pk}", request -> {
            JsonObject link = null;
            for (JsonObject l : backend.list("security_links")) {
                if (l.get("reference").getAsString().equals(request.path("pk"))) {
                    link = l;
                }
            }
            if (link == null) {
                throw new HttpError(404, Backend.message("No such verification."));
            }
            JsonObject polling = new JsonObject();
            polling.addProperty("status", link.get("status").getAsString());
            return Reply.ok(polling);
        });

        backend.route("POST", "/api/user/password-reset/verify/", request -> {
            JsonObject body = request.jsonObject();
            JsonObject link = link(backend, body);
            User user = backend.findUser(link.get("username").getAsString());
            checkIdentity(user, link, body);
            user.password = newPassword(body);
            backend.list("security_links").remove(link);
            return Reply.ok(new JsonObject());
        });

        backend.route("POST", "/api/kyc/link-device", request -> {
            JsonObject body = request.jsonObject();
            JsonObject link = link(backend, body);
            if (!link.get("kind").getAsString().equals("linking")) {
                throw new HttpError(400, Backend.message("This link is not a device link."));
            }
            User user = backend.findUser(link.get("username").getAsString());
            checkIdentity(user, link, body);
            JsonObject device = new JsonObject();
            device.addProperty("id", String.valueOf(backend.nextId()));
            device.addProperty("reference", link.get("reference").getAsString());
            device.addProperty("verified_at", now());
            user.list("linked_devices").add(device);
            backend.list("security_links").remove(link);
            return Reply.ok(new JsonObject());
        });
    }

    /**
     * Issues a link for {@code user}: what the server mails on a password reset ("forgot") or sends to a new device
     * ("linking"). Its url (with uid and token) opens DeepLinkActivity or DeviceLinkActivity; its reference names
     * the identity check, PENDING until the verdict of the identity SDK session its security check opens.
     */
    public static JsonObject issueLink(Backend backend, User user, String kind) {
        JsonObject link = new JsonObject();
        link.addProperty("kind", kind);
        link.addProperty("username", user.username);
        link.addProperty("uid", Long.toString(user.id, 36));
        link.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        link.addProperty("reference", UUID.randomUUID().toString());
        link.addProperty("status", "PENDING");
        link.addProperty("url", "melmevel://app/" + (kind.equals("forgot") ? "reset/" : "link/")
                + link.get("uid").getAsString() + "/" + link.get("token").getAsString());
        List<JsonObject> links = backend.list("security_links");
        links.removeIf(l -> l.get("username").getAsString().equals(user.username)
                && l.get("kind").getAsString().equals(kind));
        links.add(link);
        return link;
    }

    /** The outcome of the identity check of {@code reference} (APPROVED, DECLINED ...), as its provider reports it. */
    public static void setVerificationStatus(Backend backend, String reference, String status) {
        for (JsonObject link : backend.list("security_links")) {
            if (link.get("reference").getAsString().equals(reference)) {
                link.addProperty("status", status);
            }
        }
    }

    /**
     * The questions every user answers, and each user's answers ("security_answers": one per question, a later
     * answer replacing an earlier one). A user who must set them is done once every question has an answer.
     */
    private static void registerSecurityQuestions(Backend backend) {
        for (String text : new String[]{"What was the name of your first school?", "In which city was your mother born?",
                "What was the make of your first car?"}) {
            JsonObject question = new JsonObject();
            question.addProperty("question", text);
            backend.list("security_questions").add(question);
        }
        backend.route("GET", "/api/security-questions/", request -> {
            backend.requireUser(request, ServerErrorCode.SECURITY_QUESTIONS_REQUIRED);
            return Reply.ok(backend.list("security_questions"));
        });
        backend.route("GET", "/api/security-answers/", request ->
                Reply.ok(backend.requireUser(request, ServerErrorCode.SECURITY_QUESTIONS_REQUIRED).list("security_answers")));
        backend.route("POST", "/api/security-answers/", request -> {
            User user = backend.requireUser(request, ServerErrorCode.SECURITY_QUESTIONS_REQUIRED);
            JsonObject body = request.jsonObject();
            String question = text(body, "question");
            String answer = text(body, "answer");
            if (!backend.list("security_questions").stream().anyMatch(q -> q.get("question").getAsString().equals(question))) {
                return Reply.error(400, "question", "Not one of the security questions.");
            }
            if (answer == null || answer.trim().isEmpty()) {
                return Reply.error(400, "answer", "This field may not be blank.");
            }
            List<JsonObject> answers = user.list("security_answers");
            answers.removeIf(kept -> kept.get("question").getAsString().equals(question));
            JsonObject kept = new JsonObject();
            kept.addProperty("question", question);
            kept.addProperty("answer", answer);
            answers.add(kept);
            if (answers.size() == backend.list("security_questions").size()) {
                user.required = null;
            }
            return Reply.ok(kept);
        });
    }

    /** Whether requests with {@code token} still act for its user (a log-out withdraws it). */
    public static boolean signedIn(Backend backend, String token) {
        try {
            backend.requireUser(new Backend.Request("GET", "/api/user/profile/", Map.of(), Map.of(),
                    Map.of("AUTHORIZATION", List.of("JWT " + token)), new byte[0]));
            return true;
        } catch (HttpError refused) {
            return false;
        }
    }

    /** The latest link of {@code kind} issued to {@code username}, or null. */
    public static JsonObject linkOf(Backend backend, String username, String kind) {
        JsonObject found = null;
        for (JsonObject link : backend.list("security_links")) {
            if (link.get("username").getAsString().equals(username) && link.get("kind").getAsString().equals(kind)) {
                found = link;
            }
        }
        return found;
    }

    private static JsonObject profile(User user) {
        JsonObject profile = user.profile.deepCopy();
        profile.addProperty("id", String.valueOf(user.id));
        profile.addProperty("email", user.username);
        return profile;
    }

    private static boolean issued(Backend backend, String instanceId) {
        for (JsonObject instance : backend.list("device_instances")) {
            if (instance.get("instance_id").getAsString().equals(instanceId)) {
                return true;
            }
        }
        return false;
    }

    /** The link whose uid and token the body carries; 400 when there is none. */
    private static JsonObject link(Backend backend, JsonObject body) {
        for (JsonObject link : backend.list("security_links")) {
            if (link.get("uid").getAsString().equals(text(body, "uid"))
                    && link.get("token").getAsString().equals(text(body, "token"))) {
                return link;
            }
        }
        throw new HttpError(400, Backend.message("This link is invalid or has expired."));
    }

    /**
     * The identity the link's check asked for: an approved selfie check for VERIFICATION, the ID number on record
     * for ENROLLMENT.
     */
    private static void checkIdentity(User user, JsonObject link, JsonObject body) {
        String type = link.has("type") ? link.get("type").getAsString() : "NONE";
        if (type.equals("VERIFICATION") && !link.get("status").getAsString().equals("APPROVED")) {
            throw new HttpError(400, Backend.message("The identity check has not been approved."));
        }
        if (type.equals("ENROLLMENT") && !user.profile.get("id_number").getAsString().equals(text(body, "id_number"))) {
            throw new HttpError(400, Backend.message("The ID number does not match our records."));
        }
    }

    /** The new password of a body with new_password1 and new_password2; 400 unless both are given and equal. */
    private static String newPassword(JsonObject body) {
        String first = text(body, "new_password1");
        if (first == null || first.isEmpty()) {
            throw new HttpError(400, Backend.message("A new password is required."));
        }
        if (!first.equals(text(body, "new_password2"))) {
            throw new HttpError(400, Backend.message("The two password fields didn't match."));
        }
        return first;
    }

    private static boolean bool(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
