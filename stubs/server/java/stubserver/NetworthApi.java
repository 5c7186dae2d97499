package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's routes for net worth: assets, liabilities, insurance and their masters; goals; knowledge box and recommendations.
 * Assets, liabilities and policies are kept under the client's contactId; saving one with an existing id
 * updates it, "0" or none adds it. Names (asset, loan and policy types, owners, schemes, companies) and
 * the values of mutual funds and shares (units x latest NAV or price) are worked out when listed.
 */
final class NetworthApi {
    private static final String NW = "api/v1/networth/";
    private static final String PF = "api/v1/portfolio/";
    /** The flag of recommendation links in setInsightCount; knowledge-box links carry "IN". */
    private static final String RECOMMENDATION_FLAG = "MF";

    private final Store store;

    NetworthApi(StubServer server) {
        store = server.store;
        // Code masters: records of networthCodes whose fields equal the request's.
        server.route("POST", NW + "getNetworthTypeValues", r -> codes(r, "codeTypeId", "mappedValue3"));
        server.route("POST", NW + "getNetworthSipFreq", r -> codes(r, "codeTypeId", "mappedValue3"));
        server.route("POST", NW + "getFixedAssetCategory", r -> codes(r, "parentCodeValueId", "mappedValue3"));
        server.route("POST", NW + "getStatus", r -> codes(r, "codeTypeId", "networthTypeId"));
        server.route("POST", NW + "getShareCategory", this::shares);
        server.route("POST", NW + "getAmcList", r -> listOf(store.list("networthAmcs")));
        server.route("POST", NW + "getSchemeList", this::schemes);
        server.route("POST", NW + "getCompanyNameValues", this::companies);
        server.route("POST", NW + "getPolicyTypeValues", this::policies);

        server.route("POST", NW + "getAssetsList", r -> mine(r, "networthAssets", this::assetView));
        server.route("POST", NW + "saveAsset", this::saveAsset);
        server.route("POST", NW + "deleteAsset", r -> delete(r, "networthAssets", "partyAssetId", "Asset"));
        server.route("POST", NW + "getLiabilitiesList", r -> mine(r, "networthLiabilities", this::liabilityView));
        server.route("POST", NW + "saveLiability", this::saveLiability);
        server.route("POST", NW + "deleteLiability", r -> delete(r, "networthLiabilities", "liabilityId", "Liability"));
        server.route("POST", NW + "getInsuranceList", r -> mine(r, "networthInsurances", this::insuranceView));
        server.route("POST", NW + "saveInsurance", this::saveInsurance);
        server.route("POST", NW + "deleteInsurance", r -> delete(r, "networthInsurances", "insuranceId", "Insurance"));

        server.route("POST", PF + "getKnowledgeBox", this::knowledgeBox);
        server.route("POST", PF + "setInsightCount", this::insightCount);
        server.route("POST", PF + "getMFCornerList", this::recommendations);
        server.route("POST", PF + "getMFCornerDetails", this::recommendationDetail);
        server.route("POST", PF + "getGoalList", this::goals);
        server.route("POST", PF + "goalSavePriority", this::goalPriority);
    }

    // ---- masters ----

    private JsonElement codes(Request r, String typeField, String groupField) throws Request.Refused {
        String type = r.required(typeField);
        String group = r.optional(groupField) == null ? "0" : r.optional(groupField);
        JsonArray out = new JsonArray();
        for (JsonObject code : records("networthCodes")) {
            if (is(code, typeField, type) && is(code, groupField, group)) {
                out.add(pick(code, "codeValueId", "codeValue"));
            }
        }
        return listOf(out);
    }

    /** Shares whose name contains productName, on the exchange asked for ("0" or none: every exchange). */
    private JsonElement shares(Request r) {
        String exchange = r.optional("exchangeId");
        JsonArray out = new JsonArray();
        for (JsonObject share : records("networthShares")) {
            if (contains(share, "productName", r.optional("productName"))
                    && (exchange == null || exchange.isEmpty() || "0".equals(exchange) || is(share, "exchangeId", exchange))) {
                out.add(pick(share, "productID", "productName", "nav"));
            }
        }
        return listOf(out);
    }

