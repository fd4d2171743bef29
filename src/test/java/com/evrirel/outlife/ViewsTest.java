/*
 * Tests the app's own views outside its screens: each is placed in a plain Activity, driven by
 * touch events, clicks or the main looper, and its listener's reports are collected in reported.
 * show lays one view in a 1000 by 400 box and idles the looper so it is laid out before any touch.
 * drag sends a down, a move 1 s later and an up after 3 s, so it counts as a drag and not a fling.
 * The QR test checks the generator and ScanActivity.decode against each other.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrirel.outlife.activity.ScanActivity;
import com.evrirel.outlife.view.DropDownMenu;
import com.evrirel.outlife.view.NetImageHolderView;
import com.evrirel.outlife.view.RuleView;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.Wheel.WheelItem;
import com.evrirel.outlife.view.Wheel.WheelItemView;
import com.evrirel.outlife.view.convenientBanner.ConvenientBanner;
import com.evrirel.outlife.view.convenientBanner.holder.CBViewHolderCreator;
import com.evrirel.outlife.view.convenientBanner.holder.Holder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The rules of the app's own views that its screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private Activity activity;
    /**
     * Listener values in call order; JUnit makes a new instance, so a new list, for each test.
     */
    private final List<Object> reported = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        LinearLayout root = new LinearLayout(activity);
        root.addView(view, new LinearLayout.LayoutParams(1000, 400));
        activity.setContentView(root);
        // Idling runs layout, so the view has a size before it is dragged.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A slow drag (no fling) along the view's axis. */
    private static void drag(View view, float from, float to, boolean vertical) {
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 3000}};
        for (int[] step : steps) {
            // Only the down is at from; the move and the up are both at to, so the whole travel is
            // one move, and the other axis stays at 10.
            float at = step[0] == MotionEvent.ACTION_DOWN ? from : to;
            view.onTouchEvent(MotionEvent.obtain(t, t + step[1], step[0], vertical ? 10 : at, vertical ? at : 10, 0));
        }
    }

    @Test
    public void ruleReportsTheValueDraggedTo() {
        RuleView rule = new RuleView(activity);
        rule.setOnValueChangedListener(reported::add);
        show(rule);
        // From 170, a leftward drag of 5 × 10 dp reports 175; a drag of 1000 such steps the other
        // way stops at 30.
        rule.setCurrentValue(170);
        drag(rule, 500, 500 - 5 * Utils.dp2px(10, activity), false);
        assertEquals(175f, reported.get(reported.size() - 1));
        drag(rule, 500, 500 + 1000 * Utils.dp2px(10, activity), false);
        assertEquals(30f, reported.get(reported.size() - 1));
    }

    @Test
    public void wheelHandsBackThePickedIndex() {
        WheelItemView wheel = new WheelItemView(activity);
        wheel.setItems(new WheelItem[]{new WheelItem("1990"), new WheelItem("1991"), new WheelItem("1992")});
        wheel.setOnSelectedListener((context, index) -> reported.add(index));
        show(wheel);
        wheel.setTextSize(20);
        // A 2 × 40 px upward drag lands on index 2; the wheel and its listener both give 2.
        drag(wheel, 200, 200 - 2 * 40, true);
        assertEquals(2, wheel.getSelectedIndex());
        assertEquals(2, reported.get(reported.size() - 1));
    }

    @Test
    public void bannerTurnsPagesAndReportsTheClickedOne() {
        ConvenientBanner banner = new ConvenientBanner(activity);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView(itemView, activity);
            }

            @Override
            public int getLayoutId() {
                return R.layout.adv_item;
            }
        }, Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"));
        banner.setOnItemClickListener(reported::add);
        show(banner);
        // The pager is the banner's first child; the looper runs 3.1 s for the turn and 1 s more
        // to finish it, so the page is one past the first.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        int first = pager.getCurrentItem();
        banner.startTurning(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(first + 1, pager.getCurrentItem());
        ((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).performClick();
        // Clicking that page reports 1, the second of the three pictures.
        assertEquals(Arrays.asList((Object) 1), reported);
    }

    @Test
    public void dropDownMenuReportsThePickedOptionAndShowsIt() {
        DropDownMenu menu = new DropDownMenu(activity);
        HashMap<String, Object> order = new HashMap<>();
        order.put("type_key", 1);
        order.put("type_value", new String[]{"默认", "最新", "最热"});
        order.put("type_position", 0);
        // One tab with three options, starting at 0; the tab's click opens a popup whose list is
        // its content's first child.
        menu.setDropDownMenu(Arrays.asList("排序"), Arrays.asList(order), new View(activity));
        menu.addMenuSelectListener((index, position, text) -> reported.addAll(Arrays.asList(index, position, text)));
        show(menu);
        TextView tab = (TextView) ((LinearLayout) menu.getChildAt(0)).getChildAt(0);
        tab.performClick();
        AdapterView<?> list = (AdapterView<?>) ((android.view.ViewGroup) shadowOf(activity.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        list.performItemClick(null, 2, 2);
        // Picking position 2 reports tab 0, position 2 and its text, and the tab then shows that
        // text, a space and a down triangle.
        assertEquals(Arrays.asList((Object) 0, 2, "最热"), reported);
        assertEquals("最热 \u25BE", tab.getText().toString());
    }

    @Test
    public void qrCodeOfAnOrderNumberReadsBack() {
        // A 12-digit order number comes back from the image; with no text there is no image, and a
        // blank 50 × 50 bitmap does not read as the number.
        Bitmap qr = Utils.createQRcodeImage("202612170001", activity);
        assertEquals("202612170001", ScanActivity.decode(qr));
        assertEquals(null, Utils.createQRcodeImage("", activity));
        assertNotEquals("202612170001", ScanActivity.decode(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }
}
