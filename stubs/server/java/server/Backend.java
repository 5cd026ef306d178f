// Stands in for the app's backend (not available): the HTTP server, its router and the helpers of the areas.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Serves the endpoints of the areas on 127.0.0.1; every reply is computed from the request and the State. */
public class Backend {
    public static final int PORT = 18080;
    static final ObjectMapper M = new ObjectMapper();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with a code other than 0 (2 expired session, 5 update needed, others errors). */
    static class Fail extends RuntimeException {
        final int code;
        final ObjectNode extra;

        Fail(int code, String msg, ObjectNode extra) {
            super(msg);
            this.code = code;
            this.extra = extra;
        }
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg, null);
    }

    /** An uploaded file part. */
    static class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** One call: its parameters (query, form or multipart text), files and the state. */
    static class Req {
        final State st;
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<Part>> files = new HashMap<>();
        /** Headers of the reply (the other version's session headers). */
        final Map<String, String> replyHeaders = new HashMap<>();
        /** This server's URL as the client reached it, ending with '/'. */
        String base = "http://127.0.0.1:" + PORT + "/";

        Req(State st) {
            this.st = st;
        }

        String s(String name) {
            String v = p.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String s(String name, String def) {
            String v = s(name);
            return v == null ? def : v;
        }

        long l(String name, long def) {
            try {
                return Long.parseLong(s(name, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String name, int def) {
            return (int) l(name, def);
        }

        String need(String name, String what) {
            String v = s(name);
            if (v == null) {
                throw fail(1, "请填写" + what);
            }
            return v;
        }

        /** The signed-in account; no or an unknown token answers code 2. */
        State.Account user() {
            State.Account a = userOrNull();
            if (a == null) {
                throw fail(2, "登录已失效，请重新登录");
            }
            return a;
        }

        /** The signed-in account, null without a token; a token whose session ended answers code 2. */
        State.Account userOrNull() {
            State.Account a = st.accountOf(s("token"));
            if (a == null && s("token") != null) {
                throw fail(2, "登录已失效，请重新登录");
            }
            return a;
        }

        List<Part> files(String name) {
            List<Part> list = files.get(name);
            return list == null ? new ArrayList<Part>() : list;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final State state;
    private HttpServer http;

    private Backend(State state) {
        this.state = state;
        UserArea.register(this);
        PlugArea.register(this);
        OrderArea.register(this);
        SocialArea.register(this);
        PushLink.register(this);
        ZalrevexArea.register(this);
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(State.load());
        b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.http.createContext("/", b::serve);
        b.http.start();
        try {
            b.state.link = new PushLink(b.state);
        } catch (IOException e) {
            b.http.stop(0);
            throw e;
        }
        return b;
    }

    /** Stops the HTTP server and the push link (its sockets are closed). */
    public void stop() {
        http.stop(0);
        state.link.stop();
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("server replacement on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/, push link on port " + PushLink.PORT);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("upload/")) {
                byte[] file = state.uploads.get(path);
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            if (path.equals("invoice/captcha")) {
                send(ex, 200, "image/png", OrderArea.captchaImage(state, query(ex)));
                return;
            }
            Handler h = routes.get(path);
            String id = null;
            if (h == null && path.matches(".*/[A-Z]*\\d+(\\.json|/.*)")) {
                // a route with an id in its path (the other version's REST calls): api/app/plugs/{id}.json
                id = path.replaceFirst(".*?/([A-Z]*\\d+)(\\.json|/.*)$", "$1");
                h = routes.get(path.replaceFirst("/" + id + "(\\.json|/)", "/{id}$1"));
            }
            if (h == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(state);
            if (ex.getRequestHeaders().getFirst("Host") != null) {
                r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            }
            r.p.putAll(query(ex));
            readBody(ex, r);
            if (id != null) {
                r.p.put("id", id);
            }
            String session = ex.getRequestHeaders().getFirst("access-token");
            if (session != null && !session.isEmpty() && r.s("token") == null) {
                r.p.put("token", session);
            }
            Object out;
            synchronized (state) {
                out = answer(path, h, r);
            }
            String body = out instanceof String ? (String) out : M.writeValueAsString(out);
            for (Map.Entry<String, String> e : r.replyHeaders.entrySet()) {
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            send(ex, 200, body.startsWith("<") ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Handler h, Req r) throws Exception {
        try {
            if (!path.equals("user/checkUpdate") && state.minVersion != null
                    && State.compareVersions(r.p.get("version"), state.minVersion) < 0) {
                throw fail(5, "当前版本过低，请升级到最新版本");
            }
            Object out = h.handle(r);
            if (out instanceof ObjectNode && !((ObjectNode) out).has("code")) {
                ((ObjectNode) out).put("code", 0).put("msg", ((ObjectNode) out).path("msg").asText(""));
            }
            return out == null ? obj("code", 0, "msg", "") : out;
        } catch (Fail f) {
            ObjectNode n = obj("code", f.code, "msg", f.getMessage(), "error", f.getMessage());
            if (f.extra != null) {
                n.setAll(f.extra);
            }
            return n;
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null) {
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (kv.isEmpty()) {
                    continue;
                }
                try {
                    map.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException ignored) {
                    // a malformed pair is left out
                }
            }
        }
        return map;
    }

    /** A form body (urlencoded) or a multipart body: text parts as parameters, file parts as files. */
    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) {
            return;
        }
        if (type == null || !type.startsWith("multipart/")) {
            r.p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int at = all.indexOf(boundary);
        for (int guard = 0; at >= 0 && guard < 1000; guard++) {
            int start = at + boundary.length();
            int next = all.indexOf("\r\n" + boundary, start);
            if (next < 0 || all.startsWith("--", start)) {
                break;
            }
            String part = all.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, Math.max(split, 0));
            byte[] data = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(head, "name");
            String filename = headerValue(head, "filename");
            if (name != null && filename != null) {
                if (!r.files.containsKey(name)) {
                    r.files.put(name, new ArrayList<Part>());
                }
                r.files.get(name).add(new Part(filename, data));
            } else if (name != null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers of the areas ----

    /** An object of key, value, key, value…; values are turned into JSON (null values stay null). */
    static ObjectNode obj(Object... kv) {
        ObjectNode n = M.createObjectNode();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            n.set((String) kv[i], kv[i + 1] instanceof JsonNode ? (JsonNode) kv[i + 1] : M.valueToTree(kv[i + 1]));
        }
        return n;
    }

    static ArrayNode arr(Collection<? extends JsonNode> items) {
        ArrayNode a = M.createArrayNode();
        a.addAll(items);
        return a;
    }

    /** Page (from 1) of limit items. */
    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(limit, 1));
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(limit, 1), all.size())));
    }

    static ObjectNode pager(int total, int page, int limit) {
        limit = Math.max(limit, 1);
        return obj("page", Math.max(page, 1), "limit", limit, "total", total, "totalPages", (total + limit - 1) / limit);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Base64 of the protocol cipher (AES/ECB/PKCS5Padding, the key the app's CryptoUtils shares). */
    static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64) {
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    static byte[] cipher(int mode, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec("evclub.wire.key!".getBytes(StandardCharsets.UTF_8), "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JsonNode parse(String json) {
        try {
            return json == null ? M.createObjectNode() : M.readTree(json);
        } catch (IOException e) {
            throw fail(1, "数据格式错误");
        }
    }
}