    private JsonElement schemes(Request r) throws Request.Refused {
        String amc = r.required("amcId");
        JsonArray out = new JsonArray();
        for (JsonObject scheme : records("networthSchemes")) {
            if (is(scheme, "amcId", amc) && contains(scheme, "productName", r.optional("productName"))) {
                JsonObject row = pick(scheme, "productName", "nav");
                row.addProperty("productId", text(scheme, "productId"));
                out.add(row);
            }
        }
        return listOf(out);
    }

    private JsonElement companies(Request r) throws Request.Refused {
        String type = r.required("productTypeId");
        JsonArray out = new JsonArray();
        for (JsonObject company : records("insuranceCompanies")) {
            if (is(company, "productTypeId", type) && contains(company, "productName", r.optional("amcName"))) {
                out.add(pick(company, "productName", "productId"));
            }
        }
        return listOf(out);
    }

    private JsonElement policies(Request r) throws Request.Refused {
        String company = r.required("amcId");
        String type = r.optional("productTypeId");
        JsonArray out = new JsonArray();
        for (JsonObject policy : records("insurancePolicies")) {
            if (is(policy, "companyId", company) && (type == null || is(policy, "productTypeId", type))
                    && contains(policy, "productName", r.optional("productName"))) {
                out.add(pick(policy, "productName", "productId"));
            }
        }
        return listOf(out);
    }

    // ---- assets, liabilities, insurance ----

    private interface View {
        JsonObject of(JsonObject record);
    }

    /** The records of the collection kept under the contactId asked for, as the list shows them. */
    private JsonElement mine(Request r, String collection, View view) throws Request.Refused {
        String contact = contact(r);
        JsonArray out = new JsonArray();
        for (JsonObject record : records(collection)) {
            if (is(record, "contactId", contact)) {
                out.add(view.of(record));
            }
        }
        return listOf(out);
    }

    private JsonObject assetView(JsonObject a) {
        JsonObject v = pick(a, "partyAssetId", "investmentAmount", "investmentDate", "certificateNumber", "currentValue",
                "maturityValue", "maturityDate", "issuerName", "annualContribution", "fdRecieptNumber", "accountNumber",
                "description", "tenure", "interestRate", "perfomanceCAGR", "totalUnitsQty", "schemeId", "currentMarketPrice",
                "regularInvestment", "payoutOption", "interestPayoutFrequencyId", "folioNo", "nav", "scheme", "productName");
        String type = text(a, "assetTypeId");
        v.addProperty("assetTypeId", Integer.parseInt(type));
        v.addProperty("assetName", codeName(type));
        v.addProperty("partyId", text(a, "assetOwnerId"));
        v.addProperty("familyName", memberName(text(a, "assetOwnerId")));
        JsonObject scheme = "48090".equals(type) ? find("networthSchemes", "productId", text(a, "schemeId")) : null;
        JsonObject share = "47002".equals(type) ? find("networthShares", "productID", text(a, "schemeId")) : null;
        JsonObject priced = scheme != null ? scheme : share;
        if (priced != null) {
            String price = text(priced, "nav");
            v.addProperty("productName", text(priced, "productName"));
            v.addProperty("nav", price);
            v.addProperty("currentMarketPrice", price);
            v.addProperty("currentValue", money(number(text(a, "totalUnitsQty")).multiply(number(price))));
            if (scheme != null) {
                v.addProperty("scheme", text(scheme, "amcId"));
            }
        }
        return v;
    }

