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
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine that
 * answers the two POST endpoints that Config names, from a data file read on every request.
 *
 * Each line of the data file (tab-separated, '#' starts a comment) is one row:
 * list (subpoint or subsubpoint), parent id (topicId or subpointId), id, name, sortOrder, videoLink.
 * The answer is a JSON array of the parent's rows ordered by sortOrder, "[]" where there are none;
 * a field that a line lacks is left out of its object.
 */
public class AppServer {
    /** The form fields of the last request, as the server received them. */
    public static volatile Map<String, String> lastForm = new HashMap<>();

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getSubpoint", exchange -> answer(exchange, data, "subpoint", "topicId"));
        server.createContext("/getSubsubpoint", exchange -> answer(exchange, data, "subsubpoint", "subpointId"));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data, String list, String parentField) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        lastForm = form;

        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] row = line.split("\t", -1);
            if (!line.startsWith("#") && row.length > 1 && row[0].equals(list) && row[1].equals(form.get(parentField))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(row -> row.length > 4 ? Integer.parseInt(row[4]) : 0));

        String[] keys = {list + "Id", list + "Name", "sortOrder", "videoLink"};
        StringBuilder json = new StringBuilder("[");
        for (String[] row : rows) {
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < keys.length && i + 2 < row.length; i++) {
                json.append(i > 0 ? "," : "").append(quote(keys[i])).append(':').append(quote(row[i + 2]));
            }
            json.append('}');
        }
        byte[] out = json.append(']').toString().getBytes(StandardCharsets.UTF_8);

        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
