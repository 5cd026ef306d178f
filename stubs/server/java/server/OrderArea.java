// Stands in for the app's backend (not available): charging orders on a plain charger stand-in, payment, wallet and invoices (invoice/, charger/startCharge, charger/getOrders).
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import static server.State.Order;

/**
 * An order goes 100 (starting) → 200 (charging) → 800 (ended, to pay) → 2000 (paid). The charger is a plain
 * stand-in: each getOrders or getOrderFee call moves a starting order to charging, or adds STEP seconds of
 * charging at the charger's power; stopOrder (or a full battery, FULL kWh) ends it and prices the energy
 * at the station's electricity and service prices (fen per kWh).
 */
final class OrderArea {
    static final long STEP = 600;
    static final double FULL = 60;

    private OrderArea() {
    }

    static void register(Backend b) {
        b.route("charger/startCharge", OrderArea::startCharge);
        b.route("charger/getOrders", OrderArea::orders);
        b.route("invoice/getTradeRecords", OrderArea::tradeRecords);
        b.route("invoice/getOrderDetail", r -> obj("data", trade(r.st, order(r))));
        b.route("invoice/getOrderFee", OrderArea::fee);
        b.route("invoice/stopOrder", OrderArea::stop);
        b.route("invoice/charge", OrderArea::charge);
        b.route("invoice/getChargeProducts", r -> obj("code", 0, "msg", "", "data", r.st.data.get("products")));
        b.route("invoice/recharge", r -> {
            r.user();
            for (JsonNode p : r.st.data.get("products")) {
                if (p.get("id").asText().equals(r.s("productId"))) {
                    long t = now();
                    return obj("data", obj("id", "ch_" + p.get("id").asText() + "_" + t, "object", "charge", "created", t,
                            "livemode", false, "paid", false, "channel", r.s("channel"), "amount", p.get("sale_price").asLong(),
                            "currency", "cny", "subject", p.get("subject").asText(), "body", p.get("body").asText()));
                }
            }
            throw fail(1, "充值商品不存在");
        });
        b.route("invoice/getRechargeRecords", OrderArea::rechargeRecords);
        b.route("invoice/getInvoiceOrders", r -> obj("data", arr(invoiceOrders(r, invoiceable(r.st, r.user()), "select", false))));
        b.route("invoice/getOrderAmount", r -> obj("amount", sum(chosenOrders(r, r.s("ids"))) / 100.0));
        b.route("invoice/createInvoice", OrderArea::createInvoice);
        b.route("invoice/getInvoiceRecords", OrderArea::invoiceRecords);
        b.route("invoice/getInvoiceDetail", r -> obj("data", invoice(r)));
        b.route("invoice/listInvoiceDetails", r -> obj("data", arr(page(invoiceOrders(r, chosenOrders(r, String.join(",",
                M.convertValue(invoice(r).get("orders"), String[].class)))), r.i("page", 1), r.i("limit", 20)))));
        b.route("invoice/getCaptcha", r -> obj("captcha_url", captcha(r, invoice(r).get("invoiceID").asText())));
        b.route("invoice/sendInvoiceEmail", OrderArea::sendEmail);
    }

    /** chargerId, optionally "-pin". Codes: 1 charger busy, 6 an open order, 7 an unpaid order, 8 balance below the station's prepayment. */
    private static Object startCharge(Req r) {
        Account a = r.user();
        String[] idPin = r.need("chargerId", "充电桩编号").split("-", 2);
        ObjectNode c = r.st.chargers.get(idPin[0]);
        if (c == null || !c.path("pin").asText("").isEmpty() && !(idPin.length > 1 && c.get("pin").asText().equals(idPin[1]))) {
            throw fail(3, c == null ? "充电桩不存在" : "充电桩验证码错误");
        }
        for (Order o : r.st.orders.values()) {
            if (o.uid.equals(a.id) && o.status > 0 && o.status < 800) {
                throw fail(6, "您有正在进行的充电订单");
            }
            if (o.uid.equals(a.id) && o.status == 800) {
                throw fail(7, "您有未支付的充电订单，请先支付");
            }
        }
        if (c.get("status").asInt() != 0) {
            throw fail(1, "该充电桩正在被使用中");
        }
        ObjectNode s = r.st.stations.get(c.get("plugId").asText());
        if (a.balance + a.groupBalance < s.get("prepay").asLong()) {
            throw fail(8, String.format("余额不足%.2f元，请先充值", s.get("prepay").asLong() / 100.0));
        }
        Order o = new Order(r.st.nextId(), a.id, idPin[0], s.get("id").asText());
        o.free = s.get("free").asInt() == 1;
        r.st.orders.put(o.id, o);
        c.put("status", 1);
        r.st.pushTo(a.id, 112, orderJson(o));
        return obj("msg", "已发送充电指令", "orderId", o.id);
    }

