/*
 * Drives the app's heart-rate band flows end to end on Robolectric, with the band's scan results
 * and readings set as outlife.band.* system properties and a local server receiving uploads. setUp
 * resets the static connection state in MyApplication and the CRPBleConnection.SENT log, grants
 * permissions, enables the adapter and launches the app through AppRun. Each test then opens the
 * fitness card or another screen, pairs by tapping the first scan row, and checks the screen text,
 * the sent commands or the server's bracelet lists. Tests that change a property rely on tearDown
 * clearing every listed property afterwards.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.crrepa.ble.conn.CRPBleConnection;
import com.evrirel.outlife.Util.FileSystemUtils;
import com.evrirel.outlife.activity.CourseDetailActivity;
import com.evrirel.outlife.activity.CourseVideoActivity;
import com.evrirel.outlife.fragment.Dynamic_Fit_Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The heart-rate band: pairing, background upload, lesson heart rate, the chart page, the band's own screens. */
@RunWith(RobolectricTestRunner.class)
public class BandJobsTest {
    private static final String BAND = "AA:BB:CC:DD:EE:01";
    /**
     * SETTINGS and VALUES are parallel arrays: index i of SETTINGS names the property suffix, and
     * index i of VALUES is its value, so both must keep the same length and order. For example,
     * "battery" pairs with "76", which the device screen later shows as "tv_battery: 76%".
     */
    private static final String[] SETTINGS = {"devices", "steps", "sleep", "heartrates", "bloodpressure", "bloodoxygen", "battery"};
    /**
     * The device list is comma-separated MAC=name pairs; only the first pair (BAND, MATE1) is
     * expected to appear in the bind list, while the OTHER device is not. The steps, sleep and
     * heart values below are the numbers the upload and screen tests check for.
     */
    private static final String[] VALUES = {BAND + "=MATE1,AA:BB:CC:DD:EE:02=OTHER", "4200,3100,150", "300,120,15", "80,95,88", "120,80", "98", "76"};
    private StandInServer server;
    private AppRun host;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.logIn(server, 7, null);
        // These fields are static, so a connection left by an earlier test would otherwise carry
        // over into this one.
        MyApplication.is_watch_connect = false;
        MyApplication.mBleClient = null;
        MyApplication.mBleDevice = null;
        CRPBleConnection.SENT.clear();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Uses the parallel arrays to set properties such as outlife.band.steps=4200,3100,150
        // before the app is launched.
        for (int i = 0; i < SETTINGS.length; i++) System.setProperty("outlife.band." + SETTINGS[i], VALUES[i]);
        host = new AppRun();
        host.launch();
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties are JVM-wide, so this clears every setting, including any a test
        // overrode, before the next test runs.
        for (String setting : SETTINGS) System.clearProperty("outlife.band." + setting);
    }

    /** The band card of the Fitness tab, as Fit_Fragment hosts it. */
    private void fitnessCard() throws Exception {
        host.command("open android.support.v4.app.FragmentActivity");
        FragmentActivity screen = (FragmentActivity) host.top();
        // The fragment is added into a FrameLayout carrying the id dynamic_layout, so the
        // transaction can find its container on this otherwise empty activity.
        FrameLayout root = new FrameLayout(screen);
        root.setId(R.id.dynamic_layout);
        screen.setContentView(root);
        // commitNow runs the transaction synchronously, so the fragment's bind_watch view exists
        // before the next command taps it.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.dynamic_layout, new Dynamic_Fit_Fragment()).commitNow();
        host.command("tap bind_watch");
    }

    private void pair() throws Exception {
        fitnessCard();
        // Tapping row 0 of the bind list connects to the first listed band; the 0.6 s wait gives
        // the connection time to finish before callers check it.
        host.command("item recycler_fragment_bind 0");
        host.command("wait 0.6");
    }

    /** The user's rows of a band list, as the server lists them. */
    private JSONArray rows(String key) {
        // The bracelet endpoint returns every band list for the caller, identified by the current
        // authorization header, under data; key picks one list, such as steps, sleep, heart or
        // lessons.
        Request get = new Request.Builder().url(server.url() + "/app/sport/index/bracelet").header("Authorization", MyApplication.authorization).build();
        try {
            return JSON.parseObject(new OkHttpClient().newCall(get).execute().body().string()).getJSONObject("data").getJSONArray(key);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so rows can be called inside the await
            // conditions without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void pairFromTheFitnessTabListsOnlyMateBandsAndSendsTheSettings() throws Exception {
        fitnessCard();
        // Two devices are configured, but only one row appears, and it carries BAND's address.
        assertTrue(host.screen(), host.screen().contains("recycler_fragment_bind: list of 1 rows"));
        assertTrue(host.screen().contains("tv_address: " + BAND));
        host.command("item recycler_fragment_bind 0");
        host.command("wait 0.6");
        assertTrue(MyApplication.is_watch_connect);
        assertTrue(host.screen(), host.screen().contains("web_view: page " + server.url() + "/h5/chart/#/heart"));
        assertFalse(host.screen().contains("bind_watch"));
        // containsAll ignores order and any other calls recorded in SENT, so only these four
        // settings must have been sent.
        assertTrue(CRPBleConnection.SENT.containsAll(Arrays.asList("sendTimeSystem(0)", "sendDominantHand(0)", "sendQuickView(true)", "sendSedentaryReminder(false)")));
        host.command("open DeviceActivity device_macaddr=" + BAND);
        host.command("tap btn_query_battery");
        assertTrue(host.screen(), host.screen().contains("tv_battery: 76%"));
    }

    @Test
    public void pairFromACoursesConnectPrompt() throws Exception {
        host.command("open CourseDetailActivity course_id=");
        Field downloaded = CourseDetailActivity.class.getDeclaredField("handler_download");
        downloaded.setAccessible(true);
        ((Handler) downloaded.get(host.top())).sendEmptyMessage(1);
        host.command("wait 0.1");
        host.command("tap sure");
        host.command("item recycler_fragment_bind 0");
        host.command("wait 0.6");
        assertTrue(MyApplication.is_watch_connect);
        assertTrue(MyApplication.mBleDevice.isConnected());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnInsteadOfScanning() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        fitnessCard();
        assertFalse(host.screen(), host.screen().contains("正在搜索设备"));
        // After bluetooth is turned off, opening the card neither shows the searching text nor
        // scans; instead the adapter ends up enabled, and a second tap on bind_watch then lists
        // the band.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        host.command("tap bind_watch");
        assertTrue(host.screen(), host.screen().contains("recycler_fragment_bind: list of 1 rows"));
    }

    @Test
    public void noMateBandFoundKeepsSearching() throws Exception {
        System.setProperty("outlife.band.devices", "AA:BB:CC:DD:EE:02=OTHER");
        fitnessCard();
        // Idles the main looper past ten seconds while only the OTHER device is visible; the card
        // still shows the searching text and never builds the bind list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(host.screen(), host.screen().contains("正在搜索设备"));
        assertFalse(host.screen().contains("recycler_fragment_bind"));
    }

    @Test
    public void aBandGoneBeforeTheTapFailsToConnect() throws Exception {
        fitnessCard();
        // The list was already built from the property; clearing it now makes the device disappear
        // before the tap, so the connection fails with the failure toast and bind_watch stays on
        // screen.
        System.clearProperty("outlife.band.devices");
        host.command("item recycler_fragment_bind 0");
        host.command("wait 0.6");
        String screen = host.screen();
        assertTrue(screen, screen.contains("[toast] 手环连接失败") && screen.contains("bind_watch"));
        assertFalse(MyApplication.is_watch_connect);
    }

    @Test
    public void stepsSleepAndTheDaysHeartRatesReachTheServer() throws Exception {
        pair();
        host.command("wait 1");
        // Uploads happen in the background, so this waits until all three lists are non-empty
        // before reading them.
        TestSupport.await(() -> !rows("steps").isEmpty() && !rows("sleep").isEmpty() && !rows("heart").isEmpty());
        assertEquals(4200, rows("steps").getJSONObject(0).getIntValue("count"));
        JSONObject sleep = rows("sleep").getJSONObject(0);
        // The sleep property 300,120,15 maps to deepTime 300, lightTime 120 and soberTime 15; hour
        // is 420, the sum of deep and light time (300 + 120), leaving the sober 15 out.
        assertEquals(Arrays.asList(420, 300, 120, 15), Arrays.asList(sleep.getInteger("hour"), sleep.getInteger("deepTime"),
                sleep.getInteger("lightTime"), sleep.getInteger("soberTime")));
        assertEquals(Arrays.asList(80, 95, 88), rows("heart").getJSONObject(0).getJSONArray("rates").toJavaList(Integer.class));
    }

    @Test
    public void trainingPostsTheHighestRateOfEachTenSeconds() throws Exception {
        File storage = new File("target/test-storage");
        FileSystemUtils.deleteFolderFile(storage.getPath(), true);
        HostServices.install(RuntimeEnvironment.getApplication(), storage);
        // Fifteen one-per-second rates: the first ten seconds (indices 0 to 9) peak at 95, and the
        // next five (10 to 14) peak at the 150 at index 11.
        System.setProperty("outlife.band.heartrates", "80,95,88,90,92,85,87,91,89,93,86,150,94,90,88");
        pair();
        host.command("open CourseDetailActivity course_id=104");
        for (int i = 0; i < 50 && !host.screen().contains("开始训练"); i++) host.command("wait 0.1");
        host.command("tap start_train");
        host.command("tap confirm");
        // Cancelling the band prompt still starts the lesson, leaving CourseVideoActivity on top.
        for (int i = 0; i < 50 && !host.screen().contains("暂不连接"); i++) host.command("wait 0.1");
        host.command("tap cancel");
        assertEquals(CourseVideoActivity.class, host.top().getClass());
        // the band measures for 15 s of the 36 s push-ups; the rate at 12 s is the highest of its ten seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        // More than one posted lesson row is required, and one must carry count 150, the peak of
        // the second ten-second window.
        TestSupport.await(() -> rows("lessons").size() > 1 && rows("lessons").toString().contains("\"count\":150"));
        for (Object posted : rows("lessons")) {
            // Every posted row must belong to lesson 104 and motion 1041.
            assertEquals(Arrays.asList(104, 1041), Arrays.asList(((JSONObject) posted).getInteger("lesson"), ((JSONObject) posted).getInteger("motionId")));
        }
    }

    @Test
    public void theChartPageLoadsFromTheChartBaseWithTheTokenBridge() throws Exception {
        pair();
        WebView web = host.top().findViewById(R.id.web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.url() + "/h5/chart/#/heart", page);
        // The WebView exposes a JavaScript interface named Native, and its getToken method, called
        // here by reflection, must return the same authorization the app uses for the API.
        Object bridge = shadowOf(web).getJavascriptInterface("Native");
        assertEquals(MyApplication.authorization, bridge.getClass().getMethod("getToken").invoke(bridge));
        String html = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string();
        assertTrue(html, html.contains("Native.getToken()") && html.contains("/app/sport/index/bracelet"));
    }

    @Test
    public void theBandsOwnScreensScanConnectAndRead() throws Exception {
        host.command("open WatchActivity");
        host.command("tap start_heart");
        host.command("tap start_scan");
        host.command("item scan_results 0");
        host.command("wait 0.6");
        assertTrue(host.screen(), host.screen().contains("connect_state: state_connected"));
        assertTrue(host.screen().contains("sleep: 深度：300,浅睡：120"));
        host.command("back");
        host.command("open DeviceActivity device_macaddr=" + BAND);
        host.command("wait 0.6");
        // These four reads are tapped before the heart-rate measurement; after a one-second wait,
        // all their values must be on screen together.
        for (String button : new String[] {"btn_query_battery", "btn_sync_step", "btn_start_measure_blood_pressure", "btn_start_measure_blood_oxygen"}) {
            host.command("tap " + button);
        }
        host.command("tap btn_start_measure_heart_rate");
        host.command("wait 1");
        String screen = host.screen();
        for (String shown : new String[] {"state_connected", "tv_battery: 76%", "tv_step: step:4200", "tv_heart_rate: heart_rate:80",
                "blood_pressure:120, 80", "blood_oxygen:98"}) {
            assertTrue(screen, screen.contains(shown));
        }
    }
}
