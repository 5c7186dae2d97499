package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The family members who can hold or be nominee of an asset, with their relation.
 */
public class NomineeResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObjectBean> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    /**
     * The partyId of the first entry whose nomineeName equals the given name, or "" when none does
     * (for example the "Select" entry of a spinner) or the list is missing.
     */
    public String getPartyId(String nomineeName) {
        ResponseListObjectBean entry = findByName(nomineeName);
        return entry == null ? "" : entry.getPartyId();
    }

    /**
     * The relation id (nomineeRelationId, not the relation's text) of the entry named nomineeName,
     * or "" when there is no such entry. Callers match it against their list of relation codes and
     * treat "0" as "no relation to choose".
     */
    public String getRelationShipName(String nomineeName) {
        ResponseListObjectBean entry = findByName(nomineeName);
        return entry == null ? "" : entry.getNomineeRelationId();
    }

    private ResponseListObjectBean findByName(String nomineeName) {
        if (responseListObject == null || nomineeName == null) {
            return null;
        }
        for (ResponseListObjectBean entry : responseListObject) {
            if (nomineeName.equals(entry.getNomineeName())) {
                return entry;
            }
        }
        return null;
    }

    public static class ResponseListObjectBean implements Serializable {
        @SerializedName("nomineeName")
        @Expose
        private String nomineeName;

        @SerializedName("partyId")
        @Expose
        private String partyId;

        @SerializedName("nomineeRelation")
        @Expose
        private String nomineeRelation;

        @SerializedName("nomineeRelationId")
        @Expose
        private String nomineeRelationId;

        public String getNomineeName() {
            return nomineeName;
        }

        public String getPartyId() {
            return partyId;
        }

        public String getNomineeRelation() {
            return nomineeRelation;
        }

        public String getNomineeRelationId() {
            return nomineeRelationId;
        }
    }
}