    private JsonElement saveAsset(Request r) throws Request.Refused {
        JsonObject record = new JsonObject();
        for (String field : r.body.keySet()) {
            if (r.optional(field) != null) {
                record.addProperty(field, r.optional(field));
            }
        }
        rename(record, "endDate", "maturityDate");
        rename(record, "cagr", "perfomanceCAGR");
        rename(record, "units", "totalUnitsQty");
        rename(record, "noOfBonds", "totalUnitsQty");
        rename(record, "rateOfCoupon", "interestRate");
        rename(record, "sipAmount", "regularInvestment");
        String type = r.required("assetTypeId");
        if (codeName(type).isEmpty()) {
            throw new Request.Refused("unknown assetTypeId " + type);
        }
        owner(r, "assetOwnerId");
        if ("48090".equals(type) || "47002".equals(type)) {
            String product = r.required("schemeId");
            if (find("48090".equals(type) ? "networthSchemes" : "networthShares", "48090".equals(type) ? "productId" : "productID", product) == null) {
                throw new Request.Refused("unknown schemeId " + product);
            }
            positive(r, field(r, "units", "noOfBonds"));
        } else {
            positive(r, "currentValue");
        }
        numeric(r, "investmentAmount");
        return save(r, "networthAssets", "partyAssetId", record, "Asset");
    }

    private JsonObject liabilityView(JsonObject l) {
        JsonObject v = pick(l, "liabilityId", "loantypeId", "loanHolderId", "description", "loanAcnumber", "emi", "startDate",
                "endDate", "osLoanAmount", "interestRate", "loanIssuerName", "loanAmount");
        v.addProperty("emiFrequencyId", Integer.parseInt(text(l, "emiFrequencyId")));
        v.addProperty("frequency", codeName(text(l, "emiFrequencyId")));
        v.addProperty("loantype", codeName(text(l, "loantypeId")));
        v.addProperty("holderName", memberName(text(l, "loanHolderId")));
        return v;
    }

    private JsonElement saveLiability(Request r) throws Request.Refused {
        code(r, "loantypeId", "76");
        owner(r, "loanHolderId");
        if (!r.required("loanHolderId").matches("\\d+")) {
            throw new Request.Refused("loanHolderId must be a number");
        }
        code(r, "emiFrequencyId", "63");
        // A loan sent without its total amount (the app hides that field) is taken at its outstanding amount.
        BigDecimal loan = positive(r, field(r, "loanAmount", "osLoanAmount"));
        if (positive(r, "emi").compareTo(loan) > 0) {
            throw new Request.Refused("EMI is more than the loan amount");
        }
        positive(r, "interestRate");
        numeric(r, "osLoanAmount");
        JsonObject record = copy(r, "loantypeId", "loanHolderId", "loanAmount", "emi", "emiFrequencyId", "startDate", "endDate",
                "osLoanAmount", "interestRate", "loanIssuerName", "loanAcnumber", "description", "userId");
        if (text(record, "osLoanAmount").isEmpty()) {
            record.addProperty("osLoanAmount", text(record, "loanAmount"));
        }
        if (text(record, "loanAmount").trim().isEmpty()) {
            record.addProperty("loanAmount", loan.toPlainString());
        }
        return save(r, "networthLiabilities", "liabilityId", record, "Liability");
    }

    private JsonObject insuranceView(JsonObject i) {
        JsonObject v = pick(i, "startDate", "term", "ppt", "endDate", "nextPremiumDueDate", "renewalDate", "nomineeName",
                "insuranceStatus", "insuranceId");
        v.addProperty("insuranceTypeId", Integer.parseInt(text(i, "insuranceTypeId")));
        v.addProperty("insurancePolicyNumber", text(i, "policyNumber"));
        v.addProperty("individualSumAssured", text(i, "sumAssured"));
        v.addProperty("premium", number(text(i, "premium")));
        v.addProperty("totalPremiumPaid", text(i, "totalPremiumPaid").isEmpty() ? "0" : text(i, "totalPremiumPaid"));
        v.addProperty("maturityValue", text(i, "maturityValue").isEmpty() ? "0" : text(i, "maturityValue"));
        v.addProperty("policyTypeId", text(i, "policyTypeId").matches("\\d+") ? Integer.parseInt(text(i, "policyTypeId")) : 0);
        v.addProperty("productName", text(find("insurancePolicies", "productId", text(i, "productId")), "productName"));
        v.addProperty("insuranceCompanyname", text(find("insuranceCompanies", "productId", text(i, "companyName")), "productName"));
        v.addProperty("insurancePremiumPeriodTypeID", text(i, "frequency"));
        v.addProperty("associatedFamilyPartyId", text(i, "insuranceHolderId"));
        v.addProperty("familyName", memberName(text(i, "insuranceHolderId")));
        return v;
    }

