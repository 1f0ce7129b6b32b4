/*
 * Holds a request address, rejecting a null one with a NullPointerException when constructed.
 */
package com.galravex.lib.network.urlhttp;

/**
 * 请求地址
 */
class HttpUrl {

    final String url;

    HttpUrl(String url) {
        HttpUtil.checkThrowNullPointException(url, HttpConstant.EXCEPTION_MSG_URL_NULL);
        this.url = url;
    }
}
