/*
 * Serves the transaction part of the app API on the in-memory Store: it registers its routes on
 * the server and reads and changes the store's collections of IINs, UCCs, mandates, schemes,
 * holdings, SIPs and orders. An order is built by order(), checked against the investor, IIN or
 * UCC, scheme, exchange, minimums and units held, and then carried out at once by submit() and
 * execute(), which add holding transactions at the scheme's NAV and keep the order as completed.
 * Steps that read and then change the store run inside synchronized (store), so concurrent
 * requests see each order whole.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.PortfolioApi.amc;
import static stubserver.PortfolioApi.day;
import static stubserver.PortfolioApi.member;
import static stubserver.PortfolioApi.money;
import static stubserver.PortfolioApi.name;
import static stubserver.PortfolioApi.ok;
import static stubserver.PortfolioApi.onExchange;
import static stubserver.PortfolioApi.records;
import static stubserver.PortfolioApi.round;
import static stubserver.PortfolioApi.scheme;

/**
 * The stand-in server's routes for transactions: AMCs and schemes, IIN/UCC, purchase, redemption,
 * switch, SIPs, act now, mandates. An order is checked (investor, IIN or UCC, scheme, exchange,
 * minimums, mandate, units held) and then carried out at once against the holdings at the
 * scheme's NAV, so it shows in the holding's transactions, the portfolio and the order list.
 */
final class TransactionApi {
    static final int PURCHASE = 502012;
    static final int REDEMPTION = 502014;
    static final int SWITCH = 502019;
    private static final int PENDING = 231001;
    private static final int COMPLETED = 231002;
    private static final int FAILED = 231004;
    private static final int ACT_NOW_PENDING = 230241;
    private static final int DECLINED = 230243;
    private static final DateTimeFormatter SIP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd 00:00:00.0");
    /** A SIP's start or end day as the app sends it, with one or two digits for the day and month. */
    private static final DateTimeFormatter SIP_DAY = DateTimeFormatter.ofPattern("d/M/yyyy");
    /** SIP frequencies: NSE ids with their code in a scheme's list, BSE ids with their text. */
    private static final String[][] FREQUENCIES = {{"63001", "D", "Daily"}, {"63002", "OW", "Weekly"},
            {"63003", "OM", "Monthly"}, {"63004", "Q", "Quarterly"}, {"63005", "H", "Half-Yearly"},
            {"63006", "Y", "Yearly"}, {"23042001", "MONTHLY", "Monthly"}, {"23042002", "QUARTERLY", "Quarterly"},
            {"23042003", "ANNUALLY", "Yearly"}, {"23042005", "SEMI-ANNUALLY", "Half-Yearly"}};

    private final Store store;

    TransactionApi(StubServer server) {
        store = server.store;
        String path = "api/v1/transaction/";
        server.route("POST", path + "getIINList", request -> iinList(request, request.optional("contactId")));
        server.route("POST", path + "getClientIINList", request -> iinList(request, request.optional("contactIds")));
        server.route("POST", path + "createiin", this::createIin);
        server.route("POST", path + "getClientUCCList", this::uccList);
        server.route("POST", path + "getAMCList", request -> amcList("NSE"));
        server.route("POST", path + "getAMCBSEList", request -> amcList("BSE"));
        server.route("POST", path + "getSchemeList", request -> schemeList("NSE", "amcCode", request.required("amcCode")));
        server.route("POST", path + "getSchemeBSEList", request -> schemeList("BSE", "amcId", request.required("amcId")));
        server.route("POST", path + "getSchemeNameBSE", this::schemeNameBse);
        server.route("POST", path + "getSchemeNameRedeemBSE", request -> {
            JsonObject answer = ok();
            answer.addProperty("reasonCode", bseCode(bseScheme(request.required("productId")), request.optional("dividendOption")));
            return answer;
        });
        server.route("POST", path + "getSchemeNameSwitchBSE", this::schemeNameSwitchBse);
        server.route("POST", path + "newPurchase", this::newPurchase);
        server.route("POST", path + "newPurchaseBSE", this::newPurchaseBse);
        server.route("POST", path + "redeem", request -> sent(redeem(request.body, "NSE", request.body), false));
        server.route("POST", path + "getPartnerRedeem", request -> sent(redeem(request.body, "NSE", request.body), true));
        server.route("POST", path + "getPartnerBSERedeem", request -> idAnswer(redeem(request.body, "BSE", firstProduct(request.body))));
        server.route("POST", path + "switchScheme", request -> sent(switchOrder(request.body, "NSE"), false));
        server.route("POST", path + "switchToScheme", request -> sent(switchOrder(request.body, "NSE"), true));
        server.route("POST", path + "switchToSchemeBSE", request -> idAnswer(switchOrder(request.body, "BSE")));
        server.route("POST", path + "getResetAtrValForDividend", this::resetForDividend);
        server.route("POST", path + "getClientUMRNBankDetails", this::umrnBankDetails);
        server.route("POST", path + "saveOnlineTransactionBSE", this::bseLogin);
        server.route("POST", path + "getPartnerTransactionList", this::orderList);
        server.route("POST", path + "resubmitTransaction", this::resubmit);
        server.route("POST", path + "getSipStpRpt", this::sipDebits);
        server.route("POST", path + "getSipStpResponse", this::sipDashboard);
        server.route("POST", path + "getActNowTrans", this::actNowList);
        server.route("POST", path + "deleteActNowTrxn", this::actNowDecline);
        server.openRoute("POST", path + "getBSECodeValues", this::codeValues);
        server.openRoute("POST", path + "saveBseMandate", this::saveMandate);
    }

    // IIN, UCC, mandates.

