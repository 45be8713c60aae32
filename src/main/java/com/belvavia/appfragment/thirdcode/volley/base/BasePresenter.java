/*
 * Base for presenters that hold a view of type E and a VolleyRequest built from the same context.
 * attachView swaps the view, and detachView passes the context to requestManager.cancelAll before
 * clearing the view.
 */
package com.belvavia.appfragment.thirdcode.volley.base;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.VolleyRequest;

public class BasePresenter<E> {
    protected Context context;
    protected VolleyRequest mVolleyRequest;

    public BasePresenter(Context context, E view){
        this.context = context;
        mView = view;
        mVolleyRequest = new VolleyRequest(context);
    }

    protected E mView = null;

    public void attachView(E view) {
        mView = view;
    }

    public void detachView() {
        mVolleyRequest.requestManager.cancelAll(context);
        mView = null;
    }
}
