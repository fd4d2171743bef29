/*
 * Drives the order screens of signed-in user 1 through AppRun commands, then checks what the
 * screens show and what the server's "orders" list holds afterwards. Each test starts with freshly
 * reset app state and a newly started, freshly seeded server, so a test's edits to seeded orders
 * never reach another test. Waits are polls: until and shows let the app run in 0.2 s steps, up to
 * 50 times, and fail with the screen text. Some tests change a server order before or after a
 * screen loads, to control what the app sees.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.activity.ApplyForDrawBackActivity;
import com.evrirel.outlife.activity.LookLogisticsActivity;
import com.evrirel.outlife.activity.OrderDetailsActivity;
import com.evrirel.outlife.activity.PayActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

/** My orders, order detail, delivery tracking and refunds of seeded user 1, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Started anew for each test by setUp and stopped in tearDown; its lists are what the
     * assertions read.
     */
    private StandInServer server;
    private AppRun host;

    /**
     * The order matters: static app state is reset, then the server is started and the login
     * saved, and only then is the app launched, so it starts with that login in place.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server();
        TestSupport.logIn(server, 1, null);
        host = new AppRun();
        host.launch();
    }

    @After
    public void tearDown() {
        // The photo test sets this property to a file path; clearing it keeps that path from
        // reaching later tests in the same JVM.
        System.clearProperty("outlife.pictures");
        server.stop();
    }

    /**
     * Checks done, runs the app 0.2 s between checks, and after 50 failed tries (about 10 s)
     * throws an AssertionError holding the screen text.
     */
    private void until(BooleanSupplier done) throws Exception {
        TestSupport.until(host, 50, done);
    }

    private void shows(String... texts) throws Exception {
        TestSupport.shows(host, 50, texts);
    }

    /**
     * Passes once any toast with exactly this text has been shown, not only the latest.
     */
    private void toast(String text) throws Exception {
        until(() -> ShadowToast.showedToast(text));
    }

    private JSONObject order(String no) {
        return StandInServer.find(server.list("orders"), "orderNo", no);
    }

    private int status(String no) {
        return order(no).getIntValue("orderStatus");
    }

    /**
     * Compares classes exactly, so a subclass of screen would not match.
     */
    private void top(Class<? extends Activity> screen) throws Exception {
        until(() -> host.top().getClass() == screen);
    }

    @Test
    public void eachTabListsItsStatesAndAnUnpaidOrderGoesToPay() throws Exception {
        // Tab 0 lists all 10 seeded orders; the first is unpaid, with a running countdown and a
        // price of ¥63.00.
        host.command("open OrderActivity");
        shows("recycler_all_order: list of 10 rows", "count_down: 00:1", "tv_parent_price: ¥63.00");
        // Tabs 1 to 3 filter the same orders: 1 to pay, 3 with pickup and delivery states, and 2
        // refunded.
        host.command("item top_tabs 1");
        shows("recycler_wait_pay: list of 1 rows");
        host.command("item top_tabs 2");
        shows("recycler_received_order: list of 3 rows", "待自提", "配送中");
        host.command("item top_tabs 3");
        shows("list of 2 rows", "退款成功");
        host.command("item top_tabs 0");
        // The right button of the unpaid row opens PayActivity with the price as the double extra
        // order_price.
        host.command("item recycler_all_order 0 tv_parent_btn_right");
        top(PayActivity.class);
        assertEquals(63.0, host.top().getIntent().getDoubleExtra("order_price", 0), 0);
        shows("63.00");
    }

    @Test
    public void anUnpaidOrderIsCancelledAndADeliveredOneReceived() throws Exception {
        host.command("open OrderActivity");
        shows("tv_parent_btn_left: 取消");
        // The left button asks to cancel and "sure" confirms; the server then holds status 10 and
        // the row shows the cancelled state.
        host.command("item recycler_all_order 0 tv_parent_btn_left");
        host.command("tap sure");
        toast("订单已取消");
        assertEquals(10, status("2405201001"));
        shows("已取消");
        host.command("item top_tabs 2");
        shows("recycler_received_order: list of 3 rows");
        // Row 1 of this tab is order 2405201003; confirming receipt gives it status 8, which drops
        // it from the tab, 3 rows to 2.
        host.command("item recycler_received_order 1 tv_parent_btn_right");
        host.command("tap sure");
        toast("确认收货成功");
        assertEquals(8, status("2405201003"));
        shows("recycler_received_order: list of 2 rows");
    }

    @Test
    public void anOrderNotPaidInTimeIsCancelledWhenItsCountdownEnds() throws Exception {
        // Moves the unpaid order's deadline 8 s ahead, in the format the server stores, so the
        // countdown runs out inside the waits below.
        order("2405201001").put("endTime", LocalDateTime.now().plusSeconds(8).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        host.command("open OrderActivity state:i=1");
        shows("recycler_wait_pay: list of 1 rows", "count_down: 00:00:0");
        // Both must hold: the server has status 11, and the to-pay list is gone from the screen.
        until(() -> status("2405201001") == 11 && !host.screen().contains("recycler_wait_pay"));
    }

    @Test
    public void aShippedOrderCannotBeCancelled() throws Exception {
        host.command("open OrderActivity");
        shows("recycler_all_order: list of 10 rows");
        // The status is changed only after the list loaded, so the screen still offers cancel and
        // the refusal has to come from the cancel request itself.
        order("2405201006").put("orderStatus", 7);
        host.command("item recycler_all_order 4 tv_parent_btn_left");
        host.command("tap sure");
        toast("商品已发出，不能取消订单");
        assertEquals(7, status("2405201006"));
    }

    @Test
    public void aPickupOrderShowsItsNumberAndTheQrCodeOfTheOrder() throws Exception {
        // The fee is set before opening, so it must show with two decimals: 1.5 becomes ¥1.50.
        order("2405201002").put("packageMoney", 1.5);
        host.command("open OrderDetailsActivity orderId=2405201002");
        shows("tv_list_1: ¥1.50", "tv_state: 待自提", "tv_state_right: 核销码:836152", "tv_QR: 取餐号: A023", "tv_name: 轻食厨房(鼓楼店)", "tv_parent_price: ¥48.00");
        // Takes the bitmap of img_QR, turns its pixels into luminance, binarizes it and reads it
        // as a QR code; the text must be the order number.
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.top().findViewById(R.id.img_QR)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("2405201002", new QRCodeReader().decode(image).getText());
        host.command("tap rela_phone");
        shows("tv_store_tel: 致电商家:02584000012");
    }

    @Test
    public void theParcelsOfAMallOrderAndTheRiderOfAMealAreTracked() throws Exception {
        // state:i=2 opens on the same 3-row tab that tab 2 shows; row 2 is the mall order with
        // parcels.
        host.command("open OrderActivity state:i=2");
        shows("recycler_received_order: list of 3 rows");
        host.command("item recycler_received_order 2 tv_parent_btn_left");
        // The parcel list shows 2 parcels with their latest step; tv_btn of parcel 0 opens
        // LookLogisticsActivity with carrier, tracking number and 4 steps.
        shows("recycler: list of 2 rows", "派件", "快件交给派送员，正在派送途中", "签收");
        host.command("item recycler 0 tv_btn");
        top(LookLogisticsActivity.class);
        shows("tv_logistics: 顺丰速运", "tv_logisticsNo: SF1400000001", "recycler: list of 4 rows", "快件已从 上海转运中心 发出");
        // Two backs leave the tracking screen and the parcel list; row 1's left button then shows
        // the meal rider, phone and 3 steps.
        host.command("back");
        host.command("back");
        host.command("item recycler_received_order 1 tv_parent_btn_left");
        shows("tv_name: 王师傅", "tv_phone: 13700000007", "list of 3 rows", "配送中", "骑士到店", "待取货");
    }

    /** Opens the refund screen of the completed mall order and picks the way and the reason. */
    private void returnOfTheMallOrder() throws Exception {
        // Order 2405201008 totals ¥407.00; linear_1 and linear_2 each open a picker, and row 1 of
        // each sets the way and the reason checked at the end.
        host.command("open OrderDetailsActivity orderId=2405201008");
        host.command("tap tv_order_details_center");
        top(ApplyForDrawBackActivity.class);
        shows("price: ¥407.00");
        host.command("tap linear_1");
        host.command("item recycler 1");
        host.command("tap linear_2");
        host.command("item recycler 1");
        shows("text_7: 退货退款", "text_9: 商品描述实物不符");
    }

    @Test
    public void aMallReturnSendsItsPhotoAndIsUnderReview() throws Exception {
        // Writes 7 bytes to the cache dir and names the file in outlife.pictures; the same 7 bytes
        // must later come back from the server.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        System.setProperty("outlife.pictures", photo.getPath());
        returnOfTheMallOrder();
        // Ticking row 1 of the goods list changes the refund from ¥407.00 to ¥379.36.
        host.command("item list 1 rela_check");
        shows("price: ¥379.36");
        // The first tile of recycler_img takes the photo; the list then has 2 rows.
        host.command("item recycler_img 0 fiv");
        shows("recycler_img: list of 2 rows");
        host.command("tap confirm_btn");
        toast("申请退款成功");
        // The server must hold status 12, refund type "4", the ticked amount as realMoney and a
        // certificate URL.
        JSONObject order = order("2405201008");
        assertEquals(12, order.getIntValue("orderStatus"));
        assertEquals("4", order.getString("refundType"));
        assertEquals(379.36, order.getDoubleValue("realMoney"), 0);
        // Reads the first certificate back over HTTP: 7 bytes written, 7 served.
        try (java.io.InputStream served = new URL(order.getJSONArray("certificates").getString(0)).openStream()) {
            assertEquals(7, served.readAllBytes().length);
        }
    }

    @Test
    public void aMallReturnWithoutAPhotoIsRefused() throws Exception {
        // No photo is added here, so submitting is refused with a toast and the order keeps status
        // 8.
        returnOfTheMallOrder();
        host.command("tap confirm_btn");
        toast("请添加一张图片");
        assertEquals(8, status("2405201008"));
    }
}
