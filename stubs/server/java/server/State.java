// Stands in for the app's backend (not available): its data in memory, seeded from server-data.json, with hooks for tests.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Backend.M;
import static server.Backend.arr;
import static server.Backend.now;
import static server.Backend.obj;

/** Accounts, sessions, stations, orders and the rest; tests change it through the public hooks. */
public class State {
    static final SecureRandom RANDOM = new SecureRandom();

    /** A user: sign-in data, wallet and the public profile fields. */
    public static class Account {
        public final String id;
        String phone, area = "86", email, password, openId, channel;
        String username, image, signature, eid, sex = "", city = "深圳市"; // sex: "0" 女, "1" 男, "" not chosen
        ObjectNode contact = M.createObjectNode();
        long balance, groupBalance, ctime = now();
        int official, cardProcess;
        final Set<String> follows = new LinkedHashSet<>();
        final Map<String, Long> favPlugs = new LinkedHashMap<>(), favPosts = new LinkedHashMap<>();
        final Set<String> readPosts = new LinkedHashSet<>();
        final List<ObjectNode> cars = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();

        Account(String id) {
            this.id = id;
            this.eid = "EV" + id;
        }

        public long getBalance() {
            return balance;
        }

        int certifiedCars() {
            int n = 0;
            for (ObjectNode c : cars) {
                n += c.path("status").asInt() == 1 ? 1 : 0;
            }
            return n;
        }
    }

    /** A charging order on the plain charger stand-in; see PlugArea.advance and OrderArea. */
    public static class Order {
        public final String id;
        final String uid, chargerId, plugId;
        public int status = 100;
        long ctime = now(), mtime = ctime, startTime, stopTime, elapsed;
        double energy;
        long electricityFee, serviceFee, amount;
        boolean free;
        String payChannel = "", invoiceId;

        Order(String id, String uid, String chargerId, String plugId) {
            this.id = id;
            this.uid = uid;
            this.chargerId = chargerId;
            this.plugId = plugId;
        }
    }

    final ObjectNode data;
    final Map<String, Account> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, ObjectNode> stations = new LinkedHashMap<>(), chargers = new LinkedHashMap<>(), posts = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Long> chatReads = new HashMap<>();
    final List<ObjectNode> comments = new ArrayList<>(), checkIns = new ArrayList<>(), groups = new ArrayList<>(),
            chats = new ArrayList<>(), fans = new ArrayList<>(), notices = new ArrayList<>(), collections = new ArrayList<>(),
            shares = new ArrayList<>(), devices = new ArrayList<>(), invoices = new ArrayList<>(), wallet = new ArrayList<>(),
            received = new ArrayList<>();
    ObjectNode app, notice;
    String minVersion;
    /** The push link, set while the Backend runs. */
    PushLink link;
    private long seq = 10000;

    private State(ObjectNode data) {
        this.data = data;
        app = (ObjectNode) data.get("app");
        notice = data.path("notice").isObject() ? (ObjectNode) data.get("notice") : null;
        minVersion = data.path("minVersion").isTextual() ? data.get("minVersion").asText() : null;
        for (JsonNode s : data.path("stations")) {
            addStation((ObjectNode) s);
        }
        for (JsonNode p : data.path("posts")) {
            posts.put(p.get("id").asText(), (ObjectNode) p);
        }
        for (JsonNode d : data.path("deviceFactories")) {
            devices.add((ObjectNode) d);
        }
        for (JsonNode u : data.path("users")) {
            Account a = new Account(u.get("id").asText());
            a.phone = u.path("phone").asText(null);
            a.password = u.path("password").asText(null);
            a.username = u.path("username").asText();
            a.signature = u.path("signature").asText("");
            a.sex = u.path("sex").asText("");
            a.official = u.path("official").asInt();
            a.contact.put("cell", a.phone);
            for (JsonNode c : u.path("cars")) {
                a.cars.add(((ObjectNode) c.deepCopy()).put("id", nextId()).put("status", 1).put("hasFetchCar", 0));
            }
            users.put(a.id, a);
        }
    }

