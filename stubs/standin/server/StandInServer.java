/* Stand-in for the app's server: a plain HTTP server on 127.0.0.1 that keeps its state in memory. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.request.Interface;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Seeded at start from one data file (catalogue.json beside this file, or the file that the
 * system property outlife.server.data names). Every answer is the envelope the app reads:
 * {"code":"200","msg":...,"data":...}, worked out from that state and from what was posted.
 * The endpoints of each part of the app are in a class of their own (Account, Shop, ...), which
 * registers them in its static register(StandInServer).
 */
public final class StandInServer {
    /** The client credentials that the app sends as HTTP Basic on login and refresh. */
    public static final String CLIENT = "Basic " + Base64.getEncoder().encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes());
    static final String[] PARTS = {"Account", "Home", "Shop", "Cart", "Orders", "Fitness", "Body", "Band", "Web"};

    /** The state: the catalogue as loaded, then changed by what the app posts. */
    public final JSONObject data;
    public final File files;
    private final boolean keepFiles;
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private long lastId = 100000;

    public interface Handler {
        /** Returns the reply's data (or a Raw reply); throws Fail for an error envelope. */
        Object handle(Call call) throws Exception;
    }

    /** An error envelope: {"code":code,"msg":msg}. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this("500", msg);
        }
    }

    /** A reply sent as it is, not in the envelope. */
    public static class Raw {
        final int status;
        final byte[] body;
        final String type;

        public Raw(byte[] body, String type) {
            this.status = 200;
            this.body = body;
            this.type = type;
        }

        /** An HTTP error with no envelope, as a web server gives for an unknown path or token. */
        Raw(int status, String text) {
            this.status = status;
            this.body = text.getBytes(StandardCharsets.UTF_8);
            this.type = "text/plain; charset=utf-8";
        }

        public static Raw json(Object value) {
            return new Raw(JSON.toJSONString(value, SerializerFeature.WriteDateUseDateFormat).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private StandInServer(JSONObject data, File saved) throws IOException {
        this.data = data;
        files = saved == null ? Files.createTempDirectory("standin-files").toFile() : new File(saved.getParentFile(), "server-files");
        files.mkdirs();
        keepFiles = saved != null;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on a free port of 127.0.0.1, with every part's endpoints, seeded afresh. */
    public static StandInServer start() throws Exception {
        return start(null);
    }

    /**
     * The same, going on from the state that save wrote to the file, where there is one (the
     * catalogue gives what it lacks); the files uploaded are kept in server-files beside it, and the
     * saved URLs of the run that saved them are moved to this run's port.
     */
    public static StandInServer start(File saved) throws Exception {
        StandInServer server = new StandInServer(read(new File(System.getProperty("outlife.server.data", "stubs/standin/server/catalogue.json"))), saved);
        if (saved != null && saved.isFile()) {
            String state = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
            server.data.putAll(JSON.parseObject(state.replaceAll("http://127\\.0\\.0\\.1:\\d+", server.url())));
        }
        server.lastId = server.data.getLongValue("lastId") > 0 ? server.data.getLongValue("lastId") : server.lastId;
        server.on("GET", "/files/*", call -> {
            File f = new File(server.files, call.rest);
            if (!f.isFile() || !f.getCanonicalPath().startsWith(server.files.getCanonicalPath())) return new Raw(404, "no such file");
            return new Raw(Files.readAllBytes(f.toPath()), "application/octet-stream");
        });
        for (String part : PARTS) {
            try {
                Class.forName("standin.server." + part).getMethod("register", StandInServer.class).invoke(null, server);
            } catch (ClassNotFoundException absent) {
                // that part of the app has no endpoints yet
            }
        }
        server.http.start();
        return server;
    }

    private static JSONObject read(File file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Stops serving and deletes the files that were uploaded to it, unless they are kept beside a saved state. */
    public void stop() {
        http.stop(0);
        if (!keepFiles) delete(files);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) delete(child);
        file.delete();
    }

    /** Writes the state (with the tokens issued) to a file that start(saved) goes on from. */
    public synchronized void save(File file) throws IOException {
        data.put("lastId", lastId);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Points the app, the object store and the share links at this server: the settings that
     * replace the addresses that the code names.
     */
    public void pointAppAtMe() {
        Interface.server = url() + "/app";
        Interface.server_chart = url() + "/h5/chart";
        Interface.xinrendalibao = url() + "/h5/#/coupon";
        Interface.youhuitaocan = url() + "/h5/#/goods";
        Interface.community_h5 = url() + "/h5/community/#/";
        Interface.fitness_h5 = url() + "/h5/fitness/#/";
        Global.img_url = url() + "/files/";
        Global.share_url = url() + "/h5/#/share";
        System.setProperty("outlife.cos.dir", files.getAbsolutePath());
        System.setProperty("outlife.cos.url", url() + "/files");
    }

    /** path: "/app/..." exactly, or ending in "/*" for every path below it; method: GET, POST or *. */
    public void on(String method, String path, Handler handler) {
        if (routes.put(method + " " + path, handler) != null) throw new IllegalStateException("two parts serve " + method + " " + path);
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** The array under key in the state, made if absent. */
    public synchronized JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    /** The object under key in the state, made if absent. */
    public synchronized JSONObject map(String key) {
        JSONObject map = data.getJSONObject(key);
        if (map == null) {
            map = new JSONObject();
            data.put(key, map);
        }
        return map;
    }

    /** The first object of a list whose field equals value (compared as text), or null. */
    public static JSONObject find(JSONArray list, String field, Object value) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (value != null && String.valueOf(value).equals(o.getString(field))) return o;
        }
        return null;
    }

    /** New access and refresh tokens for a user, in the shape of the app's Login_Result_Bean. */
    public synchronized JSONObject issueTokens(long userId) {
        JSONObject tokens = new JSONObject(true);
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        map("accessTokens").put(access, userId);
        map("refreshTokens").put(refresh, userId);
        tokens.put("access_token", access);
        tokens.put("token_type", "bearer");
        tokens.put("refresh_token", refresh);
        tokens.put("expires_in", 7200);
        return tokens;
    }

    /** Takes a refresh token (it can be used once); the user it was issued to, or null. */
    public synchronized Long useRefreshToken(String refresh) {
        Object user = refresh == null ? null : map("refreshTokens").remove(refresh);
        return user == null ? null : ((Number) user).longValue();
    }

    /** Every token issued so far stops working, as when they expire. */
    public synchronized void expireTokens() {
        map("accessTokens").clear();
        map("refreshTokens").clear();
    }

    synchronized Long userOf(String authorization) {
        return map("accessTokens").getLong(authorization.substring(authorization.indexOf(' ') + 1));
    }

    private Handler route(String method, String path, Call call) {
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String m = e.getKey().substring(0, e.getKey().indexOf(' ')), p = e.getKey().substring(e.getKey().indexOf(' ') + 1);
            if (!m.equals("*") && !m.equals(method)) continue;
            if (p.equals(path)) return e.getValue();
            if (p.endsWith("/*") && path.startsWith(p.substring(0, p.length() - 1))) {
                call.rest = path.substring(p.length() - 1);
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Raw reply;
        try {
            Call call = new Call(this, exchange);
            Handler handler = route(call.method, call.path, call);
            String auth = call.header("Authorization");
            if (auth != null && !auth.startsWith("Basic ")) call.user = userOf(auth);
            Object result;
            if (handler == null) {
                result = new Raw(404, "no such endpoint: " + call.method + " " + call.path);
            } else if (auth != null && (auth.startsWith("Basic ") ? !auth.equals(CLIENT) : call.user == null)) {
                result = new Raw(401, "unknown client or token");
            } else {
                result = handler.handle(call);
            }
            if (result instanceof Raw) {
                reply = (Raw) result;
            } else {
                JSONObject envelope = new JSONObject(true);
                envelope.put("code", Global.success_code);
                envelope.put("msg", "success");
                envelope.put("data", result);
                reply = Raw.json(envelope);
            }
        } catch (Fail fail) {
            if (fail.code.equals("401")) {
                reply = new Raw(401, fail.getMessage());
            } else {
                JSONObject envelope = new JSONObject(true);
                envelope.put("code", fail.code);
                envelope.put("msg", fail.getMessage());
                reply = Raw.json(envelope);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject envelope = new JSONObject(true);
            envelope.put("code", "500");
            envelope.put("msg", String.valueOf(e));
            reply = Raw.json(envelope);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
