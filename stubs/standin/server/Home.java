/* Stand-in for the app's server: the home tab, the campaign pop-up and update check, sign-in, points, messages, feedback, and the My tab's balance and order counts. */
package standin.server;

import static com.evrirel.outlife.request.Interface.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Data: "banners", "homeRec" (by "type"), "homeFoodDeals", "homeDiscounts" (they end at the end of
 * the day), "campaign", "appVersion" and "messages"; per user, keyed by user id: "signIns" (days),
 * "points", "messageReads" (message ids), "balances"; "feedback" collects suggestions. Strings
 * starting with "/" are paths on this server. Order counts read "orders" rows' userId and orderStatus.
 */
public final class Home {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Home() {
    }

    public static void register(StandInServer s) throws Exception {
        JSONObject version = s.map("appVersion");
        // The file that the update check offers for download is written here as a single line of
        // text naming the version. It is not an installable package, so the size reported to the
        // app is the size of that text.
        if (version.containsKey("file")) {
            Files.write(new File(s.files, version.getString("file")).toPath(), ("Outlife " + version.getString("version") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        s.on("GET", "/app" + get_home_adv_banner_list, call -> resolved(s, s.list("banners")));
        s.on("GET", "/app" + get_home_rec, call -> {
            JSONArray groups = new JSONArray();
            for (Object o : resolved(s, s.list("homeRec"))) {
                JSONObject group = (JSONObject) o;
                if (!group.getString("type").equals(call.need("type"))) continue;
                group.put("listrecommend", group.getJSONArray("listrecommend").toJSONString());
                groups.add(group);
            }
            return groups;
        });
        s.on("GET", "/app" + get_home_coupon, call -> resolved(s, s.list("homeFoodDeals")));
        s.on("GET", "/app" + get_home_discount_goods, call -> {
            JSONArray goods = resolved(s, s.list("homeDiscounts"));
            for (Object o : goods) {
                ((JSONObject) o).put("nowTime", LocalDateTime.now().format(TIME));
                ((JSONObject) o).put("endTime", LocalDate.now().atTime(LocalTime.MAX).format(TIME));
            }
            return goods;
        });
        s.on("GET", "/app" + home_gift_interface, call -> {
            if (StandInServer.find(s.list("orders"), "userId", call.user()) != null) throw new StandInServer.Fail("不是新用户");
            return true;
        });
        s.on("GET", "/app" + home_activity_adv, call -> s.data.containsKey("campaign") ? resolved(s, s.data.getJSONObject("campaign")) : null);
        s.on("GET", "/app" + update_interface, call -> {
            JSONObject latest = s.map("appVersion"), reply = new JSONObject(true);
            reply.put("update", newer(latest.getString("version"), call.need("version")) ? "Yes" : "No");
            reply.put("version", latest.getString("version"));
            reply.put("apkFileUrl", s.url() + "/files/" + latest.getString("file"));
            reply.put("updateLog", latest.getString("updateLog"));
            reply.put("size", new File(s.files, latest.getString("file")).length() + "B");
            return reply;
        });

        s.on("GET", "/app" + sign_in, call -> {
            synchronized (s) {
                JSONArray days = ofUser(s, "signIns", call.user());
                String today = LocalDate.now().toString();
                if (days.contains(today)) throw new StandInServer.Fail("今天已经签到过了");
                days.add(today);
                JSONObject point = new JSONObject(true);
                point.put("cause", "每日签到");
                point.put("changeType", "0");
                point.put("integralNum", 1);
                point.put("updateTime", LocalDateTime.now().format(TIME));
                ofUser(s, "points", call.user()).add(point);
            }
            return null;
        });
        s.on("GET", "/app" + get_user_signIn + "/*", call -> {
            String[] month = call.rest.split("-");
            JSONArray days = new JSONArray();
            for (Object day : ofUser(s, "signIns", call.user())) {
                LocalDate d = LocalDate.parse((String) day);
                if (d.getYear() == Integer.parseInt(month[0]) && d.getMonthValue() == Integer.parseInt(month[1])) days.add(day);
            }
            return days;
        });
        s.on("GET", "/app" + query_user_point, call -> {
            JSONArray points = (JSONArray) ofUser(s, "points", call.user()).clone();
            Collections.reverse(points);
            return points;
        });

        s.on("GET", "/app" + query_user_message_list, call -> {
            JSONArray messages = resolved(s, s.list("messages"));
            JSONArray reads = ofUser(s, "messageReads", call.user());
            for (Object o : messages) {
                ((JSONObject) o).put("isRead", reads.contains(((JSONObject) o).getLong("id")) ? 1 : 0);
            }
            return messages;
        });
        s.on("GET", "/app" + user_read_message + "/*", call -> {
            long id = message(s, call).getLongValue("id");
            synchronized (s) {
                JSONArray reads = ofUser(s, "messageReads", call.user());
                if (!reads.contains(id)) reads.add(id);
            }
            return null;
        });
        s.on("GET", "/app" + query_message_detail + "/*", call -> {
            JSONObject message = resolved(s, message(s, call));
            message.put("updateTime", message.get("createTime"));
            return message;
        });
        s.on("POST", "/app" + advice_interface, call -> {
            JSONObject advice = call.json();
            if (advice.getString("suggest") == null || advice.getString("suggest").isEmpty()) throw new StandInServer.Fail("请填写您的建议");
            advice.put("userId", call.user());
            advice.put("createTime", LocalDateTime.now().format(TIME));
            s.list("feedback").add(advice);
            return null;
        });

        s.on("GET", "/app" + get_user_money, call -> String.format(Locale.ROOT, "%.2f", s.map("balances").getDoubleValue(String.valueOf(call.user()))));
        s.on("GET", "/app" + get_order_num, call -> {
            long[] counts = new long[4];
            List<List<Integer>> states = Arrays.asList(Arrays.asList(1), Arrays.asList(6, 7), Arrays.asList(12, 13, 14));
            for (Object o : s.list("orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getLongValue("userId") != call.user()) continue;
                counts[3]++;
                for (int i = 0; i < 3; i++) {
                    if (states.get(i).contains(order.getInteger("orderStatus"))) counts[i]++;
                }
            }
            JSONObject reply = new JSONObject(true);
            reply.put("noPayCount", counts[0]);
            reply.put("noGetCount", counts[1]);
            reply.put("noRefundCount", counts[2]);
            reply.put("allCount", counts[3]);
            return reply;
        });
    }

    /** The list under key for one user, made if absent. */
    static JSONArray ofUser(StandInServer s, String key, long user) {
        synchronized (s) {
            JSONObject byUser = s.map(key);
            if (!byUser.containsKey(String.valueOf(user))) byUser.put(String.valueOf(user), new JSONArray());
            return byUser.getJSONArray(String.valueOf(user));
        }
    }

    private static JSONObject message(StandInServer s, Call call) {
        JSONObject message = StandInServer.find(s.list("messages"), "id", call.rest);
        if (message == null) throw new StandInServer.Fail("消息不存在");
        return message;
    }

    /** A copy in which every text starting with "/" becomes an address on this server. */
    @SuppressWarnings("unchecked")
    static <T> T resolved(StandInServer s, T value) {
        String text = JSON.toJSONString(value).replace("\":\"/", "\":\"" + s.url() + "/");
        return (T) JSON.parse(text);
    }

    /** Whether dotted version a is later than b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
