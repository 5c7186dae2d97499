package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The stand-in server's routes for sign-in: token, registration and OTP, terms, PIN, reconciliation alert.
 * A login ("logins" in the seed) ties a user id to the client's party and contact; registration
 * with the client's PAN and mobile number makes a six-digit OTP, printed on the console as the
 * SMS would carry it, valid for fifteen minutes and until a resend replaces it.
 */
final class SecurityApi {
    private static final long OTP_LIFE_MILLIS = 15 * 60 * 1000L;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    SecurityApi(StubServer server) {
        store = server.store;
        server.openRoute("GET", "api/v1/security/getToken/", request -> {
            if (request.tail.trim().isEmpty()) {
                throw new Request.Refused("sourceSystemId is required");
            }
            // Under maintenance ("underMaintenance" in appSettings) no token is issued: reason 1001.
            if (flag(store.record("appSettings"), "underMaintenance")) {
                throw new Request.Refused("1001");
            }
            String token = UUID.randomUUID().toString();
            store.issue(token);
            JsonObject answer = success();
            answer.addProperty("responseObject", token);
            return answer;
        });
        server.route("POST", "api/v1/security/activate", this::activate);
        server.route("POST", "api/v1/security/authorize", this::authorize);
        server.route("GET", "api/v1/security/termsAndCondition", request -> {
            JsonObject answer = success();
            answer.add("responseListObject", store.list("terms").deepCopy());
            return answer;
        });
        server.route("POST", "api/v1/security/getTerms", request -> {
            JsonObject login = login("userId", request.required("userId"));
            login.addProperty("termsAccepted", true);
            JsonObject answer = success();
            answer.addProperty("reasonCode", "Terms and conditions accepted");
            return answer;
        });
        server.route("POST", "api/v1/security/setUpPin", this::setUpPin);
        server.route("POST", "api/v1/security/getReconAlert", request -> {
            JsonObject login = store.find("logins", "userId", request.required("userId"));
            JsonObject status = new JsonObject();
            // A user id the server no longer knows is logged out, as a removed account is.
            status.addProperty("clientStatus", login != null && flag(login, "active") ? 0 : 1);
            status.addProperty("clientAppStatus", login != null && flag(login, "appAccess") ? 1 : 0);
            status.addProperty("clientAppSuspend", login != null && flag(login, "suspended"));
            status.addProperty("clientAndroidVersion", store.record("appSettings").get("clientAndroidVersion").getAsString());
            JsonObject answer = success();
            answer.add("responseObject", status);
            return answer;
        });
    }

    /** Registration or resend: checks PAN and mobile against the client and sends a new OTP. */
    private JsonElement activate(Request request) throws Request.Refused {
        String pan = request.required("panNo").trim().toUpperCase();
        String mobile = request.required("mobileNo").trim();
        JsonObject client = store.record("client");
        if (!pan.equals(client.get("pan").getAsString())) {
            throw new Request.Refused("Oops! It seems entered PAN is not registered with your advisor.|Please get in touch with your advisor to get registered.");
        }
        if (!mobile.equals(client.get("mobile").getAsString())) {
            throw new Request.Refused("Oops! It seems entered Contact number is not matching with our records. Please get in touch with your advisor.");
        }
        JsonObject login = login("partyId", client.get("partyId").getAsString());
        if (!flag(login, "active")) {
            throw new Request.Refused("Your login has been disabled.|Please get in touch with your advisor.");
        }
        String otp = String.valueOf(100000 + random.nextInt(900000));
        login.addProperty("otp", otp);
        login.addProperty("otpIssuedAt", System.currentTimeMillis());
        if (request.optional("deviceToken") != null) {
            login.addProperty("deviceToken", request.optional("deviceToken"));
        }
        System.out.println("OTP for " + mobile + ": " + otp);
        JsonObject sent = new JsonObject();
        sent.addProperty("userId", login.get("userId").getAsInt());
        // Only a demo account gets its OTP in the answer, so the app signs it in without an SMS.
        if (flag(login, "demo")) {
            sent.addProperty("otp", Integer.parseInt(otp));
        }
        JsonObject answer = success();
        answer.addProperty("reasonCode", "A verification code has been sent to your registered mobile number");
        answer.add("responseObject", sent);
        return answer;
    }

