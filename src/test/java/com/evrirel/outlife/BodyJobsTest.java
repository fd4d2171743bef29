/*
 * Runs the body-test, body report, body-fat scale and QR import flows against a local server,
 * logged in as user 1, with the scale's scan list and reading supplied as outlife.scale.* system
 * properties. setUp also clears and reinstalls test storage through HostServices before launching
 * the app with AppRun. The helpers open screens, wait for text, and read the server's
 * bodyTestResults and weightRecords lists, which the tests compare with the screen. Robolectric's
 * main looper is idled to move the one-minute test clocks and the scale's disconnect forward.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.Util.FileSystemUtils;
import com.evrirel.outlife.activity.BodyDataActivity;
import com.evrirel.outlife.activity.BodyTestActivity;
import com.evrirel.outlife.activity.BodyTestFullVideoActivity;
import com.evrirel.outlife.activity.BodyTestVideoActivity;
import com.evrirel.outlife.activity.QRBodyDataActivity;
import com.evrirel.outlife.activity.ScanActivity;
import com.evrirel.outlife.view.RatingBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Body tests, the body report, the body-fat scale and a result shared by QR code, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class BodyJobsTest {
    private static final String SCALE = "C4:4F:33:0A:11:01";
    /**
     * The reading carries the values the scale test expects: weight 65.2 with bodyfat 18.5 gives a
     * fat mass of 12.1, and a score of 86.5 shows on screen as 87.
     */
    private static final String READING = "weight=65.2,bodyfat=18.5,visfat=7,water=56.3,skeletalmuscle=45.1,bone=2.8,bmr=1520,"
            + "protein=17.9,muscle=50.1,bodyage=28,score=86.5";
    private StandInServer server;
    private AppRun host;

    /** User 1, who has a body profile, two body-test results and a weight record, logged in. */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.logIn(server, 1, null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        File storage = new File("target/test-storage");
        // Storage is deleted and reinstalled on every run, so a video downloaded by one test is
        // not already present in the next.
        FileSystemUtils.deleteFolderFile(storage.getPath(), true);
        HostServices.install(app, storage);
        System.setProperty("outlife.scale.devices", SCALE + "=QN-Scale");
        System.setProperty("outlife.scale.reading", READING);
        host = new AppRun();
        host.launch();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("outlife.scale.devices");
        System.clearProperty("outlife.scale.reading");
    }

    private void until(String text) throws Exception {
        // Delegates to TestSupport.shows with a limit of 50 for the given screen text.
        TestSupport.shows(host, 50, text);
    }

    /**
     * Returns the first stored result matching both user and item, or null when none matches.
     */
    private JSONObject result(long user, long item) {
        for (Object o : server.list("bodyTestResults")) {
            JSONObject r = (JSONObject) o;
            if (r.getLongValue("userId") == user && r.getLongValue("itemId") == item) return r;
        }
        return null;
    }

    private JSONObject lastWeight() {
        JSONArray records = server.list("weightRecords");
        // Takes the last element, the most recently stored weight record.
        return records.getJSONObject(records.size() - 1);
    }

    /** Opens a test item of the list and downloads its video. */
    private void download(int row, String name) throws Exception {
        host.command("open BodyTestActivity");
        until("test_list: list of 5 rows");
        host.command("item test_list " + row);
        until("text_1: " + name);
        host.command("tap start");
        host.command("tap confirm");
        // Polls in 0.1 s steps, at most 50 times, until the video screen is on top; the loop ends
        // quietly if that never happens.
        for (int i = 0; i < 50 && !(host.top() instanceof BodyTestVideoActivity); i++) host.command("wait 0.1");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The weight page of the motion data screen, with the scale's list open. */
    private void scaleList() throws Exception {
        host.command("open MotionDataActivity");
        host.command("item content 1");
        // A score of 78 comes from user 1's stored weight record, and waiting for it makes sure
        // the weight page has loaded before the link is tapped.
        until("tv_score: 78");
        host.command("tap tv_link");
        host.command("wait 0.5");
    }

    @Test
    public void theListAndTheReportShowTheResults() throws Exception {
        host.command("open BodyTestActivity");
        until("text_1: 150");
        host.command("tap check_report");
        until("tv_user_name: 小林");
        assertTrue(host.screen().contains("tv_point: 150"));
        Field star = RatingBar.class.getDeclaredField("star");
        star.setAccessible(true);
        // RatingBar keeps its value in a private field named star, read here by reflection; both
        // the belly and core bars must hold 4.
        for (int id : new int[]{R.id.ratingBar_belly, R.id.ratingBar_core}) assertEquals(4, star.get(host.top().findViewById(id)));
        // Resetting lastShare means the assertion below sees only the share made by this tap.
        OnekeyShare.lastShare = null;
        host.command("tap back_btn_rela_right");
        assertEquals("健康生活", OnekeyShare.lastShare.getText());
    }

    @Test
    public void aCountedItemIsScoredByHand() throws Exception {
        download(1, "胸肌力量");
        host.command("tap control_btn");
        // Moves the clock past the item's one minute, so the screen asks how many push-ups were
        // done.
        idle(61);
        host.command("wait 0.1");
        assertTrue(host.screen(), host.screen().contains("1分钟能做多少次俯卧撑"));
        host.command("type input 25");
        host.command("tap submit");
        // The list total goes from 150 to 233, that is 150 plus the 83 scored for 25 push-ups.
        until("text_1: 233");
        assertEquals(83, result(1, 202).getIntValue("result"));
        assertEquals(5, result(1, 202).getIntValue("starts"));
    }

    @Test
    public void aTimedItemIsScoredByTheClockInFullScreenAndItsVideoIsKept() throws Exception {
        download(3, "平衡能力");
        host.command("tap control_btn");
        // 10 s here and 51 s after switching to full screen add up to 61 s, past the one-minute
        // clock, so the test ends and returns to the list.
        idle(10);
        host.command("tap full_btn");
        assertEquals(BodyTestFullVideoActivity.class, host.top().getClass());
        idle(51);
        host.command("wait 0.5");
        assertEquals(BodyTestActivity.class, host.top().getClass());
        until("text_1: 250");
        assertEquals(60, result(1, 204).getIntValue("score"));

        host.command("item test_list 3");
        until("text_1: 平衡能力");
        // No confirm tap follows: because the video is kept, start goes straight to the video
        // screen instead of offering the download again.
        host.command("tap start");
        assertEquals(BodyTestVideoActivity.class, host.top().getClass());
    }

    @Test
    public void theScaleIsFoundConnectedAndItsReadingUploaded() throws Exception {
        scaleList();
        assertTrue(host.screen(), host.screen().contains("tv_rwm_name: QN-Scale"));
        host.command("item recycler 0");
        host.command("wait 2");
        assertTrue(MyApplication.is_scale_connect);
        JSONObject posted = lastWeight();
        assertEquals(65.2, posted.getDoubleValue("weight"), 0);
        // Fat mass is weight times body-fat percentage: 65.2 × 0.185 = 12.062, stored as 12.1.
        assertEquals(12.1, posted.getDoubleValue("fatMass"), 0);
        assertEquals(86.5, posted.getDoubleValue("bodyScore"), 0);
        until("tv_score: 87");
        assertTrue(host.screen().contains("tv_2: 65.2"));
        assertTrue(host.screen().contains("tv_3: 18.5"));
        idle(6);
        host.command("wait 0.1");
        // Six more idle seconds end the connection, so the flag drops back to false.
        assertFalse(MyApplication.is_scale_connect);
    }

    @Test
    public void noScaleFoundKeepsSearching() throws Exception {
        System.clearProperty("outlife.scale.devices");
        scaleList();
        idle(10);
        assertTrue(host.screen(), host.screen().contains("正在搜索设备…"));
        assertFalse(host.screen().contains("tv_rwm_name"));
    }

    @Test
    public void aScaleGoneBeforeConnectingFailsAndNothingIsUploaded() throws Exception {
        int records = server.list("weightRecords").size();
        scaleList();
        // The device vanishes after the list is shown, so connecting to row 0 fails.
        System.clearProperty("outlife.scale.devices");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is swapped for a buffer so the printed connect error can be checked; the
        // finally block restores it even if a command throws.
        System.setOut(new PrintStream(printed, true));
        try {
            host.command("item recycler 0");
            idle(6);
            host.command("wait 0.5");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("scale onConnectError"));
        assertFalse(MyApplication.is_scale_connect);
        // The record count taken before the attempt must be unchanged, so a failed connection
        // uploads nothing.
        assertEquals(records, server.list("weightRecords").size());
        assertTrue(host.screen().contains("tv_link: 去连接"));
    }

    @Test
    public void withoutBodyDataTheScaleAndTheQrImportAskForItFirst() throws Exception {
        // User 2 has no body data, so the weight page shows no score and both entry points divert
        // to BodyDataActivity.
        MyApplication.authorization = "bearer " + server.issueTokens(2).getString("access_token");
        host.command("open MotionDataActivity");
        host.command("item content 1");
        host.command("wait 0.5");
        assertFalse(host.screen().contains("tv_score"));
        host.command("tap tv_link");
        String screen = host.screen();
        assertTrue(screen, screen.contains("[toast] 请先设置身体数据"));
        assertEquals(BodyDataActivity.class, host.top().getClass());
        assertEquals(1, host.top().getIntent().getIntExtra("body_qr_flag", 0));
        host.command("open QRBodyDataActivity bodyData=qnshare:1718000000:weight=60");
        host.command("wait 0.5");
        assertEquals(BodyDataActivity.class, host.top().getClass());
        // The server holds one weight record, and importing the shared code adds none.
        assertEquals(1, server.list("weightRecords").size());
    }

    @Test
    public void aResultSharedByQrCodeIsScannedAndImported() throws Exception {
        // The code is prefixed with qnshare and the current time in seconds, followed by the
        // reading's fields.
        String code = "qnshare:" + System.currentTimeMillis() / 1000 + ":weight=64.8,bodyfat=18.1,water=57,bmr=1510,score=88";
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            // Each set matrix bit becomes an opaque black pixel and each clear bit a white one;
            // the bitmap is 240 × 240 to match the encoded size, so every index is in range.
            for (int y = 0; y < 240; y++) picture.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        host.command("open ScanQRActivity");
        assertTrue(((ScanActivity) host.top()).scan(picture));
        host.command("wait 0.5");
        assertEquals(QRBodyDataActivity.class, host.top().getClass());
        until("tv_2: 64.8");
        assertTrue(host.screen().contains("tv_score: 88.0"));
        // 64.8 × 0.181 = 11.7288, stored as a fat mass of 11.7.
        assertEquals(11.7, lastWeight().getDoubleValue("fatMass"), 0);
    }

    @Test
    public void theScalesOwnScreenScansConnectsAndLogsTheReading() throws Exception {
        host.command("open WeightMachineActivity");
        host.command("tap btn_awm_start");
        assertTrue(host.screen(), host.screen().contains("recycler_weight_machine: list of 1 rows"));
        host.command("item recycler_weight_machine 0");
        host.command("wait 2");
        host.command("tap history");
        assertEquals("18.5", ShadowLog.getLogsForTag("体脂率").get(0).msg);
        // The basal metabolic rate of 1520 is logged as the float text 1520.0, while the body-fat
        // and weight values keep their one decimal.
        assertEquals("1520.0", ShadowLog.getLogsForTag("基础代谢率").get(0).msg);
        assertEquals("65.2", ShadowLog.getLogsForTag("history").get(0).msg);
    }
}
