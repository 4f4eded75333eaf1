/*
 * Stand-in for the promotions server, the app's backend, which is not here. Run:
 *   java stubs/server/PromotionServer.java stubs/server/promotions.json 8080
 * On 127.0.0.1 it answers GET /GetPromotions?offset=N with the next page (5 at most) of the JSON
 * array in the file, [] past its end, and any other path with the file of that name beside it.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class PromotionServer {

    public static void main(String[] args) throws IOException {
        Path file = Path.of(args[0]);
        List<String> promotions = new ArrayList<>();
        String json = Files.readString(file);
        boolean inString = false;
        for (int i = 0, depth = 0, start = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                i += c == '\\' ? 1 : 0;
                inString = c != '"';
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' && depth++ == 0) {
                start = i;
            } else if (c == '}' && --depth == 0) {
                promotions.add(json.substring(start, i + 1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path beside = file.resolveSibling(path.substring(path.lastIndexOf('/') + 1));
            byte[] body = new byte[0];
            if (path.equals("/GetPromotions")) {
                String query = exchange.getRequestURI().getQuery();
                int offset = Math.min(Integer.parseInt(query.replaceAll(".*offset=(\\d+).*", "$1")), promotions.size());
                body = ("[" + String.join(",", promotions.subList(offset, Math.min(offset + 5, promotions.size()))) + "]").getBytes();
            } else if (Files.isRegularFile(beside)) {
                body = Files.readAllBytes(beside);
            }
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Promotions on http://127.0.0.1:" + args[1] + "/");
    }
}
