/*
 * Stand-in for the app's sign-in and log server (the real one is not reachable here). It listens
 * on 127.0.0.1; the app's Ion is pointed at it as its HTTP proxy, so requests for the server's
 * address arrive here with the full URL. Users, one-time codes and log entries live in memory; a
 * code goes to the user's email (here: otps), never into a reply.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    /** email -> password */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /** email -> one-time code */
    public final Map<String, Integer> otps = new ConcurrentHashMap<>();
    /** The parameters of every logs/insert_logs call, oldest first. */
    public final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> ids = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try {
            Map<String, String> params = parseMultipart(exchange);
            if (path.endsWith("/user/login")) {
                answer = login(params);
            } else if (path.endsWith("/user/signup")) {
                answer = signup(params);
            } else if (path.endsWith("/user/forgetPassword")) {
                answer = forgetPassword(params);
            } else if (path.endsWith("/logs/insert_logs")) {
                logs.add(params);
                answer = reply(true, "Log inserted");
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject login(Map<String, String> params) throws JSONException {
        String email = params.get("username");
        String password = params.get("password");
        if (email == null || password == null || !password.equals(users.get(email))) {
            return reply(false, "Invalid email or password");
        }
        return reply(true, "Login successfully").put("Result", new JSONArray().put(user(email)));
    }

    private JSONObject signup(Map<String, String> params) throws JSONException {
        String email = params.get("email");
        String password = params.get("password");
        if (email == null || password == null || email.isEmpty() || password.isEmpty()) {
            return reply(false, "Email and password are required");
        }
        if (users.putIfAbsent(email, password) != null) {
            return reply(false, "Email already exists");
        }
        return reply(true, "Registered successfully").put("Result", new JSONArray().put(user(email)));
    }

    private JSONObject forgetPassword(Map<String, String> params) throws JSONException {
        String email = params.get("email");
        if (email == null || !users.containsKey(email)) {
            return reply(false, "Email is not registered");
        }
        String otp = params.get("otp");
        String password = params.get("password");
        if (otp == null) {
            int code = 1000 + random.nextInt(9000);
            otps.put(email, code);
            return reply(true, "OTP sent to your email");
        }
        Integer expected = otps.get(email);
        if (expected == null || !otp.equals(String.valueOf(expected)) || password == null || password.isEmpty()) {
            return reply(false, "Invalid OTP");
        }
        otps.remove(email);
        users.put(email, password);
        return reply(true, "Password changed successfully").put("Result", user(email));
    }

    /** A user's record; the id is given when the user is first answered for and kept after. */
    private JSONObject user(String email) throws JSONException {
        int id = ids.computeIfAbsent(email, known -> ids.size() + 1);
        return new JSONObject().put("id", String.valueOf(id)).put("email", email);
    }

    private static JSONObject reply(boolean status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    /** Reads the fields of a multipart/form-data body; other bodies give no fields. */
    private static Map<String, String> parseMultipart(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary=")) {
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String value = part.substring(headerEnd + 4);
            fields.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }
}
