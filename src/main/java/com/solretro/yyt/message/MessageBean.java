package com.solretro.yyt.message;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the user's messages. total is a number sent as text and hasNextPage is "true" while
 * more pages follow. The row class is named List, so java.util.List is written out in full here.
 */
public class MessageBean {
    private String total;
    /**
     * Text, not a boolean; compare it with "true".
     */
    private String hasNextPage;
    /**
     * Kept as an ArrayList; getList hands it out as a java.util.List.
     */
    private ArrayList<List> list;

    public String getTotal() {
        return total;
    }

    public String getHasNextPage() {
        return hasNextPage;
    }

    public java.util.List<List> getList() {
        return list;
    }

    /**
     * One message; handed to the detail page as the "whichMessage" extra. msgContent is JSON text
     * holding msgTemplateContents and msgTemplateFunctions.
     */
    public static class List implements Serializable {
        private String id;
        private String msgTitle;
        private String msgContent;
        /**
         * "1" means unread; the adapter sets "0" once the row is tapped.
         */
        private String isRead;
        private boolean ismyeva;

        public String getId() {
            return id;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public boolean ismyeva() {
            return ismyeva;
        }

        public void setIsmyeva(boolean ismyeva) {
            this.ismyeva = ismyeva;
        }
    }
}
