/*
 * Holds the package's shared constants: the GET name the interceptor compares with the request
 * method to decide body writing and caching, connect and read timeouts of 10 * 1000 = 10000
 * milliseconds, exception message texts, the 200 status code, and a static, non-final log switch,
 * false by default, that gates every log line the interceptor prints.
 */
package com.galravex.lib.network.urlhttp;

/**
 * 网络常量类
 */
class HttpConstant {

    /**
     * HTTP Get 请求
     */
    protected static final String METHOD_GET = "GET";

    /**
     * HTTP Post请求
     */
    protected static final String METHOD_POST = "POST";

    /**
     * HTTP Put请求
     */
    protected static final String METHOD_PUT = "PUT";
    /**
     * 连接超时时间为10s
     */
    protected static final int CONNECT_TIME_OUT = 10 * 1000;
    /**
     * 读取超时时间为10s
     */
    protected static final int READ_TIME_OUT = 10 * 1000;

    /******************* 异常信息 ********************/

    protected static final String EXCEPTION_MSG_JSON_EMPTY = "Json is null or is empty";
    protected static final String EXCEPTION_MSG_JSON_FORMAT_INCORRECT = "The json format is incorrect";
    protected static final String EXCEPTION_MSG_REQUEST_HEADER_KEY_EMPTY = "Header key is null or is empty";
    protected static final String EXCEPTION_MSG_REQUEST_HEADER_VALUE_NULL = "Header value is null";
    protected static final String EXCEPTION_MSG_URL_HTTP_CLIENT_NULL = "URLHttpClient is null";
    protected static final String EXCEPTION_MSG_REQUEST_NULL = "Request is null";
    protected static final String EXCEPTION_MSG_URL_NULL = "Url is null";
    /**
     * Message passed to HttpUtil.checkThrowNullPointException when setCustomRequestHeaders gets a
     * null connection.
     */
    protected static final String EXCEPTION_MSG_HTTP_URL_CONNECTION_NULL = "HttpURLConnection is null";
    protected static final String EXCEPTION_MSG_INTERCEPTOR_NULL = "Interceptor name is null";
    protected static final String EXCEPTION_MSG_INTERCEPTOR_RESPONSE_NULL = "Interceptor returned response is null";
    protected static final String EXCEPTION_MSG_REQUEST_PARAMS_EMPTY = "Params is null or is empty";
    protected static final String EXCEPTION_MSG_REQUEST_PARAMS_NAME_NULL = "Params name is null";
    protected static final String EXCEPTION_MSG_REQUEST_PARAMS_VALUE_NULL = "Params value is null";
    protected static final String EXCEPTION_MSG_OBJECT_NULL = "Object is null";
    /**
     * Refers to the classes JsonObjectUtil.isBaseType accepts: primitives, their wrapper classes
     * and String.
     */
    protected static final String EXCEPTION_MSG_BASE_TYPE_DESERIALIZED = "The base type cannot be deserialized";

    /**
     * 响应码 200 请求成功
     */
    protected static final int RESPONSE_STATUS_CODE_200 = 200;

    /**
     * 日志输出开关，默认不显示
     */
    protected static boolean isOpenLog = false;

    /**
     * 日志输出标识
     */
    protected static final String LOG_TAG = "httpLog";
}
