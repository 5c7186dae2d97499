/*
 * Gson request body for a BSE redemption. It has a header of client and distributor fields and a
 * list of per-scheme lines, each a nested UUCProductDataListBean. Callers fill it through setters,
 * and Gson writes each field under the key in its annotation. With Gson's defaults, fields left
 * null are left out of the JSON. Every value, ids, amounts and flags included, is a String, so any
 * formatting is fixed by whoever sets it.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for a redemption through BSE: the client's UCC and ids, ARN/EUIN and one product
 * line per scheme.
 */
public class BSERedeemRequest implements Serializable {
    @SerializedName("ucc")
    @Expose
    private String ucc;

    @SerializedName("uccId")
    @Expose
    private String uccId;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("partyId")
    @Expose
    private String partyId;

    @SerializedName("lastModifiedBy")
    @Expose
    private String lastModifiedBy;

    /**
     * A header-level marker; each product line also carries its own buySellType, and the class
     * does not keep the two in step.
     */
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
     * Only a setter fills this list. The reference is stored as given, so later changes to the
     * caller's list also change the request.
     */
    @SerializedName("uucProductDataList")
    @Expose
    private List<UUCProductDataListBean> uucProductDataList;

    public String getUcc() {
        return ucc;
    }

    public void setUcc(String ucc) {
        this.ucc = ucc;
    }

    public String getUccId() {
        return uccId;
    }

    public void setUccId(String uccId) {
        this.uccId = uccId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getBuySell() {
        return buySell;
    }

    public void setBuySell(String buySell) {
        this.buySell = buySell;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getArn() {
        return arn;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public String getEuin() {
        return euin;
    }

    public void setEuin(String euin) {
        this.euin = euin;
    }

    /**
     * The reference is stored without copying, and a null argument is kept as null. The method
     * name uses capital UUC, so tools that match bean names may not pair it with the field.
     */
    public void setUUCProductDataList(List<UUCProductDataListBean> uucProductDataList) {
        this.uucProductDataList = uucProductDataList;
    }

    /**
     * One line per scheme: the product, the folio, and the amount, units or all-units choice, all
     * as strings that are not checked against each other.
     */
    public static class UUCProductDataListBean implements Serializable {
        @SerializedName("productId")
        @Expose
        private String productId;

        @SerializedName("buySellType")
        @Expose
        private String buySellType;

        @SerializedName("folioNo")
        @Expose
        private String folioNo;

        @SerializedName("amount")
        @Expose
        private String amount;

        @SerializedName("redeemType")
        @Expose
        private String redeemType;

        /**
         * A String flag rather than a boolean; its accepted values are not checked here.
         */
        @SerializedName("isAllUnits")
        @Expose
        private String isAllUnits;

        /**
         * Units and amount are both Strings sent as given, so decimal places and separators depend
         * on the caller's formatting.
         */
        @SerializedName("units")
        @Expose
        private String units;

        /**
         * productCode and productId both identify the scheme; the class sets no rule linking them.
         */
        @SerializedName("productCode")
        @Expose
        private String productCode;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getBuySellType() {
            return buySellType;
        }

        public void setBuySellType(String buySellType) {
            this.buySellType = buySellType;
        }

        public String getFolioNo() {
            return folioNo;
        }

        public void setFolioNo(String folioNo) {
            this.folioNo = folioNo;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRedeemType() {
            return redeemType;
        }

        public void setRedeemType(String redeemType) {
            this.redeemType = redeemType;
        }

        public String getIsAllUnits() {
            return isAllUnits;
        }

        public void setIsAllUnits(String isAllUnits) {
            this.isAllUnits = isAllUnits;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }
    }
}
