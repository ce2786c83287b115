// Stand-in for the KYC and identity endpoints of the app's backend (GWAPI): identity check requests (their SDK
// tokens come from the identity SDK's server stand-in, and its verdicts decide their status), the captured selfie,
// the in-app KYC answers and their choices, postal areas, the global profile, uploaded documents and proofs of
// residence, and the S3-style document store the app uploads to and downloads from. Everything is kept in the
// Backend's state and answered from it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.Backend.HttpError;
import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Backend.User;
import garvolorserver.IdentityServer;

import static backend.Backend.fieldError;

public final class KycRoutes {

    private KycRoutes() {
    }

    /** The identity SDK's server the SDK tokens are issued by; null until a test or the start sets one. */
    private static IdentityServer identityServer;

    /** The secret the document store signs its upload policies with. */
    private static final byte[] STORE_SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    static final String[][] RELATIONS_TO_PIP = {{"SPOUSE", "Spouse or partner"}, {"CHILD", "Child"},
            {"PARENT", "Parent"}, {"SIBLING", "Brother or sister"}, {"ASSOCIATE", "Close associate"}};
    static final String[][] DOCUMENT_TYPES = {{"DIGITAL_ID", "Proof of identity"}, {"PROOF_OF_INCOME", "Proof of income"},
            {"WORK_PERMIT", "Work permit"}, {"PROOF_OF_ADDRESS", "Proof of address"}};

    /** Points the SDK tokens at {@code server}, the identity SDK's server the app is set up to reach. */
    public static void useIdentityServer(IdentityServer server) {
        identityServer = server;
    }

    /**
     * Opens an identity SDK session for {@code user} under {@code reference}: an enrolment while the user has no
     * selfie on record (scanning documents only when {@code documents}; the app submits it itself), else a
     * verification of the selfie, which the SDK submits. Its verdict sets the status of the identity check
     * {@code reference} (PENDING until then). Returns the token the app initialises the SDK with.
     */
    public static String openSdkSession(Backend backend, User user, String reference, boolean documents) {
        if (identityServer == null) {
            throw new HttpError(503, Backend.message("The identity service is unavailable."));
        }
        boolean enrolled = Boolean.TRUE.equals(user.get("identity_captured"));
        IdentityServer.Session session = identityServer.issueToken(
                enrolled ? IdentityServer.VERIFY : IdentityServer.ENROLL, reference);
        session.documentCaptureDisabled = !documents;
        JsonObject check = new JsonObject();
        check.addProperty("kind", "identity");
        check.addProperty("username", user.username);
        check.addProperty("uid", UUID.randomUUID().toString());
        check.addProperty("token", UUID.randomUUID().toString());
        check.addProperty("reference", reference);
        check.addProperty("status", "PENDING");
        backend.list("security_links").add(check);
        session.verdictListener = passed ->
                LoginRoutes.setVerificationStatus(backend, reference, passed ? "APPROVED" : "DECLINED");
        return session.token;
    }

