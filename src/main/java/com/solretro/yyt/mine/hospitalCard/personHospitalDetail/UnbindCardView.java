/*
 * Callbacks through which UnbindCardPresenter reports whether an unbind failed or succeeded.
 */
package com.solretro.yyt.mine.hospitalCard.personHospitalDetail;

public interface UnbindCardView {
    void  getFailed(String result);
    void  getSuccess(String result);

}
