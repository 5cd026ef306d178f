// Stands in for the app's backend (not available): the REST calls of the com.bratemex.zalrevex version
// (its Retrofit ApiService), on the same State as the main version's calls.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.Backend.Fail;
import server.Backend.Handler;
import server.Backend.Req;
import server.State.Account;
import server.State.Order;

import static server.Backend.M;
import static server.Backend.arr;
import static server.Backend.fail;
import static server.Backend.now;
import static server.Backend.obj;
import static server.Backend.page;

/**
 * Answers in this version's envelope ({code, message, data}; code 0 success). The session is the
 * main version's: sign-in answers its token in the access-token header, which the app sends back.
 */
class ZalrevexArea {
    private static final String SIGN_SALT = "ndd";

    static void register(Backend b) {
        // the seed's station photos: plain placeholders, one colour each
        int colour = 0x4A90C2;
        for (ObjectNode s : b.state().stations.values()) {
            for (JsonNode image : s.path("images")) {
                b.state().uploads.put(image.asText(), photo(colour += 0x203010));
            }
        }
        // sign-in, registration, passwords
        b.route("api/auth/sign_in.json", plain(ZalrevexArea::signIn));
        b.route("api/auth.json", plain(ZalrevexArea::register));
        b.route("api/app/clients/send_verify_sms.json", plain(ZalrevexArea::sendSms));
        b.route("api/app/clients/reset_password.json", plain(r -> {
            checkSign(r);
            Account a = r.st.byPhone(null, r.need("phone", "手机号"));
            if (a == null) {
                throw fail(-1, "该用户不存在");
            }
            checkCode(r, a.phone);
            a.password = r.need("password", "密码");
            return obj("code", 0, "message", "密码已重置");
        }));
        b.route("api/app/backends/update_password.json", plain(r -> {
            Account a = r.user();
            if (!r.need("password", "密码").equals(r.s("password_confirmation"))) {
                throw fail(-1, "两次输入密码不一致");
            }
            checkCode(r, a.phone);
            a.password = r.s("password");
            return obj("code", 0, "message", "密码已修改");
        }));
        b.route("api/app/wxlites/bind_user_and_sns_account.json", plain(r -> {
            Account a = r.user();
            checkCode(r, r.need("phone", "手机号"));
            a.phone = r.s("phone");
            a.contact.put("cell", a.phone);
            return obj("code", 0, "message", "绑定成功");
        }));
        b.route("api/app/backends/update_profile.json", wrapped(ZalrevexArea::updateProfile));
        b.route("agreement", r -> "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h3>用户协议</h3>"
                + "<p>使用本应用的充电、支付和账号服务，即表示您同意遵守本协议。请妥善保管账号和密码，按订单金额支付充电费用。</p></body></html>");
        b.route("api/app/clients/notification.json", plain(r -> {
            ObjectNode n = r.st.notice;
            return obj("code", 0, "data", obj("service_call", r.st.data.path("serviceCall").asText(),
                    "type", n == null ? 0 : n.path("type").asInt(), "message", n == null ? "" : n.path("message").asText(),
                    "android_latest_version", threeParts(r.st.app.get("versionName").asText())));
        }));
        // stations
        b.route("api/app/plugs/location_aggs.json", plain(ZalrevexArea::clusters));
        b.route("api/app/plugs/near.json", wrapped(r -> obj("list", arr(near(r, false)))));
        b.route("api/app/plugs/near_list.json", wrapped(r -> obj("list", arr(near(r, true)))));
        b.route("api/app/plugs/search.json", wrapped(ZalrevexArea::search));
        b.route("api/app/plugs/{id}.json", wrapped(r -> plug(r.base, station(r, r.s("id")), r.userOrNull())));
        b.route("api/app/plugs/{id}/areas.json", wrapped(ZalrevexArea::areas));
        b.route("api/app/favorites/plugs.json", wrapped(ZalrevexArea::favorites));
        b.route("api/app/favorites/add_plug.json", wrapped(r -> favorite(r, true)));
        b.route("api/app/favorites/remove_plug.json", wrapped(r -> favorite(r, false)));
        b.route("api/app/clients/feedback_categories.json", plain(r -> obj("code", 0, "data", obj("categories", categories()))));
        b.route("api/app/backends/create_feedback.json", plain(r -> {
            station(r, r.need("plug_id", "充电点"));
            r.st.received.add(obj("kind", "correction", "uid", r.user().id, "plugId", r.s("plug_id"), "content", r.s("content"),
                    "category", r.s("category"), "ctime", now()));
            return obj("code", 0, "message", "提交成功，感谢您的反馈");
        }));
        // chargers and orders
        b.route("api/app/chargers/scan_info.json", wrapped(ZalrevexArea::scanInfo));
        b.route("api/app/chargers/start_charge.json", plain(ZalrevexArea::startCharge));
        b.route("api/app/chargers/stop_charge.json", plain(r -> {
            Order o = order(r, r.s("charge_record_id"));
            if (o.status < 800) {
                OrderArea.advance(r.st, o);
                o.status = 800;
                o.stopTime = now();
                r.st.chargers.get(o.chargerId).put("status", 0);
            }
            return obj("code", 0, "message", "已停止充电");
        }));
        b.route("api/app/charge_records/{id}/realtime_charge_info.json", wrapped(r -> {
            Order o = order(r, r.s("id"));
            if (o.status < 800) {
                OrderArea.advance(r.st, o);
            }
            return obj("status", o.status, "current", o.status == 200 ? "32.0" : "0", "voltage", o.status == 200 ? "380.0" : "0",
                    "electricity_fee_info", obj("numberDesc", String.format("%.2f度", o.energy), "amount", yuan(o.electricityFee),
                            "chargeTime", o.startTime == 0 ? 0 : now() - o.startTime),
                    "service_fee_info", obj("numberDesc", String.format("%.2f度", o.energy), "amount", yuan(o.serviceFee)));
        }));
        b.route("api/app/charge_records/{id}.json", wrapped(r -> orderJson(r.st, order(r, r.s("id")))));
        b.route("api/app/charge_records/unfinished_list.json", wrapped(r -> orders(r, 1, 1999)));
        b.route("api/app/charge_records/finished_list.json", wrapped(r -> orders(r, 2000, Integer.MAX_VALUE)));
        b.route("api/app/charge_records/abnormal_list.json", wrapped(r -> orders(r, Integer.MIN_VALUE, 0)));
        b.route("api/app/orders/charge_pay_info.json", wrapped(r -> obj("amount", yuan(order(r, r.s("charge_record_id")).amount))));
        b.route("api/app/orders/pay_order.json", plain(ZalrevexArea::pay));
        // wallet
        b.route("api/app/backends/my_balance.json", wrapped(r -> obj("amount", yuan(r.user().balance), "group_recharge", String.valueOf(r.user().groupBalance / 100.0))));
        b.route("api/app/backends/product_list.json", wrapped(r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode p : r.st.data.path("products")) {
                list.add(obj("id", p.get("id"), "price", p.get("sale_price").asInt() / 100, "title", p.get("subject"),
                        "platforms", obj("android", p.get("channel"))));
            }
            return obj("marked_word", "充值金额可用于充电消费", "list", arr(list));
        }));
        b.route("api/app/orders/prepaid_orders.json", wrapped(r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode w : r.st.wallet) {
                if (w.path("uid").asText().equals(r.user().id) && w.path("type").asInt() == 1) {
                    list.add(0, obj("created_time", w.get("ctime"), "amount", yuan(w.get("amount").asLong()), "channel", w.get("channel")));
                }
            }
            return obj("list", arr(page(list, r.i("page", 1), r.i("per_page", 20))));
        }));
        // invoices
        b.route("api/app/invoices/invoiceable_orders.json", wrapped(r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (Order o : OrderArea.invoiceable(r.st, r.user())) {
                list.add(obj("id", o.id, "paid_amount", o.amount / 100.0, "start_time", o.startTime, "plug_title", title(r.st, o), "order_no", o.id));
            }
            return obj("total_count", list.size(), "list", arr(page(list, r.i("page", 1), r.i("per_page", 50))));
        }));
        b.route("api/app/invoices/calculated_amount.json", wrapped(r -> obj("amount", OrderArea.sum(picked(r)) / 100.0)));
        b.route("api/app/invoices/apply.json", plain(ZalrevexArea::applyInvoice));
        b.route("api/app/invoices.json", wrapped(r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode i : mine(r)) {
                list.add(0, obj("id", i.get("invoiceID"), "applied_at", time(i), "status", i.get("status"), "amount", amount(i)));
            }
            return obj("list", arr(page(list, r.i("page", 1), r.i("per_page", 20))));
        }));
        b.route("api/app/invoices/{id}.json", wrapped(r -> {
            ObjectNode i = invoice(r);
            return obj("id", i.get("invoiceID"), "title", i.get("title"), "amount", amount(i), "invoice_no", i.get("invoiceID"),
                    "applied_at", time(i), "category_text", "company".equals(i.path("category").asText()) ? "企业" : "个人",
                    "electronic_url", i.path("electronicUrl").asText(""), "email", i.get("email"), "status", i.get("status"));
        }));
        b.route("api/app/invoices/{id}/orders.json", wrapped(r -> {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode id : invoice(r).path("orders")) {
                Order o = r.st.orders.get(id.asText());
                list.add(obj("id", o.id, "start_time", o.startTime, "plug_title", title(r.st, o), "order_no", o.id, "paid_amount", yuan(o.amount)));
            }
            return obj("list", arr(list));
        }));
        b.route("api/app/invoices/{id}/get_rucaptcha.json", wrapped(r -> {
            String id = invoice(r).get("invoiceID").asText();
            r.st.captchas.put(id, String.format("%04d", State.RANDOM.nextInt(10000)));
            return obj("captcha_url", r.base + "invoice/captcha?invoiceId=" + id + "&t=" + System.nanoTime());
        }));
        b.route("api/app/invoices/{id}/send_electronic_invoice.json", plain(r -> {
            ObjectNode i = invoice(r);
            String code = r.st.captchas.remove(i.get("invoiceID").asText());
            if (code == null || !code.equalsIgnoreCase(r.s("_rucaptcha", ""))) {
                throw fail(1, "验证码错误");
            }
            r.st.received.add(obj("kind", "invoiceEmail", "invoiceId", i.get("invoiceID"), "email", r.need("email", "邮箱")));
            return obj("code", 0, "message", "发送成功");
        }));
    }

    private static byte[] photo(int rgb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb & 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- envelope ----

    /** The answer is the whole body (code and message of its own). */
    private static Handler plain(Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Fail f) {
                return obj("code", f.code, "message", f.getMessage());
            }
        };
    }

    /** The answer is the data of a BaseBean. */
    private static Handler wrapped(Handler h) {
        return plain(r -> obj("code", 0, "message", "", "data", h.handle(r)));
    }

    private static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    private static String threeParts(String version) {
        String v = version;
        for (int dots = version.replaceAll("[^.]", "").length(); dots < 2; dots++) {
            v += ".0";
        }
        return v;
    }

    // ---- accounts ----

    private static Object signIn(Req r) {
        Account a = r.st.byPhone(null, r.need("phone", "手机号"));
        if (a == null || a.password == null || !a.password.equals(r.s("password"))) {
            throw fail(1, "手机号或密码错误");
        }
        return session(r, a);
    }

    /** The account's profile, with the new session in the reply's headers. */
    private static ObjectNode session(Req r, Account a) {
        String token = r.st.newSession(a);
        r.replyHeaders.put("access-token", token);
        r.replyHeaders.put("token-type", "Bearer");
        r.replyHeaders.put("client", "android");
        r.replyHeaders.put("expiry", String.valueOf(now() + 30 * 24 * 3600));
        r.replyHeaders.put("uid", a.phone);
        return obj("code", 0, "message", "登录成功", "data", profile(a));
    }

    private static ObjectNode profile(Account a) {
        return obj("address", a.contact.path("address").asText(""), "avatar_url", a.image == null ? "" : "/" + a.image,
                "birthday", a.contact.path("birthday").asText(""), "city_code", a.contact.path("city_code").asText(""),
                "district_code", a.contact.path("district_code").asText(""), "nickname", a.username, "phone", a.phone,
                "province_code", a.contact.path("province_code").asText(""), "signature", a.signature, "name", a.username,
                "user_name", a.username, "sex", a.sex, "street", a.contact.path("street").asText(""));
    }

    private static Object register(Req r) {
        String phone = r.need("phone", "手机号");
        if (r.st.byPhone(null, phone) != null) {
            throw fail(1, "该手机号已注册");
        }
        if (!r.need("password", "密码").equals(r.s("password_confirmation"))) {
            throw fail(1, "两次输入密码不一致");
        }
        checkCode(r, phone);
        Account a = r.st.newAccount();
        a.phone = phone;
        a.password = r.s("password");
        a.username = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        a.contact.put("cell", phone);
        return session(r, a);
    }

    /** An SMS code for the phone (kept under the main version's key, "86:phone"); tells whether the phone has an account. */
    private static Object sendSms(Req r) {
        checkSign(r);
        String phone = r.need("phone", "手机号");
        boolean exists = r.st.byPhone(null, phone) != null;
        String type = r.s("code_type", "");
        if (exists && "registration".equals(type)) {
            return obj("code", 1, "message", "该手机号已注册", "data", obj("user_exist", true));
        }
        if (!exists && type.endsWith("password")) {
            return obj("code", 1, "message", "该用户不存在", "data", obj("user_exist", false));
        }
        r.st.codes.put("86:" + phone, String.format("%06d", State.RANDOM.nextInt(1000000)));
        return obj("code", 0, "message", "验证码已发送", "data", obj("user_exist", exists));
    }

    /** The app signs t (its time in ms) as v = MD5(t reversed + its salt). */
    private static void checkSign(Req r) {
        String t = r.need("t", "时间戳");
        if (!md5(new StringBuilder(t).reverse() + SIGN_SALT).equalsIgnoreCase(r.s("v", ""))) {
            throw fail(-1, "签名错误");
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkCode(Req r, String phone) {
        String code = r.st.codes.get("86:" + phone);
        if (code == null || !code.equals(r.s("verify_code", r.s("code")))) {
            throw fail(-1, "验证码错误");
        }
        r.st.codes.remove("86:" + phone);
    }

    private static Object updateProfile(Req r) {
        Account a = r.user();
        String nickname = r.s("nickname");
        if (nickname != null) {
            a.username = nickname;
        }
        a.signature = r.s("signature", a.signature);
        a.sex = r.s("sex", a.sex);
        for (String key : new String[]{"birthday", "province_code", "city_code", "district_code", "street"}) {
            if (r.s(key) != null) {
                a.contact.put(key, r.s(key));
            }
        }
        for (Backend.Part part : r.files("avatar")) {
            String path = "upload/avatar/" + a.id + "-" + r.st.nextId() + ".jpg";
            r.st.uploads.put(path, part.data);
            a.image = path;
        }
        return obj("nickname", a.username, "signature", a.signature, "avatar_thumb_url", a.image == null ? "" : "/" + a.image);
    }

    // ---- stations ----

    private static ObjectNode station(Req r, String id) {
        ObjectNode s = id == null ? null : r.st.stations.get(id);
        if (s == null) {
            throw fail(1, "充电点不存在");
        }
        return s;
    }

    /** Chargers of the station: [total, free, ac, dc]. */
    private static int[] count(JsonNode s) {
        int[] n = new int[4];
        for (JsonNode park : s.path("parks")) {
            for (JsonNode c : park.path("chargers")) {
                n[0]++;
                n[1] += c.path("status").asInt() == 0 ? 1 : 0;
                n[c.path("chargerType").asInt() == 1 ? 3 : 2]++;
            }
        }
        return n;
    }

    private static String price(JsonNode s) {
        return s.get("free").asInt() == 1 ? "免费" : String.format("电费%.2f元/度，服务费%.2f元/度",
                s.get("price").asInt() / 100.0, s.get("servicePrice").asInt() / 100.0);
    }

    /** The fields of a station that every list shows. */
    private static ObjectNode brief(State st, JsonNode s, Account viewer, double lat, double lng) {
        int[] n = count(s);
        String id = s.get("id").asText();
        return obj("id", id, "title", s.get("name"), "lat", s.get("lat"), "lng", s.get("lng"), "address", s.get("address"),
                "status", s.path("status").asInt(0) == -9999 ? "maintenance" : n[0] == 0 ? "unknown" : n[1] > 0 ? "free" : "busy",
                "support_charger_types", n[2] > 0 && n[3] > 0 ? "both" : n[3] > 0 ? "dc" : "ac",
                "charge_price", String.valueOf(s.get("price").asInt() + s.get("servicePrice").asInt()),
                "charge_template_desc", price(s), "charges_quantity", n[0], "chargers_free_quantity", n[1],
                "favorite_plug", viewer != null && viewer.favPlugs.containsKey(id),
                "distance", Double.isNaN(lat) ? null : km(lat, lng, s.get("lat").asDouble(), s.get("lng").asDouble()));
    }

    /** The station's detail; its photos as addresses on this server. */
    private static ObjectNode plug(String base, JsonNode s, Account viewer) {
        String[] hours = s.path("businessTime").asText("00:00-24:00").split("-");
        JsonNode op = s.get("operator");
        ObjectNode p = brief(null, s, viewer, Double.NaN, 0).put("current_charge_template_desc", price(s)).put("restriction", "public")
                .put("workday_start", hours[0]).put("workday_end", hours[hours.length - 1])
                .put("weekend_start", hours[0]).put("weekend_end", hours[hours.length - 1])
                .put("parking_price", s.path("priceParking").asText(""));
        ArrayNode images = p.putArray("images");
        for (JsonNode image : s.path("images")) {
            images.add(base + image.asText());
        }
        p.set("operators", M.createArrayNode().add(obj("name", op.get("name"), "logo", op.path("logo").asText(""))));
        return p;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Stations within the radius ("5km") of lat/lon, nearest first. */
    private static List<ObjectNode> near(Req r, boolean full) {
        double lat = Double.parseDouble(r.need("lat", "纬度")), lng = Double.parseDouble(r.need("lon", "经度"));
        double radius = Double.parseDouble(r.s("radius", "5km").replaceAll("[^0-9.]", "0"));
        Account viewer = r.userOrNull();
        TreeMap<Double, ObjectNode> found = new TreeMap<>();
        for (ObjectNode s : r.st.stations.values()) {
            double d = km(lat, lng, s.get("lat").asDouble(), s.get("lng").asDouble());
            if (d <= radius) {
                ObjectNode b = brief(r.st, s, viewer, lat, lng);
                found.put(d + found.size() * 1e-9, full ? b : obj("id", b.get("id"), "lat", b.get("lat"), "lng", b.get("lng"),
                        "status", b.get("status"), "support_charger_types", b.get("support_charger_types")));
            }
        }
        return new ArrayList<>(found.values());
    }

    /** Stations counted by province or city, each at the centre of its stations. */
    private static Object clusters(Req r) {
        String key = "city".equals(r.s("level")) ? "city" : "province";
        Map<String, double[]> groups = new LinkedHashMap<>();
        for (ObjectNode s : r.st.stations.values()) {
            double[] g = groups.computeIfAbsent(s.get(key).asText(), k -> new double[3]);
            g[0] += s.get("lat").asDouble();
            g[1] += s.get("lng").asDouble();
            g[2]++;
        }
        List<ObjectNode> list = new ArrayList<>();
        for (Map.Entry<String, double[]> g : groups.entrySet()) {
            double[] v = g.getValue();
            list.add(obj("name", g.getKey(), "count", (int) v[2], "center", obj("lat", String.valueOf(v[0] / v[2]), "lng", String.valueOf(v[1] / v[2]))));
        }
        return obj("code", 0, "data", obj("data", arr(list)));
    }

    private static Object search(Req r) {
        String keyword = r.s("keyword", "");
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode s : r.st.stations.values()) {
            if (s.get("name").asText().contains(keyword) || s.get("address").asText().contains(keyword)) {
                list.add(brief(r.st, s, r.userOrNull(), Double.NaN, 0));
            }
        }
        return obj("list", arr(page(list, r.i("page", 1), r.i("per_page", 20))));
    }

    /** The station's parking areas and their chargers (status 10 free, 100 charging). */
    private static Object areas(Req r) {
        ObjectNode s = station(r, r.s("id"));
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode park : s.path("parks")) {
            List<ObjectNode> parkings = new ArrayList<>();
            for (JsonNode c : park.path("chargers")) {
                boolean free = c.path("status").asInt() == 0;
                parkings.add(obj("parking_no", c.get("parkNo"), "equipment_name", c.get("powerDesc"), "charge_template_desc", price(s),
                        "pay_types", s.get("free").asInt() == 1 ? "免费" : "余额支付、微信、支付宝", "status", free ? 10 : 100,
                        "status_text", free ? "空闲" : "充电中"));
            }
            list.add(obj("name", park.get("name"), "quantity", parkings.size(), "parkings", arr(parkings)));
        }
        return obj("list", arr(list));
    }

    private static Object favorites(Req r) {
        Account a = r.user();
        List<ObjectNode> list = new ArrayList<>();
        for (String id : a.favPlugs.keySet()) {
            if (r.st.stations.containsKey(id)) {
                list.add(0, brief(r.st, r.st.stations.get(id), a, Double.NaN, 0));
            }
        }
        int perPage = r.i("per_page", 20);
        return obj("total_count", list.size(), "total_pages", (list.size() + perPage - 1) / Math.max(perPage, 1),
                "list", arr(page(list, r.i("page", 1), perPage)));
    }

    private static Object favorite(Req r, boolean add) {
        Account a = r.user();
        String id = station(r, r.need("pid", "充电点")).get("id").asText();
        if (add) {
            a.favPlugs.put(id, now());
        } else {
            a.favPlugs.remove(id);
        }
        return obj("pid", id);
    }

    private static ArrayNode categories() {
        ArrayNode list = M.createArrayNode();
        String[] names = {"位置错误", "价格错误", "电桩故障", "无法停车", "其他"};
        for (int i = 0; i < names.length; i++) {
            list.add(M.createArrayNode().add(String.valueOf(i + 1)).add(names[i]));
        }
        return list;
    }

    // ---- chargers and orders ----

    /** A scanned code, read as the main version reads it (the charger's id after "charger/"). */
    private static Object scanInfo(Req r) {
        ObjectNode c = r.st.chargers.get(PlugArea.chargerIdOf(r.need("code", "二维码")));
        if (c == null) {
            throw fail(1, "电桩不存在");
        }
        ObjectNode s = r.st.stations.get(c.get("plugId").asText());
        return obj("id", c.get("chargerId"), "pin", c.path("pin").asText(""), "plug_id", s.get("id"), "parking_no", c.get("parkNo"),
                "operator_name", s.path("operator").path("name"), "plug_title", s.get("name"), "equipment_name", c.get("powerDesc"),
                "charger_template_desc", price(s), "pay_types", s.get("free").asInt() == 1 ? "免费" : "余额支付、微信、支付宝");
    }

    /** Codes: 1 charger unknown or busy, 2 session ended, 3 wrong pin, 6 an unpaid order. */
    private static Object startCharge(Req r) {
        Account a = r.user();
        ObjectNode c = r.st.chargers.get(r.need("charger_id", "充电桩"));
        if (c == null) {
            throw fail(1, "电桩不存在");
        }
        if (!c.path("pin").asText("").isEmpty() && !c.get("pin").asText().equals(r.s("pin"))) {
            throw fail(3, "充电桩验证码错误");
        }
        for (Order o : r.st.orders.values()) {
            if (o.uid.equals(a.id) && o.status > 0 && o.status < 2000) {
                throw fail(6, "您有未完成的充电订单");
            }
        }
        if (c.get("status").asInt() != 0) {
            throw fail(1, "该充电桩正在被使用中");
        }
        ObjectNode s = r.st.stations.get(c.get("plugId").asText());
        Order o = new Order(r.st.nextId(), a.id, c.get("chargerId").asText(), s.get("id").asText());
        o.free = s.get("free").asInt() == 1;
        r.st.orders.put(o.id, o);
        c.put("status", 1);
        return obj("code", 0, "message", "已发送充电指令", "data", obj("id", o.id));
    }

    private static Order order(Req r, String id) {
        Order o = id == null ? null : r.st.orders.get(id);
        if (o == null || !o.uid.equals(r.user().id)) {
            throw fail(1, "订单不存在");
        }
        return o;
    }

    private static String title(State st, Order o) {
        return st.stations.get(o.plugId).get("name").asText();
    }

    private static ObjectNode orderJson(State st, Order o) {
        ObjectNode c = st.chargers.get(o.chargerId), s = st.stations.get(o.plugId);
        return obj("id", o.id, "status", o.status, "charged_span", o.status >= 200 ? o.elapsed : 0, "start_time", o.startTime == 0 ? o.ctime : o.startTime,
                "plug_title", s.get("name"), "parking_no", c.get("parkNo"), "order_no", o.id, "service_fee", yuan(o.serviceFee),
                "electricity_fee", yuan(o.electricityFee), "order_money", yuan(o.amount),
                "electricity_fee_desc", String.format("%.2f度", o.energy), "service_fee_desc", String.format("%.2f度", o.energy),
                "support_lock", c.path("listenLock").asText("0"), "pin", c.path("pin").asText(""), "plug_id", s.get("id"),
                "area_name", c.get("parkIdx").asText() + "区", "charge_temp_desc", price(s), "category", c.get("powerDesc"));
    }

    /** The user's orders whose status is in [from, to], newest first (unpaid 800 and 900 count as unfinished). */
    private static Object orders(Req r, int from, int to) {
        Account a = r.user();
        List<ObjectNode> list = new ArrayList<>();
        for (Order o : r.st.orders.values()) {
            if (o.uid.equals(a.id) && o.status >= from && o.status <= to) {
                list.add(0, orderJson(r.st, o));
            }
        }
        return obj("list", arr(r.s("page") == null ? list : page(list, r.i("page", 1), r.i("per_page", 20))));
    }

    /**
     * A charging order (order_id) paid from the balances when they cover it ("balance"), or a
     * recharge product (product_id) and any rest paid through the payment service ("ping++"), which
     * answers unpaid.
     */
    private static Object pay(Req r) {
        Account a = r.user();
        if (r.s("order_id") != null) {
            Order o = order(r, r.s("order_id"));
            if (o.status != 800 && o.status != 900) {
                throw fail(-1, "订单无需支付");
            }
            long balance = "1".equals(r.s("balance_use")) ? a.balance : 0, group = "1".equals(r.s("group_use")) ? a.groupBalance : 0;
            if (balance + group >= o.amount) {
                long fromGroup = Math.min(group, o.amount);
                a.groupBalance -= fromGroup;
                a.balance -= o.amount - fromGroup;
                o.status = 2000;
                o.payChannel = "balance";
                return obj("code", 0, "message", "balance", "data", obj("order_id", o.id));
            }
            return obj("code", 0, "message", "ping++", "data", charge(r, o.id, o.amount - balance - group));
        }
        for (JsonNode p : r.st.data.path("products")) {
            if (p.get("id").asText().equals(r.s("product_id"))) {
                return obj("code", 0, "message", "ping++", "data", charge(r, p.get("id").asText(), p.get("sale_price").asLong()));
            }
        }
        throw fail(1, "充值卡不存在");
    }

    private static ObjectNode charge(Req r, String orderNo, long fen) {
        return obj("id", "ch_" + r.st.nextId(), "object", "charge", "channel", r.s("channel", "wx"), "order_no", orderNo,
                "amount", fen, "paid", false, "created", now());
    }

    // ---- invoices ----

    private static List<Order> picked(Req r) {
        List<Order> all = OrderArea.invoiceable(r.st, r.user()), list = new ArrayList<>();
        for (String id : r.s("order_ids", "").split(",")) {
            for (Order o : all) {
                if (o.id.equals(id.trim())) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    private static Object applyInvoice(Req r) {
        List<Order> orders = picked(r);
        if (orders.isEmpty()) {
            throw fail(1, "请选择订单");
        }
        if (OrderArea.sum(orders) < 20000) {
            throw fail(1, "可开发票实际金额不能小于200元");
        }
        String id = "INV" + r.st.nextId(), category = r.s("category", "personal");
        ArrayNode ids = M.createArrayNode();
        for (Order o : orders) {
            o.invoiceId = id;
            ids.add(o.id);
        }
        r.st.invoices.add(obj("invoiceID", id, "uid", r.user().id, "title", r.need("title", "发票抬头"), "content", "充电服务费",
                "amount", OrderArea.sum(orders) / 100.0, "email", r.s("email"), "category", category,
                "identity_number", "company".equals(category) ? r.s("identity_number", "") : "", "applicationTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now() * 1000)),
                "status", "已开票", "electronicUrl", "", "orders", ids));
        return obj("code", 0, "message", "申请已提交");
    }

    private static List<ObjectNode> mine(Req r) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode i : r.st.invoices) {
            if (r.user().id.equals(i.path("uid").asText())) {
                list.add(i);
            }
        }
        return list;
    }

    private static ObjectNode invoice(Req r) {
        for (ObjectNode i : mine(r)) {
            if (i.get("invoiceID").asText().equals(r.s("id"))) {
                return i;
            }
        }
        throw fail(1, "发票不存在");
    }

    private static String amount(ObjectNode invoice) {
        return String.format("%.2f", invoice.get("amount").asDouble());
    }

    /** When it was asked for, in seconds (the main version keeps a date text). */
    private static long time(ObjectNode invoice) {
        JsonNode t = invoice.get("applicationTime");
        if (t.isNumber()) {
            return t.asLong();
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.asText()).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
