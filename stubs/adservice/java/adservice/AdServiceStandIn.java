package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the maker's ad service, on this machine. It answers the app's form POSTs:
 * getad.php (packagename, adtype) with {"success":1,"data":[{"app_name","package_name","app_icon"}]}
 * from the ads of that type in data/ads.tsv, or {"success":0} where the type has none;
 * updatedownloadcount.php (packagename) and updatecount.php (frompackagename, clickedpackagename),
 * each count logged; and it serves the icon files that its data names.
 */
public class AdServiceStandIn {
    private static AdServiceStandIn running;

    /** The ads of each ad type, each as {app_name, package_name, icon file}. */
    public final Map<String, List<String[]>> ads = new HashMap<>();
    /** Each form POST received, as its page and its fields, in the order they came. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private final String baseUrl;
    private final File dataDir;
    private final HttpServer server;

    /** Starts the stand-in at AD_SERVICE_URL with the data in the folder that adservice.data names, once per JVM. */
    public static synchronized AdServiceStandIn start() throws IOException {
        if (running == null) {
            running = new AdServiceStandIn(System.getenv("AD_SERVICE_URL"), new File(System.getProperty("adservice.data")));
        }
        return running;
    }

    public AdServiceStandIn(String baseUrl, File dataDir) throws IOException {
        this.baseUrl = baseUrl;
        this.dataDir = dataDir;
        loadAds();
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            try {
                answer(exchange, exchange.getRequestURI().getPath().substring(uri.getPath().length()));
            } catch (RuntimeException | JSONException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Reads data/ads.tsv: one ad a line, ad type, app name, package name and icon file, tab-separated. */
    public void loadAds() throws IOException {
        ads.clear();
        for (String line : Files.readAllLines(new File(dataDir, "ads.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] field = line.split("\t");
            if (field.length == 4) {
                ads.computeIfAbsent(field[0], type -> new ArrayList<>()).add(new String[]{field[1], field[2], field[3]});
            }
        }
    }

    private void answer(HttpExchange exchange, String page) throws IOException, JSONException {
        if (exchange.getRequestMethod().equals("GET")) {
            serveIcon(exchange, page);
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        received.add(page + " " + new TreeMap<>(form));
        System.out.println("ad service stand-in: " + page + " " + form);

        JSONObject reply = new JSONObject();
        switch (page) {
            case "getad.php":
                JSONArray data = new JSONArray();
                for (String[] ad : ads.getOrDefault(form.get("adtype"), Collections.<String[]>emptyList())) {
                    data.put(new JSONObject().put("app_name", ad[0]).put("package_name", ad[1]).put("app_icon", baseUrl + ad[2]));
                }
                reply.put("success", data.length() > 0 ? 1 : 0);
                if (data.length() > 0) {
                    reply.put("data", data);
                }
                break;
            case "updatedownloadcount.php":
            case "updatecount.php":
                reply.put("success", 1);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                return;
        }
        send(exchange, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Serves only the icon files that the data names. */
    private void serveIcon(HttpExchange exchange, String page) throws IOException {
        for (List<String[]> adsOfType : ads.values()) {
            for (String[] ad : adsOfType) {
                if (ad[2].equals(page)) {
                    send(exchange, "image/png", Files.readAllBytes(new File(dataDir, page).toPath()));
                    return;
                }
            }
        }
        exchange.sendResponseHeaders(404, -1);
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // Every getad.php answer shares one URL: the app's HTTP cache must keep none of them.
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
