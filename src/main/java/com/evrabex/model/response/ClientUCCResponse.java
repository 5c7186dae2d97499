/*
 * Models the UCC reply Gson parses: a status wraps a list of entries, each holding a UCC number
 * and id plus five separate bank detail slots. The slots are fixed fields, not a list, so each of
 * bankDetail1 to bankDetail5 must be checked for null, and a sixth account has nowhere to go.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The client's and family's BSE client codes (UCC), each with up to five bank accounts.
 */
public class ClientUCCResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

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
     * One bank account: name, account number, type and the IFSC or NEFT and MICR codes. All are
     * text, so leading zeros in codes and numbers survive.
     */
    public static class BankDetail implements Serializable {
        @SerializedName("bankName")
        @Expose
        private String bankName;

        @SerializedName("accNumber")
        @Expose
        private String accNumber;

        @SerializedName("accountType")
        @Expose
        private String accountType;

        @SerializedName("ifscOrNeftCode")
        @Expose
        private String ifscOrNeftCode;

        @SerializedName("micrCode")
        @Expose
        private String micrCode;

        public String getBankName() {
            return bankName;
        }

        public String getAccNumber() {
            return accNumber;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getIfscOrNeftCode() {
            return ifscOrNeftCode;
        }

        public String getMicrCode() {
            return micrCode;
        }
    }

    public static class ResponseListObject implements Serializable {
        /**
         * The UCC number and its id are both strings, so compare them as text.
         */
        @SerializedName("uccNo")
        @Expose
        private String uccNo;

        @SerializedName("uccId")
        @Expose
        private String uccId;

        /**
         * Each slot maps to its own JSON key, and an absent or null slot leaves the field null
         * rather than holding an empty BankDetail.
         */
        @SerializedName("bankDetail1")
        @Expose
        private BankDetail bankDetail1;

        @SerializedName("bankDetail2")
        @Expose
        private BankDetail bankDetail2;

        @SerializedName("bankDetail3")
        @Expose
        private BankDetail bankDetail3;

        @SerializedName("bankDetail4")
        @Expose
        private BankDetail bankDetail4;

        /**
         * Last of the five slots. Gson ignores any key, such as bankDetail6, that has no matching
         * field.
         */
        @SerializedName("bankDetail5")
        @Expose
        private BankDetail bankDetail5;

        public String getUccNo() {
            return uccNo;
        }

        public String getUccId() {
            return uccId;
        }

        public BankDetail getBankDetail1() {
            return bankDetail1;
        }

        public BankDetail getBankDetail2() {
            return bankDetail2;
        }

        public BankDetail getBankDetail3() {
            return bankDetail3;
        }

        public BankDetail getBankDetail4() {
            return bankDetail4;
        }

        public BankDetail getBankDetail5() {
            return bankDetail5;
        }
    }
}
