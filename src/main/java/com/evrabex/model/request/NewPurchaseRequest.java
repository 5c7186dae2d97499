/*
 * Builds the NSE purchase body for an existing holding in one constructor call and sends it
 * through Gson. It uses the same sixteen JSON keys as FreshPurchase plus returnPaymentFlag, but
 * here the ids and flags are Strings: partyId 12 goes out as "partyId":"12" here and as
 * "partyId":12 there. executionOnly is the exception, a primitive int. The product lines can be
 * replaced after construction through the single setter.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for a purchase started from a holding: the client's ids and IIN, ARN/EUIN, payment
 * mode, bank account, mandate and the product lines.
 */
public class NewPurchaseRequest implements Serializable {
    /**
     * Declared first but passed last to the constructor. The constructor stores the caller's list
     * reference, so changes to that list before serialization reach the JSON.
     */
    @SerializedName("iinProductDataList")
    @Expose
    private List<IINProductDataList> iinProductDataList;

    @SerializedName("partyId")
    @Expose
    private String partyId;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("iin")
    @Expose
    private String iin;

    @SerializedName("lastModifiedBy")
    @Expose
    private String lastModifiedBy;

    @SerializedName("nominee1Id")
    @Expose
    private String nominee1Id;

    @SerializedName("nominee1Percentage")
    @Expose
    private String nominee1Percentage;

    @SerializedName("arn")
    @Expose
    private String arn;

    @SerializedName("euin")
    @Expose
    private String euin;

    /**
     * As a primitive int it is always written as a number and cannot be left out, unlike the
     * String fields, which Gson drops by default when they are null.
     */
    @SerializedName("executionOnly")
    @Expose
    private int executionOnly;

    @SerializedName("trxnTypeId")
    @Expose
    private String trxnTypeId;

    @SerializedName("paymentModeId")
    @Expose
    private String paymentModeId;

    @SerializedName("partyFinancialAccountId")
    @Expose
    private String partyFinancialAccountId;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("umrn")
    @Expose
    private String umrn;

    @SerializedName("purchaseType")
    @Expose
    private String purchaseType;

    /**
     * This key is not present in FreshPurchase. This class does not restrict its allowed values.
     */
    @SerializedName("returnPaymentFlag")
    @Expose
    private String returnPaymentFlag;

    /**
     * Takes seventeen parameters, all Strings except executionOnly (ninth) and the trailing list.
     * trxnTypeId, paymentModeId and partyFinancialAccountId follow each other as Strings and must
     * not be reordered.
     */
    public NewPurchaseRequest(String partyId, String contactId, String iin, String lastModifiedBy, String nominee1Id, String nominee1Percentage, String arn, String euin, int executionOnly, String trxnTypeId, String paymentModeId, String partyFinancialAccountId, String createdBy, String umrn, String purchaseType, String returnPaymentFlag, List<IINProductDataList> iinProductDataList) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.iin = iin;
        this.lastModifiedBy = lastModifiedBy;
        this.nominee1Id = nominee1Id;
        this.nominee1Percentage = nominee1Percentage;
        this.arn = arn;
        this.euin = euin;
        this.executionOnly = executionOnly;
        this.trxnTypeId = trxnTypeId;
        this.paymentModeId = paymentModeId;
        this.partyFinancialAccountId = partyFinancialAccountId;
        this.createdBy = createdBy;
        this.umrn = umrn;
        this.purchaseType = purchaseType;
        this.returnPaymentFlag = returnPaymentFlag;
        this.iinProductDataList = iinProductDataList;
    }

    /**
     * Replaces the whole list reference instead of adding to it, so the previous list is no longer
     * sent.
     */
    public void setIINProductDataList(List<IINProductDataList> iinProductDataList) {
        this.iinProductDataList = iinProductDataList;
    }
}
