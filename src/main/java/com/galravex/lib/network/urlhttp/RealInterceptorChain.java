/*
 * Walks the interceptor list one position per proceed: each chain object holds an index, and
 * proceed runs the interceptor at that index, handing it a new chain that points one position
 * further on.
 */
package com.galravex.lib.network.urlhttp;

import java.io.IOException;
import java.util.List;

/**
 * 拦截器链的实现
 */
class RealInterceptorChain implements Interceptor.Chain {

    private final List<Interceptor> interceptors;
    private final int index;
    private final Request request;
    private final Call call;

    RealInterceptorChain(List<Interceptor> interceptors, int index, Request request, Call call) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
    }

    Call call() {
        return call;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request, call);
        Response response = interceptors.get(index).intercept(next);
        // A null from an interceptor becomes a NullPointerException here rather than reaching the
        // caller.
        HttpUtil.checkThrowNullPointException(response, HttpConstant.EXCEPTION_MSG_INTERCEPTOR_RESPONSE_NULL);
        return response;
    }
}
