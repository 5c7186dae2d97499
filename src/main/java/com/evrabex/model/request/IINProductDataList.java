/*
 * Describes one scheme line inside a FreshPurchase or NewPurchaseRequest, filled once through the
 * constructor and read only by Gson serialization. It mixes String, Integer and BigInteger fields,
 * so the JSON value types differ from field to field.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

/**
 * One product line of an NSE purchase: lumpsum amount or SIP amount with its dates, frequency and
 * debit date, the product, folio, dividend choice (1 reinvest, 0 payout) and goal data.
 */
public class IINProductDataList implements Serializable {
    /**
     * amount is a String and goes out quoted, while sipAmount is a BigInteger and goes out as a
     * bare number. For example, amount "2500" gives "amount":"2500", but new BigInteger("2500")
     * gives "sipAmount":2500.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("sipStartDate")
    @Expose
    private String sipStartDate;

    @SerializedName("sipEndDate")
    @Expose
    private String sipEndDate;

    @SerializedName("sipFrequencyId")
    @Expose
    private Integer sipFrequencyId;

    /**
     * BigInteger keeps whole values of any size exactly, but it cannot hold a fractional part.
     */
    @SerializedName("sipAmount")
    @Expose
    private BigInteger sipAmount;

    @SerializedName("sipDebitDate")
    @Expose
    private String sipDebitDate;

    @SerializedName("productId")
    @Expose
    private String productId;

    @SerializedName("folioNo")
    @Expose
    private String folioNo;

    /**
     * As a boxed Integer, null is allowed and, with Gson's default settings, leaves the key out
     * instead of sending 0.
     */
    @SerializedName("reinvest")
    @Expose
    private Integer reinvest;

    @SerializedName("goalNMFData")
    @Expose
    private List<SavePurchaseRequest.GoalNMFData> goalNMFData;

    /**
     * Takes ten positional parameters. sipStartDate, sipEndDate and sipDebitDate are all Strings,
     * so keep them in this order.
     */
    public IINProductDataList(String amount, String sipStartDate, String sipEndDate, Integer sipFrequencyId, BigInteger sipAmount, String sipDebitDate, String productId, String folioNo, Integer reinvest, List<SavePurchaseRequest.GoalNMFData> goalNMFData) {
        this.amount = amount;
        this.sipStartDate = sipStartDate;
        this.sipEndDate = sipEndDate;
        this.sipFrequencyId = sipFrequencyId;
        this.sipAmount = sipAmount;
        this.sipDebitDate = sipDebitDate;
        this.productId = productId;
        this.folioNo = folioNo;
        this.reinvest = reinvest;
        this.goalNMFData = goalNMFData;
    }
}
