// Backend replacement: the app's own server (the base URLs in net/ConfigNet, Net and LoginNet)
// can't be had, so this small HTTP server on loopback (JDK com.sun.net.httpserver) serves the
// endpoints ServerApi calls, keeping its state in memory. Every answer is the envelope
// {code,msg,data} (code 0 = success). Users are named by the "userId" header or query (none = one
// guest account). Run: java -cp <classpath> backend.BackendServer [port], then start the app with
// -Dykq.server=http://127.0.0.1:<port> (read by net/utils/BaseNet).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class BackendServer {
    /** Cash needed to withdraw; a reward is 5% of what is still missing (at least 0.01). */
    public static final double WITHDRAW_MONEY = 100;
    public static final int SIGN_CYCLE_DAYS = 7;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One user's account. */
    public static class Account {
        public final String uuid;
        public String nikeName = "";
        public String iconPath = "";
        public double currentMoney;
        public final LocalDate created = LocalDate.now();
        LocalDate adDay;
        int adsLeft;
        public final TreeSet<LocalDate> signDays = new TreeSet<>();
        public final List<Reward> rewards = new ArrayList<>();
        public final Map<Integer, Integer> adShows = new HashMap<>();

        Account(String uuid) {
            this.uuid = uuid;
        }
    }

    public static class Reward {
        public final double money;
        public final LocalDateTime time = LocalDateTime.now();

        Reward(double money) {
            this.money = money;
        }
    }

    public static class Suggestion {
        public final String userId, content;

        Suggestion(String userId, String content) {
            this.userId = userId;
            this.content = content;
        }
    }

    private final int dailyAds;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Suggestion> suggestions = new ArrayList<>();
    private final HttpServer http;

    /** Starts on 127.0.0.1:port (0 = any free port); each user may watch dailyAds ads a day. */
    public BackendServer(int port, int dailyAds) throws IOException {
        this.dailyAds = dailyAds;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized Account account(String userId) {
        return accounts.computeIfAbsent(userId, id -> new Account(id.isEmpty() ? String.valueOf(100000 + accounts.size()) : id));
    }

    public synchronized List<Suggestion> suggestions() {
        return new ArrayList<>(suggestions);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/api/[^/]+/", "");
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                query.put(java.net.URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        String user = query.getOrDefault("userId", ex.getRequestHeaders().getFirst("userId"));
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? new JsonObject() : new Gson().fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, account(user == null ? "" : user), body);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer.get("code").getAsInt() == 404 ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, Account a, JsonObject body) {
        switch (path) {
            case "user/getInfo":
                return ok(user(a));
            case "user/seeAdReport":
                if (adsLeft(a) <= 0) return envelope(1001, "今天的奖励次数已用完", null);
                double money = Math.max(0.01, Math.round((WITHDRAW_MONEY - a.currentMoney) * 5) / 100.0);
                a.currentMoney = Math.round((a.currentMoney + money) * 100) / 100.0;
                a.adsLeft--;
                a.rewards.add(new Reward(money));
                a.signDays.add(LocalDate.now());
                JsonObject result = new JsonObject();
                result.addProperty("money", money);
                return ok(result);
            case "user/getSignList":
                return ok(signList(a));
            case "user/getMakeMoneyRecord":
                JsonArray records = new JsonArray();
                for (int i = a.rewards.size() - 1; i >= 0; i--) {
                    JsonObject r = new JsonObject();
                    r.addProperty("title", "看视频奖励");
                    r.addProperty("money", a.rewards.get(i).money);
                    r.addProperty("createTime", a.rewards.get(i).time.format(TIME));
                    records.add(r);
                }
                return ok(records);
            case "user/getBulletScreens":
                return ok(bulletScreens());
            case "play/uploadAdvice":
                JsonElement content = body.get("content");
                if (content == null || content.isJsonNull() || content.getAsString().trim().isEmpty()) {
                    return envelope(1, "反馈内容不能为空", null);
                }
                suggestions.add(new Suggestion(a.uuid, content.getAsString()));
                return ok(null);
            case "adStatistic/initAdinfo":
                JsonElement type = body.get("adType");
                if (type == null || type.isJsonNull()) return envelope(1, "adType missing", null);
                a.adShows.merge(type.getAsInt(), 1, Integer::sum);
                return ok(null);
            default:
                return envelope(404, "no such endpoint: " + path, null);
        }
    }

    private int adsLeft(Account a) {
        if (!LocalDate.now().equals(a.adDay)) {
            a.adDay = LocalDate.now();
            a.adsLeft = dailyAds;
        }
        return a.adsLeft;
    }

    private JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("uuid", a.uuid);
        u.addProperty("nikeName", a.nikeName);
        u.addProperty("iconPath", a.iconPath);
        u.addProperty("currentMoney", a.currentMoney);
        u.addProperty("todayCorrectAdCount", adsLeft(a));
        return u;
    }

    /** The current sign cycle: SIGN_CYCLE_DAYS days from the account's start; 0 = signed, 1 = not. */
    private JsonArray signList(Account a) {
        long since = ChronoUnit.DAYS.between(a.created, LocalDate.now());
        LocalDate start = a.created.plusDays(since - since % SIGN_CYCLE_DAYS);
        JsonArray days = new JsonArray();
        for (int i = 0; i < SIGN_CYCLE_DAYS; i++) {
            LocalDate day = start.plusDays(i);
            double money = 0;
            for (Reward r : a.rewards) if (r.time.toLocalDate().equals(day)) money += r.money;
            JsonObject d = new JsonObject();
            d.addProperty("day", i + 1);
            d.addProperty("signStatus", a.signDays.contains(day) ? 0 : 1);
            d.addProperty("money", Math.round(money * 100) / 100.0);
            days.add(d);
        }
        return days;
    }

    /** The latest 20 rewards of all users, newest first, with how many minutes ago. */
    private JsonArray bulletScreens() {
        List<Object[]> all = new ArrayList<>();
        for (Account a : accounts.values()) for (Reward r : a.rewards) all.add(new Object[]{a, r});
        all.sort((x, y) -> ((Reward) y[1]).time.compareTo(((Reward) x[1]).time));
        JsonArray list = new JsonArray();
        for (Object[] e : all.subList(0, Math.min(20, all.size()))) {
            Account a = (Account) e[0];
            Reward r = (Reward) e[1];
            JsonObject b = new JsonObject();
            b.addProperty("iconPath", a.iconPath);
            b.addProperty("nikeName", a.nikeName.isEmpty() ? "用户" + a.uuid : a.nikeName);
            b.addProperty("payMoney", r.money);
            b.addProperty("payTime", Duration.between(r.time, LocalDateTime.now()).toMinutes());
            list.add(b);
        }
        return list;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(0, "success", data);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090, 10);
        System.out.println("backend replacement at " + server.url() + " (start the app with -Dykq.server=" + server.url() + ")");
    }
}
