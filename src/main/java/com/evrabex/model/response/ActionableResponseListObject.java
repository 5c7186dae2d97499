/*
 * Describes one pending transaction, filled by Gson from the actionable list JSON or directly
 * through the all-argument constructor. Numbers use a mix of boxed and primitive types. Boxed ones
 * (amount, sipAmount, nav, threeYearsReturns, partyId, contactId, partyIINId, lastModifiedBy) read
 * as null when missing, and primitives read as 0 or false. Setters let callers change fields after
 * loading, and only some fields have getters.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A transaction waiting for the client: purchase, redemption or switch with its scheme, folio,
 * amount or units, NAV, returns, status, who started it and, for an online payment, the payment
 * link.
 */
public class ActionableResponseListObject implements Serializable {
    @SerializedName("iin")
    @Expose
    private String iin;

    @SerializedName("contactId")
    @Expose
    private Integer contactId;

    @SerializedName("partyId")
    @Expose
    private Integer partyId;

    @SerializedName("folioNo")
    @Expose
    private String folioNo;

    /**
     * Primitive, so a missing or null productId in the JSON leaves 0 rather than null.
     */
    @SerializedName("productId")
    @Expose
    private int productId;

    @SerializedName("productName")
    @Expose
    private String productName;

    /**
     * Boxed Float, so getAmount() can return null, and unboxing it into a float, e.g. in
     * arithmetic, throws a NullPointerException. A float holds only about seven significant
     * digits, so 12345678.9 is stored as 12345679.
     */
    @SerializedName("amount")
    @Expose
    private Float amount;

    /**
     * One double holds either a unit count or an amount, and the value alone does not say which:
     * 150.0 could be 150 units or an amount of 150.
     */
    @SerializedName("noOfUnitsOrAmount")
    @Expose
    private double noOfUnitsOrAmount;

    @SerializedName("trxnType")
    @Expose
    private String trxnType;

    @SerializedName("trxnTypeId")
    @Expose
    private int trxnTypeId;

    /**
     * Kept as an int flag; the class does not tie it to noOfUnitsOrAmount.
     */
    @SerializedName("isAllUnits")
    @Expose
    private int isAllUnits;

    @SerializedName("statusId")
    @Expose
    private int statusId;

    @SerializedName("lastModifiedBy")
    @Expose
    private Integer lastModifiedBy;

    @SerializedName("nav")
    @Expose
    private Double nav;

    @SerializedName("navDate")
    @Expose
    private String navDate;

    @SerializedName("threeYearsReturns")
    @Expose
    private Double threeYearsReturns;

    @SerializedName("trxnInitiatedBy")
    @Expose
    private String trxnInitiatedBy;

    @SerializedName("targetProductId")
    @Expose
    private int targetProductId;

    /**
     * Null unless the server sends it, so check it before opening or parsing it.
     */
    @SerializedName("paymentLink")
    @Expose
    private String paymentLink;

    @SerializedName("onlineChildTrxnRegisterId")
    @Expose
    private int onlineChildTrxnRegisterId;

    @SerializedName("sipAmount")
    @Expose
    private Float sipAmount;

    @SerializedName("inceptionReturns")
    @Expose
    private double inceptionReturns;

    @SerializedName("partyIINId")
    @Expose
    private Integer partyIINId;

    @SerializedName("onlineTrxnRegisterId")
    @Expose
    private int onlineTrxnRegisterId;

    @SerializedName("actionStatusId")
    @Expose
    private int actionStatusId;

    @SerializedName("sipFrequencyId")
    @Expose
    private int sipFrequencyId;

    @SerializedName("sipStartDate")
    @Expose
    private String sipStartDate;

    @SerializedName("targetProductName")
    @Expose
    private String targetProductName;

    @SerializedName("actionStatus")
    @Expose
    private String actionStatus;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("lastModifiedDate")
    @Expose
    private String lastModifiedDate;

    /**
     * A missing key leaves false, so an entry whose JSON omits deleted is read as not deleted.
     */
    @SerializedName("deleted")
    @Expose
    private boolean deleted;

    @SerializedName("oneYearReturns")
    @Expose
    private double oneYearReturns;

    @SerializedName("fiveYearsReturns")
    @Expose
    private double fiveYearsReturns;

    /**
     * Gson creates instances through this constructor and then sets fields by reflection. Java
     * drops the default constructor once the all-argument one exists, so this explicit one is
     * needed.
     */
    public ActionableResponseListObject() {
    }

