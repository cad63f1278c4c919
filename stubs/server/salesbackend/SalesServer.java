/*
 * Stand-in for the sales back-end, which cannot be had. A small HTTP server that answers every
 * call of the app's APIService from the seed data beside it (seed.json) and keeps the submitted
 * orders and their status in memory. It cannot send an SMS: it records each SMS it would send
 * (see sentSms()) and prints it. Test code only; it is not compiled into the app.
 */
package salesbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SalesServer {

    public static final int DEFAULT_PORT = 8085;
    public static final String SMS_SENDER = "JalrotixMIS";

    /** An SMS the back-end would have sent. */
    public record Sms(String recipient, String sender, String text) {
    }

    private static final String[] LOGIN_FIELDS = {"strUserID", "strUserPassword", "strLedgerName",
            "intMpoType", "strMobileNo", "strSecurityCode", "strTeritorryCode", "strTeritorryName",
            "lngUniqueNo"};

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final HttpServer http;
    /** Submitted orders (their summaries) by order id; "status" 0 pending, 1 approved. */
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> details = new HashMap<>();
    private final List<Sms> sentSms = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        SalesServer server = start(port);
        System.out.println("Sales back-end stand-in listening on " + server.baseUrl());
    }

    /** Starts a server on 127.0.0.1 at this port (0: any free port). */
    public static SalesServer start(int port) throws IOException {
        SalesServer server = new SalesServer(port);
        server.http.start();
        return server;
    }

    private SalesServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(SalesServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The version name the back-end answers as the latest (seed: latestVersion). */
    public synchronized void setLatestVersion(String version) {
        seed.addProperty("latestVersion", version);
    }

    public synchronized List<Sms> sentSms() {
        return new ArrayList<>(sentSms);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object answer;
            String text;
            try {
                synchronized (this) {
                    answer = switch (route) {
                        case "POST /api/login" -> login(form(body));
                        case "GET /api/items" -> seed.get("items");
                        case "GET /api/groups" -> groups();
                        case "GET /api/commissionslabs" -> seed.get("commissionSlabs");
                        case "GET /api/doctors" -> doctors(required(query, "territory"));
                        case "GET /api/mpos/areahead" -> mpoModels(required(query, "uniqueNo"), 1);
                        case "GET /api/mpos/division" -> mpoModels(required(query, "uniqueNo"), 2);
                        case "GET /api/userstatus" -> user("strLedgerName", required(query, "ledgerName")) != null ? "0" : "1";
                        case "POST /api/orders" -> submitOrders(body);
                        case "POST /api/orders/pending" -> mpoOrderList(JsonParser.parseString(body).getAsJsonObject());
                        case "POST /api/orders/approve" -> approve(JsonParser.parseString(body).getAsJsonArray());
                        case "POST /api/notifications" -> notifications(JsonParser.parseString(body).getAsJsonObject());
                        case "POST /api/notifications/update" -> {
                            JsonParser.parseString(body).getAsJsonObject();
                            yield "1";
                        }
                        case "POST /api/orders/updated" -> updatedOrders(JsonParser.parseString(body).getAsJsonObject());
                        case "POST /api/sms/verification" -> sendVerificationCode(form(body));
                        case "GET /api/version" -> seed.get("latestVersion").getAsString();
                        default -> null;
                    };
                    text = answer instanceof String ? (String) answer : gson.toJson(answer);
                }
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain", "Bad request: " + e.getMessage());
                return;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found");
            } else {
                send(exchange, 200, answer instanceof String ? "text/plain" : "application/json", text);
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String required(Map<String, String> values, String name) {
        String value = values.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    /** The first seed user whose field has this value as text, or null. */
    private JsonObject user(String field, String value) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** The MPOs under the head (type 1 area head, 2 division head) with this unique number. */
    private List<JsonObject> mpos(String uniqueNo, int headType) {
        List<JsonObject> mpos = new ArrayList<>();
        JsonObject head = user("lngUniqueNo", uniqueNo);
        if (head == null || head.get("intMpoType").getAsInt() != headType) {
            return mpos;
        }
        String link = headType == 1 ? "areaHead" : "divisionHead";
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("intMpoType").getAsInt() == 0 && user.has(link)
                    && user.get(link).getAsString().equals(uniqueNo)) {
                mpos.add(user);
            }
        }
        return mpos;
    }

    private JsonObject login(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        JsonObject user = user("strUserID", String.valueOf(form.get("userId")));
        if (user == null) {
            answer.addProperty("strResponse", "User ID not found");
        } else if (!user.get("strUserPassword").getAsString().equals(form.get("password"))) {
            answer.addProperty("strResponse", "Wrong password");
        } else {
            answer.addProperty("strResponse", "Yes");
            for (String field : LOGIN_FIELDS) {
                answer.add(field, user.get(field));
            }
        }
        return answer;
    }

    private JsonArray groups() {
        JsonArray groups = new JsonArray();
        for (JsonElement name : seed.getAsJsonArray("groups")) {
            JsonObject group = new JsonObject();
            group.add("GroupName", name);
            groups.add(group);
        }
        return groups;
    }

    private JsonArray doctors(String territory) {
        JsonArray doctors = new JsonArray();
        JsonArray names = seed.getAsJsonObject("doctors").getAsJsonArray(territory);
        if (names != null) {
            for (JsonElement name : names) {
                JsonObject doctor = new JsonObject();
                doctor.add("strCustomerName", name);
                doctor.addProperty("mpo", territory);
                doctors.add(doctor);
            }
        }
        return doctors;
    }

    private JsonArray mpoModels(String uniqueNo, int headType) {
        JsonArray models = new JsonArray();
        for (JsonObject mpo : mpos(uniqueNo, headType)) {
            JsonObject model = new JsonObject();
            model.add("id", mpo.get("lngUniqueNo"));
            model.add("strTC", mpo.get("strTeritorryCode"));
            model.add("strMpoName", mpo.get("strLedgerName"));
            model.add("strTName", mpo.get("strTeritorryName"));
            models.add(model);
        }
        return models;
    }

    /** Stores {summary, details} as pending orders: "1", or "0" for a body it cannot read. */
    private String submitOrders(String body) {
        JsonArray summaries;
        JsonArray lines;
        try {
            JsonObject submitted = JsonParser.parseString(body).getAsJsonObject();
            summaries = submitted.getAsJsonArray("summary");
            lines = submitted.getAsJsonArray("details");
            // Every order id must be readable before anything is stored.
            for (JsonElement e : summaries) {
                e.getAsJsonObject().get("orderId").getAsLong();
            }
            for (JsonElement e : lines) {
                e.getAsJsonObject().get("orderid").getAsLong();
            }
        } catch (RuntimeException e) {
            return "0";
        }
        for (JsonElement e : summaries) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            order.addProperty("status", 0);
            orders.put(order.get("orderId").getAsLong(), order);
            details.put(order.get("orderId").getAsLong(), new ArrayList<>());
        }
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            details.computeIfAbsent(line.get("orderid").getAsLong(), id -> new ArrayList<>()).add(line.deepCopy());
        }
        return "1";
    }

    /** {summary, details} of these orders. */
    private JsonObject orderList(List<JsonObject> selected) {
        JsonArray summary = new JsonArray();
        JsonArray lines = new JsonArray();
        for (JsonObject order : selected) {
            summary.add(order);
            for (JsonObject line : details.getOrDefault(order.get("orderId").getAsLong(), List.of())) {
                lines.add(line);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("summary", summary);
        answer.add("details", lines);
        return answer;
    }

    private List<JsonObject> ordersOf(List<String> territories, Integer status) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (order.has("mpo") && territories.contains(order.get("mpo").getAsString())
                    && (status == null || order.get("status").getAsInt() == status)) {
                selected.add(order);
            }
        }
        return selected;
    }

    private static List<String> territories(List<JsonObject> mpos) {
        List<String> codes = new ArrayList<>();
        for (JsonObject mpo : mpos) {
            codes.add(mpo.get("strTeritorryCode").getAsString());
        }
        return codes;
    }

    /** {strtc, intSyn}: intSyn 0, the pending orders of an area head's MPOs; 1, the approved ones of a division head's. */
    private JsonObject mpoOrderList(JsonObject request) {
        String head = request.get("strtc").getAsString();
        int intSyn = request.get("intSyn").getAsInt();
        return orderList(ordersOf(territories(mpos(head, intSyn + 1)), intSyn));
    }

    private String approve(JsonArray approved) {
        for (JsonElement e : approved) {
            JsonObject summary = e.getAsJsonObject();
            JsonObject order = orders.get(summary.get("orderId").getAsLong());
            if (order != null) {
                order.addProperty("status", summary.get("status").getAsInt());
                order.add("approveBy", summary.get("approveBy"));
                order.add("approveDate", summary.get("approveDate"));
            }
        }
        return "1";
    }

    private JsonArray notifications(JsonObject request) {
        String territory = request.get("strtc").getAsString();
        JsonArray notifications = new JsonArray();
        for (JsonObject order : ordersOf(List.of(territory), null)) {
            JsonObject notification = new JsonObject();
            notification.addProperty("orderid", order.get("orderId").getAsString());
            notification.addProperty("status", order.get("status").getAsString());
            notification.addProperty("teritorrycode", territory);
            notification.add("dblNetAmnt", order.get("totalAmount"));
            notifications.add(notification);
        }
        return notifications;
    }

    /** {strtc}: the orders of that MPO territory, or of the MPOs under that head's unique number. */
    private JsonObject updatedOrders(JsonObject request) {
        String strtc = request.get("strtc").getAsString();
        JsonObject head = user("lngUniqueNo", strtc);
        List<String> territories = head != null && head.get("intMpoType").getAsInt() != 0
                ? territories(mpos(strtc, head.get("intMpoType").getAsInt()))
                : List.of(strtc);
        return orderList(ordersOf(territories, null));
    }

    private String sendVerificationCode(Map<String, String> form) {
        Sms sms = new Sms(required(form, "mobile"), SMS_SENDER,
                "Your verification code is: " + required(form, "code"));
        sentSms.add(sms);
        System.out.println("SMS to " + sms.recipient() + " from " + sms.sender() + ": " + sms.text());
        return "1";
    }
}
