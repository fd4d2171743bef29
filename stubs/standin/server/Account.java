/* Stand-in for the app's server: the account part (SMS and WeChat login, tokens, profile, phone, addresses). */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.Global;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;

import standin.server.StandInServer.Fail;

/**
 * Users are kept under "users" (the fields of the app's UserInfoBean, UserDetailBean and
 * UserInfoDetailBean, plus the sport profile: workIds and its id sportId), their addresses under
 * "addresses", the SMS codes sent under "smsCodes" ("mobile:type" to code). A WeChat code stands
 * for one WeChat account: its openId is "openid-" + code.
 */
public final class Account {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Account() {
    }

    public static void register(StandInServer s) {
        s.on("GET", "/app/code/sms", call -> {
            String mobile = call.need("mobile"), code = String.format("%06d", RANDOM.nextInt(1000000));
            if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            synchronized (s) {
                s.map("smsCodes").put(mobile + ":" + call.need("type"), code);
            }
            // No SMS is actually sent: the code is only printed to standard output, and the tester
            // must read it from there before calling the login or phone-change endpoints that
            // check it.
            System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
            return null;
        });
        s.on("POST", "/app/login/mobile", call -> {
            client(call);
            synchronized (s) {
                String mobile = call.need("mobile"), openId = "1".equals(call.param("isBind")) ? call.need("openId") : null;
                JSONObject user = StandInServer.find(s.list("users"), "phone", mobile);
                if (openId != null) wechatFree(s, openId, user);
                checkCode(s, mobile, call.need("type"), call.need("smsCode"));
                if (user == null) user = newUser(s, mobile);
                if (openId != null) user.put("weiXinId", openId);
                return login(s, user);
            }
        });
        s.on("POST", "/app/oauth/token", call -> {
            client(call);
            Long id = s.useRefreshToken(call.need("refresh_token"));
            JSONObject user = id == null ? null : StandInServer.find(s.list("users"), "id", id);
            if (user == null) throw new Fail("401", "登录已过期，请重新登录");
            JSONObject reply = login(s, user);
            reply.put("code", Global.success_code);
            return StandInServer.Raw.json(reply);
        });
        s.on("POST", "/app/user/weiXin/getOpenId", call -> openId(call.need("code")));
        s.on("POST", "/app/login/weixin", call -> {
            client(call);
            JSONObject user = StandInServer.find(s.list("users"), "weiXinId", call.need("openId"));
            if (user == null) throw new Fail(Global.success_code_wechat_unbind, "请先绑定手机号");
            return login(s, user);
        });
        s.on("POST", "/app/user/bind/weixin", call -> {
            synchronized (s) {
                JSONObject user = user(call);
                String openId = openId(call.need("code"));
                wechatFree(s, openId, user);
                user.put("weiXinId", openId);
            }
            return "绑定成功";
        });
        s.on("POST", "/app/my/updateUserPhone", call -> {
            synchronized (s) {
                JSONObject user = user(call), owner = StandInServer.find(s.list("users"), "phone", call.need("mobile"));
                if (owner != null && owner != user) throw new Fail("该手机号已绑定其他账号");
                checkCode(s, call.need("mobile"), call.need("type"), call.need("smsCode"));
                user.put("phone", call.need("mobile"));
            }
            return null;
        });
        s.on("GET", "/app/my/getUserBaseInfo", call -> {
            JSONObject user = (JSONObject) user(call).clone();
            int couponNum = 0;
            for (JSONObject coupon : Cart.held(s, call.user())) if (coupon.getIntValue("useStatus") == 1) couponNum++;
            user.put("couponNum", couponNum);
            return user;
        });
        s.on("GET", "/app/user/get", Account::user);
        s.on("POST", "/app/my/updateUserBaseInfo", call -> {
            JSONObject body = call.json();
            synchronized (s) {
                JSONObject user = user(call);
                for (String field : new String[]{"nickName", "avatarUrl", "height", "weight", "sex", "birthday"}) {
                    set(user, field, body.get(field));
                }
                set(user, "account", body.get("nickName"));
            }
            return null;
        });
        s.on("POST", "/app/sport/user/detail", call -> {
            JSONObject user = user(call);
            if (user.get("sportId") == null) return null;
            JSONObject info = new JSONObject(true);
            info.put("id", user.get("sportId"));
            for (String field : new String[]{"birthday", "height", "weight", "workIds"}) info.put(field, user.get(field));
            return info;
        });
        s.on("POST", "/app/sport/user/work/list", call -> s.list("sportWorks"));
        s.on("POST", "/app/sport/user/add", call -> {
            synchronized (s) {
                JSONObject user = user(call);
                for (String field : new String[]{"height", "weight", "workIds", "sex", "birthday"}) set(user, field, call.need(field));
                if (user.get("sportId") == null) user.put("sportId", s.nextId());
            }
            return null;
        });
        s.on("GET", "/app/area/list", call -> s.list("areas"));
        s.on("GET", "/app/userAddress/queryUserAddressList", call -> {
            String supplierId = call.param("supplierId");
            JSONObject store = supplierId == null || supplierId.isEmpty() ? null : StandInServer.find(s.list("stores"), "userId", supplierId);
            JSONArray list = new JSONArray();
            synchronized (s) {
                for (Object o : s.list("addresses")) {
                    JSONObject a = (JSONObject) o;
                    if (a.getLongValue("userId") != call.user() || "1".equals(call.param("isDefault")) && a.getIntValue("isDefault") != 1) continue;
                    JSONObject row = (JSONObject) a.clone();
                    if (store != null) {
                        double metres = metres(a.getDoubleValue("latitude"), a.getDoubleValue("longitude"), store.getDoubleValue("latitude"), store.getDoubleValue("longitude"));
                        row.put("distanceStates", metres <= store.getDoubleValue("deliveryRange") ? 0 : 1);
                    }
                    list.add(row);
                }
            }
            return list;
        });
        s.on("POST", "/app/userAddress/addUserAddress", call -> {
            synchronized (s) {
                JSONObject a = new JSONObject(true);
                a.put("id", s.nextId());
                a.put("userId", call.user());
                fill(s, a, call.json());
                s.list("addresses").add(a);
            }
            return null;
        });
        s.on("POST", "/app/userAddress/modifyUserAddress", call -> {
            JSONObject body = call.json();
            synchronized (s) {
                fill(s, address(call, body.getString("id")), body);
            }
            return null;
        });
        s.on("GET", "/app/userAddress/removeUserAddress/*", call -> {
            synchronized (s) {
                s.list("addresses").remove(address(call, call.rest));
            }
            return null;
        });
    }

