// Stands in for the app's backend (not available): plug/ (stations, favourites, scores, comments, corrections, collection and sharing), charger/, car/.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Backend.M;
import static server.Backend.Req;
import static server.Backend.arr;
import static server.Backend.fail;
import static server.Backend.now;
import static server.Backend.obj;
import static server.Backend.page;
import static server.State.Account;

final class PlugArea {
    private PlugArea() {
    }

    static void register(Backend b) {
        b.route("plug/getPlug", r -> obj("plug", r.st.plugJson(station(r, "plugId"), r.userOrNull()), "canCancelOrder", 0));
        b.route("plug/getFavoriteStatus", r -> obj("collected", r.userOrNull() != null
                && r.userOrNull().favPlugs.containsKey(station(r, "plugId").get("id").asText()) ? 1 : 0));
        b.route("plug/addFavorite", r -> {
            r.user().favPlugs.put(station(r, "plugId").get("id").asText(), now());
            return obj("msg", "收藏成功");
        });
        b.route("plug/cancelFavorite", r -> {
            for (JsonNode id : State.strings(r.s("plugId"))) {
                r.user().favPlugs.remove(id.asText());
            }
            return obj("msg", "已取消收藏");
        });
        b.route("plug/getFavorites", PlugArea::favorites);
        b.route("plug/getScores", r -> {
            ObjectNode scores = M.createObjectNode();
            for (JsonNode id : State.strings(r.s("plugIds"))) {
                if (r.st.stations.containsKey(id.asText())) {
                    scores.set(id.asText(), r.st.stations.get(id.asText()).get("score"));
                }
            }
            return obj("plugs", scores);
        });
        b.route("plug/getPropertyTypes", r -> obj("data", obj("propertyTypes", r.st.data.get("propertyTypes"))));
        b.route("plug/getChargersByParkIndex", r -> {
            ObjectNode s = station(r, "plugId");
            int index = 0; // the app asks by the park's position in the plug's parks
            for (JsonNode park : s.get("parks")) {
                if (String.valueOf(index++).equals(r.s("parkIdx")) || park.get("parkIdx").asText().equals(r.s("parkIdx"))) {
                    return obj("parks", M.createArrayNode().add(r.st.parkJson(s, park)));
                }
            }
            throw fail(1, "车位区域不存在");
        });
        b.route("plug/getComments", r -> SocialArea.commentList(r, "plug", station(r, "plugId").get("id").asText()));
        b.route("plug/getChildComments", PlugArea::childComments);
        b.route("plug/addComment", r -> obj("comment", SocialArea.commentJson(r.st, SocialArea.addComment(r, "plug",
                station(r, "plugId").get("id").asText(), r.s("parentId"), null), r.user())));
        b.route("plug/postComment", PlugArea::review);
        b.route("plug/complain", r -> {
            station(r, "plugId");
            UserArea.received(r, "complain", "type", "content", "plugId");
            String service = null;
            for (Account a : r.st.users.values()) {
                service = service == null && a.official == 1 ? a.id : service;
            }
            return obj("serviceUid", service, "msg", "投诉已提交");
        });
        b.route("plug/submitErrorCollect", r -> {
            station(r, "plugId");
            if (r.i("type", 0) < 1 || r.i("type", 0) > 4) {
                throw fail(1, "请选择纠错类型");
            }
            return keep(r, "correction");
        });
        b.route("plug/applyPlug", r -> keep(r, "applyPlug"));
        b.route("plug/getStationInfo", PlugArea::stationInfo);
        // HaveStationInfo reads status as {inuse}, which StationInfo's int status can't share: its own path.
        b.route("plug/getHaveStationInfo", r -> {
            ObjectNode data = (ObjectNode) ((ObjectNode) stationInfo(r)).get("data");
            return obj("data", data.set("status", obj("inuse", data.get("inuse"))));
        });
        b.route("plug/submitStation", PlugArea::submitStation);
        b.route("plug/submitDevice", PlugArea::submitDevice);
        b.route("plug/searchDeviceFactories", PlugArea::searchDevices);
        b.route("plug/getCollectedPlugs", r -> mine(r, r.st.collections, 1));
        b.route("plug/getSharePlugs", r -> mine(r, r.st.shares, 2));
        b.route("plug/getStationShareInfo", r -> obj("data", share(r)));
        b.route("plug/updateShareStatus", r -> {
            // Cancelled shares show as 9999; a re-shared one is approved again (300).
            share(r).put("stateType", r.i("state", 1)).put("status", r.i("state", 1) == 1 ? 9999 : 300).put("mtime", String.valueOf(now()));
            return obj("msg", r.i("state", 1) == 1 ? "已取消共享" : "已重新共享");
        });
        b.route("plug/shareStation", PlugArea::shareStation);
        b.route("charger/getChargerInfo", r -> charger(r, chargerIdOf(r.s("url", ""))));
        b.route("charger/getCharger", r -> charger(r, r.s("chargerId", "")));
        b.route("charger/unlock", r -> {
            r.user();
            ObjectNode c = r.st.chargers.get(r.s("chargerId", ""));
            if (c == null || c.get("listenLock").asInt() != 1) {
                throw fail(1, c == null ? "充电桩不存在" : "该车位没有地锁");
            }
            c.put("lockStatus", 10);
            return obj("msg", "地锁已降下");
        });
        b.route("car/getCategories", r -> obj("list", r.st.data.get("brands")));
        b.route("car/getCarBrands", r -> obj("list", r.st.data.get("brands")));
        b.route("article/getCategories", r -> {
            ArrayNode list = r.st.data.get("brands").deepCopy();
            list.forEach(n -> ((ObjectNode) n).remove("sub"));
            return obj("list", list);
        });
        b.route("car/getMyCars", r -> {
            List<ObjectNode> cars = new ArrayList<>();
            for (ObjectNode c : r.user().cars) {
                cars.add(r.st.carJson(c));
            }
            return obj("data", arr(cars));
        });
    }