    static void advance(State st, Order o) {
        int was = o.status;
        if (o.status == 100) {
            o.status = 200;
            o.startTime = now();
        } else if (o.status == 200) {
            o.elapsed += STEP;
            o.energy = Math.min(FULL, o.energy + st.chargers.get(o.chargerId).get("power").asDouble() * STEP / 3600);
            o.startTime = now() - o.elapsed;
            if (o.energy >= FULL) {
                finish(st, o);
            }
        }
        price(st, o);
        o.mtime = now();
        if (o.status != was) {
            st.pushTo(o.uid, 112, orderJson(o));
        }
    }

    private static void price(State st, Order o) {
        ObjectNode s = st.stations.get(o.plugId);
        o.electricityFee = Math.round(o.energy * s.get("price").asInt());
        o.serviceFee = Math.round(o.energy * s.get("servicePrice").asInt());
        o.amount = o.free ? 0 : o.electricityFee + o.serviceFee;
    }

    private static void finish(State st, Order o) {
        if (o.status == 100) {
            o.startTime = now();
        }
        o.status = 800;
        o.stopTime = o.startTime + o.elapsed;
        price(st, o);
        st.chargers.get(o.chargerId).put("status", 0);
    }

    private static Order order(Req r) {
        Order o = r.st.orders.get(r.s("orderId", ""));
        if (o == null || !o.uid.equals(r.user().id)) {
            throw fail(1, "订单不存在");
        }
        return o;
    }

    /** The user's open or unpaid order (advanced one step), or code 500 when there is none. */
    private static Object orders(Req r) {
        Account a = r.user();
        Order current = null;
        int open = 0;
        for (Order o : r.st.orders.values()) {
            if (o.uid.equals(a.id) && o.status > 0 && o.status < 2000) {
                current = o;
                open += o.status < 800 ? 1 : 0;
            }
        }
        ObjectNode out = obj("orderCount", open, "countType", 1, "user", obj("message", SocialArea.unreadCounts(r.st, a)),
                "notice", obj("activeTimeout", 120, "lockTime", 0, "readyTimeout", 120));
        if (current == null) {
            return out.put("code", 500).put("msg", "暂无订单");
        }
        if (current.status < 800) {
            advance(r.st, current);
        }
        return out.setAll(obj("data", orderJson(current), "plug", r.st.plugJson(r.st.stations.get(current.plugId), a)));
    }

    static ObjectNode orderJson(Order o) {
        return obj("id", o.id, "uid", o.uid, "chargerId", o.chargerId, "plugId", o.plugId, "status", o.status,
                "ctime", o.ctime, "mtime", o.mtime, "amount", String.valueOf(o.amount), "amount_refunded", "0", "refunded", "0",
                "currency", "cny", "electricity", (int) o.energy, "electricityFee", o.electricityFee, "serviceFee", o.serviceFee,
                "isfree", o.free, "islock", false, "hasOrder", true, "calcFeeIng", o.status == 200 ? 1 : 0,
                "calcByCharger", false, "parkStatus", "1", "usechannel", o.payChannel, "zeroAlternate", "0", "cardId", "");
    }

    private static List<ObjectNode> costs(State st, Order o) {
        ObjectNode s = st.stations.get(o.plugId);
        List<ObjectNode> list = new ArrayList<>();
        String[][] lines = {{"电费", "price", String.valueOf(o.electricityFee)}, {"服务费", "servicePrice", String.valueOf(o.serviceFee)}};
        for (String[] l : lines) {
            list.add(obj("name", l[0], "number", (float) o.energy, "numberDesc", String.format("%.2f度", o.energy),
                    "amount", o.free ? 0 : Long.parseLong(l[2]), "price", s.get(l[1]).asInt() / 100f, "unit", "度", "unitType", 2,
                    "chargeTime", o.elapsed, "chargeTimeDesc", o.elapsed / 60 + "分钟"));
        }
        return list;
    }

