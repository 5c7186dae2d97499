/*
 * Gson reads a status, a reasonCode and a list of articles. Each article has an id, title, scheme
 * name, a favorite flag and one UrlInfoListBean that groups three lists of links by kind: video,
 * blog and PDF. Each link carries its url, urlId and an isViewed flag as text. favFlag is the only
 * field with a setter, so the favorite state can be changed on a parsed article while everything
 * else stays as received.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The knowledge box answer: articles with their video, blog and PDF links.
 */
public class KnowledgeBoxRes implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the key is absent, and possibly empty.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObjectBean> responseListObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public static class ResponseListObjectBean implements Serializable {
        @SerializedName("knowledgeBoxID")
        @Expose
        private String knowledgeBoxID;

        /**
         * One object per article, not a list; any of its three lists may be null when the server
         * leaves it out.
         */
        @SerializedName("urlInfoList")
        @Expose
        private UrlInfoListBean urlInfoList;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("schemeName")
        @Expose
        private String schemeName;

        /**
         * Text, not a boolean; the setter stores any string given, with no check of the value.
         */
        @SerializedName("favFlag")
        @Expose
        private String favFlag;

        public String getKnowledgeBoxID() {
            return knowledgeBoxID;
        }

        public UrlInfoListBean getUrlInfoList() {
            return urlInfoList;
        }

        public String getTitle() {
            return title;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public String getFavFlag() {
            return favFlag;
        }

        /**
         * Changes only this in-memory copy; nothing here sends the change to the server.
         */
        public void setFavFlag(String favFlag) {
            this.favFlag = favFlag;
        }

        public static class UrlInfoListBean implements Serializable {
            @SerializedName("videoURLArray")
            @Expose
            private List<VideoURLArrayBean> videoURLArray;

            @SerializedName("blogURLArray")
            @Expose
            private List<BlogURLArrayBean> blogURLArray;

            @SerializedName("pdfURLArray")
            @Expose
            private List<PdfURLArrayBean> pdfURLArray;

            public List<VideoURLArrayBean> getVideoURLArray() {
                return videoURLArray;
            }

            public List<BlogURLArrayBean> getBlogURLArray() {
                return blogURLArray;
            }

            public List<PdfURLArrayBean> getPdfURLArray() {
                return pdfURLArray;
            }

            /**
             * The blog, PDF and video link classes have the same three fields but are separate
             * types, so a method written for one cannot take another without a shared type or a
             * conversion.
             */
            public static class BlogURLArrayBean implements Serializable {
                @SerializedName("url")
                @Expose
                private String url;

                @SerializedName("urlId")
                @Expose
                private String urlId;

                /**
                 * isViewed is text; which values mark a link as viewed is up to the server and is
                 * not checked here.
                 */
                @SerializedName("isViewed")
                @Expose
                private String isViewed;

                public String getUrl() {
                    return url;
                }

                public String getUrlId() {
                    return urlId;
                }

                public String getIsViewed() {
                    return isViewed;
                }
            }

            /**
             * Same shape as the blog links, used for the PDF list.
             */
            public static class PdfURLArrayBean implements Serializable {
                @SerializedName("url")
                @Expose
                private String url;

                @SerializedName("urlId")
                @Expose
                private String urlId;

                @SerializedName("isViewed")
                @Expose
                private String isViewed;

                public String getUrl() {
                    return url;
                }

                public String getUrlId() {
                    return urlId;
                }

                public String getIsViewed() {
                    return isViewed;
                }
            }

            /**
             * Same shape again, used for the video list.
             */
            public static class VideoURLArrayBean implements Serializable {
                @SerializedName("url")
                @Expose
                private String url;

                @SerializedName("urlId")
                @Expose
                private String urlId;

                @SerializedName("isViewed")
                @Expose
                private String isViewed;

                public String getUrl() {
                    return url;
                }

                public String getUrlId() {
                    return urlId;
                }

                public String getIsViewed() {
                    return isViewed;
                }
            }
        }
    }
}