    /** IINs of the party, of the listed contacts when any are given. */
    private JsonElement iinList(Request request, String contacts) throws Request.Refused {
        String partyId = request.required("partyId");
        List<String> wanted = contacts == null ? new ArrayList<String>() : new ArrayList<>(java.util.Arrays.asList(contacts.replace(" ", "").split(",")));
        wanted.removeIf(id -> !id.matches("\\d+"));
        JsonArray list = new JsonArray();
        for (JsonObject iin : records(store, "iins", "partyId", partyId)) {
            if (wanted.isEmpty() || wanted.contains(iin.get("contactId").getAsString())) {
                list.add(iinJson(iin));
            }
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    private JsonObject iinJson(JsonObject iin) {
        JsonObject o = new JsonObject();
        o.addProperty("partyIINId", iin.get("partyIINId").getAsInt());
        o.addProperty("iin", iin.get("iin").getAsString());
        o.addProperty("contactId", iin.get("contactId").getAsInt());
        o.addProperty("investorName", name(store, iin.get("contactId").getAsInt()));
        JsonArray joint = iin.getAsJsonArray("jointHolders");
        o.addProperty("jh1Name", joint.size() > 0 ? name(store, joint.get(0).getAsInt()) : "");
        o.addProperty("jh2Name", joint.size() > 1 ? name(store, joint.get(1).getAsInt()) : "");
        o.addProperty("guardianName", iin.get("guardian").isJsonNull() ? "" : name(store, iin.get("guardian").getAsInt()));
        JsonArray banks = new JsonArray();
        for (JsonElement element : iin.getAsJsonArray("banks")) {
            JsonObject bank = element.getAsJsonObject();
            String account = bank.get("accountNo").getAsString();
            JsonObject b = new JsonObject();
            b.addProperty("partyFinancialAccountId", bank.get("partyFinancialAccountId").getAsInt());
            b.addProperty("bankName", bank.get("bankName").getAsString());
            b.addProperty("bankName1", bank.get("bankName").getAsString());
            b.addProperty("accountNo", account.substring(Math.max(0, account.length() - 4)));
            b.addProperty("accountNo1", "XXXX" + account.substring(Math.max(0, account.length() - 4)));
            b.addProperty("branchAddress", bank.get("branchAddress").getAsString());
            banks.add(b);
        }
        o.add("bankDatas", banks);
        JsonArray mandates = new JsonArray();
        for (JsonElement umrn : iin.getAsJsonArray("umrns")) {
            JsonObject m = new JsonObject();
            m.add("umrnNo", umrn);
            mandates.add(m);
        }
        o.add("achMandateData", mandates);
        return o;
    }

    /** Opens an IIN for an investor of the party, or refreshes the one the investor has. */
    private JsonElement createIin(Request request) throws Request.Refused {
        JsonObject member = investor(request.required("partyId"), request.required("contactId"));
        int contactId = member.get("contactId").getAsInt();
        JsonObject iin;
        synchronized (store) {
            iin = store.find("iins", "contactId", String.valueOf(contactId));
            if (iin == null) {
                iin = new JsonObject();
                iin.addProperty("partyIINId", store.newId());
                iin.addProperty("iin", "50" + (11000000 + store.newId() % 1000000));
                iin.addProperty("partyId", member.get("partyId").getAsInt());
                iin.addProperty("contactId", contactId);
                iin.add("jointHolders", new JsonArray());
                iin.add("guardian", com.google.gson.JsonNull.INSTANCE);
                JsonArray banks = new JsonArray();
                JsonObject ucc = store.find("uccs", "contactId", String.valueOf(contactId));
                if (ucc != null) {
                    for (JsonElement element : ucc.getAsJsonArray("banks")) {
                        JsonObject bank = new JsonObject();
                        bank.addProperty("partyFinancialAccountId", store.newId());
                        bank.add("bankName", element.getAsJsonObject().get("bankName"));
                        bank.add("accountNo", element.getAsJsonObject().get("accNumber"));
                        bank.add("branchAddress", element.getAsJsonObject().get("ifscOrNeftCode"));
                        banks.add(bank);
                    }
                }
                iin.add("banks", banks);
                iin.add("umrns", new JsonArray());
                store.list("iins").add(iin);
            }
            iin.addProperty("lastModified", stamp());
        }
        JsonObject pair = new JsonObject();
        pair.addProperty("key", "iin");
        pair.add("value", iin.get("iin"));
        JsonArray list = new JsonArray();
        list.add(pair);
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** UCCs of the party (of one contact when given), with up to five bank accounts each. */
    private JsonElement uccList(Request request) throws Request.Refused {
        String partyId = request.required("partyId");
        String contactId = request.optional("contactId");
        JsonArray list = new JsonArray();
        for (JsonObject ucc : records(store, "uccs", "partyId", partyId)) {
            if (contactId == null || !contactId.matches("\\d+") || ucc.get("contactId").getAsString().equals(contactId)) {
                JsonObject o = new JsonObject();
                o.addProperty("uccNo", ucc.get("uccNo").getAsString());
                o.addProperty("uccId", ucc.get("uccId").getAsString());
                JsonArray banks = ucc.getAsJsonArray("banks");
                for (int i = 0; i < banks.size() && i < 5; i++) {
                    o.add("bankDetail" + (i + 1), banks.get(i));
                }
                list.add(o);
            }
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** The UCC's mandates that are not rejected, grouped by bank. */
    private JsonElement umrnBankDetails(Request request) throws Request.Refused {
        JsonObject ucc = store.find("uccs", "uccId", request.required("partyUCCId").trim());
        if (ucc == null) {
            throw new Request.Refused("UCC not found.");
        }
        Map<String, JsonArray> byBank = new LinkedHashMap<>();
        for (JsonObject mandate : records(store, "bseMandates", "partyUCCId", ucc.get("uccId").getAsString())) {
            if (!mandate.get("status").getAsString().equals("REJECTED")) {
                JsonObject m = new JsonObject();
                for (String field : new String[]{"umrnNo", "bsePartyAchMandateId", "mandateCode", "amount", "bankName"}) {
                    m.add(field, mandate.get(field));
                }
                m.add("bankAccountNo", mandate.get("accountNo"));
                byBank.computeIfAbsent(mandate.get("bankName").getAsString(), bank -> new JsonArray()).add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> bank : byBank.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("bankName", bank.getKey());
            o.add("umrnNo", bank.getValue());
            list.add(o);
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** Registers a BSE mandate on one of the UCC's bank accounts; it waits for approval. */
    private JsonElement saveMandate(Request request) throws Request.Refused {
        JsonObject ucc = store.find("uccs", "uccId", request.required("partyUCCId").trim());
        if (ucc == null) {
            throw new Request.Refused("UCC not found.");
        }
        String account = request.required("accountNo");
        String amount = request.required("amount");
        if (!amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0) {
            throw new Request.Refused("Please enter a valid mandate amount.");
        }
        JsonObject bank = null;
        for (JsonElement element : ucc.getAsJsonArray("banks")) {
            if (element.getAsJsonObject().get("accNumber").getAsString().equals(account)) {
                bank = element.getAsJsonObject();
            }
        }
        if (bank == null) {
            throw new Request.Refused("Account " + account + " is not registered with UCC " + ucc.get("uccNo").getAsString() + ".");
        }
        JsonObject mandate = new JsonObject();
        synchronized (store) {
            int id = store.newId();
            mandate.addProperty("bsePartyAchMandateId", id);
            mandate.add("partyUCCId", ucc.get("uccId"));
            mandate.add("contactId", ucc.get("contactId"));
            mandate.addProperty("mandateCode", String.valueOf(1000000 + id % 1000000));
            mandate.addProperty("umrnNo", "");
            mandate.add("bankName", bank.get("bankName"));
            mandate.addProperty("accountNo", account);
            mandate.add("ifscCode", bank.get("ifscOrNeftCode"));
            mandate.addProperty("amount", amount);
            mandate.addProperty("mandateType", text(request.body, "mandateType"));
            mandate.addProperty("startDate", text(request.body, "startDate"));
            mandate.addProperty("endDate", text(request.body, "endDate"));
            mandate.addProperty("status", "PENDING");
            store.list("bseMandates").add(mandate);
        }
        JsonObject answer = ok();
        answer.addProperty("reasonCode", "Mandate " + mandate.get("mandateCode").getAsString() + " registered; it awaits bank approval.");
        return answer;
    }

    private JsonElement codeValues(Request request) throws Request.Refused {
        List<String> types = java.util.Arrays.asList(request.required("codeTypeIds").replace(" ", "").split(","));
        String parent = request.optional("parentCodeValueId");
        JsonArray list = new JsonArray();
        for (JsonObject code : records(store, "bseCodeValues", null, null)) {
            if (types.contains(code.get("codeTypeId").getAsString())
                    && (parent == null || parent.isEmpty() || parent.equals(code.get("parentCodeValueId").getAsString()))) {
                JsonObject o = new JsonObject();
                for (String field : new String[]{"codeValueId", "codeValueDescription", "codeValue"}) {
                    o.add(field, code.get(field));
                }
                list.add(o);
            }
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** Checks the partner's BSE login (all fields blank) or saves a new one. */
    private JsonElement bseLogin(Request request) throws Request.Refused {
        String partyId = request.required("partyId");
        String member = text(request.body, "memberId"), user = text(request.body, "userName"), password = text(request.body, "password");
        JsonObject answer = ok();
        synchronized (store) {
            JsonObject login = store.record("bseLogin");
            if (member.isEmpty() && user.isEmpty() && password.isEmpty()) {
                if (login == null || !login.get("verified").getAsBoolean()) {
                    throw new Request.Refused("BSE credentials are not set up.");
                }
                answer.addProperty("reasonCode", "BSE credentials verified for member " + login.get("memberId").getAsString() + ".");
                return answer;
            }
            if (member.isEmpty() || user.isEmpty() || password.isEmpty()) {
                throw new Request.Refused("memberId, userName and password are required.");
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("partyId", Integer.parseInt(partyId));
            saved.addProperty("memberId", member);
            saved.addProperty("userName", user);
            saved.addProperty("verified", true);
            store.list("bseLoginHistory").add(saved);
            if (login != null) {
                login.addProperty("memberId", member);
                login.addProperty("userName", user);
                login.addProperty("verified", true);
            }
        }
        answer.addProperty("reasonCode", "BSE credentials saved.");
        return answer;
    }

    // AMCs and schemes.

    private JsonElement amcList(String exchange) {
        JsonArray list = new JsonArray();
        for (JsonObject amc : records(store, "amcs", null, null)) {
            if (onExchange(amc, exchange)) {
                JsonObject o = new JsonObject();
                o.add("amcId", amc.get("amcId"));
                o.add("amcName", amc.get("amcName"));
                if (exchange.equals("NSE")) {
                    o.add("amcCode", amc.get("amcCode"));
                    o.add("offerDocumentURL", amc.get("offerDocumentURL"));
                }
                list.add(o);
            }
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** The schemes of an AMC (by NSE code or by id) as the exchange offers them. */
    private JsonElement schemeList(String exchange, String field, String value) throws Request.Refused {
        JsonObject amc = store.find("amcs", field, value.trim());
        if (amc == null || !onExchange(amc, exchange)) {
            throw new Request.Refused("No AMC " + value + " on " + exchange + ".");
        }
        boolean bse = exchange.equals("BSE");
        JsonArray list = new JsonArray();
        for (JsonObject s : records(store, "schemes", "amcId", amc.get("amcId").getAsString())) {
            JsonObject o = new JsonObject();
            o.add("productId", s.get("productId"));
            o.add("amcId", s.get("amcId"));
            o.add("schemeName", s.get("schemeName"));
            o.add("category", s.get("category"));
            o.add("schemeOption", s.get("schemeOption"));
            o.add("nav", s.get("nav"));
            o.add("navDate", s.get("navDate"));
            o.add("threeYearsReturns", s.get("threeYearsReturns"));
            o.add("switchAllowed", s.get("switchAllowed"));
            o.add("sipDate", s.get(bse ? "bseSipDates" : "sipDates"));
            o.add("sipFrequency", s.get(bse ? "bseSipFrequency" : "sipFrequency"));
            o.add("productCode", s.get("productCode"));
            o.addProperty("schemeCode", bse ? s.getAsJsonObject("bseCodes").entrySet().iterator().next().getValue().getAsString() : s.get("productCode").getAsString());
            o.add("minAmtFreshPurLump", s.get("minFreshLump"));
            o.add("minAmtFreshPurSIP", s.get("minFreshSip"));
            o.add("minAmtAddPurLump", s.get("minAddLump"));
            o.add("minAmtAddPurSIP", s.get("minAddSip"));
            o.add("minimumPurchaseAmount", s.get("minFreshLump"));
            o.add("sipMinimumInstallmentAmount", s.get("minFreshSip"));
            o.add("minAmtRedeem", s.get("minRedeem"));
            o.add("maxAmtRedeem", s.get("maxRedeem"));
            o.add("redemptionAmountMinimum", s.get("minRedeem"));
            o.add("redemptionAmountMaximum", s.get("maxRedeem"));
            list.add(o);
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    private JsonElement resetForDividend(Request request) throws Request.Refused {
        JsonObject s = schemeOf(request.required("productId"));
        String option = request.required("divOption");
        if (!s.get("schemeOption").getAsString().equalsIgnoreCase("Dividend") && !option.equalsIgnoreCase("Growth")) {
            throw new Request.Refused(s.get("schemeName").getAsString() + " has no dividend option.");
        }
        JsonObject o = new JsonObject();
        o.add("minAmt_FreshPur_SIP", s.get("minFreshSip"));
        o.add("minAmt_FreshPur_Lump", s.get("minFreshLump"));
        o.add("minAmt_AddPur_SIP", s.get("minAddSip"));
        o.add("minAmt_Redeem", s.get("minRedeem"));
        o.add("sipDate", s.get("sipDates"));
        o.add("sipFreq", s.get("sipFrequency"));
        JsonObject answer = ok();
        answer.add("responseObject", o);
        return answer;
    }

    /** The BSE scheme code for a purchase, after the scheme's purchase rules and minimums. */
    private JsonElement schemeNameBse(Request request) throws Request.Refused {
        JsonObject s = bseScheme(request.required("productId"));
        String code = bseCode(s, request.optional("dividendOption"));
        if (!s.get("purchaseAllowed").getAsString().equals("1")) {
            throw new Request.Refused("Purchase is not allowed in " + s.get("schemeName").getAsString() + ".");
        }
        String amount = text(request.body, "amount");
        if (!amount.isEmpty()) {
            boolean sip = text(request.body, "investmentType").equalsIgnoreCase("sip");
            boolean fresh = !text(request.body, "purchaseType").equalsIgnoreCase("additional");
            minimum(s, number(amount), fresh, sip);
        }
        JsonObject answer = ok();
        answer.addProperty("reasonCode", code);
        return answer;
    }

    private JsonElement schemeNameSwitchBse(Request request) throws Request.Refused {
        JsonObject source = bseScheme(request.required("productId"));
        JsonObject target = bseScheme(request.required("targetProductId"));
        switchable(source, target);
        JsonObject o = new JsonObject();
        o.addProperty("productCode", bseCode(source, request.optional("dividendOption")));
        o.addProperty("targetProductCode", bseCode(target, request.optional("targetDividendOption")));
        JsonObject answer = ok();
        answer.add("responseObject", o);
        return answer;
    }

    private JsonObject schemeOf(String productId) throws Request.Refused {
        JsonObject s = productId.trim().matches("\\d+") ? scheme(store, Integer.parseInt(productId.trim())) : null;
        if (s == null) {
            throw new Request.Refused("Scheme " + productId + " not found.");
        }
        return s;
    }

    private JsonObject bseScheme(String productId) throws Request.Refused {
        JsonObject s = schemeOf(productId);
        if (!onExchange(amc(store, s.get("amcId").getAsString()), "BSE")) {
            throw new Request.Refused(s.get("schemeName").getAsString() + " is not available on BSE.");
        }
        return s;
    }

    /** The scheme's BSE code for a dividend option ("Growth" for growth schemes). */
    private static String bseCode(JsonObject s, String option) throws Request.Refused {
        JsonObject codes = s.getAsJsonObject("bseCodes");
        if (s.get("schemeOption").getAsString().equalsIgnoreCase("Growth")) {
            return codes.get("Growth").getAsString();
        }
        String key = option == null ? "" : option.toLowerCase(Locale.ROOT).startsWith("re") ? "Reinvest" : option.toLowerCase(Locale.ROOT).startsWith("pay") ? "Payout" : "";
        if (!codes.has(key)) {
            throw new Request.Refused("Please select the dividend option (Payout or Reinvest) for " + s.get("schemeName").getAsString() + ".");
        }
        return codes.get(key).getAsString();
    }

    private static void minimum(JsonObject s, double amount, boolean fresh, boolean sip) throws Request.Refused {
        String field = (fresh ? "minFresh" : "minAdd") + (sip ? "Sip" : "Lump");
        double min = s.get(field).getAsDouble();
        if (amount < min) {
            throw new Request.Refused("Amount entered is less than the minimum amount, please enter minimum \u20b9" + s.get(field).getAsString() + ".");
        }
    }

    private void switchable(JsonObject source, JsonObject target) throws Request.Refused {
        if (!source.get("amcId").getAsString().equals(target.get("amcId").getAsString())) {
            throw new Request.Refused("Switch is allowed only between schemes of the same AMC.");
        }
        if (source.get("productId").getAsInt() == target.get("productId").getAsInt()) {
            throw new Request.Refused("Please select a different scheme to switch to.");
        }
        if (!source.get("switchAllowed").getAsString().equals("1") || !target.get("purchaseAllowed").getAsString().equals("1")) {
            throw new Request.Refused("Switch not allowed for selected scheme.");
        }
    }

    // Orders.

    private JsonElement newPurchase(Request request) throws Request.Refused {
        JsonObject body = request.body;
        JsonArray products = body.getAsJsonArray("iinProductDataList");
        if (products == null || products.size() == 0) {
            throw new Request.Refused("Please select a scheme.");
        }
        int first = 0;
        synchronized (store) {
            for (JsonElement element : products) {
                JsonObject product = element.getAsJsonObject();
                JsonObject order = order(body, "NSE", PURCHASE);
                order.addProperty("productId", (int) number(text(product, "productId")));
                order.addProperty("folio", text(product, "folioNo"));
                order.addProperty("amount", number(text(product, "amount")));
                order.addProperty("sipAmount", number(text(product, "sipAmount")));
                order.addProperty("reinvest", number(text(product, "reinvest")) == 1 ? "Reinvest" : "Payout");
                if (order.get("sipAmount").getAsDouble() > 0 && !text(product, "sipFrequencyId").equals("63007")) {
                    sipFields(order, product);
                    String umrn = text(body, "umrn");
                    if (umrn.isEmpty()) {
                        throw new Request.Refused("Bank mandate (UMRN) is required for a SIP.");
                    }
                    if (!store.find("iins", "iin", order.get("iin").getAsString()).getAsJsonArray("umrns").toString().contains("\"" + umrn + "\"")) {
                        throw new Request.Refused("Mandate " + umrn + " is not registered with IIN " + order.get("iin").getAsString() + ".");
                    }
                    order.addProperty("umrn", umrn);
                } else {
                    order.addProperty("sipAmount", 0);
                }
                submit(order);
                first = first == 0 ? order.get("onlineTrxnRegisterId").getAsInt() : first;
            }
        }
        return sent(first, true);
    }

    private JsonElement newPurchaseBse(Request request) throws Request.Refused {
        JsonObject body = request.body;
        JsonArray products = body.getAsJsonArray("uucProductDataList");
        if (products == null || products.size() == 0) {
            throw new Request.Refused("Please select a scheme.");
        }
        int first = 0;
        synchronized (store) {
            for (JsonElement element : products) {
                JsonObject product = element.getAsJsonObject();
                JsonObject order = order(body, "BSE", PURCHASE);
                order.addProperty("productId", (int) number(text(product, "productId")));
                order.addProperty("folio", text(product, "folioNo"));
                order.addProperty("reinvest", text(product, "reinvest"));
                JsonObject s = bseScheme(order.get("productId").getAsString());
                if (!text(product, "amcId").equals(s.get("amcId").getAsString())) {
                    throw new Request.Refused(s.get("schemeName").getAsString() + " is not a scheme of AMC " + text(product, "amcId") + ".");
                }
                if (!s.getAsJsonObject("bseCodes").toString().contains("\"" + text(product, "schemeCode") + "\"")) {
                    throw new Request.Refused("Scheme code " + text(product, "schemeCode") + " does not match " + s.get("schemeName").getAsString() + ".");
                }
                double amount = number(text(product, "amount"));
                String frequency = text(product, "sipFrequencyId");
                if (text(body, "purchaseType").equalsIgnoreCase("sip") && !frequency.equals("23042004")) {
                    JsonObject mandate = store.find("bseMandates", "bsePartyAchMandateId", text(body, "bsePartyAchMandateId"));
                    if (mandate == null || !mandate.get("partyUCCId").getAsString().equals(order.get("uccId").getAsString())
                            || !mandate.get("status").getAsString().equals("APPROVED")) {
                        throw new Request.Refused("Bank mandate is not available, Bank mandate is necessary for initiating XSIP");
                    }
                    order.addProperty("sipAmount", amount);
                    order.addProperty("umrn", mandate.get("umrnNo").getAsString());
                    order.addProperty("firstOrder", text(product, "generateFirstOrderRequest").equalsIgnoreCase("Y"));
                    sipFields(order, product);
                } else {
                    order.addProperty("amount", amount);
                }
                submit(order);
                first = first == 0 ? order.get("onlineTrxnRegisterId").getAsInt() : first;
            }
        }
        return idAnswer(first);
    }

    /** A redemption from the product line's folio: an amount, a number of units or all units. */
    private int redeem(JsonObject body, String exchange, JsonObject product) throws Request.Refused {
        synchronized (store) {
            JsonObject order = order(body, exchange, REDEMPTION);
            order.addProperty("productId", (int) number(text(product, "productId")));
            order.addProperty("folio", text(product, "folioNo"));
            quantity(order, product);
            submit(order);
            return order.get("onlineTrxnRegisterId").getAsInt();
        }
    }

    private int switchOrder(JsonObject body, String exchange) throws Request.Refused {
        synchronized (store) {
            JsonObject order = order(body, exchange, SWITCH);
            order.addProperty("productId", (int) number(text(body, "productId")));
            order.addProperty("targetProductId", (int) number(text(body, "targetProductId")));
            order.addProperty("folio", text(body, "folioNo"));
            order.addProperty("reinvest", number(text(body, "reinvest")) == 1 ? "Reinvest" : "Payout");
            quantity(order, body);
            submit(order);
            return order.get("onlineTrxnRegisterId").getAsInt();
        }
    }

    /** How much to redeem or switch: all units, units, or an amount (BSE's redeemType decides). */
    private static void quantity(JsonObject order, JsonObject line) {
        String all = text(line, "isAllUnits").toLowerCase(Locale.ROOT);
        String type = text(line, "redeemType");
        double units = number(text(line, text(line, "units").isEmpty() ? "noOfUnits" : "units"));
        double amount = number(text(line, "amount"));
        if (type.equalsIgnoreCase("Unit")) {
            units = amount;
            amount = 0;
        }
        boolean allUnits = all.equals("1") || all.startsWith("y") || all.equals("true") || type.equalsIgnoreCase("All Unit");
        order.addProperty("isAllUnits", allUnits ? 1 : 0);
        order.addProperty("units", allUnits ? 0 : units);
        order.addProperty("amount", allUnits || units > 0 ? 0 : amount);
    }

    /** A new order for the body's investor, checked against the IIN (NSE) or UCC (BSE) sent. */
    private JsonObject order(JsonObject body, String exchange, int type) throws Request.Refused {
        JsonObject member = investor(text(body, "partyId"), text(body, "contactId"));
        int contactId = member.get("contactId").getAsInt();
        JsonObject order = new JsonObject();
        order.addProperty("onlineTrxnRegisterId", store.newId());
        order.add("partyId", member.get("partyId"));
        order.addProperty("contactId", contactId);
        order.addProperty("exchange", exchange);
        order.addProperty("transactionTypeId", type);
        order.addProperty("createdDate", stamp());
        for (String field : new String[]{"amount", "units", "isAllUnits", "sipAmount", "targetProductId"}) {
            order.addProperty(field, 0);
        }
        for (String field : new String[]{"sipStartDate", "sipEndDate", "sipFrequencyId", "reason", "iin", "ucc"}) {
            order.addProperty(field, "");
        }
        if (exchange.equals("NSE")) {
            JsonObject iin = store.find("iins", "iin", text(body, "iin"));
            if (iin == null || iin.get("contactId").getAsInt() != contactId) {
                throw new Request.Refused("IIN " + text(body, "iin") + " is not registered for " + member.get("name").getAsString() + ".");
            }
            order.add("iin", iin.get("iin"));
        } else {
            String uccId = text(body, "uccId").isEmpty() ? text(body, "partyUCCId") : text(body, "uccId");
            JsonObject ucc = store.find("uccs", "uccId", uccId);
            if (ucc == null || ucc.get("contactId").getAsInt() != contactId) {
                throw new Request.Refused("UCC " + text(body, "ucc") + " is not registered for " + member.get("name").getAsString() + ".");
            }
            order.add("ucc", ucc.get("uccNo"));
            order.add("uccId", ucc.get("uccId"));
        }
        return order;
    }

    private static void sipFields(JsonObject order, JsonObject product) throws Request.Refused {
        String start = sipDay(text(product, "sipStartDate")), end = sipDay(text(product, "sipEndDate"));
        if (start == null || end == null) {
            throw new Request.Refused("Please select the SIP start and end dates.");
        }
        if (day(end) <= day(start)) {
            throw new Request.Refused("End Date must be greater than Start Date");
        }
        order.addProperty("sipStartDate", start);
        order.addProperty("sipEndDate", end);
        order.addProperty("sipFrequencyId", text(product, "sipFrequencyId"));
    }

    /** A day written d/M/yyyy, with one or two digits and maybe a time after a space, as dd/MM/yyyy; null if unreadable. */
    private static String sipDay(String date) {
        try {
            return LocalDate.parse(date.split(" ")[0], SIP_DAY).format(PortfolioApi.DAY);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /** Carries the order out and keeps it, completed, in the order list. */
    private void submit(JsonObject order) throws Request.Refused {
        execute(order);
        order.addProperty("statusId", COMPLETED);
        order.addProperty("reason", "");
        store.list("onlineTxns").add(order);
    }

    /** Checks the order against its scheme and the holdings, then changes the holdings. */
    private void execute(JsonObject order) throws Request.Refused {
        int contactId = order.get("contactId").getAsInt();
        String exchange = order.get("exchange").getAsString();
        JsonObject s = schemeOf(order.get("productId").getAsString());
        if (!onExchange(amc(store, s.get("amcId").getAsString()), exchange)) {
            throw new Request.Refused(s.get("schemeName").getAsString() + " is not available on " + exchange + ".");
        }
        String folio = order.get("folio").getAsString();
        int type = order.get("transactionTypeId").getAsInt();
        if (type == PURCHASE) {
            if (!s.get("purchaseAllowed").getAsString().equals("1")) {
                throw new Request.Refused("Transactions is not allowed.");
            }
            boolean fresh = folio.isEmpty() || find(contactId, -1, folio, s.get("amcId").getAsString()) == null;
            double sip = order.get("sipAmount").getAsDouble();
            if (sip > 0) {
                registerSip(order, s, fresh);
            } else {
                minimum(s, order.get("amount").getAsDouble(), fresh, false);
                order.addProperty("folio", buy(contactId, s, folio, order.get("amount").getAsDouble(), "Purchase"));
            }
        } else {
            JsonObject holding = find(contactId, s.get("productId").getAsInt(), folio, null);
            if (holding == null) {
                throw new Request.Refused("No holding in " + s.get("schemeName").getAsString() + " under folio " + folio + ".");
            }
            JsonObject target = null;
            if (type == SWITCH) {
                target = schemeOf(order.get("targetProductId").getAsString());
                switchable(s, target);
            }
            double proceeds = sell(holding, s, order, type == SWITCH ? "Switch Out" : "Redemption");
            if (target != null) {
                buy(contactId, target, holding.get("folioNo").getAsString(), proceeds, "Switch In");
            }
            order.addProperty("folio", holding.get("folioNo").getAsString());
        }
    }

    /** Registers a SIP (and buys its first instalment when a BSE order asks for it). */
    private void registerSip(JsonObject order, JsonObject s, boolean fresh) throws Request.Refused {
        double amount = order.get("sipAmount").getAsDouble();
        String frequencyId = order.get("sipFrequencyId").getAsString();
        String[] frequency = null;
        for (String[] f : FREQUENCIES) {
            if (f[0].equals(frequencyId)) {
                frequency = f;
            }
        }
        String allowed = s.get(order.get("exchange").getAsString().equals("BSE") ? "bseSipFrequency" : "sipFrequency").getAsString();
        if (frequencyId.isEmpty()) {
            throw new Request.Refused("Please select the SIP frequency.");
        }
        if (!s.get("sipAllowed").getAsString().equals("1") || frequency == null || !("," + allowed + ",").contains("," + frequency[1] + ",")) {
            throw new Request.Refused("SIP purchase is not allowed for this scheme.");
        }
        minimum(s, amount, fresh, true);
        LocalDate start = LocalDate.parse(order.get("sipStartDate").getAsString(), PortfolioApi.DAY);
        if (start.isBefore(LocalDate.now())) {
            throw new Request.Refused("SIP start date should be a future date.");
        }
        int contactId = order.get("contactId").getAsInt();
        String folio = order.get("folio").getAsString();
        if (order.has("firstOrder") && order.get("firstOrder").getAsBoolean()) {
            folio = buy(contactId, s, folio, amount, "SIP Purchase");
        } else if (folio.isEmpty()) {
            folio = newFolio();
        }
        order.addProperty("folio", folio);
        JsonObject sip = new JsonObject();
        sip.addProperty("sipId", store.newId());
        sip.add("partyId", order.get("partyId"));
        sip.addProperty("contactId", contactId);
        sip.add("productId", s.get("productId"));
        sip.addProperty("folioNo", folio);
        sip.addProperty("amount", amount);
        sip.addProperty("frequency", frequency[2]);
        sip.addProperty("frequencyId", Integer.parseInt(frequencyId));
        sip.addProperty("debitDay", String.valueOf(start.getDayOfMonth()));
        sip.addProperty("startDate", start.format(SIP_DATE));
        sip.addProperty("endDate", LocalDate.parse(order.get("sipEndDate").getAsString(), PortfolioApi.DAY).format(SIP_DATE));
        sip.addProperty("ceasedDate", "");
        sip.add("exchange", order.get("exchange"));
        sip.add("umrn", order.get("umrn"));
        sip.add("onlineTrxnRegisterId", order.get("onlineTrxnRegisterId"));
        store.list("sips").add(sip);
    }

    /** The contact's holding in the product (-1: any product of the AMC) under the folio (blank: the only one). */
    private JsonObject find(int contactId, int productId, String folio, String amcId) {
        JsonObject match = null;
        for (JsonObject holding : records(store, "holdings", "contactId", String.valueOf(contactId))) {
            int product = holding.get("productId").getAsInt();
            boolean scheme = productId == -1 ? scheme(store, product).get("amcId").getAsString().equals(amcId) : product == productId;
            if (scheme && (folio.isEmpty() || holding.get("folioNo").getAsString().equalsIgnoreCase(folio.trim()))) {
                match = holding;
            }
        }
        return match;
    }

    /** Buys units worth the amount at the scheme's NAV into the folio (a new one when blank). */
    private String buy(int contactId, JsonObject s, String folio, double amount, String type) {
        if (folio.isEmpty()) {
            folio = newFolio();
        }
        JsonObject holding = find(contactId, s.get("productId").getAsInt(), folio, null);
        if (holding == null) {
            JsonObject sibling = find(contactId, -1, folio, s.get("amcId").getAsString());
            holding = new JsonObject();
            holding.addProperty("partyAssetId", store.newId());
            holding.add("partyId", member(store, contactId).get("partyId"));
            holding.addProperty("contactId", contactId);
            holding.add("productId", s.get("productId"));
            holding.addProperty("folioNo", folio.trim());
            holding.addProperty("modeOfHolding", sibling == null ? "Single" : sibling.get("modeOfHolding").getAsString());
            holding.add("holders", sibling == null ? new JsonArray() : sibling.get("holders").deepCopy());
            holding.add("nominees", sibling == null ? new JsonArray() : sibling.get("nominees").deepCopy());
            holding.add("guardian", sibling == null || !sibling.has("guardian") ? com.google.gson.JsonNull.INSTANCE : sibling.get("guardian").deepCopy());
            store.list("holdings").add(holding);
        }
        double nav = s.get("nav").getAsDouble();
        addTxn(holding, type, amount, round(amount / nav, 3), nav);
        return holding.get("folioNo").getAsString();
    }

    /** Sells the order's quantity from the holding at the scheme's NAV; answers the proceeds. */
    private double sell(JsonObject holding, JsonObject s, JsonObject order, String type) throws Request.Refused {
        PortfolioApi.Position p = new PortfolioApi.Position(store, holding);
        double nav = p.nav();
        if (!p.held()) {
            throw new Request.Refused("No units available in folio " + holding.get("folioNo").getAsString() + ".");
        }
        double units = order.get("isAllUnits").getAsInt() == 1 ? p.units
                : order.get("units").getAsDouble() > 0 ? order.get("units").getAsDouble() : round(order.get("amount").getAsDouble() / nav, 3);
        if (units <= 0) {
            throw new Request.Refused(order.get("amount").getAsDouble() > 0 ? "Please Enter Amount" : "Please Enter Units");
        }
        if (order.get("isAllUnits").getAsInt() == 0 && order.get("amount").getAsDouble() > 0 && order.get("amount").getAsDouble() < s.get("minRedeem").getAsDouble()) {
            throw new Request.Refused("Minimum amount is \u20b9" + s.get("minRedeem").getAsString() + ".");
        }
        if (units > p.units + 0.0005) {
            throw new Request.Refused("Requested " + units + " units exceed the " + p.units + " units available (\u20b9" + money(p.current()) + ").");
        }
        units = Math.min(units, p.units);
        double proceeds = round(units * nav, 2);
        addTxn(holding, type, proceeds, units, nav);
        return proceeds;
    }

    private void addTxn(JsonObject holding, String type, double amount, double units, double nav) {
        JsonObject txn = new JsonObject();
        txn.addProperty("txnId", store.newId());
        txn.add("partyAssetId", holding.get("partyAssetId"));
        txn.addProperty("txnDate", PortfolioApi.today());
        txn.addProperty("txnType", type);
        txn.addProperty("amount", round(amount, 2));
        txn.addProperty("units", units);
        txn.addProperty("nav", nav);
        store.list("holdingTxns").add(txn);
    }

    private String newFolio() {
        return String.valueOf(4000000000L + store.newId());
    }

    /** The family member of the party with that contact id. */
    private JsonObject investor(String partyId, String contactId) throws Request.Refused {
        JsonObject member = contactId.trim().matches("\\d+") ? member(store, Integer.parseInt(contactId.trim())) : null;
        if (member == null || !member.get("partyId").getAsString().equals(partyId.trim())) {
            throw new Request.Refused("Investor " + contactId + " is not a member of party " + partyId + ".");
        }
        return member;
    }

    // Order list, resubmission, act now.

    /** The party's orders on one exchange (bseFlag "0" NSE, else BSE), newest first. */
    private JsonElement orderList(Request request) throws Request.Refused {
        String partyId = request.required("partyId");
        String exchange = "0".equals(text(request.body, "bseFlag")) || text(request.body, "bseFlag").isEmpty() ? "NSE" : "BSE";
        JsonArray list = new JsonArray();
        List<JsonObject> orders = records(store, "onlineTxns", "partyId", partyId);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (!order.get("exchange").getAsString().equals(exchange)) {
                continue;
            }
            int contactId = order.get("contactId").getAsInt();
            int type = order.get("transactionTypeId").getAsInt();
            JsonObject s = scheme(store, order.get("productId").getAsInt());
            String product = s.get("schemeName").getAsString();
            if (type == SWITCH) {
                product += " to " + scheme(store, order.get("targetProductId").getAsInt()).get("schemeName").getAsString();
            }
            double units = order.get("units").getAsDouble();
            JsonObject o = new JsonObject();
            o.addProperty("onlineTrxnRegisterId", order.get("onlineTrxnRegisterId").getAsString());
            o.addProperty("partyId", contactId);
            o.addProperty("partyName", name(store, contactId));
            o.add("statusId", order.get("statusId"));
            o.addProperty("statusText", statusText(order));
            o.add("createdDate", order.get("createdDate"));
            o.add("folio", order.get("folio"));
            o.addProperty("childProductName", product);
            o.addProperty("transactionTypeId", type);
            o.addProperty("transactionType", type == PURCHASE ? "Purchase" : type == REDEMPTION ? "Redemption" : "Switch");
            o.add("isAllUnits", order.get("isAllUnits"));
            o.add("sipAmount", order.get("sipAmount"));
            o.add("childAmount", order.get("amount"));
            o.addProperty("noOfUnitsOrAmount", units > 0 ? String.valueOf(units) : money(order.get("amount").getAsDouble()));
            o.addProperty("iin", exchange.equals("NSE") ? idOf("iins", contactId, order, "iin") : "");
            o.addProperty("ucc", exchange.equals("BSE") ? idOf("uccs", contactId, order, "ucc") : "");
            o.add("sipStartDate", order.get("sipStartDate"));
            o.add("sipEndDate", order.get("sipEndDate"));
            o.add("sipFrequencyId", order.get("sipFrequencyId"));
            list.add(o);
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    private String idOf(String collection, int contactId, JsonObject order, String field) {
        if (order.has(field) && !order.get(field).getAsString().isEmpty()) {
            return order.get(field).getAsString();
        }
        JsonObject record = store.find(collection, "contactId", String.valueOf(contactId));
        return record == null ? "" : record.get(field.equals("iin") ? "iin" : "uccNo").getAsString();
    }

    private static String statusText(JsonObject order) {
        String reason = order.get("reason").getAsString();
        switch (order.get("statusId").getAsInt()) {
            case PENDING:
                return "Pending";
            case COMPLETED:
                return "Completed";
            case FAILED:
                return reason.isEmpty() ? "Failed" : "Failed - " + reason;
            default:
                return reason.isEmpty() ? "Expired" : "Expired - " + reason;
        }
    }

    /** Carries out a failed order again; on success it is completed. */
    private JsonElement resubmit(Request request) throws Request.Refused {
        String partyId = request.required("partyId");
        synchronized (store) {
            JsonObject order = store.find("onlineTxns", "onlineTrxnRegisterId", request.required("onlineTrxnRegisterId").trim());
            if (order == null || !order.get("partyId").getAsString().equals(partyId)) {
                throw new Request.Refused("Transaction not found.");
            }
            if (order.get("statusId").getAsInt() != FAILED) {
                throw new Request.Refused("Only a failed transaction can be resubmitted; this one is " + statusText(order) + ".");
            }
            execute(order);
            order.addProperty("statusId", COMPLETED);
            order.addProperty("reason", "");
            order.addProperty("resubmittedAt", stamp());
            order.addProperty("lastModifiedBy", text(request.body, "lastModifiedBy"));
        }
        JsonObject answer = ok();
        answer.addProperty("reasonCode", "Transaction resubmitted successfully.");
        return answer;
    }

    /** The investor's act-now orders still awaiting action (created in the last noofDays when above 0). */
    private JsonElement actNowList(Request request) throws Request.Refused {
        String contactId = request.required("contactId");
        int days = (int) number(text(request.body, "noofDays"));
        JsonArray list = new JsonArray();
        for (JsonObject act : records(store, "actNow", "contactId", contactId)) {
            if (act.get("actionStatusId").getAsInt() != ACT_NOW_PENDING
                    || (days > 0 && day(act.get("createdDate").getAsString()) < LocalDate.now().toEpochDay() - days)) {
                continue;
            }
            JsonObject o = act.deepCopy();
            JsonObject s = scheme(store, act.get("productId").getAsInt());
            JsonObject fact = s.getAsJsonObject("factsheet");
            o.add("productName", s.get("schemeName"));
            o.add("nav", s.get("nav"));
            o.add("navDate", s.get("navDate"));
            o.add("threeYearsReturns", s.get("threeYearsReturns"));
            o.addProperty("oneYearReturns", fact == null ? 0 : number(fact.getAsJsonObject("returns").get("oneYear").getAsString()));
            o.addProperty("fiveYearsReturns", fact == null ? 0 : number(fact.getAsJsonObject("returns").get("fiveYear").getAsString()));
            o.addProperty("inceptionReturns", fact == null ? 0 : number(fact.getAsJsonObject("returns").get("sinceInception").getAsString()));
            JsonObject target = act.get("targetProductId").getAsInt() == 0 ? null : scheme(store, act.get("targetProductId").getAsInt());
            o.addProperty("targetProductName", target == null ? "" : target.get("schemeName").getAsString());
            o.addProperty("lastModifiedBy", 0);
            o.add("lastModifiedDate", act.has("lastModifiedDate") ? act.get("lastModifiedDate") : act.get("createdDate"));
            o.addProperty("deleted", false);
            list.add(o);
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    /** Declines an act-now order (matched by its child or parent register id). */
    private JsonElement actNowDecline(Request request) throws Request.Refused {
        String id = request.required("onlineTrxnRegisterId").trim();
        synchronized (store) {
            JsonObject act = store.find("actNow", "onlineChildTrxnRegisterId", id);
            act = act != null ? act : store.find("actNow", "onlineTrxnRegisterId", id);
            if (act == null) {
                throw new Request.Refused("Transaction not found.");
            }
            if (act.get("actionStatusId").getAsInt() != ACT_NOW_PENDING) {
                throw new Request.Refused("Transaction was already " + act.get("actionStatus").getAsString().toLowerCase(Locale.ROOT) + ".");
            }
            String status = text(request.body, "actionStatusId");
            act.addProperty("actionStatusId", status.matches("\\d+") ? Integer.parseInt(status) : DECLINED);
            act.addProperty("actionStatus", "Declined");
            act.addProperty("lastModifiedDate", stamp());
        }
        return ok();
    }

    // SIPs.

    /** SIPs of the client (clientPartyId) and of the other members of the party. */
    private JsonElement sipDashboard(Request request) throws Request.Refused {
        String partyId = request.required("partyid");
        List<JsonObject> family = records(store, "family", "partyId", partyId);
        if (family.isEmpty()) {
            throw new Request.Refused("No Record found.");
        }
        String clientId = text(request.body, "clientPartyId");
        JsonObject self = family.get(0);
        for (JsonObject member : family) {
            self = member.get("contactId").getAsString().equals(clientId) ? member : self;
        }
        JsonObject client = sipMember(self, false);
        client.addProperty("lastSyncDateTime", System.currentTimeMillis());
        JsonArray others = new JsonArray();
        for (JsonObject member : family) {
            if (member != self) {
                others.add(sipMember(member, true));
            }
        }
        JsonObject o = new JsonObject();
        o.add("client", client);
        o.add("familyData", others);
        JsonObject answer = ok();
        answer.add("responseObject", o);
        return answer;
    }

    private JsonObject sipMember(JsonObject member, boolean family) {
        String contactId = member.get("contactId").getAsString();
        JsonArray sips = new JsonArray();
        for (JsonObject sip : records(store, "sips", "contactId", contactId)) {
            JsonObject s = scheme(store, sip.get("productId").getAsInt());
            double paid = 0;
            int count = 0;
            String last = "";
            for (JsonObject debit : records(store, "sipDebits", "sipId", sip.get("sipId").getAsString())) {
                if (debit.get("status").getAsString().equals("SIP Successful")) {
                    paid += debit.get("amount").getAsDouble();
                    count++;
                    last = debit.get("debitDate").getAsString().compareTo(last) > 0 ? debit.get("debitDate").getAsString() : last;
                }
            }
            JsonObject o = new JsonObject();
            if (family) {
                o.addProperty("partyid", contactId);
            }
            o.add("schemeName", s.get("schemeName"));
            o.addProperty("sipamount", money(sip.get("amount").getAsDouble()));
            o.add("clientFreq", sip.get("frequency"));
            o.add("debitDay", sip.get("debitDay"));
            o.add("startDate", sip.get("startDate"));
            o.add("endDate", sip.get("endDate"));
            o.add("ceasedDate", sip.get("ceasedDate"));
            o.addProperty("averageSIPAmount", money(count > 0 ? paid / count : sip.get("amount").getAsDouble()));
            o.add("foliono", sip.get("folioNo"));
            o.add("manufactureriD", s.get("amcId"));
            o.addProperty("debitDate", last);
            sips.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("partyid", contactId);
        o.add("investorName", member.get("name"));
        o.add("sipData", sips);
        return o;
    }

    /**
     * Debits of the SIP the request names: one of the party's family, of that AMC (and scheme when
     * it names one) and that endDate, with the next instalment due for a SIP still running.
     */
    private JsonElement sipDebits(Request request) throws Request.Refused {
        String partyId = request.required("partyid");
        String amcId = text(request.body, "amcId"), schemeId = text(request.body, "schemeId"), end = text(request.body, "endDate");
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonObject sip : records(store, "sips", "partyId", partyId)) {
            JsonObject s = scheme(store, sip.get("productId").getAsInt());
            if ((amc(store, amcId) != null && !s.get("amcId").getAsString().equals(amcId)) || !sip.get("endDate").getAsString().startsWith(end)
                    || (scheme(store, (int) number(schemeId)) != null && !s.get("productId").getAsString().equals(schemeId))) {
                continue;
            }
            String last = null;
            for (JsonObject debit : records(store, "sipDebits", "sipId", sip.get("sipId").getAsString())) {
                last = last == null || debit.get("debitDate").getAsString().compareTo(last) > 0 ? debit.get("debitDate").getAsString() : last;
                addDebit(list, debit.get("debitDate").getAsString(), debit.get("amount").getAsDouble(), debit.get("status").getAsString(), end, now);
            }
            LocalDate due = last == null ? LocalDate.parse(sip.get("startDate").getAsString(), SIP_DATE)
                    : LocalDate.parse(last, SIP_DATE).plusMonths(months(sip.get("frequency").getAsString()));
            String endDate = sip.get("ceasedDate").getAsString().isEmpty() ? sip.get("endDate").getAsString() : sip.get("ceasedDate").getAsString();
            if (!due.isAfter(LocalDate.parse(endDate, SIP_DATE))) {
                addDebit(list, due.format(SIP_DATE), sip.get("amount").getAsDouble(), "SIP Due", end, now);
            }
        }
        JsonObject answer = ok();
        answer.add("responseListObject", list);
        return answer;
    }

    private static int months(String frequency) {
        return frequency.equals("Quarterly") ? 3 : frequency.equals("Half-Yearly") ? 6 : frequency.equals("Yearly") ? 12 : 1;
    }

    private static void addDebit(JsonArray list, String date, double amount, String status, String end, long now) {
        if (end.matches("\\d{4}-\\d\\d-\\d\\d") && date.substring(0, 10).compareTo(end) > 0) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("debitDate", date);
        o.addProperty("sipamount", money(amount));
        o.addProperty("targetScheme", status);
        o.addProperty("lastSyncDateTime", now);
        list.add(o);
    }

    // Answers and small helpers.

    /** The order id, as a PartnerRedeem/NewPurchase/SwitchToScheme answer or a plain status answer. */
    private static JsonElement sent(int id, boolean withObject) {
        JsonObject answer = ok();
        if (withObject) {
            JsonObject o = new JsonObject();
            o.addProperty("insertedRecordId", id);
            answer.add("responseObject", o);
        }
        answer.addProperty("reasonCode", "Transaction " + id + " placed successfully.");
        return answer;
    }

    private static JsonElement idAnswer(int id) {
        JsonObject answer = ok();
        answer.addProperty("responseObject", id);
        answer.addProperty("reasonCode", "Order " + id + " placed successfully.");
        return answer;
    }

    private static JsonObject firstProduct(JsonObject body) throws Request.Refused {
        JsonArray products = body.getAsJsonArray("uucProductDataList");
        if (products == null || products.size() == 0) {
            throw new Request.Refused("Please select a scheme.");
        }
        return products.get(0).getAsJsonObject();
    }

    /** A field as trimmed text ("" when missing or null). */
    static String text(JsonObject o, String field) {
        JsonElement value = o.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.replace(",", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String stamp() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
