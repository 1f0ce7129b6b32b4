/*
 * Collects interceptors, in the order added, and an optional event listener, and creates Calls
 * that read them when executed.
 */
package com.galravex.lib.network.urlhttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求客户端
 */
public class URLHttpClient {

    final List<Interceptor> interceptors = new ArrayList<>();
    EventListener eventListener;

    public URLHttpClient addInterceptor(Interceptor interceptor) {
        HttpUtil.checkThrowNullPointException(interceptor, HttpConstant.EXCEPTION_MSG_INTERCEPTOR_NULL);
        interceptors.add(interceptor);
        return this;
    }

    public URLHttpClient eventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public URLHttpClient openLog(boolean isOpenLog) {
        // The flag is static, so switching logging here affects every client.
        HttpConstant.isOpenLog = isOpenLog;
        return this;
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }
}
