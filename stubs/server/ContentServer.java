import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's content server: HTTPS on the loopback address, answering by path
 * whatever host name was asked. Every reply is computed from the store (stubs/server/store):
 * data/<section>.json holds the records of one reply section, version.json the version record,
 * files.json maps file ids and paths to the files in files/.
 *
 * Start from the repository root: java stubs/server/ContentServer.java [port]  (default 443).
 * System properties: stub.dir (default stubs/server), stub.out (default target/stub-server),
 * stub.keystore (default <stub.dir>/local/server.p12), stub.storepass (default changeit).
 */
public class ContentServer {

    /** Sections the app requires, sent as {} when they have no rows. */
    static final List<String> CORE = Arrays.asList("pom_dailystatement", "pom_scripture",
            "pom_cardimage", "pom_font", "pom_qna", "pom_scripture_category");
    static final List<String> PUSH = Arrays.asList("daily_push", "adhoc_push");
    /** Sections whose rows carry the byte size of their file_id, as integer text. */
    static final List<String> SIZED = Arrays.asList("pom_scripture", "pom_cardimage", "pom_font", "pom_qna");
    /** Sent as one object (its latest record), not as an array. */
    static final String SPONSOR = "pom_sponsor";

    static final DateTimeFormatter STORE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** lastupdatedtime goes into the next URL path as it is, so it holds no space. */
    static final DateTimeFormatter WIRE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static final Pattern START = Pattern.compile(".*/api/start/([^/]*)(/push)?/?");
    static final Pattern API = Pattern.compile(".*/api/(version|device_token|feedback)/?");
    static final Pattern IMAGE = Pattern.compile(".*/image/get/([^/]+)");
    static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    final Path store;
    final Path out;

    ContentServer(Path store, Path out) {
        this.store = store;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        Path dir = Paths.get(System.getProperty("stub.dir", "stubs/server"));
        Path out = Paths.get(System.getProperty("stub.out", "target/stub-server"));
        String keystore = System.getProperty("stub.keystore", dir.resolve("local/server.p12").toString());
        char[] pass = System.getProperty("stub.storepass", "changeit").toCharArray();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        ContentServer server = new ContentServer(dir.resolve("store"), out);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 32);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", server::handle);
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.start();
        System.out.println("ContentServer listening on " + https.getAddress() + ", store " + server.store.toAbsolutePath());
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        int code;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher m;
            if ((m = START.matcher(path)).matches()) {
                code = requirePost(ex) ? sendJson(ex, 200, start(m.group(1), m.group(2) != null)) : 405;
            } else if ((m = API.matcher(path)).matches()) {
                if (!requirePost(ex)) code = 405;
                else if (m.group(1).equals("version")) code = sendJson(ex, 200, version());
                else code = sendJson(ex, 200, receive(m.group(1), ex, path, body));
            } else if ((m = IMAGE.matcher(path)).matches()) {
                code = sendFile(ex, section("files", "ids").get(m.group(1)));
            } else {
                code = sendFile(ex, byPath(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = sendJson(ex, 500, status("0", "server error: " + e));
        }
        System.out.println(method + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + code);
        ex.close();
    }

    boolean requirePost(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) return true;
        ex.getResponseHeaders().set("Allow", "POST");
        sendJson(ex, 405, status("0", "method not allowed"));
        return false;
    }

    // ---- api/start/<time>[/push] ----

    /** Rows updated after the given time ("all" for every row), and the store's newest time. */
    Map<String, Object> start(String time, boolean pushOnly) throws IOException {
        LocalDateTime since = null;
        if (!"all".equals(time)) {
            since = parseTime(time.replace('T', ' '));
            if (since == null) return status("0", "bad time: " + time);
        }
        Map<String, Object> reply = status("1", null);
        LocalDateTime newest = LocalDateTime.MIN;
        Map<String, Object> sections = new LinkedHashMap<>();
        for (Map.Entry<String, List<Object>> e : records().entrySet()) {
            String name = e.getKey();
            List<Object> changed = new ArrayList<>();
            for (Object o : e.getValue()) {
                @SuppressWarnings("unchecked") Map<String, Object> rec = (Map<String, Object>) o;
                LocalDateTime t = updated(rec);
                if (t.isAfter(newest)) newest = t;
                if (since == null || t.isAfter(since)) changed.add(outgoing(name, rec));
            }
            if (pushOnly && !PUSH.contains(name)) continue;
            if (name.equals(SPONSOR)) {
                if (!changed.isEmpty()) sections.put(name, changed.get(changed.size() - 1));
            } else {
                sections.put(name, changed.isEmpty() && CORE.contains(name) ? new LinkedHashMap<>() : changed);
            }
        }
        for (String name : pushOnly ? PUSH : concat(CORE, PUSH)) {
            sections.putIfAbsent(name, PUSH.contains(name) ? new ArrayList<>() : new LinkedHashMap<>());
        }
        reply.put("lastupdatedtime", (newest == LocalDateTime.MIN ? LocalDateTime.of(1970, 1, 1, 0, 0) : newest).format(WIRE_TIME));
        reply.putAll(sections);
        return reply;
    }