    static ObjectNode trade(State st, Order o) {
        ObjectNode s = st.stations.get(o.plugId), c = st.chargers.get(o.chargerId);
        Account a = st.users.get(o.uid);
        boolean charging = o.status == 200;
        ObjectNode detail = obj("orderId", o.id, "chargerId", o.chargerId, "pid", o.plugId, "company", s.get("name"),
                "areaName", s.get("district"), "parkNo", c.get("parkNo"), "plugType", s.get("plugType").asText(), "type", "charge",
                "action", "charge", "status", String.valueOf(o.status), "starttime", o.startTime, "stoptime", o.stopTime,
                "curTime", System.currentTimeMillis(), "time", o.elapsed, "electricity", (int) o.energy,
                "electricityFee", o.electricityFee, "serviceFee", o.serviceFee, "sericeDesc", "服务费按电量计算",
                "chargeTempDesc", c.get("powerDesc"), "calcFeeIng", charging ? 1 : 0, "supportLock", 0,
                "connectorLock", c.get("withConnector"), "withConnector", c.get("withConnector"), "pin", c.path("pin").asText(""),
                "parkStatus", "1", "zeroAlternate", 0, "voltageRel", charging ? 380 : 0,
                "currentRel", charging ? (int) (c.get("power").asDouble() * 1000 / 380) : 0, "costDetail", arr(costs(st, o)));
        return obj("id", o.id, "orderId", o.id, "uid", o.uid, "type", 2, "status", String.valueOf(o.status), "typeStatus", o.status,
                "ctime", o.ctime, "mtime", o.mtime, "amount", o.amount, "balance", a.balance, "channel", o.payChannel,
                "use_channel", o.payChannel, "currency", "cny", "flag", 2, "isfree", o.free ? 1 : 0, "refreshTime", 5,
                "supportLock", 0, "canCancelOrder", 0, "unlockCode", c.path("pin").asText(""),
                "payChannel", M.createArrayNode().add("balance").add("wx").add("alipay"), "detail", detail);
    }

    /** status 200: open and unpaid orders, 500: failed ones, 2000: paid ones; newest first. */
    private static Object tradeRecords(Req r) {
        Account a = r.user();
        int status = r.i("status", 200);
        List<ObjectNode> list = new ArrayList<>();
        for (Order o : r.st.orders.values()) {
            if (o.uid.equals(a.id) && (status == 500 ? o.status < 0 : status == 2000 ? o.status >= 1000 : o.status > 0 && o.status < 1000)) {
                list.add(0, trade(r.st, o));
            }
        }
        return obj("data", arr(page(list, r.i("page", 1), r.i("limit", 20))));
    }

    private static Object fee(Req r) {
        Order o = order(r);
        if (o.status > 0 && o.status < 800) {
            advance(r.st, o);
        }
        List<ObjectNode> lines = new ArrayList<>();
        for (ObjectNode c : costs(r.st, o)) {
            lines.add(obj("name", c.get("name"), "numberDesc", c.get("numberDesc"), "amount", c.get("amount"), "unitType", 2));
        }
        double power = r.st.chargers.get(o.chargerId).get("power").asDouble();
        return obj("data", arr(lines), "info", obj("zeroAlternate", 0, "calcFeeIng", o.status == 200 ? 1 : 0,
                "voltage", o.status == 200 ? 380f : 0f, "current", o.status == 200 ? (float) (power * 1000 / 380) : 0f));
    }

    private static Object stop(Req r) throws IOException {
        Order o = order(r);
        if (o.status <= 0 || o.status >= 800) {
            throw fail(1, "该交易已结束");
        }
        finish(r.st, o);
        r.st.pushTo(o.uid, 112, orderJson(o));
        return M.writeValueAsString(obj("code", 0, "msg", "充电已结束", "data", orderJson(o)));
    }

