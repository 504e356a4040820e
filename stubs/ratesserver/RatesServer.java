// Stand-in for the outside exchange-rates server, which can't be had here: a small HTTP server on
// this machine. GET /latest answers {"success":true,"date":...,"base":...,"rates":{CODE:rate,...}}
// with the rates of stubs/ratesserver/rates.json, read anew for every request.
package ratesserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

public class RatesServer {
    public static final Path RATES_FILE = Path.of("stubs", "ratesserver", "rates.json");

    /** Starts the server on the loopback address at the given port; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/latest", exchange -> {
            byte[] body;
            int status = 200;
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
                body = new byte[0];
            } else {
                String rates = Files.readString(RATES_FILE).trim();
                body = ("{\"success\":true,\"date\":\"" + LocalDate.now() + "\","
                        + rates.substring(1)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Rates stand-in on http://localhost:" + port + "/latest");
    }
}
