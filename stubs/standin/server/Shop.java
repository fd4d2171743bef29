/* Stand-in for the app's server: the shop's categories, goods, stores, mall banners and zones, and the carts. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.request.Interface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * State keys: "categories", "goods", "stores", "mallBanners", "zones" (as loaded; the regions are the account's "areas") and
 * "carts" (user id -> [{skuId, spuId, type, quantity}]). Text fields of the app's beans that hold
 * JSON (secondList, goodsSkuLists, list, specialSpec, tagName, images, ...) are sent as JSON text.
 */
public final class Shop {
    private Shop() {
    }

    public static void register(StandInServer s) {
        on(s, "GET", Interface.get_category_list, call -> categories(s, call));
        on(s, "GET", Interface.get_spu_list, call -> goods(s, call, call.param("id"), null));
        on(s, "GET", Interface.spu_queryCid2, call -> goods(s, call, call.param("id"), call.param("type")));
        on(s, "GET", Interface.get_goods_details, call -> detail(s, call));
        on(s, "POST", Interface.search_shop_surround_list, call -> stores(s, call.json(), true));
        on(s, "POST", Interface.search_shop, call -> stores(s, call.json(), false));
        on(s, "POST", Interface.get_shop_detail, call -> storeDetail(s, call));
        on(s, "GET", Interface.get_shopping_adv_banner_list, call -> s.list("mallBanners"));
        on(s, "GET", Interface.get_onlineshop_zhuanqu, call -> zones(s));
        on(s, "GET", Interface.get_shop_discount, call -> discounts(s, Collections.singletonList(store(s, number(call.param("supplierId"))))));
        on(s, "POST", Interface.get_discount_byGoods, call -> goodsDiscounts(s, call));
        on(s, "POST", Interface.add_cart, call -> addCart(s, call));
        on(s, "POST", Interface.change_cart_num, call -> changeCart(s, call));
        on(s, "POST", Interface.del_cart, call -> delCart(s, call));
        on(s, "GET", Interface.get_cart_count, call -> cartCount(s, call));
    }

    static void on(StandInServer s, String method, String path, StandInServer.Handler handler) {
        s.on(method, "/app" + path, call -> {
            synchronized (s) {
                return handler.handle(call);
            }
        });
    }

