/*
 * Maps the SIP/STP JSON answer: a status string plus a responseObject holding the client's block
 * and a familyData list of members' blocks. Each block pairs a partyid and investorName with its
 * own sipData list of SIP rows. Client rows (SipDataBean) and family rows (SipDataBeanX) share no
 * common type, so code that shows both must read each through its own getters. All classes are
 * Serializable, so the whole answer can be serialized as one object.
 */
package com.evrabex.model.response.APINotForSIP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The SIP/STP answer: the client's SIPs and each family member's SIPs.
 */
public class SipStpResponse implements Serializable {
    /**
     * Null when the key is absent or JSON null, so check it before calling
     * getResponseObject().getClient().
     */
    @SerializedName("responseObject")
    @Expose
    private ResponseObjectBean responseObject;

    /**
     * Returned as sent; this class defines no status constants to compare it against.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public ResponseObjectBean getResponseObject() {
        return responseObject;
    }

    public String getStatus() {
        return status;
    }

    public static class ResponseObjectBean implements Serializable {
        @SerializedName("client")
        @Expose
        private ClientBean client;

        /**
         * Null, not empty, when the key is missing; an empty JSON array gives an empty list.
         */
        @SerializedName("familyData")
        @Expose
        private List<FamilyDataBean> familyData;

        public ClientBean getClient() {
            return client;
        }

        public List<FamilyDataBean> getFamilyData() {
            return familyData;
        }

        /**
         * The client's own SIPs; unlike FamilyDataBean it also carries lastSyncDateTime.
         */
        public static class ClientBean implements Serializable {
            @SerializedName("sipData")
            @Expose
            private List<SipDataBean> sipData;

            @SerializedName("partyid")
            @Expose
            private String partyid;

            @SerializedName("investorName")
            @Expose
            private String investorName;

            /**
             * A boxed Long, so it is null when the key is missing, and unboxing it into a long
             * then throws a NullPointerException.
             */
            @SerializedName("lastSyncDateTime")
            @Expose
            private Long lastSyncDateTime;

            public List<SipDataBean> getSipData() {
                return sipData;
            }

            public String getPartyid() {
                return partyid;
            }

            public String getInvestorName() {
                return investorName;
            }

            public Long getLastSyncDateTime() {
                return lastSyncDateTime;
            }

            /**
             * One SIP row. Amounts and dates are kept as Strings, and Gson reads a JSON number
             * under these keys as its text, so callers must parse them before any arithmetic, e.g.
             * "5000" to 5000.
             */
            public static class SipDataBean implements Serializable {
                @SerializedName("schemeName")
                @Expose
                private String schemeName;

                @SerializedName("sipamount")
                @Expose
                private String sipamount;

                @SerializedName("clientFreq")
                @Expose
                private String clientFreq;

                /**
                 * debitDay and debitDate are separate keys read independently; the class does not
                 * derive one from the other.
                 */
                @SerializedName("debitDay")
                @Expose
                private String debitDay;

                @SerializedName("startDate")
                @Expose
                private String startDate;

                /**
                 * A value separate from sipamount; this class computes neither.
                 */
                @SerializedName("averageSIPAmount")
                @Expose
                private String averageSIPAmount;

                @SerializedName("foliono")
                @Expose
                private String foliono;

                @SerializedName("endDate")
                @Expose
                private String endDate;

                /**
                 * The key is spelled manufactureriD with that exact casing. Gson matches keys
                 * exactly, so any other casing in the JSON leaves this null.
                 */
                @SerializedName("manufactureriD")
                @Expose
                private String manufactureriD;

                @SerializedName("debitDate")
                @Expose
                private String debitDate;

                /**
                 * ceasedDate and endDate are separate strings; nothing here compares them or marks
                 * a SIP as ended.
                 */
                @SerializedName("ceasedDate")
                @Expose
                private String ceasedDate;

                public String getSchemeName() {
                    return schemeName;
                }

                public String getSipamount() {
                    return sipamount;
                }

                public String getClientFreq() {
                    return clientFreq;
                }

                public String getDebitDay() {
                    return debitDay;
                }

                public String getStartDate() {
                    return startDate;
                }

                public String getAverageSIPAmount() {
                    return averageSIPAmount;
                }

                public String getFoliono() {
                    return foliono;
                }

                public String getEndDate() {
                    return endDate;
                }

                public String getManufactureriD() {
                    return manufactureriD;
                }

                public String getDebitDate() {
                    return debitDate;
                }

                public String getCeasedDate() {
                    return ceasedDate;
                }
            }
        }

        /**
         * One family member's SIPs. It has no lastSyncDateTime, so a sync time comes only from the
         * client block.
         */
        public static class FamilyDataBean implements Serializable {
            @SerializedName("sipData")
            @Expose
            private List<SipDataBeanX> sipData;

            @SerializedName("partyid")
            @Expose
            private String partyid;

            @SerializedName("investorName")
            @Expose
            private String investorName;

            public List<SipDataBeanX> getSipData() {
                return sipData;
            }

            public String getPartyid() {
                return partyid;
            }

            public String getInvestorName() {
                return investorName;
            }

            /**
             * Has the same fields as SipDataBean plus its own partyid, so each family row names
             * its party. Fields missing from the JSON stay null.
             */
            public static class SipDataBeanX implements Serializable {
                @SerializedName("partyid")
                @Expose
                private String partyid;

                @SerializedName("schemeName")
                @Expose
                private String schemeName;

                @SerializedName("sipamount")
                @Expose
                private String sipamount;

                @SerializedName("clientFreq")
                @Expose
                private String clientFreq;

                @SerializedName("debitDay")
                @Expose
                private String debitDay;

                @SerializedName("startDate")
                @Expose
                private String startDate;

                @SerializedName("averageSIPAmount")
                @Expose
                private String averageSIPAmount;

                @SerializedName("foliono")
                @Expose
                private String foliono;

                @SerializedName("endDate")
                @Expose
                private String endDate;

                @SerializedName("manufactureriD")
                @Expose
                private String manufactureriD;

                @SerializedName("debitDate")
                @Expose
                private String debitDate;

                @SerializedName("ceasedDate")
                @Expose
                private String ceasedDate;

                /**
                 * Read from the row's own JSON, independent of the enclosing FamilyDataBean's
                 * partyid; nothing here checks that the two match.
                 */
                public String getPartyid() {
                    return partyid;
                }

                public String getSchemeName() {
                    return schemeName;
                }

                public String getSipamount() {
                    return sipamount;
                }

                public String getClientFreq() {
                    return clientFreq;
                }

                public String getDebitDay() {
                    return debitDay;
                }

                public String getStartDate() {
                    return startDate;
                }

                public String getAverageSIPAmount() {
                    return averageSIPAmount;
                }

                public String getFoliono() {
                    return foliono;
                }

                public String getEndDate() {
                    return endDate;
                }

                public String getManufactureriD() {
                    return manufactureriD;
                }

                public String getDebitDate() {
                    return debitDate;
                }

                public String getCeasedDate() {
                    return ceasedDate;
                }
            }
        }
    }
}
