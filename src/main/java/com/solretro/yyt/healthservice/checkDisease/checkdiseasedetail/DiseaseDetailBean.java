/*
 * Holds one disease record as the presenter receives it: identifiers, the two department levels,
 * display flags and a DataMap of text sections. DiseaseDetailFragment reads only the DataMap,
 * turning each non-empty section into a title and a content row. Every member is a plain field
 * with a getter and setter, and no value is checked or derived.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

import java.io.Serializable;

public class DiseaseDetailBean implements Serializable {

    private String id;
    private String firstLevelDept;
    private String secondLevelDept;
    private String name;
    private String isDisplayOnApp;
    private String property;
    /**
     * Must be non-null for the fragment, which calls getDataMap for every section it checks.
     */
    private DataMap dataMap;

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstLevelDept(String firstLevelDept) {
        this.firstLevelDept = firstLevelDept;
    }

    public void setSecondLevelDept(String secondLevelDept) {
        this.secondLevelDept = secondLevelDept;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsDisplayOnApp(String isDisplayOnApp) {
        this.isDisplayOnApp = isDisplayOnApp;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setDataMap(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public String getId() {
        return id;
    }

    public String getFirstLevelDept() {
        return firstLevelDept;
    }

    public String getSecondLevelDept() {
        return secondLevelDept;
    }

    public String getName() {
        return name;
    }

    public String getIsDisplayOnApp() {
        return isDisplayOnApp;
    }

    public String getProperty() {
        return property;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    /**
     * A non-static inner class, so each DataMap keeps a reference to its enclosing
     * DiseaseDetailBean and serializing it also serializes that bean; in plain Java code it can
     * only be created through an existing bean instance.
     */
    public class DataMap implements Serializable{

        /**
         * Ten text sections named by their headings; the fragment lists them in its own fixed
         * order, skipping any that are null or empty.
         */
        private String 临床检查;
        private String 典型症状;
        private String 发病原因;
        private String 并发症;
        private String 护理;
        private String 简介;
        private String 鉴别;
        private String 预防知识;
        private String 饮食保健;
        private String 治疗方法;

        public void set临床检查(String 临床检查) {
            this.临床检查 = 临床检查;
        }

        public void set典型症状(String 典型症状) {
            this.典型症状 = 典型症状;
        }

        public void set发病原因(String 发病原因) {
            this.发病原因 = 发病原因;
        }

        public void set并发症(String 并发症) {
            this.并发症 = 并发症;
        }

        public void set护理(String 护理) {
            this.护理 = 护理;
        }

        public void set简介(String 简介) {
            this.简介 = 简介;
        }

        public void set鉴别(String 鉴别) {
            this.鉴别 = 鉴别;
        }

        public void set预防知识(String 预防知识) {
            this.预防知识 = 预防知识;
        }

        public void set饮食保健(String 饮食保健) {
            this.饮食保健 = 饮食保健;
        }

        public void set治疗方法(String 治疗方法) {
            this.治疗方法 = 治疗方法;
        }

        public String get临床检查() {
            return 临床检查;
        }

        public String get典型症状() {
            return 典型症状;
        }

        public String get发病原因() {
            return 发病原因;
        }

        public String get并发症() {
            return 并发症;
        }

        public String get护理() {
            return 护理;
        }

        public String get简介() {
            return 简介;
        }

        public String get鉴别() {
            return 鉴别;
        }

        public String get预防知识() {
            return 预防知识;
        }

        public String get饮食保健() {
            return 饮食保健;
        }

        public String get治疗方法() {
            return 治疗方法;
        }
    }
}
