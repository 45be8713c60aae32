/*
 * Holds the service-list reply that ServicePresenter asks the request layer to build as this
 * class; each element of message describes one tile of the hospital's service grid.
 */
package com.solretro.yyt.service.cloudHospital.newHosMain;

import java.io.Serializable;
import java.util.List;

public class HospServiceBean implements Serializable {

    /**
     * Read in HospMainAct.getServiceSuccess, which walks it in order to build the grid's parallel
     * lists.
     */
    List<service> message;

    public List<service> getMessage() {
        return message;
    }

    public void setMessage(List<service> message) {
        this.message = message;
    }

    public class service implements Serializable{
        private String code;
        /**
         * Kept as text but parsed with Integer.parseInt when a tile is tapped, so it must hold
         * digits.
         */
        private String controllerType;
        private String controllerUrl;
        /**
         * A relative path; ServiceAdapter prepends the base address before loading the icon.
         */
        private String logoUrl;
        private int mycode;
        private String name;

        public String getCode() {
            return code;
        }

        public String getControllerType() {
            return controllerType;
        }

        public String getControllerUrl() {
            return controllerUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public int getMycode() {
            return mycode;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setControllerType(String controllerType) {
            this.controllerType = controllerType;
        }

        public void setControllerUrl(String controllerUrl) {
            this.controllerUrl = controllerUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setMycode(int mycode) {
            this.mycode = mycode;
        }

        public void setName(String name) {
            this.name = name;
        }
    }



}
