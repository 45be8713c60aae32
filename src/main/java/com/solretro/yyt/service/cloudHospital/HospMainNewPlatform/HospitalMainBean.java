/*
 * Response model for the function-list request. It holds a list of per-function beans with
 * creation data, a code, a display name, a target address and an int logo.
 */
package com.solretro.yyt.service.cloudHospital.HospMainNewPlatform;

import java.io.Serializable;
import java.util.List;

public class HospitalMainBean implements Serializable {
    List<HospitalListBean> result;

    public List<HospitalListBean> getResult() {
        return result;
    }

    public void setResult(List<HospitalListBean> result) {
        this.result = result;
    }


    /**
     * A non-static inner class, so each item holds a reference to its enclosing HospitalMainBean,
     * and serializing an item also serializes that outer object.
     */
    public class HospitalListBean implements Serializable {
        private String created_by;
        private String created_time;
        private String function_code;
        /**
         * Holds an Android drawable resource id. buildFunctionUrls sets it for every item before
         * the grid reads it with setImageResource.
         */
        private int function_logo;
        private String function_name;
        private String function_url;
        private String id;

        public String getCreated_by() {
            return created_by;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getFunction_code() {
            return function_code;
        }

        public int getFunction_logo() {
            return function_logo;
        }

        public String getFunction_name() {
            return function_name;
        }

        public String getFunction_url() {
            return function_url;
        }

        public String getId() {
            return id;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public void setFunction_code(String function_code) {
            this.function_code = function_code;
        }

        public void setFunction_logo(int function_logo) {
            this.function_logo = function_logo;
        }

        public void setFunction_name(String function_name) {
            this.function_name = function_name;
        }

        public void setFunction_url(String function_url) {
            this.function_url = function_url;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
