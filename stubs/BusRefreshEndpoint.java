// Stand-in for the Spring Cloud Bus refresh endpoint (its broker and the client services it commands are not rebuilt).
// Run with: java stubs/BusRefreshEndpoint.java [port]   (default 8889). Listens on localhost, answers every
// request with 200 and prints its method, path and query, one line each.

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class BusRefreshEndpoint {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8889;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Bus refresh stand-in listening on localhost:" + port);
    }

}
