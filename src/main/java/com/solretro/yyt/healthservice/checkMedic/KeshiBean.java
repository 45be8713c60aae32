/*
 * Holds one department entry: its first class, its second class and the disease maps parsed from
 * its JSON. It is Serializable so CheckMedicaAct can put it in a Bundle for KeshiAnswerAct.
 */
package com.solretro.yyt.healthservice.checkMedic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class KeshiBean implements Serializable {
    public String firstClass;
    public String secondClass;
    /**
     * Filled by JsonUtils.parseJsonObject from the entry's disease object.
     */
    public ArrayList<Map<?, ?>> diseaseList;

    public ArrayList<Map<?,?>> getDiseaseList() {
        return diseaseList;
    }

    public String getFirstClass() {
        return firstClass;
    }

    public String getSecondClass() {
        return secondClass;
    }

    public void setDiseaseList(ArrayList<Map<?,?>> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public void setFirstClass(String firstClass) {
        this.firstClass = firstClass;
    }

    public void setSecondClass(String secondClass) {
        this.secondClass = secondClass;
    }
}
