/*
 * Contract for a screen that shows a text message or a returned PicUrlBean.
 */
package com.solretro.yyt.service.reportreading;

public interface ExplainView {
    void showMessage(String str);

    void showPicUrl(PicUrlBean picUrlBean);
}