    private JsonElement saveInsurance(Request r) throws Request.Refused {
        JsonObject kind = code(r, "insuranceTypeId", "73");
        String productType = "0".equals(text(kind, "mappedValue3")) ? "47007" : "47006";
        String companyId = r.required("companyName");
        JsonObject company = find("insuranceCompanies", "productId", companyId);
        if (company == null || !is(company, "productTypeId", productType)) {
            throw new Request.Refused("unknown insurance company " + companyId);
        }
        String productId = r.required("productId");
        JsonObject policy = find("insurancePolicies", "productId", productId);
        if (policy == null || !is(policy, "companyId", companyId)) {
            throw new Request.Refused("unknown policy " + productId + " of company " + companyId);
        }
        r.required("policyNumber");
        r.required("startDate");
        owner(r, "insuranceHolderId");
        positive(r, "premium");
        numeric(r, "sumAssured");
        numeric(r, "totalPremiumPaid");
        numeric(r, "maturityValue");
        code(r, "frequency", "63");
        if (r.optional("insuranceStatus") != null && !r.optional("insuranceStatus").isEmpty()) {
            code(r, "insuranceStatus", "553");
        }
        JsonObject record = copy(r, "insuranceTypeId", "insuranceHolderId", "userId", "insuranceStatus", "policyTypeId", "companyName",
                "productId", "frequency", "ppt", "sumAssured", "policyNumber", "startDate", "renewalDate", "premium", "totalPremiumPaid",
                "endDate", "nextPremiumDueDate", "maturityValue", "term", "nomineeName", "relationshipWithNominee");
        // The app sends the next due date month first (MM/dd/yyyy); it is kept and listed day first.
        String due = text(record, "nextPremiumDueDate");
        if (due.matches("\\d{2}/\\d{2}/\\d{4}")) {
            record.addProperty("nextPremiumDueDate", due.substring(3, 5) + "/" + due.substring(0, 2) + due.substring(5));
        }
        return save(r, "networthInsurances", "insuranceId", record, "Insurance");
    }

    /** Adds the record (id absent, empty or "0") or replaces the contact's record of that id. */
    private JsonElement save(Request r, String collection, String idField, JsonObject record, String what) throws Request.Refused {
        String contact = contact(r);
        String id = r.optional(idField);
        record.addProperty("contactId", contact);
        record.addProperty("partyId", r.optional("partyId") == null ? clientPartyId() : r.optional("partyId"));
        synchronized (store) {
            JsonArray list = store.list(collection);
            boolean added = id == null || id.isEmpty() || "0".equals(id);
            if (added) {
                id = String.valueOf(store.newId());
            } else {
                JsonObject old = find(collection, idField, id);
                if (old == null || !is(old, "contactId", contact)) {
                    throw new Request.Refused("no " + what.toLowerCase(Locale.ROOT) + " " + id + " for contact " + contact);
                }
                list.remove(old);
            }
            record.addProperty(idField, id);
            list.add(record);
            JsonObject answer = status(what + (added ? " saved" : " updated") + " successfully");
            answer.addProperty(idField, id);
            answer.add("responseListObject", new JsonArray());
            return answer;
        }
    }

    private JsonElement delete(Request r, String collection, String idField, String what) throws Request.Refused {
        String contact = contact(r);
        String id = r.required(idField);
        synchronized (store) {
            JsonObject old = find(collection, idField, id);
            if (old == null || !is(old, "contactId", contact)) {
                throw new Request.Refused("no " + what.toLowerCase(Locale.ROOT) + " " + id + " for contact " + contact);
            }
            store.list(collection).remove(old);
        }
        return status(what + " has been deleted successfully");
    }

