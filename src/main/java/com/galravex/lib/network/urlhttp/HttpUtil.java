/*
 * Small shared helpers: tagged console logging, a null-or-empty string test, and a null check that
 * throws NullPointerException carrying the caller's message.
 */
package com.galravex.lib.network.urlhttp;

/**
 * 网络工具类
 */
class HttpUtil {

    /**
     * 打印日志
     */
    protected static void printLog(String log) {
        System.out.println(HttpConstant.LOG_TAG + ": " + log);
    }

    /**
     * 字符串是否为空
     */
    protected static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 对象为空时抛出空指针异常
     */
    protected static void checkThrowNullPointException(Object object, String message) {
        if (object == null) throw new NullPointerException(message);
    }
}
