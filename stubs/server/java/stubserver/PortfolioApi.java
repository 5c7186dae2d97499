package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's routes for portfolio, holdings, transactions of a holding, reports,
 * factsheets. A holding's units, cost and dividends are worked out from its transactions and
 * valued at its scheme's NAV; the static helpers here are shared with {@link TransactionApi}.
 */
final class PortfolioApi {
    /** Asset classes, as the schemes' category and the portfolio's field names spell them. */
    static final String[] CLASSES = {"Cash", "Gold", "Equity", "Debt"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** Report types the e-mail request knows, with the message each answers. */
    private static final String[][] REPORTS = {
            {"TxnHistory", "Client's transaction details has been successfully generated. Will receive the same through email."},
            {"PortfolioSummary", "Your Portfolio Summary (Unrealized) Report has been successfully generated. You will receive the same through email."},
            {"PortfolioDetail", "Your Portfolio Detail (Unrealized) Report has been successfully generated. You will receive the same through email."},
            {"CapitalGainSummary", "Your Capital Gain/Loss Report has been successfully generated. You will receive the same through email."},
            {"Last10Transaction", "Your Last 10 Transactions Report has been successfully generated. You will receive the same through email."}};

    private final Store store;

    PortfolioApi(StubServer server) {
        store = server.store;
        server.route("POST", "api/v1/portfolio/portfolio", this::portfolio);
        server.route("POST", "api/v1/portfolio/assetList", request -> assetList(request, false));
        server.route("POST", "api/v1/portfolio/getAssetsListZeroFolio", request -> assetList(request, true));
        server.route("POST", "api/v1/portfolio/transactionList", this::transactionList);
        server.route("POST", "api/v1/portfolio/clientReport", this::clientReport);
        server.route("POST", "api/v1/portfolio/getSchemeInvestorData", this::schemeInvestorData);
        server.route("POST", "api/v1/portfolio/getSchemeInvestorDataClient", request -> {
            JsonObject answer = ok();
            answer.add("responseObject", investorDetails(holding(request.required("partyAssetID"))));
            return answer;
        });
    }

    /** A holding worked out from its transactions, valued at its scheme's NAV. */
    static final class Position {
        final JsonObject holding;
        final JsonObject scheme;
        double units;
        double invested;
        double divEarned;
        double divCost;
        /** Cash flows as {epoch day, amount}: money put in is negative, money taken out positive. */
        final List<double[]> flows = new ArrayList<>();

        Position(Store store, JsonObject holding) {
            this.holding = holding;
            scheme = scheme(store, holding.get("productId").getAsInt());
            long last = day(scheme.get("navDate").getAsString());
            for (JsonObject txn : txns(store, holding.get("partyAssetId").getAsInt())) {
                String type = txn.get("txnType").getAsString();
                double amount = txn.get("amount").getAsDouble();
                double qty = txn.get("units").getAsDouble();
                long when = day(txn.get("txnDate").getAsString());
                last = Math.max(last, when);
                if (type.equals("Dividend Payout")) {
                    divEarned += amount;
                    flows.add(new double[]{when, amount});
                } else if (type.equals("Dividend Reinvest")) {
                    divCost += amount;
                    units += qty;
                    invested += amount;
                } else if (type.equals("Redemption") || type.equals("Switch Out")) {
                    invested -= units > 0 ? invested * Math.min(1, qty / units) : 0;
                    units = Math.max(0, round(units - qty, 3));
                    flows.add(new double[]{when, amount});
                } else {
                    units = round(units + qty, 3);
                    invested += amount;
                    flows.add(new double[]{when, -amount});
                }
            }
            if (held()) {
                flows.add(new double[]{last, current()});
            }
        }

        double nav() {
            return scheme.get("nav").getAsDouble();
        }

        double current() {
            return round(units * nav(), 2);
        }

        boolean held() {
            return units > 0.0005;
        }

        String category() {
            return scheme.get("category").getAsString();
        }

        int contactId() {
            return holding.get("contactId").getAsInt();
        }
    }

    private JsonElement portfolio(Request request) throws Request.Refused {
        String partyId = partyId(request);
        List<JsonObject> family = records(store, "family", "partyId", partyId);
        if (family.isEmpty()) {
            throw new Request.Refused("No portfolio found for party " + partyId + ".");
        }
        JsonObject self = family.get(0);
        for (JsonObject member : family) {
            if (member.get("contactId").getAsString().equals(request.optional("contactId"))) {
                self = member;
            }
        }
        List<Position> all = positions(store, partyId, null, false);
        JsonObject client = summary(self, all);
        client.addProperty("totalClientXIRR", client.remove("xirr").getAsDouble());
        client.addProperty("totalXIRR", xirr(all, null));
        for (String assetClass : CLASSES) {
            client.addProperty("total" + assetClass + "XIRR", xirr(all, assetClass));
        }
        client.addProperty("lastSyncDateTime_Date", System.currentTimeMillis());
        JsonArray members = new JsonArray();
        for (JsonObject member : family) {
            if (member != self) {
                JsonObject data = summary(member, all);
                data.addProperty("totalfamilyXIRR", data.remove("xirr").getAsDouble());
                members.add(data);
            }
        }
        client.add("familyMemberPortfolioData", members);
        JsonArray list = new JsonArray();
        list.add(client);
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** One member's totals, overall and per asset class, over the holdings still held. */
    private JsonObject summary(JsonObject member, List<Position> all) {
        int contactId = member.get("contactId").getAsInt();
        String[] names = member.get("name").getAsString().split(" ", 2);
        JsonObject o = new JsonObject();
        o.addProperty("contactId", contactId);
        o.addProperty("partyId", member.get("partyId").getAsInt());
        o.addProperty("firstName", names[0]);
        o.addProperty("lastName", names.length > 1 ? names[1] : "");
        List<Position> mine = new ArrayList<>();
        double current = 0, invested = 0, divEarned = 0, divCost = 0;
        for (Position p : all) {
            if (p.contactId() == contactId) {
                divEarned += p.divEarned;
                divCost += p.divCost;
                if (p.held()) {
                    mine.add(p);
                    current += p.current();
                    invested += p.invested;
                }
            }
        }
        o.addProperty("currentValue", money(current));
        o.addProperty("investedValue", money(invested));
        o.addProperty("lossGain", money(current - invested));
        o.addProperty("lossGainPercentage", money(invested > 0 ? (current - invested) * 100 / invested : 0));
        o.addProperty("divEarned", money(divEarned));
        o.addProperty("divCost", money(divCost));
        for (String assetClass : CLASSES) {
            double classCurrent = 0, classInvested = 0;
            for (Position p : mine) {
                if (p.category().equalsIgnoreCase(assetClass)) {
                    classCurrent += p.current();
                    classInvested += p.invested;
                }
            }
            o.addProperty("current" + assetClass + "Value", money(classCurrent));
            o.addProperty("invest" + assetClass + "Value", money(classInvested));
            o.addProperty(assetClass.toLowerCase(Locale.ROOT) + "lossGain", money(classCurrent - classInvested));
            o.addProperty("current" + assetClass + "Percentage", money(current > 0 ? classCurrent * 100 / current : 0));
        }
        o.addProperty("xirr", xirr(mine, null));
        return o;
    }

    /**
     * The family's holdings still held ({@code zero} false) or run down to no units ({@code zero}
     * true), whichever member asks: the callers pick a member's rows by their contactId.
     */
    private JsonElement assetList(Request request, boolean zero) throws Request.Refused {
        String partyId = partyId(request);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        JsonArray list = new JsonArray();
        for (Position p : positions(store, partyId, null, false)) {
            if (p.held() == zero) {
                continue;
            }
            JsonObject s = p.scheme;
            JsonObject amc = amc(store, s.get("amcId").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("partyAssetId", p.holding.get("partyAssetId").getAsInt());
            o.addProperty("contactId", p.contactId());
            o.addProperty("clientName", name(store, p.contactId()));
            o.addProperty("folioNo", p.holding.get("folioNo").getAsString());
            o.addProperty("productId", s.get("productId").getAsInt());
            o.addProperty("schemeName", s.get("schemeName").getAsString());
            o.addProperty("category", p.category());
            o.addProperty("plan", s.get("plan").getAsString());
            o.addProperty("schemeOption", s.get("schemeOption").getAsString());
            o.addProperty("nav", p.nav());
            o.addProperty("navDate", s.get("navDate").getAsString());
            o.addProperty("unitBalance", p.units);
            o.addProperty("currentValue", money(p.current()));
            o.addProperty("investValue", money(p.invested));
            o.addProperty("gainLoss", round(p.current() - p.invested, 2));
            o.addProperty("absoluteReturn", p.invested > 0 ? round((p.current() - p.invested) * 100 / p.invested, 2) : 0);
            o.addProperty("xirrReturn", xirr(p.flows));
            o.addProperty("divEarned", round(p.divEarned, 2));
            o.addProperty("divCost", round(p.divCost, 2));
            o.addProperty("threeYearsReturns", s.get("threeYearsReturns").getAsDouble());
            o.addProperty("amcId", amc.get("amcId").getAsString());
            o.addProperty("amcCode", amc.get("amcCode").getAsString());
            o.addProperty("sipFrequency", s.get("sipFrequency").getAsString());
            o.addProperty("sipDates", s.get("sipDates").getAsString());
            o.addProperty("sipAllowed", s.get("sipAllowed").getAsString());
            o.addProperty("purchaseAllowed", s.get("purchaseAllowed").getAsString());
            o.addProperty("bseSipFrequency", s.get("bseSipFrequency").getAsString());
            o.addProperty("bseSipDates", s.get("bseSipDates").getAsString());
            o.addProperty("bsePurchaseAllowed", onExchange(amc, "BSE") ? s.get("purchaseAllowed").getAsString() : "0");
            o.addProperty("lastSyncDateTime", now);
            o.addProperty("lastRecalDateTime", now);
            list.add(o);
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** A holding's transactions, newest first. */
    private JsonElement transactionList(Request request) throws Request.Refused {
        JsonObject holding = holding(request.required("partyAssetId"));
        List<JsonObject> txns = txns(store, holding.get("partyAssetId").getAsInt());
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (int i = txns.size() - 1; i >= 0; i--) {
            JsonObject txn = txns.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("txnDate", txn.get("txnDate").getAsString());
            o.addProperty("txnType", txn.get("txnType").getAsString());
            o.addProperty("txnAmount", money(txn.get("amount").getAsDouble()));
            o.addProperty("txnUnitsQty", txn.get("units").getAsDouble());
            o.addProperty("txnPriceNAV", txn.get("nav").getAsDouble());
            o.addProperty("lastSyncDateTime_Date", now);
            list.add(o);
        }
        if (list.size() == 0) {
            throw new Request.Refused("No transactions found for this holding.");
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** Records an e-mailed report request and answers the message for its type. */
    private JsonElement clientReport(Request request) throws Request.Refused {
        String contactId = request.required("contactId");
        String type = request.required("reportType");
        if (member(store, Integer.parseInt(contactId.trim())) == null) {
            throw new Request.Refused("Investor " + contactId + " not found.");
        }
        String message = null;
        for (String[] report : REPORTS) {
            if (report[0].equals(type)) {
                message = report[1];
            }
        }
        if (message == null) {
            throw new Request.Refused("Unknown report type " + type + ".");
        }
        if (type.equals("TxnHistory")) {
            holding(request.required("partyAssetId"));
        } else if (type.equals("CapitalGainSummary")) {
            request.required("startDate");
            request.required("endDate");
        }
        JsonObject record = request.body.deepCopy();
        synchronized (store) {
            record.addProperty("requestId", store.newId());
            record.addProperty("email", store.record("client").get("email").getAsString());
            record.addProperty("requestedAt", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
            store.list("reportRequests").add(record);
        }
        JsonObject answer = ok();
        answer.addProperty("reasonCode", message);
        return answer;
    }

    /** The factsheet of a holding's scheme, with the holding's investor details. */
    private JsonElement schemeInvestorData(Request request) throws Request.Refused {
        JsonObject holding = holding(request.required("partyAssetID"));
        JsonObject scheme = scheme(store, holding.get("productId").getAsInt());
        JsonObject fact = scheme.getAsJsonObject("factsheet");
        if (fact == null) {
            throw new Request.Refused("Record not found...");
        }
        JsonObject o = new JsonObject();
        o.addProperty("amcName", amc(store, scheme.get("amcId").getAsString()).get("amcName").getAsString());
        o.addProperty("category", scheme.get("category").getAsString());
        for (String field : new String[]{"fundManagers", "fundType", "inceptionDate", "investmentOption", "aum", "minInvestment", "exitLoad"}) {
            o.add(field, fact.get(field));
        }
        String[][] periods = {{"oneMonth", "oneMonthOld"}, {"threeMonth", "threeMonthOld"}, {"sixMonth", "sixMonthOld"},
                {"oneYear", "oneYearOld"}, {"threeYear", "threeYearOld"}, {"fiveYear", "fiveYearOld"}, {"sinceInception", "sinceInception"}};
        for (String[] period : periods) {
            o.add(period[1] + "SchemeRet", fact.getAsJsonObject("returns").get(period[0]));
            o.add(period[1] + "BenchmarkRet", fact.getAsJsonObject("benchmark").get(period[0]));
        }
        o.addProperty("currentNAV", String.valueOf(scheme.get("nav").getAsDouble()));
        for (String[] period : new String[][]{{"sixMonth", "sixMonthOldNAV"}, {"oneYear", "oneYearOldNAV"},
                {"threeYear", "threeYearOldNAV"}, {"fiveYear", "fiveYearOldNAV"}}) {
            o.add(period[1], fact.getAsJsonObject("navHistory").get(period[0]));
        }
        o.add("companyWiseAssetAlloc", allocations(fact.getAsJsonArray("companies"), "companyName"));
        o.add("sectorWiseAssetAlloc", allocations(fact.getAsJsonArray("sectors"), "sectorName"));
        o.add("investorDetailsData", investorDetails(holding));
        JsonObject answer = ok();
        answer.add("responseObject", o);
        return answer;
    }

    private static JsonArray allocations(JsonArray pairs, String nameField) {
        JsonArray list = new JsonArray();
        for (JsonElement pair : pairs) {
            JsonObject o = new JsonObject();
            o.add(nameField, pair.getAsJsonArray().get(0));
            o.add("allocation", pair.getAsJsonArray().get(1));
            list.add(o);
        }
        return list;
    }

    /** Holders, tax status, mode of holding and nominees of a holding's folio. */
    private JsonObject investorDetails(JsonObject holding) {
        String[] order = {"first", "second", "third"};
        List<Integer> holders = new ArrayList<>();
        holders.add(holding.get("contactId").getAsInt());
        for (JsonElement joint : holding.getAsJsonArray("holders")) {
            holders.add(joint.getAsInt());
        }
        JsonObject o = new JsonObject();
        for (int i = 0; i < 3; i++) {
            JsonObject member = i < holders.size() ? member(store, holders.get(i)) : null;
            o.addProperty(order[i] + "HolderName", member == null ? "" : member.get("name").getAsString());
            o.addProperty(order[i] + "HolderPanNo", member == null ? "" : member.get("pan").getAsString());
            JsonArray nominees = holding.getAsJsonArray("nominees");
            o.addProperty(order[i] + "Nominee", i < nominees.size() ? name(store, nominees.get(i).getAsInt()) : "");
        }
        boolean minor = holding.has("guardian") && !holding.get("guardian").isJsonNull();
        o.addProperty("firstHolderTaxStatus", minor ? "Individual - Minor (guardian " + name(store, holding.get("guardian").getAsInt()) + ")" : "Individual");
        o.addProperty("modeOfHolding", holding.get("modeOfHolding").getAsString());
        return o;
    }

    private JsonObject holding(String partyAssetId) throws Request.Refused {
        JsonObject holding = store.find("holdings", "partyAssetId", partyAssetId.trim());
        if (holding == null) {
            throw new Request.Refused("Record not found...");
        }
        return holding;
    }

    private static String partyId(Request request) throws Request.Refused {
        String partyId = request.optional("partyId");
        if (partyId == null || partyId.trim().isEmpty() || partyId.equals("null")) {
            throw new Request.Refused("Please provide partyId.");
        }
        return partyId.trim();
    }

    // Helpers shared with TransactionApi.

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "Success");
        return answer;
    }

    /** The records of a collection whose field has the value. */
    static List<JsonObject> records(Store store, String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement element : store.list(collection)) {
                JsonObject record = element.getAsJsonObject();
                if (value == null || (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value))) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    /** The party's holdings (of one contact when contactId is a number), as positions. */
    static List<Position> positions(Store store, String partyId, String contactId, boolean heldOnly) {
        boolean one = contactId != null && contactId.trim().matches("\\d+");
        List<Position> positions = new ArrayList<>();
        for (JsonObject holding : records(store, "holdings", "partyId", partyId)) {
            if (!one || holding.get("contactId").getAsString().equals(contactId.trim())) {
                Position p = new Position(store, holding);
                if (!heldOnly || p.held()) {
                    positions.add(p);
                }
            }
        }
        return positions;
    }

    /** A holding's transactions, oldest first. */
    static List<JsonObject> txns(Store store, int partyAssetId) {
        List<JsonObject> txns = records(store, "holdingTxns", "partyAssetId", String.valueOf(partyAssetId));
        txns.sort((a, b) -> {
            int byDay = Long.compare(day(a.get("txnDate").getAsString()), day(b.get("txnDate").getAsString()));
            return byDay != 0 ? byDay : Integer.compare(a.get("txnId").getAsInt(), b.get("txnId").getAsInt());
        });
        return txns;
    }

    static JsonObject scheme(Store store, int productId) {
        return store.find("schemes", "productId", String.valueOf(productId));
    }

    static JsonObject amc(Store store, String amcId) {
        return store.find("amcs", "amcId", amcId);
    }

    static boolean onExchange(JsonObject amc, String exchange) {
        for (JsonElement listed : amc.getAsJsonArray("exchanges")) {
            if (listed.getAsString().equalsIgnoreCase(exchange)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject member(Store store, int contactId) {
        return store.find("family", "contactId", String.valueOf(contactId));
    }

    static String name(Store store, int contactId) {
        JsonObject member = member(store, contactId);
        return member == null ? "" : member.get("name").getAsString();
    }

    /** Days since the epoch of a "dd/MM/yyyy" date (any time after it is ignored). */
    static long day(String date) {
        return LocalDate.parse(date.substring(0, 10), DAY).toEpochDay();
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** XIRR of the positions (of one asset class when given), in percent. */
    private static double xirr(List<Position> positions, String assetClass) {
        List<double[]> flows = new ArrayList<>();
        for (Position p : positions) {
            if (p.held() && (assetClass == null || p.category().equalsIgnoreCase(assetClass))) {
                flows.addAll(p.flows);
            }
        }
        return xirr(flows);
    }

    /** The yearly rate that brings the dated flows to zero, in percent to two places (0 if none). */
    static double xirr(List<double[]> flows) {
        boolean in = false, out = false;
        double first = Double.MAX_VALUE;
        for (double[] flow : flows) {
            in |= flow[1] < 0;
            out |= flow[1] > 0;
            first = Math.min(first, flow[0]);
        }
        if (!in || !out) {
            return 0;
        }
        double low = -0.99, high = 10;
        if (npv(flows, first, low) * npv(flows, first, high) > 0) {
            return 0;
        }
        for (int i = 0; i < 200; i++) {
            double mid = (low + high) / 2;
            if (npv(flows, first, low) * npv(flows, first, mid) <= 0) {
                high = mid;
            } else {
                low = mid;
            }
        }
        return round((low + high) / 2 * 100, 2);
    }

    private static double npv(List<double[]> flows, double first, double rate) {
        double sum = 0;
        for (double[] flow : flows) {
            sum += flow[1] / Math.pow(1 + rate, (flow[0] - first) / 365.0);
        }
        return sum;
    }
}
