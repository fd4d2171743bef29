/*
 * Checks how Net_Task turns an HTTP reply into the listener's result, success flag, message and
 * code, using a JDK HttpServer on loopback. Each request records its raw query and answers with
 * whatever body the test last set. call() sets that body, clears the previous outcome, runs the
 * task and waits until the listener has fired.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrirel.outlife.database.bean.OrderCountBean;
import com.evrirel.outlife.request.Net_Task;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Net_Task's reading of the server's envelope, against a loopback HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class NetTaskTest {
    private HttpServer server;
    private String reply;
    private String seenQuery;
    private Object[] got;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which call() reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Kept raw, so the tests can check exactly how Net_Task encoded the parameters.
            seenQuery = exchange.getRequestURI().getRawQuery();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer to send no body at all, which is how an empty reply
            // is produced.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void call(String body, Map<String, String> params) throws Exception {
        reply = body;
        // Cleared so the await below waits for this call's callback and not for the previous one.
        got = null;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/order/count";
        Net_Task task = new Net_Task(RuntimeEnvironment.getApplication(), 0, 0, url, params, null, OrderCountBean.class, true);
        // Stores result, success, message and code, in that order, for the assertions to index.
        task.setListener((result, list, success, msg, code) -> got = new Object[]{result, success, msg, code});
        task.execute();
        TestSupport.await(() -> got != null);
    }

    @Test
    public void aGoodReplyIsParsedAndAMapOfParamsIsSent() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        call("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{}}", params);
        assertTrue((Boolean) got[1]);
        assertTrue(got[0] instanceof OrderCountBean);
        assertEquals("type=1", seenQuery);
        params.put("type", "a&b c+d");
        call("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{}}", params);
        // Each reserved character is percent-encoded: & becomes %26, the space %20 and + %2B,
        // giving a%26b%20c%2Bd.
        assertEquals("type=a%26b%20c%2Bd", seenQuery);
    }

    @Test
    public void code500FailsWithTheServersMessageOrADefault() throws Exception {
        call("{\"code\":\"500\",\"msg\":\"库存不足\"}", null);
        assertFalse((Boolean) got[1]);
        assertEquals("库存不足", got[2]);
        call("{\"code\":\"500\"}", null);
        // Without msg in the reply, the failure carries a fixed default message.
        assertEquals("服务器开小差啦～", got[2]);
    }

    @Test
    public void dataThatDoesNotParseFails() throws Exception {
        // The data is a string holding broken JSON, and the reply after it is not JSON at all;
        // both fail with the same parse message.
        call("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"[1,2\"}", null);
        assertFalse((Boolean) got[1]);
        assertEquals("解析失败", got[2]);
        call("<html>", null);
        assertFalse((Boolean) got[1]);
        assertEquals("解析失败", got[2]);
    }

    @Test
    public void anEmptyReplyIsAConnectionFailure() throws Exception {
        // An empty reply counts as a connection failure, with a message different from the parse
        // failure.
        call("", null);
        assertFalse((Boolean) got[1]);
        assertEquals("服务器连接失败", got[2]);
    }
}
