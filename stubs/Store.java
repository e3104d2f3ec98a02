// The stand-in store: a small working replacement for the WooCommerce store (a WordPress server)
// that the app talks to. It answers the REST API paths the app calls, a sign-in stand-in and a
// plain checkout-link page that takes no payment, all computed from stubs/store.txt, and serves
// stubs/images. Run it from the project root: java stubs/Store.java [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class Store {

    private final List<String[]> data = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in store on http://localhost:" + (args.length > 0 ? args[0] : "8080") + "/");
    }

    public static HttpServer start(int port) throws IOException {
        Store store = new Store();
        for (String line : Files.readAllLines(Path.of("stubs/store.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) store.data.add(line.split("\\|", -1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                store.handle(exchange);
            } catch (RuntimeException badRequest) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private List<String[]> rows(String kind) {
        return data.stream().filter(row -> row[0].equals(kind)).collect(Collectors.toList());
    }

    private String[] product(String id) {
        return rows("product").stream().filter(p -> p[1].equals(id)).findFirst().orElse(null);
    }

    private static double number(String text) {
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        return params;
    }

    private static boolean onSale(String[] p) {
        return number(p[3]) < number(p[4]);
    }

    /**
     * Every product gets the same single image and a fixed 10:00 creation time, unlike
     * WooCommerce, which returns each product's own images and real timestamps.
     */
    private static String productJson(String[] p, String base) {
        return "{\"id\":" + p[1] + ",\"name\":" + quote(p[2]) + ",\"price\":" + quote(p[3])
                + ",\"regular_price\":" + quote(p[4]) + ",\"sale_price\":" + quote(onSale(p) ? p[3] : "")
                + ",\"on_sale\":" + onSale(p) + ",\"featured\":" + p[6] + ",\"purchasable\":" + !p[3].isEmpty()
                + ",\"stock_status\":" + quote(p[7]) + ",\"images\":[{\"src\":" + quote(base + "images/product.png")
                + "}],\"categories\":[{\"id\":" + p[5] + "}],\"date_created\":" + quote(p[8] + "T10:00:00")
                + ",\"total_sales\":" + p[9] + ",\"average_rating\":" + quote(p[10]) + "}";
    }

    // An order's product id:quantity list, as [product row, quantity] pairs
    private List<Object[]> lines(String items) {
        List<Object[]> lines = new ArrayList<>();
        for (String item : items.split(",")) {
            String[] idQuantity = item.split(":");
            lines.add(new Object[]{product(idQuantity[0]), Integer.parseInt(idQuantity[1])});
        }
        return lines;
    }

    private static double total(List<Object[]> lines) {
        return lines.stream().mapToDouble(l -> number(((String[]) l[0])[3]) * (Integer) l[1]).sum();
    }

    /**
     * The total is current price times quantity with no tax or shipping, where WooCommerce returns
     * the total stored when the order was placed.
     */
    private String orderJson(String[] o) {
        List<Object[]> lines = lines(o[5]);
        return "{\"id\":" + o[1] + ",\"number\":" + quote(o[1]) + ",\"status\":" + quote(o[3])
                + ",\"date_created\":" + quote(o[4] + "T12:00:00") + ",\"total\":"
                + quote(String.format("%.2f", total(lines))) + ",\"line_items\":["
                + lines.stream().map(l -> "{\"name\":" + quote(((String[]) l[0])[2]) + ",\"quantity\":" + l[1] + "}")
                .collect(Collectors.joining(",")) + "]}";
    }

    // One page of the list, as a JSON array
    private static String page(List<String> items, Map<String, String> params) {
        // No X-WP-Total or X-WP-TotalPages headers come back here, unlike WooCommerce lists, so a
        // client can only see the end as a short or empty page.
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "10"));
        int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * perPage;
        return "[" + String.join(",", items.subList(Math.min(from, items.size()),
                Math.min(from + perPage, items.size()))) + "]";
    }

    private String products(Map<String, String> q, String base) {
        int column = Map.of("price", 3, "popularity", 9, "rating", 10).getOrDefault(q.getOrDefault("orderby", "date"), 8);
        Comparator<String[]> order = column == 8 ? Comparator.comparing((String[] p) -> p[8])
                : Comparator.comparingDouble((String[] p) -> number(p[column]));
        // Search looks only at the name, ignoring case; WooCommerce's search also matches
        // description text.
        return page(rows("product").stream().filter(p -> (!q.containsKey("category") || p[5].equals(q.get("category")))
                && (!q.containsKey("search") || p[2].toLowerCase().contains(q.get("search").toLowerCase()))
                && (!q.containsKey("min_price") || number(p[3]) >= number(q.get("min_price")))
                && (!q.containsKey("max_price") || number(p[3]) <= number(q.get("max_price")))
                && (!"true".equals(q.get("on_sale")) || onSale(p))
                && (!"true".equals(q.get("featured")) || p[6].equals("true")))
                .sorted("asc".equals(q.get("order")) ? order : order.reversed())
                .map(p -> productJson(p, base)).collect(Collectors.toList()), q);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String[] keys = rows("keys").get(0);
        int code = 200;
        String type = "application/json";
        byte[] body;
        if (path.startsWith("/images/") && Files.isRegularFile(Path.of("stubs", path))) {
            type = "image/png";
            body = Files.readAllBytes(Path.of("stubs", path));
        } else if (path.equals("/wp-json/jwt-auth/v1/token")) {
            String[] customer = rows("customer").stream().filter(c -> c[2].equals(q.get("username"))
                    && c[3].equals(q.get("password"))).findFirst().orElse(null);
            code = customer == null ? 403 : 200;
            // The token is a random UUID, not a signed JWT as the JWT auth plugin issues, and no
            // path here checks it afterwards.
            body = (customer == null ? "{\"code\":\"incorrect_password\"}" : "{\"token\":" + quote(UUID.randomUUID().toString())
                    + ",\"user_email\":" + quote(customer[2]) + ",\"user_display_name\":" + quote(customer[4]) + "}")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/checkout-link")) {
            type = "text/html";
            List<Object[]> lines = lines(q.getOrDefault("products", ""));
            body = ("<html><body><h1>Checkout</h1><ul>" + lines.stream().map(l -> "<li>" + ((String[]) l[0])[2]
                    + " x " + l[1] + "</li>").collect(Collectors.joining()) + "</ul><p>Total: "
                    + String.format("%.2f", total(lines)) + "</p><p>This stand-in store takes no payment.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (!path.startsWith("/wp-json/wc/v3/")) {
            code = 404;
            body = "{\"code\":\"rest_no_route\"}".getBytes(StandardCharsets.UTF_8);
        } else if (!keys[1].equals(q.get("consumer_key")) || !keys[2].equals(q.get("consumer_secret"))) {
            code = 401;
            body = "{\"code\":\"woocommerce_rest_cannot_view\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            String[] parts = path.substring("/wp-json/wc/v3/".length()).split("/");
            String json;
            if (parts[0].equals("products") && parts.length > 1) {
                json = product(parts[1]) == null ? null : productJson(product(parts[1]), base);
            } else if (parts[0].equals("products")) {
                json = products(q, base);
            } else if (parts[0].equals("orders")) {
                // Without a customer parameter this gives an empty list, while WooCommerce lists
                // every order.
                json = page(rows("order").stream().filter(o -> o[2].equals(q.get("customer")))
                        .map(this::orderJson).collect(Collectors.toList()), q);
            } else if (parts[0].equals("customers")) {
                json = "[" + rows("customer").stream().filter(c -> c[2].equalsIgnoreCase(q.get("email")))
                        .map(c -> "{\"id\":" + c[1] + ",\"email\":" + quote(c[2]) + "}").collect(Collectors.joining(",")) + "]";
            } else {
                json = null;
            }
            code = json == null ? 404 : 200;
            body = (json == null ? "{\"code\":\"woocommerce_rest_invalid_id\"}" : json).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
