/*
 * Shows a list of data items as pages in a ViewPager whose adapter repeats the list LOOPS times
 * and starts in the middle, so paging either way seems endless; page p shows item p % size. Pages
 * are inflated from the creator's layout and bound by its Holder, clicks report the item index,
 * and each page change redraws the dot row. Automatic turning is a Runnable that advances one page
 * and reposts itself every interval. A touch down removes it, and lifting the finger reposts it
 * only while turning is on.
 */
package com.evrirel.outlife.view.convenientBanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.convenientBanner.holder.CBViewHolderCreator;
import com.evrirel.outlife.view.convenientBanner.holder.Holder;
import com.evrirel.outlife.view.convenientBanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless banner: pages made by a CBViewHolderCreator, one per data item, turning by themselves
 * when started, with a row of indicator dots. A touch holds the turning until it ends.
 */
public class ConvenientBanner extends RelativeLayout {

    /** Pages in the pager for each data item, so it can go on turning one way. */
    private static final int LOOPS = 1000;

    /**
     * Each constant carries the RelativeLayout rule added to the dot row's layout params.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

        private final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private CBViewHolderCreator creator;
    private List<?> data = new ArrayList<>();
    /**
     * Two drawable ids, the normal dot and then the current dot; null means no dots are drawn.
     */
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    /**
     * Context used to inflate pages: the constructor's, until setContext replaces it.
     */
    private Context pageContext;
    private long interval;
    /**
     * Whether a touch release should restart turning.
     */
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With one item or none there is nothing to turn to, but the runnable still reposts,
            // so it turns once setPages supplies more items.
            if (data.size() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageContext = context;
        pager = new ViewPager(context);
        // Added first, so the dot row added later draws on top of it.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = Utils.dp2px(10, context);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    /**
     * The banner keeps its own copy of data.
     */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<?> data) {
        this.creator = creator;
        // Later changes to the caller's list do not reach the banner.
        this.data = new ArrayList<>(data);
        pager.setAdapter(new BannerAdapter());
        // Starting at a multiple of the size shows item 0 with 500 copies of the list on each
        // side, e.g. 3 items give 3000 pages starting at 1500.
        pager.setCurrentItem(this.data.size() > 1 ? this.data.size() * (LOOPS / 2) : 0, false);
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // The rule is added to the existing params, which keep the bottom alignment and margin.
        params.addRule(align.rule);
        indicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** The context pages are inflated with. */
    public ConvenientBanner setContext(Context context) {
        this.pageContext = context;
        return this;
    }

    /** ids: the drawable of a dot, then that of the current page's dot. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicator();
        return this;
    }

    public void startTurning(long interval) {
        this.interval = interval;
        turning = true;
        // Removing first keeps at most one pending turn when this is called again.
        removeCallbacks(turn);
        postDelayed(turn, interval);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Turning pauses while a finger is down, even when it was never started.
            removeCallbacks(turn);
        } else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(turn);
            // Restarts the full interval from the release.
            postDelayed(turn, interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // Without ids the row stays empty.
        if (indicatorIds == null) {
            return;
        }
        int padding = Utils.dp2px(3, getContext());
        // One dot per data item, not per pager page.
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            indicator.addView(dot);
        }
        showIndicator();
    }

    private void showIndicator() {
        if (indicatorIds == null || data.isEmpty()) {
            return;
        }
        // The modulo maps the pager page to its item, e.g. page 1501 with 3 items is item 1.
        int current = pager.getCurrentItem() % data.size();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A single item gets one page, so it cannot be swiped.
            return data.size() > 1 ? data.size() * LOOPS : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured for the click listener, so clicks report the item index rather than the
            // pager page.
            final int index = position % data.size();
            View page = LayoutInflater.from(pageContext).inflate(creator.getLayoutId(), container, false);
            Holder holder = creator.createHolder(page);
            holder.updateUI(data.get(index));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index);
                    }
                }
            });
            // The page itself is returned as the key object, which isViewFromObject matches by
            // identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
