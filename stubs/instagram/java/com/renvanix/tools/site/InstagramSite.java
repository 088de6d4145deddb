/*
 * Stand-in for Instagram's web site (https://www.instagram.com/), for the tests and the start command.
 * Instagram cannot be reached on this machine, so this small HTTPS server answers on 127.0.0.1:443 from
 * the folder stubs/instagram/site (relative to the working directory, which is the project root under
 * Maven). The app is pointed at it by settings only: -Djdk.net.hosts.file maps www.instagram.com to
 * 127.0.0.1 and -Djavax.net.ssl.trustStore trusts the certificate in the keystore named by the system
 * property "test.server.keystore" (PKCS12, password "changeit").
 *
 * Paths: /p/CODE/ serves site/p/CODE/index.html, /NAME/ serves site/NAME/index.html, any other path
 * serves the file at that path; what is not in the folder is answered with 404. Nothing is built in.
 */
package com.renvanix.tools.site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class InstagramSite {

    /** The folder the site is served from, relative to the working directory. */
    public static final String SITE_DIR = "stubs/instagram/site";
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 443;

    private static final char[] PASSWORD = "changeit".toCharArray();

    private static HttpsServer server;

    private InstagramSite() {
    }

    /**
     * Starts the server once per JVM; later calls do nothing. A system property marks it started,
     * since Robolectric loads this class anew in each of its sandboxes.
     */
    public static synchronized void start() {
        if (server != null || System.getProperty("instagram.site.started") != null) {
            return;
        }
        Path root = Paths.get(SITE_DIR).toAbsolutePath().normalize();
        if (!Files.isDirectory(root)) {
            throw new IllegalStateException("site folder not found: " + root);
        }
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(HOST, PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.createContext("/", exchange -> handle(root, exchange));
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "instagram-site");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
            System.setProperty("instagram.site.started", "true");
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("could not start the Instagram stand-in on " + HOST + ":" + PORT, e);
        } catch (Exception e) {
            throw new IllegalStateException("could not set up TLS for the Instagram stand-in", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String keystore = System.getProperty("test.server.keystore");
        if (keystore == null || keystore.isEmpty()) {
            throw new IllegalStateException("system property test.server.keystore is not set");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(Path root, HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            boolean head = "HEAD".equalsIgnoreCase(method);
            if (!head && !"GET".equalsIgnoreCase(method)) {
                send(exchange, 405, "text/plain; charset=utf-8", "method not allowed\n".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            Path file = resolve(root, exchange.getRequestURI());
            if (file == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8), head);
                return;
            }
            send(exchange, 200, contentType(file), Files.readAllBytes(file), head);
        } finally {
            exchange.close();
        }
    }

    /** The regular file inside root that the request names, or null. */
    private static Path resolve(Path root, URI uri) {
        String path = uri.getPath();
        if (path == null || path.indexOf('\0') >= 0) {
            return null;
        }
        String relative = path;
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        Path target;
        try {
            target = root.resolve(relative).normalize();
        } catch (RuntimeException e) {
            return null;
        }
        if (!target.startsWith(root)) {
            return null;
        }
        // A folder path (/p/CODE/ or /NAME/) is answered with its index.html.
        if (path.endsWith("/") || Files.isDirectory(target)) {
            target = target.resolve("index.html");
        }
        if (!target.startsWith(root) || !Files.isRegularFile(target)) {
            return null;
        }
        return target;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        if (name.endsWith(".html") || name.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean head) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Starts the server and blocks, for the start command. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Instagram stand-in serving " + Paths.get(SITE_DIR).toAbsolutePath().normalize()
                + " at https://www.instagram.com/ (" + HOST + ":" + PORT + ")");
        Thread.currentThread().join();
    }
}
