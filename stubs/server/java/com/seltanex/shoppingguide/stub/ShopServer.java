// Stand-in for the app's shopping-guide server, which can't be had.
// Compiled only for the tests and the start command; listens on loopback only
// and serves JSON computed from shop-data.json.
package com.seltanex.shoppingguide.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopServer {
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final JSONObject state;

    private ShopServer(HttpServer server, JSONObject state) { this.server = server; this.state = state; }

    public static ShopServer start(int port) throws IOException {
        JSONObject state;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            state = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final ShopServer s = new ShopServer(http, state);
        http.setExecutor(s.pool);
        http.createContext("/", ex -> s.handle(ex));
        http.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8380);
        System.out.println("ShopServer listening on http://127.0.0.1:" + s.port());
    }

    private static final class HttpError extends Exception {
        final int code;
        HttpError(int code, String msg) { super(msg); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            synchronized (state) {
                body = new JSONObject().put("data", route(ex.getRequestURI().getPath(), q)).toString();
            }
        } catch (Exception e) {
            code = e instanceof HttpError ? ((HttpError) e).code : 500;
            body = "{\"error\":" + JSONObject.quote(e instanceof HttpError ? e.getMessage() : e.toString()) + "}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static String req(Map<String, String> q, String k) throws HttpError {
        String v = q.get(k);
        if (v == null || v.isEmpty()) throw new HttpError(400, "missing parameter: " + k);
        return v;
    }

    private Object route(String path, Map<String, String> q) throws Exception {
        switch (path) {
            case "/categories": return state.getJSONArray("categories");
            case "/goods": return goods(q);
            case "/ddq/rounds": return state.getJSONArray("ddq_rounds");
            case "/halffare/rounds": return state.getJSONArray("halffare_rounds");
            case "/nine": return state.getJSONObject("nine");
            case "/home/header": {
                String name = q.get("user");
                JSONObject u = name == null ? null : user(name, false);
                return new JSONObject().put("words", state.getJSONArray("words"))
                        .put("signed", u != null && has(u.getJSONArray("signins"), today()))
                        .put("unread", u == null ? 0 : unread(u, false));
            }
            case "/sign": {
                JSONArray s = user(req(q, "user"), true).getJSONArray("signins");
                if (!has(s, today())) s.put(today());
                return new JSONObject().put("signed", true).put("days", s.length());
            }
            case "/messages": {
                JSONObject u = user(req(q, "user"), false);
                return u == null ? new JSONArray() : u.getJSONArray("messages");
            }
            case "/messages/read": {
                JSONObject u = user(req(q, "user"), false);
                return new JSONObject().put("read", u == null ? 0 : unread(u, true));
            }
            case "/favorites": return favorites(user(req(q, "user"), false));
            case "/favorites/delete": {
                JSONObject u = user(req(q, "user"), false);
                List<String> ids = Arrays.asList(req(q, "ids").split(","));
                JSONArray fav = u == null ? new JSONArray() : u.getJSONArray("favorites"), keep = new JSONArray();
                for (int i = 0; i < fav.length(); i++) {
                    if (!ids.contains(String.valueOf(fav.getInt(i)))) keep.put(fav.getInt(i));
                }
                if (u != null) u.put("favorites", keep);
                return new JSONObject().put("deleted", fav.length() - keep.length());
            }
            default: throw new HttpError(404, "not found");
        }
    }

    private JSONObject goods(Map<String, String> q) throws JSONException {
        int cat = q.containsKey("cat") ? Integer.parseInt(q.get("cat")) : 0;
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : 20;
        String round = q.get("round"), tag = q.get("tag"), text = q.get("q");
        JSONArray all = state.getJSONArray("goods"), list = new JSONArray();
        int total = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            if (!g.getBoolean("valid")
                    || (cat != 0 && g.getInt("cat") != cat)
                    || (round != null && !round.equals(g.getString("round")))
                    || (tag != null && !tag.equals(g.getString("tag")))
                    || (text != null && !g.getString("title").toLowerCase().contains(text.toLowerCase()))) {
                continue;
            }
            if (total >= (page - 1) * size && total < page * size) list.put(g);
            total++;
        }
        return new JSONObject().put("total", total).put("page", page).put("list", list);
    }

    private JSONObject favorites(JSONObject u) throws JSONException {
        JSONArray list = new JSONArray(), all = state.getJSONArray("goods");
        int invalid = 0;
        JSONArray fav = u == null ? new JSONArray() : u.getJSONArray("favorites");
        for (int i = 0; i < fav.length(); i++) {
            for (int j = 0; j < all.length(); j++) {
                JSONObject g = all.getJSONObject(j);
                if (g.getInt("id") != fav.getInt(i)) continue;
                list.put(g);
                if (!g.getBoolean("valid")) invalid++;
            }
        }
        return new JSONObject().put("list", list).put("invalid", invalid);
    }

    private JSONObject user(String name, boolean create) throws JSONException {
        JSONArray users = state.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (name.equals(users.getJSONObject(i).getString("name"))) return users.getJSONObject(i);
        }
        if (!create) return null;
        JSONObject u = new JSONObject().put("name", name).put("favorites", new JSONArray())
                .put("messages", new JSONArray()).put("signins", new JSONArray());
        users.put(u);
        return u;
    }

    private static int unread(JSONObject u, boolean markRead) throws JSONException {
        JSONArray m = u.getJSONArray("messages");
        int n = 0;
        for (int i = 0; i < m.length(); i++) {
            if (m.getJSONObject(i).getBoolean("read")) continue;
            n++;
            if (markRead) m.getJSONObject(i).put("read", true);
        }
        return n;
    }

    private static boolean has(JSONArray a, String v) throws JSONException {
        for (int i = 0; i < a.length(); i++) if (v.equals(a.getString(i))) return true;
        return false;
    }

    private static String today() { return LocalDate.now().toString(); }
}