    // ---- knowledge box, recommendations, goals ----

    private JsonElement knowledgeBox(Request r) throws Request.Refused {
        String party = r.required("partyId");
        known(party);
        JsonArray out = new JsonArray();
        for (JsonObject item : records("knowledgeBox")) {
            JsonObject row = pick(item, "knowledgeBoxID", "title", "schemeName");
            row.addProperty("favFlag", "0");
            JsonObject urls = new JsonObject();
            for (String type : new String[]{"video", "blog", "pdf"}) {
                JsonArray links = new JsonArray();
                for (JsonObject url : links(item, type)) {
                    JsonObject link = pick(url, "url", "urlId");
                    link.addProperty("isViewed", views(text(url, "urlId"), "IN", party) > 0 ? "1" : "0");
                    links.add(link);
                }
                urls.add(type + "URLArray", links);
            }
            row.add("urlInfoList", urls);
            out.add(row);
        }
        return listOf(out);
    }

    /** Counts one view of a link (urlId) by the party; answers the party's count for it. */
    private JsonElement insightCount(Request r) throws Request.Refused {
        String id = r.required("id");
        String flag = r.required("flag");
        String party = r.required("partyId");
        known(party);
        String collection = "IN".equalsIgnoreCase(flag) ? "knowledgeBox" : RECOMMENDATION_FLAG.equalsIgnoreCase(flag) ? "recommendations" : null;
        if (collection == null) {
            throw new Request.Refused("unknown flag " + flag);
        }
        boolean found = false;
        for (JsonObject item : records(collection)) {
            for (JsonObject url : links(item, null)) {
                found |= is(url, "urlId", id);
            }
        }
        if (!found) {
            throw new Request.Refused("no link " + id);
        }
        synchronized (store) {
            JsonObject view = null;
            for (JsonObject v : records("insightViews")) {
                if (is(v, "id", id) && is(v, "flag", flag.toUpperCase(Locale.ROOT)) && is(v, "partyId", party)) {
                    view = v;
                }
            }
            if (view == null) {
                view = new JsonObject();
                view.addProperty("id", id);
                view.addProperty("flag", flag.toUpperCase(Locale.ROOT));
                view.addProperty("partyId", party);
                view.addProperty("count", 0);
                store.list("insightViews").add(view);
            }
            view.addProperty("count", view.get("count").getAsInt() + 1);
            view.addProperty("userId", r.optional("userId"));
            JsonObject answer = status(null);
            answer.addProperty("responseObject", view.get("count").getAsString());
            return answer;
        }
    }

    private JsonElement recommendations(Request r) throws Request.Refused {
        contact(r);
        JsonArray out = new JsonArray();
        for (JsonObject rec : records("recommendations")) {
            JsonObject row = new JsonObject();
            row.addProperty("productId", rec.get("productId").getAsInt());
            row.addProperty("productName", text(find("networthSchemes", "productId", text(rec, "productId")), "productName"));
            row.addProperty("assetType", text(rec, "assetType"));
            row.addProperty("isClickable", rec.get("isClickable").getAsInt());
            for (String type : new String[]{"video", "blog", "pdf"}) {
                JsonArray links = new JsonArray();
                for (JsonObject url : links(rec, type)) {
                    JsonObject link = pick(url, "url", "urlId");
                    link.addProperty("flag", RECOMMENDATION_FLAG);
                    links.add(link);
                }
                row.add(type + "URLList", links);
            }
            out.add(row);
        }
        return listOf(out);
    }

