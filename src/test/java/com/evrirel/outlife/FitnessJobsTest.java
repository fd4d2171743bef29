/*
 * Exercises the fitness features through the app's screens: the fitness tab fragment, the course
 * catalogue, course download and playback, custom plans, diet recommendations and sport data.
 * Tests then check the records the StandInServer keeps in lists such as joined, plans and
 * sportRecords. setUp resets the app, starts the server, logs USER in, marks the sport profile
 * present, grants storage permissions and prepares target/test-storage for HostServices before
 * launching the host. The download and createPlan helpers bring a course or a plan to a known
 * screen that several tests go on from.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.FileSystemUtils;
import com.evrirel.outlife.activity.CourseDetailActivity;
import com.evrirel.outlife.activity.CourseVideoActivity;
import com.evrirel.outlife.activity.CustomCourseActivity;
import com.evrirel.outlife.activity.FinishFitActivity;
import com.evrirel.outlife.activity.FullVideoActivity;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.activity.MonthDataDetailsActivity;
import com.evrirel.outlife.activity.TrainCourseActivity;
import com.evrirel.outlife.database.handler.AudioBeanHandler;
import com.evrirel.outlife.database.handler.SportMotionRes_Bean_Handler;
import com.evrirel.outlife.fragment.Fit_Fragment;
import com.sprylab.android.widget.TextureVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import standin.server.StandInServer;

import java.io.File;
import java.time.LocalDate;

/** The fitness jobs, driven through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FitnessJobsTest {
    /**
     * Matches the "userId":1 written into the joined, plans and sportRecords entries the tests
     * add.
     */
    private static final long USER = 1;
    private StandInServer server;
    private AppRun host;
    private Application app;

    /** A user who has logged in and has a sport profile, stored as the app stores a login. */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.logIn(server, USER, null);
        MyApplication.has_sport_info = true;
        // Storage permissions are granted before launch, since downloading course media writes to
        // storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File storage = new File("target/test-storage");
        FileSystemUtils.deleteFolderFile(storage.getPath(), true);
        HostServices.install(app, storage);
        host = new AppRun();
        host.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets time pass until the screen shows the text (10 s at most). */
    private void until(String text) throws Exception {
        TestSupport.shows(host, 50, text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONObject taken(long course) {
        // Returns null once the user has no joined record for that course, which the delete test
        // relies on.
        return StandInServer.find(server.list("joined"), "subjectId", course);
    }

    /** Opens a course, taps start and agrees to download its media; ends at the band question. */
    private void download(long course) throws Exception {
        host.command("open CourseDetailActivity course_id=" + course);
        until("开始训练");
        host.command("tap start_train");
        // A course without local media first asks to download its resources.
        assertTrue(host.screen().contains("训练前需下载课程资源"));
        host.command("tap confirm");
        // The band-connection question appears only after the download, so waiting for it waits
        // for the whole download.
        until("暂不连接");
    }

    @Test
    public void fitnessTabShowsBannerPlansAndTheCustomCard() throws Exception {
        // A joined record for course 103 with localMotion 0, so the fragment has a plan to list.
        server.list("joined").add(JSONObject.parseObject("{\"userId\":1,\"subjectId\":103,\"localMotion\":0}"));
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before polling.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fit_Fragment()).commitNow();
        RecyclerView plans = tab.findViewById(R.id.plan_list);
        TestSupport.await(() -> plans.getAdapter() != null && tab.findViewById(R.id.custom_fit_view_1).isShown()
                && tab.findViewById(R.id.banner_img) != null);
        // The list is measured and laid out by hand at 500×1000 so that row 0 exists as a child
        // before its name is read.
        plans.measure(0, 0);
        plans.layout(0, 0, 500, 1000);
        assertEquals("美腿塑形", ((TextView) plans.getChildAt(0).findViewById(R.id.train_name)).getText().toString());

        // A plan starting today whose day 1 is course 101, added after the first load.
        server.list("plans").add(JSONObject.parseObject("{\"id\":7,\"userId\":1,\"startDay\":\"" + LocalDate.now()
                + "\",\"leave\":0,\"days\":[{\"id\":71,\"daySort\":1,\"stage\":1,\"isRest\":1,\"subjectId\":101}]}"));
        // The refresh broadcast makes the fragment reload and show the second custom card, with
        // course 101's name and its 8 minutes / 60 kcal.
        tab.sendBroadcast(new Intent(Global.refresh_custom_fragment));
        TestSupport.await(() -> tab.findViewById(R.id.custom_fit_view_2).isShown());
        assertEquals("腹肌入门", ((TextView) tab.findViewById(R.id.name_txt_1)).getText().toString());
        assertEquals("8分钟/60千卡", ((TextView) tab.findViewById(R.id.result_data)).getText().toString());

        tab.findViewById(R.id.course_rela).performClick();
        assertEquals(TrainCourseActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catalogueIsFilteredAndLoadsMore() throws Exception {
        host.command("open TrainCourseActivity");
        until("train_course_1_bg_name: 腹部");
        // The second category grid holds 3 courses, and the full list first loads 4.
        assertTrue(host.screen().contains("train_course_2_grid: list of 3 rows"));
        host.command("tap all_course");
        until("course_list: list of 4 rows");

        RecyclerView list = host.top().findViewById(R.id.course_list);
        // The list is scrolled to its last row before the pull, so the drag can load the next
        // page.
        list.scrollToPosition(3);
        host.command("wait 0.1");
        View refresh = host.top().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A drag of the finger from y 600 up to y 100 at x 100, one event per pair of action and
        // y; the load-more brings the list from 4 to 6 rows.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // Down time and event time are both t for every event.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        until("course_list: list of 6 rows");

        host.command("tap \"难度 ▾\"");
        host.command("tap W1");
        // The W1 difficulty filter leaves 2 courses, and opening the first passes course_id "101".
        until("course_list: list of 2 rows");
        assertTrue(host.screen().contains("晨间唤醒"));
        host.command("item course_list 0");
        assertEquals(CourseDetailActivity.class, host.top().getClass());
        assertEquals("101", host.top().getIntent().getStringExtra("course_id"));
    }

    @Test
    public void mediaAreDownloadedOnceAndQuittingMidwayPostsTheProgress() throws Exception {
        download(101);
        // crunch.mp4 is 1596 bytes on disk, and the same size is stored in motion row 1011.
        assertEquals(1596, new File(ApplicationDirManager.VIDEO, "crunch.mp4").length());
        assertEquals(Integer.valueOf(1596), SportMotionRes_Bean_Handler.getInstance(app).query_by_SubjectMotionId(1011L).getSize());
        assertEquals("rest-1.m4a", AudioBeanHandler.getInstance(app).query(1L).get(0).getFileName());
        // Downloading also records the course as joined on the server.
        assertNotNull(taken(101));

        host.command("tap cancel");
        assertEquals(CourseVideoActivity.class, host.top().getClass());
        assertTrue(((TextureVideoView) host.top().findViewById(R.id.video_view)).isPlaying());
        // The left button alone does not leave playback; after a second the video screen is still
        // on top.
        host.command("tap left_btn");
        host.command("wait 1");
        assertEquals(CourseVideoActivity.class, host.top().getClass());
        host.command("back");
        // Confirming the quit dialog returns to the course detail and posts the progress as
        // localMotion 1.
        host.command("tap confirm");
        assertEquals(CourseDetailActivity.class, host.top().getClass());
        host.command("wait 0.5");
        assertEquals(1, taken(101).getIntValue("localMotion"));

        host.command("tap start_train");
        // With media already stored, start goes straight to the band question without the download
        // prompt.
        assertTrue(host.screen().contains("暂不连接"));
        assertFalse(host.screen().contains("训练前需下载课程资源"));
    }

    @Test
    public void aFailedDownloadIsReportedAndNothingIsKept() throws Exception {
        host.command("open CourseDetailActivity course_id=104");
        until("开始训练");
        // The server is stopped before start, so every media request fails.
        server.stop();
        host.command("tap start_train");
        host.command("tap confirm");
        // Waits at most 50 steps of 0.1 s for the failure toast.
        for (int i = 0; i < 50 && !"下载失败请重新尝试".equals(toast()); i++) host.command("wait 0.1");
        assertEquals("下载失败请重新尝试", toast());
        // No motion row is stored for the failed course.
        assertNull(SportMotionRes_Bean_Handler.getInstance(app).query_by_SubjectMotionId(1041L));
        // A new server replaces the stopped one so that tearDown stops a running server.
        server = TestSupport.server();
    }

    @Test
    public void aCourseIsTrainedToTheEndAndTheFinishIsPosted() throws Exception {
        download(101);
        host.command("tap cancel");
        host.command("tap full_btn");
        assertEquals(FullVideoActivity.class, host.top().getClass());
        host.command("tap small_btn");
        // small_btn closes the full-screen player and leaves the normal video screen on top.
        assertFalse(host.top() instanceof FullVideoActivity);
        until("下一个动作：仰卧抬腿");
        // Waits at most 150 steps of 0.1 s for the course to finish.
        for (int i = 0; i < 150 && host.top().getClass() != FinishFitActivity.class; i++) host.command("wait 0.1");
        assertEquals(FinishFitActivity.class, host.top().getClass());
        host.command("wait 0.5");
        JSONObject record = server.list("sportRecords").getJSONObject(0);
        // The finish record for course 101 holds 8 minutes, 60 kcal and today's date.
        assertEquals(8, record.getIntValue("time"));
        assertEquals(60, record.getIntValue("calorie"));
        assertEquals(LocalDate.now().toString(), record.getString("day"));
    }

    @Test
    public void aJoinedCourseIsSharedAndDeleted() throws Exception {
        server.list("joined").add(JSONObject.parseObject("{\"userId\":1,\"subjectId\":103,\"localMotion\":0}"));
        host.command("open CourseDetailActivity course_id=103");
        until("开始训练");
        host.command("tap more_btn");
        host.command("tap rela_1");
        // Sharing builds a WeChat path that ends with the course id 103 and type 0.
        assertTrue(OnekeyShare.lastShare.getWxPath().endsWith("classDetail?id=103&type=0"));
        host.command("tap more_btn");
        host.command("tap rela_2");
        host.command("wait 0.5");
        // Deleting removes the joined record for course 103 from the server.
        assertNull(taken(103));
    }

    /** Goes through the three pages of the custom plan: a fitness base and the first goal. */
    private void createPlan() throws Exception {
        host.command("open CustomCourseGetInfoActivity");
        until("下一步");
        host.command("tap next");
        host.command("tap next");
        // After two taps of next the pager reports page 1 of 3.
        assertTrue(host.screen().contains("viewPager: page 1 of 3"));
        // rela_2 chooses the fitness base, stored as fitnessBase 1.
        host.command("tap rela_2");
        host.command("tap next");
        // Grid item 0 chooses the first goal, stored as kindIds "1".
        host.command("item grid 0 name");
        host.command("tap next");
        until("第1阶段课程");
    }

    @Test
    public void aCustomPlanIsMadeStartedAndDeleted() throws Exception {
        createPlan();
        JSONObject profile = StandInServer.find(server.list("users"), "id", USER);
        // Height and weight are saved onto the user's profile as "175.0" and "68.0".
        assertEquals("175.0", profile.getString("height"));
        assertEquals("68.0", profile.getString("weight"));
        JSONObject plan = server.list("plans").getJSONObject(0);
        assertEquals(1, plan.getIntValue("fitnessBase"));
        assertEquals("1", plan.getString("kindIds"));
        // The plan is generated with 12 days.
        assertEquals(12, plan.getJSONArray("days").size());

        host.command("tap start_train");
        assertEquals(CourseDetailActivity.class, host.top().getClass());
        assertEquals(1, host.top().getIntent().getIntExtra("type", 0));
        // Start opens CourseDetailActivity in type 1 with the course of the plan's first day.
        assertEquals(plan.getJSONArray("days").getJSONObject(0).getString("subjectId"), host.top().getIntent().getStringExtra("course_id"));
        host.command("back");

        host.command("tap back_btn_rela_right");
        // Deleting the plan empties the server's plans list and closes the plan screen.
        host.command("tap rela_2");
        host.command("wait 0.5");
        assertTrue(server.list("plans").isEmpty());
        assertFalse(host.top() instanceof CustomCourseActivity);
    }

    @Test
    public void thePlanRefusesOnLeaveOnClosedDaysAndOnRestDays() throws Exception {
        createPlan();
        host.command("tap 2"); // a day of the plan's grid
        assertEquals("尚未开放", toast());

        // The switch puts the plan on leave, saved as leave 1, after which both a day and start
        // are refused.
        host.command("tap switch_button");
        host.command("wait 0.5");
        assertEquals(1, server.list("plans").getJSONObject(0).getIntValue("leave"));
        host.command("tap 1"); // a day of the plan's grid
        assertEquals("请先取消请假", toast());
        host.command("tap start_train");
        assertEquals("请先取消请假", toast());
        host.command("tap switch_button");
        host.command("wait 0.5");

        // With the start moved two days back, today falls on day 3, a rest day, while day 2 opens
        // its course; the screen is reopened so it reads the changed startDay.
        server.list("plans").getJSONObject(0).put("startDay", LocalDate.now().minusDays(2).toString());
        host.command("back");
        host.command("open CustomCourseActivity");
        until("第1阶段课程");
        host.command("tap start_train");
        assertEquals("休息日", toast());
        host.command("tap 3"); // a day of the plan's grid
        assertEquals("休息日", toast());
        host.command("tap 2"); // a day of the plan's grid
        host.command("wait 0.3");
        assertEquals(CourseDetailActivity.class, host.top().getClass());
    }

    @Test
    public void dietIsRecommendedForEachMeal() throws Exception {
        host.command("open RecommendActivity");
        until("燕麦拿铁");
        // The diet screen has three meal pages, and page 0 lists 2 items.
        assertTrue(host.screen().contains("content: page 0 of 3"));
        assertTrue(host.screen().contains("rec_list: list of 2 rows"));
        host.command("item rec_list 0");
        assertEquals(GoodsDetailsActivity.class, host.top().getClass());
        // Item 0 opens GoodsDetailsActivity for goods id 10.
        assertEquals(10, host.top().getIntent().getLongExtra("goods_id", 0));
        host.command("back");
        host.command("item top_tabs 2");
        until("牛油果虾仁沙拉");
    }

    @Test
    public void sportDataShowsTheMonthAndOneDay() throws Exception {
        // Two records for user 1 and one for user 2 that must not be counted: 60 + 90 = 150 kcal
        // and 8 + 12 = 20.0 minutes, all on one day.
        JSONArray records = server.list("sportRecords");
        String today = LocalDate.now().toString();
        records.add(JSONObject.parseObject("{\"userId\":1,\"subjectId\":101,\"name\":\"腹肌入门\",\"day\":\"" + today + "\",\"time\":8,\"calorie\":60}"));
        records.add(JSONObject.parseObject("{\"userId\":1,\"subjectId\":103,\"name\":\"美腿塑形\",\"day\":\"" + today + "\",\"time\":12,\"calorie\":90}"));
        records.add(JSONObject.parseObject("{\"userId\":2,\"subjectId\":103,\"name\":\"美腿塑形\",\"day\":\"" + today + "\",\"time\":12,\"calorie\":90}"));
        host.command("open MotionDataActivity");
        until("持续运动天数:1天");
        assertTrue(host.screen().contains("消耗卡路里:150千卡"));

        // Today's cell is found by its visible day number inside the calendar and clicked.
        View day = findText(host.top().findViewById(R.id.calendarView), String.valueOf(LocalDate.now().getDayOfMonth()));
        day.performClick();
        host.command("wait 0.3");
        assertEquals(MonthDataDetailsActivity.class, host.top().getClass());
        until("运动总时长:20.0分钟");
        assertTrue(host.screen().contains("tv_course_name: 腹肌入门"));
        // rela_right steps from the first course of the day to the second.
        host.command("tap rela_right");
        assertTrue(host.screen().contains("tv_course_name: 美腿塑形"));
    }

    private static View findText(View v, String text) {
        // Depth-first search that returns the first shown TextView whose text equals the given
        // string, or null when none matches.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
