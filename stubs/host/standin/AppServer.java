// Stand-in for the app's server (not the real one): the ad configuration, the more-apps list, the
// video and image pages and the web-series page, served from the data files in a folder.
// Run on its own: java stubs/host/standin/AppServer.java [port] [data folder]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AppServer {
    /** Items a video or image page holds. */
    static final int PAGE_SIZE = 8;
    private final HttpServer http;
    private final Path data;

    private AppServer(int port, Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start(int port, Path data) throws IOException {
        return new AppServer(port, data);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/host/data"));
        System.out.println("App server stand-in on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.equals("/ads")) {
                send(exchange, 200, "application/json", Files.readAllBytes(data.resolve("ads.json")));
            } else if (path.equals("/web")) {
                send(exchange, 200, "text/html", Files.readAllBytes(data.resolve("web.html")));
            } else if (path.equals("/static_store/service/more_app_by_id")) {
                sendJson(exchange, moreApps(base, formValue(body, "app_id")));
            } else if (path.startsWith("/videos/get_video_list/")) {
                sendJson(exchange, videoPage(base, Integer.parseInt(path.substring(path.lastIndexOf('/') + 1))));
            } else if (path.startsWith("/images/get_image_list/")) {
                sendJson(exchange, imagePage(base, Integer.parseInt(path.substring(path.lastIndexOf('/') + 1))));
            } else if (path.startsWith("/files/") && !path.contains("..")) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(data.resolve(path.substring(1))));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, e instanceof java.nio.file.NoSuchFileException ? 404 : 500, "text/plain",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    String moreApps(String base, String appId) throws IOException {
        List<String> apps = new ArrayList<>();
        for (String[] app : rows("more_apps.tsv")) {
            if (app[0].equals(appId)) {
                apps.add(object("application_name", app[1], "application_link", app[2], "icon", app[3]));
            }
        }
        return "{" + pair("status", "1") + "," + pair("message", "success") + ","
                + pair("APP_IMAGE", base + "/files/icons/") + ",\"data\":[" + String.join(",", apps) + "]}";
    }

    String videoPage(String base, int offset) throws IOException {
        String videoUrl = base + "/files/videos/";
        List<String[]> videos = rows("videos.tsv");
        List<String> page = new ArrayList<>();
        for (String[] v : videos.subList(Math.min(offset, videos.size()), Math.min(offset + PAGE_SIZE, videos.size()))) {
            page.add(object("id", v[0], "video", v[1], "name", v[2], "thumb", v[3], "link", videoUrl + v[1]));
        }
        return "{" + pair("status", "1") + "," + pair("video_url", videoUrl) + "," + pair("thumb_url", base + "/files/thumbs/")
                + "," + pair("offset", String.valueOf(offset + page.size())) + ",\"data\":[" + String.join(",", page) + "]}";
    }

    String imagePage(String base, int offset) throws IOException {
        List<String[]> images = rows("images.tsv");
        List<String> page = new ArrayList<>();
        for (String[] image : images.subList(Math.min(offset, images.size()), Math.min(offset + PAGE_SIZE, images.size()))) {
            page.add(object("id", image[0], "path", image[1]));
        }
        return "{" + pair("status", "1") + "," + pair("image_url", base + "/files/images/")
                + "," + pair("offset", String.valueOf(offset + page.size())) + ",\"data\":[" + String.join(",", page) + "]}";
    }

    /** The tab-separated rows of a data file, its header line left out. */
    private List<String[]> rows(String file) throws IOException {
        List<String> lines = Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8);
        List<String[]> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) rows.add(line.split("\t"));
        }
        return rows;
    }

    static String formValue(String body, String name) {
        for (String field : body.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0 && field.substring(0, equals).equals(name)) {
                return URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String object(String... keysAndValues) {
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < keysAndValues.length; i += 2) pairs.add(pair(keysAndValues[i], keysAndValues[i + 1]));
        return "{" + String.join(",", pairs) + "}";
    }

    private static String pair(String key, String value) {
        return quote(key) + ":" + quote(value);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
