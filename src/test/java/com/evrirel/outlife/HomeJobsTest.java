/*
 * Drives the app through AppRun text commands such as open, tap, item, drag, type, back, wait and
 * broadcast, against a server from TestSupport whose lists and maps each test seeds before
 * reaching a screen. Results are read from three places: the text dump of host.screen(), the top
 * activity and the extras of its intent, and the latest toast or records the server has kept. Each
 * test starts from TestSupport.freshApp(), a server whose orders list is emptied, and a launched
 * AppRun, and the server is stopped afterwards.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.FileSystemUtils;
import com.evrirel.outlife.activity.AboutActivity;
import com.evrirel.outlife.activity.CaterersActivity;
import com.evrirel.outlife.activity.ClassifySearchActivity;
import com.evrirel.outlife.activity.CommunityActivity;
import com.evrirel.outlife.activity.FitShopActivity;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.activity.GrowthValueActivity;
import com.evrirel.outlife.activity.LoadingActivity;
import com.evrirel.outlife.activity.MainActivity;
import com.evrirel.outlife.activity.MessageActivity;
import com.evrirel.outlife.activity.MessageDetailActivity;
import com.evrirel.outlife.activity.OnlineShoppingActivity;
import com.evrirel.outlife.activity.OrderDetailsActivity;
import com.evrirel.outlife.activity.SettingActivity;
import com.evrirel.outlife.activity.SignInActivity;
import com.evrirel.outlife.activity.TelLoginActivity;
import com.evrirel.outlife.activity.WebActivity;
import com.evrirel.outlife.request.Interface;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;
import standin.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Home, campaign and update, sign-in, points, My tab, messages, settings and push, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * User id passed to every log-in, also used as the string key into the server's balances and
     * messageReads maps.
     */
    private static final long USER = 1;
    private StandInServer server;
    private AppRun host;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server();
        // Emptied so the order counts on the My tab come only from the five orders that test adds.
        server.list("orders").clear();
        host = new AppRun();
        // Launched before any test sends a command.
        host.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(String line) throws Exception {
        host.command(line);
        // Each navigation gets half a second so the new screen's requests can finish before
        // assertions read it.
        host.command("wait 0.5");
    }

    private void mainScreen() throws Exception {
        // Logs the user in with this phone number, which the push test later expects as the push
        // alias.
        TestSupport.logIn(server, USER, "13800000000");
        open("open MainActivity");
    }

    private void assertShows(String... texts) {
        // The failure message carries the whole screen dump, so a missing text shows what was
        // shown instead.
        for (String text : texts) assertTrue(text + " in\n" + host.screen(), host.screen().contains(text));
    }

    private void assertTop(Class<? extends Activity> screen) {
        assertEquals(screen, host.top().getClass());
    }

    /** Back until the screen has gone: a first back may close its loading dialog. */
    private void backFrom(Class<? extends Activity> screen) throws Exception {
        // Checked first because the loop alone would do nothing on a wrong screen; the loop then
        // presses back until another screen is on top.
        assertTop(screen);
        while (host.top().getClass() == screen) host.command("back");
    }

    @Test
    public void homeTabShowsItsSlotsOpensItsScreensAndReloads() throws Exception {
        mainScreen();
        assertShows("good_absr: 鸡胸肉藜麦沙拉", "good_absr: 运动水杯", "tv_discount3: ¥25.00", "tv_discount5: ¥15.00", "[img_gift]");
        // The banner opens the goods page with id 4, the one the server's banner data points at.
        host.command("tap banner_img");
        assertEquals(4, host.top().getIntent().getLongExtra("goods_id", 0));
        backFrom(GoodsDetailsActivity.class);
        // The row at index 1 of good_list opens goods 11.
        host.command("item good_list 1 rela_home_recycler");
        assertEquals(11, host.top().getIntent().getLongExtra("goods_id", 0));
        backFrom(GoodsDetailsActivity.class);
        host.command("tap img_1");
        backFrom(CaterersActivity.class);
        host.command("tap img_2");
        backFrom(FitShopActivity.class);
        host.command("tap img_3");
        backFrom(OnlineShoppingActivity.class);
        host.command("tap img_4");
        backFrom(CommunityActivity.class);
        EditText search = host.top().findViewById(R.id.et_search);
        search.setText("沙拉");
        // Both the down and the up of Enter are sent; the search screen then gets the typed text
        // as its editTextSearch extra.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        host.command("wait 0.3");
        assertEquals("沙拉", host.top().getIntent().getStringExtra("editTextSearch"));
        backFrom(ClassifySearchActivity.class);

        // Removing the row at index 1 of homeRec and pulling refreshLayout down 300 makes the home
        // screen reload, so the removed goods no longer show and new discount slots appear.
        server.list("homeRec").remove(1);
        host.command("drag refreshLayout 0 300");
        host.command("wait 1");
        assertShows("tv_discount1: ¥199.00", "tv_discount2: ¥39.00");
        assertFalse(host.screen().contains("运动水杯"));
        // The countdown text must not be on screen after the reload.
        assertFalse(host.screen().contains("count_down: 00:01:"));
    }

    @Test
    public void campaignPopUpOpensItsPage() throws Exception {
        mainScreen();
        host.command("tap home_activity_img");
        // The campaign page URL is the server's base URL with /h5/#/activity appended.
        assertEquals(server.url() + "/h5/#/activity", host.top().getIntent().getStringExtra("url"));
        assertTop(WebActivity.class);
    }

    @Test
    public void withoutACampaignANewerVersionIsOfferedAndDownloaded() throws Exception {
        // With no campaign on the server, the main screen offers the newer version in a dialog
        // instead.
        server.data.remove("campaign");
        mainScreen();
        assertShows("发现新版本 1.5");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.command("wait 1");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载完成："));
        // The toast is a five-character prefix followed by the saved APK path, so substring(5)
        // leaves the path.
        File apk = new File(ShadowToast.getTextOfLatestToast().substring(5));
        // The downloaded file holds exactly the bytes the server serves for that version.
        assertEquals("Outlife 1.5\n", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void theSameVersionHasNoUpdate() throws Exception {
        // The server reports the same version the app has, so the settings row rela_8 only toasts
        // that there is nothing new.
        server.map("appVersion").put("version", "1.4");
        TestSupport.logIn(server, USER, "13800000000");
        open("open SettingActivity");
        open("tap rela_8");
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingInMarksTodayAddsAPointAndIsRefusedTwice() throws Exception {
        TestSupport.logIn(server, USER, "13800000000");
        open("open SignInActivity");
        // Before signing in the prompt shows 0.
        assertShows("tv_prompt: 0");
        open("tap tv_signIn");
        assertEquals("签到成功, 积分+1", ShadowToast.getTextOfLatestToast());
        host.command("back");
        open("open SignInActivity");
        // Reopening shows the count the server now holds, 1.
        assertShows("tv_prompt: 1");
        MaterialCalendarView calendar = host.top().findViewById(R.id.calendarView);
        // The calendar marks today as the only signed-in date.
        assertEquals(Collections.singletonList(CalendarDay.today()), calendar.getSelectedDates());
        open("tap tv_signIn");
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // A second sign-in on the same day is refused and the count stays at 1.
        assertShows("tv_prompt: 1");

        open("open MyVipActivity");
        // The right-hand title item of MyVipActivity opens the growth-value list, whose entry
        // records the sign-in and its one point.
        open("tap rela_title_right");
        assertTop(GrowthValueActivity.class);
        assertShows("tv_title: 每日签到", "tv_point: +1");
    }

    @Test
    public void myTabShowsBalanceAndOrderCountsAndOpensItsEntries() throws Exception {
        // A balance of 12.5 is shown with two decimals as 12.50.
        server.map("balances").put(String.valueOf(USER), 12.5);
        // Statuses 1, 1, 6, 13 and 10: the two orders of status 1 give tv_num_1 the count 2, while
        // tv_num_2 and tv_num_3 show 1 each, so at least one of the other three statuses adds to
        // none of these badges.
        for (int status : new int[]{1, 1, 6, 13, 10}) {
            server.list("orders").add(new JSONObject().fluentPut("userId", USER).fluentPut("orderStatus", status));
        }
        mainScreen();
        // Selects the tab at index 4 of bottom_tabs.
        host.command("item bottom_tabs 4");
        assertShows("tv_wallet: 12.50", "tv_num_1: 2", "tv_num_2: 1", "tv_num_3: 1");
        host.command("tap message_icon");
        backFrom(MessageActivity.class);
        host.command("tap sign_in_icon");
        backFrom(SignInActivity.class);
    }

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        TestSupport.logIn(server, USER, "13800000000");
        open("open MessageActivity");
        // The server's three messages show as three rows.
        assertShows("message_lst: list of 3 rows", "title: 周末健身课开课");
        open("item message_lst 1");
        assertTop(MessageDetailActivity.class);
        assertShows("name_text: 周末健身课开课", "absr_text: 本周六上午十点，门店团课开放预约。");
        host.command("back");
        host.command("wait 0.5");
        assertTop(MessageActivity.class);
        // After the row at index 1 has been opened, the server's messageReads holds the list [2]
        // for this user.
        assertEquals("[2]", server.map("messageReads").getString(String.valueOf(USER)));
    }

    @Test
    public void settingsSwitchClearCacheAboutAndFeedback() throws Exception {
        TestSupport.logIn(server, USER, "13800000000");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.tmp");
        // A 2048-byte file in the app's cache directory, which clearing the cache must delete.
        Files.write(cached.toPath(), new byte[2048]);
        open("open SettingActivity");
        ((SwitchButton) host.top().findViewById(R.id.switch_button)).toggle(false);
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // A saved video outside the cache directory, which clearing the cache also deletes.
        File saved = new File(ApplicationDirManager.VIDEO, "v.mp4");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[1024]);
        open("tap rela_6");
        // a device below Android M, where storage needs no asking
        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT at LOLLIPOP_MR1, confirming the clear skips the runtime storage permission
        // request; the finally block restores the real level so later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            open("tap sure");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertFalse(cached.exists());
        assertFalse(saved.exists());
        // The cache size label must match the formatted size of what is left in the cache
        // directory.
        assertShows("cache_text: " + FileSystemUtils.getFormatSize(FileSystemUtils.getFolderSize(cached.getParentFile())));
        host.command("tap rela_4");
        assertShows("app_version: 软件版本:v");
        backFrom(AboutActivity.class);

        host.command("tap rela_5");
        host.command("type contact_way 13800000000");
        // With only a contact filled in, sending is refused with a toast and nothing reaches the
        // server.
        host.command("tap confirm_btn");
        assertEquals("请填写您的建议哦", ShadowToast.getTextOfLatestToast());
        host.command("type advise_edit 希望增加夜跑课程");
        open("tap confirm_btn");
        assertTop(SettingActivity.class);
        // Once sent, the screen returns to settings and the first feedback entry on the server
        // holds the suggestion.
        assertEquals("希望增加夜跑课程", server.list("feedback").getJSONObject(0).getString("suggest"));
    }

    @Test
    public void aPushOpensGoodsPageOrOrderAndTheAliasIsTheUsersPhone() throws Exception {
        mainScreen();
        // Logging in sets the push alias to the user's phone number.
        assertEquals("13800000000", JPushInterface.alias);
        // Prefix of a notification-opened broadcast, followed by the push's JSON extra.
        String push = "broadcast cn.jpush.android.intent.NOTIFICATION_OPENED cn.jpush.android.EXTRA=";
        // Type 1 with an spuId opens the goods page for that id.
        host.command(push + "{\"params\":{\"type\":\"1\",\"params\":{\"spuId\":\"3\"}}}");
        assertEquals(3, host.top().getIntent().getLongExtra("goods_id", 0));
        backFrom(GoodsDetailsActivity.class);
        // Type 2 opens its redictUrl in WebActivity.
        host.command(push + "{\"params\":{\"type\":\"2\",\"redictUrl\":\"" + Interface.youhuitaocan + "\"}}");
        assertEquals(Interface.youhuitaocan, host.top().getIntent().getStringExtra("url"));
        backFrom(WebActivity.class);
        // Type 4 with an orderNo opens the order details, passing it as orderId.
        host.command(push + "{\"params\":{\"type\":\"4\",\"params\":{\"orderNo\":\"N1\"}}}");
        assertEquals("N1", host.top().getIntent().getStringExtra("orderId"));
        assertTop(OrderDetailsActivity.class);
    }

    @Test
    public void aPushWhileTheAppIsClosedGoesThroughTheLoadingScreen() throws Exception {
        // Here nobody has logged in, so the push first goes to LoadingActivity.
        host.command("broadcast cn.jpush.android.intent.NOTIFICATION_OPENED cn.jpush.android.EXTRA={\"params\":{\"type\":\"1\",\"params\":{\"spuId\":\"3\"}}}");
        assertTop(LoadingActivity.class);
        host.command("wait 2.5");
        assertTop(TelLoginActivity.class);
        // After the loading screen, the phone log-in screen carries the push's goods id 3 on its
        // intent.
        assertEquals(3, host.top().getIntent().getLongExtra("goods_id", 0));
    }
}
