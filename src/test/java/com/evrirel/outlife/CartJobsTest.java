/*
 * Drives the cart, order confirmation, coupon, payment, wallet and dialing screens through AppRun
 * text commands such as open, tap, item, type, wait and back. Each test checks both what the
 * screens show and what the StandInServer recorded in its lists and maps. setUp gives every test a
 * reset app, a new server, a launched host and user 1 logged in, and tearDown stops that server.
 * The helpers until, shows and on poll the host until a condition holds. store and mallOrder build
 * the confirmation intents, while lastOrder and cart read back the server state the assertions
 * compare against.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.activity.BillDetailActivity;
import com.evrirel.outlife.activity.ConfirmCouponActivity;
import com.evrirel.outlife.activity.ConfirmOrderActivity;
import com.evrirel.outlife.activity.EditConsigneeActivity;
import com.evrirel.outlife.activity.LeaveMsgActivity;
import com.evrirel.outlife.activity.OrderActivity;
import com.evrirel.outlife.activity.PayActivity;
import com.evrirel.outlife.activity.PayFailActivity;
import com.evrirel.outlife.activity.PaySuccessActivity;
import com.evrirel.outlife.activity.PayTopUpFailActivity;
import com.evrirel.outlife.database.bean.OrderSuccessBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.util.function.BooleanSupplier;

/** Cart, checkout, coupons, payment, wallet and calls, by the seeded user 1, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    /**
     * Format template for a store confirmation: %s takes the deliveryType and %d the SKU id, with
     * the quantity fixed at 1.
     */
    private static final String SALAD = "{\"type\":\"1\",\"deliveryType\":\"%s\",\"confirmGoods\":[{\"goodsSkuId\":%d,\"num\":1}]}";
    /**
     * Replaced in every setUp, so each test talks to its own server instance.
     */
    private StandInServer server;
    private AppRun host;

    @Before
    public void setUp() throws Exception {
        // The order matters: the app is reset, then the server is started, then the host is
        // launched, and only then is user 1 logged in, so every test begins from the same seeded
        // login.
        TestSupport.freshApp();
        server = TestSupport.server();
        host = new AppRun();
        host.launch();
        TestSupport.logIn(server, 1, null);
    }

    @After
    public void tearDown() {
        // Stops the server that setUp created; a test that swaps servers must leave its
        // replacement in this field so it is the one stopped.
        server.stop();
    }

    /**
     * Lines are sent to host.command one by one; an exception from any command stops the rest and
     * fails the test.
     */
    private void run(String... lines) throws Exception {
        for (String line : lines) host.command(line);
    }

    private void until(BooleanSupplier done) throws Exception {
        // 80 is the bound handed to TestSupport.until for how long to keep polling the host before
        // giving up.
        TestSupport.until(host, 80, done);
    }

    private void shows(String... texts) throws Exception {
        // Waits until every given text is found on the current screen, using the same bound of 80
        // as until.
        TestSupport.shows(host, 80, texts);
    }

    private void on(Class<? extends Activity> screen) throws Exception {
        // Compares exact classes with ==, so a subclass of the expected screen would not count as
        // arriving.
        until(() -> host.top().getClass() == screen);
    }

    private void store(long sku) throws Exception {
        // Example: store(401) opens ConfirmOrderActivity with json_str holding deliveryType "1"
        // and json_str_dis holding deliveryType "3", both for SKU 401.
        run("open ConfirmOrderActivity json_str=" + String.format(SALAD, "1", sku) + " json_str_dis=" + String.format(SALAD, "3", sku));
    }

    /** A mall order of one yoga mat, posted from its confirmation: the pay screen. */
    private void mallOrder() throws Exception {
        // Mall confirmation uses type "2" and deliveryType "4", unlike the store template's type
        // "1".
        run("open ConfirmOneActivity json_str={\"type\":\"2\",\"deliveryType\":\"4\",\"confirmGoods\":[{\"goodsSkuId\":201,\"num\":1}]}");
        // Waits for the default address and the ¥89.00 price before posting, so the post tap hits
        // a loaded confirmation.
        shows("choose_address: 江苏省南京市鼓楼区中山路100号", "settlementPrice: ¥89.00");
        run("tap tv_post_order");
        shows("price_text: ¥89.00", "count_down: 00:1");
    }

    private JSONObject lastOrder() {
        // Takes the last element as the newest order; on an empty list getJSONObject(-1) throws,
        // so callers must have posted an order first.
        JSONArray orders = server.list("orders");
        return orders.getJSONObject(orders.size() - 1);
    }

    private JSONArray cart() {
        // Cart rows of user "1" in the server's carts map; the find calls search this array by
        // skuId.
        return server.map("carts").getJSONArray("1");
    }

    @Test
    public void cartTabsSelectChangeAndDeleteWithTotalAndBadgeAndKeepSoldOutFromSettling() throws Exception {
        run("open MainActivity", "wait 0.5", "back", "item bottom_tabs 3");
        // Price reads ¥0.00 because nothing is selected yet, while the badge already counts 4
        // items.
        shows("加厚瑜伽垫", "count_text: 1", "price: ¥0.00", "tv_home_cart: 4");
        run("tap choose_rela", "item cart_order_list 0 add_btn");
        // After selecting and adding one more yoga mat: 2 × ¥89.00 = ¥178.00, and the badge rises
        // from 4 to 5.
        shows("count_text: 2", "price: ¥178.00", "tv_home_cart: 5");
        assertEquals(2, StandInServer.find(cart(), "skuId", 201).getIntValue("quantity"));
        run("item top_tabs 1");
        shows("轻食厨房(新街口店)", "鸡胸肉藜麦沙拉", "鲜榨橙汁", "满30减5、满50减10");
        run("item cart_order_list 1 top_check_rela");
        shows("price: ¥15.00");
        // The checked store includes a sold-out or delisted item, so submitting only raises the
        // refusal toast.
        run("tap submit");
        assertEquals("已售罄/已下架商品不能进行结算", ShadowToast.getTextOfLatestToast());
        // Deleting in edit mode removes SKU 801, which drops the badge back to 4 and removes its
        // row from the server cart.
        run("tap edit_rela", "tap delete");
        shows("tv_home_cart: 4");
        assertNull(StandInServer.find(cart(), "skuId", 801));
        // The store is checked again and edit mode left before submitting, and this time checkout
        // reaches ConfirmOrderActivity.
        run("item cart_order_list 0 top_check_rela", "tap edit_rela", "tap submit");
        on(ConfirmOrderActivity.class);
    }

    @Test
    public void checkingAStoreAddsOnlyItsItemsNotCheckedYet() throws Exception {
        run("open MainActivity", "wait 0.5", "back", "item bottom_tabs 3", "item top_tabs 1");
        shows("鸡胸肉藜麦沙拉", "鲜榨橙汁");
        // Checking the salad row's store selects ¥32.00 of items.
        run("item cart_order_list 0 top_check_rela");
        shows("price: ¥32.00");
        // Checking the store adds only the remaining unchecked item: ¥32.00 + ¥15.00 = ¥47.00,
        // with no double count of the ¥32.00 already selected.
        run("item cart_list 0 top_check_rela");
        shows("price: ¥47.00");
    }

    @Test
    public void storeCheckoutTakesConsigneeAddressAndMessageAndOpensPayWithTheOrder() throws Exception {
        store(401);
        // Worked total for SKU 401: ¥32.00 goods + ¥1.00 packaging − ¥5.00 full-reduction =
        // ¥28.00.
        shows("tv_shop_price: ¥32.00", "tv_package_price: ¥1.00", "tv_full_min: -¥5.00", "预计15分钟后可自提", "total_price: ¥28.00");
        run("item recycler_sufficiency 0 tv_chose_linear");
        on(EditConsigneeActivity.class);
        run("type et_name 王五", "type et_phone 13700000000", "tap tv_save");
        shows("tv_chose_people: 王五", "tv_chose_people_tel: 13700000000");
        run("item top_tabs 1", "item recycler_distribution 0 rela_get_address", "wait 0.5", "item address_content 0");
        // Switching to delivery adds a ¥3.00 fee, so ¥28.00 + ¥3.00 = ¥31.00.
        shows("江苏省南京市鼓楼区中山路100号", "tv_price_for_way: ¥3.00", "total_price: ¥31.00");
        run("item recycler_distribution 0 msg_view");
        on(LeaveMsgActivity.class);
        run("type advise_edit 少放酱", "tap confirm_btn", "wait 0.3", "tap tv_post_order");
        on(PayActivity.class);
        shows("price_text: ¥31.00");
        JSONObject order = lastOrder();
        // The first order number carried in the pay screen's OrderSuccessBean extra must match the
        // orderNo the server stored.
        assertEquals(((OrderSuccessBean) host.top().getIntent().getParcelableExtra("order_num")).getStrings().get(0), order.getString("orderNo"));
        // Status 1 is what an order holds before payment; the balance test sees it become 2 once
        // paid.
        assertEquals(1, order.getIntValue("orderStatus"));
        assertEquals("中山路100号", order.getString("address"));
        assertEquals("少放酱", order.getString("leaveMessage"));
        // SKU 401 is found under SPU 4 in the goods list, and its stock is read after the
        // purchase.
        assertEquals(99, StandInServer.find(StandInServer.find(server.list("goods"), "spuId", 4).getJSONArray("skus"), "id", 401).getIntValue("stock"));
    }

    @Test
    public void mallAndFitnessCheckoutsPostTheirOrders() throws Exception {
        mallOrder();
        // A mall order is stored with orderType "3"; the fitness one below is stored with "2".
        assertEquals("3", lastOrder().getString("orderType"));
        run("open ConfirmFitOrderActivity json_str={\"type\":\"2\",\"deliveryType\":\"1\",\"confirmGoods\":[{\"goodsSkuId\":601,\"num\":1}]}");
        shows("私教体验课", "total_price: ¥99.00");
        run("tap tv_post_order");
        shows("price_text: ¥99.00");
        assertEquals("2", lastOrder().getString("orderType"));
    }

    @Test
    public void aClosedStoreBlocksSubmission() throws Exception {
        // Order count taken before the attempt, to prove afterwards that nothing was posted.
        int orders = server.list("orders").size();
        store(1101);
        shows("轻食厨房(夫子庙店)", "tv_close: 有门店已打烊");
        // The post button is not clickable once the closed store is shown, and a tap still yields
        // only the closed-store toast.
        assertFalse(host.top().findViewById(R.id.content).findViewById(R.id.tv_post_order).isClickable());
        run("tap tv_post_order", "wait 0.5");
        assertEquals("轻食厨房(夫子庙店)已打烊", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.list("orders").size());
    }

    @Test
    public void aCouponClaimedFromTheSheetIsPickedAtCheckoutWhereItApplies() throws Exception {
        // GoodsDetailsActivity needs a location before it shows the discount line, which
        // TestSupport.located provides.
        run("open GoodsDetailsActivity goods_id:l=4");
        TestSupport.located(host.top());
        shows("tv_discount_detail: 满30减5、满50减10");
        run("tap rela_discount", "item recycler 0 tv_use_now", "wait 0.3");
        assertEquals("恭喜您领取成功", ShadowToast.getTextOfLatestToast());
        store(501);
        // The claimed coupon belongs to the 新街口店 store, so the SKU 501 order at ¥19.00 has none
        // usable and tapping rela_coupon stays on ConfirmOrderActivity.
        shows("total_price: ¥19.00", "couponNum: 暂无可用优惠券");
        run("tap rela_coupon");
        assertEquals(ConfirmOrderActivity.class, host.top().getClass());
        store(401);
        shows("couponNum: 1张可使用优惠券");
        run("tap rela_coupon");
        on(ConfirmCouponActivity.class);
        shows("tv_name: 新街口店满30减5");
        run("item recycler 0");
        // With the ¥5.00 coupon: ¥28.00 − ¥5.00 = ¥23.00, and the total saving shown is ¥5.00
        // full-reduction + ¥5.00 coupon = ¥10.00.
        shows("couponNum: -¥5.00", "total_price: ¥23.00", "coupon_price: 优惠 ¥ 10.00");
        run("tap tv_post_order");
        shows("price_text: ¥23.00");
        // The server stores the applied coupon amount on the order as 5.0.
        assertEquals(5.0, lastOrder().getDoubleValue("coupon"), 0);
    }

    @Test
    public void aClaimedCouponIsMarkedOnItsOwnRowOnlyAfterTheSheetScrolls() throws Exception {
        JSONArray coupons = server.list("coupons");
        // Adds 30 entries built from the first coupon with couponIds 101 to 130, giving 31 rows so
        // the sheet has to scroll.
        for (int id = 101; id <= 130; id++) {
            JSONObject copy = (JSONObject) coupons.getJSONObject(0).clone();
            copy.put("couponId", id);
            coupons.add(copy);
        }
        run("open GoodsDetailsActivity goods_id:l=4");
        TestSupport.located(host.top());
        until(() -> host.top().findViewById(R.id.rela_discount).isShown());
        // Scrolling to row 30 and back to 0 makes the list rebind recycled row views, which is
        // what the marking check depends on.
        run("tap rela_discount", "item recycler 0 tv_use_now", "wait 0.3", "item recycler 30 tv_name", "item recycler 0 tv_name");
        RecyclerView list = host.top().findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Uses the adapter position, not the child index, because after scrolling the child
            // order need not match positions.
            boolean claimed = list.getChildAdapterPosition(row) == 0;
            assertEquals(claimed, row.findViewById(R.id.img_get).getVisibility() == View.VISIBLE);
            assertEquals(!claimed, row.findViewById(R.id.tv_use_now).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void myCouponsAreListedByStateWithTheirRules() throws Exception {
        run("open MyCouponActivity");
        // Page 0 of the three state pages lists no coupons for user 1.
        shows("content: page 0 of 3", "recycler: list of 0 rows");
        run("item content 1");
        shows("tv_name: 商城满100减20", "2024.01.01 - 2030.12.31");
        run("item content 2");
        shows("tv_name: 新人专享券", "tv_money: 8.00");
        // Opening the rule of the first coupon reveals its rule text.
        run("item recycler 0 linear_rule");
        shows("rule_text: 新用户注册赠送,全场通用");
    }

    @Test
    public void wechatAndAlipayAnswerUnpaidAndTheBalanceMustCover() throws Exception {
        mallOrder();
        // Paying by WeChat only records a payment with status unpaid until the result screen
        // answers.
        run("tap wechat_rela", "tap confirm_btn", "wait 0.3");
        assertEquals("unpaid", server.list("payments").getJSONObject(0).getString("status"));
        // errCode -1 from the WeChat result screen lands on PayFailActivity.
        run("open wxapi.WXPayEntryActivity wechat=pay errCode:i=-1");
        on(PayFailActivity.class);
        // Alipay ends on PayFailActivity too, and its payment is stored as the second entry with
        // channel alipay.
        run("tap re_pay", "tap ali_rela", "tap confirm_btn");
        on(PayFailActivity.class);
        assertEquals("alipay", server.list("payments").getJSONObject(1).getString("channel"));
        run("tap re_pay", "tap yue_rela", "tap confirm_btn", "wait 0.3");
        // User 1's balance cannot cover ¥89.00, so paying from it is refused and the order stays
        // in status 1.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastOrder().getIntValue("orderStatus"));
        // Without an errCode extra the result screen still ends on PayFailActivity.
        run("tap wechat_rela", "tap confirm_btn", "wait 0.3", "open wxapi.WXPayEntryActivity wechat=pay");
        on(PayFailActivity.class);
        run("tap check_order");
        on(OrderActivity.class);
        // Viewing the order from the failure screen opens OrderActivity with state 1.
        assertEquals(1, host.top().getIntent().getIntExtra("state", -1));
        shows("tv_name: 加厚瑜伽垫");
    }

    /** Only a test gives the user money: the order paid from it reaches the after-payment screen, whose 查看订单 opens my orders. */
    @Test
    public void aPaidOrderShowsTheRebateCouponAndRecommendations() throws Exception {
        mallOrder();
        // Gives user 1 a balance of 100.0 directly on the server.
        server.map("balances").put("1", 100.0);
        run("tap yue_rela", "tap confirm_btn");
        on(PaySuccessActivity.class);
        shows("price_text: ¥89.00", "tv_name: 下单返现券", "tv_condition: 满50元可用", "鸡胸肉藜麦沙拉");
        assertEquals(2, lastOrder().getIntValue("orderStatus"));
        // Balance after paying: 100.0 − 89.0 = 11.0.
        assertEquals(11.0, server.map("balances").getDoubleValue("1"), 0);
        run("tap rela_get_coupon", "wait 0.3");
        assertEquals("恭喜您领取成功", ShadowToast.getTextOfLatestToast());
        // The rebate coupon with couponId 5 is added to user 1's coupons on the server.
        assertNotNull(StandInServer.find(server.map("myCoupons").getJSONArray("1"), "couponId", 5));
        run("tap check_order");
        on(OrderActivity.class);
        // From the success screen the order list opens with state 0, not the state 1 used after a
        // failure.
        assertEquals(0, host.top().getIntent().getIntExtra("state", -1));
        run("open MainActivity", "wait 0.5", "back", "item bottom_tabs 4");
        // The mine tab then counts the single claimed coupon.
        shows("tv_coupon: 1");
    }

    @Test
    public void theWalletTopsUpUnpaidAndListsTheBills() throws Exception {
        run("open MyWalletActivity");
        // Balance 0.00 with top-up amounts listed from ¥50.00 to ¥500.00; grid item 1 is the
        // ¥100.00 choice.
        shows("yu_e: 0.00", "money: ¥50.00", "money: ¥500.00");
        run("item money_grid 1");
        shows("price_text: ¥100.00");
        // errCode -2 from the WeChat result screen leads to the top-up failure screen.
        run("tap confirm_btn", "wait 0.3", "open wxapi.WXPayEntryActivity wechat=pay errCode:i=-2");
        on(PayTopUpFailActivity.class);
        // The top-up payment is recorded with subject 余额充值.
        assertEquals("余额充值", server.list("payments").getJSONObject(0).getString("subject"));
        run("back", "tap introduction_view");
        shows("余额可用于支付平台内的订单。");
        run("tap confirm", "tap detail_rela");
        // The bill list shows one −20.00 order payment and one +20.00 platform grant.
        shows("name: 订单支付", "price: -20.00", "name: 平台发放", "price: +20.00");
        run("item bill_lst 0");
        on(BillDetailActivity.class);
        // The first bill's detail is an expense tied to order number 20240502093000100.
        shows("type: 支出", "orderNo: 20240502093000100");
    }

    @Test
    public void storeAndCustomerServiceCallsDialTheirNumbers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CALL_PHONE is granted first so the dial tap can start an ACTION_CALL intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        store(401);
        run("item recycler_sufficiency 0 tel_rela");
        shows("致电商家:025-84000011");
        // Clicking the tel view directly; the shadow application then reports the call intent that
        // was started.
        host.top().findViewById(R.id.tel).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:025-84000011", call.getDataString());
        run("open MainActivity", "wait 0.5", "back", "item bottom_tabs 4", "tap rela_7");
        // The customer service row on the mine tab shows its own number.
        shows("致电商家:1234567890");
    }

    @Test
    public void aPostedOrderIsListedAmongMyUnpaidOrders() throws Exception {
        mallOrder();
        run("back", "back", "open OrderActivity", "item top_tabs 1");
        // After backing out of the pay screen, the posted mall order appears under tab 1 of
        // OrderActivity with a pay button.
        shows("tv_parent_name: 示例商城自营", "tv_name: 加厚瑜伽垫", "tv_parent_btn_right: 去付款");
    }
}
