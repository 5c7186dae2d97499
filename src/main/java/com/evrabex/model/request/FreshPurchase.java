/*
 * Collects one NSE fresh purchase into a Gson-mapped object built in a single constructor call,
 * with the product lines given as IINProductDataList entries. Ids and flags such as partyId,
 * contactId, executionOnly and trxnTypeId are Integer here, so Gson writes them as JSON numbers.
 * iin, paymentModeId and purchaseType go out as strings.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for a fresh purchase through NSE: the client's ids and IIN, ARN/EUIN, payment mode,
 * mandate (UMRN), bank account and the product lines.
 */
public class FreshPurchase implements Serializable {
    /**
     * As a boxed Integer, a null partyId is accepted by the constructor and, with Gson's default
     * settings, is left out of the JSON instead of failing. The same holds for every Integer field
     * below.
     */
    @SerializedName("partyId")
    @Expose
    private Integer partyId;

    @SerializedName("contactId")
    @Expose
    private Integer contactId;

    @SerializedName("iin")
    @Expose
    private String iin;

    @SerializedName("lastModifiedBy")
    @Expose
    private Integer lastModifiedBy;

    @SerializedName("nominee1Id")
    @Expose
    private Integer nominee1Id;

    @SerializedName("nominee1Percentage")
    @Expose
    private Integer nominee1Percentage;

    @SerializedName("arn")
    @Expose
    private String arn;

    @SerializedName("euin")
    @Expose
    private String euin;

    @SerializedName("paymentModeId")
    @Expose
    private String paymentModeId;

    @SerializedName("executionOnly")
    @Expose
    private Integer executionOnly;

    @SerializedName("purchaseType")
    @Expose
    private String purchaseType;

    @SerializedName("umrn")
    @Expose
    private String umrn;

    @SerializedName("trxnTypeId")
    @Expose
    private Integer trxnTypeId;

    @SerializedName("partyFinancialAccountId")
    @Expose
    private Integer partyFinancialAccountId;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    /**
     * The caller's list is stored as is, not copied, and there is no setter, so that list
     * reference is the only way to change the lines after construction.
     */
    @SerializedName("iinProductDataList")
    @Expose
    private List<IINProductDataList> iinProductDataList;

    /**
     * Takes sixteen positional parameters mixing Integer and String, so keep the order. Adjacent
     * Integers such as nominee1Id and nominee1Percentage can be swapped without a compile error.
     */
    public FreshPurchase(Integer partyId, Integer contactId, String iin, Integer lastModifiedBy, Integer nominee1Id, Integer nominee1Percentage, String arn, String euin, String paymentModeId, Integer executionOnly, String purchaseType, String umrn, Integer trxnTypeId, Integer partyFinancialAccountId, String createdBy, List<IINProductDataList> iinProductDataList) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.iin = iin;
        this.lastModifiedBy = lastModifiedBy;
        this.nominee1Id = nominee1Id;
        this.nominee1Percentage = nominee1Percentage;
        this.arn = arn;
        this.euin = euin;
        this.paymentModeId = paymentModeId;
        this.executionOnly = executionOnly;
        this.purchaseType = purchaseType;
        this.umrn = umrn;
        this.trxnTypeId = trxnTypeId;
        this.partyFinancialAccountId = partyFinancialAccountId;
        this.createdBy = createdBy;
        this.iinProductDataList = iinProductDataList;
    }
}
