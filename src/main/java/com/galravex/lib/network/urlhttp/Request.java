/*
 * Describes one HTTP call assembled through Builder: address, method, headers, optional body and
 * fixed connect and read timeouts. Building wraps the url in HttpUrl, so an unset url fails at
 * build time.
 */
package com.galravex.lib.network.urlhttp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 网络请求
 */
public class Request {

    /**
     * Shared by all requests, so ids stay distinct even when requests are built on several
     * threads; the first request gets 1.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong();

    final long requestId = NEXT_ID.incrementAndGet();
    final HttpUrl httpUrl;
    final String method;
    final Map<String, List<String>> requestHeaders;
    final RequestBody requestBody;
    /**
     * Timeouts come only from constants; the builder offers no way to change them.
     */
    final int connectTimeOutMillis = HttpConstant.CONNECT_TIME_OUT;
    final int readTimeOutMillis = HttpConstant.READ_TIME_OUT;

    private Request(Builder builder) {
        httpUrl = new HttpUrl(builder.url);
        method = builder.method;
        requestHeaders = builder.headers;
        requestBody = builder.body;
    }

    /**
     * 请求构建器
     */
    public static class Builder {

        private String url;
        /**
         * A builder that never picks a method sends GET with no body.
         */
        private String method = HttpConstant.METHOD_GET;
        private final Map<String, List<String>> headers = new LinkedHashMap<>();
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            return method(HttpConstant.METHOD_GET, null);
        }

        public Builder post(RequestBody body) {
            return method(HttpConstant.METHOD_POST, body);
        }

        public Builder put(RequestBody body) {
            return method(HttpConstant.METHOD_PUT, body);
        }

        /**
         * 设置请求方法与请求体
         */
        private Builder method(String method, RequestBody body) {
            this.method = method;
            // get passes null here, so calling get after post drops the earlier body.
            this.body = body;
            return this;
        }

        public Builder addHeader(String key, String value) {
            if (HttpUtil.isEmpty(key)) throw new IllegalArgumentException(HttpConstant.EXCEPTION_MSG_REQUEST_HEADER_KEY_EMPTY);
            HttpUtil.checkThrowNullPointException(value, HttpConstant.EXCEPTION_MSG_REQUEST_HEADER_VALUE_NULL);
            // A repeated key keeps every value in insertion order, so adding X-Test twice gives a
            // list of two values.
            if (!headers.containsKey(key)) headers.put(key, new ArrayList<String>());
            headers.get(key).add(value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
