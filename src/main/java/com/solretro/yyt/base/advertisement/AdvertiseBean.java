package com.solretro.yyt.base.advertisement;

import java.util.List;

/**
 * The banner answer: the full-screen ad shown at start (quanpingbanner), the home tab's banners
 * (shouyebanner) and the health tab's banners (jiankangList). controllerType is a number sent as
 * text; callers parse it.
 */
public class AdvertiseBean {
    private List<Quanpingbanner> quanpingbanner;
    private List<Shouyebanner> shouyebanner;
    private List<JiankangList> jiankangList;

    public List<Quanpingbanner> getQuanpingbanner() {
        return quanpingbanner;
    }

    public List<Shouyebanner> getShouyebanner() {
        return shouyebanner;
    }

    public List<JiankangList> getJiankangList() {
        return jiankangList;
    }

    /** A banner: its picture, and what a tap does (ServiceActions' type, address and code). */
    public static class Shouyebanner {
        private String logoUrl;
        private String controllerType;
        private String controllerUrl;
        private String code;

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getControllerType() {
            return controllerType;
        }

        public String getControllerUrl() {
            return controllerUrl;
        }

        public String getCode() {
            return code;
        }
    }

    /** The full-screen ad at start; its id names the downloaded picture. */
    public static class Quanpingbanner extends Shouyebanner {
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Adds nothing to Shouyebanner; it is its own type for the health tab's list.
     */
    public static class JiankangList extends Shouyebanner {
    }
}