    /** Checks the OTP; answers with the client entry and advisor that the user signs in to. */
    private JsonElement authorize(Request request) throws Request.Refused {
        JsonObject login = login("userId", request.required("userId"));
        String otp = request.required("otp").trim();
        JsonObject client = store.record("client");
        boolean live = login.has("otp") && System.currentTimeMillis() - login.get("otpIssuedAt").getAsLong() < OTP_LIFE_MILLIS;
        if (!live || !otp.equals(login.get("otp").getAsString())
                || !request.required("panNo").trim().equalsIgnoreCase(client.get("pan").getAsString())
                || !request.required("mobileNo").trim().equals(client.get("mobile").getAsString())) {
            throw new Request.Refused("OTP does not match");
        }
        login.remove("otp");
        login.remove("otpIssuedAt");
        JsonObject advisor = store.record("advisor");
        JsonObject entry = new JsonObject();
        entry.addProperty("partyId", login.get("partyId").getAsInt());
        entry.addProperty("contactId", login.get("contactId").getAsInt());
        entry.addProperty("salutation", client.get("salutation").getAsString().replace(".", ""));
        entry.addProperty("clientName", client.get("name").getAsString());
        entry.addProperty("mobileNo", client.get("mobile").getAsString());
        entry.addProperty("emailId", client.has("email") ? client.get("email").getAsString() : "");
        entry.addProperty("partnerName", advisor.get("name").getAsString());
        entry.addProperty("photo", advisor.get("photo").getAsString());
        JsonArray entries = new JsonArray();
        entries.add(entry);
        // Every other login of the user is a party registered with another advisor, which it names.
        for (JsonElement each : store.list("logins")) {
            JsonObject party = each.getAsJsonObject();
            if (party != login && party.get("userId").equals(login.get("userId")) && party.has("advisor")) {
                JsonObject other = entry.deepCopy();
                other.addProperty("partyId", party.get("partyId").getAsInt());
                other.addProperty("contactId", party.get("contactId").getAsInt());
                other.addProperty("partnerName", party.getAsJsonObject("advisor").get("name").getAsString());
                other.addProperty("photo", party.getAsJsonObject("advisor").get("photo").getAsString());
                entries.add(other);
            }
        }
        JsonObject answer = success();
        answer.add("responseListObject", entries);
        return answer;
    }

    /**
     * Stores the PIN of the login whose contact (or party) is given. responseObject is 1 when the
     * login may use the app, 0 when it is unknown or disabled, which the app treats as signed out.
     */
    private JsonElement setUpPin(Request request) throws Request.Refused {
        String pin = request.required("pin");
        if (!pin.matches("\\d{4}")) {
            throw new Request.Refused("Please enter Valid PIN number.");
        }
        if (!pin.equals(request.required("confirmPin"))) {
            throw new Request.Refused("PIN and Confirm PIN are not matching");
        }
        String contactId = request.optional("contactId");
        JsonObject login = contactId != null ? store.find("logins", "contactId", contactId)
                : store.find("logins", "partyId", request.required("partyId"));
        JsonObject answer = success();
        if (login != null && flag(login, "active") && flag(login, "appAccess")) {
            login.addProperty("pin", pin);
            answer.addProperty("responseObject", 1);
            answer.addProperty("reasonCode", "PIN has been set");
        } else {
            answer.addProperty("responseObject", 0);
            answer.addProperty("reasonCode", "Your login has been disabled, please get in touch with your advisor.");
        }
        return answer;
    }

    private JsonObject login(String field, String value) throws Request.Refused {
        JsonObject login = store.find("logins", field, value.trim());
        if (login == null) {
            throw new Request.Refused("Sorry it seems you are not a registered user. Please get in touch with your Advisor.");
        }
        return login;
    }

    private static boolean flag(JsonObject record, String field) {
        return record.has(field) && record.get(field).getAsBoolean();
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "Success");
        return answer;
    }
}
