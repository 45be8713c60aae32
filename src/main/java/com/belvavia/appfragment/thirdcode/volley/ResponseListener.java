package com.belvavia.appfragment.thirdcode.volley;

/**
 * The answer of a request parsed into a bean.
 */
public interface ResponseListener<T> {
    /**
     * For each request that is not cancelled, exactly one of the two is called.
     */
    void requestSuccess(T response);

    void requestError(String error);
}
