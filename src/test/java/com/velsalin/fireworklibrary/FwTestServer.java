package com.velsalin.fireworklibrary;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video library's API host for the tests, on 127.0.0.1: one per JVM, since FwSDK keeps its
 * services. Records each request and answers a token for /fw/oauth/token, "{}" elsewhere.
 */
final class FwTestServer {
    static final class Request {
        final String method;
        final String path;
        final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    static final List<Request> requests = new CopyOnWriteArrayList<>();
    static volatile int tokenStatus = 200;
    static volatile String videoAdsReply = "{\"ads\":[]}";
    private static HttpServer server;

    static synchronized void start() throws IOException {
        if (server != null) {
            System.setProperty("fw.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/fw");
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            requests.add(new Request(exchange.getRequestMethod(), path, body));
            int status = 200;
            String reply = "{}";
            if (path.equals("/fw/embed/video_ads")) {
                reply = videoAdsReply;
            }
            if (path.equals("/fw/oauth/token")) {
                status = tokenStatus;
                reply = "{\"access_token\":\"access-1\",\"refresh_token\":\"refresh-1\",\"token_expires_in\":1800}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("fw.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/fw");
    }

    /** The first request to the path whose body holds the text. */
    static Request find(String path, String text) {
        for (Request request : requests) {
            if (request.path.equals(path) && request.body.contains(text)) return request;
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
