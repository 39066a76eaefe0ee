// Stand-in for the app's API server (which can't be had): answers the contract's paths from stubs/server/standin-data.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StandInServer {
    private static final Gson GSON = new Gson();
    private static JsonObject data;
    private static String baseUrl;

    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try {
            reset();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            return baseUrl;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reloads the data file, dropping what the app has sent. */
    public static synchronized void reset() throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/standin-data.json")),
                StandardCharsets.UTF_8), JsonObject.class);
    }

    public static synchronized JsonObject data() {
        return data;
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject body = ex.getRequestMethod().equals("POST")
                ? GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class) : null;
        byte[] bytes;
        synchronized (StandInServer.class) {
            bytes = answer(ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(),
                    ex.getRequestHeaders().getFirst("appType"), ex.getRequestHeaders().getFirst("token"), body)
                    .toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String path, String query, String appType, String token, JsonObject body) {
        if (appType == null || !data.getAsJsonArray("appTypes").contains(new JsonPrimitive(appType))) {
            return reply(4001, "App type refused", null);
        }
        if (!path.equals("/api/app/version") && !path.equals("/api/notice/reminders")
                && !data.get("token").getAsString().equals(token)) {
            return reply(401, "Please log in first", null);
        }
        if (data.has("refuse") && data.get("refuse").getAsString().equals(path)) {
            return reply(500, null, null); // a refusal that gives no message
        }
        JsonObject member = data.getAsJsonObject("member");
        switch (path) {
            case "/api/deposit/continue":
                return ok(data.get("continueDeposit"));
            case "/api/member/details":
                JsonObject details = member.deepCopy();
                details.remove("password");
                return ok(details);
            case "/api/member/update":
                member.add("isAutoBask", body.get("isAutoBask"));
                return ok(null);
            case "/api/message/unread":
                return ok(data.get("unread"));
            case "/api/cooperate/status":
                return ok(data.get("cooperate"));
            case "/api/vip":
                return ok(data.get("vip"));
            case "/api/deposit/currency":
                return ok(data.get("deposit"));
            case "/api/deposit/remind24":
                data.addProperty("remind24Count", data.get("remind24Count").getAsInt() + 1);
                return ok(null);
            case "/api/cooperate/apply":
                data.getAsJsonObject("cooperate").addProperty("cooperateStatus", "1");
                data.addProperty("cooperateApplyCount", data.get("cooperateApplyCount").getAsInt() + 1);
                return ok(null);
            case "/api/member/coins":
                return ok(data.get("coins"));
            case "/api/deposit/channels":
                JsonElement channels = data.getAsJsonObject("channels").get(param(query, "depositType"));
                return ok(channels != null ? channels : new JsonArray());
            case "/api/notice/reminders":
                return ok(data.get("reminders"));
            case "/api/app/version":
                return ok(data.get("version"));
            case "/api/member/password":
                if (!member.get("password").equals(body.get("oldPassword"))) {
                    return reply(1, "Old password is wrong", null);
                }
                member.add("password", body.get("newPassword"));
                return ok(null);
            default:
                return reply(404, "No such path: " + path, null);
        }
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static JsonObject ok(JsonElement value) {
        return reply(0, "success", value);
    }

    private static JsonObject reply(int code, String msg, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", value);
        return reply;
    }
}
