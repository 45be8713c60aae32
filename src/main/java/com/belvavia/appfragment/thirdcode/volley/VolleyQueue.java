/*
 * Holds one Volley RequestQueue for the whole process behind a lazily created singleton. The first
 * getInstance call fixes the stored context. Later calls return the same instance and ignore their
 * argument. The queue is built from that context's application context.
 */
package com.belvavia.appfragment.thirdcode.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyQueue {

    private RequestQueue requestQueue;
    private static VolleyQueue instance;
    private static Context context;

    private VolleyQueue(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();
    }


    /**
     * 方法名 synchronized 防止多个线程进入同一个方法,也就是如果线程1 运行该方法，
     * 线程2也个运行这个方法，它就会等待线程1这个方法运行完
     */
    public static synchronized VolleyQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyQueue(context);
        }
        return instance;
    }

    /**
     * 得到请求队列
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

}
