/*
 * Each interceptor gets a chain, may read or replace its request, and calls proceed to continue
 * down the chain.
 */
package com.galravex.lib.network.urlhttp;

import java.io.IOException;

/**
 * 拦截器
 */
public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    /**
     * 拦截器链
     */
    interface Chain {

        Request request();

        Response proceed(Request request) throws IOException;
    }
}
