/*
 * Replacement for the app's backend (Baseurl.url), which can't be had here. It serves on
 * 127.0.0.1 the calls the app makes, answering from a JSON data file that it reads anew for every
 * request:
 *   api/version?type=T             the first "version" entry of that type
 *   api/banner/popup               the "popup" entries
 *   api/cate/course/list?cate_id=A&column_id=B&course_cate_id=C
 *                                  the "courses" with those three ids
 *   api/course/detail/ID           that course's "details" and "image"
 *   files/NAME                     the file NAME in the folder "files" beside the data file
 * Answers are {"status":200,"data":...}; anything not in the data is 404. An "image", "apk_url"
 * or "media_url" that is not a full address is taken as relative to this server.
 * Started on its own: java backend.Backend DATA_FILE [PORT]; it prints the address to give the
 * app as the system property "baseurl".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    private final File data;
    private String base;

    public Backend(File data) {
        this.data = data;
    }

    /**
     * Serves on the port (0 takes a free one) and returns this server's address, ending in "/".
     */
    public String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("baseurl=" + new Backend(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject all;
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            all = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonElement answer = null;
        byte[] file = null;
        if (path.equals("/api/version")) {
            answer = first(all.getAsJsonArray("version"), "type", query.get("type"));
        } else if (path.equals("/api/banner/popup")) {
            answer = all.getAsJsonArray("popup");
        } else if (path.equals("/api/cate/course/list")) {
            JsonArray courses = new JsonArray();
            for (JsonElement course : all.getAsJsonArray("courses")) {
                if (is(course, "cate_id", query.get("cate_id")) && is(course, "column_id", query.get("column_id"))
                        && is(course, "course_cate_id", query.get("course_cate_id"))) {
                    courses.add(course);
                }
            }
            JsonObject list = new JsonObject();
            list.add("data", courses);
            answer = list;
        } else if (path.startsWith("/api/course/detail/")) {
            JsonObject course = first(all.getAsJsonArray("courses"), "id", path.substring("/api/course/detail/".length()));
            if (course != null) {
                JsonObject detail = new JsonObject();
                detail.add("details", course.get("details"));
                detail.add("image", course.get("image"));
                answer = detail;
            }
        } else if (path.startsWith("/files/")) {
            File found = new File(data.getAbsoluteFile().getParentFile(), path.substring(1));
            if (found.isFile()) {
                file = Files.readAllBytes(found.toPath());
            }
        }
        if (answer != null) {
            JsonObject body = new JsonObject();
            body.addProperty("status", 200);
            body.add("data", resolve(answer));
            file = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        if (file != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        }
        exchange.close();
    }

    private static JsonObject first(JsonArray entries, String key, String value) {
        for (JsonElement entry : entries) {
            if (is(entry, key, value)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean is(JsonElement entry, String key, String value) {
        JsonElement field = entry.getAsJsonObject().get(key);
        return field != null && value != null && field.getAsString().equals(value);
    }

    private JsonElement resolve(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::resolve);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                String key = field.getKey();
                JsonElement value = field.getValue();
                if ((key.equals("image") || key.equals("apk_url") || key.equals("media_url"))
                        && value.isJsonPrimitive() && !value.getAsString().contains("://")) {
                    field.setValue(new JsonPrimitive(base + value.getAsString()));
                } else {
                    resolve(value);
                }
            }
        }
        return element;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
