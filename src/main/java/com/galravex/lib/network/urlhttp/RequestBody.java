/*
 * Holds a content type and text content; the bytes sent and the reported length both come from
 * UTF-8 encoding of the text.
 */
package com.galravex.lib.network.urlhttp;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 请求体
 */
public class RequestBody {

    private final String contentType;
    private final String content;

    public RequestBody(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] writeOrGetBody(OutputStream outputStream, boolean isWrite) throws IOException {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        if (isWrite) outputStream.write(bytes);
        return bytes;
    }

    public long contentLength() throws IOException {
        // Counts encoded bytes, not characters: {"a":"é"} has 9 characters but 10 bytes. The null
        // stream is never touched because isWrite is false.
        return writeOrGetBody(null, false).length;
    }

    public String bodyString() {
        return content;
    }
}
