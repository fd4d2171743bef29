/* Stand-in for the app's server: the body part (body-test items and their results, the scale's weight records). */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;

import standin.server.StandInServer.Fail;

/**
 * Catalogue key "bodyTests": the test items (as the app's Body_Test_Bean, with their media and a
 * "target": the score worth full marks). Kept per user: "bodyTestResults" (a result is the score
 * as points out of 100, one star a fifth) and "weightRecords" (what the scale measured); the
 * latest record is read back with a state for each figure, from ranges by the user's sex and age.
 */
public final class Body {
    private static final String[] STATES = {"偏低", "标准", "偏高", "严重高"};

    private Body() {
    }

    public static void register(StandInServer s) {
        s.on("GET", "/app/fitness/list", c -> {
            JSONArray out = new JSONArray();
            for (Object item : s.list("bodyTests")) out.add(item(s, c.user(), (JSONObject) item));
            return Fitness.abs(s, out);
        });
        s.on("POST", "/app/fitness/start", c -> Fitness.abs(s, item(s, c.user(), test(s, c.need("itemId")))));
        s.on("POST", "/app/fitness/stop", c -> {
            JSONObject test = test(s, c.need("id"));
            int score;
            try {
                score = Integer.parseInt(c.need("score").trim());
            } catch (NumberFormatException e) {
                throw new Fail("次数须为整数");
            }
            if (score < 0) throw new Fail("次数须为整数");
            int result = (int) Math.min(100, Math.round(score * 100.0 / test.getIntValue("target")));
            synchronized (s) {
                JSONObject done = result(s, c.user(), test.get("id"));
                if (done == null) s.list("bodyTestResults").add(done = new JSONObject(true));
                done.put("userId", c.user());
                done.put("itemId", test.get("id"));
                done.put("score", score);
                done.put("countType", c.param("countType"));
                done.put("result", result);
                done.put("starts", (result + 19) / 20);
                done.put("updateTime", now());
            }
            return null;
        });
        s.on("POST", "/app/body/add", c -> {
            JSONObject record = new JSONObject(true);
            record.putAll(c.json());
            if (record.getDoubleValue("weight") <= 0) throw new Fail("缺少体重数据");
            synchronized (s) {
                record.put("id", s.nextId());
                record.put("userId", c.user());
                record.put("createTime", now());
                s.list("weightRecords").add(record);
            }
            return record.get("id");
        });
        s.on("GET", "/app/body/queryWithTooth", c -> {
            JSONObject user = Account.user(c), last = null;
            synchronized (s) {
                for (Object o : s.list("weightRecords")) {
                    if (((JSONObject) o).getLongValue("userId") == c.user()) last = (JSONObject) o;
                }
            }
            if (last == null) throw new Fail("暂无体测数据");
            boolean male = user.getIntValue("sex") == 0;
            double weight = last.getDoubleValue("weight");
            int age = user.getString("birthday") == null ? 30
                    : Period.between(LocalDate.parse(user.getString("birthday").substring(0, 10)), LocalDate.now()).getYears();
            JSONObject out = new JSONObject(true);
            for (String f : new String[]{"weight", "fatRate", "muscle", "bmr", "bodyAge", "bodyWater", "boneMuscleRate", "boneWeight", "protein"}) {
                out.put(f, last.get(f));
            }
            out.put("score", last.get("bodyScore"));
            state(out, last, "bmr", "bmrState", weight * (male ? 22 : 20), weight * (male ? 26 : 24));
            state(out, last, "bodyAge", "bodyAgeState", 0, age);
            state(out, last, "bodyWater", "bodyWaterState", male ? 55 : 45, male ? 65 : 60);
            state(out, last, "boneMuscleRate", "boneMuscleState", male ? 40 : 31, male ? 50 : 39);
            state(out, last, "boneWeight", "boneWeightState", male ? 2.5 : 1.8, male ? 3.2 : 2.5);
            state(out, last, "protein", "proteinState", 16, 20);
            return out;
        });
    }

    /** Below low, within, above by up to the range's width, or further above. */
    private static void state(JSONObject out, JSONObject record, String field, String stateField, double low, double high) {
        if (record.get(field) == null) return;
        double v = record.getDoubleValue(field);
        out.put(stateField, STATES[v < low ? 0 : v <= high ? 1 : v <= 2 * high - low ? 2 : 3]);
    }

    /** The item with the user's result, if there is one. */
    private static JSONObject item(StandInServer s, long user, JSONObject test) {
        JSONObject out = new JSONObject(true);
        synchronized (s) {
            out.putAll(test);
            out.remove("target");
            JSONObject done = result(s, user, test.get("id"));
            out.put("userId", user);
            if (done != null) {
                for (String f : new String[]{"result", "starts", "updateTime"}) out.put(f, done.get(f));
            }
        }
        return out;
    }

    private static JSONObject test(StandInServer s, String id) {
        JSONObject test = StandInServer.find(s.list("bodyTests"), "id", id);
        if (test == null) throw new Fail("测试项目不存在");
        return test;
    }

    private static JSONObject result(StandInServer s, long user, Object item) {
        for (Object o : s.list("bodyTestResults")) {
            JSONObject r = (JSONObject) o;
            if (r.getLongValue("userId") == user && String.valueOf(item).equals(r.getString("itemId"))) return r;
        }
        return null;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
