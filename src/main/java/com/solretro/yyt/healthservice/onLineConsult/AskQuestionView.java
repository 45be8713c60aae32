/*
 * Callbacks through which AskQuestionPresenter reports a submitted question's result.
 */
package com.solretro.yyt.healthservice.onLineConsult;

/**
 * 医生在线咨询返回接口
 */

public interface AskQuestionView {
    void AskQuestionSuccess(ProblemBean problemBean);
    void AskQuestionFailed(String alert);
}
