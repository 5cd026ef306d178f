// Stands in for the app's backend (not available): user/ (accounts, sessions, profile, cars, follows, check-ins), search/, address/, apply/.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Backend.M;
import static server.Backend.Req;
import static server.Backend.arr;
import static server.Backend.encrypt;
import static server.Backend.fail;
import static server.Backend.now;
import static server.Backend.obj;
import static server.Backend.page;
import static server.Backend.pager;
import static server.State.Account;

final class UserArea {
    private UserArea() {
    }

    static void register(Backend b) {
        b.route("user/login", UserArea::login);
        b.route("user/checkLogin", r -> {
            r.user();
            return null;
        });
        b.route("user/loginWithThirdParty", r -> thirdParty(r, r.need("openId", "账号"), r.s("channel", "wx"), r.s("nickName"), null));
        b.route("user/registerThirdParty", r -> thirdParty(r, r.need("externalId", "账号"), "wx", r.s("name"), r.s("password")));
        b.route("user/registerByPhone", UserArea::registerByPhone);
        b.route("user/registerByEmail", UserArea::registerByEmail);
        b.route("user/sendVerifyCode", r -> sendCode(r, r.s("areaCode", "86") + ":" + r.need("phone", "手机号")));
        b.route("user/sendEmailVerifyCode", r -> sendCode(r, r.need("email", "邮箱")));
        b.route("user/getAreas", r -> obj("data", r.st.data.get("areas")));
        b.route("user/getAreaGroups", UserArea::areaGroups);
        b.route("user/getUserInfo", r -> obj("user", r.st.userJson(target(r), r.userOrNull())));
        b.route("user/updateUser", UserArea::updateUser);
        b.route("user/uploadAvatar", UserArea::uploadAvatar);
        b.route("user/getBalance", r -> obj("data", obj("amount", r.user().balance, "integration", points(r.st, r.user()).size() * 5L,
                "status", 1, "ctime", r.user().ctime, "created_at", r.user().ctime, "mtime", now())));
        b.route("user/getIntegrationList", UserArea::integrations);
        b.route("user/submitPushId", r -> received(r, "push", "pushUserId", "channelId"));
        b.route("user/getUserNotification", r -> obj("data", obj("notification",
                r.st.notice != null ? r.st.notice : obj("type", 0, "message", "", "url", ""))));
        b.route("user/checkUpdate", r -> obj("update",
                State.compareVersions(r.s("version"), r.st.app.get("versionName").asText()) < 0 ? r.st.app : null));
        b.route("user/feedback", r -> received(r, "feedback", "content", "contact"));
        b.route("user/resetPassword", r -> {
            String phone = r.need("phone", "手机号");
            Account a = r.st.byPhone("86", phone);
            if (a == null) {
                throw fail(1, "该手机号未注册");
            }
            checkCode(r, "86:" + phone);
            a.password = r.need("password", "密码");
            return null;
        });
        b.route("user/changePassword", r -> {
            Account a = r.user();
            if (a.password != null && !a.password.equals(r.s("oldPassword"))) {
                throw fail(1, "原密码错误");
            }
            a.password = r.need("password", "密码");
            return null;
        });
        b.route("user/getSnsBind", r -> obj("bind", r.s("channel", "").equals(r.user().channel) ? 1 : 0));
        b.route("user/submitCar", UserArea::submitCar);
        b.route("user/deleteCar", r -> {
            if (!r.user().cars.removeIf(c -> c.path("id").asText().equals(r.s("id")))) {
                throw fail(1, "该车辆不存在"); // e.g. already deleted on another phone
            }
            return null;
        });
        b.route("user/checkIn", UserArea::checkIn);
        b.route("user/getCheckIns", UserArea::checkIns);
        b.route("user/getCheckInList", UserArea::checkIns);
        b.route("user/getOfficialVerifyRecords", UserArea::verifyRecords);
        b.route("user/getPlugComments", UserArea::plugComments);
        b.route("user/follow", r -> follow(r, true));
        b.route("user/followTopic", r -> follow(r, true));
        b.route("user/unfollow", r -> follow(r, false));
        b.route("user/unfollowTopic", r -> follow(r, false));
        b.route("user/getFollows", r -> users(r, relation(r.st, target(r), "follow")));
        b.route("user/getFans", r -> users(r, relation(r.st, target(r), "fans")));
        b.route("user/getRecentContacts", r -> users(r, relation(r.st, target(r), "contacts")));
        b.route("user/searchFriends", r -> users(r, matching(relation(r.st, r.user(), r.s("type", "follow")), r.s("keyword", ""))));
        b.route("user/getRecommendFriends", UserArea::recommend);
        b.route("search/search", UserArea::search);
        b.route("address/getAddresses", r -> M.writeValueAsString(r.st.data.get("regions")));
        b.route("apply/submit", r -> M.writeValueAsString(apply(r, "apply")));
        b.route("apply/submitSuper", r -> M.writeValueAsString(apply(r, "applySuper")));
    }

