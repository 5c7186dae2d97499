/*
 * Holds asset details as a Gson-mapped object whose fields are all strings, so ids, amounts, dates
 * and rates are written as JSON text values. Each constructor fills only the subset of fields for
 * one kind of holding and leaves the rest null. Its arguments go into shared fields such as
 * currentValue, investmentAmount, investmentDate and endDate, so what a field holds depends on
 * which constructor built the object. With Gson's default settings, null fields are left out of
 * the JSON, and setters can change any field afterwards. Because nearly every parameter is a
 * String, Java tells the overloads apart only by argument count and by where their few boolean or
 * int parameters sit, and arguments passed in the wrong order still compile.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssetRequest {

    @Expose
    @SerializedName("partyId")
    private String partyId;

    @Expose
    @SerializedName("contactId")
    private String contactId;

    @Expose
    @SerializedName("assetTypeId")
    private String assetTypeId;

    /**
     * Set by every constructor except the no-argument one. The source parameter varies: amount,
     * curentvalue, strBankAcctBalance, investedAmount or maturityAmount, depending on the
     * overload.
     */
    @Expose
    @SerializedName("currentValue")
    private String currentValue;

    @Expose
    @SerializedName("assetOwnerId")
    private String assetOwnerId;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("units")
    private String units;

    /**
     * Also receives sipStartDate in the SIP-style constructor, and the parameters named s and date
     * in other overloads.
     */
    @Expose
    @SerializedName("investmentDate")
    private String investmentDate;
    @Expose
    @SerializedName("schemeId")
    private String schemeId;

    /**
     * Receives parameters named maturityAmount in the 8-, 9- and 12-argument constructors,
     * insInvestedAmount in the int-tenure form, years in the second int-led form, and amount in
     * the 29-argument form.
     */
    @Expose
    @SerializedName("investmentAmount")
    private String investmentAmount;
    @Expose
    @SerializedName("nav")
    private String nav;
    @Expose
    @SerializedName("maturityValue")
    private String maturityValue;

    /**
     * Filled from sipEndDate, txtEndDate or txtAnnualEndDate depending on the constructor, so one
     * key carries the end date for each kind of holding.
     */
    @Expose
    @SerializedName("endDate")
    private String endDate;

    @Expose
    @SerializedName("rateOfCoupon")
    private String rateOfCoupon;

    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;

    @Expose
    @SerializedName("certificateNumber")
    private String certificateNumber;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Set only by the constructors whose first String is this id (including the one naming it s)
     * and by setPartyAssetId. Otherwise it stays null, and default Gson output then has no
     * partyAssetId key.
     */
    @Expose
    @SerializedName("partyAssetId")
    private String partyAssetId;

    /**
     * In the 10-argument constructor this field is filled from the parameter named maturityAmount.
     */
    @Expose
    @SerializedName("issuerName")
    private String issuerName;

    /**
     * Set only by the 11- and 29-argument constructors or by setCagr.
     */
    @Expose
    @SerializedName("cagr")
    private String cagr;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Expose
    @SerializedName("folioNo")
    private String folioNo;
    @Expose
    @SerializedName("regularInvestment")
    private String regularInvestment;

    /**
     * Kept apart from regularInvestment. The 17-argument boolean constructor puts its
     * annualContribution argument into regularInvestment, while the 14- and 29-argument
     * constructors and the void AssetRequest method fill this field.
     */
    @Expose
    @SerializedName("annualContribution")
    private String annualContribution;

    @Expose
    @SerializedName("cumulative")
    private String cumulative;

    /**
     * The JSON key is sent with exactly this spelling. The int-tenure constructor fills it from
     * txt_cccd_insInvestedAmount.
     */
    @Expose
    @SerializedName("fdRecieptNumber")
    private String fdRecieptNumber;

    @Expose
    @SerializedName("interestRate")
    private String interestRate;


    /**
     * A String even though one constructor takes an int tenure; that constructor fills this field
     * from its years argument instead.
     */
    @Expose
    @SerializedName("tenure")
    private String tenure;

    @Expose
    @SerializedName("faceValue")
    private String faceValue;

    @Expose
    @SerializedName("noOfBonds")
    private String noOfBonds;

    /*
     * SIP
     * */


    @Expose
    @SerializedName("scheme")
    private String scheme;
    /**
     * sipAmount, frequency and scheme are set only by the SIP-style constructor, by the
     * 29-argument one, or through their setters.
     */
    @Expose
    @SerializedName("sipAmount")
    private String sipAmount;
    @Expose
    @SerializedName("frequency")
    private String frequency;


    /*
     * edit fd
     * */

    @Expose
    @SerializedName("payoutOption")
    private String payoutOption;

    /**
     * payoutOption and this field have no getter or setter. Only the 17- and 18-argument
     * constructors that begin with partyAssetId set them, and Gson reads them reflectively when
     * serializing.
     */
    @Expose
    @SerializedName("interestPayoutFrequencyId")
    private String interestPayoutFrequencyId;

    /**
     * Leaves every field null so callers can fill fields through setters; Gson can also use a
     * no-argument constructor when reading JSON into this class.
     */
    public AssetRequest() {

    }

    /**
     * 12 arguments: maturityAmount goes into investmentAmount and amount into currentValue,
     * alongside scheme id, folio, units and NAV.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String maturityAmount, String assetOwnerId, String amount, String userId, String investmentDate, String nav, String schemeId, String folioNo, String units) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.investmentAmount = maturityAmount;
        this.assetOwnerId = assetOwnerId;
        this.currentValue = amount;
        this.investmentDate = investmentDate;
        this.nav = nav;
        this.units = units;
        this.currentValue = amount;
        this.schemeId = schemeId;
        this.folioNo = folioNo;
        this.userId = userId;

    }

    /**
     * 8 arguments: maturityAmount and amount are routed as in the 12-argument form, plus a
     * description. No date is set.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String maturityAmount, String assetOwnerId, String amount, String userId, String txtDescription) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.investmentAmount = maturityAmount;
        this.assetOwnerId = assetOwnerId;
        this.currentValue = amount;
        this.userId = userId;
        this.description = txtDescription;
    }

    /**
     * 9 arguments: maturityAmount fills both investmentAmount and currentValue, so passing "50000"
     * makes both fields "50000"; investmentDate comes from the sixth argument.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String maturityAmount, String assetOwnerId, String investmentDate, String userId, String txtDescription, String cagr) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.investmentAmount = maturityAmount;
        this.assetOwnerId = assetOwnerId;
        this.currentValue = maturityAmount;
        this.userId = userId;
        this.description = txtDescription;
        this.investmentDate = investmentDate;
    }


    /**
     * 10 arguments starting with the party asset id, named s. The sixth argument, named
     * maturityAmount, becomes issuerName, and amount becomes currentValue.
     */
    public AssetRequest(String s, String partyId, String contactId, String assetTypeId, String assetOwnerId, String maturityAmount, String certificateNumber, String amount, String userId, String txtDescription) {
        this.partyAssetId = s;
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.assetOwnerId = assetOwnerId;
        this.issuerName = maturityAmount;
        this.certificateNumber = certificateNumber;
        this.currentValue = amount;
        this.userId = userId;
        this.description = txtDescription;

    }

    /**
     * Java picks an overload by parameter types, and the leading boolean gives this form a
     * signature distinct from the 17-String constructor that begins with partyAssetId. Its
     * annualContribution argument is stored in regularInvestment.
     */
    public AssetRequest(boolean b_state_car_bike, String partyId, String contactId, String assetTypeId, String assetOwnerId, String currentValue,
                        String accountNumber, String userId, String issuerName, String maturityValue, String investmentDate, String annualContribution,
                        String txtEndDate, String txtRateOfCoupons, String tenure, String interestRate, String investmentAmount) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.currentValue = currentValue;
        this.assetOwnerId = assetOwnerId;
        this.issuerName = issuerName;
        this.userId = userId;
        this.maturityValue = maturityValue;
        this.investmentDate = investmentDate;
        this.regularInvestment = annualContribution;
        this.endDate = txtEndDate;
        this.rateOfCoupon = txtRateOfCoupons;
        this.accountNumber = accountNumber;
        this.tenure = tenure;
        this.interestRate = interestRate;
        this.investmentAmount = investmentAmount;
    }

    /**
     * Same routing as the form above without annualContribution. The boolean plus 15 strings keeps
     * it apart from the 16-String SIP-style constructor.
     */
    public AssetRequest(boolean b_state_car_bike, String partyId, String contactId, String assetTypeId, String assetOwnerId, String currentValue,
                        String accountNumber, String userId, String issuerName, String maturityValue, String investmentDate, String txtEndDate,
                        String txtRateOfCoupons, String tenure, String interestRate, String investmentAmount) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.currentValue = currentValue;
        this.assetOwnerId = assetOwnerId;
        this.issuerName = issuerName;
        this.userId = userId;
        this.maturityValue = maturityValue;
        this.investmentDate = investmentDate;
        this.endDate = txtEndDate;
        this.rateOfCoupon = txtRateOfCoupons;
        this.accountNumber = accountNumber;
        this.tenure = tenure;
        this.interestRate = interestRate;
        this.investmentAmount = investmentAmount;
    }


    /**
     * 14 strings; unlike the first boolean form, regularInvestment and annualContribution come
     * from separate arguments.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String assetOwnerId, String currentValue, String userId, String regularInvestment, String maturityValue, String investmentDate, String annualContribution, String endDate, String rateOfCoupon, String investmentAmount, String accountNumber) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.currentValue = currentValue;
        this.assetOwnerId = assetOwnerId;

        this.userId = userId;
        this.regularInvestment = regularInvestment;
        this.maturityValue = maturityValue;
        this.accountNumber = accountNumber;
        this.investmentDate = investmentDate;
        this.annualContribution = annualContribution;
        this.endDate = endDate;
        this.rateOfCoupon = rateOfCoupon;
        this.investmentAmount = investmentAmount;
    }

    /**
     * partyId and contactId arrive as int and become decimal text through string concatenation, so
     * 42 becomes "42".
     */
    public AssetRequest(int partyId, int contactId, String assetTypeId, String holder, String userId, String investmentamount, String date, String transactionType, String curentvalue, String excgnage, String units, String schemeId, String priceOFInv, String marketPrice, String nav) {

        this.partyId = partyId + "";
        this.contactId = contactId + "";
        this.assetTypeId = assetTypeId;
        this.currentValue = curentvalue;
        this.assetOwnerId = holder;
        this.userId = userId;
        this.units = units;
        this.investmentDate = date;
        // throws NumberFormatException when a price is not numeric
        Double.parseDouble(priceOFInv);
        // Runs only after priceOFInv has parsed. A null price throws NullPointerException, and
        // either exception ends construction, so no object is returned.
        Double.parseDouble(marketPrice);
        this.schemeId = schemeId;
        this.investmentAmount = investmentamount;
        this.nav = nav;

    }

    /**
     * Routing: investedAmount goes to currentValue, insInvestedAmount to investmentAmount, s to
     * investmentDate, investedAmount1 to cumulative, insInvestedAmount1 to maturityValue,
     * txtAnnualCagr to interestRate, and the String years, not the int tenure, to the tenure
     * field.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String assetOwnerId, String investedAmount, String insInvestedAmount, String userId, String issuerName, String investedAmount1, String insInvestedAmount1, String s, String txtAnnualEndDate, String txtAnnualCagr, String txt_cccd_insInvestedAmount, int tenure, String years) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.currentValue = investedAmount;
        this.assetOwnerId = assetOwnerId;
        this.investmentAmount = insInvestedAmount;

        this.userId = userId;
        this.issuerName = issuerName;
        this.investmentDate = s;
        this.cumulative = investedAmount1;
        this.endDate = txtAnnualEndDate;
        this.fdRecieptNumber = txt_cccd_insInvestedAmount;
        this.interestRate = txtAnnualCagr;
        this.maturityValue = insInvestedAmount1;
        this.tenure = years;
    }

    /**
     * The leading int gives this 12-String form a signature distinct from the 13-String
     * constructor below. It sets no certificateNumber.
     */
    public AssetRequest(int i, String partyId, String contactId, String assetTypeId, String assetOwnerId, String currentValue, String userId, String maturityValue, String investmentDate, String endDate, String rateOfCoupon, String investmentAmount, String accountNumber) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.currentValue = currentValue;
        this.assetOwnerId = assetOwnerId;
        this.userId = userId;
        this.maturityValue = maturityValue;
        this.investmentDate = investmentDate;
        this.endDate = endDate;
        this.rateOfCoupon = rateOfCoupon;
        this.investmentAmount = investmentAmount;
        this.accountNumber = accountNumber;

    }

    /**
     * Same routing as the int-led form above, plus certiNumber, which is stored in
     * certificateNumber.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String assetOwnerId, String currentValue, String userId, String certiNumber, String maturityValue, String investmentDate, String endDate, String rateofOfCoupons, String investmentAmount, String accountNumber) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.currentValue = currentValue;
        this.assetOwnerId = assetOwnerId;

        this.userId = userId;
        this.maturityValue = maturityValue;
        this.investmentDate = investmentDate;
        this.endDate = endDate;
        this.rateOfCoupon = rateofOfCoupons;
        this.investmentAmount = investmentAmount;
        this.certificateNumber = certiNumber;
        this.accountNumber = accountNumber;

    }

    /**
     * SIP-style form: sipStartDate becomes investmentDate and sipEndDate becomes endDate, so these
     * share their JSON keys with dated deposits.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String assetOwnerId, String sipStartDate, String sipEndDate,
                        String currentValue, String userId, String scheme, String schemeId, String folioNo, String units,
                        String nav, String frequency, String sipAmount, String regularInvestment) {

        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.currentValue = currentValue;
        this.assetOwnerId = assetOwnerId;
        this.userId = userId;
        this.schemeId = schemeId;
        this.scheme = scheme;
        this.sipAmount = sipAmount;
        this.folioNo = folioNo;
        this.units = units;
        this.nav = nav;
        this.frequency = frequency;
        this.regularInvestment = regularInvestment;
        this.investmentDate = sipStartDate;
        this.endDate = sipEndDate;
    }

    /**
     * One of only two constructors that set payoutOption and interestPayoutFrequencyId, together
     * with partyAssetId for an existing asset.
     */
    public AssetRequest(String partyAssetId,
                        String partyId,
                        String contactId,
                        String assetTypeId,
                        String assetOwnerId,
                        String investmentAmount,
                        String investmentDate,
                        String tenure,
                        String interestRate,
                        String maturityValue,
                        String fdRecieptNumber,
                        String issuerName,
                        String endDate,
                        String payoutOption,
                        String interestPayoutFrequencyId,
                        String currentValue, String userId) {

        this.partyAssetId = partyAssetId;
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.assetOwnerId = assetOwnerId;

        this.investmentAmount = investmentAmount;
        this.investmentDate = investmentDate;
        this.tenure = tenure;
        this.interestRate = interestRate;
        this.maturityValue = maturityValue;
        this.fdRecieptNumber = fdRecieptNumber;
        this.issuerName = issuerName;

        this.endDate = endDate;
        this.payoutOption = payoutOption;
        this.interestPayoutFrequencyId = interestPayoutFrequencyId;
        this.currentValue = currentValue;
        this.userId = userId;


    }

    /**
     * The leading int separates this from the 14-String constructor. strBankAcctBalance goes to
     * currentValue and the argument named years goes to investmentAmount.
     */
    public AssetRequest(int i, String partyId, String contactId, String assetTypeId, String assetOwnerId, String strBankAcctBalance, String userId, String certiNumber, String maturityValue, String investmentDate, String endDate, String rateofOfCoupons, String years, String accountNumber) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.certificateNumber = certiNumber;
        this.assetOwnerId = assetOwnerId;
        this.currentValue = strBankAcctBalance;
        this.userId = userId;

        this.investmentAmount = years;
        this.accountNumber = accountNumber;
        this.maturityValue = maturityValue;
        this.investmentDate = investmentDate;
        this.endDate = endDate;
        this.rateOfCoupon = rateofOfCoupons;

    }

    /**
     * 11 arguments: sets cagr and description alongside the amounts, owner and investment date.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String investmentAmount, String assetOwnerId, String investmentDate, String currentValue, String userId, String txtDescription, String cagr, String propertyTypeId) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.investmentAmount = investmentAmount;
        this.investmentDate = investmentDate;
        this.assetOwnerId = assetOwnerId;
        this.currentValue = currentValue;
        this.userId = userId;
        this.cagr = cagr;
        this.description = txtDescription;
    }

    /**
     * 15 strings: amount fills currentValue while investmentAmount has its own argument, plus the
     * bond fields faceValue, noOfBonds and rateOfCoupon.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String assetOwnerId, String amount, String investmentAmount, String userId, String issuerName, String maturityValue, String investmentDate, String fdRecieptNumber, String endDate, String faceValue, String noOfBonds, String rateOfCoupon) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.investmentAmount = investmentAmount;
        this.investmentDate = investmentDate;
        this.assetOwnerId = assetOwnerId;
        this.currentValue = amount;
        this.userId = userId;
        this.fdRecieptNumber = fdRecieptNumber;
        this.endDate = endDate;
        this.faceValue = faceValue;
        this.noOfBonds = noOfBonds;
        this.rateOfCoupon = rateOfCoupon;
        this.maturityValue = maturityValue;
        this.issuerName = issuerName;
    }

    /**
     * 29 strings covering most fields: amount goes to investmentAmount, and currentValue has its
     * own argument. partyAssetId, description, tenure, payoutOption and interestPayoutFrequencyId
     * stay null.
     */
    public AssetRequest(String partyId, String contactId, String assetTypeId, String amount, String assetOwnerId, String fdRecieptNumber, String investmentDate, String faceValue, String rateOfCoupon, String noOfBonds, String accountNumber, String annualContribution, String certificateNumber, String cagr, String scheme, String folioNo, String schemeId, String units, String nav, String frequency, String sipAmount, String regularInvestment, String endDate, String interestRate, String currentValue, String maturityValue, String cumulative, String userId, String issuerName) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.investmentAmount = amount;
        this.assetOwnerId = assetOwnerId;
        this.fdRecieptNumber = fdRecieptNumber;
        this.investmentDate = investmentDate;
        this.faceValue = faceValue;
        this.rateOfCoupon = rateOfCoupon;
        this.noOfBonds = noOfBonds;
        this.accountNumber = accountNumber;
        this.annualContribution = annualContribution;
        this.certificateNumber = certificateNumber;
        this.cagr = cagr;
        this.scheme = scheme;
        this.folioNo = folioNo;
        this.schemeId = schemeId;
        this.units = units;
        this.nav = nav;
        this.frequency = frequency;
        this.sipAmount = sipAmount;
        this.regularInvestment = regularInvestment;
        this.endDate = endDate;
        this.interestRate = interestRate;
        this.currentValue = currentValue;
        this.maturityValue = maturityValue;
        this.cumulative = cumulative;
        this.userId = userId;
        this.issuerName = issuerName;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getPartyAssetId() {
        return partyAssetId;
    }

    public void setPartyAssetId(String partyAssetId) {
        this.partyAssetId = partyAssetId;
    }

    /**
     * Sets the same fields as the 17-argument constructor above. The trailing master argument
     * makes this an 18-String signature.
     */
    public AssetRequest(String partyAssetId,
                        String partyId,
                        String contactId,
                        String assetTypeId,
                        String assetOwnerId,
                        String investmentAmount,
                        String investmentDate,
                        String tenure,
                        String interestRate,
                        String maturityValue,
                        String fdRecieptNumber,
                        String issuerName,
                        String endDate,
                        String payoutOption,
                        String interestPayoutFrequencyId,
                        String currentValue, String userId, String master) {

        this.partyAssetId = partyAssetId;
        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.assetOwnerId = assetOwnerId;

        this.investmentAmount = investmentAmount;
        this.investmentDate = investmentDate;
        this.tenure = tenure;
        this.interestRate = interestRate;
        this.maturityValue = maturityValue;
        this.fdRecieptNumber = fdRecieptNumber;
        this.issuerName = issuerName;

        this.endDate = endDate;
        this.payoutOption = payoutOption;
        this.interestPayoutFrequencyId = interestPayoutFrequencyId;
        this.currentValue = currentValue;
        this.userId = userId;


    }

    /**
     * Declared with a void return type, so Java treats this as an ordinary instance method rather
     * than a constructor. It has to be called on an existing object and overwrites these thirteen
     * fields in place, leaving all others as they were.
     */
    public void AssetRequest(String partyId, String contactId, String assetTypeId, String assetOwnerId, String currentValue, String accountNumber, String userId, String issuerName, String maturityValue, String investmentDate, String annualContribution, String endDate, String rateOfCoupon) {

        this.partyId = partyId;
        this.contactId = contactId;
        this.assetTypeId = assetTypeId;
        this.issuerName = issuerName;
        this.assetOwnerId = assetOwnerId;
        this.currentValue = currentValue;
        this.userId = userId;
        this.maturityValue = maturityValue;
        this.investmentDate = investmentDate;
        this.annualContribution = annualContribution;
        this.endDate = endDate;
        this.rateOfCoupon = rateOfCoupon;

        this.accountNumber = accountNumber;
    }

    /**
     * faceValue, noOfBonds and rateOfCoupon are set together by the 15-argument constructor; these
     * accessors allow later reads and edits.
     */
    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getRateOfCoupon() {
        return rateOfCoupon;
    }

    public void setRateOfCoupon(String rateOfCoupon) {
        this.rateOfCoupon = rateOfCoupon;
    }

    public String getNoOfBonds() {
        return noOfBonds;
    }

    public void setNoOfBonds(String noOfBonds) {
        this.noOfBonds = noOfBonds;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAnnualContribution() {
        return annualContribution;
    }

    public void setAnnualContribution(String annualContribution) {
        this.annualContribution = annualContribution;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getCagr() {
        return cagr;
    }

    public void setCagr(String cagr) {
        this.cagr = cagr;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getSipAmount() {
        return sipAmount;
    }

    public void setSipAmount(String sipAmount) {
        this.sipAmount = sipAmount;
    }

    public String getRegularInvestment() {
        return regularInvestment;
    }

    public void setRegularInvestment(String regularInvestment) {
        this.regularInvestment = regularInvestment;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getAssetTypeId() {
        return assetTypeId;
    }

    public void setAssetTypeId(String assetTypeId) {
        this.assetTypeId = assetTypeId;
    }

    public String getInvestmentAmount() {
        return investmentAmount;
    }

    /**
     * Like every setter here, this accepts any string, including null or empty, without checking
     * its format.
     */
    public void setInvestmentAmount(String investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public String getAssetOwnerId() {
        return assetOwnerId;
    }

    public void setAssetOwnerId(String assetOwnerId) {
        this.assetOwnerId = assetOwnerId;
    }

    public String getFdRecieptNumber() {
        return fdRecieptNumber;
    }

    public void setFdRecieptNumber(String fdRecieptNumber) {
        this.fdRecieptNumber = fdRecieptNumber;
    }

    public String getInvestmentDate() {
        return investmentDate;
    }

    public void setInvestmentDate(String investmentDate) {
        this.investmentDate = investmentDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getMaturityValue() {
        return maturityValue;
    }

    public void setMaturityValue(String maturityValue) {
        this.maturityValue = maturityValue;
    }

    /**
     * Null unless set by the int-tenure constructor, by the 29-argument constructor, or by
     * setCumulative.
     */
    public String getCumulative() {
        return cumulative;
    }

    public void setCumulative(String cumulative) {
        this.cumulative = cumulative;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * May hold the value passed as maturityAmount when the 10-argument constructor built the
     * object.
     */
    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }


}
