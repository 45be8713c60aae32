package com.belvavia.appfragment.thirdcode.volley;

/**
 * A ResponseListener used raw.
 */
public interface RequestListener extends ResponseListener {
}
