package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's routes for the client: profile, folio details, advisor, master data, referrals, nominees.
 * A family member is the seed's "family" entry with its "profiles" entry (same contactId); the
 * client record gives the primary member's mobile number and e-mail unless the profile has its own.
 */
final class ClientApi {
    private static final String PAN = "[A-Z]{5}[0-9]{4}[A-Z]";

    private final Store store;

    ClientApi(StubServer server) {
        store = server.store;
        server.route("POST", "api/v1/client/profile", request -> {
            // Before the party is known (a fresh sign-in) the app may send "null": the contact names the family then.
            String party = request.optional("partyId");
            JsonArray members = new JsonArray();
            for (JsonObject member : family(party == null || !party.trim().matches("\\d+") ? request.required("contactId") : party)) {
                members.add(profile(member));
            }
            return list(members);
        });
        server.route("POST", "api/v1/client/updateProfile", this::updateProfile);
        server.route("POST", "api/v1/client/portfolioClientDetails", request -> {
            // The folio screen sends its contactId as partyId: that member's folios; a partyId gives the family's.
            String id = request.required("partyId").trim();
            JsonArray folios = new JsonArray();
            for (JsonObject member : family(id)) {
                if (store.find("family", "contactId", id) != null && !id.equals(member.get("contactId").getAsString())) {
                    continue;
                }
                for (JsonElement folio : store.list("folioDetails")) {
                    if (same(folio.getAsJsonObject(), "contactId", member)) {
                        folios.add(folioDetails(folio.getAsJsonObject(), member));
                    }
                }
            }
            return list(folios);
        });
        server.route("POST", "api/v1/client/getPartnerInfo", request -> {
            family(request.required("partyId"));
            JsonObject advisor = store.record("advisor");
            JsonObject info = store.record("partner").deepCopy();
            info.addProperty("arn", advisor.get("arn").getAsString());
            info.addProperty("euin", advisor.get("euin").getAsString());
            return list(one(info));
        });
        server.route("POST", "api/v1/client/getARNList", request -> {
            family(request.required("partyId"));
            JsonObject advisor = store.record("advisor");
            String[] name = split(advisor.get("name").getAsString());
            JsonObject entry = new JsonObject();
            entry.addProperty("salutation", "Mr");
            entry.addProperty("firstName", name[0]);
            entry.addProperty("lastName", name[1]);
            entry.addProperty("arn", advisor.get("arn").getAsString());
            entry.addProperty("euin", advisor.get("euin").getAsString());
            entry.addProperty("mobileNo", advisor.get("phone").getAsString());
            entry.addProperty("emailId", advisor.get("email").getAsString());
            entry.addProperty("officeAddress", advisor.get("address").getAsString());
            entry.addProperty("photo", advisor.get("photo").getAsString());
            entry.addProperty("logo", advisor.get("logo").getAsString());
            return list(one(entry));
        });
        server.route("POST", "api/v1/client/getMasterData", request -> {
            List<String> types = Arrays.asList(request.required("codeTypeIds").replace(" ", "").split(","));
            String parent = request.optional("parentCodeValueId");
            JsonArray values = new JsonArray();
            for (JsonElement element : store.list("codeValues")) {
                JsonObject code = element.getAsJsonObject();
                if (types.contains(code.get("codeTypeId").getAsString())
                        && (parent == null || parent.isEmpty() || parent.equals(code.get("parentCodeValueId").getAsString()))) {
                    JsonObject value = code.deepCopy();
                    value.addProperty("isChecked", 0);
                    values.add(value);
                }
            }
            return list(values);
        });
        server.route("POST", "api/v1/client/saveReferClientData", this::saveReferral);
        server.route("POST", "api/v1/client/getNominee", request -> {
            JsonArray nominees = new JsonArray();
            for (JsonObject member : family(request.required("partyId"))) {
                JsonObject nominee = new JsonObject();
                nominee.addProperty("nomineeName", member.get("name").getAsString());
                nominee.addProperty("partyId", member.get("contactId").getAsString());
                nominee.addProperty("nomineeRelation", member.get("relation").getAsString());
                nominee.addProperty("nomineeRelationId", text(details(member), "relationId"));
                nominees.add(nominee);
            }
            return list(nominees);
        });
    }

