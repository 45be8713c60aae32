package com.belvavia.appfragment.thirdcode.volley;

/**
 * The answer of a request as the server's text.
 */
public interface StringResponseListener {
    void requestSuccess(String response);

    /**
     * Receives the server's error body as text, or the network-failure message.
     */
    void requestError(String error);
}
