/* Stand-in for the app's server: the fitness endpoints (courses and their media, training records, the custom plan, diet, sport data). */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * Catalogue keys: "kinds", "courses" (each with its motions and their media), "fitBanners",
 * "recipes". Kept per user: "joined" (courses taken, with the motion reached), "sportRecords"
 * (finished lessons) and "plans" (custom plans); a new plan updates the sport profile of the
 * account's "users". Every media path "/media/x.ext" that the data names is served
 * with the bytes of media/sample.ext (a 2 s video, a 1.5 s voice, a picture); a motion's video
 * is the sample slowed down to last the motion's movieTime.
 */
public final class Fitness {
    private static final int PAGE = 4;
    private static final int STAGES = 2, STAGE_DAYS = 6;

    private Fitness() {
    }

    public static void register(StandInServer s) {
        s.on("GET", "/media/*", c -> {
            String known;
            synchronized (s) {
                known = JSON.toJSONString(s.data);
            }
            if (!c.rest.contains(".") || !known.contains("\"/media/" + c.rest + "\"")) throw new StandInServer.Fail("404", "没有这个文件");
            File sample = new File("stubs/standin/server/media/sample" + c.rest.substring(c.rest.lastIndexOf('.')));
            byte[] bytes = Files.readAllBytes(sample.toPath());
            for (JSONObject course : rows(s, "courses", x -> true)) {
                for (Object m : course.getJSONArray("motions")) {
                    JSONObject motion = (JSONObject) m;
                    if (("/media/" + c.rest).equals(motion.getString("movieUrl"))) bytes = lasting(bytes, motion.getIntValue("movieTime"));
                }
            }
            return new StandInServer.Raw(bytes, "application/octet-stream");
        });
        s.on("POST", "/app/sport/index/pic", c -> abs(s, s.list("fitBanners")));
        s.on("POST", "/app/sport/index/subjectUser", c -> trainingPlans(s, c));
        s.on("GET", "/app/sport/subject/kind/list", c -> abs(s, s.list("kinds")));
        s.on("GET", "/app/sport/subject/list", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject k : rows(s, "kinds", k -> true)) {
                out.add(obj("id", k.get("id"), "name", k.get("name"), "picUrl", k.get("picUrl"),
                        "nums", rows(s, "courses", x -> k.get("id").equals(x.get("kindId"))).size()));
            }
            return abs(s, out);
        });
        s.on("POST", "/app/sport/subject/all", c -> courses(s, c));
        s.on("GET", "/app/sport/subject/detail/*", c -> {
            JSONObject course = course(s, c.rest);
            JSONArray motions = course.getJSONArray("motions");
            return abs(s, obj("id", course.get("id"), "name", course.get("name"), "picUrl", course.get("picUrl"),
                    "calorie", course.get("calorie"), "totalTime", course.get("totalTime"),
                    "motionTotal", motions.stream().filter(m -> ((JSONObject) m).getIntValue("isRest") == 1).count(),
                    "isJoin", joined(s, c.user(), course.get("id")) == null ? 0 : 1, "sportMotionResList", abs(s, motions).toString()));
        });
        s.on("POST", "/app/sport/subject/add", c -> {
            synchronized (s) {
                join(s, c.user(), course(s, c.need("subjectId")).get("id"));
            }
            return null;
        });
        s.on("POST", "/app/sport/subject/delete", c -> {
            synchronized (s) {
                JSONObject j = joined(s, c.user(), course(s, c.need("subjectId")).get("id"));
                if (j == null) throw new StandInServer.Fail("尚未加入该课程");
                s.list("joined").remove(j);
            }
            return null;
        });
        s.on("POST", "/app/sport/subject/update/subject", c -> {
            long user = c.user();
            JSONObject course = course(s, c.need("subjectId"));
            synchronized (s) {
                JSONObject j = join(s, user, course.get("id"));
                if ("1".equals(c.need("type"))) {
                    record(s, user, course, c.need("timeTotal"), c.need("calories"));
                    j.put("localMotion", 0);
                } else {
                    j.put("localMotion", Integer.parseInt(c.need("localMotion")));
                }
            }
            return null;
        });
        s.on("POST", "/app/sport/user/customized/courses", c -> newPlan(s, c));
        s.on("POST", "/app/sport/user/customized/list", c -> {
            JSONObject plan = plan(s, c.user());
            if (plan == null) throw new StandInServer.Fail("尚未定制课程");
            return planView(s, plan);
        });
        s.on("POST", "/app/sport/index/customized", c -> {
            JSONObject plan = plan(s, c.user());
            if (plan == null) return null;
            JSONObject day = day(plan, today(plan));
            JSONObject course = day.getIntValue("isRest") == 1 ? course(s, day.getString("subjectId")) : new JSONObject();
            return obj("id", plan.get("id"), "stage", day.get("stage"), "day", day.get("daySort"),
                    "currentSubjectName", course.getOrDefault("name", "休息日"),
                    "currentSubjectTime", course.getOrDefault("totalTime", 0), "currentSubjectKcal", course.getOrDefault("calorie", 0));
        });
        s.on("POST", "/app/sport/user/customized/update/leave", c -> {
            JSONObject plan = plan(s, c.user());
            if (plan == null || !plan.getString("id").equals(c.need("customizationSubjectId"))) throw new StandInServer.Fail("定制课程不存在");
            plan.put("leave", "1".equals(c.need("leave")) ? 1 : 0);
            return null;
        });
        s.on("POST", "/app/sport/user/customized/delete", c -> {
            synchronized (s) {
                JSONObject plan = plan(s, c.user());
                if (plan == null) throw new StandInServer.Fail("定制课程不存在");
                s.list("plans").remove(plan);
            }
            return null;
        });
        s.on("POST", "/app/sport/user/update", c -> {
            long user = c.user();
            JSONObject plan = plan(s, user);
            JSONObject day = plan == null ? null : StandInServer.find(plan.getJSONArray("days"), "id", c.need("customizationSubjectDetailId"));
            if (day == null || day.getIntValue("isRest") != 1) throw new StandInServer.Fail("课程不存在");
            synchronized (s) {
                if ("2".equals(c.need("status"))) {
                    day.put("done", true);
                    record(s, user, course(s, day.getString("subjectId")), c.need("time"), c.need("calorie"));
                } else {
                    day.put("motionId", c.param("motionId"));
                }
            }
            return null;
        });
        s.on("GET", "/app/sport/diet/recommend", c -> {
            c.user();
            JSONObject out = new JSONObject();
            for (String meal : new String[]{"morning", "nooning", "evening"}) {
                out.put(meal, abs(s, rows(s, "recipes", r -> meal.equals(r.get("tagType")))).toString());
            }
            return out;
        });
        s.on("GET", "/app/heart/calendar", c -> {
            String month = YearMonth.parse(c.need("selectMonth")).toString();
            List<JSONObject> records = rows(s, "sportRecords", r -> r.getLongValue("userId") == c.user() && r.getString("day").startsWith(month));
            return obj("sportDays", records.stream().map(r -> r.get("day")).distinct().count(), "lessonCount", records.size(),
                    "calorieTotal", records.stream().mapToInt(r -> r.getIntValue("calorie")).sum());
        });
        s.on("GET", "/app/heart/getSubject", c -> {
            if (Long.parseLong(c.need("userId")) != c.user()) throw new StandInServer.Fail("无权查看");
            String day = LocalDate.parse(c.need("selectDay"), DateTimeFormatter.ofPattern("y-M-d")).toString();
            List<JSONObject> records = rows(s, "sportRecords", r -> r.getLongValue("userId") == c.user() && r.getString("day").equals(day));
            JSONArray subjects = new JSONArray();
            for (JSONObject r : records) {
                subjects.add(obj("id", r.get("subjectId"), "name", r.get("name"), "picUrl", r.get("picUrl"),
                        "totalTime", r.get("time"), "calorieTotal", r.get("calorie")));
            }
            return obj("wholeTime", records.stream().mapToInt(r -> r.getIntValue("time")).sum(), "lessonCount", records.size(),
                    "wholeCalorie", records.stream().mapToInt(r -> r.getIntValue("calorie")).sum(), "subjectList", abs(s, subjects).toString());
        });
    }

    /** The user's courses taken, newest first, as "my training plan" lists them. */
    private static Object trainingPlans(StandInServer s, Call c) {
        long user = c.user();
        List<JSONObject> taken = rows(s, "joined", j -> j.getLongValue("userId") == user);
        int size = c.param("size") == null ? 10 : Integer.parseInt(c.param("size"));
        JSONArray out = new JSONArray();
        for (int i = taken.size() - 1; i >= 0 && out.size() < size; i--) {
            JSONObject course = course(s, taken.get(i).getString("subjectId"));
            out.add(obj("subjectId", course.get("id"), "name", course.get("name"), "kindName", kindName(s, course),
                    "picUrl", course.get("picUrl"), "totalTime", course.get("totalTime"),
                    "localDay", rows(s, "sportRecords", r -> r.getLongValue("userId") == user && course.get("id").equals(r.get("subjectId")))
                            .stream().map(r -> r.get("day")).distinct().count()));
        }
        return abs(s, out);
    }

    /** One page of the catalogue: featured (type 1), all (type 0) or one kind, with the filters and order the app sends. */
    private static Object courses(StandInServer s, Call c) {
        long user = c.user();
        String kind = c.param("subjectKindId"), difficulty = c.param("difficulty"), order = c.param("order");
        List<JSONObject> found = rows(s, "courses", x -> (kind == null || kind.equals(x.getString("kindId")))
                && (difficulty == null || difficulty.equals(x.getString("difficulty")))
                && (!"1".equals(c.param("type")) || x.getBooleanValue("featured")));
        if (order != null) {
            String[] by = order.trim().split("\\s+");
            String field = by[0].equals("s.total_time") ? "totalTime" : by[0].equals("s.calorie_total") ? "calorie" : null;
            if (field == null) throw new StandInServer.Fail("不支持的排序: " + order);
            Comparator<JSONObject> cmp = Comparator.comparingInt(x -> x.getIntValue(field));
            found.sort(by.length > 1 && by[1].equalsIgnoreCase("desc") ? cmp.reversed() : cmp);
        }
        int from = (Integer.parseInt(c.need("pageIndex")) - 1) * PAGE;
        JSONArray out = new JSONArray();
        for (JSONObject x : found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size()))) {
            JSONObject j = joined(s, user, x.get("id"));
            out.add(obj("id", x.get("id"), "name", x.get("name"), "kindName", kindName(s, x), "difficulty", x.get("difficulty"),
                    "totalTime", x.get("totalTime"), "picUrl", x.get("picUrl"), "localMotion", j == null ? -1 : j.getIntValue("localMotion")));
        }
        return abs(s, out);
    }

    /** A plan of two stages of six days from the courses of the kinds chosen, harder ones for a higher fitness base. */
    private static Object newPlan(StandInServer s, Call c) {
        long user = c.user();
        List<String> kinds = List.of(c.need("kindIds").split(","));
        int base = Integer.parseInt(c.need("fitnessBase"));
        List<JSONObject> pool = rows(s, "courses", x -> kinds.contains(x.getString("kindId")));
        if (pool.isEmpty()) throw new StandInServer.Fail("没有符合目标的课程");
        pool.sort(Comparator.comparing((JSONObject x) -> Math.abs(x.getString("difficulty").compareTo("W" + (base + 1)))).thenComparing(x -> x.getString("id")));
        synchronized (s) {
            JSONObject info = StandInServer.find(s.list("users"), "id", user);
            if (info != null) {
                for (String f : new String[]{"height", "weight", "birthday"}) info.put(f, c.need(f));
            }
            JSONObject old = plan(s, user);
            if (old != null) s.list("plans").remove(old);
            JSONArray days = new JSONArray();
            for (int d = 1; d <= STAGES * STAGE_DAYS; d++) {
                boolean rest = d % 3 == 0;
                days.add(obj("id", s.nextId(), "daySort", d, "stage", (d - 1) / STAGE_DAYS + 1, "isRest", rest ? 0 : 1,
                        "subjectId", rest ? null : pool.get((d - d / 3 - 1) % pool.size()).get("id")));
            }
            JSONObject plan = obj("id", s.nextId(), "userId", user, "startDay", LocalDate.now().toString(), "leave", 0,
                    "fitnessBase", base, "kindIds", c.need("kindIds"), "days", days);
            s.list("plans").add(plan);
            return plan.get("id");
        }
    }

    /** The plan as CustomCourseBean: the days' status worked out from the start day and what was done. */
    private static Object planView(StandInServer s, JSONObject plan) {
        int today = today(plan), calorie = 0;
        JSONArray stages = new JSONArray();
        for (int st = 0; st < STAGES; st++) stages.add(new JSONArray());
        for (Object o : plan.getJSONArray("days")) {
            JSONObject day = (JSONObject) o, v = new JSONObject(new LinkedHashMap<>(day));
            int sort = day.getIntValue("daySort");
            v.put("customizationSubjectId", plan.get("id"));
            v.put("status", day.getBooleanValue("done") ? 2 : sort <= today ? 1 : 0);
            v.put("leave", plan.getIntValue("leave") == 1 && sort >= today ? 1 : 0);
            if (day.getIntValue("isRest") == 1) {
                JSONObject course = course(s, day.getString("subjectId"));
                v.put("subjectName", course.get("name"));
                v.put("subjectPicUrl", course.get("picUrl"));
                calorie += course.getIntValue("calorie");
            }
            stages.getJSONArray(day.getIntValue("stage") - 1).add(v);
        }
        JSONArray stageRess = new JSONArray();
        for (Object st : stages) stageRess.add(obj("sportUserCustomizationSubjectDetailRes", abs(s, st).toString()));
        return obj("id", plan.get("id"), "userId", plan.get("userId"), "leave", plan.get("leave"), "createTime", plan.get("startDay"),
                "totalDay", plan.getJSONArray("days").size(), "totalCalorie", calorie,
                "currentSubjectId", day(plan, today).get("id"), "sportUserCustomizationStageRess", stageRess.toString());
    }

    /** Today's day number in the plan: 1 on the start day, at most the plan's length. */
    private static int today(JSONObject plan) {
        long since = ChronoUnit.DAYS.between(LocalDate.parse(plan.getString("startDay")), LocalDate.now());
        return (int) Math.min(since + 1, plan.getJSONArray("days").size());
    }

    private static JSONObject day(JSONObject plan, int sort) {
        return StandInServer.find(plan.getJSONArray("days"), "daySort", sort);
    }

    private static JSONObject plan(StandInServer s, long user) {
        return StandInServer.find(s.list("plans"), "userId", user);
    }

    private static void record(StandInServer s, long user, JSONObject course, String minutes, String calorie) {
        s.list("sportRecords").add(obj("userId", user, "subjectId", course.get("id"), "name", course.get("name"), "picUrl", course.get("picUrl"),
                "day", LocalDate.now().toString(), "time", Integer.parseInt(minutes), "calorie", Integer.parseInt(calorie)));
    }

    private static JSONObject join(StandInServer s, long user, Object subjectId) {
        JSONObject j = joined(s, user, subjectId);
        if (j == null) {
            j = obj("userId", user, "subjectId", subjectId, "localMotion", 0);
            s.list("joined").add(j);
        }
        return j;
    }

    private static JSONObject joined(StandInServer s, long user, Object subjectId) {
        List<JSONObject> j = rows(s, "joined", x -> x.getLongValue("userId") == user && String.valueOf(subjectId).equals(x.getString("subjectId")));
        return j.isEmpty() ? null : j.get(0);
    }

    private static JSONObject course(StandInServer s, String id) {
        JSONObject course = StandInServer.find(s.list("courses"), "id", id);
        if (course == null) throw new StandInServer.Fail("课程不存在");
        return course;
    }

    private static Object kindName(StandInServer s, JSONObject course) {
        JSONObject kind = StandInServer.find(s.list("kinds"), "id", course.get("kindId"));
        return kind == null ? null : kind.get("name");
    }

    private static List<JSONObject> rows(StandInServer s, String key, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (s) {
            for (Object o : s.list(key)) {
                if (keep.test((JSONObject) o)) out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }

    /**
     * The sample video played slower so that it lasts the given seconds: the durations of the
     * movie, its track, the track's edit, its media and its frames (version 0 boxes, one track and
     * one frame duration) are scaled alike.
     */
    private static byte[] lasting(byte[] video, int seconds) {
        String boxes = new String(video, StandardCharsets.ISO_8859_1);
        ByteBuffer b = ByteBuffer.wrap(video.clone());
        int movie = boxes.indexOf("mvhd");
        long was = b.getInt(movie + 20), now = seconds * (long) b.getInt(movie + 16);
        String[] names = {"mvhd", "tkhd", "elst", "mdhd", "stts"};
        int[] durations = {20, 24, 12, 20, 16};
        for (int i = 0; i < names.length; i++) {
            int at = boxes.indexOf(names[i]) + durations[i];
            b.putInt(at, (int) (b.getInt(at) * now / was));
        }
        return b.array();
    }

    /** A copy whose media paths are full URLs of this server. */
    static Object abs(StandInServer s, Object value) {
        return JSON.parse(JSON.toJSONString(value).replace("\"/media/", "\"" + s.url() + "/media/"));
    }
}