    /** Saves the edited fields of one member; a blank marital status keeps the stored one. */
    private JsonElement updateProfile(Request request) throws Request.Refused {
        String contactId = request.required("contactId");
        JsonObject member = store.find("family", "contactId", contactId);
        if (member == null) {
            throw new Request.Refused("No profile found for contact " + contactId);
        }
        String email = request.optional("email");
        if (email != null && !email.trim().isEmpty() && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Request.Refused("Please enter a valid email address");
        }
        JsonObject details = details(member);
        String dob = request.optional("dob");
        if (dob != null && !dob.trim().isEmpty()) {
            details.addProperty("dob", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(date(dob.trim())));
        }
        for (String field : new String[]{"address1", "address2", "address3", "anniversaryDate"}) {
            if (request.optional(field) != null) {
                details.addProperty(field, request.optional(field).trim());
            }
        }
        if (email != null) {
            details.addProperty("email", email.trim());
        }
        String marital = request.optional("maritalStatus");
        if (marital != null && !marital.trim().isEmpty()) {
            details.addProperty("maritalStatus", marital.trim());
        }
        JsonObject message = new JsonObject();
        message.addProperty("message", "Profile updated successfully");
        JsonObject answer = success();
        answer.add("responseObject", message);
        return answer;
    }

    /** Records a friend referred by the signed-in client, once per mobile number. */
    private JsonElement saveReferral(Request request) throws Request.Refused {
        String owner = request.required("ownerPartyID");
        family(owner);
        String name = request.required("lastName").trim();
        String mobile = request.required("contactMobile").trim();
        String pan = request.optional("panNo") == null ? "" : request.optional("panNo").trim().toUpperCase();
        if (!mobile.matches("\\d{10}")) {
            throw new Request.Refused("Please enter a valid 10 digit mobile number");
        }
        if (!pan.isEmpty() && !pan.matches(PAN)) {
            throw new Request.Refused("Please enter a valid PAN");
        }
        JsonArray interests = new JsonArray();
        JsonElement attributes = request.body.get("partyAttributeDatas");
        if (attributes != null && attributes.isJsonArray()) {
            for (JsonElement attribute : attributes.getAsJsonArray()) {
                if ("1".equals(text(attribute.getAsJsonObject(), "attributeValue"))) {
                    interests.add(text(attribute.getAsJsonObject(), "attributeCodeId"));
                }
            }
        }
        if (interests.size() == 0) {
            throw new Request.Refused("Please select at least one area of interest");
        }
        for (JsonElement element : store.list("referrals")) {
            JsonObject referral = element.getAsJsonObject();
            if (owner.equals(referral.get("ownerPartyID").getAsString()) && mobile.equals(referral.get("contactMobile").getAsString())) {
                throw new Request.Refused(referral.get("lastName").getAsString() + " (" + mobile + ") has already been referred by you");
            }
        }
        JsonObject referral = new JsonObject();
        referral.addProperty("referralId", store.newId());
        referral.addProperty("ownerPartyID", Integer.parseInt(owner));
        referral.addProperty("partyId", request.optional("partyId"));
        referral.addProperty("lastName", name);
        referral.addProperty("contactMobile", mobile);
        referral.addProperty("panNo", pan);
        referral.addProperty("contactSourceTypeID", request.optional("contactSourceTypeID"));
        referral.addProperty("contactReferalName", request.optional("contactReferalName"));
        referral.add("interests", interests);
        referral.addProperty("referredOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()));
        store.list("referrals").add(referral);
        JsonObject answer = success();
        answer.addProperty("reasonCode", "Thank you for referring " + name + ". Your advisor will get in touch with them shortly.");
        return answer;
    }

    /**
     * The family members of the party that the id names: a partyId gives all of them, primary
     * first; a contactId (which the folio, nominee and profile callers may send) gives that
     * contact's whole family too. Refused when the id names nobody.
     */
    private List<JsonObject> family(String id) throws Request.Refused {
        String party = id.trim();
        JsonObject contact = store.find("family", "contactId", party);
        if (contact != null) {
            party = contact.get("partyId").getAsString();
        }
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement element : store.list("family")) {
            if (element.getAsJsonObject().get("partyId").getAsString().equals(party)) {
                members.add(element.getAsJsonObject());
            }
        }
        if (members.isEmpty()) {
            throw new Request.Refused("No client found for id " + id);
        }
        return members;
    }

    /** The member's profile record, created empty when the seed has none. */
    private JsonObject details(JsonObject member) {
        JsonObject details = store.find("profiles", "contactId", member.get("contactId").getAsString());
        if (details == null) {
            details = new JsonObject();
            details.addProperty("contactId", member.get("contactId").getAsInt());
            store.list("profiles").add(details);
        }
        return details;
    }

