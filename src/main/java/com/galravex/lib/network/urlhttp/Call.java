/*
 * Binds one request to the client that will run it; executing sends the request through the
 * client's interceptors and then a CallServerInterceptor appended last.
 */
package com.galravex.lib.network.urlhttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次网络请求
 */
public class Call {

    private final URLHttpClient client;
    private final Request request;

    Call(URLHttpClient client, Request request) {
        HttpUtil.checkThrowNullPointException(client, HttpConstant.EXCEPTION_MSG_URL_HTTP_CLIENT_NULL);
        HttpUtil.checkThrowNullPointException(request, HttpConstant.EXCEPTION_MSG_REQUEST_NULL);
        this.client = client;
        this.request = request;
    }

    EventListener getEventListener() {
        return client.eventListener;
    }

    public Response execute() throws IOException {
        // Copied so that appending the last interceptor never changes the client's own list, and
        // each execute starts a fresh chain at index 0.
        List<Interceptor> interceptors = new ArrayList<>(client.interceptors);
        interceptors.add(new CallServerInterceptor());
        return new RealInterceptorChain(interceptors, 0, request, this).proceed(request);
    }
}
