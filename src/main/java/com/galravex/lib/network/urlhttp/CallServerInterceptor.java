/*
 * Performs the real HTTP exchange for a Request taken from the RealInterceptorChain: it opens an
 * HttpURLConnection, applies timeouts and headers, writes any body, then reads the status and body
 * text into a new Response. It never passes the chain onward, so the exchange ends here. The
 * call's EventListener, when present, is told once headers and once the body are done. Log lines
 * run only while HttpConstant.isOpenLog is on and are tagged with the request id.
 */
package com.galravex.lib.network.urlhttp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *@描述 请求网络的拦截器
 */
class CallServerInterceptor implements Interceptor {
    /**
     * IOExceptions from connecting, writing or reading reach the caller, but the finally block
     * still closes the streams and disconnects.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response httpResponse = new Response();
        // The cast means only a RealInterceptorChain works here; any other Chain implementation
        // fails with a ClassCastException.
        final RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        final Call call = realInterceptorChain.call();
        EventListener eventListener = call.getEventListener();
        Request request = realInterceptorChain.request();
        URL url;
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        String requestMethod = "";
        InputStream inputStream = null;
        try {
            String urlString = request.httpUrl.url;
            url = new URL(urlString);
            requestMethod = request.method;
            if (HttpConstant.isOpenLog) {
                HttpUtil.printLog("[" + request.requestId + "] --> " + requestMethod + " " + urlString);
            }
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(requestMethod);
            httpURLConnection.setConnectTimeout(request.connectTimeOutMillis);
            httpURLConnection.setReadTimeout(request.readTimeOutMillis);
            httpURLConnection.setDoInput(true);
            // GET sends no body while every other method may write one; only GET responses may
            // come from the cache.
            httpURLConnection.setDoOutput(!HttpConstant.METHOD_GET.equals(requestMethod));
            httpURLConnection.setUseCaches(HttpConstant.METHOD_GET.equals(requestMethod));
            httpURLConnection.setInstanceFollowRedirects(true);
            // Custom headers go on first with addRequestProperty, so for a request with a body the
            // Content-Type and Content-Length set next with setRequestProperty replace same-named
            // custom values.
            setCustomRequestHeaders(httpURLConnection, request.requestHeaders);
            RequestBody requestBody = request.requestBody;
            Map<String, List<String>> requestPropertyMap;
            if (requestBody == null) {
                // Headers are read before any stream opens, because HttpURLConnection refuses
                // getRequestProperties once it has connected.
                requestPropertyMap = httpURLConnection.getRequestProperties();
            } else {
                setSystemRequestHeaders(httpURLConnection, requestBody);
                requestPropertyMap = httpURLConnection.getRequestProperties();
                // Opening the output stream connects and sends the headers, so every header must
                // already be set.
                outputStream = httpURLConnection.getOutputStream();
                requestBody.writeOrGetBody(outputStream, true);
            }
            if (HttpConstant.isOpenLog) printHeaders(request.requestId, requestPropertyMap);
            if (requestBody != null && HttpConstant.isOpenLog) {
                HttpUtil.printLog("[" + request.requestId + "] " + requestBody.bodyString());
            }
            // For a request without a body this call is what connects and sends it, blocking until
            // the status line arrives or the read timeout expires.
            httpResponse.code = httpURLConnection.getResponseCode();
            httpResponse.responseMessage = httpURLConnection.getResponseMessage();
            if (eventListener != null) eventListener.responseHeadersEnd(call, httpResponse);
            // HttpURLConnection throws from getInputStream for error statuses such as 404 or 500;
            // the exception is dropped so the error stream is read instead and the error text
            // still lands in body.
            try {
                inputStream = httpURLConnection.getInputStream();
            } catch (Exception e) {
                // 读取失败时改用错误流
            }
            if (inputStream == null) inputStream = httpURLConnection.getErrorStream();
            if (HttpConstant.isOpenLog) {
                HttpUtil.printLog("[" + request.requestId + "] <-- " + httpResponse.code + " " + httpResponse.responseMessage + " " + urlString);
            }
            if (inputStream != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                // The whole stream is drained, decoded by InputStreamReader with the platform
                // default charset.
                httpResponse.body = readResponseBody(bufferedReader);
                if (HttpConstant.isOpenLog && !HttpUtil.isEmpty(httpResponse.body)) {
                    HttpUtil.printLog("[" + request.requestId + "] " + httpResponse.body);
                }
            }
            // Reports the body's length in chars, not bytes received, and 0 when no stream was
            // available.
            if (eventListener != null) eventListener.responseBodyEnd(call, (httpResponse.body == null ? 0L : httpResponse.body.length()));
            return httpResponse;
        } finally {
            if (outputStream != null) outputStream.close();
            // Closing the reader also closes the wrapped input stream.
            if (bufferedReader != null) bufferedReader.close();
            if (httpURLConnection != null) httpURLConnection.disconnect();
            // Printed even when an exception escapes, closing every logged exchange.
            if (HttpConstant.isOpenLog) HttpUtil.printLog("[" + request.requestId + "] <-- END HTTP");
        }
    }

    /**
     * 设置自定义的请求头
     */
    private void setCustomRequestHeaders(HttpURLConnection httpURLConnection, Map<String, List<String>> headers) {
        // A null or empty map adds nothing; otherwise each value is added separately, so a key
        // with values ["a", "b"] yields two header entries.
        if (headers != null && !headers.isEmpty()) {
            HttpUtil.checkThrowNullPointException(httpURLConnection, HttpConstant.EXCEPTION_MSG_HTTP_URL_CONNECTION_NULL);
            final Iterator<Map.Entry<String, List<String>>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, List<String>> next = iterator.next();
                final String key = next.getKey();
                final List<String> headerValues = next.getValue();
                for (String headerValue : headerValues) {
                    httpURLConnection.addRequestProperty(key, headerValue);
                }
            }
        }
    }

    /**
     * 设置系统默认的请求头
     */
    private void setSystemRequestHeaders(HttpURLConnection httpURLConnection, RequestBody requestBody) throws IOException {
        httpURLConnection.setRequestProperty("Connection", "keep-alive");
        httpURLConnection.setRequestProperty("Content-Type", requestBody.contentType());
        httpURLConnection.setRequestProperty("Content-Length", String.valueOf(requestBody.contentLength()));
    }

    /**
     * 打印请求头部
     */
    private void printHeaders(long requestId, Map<String, List<String>> requestPropertyMap) {
        if (requestPropertyMap == null || requestPropertyMap.isEmpty()) return;
        final Iterator<Map.Entry<String, List<String>>> iterator = requestPropertyMap.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, List<String>> next = iterator.next();
            String value = next.getValue().toString();
            // A List prints as "[a, b]"; cutting the brackets logs "Accept: a, b".
            if (value.startsWith("[") && value.endsWith("]")) {
                value = value.substring(value.indexOf("[") + 1, value.lastIndexOf("]"));
            }
            HttpUtil.printLog("[" + requestId + "] " + next.getKey() + ": " + value);
        }
    }

    /**
     * Reads 1024-char chunks until read returns -1; an empty stream gives "".
     */
    private String readResponseBody(BufferedReader bufferedReader) throws IOException {
        StringBuilder response = new StringBuilder();
        char[] buffer = new char[1024];
        int length;
        while ((length = bufferedReader.read(buffer)) != -1) {
            response.append(buffer, 0, length);
        }
        return response.toString();
    }
}
