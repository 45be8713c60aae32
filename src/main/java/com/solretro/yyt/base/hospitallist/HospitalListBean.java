/*
 * Holds the hospital list as parsed from the response and cached in preferences as one object.
 * Each HospitalBean carries name, code, city, province, address, coordinates and a BranchList
 * list. HospitalBean and BranchList are inner, not static, classes, so each instance belongs to an
 * enclosing object. The platform flag is stored as text and read back as a number.
 */
package com.solretro.yyt.base.hospitallist;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：医院列表实体类
 */
public class HospitalListBean implements Serializable {
    /**
     * Null until set or parsed; the adapter counts a null result as zero rows.
     */
    List<HospitalBean> result;

    public List<HospitalBean> getResult() {
        return result;
    }

    public void setResult(List<HospitalBean> result) {
        this.result = result;
    }

    public class HospitalBean implements Serializable{

        private String address;
        /**
         * The activity's city filter matches this against the chosen city name by substring in
         * either direction.
         */
        private String city_name;
        private String hospital_code;
        private String hospital_name;
        private String old_platform_flag;
        private String province_name;
        private String longitude;
        private String latitude;
        private List<BranchList> branch_list;

        public String getAddress() {
            return address;
        }

        public List<BranchList> getBranch_list() {
            return branch_list;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getHospital_code() {
            return hospital_code;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        /**
         * Example: "1" gives 1, while null or "x" makes Integer.valueOf throw and the catch
         * returns 0.
         */
        public int getOld_platform_flag() {
            try {
                return Integer.valueOf(old_platform_flag);
            }catch (Exception e){
                return 0;
            }
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBranch_list(List<BranchList> branch_list) {
            this.branch_list = branch_list;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setHospital_code(String hospital_code) {
            this.hospital_code = hospital_code;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        /**
         * Stores the number as its decimal text, so getOld_platform_flag reads back the same
         * value.
         */
        public void setOld_platform_flag(int old_platform_flag) {
            this.old_platform_flag = old_platform_flag+"";
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public class BranchList implements Serializable{

            private String branch_code;
            private String branch_id;
            private String branch_name;

            public String getBranch_code() {
                return branch_code;
            }

            public String getBranch_id() {
                return branch_id;
            }

            public String getBranch_name() {
                return branch_name;
            }

            public void setBranch_code(String branch_code) {
                this.branch_code = branch_code;
            }

            public void setBranch_id(String branch_id) {
                this.branch_id = branch_id;
            }

            public void setBranch_name(String branch_name) {
                this.branch_name = branch_name;
            }
        }
    }
}
