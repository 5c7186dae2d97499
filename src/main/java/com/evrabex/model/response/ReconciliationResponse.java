/*
 * Gson model of an app-status reply: a status string plus one object holding a suspend flag, two
 * integer status codes and a required Android version string. The primitive fields fall back to
 * false or 0 when their keys are missing, so a missing value looks the same as a real false or 0.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer telling whether the client's app is suspended and which Android version it needs.
 */
public class ReconciliationResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseObject")
    @Expose
    private ResponseObjectBean responseObject;

    public String getStatus() {
        return status;
    }

    public ResponseObjectBean getResponseObject() {
        return responseObject;
    }

    /**
     * Static so Gson can create it without an outer instance.
     */
    public static class ResponseObjectBean implements Serializable {
        @SerializedName("clientAppSuspend")
        @Expose
        private boolean clientAppSuspend;

        @SerializedName("clientStatus")
        @Expose
        private int clientStatus;

        @SerializedName("clientAppStatus")
        @Expose
        private int clientAppStatus;

        /**
         * Kept as text, so comparing it with the installed version needs parsing by the caller.
         */
        @SerializedName("clientAndroidVersion")
        @Expose
        private String clientAndroidVersion;

        public boolean isClientAppSuspend() {
            return clientAppSuspend;
        }

        public int getClientStatus() {
            return clientStatus;
        }

        public int getClientAppStatus() {
            return clientAppStatus;
        }

        public String getClientAndroidVersion() {
            return clientAndroidVersion;
        }
    }
}
