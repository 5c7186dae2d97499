/*
 * Holds one BSE purchase order so Gson can turn it into JSON, writing each field under the key
 * named in its @SerializedName. The outer constructor takes the client and mandate values plus a
 * list of UUCProductDataListBean lines, one per scheme. Neither class has getters or setters, so
 * after construction the values are read only by serialization. Both classes implement
 * Serializable, so an instance can also go through Java object serialization, provided the list
 * passed in is itself a serializable List.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for a fresh or additional purchase through BSE: the client's UCC and ids, ARN/EUIN,
 * the product lines and, for a SIP, the mandate (UMRN, mandate id and code).
 */
public class FreshBsePurchase implements Serializable {
    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("partyId")
    @Expose
    private String partyId;

    @SerializedName("ucc")
    @Expose
    private String ucc;

    @SerializedName("uccId")
    @Expose
    private String uccId;

    @SerializedName("lastModifiedBy")
    @Expose
    private String lastModifiedBy;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("buySell")
    @Expose
    private String buySell;

    @SerializedName("purchaseType")
    @Expose
    private String purchaseType;

    @SerializedName("arn")
    @Expose
    private String arn;

    @SerializedName("euin")
    @Expose
    private String euin;

    /**
     * The constructor stores the caller's list reference, not a copy, so lines added to or removed
     * from that list before serialization still appear in the JSON.
     */
    @SerializedName("uucProductDataList")
    @Expose
    private List<UUCProductDataListBean> uucProductDataList;

    /**
     * If the three mandate fields are null, Gson's default settings leave them out of the JSON
     * instead of writing null.
     */
    @SerializedName("umrn")
    @Expose
    private String umrn;

    @SerializedName("bsePartyAchMandateId")
    @Expose
    private String bsePartyAchMandateId;

    @SerializedName("mandateCode")
    @Expose
    private String mandateCode;

    /**
     * Thirteen of the fourteen parameters are Strings, so swapping two arguments still compiles
     * and only shows up as wrong JSON values. Call sites must keep this exact order, for example
     * ucc before uccId and umrn before bsePartyAchMandateId.
     */
    public FreshBsePurchase(String contactId, String partyId, String ucc, String uccId, String lastModifiedBy, String userId, String buySell, String purchaseType, String arn, String euin, List<UUCProductDataListBean> uucProductDataList, String umrn, String bsePartyAchMandateId, String mandateCode) {
        this.contactId = contactId;
        this.partyId = partyId;
        this.ucc = ucc;
        this.uccId = uccId;
        this.lastModifiedBy = lastModifiedBy;
        this.userId = userId;
        this.buySell = buySell;
        this.purchaseType = purchaseType;
        this.arn = arn;
        this.euin = euin;
        this.uucProductDataList = uucProductDataList;
        this.umrn = umrn;
        this.bsePartyAchMandateId = bsePartyAchMandateId;
        this.mandateCode = mandateCode;
    }

    /**
     * Being a static nested class, a line can be built without a FreshBsePurchase and collected
     * into the list first. Every value, even amount and the SIP dates, is a String, so Gson writes
     * it as a JSON string: amount "5000" goes out as "amount":"5000", and no number formatting or
     * rounding happens here.
     */
    public static class UUCProductDataListBean implements Serializable {
        @SerializedName("amcId")
        @Expose
        private String amcId;

        @SerializedName("sipStartDate")
        @Expose
        private String sipStartDate;

        @SerializedName("sipEndDate")
        @Expose
        private String sipEndDate;

        @SerializedName("sipFrequencyId")
        @Expose
        private String sipFrequencyId;

        @SerializedName("amount")
        @Expose
        private String amount;

        @SerializedName("sipFrequencyText")
        @Expose
        private String sipFrequencyText;

        @SerializedName("schemeCode")
        @Expose
        private String schemeCode;

        @SerializedName("productId")
        @Expose
        private String productId;

        @SerializedName("trxnTypeId")
        @Expose
        private String trxnTypeId;

        @SerializedName("mainTrxnTypeId")
        @Expose
        private String mainTrxnTypeId;

        @SerializedName("folioNo")
        @Expose
        private String folioNo;

        @SerializedName("reinvest")
        @Expose
        private String reinvest;

        @SerializedName("buySellType")
        @Expose
        private String buySellType;

        @SerializedName("generateFirstOrderRequest")
        @Expose
        private String generateFirstOrderRequest;

        /**
         * All fourteen parameters are Strings in field order, so a shifted position silently puts,
         * for example, a date into sipFrequencyId.
         */
        public UUCProductDataListBean(String amcId, String sipStartDate, String sipEndDate, String sipFrequencyId, String amount, String sipFrequencyText, String schemeCode, String productId, String trxnTypeId, String mainTrxnTypeId, String folioNo, String reinvest, String buySellType, String generateFirstOrderRequest) {
            this.amcId = amcId;
            this.sipStartDate = sipStartDate;
            this.sipEndDate = sipEndDate;
            this.sipFrequencyId = sipFrequencyId;
            this.amount = amount;
            this.sipFrequencyText = sipFrequencyText;
            this.schemeCode = schemeCode;
            this.productId = productId;
            this.trxnTypeId = trxnTypeId;
            this.mainTrxnTypeId = mainTrxnTypeId;
            this.folioNo = folioNo;
            this.reinvest = reinvest;
            this.buySellType = buySellType;
            this.generateFirstOrderRequest = generateFirstOrderRequest;
        }
    }
}
