/*
 * Holds one ad as a response model: a DataBean with ad id, type, image and target URLs, a deep
 * link, a status, lists of click and impression links, and download and install strings.
 * Everything is plain getters and setters with no checks or conversion, so unset strings and lists
 * stay null and status stays 0.
 */
package com.beltevio.wp.model;

import java.util.List;

public class AdModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String adsId;
        private String adType;
        /**
         * These two fields are capitalised, so their setters assign them without this.
         */
        private String AdsImgUrl;
        private String AdsUrl;
        private String deepLink;
        private String adsType;
        private int status;
        /**
         * The setters store the given list object itself, and the getters return that same object,
         * so changes made through either side are shared.
         */
        private List<String> clickLink;
        private List<String> imprLink;
        private String downStart;
        private String downSucc;
        private String installStart;
        private String installSucc;

        public String getAdType() {
            return adType;
        }

        public String getAdsId() {
            return adsId;
        }

        public String getAdsImgUrl() {
            return AdsImgUrl;
        }

        public String getAdsType() {
            return adsType;
        }

        public String getAdsUrl() {
            return AdsUrl;
        }

        public List<String> getClickLink() {
            return clickLink;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getDownStart() {
            return downStart;
        }

        public String getDownSucc() {
            return downSucc;
        }

        public List<String> getImprLink() {
            return imprLink;
        }

        public String getInstallStart() {
            return installStart;
        }

        public String getInstallSucc() {
            return installSucc;
        }

        public int getStatus() {
            return status;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public void setAdsImgUrl(String adsImgUrl) {
            // This writes the capitalised field AdsImgUrl. The lowercase parameter name does not
            // clash with it.
            AdsImgUrl = adsImgUrl;
        }

        public void setAdsType(String adsType) {
            this.adsType = adsType;
        }

        public void setAdsUrl(String adsUrl) {
            AdsUrl = adsUrl;
        }

        public void setClickLink(List<String> clickLink) {
            this.clickLink = clickLink;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public void setDownStart(String downStart) {
            this.downStart = downStart;
        }

        public void setDownSucc(String downSucc) {
            this.downSucc = downSucc;
        }

        public void setImprLink(List<String> imprLink) {
            this.imprLink = imprLink;
        }

        public void setInstallStart(String installStart) {
            this.installStart = installStart;
        }

        public void setInstallSucc(String installSucc) {
            this.installSucc = installSucc;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
