/*
 * A plain Serializable record of six department string fields, each with a getter and a setter. It
 * has no logic and checks nothing, so a field stays null until its setter is called. Being
 * Serializable lets an instance be placed whole into an Intent extra or a Bundle.
 */
package com.solretro.yyt.service.daily;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so Java derives the version id from the class shape.
 * Adding or renaming fields therefore makes earlier serialized instances unreadable.
 */
public class HosReportBean implements Serializable {

    private String dept_code;
    private String dept_description;
    private String dept_location;
    private String dept_name;
    private String dept_telephone;
    private String parent_dept_code;

    public String getDept_code() {
        return dept_code;
    }

    public String getDept_description() {
        return dept_description;
    }

    public String getDept_location() {
        return dept_location;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getDept_telephone() {
        return dept_telephone;
    }

    public String getParent_dept_code() {
        return parent_dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public void setDept_description(String dept_description) {
        this.dept_description = dept_description;
    }

    public void setDept_location(String dept_location) {
        this.dept_location = dept_location;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setDept_telephone(String dept_telephone) {
        this.dept_telephone = dept_telephone;
    }

    public void setParent_dept_code(String parent_dept_code) {
        this.parent_dept_code = parent_dept_code;
    }


}
