// Stand-in for the app's backend (the real one is not part of the project): answers the five calls of
// com.fenralin.networklib.ApiClient (methods 100-104) from a data file, for runs on this machine.
//
// Run:   java -cp <gson jar> stubs/backend/StandInServer.java [port] [data file] [secret|-]
//        (defaults: 18080, stubs/backend/servers.json, standin-secret; "-" skips the signature check)
// Or in-process (tests): backend.StandInServer.start(port, dataFile, secret) ... server.stop(0)
//
// Wire format (see ApiClient): POST <base URL>, JSON body with "method" (100-104) and the request's
// fields, header X-Signature = hex HMAC-SHA256(secret, body). Answer: {"code":0,"msg":"ok","time":ms,
// "data":...}; code != 0 is an error (401 bad signature, 400 bad body, 404 unknown method).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private final File dataFile;
    private final String secret;

    private StandInServer(File dataFile, String secret) {
        this.dataFile = dataFile;
        this.secret = secret;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/servers.json");
        String secret = args.length > 2 ? args[2] : "standin-secret";
        start(port, data, secret);
        System.out.println("stand-in backend on http://127.0.0.1:" + port + "/ with " + data);
    }

    public static HttpServer start(int port, File dataFile, String secret) throws IOException {
        StandInServer handler = new StandInServer(dataFile, "-".equals(secret) ? null : secret);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, envelope(405, "POST only", null));
                return;
            }
            String body = readAll(exchange.getRequestBody());
            System.out.println("[stand-in] " + body);
            if (secret != null && !sign(body).equals(exchange.getRequestHeaders().getFirst("X-Signature"))) {
                reply(exchange, 200, envelope(401, "bad signature", null));
                return;
            }
            JsonObject request;
            try {
                request = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                reply(exchange, 200, envelope(400, "bad body", null));
                return;
            }
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            int method = request.has("method") ? request.get("method").getAsInt() : -1;
            JsonElement answer;
            switch (method) {
                case 100:
                    answer = servers(data);
                    break;
                case 101:
                    answer = templates(data, request);
                    break;
                case 102:
                    answer = new JsonObject();
                    break;
                case 103:
                    answer = data.get("connectionConfig");
                    break;
                case 104:
                    answer = data.get("auth");
                    break;
                default:
                    reply(exchange, 200, envelope(404, "unknown method " + method, null));
                    return;
            }
            reply(exchange, 200, envelope(0, "ok", answer));
        } catch (Exception e) {
            reply(exchange, 500, envelope(500, String.valueOf(e), null));
        }
    }

    // method 100 (VpnGetServersResp): the data file without its "templates" and "connectionConfig",
    // plus templatesMD5 {"<template id>": "<md5 of its content>"}
    private static JsonObject servers(JsonObject data) throws Exception {
        JsonObject answer = data.deepCopy();
        answer.remove("templates");
        answer.remove("connectionConfig");
        answer.remove("_comment");
        JsonObject md5s = new JsonObject();
        for (JsonElement t : data.getAsJsonArray("templates")) {
            JsonObject template = t.getAsJsonObject();
            md5s.addProperty(template.get("id").getAsString(), md5(template.get("content").getAsString()));
        }
        answer.add("templatesMD5", md5s);
        return answer;
    }

    // method 101 (VpnGetConfigTemplatesResp): array of {id, protocol, md5, content}; only the md5s asked
    // for in "md5List", all templates when the request has no such list
    private static JsonArray templates(JsonObject data, JsonObject request) throws Exception {
        Set<String> wanted = null;
        if (request.has("md5List")) {
            wanted = new HashSet<>();
            for (JsonElement e : request.getAsJsonArray("md5List")) {
                wanted.add(e.getAsString());
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("templates")) {
            JsonObject template = t.getAsJsonObject().deepCopy();
            String md5 = md5(template.get("content").getAsString());
            if (wanted == null || wanted.contains(md5)) {
                template.addProperty("md5", md5);
                answer.add(template);
            }
        }
        return answer;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.addProperty("time", System.currentTimeMillis());
        if (data != null) {
            envelope.add("data", data);
        }
        return envelope;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private String sign(String body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
