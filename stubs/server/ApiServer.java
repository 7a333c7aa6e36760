// Stand-in for the app's backend, which can't be had: a small HTTP server of the API that the two
// interfaces of RetrofitHelper call, on this machine (127.0.0.1). Its data is the plain file
// data.tsv beside it (the folder is the setting "zaoan.data", stubs/server by default); what is
// posted (feeds, messages, feedback, user changes) is kept for as long as it runs. It serves the
// pictures of pic/ that its data names, and every picture field holds such a picture's URL.
// Run: java stubs/server/ApiServer.java [port]   (port 8000, where the app looks by default)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class ApiServer {

    private static final String DIR = System.getProperty("zaoan.data", "stubs/server");

    private final HttpServer server;
    private final String base;
    // Records, as data.tsv lists them (the kind in front dropped):
    // user [id, name, password, personal sign, avatar], entry [id, type, text, picture, date],
    // feed [id, author id, text, picture, time, praising user ids], collect [user id, entry id],
    // message [id, sender id, recipient id, text, time], feedback [user id, text],
    // version [number, text, download path, download type].
    private final Map<String, List<String[]>> data = new HashMap<>();

    public ApiServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(DIR, "data.tsv"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\t", -1);
                records(fields[0]).add(Arrays.copyOfRange(fields, 1, fields.length));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API server at " + new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8000).base);
    }

    /** The address to give the app as its "zaoan.api" setting. */
    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The records of one kind, feedback among them. */
    public List<String[]> records(String kind) {
        return data.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if (path.startsWith("/pic/") && Files.isRegularFile(Paths.get(DIR, path))) {
            body = Files.readAllBytes(Paths.get(DIR, path));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String json = answer(path, params((query == null ? "" : query) + "&" + form));
            if (json == null) {
                status = 404;
                json = "{}";
            }
            body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private String answer(String path, Map<String, String> p) {
        String userid = p.getOrDefault("userid", "");
        String[] user = find("user", userid);
        String content = p.getOrDefault("content", "");
        switch (path) {
            case "/wanan":
                return list("reportlist", page(newest("entry", e -> e[1].equals(p.get("type"))), p), this::entry);
            case "/collect": {
                List<String[]> collected = new ArrayList<>();
                for (String[] c : records("collect")) {
                    if (c[0].equals(userid) && find("entry", c[1]) != null) {
                        collected.add(0, find("entry", c[1]));
                    }
                }
                return list("reportlist", page(collected, p), this::entry);
            }
            case "/version": {
                String[] v = records("version").get(0);
                return obj("result", 1, "versionNum", Integer.parseInt(v[0]), "updateInfo", v[1] + ";" + base + v[2] + ";" + v[3]);
            }
            case "/feed":
                return list("feedInfoList", page(newest("feed", f -> !"1".equals(p.get("own")) || f[1].equals(userid)), p),
                        f -> feed(f, userid));
            case "/feed/detail": {
                String[] feed = find("feed", p.get("id"));
                return feed == null ? result(false) : obj("result", 1, "feed", new StringBuilder(feed(feed, userid)));
            }
            case "/feed/publish":
                return result(user != null && !content.isEmpty()
                        && records("feed").add(new String[]{nextId("feed"), userid, content, "", now(), ""}));
            case "/message/send":
                return result(user != null && find("user", p.get("otherid")) != null && !content.isEmpty()
                        && records("message").add(new String[]{nextId("message"), userid, p.get("otherid"), content, now()}));
            case "/message":
                return list("messageList", newest("message", m -> m[2].equals(userid)), m -> {
                    String[] sender = find("user", m[1]);
                    return obj("id", m[0], "userid", m[1], "username", sender[1], "headimage", pic(sender[4]),
                            "content", m[3], "timeline", m[4]);
                });
            case "/user":
                return user == null ? result(false) : obj("result", 1, "user", new StringBuilder(user(user)));
            case "/user/login":
                for (String[] u : records("user")) {
                    if (u[1].equals(p.get("username")) && u[2].equals(p.get("password"))) {
                        return obj("result", 1, "user", new StringBuilder(user(u)));
                    }
                }
                return result(false);
            case "/user/update":
                if (user == null || p.getOrDefault("username", "").isEmpty()) {
                    return result(false);
                }
                user[1] = p.get("username");
                user[3] = p.getOrDefault("position", "");
                return result(true);
            case "/user/password":
                if (user == null || !user[2].equals(p.get("oldpwd")) || p.getOrDefault("newpwd", "").isEmpty()) {
                    return result(false);
                }
                user[2] = p.get("newpwd");
                return result(true);
            case "/feedback":
                return result(!content.isEmpty() && records("feedback").add(new String[]{userid, content}));
            default:
                return null;
        }
    }

    private String entry(String[] e) {
        return obj("id", e[0], "text", e[2], "headimage", pic(e[3]), "createTime", e[4]);
    }

    private String user(String[] u) {
        return obj("id", u[0], "username", u[1], "position", u[3], "headimage", pic(u[4]));
    }

    private String feed(String[] f, String userid) {
        String[] author = find("user", f[1]);
        List<String> praisers = f[5].isEmpty() ? Collections.emptyList() : Arrays.asList(f[5].split(","));
        return obj("id", f[0], "userid", f[1], "username", author[1], "headimage", pic(author[4]),
                "content", f[2], "picurl", pic(f[3]), "timeline", f[4], "pmax", praisers.size(),
                "isPraise", praisers.contains(userid) ? 1 : 0);
    }

    private String pic(String name) {
        return name.isEmpty() ? "" : base + "pic/" + name;
    }

    private String[] find(String kind, String id) {
        for (String[] record : records(kind)) {
            if (record[0].equals(id)) {
                return record;
            }
        }
        return null;
    }

    /** The records of a kind that pass the filter, the highest id (the newest) first. */
    private List<String[]> newest(String kind, Predicate<String[]> filter) {
        List<String[]> found = new ArrayList<>();
        for (String[] record : records(kind)) {
            if (filter.test(record)) {
                found.add(record);
            }
        }
        found.sort((a, b) -> Integer.parseInt(b[0]) - Integer.parseInt(a[0]));
        return found;
    }

    private String nextId(String kind) {
        return String.valueOf(records(kind).stream().mapToInt(r -> Integer.parseInt(r[0])).max().orElse(0) + 1);
    }

    /** Page "page" (from 1) of "pageNum" records. */
    private static List<String[]> page(List<String[]> records, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageNum", "20"));
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        return records.subList(Math.min(from, records.size()), Math.min(from + size, records.size()));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String result(boolean done) {
        return obj("result", done ? 1 : 0);
    }

    private static String list(String name, List<String[]> records, Function<String[], String> toJson) {
        List<String> items = new ArrayList<>();
        for (String[] record : records) {
            items.add(toJson.apply(record));
        }
        return obj(name, new StringBuilder("[" + String.join(",", items) + "]"));
    }

    /** A JSON object of the keys and values given in turn; a String value is quoted, others are JSON as they are. */
    private static String obj(Object... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            json.append(i == 0 ? "" : ",").append(quote((String) keysAndValues[i])).append(':')
                    .append(value instanceof String ? quote((String) value) : value);
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