    /** The distance in metres between two points given in degrees. */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The signed-in user's record. */
    static JSONObject user(Call call) {
        JSONObject user = StandInServer.find(call.server.list("users"), "id", call.user());
        if (user == null) throw new Fail("401", "用户不存在");
        return user;
    }

    private static void client(Call call) {
        if (!StandInServer.CLIENT.equals(call.header("Authorization"))) throw new Fail("401", "客户端认证失败");
    }

    /**
     * WeChat's own service exchanges a login code for the account's openid. Here the openid is
     * only the code with a fixed prefix, so the same code always yields the same openid and no
     * WeChat call is made.
     */
    private static String openId(String code) {
        return "openid-" + code;
    }

    private static void wechatFree(StandInServer s, String openId, JSONObject user) {
        JSONObject owner = StandInServer.find(s.list("users"), "weiXinId", openId);
        if (owner != null && owner != user) throw new Fail("该微信已绑定其他账号");
    }

    /** A code is good once, for the mobile and type it was sent for. */
    private static void checkCode(StandInServer s, String mobile, String type, String code) {
        if (!code.equals(s.map("smsCodes").get(mobile + ":" + type))) throw new Fail("验证码错误");
        s.map("smsCodes").remove(mobile + ":" + type);
    }

    private static JSONObject newUser(StandInServer s, String mobile) {
        JSONObject user = new JSONObject(true);
        user.put("id", s.nextId());
        user.put("account", "用户" + mobile.substring(7));
        user.put("nickName", user.get("account"));
        user.put("phone", mobile);
        user.put("createdTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        user.put("level", "普通会员");
        user.put("growthValue", 0);
        s.list("users").add(user);
        return user;
    }

    /** Tokens and the user, in the shape of the app's Login_Result_Bean. */
    private static JSONObject login(StandInServer s, JSONObject user) {
        JSONObject reply = s.issueTokens(user.getLongValue("id"));
        reply.put("user", user);
        return reply;
    }

    /** Stores a posted value (none or empty: left as it is); sex as a number, a birthday as yyyy-MM-dd. */
    private static void set(JSONObject user, String field, Object value) {
        if (value == null || value.toString().isEmpty()) return;
        if (field.equals("sex")) value = Integer.valueOf(value.toString());
        if (field.equals("birthday")) {
            String[] ymd = value.toString().replaceAll("[^0-9]+", " ").trim().split(" ");
            try {
                value = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])).toString();
            } catch (RuntimeException e) {
                throw new Fail("日期不正确: " + value);
            }
        }
        user.put(field, value);
    }

    private static JSONObject address(Call call, String id) {
        JSONObject a = StandInServer.find(call.server.list("addresses"), "id", id);
        if (a == null || a.getLongValue("userId") != call.user()) throw new Fail("地址不存在");
        return a;
    }

    /** Copies a posted address; the names and the place come from the area list. */
    private static void fill(StandInServer s, JSONObject a, JSONObject body) {
        for (String field : new String[]{"consignee", "mobile", "street"}) {
            if (body.getString(field) == null || body.getString(field).isEmpty()) throw new Fail("请把地址信息填写完整");
            a.put(field, body.getString(field));
        }
        a.put("sex", body.getIntValue("sex"));
        JSONObject province = StandInServer.find(s.list("areas"), "areaId", body.getString("provinceId"));
        JSONObject city = province == null ? null : StandInServer.find(province.getJSONArray("cityList"), "areaId", body.getString("cityId"));
        JSONObject district = city == null ? null : StandInServer.find(city.getJSONArray("area"), "areaId", body.getString("districtId"));
        if (district == null) throw new Fail("请选择正确的所在地区");
        JSONObject[] place = {province, city, district};
        String[] level = {"province", "city", "district"};
        for (int i = 0; i < 3; i++) {
            a.put(level[i] + "Id", place[i].get("areaId"));
            a.put(level[i], place[i].get("areaName"));
        }
        a.put("latitude", district.get("latitude"));
        a.put("longitude", district.get("longitude"));
        a.put("isDefault", body.getIntValue("isDefault"));
        if (a.getIntValue("isDefault") != 1) return;
        for (Object o : s.list("addresses")) {
            if (o != a && ((JSONObject) o).getLongValue("userId") == a.getLongValue("userId")) ((JSONObject) o).put("isDefault", 0);
        }
    }
}
