/*
 * Gson request body for a BSE switch, filled field by field through setters. It has no getters, so
 * only Gson reads the values when it builds the JSON. Fields mix primitive ints with boxed
 * Integers. A boxed field stays null until set and, under Gson's defaults, is then left out of the
 * JSON. An int whose setter is never called is sent as 0.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for a switch through BSE: the client's UCC and bank account, the source and target
 * schemes and the amount, units or all-units choice.
 */
public class BseSwitchRequest implements Serializable {
    /**
     * Boxed Integer, so "not set" can be told apart from 0.
     */
    @SerializedName("executionOnly")
    @Expose
    private Integer executionOnly;

    @SerializedName("euin")
    @Expose
    private String euin;

    @SerializedName("sourceReinvest")
    @Expose
    private int sourceReinvest;

    @SerializedName("partyUCCId")
    @Expose
    private String partyUCCId;

    @SerializedName("ucc")
    @Expose
    private String ucc;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("bankId")
    @Expose
    private int bankId;

    @SerializedName("arn")
    @Expose
    private String arn;

    /**
     * A primitive int, so an unset register id goes out as 0, not as a missing key.
     */
    @SerializedName("onlineTrxnRegisterId")
    @Expose
    private int onlineTrxnRegisterId;

    @SerializedName("partyId")
    @Expose
    private Integer partyId;

    @SerializedName("buId")
    @Expose
    private int buId;

    /**
     * Account number and IFSC code are Strings, so leading zeros survive; they are not checked
     * against bankId or partyFinancialAccountId.
     */
    @SerializedName("accountNo")
    @Expose
    private String accountNo;

    @SerializedName("partyFinancialAccountId")
    @Expose
    private Integer partyFinancialAccountId;

    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;

    /**
     * productCode and productId name the source scheme; targetProductCode and targetProductId name
     * the scheme switched into.
     */
    @SerializedName("productCode")
    @Expose
    private String productCode;

    @SerializedName("productId")
    @Expose
    private String productId;

    @SerializedName("folioNo")
    @Expose
    private String folioNo;

    /**
     * An int, so only whole amounts can be sent; any fraction is lost before the value reaches
     * this field.
     */
    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("targetProductCode")
    @Expose
    private String targetProductCode;

    @SerializedName("targetProductId")
    @Expose
    private String targetProductId;

    /**
     * noOfUnits is a String while isAllUnits below is an Integer flag. The class does not check
     * that only one of amount, units and all-units is used.
     */
    @SerializedName("noOfUnits")
    @Expose
    private String noOfUnits;

    @SerializedName("isAllUnits")
    @Expose
    private Integer isAllUnits;

    @SerializedName("reinvest")
    @Expose
    private Integer reinvest;

    @SerializedName("lastModifiedBy")
    @Expose
    private Integer lastModifiedBy;

    /**
     * A primitive int like buId and onlineTransactionPlatformId: each is sent as 0 if its setter
     * is never called.
     */
    @SerializedName("trxnTypeId")
    @Expose
    private int trxnTypeId;

    @SerializedName("statusId")
    @Expose
    private Integer statusId;

    @SerializedName("onlineTransactionPlatformId")
    @Expose
    private int onlineTransactionPlatformId;

    public void setExecutionOnly(Integer executionOnly) {
        this.executionOnly = executionOnly;
    }

    public void setEuin(String euin) {
        this.euin = euin;
    }

    public void setSourceReinvest(int sourceReinvest) {
        this.sourceReinvest = sourceReinvest;
    }

    public void setPartyUCCId(String partyUCCId) {
        this.partyUCCId = partyUCCId;
    }

    public void setUcc(String ucc) {
        this.ucc = ucc;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public void setOnlineTrxnRegisterId(int onlineTrxnRegisterId) {
        this.onlineTrxnRegisterId = onlineTrxnRegisterId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public void setBuId(int buId) {
        this.buId = buId;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setPartyFinancialAccountId(Integer partyFinancialAccountId) {
        this.partyFinancialAccountId = partyFinancialAccountId;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTargetProductCode(String targetProductCode) {
        this.targetProductCode = targetProductCode;
    }

    public void setTargetProductId(String targetProductId) {
        this.targetProductId = targetProductId;
    }

    public void setNoOfUnits(String noOfUnits) {
        this.noOfUnits = noOfUnits;
    }

    public void setIsAllUnits(Integer isAllUnits) {
        this.isAllUnits = isAllUnits;
    }

    public void setReinvest(Integer reinvest) {
        this.reinvest = reinvest;
    }

    public void setLastModifiedBy(Integer lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setTrxnTypeId(int trxnTypeId) {
        this.trxnTypeId = trxnTypeId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setOnlineTransactionPlatformId(int onlineTransactionPlatformId) {
        this.onlineTransactionPlatformId = onlineTransactionPlatformId;
    }
}