    /** Settles from the wallets when they hold enough; otherwise answers a charge for the payment SDK (stays unpaid). */
    private static Object charge(Req r) {
        Account a = r.user();
        Order o = order(r);
        if (o.status != 800) {
            throw fail(1, o.status == 2000 ? "订单已支付" : "充电尚未结束");
        }
        long group = r.i("isGroupRecharge", 0) == 1 ? a.groupBalance : 0, own = r.i("useBalance", 0) == 1 ? a.balance : 0;
        if (group + own >= o.amount) {
            long fromGroup = Math.min(group, o.amount);
            a.groupBalance -= fromGroup;
            a.balance -= o.amount - fromGroup;
            o.status = 2000;
            o.payChannel = fromGroup > 0 ? "group_balance" : "balance";
            r.st.wallet.add(obj("id", r.st.nextId(), "uid", a.id, "type", 2, "flag", -1, "amount", o.amount, "ctime", now(),
                    "channel", o.payChannel, "rechargeType", 0, "subject", "充电订单" + o.id));
            r.st.pushTo(a.id, 112, orderJson(o));
            return obj("msg", "支付成功", "balance", String.format("%.2f", a.balance / 100.0));
        }
        String channel = r.s("payChannel", r.s("channel"));
        if (channel == null) {
            throw fail(8, "余额不足，请选择其他支付方式");
        }
        long rest = o.amount - group - own, t = now();
        String nonce = Long.toHexString(State.RANDOM.nextLong());
        ObjectNode credential = obj("object", "credential");
        credential.set(channel.startsWith("wx") ? "wx" : "alipay", channel.startsWith("wx")
                ? obj("appId", "wx_evclub", "partnerId", "evclub", "prepayId", "wx" + o.id + t, "nonceStr", nonce,
                "timeStamp", t, "packageValue", "Sign=WXPay", "sign", nonce.toUpperCase())
                : obj("orderInfo", "out_trade_no=" + o.id + "&total_fee=" + rest / 100.0 + "&subject=充电费用"));
        return obj("data", obj("id", "ch_" + o.id + "_" + t, "object", "charge", "created", t, "livemode", false,
                "paid", false, "refunded", false, "app", "app_evclub", "channel", channel, "order_no", o.id,
                "client_ip", "127.0.0.1", "amount", rest, "amount_settle", rest, "amount_refunded", 0, "currency", "cny",
                "subject", "充电费用", "body", r.st.stations.get(o.plugId).get("name"), "time_expire", t + 1800,
                "credential", credential, "extra", M.createArrayNode(), "metadata", M.createArrayNode(),
                "refunds", obj("object", "list", "url", "/v1/charges/ch_" + o.id + "/refunds", "has_more", false, "data", M.createArrayNode()),
                "description", "充电订单" + o.id));
    }

