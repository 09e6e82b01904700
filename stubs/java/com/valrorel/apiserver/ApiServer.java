/*
 * Stand-in for the app's API server (ApiConst.Host.BASE), which can't be had here. It answers every
 * call of api.FlowApi at the paths of ApiConst.Path, in the envelope api.ResponseEntity reads, from
 * the loans, cards and banners in data.json beside it and from what happens while it runs (codes
 * sent, users signed up, details asked for today). The app's start and tests run it in-process on
 * 127.0.0.1; alone: mvn -q compile exec:java@api-server [-Dapi.port=PORT].
 */
package com.valrorel.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer implements HttpHandler {

    /** statusCode of a code sent, and of a sign-in that made a new user. */
    public static final int STATUS_OK = 9999;
    /** statusCode of a sign-in by a user the server already had. */
    public static final int STATUS_KNOWN_USER = 1000;
    /** statusCode of a phone number that can't take a code. */
    public static final int STATUS_BAD_PHONE = 1001;
    public static final int PAGE_SIZE = 10;

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final JsonObject mData;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, String> mUsers = new HashMap<>();
    private LocalDate mToday = LocalDate.now();
    private int mTodayDetails;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            mData = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this);
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /** Starts on 127.0.0.1 at port, or at a free port for 0. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + server.getBaseUrl());
    }

    /** What ApiService.setBaseHost takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(parseForm(readBody(exchange.getRequestBody())));
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        // One request at a time: the server runs on a single thread.
        JsonObject answer = answer(path, params, host);
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> params, String host) {
        switch (path) {
            case "/api/test/verificationCode":
                return sendCode(params.get("phone"));
            case "/api/test/register":
                return signIn(params.get("phone"), params.get("code"), true);
            case "/api/test/phoneLogin":
                return signIn(params.get("phone"), params.get("code"), false);
            case "/api/index/index":
                return page(mData.getAsJsonArray("loans"), params.get("pageNum"), host);
            case "/api/creditcard/list":
                return page(mData.getAsJsonArray("cards"), params.get("pageNum"), host);
            case "/api/index/banner":
                return banners(params.get("bussinessType"), host);
            case "/api/index/message":
                return message();
            default:
                if (path.startsWith("/api/loan/detail/")) {
                    return detail(path.substring("/api/loan/detail/".length()), host);
                }
                return null;
        }
    }

    private JsonObject sendCode(String phone) {
        JsonObject data = new JsonObject();
        if (phone == null || !phone.matches("1\\d{10}")) {
            data.addProperty("statusCode", STATUS_BAD_PHONE);
            data.addProperty("message", "手机号须为以1开头的11位数字");
            return envelope(0, "手机号格式不正确", data, 0);
        }
        String code = String.valueOf(100000 + mRandom.nextInt(900000));
        mCodes.put(phone, code);
        data.addProperty("statusCode", STATUS_OK);
        data.addProperty("code", code);
        data.addProperty("message", "验证码已发送");
        return envelope(1, "验证码已发送", data, 0);
    }

    /** The code must be the last one sent to phone; register also makes new users. */
    private JsonObject signIn(String phone, String code, boolean register) {
        if (phone == null || code == null || !code.equals(mCodes.get(phone))) {
            return envelope(0, "验证码错误，请重新获取", null, 0);
        }
        String userPkid = mUsers.get(phone);
        if (userPkid == null && !register) {
            return envelope(0, "该手机号尚未注册", null, 0);
        }
        boolean newUser = userPkid == null;
        if (newUser) {
            userPkid = "U" + (10001 + mUsers.size());
            mUsers.put(phone, userPkid);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString());
        data.addProperty("statusCode", newUser ? STATUS_OK : STATUS_KNOWN_USER);
        data.addProperty("msg", newUser ? "注册成功" : "登录成功");
        data.addProperty("userPkid", userPkid);
        return envelope(1, "", data, 0);
    }

    private JsonObject page(JsonArray all, String pageNum, String host) {
        int page = Math.max(1, toInt(pageNum, 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(withHost(all.get(i).getAsJsonObject(), host));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", page);
        data.addProperty("pageSize", PAGE_SIZE);
        data.addProperty("total", all.size());
        data.add("list", list);
        return envelope(1, "", data, all.size());
    }

    private JsonObject banners(String type, String host) {
        int bussinessType = toInt(type, 0);
        if (bussinessType != 1 && bussinessType != 2) {
            return envelope(0, "bussinessType 须为 1（贷款）或 2（信用卡）", null, 0);
        }
        JsonArray list = new JsonArray();
        for (JsonElement banner : mData.getAsJsonArray("banners")) {
            if (banner.getAsJsonObject().get("bussinessType").getAsInt() == bussinessType) {
                list.add(withHost(banner.getAsJsonObject(), host));
            }
        }
        return envelope(1, "", list, list.size());
    }

    /** Requests in all: the loans' apply counts plus the details asked for today. */
    private JsonObject message() {
        int today = countToday(0);
        int total = today;
        for (JsonElement loan : mData.getAsJsonArray("loans")) {
            JsonElement apply = loan.getAsJsonObject().get("totalApply");
            total += apply == null ? 0 : apply.getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", total);
        data.addProperty("todayNum", today);
        return envelope(1, "", data, 0);
    }

    private JsonObject detail(String pkid, String host) {
        for (JsonElement loan : mData.getAsJsonArray("loans")) {
            if (loan.getAsJsonObject().get("pkid").getAsString().equals(pkid)) {
                countToday(1);
                return envelope(1, "", withHost(loan.getAsJsonObject(), host), 1);
            }
        }
        return envelope(0, "该产品不存在或已下架", null, 0);
    }

    private int countToday(int add) {
        if (!LocalDate.now().equals(mToday)) {
            mToday = LocalDate.now();
            mTodayDetails = 0;
        }
        mTodayDetails += add;
        return mTodayDetails;
    }

    /** A copy of item whose relative url and httpUrl point at this server. */
    private static JsonObject withHost(JsonObject item, String host) {
        JsonObject copy = item.deepCopy();
        for (String key : new String[]{"url", "httpUrl"}) {
            if (copy.has(key) && !copy.get(key).getAsString().startsWith("http")) {
                copy.addProperty(key, host + copy.get(key).getAsString());
            }
        }
        return copy;
    }

    private static JsonObject envelope(int res, String message, JsonElement data, int resCount) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("res", res);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        envelope.addProperty("resCount", resCount);
        return envelope;
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }
}
