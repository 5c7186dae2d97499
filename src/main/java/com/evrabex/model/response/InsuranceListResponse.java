/*
 * Gson reads a status, a reasonCode and a list of policies, each holding type ids, policy number,
 * amounts, dates, company and product names, nominee, family link and status. Most values are text
 * exactly as received; only insuranceTypeId, policyTypeId and premium are numbers. No field has a
 * setter, so records change only by parsing a new reply.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The client's insurance policies.
 */
public class InsuranceListResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public static class ResponseListObject implements Serializable {
        /**
         * A primitive int, so a missing insuranceTypeId reads as 0, which cannot be told apart
         * from a real 0.
         */
        @SerializedName("insuranceTypeId")
        @Expose
        private int insuranceTypeId;

        @SerializedName("insurancePolicyNumber")
        @Expose
        private String insurancePolicyNumber;

        /**
         * The sum assured stays text, while premium below is a double, so totals that mix the two
         * need parsing first.
         */
        @SerializedName("individualSumAssured")
        @Expose
        private String individualSumAssured;

        /**
         * A double, 0.0 when absent; binary floating point can carry rounding error into sums of
         * money.
         */
        @SerializedName("premium")
        @Expose
        private double premium;

        /**
         * Every date here is unparsed text in whatever format the server sends, so comparing dates
         * as strings orders them correctly only for formats that sort lexically.
         */
        @SerializedName("startDate")
        @Expose
        private String startDate;

        @SerializedName("term")
        @Expose
        private String term;

        @SerializedName("ppt")
        @Expose
        private String ppt;

        @SerializedName("endDate")
        @Expose
        private String endDate;

        @SerializedName("totalPremiumPaid")
        @Expose
        private String totalPremiumPaid;

        @SerializedName("maturityValue")
        @Expose
        private String maturityValue;

        @SerializedName("nextPremiumDueDate")
        @Expose
        private String nextPremiumDueDate;

        @SerializedName("renewalDate")
        @Expose
        private String renewalDate;

        /**
         * policyTypeId is an int like insuranceTypeId, but insurancePremiumPeriodTypeID below is
         * text, so comparisons between these ids must mind the type.
         */
        @SerializedName("policyTypeId")
        @Expose
        private int policyTypeId;

        @SerializedName("productName")
        @Expose
        private String productName;

        @SerializedName("insuranceCompanyname")
        @Expose
        private String insuranceCompanyname;

        @SerializedName("insurancePremiumPeriodTypeID")
        @Expose
        private String insurancePremiumPeriodTypeID;

        @SerializedName("nomineeName")
        @Expose
        private String nomineeName;

        /**
         * A party id held as text; matching it against int party ids such as the partyId in
         * FamilyMemberPortfolioDatum needs conversion.
         */
        @SerializedName("associatedFamilyPartyId")
        @Expose
        private String associatedFamilyPartyId;

        @SerializedName("insuranceStatus")
        @Expose
        private String insuranceStatus;

        /**
         * insuranceId is also text, and null when absent.
         */
        @SerializedName("insuranceId")
        @Expose
        private String insuranceId;

        @SerializedName("familyName")
        @Expose
        private String familyName;

        public int getInsuranceTypeId() {
            return insuranceTypeId;
        }

        public String getInsurancePolicyNumber() {
            return insurancePolicyNumber;
        }

        public String getIndividualSumAssured() {
            return individualSumAssured;
        }

        public double getPremium() {
            return premium;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getTerm() {
            return term;
        }

        public String getPpt() {
            return ppt;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getTotalPremiumPaid() {
            return totalPremiumPaid;
        }

        public String getMaturityValue() {
            return maturityValue;
        }

        public String getNextPremiumDueDate() {
            return nextPremiumDueDate;
        }

        public String getRenewalDate() {
            return renewalDate;
        }

        public int getPolicyTypeId() {
            return policyTypeId;
        }

        public String getProductName() {
            return productName;
        }

        public String getInsuranceCompanyname() {
            return insuranceCompanyname;
        }

        public String getInsurancePremiumPeriodTypeID() {
            return insurancePremiumPeriodTypeID;
        }

        public String getNomineeName() {
            return nomineeName;
        }

        public String getAssociatedFamilyPartyId() {
            return associatedFamilyPartyId;
        }

        public String getInsuranceStatus() {
            return insuranceStatus;
        }

        public String getInsuranceId() {
            return insuranceId;
        }

        public String getFamilyName() {
            return familyName;
        }
    }
}
