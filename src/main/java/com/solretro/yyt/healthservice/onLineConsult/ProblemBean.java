/*
 * Holds the response to a submitted question as four strings (error, message, error_msg and
 * problem_id), each with a getter and setter. AskQuestionPresenter passes this class to its
 * request and casts the response to it, and the class is Serializable so an instance can be passed
 * on.
 */
package com.solretro.yyt.healthservice.onLineConsult;

import java.io.Serializable;

/**
 * 提交问题返回数据
 */

public class ProblemBean implements Serializable{
    private String error;

    private String message;

    private String error_msg;

    private String problem_id;

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return this.error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_msg() {
        return this.error_msg;
    }

    public void setProblem_id(String problem_id) {
        this.problem_id = problem_id;
    }

    public String getProblem_id() {
        return this.problem_id;
    }
}
