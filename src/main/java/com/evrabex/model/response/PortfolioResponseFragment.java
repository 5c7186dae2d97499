/*
 * Gson model of a folio reply: a status string plus a list of folio records, each a flat set of
 * string fields for holders, address, bank and nominees. Every field is a String, including the
 * date of birth and the account number, so any parsing or formatting is left to the caller. A key
 * absent from the JSON leaves its field null, and the getters return those nulls unchanged.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The folios of the client with holder, address, bank and nominee details.
 */
public class PortfolioResponseFragment implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Gson fills this with an ArrayList by default, and a missing key leaves it null rather than
     * empty.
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

    /**
     * Static so Gson can create it without an instance of the outer class. It is also
     * Serializable, since serializing the outer object serializes every element of this list.
     */
    public static class ResponseListObject implements Serializable {
        @SerializedName("folioNo")
        @Expose
        private String folioNo;

        @SerializedName("contactNumber")
        @Expose
        private String contactNumber;

        @SerializedName("panNo")
        @Expose
        private String panNo;

        /**
         * Kept as the raw string from the server, with no date format imposed here.
         */
        @SerializedName("dob")
        @Expose
        private String dob;

        /**
         * The three street lines are separate fields, so joining them into one address and
         * skipping null lines is up to the reader.
         */
        @SerializedName("street1")
        @Expose
        private String street1;

        @SerializedName("street2")
        @Expose
        private String street2;

        @SerializedName("street3")
        @Expose
        private String street3;

        @SerializedName("city")
        @Expose
        private String city;

        @SerializedName("state")
        @Expose
        private String state;

        @SerializedName("country")
        @Expose
        private String country;

        @SerializedName("postalCode")
        @Expose
        private String postalCode;

        @SerializedName("bankName")
        @Expose
        private String bankName;

        @SerializedName("bank_acc_number")
        @Expose
        private String bank_acc_number;

        /**
         * Nominees and holders come as numbered slots from 1 to 3. An unused slot holds whatever
         * the server sends, or null if its key is absent.
         */
        @SerializedName("nominee1")
        @Expose
        private String nominee1;

        @SerializedName("nominee2")
        @Expose
        private String nominee2;

        @SerializedName("nominee3")
        @Expose
        private String nominee3;

        @SerializedName("holder1Name")
        @Expose
        private String holder1Name;

        @SerializedName("holder2Name")
        @Expose
        private String holder2Name;

        @SerializedName("holder3Name")
        @Expose
        private String holder3Name;

        /**
         * Only holders 2 and 3 have their own PAN fields here; the record's one other PAN field is
         * panNo.
         */
        @SerializedName("holder2Pan")
        @Expose
        private String holder2Pan;

        @SerializedName("holder3Pan")
        @Expose
        private String holder3Pan;

        @SerializedName("modeOfHolding")
        @Expose
        private String modeOfHolding;

        /**
         * The guardian fields stand alone, and nothing here ties them to modeOfHolding or to any
         * holder.
         */
        @SerializedName("guardianPan")
        @Expose
        private String guardianPan;

        @SerializedName("guardianName")
        @Expose
        private String guardianName;

        public String getFolioNo() {
            return folioNo;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getPanNo() {
            return panNo;
        }

        public String getDob() {
            return dob;
        }

        public String getStreet1() {
            return street1;
        }

        public String getStreet2() {
            return street2;
        }

        public String getStreet3() {
            return street3;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBank_acc_number() {
            return bank_acc_number;
        }

        public String getNominee1() {
            return nominee1;
        }

        public String getNominee2() {
            return nominee2;
        }

        public String getNominee3() {
            return nominee3;
        }

        public String getHolder1Name() {
            return holder1Name;
        }

        public String getHolder2Name() {
            return holder2Name;
        }

        public String getHolder3Name() {
            return holder3Name;
        }

        public String getHolder2Pan() {
            return holder2Pan;
        }

        public String getHolder3Pan() {
            return holder3Pan;
        }

        public String getModeOfHolding() {
            return modeOfHolding;
        }

        public String getGuardianPan() {
            return guardianPan;
        }

        public String getGuardianName() {
            return guardianName;
        }
    }
}
