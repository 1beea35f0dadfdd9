// Stand-in replacement of the publisher's REST API (own code, written from the app's callers): serves the store,
// issues, subscriptions, customers, purchases, promocodes and issue files from stubs/server/data on loopback.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern IDENTITY = Pattern.compile("identity=\"([^\"]*)\"");
    private static final Pattern PERIOD = Pattern.compile("P(\\d+)([DWMY])");
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private final HttpServer http;
    private final Path dir;
    private final JsonObject data;
    private final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, String> files = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    private static class Customer {
        String username, identity, platform, pushToken, createdAt;
        final Map<String, JsonObject> issues = new LinkedHashMap<>(), subs = new LinkedHashMap<>();
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    private ApiServer(int port, Path dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("store.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0: a free one), reading the data folder named by -Dapiserver.data. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, Paths.get(System.getProperty("apiserver.data", "stubs/server/data")));
    }

    /** The value for Config.BASE_URL: the app's paths are absolute (/app/2.0/...). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** "METHOD /path[?query]" of every request received, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The body of the last request to this path. */
    public String lastBody(String path) {
        return bodies.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        bodies.put(path, body);
        try {
            String[] p = path.split("/");
            if (method.equals("GET") && p.length == 4 && p[1].equals("files") && files.containsKey(p[2])) {
                send(ex, 200, "application/zip", Files.readAllBytes(dir.resolve("files").resolve(files.get(p[2]))));
                return;
            }
            if (p.length < 5 || !p[1].equals("app") || !p[2].equals("2.0")) throw new Fail(404);
            String route = method + " " + String.join("/", Arrays.copyOfRange(p, 4, p.length));
            send(ex, 200, "application/json", route(ex, route, query, body).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            send(ex, f.code, "application/json", ("{\"error\":" + f.code + "}").getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"error\":400}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(HttpExchange ex, String route, String query, String body) throws IOException {
        switch (route) {
            case "GET info":
                return data.get("store");
            case "GET subscriptions":
                return data.get("subscriptions");
            case "GET issues/list":
                return issuesPage(query == null ? 0 : Integer.parseInt(form(query).getOrDefault("offset", "0")));
            case "POST store/customer":
                return register(form(body));
            case "GET customer/info": {
                Customer c = customer(ex);
                JsonObject o = new JsonObject();
                o.addProperty("username", c.username);
                o.addProperty("created_at", c.createdAt);
                return o;
            }
            case "POST customer/push-token":
                customer(ex).pushToken = form(body).get("token");
                return new JsonObject();
            case "POST customer/purchases/consume":
                return consume(customer(ex), JsonParser.parseString(body).getAsJsonObject().get("purchases"));
            case "GET customer/purchases/list":
                return purchases(customer(ex));
            case "POST customer/purchases/promocode":
                return promocode(customer(ex), form(body).get("code"));
        }
        String[] r = route.split("/");
        if (r.length == 4 && r[0].equals("POST customer") && r[1].equals("issues")) return download(customer(ex), r[3], r[2].equals("full"));
        throw new Fail(404);
    }

    private JsonObject issuesPage(int offset) {
        JsonArray all = data.getAsJsonArray("issues"), page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + data.get("page_size").getAsInt()); i++) {
            JsonObject issue = all.get(i).getAsJsonObject().deepCopy();
            issue.remove("file");
            issue.remove("sample");
            page.add(issue);
        }
        JsonObject o = new JsonObject();
        o.addProperty("offset", offset);
        o.addProperty("total", all.size());
        o.add("issues", page);
        return o;
    }

    private JsonObject register(Map<String, String> f) {
        String identity = f.get("identity");
        if (identity == null || identity.isEmpty()) throw new Fail(400);
        Customer c = f.containsKey("migrate") ? customers.get(f.get("migrate")) : null;
        if (c == null) {
            c = new Customer();
            c.username = UUID.randomUUID().toString();
            c.createdAt = date(System.currentTimeMillis());
            customers.put(c.username, c);
        }
        c.identity = identity;
        c.platform = f.get("platform");
        JsonObject o = new JsonObject();
        o.addProperty("username", c.username);
        return o;
    }

    private Customer customer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = IDENTITY.matcher(auth == null ? "" : auth);
        Customer c = m.find() ? customers.get(m.group(1)) : null;
        if (c == null) throw new Fail(403);
        return c;
    }

    private JsonObject consume(Customer c, JsonElement list) {
        if (list.isJsonPrimitive()) list = JsonParser.parseString(list.getAsString());
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject pu = e.getAsJsonObject();
            if (pu.has("purchaseState") && pu.get("purchaseState").getAsInt() != 0) continue;
            String product = text(pu, "productId"), order = text(pu, "orderId");
            if (product == null) continue;
            long time = pu.has("purchaseTime") ? pu.get("purchaseTime").getAsLong() : System.currentTimeMillis();
            JsonObject issue = find(data.getAsJsonArray("issues"), "product", product), sub = null;
            for (Map.Entry<String, JsonElement> store : data.getAsJsonObject("subscriptions").entrySet())
                if (sub == null) sub = find(store.getValue().getAsJsonArray(), "product_id", product);
            if (issue != null) grantIssue(c, text(issue, "id"), product, order, time);
            else if (sub != null) grantSub(c, product, product, order, time, date(plus(text(sub, "period"), time)));
        }
        return purchases(c);
    }

    private JsonObject promocode(Customer c, String code) {
        JsonObject pc = find(data.getAsJsonArray("promocodes"), "code", code);
        if (pc == null) throw new Fail(400);
        if (!usedCodes.add(code)) throw new Fail(404);
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("type", text(pc, "type"));
        if (text(pc, "issue_id") != null) {
            o.addProperty("issue_id", text(pc, "issue_id"));
            grantIssue(c, text(pc, "issue_id"), null, null, now);
        } else {
            String expires = pc.has("expires_at") ? text(pc, "expires_at") : date(plus(text(pc, "period"), now));
            o.addProperty("expires_at", expires);
            grantSub(c, "code:" + code, null, null, now, expires);
        }
        JsonObject answer = new JsonObject();
        answer.add("promocode", o);
        return answer;
    }

    private JsonObject download(Customer c, String id, boolean full) {
        JsonObject issue = find(data.getAsJsonArray("issues"), "id", id);
        if (issue == null) throw new Fail(404);
        String file = text(issue, full ? "file" : "sample");
        if (file == null) throw new Fail(404);
        if (full && issue.has("inapps") && !c.issues.containsKey(id) && !subscribed(c)) throw new Fail(403);
        String token = UUID.randomUUID().toString();
        files.put(token, file);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("download_url", baseUrl() + "/files/" + token + "/" + file);
        o.addProperty("file_size", dir.resolve("files").resolve(file).toFile().length());
        return o;
    }

    private boolean subscribed(Customer c) {
        String now = date(System.currentTimeMillis());
        for (JsonObject s : c.subs.values()) if (text(s, "expires_at").compareTo(now) > 0) return true;
        return false;
    }

    private void grantIssue(Customer c, String issueId, String product, String order, long time) {
        JsonObject o = purchase(product, order, time);
        o.addProperty("issue_id", issueId);
        c.issues.put(issueId, o);
    }

    private void grantSub(Customer c, String key, String product, String order, long time, String expires) {
        JsonObject o = purchase(product, order, time);
        o.addProperty("expires_at", expires);
        c.subs.put(key, o);
    }

    private static JsonObject purchase(String product, String order, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("purchase_id", order);
        o.addProperty("product_id", product);
        o.addProperty("purchased_at", date(time));
        o.addProperty("created_at", date(System.currentTimeMillis()));
        return o;
    }

    private static JsonObject purchases(Customer c) {
        JsonArray issues = new JsonArray(), subs = new JsonArray();
        c.issues.values().forEach(issues::add);
        c.subs.values().forEach(subs::add);
        JsonObject o = new JsonObject();
        o.add("issues", issues);
        o.add("subscriptions", subs);
        return o;
    }

    /** The element whose key matches; key "product" means an issue's inapps.default.product_id. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String v = key.equals("product")
                    ? o.has("inapps") ? text(o.getAsJsonObject("inapps").getAsJsonObject("default"), "product_id") : null
                    : text(o, key);
            if (v != null && v.equals(value)) return o;
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(UTC);
        return f.format(new Date(millis));
    }

    private static long plus(String period, long from) {
        Matcher m = PERIOD.matcher(period);
        if (!m.matches()) throw new Fail(500);
        Calendar cal = Calendar.getInstance(UTC);
        cal.setTimeInMillis(from);
        int[] fields = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
        cal.add(fields["DWMY".indexOf(m.group(2))], Integer.parseInt(m.group(1)));
        return cal.getTimeInMillis();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }
}
