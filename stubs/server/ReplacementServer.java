// Replacement for the app's backend (unavailable here): one local HTTP port for the API, the tracker and the public-IP lookup, built on seed.json and in-memory state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves every IService path, the tracker paths (collection.gif, t.gif, getRichInfo), /ip (the
 * caller's address as plain text), /img/NAME.png (a generated picture) and /scan (the phone side of
 * the QR login). Replies use the app's envelope {"statusCode","msg","data"} with HTTP 200. Calls
 * other than appAuthNew, getVersion and tokenrefresh need the Authorization header to be a token
 * issued by appAuthNew or tokenrefresh; otherwise they get statusCode "10001". Billing is a
 * stand-in: a paid order (status 2) comes only from a redeem code the seed lists, spent once as
 * the app's redeem asks (pay type 3, price 0); other orders stay unpaid (status 0) unless test
 * code sets status 2 through orders().
 */
public class ReplacementServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final byte[] GIF = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    /** Every tracker request as "path?decoded query", in arrival order. */
    public final List<String> trackerHits = Collections.synchronizedList(new ArrayList<>());
    /** While true, getRichInfo answers {"success":false} (the tracker's IP lookup failing). */
    public volatile boolean richInfoFails;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final long startMillis = System.currentTimeMillis();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Seed seed;
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Qr> qrCodes = new HashMap<>();
    private final Map<String, Map<String, Fav>> favourites = new HashMap<>();
    private final Map<String, Integer> settings = new HashMap<>();
    private final Map<String, String> invitations = new HashMap<>();
    private final Set<String> spentCodes = new HashSet<>();
    private final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    private int orderSeq;

    /** An order as orderList and orderQueryAgain send it; status 0 is unpaid, 2 paid. */
    public static class Order {
        public String order_no, open_id, product_id, product_name, category_name, fee_type_name, subscribe_time, expire_time, type, channelId;
        public int sale_price, deal_price, pay_type;
        public volatile int status;
        transient long created;
        transient int month_number, unit, categoryType;
        transient String categoryId;
    }

    private static class Session {
        String channelId, refreshToken;
        int isFree;
    }

    private static class Qr {
        String code;
        long created;
        Seed.User user;
    }

    private static class Fav {
        String id, type, name;
        List<String> channels;
    }

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        seed = Seed.load(baseUrl());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The orders created so far, by order number; test code may set an order's status to 2 (paid). */
    public Map<String, Order> orders() {
        return orders;
    }

    /** The update record served for a package or key name; test code may change it to publish a release. */
    public Seed.Update updateRecord(String name) {
        return seed.updates.get(name);
    }

    /** The ads served by slot; test code may change them. */
    public List<Seed.Ad> ads() {
        return seed.ads;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String remote = ex.getRemoteAddress().getAddress().getHostAddress();
            if (path.equals("/ip")) {
                send(ex, 200, "text/plain; charset=utf-8", remote.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
            } else if (path.equals("/collection.gif") || path.equals("/t.gif") || path.endsWith("/getRichInfo")) {
                String query = ex.getRequestURI().getQuery();
                trackerHits.add(query == null ? path : path + "?" + query);
                if (path.endsWith(".gif")) {
                    send(ex, 200, "image/gif", GIF);
                } else if (richInfoFails) {
                    sendJson(ex, map("success", false));
                } else {
                    Seed.Geo g = seed.geo;
                    sendJson(ex, map("success", true, "result", map("ip", remote, "areaId", g.areaId, "ispId", g.ispId,
                            "city", g.city, "isp", g.isp, "nationality", g.nationality, "province", g.province)));
                }
            } else if (path.equals("/scan")) {
                String text;
                synchronized (this) {
                    text = scan(q);
                }
                send(ex, text.startsWith("OK") ? 200 : 404, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                Object reply;
                synchronized (this) {
                    reply = api(path.substring(path.indexOf('/', 1) + 1), q, ex.getRequestHeaders().getFirst("Authorization"), body);
                }
                sendJson(ex, reply);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Answers one API call; path is what follows the first segment, e.g. "user/macLogin". */
    private Object api(String path, Map<String, String> q, String token, String body) {
        switch (path) {
            case "JWT-CLIENT/appAuthNew":
                return appAuth(body);
            case "JWT-CLIENT/tokenrefresh":
                return refresh(q.get("refreshToken"));
            case "JWT-CLIENT/getVersion":
                return decrypt(body) != null ? ok(null) : env("400", "解密失败", null);
            default:
                break;
        }
        Session session = token == null ? null : tokens.get(token);
        if (session == null) {
            return env("10001", "token无效", null);
        }
        LocalDateTime now = LocalDateTime.now();
        switch (path) {
            case "user/macLogin":
                return macLogin(q.get("mac"));
            case "user/queryloginAgain":
                return queryLogin(q.get("mac"));
            case "user/getUserByOpenId":
                return user(q.get("openId")) == null ? env("404", "用户不存在", null) : ok(userMap(user(q.get("openId"))));
            case "order/getVipInfo":
                return vipInfo(user(q.get("openid")));
            case "recommend/blocksVodsIndexTv":
                return homeBlocks(q.get("btCode"), now);
            case "recommend/blocksVodsTvNew":
                return channelMenu(q.get("btCode"), user(q.get("openId")), now);
            case "channel/getNotic":
                return notice(seed.channel(q.get("channel_id")), now);
            case "channel/review":
                return review(seed.channel(q.get("channel_id")), now);
            case "channel/getTimeShiftProgram":
                return timeShift(seed.channel(q.get("channel_id")), now);
            case "channel/authenticateShareCode":
                return shareCode(user(q.get("open_id")), q.get("code"));
            case "video/programAuthenticationBig":
                return entitlement(q.get("contentId"), q.get("contentType"), user(q.get("openid")), session, now);
            case "advertisement/getAdvertisementsTv":
                return ads(q.get("channel"), q.get("pageId"), user(q.get("openid")));
            case "config/getKeyValue":
                Seed.KeyValue kv = seed.keyValues.get(String.valueOf(q.get("keyName")));
                return kv == null ? env("404", "配置不存在", null) : ok(kv);
            case "config/getUPdateKeyValue":
                return update(q.get("name"));
            case "user/getUpdateKeyValue":
                return update(q.get("keyName"));
            case "user/getak":
                return ok(seed.ak);
            case "order/buyOrder":
                return ok(map("product", products(true)));
            case "order/createOrder":
                return createOrder(seed.product(String.valueOf(q.get("productid"))), user(q.get("openid")), q.get("channel"));
            case "order/orderQueryAgain":
                return orderQuery(orders.get(String.valueOf(q.get("orderno"))));
            case "order/orderList":
                return orderList(user(q.get("openid")), number(q.get("page"), 1), number(q.get("pageSize"), 10));
            case "order/createTicketOrder":
                return redeem(String.valueOf(q.get("code")).trim(), user(q.get("openid")));
            case "order/invitationSave":
                return invitation(user(q.get("openid")));
            case "favorite/getFavoritesNew":
                return favouriteList(user(q.get("userId")), q.get("elementType"), now);
            case "favorite/getFavoritesByType":
                return user(q.get("userId")) == null ? env("404", "用户不存在", null)
                        : ok(favouriteBlock(user(q.get("userId")), q.get("element_type"), now));
            case "favorite/isFavorite":
            case "favorite/saveFavorite":
                return favourite(user(q.get("userId")), q.get("elementId"), q.get("elementType"), q.get("elementName"), path.endsWith("saveFavorite"));
            case "user/setDecoding":
            case "user/getDecoding":
                return decoding(user(q.get("open_id")), q.get("category"), q.get("type"), path.endsWith("setDecoding"));
            default:
                return env("404", "接口不存在", null);
        }
    }

    private Object appAuth(String body) {
        JsonObject req = null;
        if (!body.equals("0")) {
            try {
                req = JsonParser.parseString(decrypt(body)).getAsJsonObject();
            } catch (RuntimeException e) {
                req = null;
            }
        }
        if (req == null || !req.has("userName") || req.get("userName").getAsString().isEmpty()
                || !req.has("passWord") || !seed.authPassword.equals(req.get("passWord").getAsString())) {
            return env("401", "设备认证失败", null);
        }
        Seed.Tenant tenant = seed.tenant(req.has("channelId") ? req.get("channelId").getAsString() : "0");
        Session s = new Session();
        s.channelId = tenant.id;
        s.isFree = tenant.isFree;
        return ok(issue(s));
    }

    private Object refresh(String refreshToken) {
        String token = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (token == null) {
            return env("10001", "refreshToken无效", null);
        }
        return ok(issue(tokens.remove(token)));
    }

    /** Gives the session a new token pair; tokens are letters and digits only. */
    private Map<String, Object> issue(Session s) {
        String token = "T" + hex(16);
        s.refreshToken = "R" + hex(16);
        tokens.put(token, s);
        refreshTokens.put(s.refreshToken, token);
        return map("token", token, "channelId", s.channelId, "isFree", s.isFree, "refreshToken", s.refreshToken);
    }

    private Object macLogin(String mac) {
        if (mac == null || mac.isEmpty()) {
            return env("400", "缺少mac", null);
        }
        Qr qr = new Qr();
        qr.code = String.valueOf(100000 + random.nextInt(900000));
        qr.created = System.currentTimeMillis();
        qrCodes.put(mac, qr);
        return ok(baseUrl() + "scan?mac=" + URLEncoder.encode(mac, StandardCharsets.UTF_8) + "&code=" + qr.code);
    }

    /** The phone's scan: binds the seed user named by "user" (id or open id; default the first) to the MAC. */
    private String scan(Map<String, String> q) {
        Qr qr = qrCodes.get(String.valueOf(q.get("mac")));
        if (qr == null || !qr.code.equals(q.get("code")) || expired(qr)) {
            return "二维码已失效";
        }
        Seed.User u = q.get("user") == null ? seed.users.get(0) : seed.user(q.get("user"), true);
        if (u == null) {
            return "用户不存在";
        }
        qr.user = u;
        return "OK " + u.nick_name;
    }

    private Object queryLogin(String mac) {
        Qr qr = mac == null ? null : qrCodes.get(mac);
        String state = qr == null ? "1" : qr.user != null ? "0" : expired(qr) ? "2" : "1";
        return ok(map("islogin", state, "user", "0".equals(state) ? userMap(qr.user) : null));
    }

    private boolean expired(Qr qr) {
        return System.currentTimeMillis() - qr.created > seed.qrTtlSeconds * 1000L;
    }

    private Object vipInfo(Seed.User u) {
        if (u == null) {
            return env("404", "用户不存在", null);
        }
        List<Object> list = new ArrayList<>();
        boolean vip = false;
        for (Map.Entry<String, Object[]> e : entitlements(u).entrySet()) {
            long expire = (Long) e.getValue()[1];
            vip |= expire > System.currentTimeMillis();
            list.add(map("category_id", e.getKey(), "type", e.getValue()[0], "expire_time", time(expire)));
        }
        return ok(map("isVip", vip ? "1" : "0", "isFree", String.valueOf(seed.tenant(u.channelId).isFree), "list", list));
    }

    /**
     * Category id to {category type, expiry millis}: the seed membership from server start, then
     * every paid order (redeemed codes included) in order, each extending from the later of its
     * creation and the running expiry. Each paid order's expire_time is set to where it ends.
     */
    private Map<String, Object[]> entitlements(Seed.User u) {
        Map<String, Object[]> result = new LinkedHashMap<>();
        if (u.vipCategory != null && u.vipDays > 0) {
            for (Seed.Category c : seed.categories) {
                if (c.category_id.equals(u.vipCategory)) {
                    result.put(c.category_id, new Object[]{c.type, startMillis + u.vipDays * 86400000L});
                }
            }
        }
        synchronized (orders) {
            for (Order o : orders.values()) {
                if (o.status == 2 && o.open_id.equals(u.open_id)) {
                    Object[] e = result.computeIfAbsent(o.categoryId, k -> new Object[]{o.categoryType, 0L});
                    e[1] = Math.max((Long) e[1], o.created) + days(o) * 86400000L;
                    o.expire_time = time((Long) e[1]);
                }
            }
        }
        return result;
    }

    private boolean isVip(Seed.User u) {
        for (Object[] e : entitlements(u).values()) {
            if ((Long) e[1] > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    private Object homeBlocks(String btCode, LocalDateTime now) {
        List<Object> blocks = new ArrayList<>();
        for (int i = 0; "index".equals(btCode) && i < seed.home.size(); i++) {
            Seed.Block b = seed.home.get(i);
            List<Object> contents = new ArrayList<>();
            for (int j = 0; j < b.items.size(); j++) {
                Seed.Item it = b.items.get(j);
                String name = it.name;
                if (name == null) {
                    name = seed.channel(it.id) != null ? seed.channel(it.id).name : seed.vod(it.id) != null ? seed.vod(it.id).name : it.id;
                }
                String img = it.img != null ? it.img : baseUrl() + "img/" + it.id + ".png";
                contents.add(map("id", String.valueOf((i + 1) * 100 + j), "element_id", it.id, "element_type", it.type,
                        "element_name", name, "element_img", img, "element_big_img", img, "sequence", j, "search_name", name,
                        "url", it.url, "versioncode", it.versioncode, "versionname", it.versionname, "block_id", i + 1, "block_name", b.name));
            }
            blocks.add(map("id", i + 1, "block_code", b.code, "block_name", b.name, "block_img_path", "", "status", 1,
                    "caterender_type", 1, "block_seq", i, "isTop", "0", "create_time", time(startMillis), "contents", contents));
        }
        return ok(blocks);
    }

    private Map<String, Object> channelItem(Seed.Channel c, String type, LocalDateTime now) {
        return map("element_id", c.id, "element_name", c.name, "element_type", type, "program_name", seed.at(c, now).title);
    }

    private Object channelMenu(String btCode, Seed.User u, LocalDateTime now) {
        List<Object> blocks = new ArrayList<>();
        Map<String, List<Object>> schedule = new LinkedHashMap<>();
        Map<String, List<Object>> adChannel = new LinkedHashMap<>();
        if ("live".equals(btCode)) {
            blocks.add(map("block_name", "我的收藏", "caterender_type", 1, "contents", u == null ? new ArrayList<>() : favouriteItems(u, "channel", now)));
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Seed.Channel c : seed.channels) {
                groups.computeIfAbsent(c.group, k -> new ArrayList<>()).add(channelItem(c, "Live", now));
                schedule.put(c.id, List.of(map("program_name", seed.at(c, now).title)));
            }
            List<Object> groupItems = new ArrayList<>();
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                groupItems.add(map("element_id", "g" + groupItems.size(), "element_name", g.getKey(), "element_type", "Classify", "contents", g.getValue()));
            }
            blocks.add(map("block_name", "全部频道", "caterender_type", 2, "contents", groupItems));
            blocks.add(u == null ? map("block_name", "自建频道", "caterender_type", 2, "contents", new ArrayList<>()) : favouriteBlock(u, "Classify", now));
            for (Seed.Ad ad : seed.ads) {
                if (ad.pageId == 1 && ad.channel_id != null && !ad.channel_id.isEmpty()) {
                    adChannel.computeIfAbsent(ad.channel_id, k -> new ArrayList<>()).add(map("image", ad.image));
                }
            }
        }
        Map<String, Object> reply = ok(blocks);
        reply.put("schedule", schedule);
        reply.put("adChannel", adChannel);
        return reply;
    }

    private Object notice(Seed.Channel c, LocalDateTime now) {
        if (c == null) {
            return env("404", "频道不存在", null);
        }
        Seed.Programme current = seed.at(c, now);
        Seed.Programme next = seed.at(c, current.end);
        return ok(List.of(map("id", current.id, "program_name", current.title, "channel_id", c.id, "status", "1"),
                map("id", next.id, "program_name", next.title, "channel_id", c.id, "status", "2")));
    }

    /** Started programmes by date label (yyyy-MM-dd), today first, reviewDays days back. */
    private Object review(Seed.Channel c, LocalDateTime now) {
        if (c == null) {
            return env("404", "频道不存在", null);
        }
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (int d = 0; d < seed.reviewDays; d++) {
            LocalDate date = now.toLocalDate().minusDays(d);
            List<Object> list = new ArrayList<>();
            for (Seed.Programme p : seed.day(c, date, now)) {
                list.add(map("id", String.valueOf(p.id), "channel_id", c.id, "program_name", p.title, "start_date_time", p.start.format(TIME)));
            }
            days.put(date.format(DAY), list);
        }
        return ok(days);
    }

    private Object timeShift(Seed.Channel c, LocalDateTime now) {
        if (c == null) {
            return env("404", "频道不存在", null);
        }
        List<Object> list = new ArrayList<>();
        for (Seed.Programme p : seed.day(c, now.toLocalDate(), now)) {
            list.add(map("id", p.id, "channel_id", c.id, "program_name", p.title, "start_time", p.start.toLocalTime().toString(),
                    "start_date_time", p.start.format(TIME), "end_date_time", p.end.format(TIME)));
        }
        return ok(map("date", now.toLocalDate().format(DAY), "programList", list));
    }

    /**
     * Code 0 (play) for a free channel or VOD, a live channel while the device's tenant is free, or a
     * user with a running membership; else 1 without a known user, 2 with one, plus the products.
     */
    private Object entitlement(String contentId, String type, Seed.User u, Session session, LocalDateTime now) {
        String url;
        String url2 = "";
        boolean free;
        Seed.Channel c = seed.channel(contentId);
        Seed.Vod v = seed.vod(contentId);
        if ("Review".equals(type)) {
            Seed.Programme p = contentId != null && contentId.matches("\\d{1,9}") ? seed.programme(Integer.parseInt(contentId), now.toLocalDate()) : null;
            if (p == null || p.start.isAfter(now)) {
                return env("404", "节目不存在", null);
            }
            url = p.channel.url + (p.channel.url.contains("?") ? "&" : "?") + "playseek=" + p.start.format(STAMP) + "-" + p.end.format(STAMP);
            free = p.channel.free;
        } else if (c != null) {
            url = c.url;
            url2 = c.url2 == null ? "" : c.url2;
            free = c.free || session.isFree == 1;
        } else if (v != null) {
            url = v.url;
            free = v.free;
        } else {
            return env("404", "内容不存在", null);
        }
        int code = free || (u != null && isVip(u)) ? 0 : u == null ? 1 : 2;
        List<Object> productlist = new ArrayList<>();
        if (code != 0) {
            for (Object group : products(false)) {
                productlist.add(map("list", group));
            }
        }
        return ok(map("code", code, "check", "0", "msg", code == 0 ? "" : code == 1 ? "请先登录" : "请订购",
                "url", code == 0 ? Cipher.encrypt(url.getBytes(StandardCharsets.UTF_8), null) : "",
                "sourceurl", code == 0 && !url2.isEmpty() ? Cipher.encrypt(url2.getBytes(StandardCharsets.UTF_8), null) : "",
                "productlist", productlist));
    }

    /** Per category: {category, productlist} when withCategory, else the bare product lists. */
    private List<Object> products(boolean withCategory) {
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < seed.categories.size(); i++) {
            Seed.Category c = seed.categories.get(i);
            List<Object> list = new ArrayList<>();
            for (Seed.Product p : c.products) {
                list.add(map("id", p.id, "product_id", p.id, "name", p.name, "description", p.description, "status", 1,
                        "sale_price", p.sale_price, "fee_code", p.sale_price, "vip_price", p.vip_price, "type", c.type, "fee_type", p.unit,
                        "fee_type_name", p.fee_type_name, "imgurl", p.imgurl, "imgpath", p.imgurl,
                        "category_spcode", c.category_id, "category_name", c.category_name));
            }
            result.add(withCategory ? map("category", map("id", c.id, "type", c.type, "category_id", c.category_id,
                    "category_name", c.category_name, "page_seq", i), "productlist", list) : list);
        }
        return result;
    }

    private Object ads(String channel, String pageId, Seed.User u) {
        List<Object> list = new ArrayList<>();
        for (Seed.Ad ad : seed.ads) {
            if (String.valueOf(ad.pageId).equals(pageId) && (channel == null || "-1".equals(channel)
                    || ad.channel_id == null || ad.channel_id.isEmpty() || ad.channel_id.equals(channel))) {
                list.add(ad);
            }
        }
        long expire = 0;
        if (u != null) {
            for (Object[] e : entitlements(u).values()) {
                expire = Math.max(expire, (Long) e[1]);
            }
        }
        return ok(List.of(map("pageId", number(pageId, 0), "locationCode", "page" + pageId, "location", "page" + pageId, "isClose", 0,
                "isVip", expire > System.currentTimeMillis() ? "1" : "0", "vip_expire_time", expire > 0 ? time(expire) : "", "adList", list)));
    }

    private Object update(String name) {
        Seed.Update record = name == null ? null : seed.updates.get(name);
        return record == null ? env("404", "无更新记录", null) : ok(map("keyValue", gson.toJson(record), "remark", ""));
    }

    private Object createOrder(Seed.Product p, Seed.User u, String channel) {
        if (u == null || p == null) {
            return env("404", u == null ? "用户不存在" : "产品不存在", null);
        }
        Order o = newOrder(p, u, "WX_NATIVE".equals(channel) ? 1 : 2);
        return ok(gson.toJson(map("retCode", "SUCCESS", "retMsg", "", "codeUrl", "weixin://wxpay/bizpayurl?pr=" + o.order_no,
                "payOrderId", o.order_no, "resCode", "", "prepayId", "", "sign", "")));
    }

    private Order newOrder(Seed.Product p, Seed.User u, int payType) {
        Seed.Category c = seed.categoryOf(p);
        Order o = new Order();
        o.created = System.currentTimeMillis();
        o.order_no = "KD" + LocalDateTime.now().format(STAMP) + String.format("%04d", ++orderSeq);
        o.open_id = u.open_id;
        o.product_id = p.id;
        o.product_name = p.name;
        o.category_name = c.category_name;
        o.categoryId = c.category_id;
        o.categoryType = c.type;
        o.fee_type_name = p.fee_type_name;
        o.subscribe_time = time(o.created);
        o.expire_time = "";
        o.sale_price = p.sale_price;
        o.deal_price = isVip(u) ? p.vip_price : p.sale_price;
        o.pay_type = payType;
        o.type = "PRODUCT_TYPE_MEMBERSHIP";
        o.channelId = u.channelId;
        o.month_number = p.month_number;
        o.unit = p.unit;
        orders.put(o.order_no, o);
        return o;
    }

    private Object orderQuery(Order o) {
        if (o == null) {
            return env("404", "订单不存在", null);
        }
        List<String> names = new ArrayList<>();
        for (Seed.Channel c : seed.channels) {
            if (!c.free) {
                names.add(c.name);
            }
        }
        entitlements(seed.user(o.open_id, false));
        return ok(map("status", o.status, "deal_price", o.deal_price, "month_number", o.month_number, "unit", o.unit,
                "channelName", String.join(",", names), "userorder", o));
    }

    /** The user's paid orders, newest first, one page of them; a page past the last is empty. */
    private Object orderList(Seed.User u, int page, int size) {
        if (u == null) {
            return env("404", "用户不存在", null);
        }
        List<Order> paid = new ArrayList<>();
        entitlements(u);
        synchronized (orders) {
            for (Order o : orders.values()) {
                if (o.status == 2 && o.open_id.equals(u.open_id)) {
                    paid.add(0, o);
                }
            }
        }
        size = Math.max(1, size);
        int pages = Math.max(1, (paid.size() + size - 1) / size);
        page = Math.max(1, page);
        List<Order> list = paid.subList(Math.min(paid.size(), (page - 1) * size), Math.min(paid.size(), page * size));
        return ok(map("list", map("list", list, "totalPage", pages, "pageNumber", page, "firstPage", page == 1,
                "lastPage", page >= pages, "pageSize", size, "totalRow", paid.size())));
    }

    /** A valid unspent code becomes a paid order (pay_type 3) of its product for the user. */
    private Object redeem(String code, Seed.User u) {
        Seed.Product p = seed.product(String.valueOf(seed.redeemCodes.get(code)));
        String error = u == null ? "请先登录" : p == null ? "兑换码无效" : spentCodes.contains(code) ? "兑换码已使用" : null;
        if (error != null) {
            return env("200", error, "0");
        }
        spentCodes.add(code);
        Order o = newOrder(p, u, 3);
        o.deal_price = 0;
        o.status = 2;
        return env("200", "兑换成功", "1");
    }

    private Object invitation(Seed.User u) {
        if (u == null) {
            return env("404", "用户不存在", null);
        }
        return ok(map("code", invitations.computeIfAbsent(u.open_id, k -> {
            String code;
            do {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    b.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                }
                code = b.toString();
            } while (invitations.containsValue(code));
            return code;
        })));
    }

    private Object shareCode(Seed.User u, String code) {
        Seed.Share share = code == null ? null : seed.shareCodes.get(code);
        if (u == null || share == null) {
            return env("200", u == null ? "请先登录" : "分享码无效", 0);
        }
        Fav f = new Fav();
        f.id = "s" + code;
        f.type = "Classify";
        f.name = share.name;
        f.channels = share.channels;
        favourites.computeIfAbsent(u.open_id, k -> new LinkedHashMap<>()).putIfAbsent(f.id, f);
        return env("200", "添加成功", 1);
    }

    /** The user's favourites of a type (all when type is null) as channel-menu items. */
    private List<Object> favouriteItems(Seed.User u, String type, LocalDateTime now) {
        List<Object> list = new ArrayList<>();
        for (Fav f : favourites.getOrDefault(u.open_id, Map.of()).values()) {
            if (type != null && !type.equals(f.type)) {
                continue;
            }
            Seed.Channel c = seed.channel(f.id);
            Map<String, Object> item = map("element_id", f.id, "element_name", f.name, "element_type", f.type,
                    "program_name", c == null ? null : seed.at(c, now).title);
            if (f.channels != null) {
                List<Object> channels = new ArrayList<>();
                for (String id : f.channels) {
                    if (seed.channel(id) != null) {
                        channels.add(channelItem(seed.channel(id), "Live", now));
                    }
                }
                item.put("contents", channels);
            }
            list.add(item);
        }
        return list;
    }

    private Object favouriteList(Seed.User u, String type, LocalDateTime now) {
        return u == null ? env("404", "用户不存在", null) : ok(favouriteItems(u, type, now));
    }

    private Map<String, Object> favouriteBlock(Seed.User u, String type, LocalDateTime now) {
        return map("block_name", "Classify".equals(type) ? "自建频道" : "我的收藏", "caterender_type", "Classify".equals(type) ? 2 : 1,
                "contents", favouriteItems(u, type, now));
    }

    /** isFavorite, or saveFavorite which toggles: "1" after adding, "0" after removing. */
    private Object favourite(Seed.User u, String id, String type, String name, boolean toggle) {
        if (u == null || id == null) {
            return env("404", u == null ? "用户不存在" : "缺少elementId", null);
        }
        Map<String, Fav> favs = favourites.computeIfAbsent(u.open_id, k -> new LinkedHashMap<>());
        if (toggle && favs.remove(id) == null) {
            Fav f = new Fav();
            f.id = id;
            f.type = type == null ? "channel" : type;
            f.name = name != null ? name : seed.channel(id) != null ? seed.channel(id).name : id;
            favs.put(id, f);
        }
        return ok(map("isFavorite", favs.containsKey(id) ? "1" : "0"));
    }

    /** Per-user settings: category "0" decoding, "1" signal source; type is the stored int. */
    private Object decoding(Seed.User u, String category, String type, boolean set) {
        if (u == null || category == null) {
            return env("404", u == null ? "用户不存在" : "缺少category", null);
        }
        String key = u.open_id + "/" + category;
        if (!set) {
            return ok(settings.containsKey(key) ? map("type", settings.get(key)) : null);
        }
        if (type == null || !type.matches("-?\\d{1,9}")) {
            return env("400", "参数错误", null);
        }
        settings.put(key, Integer.parseInt(type));
        return ok(type);
    }

    private Seed.User user(String openId) {
        return openId == null ? null : seed.user(openId, false);
    }

    private static Map<String, Object> userMap(Seed.User u) {
        return map("id", u.id, "open_id", u.open_id, "nick_name", u.nick_name, "avatar", u.avatar, "tele_phone", u.tele_phone, "channelId", u.channelId);
    }

    private static long days(Order o) {
        return o.unit == 2 ? o.month_number : o.month_number * 30L;
    }

    private static String decrypt(String text) {
        try {
            byte[] plain = Cipher.decrypt(text, null);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            b.append(String.format("%02x", random.nextInt(256)));
        }
        return b.toString();
    }

    private static String time(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    private static int number(String text, int fallback) {
        return text != null && text.matches("\\d{1,9}") ? Integer.parseInt(text) : fallback;
    }

    private static Map<String, Object> env(String code, String msg, Object data) {
        return map("statusCode", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return env("200", "", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** A 160x90 picture whose colour follows the name, so each image URL is served by this server. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 160; x++) {
                img.setRGB(x, y, name.hashCode() & 0xFFFFFF ^ (y < 45 ? 0 : 0x202020));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** /apk/NAME.apk: a small zip standing for the package file at this path. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/name.txt"));
            zip.write(path.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
