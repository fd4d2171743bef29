/* Stand-in for the app's server: one request as its handlers see it. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Query and form fields, a JSON body, the headers and the user that the access token names. */
public final class Call {
    public final StandInServer server;
    public final String method;
    public final String path;
    /** The part of the path below a route ending in "/*". */
    public String rest = "";
    public final Map<String, String> params = new HashMap<>();
    public final String body;
    Long user;
    private final HttpExchange exchange;

    Call(StandInServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        fields(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) fields(body);
    }

    private void fields(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query or form field. */
    public String param(String name) {
        return params.get(name);
    }

    /** A query or form field that must be there. */
    public String need(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) throw new StandInServer.Fail("缺少参数 " + name);
        return value;
    }

    /** The JSON body as an object (empty when there is none). */
    public JSONObject json() {
        return body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
    }

    /** The signed-in user: the id that the Authorization token names. */
    public long user() {
        if (user == null) throw new StandInServer.Fail("401", "请先登录");
        return user;
    }
}