    /** Every section file of store/data, by section name; sponsor records sorted by time. */
    Map<String, List<Object>> records() throws IOException {
        Map<String, List<Object>> all = new TreeMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(store.resolve("data"), "*.json")) {
            for (Path f : files) {
                @SuppressWarnings("unchecked") List<Object> list = (List<Object>) Json.parse(Files.readString(f));
                String name = f.getFileName().toString().replaceFirst("\\.json$", "");
                if (name.equals(SPONSOR)) {
                    list.sort((a, b) -> updated(castMap(a)).compareTo(updated(castMap(b))));
                }
                all.put(name, list);
            }
        }
        return all;
    }

    /** A record's update time: _updated, else modify_date, else schedule_time. */
    static LocalDateTime updated(Map<String, Object> rec) {
        for (String key : new String[]{"_updated", "modify_date", "schedule_time"}) {
            Object v = rec.get(key);
            if (v instanceof String) {
                LocalDateTime t = parseTime((String) v);
                if (t != null) return t;
            }
        }
        return LocalDateTime.MIN;
    }

    static LocalDateTime parseTime(String s) {
        try {
            return LocalDateTime.parse(s, STORE_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The record as sent: store-only keys (leading "_") dropped, size added from its file. */
    Map<String, Object> outgoing(String section, Map<String, Object> rec) throws IOException {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (!e.getKey().startsWith("_")) row.put(e.getKey(), e.getValue());
        }
        if (SIZED.contains(section)) {
            Object file = section("files", "ids").get(String.valueOf(rec.get("file_id")));
            Path p = file == null ? null : store.resolve("files").resolve((String) file);
            row.put("size", String.valueOf(p != null && Files.isRegularFile(p) ? Files.size(p) : 0));
        }
        return row;
    }

    // ---- api/version, api/device_token/, api/feedback/ ----

    Map<String, Object> version() throws IOException {
        Map<String, Object> reply = status("1", null);
        reply.putAll(castMap(Json.parse(Files.readString(store.resolve("version.json")))));
        return reply;
    }

    /** Appends what was sent, as one JSON line, to <stub.out>/received/<kind>.jsonl. */
    Map<String, Object> receive(String kind, HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, Object> fields = form(new String(body, StandardCharsets.UTF_8));
        boolean any = false;
        for (Object v : fields.values()) {
            if (v != null && !v.toString().trim().isEmpty() && !"null".equals(v)) any = true;
        }
        if (!any) return status("0", "nothing sent");
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("received", LocalDateTime.now().format(STORE_TIME));
        line.put("host", ex.getRequestHeaders().getFirst("Host"));
        line.put("path", path);
        line.put("fields", fields);
        Path dir = out.resolve("received");
        Files.createDirectories(dir);
        synchronized (this) {
            Files.writeString(dir.resolve(kind + ".jsonl"), Json.write(line) + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return status("1", null);
    }

    /** A form body (a=1&b=2), or a JSON object body. */
    static Map<String, Object> form(String body) {
        if (body.trim().startsWith("{")) return castMap(Json.parse(body));
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return fields;
    }

    // ---- files ----

    /** The file whose files.json "paths" key ends the request path, or null. */
    String byPath(String path) throws IOException {
        for (Map.Entry<String, Object> e : section("files", "paths").entrySet()) {
            if (path.equals("/" + e.getKey()) || path.endsWith("/" + e.getKey())) return (String) e.getValue();
        }
        return null;
    }

    /** Serves a file of store/files with its Content-Length; one byte range if asked. */
    int sendFile(HttpExchange ex, Object name) throws IOException {
        Path p = name == null ? null : store.resolve("files").resolve((String) name);
        if (p == null || !Files.isRegularFile(p)) {
            return sendJson(ex, 404, status("0", "not found"));
        }
        String method = ex.getRequestMethod();
        if (!method.equals("GET") && !method.equals("HEAD")) {
            ex.getResponseHeaders().set("Allow", "GET, HEAD");
            return sendJson(ex, 405, status("0", "method not allowed"));
        }
        long size = Files.size(p);
        long from = 0, to = size - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, size - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return 416;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        long length = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", contentType(p.getFileName().toString()));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(code, -1);
            return code;
        }
        ex.sendResponseHeaders(code, length);
        try (RandomAccessFile f = new RandomAccessFile(p.toFile(), "r"); OutputStream os = ex.getResponseBody()) {
            f.seek(from);
            byte[] buf = new byte[4096];
            long left = length;
            while (left > 0) {
                int n = f.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                os.write(buf, 0, n);
                left -= n;
            }
        }
        return code;
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp3": return "audio/mpeg";
            case "pdf": return "application/pdf";
            case "png": return "image/png";
            case "ttf": return "font/ttf";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "ts": return "video/mp2t";
            default: return "application/octet-stream";
        }
    }

    // ---- helpers ----

    /** One object member of a store file, e.g. section("files", "ids"). */
    Map<String, Object> section(String file, String key) throws IOException {
        return castMap(castMap(Json.parse(Files.readString(store.resolve(file + ".json")))).get(key));
    }

    static Map<String, Object> status(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        if (message != null) m.put("message", message);
        return m;
    }

    static int sendJson(HttpExchange ex, int code, Object json) throws IOException {
        byte[] bytes = Json.write(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        return code;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** Minimal JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or BigDecimal. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json p = new Json(s);
            Object v = p.value();
            p.ws();
            if (p.i != s.length()) throw p.error("trailing text");
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (peek('}')) return m;
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (peek(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (peek(']')) return l;
                do {
                    l.add(value());
                    ws();
                } while (peek(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"}) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw error("unexpected character");
            BigDecimal n = new BigDecimal(s.substring(start, i));
            return n.scale() <= 0 && s.substring(start, i).matches("-?\\d+") ? (Object) n.longValueExact() : n;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) throw error("expected '" + c + "'");
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
