/*
 * Status code, message and body text; the fields are filled within the package and only read
 * through the getters.
 */
package com.galravex.lib.network.urlhttp;

/**
 * 请求响应
 */
public class Response {

    int code;
    String responseMessage;
    String body;

    public int getCode() {
        return code;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getBody() {
        return body;
    }
}
