package com.velsalin.fireworklibrary;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * The video library's API host for the tests, on 127.0.0.1: one per JVM, since FwSDK keeps its
 * services. Records each request, answers a token for /fw/oauth/token and the scripted video ads,
 * and hands every other request to the backend stand-in.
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
    private static int backendPort;

    static synchronized void start() throws IOException {
        if (server != null) {
            System.setProperty("fw.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/fw");
            return;
        }
        backendPort = BackendServer.start(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            requests.add(new Request(exchange.getRequestMethod(), path, body));
            int status = 200;
            String reply = "{}";
            if (path.equals("/fw/embed/video_ads")) {
                reply = videoAdsReply;
            } else if (path.equals("/fw/oauth/token")) {
                status = tokenStatus;
                reply = "{\"access_token\":\"access-1\",\"refresh_token\":\"refresh-1\",\"token_expires_in\":1800}";
            } else {
                HttpURLConnection backend = (HttpURLConnection) new URL("http://127.0.0.1:" + backendPort + exchange.getRequestURI()).openConnection();
                backend.setRequestMethod(exchange.getRequestMethod());
                exchange.getRequestHeaders().forEach((name, values) -> backend.setRequestProperty(name, values.get(0)));
                if (!body.isEmpty()) {
                    backend.setDoOutput(true);
                    backend.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                }
                status = backend.getResponseCode();
                InputStream answer = status < 400 ? backend.getInputStream() : backend.getErrorStream();
                reply = answer == null ? "" : read(answer);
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
