/*
 * Carries one int flag from a response; it is stored and returned unchanged, with no range check.
 */
package com.solretro.yyt.mine.regrecordlist.regrecorddetail;

import java.io.Serializable;

public class IsSupportBean implements Serializable {
    private int isSupportRewriteExceptionOrder;

    public int getIsSupportRewriteExceptionOrder() {
        return isSupportRewriteExceptionOrder;
    }

    public void setIsSupportRewriteExceptionOrder(int isSupportRewriteExceptionOrder) {
        this.isSupportRewriteExceptionOrder = isSupportRewriteExceptionOrder;
    }
}