    /** The station of the parameter (a plain id, or the Base64 ciphertext of one in links); code 500 when it is gone. */
    static ObjectNode station(Req r, String name) {
        String id = r.need(name, "电站");
        ObjectNode s = r.st.stations.get(id);
        if (s == null) {
            try {
                s = r.st.stations.get(Backend.decrypt(id));
            } catch (IllegalArgumentException ignored) {
                // not an encrypted id either
            }
        }
        if (s == null) {
            throw fail(500, "该电站已被删除");
        }
        return s;
    }

    private static Object favorites(Req r) {
        Account a = r.user();
        List<ObjectNode> plugs = new ArrayList<>();
        for (Map.Entry<String, Long> e : a.favPlugs.entrySet()) {
            plugs.add(0, r.st.plugJson(r.st.stations.get(e.getKey()), a).put("favoriteTime", e.getValue()));
        }
        return obj("plugs", arr(page(plugs, r.i("page", 1), r.i("limit", 20))), "t", String.valueOf(now()));
    }

    private static Object childComments(Req r) {
        ObjectNode c = SocialArea.comment(r.st, r.s("commentId"));
        List<ObjectNode> replies = SocialArea.replies(r.st, c, r.userOrNull());
        return obj("comment", SocialArea.commentJson(r.st, c, r.userOrNull()), "chilCommentCnt", replies.size(),
                "chilComments", arr(page(replies, r.i("page", 1), r.i("limit", 20))),
                "target", "plug".equals(c.get("on").asText()) ? r.st.plugJson(r.st.stations.get(c.get("target").asText()), r.userOrNull()) : null);
    }

    /** A review: its score (0..100) joins the station's average (the seed score counting once). */
    private static Object review(Req r) {
        ObjectNode s = station(r, "plugId");
        ArrayNode pictures = M.createArrayNode();
        for (Backend.Part p : r.files("pictures")) {
            pictures.add(obj("filename", UserArea.store(r, "comment", p), "width", 0, "height", 0));
        }
        ObjectNode c = SocialArea.addComment(r, "plug", s.get("id").asText(), null, obj("score", Math.max(0, Math.min(100, r.i("score", 0))),
                "price", r.i("price", 0), "environment", r.i("environment", 0), "service", r.i("service", 0), "pictures", pictures));
        int sum = s.path("seedScore").asInt(s.get("score").asInt()), n = 1;
        for (ObjectNode o : r.st.comments) {
            if (o.has("score") && s.get("id").asText().equals(o.get("target").asText()) && "plug".equals(o.get("on").asText())) {
                sum += o.get("score").asInt();
                n++;
            }
        }
        s.put("seedScore", s.path("seedScore").asInt(s.get("score").asInt())).put("score", sum / n);
        return obj("comment", SocialArea.commentJson(r.st, c, r.user()));
    }

