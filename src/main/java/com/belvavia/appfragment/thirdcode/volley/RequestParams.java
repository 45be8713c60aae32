package com.belvavia.appfragment.thirdcode.volley;

import java.util.LinkedHashMap;

/**
 * The form fields of a request, all Strings, kept in the order they were put.
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
