package com.evrabex.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The terms answer: its entries carry the terms text and settings such as the base URL of
 * images (the first entry's value).
 */
public class TermsAndConditionResponse implements Serializable {
    private List<ResponseListObject> responseListObject;

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public static class ResponseListObject implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