    private static Object keep(Req r, String kind) {
        ObjectNode n = obj("kind", kind, "uid", r.user().id, "ctime", now());
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().equals("token")) {
                n.put(e.getKey(), e.getValue());
            }
        }
        r.st.received.add(n);
        return obj("msg", "提交成功");
    }

    private static ObjectNode find(List<ObjectNode> list, String id, String plugId) {
        ObjectNode found = null;
        for (ObjectNode n : list) {
            if (id != null ? id.equals(n.get("id").asText()) : plugId != null && plugId.equals(n.path("plugId").asText())) {
                found = n;
            }
        }
        return found;
    }

    /** A collection (by id, or the latest for the plug) as StationInfo, else the plug's own data in that form. */
    private static Object stationInfo(Req r) {
        ObjectNode col = find(r.st.collections, r.s("id"), r.s("id") == null ? r.s("plugId") : null);
        if (col != null) {
            ObjectNode d = col.get("data").deepCopy();
            JsonNode status = d.remove("status");
            d.put("inuse", status == null ? 1 : status.path("inuse").asInt(1));
            d.set("inuseInfo", obj("inuseTime", status == null ? "" : status.path("inuseTime").asText("")));
            for (JsonNode park : d.path("park")) {
                for (JsonNode info : park.path("deviceInfos")) {
                    ((ObjectNode) info).set("deviceInfo", device(r.st, info.path("deviceInfo").asText()));
                }
            }
            return obj("data", d.put("status", col.get("status").asInt()).put("plugId", col.path("plugId").asText(col.get("id").asText()))
                    .put("checkDesc", "待审核").put("type", col.get("submitType").asText()));
        }
        ObjectNode s = r.st.stations.get(r.s("plugId", ""));
        if (s == null) {
            throw fail(1, "采集信息不存在");
        }
        List<ObjectNode> parks = new ArrayList<>();
        for (JsonNode park : s.get("parks")) {
            StringBuilder nos = new StringBuilder();
            for (JsonNode c : park.get("chargers")) {
                nos.append(nos.length() > 0 ? "," : "").append(c.get("parkNo").asText());
            }
            JsonNode first = park.get("chargers").get(0);
            parks.add(obj("parkName", park.get("name"), "deviceInfos", M.createArrayNode().add(obj("deviceInfo",
                    device(r.st, first.get("chargerType").asInt() == 1 ? "d1" : "d2"), "parkingSpaceNumbers", nos.toString(),
                    "parkNum", String.valueOf(park.get("chargers").size()), "deviceRemark", first.get("powerDesc")))));
        }
        boolean allDay = "00:00-24:00".equals(s.get("businessTime").asText());
        String[] hours = s.get("businessTime").asText().split("-");
        ArrayNode types = M.createArrayNode().add(s.get("propertyType").asText());
        return obj("data", obj("plugId", s.get("id"), "name", s.get("name"), "type", s.get("type"), "status", 1, "inuse", 1,
                "location", obj("address", s.get("address"), "addressExt", "", "province", s.get("province"), "city", s.get("city"),
                        "district", s.get("district"), "latitude", s.get("lat"), "longitude", s.get("lng")),
                "contact", obj("phones", s.get("phone")), "operator", obj("operatorName", s.get("operator").get("name"),
                        "operatorPhone", s.get("operator").get("serviceTel"), "operatorDescription", s.get("operator").get("desc")),
                "payment", obj("paymentType", s.get("free").asInt() == 1 ? 5 : 1, "pricePerUnit", s.get("price").asInt() / 100.0,
                        "priceService", String.valueOf(s.get("servicePrice").asInt() / 100.0), "priceParking", s.get("priceParking"),
                        "priceDescription", r.st.plugJson(s, null).get("electricizePrice"), "paymentDescription", "余额支付、微信、支付宝"),
                "openTime", obj("openAllDay", allDay, "openTimeWorkday", hours[0], "closeTimeWorkday", hours[1],
                        "openTimeWeekend", hours[0], "closeTimeWeekend", hours[1]),
                "propertyType", types, "park", arr(parks), "image", obj("images", M.createArrayNode()),
                "service", obj("serviceType", 1, "serviceDescription", s.get("operator").get("desc")), "simpleDevice", M.createArrayNode(),
                "remark", "", "checkDesc", "已审核"));
    }

    private static JsonNode device(State st, String id) {
        for (ObjectNode d : st.devices) {
            if (d.get("deviceId").asText().equals(id)) {
                return d;
            }
        }
        return obj("deviceId", id);
    }

    /** A station collection (pending review): msg is {"plugId": the plug's id, or the collection's for a new station}; code 601 when incomplete. */
    private static Object submitStation(Req r) throws Exception {
        Account a = r.user();
        JsonNode data = Backend.parse(r.s("data"));
        if (data.path("name").asText("").isEmpty() || !data.path("location").isObject()) {
            throw fail(601, "请填写电站名称和位置");
        }
        ObjectNode col = find(r.st.collections, r.s("id"), null);
        if (col == null || !a.id.equals(col.get("uid").asText())) {
            col = obj("id", r.st.nextId(), "uid", a.id, "ctime", now());
            r.st.collections.add(col);
        }
        ObjectNode d = (ObjectNode) data;
        ArrayNode images = d.path("image").path("images").isArray() ? (ArrayNode) d.path("image").path("images") : M.createArrayNode();
        for (Backend.Part p : r.files("images")) {
            String path = UserArea.store(r, "station", p);
            images.add(obj("filename", path, "filepath", path, "width", 0, "height", 0));
        }
        d.set("image", obj("images", images));
        col.put("plugId", r.s("plugId")).put("status", 0).put("submitType", r.i("submitType", 0)).put("mtime", now()).set("data", d);
        String plugId = r.s("plugId", col.get("id").asText());
        r.st.notice(a.id, "采集信息已提交", "您提交的电站“" + d.get("name").asText() + "”正在审核", obj("subType", 53,
                "id", col.get("id"), "plugId", plugId, "url", "cl://collect?id=" + col.get("id").asText(), "created_at", now()));
        return obj("msg", M.writeValueAsString(obj("plugId", plugId)));
    }

    private static Object submitDevice(Req r) {
        r.user();
        JsonNode d = Backend.parse(r.s("data"));
        if (d.path("deviceName").asText("").isEmpty()) {
            throw fail(601, "请填写设备名称");
        }
        ArrayNode images = M.createArrayNode();
        for (String name : new String[]{"images", "others"}) {
            for (Backend.Part p : r.files(name)) {
                String path = UserArea.store(r, "device", p);
                images.add(obj("filename", path, "filepath", path, "width", 0, "height", 0));
            }
        }
        ObjectNode f = obj("deviceId", "d" + r.st.nextId(), "deviceName", d.get("deviceName"), "deviceProductor", d.path("deviceProductor"),
                "developCompany", d.path("deviceProductor"), "deviceDesc", d.path("deviceDescription"), "deviceType", d.path("deviceType").asInt(),
                "images", images, "deviceInfoCache", d);
        r.st.devices.add(f);
        return obj("data", f);
    }

    private static Object searchDevices(Req r) {
        String keyword = r.s("keyword", ""), company = r.s("developCompany");
        List<ObjectNode> list = new ArrayList<>();
        java.util.Set<String> makers = new java.util.HashSet<>();
        for (ObjectNode d : r.st.devices) {
            int total = 0;
            for (ObjectNode o : r.st.devices) {
                total += o.path("developCompany").asText().equals(d.path("developCompany").asText()) ? 1 : 0;
            }
            if ((company == null || company.equals(d.path("developCompany").asText()))
                    && (d.path("deviceName").asText() + d.path("deviceProductor").asText() + d.path("developCompany").asText()).contains(keyword)) {
                // A model search answers devices; the makers' search answers each maker once, with its count of devices.
                if ("companyAndModel".equals(r.s("type"))) {
                    list.add(d.deepCopy());
                } else if (makers.add(d.path("developCompany").asText())) {
                    list.add(d.deepCopy().put("total", String.valueOf(total)));
                }
            }
        }
        return obj("data", arr(list));
    }

    /** The user's collections (type 1) or shares (type 2), newest first, older than lastCreatedAt. */
    private static Object mine(Req r, List<ObjectNode> all, int type) {
        Account a = r.user();
        long last = r.l("lastCreatedAt", 0);
        List<ObjectNode> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && list.size() < r.i("limit", 20); i--) {
            ObjectNode n = all.get(i);
            JsonNode d = type == 1 ? n.get("data") : n;
            long ctime = n.get("ctime").asLong();
            if (a.id.equals(n.get("uid").asText()) && (last <= 0 || ctime < last)) {
                list.add(obj("id", n.get("id"), "uid", a.id, "plugId", n.path("plugId").asText(""), "type", type,
                        "name", d.path("name").asText(d.path("location").path("address").asText()), "status", n.path("status").asInt(),
                        "editStatus", 1, "created_at", ctime, "ctime", ctime, "mtime", n.path("mtime").asLong(ctime),
                        "paymentType", type == 1 ? d.path("payment").path("paymentType").asInt() : n.path("paymentType").asInt(),
                        "operator", obj("name", d.path("operator").path("operatorName").asText("")), "plugType", 0, "priceRational", 0, "score", 0));
            }
        }
        return obj("list", arr(list));
    }

    private static ObjectNode share(Req r) {
        ObjectNode s = find(r.st.shares, r.s("id"), r.s("id") == null ? r.s("plugId") : null);
        if (s == null || !s.get("uid").asText().equals(r.user().id)) {
            throw fail(1, "共享信息不存在");
        }
        return s;
    }

    /** A new (id "") or edited shared station, pending review (status 20). */
    private static Object shareStation(Req r) {
        Account a = r.user();
        if (r.s("address") == null || Double.parseDouble(r.s("latitude", "0")) == 0) {
            throw fail(1, "请选择电桩位置");
        }
        ObjectNode s = r.s("id") == null ? null : find(r.st.shares, r.s("id"), null);
        if (s == null || !a.id.equals(s.get("uid").asText())) {
            s = obj("id", r.st.nextId(), "uid", a.id, "ctime", now(), "created_at", String.valueOf(now()), "stateType", 2);
            r.st.shares.add(s);
        }
        ArrayNode imgs = (ArrayNode) Backend.parse(r.s("parkImgs", "[]"));
        for (Backend.Part p : r.files("pictures")) {
            imgs.add(obj("filename", UserArea.store(r, "share", p), "width", 0, "height", 0));
        }
        for (String f : new String[]{"parkNums", "chargeSpeed", "isNeedOrder", "isPublic", "equipmentInfo", "isFree", "paymentType",
                "chargePrice", "paymentDescription", "priceService", "priceParking", "supportBrands"}) {
            s.put(f.equals("supportBrands") ? "supportBrandsNew" : f, r.s(f, ""));
        }
        s.setAll(obj("name", r.s("address"), "status", 20, "statusInt", r.s("status", "0"), "checkStatus", "0",
                "checkDesc", "待审核", "collectUser", a.id, "mtime", String.valueOf(now()), "stateType", r.i("stateType", 2),
                "supportBrands", r.s("supportBrands") == null ? 0 : 1, "propertyType", State.strings(r.s("propertyType")),
                "serviceTel", M.createArrayNode().add(obj("main", r.s("serviceTel", ""), "ext", "")), "parkImgs", imgs,
                "location", obj("latitude", Double.parseDouble(r.s("latitude")), "longitude", Double.parseDouble(r.s("longitude", "0")),
                        "address", r.s("address"), "addressExt", r.s("addressExt", ""), "province", r.s("province", ""),
                        "city", r.s("city", ""), "district", r.s("district", ""))));
        r.st.notice(a.id, "共享信息已提交", "您共享的电桩“" + r.s("address") + "”正在审核", obj("subType", 53, "id", s.get("id"),
                "url", "cl://share?id=" + s.get("id").asText(), "created_at", now()));
        return obj("msg", "提交成功");
    }

    /** The id in a scanned code: the text after "charger/" (or the last '/'), without a query. */
    static String chargerIdOf(String url) {
        String id = url.contains("charger/") ? url.substring(url.lastIndexOf("charger/") + 8) : url.substring(url.lastIndexOf('/') + 1);
        return id.replaceAll("[?#].*", "").trim();
    }

    /** data is null for a code of no known charger (the app then says the code is invalid). */
    private static Object charger(Req r, String id) {
        ObjectNode c = r.st.chargers.get(id);
        if (c == null) {
            return obj("data", null);
        }
        ObjectNode view = r.st.chargerJson(c);
        return obj("data", obj("charger", view, "equipment", view, "canCancelOrder", 0, "notification", "",
                "plug", r.st.plugJson(r.st.stations.get(c.get("plugId").asText()), r.userOrNull())));
    }
}