    /**
     * A recommended scheme's facts, with what the client holds of it: the mutual fund assets of that
     * scheme kept under the contact (or under any contact of the party, when a partyId is sent).
     */
    private JsonElement recommendationDetail(Request r) throws Request.Refused {
        String productId = r.required("productId");
        String who = r.required("contactId");
        known(who);
        JsonObject rec = find("recommendations", "productId", productId);
        JsonObject scheme = find("networthSchemes", "productId", productId);
        if (rec == null || scheme == null) {
            throw new Request.Refused("no recommendation for product " + productId);
        }
        BigDecimal units = BigDecimal.ZERO;
        BigDecimal invested = BigDecimal.ZERO;
        for (JsonObject a : records("networthAssets")) {
            if (is(a, "assetTypeId", "48090") && is(a, "schemeId", productId) && (is(a, "contactId", who) || is(a, "partyId", who))) {
                units = units.add(number(text(a, "totalUnitsQty")));
                invested = invested.add(number(text(a, "investmentAmount")));
            }
        }
        BigDecimal current = units.multiply(number(text(scheme, "nav")));
        BigDecimal gain = current.subtract(invested);
        JsonObject o = pick(scheme, "productName", "schemeCode", "schemeOption", "fundManager", "fundSize", "nav", "plan", "exitLoad",
                "benchMarkName", "benchMark1yrReturn", "benchMark3yrReturn", "benchMark5yrReturn",
                "scheme1yrReturn", "scheme3yrReturn", "scheme5yrReturn");
        o.addProperty("navAsOnDate", text(scheme, "navDate"));
        o.addProperty("asOnDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        o.addProperty("unit", units.setScale(3, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("investValue", money(invested));
        o.addProperty("currentValue", money(current));
        o.addProperty("gainLoss", money(gain));
        o.addProperty("gainLossPercentage", invested.signum() == 0 ? "0.00"
                : money(gain.multiply(BigDecimal.valueOf(100)).divide(invested, 4, RoundingMode.HALF_UP)));
        o.addProperty("investmentStrategy", text(rec, "investmentStrategy"));
        o.addProperty("ofaRationale", text(rec, "ofaRationale"));
        JsonObject answer = status(null);
        answer.add("responseObject", o);
        return answer;
    }

    private JsonElement goals(Request r) throws Request.Refused {
        String contact = contact(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject goal : records("goals")) {
            if (is(goal, "contactId", contact)) {
                mine.add(goal);
            }
        }
        mine.sort(Comparator.comparingInt(g -> Integer.parseInt(text(g, "goalPriority"))));
        JsonArray out = new JsonArray();
        for (JsonObject goal : mine) {
            JsonObject row = pick(goal, "goalName", "goalEndYear", "goalPriority");
            row.addProperty("goalId", goal.get("goalId").getAsInt());
            out.add(row);
        }
        return listOf(out);
    }

    /** Sets the priority of each goal in goalList (goalId, goalPriority; by default its place in the list). */
    private JsonElement goalPriority(Request r) throws Request.Refused {
        String contact = contact(r);
        JsonElement list = r.body.get("goalList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new Request.Refused("goalList is required");
        }
        List<JsonObject> goals = new ArrayList<>();
        List<String> priorities = new ArrayList<>();
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject item = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            String id = text(item, "goalId");
            JsonObject goal = find("goals", "goalId", id);
            if (id.isEmpty() || goal == null || !is(goal, "contactId", contact)) {
                throw new Request.Refused(id.isEmpty() ? "goalId is required" : "no goal " + id + " for contact " + contact);
            }
            String priority = text(item, "goalPriority");
            goals.add(goal);
            priorities.add(priority.matches("\\d+") ? priority : String.valueOf(goals.size()));
        }
        synchronized (store) {
            for (int i = 0; i < goals.size(); i++) {
                goals.get(i).addProperty("goalPriority", priorities.get(i));
            }
        }
        return status("Goal priority saved successfully");
    }

    // ---- helpers ----

