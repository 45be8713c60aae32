/*
 * Serializable holder for an upload answer: a list of UrlBean entries, each with a local path, a
 * file name and a remote URL. ReportReadingActivity reads only the first entry of each list. It
 * writes the picture's original local path into filePath and later joins the file_url values.
 */
package com.solretro.yyt.service.reportreading;

import java.io.Serializable;
import java.util.List;

public class PicUrlBean implements Serializable{
    /**
     * Callers call get(0) on this list, so each stored answer needs at least one entry.
     */
    private List<UrlBean> list;

    public List<UrlBean> getList() {
        return list;
    }

    public void setList(List<UrlBean> list) {
        this.list = list;
    }

    /**
     * As a non-static inner class, each UrlBean holds a hidden reference to its enclosing
     * PicUrlBean, and serializing a UrlBean writes that PicUrlBean too.
     */
    public class UrlBean implements Serializable{
        /**
         * ReportReadingActivity overwrites this with the picture's original path, and that path is
         * the key it uses to match answers against the grid.
         */
        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        private String file_name;
        private String file_url;
    }
}
