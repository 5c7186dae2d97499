/*
 * Gson reads a status text and one nested ResponseObject holding up to three holders, each as a
 * name and PAN, the first holder's tax status, the mode of holding and up to three nominee names.
 * Every value is text, and all fields are read-only.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The holders, tax status, mode of holding and nominees of a folio.
 */
public class InvestorDetailDataResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * A single object, not a list; null when the key is absent, so check it before reading any
     * holder.
     */
    @SerializedName("responseObject")
    @Expose
    private ResponseObject responseObject;

    public String getStatus() {
        return status;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject implements Serializable {
        /**
         * Holders are pairs by position, first, second and third; any holder the reply leaves out
         * reads as null for both name and PAN.
         */
        @SerializedName("firstHolderName")
        @Expose
        private String firstHolderName;

        @SerializedName("firstHolderPanNo")
        @Expose
        private String firstHolderPanNo;

        @SerializedName("secondHolderName")
        @Expose
        private String secondHolderName;

        @SerializedName("secondHolderPanNo")
        @Expose
        private String secondHolderPanNo;

        @SerializedName("thirdHolderName")
        @Expose
        private String thirdHolderName;

        @SerializedName("thirdHolderPanNo")
        @Expose
        private String thirdHolderPanNo;

        /**
         * Only the first holder has a tax status field; there is none for the second or third.
         */
        @SerializedName("firstHolderTaxStatus")
        @Expose
        private String firstHolderTaxStatus;

        @SerializedName("modeOfHolding")
        @Expose
        private String modeOfHolding;

        /**
         * Nominees are names only, with no PAN or share fields in this class.
         */
        @SerializedName("firstNominee")
        @Expose
        private String firstNominee;

        @SerializedName("secondNominee")
        @Expose
        private String secondNominee;

        @SerializedName("thirdNominee")
        @Expose
        private String thirdNominee;

        public String getFirstHolderName() {
            return firstHolderName;
        }

        public String getFirstHolderPanNo() {
            return firstHolderPanNo;
        }

        public String getSecondHolderName() {
            return secondHolderName;
        }

        public String getSecondHolderPanNo() {
            return secondHolderPanNo;
        }

        public String getThirdHolderName() {
            return thirdHolderName;
        }

        public String getThirdHolderPanNo() {
            return thirdHolderPanNo;
        }

        public String getFirstHolderTaxStatus() {
            return firstHolderTaxStatus;
        }

        public String getModeOfHolding() {
            return modeOfHolding;
        }

        public String getFirstNominee() {
            return firstNominee;
        }

        public String getSecondNominee() {
            return secondNominee;
        }

        public String getThirdNominee() {
            return thirdNominee;
        }
    }
}
