package com.solretro.yyt.service.news;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {


    /**
     * A null list here is treated the same as an empty one by NewsAdapter, but NewsActivity calls
     * size() on it directly.
     */
    public List<NewsItem> message;

    public List<NewsItem> getMessage() {
        return message;
    }

    public void setMessage(List<NewsItem> message) {
        this.message = message;
    }

    /**
     * This is an inner class, not a static one, so each NewsItem holds a reference to its NewsBean.
     * Serializing a NewsItem therefore also serializes that NewsBean.
     */
    public class NewsItem implements Serializable {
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
