/*
 * Callbacks with empty defaults, so subclasses override only the events they need.
 */
package com.galravex.lib.network.urlhttp;

/**
 * 请求事件监听
 */
public abstract class EventListener {

    public void responseHeadersEnd(Call call, Response response) {
    }

    public void responseBodyEnd(Call call, long bodyLength) {
    }
}
