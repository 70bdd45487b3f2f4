// Stand-in for the feed server, which can't be reached here: serves stubs/feed.xml at /feed/ on this
// machine. Run it as `java stubs/FeedServer.java PORT`; the tests start it on a free port.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FeedServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/feed/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs", "feed.xml"));
            exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Feed at http://localhost:" + server.getAddress().getPort() + "/feed/");
    }
}
