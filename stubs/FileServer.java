/*
 * Stand-in for the association's servers (www.gcs-directory.example and www.directory-server.example),
 * which can't be had here: a small HTTP file server that serves the files of the folder it is
 * given, by the request's path (/android/gcs.sqlite, /android/gsm, notification pictures), with
 * Last-Modified from each file's time and Content-Length; 404 for a missing file.
 * The app reaches it through a setting: the JVM's http.proxyHost=127.0.0.1 and
 * http.proxyPort=<its port>, so both host names end here.
 * Start: java stubs/FileServer.java FOLDER [PORT]
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Executors;

public class FileServer {

    private final HttpServer server;

    public FileServer(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // through a proxy the request line holds the whole URL; its path names the file
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(Instant.ofEpochMilli(file.lastModified()).atOffset(ZoneOffset.UTC)));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : file.length());
            if (!head) {
                Files.copy(file.toPath(), exchange.getResponseBody());
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FileServer server = new FileServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " at 127.0.0.1:" + server.port());
    }
}