    static State load() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/server-data.json")) {
            if (in == null) {
                throw new IOException("server-data.json is not on the class path");
            }
            return new State((ObjectNode) M.readTree(in));
        }
    }

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    Account accountOf(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    /** A new session for the account; its earlier token expires (one session per user). */
    String newSession(Account a) {
        sessions.values().remove(a.id);
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        sessions.put(token, a.id);
        return token;
    }

    Account newAccount() {
        Account a = new Account(nextId());
        a.eid = ""; // a new account has no charger number yet
        users.put(a.id, a);
        return a;
    }

    Account byPhone(String area, String phone) {
        for (Account a : users.values()) {
            if (phone != null && phone.equals(a.phone) && (area == null || area.isEmpty() || area.equals(a.area))) {
                return a;
            }
        }
        return null;
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void bump(String uid, String kind) {
        Account a = users.get(uid);
        if (a != null) {
            a.unread.put(kind, a.unread.containsKey(kind) ? a.unread.get(kind) + 1 : 1);
            pushTo(uid, 101, obj("message", SocialArea.unreadCounts(this, a)));
        }
    }

    /** A push to the user's signed-in push links: 85 chat, 101 message centre (UserNotify), 112 order (ChargerOrder). */
    void pushTo(String uid, int type, JsonNode body) {
        if (link != null) {
            link.send(uid, type, body.toString());
        }
    }

    /** A system notice to the user (Notice: addon.subType 50 plug, 53 collection/share link). */
    void notice(String uid, String title, String content, ObjectNode addon) {
        notices.add(obj("id", nextId(), "uid", uid, "type", 5, "title", title, "content", content, "ctime", now(),
                "created_at", now(), "addon", addon));
        bump(uid, "notice");
    }

    ObjectNode brand(String id) {
        for (JsonNode b : data.path("brands")) {
            if (b.get("id").asText().equals(id) || b.get("name").asText().equals(id)) {
                return (ObjectNode) b;
            }
        }
        return null;
    }

    ObjectNode model(String brandId, String id) {
        ObjectNode b = brand(brandId);
        for (JsonNode m : b == null ? M.createArrayNode() : b.path("sub")) {
            if (m.get("id").asText().equals(id) || m.get("name").asText().equals(id)) {
                return (ObjectNode) m;
            }
        }
        return null;
    }

    // ---- JSON views shared by the areas ----

    /** A User as viewer sees it (wallet fields only for the user itself). */
    ObjectNode userJson(Account a, Account viewer) {
        int followers = 0;
        for (Account o : users.values()) {
            followers += o.follows.contains(a.id) ? 1 : 0;
        }
        List<ObjectNode> flags = new ArrayList<>();
        List<String> bits = new ArrayList<>();
        for (ObjectNode car : a.cars) {
            ObjectNode b = brand(car.path("brand").asText());
            if (car.path("status").asInt() == 1 && b != null) {
                flags.add(obj("id", b.get("id"), "name", b.get("name"), "icon", b.get("icon"), "logo", b.get("logo")));
                bits.add(b.path("codeBit").asText());
            }
        }
        boolean self = viewer != null && viewer.id.equals(a.id);
        ObjectNode profile = obj("username", a.username, "image", a.image, "signature", a.signature, "sex", a.sex,
                "contact", a.contact, "pwdSet", a.password == null ? 0 : 1,
                "cerCar", a.cars.isEmpty() ? null : carJson(a.cars.get(0)));
        return obj("id", a.id, "username", a.username, "name", a.username, "image", a.image, "signature", a.signature,
                "eid", a.eid, "certified", a.certifiedCars() > 0 || a.official == 1 ? 1 : 0, "certifiedNum", a.certifiedCars(),
                "official", a.official, "ctime", a.ctime, "regTime", a.ctime, "created_at", a.ctime, "city", a.city,
                "email", self ? a.email : null, "myCarsNum", a.cars.size(), "status", 1, "userFlag", arr(flags),
                "balance", self ? a.balance : 0, "group_recharge", self ? a.groupBalance : 0, "cardProcess", self ? a.cardProcess : 0,
                "isFollow", viewer != null && viewer.follows.contains(a.id) ? 1 : 0, "followNums", a.follows.size(),
                "fansNums", followers, "postNum", 0, "codeBitList", String.join(",", bits), "supportCarList", arr(flags), "QRCode", "evclub://userQrcode/id/" + a.id, "profile", profile);
    }

    ObjectNode carJson(ObjectNode car) {
        ObjectNode b = brand(car.path("brand").asText()), m = model(car.path("brand").asText(), car.path("model").asText());
        return car.deepCopy().put("brandName", b == null ? car.path("brand").asText() : b.get("name").asText())
                .put("modelName", m == null ? car.path("model").asText() : m.get("name").asText())
                .put("logo", b == null ? null : b.get("logo").asText()).put("tesla", b != null && "tesla".equals(b.path("code").asText()));
    }

    /** A station as the app's Plug. */
    ObjectNode plugJson(ObjectNode s, Account viewer) {
        int total = 0, busy = 0, current = 0;
        List<ObjectNode> parks = new ArrayList<>();
        for (JsonNode park : s.path("parks")) {
            parks.add(parkJson(s, park));
            for (JsonNode c : park.path("chargers")) {
                total++;
                busy += c.path("status").asInt() != 0 ? 1 : 0;
                // currentType bits as the map filters them: 0 DC, 1 AC, 4 industrial socket (chargerType 1, 2, 3)
                current |= c.path("chargerType").asInt() == 3 ? 16 : c.path("chargerType").asInt();
            }
        }
        String id = s.get("id").asText();
        int favs = 0, ncomments = 0;
        for (Account a : users.values()) {
            favs += a.favPlugs.containsKey(id) ? 1 : 0;
        }
        for (ObjectNode c : comments) {
            ncomments += "plug".equals(c.path("on").asText()) && id.equals(c.path("target").asText()) && c.path("parentId").isNull() ? 1 : 0;
        }
        // brandVerify: the brands and models of successful check-ins here
        Map<String, ObjectNode> verified = new LinkedHashMap<>();
        for (ObjectNode c : checkIns) {
            ObjectNode b = brand(c.get("brandId").asText()), m = model(c.get("brandId").asText(), c.path("modelId").asText());
            if (id.equals(c.get("plugId").asText()) && c.get("status").asInt() == 1 && b != null) {
                ObjectNode v = verified.computeIfAbsent(b.get("id").asText(), k -> obj("brandId", k, "name", b.get("name"), "icon", b.get("icon")));
                v.withArray("cars").add(obj("modelId", c.path("modelId"), "model", m == null ? c.path("modelId") : m.get("name")));
            }
        }
        String price = s.get("free").asInt() == 1 ? "免费" : String.format("电费%.2f元/度，服务费%.2f元/度",
                s.get("price").asInt() / 100.0, s.get("servicePrice").asInt() / 100.0);
        JsonNode op = s.get("operator");
        return obj("id", id, "company", s.get("name"), "address", s.get("address"), "province", s.get("province"),
                "city", s.get("city"), "areaName", s.get("district"), "cityName", s.get("city"), "cityCode", s.get("cityCode"),
                "lat", s.get("lat"), "lng", s.get("lng"), "type", s.get("type"), "plugType", s.get("plugType"),
                "propertyType", s.get("propertyType"), "phone", s.get("phone"), "businessTime", s.get("businessTime"),
                "status", s.path("status").asInt(0), "link", 1, "exists", 1, "currentType", current, "blackList", 0, "serviceCode", 1, "serviceDesc", "",
                "quantity", total, "free", total - busy, "chargeringNums", busy,
                "supportCharge", 1, "supportOrder", 0, "certifiedCharger", 1, "electricizePrice", price, "chargeDesc", price,
                "payDesc", "余额支付、微信、支付宝", "payTypeDesc", "余额支付、微信、支付宝", "payInfo", "余额支付、微信、支付宝", "priceParking", s.get("priceParking"),
                "operator", op, "operators", M.createArrayNode().add(op), "score", s.get("score"),
                "numOfComments", ncomments, "numOfCollection", favs, "ctime", s.get("ctime"), "created_at", s.get("ctime"),
                "favorite", viewer != null && viewer.favPlugs.containsKey(id) ? 1 : 0,
                "chargerStatusInfo", obj("total", total, "free", total - busy, "occupy", busy, "maintance", 0, "unknow", 0),
                "parks", arr(parks), "images", M.createArrayNode(), "brandVerify", arr(new ArrayList<>(verified.values())));
    }

    ObjectNode parkJson(JsonNode s, JsonNode park) {
        List<ObjectNode> eq = new ArrayList<>();
        for (JsonNode c : park.path("chargers")) {
            eq.add(chargerJson((ObjectNode) c));
        }
        return obj("code", 0, "name", park.get("name"), "parkIdx", park.get("parkIdx"), "index", park.get("parkIdx").asText().charAt(0) - 'A',
                "groups", park.get("name"), "quantity", eq.size(), "boxNo", s.get("id").asText() + park.get("parkIdx").asText(),
                "equipments", arr(eq), "link", 1);
    }

    ObjectNode chargerJson(ObjectNode c) {
        ObjectNode s = stations.get(c.get("plugId").asText());
        return obj("chargerId", c.get("chargerId"), "parkNo", c.get("parkNo"), "pin", c.path("pin").asText(""),
                "area", s.get("name"), "areaIdx", c.get("parkIdx"), "powerDesc", c.get("powerDesc"), "chargerType", c.get("chargerType"),
                "status", c.get("status"), "lockStatus", c.get("lockStatus"), "parkStatus", c.get("status").asInt() == 0 ? 0 : 1,
                "link", 1, "supportCharge", 1, "supportOrder", 0, "withConnector", c.get("withConnector"),
                "isBoxOutside", c.get("isBoxOutside"), "listenLock", c.get("listenLock"), "connectorLock", c.get("withConnector"),
                "payType", s.get("free").asInt() == 1 ? 0 : 1, "payInfo", s.get("free").asInt() == 1 ? "" : "余额支付、微信、支付宝",
                "chargeDesc", s.get("free").asInt() == 1 ? "免费" : String.format("%.2f元/度", (s.get("price").asInt() + s.get("servicePrice").asInt()) / 100.0),
                "timeout", 120);
    }

    // ---- hooks for tests ----

    /** The release checkUpdate offers; a versionName above the app's makes it answer an update. */
    public synchronized void setLatestVersion(String versionName, int versionCode, boolean force) {
        app.put("versionName", versionName).put("versionCode", versionCode).put("forceUpdate", force);
    }

    /** Calls from versions below this answer code 5 (null: none). */
    public synchronized void setMinVersion(String versionName) {
        minVersion = versionName;
    }

    /** The notice of getUserNotification: type 1 text, 2 with a link; null message removes it. */
    public synchronized void setNotice(int type, String message, String url) {
        notice = message == null ? null : obj("type", type, "message", message, "url", url == null ? "" : url);
    }

    /** Signs the phone's account in (registering it with the password when new); answers the token. */
    public synchronized String signIn(String phone, String password) {
        return signIn("86", phone, password);
    }

    /** As signIn, for a phone of the area (86, 852 Hong Kong, 853 Macau). */
    public synchronized String signIn(String area, String phone, String password) {
        Account a = byPhone(area, phone);
        if (a == null) {
            a = newAccount();
            a.area = area;
            a.phone = phone;
            a.password = password;
            a.username = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            a.contact.put("cell", phone);
        }
        return newSession(a);
    }

    public synchronized Account account(String token) {
        return accountOf(token);
    }

    /** A paid top-up of the signed-in account's wallet (payment itself is not served), kept as a recharge record. */
    public synchronized void topUp(String token, long fen) {
        Account a = accountOf(token);
        a.balance += fen;
        wallet.add(obj("id", nextId(), "uid", a.id, "type", 1, "flag", 1, "amount", fen, "ctime", now(), "channel", "wx",
                "rechargeType", 1, "subject", String.format("充值%.2f元", fen / 100.0)));
    }

    /** Sets how far the account's charging card has come (40 or 50: the card is in use). */
    public synchronized void cardProcess(String token, int process) {
        accountOf(token).cardProcess = process;
    }

    /** Pushes the body (UTF-8; encrypted for 176 and 181) as a packet of the type to the token's push links; answers how many. */
    public synchronized int push(String token, int type, String body) {
        String uid = sessions.get(token);
        return uid == null || link == null ? 0 : link.send(uid, type, body);
    }

    /** How many push links are signed in with the token. */
    public int links(String token) {
        return link == null ? 0 : link.linked(token, false);
    }

    /** Closes the push links signed in with the token, as a restart of the server would. */
    public void dropLinks(String token) {
        if (link != null) {
            link.linked(token, true);
        }
    }

    /** Sets a station's status as the app reads a plug's (0 open, -9999 under maintenance, -2 under review) and pushes it (181) to every push link. */
    public synchronized void setStationStatus(String id, int status) {
        stations.get(id).put("status", status);
        if (link != null) {
            link.broadcast(181, obj(id, obj("status", status, "time", link.statusTime())).toString());
        }
    }

    private void addStation(ObjectNode s) {
        stations.put(s.get("id").asText(), s);
        for (JsonNode park : s.path("parks")) {
            for (JsonNode c : park.path("chargers")) {
                ((ObjectNode) c).put("plugId", s.get("id").asText()).put("parkIdx", park.get("parkIdx").asText())
                        .put("status", 0).put("lockStatus", 70);
                chargers.put(c.get("chargerId").asText(), (ObjectNode) c);
            }
        }
    }

    /** Takes a published station and its chargers away again and publishes a new plug package to every push link. */
    public synchronized void removeStation(String id) {
        for (JsonNode park : stations.remove(id).path("parks")) {
            for (JsonNode c : park.path("chargers")) {
                chargers.remove(c.get("chargerId").asText());
            }
        }
        if (link != null) {
            link.republish();
        }
    }

    /** Adds a station (as in server-data.json) and publishes a new plug package to every push link. */
    public synchronized void publishStation(String json) throws IOException {
        addStation((ObjectNode) M.readTree(json));
        if (link != null) {
            link.republish();
        }
    }

    /** A text from the token's user to the user of toId, as fans/sendText sends it (pushed to toId); time in seconds, 0 now. */
    public synchronized void chat(String fromToken, String toId, String text, long time) {
        Backend.Req r = new Backend.Req(this);
        r.p.put("token", fromToken);
        r.p.put("users", toId);
        SocialArea.send(r, 0, null, text);
        if (time > 0) {
            chats.get(chats.size() - 1).put("time", time);
        }
    }

    /** A check-in of the token's user at the station with a 比亚迪 秦EV, as user/checkIn makes it, at the time (seconds). */
    public synchronized void checkIn(String token, String plugId, long time) {
        Backend.Req r = new Backend.Req(this);
        r.p.put("token", token);
        r.p.put("plugId", plugId);
        r.p.put("brand", "1");
        r.p.put("model", "101");
        UserArea.checkIn(r);
        checkIns.get(checkIns.size() - 1).put("ctime", time);
    }

    /** A system notice to the token's user; addon is its JSON (subType 50 plug, 51 topic, 52 text, 53 link). */
    public synchronized void notice(String token, String title, String content, String addon) {
        notice(accountOf(token).id, title, content, (ObjectNode) Backend.parse(addon));
    }

    /** The chats of the token's user as "type:content", oldest first. */
    public synchronized List<String> chatTexts(String token) {
        List<String> list = new ArrayList<>();
        for (ObjectNode c : SocialArea.chatsOf(this, accountOf(token))) {
            list.add(c.get("type").asInt() + ":" + c.get("content").asText());
        }
        return list;
    }

    /** Ends the session: calls with the token answer code 2. */
    public synchronized void expire(String token) {
        sessions.remove(token);
    }

    /** A car of the token's user as the review left it (status 1 certified, -1 under review), with its licence image. */
    public synchronized void addCar(String token, String brand, String model, String carNo, String vin, int status) {
        accountOf(token).cars.add(obj("id", nextId(), "brand", brand, "model", model, "carNo", carNo, "vin", vin, "engine", "EN0001",
                "driveImage", "upload/car/licence.jpg", "hasFetchCar", 0, "status", status));
    }

    /** The last SMS or e-mail code sent to the phone or address. */
    public synchronized String lastCode(String phoneOrEmail) {
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (e.getKey().endsWith(":" + phoneOrEmail) || e.getKey().equals(phoneOrEmail)) {
                return e.getValue();
            }
        }
        return null;
    }

    public synchronized String captcha(String invoiceId) {
        return captchas.get(invoiceId);
    }

    /** The charger stand-in reports a fault (a negative status, e.g. -20 connection timeout) on the order and frees the charger. */
    public synchronized void chargerFault(String orderId, int status) {
        Order o = orders.get(orderId);
        o.status = status;
        o.mtime = now();
        chargers.get(o.chargerId).put("status", 0);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** A file that the server keeps and serves, as an upload would be (a stand-in media file); answers its path. */
    public synchronized String file(String name, byte[] data) {
        String path = "upload/file/" + nextId() + "-" + name;
        uploads.put(path, data);
        return path;
    }

    /** A station that the token's account shared, in a review status (0 under review, 300 approved); answers its id. */
    public synchronized String share(String token, String address, int status) {
        String id = nextId();
        shares.add(obj("id", id, "uid", accountOf(token).id, "ctime", now(), "created_at", String.valueOf(now()), "stateType", 2,
                "name", address, "status", status, "location", obj("address", address, "latitude", 22.54, "longitude", 114.06),
                "serviceTel", M.createArrayNode().add(obj("main", "0755-88880000", "ext", "")), "parkImgs", M.createArrayNode(),
                "propertyType", M.createArrayNode(), "parkNums", "1", "chargeSpeed", "1", "isNeedOrder", "0", "isPublic", "1",
                "equipmentInfo", "2", "isFree", "1", "supportBrandsNew", ""));
        return id;
    }

    /** What the server was sent and only keeps (feedback, complaints, corrections, applications, push ids). */
    public synchronized List<ObjectNode> received(String kind) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode n : received) {
            if (kind.equals(n.path("kind").asText())) {
                list.add(n);
            }
        }
        return list;
    }

    static ArrayNode strings(String csv) {
        ArrayNode a = M.createArrayNode();
        for (String s : csv == null ? new String[0] : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                a.add(s.trim());
            }
        }
        return a;
    }
}
