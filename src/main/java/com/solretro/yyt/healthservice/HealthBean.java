/*
 * Describes the service-list response that HealthPresenter fetches and HealthServiceFragment
 * caches in preferences. message holds the groups, and each group has a title and a list of
 * functions shown as tiles. Servicefunction carries what a tile needs: name, logoUrl (a path
 * appended to the app's host when images load), and the controllerType, controllerUrl and code
 * that ServiceActions.dispatchAction receives on a tap. Serviced and Servicefunction are
 * non-static inner classes, so each instance is tied to an enclosing instance, and all three
 * classes implement Serializable.
 */
package com.solretro.yyt.healthservice;

import java.io.Serializable;
import java.util.List;

public class HealthBean implements Serializable{
    List<Serviced> message;

    public void setMessage(List<Serviced> message) {
        this.message = message;
    }

    public List<Serviced> getMessage() {
        return message;
    }

    public class Serviced implements Serializable{

        private List<Servicefunction> function;

        private String title;

        public List<Servicefunction> getFunction() {
            return function;
        }

        public String getTitle() {
            return title;
        }

        public void setFunction(List<Servicefunction> function) {
            this.function = function;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public class Servicefunction implements Serializable{

            private String code;
            private String controllerType;
            private String controllerUrl;
            private String logoUrl;
            private String name;

            /**
             * No shown response mapping fills this; ServiceGroupAdapter.getView writes the row
             * position into the first function of each group, and its click listener reads it back
             * to pick the group.
             */
            private int mycode;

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
}
