// Stand-in for the service's server (api.service.example and api.example, /v1/...): pairing, device check, parser config, uploads, telemetry.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small HTTP server that keeps what the real one would: the pairing codes it issued (each good
 * once), the device tokens handed out for them, the parser config (the text of the file it is
 * given, read at each request) and everything the app sent it. Calls without a known token get
 * 401; a transaction or outgoing record whose id it already holds gets 409.
 *
 * Device API (what the app calls, all under /v1, JSON bodies, "Authorization: Bearer token"):
 * POST devices/pair {pairingCode} -> {deviceToken} (no token needed; 404 for an unknown or used
 * code); GET devices/me; POST devices/telemetry; GET parser-config; POST transactions;
 * POST outgoing; POST parse-failures.
 * Host API (what the service's own side would do): POST /admin/pairing-codes -> {pairingCode};
 * GET /admin/transactions, /admin/outgoing, /admin/parse-failures, /admin/telemetry -> what it
 * accepted, in order.
 */
public final class StandInServer {
    private final HttpServer http;
    private final Path configFile;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> pairingCodes = new HashSet<>();
    private final Set<String> deviceTokens = new HashSet<>();
    private final Set<String> heldIds = new HashSet<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();

    private StandInServer(HttpServer http, Path configFile) {
        this.http = http;
        this.configFile = configFile;
        for (String kind : new String[] {"transactions", "outgoing", "parse-failures", "telemetry"}) {
            received.put(kind, new ArrayList<>());
        }
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static StandInServer start(int port, Path configFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, configFile);
        http.start();
        return server;
    }

    /** Arguments: port, parser config file. Prints the address and a first pairing code. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("server stand-in at " + server.url() + ", pairing code " + server.issuePairingCode());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A new 8-digit pairing code, good for one exchange. */
    public synchronized String issuePairingCode() {
        String code;
        do {
            code = String.format("%08d", random.nextInt(100_000_000));
        } while (!pairingCodes.add(code));
        return code;
    }

    /** Exchanges a pairing code for a new device token; null for a code not issued or already used. */
    public synchronized String pair(String pairingCode) {
        if (!pairingCodes.remove(pairingCode)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        deviceTokens.add(token);
        return token;
    }

    /** What was accepted under one kind: transactions, outgoing, parse-failures or telemetry. */
    public synchronized List<JSONObject> received(String kind) {
        return new ArrayList<>(received.get(kind));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/admin/")) {
                String kind = path.substring("/admin/".length());
                if (method.equals("POST") && kind.equals("pairing-codes")) {
                    reply(exchange, 201, new JSONObject().put("pairingCode", issuePairingCode()).toString());
                } else if (method.equals("GET") && received.containsKey(kind)) {
                    reply(exchange, 200, new JSONArray(received(kind)).toString());
                } else {
                    reply(exchange, 404, "");
                }
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("POST") && path.equals("/v1/devices/pair")) {
                String token = pair(new JSONObject(body).optString("pairingCode"));
                reply(exchange, token == null ? 404 : 200,
                        token == null ? "" : new JSONObject().put("deviceToken", token).toString());
                return;
            }
            if (!knows(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, "");
                return;
            }
            if (method.equals("GET") && path.equals("/v1/devices/me")) {
                reply(exchange, 200, "{}");
            } else if (method.equals("GET") && path.equals("/v1/parser-config")) {
                reply(exchange, 200, new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.equals("/v1/devices/telemetry")) {
                reply(exchange, accept("telemetry", new JSONObject(body), null), "");
            } else if (method.equals("POST") && path.equals("/v1/parse-failures")) {
                reply(exchange, accept("parse-failures", new JSONObject(body), null), "");
            } else if (method.equals("POST") && path.equals("/v1/transactions")) {
                JSONObject json = new JSONObject(body);
                reply(exchange, accept("transactions", json, json.getString("providerTrxId")), "");
            } else if (method.equals("POST") && path.equals("/v1/outgoing")) {
                JSONObject json = new JSONObject(body);
                reply(exchange, accept("outgoing", json, json.getString("trxId")), "");
            } else {
                reply(exchange, 404, "");
            }
        } catch (JSONException e) {
            reply(exchange, 400, String.valueOf(e.getMessage()));
        }
    }

    private synchronized boolean knows(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ")
                && deviceTokens.contains(authorization.substring("Bearer ".length()));
    }

    /** Keeps the record and answers 201, or 409 when its provider already sent this id. */
    private synchronized int accept(String kind, JSONObject record, String id) throws JSONException {
        if (id != null && !heldIds.add(kind + "/" + record.getString("provider") + "/" + id)) {
            return 409;
        }
        received.get(kind).add(record);
        return 201;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