    public static void register(Backend backend) {
        seedPostalAreas(backend);

        // an identity check: the SDK token and the flow, enrolment for a user with no selfie on record; the in-app
        // KYC asks for the check's id alone
        backend.route("POST", "/api/kyc/digital/request/init/", request -> identityRequest(backend, request, true));
        backend.route("POST", "/api/kyc/digital/request/", request -> identityRequest(backend, request, false));

        // the selfie the SDK captured for the user's identity: the SDK server must hold a result for it
        backend.route("PUT", "/api/kyc/digital/request/{id}", request -> {
            User user = backend.requireUser(request);
            String oneId = request.path("id");
            JsonObject identity = user.get("identity");
            if (identity == null || !oneId.equals(text(identity, "one_id"))) {
                throw new HttpError(404, Backend.message("No such identity."));
            }
            JsonObject body = request.jsonObject();
            String requestId = text(body, "backend_id");
            JSONObject result = requestId == null || identityServer == null ? null : identityServer.result(requestId);
            if (result == null || !oneId.equals(result.optString("Reference"))) {
                return Reply.error(400, "backend_id", "No identity check result under this request id.");
            }
            user.put("identity_captured", true);
            user.profile.addProperty("has_genesis_image", true);
            body.addProperty("id", oneId);
            return Reply.ok(body);
        });

        // the in-app KYC answers, and the choices their form offers
        backend.route("OPTIONS", "/api/kyc/digital/info/", request -> {
            backend.requireUser(request);
            return Reply.ok(SignupRoutes.options("source_of_income", SignupRoutes.SOURCES_OF_INCOME,
                    "employment_type", SignupRoutes.EMPLOYMENT_TYPES, "relation_to_pip", RELATIONS_TO_PIP));
        });
        backend.route("POST", "/api/kyc/digital/info/", request -> {
            User user = backend.requireUser(request);
            JsonObject info = request.jsonObject();
            choice(info, "source_of_income", SignupRoutes.SOURCES_OF_INCOME);
            if (!"UNKNOWN".equals(text(info, "employment_type"))) {
                choice(info, "employment_type", SignupRoutes.EMPLOYMENT_TYPES);
            }
            amount(info, "monthly_salary_amt");
            required(info, "is_pip");
            if (Boolean.TRUE.equals(bool(info, "is_related_to_pip"))) {
                choice(info, "relation_to_pip", RELATIONS_TO_PIP);
            }
            String proof = text(info, "proof_of_residence");
            if (proof != null && stored(backend, proof) == null) {
                return Reply.error(400, "proof_of_residence", "No document was uploaded to this address.");
            }
            info.remove("source_of_income_array");
            info.remove("employment_type_array");
            info.remove("relation_to_pip_array");
            user.put("kyc_info", info);
            user.profile.addProperty("kyc_status", "PENDING");
            return Reply.ok(info);
        });

        // postal areas by postal code
        backend.route("GET", "/api/kyc/areas", request -> {
            backend.requireUser(request);
            String code = request.query("postal_code");
            JsonArray results = new JsonArray();
            for (JsonObject area : backend.list("postal_areas")) {
                if (code != null && !code.isEmpty() && text(area, "postal_code").startsWith(code)) {
                    results.add(area);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("count", results.size());
            page.add("results", results);
            return Reply.ok(page);
        });

        // the user's global profile (the profile part's form changes it through PUT): ProfileRoutes' profile
        backend.route("GET", "/api/kyc/profile/", request -> {
            User user = backend.requireUser(request);
            JsonObject profile = ProfileRoutes.profile(backend, user);
            // the address the user declared, under the profile's names
            JsonObject address = user.get("address");
            if (address != null) {
                copy(address, profile, "suburb", "city", "postal_code", "country", "province");
                profile.add("address_line1", address.get("address_line_1"));
                profile.add("address_line2", address.get("address_line_2"));
            }
            return Reply.ok(profile);
        });

        // the document store: a signed upload policy, the upload itself (S3's browser form POST) and the download
        backend.route("POST", "/api/s3/prep/", request -> {
            User user = backend.requireUser(request);
            JsonObject prep = request.jsonObject();
            String fileName = required(prep, "filename").replaceAll("[^A-Za-z0-9._-]", "_");
            String key = required(prep, "dest") + "-" + user.id + "-" + backend.nextId() + "-" + fileName;
            String contentType = required(prep, "filetype");
            // The policy is a flat object holding only key, Content-Type and expiration. In S3 a
            // browser-upload policy is an expiration plus a conditions array, and every form field
            // has to satisfy one of those conditions.
            JsonObject conditions = new JsonObject();
            conditions.addProperty("key", key);
            conditions.addProperty("Content-Type", contentType);
            conditions.addProperty("expiration", stamp(new Date(System.currentTimeMillis() + 3600_000L)));
            String policy = Base64.getEncoder().encodeToString(conditions.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject answer = new JsonObject();
            answer.addProperty("acl", "private");
            answer.addProperty("Cache-Control", "max-age=86400");
            answer.addProperty("Content-Type", contentType);
            answer.addProperty("filename", fileName);
            answer.addProperty("key", key);
            answer.addProperty("policy", policy);
            answer.addProperty("success_action_status", 201);
            answer.addProperty("x-amz-algorithm", "AWS4-HMAC-SHA256");
            // The credential here is just a fixed prefix and the day, and sign() is one
            // HMAC-SHA256 of the Base64 policy under a secret made at random for each run. S3's
            // SigV4 form upload instead expects a credential of access key, date, region, service
            // and aws4_request. It checks the signature with a signing key derived from the secret
            // through those same parts.
            answer.addProperty("x-amz-credential", "backend/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
            answer.addProperty("x-amz-date", stamp(new Date()));
            answer.addProperty("x-amz-server-side-encryption", "AES256");
            answer.addProperty("x-amz-signature", sign(policy));
            JsonObject meta = new JsonObject();
            meta.addProperty("bucket_url", backend.baseUrl() + "/s3/");
            meta.addProperty("bucket_key", key);
            answer.add("meta", meta);
            return Reply.ok(answer);
        });
        backend.routeUnsigned("POST", "/s3/", request -> {
            Map<String, Part> form = multipart(request);
            String policy = field(form, "policy");
            if (!MessageDigest.isEqual(sign(policy).getBytes(StandardCharsets.UTF_8),
                    field(form, "x-amz-signature").getBytes(StandardCharsets.UTF_8))) {
                return Reply.bytes(403, "application/xml", s3Error("SignatureDoesNotMatch"));
            }
            JsonObject conditions = com.google.gson.JsonParser.parseString(
                    new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the key and Content-Type are compared with the policy. The stored expiration is
            // never looked at, so a policy keeps working after its hour is up. S3 refuses an
            // expired policy and also rejects any form field that no condition covers.
            String key = field(form, "key");
            if (!key.equals(text(conditions, "key"))
                    || !field(form, "Content-Type").equals(text(conditions, "Content-Type"))) {
                return Reply.bytes(403, "application/xml", s3Error("AccessDenied"));
            }
            Part file = form.get("file");
            if (file == null || file.bytes.length == 0) {
                return Reply.bytes(400, "application/xml", s3Error("MissingFile"));
            }
            backend.putFile(key, file.bytes);
            String location = backend.baseUrl() + "/s3/" + key;
            // The answer holds only Location and Key. S3's PostResponse for a 201 also carries the
            // bucket and the ETag of the stored object.
            String xml = "<PostResponse><Location>" + location + "</Location><Key>" + key + "</Key></PostResponse>";
            return Reply.bytes(Integer.parseInt(field(form, "success_action_status")), "application/xml",
                    xml.getBytes(StandardCharsets.UTF_8));
        });
        // Any caller can read any stored file, and it always comes back as
        // application/octet-stream. S3 answers an unauthenticated read of an object uploaded with
        // the private ACL with 403 AccessDenied, and it serves objects with the Content-Type
        // stored at upload.
        backend.routeUnsigned("GET", "/s3/{key}", request -> {
            byte[] bytes = backend.file(request.path("key"));
            if (bytes == null) {
                return Reply.bytes(404, "application/xml", s3Error("NoSuchKey"));
            }
            return Reply.bytes(200, "application/octet-stream", bytes);
        });

        // documents the user uploaded, by type
        backend.route("OPTIONS", "/api/kyc/document", request -> {
            backend.requireUser(request);
            return Reply.ok(SignupRoutes.options("type", DOCUMENT_TYPES));
        });
        backend.route("POST", "/api/kyc/document", request -> {
            User user = backend.requireUser(request);
            JsonObject body = request.jsonObject();
            String type = choice(body, "type", DOCUMENT_TYPES);
            JsonObject document = uploaded(backend, user, required(body, "file"));
            document.addProperty("type", type);
            user.list("documents").add(document);
            return Reply.ok(document);
        });
        backend.route("GET", "/api/kyc/document", request -> {
            JsonArray documents = new JsonArray();
            for (JsonObject document : backend.requireUser(request).list("documents")) {
                documents.add(document);
            }
            return Reply.ok(documents);
        });
        backend.route("GET", "/api/kyc/document/{id}", request -> {
            JsonObject document = backend.requireUser(request).find("documents", request.path("id"));
            if (document == null) {
                throw new HttpError(404, Backend.message("No such document."));
            }
            return Reply.ok(document);
        });

        // proofs of residence: the latest one is the one that counts
        backend.route("POST", "/api/kyc/proof-of-residence", request -> {
            User user = backend.requireUser(request);
            JsonObject proof = uploaded(backend, user, required(request.jsonObject(), "file"));
            user.list("proofs_of_residence").add(proof);
            return Reply.ok(proof);
        });
        backend.route("GET", "/api/kyc/proof-of-residence/latest", request -> {
            List<JsonObject> proofs = backend.requireUser(request).list("proofs_of_residence");
            if (proofs.isEmpty()) {
                throw new HttpError(404, Backend.message("No proof of residence has been uploaded."));
            }
            return Reply.ok(proofs.get(proofs.size() - 1));
        });
    }

    // ============================================================================================
    // Identity checks
    // ============================================================================================

    /**
     * A new identity check of the user: enrolment while the user has no selfie on record (with documents when the
     * user's status asks for them), verification afterwards; with {@code sdk}, the SDK session it runs in.
     */
    private static Reply identityRequest(Backend backend, Request request, boolean sdk) {
        User user = backend.requireUser(request);
        JsonObject body = request.jsonObject();
        boolean enrolled = Boolean.TRUE.equals(user.get("identity_captured"));
        boolean documents = !enrolled && !("ZA".equals(text(user.profile, "nationality"))
                && "ZA".equals(text(user.profile, "residency")));
        String id = UUID.randomUUID().toString();
        body.addProperty("id", id);
        if (sdk) {
            body.addProperty("token", openSdkSession(backend, user, id, documents));
        }
        body.addProperty("selfie_auth_required", enrolled ? "VERIFICATION" : "ENROLLMENT");
        body.addProperty("requires_id", !enrolled);
        return Reply.ok(body);
    }

    // ============================================================================================
    // Documents
    // ============================================================================================

    /** A document record for a file the user uploaded to the store; 400 when nothing was uploaded there. */
    private static JsonObject uploaded(Backend backend, User user, String file) {
        String key = stored(backend, file);
        if (key == null) {
            throw new HttpError(400, fieldError("file", "No document was uploaded to this address."));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("file_name", key.split("-", 4)[3]);
        meta.addProperty("created_at", stamp(new Date()));
        JsonObject document = new JsonObject();
        document.addProperty("id", String.valueOf(backend.nextId()));
        document.addProperty("file", file);
        document.add("meta", meta);
        document.addProperty("user", String.valueOf(user.id));
        return document;
    }

    /** The store key of {@code url} when the store holds a file under it, else null. */
    private static String stored(Backend backend, String url) {
        String prefix = backend.baseUrl() + "/s3/";
        if (!url.startsWith(prefix)) {
            return null;
        }
        String key = url.substring(prefix.length());
        return backend.file(key) != null ? key : null;
    }

    private static String sign(String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(STORE_SECRET, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(policy.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] s3Error(String code) {
        return ("<Error><Code>" + code + "</Code></Error>").getBytes(StandardCharsets.UTF_8);
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String fileName;
        byte[] bytes;
    }

    /** The parts of a multipart/form-data request by name; 400 when the body is not one. */
    private static Map<String, Part> multipart(Request request) {
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new HttpError(400, Backend.message("A multipart body is expected."));
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.bytes();
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headerStart);
            if (next < 0 || headerStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            part.fileName = file.find() ? file.group(1) : null;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            part.bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            if (name.find()) {
                parts.put(name.group(1), part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String field(Map<String, Part> form, String name) {
        Part part = form.get(name);
        if (part == null) {
            throw new HttpError(400, fieldError(name, "This field is required."));
        }
        return new String(part.bytes, StandardCharsets.UTF_8);
    }

    // ============================================================================================
    // Reference data
    // ============================================================================================

    private static void seedPostalAreas(Backend backend) {
        List<JsonObject> areas = backend.list("postal_areas");
        if (!areas.isEmpty()) {
            return;
        }
        Object[][] rows = {{"Rosebank", "2196", "Johannesburg"}, {"Sandton", "2196", "Johannesburg"},
                {"Braamfontein", "2001", "Johannesburg"}, {"Hatfield", "0083", "Pretoria"},
                {"Sea Point", "8005", "Cape Town"}, {"Gardens", "8001", "Cape Town"}, {"Umhlanga", "4319", "Durban"}};
        for (Object[] row : rows) {
            JsonObject area = new JsonObject();
            area.addProperty("id", backend.nextId());
            area.addProperty("name", (String) row[0]);
            area.addProperty("postal_code", (String) row[1]);
            area.addProperty("city", (String) row[2]);
            areas.add(area);
        }
    }

    // ============================================================================================
    // JSON helpers
    // ============================================================================================

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Boolean bool(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    /** The field's text; a missing or blank field is answered 400 {field: ["This field is required."]}. */
    private static String required(JsonObject object, String name) {
        String value = text(object, name);
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, fieldError(name, "This field is required."));
        }
        return value;
    }

    private static String choice(JsonObject object, String name, String[][] choices) {
        String value = required(object, name);
        for (String[] choice : choices) {
            if (choice[0].equals(value)) {
                return value;
            }
        }
        throw new HttpError(400, fieldError(name, "\"" + value + "\" is not a valid choice."));
    }

    private static void amount(JsonObject object, String name) {
        try {
            Double.parseDouble(required(object, name));
        } catch (NumberFormatException e) {
            throw new HttpError(400, fieldError(name, "A valid number is required."));
        }
    }

    private static void copy(JsonObject from, JsonObject to, String... names) {
        for (String name : names) {
            if (from.has(name) && !from.get(name).isJsonNull()) {
                to.add(name, from.get(name).deepCopy());
            }
        }
    }

    private static String stamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
