package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's remote hosts, which can't be had here: the host of the remote JSON and the
 * files it links, and the photo server. It serves the files of a folder (stubs/data), with "{base}"
 * in JSON files replaced by its own address, and computes from photos.json there the photo count of
 * a category (/count/<category>, not found when it has none) and the page <category><n> of perPage
 * photos (/photos?key=&page=), refusing a wrong key. It keeps the requests it was sent, in order. Run: java -cp target/classes:<gson> standin.StandInServer [port].
 */
public class StandInServer {
    private final HttpServer server;
    private final Path root;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port, Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/data"));
        System.out.println("Serving stubs/data at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        try {
            if (path.startsWith("/count/")) {
                int count = album(path.substring(7)).size();
                send(exchange, count == 0 ? 404 : 200, String.valueOf(count).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/photos")) {
                photoPage(exchange);
            } else {
                Path file = root.resolve(path.substring(1)).normalize();
                if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                    send(exchange, 404, new byte[0]);
                } else if (file.toString().endsWith(".json")) {
                    send(exchange, 200, text(file).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, Files.readAllBytes(file));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void photoPage(HttpExchange exchange) throws IOException {
        String key = "", page = "";
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] parts = pair.split("=", 2);
            String value = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
            if (parts[0].equals("key")) key = value;
            if (parts[0].equals("page")) page = value;
        }
        JsonObject photos = photos();
        if (!photos.get("key").getAsString().equals(key)) {
            send(exchange, 403, new byte[0]);
            return;
        }
        String category = page.replaceAll("[0-9]+$", "");
        int number = Integer.parseInt(page.substring(category.length()));
        int perPage = photos.get("perPage").getAsInt();
        JsonArray album = album(category), result = new JsonArray();
        for (int i = (number - 1) * perPage; i < Math.min(number * perPage, album.size()); i++) {
            result.add(album.get(i));
        }
        send(exchange, 200, result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray album(String category) throws IOException {
        JsonArray album = new JsonArray();
        for (JsonElement photo : photos().getAsJsonArray("photos")) {
            if (photo.getAsJsonObject().get("album").getAsString().equals(category)) {
                album.add(photo);
            }
        }
        return album;
    }

    private JsonObject photos() throws IOException {
        return new Gson().fromJson(text(root.resolve("photos.json")), JsonObject.class);
    }

    private String text(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", url());
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
