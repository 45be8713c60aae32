/*
 * Holds one page of the disease search reply: the page number and page count as strings, and the
 * rows of that page. The classes are Serializable so a row can travel as an Intent extra to the
 * detail screen. Because llist is a non-static inner class, each row keeps a reference to its
 * enclosing SerchBean, and that bean is serialized along with it.
 */
package com.solretro.yyt.healthservice.checkDisease;

import java.io.Serializable;
import java.util.List;

public class SerchBean implements Serializable {

    /**
     * Compared by string equality with pages to decide whether more pages remain.
     */
    public String pageNum;
    public String pages;
    public List<llist> list;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<llist> getList() {
        return list;
    }

    public void setList(List<llist> list) {
        this.list = list;
    }

    public class llist implements Serializable {

        public String firstLevelDept;
        public String secondLevelDept;
        public String id;
        public String cp;
        /**
         * Shown once per distinct value in the list, and matched against the tapped row to pick
         * the row to open.
         */
        public String name;
        public String summary;

        public String getFirstLevelDept() {
            return firstLevelDept;
        }

        public void setFirstLevelDept(String firstLevelDept) {
            this.firstLevelDept = firstLevelDept;
        }

        public String getSecondLevelDept() {
            return secondLevelDept;
        }

        public void setSecondLevelDept(String secondLevelDept) {
            this.secondLevelDept = secondLevelDept;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCp() {
            return cp;
        }

        public void setCp(String cp) {
            this.cp = cp;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