    private static Object rechargeRecords(Req r) {
        Account a = r.user();
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode w : r.st.wallet) {
            if (a.id.equals(w.get("uid").asText()) && w.get("type").asInt() == r.i("type", 1)) {
                list.add(0, w);
            }
        }
        return obj("data", arr(page(list, r.i("page", 1), r.i("limit", 20))));
    }

    // ---- invoices ----

    static List<Order> invoiceable(State st, Account a) {
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.uid.equals(a.id) && o.status == 2000 && o.amount > 0 && o.invoiceId == null) {
                list.add(0, o);
            }
        }
        return list;
    }

    private static List<Order> chosenOrders(Req r, String ids) {
        List<Order> mine = invoiceable(r.st, r.user()), list = new ArrayList<>();
        for (JsonNode id : State.strings(ids)) {
            Order o = r.st.orders.get(id.asText());
            if (o != null && (mine.contains(o) || r.user().id.equals(o.uid) && o.invoiceId != null && o.invoiceId.equals(r.s("invoiceId")))) {
                list.add(o);
            } else {
                throw fail(1, "订单" + id.asText() + "不能开票");
            }
        }
        return list;
    }

    static long sum(List<Order> orders) {
        long fen = 0;
        for (Order o : orders) {
            fen += o.amount;
        }
        return fen;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static List<ObjectNode> invoiceOrders(Req r, List<Order> orders, Object... extra) {
        List<ObjectNode> list = new ArrayList<>();
        for (Order o : orders) {
            list.add((ObjectNode) obj("orderNo", o.id, "orderAmount", o.amount / 100.0, "createTime", time(o.ctime),
                    "stationName", r.st.stations.get(o.plugId).get("name")).setAll(obj(extra)));
        }
        return list;
    }

    /** The stand-in issues a valid invoice at once (status 已开票); a company title needs a 15 or 18 character tax number. */
    private static Object createInvoice(Req r) throws IOException {
        Account a = r.user();
        List<Order> orders = chosenOrders(r, r.need("orderIds", "订单"));
        String type = r.s("invoiceType", "personal"), tax = r.s("taxNumber", "");
        if (orders.isEmpty() || r.s("title") == null || "company".equals(type) && !tax.matches("[A-Za-z0-9]{15}|[A-Za-z0-9]{18}")) {
            throw fail(1, orders.isEmpty() ? "请选择订单" : r.s("title") == null ? "请填写发票抬头" : "请填写正确的纳税人识别号");
        }
        String id = "INV" + r.st.nextId();
        ArrayNode ids = M.createArrayNode();
        for (Order o : orders) {
            o.invoiceId = id;
            ids.add(o.id);
        }
        r.st.invoices.add(obj("invoiceID", id, "uid", a.id, "title", r.s("title"), "content", "充电服务费",
                "amount", sum(orders) / 100.0, "telephone", r.s("telephone"), "email", r.s("email"), "category", type,
                "identity_number", "company".equals(type) ? tax : "", "applicationTime", time(now()), "status", "已开票",
                "electronicUrl", "", "orders", ids));
        return M.writeValueAsString(obj("code", 0, "msg", "发票申请已提交", "invoiceId", id));
    }

    private static ObjectNode invoice(Req r) {
        for (ObjectNode n : r.st.invoices) {
            if (n.get("invoiceID").asText().equals(r.s("invoiceId")) && n.get("uid").asText().equals(r.user().id)) {
                return n;
            }
        }
        throw fail(1, "发票不存在");
    }

    private static Object invoiceRecords(Req r) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode n : r.st.invoices) {
            if (n.get("uid").asText().equals(r.user().id)) {
                list.add(0, n);
            }
        }
        return obj("data", arr(page(list, r.i("page", 1), r.i("limit", 20))));
    }

    private static String captcha(Req r, String invoiceId) {
        r.st.captchas.put(invoiceId, String.format("%04d", State.RANDOM.nextInt(10000)));
        return r.base + "invoice/captcha?invoiceId=" + invoiceId + "&t=" + r.st.nextId();
    }

    /** code 1: wrong captcha, with a new one; 0: the invoice goes to the address. */
    private static Object sendEmail(Req r) {
        ObjectNode inv = invoice(r);
        String id = inv.get("invoiceID").asText(), want = r.st.captchas.remove(id);
        if (want == null || !want.equals(r.s("captcha", "").trim())) {
            return obj("code", 1, "msg", "验证码错误", "errmsg", "验证码错误", "captcha_url", captcha(r, id));
        }
        inv.put("email", r.need("email", "邮箱"));
        r.st.received.add(obj("kind", "invoiceEmail", "uid", inv.get("uid"), "invoiceID", id, "email", r.s("email"), "ctime", now()));
        return obj("msg", "发票已发送到" + r.s("email"));
    }

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The captcha's digits drawn as blocks (no fonts needed), PNG. */
    static byte[] captchaImage(State st, Map<String, String> query) throws IOException {
        String code;
        synchronized (st) {
            code = st.captchas.get(query.get("invoiceId"));
        }
        code = code == null ? "" : code;
        int cell = 6;
        BufferedImage img = new BufferedImage(Math.max(1, code.length()) * 4 * cell + cell, 7 * cell, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int d = 0; d < code.length(); d++) {
            String bits = DIGITS[code.charAt(d) - '0'];
            for (int i = 0; i < 15; i++) {
                for (int px = 0; px < cell * (bits.charAt(i) - '0'); px++) {
                    for (int py = 0; py < cell; py++) {
                        img.setRGB(cell + d * 4 * cell + (i % 3) * cell + px, cell + (i / 3) * cell + py, 0x1A4D8F);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