    private static ObjectNode session(Req r, Account a) {
        return obj("token", r.st.newSession(a), "profile", r.st.userJson(a, a));
    }

    private static Object login(Req r) {
        String phone = r.need("phone", "手机号");
        Account a = r.st.byPhone(r.s("areaCode"), phone);
        for (Account o : r.st.users.values()) {
            a = a == null && phone.equals(o.email) ? o : a;
        }
        if (a == null || a.password == null || !a.password.equals(r.s("password"))) {
            throw fail(1, "账号或密码错误");
        }
        return session(r, a);
    }

    private static Object thirdParty(Req r, String openId, String channel, String nick, String password) {
        for (Account a : r.st.users.values()) {
            if (openId.equals(a.openId)) {
                return session(r, a);
            }
        }
        Account a = r.st.newAccount();
        a.openId = openId;
        a.channel = channel;
        a.password = password;
        a.username = nick == null ? "车友" + a.id : nick;
        a.image = r.s("avatar");
        return session(r, a);
    }

    private static void checkCode(Req r, String key) {
        String code = r.st.codes.get(key);
        if (code == null || !code.equals(r.s("code"))) {
            throw fail(1, "验证码错误");
        }
        r.st.codes.remove(key);
    }

    private static Object registerByPhone(Req r) {
        String phone = r.need("phone", "手机号"), area = r.s("areaCode", "86");
        if (r.st.byPhone(area, phone) != null) {
            throw fail(1, "该手机号已注册");
        }
        checkCode(r, area + ":" + phone);
        Account a = r.st.newAccount();
        a.phone = phone;
        a.area = area;
        a.password = r.need("password", "密码");
        a.username = r.s("nick", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        a.contact.put("cell", phone);
        return session(r, a);
    }

    private static Object registerByEmail(Req r) {
        String email = r.need("email", "邮箱");
        for (Account o : r.st.users.values()) {
            if (email.equals(o.email)) {
                throw fail(1, "该邮箱已注册");
            }
        }
        checkCode(r, email);
        Account a = r.st.newAccount();
        a.email = email;
        a.password = r.need("password", "密码");
        a.username = r.s("nick", email.replaceAll("@.*", ""));
        return session(r, a);
    }

    /** A random 6-digit code, kept for the check; the reply carries it encrypted (the app compares it). */
    private static Object sendCode(Req r, String key) {
        String code = String.format("%06d", State.RANDOM.nextInt(1000000));
        r.st.codes.put(key, code);
        return obj("vcode", encrypt(code), "msg", "验证码已发送");
    }

    private static Object areaGroups(Req r) {
        Map<String, List<JsonNode>> groups = new java.util.TreeMap<>();
        for (JsonNode a : r.st.data.get("areas")) {
            groups.computeIfAbsent(a.get("index").asText(), k -> new ArrayList<>()).add(a);
        }
        List<ObjectNode> data = new ArrayList<>();
        for (Map.Entry<String, List<JsonNode>> e : groups.entrySet()) {
            data.add(obj("index", e.getKey(), "list", e.getValue()));
        }
        return obj("data", arr(data));
    }

    /** The user named by uid, or the signed-in user. */
    private static Account target(Req r) {
        if (r.s("uid") == null) {
            return r.user();
        }
        Account a = r.st.users.get(r.s("uid"));
        if (a == null) {
            throw fail(1, "用户不存在");
        }
        return a;
    }

    private static Object updateUser(Req r) {
        Account a = r.user();
        if (r.s("eid") != null) {
            for (Account o : r.st.users.values()) {
                if (o != a && r.s("eid").equals(o.eid)) {
                    throw fail(1, "该号码已被使用");
                }
            }
            a.eid = r.s("eid");
        }
        if (r.s("contact") != null) {
            ObjectNode contact = (ObjectNode) Backend.parse(r.s("contact"));
            String cell = contact.path("cell").asText("");
            if (!cell.isEmpty() && !cell.equals(a.contact.path("cell").asText())) {
                checkCode(r, "86:" + cell);
            }
            contact.fields().forEachRemaining(e -> {
                if (!e.getValue().isNull()) {
                    a.contact.set(e.getKey(), e.getValue());
                }
            });
        }
        a.username = r.s("username", a.username);
        a.signature = r.s("signature", a.signature);
        a.sex = r.s("sex", a.sex);
        return obj("profile", r.st.userJson(a, a));
    }

    static String store(Req r, String folder, Backend.Part part) {
        String ext = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')) : "";
        String path = "upload/" + folder + "/" + r.st.nextId() + ext;
        r.st.uploads.put(path, part.data);
        return path;
    }

    private static Object uploadAvatar(Req r) {
        Account a = r.user();
        if (r.files("image").isEmpty()) {
            throw fail(1, "请选择图片");
        }
        a.image = store(r, "avatar", r.files("image").get(0));
        return obj("image", a.image);
    }

    /** Points: 5 for each check-in and each plug comment of the user. */
    private static List<ObjectNode> points(State st, Account a) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode c : st.checkIns) {
            if (a.id.equals(c.path("uid").asText())) {
                list.add(obj("id", "c" + c.get("id").asText(), "uid", a.id, "pid", c.get("plugId"), "action", "checkIn",
                        "actionDesc", "充电签到", "value", 5, "ctime", c.get("ctime"), "created_at", c.get("ctime")));
            }
        }
        for (ObjectNode c : st.comments) {
            if (a.id.equals(c.path("uid").asText()) && "plug".equals(c.path("on").asText())) {
                list.add(obj("id", "m" + c.get("id").asText(), "uid", a.id, "pid", c.get("target"), "action", "comment",
                        "actionDesc", "点评电站", "value", 5, "ctime", c.get("ctime"), "created_at", c.get("ctime")));
            }
        }
        list.sort((x, y) -> Long.compare(y.get("ctime").asLong(), x.get("ctime").asLong()));
        return list;
    }

    private static Object integrations(Req r) {
        long last = r.l("lastCtime", 0);
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode n : points(r.st, r.user())) {
            if ((last <= 0 || n.get("ctime").asLong() < last) && list.size() < r.i("limit", 20)) {
                list.add(n);
            }
        }
        return obj("data", arr(list));
    }

    static Object received(Req r, String kind, String... names) {
        ObjectNode n = obj("kind", kind, "uid", r.user().id, "ctime", now());
        for (String name : names) {
            n.put(name, r.s(name));
        }
        r.st.received.add(n);
        return obj("msg", "提交成功");
    }

    private static Object submitCar(Req r) {
        Account a = r.user();
        String vin = r.s("vin");
        for (Account o : r.st.users.values()) {
            for (ObjectNode c : o.cars) {
                if (o != a && vin != null && vin.equalsIgnoreCase(c.path("vin").asText()) && c.path("status").asInt() == 1) {
                    throw new Backend.Fail(9999, "该车辆已被其他用户认证", obj("user", r.st.userJson(o, a)));
                }
            }
        }
        if ((r.s("id") == null || r.s("brand") != null) && r.st.brand(r.need("brand", "品牌")) == null) { // an edit may keep the brand
            throw fail(1, "请选择品牌");
        }
        ObjectNode car = null;
        for (ObjectNode c : a.cars) {
            car = c.path("id").asText().equals(r.s("id")) ? c : car;
        }
        if (car == null) {
            if (r.s("id") != null) {
                throw fail(1, "车辆不存在");
            }
            car = obj("id", r.st.nextId());
            a.cars.add(car);
        }
        for (String f : new String[]{"brand", "model", "carNo", "engine", "vin", "sn"}) {
            if (r.s(f) != null) {
                car.put(f, r.s(f));
            }
        }
        car.put("hasFetchCar", "true".equals(r.s("hasFetchCar")) || "1".equals(r.s("hasFetchCar")) ? 1 : 0);
        for (String f : new String[]{"driveImage", "snImage"}) {
            if (!r.files(f).isEmpty()) {
                car.put(f, store(r, "car", r.files(f).get(0)));
            }
        }
        // The review is the backend's work: the stand-in certifies a car with a plate and a VIN at once.
        car.put("status", car.path("carNo").asText("").isEmpty() || car.path("vin").asText("").isEmpty() ? -1 : 1);
        return obj("user", r.st.userJson(a, a));
    }

    static Object checkIn(Req r) {
        Account a = r.user();
        if (!r.st.stations.containsKey(r.need("plugId", "电站"))) {
            throw fail(1, "电站不存在");
        }
        ObjectNode brand = r.st.brand(r.need("brand", "品牌"));
        ObjectNode model = r.st.model(r.s("brand"), r.s("model", ""));
        r.st.checkIns.add(obj("id", r.st.nextId(), "uid", a.id, "plugId", r.s("plugId"), "brandId", brand == null ? r.s("brand") : brand.get("id").asText(),
                "modelId", model == null ? r.s("model") : model.get("id").asText(), "status", r.i("status", 1), "ctime", now()));
        return obj("msg", "签到成功");
    }

    /** getCheckIns (a plug's, type 3 of one brand) and getCheckInList (the user's), older than lastCtime. */
    private static Object checkIns(Req r) {
        String plugId = r.s("plugId"), brandId = r.s("brandId");
        Account own = plugId == null ? r.user() : null;
        long last = r.l("lastCtime", 0);
        List<ObjectNode> all = new ArrayList<>();
        for (ObjectNode c : r.st.checkIns) {
            if ((plugId == null || plugId.equals(c.get("plugId").asText())) && (own == null || own.id.equals(c.get("uid").asText()))
                    && (brandId == null || brandId.equals(c.get("brandId").asText()))) {
                all.add(c);
            }
        }
        Collections.reverse(all);
        List<ObjectNode> data = new ArrayList<>();
        for (ObjectNode c : all) {
            if ((last <= 0 || c.get("ctime").asLong() < last) && data.size() < r.i("limit", 20)) {
                ObjectNode b = r.st.brand(c.get("brandId").asText()), m = r.st.model(c.get("brandId").asText(), c.path("modelId").asText());
                ObjectNode s = r.st.stations.get(c.get("plugId").asText());
                data.add(obj("author", r.st.userJson(r.st.users.get(c.get("uid").asText()), r.userOrNull()), "brandId", c.get("brandId"),
                        "brand", b == null ? c.get("brandId") : b.get("name"), "modelId", c.get("modelId"),
                        "model", m == null ? c.get("modelId") : m.get("name"), "plugName", s.get("name"), "status", c.get("status"),
                        "ctime", c.get("ctime")));
            }
        }
        return obj("nums", all.size(), "data", arr(data));
    }

    /** Successful check-ins at the plug by users whose car of that brand is certified. */
    private static Object verifyRecords(Req r) {
        List<ObjectNode> data = new ArrayList<>();
        long last = r.l("lastId", 0);
        for (int i = r.st.checkIns.size() - 1; i >= 0 && data.size() < 20; i--) {
            ObjectNode c = r.st.checkIns.get(i);
            Account a = r.st.users.get(c.get("uid").asText());
            ObjectNode car = null;
            for (ObjectNode k : a.cars) {
                car = k.path("status").asInt() == 1 && k.path("brand").asText().equals(c.get("brandId").asText()) ? k : car;
            }
            if (car == null || c.get("status").asInt() != 1 || last > 0 && c.get("id").asLong() >= last
                    || r.s("plugId") != null && !r.s("plugId").equals(c.get("plugId").asText())
                    || r.s("brandId") != null && !r.s("brandId").equals(c.get("brandId").asText())) {
                continue;
            }
            ObjectNode view = r.st.carJson(car);
            data.add(obj("operationId", c.get("id"), "operation", "充电验证", "appUid", a.id, "verifyUserId", a.id,
                    "brandId", c.get("brandId"), "brand", view.get("brandName"), "carId", car.get("id"), "car", view.get("modelName"),
                    "icon", view.get("logo"), "result", 1, "verifyTime", c.get("ctime")));
        }
        return obj("data", arr(data));
    }

    private static Object plugComments(Req r) {
        Account a = r.user();
        long last = r.l("lastId", 0);
        List<ObjectNode> data = new ArrayList<>();
        int nums = 0;
        for (int i = r.st.comments.size() - 1; i >= 0; i--) {
            ObjectNode c = r.st.comments.get(i);
            if (a.id.equals(c.get("uid").asText()) && "plug".equals(c.get("on").asText())) {
                nums++;
                // lastId: the created_at of the last comment the app holds
                if ((last <= 0 || c.get("ctime").asLong() < last) && data.size() < r.i("limit", 20)) {
                    data.add((ObjectNode) SocialArea.commentJson(r.st, c, a).set("plug", r.st.plugJson(r.st.stations.get(c.get("target").asText()), a)));
                }
            }
        }
        return obj("nums", nums, "data", arr(data));
    }

    private static Object follow(Req r, boolean on) {
        Account a = r.user(), t = r.st.users.get(r.need("uid", "用户"));
        if (t == null || t == a) {
            throw fail(1, t == null ? "用户不存在" : "不能关注自己");
        }
        if (on && a.follows.add(t.id)) {
            r.st.fans.add(obj("id", r.st.nextId(), "uid", t.id, "from", a.id, "ctime", now()));
            r.st.bump(t.id, "fans");
        } else if (!on) {
            a.follows.remove(t.id);
        }
        return obj("msg", on ? "关注成功" : "已取消关注");
    }

    /** follow / fans / contacts (chat partners, latest first) of the account. */
    static List<Account> relation(State st, Account a, String type) {
        List<Account> list = new ArrayList<>();
        if ("fans".equals(type)) {
            for (Account o : st.users.values()) {
                if (o.follows.contains(a.id)) {
                    list.add(o);
                }
            }
        } else if ("contacts".equals(type)) {
            for (ObjectNode g : SocialArea.groupsOf(st, a)) {
                for (JsonNode m : g.get("members")) {
                    Account o = st.users.get(m.asText());
                    if (o != null && o != a && !list.contains(o)) {
                        list.add(o);
                    }
                }
            }
        } else {
            for (String id : a.follows) {
                list.add(st.users.get(id));
            }
        }
        return list;
    }

    private static List<Account> matching(List<Account> list, String keyword) {
        list.removeIf(a -> !a.username.contains(keyword) && !a.eid.contains(keyword));
        return list;
    }

    private static Object users(Req r, List<Account> list) {
        int page = r.i("page", 1), limit = r.i("limit", 20);
        List<ObjectNode> out = new ArrayList<>();
        for (Account a : page(list, page, limit)) {
            out.add(r.st.userJson(a, r.userOrNull()));
        }
        return obj("users", arr(out), "pager", pager(list.size(), page, limit));
    }

    private static Object recommend(Req r) {
        Account me = r.user();
        String type = r.s("type", "1");
        List<Account> list = new ArrayList<>();
        for (Account o : r.st.users.values()) {
            boolean friendOfFriend = false;
            for (String f : me.follows) {
                friendOfFriend |= r.st.users.get(f).follows.contains(o.id);
            }
            if (o != me && !me.follows.contains(o.id) && ("1".equals(type) ? friendOfFriend || me.follows.isEmpty()
                    : "2".equals(type) ? o.official == 1 || o.certifiedCars() > 0 : me.city.equals(o.city))) {
                list.add(o);
            }
        }
        List<ObjectNode> out = new ArrayList<>();
        for (Account a : page(list, r.i("page", 1), r.i("limit", 10))) {
            out.add(r.st.userJson(a, me));
        }
        ObjectNode users = obj("list", arr(out), "total", list.size());
        return obj("data", obj("1".equals(type) ? "makeFriends" : "2".equals(type) ? "recommend" : "area", users));
    }

    /** type 1 chats of the user, 2 users by name, 3 certified cars by model or plate, 4 users by number (eid). */
    private static Object search(Req r) {
        String keyword = r.s("keyword", "");
        int type = r.i("type", 2), page = r.i("start", 1), limit = r.i("limit", 20);
        Account me = r.userOrNull();
        ObjectNode data = M.createObjectNode();
        if (type == 1) {
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode c : SocialArea.chatsOf(r.st, r.user())) {
                if (c.path("content").asText("").contains(keyword)) {
                    found.add(SocialArea.chatJson(r.st, c));
                }
            }
            data.set("chat", arr(page(found, page, limit)));
        } else if (type == 3) {
            List<ObjectNode> byModel = new ArrayList<>(), byPlate = new ArrayList<>();
            for (Account a : r.st.users.values()) {
                for (ObjectNode c : a.cars) {
                    ObjectNode view = r.st.carJson(c);
                    view.set("user", r.st.userJson(a, me));
                    if ((view.get("brandName").asText() + view.get("modelName").asText()).contains(keyword)) {
                        byModel.add(view);
                    }
                    if (c.path("carNo").asText("").toUpperCase().contains(keyword.toUpperCase())) {
                        byPlate.add(view);
                    }
                }
            }
            data.set("car", arr(page(byModel, page, limit)));
            data.set("carNo", arr(page(byPlate, page, limit)));
        } else {
            List<ObjectNode> found = new ArrayList<>();
            for (Account a : r.st.users.values()) {
                if (type == 4 ? a.eid.contains(keyword) : a.username.contains(keyword)) {
                    found.add(r.st.userJson(a, me));
                }
            }
            data.set(type == 4 ? "eid" : "friend", arr(page(found, page, limit)));
        }
        return obj("data", data);
    }

    private static ObjectNode apply(Req r, String kind) {
        ObjectNode n = obj("kind", kind, "uid", r.user().id, "ctime", now());
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().equals("token")) {
                n.put(e.getKey(), e.getValue());
            }
        }
        r.st.received.add(n);
        return obj("code", 0, "msg", "申请已提交");
    }
}
