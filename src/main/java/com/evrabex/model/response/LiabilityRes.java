/*
 * Holds a server reply listing a client's liabilities, which Gson reads from JSON into a status
 * string and a list of loan entries. Each field is bound to its JSON key through @SerializedName.
 * @Expose marks the field for a Gson instance that is built to skip unmarked fields. There are no
 * setters or constructors, so the values come only from parsing and callers read them through the
 * getters. Every class here implements Serializable, so a parsed reply can be passed on whole.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The client's liabilities (loans).
 */
public class LiabilityRes implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * This is null when the reply has no responseListObject key, so check it before iterating.
     * When the JSON array is present, Gson fills it into an ArrayList.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public static class ResponseListObject implements Serializable {
        @SerializedName("liabilityId")
        @Expose
        private String liabilityId;

        @SerializedName("loantypeId")
        @Expose
        private String loantypeId;

        @SerializedName("loanHolderId")
        @Expose
        private String loanHolderId;

        /**
         * Unlike the other ids this one is an int. A missing key leaves it 0, and a JSON value
         * that is not a number makes Gson fail the whole parse.
         */
        @SerializedName("emiFrequencyId")
        @Expose
        private int emiFrequencyId;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("loanAcnumber")
        @Expose
        private String loanAcnumber;

        @SerializedName("emi")
        @Expose
        private String emi;

        @SerializedName("startDate")
        @Expose
        private String startDate;

        @SerializedName("endDate")
        @Expose
        private String endDate;

        /**
         * Amounts, rates and dates in this entry are kept as the server's text, so any arithmetic
         * or date comparison must parse them first.
         */
        @SerializedName("osLoanAmount")
        @Expose
        private String osLoanAmount;

        @SerializedName("interestRate")
        @Expose
        private String interestRate;

        @SerializedName("frequency")
        @Expose
        private String frequency;

        @SerializedName("loanIssuerName")
        @Expose
        private String loanIssuerName;

        @SerializedName("loanAmount")
        @Expose
        private String loanAmount;

        @SerializedName("loantype")
        @Expose
        private String loantype;

        @SerializedName("holderName")
        @Expose
        private String holderName;

        public String getLiabilityId() {
            return liabilityId;
        }

        public String getLoantypeId() {
            return loantypeId;
        }

        public String getLoanHolderId() {
            return loanHolderId;
        }

        /**
         * This returns emiFrequencyId under the getter name as written, so callers must use that
         * exact spelling.
         */
        public int geteMIFrequencyId() {
            return emiFrequencyId;
        }

        public String getDescription() {
            return description;
        }

        public String getLoanAcnumber() {
            return loanAcnumber;
        }

        public String getEMI() {
            return emi;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getOsLoanAmount() {
            return osLoanAmount;
        }

        public String getInterestRate() {
            return interestRate;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getLoanIssuerName() {
            return loanIssuerName;
        }

        public String getLoanAmount() {
            return loanAmount;
        }

        public String getLoantype() {
            return loantype;
        }

        public String getHolderName() {
            return holderName;
        }
    }
}
