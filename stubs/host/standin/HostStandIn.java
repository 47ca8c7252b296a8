// Stand-in for the host service behind the app's host_url (the maker's promoted-apps server, an
// ad service that cannot be had here). A small HTTP server on localhost that builds every answer of
// the app's services from one catalogue of apps and categories (stubs/catalogue.json unless a test
// gives its own), counts download posts, and serves a plain placeholder image for each icon and
// banner address it hands out. Run by the tests and by the start.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostStandIn {

    /** The port of the app's host_url. */
    public static final int PORT = 8089;
    static final String BASE = "http://127.0.0.1:" + PORT + "/";

    private final JSONObject catalogue;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private HttpServer server;

    public HostStandIn(String catalogueJson) throws JSONException {
        catalogue = new JSONObject(catalogueJson);
    }

    public static HostStandIn withCatalogueFile() throws IOException, JSONException {
        return new HostStandIn(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8));
    }

    public HostStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** How many download posts the host has counted for this package. */
    public int downloads(String packageName) {
        return downloads.getOrDefault(packageName, 0);
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = form(exchange.getRequestBody());
        JSONObject answer = new JSONObject();
        switch (path) {
            case "get_all_ads_service.php":
                boolean asked = form.containsKey("packagename");
                answer.put("ResponseCode", asked ? 1 : 0).put("Result", asked);
                if (asked) {
                    answer.put("data", new JSONObject().put("bottom_app", apps("bottom")));
                }
                break;
            case "update_app_download_service.php":
                String packageName = form.get("packagename");
                int count = packageName == null ? 0 : downloads.merge(packageName, 1, Integer::sum);
                send(exchange, 200, "text/plain", String.valueOf(count).getBytes(StandardCharsets.UTF_8));
                return;
            case "feature_app_list_service.php":
                answer.put("data", new JSONObject()
                        .put("single_app", apps("single").optJSONObject(0))
                        .put("hot_app", apps("hot"))
                        .put("editor_app", apps("editor")));
                break;
            case "hot_app_list_service.php":
                answer.put("data", apps("hot"));
                break;
            case "editor_app_list_service.php":
                answer.put("data", apps("editor"));
                break;
            case "top_app_list_service.php":
                answer.put("data", new JSONObject().put("top_app", apps("top")));
                break;
            case "category_list_service.php":
                JSONArray categories = catalogue.getJSONArray("categories");
                JSONArray list = new JSONArray();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = new JSONObject(categories.getJSONObject(i).toString());
                    list.put(category.put("banner_image", BASE + "banner/c" + category.getInt("category_id") + ".png"));
                }
                answer.put("data", list);
                break;
            case "app_list_by_category_service.php":
                answer.put("data", apps("category:" + form.get("category_id")));
                break;
            default:
                if (path.matches("(icon|banner)/c?\\d+\\.png")) {
                    send(exchange, 200, "image/png", image(path));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The catalogue's apps on one list ("bottom", "hot", ...), or of one category
     * ("category:ID"), each as the app's services give it: its catalogue fields (a field the
     * catalogue leaves out stays out) with the addresses of its icon and banner.
     */
    private JSONArray apps(String list) throws JSONException {
        JSONArray apps = catalogue.getJSONArray("apps");
        JSONArray chosen = new JSONArray();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
            JSONArray lists = (JSONArray) app.remove("lists");
            boolean listed = list.equals("category:" + app.remove("category_id"));
            for (int j = 0; lists != null && j < lists.length(); j++) {
                listed |= list.equals(lists.getString(j));
            }
            if (listed) {
                chosen.put(app.put("app_icon", BASE + "icon/" + i + ".png").put("banner_image", BASE + "banner/" + i + ".png"));
            }
        }
        return chosen;
    }

    /** One solid shape in a colour of its own: a disc for an icon, a bar for a banner. */
    private static byte[] image(String path) throws IOException {
        int number = Integer.parseInt(path.replaceAll("\\D", ""));
        boolean icon = path.startsWith("icon");
        BufferedImage image = new BufferedImage(icon ? 48 : 160, icon ? 48 : 60, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((number * 0.13f + (path.contains("/c") ? 0.5f : 0f)) % 1f, 0.6f, 0.85f));
        if (icon) {
            graphics.fillOval(0, 0, 48, 48);
        } else {
            graphics.fillRect(0, 0, 160, 60);
        }
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(body, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
