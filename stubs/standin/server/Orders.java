/* Stand-in for the app's server: my orders, order detail, delivery tracking, refunds and returns. */
package standin.server;

import static com.evrirel.outlife.request.Interface.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.Global;

import java.io.File;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State: "orders", one row per order of one store: orderNo, userId, orderType ("1" food, "2"
 * fitness, "3" mall), orderStatus (1 unpaid, 2-4 paid, 5 cancelled by the store, 6 to pick up,
 * 7 on its way, 8 done, 10 cancelled, 11 not paid in time, 12-14 refund asked, refused, made),
 * supplierId, the fields of the app's order beans (OrderBean.Order, OrderBean, AllOrderBean),
 * "list" (the goods: goodsSpuId, goodsSkuId, goodsName, picUrl, price, productCnt, ownSpec,
 * tagName, isRefund) and, once sent, "parcels" ([{logisticsNo, logisticsType, state, context:
 * [{ftime, context}], picUrl: [...]}]) or a "rider" ({name, phone, track: [{status, ordertime}]}).
 * endTime is the deadline of the state: to pay, to cancel a paid food order, to ask for a refund.
 * Pictures are names of files on this server. Seeded times written "-90m" or "+5m" are minutes
 * from the server's first start.
 */
public final class Orders {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] ORDER = {"orderNo", "orderType", "orderStatus", "jsType", "supplierName", "deliveryType", "address",
            "receiver", "receiverPhone", "leaveMessage", "writeOffCode", "liftNum", "goodsCount", "packageMoney", "logisticsFee",
            "coupon", "discount", "orderAmountTotal"};
    private static final String[] DETAIL = {"name", "supplierRemark", "provinceName", "cityName", "areaName", "time", "createTime",
            "endTime", "tradeType", "transType", "realMoney", "refundType", "refundNo", "refundTime", "refundCause"};

    private Orders() {
    }

    public static void register(StandInServer s) {
        stamp(s.list("orders"));
        on(s, "GET", get_order_list, call -> list(s, call));
        on(s, "GET", get_order_details, call -> detail(s, mine(call, call.need("orderNo"))));
        on(s, "GET", cancal_order + "/*", call -> cancel(s, mine(call, call.rest)));
        on(s, "GET", sure_order + "/*", call -> receive(mine(call, call.rest)));
        on(s, "GET", order_send, call -> parcels(s, mine(call, call.need("orderNo"))));
        on(s, "GET", get_caterers_logistics, call -> rider(mine(call, call.need("orderNo"))));
        on(s, "POST", get_refund_price, call -> refund(mine(call, call.json().getString("orderNo")), call.json().getJSONArray("orderGoods"))[0]);
        on(s, "POST", apply_refund, call -> applyRefund(s, call));
    }

    /** Every call first ends the unpaid orders whose time to pay is over. */
    private static void on(StandInServer s, String method, String path, StandInServer.Handler handler) {
        s.on(method, "/app" + path, call -> {
            synchronized (s) {
                for (Object o : s.list("orders")) {
                    JSONObject order = (JSONObject) o;
                    if (order.getIntValue("orderStatus") == 1 && over(order)) order.put("orderStatus", 11);
                }
                return handler.handle(call);
            }
        });
    }

    /**
     * A new unpaid order of one store, added to "orders". part is one store's part of the posted
     * order (OrderConfirmTempBean: supplierId, deliveryType, userName, phone, address, provinceId,
     * cityId, areaId, time, leaveMessage, goodsAndSuppliers [{goodsSkuId, num}]); coupon and
     * discount are taken off its goods and freight.
     */
    static JSONObject newOrder(StandInServer s, long userId, JSONObject part, double coupon, double discount) {
        JSONObject store = Shop.store(s, part.getDouble("supplierId"));
        if (store == null) throw new StandInServer.Fail("门店不存在");
        String delivery = part.getString("deliveryType");
        boolean sent = "3".equals(delivery) || "4".equals(delivery);
        JSONObject order = new JSONObject(true);
        order.put("orderNo", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + s.nextId());
        order.put("userId", userId);
        order.put("orderType", store.getString("supplierSaleType"));
        order.put("supplierId", store.get("userId"));
        order.put("supplierName", store.get("supplierName"));
        order.put("deliveryType", delivery);
        order.put("receiver", part.get("userName"));
        order.put("receiverPhone", part.get("phone"));
        if (sent) order.put("address", part.get("address"));
        order.put("time", part.get("time"));
        order.put("leaveMessage", part.get("leaveMessage"));
        String[] names = {store.getString("province"), store.getString("city"), store.getString("area")};
        if (sent) {
            JSONObject province = StandInServer.find(s.list("areas"), "areaId", part.get("provinceId"));
            JSONObject city = province == null ? null : StandInServer.find(province.getJSONArray("cityList"), "areaId", part.get("cityId"));
            JSONObject area = city == null ? null : StandInServer.find(city.getJSONArray("area"), "areaId", part.get("areaId"));
            if (area == null) throw new StandInServer.Fail("请选择收货地址");
            names = new String[]{province.getString("areaName"), city.getString("areaName"), area.getString("areaName")};
        }
        order.put("provinceName", names[0]);
        order.put("cityName", names[1]);
        order.put("areaName", names[2]);
        JSONArray list = new JSONArray();
        double goods = 0, freight = 0;
        int count = 0;
        for (Object o : part.getJSONArray("goodsAndSuppliers")) {
            JSONObject line = (JSONObject) o;
            JSONObject[] g = Shop.sku(s, line.getLongValue("goodsSkuId"));
            JSONObject item = new JSONObject(true);
            item.put("goodsSpuId", g[0].get("spuId"));
            item.put("goodsSkuId", g[1].get("id"));
            item.put("goodsName", g[0].get("title"));
            item.put("picUrl", g[1].get("images"));
            item.put("price", g[1].getDouble("price"));
            item.put("productCnt", line.getIntValue("num"));
            item.put("ownSpec", spec(g[0], g[1]));
            item.put("tagName", g[0].get("tagName"));
            item.put("isRefund", "0");
            list.add(item);
            goods += item.getDoubleValue("price") * line.getIntValue("num");
            count += line.getIntValue("num");
            if (sent) freight = Math.max(freight, g[0].getDoubleValue("freight"));
        }
        order.put("list", list);
        order.put("goodsCount", count);
        order.put("logisticsFee", freight);
        order.put("coupon", coupon);
        order.put("discount", discount);
        order.put("orderAmountTotal", Math.max(0, cents(goods + freight - coupon - discount)));
        order.put("writeOffCode", String.format("%06d", RANDOM.nextInt(1000000)));
        if ("1".equals(delivery)) order.put("liftNum", String.format("A%03d", RANDOM.nextInt(1000)));
        order.put("createTime", LocalDateTime.now().format(Home.TIME));
        move(order, 1);
        s.list("orders").add(order);
        return order;
    }

    /**
     * Puts an order into a state with that state's deadline: 15 minutes to pay, 5 minutes to
     * cancel a paid food order, a day (food) or 7 days (mall) after receipt to ask for a refund.
     */
    static void move(JSONObject order, int status) {
        order.put("orderStatus", status);
        String type = order.getString("orderType");
        LocalDateTime now = LocalDateTime.now(), end = null;
        if (status == 1) end = now.plusMinutes(15);
        if (status >= 2 && status <= 4 && "1".equals(type)) end = now.plusMinutes(5);
        if (status == 8 && !"2".equals(type)) end = now.plusDays("1".equals(type) ? 1 : 7);
        if (end == null) order.remove("endTime");
        else order.put("endTime", end.format(Home.TIME));
    }

    /** The sku's choices, e.g. "巧克力 2磅": its indexes are keys of the goods' specialSpec. */
    private static String spec(JSONObject goods, JSONObject sku) {
        if (!goods.containsKey("specialSpec")) return null;
        List<String> names = new ArrayList<>();
        for (Object group : goods.getJSONObject("specialSpec").getJSONArray("data")) {
            for (Object p : ((JSONObject) group).getJSONArray("params")) {
                String[] keys = ((JSONObject) p).getString("key").split(","), values = ((JSONObject) p).getString("value").split(",");
                for (int i = 0; i < keys.length; i++) if (sku.getString("indexes").contains(keys[i])) names.add(values[i]);
            }
        }
        return String.join(" ", names);
    }

    private static void stamp(JSONArray orders) {
        Matcher m = Pattern.compile("\"([+-]\\d+)m\"").matcher(orders.toJSONString());
        StringBuffer text = new StringBuffer();
        while (m.find()) m.appendReplacement(text, "\"" + LocalDateTime.now().plusMinutes(Long.parseLong(m.group(1))).format(Home.TIME) + "\"");
        m.appendTail(text);
        JSONArray stamped = JSON.parseArray(text.toString());
        orders.clear();
        orders.addAll(stamped);
    }

    private static boolean over(JSONObject order) {
        String end = order.getString("endTime");
        return end != null && !LocalDateTime.now().isBefore(LocalDateTime.parse(end, Home.TIME));
    }

    private static double cents(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static JSONObject mine(Call call, String orderNo) {
        JSONObject order = StandInServer.find(call.server.list("orders"), "orderNo", orderNo);
        if (order == null || order.getLongValue("userId") != call.user()) throw new StandInServer.Fail("订单不存在");
        return order;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) if (from.get(key) != null) to.put(key, from.get(key));
        return to;
    }

    private static String url(StandInServer s, String file) {
        return s.url() + "/files/" + file;
    }

    /** The goods as the beans' "list" text, each with its order number. */
    private static String goods(StandInServer s, JSONObject order) {
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("list")) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            item.put("orderNo", order.get("orderNo"));
            item.put("picUrl", url(s, item.getString("picUrl")));
            if (item.get("tagName") != null) item.put("tagName", JSON.toJSONString(item.get("tagName")));
            goods.add(item);
        }
        return goods.toJSONString();
    }

    /** The user's orders in the states asked ("" for all), newest first, one page. */
    private static List<JSONObject> list(StandInServer s, Call call) {
        String states = call.param("orderStatus");
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getLongValue("userId") != call.user()) continue;
            if (states != null && !states.isEmpty() && !Arrays.asList(states.split(",")).contains(order.getString("orderStatus"))) continue;
            orders.add(order);
        }
        orders.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).thenComparing(o -> o.getString("orderNo")).reversed());
        int size = Integer.parseInt(call.need("pageSize")), from = (Integer.parseInt(call.need("pageIndex")) - 1) * size;
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject order : orders.subList(Math.min(from, orders.size()), Math.min(from + size, orders.size()))) {
            JSONObject row = pick(order, "orderNo", "orderType", "orderStatus", "jsType", "supplierName", "name", "goodsCount",
                    "orderAmountTotal", "endTime");
            row.put("currentTime", LocalDateTime.now().format(Home.TIME));
            row.put("list", goods(s, order));
            page.add(row);
        }
        return page;
    }

    private static JSONObject detail(StandInServer s, JSONObject order) {
        JSONObject d = pick(order, DETAIL);
        d.put("order", pick(order, ORDER));
        d.put("list", goods(s, order));
        d.put("currentTime", LocalDateTime.now().format(Home.TIME));
        JSONObject store = Shop.store(s, order.getDouble("supplierId"));
        if (store != null) {
            d.put("supplierPhone", store.getString("phoneNumber").replaceAll("\\D", ""));
            d.put("supplierAddress", store.getString("province") + store.getString("city") + store.getString("area") + store.getString("street"));
        }
        return d;
    }

    /** Unpaid orders, and paid ones not yet sent (food: within its time to cancel); the money goes back. */
    private static Object cancel(StandInServer s, JSONObject order) {
        int status = order.getIntValue("orderStatus");
        if (status == 6 || status == 7) throw new StandInServer.Fail("商品已发出，不能取消订单");
        if (status < 1 || status > 4) throw new StandInServer.Fail("订单当前状态不能取消");
        if (status > 1 && "1".equals(order.getString("orderType")) && over(order)) throw new StandInServer.Fail("商家已接单，不能取消订单");
        if (status > 1) {
            order.put("realMoney", order.get("orderAmountTotal"));
            if (order.getIntValue("tradeType") == 4) {
                String user = order.getString("userId");
                s.map("balances").put(user, cents(s.map("balances").getDoubleValue(user) + order.getDoubleValue("orderAmountTotal")));
            }
        }
        move(order, 10);
        JSONObject reply = new JSONObject(true);
        reply.put("code", Global.success_code);
        reply.put("msg", status > 1 ? "订单已取消，款项将原路退回" : "订单已取消");
        return StandInServer.Raw.json(reply);
    }

    private static Object receive(JSONObject order) {
        int status = order.getIntValue("orderStatus");
        if (status != 6 && status != 7) throw new StandInServer.Fail("订单当前状态不能确认收货");
        move(order, 8);
        return null;
    }

    /** The parcels of a mall order, each with its trace (newest first) and its receipt photos. */
    private static JSONArray parcels(StandInServer s, JSONObject order) {
        JSONArray out = new JSONArray();
        for (Object o : order.getJSONArray("parcels") == null ? new JSONArray() : order.getJSONArray("parcels")) {
            JSONObject parcel = (JSONObject) o;
            JSONObject row = pick(parcel, "logisticsNo", "logisticsType", "state");
            row.put("context", JSON.toJSONString(parcel.get("context")));
            if (parcel.containsKey("picUrl")) {
                JSONArray pictures = new JSONArray();
                for (Object file : parcel.getJSONArray("picUrl")) pictures.add(url(s, (String) file));
                row.put("picUrl", pictures.toJSONString());
            }
            out.add(row);
        }
        return out;
    }

    /** The rider of a food delivery and the delivery's steps, newest first. */
    private static JSONArray rider(JSONObject order) {
        JSONArray out = new JSONArray();
        JSONObject rider = order.getJSONObject("rider");
        for (Object step : rider == null ? new JSONArray() : rider.getJSONArray("track")) {
            JSONObject row = pick(rider, "name", "phone");
            row.putAll(pick((JSONObject) step, "status", "ordertime"));
            out.add(0, row);
        }
        return out;
    }

    /**
     * {money, whole} for the goods asked back ([{skuId, num, price}]): all of the order gives
     * back all that was paid; part of it gives its share of what was paid for the goods.
     */
    private static Object[] refund(JSONObject order, JSONArray asked) {
        if (asked == null) asked = new JSONArray();
        double chosen = 0, all = 0;
        boolean whole = true;
        for (Object o : asked) {
            JSONObject line = (JSONObject) o;
            JSONObject item = StandInServer.find(order.getJSONArray("list"), "goodsSkuId", line.get("skuId"));
            if (item == null || line.getIntValue("num") < 1 || line.getIntValue("num") > item.getIntValue("productCnt")) {
                throw new StandInServer.Fail("退款商品不对");
            }
        }
        for (Object o : order.getJSONArray("list")) {
            JSONObject item = (JSONObject) o;
            JSONObject line = StandInServer.find(asked, "skuId", item.get("goodsSkuId"));
            int num = line == null ? 0 : line.getIntValue("num");
            whole &= num == item.getIntValue("productCnt");
            chosen += num * item.getDoubleValue("price");
            all += item.getIntValue("productCnt") * item.getDoubleValue("price");
        }
        double paid = order.getDoubleValue("orderAmountTotal");
        double goodsPaid = paid - order.getDoubleValue("logisticsFee") - order.getDoubleValue("packageMoney");
        return new Object[]{whole ? paid : cents(chosen / all * goodsPaid), whole};
    }

    /** A completed order within its time for refunds; a mall order needs a photo uploaded here. */
    private static Object applyRefund(StandInServer s, Call call) {
        JSONObject body = call.json(), order = mine(call, body.getString("orderNo"));
        if (order.getIntValue("orderStatus") != 8) throw new StandInServer.Fail("订单当前状态不能申请退款");
        if (over(order)) throw new StandInServer.Fail("已超过可申请售后的时间");
        Object[] refund = refund(order, body.getJSONArray("orderGoods"));
        if ((double) refund[0] == 0) throw new StandInServer.Fail("请选择退款商品");
        if (Math.abs(body.getDoubleValue("applyMoney") - (double) refund[0]) > 0.005) throw new StandInServer.Fail("退款金额不对");
        if (body.getString("refundCause") == null) throw new StandInServer.Fail("请选择退款原因");
        JSONArray photos = body.getJSONArray("certificates") == null ? new JSONArray() : body.getJSONArray("certificates");
        if (photos.isEmpty() && !"1".equals(order.getString("orderType")) && !"2".equals(order.getString("orderType"))) throw new StandInServer.Fail("请上传凭证图片");
        for (Object photo : photos) {
            String prefix = url(s, "");
            if (!((String) photo).startsWith(prefix) || !new File(s.files, ((String) photo).substring(prefix.length())).isFile()) {
                throw new StandInServer.Fail("凭证图片未上传");
            }
        }
        String way = body.getString("refundType");
        boolean whole = (boolean) refund[1];
        order.put("refundType", "3".equals(way) ? "5" : "2".equals(way) ? (whole ? "3" : "4") : whole ? "1" : "2");
        order.put("realMoney", refund[0]);
        order.put("refundNo", "R" + s.nextId());
        order.put("refundTime", LocalDateTime.now().format(Home.TIME));
        order.put("refundCause", body.getString("refundCause"));
        order.put("userRemark", body.getString("userRemark"));
        order.put("certificates", photos);
        for (Object o : body.getJSONArray("orderGoods")) {
            StandInServer.find(order.getJSONArray("list"), "goodsSkuId", ((JSONObject) o).get("skuId")).put("isRefund", "1");
        }
        move(order, 12);
        return null;
    }
}
