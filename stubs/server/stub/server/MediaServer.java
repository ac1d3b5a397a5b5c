/*
 * Stand-in for the app's media server, which can't be had here. It answers the app's POSTs to
 * /api/ on 127.0.0.1 from the small catalog in stubs/server/catalog.json, written from the app's
 * callers only. Requests carry one multipart field "json" = AppUtils.crypt(JSON, key); replies
 * are AppUtils.crypt(JSON, key) too. Activation ("active") is always refused.
 */
package stub.server;

import app.api.ActivationRequest;
import app.util.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests are served on daemon threads over loopback: handle pulls out the multipart part and
 * decrypts it, then reply dispatches on "mode" to builders that copy catalog fields under the
 * names the app reads (for example, "icon" becomes "stream_icon"). Unknown modes get an empty
 * array, and bodies that cannot be decoded get a bare 400. The catalog is read by start, so
 * ensureStarted or main must run first; ensureStarted starts the server once per JVM and treats a
 * bind failure as the port already being served.
 */
public class MediaServer {

    public static final int PORT = 8686;
    private static final String CATALOG = "stubs/server/catalog.json";
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]*)\"|[^;\\s]+)");
    private static final Pattern PART_NAME = Pattern.compile("(?i)\\bname=(\"([^\"]*)\"|[^;\\s]+)");

    private static boolean started;
    private static JsonObject catalog;

    /** Starts the server once per JVM on PORT; a port already bound is taken as served elsewhere. */
    public static synchronized void ensureStarted() {
        if (started) return;
        // Started from a daemon thread so the server's own threads are daemons and never keep
        // a test JVM alive.
        IOException[] failure = new IOException[1];
        Thread starter = new Thread(() -> {
            try {
                start(PORT);
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the stand-in server", e);
        }
        if (failure[0] != null && !isBindFailure(failure[0])) {
            throw new UncheckedIOException("stand-in server failed to start on port " + PORT, failure[0]);
        }
        started = true;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : PORT;
        start(port);
        System.out.println("Stand-in media server listening on http://127.0.0.1:" + port + "/api/");
    }

    private static void start(int port) throws IOException {
        catalog = JsonParser.parseString(Files.readString(Paths.get(CATALOG), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", MediaServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static boolean isBindFailure(Throwable e) {
        for (; e != null; e = e.getCause()) {
            if (e instanceof BindException) return true;
        }
        return false;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String field = "POST".equalsIgnoreCase(ex.getRequestMethod())
                    ? jsonField(ex.getRequestHeaders().getFirst("Content-Type"), body) : null;
            JsonObject request = null;
            if (field != null) {
                try {
                    JsonElement parsed = JsonParser.parseString(AppUtils.crypt(field, key()));
                    if (parsed.isJsonObject()) request = parsed.getAsJsonObject();
                } catch (RuntimeException e) {
                    request = null;
                }
            }
            if (request == null) {
                ex.sendResponseHeaders(400, -1);
                return;
            }
            byte[] out = AppUtils.crypt(reply(request).toString(), key()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private static String key() {
        return new ActivationRequest().getKey();
    }

    /** The raw value of the multipart part named "json", decoded as UTF-8, or null. */
    static String jsonField(String contentType, byte[] body) {
        if (contentType == null) return null;
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) return null;
        String boundary = m.group(2) != null ? m.group(2) : m.group(1);
        // ISO-8859-1 maps bytes 1:1 to chars, so indexes here are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int headersStart = pos + delimiter.length();
            if (text.startsWith("--", headersStart)) return null; // closing delimiter
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            if (headersEnd < 0) return null;
            int valueStart = headersEnd + 4;
            int next = text.indexOf("\r\n" + delimiter, valueStart);
            if (next < 0) return null;
            if ("json".equals(partName(text.substring(headersStart, headersEnd)))) {
                byte[] value = text.substring(valueStart, next).getBytes(StandardCharsets.ISO_8859_1);
                return new String(value, StandardCharsets.UTF_8);
            }
            pos = next + 2;
        }
        return null;
    }

    private static String partName(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                Matcher m = PART_NAME.matcher(line);
                if (m.find()) return m.group(2) != null ? m.group(2) : m.group(1);
            }
        }
        return null;
    }

    // ---- Modes ----

    static JsonElement reply(JsonObject req) {
        String mode = str(req, "mode");
        switch (mode) {
            case "active": {
                JsonObject o = new JsonObject();
                o.addProperty("status", 0);
                o.addProperty("message", "Activation is refused by this stand-in server.");
                return o;
            }
            case "packages": return liveCategories();
            case "channels": return channels();
            case "movies_latest": return movies("movies", -1, true);
            case "movies_cat": return categories("movies");
            case "kids": return categories("kids");
            case "music": return categories("music");
            case "series_cat": return categories("series");
            case "movies_list": {
                String type = str(req, "type");
                String section = type.equals("kids") || type.equals("music") ? type : "movies";
                return movies(section, intOf(req, "catid"), false);
            }
            case "series_list": return seriesList(intOf(req, "catid"));
            case "series_details": return seriesDetails(intOf(req, "series_id"));
            case "search_movies": return search("movies", decodeSearch(str(req, "search")));
            case "search_series": return search("series", decodeSearch(str(req, "search")));
            default: return new JsonArray();
        }
    }

    private static JsonArray liveCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : section("live").getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("category_name", c.get("name"));
            o.add("view_order", c.get("view_order"));
            out.add(o);
        }
        return out;
    }

    private static JsonArray channels() {
        JsonArray out = new JsonArray();
        for (JsonElement e : section("live").getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("category_id", c.get("category_id"));
            o.add("stream_icon", c.get("icon"));
            o.add("stream_display_name", c.get("title"));
            o.add("stream_url", c.get("url"));
            o.add("view_order", c.get("view_order"));
            out.add(o);
        }
        return out;
    }

    private static JsonArray categories(String section) {
        JsonArray out = new JsonArray();
        for (JsonElement e : section(section).getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            out.add(o);
        }
        return out;
    }

    /** TMovies of a section: those of category catid, or (latestOnly) those flagged latest. */
    private static JsonArray movies(String section, int catid, boolean latestOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : section(section).getAsJsonArray("items")) {
            JsonObject m = e.getAsJsonObject();
            boolean match = latestOnly
                    ? m.has("latest") && m.get("latest").getAsBoolean()
                    : catid != Integer.MIN_VALUE && intOf(m, "category_id") == catid;
            if (!match) continue;
            JsonObject o = new JsonObject();
            o.add("id", m.get("id"));
            o.add("stream_icon", m.get("icon"));
            o.addProperty("rating", str(m, "rating"));
            o.add("stream_display_name", m.get("title"));
            o.add("stream_url", m.get("url"));
            o.add("backdrop", m.get("backdrop"));
            o.addProperty("genre", str(m, "genre"));
            o.addProperty("plot", str(m, "plot"));
            out.add(o);
        }
        return out;
    }

    private static JsonArray seriesList(int catid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : section("series").getAsJsonArray("items")) {
            JsonObject s = e.getAsJsonObject();
            if (catid == Integer.MIN_VALUE || intOf(s, "category_id") != catid) continue;
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("cover", s.get("icon"));
            o.addProperty("rating", s.has("rating") ? s.get("rating").getAsDouble() : 0);
            o.add("title", s.get("title"));
            o.add("url", s.get("url"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject seriesDetails(int id) {
        for (JsonElement e : section("series").getAsJsonArray("items")) {
            JsonObject s = e.getAsJsonObject();
            if (id == Integer.MIN_VALUE || intOf(s, "id") != id) continue;
            JsonObject info = new JsonObject();
            info.add("id", s.get("id"));
            info.add("title", s.get("title"));
            info.add("icon", s.get("icon"));
            JsonObject o = new JsonObject();
            o.add("info", info);
            o.add("seasons", s.has("seasons") ? s.get("seasons").deepCopy() : new JsonArray());
            return o;
        }
        return new JsonObject();
    }

    private static JsonArray search(String section, String text) {
        String needle = text.toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : section(section).getAsJsonArray("items")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "title").toLowerCase(Locale.ROOT).contains(needle)) continue;
            JsonObject o = new JsonObject();
            o.add("stream_icon", m.get("icon"));
            o.add("stream_display_name", m.get("title"));
            o.add("category_id", m.get("category_id"));
            o.add("id", m.get("id"));
            o.add("stream_url", m.get("url"));
            o.addProperty("is_channel", false);
            out.add(o);
        }
        return out;
    }

    /** "base64:" + Base64 (line breaks allowed) of the typed text; anything else is taken as is. */
    private static String decodeSearch(String search) {
        if (!search.startsWith("base64:")) return search;
        try {
            return new String(Base64.getMimeDecoder().decode(search.substring(7)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return search.substring(7);
        }
    }

    // ---- Helpers ----

    private static JsonObject section(String name) {
        return catalog.getAsJsonObject(name);
    }

    /** A primitive as text; missing, null or non-primitive gives "". */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    /** A number read leniently (number or numeric string); anything else gives Integer.MIN_VALUE. */
    private static int intOf(JsonObject o, String key) {
        try {
            return new BigDecimal(str(o, key).trim()).intValue();
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}