    /** A number sent as text; null for none, "" or "null". */
    static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Copies the fields that are there; arrays and objects become JSON text, as the beans hold them. */
    private static JSONObject flat(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            Object v = from.get(key);
            if (v != null) to.put(key, v instanceof String || v instanceof Number ? v : JSON.toJSONString(v));
        }
        return to;
    }

    static JSONObject store(StandInServer s, Double id) {
        return id == null ? null : StandInServer.find(s.list("stores"), "userId", id.longValue());
    }

    private static JSONObject storeOf(StandInServer s, JSONObject goods) {
        return StandInServer.find(s.list("stores"), "userId", goods.get("supplierId"));
    }

    /** Metres from (lat, lng) to the store, or null when either place is unknown. */
    private static Integer distance(JSONObject store, Double lat, Double lng) {
        if (lat == null || lng == null || store.get("latitude") == null) return null;
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(store.getDoubleValue("latitude"));
        double dl = Math.toRadians(store.getDoubleValue("longitude") - lng);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return (int) Math.round(12742000 * Math.asin(Math.sqrt(a)));
    }

    /**
     * Stores of a sale type (0: any), name and region. Around a place (surround): the ones whose
     * delivery range reaches it, open ones first, nearest first; otherwise recommended first.
     * Without coordinates every store is listed, with no distance.
     */
    static List<JSONObject> stores(StandInServer s, JSONObject q, boolean surround) {
        Double lat = number(q.getString("latitude")), lng = number(q.getString("longitude"));
        int type = q.getIntValue("supplierSaleType");
        String name = q.getString("supplierName");
        List<JSONObject> rows = new ArrayList<>();
        next:
        for (Object o : s.list("stores")) {
            JSONObject store = (JSONObject) o;
            if (type != 0 && store.getIntValue("supplierSaleType") != type) continue;
            if (name != null && !store.getString("supplierName").contains(name)) continue;
            for (String region : new String[]{"provinceId", "cityId", "areaId"}) {
                long want = q.getLongValue(region);
                if (want != 0 && want != store.getLongValue(region)) continue next;
            }
            Integer d = distance(store, lat, lng);
            if (surround && d != null && store.containsKey("deliveryRange") && d > store.getIntValue("deliveryRange")) continue;
            JSONObject row = flat(store, "userId", "supplierName", "street", "phoneNumber", "province", "city", "area", "isRecommend", "foodStatus");
            row.put("distance", d);
            row.put("image", store.getJSONArray("images").getString(0));
            rows.add(row);
        }
        rows.sort(surround ? Comparator.<JSONObject>comparingInt(r -> r.getIntValue("foodStatus"))
                .thenComparingInt(r -> r.getIntValue("distance"))
                : Comparator.<JSONObject>comparingInt(r -> -r.getIntValue("isRecommend")));
        return rows;
    }

    /** Top categories of a type (0: all), each with the nearest store of its type that sells them. */
    private static JSONArray categories(StandInServer s, Call call) {
        Double type = number(call.param("type"));
        JSONObject near = new JSONObject();
        near.put("latitude", call.param("latitude"));
        near.put("longitude", call.param("longitude"));
        JSONArray out = new JSONArray();
        for (Object o : s.list("categories")) {
            JSONObject c = (JSONObject) o;
            if (type != null && type != 0 && c.getIntValue("type") != type) continue;
            JSONObject row = flat(c, "id", "name", "type", "secondList");
            near.put("supplierSaleType", c.getIntValue("type"));
            List<JSONObject> stores = stores(s, near, true);
            if (!stores.isEmpty()) row.put("supplierId", stores.get(0).getString("userId"));
            out.add(row);
        }
        return out;
    }

    /** The category codes under a category id (top or second level). */
    private static List<String> codes(StandInServer s, String id) {
        List<String> codes = new ArrayList<>();
        for (Object o : s.list("categories")) {
            JSONObject c = (JSONObject) o;
            for (Object child : c.getJSONArray("secondList")) {
                if (c.getString("id").equals(id) || ((JSONObject) child).getString("id").equals(id)) {
                    codes.add(((JSONObject) child).getString("code"));
                }
            }
        }
        return codes;
    }

    /**
     * Goods by category id, name and store, in the catalogue's order or sorted by "order": 1 newest,
     * 2 oldest, 3 cheapest, 4 dearest first.
     */
    private static List<JSONObject> goods(StandInServer s, Call call, String category, String order) {
        String name = call.param("goodsName");
        Double supplier = number(call.param("supplierId"));
        List<String> codes = category == null ? null : codes(s, category);
        JSONArray cart = cart(s, call);
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.list("goods")) {
            JSONObject g = (JSONObject) o;
            if (name != null && !g.getString("title").contains(name)) continue;
            if (codes != null && !codes.contains(g.getString("code"))) continue;
            if (supplier != null && g.getLongValue("supplierId") != supplier.longValue()) continue;
            JSONObject row = flat(g, "spuId", "title", "subTitle", "goodsTypeId", "supplierId", "code", "keyword", "calories",
                    "maxQuantity", "lowLinePrice", "deliveryType", "freight", "specialSpec", "tagName");
            row.put("picUrl", g.getJSONArray("pictures").getString(0));
            row.put("lowPrice", lowPrice(g));
            row.put("goodsSkuLists", JSON.toJSONString(g.get("skus")));
            row.put("supplierSaleType", storeOf(s, g).get("supplierSaleType"));
            int count = 0;
            for (Object e : cart) {
                if (((JSONObject) e).getLongValue("spuId") == g.getLongValue("spuId")) count += ((JSONObject) e).getIntValue("quantity");
            }
            row.put("count", count);
            rows.add(row);
        }
        if ("1".equals(order) || "2".equals(order)) rows.sort(Comparator.comparingLong(r -> r.getLongValue("spuId")));
        if ("3".equals(order) || "4".equals(order)) rows.sort(Comparator.comparingDouble(r -> r.getDoubleValue("lowPrice")));
        if ("1".equals(order) || "4".equals(order)) Collections.reverse(rows);
        return rows;
    }

    private static double lowPrice(JSONObject g) {
        double low = Double.MAX_VALUE;
        for (Object sku : g.getJSONArray("skus")) low = Math.min(low, ((JSONObject) sku).getDoubleValue("price"));
        return low;
    }

    /** One goods with its skus, stock, pictures and its store (open state, place, distance). */
    private static JSONObject detail(StandInServer s, Call call) {
        JSONObject g = StandInServer.find(s.list("goods"), "spuId", call.param("spuId"));
        if (g == null) throw new StandInServer.Fail("100001", "该商品不存在");
        JSONObject store = storeOf(s, g);
        JSONObject d = flat(g, "spuId", "title", "subTitle", "goodsTypeId", "deliveryType", "freight", "keyword", "sellingPoint",
                "calories", "lowLinePrice", "tagName", "specialSpec");
        d.put("valid", 1);
        d.put("picUrl", String.join(",", g.getJSONArray("pictures").toJavaList(String.class)));
        if (g.containsKey("description")) d.put("description", String.join(",", g.getJSONArray("description").toJavaList(String.class)));
        d.put("lowPrice", lowPrice(g));
        int stock = 0;
        for (Object sku : g.getJSONArray("skus")) stock += ((JSONObject) sku).getIntValue("stock");
        d.put("stock", stock);
        d.put("list", JSON.toJSONString(g.get("skus")));
        if (g.containsKey("maxQuantity")) d.put("maxQuantity", g.getString("maxQuantity"));
        d.putAll(flat(store, "supplierName", "foodStatus", "foodOpenTime", "foodClosedTime", "latitude", "longitude"));
        d.put("address", store.getString("province") + store.getString("city") + store.getString("area") + store.getString("street"));
        d.put("distance", distance(store, number(call.param("latitude")), number(call.param("longitude"))));
        return d;
    }

    private static JSONObject storeDetail(StandInServer s, Call call) {
        JSONObject store = store(s, number(call.json().getString("userId")));
        if (store == null) throw new StandInServer.Fail("没有这个门店");
        JSONObject d = flat(store, "absr", "province", "city", "area", "street", "phoneNumber");
        JSONArray images = new JSONArray();
        for (Object pic : store.getJSONArray("images")) images.add(new JSONObject().fluentPut("picUrl", pic));
        d.put("images", images.toJSONString());
        return d;
    }

    /** Each zone: its category's name and the goods it shows. */
    private static JSONArray zones(StandInServer s) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("zones")) {
            JSONObject zone = (JSONObject) o;
            JSONObject row = flat(zone, "cid");
            for (Object c : s.list("categories")) {
                JSONObject child = StandInServer.find(((JSONObject) c).getJSONArray("secondList"), "id", zone.get("cid"));
                if (child != null) row.put("cidName", child.getString("name"));
            }
            JSONArray goods = new JSONArray();
            for (Object id : zone.getJSONArray("goods")) {
                JSONObject g = StandInServer.find(s.list("goods"), "spuId", id);
                JSONObject item = flat(g, "title", "subTitle");
                item.put("goodsSpuId", id);
                item.put("picUrl", g.getJSONArray("pictures").getString(0));
                item.put("price", lowPrice(g));
                if (g.containsKey("tagName")) item.put("tags", String.join(",", g.getJSONArray("tagName").toJavaList(String.class)));
                goods.add(item);
            }
            row.put("zoneGoods", goods.toJSONString());
            out.add(row);
        }
        return out;
    }

    /** The stores' activities (full reductions) and coupons, as the discount sheet lists them. */
    private static JSONObject discounts(StandInServer s, List<JSONObject> stores) {
        JSONArray activities = new JSONArray();
        for (JSONObject store : stores) {
            if (store == null || !store.containsKey("activities")) continue;
            for (Object name : store.getJSONArray("activities")) activities.add(new JSONObject().fluentPut("activityName", name));
        }
        JSONObject d = new JSONObject();
        if (!activities.isEmpty()) d.put("activityInfos", activities.toJSONString());
        JSONArray coupons = Cart.onSheet(s, stores);
        if (!coupons.isEmpty()) d.put("couponInfoRes", coupons.toJSONString());
        return d;
    }

    private static JSONObject goodsDiscounts(StandInServer s, Call call) {
        List<JSONObject> stores = new ArrayList<>();
        for (Object skuId : call.json().getJSONArray("skuIds")) {
            JSONObject store = storeOf(s, sku(s, ((Number) skuId).longValue())[0]);
            if (!stores.contains(store)) stores.add(store);
        }
        return discounts(s, stores);
    }

    /** The goods and the sku of a sku id. */
    static JSONObject[] sku(StandInServer s, long skuId) {
        for (Object o : s.list("goods")) {
            JSONObject sku = StandInServer.find(((JSONObject) o).getJSONArray("skus"), "id", skuId);
            if (sku != null) return new JSONObject[]{(JSONObject) o, sku};
        }
        throw new StandInServer.Fail("该商品不存在");
    }

    /** The signed-in user's cart: [{skuId, spuId, type (1 stores, 2 mall), quantity}]. */
    static JSONArray cart(StandInServer s, Call call) {
        JSONObject carts = s.map("carts");
        String user = String.valueOf(call.user());
        if (!carts.containsKey(user)) carts.put(user, new JSONArray());
        return carts.getJSONArray(user);
    }

    /** Sets the quantity of a sku in the cart (the app's dialogs start from what is in the cart). */
    private static Object addCart(StandInServer s, Call call) {
        JSONObject q = call.json();
        put(s, call, q.getLongValue("skuId"), q.getIntValue("num"), false);
        return null;
    }

    /** Changes the quantity of a sku in the cart by quantity (+1, -1); at 0 it leaves the cart. */
    private static Object changeCart(StandInServer s, Call call) {
        JSONObject q = call.json();
        put(s, call, q.getLongValue("skuId"), q.getIntValue("quantity"), true);
        return null;
    }

    private static void put(StandInServer s, Call call, long skuId, int num, boolean change) {
        JSONObject[] gs = sku(s, skuId);
        JSONArray cart = cart(s, call);
        JSONObject entry = StandInServer.find(cart, "skuId", skuId);
        int quantity = num + (change && entry != null ? entry.getIntValue("quantity") : 0);
        if (!change && quantity < 1) throw new StandInServer.Fail("请选择数量");
        if (quantity > gs[1].getIntValue("stock")) throw new StandInServer.Fail("库存不足");
        if (quantity <= 0) {
            cart.remove(entry);
            return;
        }
        if (entry == null) {
            entry = new JSONObject(true);
            entry.put("skuId", skuId);
            entry.put("spuId", gs[0].getLongValue("spuId"));
            entry.put("type", gs[0].getIntValue("goodsTypeId") == 3 ? 2 : 1);
            cart.add(entry);
        }
        entry.put("quantity", quantity);
    }

    private static Object delCart(StandInServer s, Call call) {
        List<Long> skuIds = call.json().getJSONArray("skuIds").toJavaList(Long.class);
        cart(s, call).removeIf(e -> skuIds.contains(((JSONObject) e).getLong("skuId")));
        return null;
    }

    /** Pieces in the online (mall) and offline (stores) carts, and of the asked sku. */
    private static JSONObject cartCount(StandInServer s, Call call) {
        Double skuId = number(call.param("skuId"));
        int online = 0, offline = 0;
        Integer ofSku = skuId == null ? null : 0;
        for (Object o : cart(s, call)) {
            JSONObject e = (JSONObject) o;
            if (e.getIntValue("type") == 2) online += e.getIntValue("quantity");
            else offline += e.getIntValue("quantity");
            if (skuId != null && e.getLongValue("skuId") == skuId.longValue()) ofSku = e.getIntValue("quantity");
        }
        JSONObject d = new JSONObject(true);
        d.put("onLineNum", online);
        d.put("downLineNum", offline);
        d.put("skuIdNum", ofSku);
        return d;
    }
}
