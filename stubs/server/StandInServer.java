/*
 * Stand-in for the app's server (the https://*.example/public/ hosts), which can't be had: a small
 * HTTP server on a loopback port that serves each endpoint the app names from <name>.json in a
 * folder that whoever starts it provides, and any other file of that folder as a plain download
 * (an APK for the update, the QR image, the goods pictures). In each endpoint's document the app's
 * server prefix (APP_PREFIX) becomes this server's own address, so the files it names come from here.
 * The documents the app decodes (cn.beldelix.StringUtils.decode) are sent as Base64 of their UTF-8
 * text. A missing file answers 404.
 *
 * Start: java stubs/server/StandInServer.java <folder> <port>
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Set;

public class StandInServer {

    static final Set<String> ENDPOINTS = Set.of("get_ads_switch2", "get_ads_config", "get_qrcode_info",
            "get_music_mobs_flag", "get_new_music_version", "get_guitars", "get_ads_p3", "get_ads_p4");
    static final String APP_PREFIX = "https://www.app.example/public/";
    static final Set<String> DECODED = Set.of("get_qrcode_info", "get_music_mobs_flag", "get_new_music_version");

    /** Serves folder on the loopback address; port 0 takes a free port (server.getAddress()). */
    public static HttpServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Path file = folder.resolve(ENDPOINTS.contains(name) ? name + ".json" : name);
            if (name.isEmpty() || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            if (ENDPOINTS.contains(name)) {
                String own = "http://localhost:" + exchange.getLocalAddress().getPort() + "/";
                body = new String(body, StandardCharsets.UTF_8).replace(APP_PREFIX, own).getBytes(StandardCharsets.UTF_8);
            }
            if (DECODED.contains(name)) {
                body = Base64.getEncoder().encode(body);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
