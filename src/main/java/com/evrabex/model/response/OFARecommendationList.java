/*
 * Holds a server reply listing recommended products, which Gson parses into a status and a list of
 * entries. Each entry carries a product id and name, an asset type, a clickable flag and three
 * lists of links (PDF, blog, video), and each link has a url, a flag and a urlId. Entries compare
 * equal by productId alone, so a hash-based collection keeps at most one entry per product
 * whatever the other fields hold. All classes are Serializable, so the parsed list can be passed
 * on whole.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended schemes, each with its video, blog and PDF links.
 */
public class OFARecommendationList implements Serializable {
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

    public static class ResponseListObjectBean implements Serializable {
        /**
         * Each of the three link lists is null on its own when its key is absent, so check each
         * one before iterating.
         */
        @SerializedName("pdfURLList")
        @Expose
        private List<ResponseListObjectBean.PdfURLListBean> pdfURLList;

        @SerializedName("blogURLList")
        @Expose
        private List<ResponseListObjectBean.BlogURLListBean> blogURLList;

        @SerializedName("videoURLList")
        @Expose
        private List<ResponseListObjectBean.VideoURLListBean> videoURLList;

        @SerializedName("productName")
        @Expose
        private String productName;

        @SerializedName("isClickable")
        @Expose
        private int isClickable;

        /**
         * productId is the entry's identity for equals and hashCode. A missing key leaves it 0, so
         * all entries without one count as the same product.
         */
        @SerializedName("productId")
        @Expose
        private int productId;

        @SerializedName("assetType")
        @Expose
        private String assetType;

        public List<ResponseListObjectBean.PdfURLListBean> getPdfURLList() {
            return pdfURLList;
        }

        public List<ResponseListObjectBean.BlogURLListBean> getBlogURLList() {
            return blogURLList;
        }

        public List<ResponseListObjectBean.VideoURLListBean> getVideoURLList() {
            return videoURLList;
        }

        public String getProductName() {
            return productName;
        }

        public int getIsClickable() {
            return isClickable;
        }

        public int getProductId() {
            return productId;
        }

        public String getAssetType() {
            return assetType;
        }

        /**
         * Two entries are equal when they recommend the same product. The recommendation screen groups
         * entries by asset type and skips an entry whose product is already in its group.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false without a separate null
            // check.
            if (!(o instanceof ResponseListObjectBean)) {
                return false;
            }
            // Only productId is compared. Two entries with productId 12 but different names or
            // link lists are equal, and a HashSet keeps whichever one was added first.
            return productId == ((ResponseListObjectBean) o).productId;
        }

        @Override
        public int hashCode() {
            // This returns productId itself, so equal entries get the same hash, as HashSet and
            // HashMap require. Change both methods together if identity is to include more fields.
            return productId;
        }

        /**
         * The three link classes have identical fields but are separate types, so a list of one
         * cannot be assigned to a field declared for another.
         */
        public static class BlogURLListBean implements Serializable {
            @SerializedName("url")
            @Expose
            private String url;

            @SerializedName("flag")
            @Expose
            private String flag;

            @SerializedName("urlId")
            @Expose
            private String urlId;

            public String getUrl() {
                return url;
            }

            public String getFlag() {
                return flag;
            }

            public String getUrlId() {
                return urlId;
            }
        }

        public static class PdfURLListBean implements Serializable {
            @SerializedName("url")
            @Expose
            private String url;

            @SerializedName("flag")
            @Expose
            private String flag;

            @SerializedName("urlId")
            @Expose
            private String urlId;

            public String getUrl() {
                return url;
            }

            public String getFlag() {
                return flag;
            }

            public String getUrlId() {
                return urlId;
            }
        }

        public static class VideoURLListBean implements Serializable {
            @SerializedName("url")
            @Expose
            private String url;

            @SerializedName("flag")
            @Expose
            private String flag;

            @SerializedName("urlId")
            @Expose
            private String urlId;

            public String getUrl() {
                return url;
            }

            public String getFlag() {
                return flag;
            }

            public String getUrlId() {
                return urlId;
            }
        }
    }
}
