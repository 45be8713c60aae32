/*
 * Holds one page of medicine search results in plain public fields that also have getters. The
 * page carries pageNum and pages as text and a list of llist rows. Each row has an id and a set of
 * MedicaDesc values, each a label and its text. Every class here implements Serializable, which
 * Java serialization of a page needs because it writes the nested rows and their MedicaDesc values
 * too.
 */
package com.solretro.yyt.healthservice.checkMedic;

import java.io.Serializable;
import java.util.List;

/**
 * One page of medicine search results; each field of a medicine arrives as its label and value.
 */
public class SerchBean implements Serializable {

    /**
     * Both are kept as String, so comparing the page number with the page count means parsing them
     * first, and a value left unset stays null.
     */
    public String pageNum;
    public String pages;
    /**
     * Stays null if the answer held no list, so callers must check it before iterating.
     */
    public List<llist> list;

    public String getPageNum() {
        return pageNum;
    }

    public String getPages() {
        return pages;
    }

    public List<llist> getList() {
        return list;
    }

    /**
     * One medicine row. Any MedicaDesc field the answer left out stays null, so reading
     * getXxx().getValue() needs a null check on the MedicaDesc first.
     */
    public static class llist implements Serializable {

        public String id;
        public MedicaDesc ypmc;
        public MedicaDesc cf;
        public MedicaDesc xz;
        public MedicaDesc yplb;
        public MedicaDesc gnzz;
        public MedicaDesc gg;
        public MedicaDesc yfyl;
        public MedicaDesc jj;
        public MedicaDesc zysx;
        public MedicaDesc etzysx;
        public MedicaDesc lrzysx;
        public MedicaDesc rcprzysx;
        public MedicaDesc ylzy;
        public MedicaDesc jx;
        public MedicaDesc pzwh;
        public MedicaDesc scqymc;
        public MedicaDesc scdd;
        public MedicaDesc yxq;
        public MedicaDesc zc;

        public String getId() {
            return id;
        }

        public MedicaDesc getYpmc() {
            return ypmc;
        }

        public MedicaDesc getCf() {
            return cf;
        }

        public MedicaDesc getXz() {
            return xz;
        }

        public MedicaDesc getYplb() {
            return yplb;
        }

        public MedicaDesc getGnzz() {
            return gnzz;
        }

        public MedicaDesc getGg() {
            return gg;
        }

        public MedicaDesc getYfyl() {
            return yfyl;
        }

        public MedicaDesc getJj() {
            return jj;
        }

        public MedicaDesc getZysx() {
            return zysx;
        }

        public MedicaDesc getEtzysx() {
            return etzysx;
        }

        public MedicaDesc getLrzysx() {
            return lrzysx;
        }

        public MedicaDesc getRcprzysx() {
            return rcprzysx;
        }

        public MedicaDesc getYlzy() {
            return ylzy;
        }

        public MedicaDesc getJx() {
            return jx;
        }

        public MedicaDesc getPzwh() {
            return pzwh;
        }

        public MedicaDesc getScqymc() {
            return scqymc;
        }

        public MedicaDesc getScdd() {
            return scdd;
        }

        public MedicaDesc getYxq() {
            return yxq;
        }

        public MedicaDesc getZc() {
            return zc;
        }

        /** One field of a medicine: its label and its text. */
        public static class MedicaDesc implements Serializable {

            /**
             * Either part may be null on its own. A row can carry a label with no text, or the
             * reverse.
             */
            public String title;
            public String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
