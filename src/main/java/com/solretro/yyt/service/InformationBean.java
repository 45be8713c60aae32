package com.solretro.yyt.service;

import java.util.List;

/**
 * One page of the home tab's health information.
 */
public class InformationBean {
    private int pageNum;
    private int total;
    private List<InfomationResponseList> appHealthInfomationResponseList;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotal() {
        return total;
    }

    public List<InfomationResponseList> getAppHealthInfomationResponseList() {
        return appHealthInfomationResponseList;
    }

    /**
     * One article; isTopDisplay 1 marks it as pinned. imgUrl and url are paths on the service
     * host.
     */
    public static class InfomationResponseList {
        /**
         * An int, so an absent value reads as 0, which means not pinned.
         */
        private int isTopDisplay;
        private String title;
        private String subHead;
        private String imgUrl;
        private String url;

        public int getIsTopDisplay() {
            return isTopDisplay;
        }

        public String getTitle() {
            return title;
        }

        public String getSubHead() {
            return subHead;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
