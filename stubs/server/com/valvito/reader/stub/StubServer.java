// Stub server for the outside hosts that the app reaches (not rebuilt services): the book API
// (api.zhuishushenqi.com, chapter2.zhuishushenqi.com, cover images), the fanwen API (203.0.113.10),
// its retry proxy (203.0.113.7), the book sites 79xs.com and bixiange.org, and the crawler sites of
// assets/crawler_rules.json. Every answer is computed from books.json. The app reaches it through
// the JVM proxy setting http.proxyHost=127.0.0.1 / http.proxyPort=<port>, so requests arrive with
// absolute URIs and are routed by their host.
package com.valvito.reader.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    private static final String DATA = "books.json";
    private static final String DATA_PATH = "stubs/server/com/valvito/reader/stub/" + DATA;
    private static StubServer shared;
    /** The contents of every accepted feedback upload, in arrival order. */
    public static final List<String> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final JsonObject data;
    private final Gson gson = new Gson();
    private int port;

    /** Reads books.json from the classpath, or else from the source tree (run from the project root). */
    public StubServer() {
        InputStream resource = StubServer.class.getResourceAsStream(DATA);
        try (InputStream in = resource != null ? resource : Files.newInputStream(Paths.get(DATA_PATH));
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_PATH, e);
        }
    }

    /** Binds 127.0.0.1 on a free port and returns that port. */
    private int start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    /**
     * Starts one server for the whole run (on the first call) and points the JVM's HTTP proxy
     * setting at it. Returns its port.
     */
    public static synchronized int startShared() {
        try {
            if (shared == null) {
                StubServer s = new StubServer();
                s.start();
                shared = s;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        useProxy(shared.port);
        return shared.port;
    }

    private static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Reply extends RuntimeException {
        final int code;

        Reply(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String h = ex.getRequestHeaders().getFirst("Host");
                host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            }
            byte[] body = readAll(ex.getRequestBody());
            Object result = route(ex.getRequestMethod(), host, uri.getPath() == null ? "/" : uri.getPath(),
                    uri.getRawQuery(), new String(body, StandardCharsets.UTF_8));
            if (result instanceof byte[]) {
                type = "image/png";
                out = (byte[]) result;
            } else if (result instanceof String) {
                type = "text/html; charset=utf-8";
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                out = gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply r) {
            code = r.code;
            out = ("{\"ok\":false,\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Object route(String method, String host, String path, String rawQuery, String body) {
        Map<String, String> q = query(rawQuery);
        // Any path ending in .jpg or .png, on any host, gets a generated 30×40 PNG sent as
        // image/png, even for .jpg; the real hosts serve their stored images.
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            return png(path);
        }
        switch (host) {
            case "api.zhuishushenqi.com":
                return bookApi(path, q);
            case "chapter2.zhuishushenqi.com":
                return chapterApi(path);
            case "203.0.113.10":
                return fanwenApi(method, path, q, body);
            case "203.0.113.7":
                return retryProxy(path, rawQuery);
            default:
                if (host.endsWith("79xs.com") || host.endsWith("bixiange.org")) {
                    return bookSite(host, path);
                }
                if (data.getAsJsonObject("crawlSites").has(host)) {
                    return crawlSite(host, path, q);
                }
                throw new Reply(404);
        }
    }

    // ---------------------------------------------------------------- book API

    private Object bookApi(String path, Map<String, String> q) {
        Matcher m;
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", true);
        if (path.equals("/book/hot-word")) {
            reply.add("hotWords", data.get("hotWords"));
        } else if (path.equals("/book/fuzzy-search")) {
            String word = need(q, "query");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject b : books()) {
                if (str(b, "title").contains(word) || str(b, "author").contains(word)) {
                    hits.add(b);
                }
            }
            reply.add("books", zsBooks(page(hits, q)));
            reply.addProperty("total", hits.size());
        } else if (path.equals("/book/by-categories")) {
            Map<String, String> where = new HashMap<>();
            where.put("gender", q.get("gender"));
            where.put("cat", q.get("major"));
            where.put("minor", q.get("minor"));
            List<JsonObject> hits = select(spec(q.get("type")), where);
            reply.addProperty("total", hits.size());
            reply.add("books", zsBooks(page(hits, q)));
        } else if (path.equals("/cats/lv2/statistics") || path.equals("/cats/lv2")) {
            boolean lv2 = path.equals("/cats/lv2");
            for (String gender : new String[]{"male", "female"}) {
                Map<String, JsonObject> cats = new LinkedHashMap<>();
                for (JsonObject b : books()) {
                    if (!gender.equals(str(b, "gender"))) {
                        continue;
                    }
                    JsonObject c = cats.get(str(b, "cat"));
                    if (c == null) {
                        c = new JsonObject();
                        c.addProperty(lv2 ? "major" : "name", str(b, "cat"));
                        c.addProperty("bookCount", 0);
                        c.add("mins", new JsonArray());
                        cats.put(str(b, "cat"), c);
                    }
                    c.addProperty("bookCount", c.get("bookCount").getAsInt() + 1);
                    if (!c.getAsJsonArray("mins").contains(b.get("minor"))) {
                        c.getAsJsonArray("mins").add(b.get("minor"));
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject c : cats.values()) {
                    c.remove(lv2 ? "bookCount" : "mins");
                    list.add(c);
                }
                reply.add(gender, list);
            }
        } else if ((m = match("/book/(\\w+)", path)) != null) {
            return zsBook(book("_id", m.group(1)));
        } else if ((m = match("/mix-atoc/(\\w+)", path)) != null) {
            JsonObject b = book("_id", m.group(1));
            JsonArray chapters = new JsonArray();
            JsonArray source = b.getAsJsonArray("chapters");
            for (int i = 0; i < source.size(); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("title", source.get(i).getAsJsonArray().get(0).getAsString());
                c.addProperty("link", "http://vip.zhuishushenqi.com/chapter/" + str(b, "_id") + "/" + (i + 1));
                chapters.add(c);
            }
            JsonObject toc = new JsonObject();
            toc.addProperty("_id", str(b, "_id"));
            toc.addProperty("book", str(b, "_id"));
            toc.add("chapters", chapters);
            reply.add("mixToc", toc);
        } else if ((m = match("/ranking/(\\w+)", path)) != null) {
            JsonObject rank = ranking(m.group(1));
            JsonObject r = new JsonObject();
            r.addProperty("_id", m.group(1));
            r.add("title", rank.get("title"));
            r.add("books", zsBooks(select(rank, null)));
            reply.add("ranking", r);
        } else if ((m = match("/book-list/(\\w+)", path)) != null) {
            JsonObject list = find(data.getAsJsonArray("bookLists"), "_id", m.group(1));
            JsonObject r = new JsonObject();
            r.add("_id", list.get("_id"));
            r.add("title", list.get("title"));
            r.add("desc", list.get("desc"));
            JsonArray entries = new JsonArray();
            for (JsonElement id : list.getAsJsonArray("books")) {
                JsonObject e = new JsonObject();
                e.add("book", zsBook(book("_id", id.getAsString())));
                entries.add(e);
            }
            r.add("books", entries);
            reply.add("bookList", r);
        } else {
            throw new Reply(404);
        }
        return reply;
    }

    /** GET /chapter/{link}: the link is one path segment, "/" arriving encoded as %2F. */
    private Object chapterApi(String path) {
        Matcher m = match("/chapter/.*/(\\w+)/(\\d+)", path);
        if (m == null) {
            throw new Reply(404);
        }
        JsonObject b = book("_id", m.group(1));
        String[] chapter = chapter(b, Integer.parseInt(m.group(2)));
        JsonObject c = new JsonObject();
        c.addProperty("title", chapter[0]);
        c.addProperty("body", chapter[1]);
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", true);
        reply.add("chapter", c);
        return reply;
    }

    // ---------------------------------------------------------------- fanwen API

    /** The app's key: "package:versionCode" under DES with the shared 8-byte key, in Base64. */
    static boolean signed(String key) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("20401117".getBytes(), "DES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(key))).matches("[\\w.]+:\\d+");
        } catch (Exception e) {
            return false;
        }
    }

    private Object fanwenApi(String method, String path, Map<String, String> q, String body) {
        if (path.equals("/e/Api/App/hotsearch.php")) {
            int page = Math.max(1, intOf(q.get("page")));
            List<JsonObject> hits = select(spec("hot"), null);
            return listData(fwBooks(hits.subList(Math.min(hits.size(), (page - 1) * 10), Math.min(hits.size(), page * 10))));
        }
        if (path.equals("/api/getadinterstitialtime")) {
            if (!signed(q.get("appkey"))) {
                throw new Reply(403);
            }
            return data.get("adConfig");
        }
        if (!"POST".equals(method) || !path.startsWith("/api/")) {
            throw new Reply(404);
        }
        JsonObject req;
        try {
            req = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Reply(400);
        }
        if (!signed(str(req, "key"))) {
            throw new Reply(403);
        }
        Map<String, String> where = new HashMap<>();
        where.put("sourceType", str(req, "sourceType"));
        switch (path.substring("/api/".length())) {
            case "bookdetail":
                where.put("bookId", str(req, "bookId"));
                List<JsonObject> found = select(null, where);
                if (found.isEmpty()) {
                    throw new Reply(404);
                }
                return fwBook(found.get(0));
            case "bookdetailrecommend":
                where.put("catId", str(req, "catId"));
                return listData(fwBooks(select(spec("shuangwen_recommend"), where)));
            case "homepage":
                if (str(req, "action").isEmpty()) {
                    return homePage();
                }
                if (spec(str(req, "action")) == null) {
                    throw new Reply(404);
                }
                return listData(fwBooks(page(select(spec(str(req, "action")), null), req)));
            case "bookcategory":
                where.put(str(req, "catId").isEmpty() ? "cateName" : "catId",
                        str(req, "catId").isEmpty() ? str(req, "cateName") : str(req, "catId"));
                where.put("status", str(req, "doneStatus"));
                JsonObject spec = str(req, "rankId").isEmpty() ? spec(str(req, "action")) : ranking(str(req, "rankId"));
                return listData(fwBooks(page(select(spec, where), req)));
            case "customranklist":
                return listData(rankPage());
            case "getcustomecategorylist":
                JsonArray cats = categories(str(req, "sourceType"), false);
                if (cats.size() == 0) {
                    throw new Reply(404);
                }
                return listData(cats);
            case "gettipsandwarning":
                return data.get("tips");
            case "httpparserules":
                return data.get("parseRules");
            case "uploadfeedback":
                if (str(req, "content").isEmpty()) {
                    throw new Reply(400);
                }
                feedback.add(str(req, "content"));
                return new JsonObject();
            default:
                throw new Reply(404);
        }
    }

    private JsonObject homePage() {
        JsonArray sections = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("homepage")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonArray res = new JsonArray();
            if (s.has("books")) {
                for (JsonElement id : s.remove("books").getAsJsonArray()) {
                    res.add(fwBook(book("_id", id.getAsString())));
                }
            } else if ("category".equals(str(s, "action"))) {
                res = categories(str(s, "sourceType"), true);
            } else if (s.has("limit")) {
                List<JsonObject> hits = select(spec(str(s, "action")), null);
                res = fwBooks(hits.subList(0, Math.min(hits.size(), s.remove("limit").getAsInt())));
            }
            s.add("listRes", res);
            sections.add(s);
        }
        return listData(sections);
    }

    /** Rank rows with each entry's source and a cover taken from the first book it lists. */
    private JsonArray rankPage() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rankPage")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            for (JsonElement d : row.getAsJsonArray("list")) {
                JsonObject detail = d.getAsJsonObject();
                if (!detail.has("sourceType")) {
                    detail.add("sourceType", row.get("sourceType"));
                }
                if (!detail.has("action") && row.has("action")) {
                    detail.add("action", row.get("action"));
                }
                List<JsonObject> hits;
                if (detail.has("rankId")) {
                    hits = select(ranking(str(detail, "rankId")), null);
                } else {
                    Map<String, String> where = new HashMap<>();
                    where.put("cat", str(detail, "rankName"));
                    hits = select(null, where);
                }
                if (!hits.isEmpty()) {
                    detail.addProperty("cover", cover(hits.get(0)));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** The distinct categories of one source's books. */
    private JsonArray categories(String sourceType, boolean asEntries) {
        Map<String, JsonObject> cats = new LinkedHashMap<>();
        for (JsonObject b : books()) {
            if ((sourceType.isEmpty() || sourceType.equals(str(b, "sourceType"))) && !cats.containsKey(str(b, "catId"))) {
                JsonObject c = new JsonObject();
                c.add("sourceType", b.get("sourceType"));
                c.add("catId", b.get("catId"));
                c.add("cateName", b.get("cateName"));
                c.addProperty("cover", cover(b));
                if (asEntries) {
                    c.add("title", b.get("cateName"));
                    c.addProperty("action", "category");
                }
                cats.put(str(b, "catId"), c);
            }
        }
        JsonArray list = new JsonArray();
        cats.values().forEach(list::add);
        return list;
    }

    /** dataurl is sent unencoded, so it is the rest of the raw query; the page is the site's own. */
    private Object retryProxy(String path, String rawQuery) {
        if (!path.equals("/common/api/getfanwenchaplist") && !path.equals("/common/api/getfanwenchapcontent")
                || rawQuery == null || !rawQuery.startsWith("dataurl=")) {
            throw new Reply(404);
        }
        URI target = URI.create(rawQuery.substring("dataurl=".length()));
        if (target.getHost() == null || !(target.getHost().endsWith("79xs.com") || target.getHost().endsWith("bixiange.org"))) {
            throw new Reply(502);
        }
        return bookSite(target.getHost(), target.getPath());
    }

    // ---------------------------------------------------------------- book sites

    /**
     * 79xs.com: /Html/Book/{n}/{bookId}/Index.html and relative chapter links {n}.html (the app
     * joins them with a doubled slash). bixiange.org: /book/{bookId}/ and /book/{bookId}/{n}.html.
     */
    private Object bookSite(String host, String path) {
        boolean b79 = host.endsWith("79xs.com");
        String site = b79 ? "79xs.com" : "bixiange.org";
        Matcher toc = match(b79 ? "/Html/Book/\\d+/(\\d+)/+Index\\.html" : "/book/(\\d+)/*", path);
        Matcher chap = match(b79 ? "/Html/Book/\\d+/(\\d+)/+(\\d+)\\.html" : "/book/(\\d+)/+(\\d+)\\.html", path);
        Matcher m = toc != null ? toc : chap;
        if (m == null) {
            throw new Reply(404);
        }
        Map<String, String> where = new HashMap<>();
        where.put("sourceType", site);
        where.put("bookId", m.group(1));
        List<JsonObject> found = select(null, where);
        if (found.isEmpty()) {
            throw new Reply(404);
        }
        JsonObject b = found.get(0);
        StringBuilder html = new StringBuilder("<html><head><title>").append(esc(str(b, "title"))).append("</title></head><body>");
        if (toc != null) {
            html.append("<h1>").append(esc(str(b, "title"))).append("</h1>")
                    .append(b79 ? "<div class=\"insert_list\"><ul>" : "<ul class=\"clearfix\">");
            for (int i = 1; i <= b.getAsJsonArray("chapters").size(); i++) {
                html.append("<li><a href=\"").append(b79 ? "" : "/book/" + str(b, "bookId") + "/").append(i)
                        .append(".html\">").append(esc(chapter(b, i)[0])).append("</a></li>");
            }
            html.append(b79 ? "</ul></div>" : "</ul>");
        } else {
            String[] c = chapter(b, Integer.parseInt(chap.group(2)));
            html.append("<h1>").append(esc(c[0])).append("</h1><div class=\"").append(b79 ? "contentbox" : "content").append("\">")
                    .append(esc(c[1]).replace("\n", "<br>\n")).append("</div>");
        }
        return html.append("</body></html>").toString();
    }

    /**
     * Search (/search..., the keyword in the site's query parameter; a site marked
     * detailOnSingleMatch answers a single hit with the book's own page), book pages /book/{id}/
     * and chapters /book/{id}/{n}.html.
     */
    private Object crawlSite(String host, String path, Map<String, String> q) {
        JsonObject site = data.getAsJsonObject("crawlSites").getAsJsonObject(host);
        StringBuilder html = new StringBuilder("<html><body>");
        Matcher m;
        JsonObject b;
        if (path.startsWith("/search")) {
            String word = need(q, str(site, "param"));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject book : books()) {
                if (str(book, "title").contains(word) || str(book, "author").contains(word)) {
                    hits.add(book);
                }
            }
            if (hits.size() != 1 || !site.get("detailOnSingleMatch").getAsBoolean()) {
                html.append("<h2>").append(hits.size()).append("</h2>");
                for (JsonObject hit : hits) {
                    String id = str(hit, "_id");
                    html.append("<div class=\"result\"><a href=\"/book/").append(id).append("/\">").append(esc(str(hit, "title")))
                            .append("</a><span class=\"author\">").append(esc(str(hit, "author")))
                            .append("</span><img src=\"/cover/").append(id).append(".jpg\"></div>");
                }
                return html.append("</body></html>").toString();
            }
            b = hits.get(0);
        } else if ((m = match("/book/(\\w+)/", path)) != null) {
            b = book("_id", m.group(1));
        } else if ((m = match("/book/(\\w+)/(\\d+)\\.html", path)) != null) {
            String[] c = chapter(book("_id", m.group(1)), Integer.parseInt(m.group(2)));
            return html.append("<h2>").append(esc(c[0])).append("</h2><pre id=\"content\">").append(esc(c[1]))
                    .append("</pre></body></html>").toString();
        } else {
            throw new Reply(404);
        }
        html.append("<h1 class=\"title\">").append(esc(str(b, "title"))).append("</h1><p class=\"author\">作者：")
                .append(esc(str(b, "author"))).append("</p><ul class=\"toc\">");
        for (int i = 1; i <= b.getAsJsonArray("chapters").size(); i++) {
            html.append("<li><a href=\"/book/").append(str(b, "_id")).append("/").append(i).append(".html\">")
                    .append(esc(chapter(b, i)[0])).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    // ---------------------------------------------------------------- data helpers

    private List<JsonObject> books() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject book(String field, String value) {
        return find(data.getAsJsonArray("books"), field, value);
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        throw new Reply(404);
    }

    private JsonObject spec(String name) {
        JsonObject specs = data.getAsJsonObject("specs");
        return name != null && specs.has(name) ? specs.getAsJsonObject(name) : null;
    }

    private JsonObject ranking(String id) {
        for (JsonElement e : data.getAsJsonArray("rankings")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("ids")) {
                if (i.getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Reply(404);
    }

    /**
     * Books matching the spec's "where" and the given fields (an empty value or "NoSet" does not
     * filter), sorted by the spec's field, highest first.
     */
    private List<JsonObject> select(JsonObject spec, Map<String, String> where) {
        Map<String, String> all = new HashMap<>();
        if (spec != null && spec.has("where")) {
            for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("where").entrySet()) {
                all.put(e.getKey(), e.getValue().getAsString());
            }
        }
        if (where != null) {
            all.putAll(where);
        }
        List<JsonObject> hits = new ArrayList<>();
        next:
        for (JsonObject b : books()) {
            for (Map.Entry<String, String> w : all.entrySet()) {
                String v = w.getValue();
                if (v != null && !v.isEmpty() && !"NoSet".equals(v) && !v.equals(str(b, w.getKey()))) {
                    continue next;
                }
            }
            hits.add(b);
        }
        if (spec != null && spec.has("sort") && !hits.isEmpty()) {
            final String field = spec.get("sort").getAsString();
            Comparator<JsonObject> order = hits.get(0).get(field).getAsJsonPrimitive().isNumber()
                    ? Comparator.comparingDouble(b -> b.get(field).getAsDouble())
                    : Comparator.comparing(b -> str(b, field));
            hits.sort(order.reversed());
        }
        return hits;
    }

    /** start/limit paging; a limit of 0 or less means all. */
    private static List<JsonObject> page(List<JsonObject> list, Object params) {
        int start;
        int limit;
        if (params instanceof JsonObject) {
            start = intOf(str((JsonObject) params, "start"));
            limit = intOf(str((JsonObject) params, "limit"));
        } else {
            start = intOf(((Map<?, ?>) params).get("start"));
            limit = intOf(((Map<?, ?>) params).get("limit"));
        }
        int from = Math.min(Math.max(0, start), list.size());
        return list.subList(from, limit <= 0 ? list.size() : Math.min(list.size(), from + limit));
    }

    private static String[] chapter(JsonObject b, int number) {
        JsonArray chapters = b.getAsJsonArray("chapters");
        if (number < 1 || number > chapters.size()) {
            throw new Reply(404);
        }
        JsonArray c = chapters.get(number - 1).getAsJsonArray();
        return new String[]{c.get(0).getAsString(), c.get(1).getAsString()};
    }

    private static String cover(JsonObject b) {
        return "http://www." + str(b, "sourceType") + "/cover/" + str(b, "bookId") + ".jpg";
    }

    /** The book API's fields for one book (search, by-categories, ranking, book list and detail). */
    private static JsonObject zsBook(JsonObject b) {
        JsonObject z = new JsonObject();
        for (String f : new String[]{"_id", "title", "author", "cat", "shortIntro", "tags", "wordCount", "latelyFollower", "updated"}) {
            z.add(f, b.get(f));
        }
        z.addProperty("longIntro", str(b, "shortIntro"));
        z.addProperty("cover", "/agent/cover/" + str(b, "_id") + ".jpg");
        z.addProperty("retentionRatio", str(b, "retentionRatio"));
        z.addProperty("isSerial", "连载".equals(str(b, "status")));
        JsonArray chapters = b.getAsJsonArray("chapters");
        z.addProperty("chaptersCount", chapters.size());
        z.addProperty("lastChapter", chapters.get(chapters.size() - 1).getAsJsonArray().get(0).getAsString());
        return z;
    }

    private static JsonArray zsBooks(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(b -> a.add(zsBook(b)));
        return a;
    }

    /** The fanwen API's fields for one book. */
    private static JsonObject fwBook(JsonObject b) {
        JsonObject f = new JsonObject();
        for (String k : new String[]{"bookId", "sourceType", "title", "author", "shortIntro", "catId", "cateName", "status"}) {
            f.add(k, b.get(k));
        }
        f.addProperty("lastUpdate", str(b, "updated"));
        f.addProperty("cover", cover(b));
        f.addProperty("chapterUrl", "79xs.com".equals(str(b, "sourceType"))
                ? "http://www.79xs.com/Html/Book/" + intOf(str(b, "bookId")) / 1000 + "/" + str(b, "bookId") + "/Index.html"
                : "http://www." + str(b, "sourceType") + "/book/" + str(b, "bookId") + "/");
        return f;
    }

    private static JsonArray fwBooks(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(b -> a.add(fwBook(b)));
        return a;
    }

    private static JsonObject listData(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("listData", list);
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(Object s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) {
            throw new Reply(400);
        }
        return v;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    // a pair that does not decode is left out
                }
            }
        }
        return q;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A small solid image whose colour comes from the path, so different covers differ. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (path.hashCode() & 0x3f3f3f);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 30; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
