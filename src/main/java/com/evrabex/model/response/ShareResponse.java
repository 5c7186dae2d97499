/*
 * Gson maps the answer onto a status string and a list of entries, each a product name, id and
 * price held as text. Nothing here converts or validates those values.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The listed shares with their price.
 */
public class ShareResponse implements Serializable {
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

    public static class ResponseListObject implements Serializable {
        @SerializedName("productName")
        @Expose
        private String productName;

        /**
         * The JSON key is productID with a capital D, unlike productId in the sibling scheme
         * classes; Gson matches keys exactly, so changing the annotation's spelling would leave
         * this field null.
         */
        @SerializedName("productID")
        @Expose
        private String productID;

        @SerializedName("nav")
        @Expose
        private String nav;

        public String getProductName() {
            return productName;
        }

        public String getProductID() {
            return productID;
        }

        public String getNav() {
            return nav;
        }
    }
}