    /**
     * Parameters come in a different order from the fields, starting with partyId and contactId.
     * Many share int or String, so a misplaced argument compiles without error. partyId, contactId
     * and lastModifiedBy are taken as int and boxed into Integer fields, so a caller passing a
     * null Integer gets a NullPointerException at the call.
     */
    public ActionableResponseListObject(int partyId, int contactId, Integer partyIINId, String iin, int onlineTrxnRegisterId, int onlineChildTrxnRegisterId, int actionStatusId, int trxnTypeId, String trxnType, int productId, String productName, Float amount, Float sipAmount, int sipFrequencyId, double noOfUnitsOrAmount, int isAllUnits, String sipStartDate, String folioNo, int targetProductId, String targetProductName, int statusId, String actionStatus, String paymentLink, int lastModifiedBy, String createdDate, String lastModifiedDate, boolean deleted, double oneYearReturns, Double threeYearsReturns, double fiveYearsReturns, double inceptionReturns, Double nav, String navDate, String trxnInitiatedBy) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.partyIINId = partyIINId;
        this.iin = iin;
        this.onlineTrxnRegisterId = onlineTrxnRegisterId;
        this.onlineChildTrxnRegisterId = onlineChildTrxnRegisterId;
        this.actionStatusId = actionStatusId;
        this.trxnTypeId = trxnTypeId;
        this.trxnType = trxnType;
        this.productId = productId;
        this.productName = productName;
        this.amount = amount;
        this.sipAmount = sipAmount;
        this.sipFrequencyId = sipFrequencyId;
        this.noOfUnitsOrAmount = noOfUnitsOrAmount;
        this.isAllUnits = isAllUnits;
        this.sipStartDate = sipStartDate;
        this.folioNo = folioNo;
        this.targetProductId = targetProductId;
        this.targetProductName = targetProductName;
        this.statusId = statusId;
        this.actionStatus = actionStatus;
        this.paymentLink = paymentLink;
        // Autoboxes the int argument; the field stays Integer, so entries loaded by Gson can still
        // hold null here.
        this.lastModifiedBy = lastModifiedBy;
        this.createdDate = createdDate;
        this.lastModifiedDate = lastModifiedDate;
        this.deleted = deleted;
        this.oneYearReturns = oneYearReturns;
        this.threeYearsReturns = threeYearsReturns;
        this.fiveYearsReturns = fiveYearsReturns;
        this.inceptionReturns = inceptionReturns;
        this.nav = nav;
        this.navDate = navDate;
        this.trxnInitiatedBy = trxnInitiatedBy;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    /**
     * Returns 0.0 when the key was missing, never null.
     */
    public double getNoOfUnitsOrAmount() {
        return noOfUnitsOrAmount;
    }

    public void setNoOfUnitsOrAmount(double noOfUnitsOrAmount) {
        this.noOfUnitsOrAmount = noOfUnitsOrAmount;
    }

    public String getTrxnType() {
        return trxnType;
    }

    public void setTrxnType(String trxnType) {
        this.trxnType = trxnType;
    }

    public void setTrxnTypeId(int trxnTypeId) {
        this.trxnTypeId = trxnTypeId;
    }

    public void setIsAllUnits(int isAllUnits) {
        this.isAllUnits = isAllUnits;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setLastModifiedBy(Integer lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * Null when the JSON has no nav; navDate is read separately and not checked against it.
     */
    public Double getNav() {
        return nav;
    }

    public void setNav(Double nav) {
        this.nav = nav;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    /**
     * Boxed, unlike oneYearReturns and fiveYearsReturns, so only this return figure can be null;
     * the other two read as 0.0 when missing.
     */
    public Double getThreeYearsReturns() {
        return threeYearsReturns;
    }

    public void setThreeYearsReturns(Double threeYearsReturns) {
        this.threeYearsReturns = threeYearsReturns;
    }

    public String getTrxnInitiatedBy() {
        return trxnInitiatedBy;
    }

    public void setTrxnInitiatedBy(String trxnInitiatedBy) {
        this.trxnInitiatedBy = trxnInitiatedBy;
    }

    public void setTargetProductId(int targetProductId) {
        this.targetProductId = targetProductId;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    /**
     * Primitive, so it returns 0 when the key was missing.
     */
    public int getOnlineChildTrxnRegisterId() {
        return onlineChildTrxnRegisterId;
    }

    public Float getSipAmount() {
        return sipAmount;
    }

    /**
     * Also primitive, so a missing inceptionReturns gives 0.0, not null.
     */
    public double getInceptionReturns() {
        return inceptionReturns;
    }
}
