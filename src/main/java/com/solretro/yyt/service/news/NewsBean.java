package com.solretro.yyt.service.news;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {


    /**
     * A null list here is treated the same as an empty one by NewsAdapter, but NewsActivity calls
     * size() on it directly.
     */
    public List<Newsd> message;

    public List<Newsd> getMessage() {
        return message;
    }

    public void setMessage(List<Newsd> message) {
        this.message = message;
    }

    /**
     * This is an inner class, not a static one, so each Newsd holds a reference to its NewsBean.
     * Serializing a Newsd therefore also serializes that NewsBean.
     */
    public class Newsd implements Serializable {
        public String cover;

        public String ct;

        public String id;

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
