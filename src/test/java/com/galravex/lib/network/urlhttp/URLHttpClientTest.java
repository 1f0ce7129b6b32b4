/*
 * Runs the client against an in-process HTTP server on a free local port whose handler echoes back
 * the request method, the X-Test header, the Content-Type header and the body, one per line, and
 * answers /missing with 404. The tests cover GET with listener callbacks, POST and PUT bodies,
 * error bodies, interceptor order, the global log switch and builder validation.
 */
package com.galravex.lib.network.urlhttp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.*;

public class URLHttpClientTest {

    private static HttpServer server;
    private static String url;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the real one is read back to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", URLHttpClientTest::echo);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void echo(HttpExchange exchange) throws IOException {
        // The \A delimiter makes the whole body a single token; an empty body has no token and
        // echoes as an empty string.
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        // A header the request lacks comes back null and is concatenated as the text null.
        String body = exchange.getRequestMethod() + "\n" + exchange.getRequestHeaders().getFirst("X-Test") + "\n"
                + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + (scanner.hasNext() ? scanner.next() : "");
        boolean missing = exchange.getRequestURI().getPath().equals("/missing");
        byte[] bytes = (missing ? "no such page" : body).getBytes("UTF-8");
        exchange.sendResponseHeaders(missing ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request.Builder request() {
        return new Request.Builder().url(url).addHeader("X-Test", "one");
    }

    @Test
    public void getKeepsBodyAndNotifiesListener() throws IOException {
        final List<Object> events = new ArrayList<>();
        Response response = new URLHttpClient().eventListener(new EventListener() {
            @Override
            public void responseHeadersEnd(Call call, Response response) {
                events.add(response.getCode());
            }

            @Override
            public void responseBodyEnd(Call call, long bodyLength) {
                events.add(bodyLength);
            }
        }).newCall(request().get().build()).execute();
        assertEquals(200, response.getCode());
        assertEquals("OK", response.getResponseMessage());
        assertEquals("GET\none\nnull\n", response.getBody());
        // Headers are reported first, then the body length: "GET\none\nnull\n" is 3+1+3+1+4+1 = 13
        // bytes.
        assertEquals("[200, 13]", events.toString());
    }

    @Test
    public void postAndPutSendBody() throws IOException {
        // The same body object is sent twice, and é checks that UTF-8 text survives the round
        // trip.
        RequestBody body = new RequestBody("application/json", "{\"a\":\"é\"}");
        Response post = new URLHttpClient().newCall(request().post(body).build()).execute();
        assertEquals("POST\none\napplication/json\n{\"a\":\"é\"}", post.getBody());
        Response put = new URLHttpClient().newCall(request().put(body).build()).execute();
        assertEquals("PUT\none\napplication/json\n{\"a\":\"é\"}", put.getBody());
    }

    @Test
    public void errorStatusReadsErrorBody() throws IOException {
        Response response = new URLHttpClient().newCall(new Request.Builder().url(url.replace("echo", "missing")).build()).execute();
        assertEquals(404, response.getCode());
        // A 404 response is expected to still carry the server's body text.
        assertEquals("no such page", response.getBody());
    }

    @Test
    public void interceptorsRunBeforeNetwork() throws IOException {
        final List<String> seen = new ArrayList<>();
        Response response = new URLHttpClient().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                seen.add(chain.request().method);
                Response response = chain.proceed(chain.request());
                seen.add(response.getBody());
                return response;
            }
        }).newCall(request().build()).execute();
        // The interceptor saw the method before the network call and the final body after it, so
        // it wraps the call.
        assertEquals("[GET, " + response.getBody() + "]", seen.toString());
        try {
            // An interceptor returning null must surface as a NullPointerException with this
            // message.
            new URLHttpClient().addInterceptor(chain -> null).newCall(request().build()).execute();
            fail();
        } catch (NullPointerException e) {
            assertEquals("Interceptor returned response is null", e.getMessage());
        }
    }

    @Test
    public void logSwitch() throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Console output is captured to check that logging off prints nothing and which lines
        // logging on prints.
        System.setOut(new PrintStream(captured, true));
        try {
            new URLHttpClient().openLog(false).newCall(request().build()).execute();
            assertEquals("", captured.toString());
            new URLHttpClient().openLog(true).newCall(request().post(new RequestBody("text/plain", "hi")).build()).execute();
        } finally {
            System.setOut(out);
            // The log flag is shared by all clients, so it is reset here to keep other tests
            // quiet.
            new URLHttpClient().openLog(false);
        }
        String log = captured.toString();
        for (String line : new String[]{"--> POST " + url, "X-Test: one", "] hi", "<-- 200 OK " + url, "<-- END HTTP"}) {
            assertTrue(log, log.contains("httpLog: [") && log.contains(line));
        }
    }

    @Test
    public void builderMistakes() {
        String[] messages = {"Header key is null or is empty", "Header value is null", "Url is null"};
        Runnable[] mistakes = {() -> request().addHeader("", "v"), () -> request().addHeader("k", null),
                () -> new Request.Builder().build()};
        for (int i = 0; i < mistakes.length; i++) {
            try {
                mistakes[i].run();
                // fail throws AssertionError, which the RuntimeException catch does not catch, so
                // a case that throws nothing fails the test.
                fail(messages[i]);
            } catch (RuntimeException e) {
                assertEquals(messages[i], e.getMessage());
            }
        }
    }
}