    private JsonObject profile(JsonObject member) {
        JsonObject details = details(member);
        JsonObject client = store.record("client");
        boolean primary = same(client, "contactId", member);
        String[] name = split(member.get("name").getAsString());
        JsonObject profile = new JsonObject();
        profile.addProperty("partyId", member.get("partyId").getAsInt());
        profile.addProperty("contactId", member.get("contactId").getAsInt());
        profile.addProperty("salutation", text(details, "salutation"));
        profile.addProperty("firstName", name[0]);
        profile.addProperty("lastName", name[1]);
        profile.addProperty("panNo", text(member, "pan"));
        profile.addProperty("mobileNo", details.has("mobile") || !primary ? text(details, "mobile") : text(client, "mobile"));
        profile.addProperty("email", details.has("email") || !primary ? text(details, "email") : text(client, "email"));
        for (String field : new String[]{"dob", "taxStatus", "maritalStatus", "anniversaryDate", "address1", "address2",
                "address3", "clientPhoto", "allowedTxnAccess", "allowedPlatform", "defaultTxnEngine"}) {
            profile.addProperty(field, text(details, field));
        }
        profile.addProperty("iin", details.has("iin") && details.get("iin").getAsBoolean());
        profile.addProperty("ucc", details.has("ucc") && details.get("ucc").getAsBoolean());
        return profile;
    }

    /** A folio as the folio screen shows it: holders, nominees and guardian named from the family. */
    private JsonObject folioDetails(JsonObject folio, JsonObject member) {
        JsonObject details = profile(member);
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"folioNo", "modeOfHolding", "bankName", "street1", "street2", "street3", "city",
                "state", "country", "postalCode"}) {
            answer.addProperty(field, text(folio, field));
        }
        answer.addProperty("bank_acc_number", text(folio, "bankAccount"));
        answer.addProperty("panNo", details.get("panNo").getAsString());
        answer.addProperty("contactNumber", details.get("mobileNo").getAsString());
        answer.addProperty("dob", details.get("dob").getAsString());
        answer.addProperty("holder1Name", text(member, "name"));
        JsonArray holders = folio.has("holders") ? folio.getAsJsonArray("holders") : new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject holder = i < holders.size() ? store.find("family", "contactId", holders.get(i).getAsString()) : null;
            answer.addProperty("holder" + (i + 2) + "Name", holder == null ? "" : text(holder, "name"));
            answer.addProperty("holder" + (i + 2) + "Pan", holder == null ? "" : text(holder, "pan"));
        }
        JsonArray nominees = folio.has("nominees") ? folio.getAsJsonArray("nominees") : new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject nominee = i < nominees.size() ? store.find("family", "contactId", nominees.get(i).getAsString()) : null;
            answer.addProperty("nominee" + (i + 1), nominee == null ? "" : text(nominee, "name"));
        }
        JsonObject guardian = folio.has("guardian") ? store.find("family", "contactId", folio.get("guardian").getAsString()) : null;
        answer.addProperty("guardianName", guardian == null ? "" : text(guardian, "name"));
        answer.addProperty("guardianPan", guardian == null ? "" : text(guardian, "pan"));
        return answer;
    }

    /** A date as the profile screens send it: "dd/MM/yyyy", or "dd MMM yyyy" from the date picker. */
    private static Date date(String text) throws Request.Refused {
        for (String pattern : new String[]{"dd/MM/yyyy", "dd MMM yyyy"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new Request.Refused("Invalid date of birth: " + text);
    }

    /** First name and last name: the last word is the last name. */
    private static String[] split(String name) {
        int space = name.trim().lastIndexOf(' ');
        return space < 0 ? new String[]{"", name.trim()} : new String[]{name.substring(0, space).trim(), name.substring(space + 1).trim()};
    }

    private static boolean same(JsonObject record, String field, JsonObject member) {
        return record.has(field) && record.get(field).getAsString().equals(member.get("contactId").getAsString());
    }

    private static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray one(JsonObject entry) {
        JsonArray list = new JsonArray();
        list.add(entry);
        return list;
    }

    private static JsonObject list(JsonArray entries) {
        JsonObject answer = success();
        answer.add("responseListObject", entries);
        return answer;
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "Success");
        return answer;
    }
}
