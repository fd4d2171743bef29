/*
 * Drives the shop screens as signed-in user 7: the category tab, search, catering stores, the
 * mall, goods detail, the gym finder and the store map. Checks combine screen text with the
 * server's "carts" map, read by inCart. Waits poll as in the order tests but allow 80 tries of 0.2
 * s. The real location client does not call back here, so open and the gym test hand coordinates
 * to a screen's listener through TestSupport.located, and no coordinates means a failed fix.
 * Checkout taps go through tapAndCatch, which takes the started intent from Robolectric without
 * following it, so the order JSON it carries can be checked.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.evrirel.outlife.activity.AllFitCourseActivity;
import com.evrirel.outlife.activity.ConfirmFitOrderActivity;
import com.evrirel.outlife.activity.ConfirmOneActivity;
import com.evrirel.outlife.activity.FitShopActivity;
import com.evrirel.outlife.activity.FitShopDetailActivity;
import com.evrirel.outlife.activity.MapActivity;
import com.evrirel.outlife.activity.SearchOneActivity;
import com.evrirel.outlife.adapter.MotionDataAdapter;
import com.evrirel.outlife.fragment.ClassifyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.util.function.BooleanSupplier;

/** The shop's jobs, by a signed-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private StandInServer server;
    private AppRun host;

    /**
     * User 7 is logged in, and inCart reads the cart stored under the key "7".
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server();
        TestSupport.logIn(server, 7, null);
        host = new AppRun();
        host.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void until(BooleanSupplier done) throws Exception {
        TestSupport.until(host, 80, done);
    }

    private void shows(String... texts) throws Exception {
        TestSupport.shows(host, 80, texts);
    }

    /**
     * Fails when an earlier text is missing or starts after the next one; a missing later text
     * gives indexOf -1, smaller than the earlier index, so it fails too.
     */
    private static boolean inOrder(String screen, String... texts) {
        for (int i = 1; i < texts.length; i++) {
            if (screen.indexOf(texts[i - 1]) < 0 || screen.indexOf(texts[i - 1]) > screen.indexOf(texts[i])) return false;
        }
        return true;
    }

    /**
     * Reports the fix (latitude, longitude) or, with no numbers, a failed fix, then runs 0.2 s so
     * the screen can load for that place.
     */
    private void open(String screen, double... at) throws Exception {
        host.command("open " + screen);
        TestSupport.located(host.top(), at);
        host.command("wait 0.2");
    }

    /**
     * Gives 0 both when user 7 has no cart and when the SKU is not in it.
     */
    private int inCart(long skuId) {
        JSONArray cart = server.map("carts").getJSONArray("7");
        JSONObject entry = cart == null ? null : StandInServer.find(cart, "skuId", skuId);
        return entry == null ? 0 : entry.getIntValue("quantity");
    }

    /** Types into a search box and presses Enter, as the keyboard does. */
    private void search(String text) throws Exception {
        EditText box = host.top().findViewById(R.id.et_search);
        box.setText(text);
        // Sends both key down and key up, as a real Enter press does.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        host.command("wait 0.2");
    }

    /** Taps a view of the top screen without following what it starts; that intent is returned. */
    private Intent tapAndCatch(int panel, int id) {
        // Looks id up inside panel, so a view with the same id elsewhere is not hit;
        // getNextStartedActivity takes the next intent Robolectric recorded.
        host.top().findViewById(panel).findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void categoryTabChangesTheCartCountAndOpensTheSpecPanel() throws Exception {
        host.command("open MainActivity");
        // Only the ClassifyFragment tab gets a fix, a failed one, since no coordinates are passed.
        for (Fragment tab : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof ClassifyFragment) TestSupport.located(tab);
        }
        host.command("wait 0.2");
        host.command("item content 1");
        shows("运动装备", "加厚瑜伽垫", "竞速跳绳", "餐饮", "健身");
        // Each plus raises both the badge and the server cart for SKU 201; minus lowers both by
        // one.
        host.command("item recyclerView 0 rela_plus");
        shows("tv_classify_count: 1");
        host.command("item recyclerView 0 rela_plus");
        shows("tv_classify_count: 2");
        assertEquals(2, inCart(201));
        host.command("item recyclerView 0 rela_min");
        shows("tv_classify_count: 1");
        assertEquals(1, inCart(201));
        // This row opens a spec panel; adding from it with the shown spec puts SKU 101 in the
        // cart.
        host.command("item recyclerView 0 rela_classify_chose_type");
        shows("运动水杯 黑色", "库存: 50", "白色");
        host.command("tap tv_join_chart");
        until(() -> inCart(101) == 1);
    }

    @Test
    public void searchFindsGoodsByNameAndAnEmptySearchAsksForText() throws Exception {
        // The search text comes as an intent extra, so results show on open; "火锅" finds nothing,
        // and a search with no text gives a toast.
        host.command("open ClassifySearchActivity editTextSearch=沙拉");
        shows("餐饮", "鸡胸肉藜麦沙拉", "牛油果虾仁沙拉");
        host.command("type et_search 火锅");
        host.command("tap img_search");
        shows("暂无相关商品");
        host.command("type et_search");
        host.command("tap img_search");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cateringOpensTheNearestStoreSearchesItAndChangesStore() throws Exception {
        // At this fix the screen opens 轻食厨房(鼓楼店) with its goods and its discount rule.
        open("CaterersActivity", 32.0603, 118.7797);
        shows("轻食厨房(鼓楼店)", "牛油果虾仁沙拉", "燕麦拿铁", "满40减8");
        host.command("item recycler_caterers_context 0 rela_plus");
        until(() -> inCart(901) == 1);
        // Enter opens SearchOneActivity, which lists 牛油果虾仁沙拉 but not 鸡胸肉藜麦沙拉.
        search("沙拉");
        assertEquals(SearchOneActivity.class, host.top().getClass());
        shows("牛油果虾仁沙拉");
        assertFalse(host.screen().contains("鸡胸肉藜麦沙拉"));
        host.command("back");
        host.command("tap linear_chose_store");
        // The store list must put 鼓楼店 before 新街口店 and show distances in km.
        until(() -> inOrder(host.screen(), "轻食厨房(鼓楼店)", "轻食厨房(新街口店)") && host.screen().contains("km"));
        // Searching narrows the list to one store; picking it switches the screen to that store's
        // goods and its own rule.
        search("新街口");
        shows("list: list of 1 rows", "轻食厨房(新街口店)");
        host.command("item list 0");
        shows("curent_location: 轻食厨房(新街口店)", "鸡胸肉藜麦沙拉", "满30减5");
    }

    @Test
    public void aClosedStoreShowsItIsClosedAndTakesNoOrders() throws Exception {
        // Without a fix the screen still opens a store, 新街口店.
        open("CaterersActivity");
        shows("轻食厨房(新街口店)", "鸡胸肉藜麦沙拉");
        host.command("tap linear_chose_store");
        shows("list: list of 3 rows");
        // Store 2 is closed: it shows a closed notice, its plus adds nothing (SKU 1101 stays at
        // 0), and the detail of goods 11 has no buy button.
        host.command("item list 2");
        shows("本店已打烊", "全麦鸡肉三明治");
        host.command("item recycler_caterers_context 2 rela_plus");
        open("GoodsDetailsActivity goods_id:l=11");
        shows("该门店已打烊", "看看其他");
        assertFalse(host.screen().contains("立即购买"));
        assertEquals(0, inCart(1101));
    }

    @Test
    public void mallShowsBannersZonesAndMenuAndSortsAZoneByPrice() throws Exception {
        host.command("open OnlineShoppingActivity");
        shows("营养补剂", "运动装备专区", "智能设备专区", "心率手环", "banner_img");
        // The first zone's more opens the whole zone; each tv3 tap sorts by price, one way and
        // then the other.
        host.command("item zhuanqu_lst 0 rela_more");
        shows("运动装备专区", "竞速跳绳");
        host.command("tap tv3");
        until(() -> inOrder(host.screen(), "竞速跳绳", "运动水杯", "加厚瑜伽垫"));
        host.command("tap tv3");
        until(() -> inOrder(host.screen(), "加厚瑜伽垫", "运动水杯", "竞速跳绳"));
    }

    @Test
    public void goodsDetailShowsPicturesAndSpecsAddsToCartAndBuysTheChosenSku() throws Exception {
        open("GoodsDetailsActivity goods_id:l=1");
        shows("运动水杯", "剩余: 50", "物流配送");
        // The banner opens a pager of 2 pictures.
        host.command("tap banner_img");
        shows("view_pager: page", "of 2");
        host.command("back");
        host.command("tap tv_join_chart");
        shows("运动水杯 黑色", "库存: 50");
        // Spec row 1 (white) is sold out; row 0 goes back to black, and sure adds SKU 101.
        host.command("item recycler_classify_selection_child 1 tv_child_selection");
        shows("运动水杯 白色", "tv_stock: 已售罄");
        host.command("item recycler_classify_selection_child 0 tv_child_selection");
        host.command("tap tv_sure");
        until(() -> inCart(101) == 1);
        host.command("tap tv_goods_buy_now");
        shows("运动水杯 黑色");
        // The buy panel sits in fragment_layout; its sure would start ConfirmOneActivity with
        // delivery type "4" and SKU 101.
        Intent checkout = tapAndCatch(R.id.fragment_layout, R.id.tv_sure);
        assertEquals(ConfirmOneActivity.class.getName(), checkout.getComponent().getClassName());
        JSONObject order = JSONObject.parseObject(checkout.getStringExtra("json_str"));
        assertEquals("4", order.getString("deliveryType"));
        assertEquals(101, order.getJSONArray("confirmGoods").getJSONObject(0).getIntValue("goodsSkuId"));
    }

    @Test
    public void soldOutGoodsCannotBeBoughtAndAPurchaseStopsAtTheMaximum() throws Exception {
        open("GoodsDetailsActivity goods_id:l=16");
        shows("竞速跳绳", "该商品已售罄", "看看其他");
        assertFalse(host.screen().contains("立即购买"));
        host.command("back");
        // Goods 6 starts at 1; the first plus gives 2 and the second is refused with the maximum
        // toast, so checkout carries num 2 to ConfirmFitOrderActivity.
        open("GoodsDetailsActivity goods_id:l=6");
        shows("私教体验课", "动能健身(玄武店)", "剩余: 10");
        host.command("tap tv_goods_buy_now");
        shows("tv_classify_count: 1");
        host.command("tap rela_plus");
        host.command("tap rela_plus");
        assertEquals("超过一次性最大购买数量", ShadowToast.getTextOfLatestToast());
        Intent checkout = tapAndCatch(R.id.fragment_layout, R.id.tv_sure);
        assertEquals(ConfirmFitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(2, JSONObject.parseObject(checkout.getStringExtra("json_str")).getJSONArray("confirmGoods").getJSONObject(0).getIntValue("num"));
    }

    @Test
    public void gymFinderListsGymsOfAPickedRegionWithTheirCoursesAndCards() throws Exception {
        host.command("open FitShopActivity");
        // Waits for mLocationClient so the fix reaches a screen that has set up location.
        until(() -> ((FitShopActivity) host.top()).mLocationClient != null);
        TestSupport.located(host.top(), 32.05, 118.796);
        host.command("wait 0.2");
        shows("健身门店", "list: list of 2 rows", "动能健身(玄武店)", "distance: 0m");
        host.command("tap linear_chose_store");
        // Dragging the region wheel and confirming picks 秦淮区, whose list has no 玄武店 gym.
        host.command("drag 玄武区 0 -40");
        host.command("tap 确认");
        until(() -> host.screen().contains("秦淮区") && !host.screen().contains("动能健身(玄武店)"));
        ViewPager tabs = host.top().findViewById(R.id.content);
        // Clicks the first gym in page 1's list through the pager adapter, not a host command.
        ListView gyms = ((MotionDataAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.list);
        gyms.performItemClick(gyms.getChildAt(0), 0, 0);
        host.command("wait 0.2");
        assertEquals(FitShopDetailActivity.class, host.top().getClass());
        shows("800平米", "瑜伽入门课", "次卡(10次)");
        host.command("tap more_btn_rela");
        assertEquals(AllFitCourseActivity.class, host.top().getClass());
        shows("瑜伽入门课");
    }

    @Test
    public void storeMapMarksTheStoreOfTheGoods() throws Exception {
        // Goods 4 belongs to 新街口店; its store row opens MapActivity centred on the store within
        // 1e-4 degrees, with the store in the "name" extra.
        open("GoodsDetailsActivity goods_id:l=4");
        shows("轻食厨房(新街口店)", "江苏省南京市玄武区中山路18号");
        host.command("tap linear_store_details");
        assertEquals(MapActivity.class, host.top().getClass());
        MapView map = host.top().findViewById(R.id.map_view);
        LatLng target = map.getMap().getCameraPosition().target;
        assertEquals(32.0416, target.latitude, 1e-4);
        assertEquals(118.7841, target.longitude, 1e-4);
        assertTrue(host.top().getIntent().getStringExtra("name").contains("新街口店"));
        // Tapping the store's title offers navigation through 高德地图.
        host.command("tap 轻食厨房(新街口店)");
        assertTrue(host.screen(), host.screen().contains("navigate_gaode: 高德地图"));
    }
}
