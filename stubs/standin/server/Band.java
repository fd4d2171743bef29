/* Stand-in for the app's server: what the heart-rate band uploads, per user, and the heart-rate chart page. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/** Steps, sleep, 24-hour and per-lesson heart rates, kept as rows with userId under the keys of LISTS. */
public final class Band {
    static final String[] LISTS = {"steps", "sleep", "heart", "lessons"};
    /** The chart base (Interface.server_chart): reads the user's band data with the token of the Native bridge. */
    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>心率</title></head><body>"
            + "<p id=\"sum\"></p><svg id=\"chart\" width=\"320\" height=\"120\"></svg><script>"
            + "fetch('/app/sport/index/bracelet',{headers:{Authorization:Native.getToken()}}).then(function(r){return r.json()}).then(function(r){"
            + "var d=r.data,rates=[];d.heart.forEach(function(h){rates=rates.concat(h.rates)});"
            + "var s=d.steps.length?d.steps[d.steps.length-1].count:0,n=d.sleep.length?d.sleep[d.sleep.length-1].hour:0;"
            + "document.getElementById('sum').textContent='步数 '+s+' · 睡眠 '+n+' 分钟';"
            + "document.getElementById('chart').innerHTML='<polyline fill=\"none\" stroke=\"red\" points=\"'"
            + "+rates.map(function(v,i){return i*320/Math.max(rates.length-1,1)+','+(120-v/2)}).join(' ')+'\"/>'})"
            + "</script></body></html>";

    private Band() {
    }

    public static void register(StandInServer s) {
        s.on("POST", "/app/step/add", call -> add(call, "steps", "count"));
        s.on("POST", "/app/sleep/add", call -> add(call, "sleep", "hour", "deepTime", "lightTime", "soberTime"));
        s.on("POST", "/app/heart/addWithLesson", call -> add(call, "lessons", "lesson", "motionId", "count"));
        s.on("POST", "/app/heart/add", call -> {
            JSONArray rates = call.json().getJSONArray("rates");
            if (rates == null) throw new StandInServer.Fail("缺少参数 rates");
            return keep(call, "heart", new JSONObject(true).fluentPut("rates", rates));
        });
        s.on("GET", "/app/sport/index/bracelet", call -> {
            JSONObject mine = new JSONObject(true);
            synchronized (s) {
                for (String key : LISTS) mine.put(key, rowsOf(s.list("band_" + key), call.user()));
            }
            return mine;
        });
        s.on("GET", "/h5/chart/*", call -> new StandInServer.Raw(PAGE.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
    }

    /** The user's rows of a list, oldest first. */
    private static JSONArray rowsOf(JSONArray list, long user) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getLongValue("userId") == user) rows.add(list.getJSONObject(i));
        }
        return rows;
    }

    private static JSONObject add(Call call, String key, String... fields) {
        JSONObject row = new JSONObject(true);
        for (String field : fields) row.put(field, Long.parseLong(call.need(field)));
        return keep(call, key, row);
    }

    private static JSONObject keep(Call call, String key, JSONObject row) {
        row.put("id", call.server.nextId());
        row.put("userId", call.user());
        row.put("time", System.currentTimeMillis());
        synchronized (call.server) {
            call.server.list("band_" + key).add(row);
        }
        return row;
    }
}