    private List<JsonObject> records(String collection) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonElement element : store.list(collection)) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String collection, String field, String value) {
        return value == null ? null : store.find(collection, field, value);
    }

    /** The links of an item of that type (video, blog, pdf), or all of them. */
    private List<JsonObject> links(JsonObject item, String type) {
        List<JsonObject> out = new ArrayList<>();
        if (item.has("urls")) {
            for (JsonElement url : item.getAsJsonArray("urls")) {
                if (type == null || is(url.getAsJsonObject(), "type", type)) {
                    out.add(url.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private int views(String id, String flag, String party) {
        for (JsonObject v : records("insightViews")) {
            if (is(v, "id", id) && is(v, "flag", flag) && is(v, "partyId", party)) {
                return v.get("count").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject status(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "Success");
        answer.addProperty("responseCode", "success");
        if (reason != null) {
            answer.addProperty("reasonCode", reason);
        }
        return answer;
    }

    private static JsonObject listOf(JsonArray rows) {
        JsonObject answer = status(null);
        answer.add("responseListObject", rows.deepCopy());
        return answer;
    }

    /** The record's fields as text ("" when missing). */
    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.addProperty(field, text(record, field));
        }
        return out;
    }

    /** The request's fields as text, those it has. */
    private static JsonObject copy(Request r, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (r.optional(field) != null) {
                out.addProperty(field, r.optional(field));
            }
        }
        return out;
    }

    private static void rename(JsonObject record, String from, String to) {
        JsonElement value = record.remove(from);
        if (value != null && !value.getAsString().isEmpty() && (!record.has(to) || record.get(to).getAsString().isEmpty())) {
            record.add(to, value);
        }
    }

    private static String text(JsonObject record, String field) {
        return record == null || !record.has(field) || record.get(field).isJsonNull() ? "" : record.get(field).getAsString();
    }

    private static boolean is(JsonObject record, String field, String value) {
        return value != null && text(record, field).equals(value) && record.has(field);
    }

    private static boolean contains(JsonObject record, String field, String part) {
        return part == null || text(record, field).toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    /** The first of the fields the request has a value for. */
    private static String field(Request r, String... fields) {
        for (String field : fields) {
            if (r.optional(field) != null && !r.optional(field).trim().isEmpty()) {
                return field;
            }
        }
        return fields[0];
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The field, when sent, must be a number. */
    private static void numeric(Request r, String field) throws Request.Refused {
        String value = r.optional(field);
        if (value != null && !value.trim().isEmpty() && !value.trim().matches("-?\\d+(\\.\\d+)?")) {
            throw new Request.Refused(field + " must be a number");
        }
    }

    /** The field must be a number above zero. */
    private static BigDecimal positive(Request r, String field) throws Request.Refused {
        r.required(field);
        numeric(r, field);
        BigDecimal value = new BigDecimal(r.optional(field).trim());
        if (value.signum() <= 0) {
            throw new Request.Refused(field + " can not be zero");
        }
        return value;
    }

    /** The code record the field names, which must be of that code type. */
    private JsonObject code(Request r, String field, String codeTypeId) throws Request.Refused {
        String id = r.required(field);
        for (JsonObject code : records("networthCodes")) {
            if (is(code, "codeValueId", id) && is(code, "codeTypeId", codeTypeId)) {
                return code;
            }
        }
        throw new Request.Refused("unknown " + field + " " + id);
    }

    private String codeName(String codeValueId) {
        return text(find("networthCodes", "codeValueId", codeValueId), "codeValue");
    }

    private String clientPartyId() {
        return text(store.record("client"), "partyId");
    }

    /** The family member's name, by contactId, or the client's by partyId; "" when unknown. */
    private String memberName(String id) {
        JsonObject member = find("family", "contactId", id);
        if (member == null && id != null && id.equals(clientPartyId())) {
            member = store.record("client");
        }
        return text(member, "name");
    }

    /** The contactId of the request, which must be one of the client's family. */
    private String contact(Request r) throws Request.Refused {
        String contact = r.required("contactId");
        if (find("family", "contactId", contact) == null) {
            throw new Request.Refused("unknown contactId " + contact);
        }
        return contact;
    }

    /** A contactId of the family or the client's partyId. */
    private void known(String id) throws Request.Refused {
        if (memberName(id).isEmpty()) {
            throw new Request.Refused("unknown party " + id);
        }
    }

    private void owner(Request r, String field) throws Request.Refused {
        String id = r.required(field);
        if (memberName(id).isEmpty()) {
            throw new Request.Refused("unknown family member " + id + " in " + field);
        }
    }
}
