/*
 * Holds a list of NewsItem entries, each made of four string fields with plain getters and
 * setters. Both the holder and the items implement Serializable.
 */
package com.solretro.yyt.service.cloudHospital;

import java.io.Serializable;
import java.util.List;

public class CloudBean implements Serializable{
    /**
     * Public as well as exposed through accessors; it stays null until it is set.
     */
    public List<NewsItem> message;
    public List<NewsItem> getMessage() {
        return message;
    }

    public void setMessage(List<NewsItem> message) {
        this.message = message;
    }

    /**
     * This is a non-static inner class, so each instance holds its enclosing CloudBean.
     * Serializing a NewsItem also writes that CloudBean.
     */
    public class NewsItem  implements Serializable {
        
        /**
         * Fields are public alongside their accessors, and no setter checks or converts its value.
         */
        public String cover;
        public String ct;
        public String id ;
        public String title;
        
        public String getCover() {
            return cover;
        }
        public String getCt() {
            return ct;
        }
        public String getId() {
            return id;
        }
        public String getTitle() {
            return title;
        }
        public void setCover(String cover) {
            this.cover = cover;
        }
        public void setCt(String ct) {
            this.ct = ct;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }
    
}
