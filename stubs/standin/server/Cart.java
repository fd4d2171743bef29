/* Stand-in for the app's server: the cart's contents, checkout, orders, coupons, payment and the wallet. */
package standin.server;

import static com.evrirel.outlife.request.Interface.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data: "coupons" (supplierId: the store it serves, none for all; channel: 3 claimed from a
 * discount sheet, 1 the rebate claimed after paying, 2 issued by the platform), "checkout"
 * (packaging per piece of the stores' food, minutes to pay, to get food ready and to deliver it),
 * "topUps" (the top-up amounts); per user, keyed by user id: "myCoupons" ({couponId, useStatus 1
 * or 2 used, timeStart, timeEnd}), "bills" (BillBean rows), "balances" (Home's). Orders are rows
 * of "orders", one per store: AllOrderBean's fields with "list" (AllOrderChildBean rows) as an
 * array, OrderBean.order's fields, userId, supplierId, orderStatus (1 unpaid, 2 paid) and, once
 * paid, tradeType and payTime. WeChat Pay and Alipay are billing services: a request to them is
 * kept in "payments" and stays unpaid, as they never report back here.
 */
public final class Cart {
    private static final Pattern REDUCTION = Pattern.compile("满(\\d+(?:\\.\\d+)?)减(\\d+(?:\\.\\d+)?)");

    private Cart() {
    }

    public static void register(StandInServer s) {
        Shop.on(s, "GET", get_cart_info, call -> cartInfo(s, call));
        Shop.on(s, "POST", confirm_order, call -> confirm(s, call));
        Shop.on(s, "POST", post_order, call -> post(s, call));
        Shop.on(s, "POST", my_coupon, call -> {
            JSONObject q = call.json();
            List<Object> rows = new ArrayList<>();
            for (JSONObject c : held(s, call.user())) if (c.getIntValue("useStatus") == q.getIntValue("useStatus")) rows.add(c);
            return page(rows, q.getIntValue("pageIndex"), q.getIntValue("pageSize"));
        });
        Shop.on(s, "GET", get_coupon, call -> claim(s, call));
        Shop.on(s, "POST", query_confirm_coupon, call -> {
            JSONArray lines = new JSONArray();
            for (Object o : JSON.parseArray(call.body)) {
                lines.add(new JSONObject().fluentPut("goodsSkuId", ((JSONObject) o).get("skuId")).fluentPut("num", ((JSONObject) o).get("count")));
            }
            return usable(s, call.user(), groups(s, lines, "1"));
        });
        Shop.on(s, "GET", get_order_rebate_coupon, call -> {
            JSONObject order = order(s, call, call.need("orderNo"));
            JSONObject rebate = StandInServer.find(s.list("coupons"), "channel", 1);
            boolean held = StandInServer.find(Home.ofUser(s, "myCoupons", call.user()), "couponId", rebate.get("couponId")) != null;
            return order.getIntValue("orderStatus") == 2 && !held ? rebate : null;
        });
        Shop.on(s, "POST", wechat_interface, call -> wechat(chargeOrders(s, call, "wechat")));
        Shop.on(s, "POST", ali_interface, call -> alipay(chargeOrders(s, call, "alipay")));
        Shop.on(s, "POST", balance_pay, call -> payByBalance(s, call));
        Shop.on(s, "GET", get_topup_money, call -> s.list("topUps"));
        Shop.on(s, "POST", topup_wechat, call -> wechat(chargeTopUp(s, call, "wechat")));
        Shop.on(s, "POST", topup_ali, call -> alipay(chargeTopUp(s, call, "alipay")));
        Shop.on(s, "GET", get_bill_lst, call -> {
            List<Object> bills = new ArrayList<>(Home.ofUser(s, "bills", call.user()));
            Collections.reverse(bills);
            return page(bills, Integer.parseInt(call.need("pageIndex")), Integer.parseInt(call.need("pageSize")));
        });
    }

    private static String now(long plusMinutes) {
        return LocalDateTime.now().plusMinutes(plusMinutes).format(Home.TIME);
    }

    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** A page of rows as the app's list beans hold it: {list: JSON text}. */
    private static JSONObject page(List<Object> rows, int index, int size) {
        return new JSONObject().fluentPut("list", JSON.toJSONString(rows.subList(Math.min(rows.size(), (index - 1) * size), Math.min(rows.size(), index * size))));
    }

    private static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String key : keys) to.put(key, from.get(key));
    }

    /** The goods' choices of a sku as text ("巧克力 2磅"), from its indexes into the goods' spec groups. */
    private static String spec(JSONObject g, JSONObject sku) {
        List<String> parts = new ArrayList<>();
        for (char index : g.containsKey("specialSpec") ? sku.getString("indexes").toCharArray() : new char[0]) {
            for (Object group : g.getJSONObject("specialSpec").getJSONArray("data")) {
                for (Object p : ((JSONObject) group).getJSONArray("params")) {
                    int i = Arrays.asList(((JSONObject) p).getString("key").split(",")).indexOf(String.valueOf(index));
                    if (i >= 0) parts.add(((JSONObject) p).getString("value").split(",")[i]);
                }
            }
        }
        return String.join(" ", parts);
    }

    private static String tags(JSONObject g) {
        return g.containsKey("tagName") ? String.join(",", g.getJSONArray("tagName").toJavaList(String.class)) : null;
    }

    private static String address(JSONObject store) {
        return store.getString("province") + store.getString("city") + store.getString("area") + store.getString("street");
    }

    /** The cart of one kind (1 stores, 2 mall) by store, each piece with its price, stock and listing. */
    private static List<JSONObject> cartInfo(StandInServer s, Call call) {
        Map<Object, JSONObject> shops = new LinkedHashMap<>();
        for (Object o : Shop.cart(s, call)) {
            JSONObject e = (JSONObject) o;
            if (!e.getString("type").equals(call.need("type"))) continue;
            JSONObject[] gs = Shop.sku(s, e.getLongValue("skuId"));
            JSONObject g = gs[0], sku = gs[1], store = Shop.store(s, g.getDouble("supplierId"));
            JSONObject shop = shops.computeIfAbsent(store.get("userId"), id -> {
                JSONObject row = new JSONObject(true);
                row.put("shopId", id);
                row.put("shopName", store.get("supplierName"));
                row.put("supplierSaleType", store.get("supplierSaleType"));
                if (store.containsKey("activities")) row.put("activitys", String.join("、", store.getJSONArray("activities").toJavaList(String.class)));
                row.put("proList", new JSONArray());
                return row;
            });
            JSONObject item = new JSONObject(true);
            item.put("skuId", sku.get("id"));
            copy(g, item, "spuId", "title", "subTitle", "maxQuantity");
            copy(shop, item, "shopId", "shopName");
            copy(sku, item, "price", "stock");
            item.put("ownSpec", spec(g, sku));
            item.put("quantity", e.get("quantity"));
            item.put("crossLinePrice", g.get("lowLinePrice"));
            item.put("picUrl", sku.get("images"));
            item.put("saleable", g.containsKey("saleable") ? g.get("saleable") : 1);
            item.put("tags", tags(g));
            shop.getJSONArray("proList").add(item);
        }
        for (JSONObject shop : shops.values()) shop.put("proList", shop.getJSONArray("proList").toJSONString());
        return new ArrayList<>(shops.values());
    }

    /**
     * Goods lines ({goodsSkuId, num}) by store, priced as OrderConfirmOrderBean shows them: goods,
     * packaging (the stores' food), freight (delivered, "3", or posted from the mall, "4": the
     * dearest of the goods'), the store's best full reduction and what is left to pay.
     */
    private static List<JSONObject> groups(StandInServer s, JSONArray lines, String delivery) {
        JSONObject rules = s.map("checkout");
        Map<Object, JSONObject> groups = new LinkedHashMap<>();
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            JSONObject[] gs = Shop.sku(s, line.getLongValue("goodsSkuId"));
            JSONObject g = gs[0], sku = gs[1], store = Shop.store(s, g.getDouble("supplierId"));
            int num = line.getIntValue("num");
            if (g.containsKey("saleable") && g.getIntValue("saleable") == 0) throw new StandInServer.Fail(g.getString("title") + "已下架");
            if (num > sku.getIntValue("stock")) throw new StandInServer.Fail(sku.getString("title") + "库存不足");
            if (g.containsKey("maxQuantity") && num > g.getIntValue("maxQuantity")) throw new StandInServer.Fail(g.getString("title") + "一次最多购买" + g.get("maxQuantity") + "件");
            boolean food = store.getIntValue("supplierSaleType") == 1;
            JSONObject group = groups.computeIfAbsent(store.get("userId"), id -> {
                JSONObject row = new JSONObject(true);
                row.put("supplierId", id);
                row.put("supplierName", store.get("supplierName"));
                row.put("supplierPhone", store.get("phoneNumber"));
                row.put("supplierSaleType", store.get("supplierSaleType"));
                row.put("orderType", store.getString("supplierSaleType"));
                row.put("foodStatus", store.get("foodStatus"));
                row.put("address", address(store));
                row.put("currentTime", now(0));
                row.put("endTime", now(rules.getIntValue("3".equals(delivery) ? "deliveryMinutes" : "readyMinutes")));
                row.put("confirmGoods", new JSONArray());
                row.put("packageMoney", 0.0);
                row.put("freight", 0.0);
                return row;
            });
            JSONObject child = new JSONObject(true);
            child.put("goodsSkuId", sku.get("id"));
            child.put("goodsSpuId", g.get("spuId"));
            child.put("goodsName", g.get("title"));
            child.put("picUrl", sku.get("images"));
            child.put("ownSpec", spec(g, sku));
            child.put("tagName", tags(g));
            child.put("price", sku.get("price"));
            child.put("num", num);
            group.getJSONArray("confirmGoods").add(child);
            group.put("totalPrice", money(group.getDoubleValue("totalPrice") + num * sku.getDoubleValue("price")));
            if (food) group.put("packageMoney", money(group.getDoubleValue("packageMoney") + num * rules.getDoubleValue("packagePerPiece")));
            if ("3".equals(delivery) && food || "4".equals(delivery)) group.put("freight", Math.max(group.getDoubleValue("freight"), g.getDoubleValue("freight")));
        }
        for (JSONObject group : groups.values()) {
            double discount = 0, total = group.getDoubleValue("totalPrice");
            JSONObject store = Shop.store(s, group.getDouble("supplierId"));
            for (Object name : store.containsKey("activities") ? store.getJSONArray("activities") : new JSONArray()) {
                Matcher m = REDUCTION.matcher((String) name);
                if (m.matches() && total >= Double.parseDouble(m.group(1))) discount = Math.max(discount, Double.parseDouble(m.group(2)));
            }
            group.put("discount", discount);
            group.put("settlementPrice", money(total + group.getDoubleValue("packageMoney") + group.getDoubleValue("freight") - discount));
        }
        return new ArrayList<>(groups.values());
    }

    /** The user's coupons, each with the coupon's terms and its state: 1 usable, 2 used, 3 expired. */
    static List<JSONObject> held(StandInServer s, long user) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : Home.ofUser(s, "myCoupons", user)) {
            JSONObject mine = (JSONObject) o, row = new JSONObject(true);
            row.putAll(StandInServer.find(s.list("coupons"), "couponId", mine.get("couponId")));
            row.putAll(mine);
            if (mine.getIntValue("useStatus") == 1 && mine.getString("timeEnd").compareTo(now(0)) < 0) row.put("useStatus", 3);
            rows.add(row);
        }
        return rows;
    }

    /** What a coupon takes off these goods, or null where it does not apply: another store, or short of its minimum. */
    private static Double off(JSONObject coupon, List<JSONObject> groups) {
        double spend = 0;
        for (JSONObject g : groups) {
            if (coupon.get("supplierId") == null || coupon.getLongValue("supplierId") == g.getLongValue("supplierId")) spend += g.getDoubleValue("totalPrice");
        }
        if (spend == 0 || spend < coupon.getDoubleValue("moneyStart")) return null;
        double off = coupon.getIntValue("couponType") == 2 ? spend * (1 - coupon.getDoubleValue("couponContent") / 10) : coupon.getDoubleValue("couponContent");
        if (coupon.containsKey("maxFreeMoney")) off = Math.min(off, coupon.getDoubleValue("maxFreeMoney"));
        return money(Math.min(off, spend));
    }

    private static List<JSONObject> usable(StandInServer s, long user, List<JSONObject> groups) {
        List<JSONObject> usable = new ArrayList<>();
        for (JSONObject c : held(s, user)) if (c.getIntValue("useStatus") == 1 && off(c, groups) != null) usable.add(c);
        return usable;
    }

    /** The coupon a request names (none: null, 0 or -1, "don't use"), which must be usable on these goods. */
    private static JSONObject chosen(StandInServer s, long user, Long couponId, List<JSONObject> groups) {
        if (couponId == null || couponId <= 0) return null;
        for (JSONObject c : usable(s, user, groups)) if (c.getLongValue("couponId") == couponId) return c;
        throw new StandInServer.Fail("该优惠券不满足使用条件");
    }

    /** The order confirmation: each store's goods and charges, the coupons usable on them, the chosen one and the total. */
    private static JSONObject confirm(StandInServer s, Call call) {
        JSONObject q = call.json();
        List<JSONObject> groups = groups(s, q.getJSONArray("confirmGoods"), q.getString("deliveryType"));
        JSONObject coupon = chosen(s, call.user(), q.getLong("couponId"), groups);
        double total = 0, free = 0;
        for (JSONObject g : groups) {
            total += g.getDoubleValue("settlementPrice");
            free += g.getDoubleValue("discount");
            g.put("confirmGoods", g.getJSONArray("confirmGoods").toJSONString());
        }
        JSONObject reply = new JSONObject(true);
        reply.put("goodsAndSuppliers", JSON.toJSONString(groups));
        reply.put("couponNum", usable(s, call.user(), groups).size());
        if (coupon != null) reply.put("couponPrice", off(coupon, groups));
        reply.put("freeTotalMoney", money(free + reply.getDoubleValue("couponPrice")));
        reply.put("totalPrice", money(total - reply.getDoubleValue("couponPrice")));
        return reply;
    }

    /**
     * Posts the order: one unpaid order for each store, priced as confirmed, the stock taken, the
     * coupon used on the order of its store (the first, for a coupon of every store) and, bought
     * from the cart (type 2), the goods taken out of the cart. Refused while a store is closed.
     */
    private static JSONObject post(StandInServer s, Call call) {
        JSONObject q = call.json();
        JSONArray posted = q.getJSONArray("goodsAndSuppliers"), lines = new JSONArray();
        for (Object o : posted) lines.addAll(((JSONObject) o).getJSONArray("goodsAndSuppliers"));
        String delivery = q.getString("deliveryType");
        List<JSONObject> groups = groups(s, lines, delivery);
        JSONObject coupon = chosen(s, call.user(), q.getLong("couponId"), groups);
        for (JSONObject g : groups) if (g.getIntValue("foodStatus") == 1) throw new StandInServer.Fail(g.getString("supplierName") + "已打烊");
        JSONArray nos = new JSONArray();
        double pay = 0;
        String created = now(0), end = now(s.map("checkout").getIntValue("payMinutes"));
        for (JSONObject g : groups) {
            JSONObject form = StandInServer.find(posted, "supplierId", g.get("supplierId")), order = new JSONObject(true);
            String no = created.replaceAll("\\D", "") + s.nextId();
            boolean couponHere = coupon != null && (coupon.get("supplierId") == null ? nos.isEmpty() : coupon.getLongValue("supplierId") == g.getLongValue("supplierId"));
            double off = couponHere ? off(coupon, groups) : 0;
            order.put("orderNo", no);
            order.put("userId", call.user());
            order.put("orderStatus", 1);
            copy(g, order, "orderType", "supplierId", "supplierName", "supplierPhone", "totalPrice", "packageMoney", "discount");
            order.put("supplierAddress", g.get("address"));
            order.put("deliveryType", delivery);
            order.put("receiver", form.get("userName"));
            order.put("receiverPhone", form.get("phone"));
            order.put("address", "1".equals(delivery) ? g.get("address") : form.get("address"));
            copy(form, order, "provinceId", "cityId", "areaId", "leaveMessage");
            order.put("time", g.get("endTime"));
            int count = 0;
            JSONArray list = new JSONArray();
            for (Object o : g.getJSONArray("confirmGoods")) {
                JSONObject c = (JSONObject) o, item = new JSONObject(true);
                item.put("orderNo", no);
                copy(c, item, "goodsSpuId", "goodsSkuId", "goodsName", "picUrl", "ownSpec", "tagName", "price");
                item.put("productCnt", c.get("num"));
                item.put("isRefund", "0");
                JSONObject[] goods = Shop.sku(s, c.getLongValue("goodsSkuId"));
                item.put("tagName", goods[0].get("tagName")); // an order's goods carry their tags as a list
                list.add(item);
                count += c.getIntValue("num");
                JSONObject sku = goods[1];
                sku.put("stock", sku.getIntValue("stock") - c.getIntValue("num"));
                if (q.getIntValue("type") == 2) Shop.cart(s, call).removeIf(e -> ((JSONObject) e).getLongValue("skuId") == c.getLongValue("goodsSkuId"));
            }
            order.put("list", list);
            order.put("goodsCount", count);
            order.put("logisticsFee", g.get("freight"));
            order.put("coupon", off);
            if (couponHere) order.put("couponId", coupon.get("couponId"));
            order.put("orderAmountTotal", money(g.getDoubleValue("settlementPrice") - off));
            order.put("createTime", created);
            order.put("endTime", end);
            s.list("orders").add(order);
            nos.add(no);
            pay += order.getDoubleValue("orderAmountTotal");
        }
        if (coupon != null) {
            JSONObject mine = StandInServer.find(Home.ofUser(s, "myCoupons", call.user()), "couponId", coupon.get("couponId"));
            mine.put("useStatus", 2);
            mine.put("orderNo", nos.get(0));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("pay", money(pay));
        reply.put("orderNos", nos.toJSONString());
        reply.put("status", 1);
        reply.put("createTime", created);
        reply.put("endTime", end);
        return reply;
    }

    /** Claims a coupon on offer through its channel, once for each user; it runs from now for its days, or over its dates. */
    private static Object claim(StandInServer s, Call call) {
        JSONObject coupon = StandInServer.find(s.list("coupons"), "couponId", call.need("couponId"));
        if (coupon == null) throw new StandInServer.Fail("优惠券不存在");
        if (!coupon.getString("channel").equals(call.param("channel"))) throw new StandInServer.Fail("该优惠券不能在此领取");
        JSONArray mine = Home.ofUser(s, "myCoupons", call.user());
        if (StandInServer.find(mine, "couponId", coupon.get("couponId")) != null) throw new StandInServer.Fail("您已领取过该优惠券");
        JSONObject row = new JSONObject(true);
        row.put("couponId", coupon.get("couponId"));
        row.put("useStatus", 1);
        boolean days = coupon.getIntValue("userTimeType") == 2;
        row.put("timeStart", days ? now(0) : coupon.get("timeStart"));
        row.put("timeEnd", days ? now(coupon.getLongValue("timeAfterDay") * 24 * 60) : coupon.get("timeEnd"));
        if (row.getString("timeEnd").compareTo(now(0)) < 0) throw new StandInServer.Fail("优惠券已过期");
        mine.add(row);
        return null;
    }

    private static JSONObject order(StandInServer s, Call call, Object no) {
        JSONObject order = StandInServer.find(s.list("orders"), "orderNo", no);
        if (order == null || order.getLongValue("userId") != call.user()) throw new StandInServer.Fail("订单不存在");
        return order;
    }

    /** The user's orders that a payment names, each unpaid and not past its time to pay. */
    private static List<JSONObject> payable(StandInServer s, Call call) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object no : call.json().getJSONArray("orderNo")) {
            JSONObject order = order(s, call, no);
            if (order.getIntValue("orderStatus") != 1) throw new StandInServer.Fail("订单已支付或已关闭");
            if (order.getString("endTime").compareTo(now(0)) < 0) throw new StandInServer.Fail("订单已超时");
            orders.add(order);
        }
        return orders;
    }

    private static JSONObject chargeOrders(StandInServer s, Call call, String channel) {
        List<String> nos = new ArrayList<>();
        double amount = 0;
        for (JSONObject o : payable(s, call)) {
            nos.add(o.getString("orderNo"));
            amount += o.getDoubleValue("orderAmountTotal");
        }
        return charge(s, call, channel, amount, "订单 " + String.join(",", nos));
    }

    private static JSONObject chargeTopUp(StandInServer s, Call call, String channel) {
        JSONObject amount = StandInServer.find(s.list("topUps"), "id", call.need("id"));
        if (amount == null) throw new StandInServer.Fail("充值金额不存在");
        return charge(s, call, channel, amount.getDoubleValue("rechargeAmount"), "余额充值");
    }

    /** A request to a billing service: kept in "payments", and unpaid. */
    private static JSONObject charge(StandInServer s, Call call, String channel, double amount, String subject) {
        JSONObject p = new JSONObject(true);
        p.put("outTradeNo", "P" + s.nextId());
        p.put("userId", call.user());
        p.put("channel", channel);
        p.put("subject", subject);
        p.put("amount", money(amount));
        p.put("status", "unpaid");
        p.put("createTime", now(0));
        s.list("payments").add(p);
        return p;
    }

    private static String digest(String algorithm, String text) throws Exception {
        byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%0" + d.length * 2 + "X", new BigInteger(1, d));
    }

    /** The WeChat Pay request (WeChatBean) for a payment, signed over its fields. */
    private static JSONObject wechat(JSONObject p) throws Exception {
        JSONObject req = new JSONObject(true);
        req.put("partnerid", "YOUR_WX_MCH_ID");
        req.put("prepayid", "wx" + p.getString("outTradeNo"));
        req.put("packageValue", "Sign=WXPay");
        req.put("noncestr", digest("MD5", p.getString("outTradeNo")));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is an upper-case hex MD5 of the request's JSON text, with no key. WeChat Pay
        // checks something else: an MD5 over the fields sorted by name as key=value pairs joined
        // by "&", with the merchant's API key appended.
        req.put("sign", digest("MD5", req.toJSONString()));
        return req;
    }

    /** The Alipay order string for a payment, as the app hands it to PayTask. */
    private static String alipay(JSONObject p) throws Exception {
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", p.get("outTradeNo"));
        biz.put("total_amount", String.format(Locale.ROOT, "%.2f", p.getDoubleValue("amount")));
        biz.put("subject", p.get("subject"));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String content = "app_id=YOUR_ALI_APPID&biz_content=" + URLEncoder.encode(biz.toJSONString(), "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(0), "UTF-8") + "&version=1.0";
        // The sign is a hex SHA-256 digest of the content as built here. Alipay's RSA2 instead
        // expects a SHA256withRSA signature made with the app's private key over the parameters
        // sorted by name, then Base64-encoded.
        return content + "&sign=" + digest("SHA-256", content);
    }

    /** Pays the orders from the balance, refused while it is short; each order paid gets a bill. */
    private static String payByBalance(StandInServer s, Call call) {
        List<JSONObject> orders = payable(s, call);
        JSONObject balances = s.map("balances");
        String user = String.valueOf(call.user());
        double total = 0;
        for (JSONObject o : orders) total += o.getDoubleValue("orderAmountTotal");
        if (balances.getDoubleValue(user) < money(total)) throw new StandInServer.Fail("余额不足");
        balances.put(user, money(balances.getDoubleValue(user) - total));
        for (JSONObject o : orders) {
            o.put("orderStatus", 2);
            o.put("tradeType", 4);
            o.put("payTime", now(0));
            JSONObject bill = new JSONObject(true);
            bill.put("id", s.nextId());
            bill.put("createTime", now(0));
            bill.put("amount", o.get("orderAmountTotal"));
            bill.put("type", 3);
            bill.put("thirdPip", o.get("orderNo"));
            Home.ofUser(s, "bills", call.user()).add(bill);
        }
        return "支付成功";
    }

    /** The coupons on offer at these stores' discount sheets. */
    static JSONArray onSheet(StandInServer s, List<JSONObject> stores) {
        JSONArray coupons = new JSONArray();
        for (Object o : s.list("coupons")) {
            JSONObject c = (JSONObject) o;
            for (JSONObject store : stores) {
                if (store != null && c.getIntValue("channel") == 3 && c.getLongValue("supplierId") == store.getLongValue("userId")) coupons.add(c);
            }
        }
        return coupons;
    }
}
