/*
 * Robolectric tests that drive the app through AppRun text commands such as open, tap, item, js,
 * broadcast, wait and back, then check the top activity, the screen text, intent extras, the
 * WebView's Native bridge, the last recorded share and the lists the local server keeps. Each test
 * gets a fresh app, its own server, a cleared share record, a launched host and a logged-in user
 * in setUp, and tearDown clears the camera property and stops the server. The bridge helper reads
 * the script interface from the top page, and pageCalls repeats the page's own HTTP call with the
 * token that interface hands out.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.activity.CaterersActivity;
import com.evrirel.outlife.activity.ChartActivity;
import com.evrirel.outlife.activity.CommunityActivity;
import com.evrirel.outlife.activity.FitWebActivity;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.activity.MainActivity;
import com.evrirel.outlife.activity.MyCouponActivity;
import com.evrirel.outlife.activity.OrderDetailsActivity;
import com.evrirel.outlife.activity.PayActivity;
import com.evrirel.outlife.activity.ScanQRActivity;
import com.evrirel.outlife.activity.WebActivity;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.request.Interface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Web pages and their Native bridge, the community, the gym door by QR code and sharing, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Calls the page's jumpPay with price 12.5, order A100 and two quoted date-times; assertPay
     * expects exactly these values in PayActivity's intent, and the end time arrives whole, so
     * each quoted pair counts as one argument.
     */
    private static final String PAY = "js jumpPay 12.5 A100 \"2026-01-01 10:00:00\" \"2026-01-01 10:30:00\"";
    private StandInServer server;
    private AppRun host;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server();
        // lastShare is static in OnekeyShare, so it is cleared here; otherwise a share recorded by
        // one test could satisfy the next test's assertions.
        OnekeyShare.lastShare = null;
        host = new AppRun();
        host.launch();
        TestSupport.logIn(server, 1, null);
    }

    @After
    public void tearDown() {
        // Two tests set this JVM-wide property to feed the QR scanner, and clearing it keeps their
        // input away from later tests.
        System.clearProperty("outlife.camera");
        server.stop();
    }

    private void open(String line) throws Exception {
        // Runs the command, then waits 0.5 so page loads and server replies that the command
        // started can finish before anything is asserted.
        host.command(line);
        host.command("wait 0.5");
    }

    private void assertShows(String text) {
        // The failure message carries the whole screen dump, which shows what was shown instead of
        // the expected text.
        assertTrue(text + " in\n" + host.screen(), host.screen().contains(text));
    }

    private void assertTop(Class<? extends Activity> screen) {
        // Compares exact classes, so a subclass of the expected screen does not pass.
        assertEquals(screen, host.top().getClass());
    }

    private void backFrom(Class<? extends Activity> screen) throws Exception {
        // Checks that the expected screen is on top first, then presses back until a screen of
        // another class is on top, which also gets past several stacked copies of the same screen.
        assertTop(screen);
        while (host.top().getClass() == screen) host.command("back");
    }

    private WebView web() {
        // Looked up in whichever activity is on top, so the web helpers only work while a page
        // with web_view is in front.
        return host.top().findViewById(R.id.web_view);
    }

    /** The top page's Native bridge, as its script sees it. */
    private <T> T bridge(Class<T> type) {
        // Robolectric's ShadowWebView keeps the objects added with addJavascriptInterface by name;
        // the cast fails if the top page's bridge is of another class.
        return type.cast(shadowOf(web()).getJavascriptInterface("Native"));
    }

    /** The page's own call to its server, with the token that the bridge gave it. */
    private JSONObject pageCalls(String path, String form, String token) throws Exception {
        // The path is appended to the server's /app prefix, and the token goes in the
        // Authorization header as the page sends it.
        Request.Builder call = new Request.Builder().url(server.url() + "/app" + path).header("Authorization", token);
        // A null form leaves the request as a GET; otherwise it becomes a URL-encoded POST.
        if (form != null) call.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        // try-with-resources closes the response, and the body is parsed as one JSON object.
        try (Response reply = new OkHttpClient().newCall(call.build()).execute()) {
            return JSON.parseObject(reply.body().string());
        }
    }

    private void assertPay() {
        assertTop(PayActivity.class);
        OrderSuccessBean order = host.top().getIntent().getParcelableExtra("order_num");
        assertEquals(Collections.singletonList("A100"), order.getStrings());
        assertEquals("2026-01-01 10:30:00", order.getEndTime());
        // A delta of 0 demands an exact match; 12.5 is exactly representable as a double.
        assertEquals(12.5, host.top().getIntent().getDoubleExtra("order_price", 0), 0);
    }

    @Test
    public void aWebPageGetsTheTokenOpensGoodsAndCouponsRetitlesSharesAndPays() throws Exception {
        open("open WebActivity url=" + server.url() + "/h5/#/activity");
        // The screen shows the web view as its loaded URL followed by the page title in brackets.
        assertShows("web_view: page " + server.url() + "/h5/#/activity (健康生活)");
        // On the server's own origin the bridge hands out the app's current authorization.
        assertEquals(MyApplication.authorization, bridge(WebActivity.webAppInterface.class).getToken());
        host.command("js changeTitle 活动");
        assertShows("title_text: 活动");
        host.command("js pushToItemDetail 3");
        // pushToItemDetail 3 opens GoodsDetailsActivity with goods_id 3 as a long extra.
        assertEquals(3, host.top().getIntent().getLongExtra("goods_id", 0));
        // Returning to the page is needed because each later js command goes to the top page's
        // bridge.
        backFrom(GoodsDetailsActivity.class);
        host.command("js pushToCouponDetail");
        backFrom(MyCouponActivity.class);
        host.command("tap share_btn_rela");
        // The share button's content is read from OnekeyShare's record.
        assertEquals(Global.share_url, OnekeyShare.lastShare.getUrl());
        assertEquals("示例应用", OnekeyShare.lastShare.getTitle());
        host.command(PAY);
        assertPay();
    }

    @Test
    public void theTokenIsRefusedOnceThePageIsOnAnotherOrigin() throws Exception {
        open("open WebActivity url=" + server.url() + "/h5/#/share");
        web().loadUrl(server.url().replace("127.0.0.1", "localhost") + "/h5/#/share");
        host.command("wait 0.2");
        // Once the page is on that other origin, the bridge gives null instead of the token.
        assertNull(bridge(WebActivity.webAppInterface.class).getToken());
    }

    @Test
    public void giftAndPackagePagesOpenFromTheHomeTab() throws Exception {
        server.list("orders").clear(); // a user with no orders is new: the gift shows
        open("open MainActivity");
        host.command("tap img_gift");
        assertShows("web_view: page " + Interface.xinrendalibao + " (健康生活)");
        host.command("js pushToCouponDetail");
        backFrom(MyCouponActivity.class);
        // Two screens are closed here: the coupon list, then the gift page.
        backFrom(WebActivity.class);
        host.command("tap youhuitaocan");
        assertShows("web_view: page " + Interface.youhuitaocan + " (健康生活)");
        host.command("js pushToItemDetail 1");
        assertEquals(1, host.top().getIntent().getLongExtra("goods_id", 0));
    }

    @Test
    public void myCoursesAndCardsListTheUsersOwnAndOpenGoodsTheStoresAndTheGymsPhone() throws Exception {
        open("open MainActivity");
        host.command("item bottom_tabs 4");
        host.command("tap rela_course");
        assertShows("web_view: page " + Interface.fitness_h5 + "index (健身)");
        // The fitness page's token is kept and reused for the page's course and card requests
        // below.
        String token = bridge(FitWebActivity.webAppInterface.class).getToken();
        JSONArray courses = pageCalls("/h5/fitness/mine?kind=course", null, token).getJSONArray("data");
        assertEquals("燃脂单车团课", courses.getJSONObject(0).getString("title"));
        host.command("js getGoods 12");
        assertEquals(12, host.top().getIntent().getLongExtra("goods_id", 0));
        backFrom(GoodsDetailsActivity.class);
        // isFinish has to close the fitness page, because the next tap is aimed at the tab screen
        // under it.
        host.command("js isFinish");
        host.command("tap rela_card");
        assertShows("web_view: page " + Interface.fitness_h5 + "minecard (健身)");
        JSONArray cards = pageCalls("/h5/fitness/mine?kind=card", null, token).getJSONArray("data");
        assertEquals(2, cards.size());
        // The server stores the number with a dash, while callTel gets digits only and the dialog
        // shows exactly what callTel got.
        assertEquals("025-84000014", cards.getJSONObject(0).getString("phoneNumber"));
        host.command("js callTel 02584000014");
        assertShows("tv_store_tel: 致电教练:02584000014");
        // Back dismisses what callTel showed, so moreGoods reaches the card page.
        host.command("back");
        host.command("js moreGoods");
        assertTop(CaterersActivity.class);
    }

    @Test
    public void theCommunityPageTakesAnAddressCartOrderShareAndPayment() throws Exception {
        open("open MainActivity");
        host.command("tap img_4");
        // The community page loads only after a location fix arrives, hence the fix and the wait
        // before the check.
        TestSupport.located(host.top(), 32.05, 118.796);
        host.command("wait 0.5");
        assertShows("web_view: page " + Interface.community_h5 + " (社区团购)");
        CommunityActivity.webAppInterface page = bridge(CommunityActivity.webAppInterface.class);
        assertEquals(MyApplication.authorization, page.getToken());
        // The bridge returns the latitude of that fix as a string.
        assertEquals("32.05", page.getLatitude());
        host.command("js jumpAddress");
        // need_click asks the address list to return the tapped address instead of opening it for
        // editing.
        assertTrue(host.top().getIntent().getBooleanExtra("need_click", false));
        host.command("item address_content 0");
        // The chosen address returns to the page as a javascript: call carrying the address fields
        // in one comma-separated string.
        assertEquals("javascript:selectAdressToAndroid('江苏省南京市鼓楼区中山路100号,320000,320100,320106,13900000001,林先生,0')",
                shadowOf(web()).getLastLoadedUrl());
        host.command("js jumpCart");
        assertEquals(2, host.top().getIntent().getIntExtra("type", 0));
        backFrom(ChartActivity.class);
        // Coming back from the cart makes the page refresh its cart count.
        assertEquals("javascript:getCartNumUseApp()", shadowOf(web()).getLastLoadedUrl());
        host.command("js jumpOrder A100");
        assertEquals("A100", host.top().getIntent().getStringExtra("orderId"));
        backFrom(OrderDetailsActivity.class);
        // An empty first argument and a page path produce a mini-program share aimed at the
        // community program id.
        host.command("js showShare \"\" pages/community/index");
        assertEquals(Global.community_xiaochengxu_id, OnekeyShare.lastShare.getWxUserName());
        assertEquals("pages/community/index", OnekeyShare.lastShare.getWxPath());
        host.command("broadcast " + Global.refresh_community_web_back);
        // The refresh broadcast sends the page back to its index.
        assertEquals("javascript:gotoCounIndex()", shadowOf(web()).getLastLoadedUrl());
        host.command("open CommunityActivity openType=1 communityType=2 community_orderNum=A100");
        TestSupport.located(host.top(), 32.05, 118.796);
        host.command("wait 0.5");
        // openType and communityType reach the URL as openType=1 and type=2, behind orderNum.
        assertShows("web_view: page " + Interface.community_h5 + "my/start/GpInfo?orderNum=A100&openType=1&type=2 (社区团购)");
        host.command(PAY + " 1 2");
        assertPay();
        // communityType is passed to PayActivity as a string extra, not as an int.
        assertEquals("2", host.top().getIntent().getStringExtra("communityType"));
    }

    @Test
    public void aGymsCodeOpensItsDoorForAValidCardOnly() throws Exception {
        // The scanner reads this JSON as the decoded code; the bridge's postSnId gives the part
        // before the underscore, so DN1401_1 becomes DN1401.
        System.setProperty("outlife.camera", "{\"code\":\"DN1401_1\"}");
        open("open MainActivity");
        host.command("tap img_scan_qr");
        assertShows("web_view: page " + Interface.fitness_h5 + "scan (健身)");
        FitWebActivity.webAppInterface page = bridge(FitWebActivity.webAppInterface.class);
        assertEquals("DN1401", page.postSnId());
        // The door request is sent as the page would send it, with snId, the openType from isOpen
        // and the bridge's token.
        JSONObject opened = pageCalls("/h5/door/open", "snId=" + page.postSnId() + "&openType=" + page.isOpen(), page.getToken());
        assertEquals("动能健身(玄武店) 正门", opened.getJSONObject("data").getString("name"));
        // The server records each door opening, so the openType that was sent can be read back.
        assertEquals(1, server.list("doorOpens").getJSONObject(0).getIntValue("openType"));
        // A store for which the user has no valid card is refused with a message and no door name.
        assertEquals("没有该门店有效的会籍卡", pageCalls("/h5/door/open", "snId=DN1501&openType=1", page.getToken()).getString("msg"));
    }

    @Test
    public void aPictureWithNoCodeOpensNothing() throws Exception {
        File blank = File.createTempFile("blank", ".png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            // A blank 120x120 PNG holds no QR code, so the scanner has nothing to decode.
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("outlife.camera", blank.getPath());
        open("open MainActivity");
        host.command("tap img_scan_qr");
        // A failed scan only shows a toast and leaves ScanQRActivity open.
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        backFrom(ScanQRActivity.class);
        assertTop(MainActivity.class);
    }

    @Test
    public void goodsAreSharedAsAMiniProgramAndWechatsReplyIsShown() throws Exception {
        host.command("open GoodsDetailsActivity goods_id:l=3");
        TestSupport.located(host.top(), 32.05, 118.796);
        host.command("wait 0.5");
        host.command("tap share_btn_rela");
        // The goods id ends up in the mini-program path as its gid parameter.
        assertEquals("subPages/common/pages/shopGoodsDetail/shopGoodsDetail?gid=3", OnekeyShare.lastShare.getWxPath());
        assertEquals(11, OnekeyShare.lastShare.getShareType());
        assertEquals(Global.share_url, OnekeyShare.lastShare.getUrl());
        open("open wxapi.WXEntryActivity wechat=share errCode:i=0");
        // The WeChat result screen turns errCode 0 into a success toast and -2 into a failure
        // toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        open("open wxapi.WXEntryActivity wechat=share errCode:i=-2");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // Both result screens close themselves, so the goods screen is back on top.
        assertTop(GoodsDetailsActivity.class);
    }
}
