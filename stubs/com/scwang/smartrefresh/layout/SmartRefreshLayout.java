/* Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a container around one scrolling child with pull-down refresh and pull-up load-more. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private int state = IDLE;
    /** Content shift: positive shows the header, negative the footer. */
    private float offset;
    private float downX, downY;
    private boolean dragging, pullDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        addView(header.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer.getView());
        this.footer = footer;
        addView(footer.getView());
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) finish(header());
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) finish(footer());
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE) return false;
        startBusy(REFRESHING);
        return true;
    }

    private RefreshHeader header() {
        // With no header set, this stub creates a WaterDropHeader, whereas the library uses its
        // default header creator if one is registered, or else a BezierRadarHeader.
        if (header == null) setRefreshHeader(new WaterDropHeader(getContext()));
        return header;
    }

    private RefreshFooter footer() {
        // With no footer set, this stub creates a ClassicsFooter, whereas the library uses its
        // default footer creator if one is registered, or else a BallPulseFooter.
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
        return footer;
    }

    /**
     * A header or footer counts only when set through setRefreshHeader or setRefreshFooter, so one
     * declared as an XML child is treated as content here, unlike the library, which recognises
     * such children by type.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) return child;
        }
        return null;
    }

    private int height(RefreshInternal part) {
        int h = part.getView().getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void startBusy(final int busyState) {
        state = busyState;
        final RefreshInternal part = busyState == REFRESHING ? header() : footer();
        int target = busyState == REFRESHING ? height(part) : -height(part);
        animateTo(target, new Runnable() {
            @Override
            public void run() {
                // A refresh with no listener finishes at once in this stub, while the library
                // holds it for about three seconds before finishing.
                part.onBusy(true);
                if (busyState == REFRESHING && refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
                else if (busyState == LOADING && loadMoreListener != null) loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                else finish(part);
            }
        });
    }

    private void finish(RefreshInternal part) {
        state = IDLE;
        part.onBusy(false);
        animateTo(0, null);
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveTo((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled && end != null) end.run();
            }
        });
        animator.start();
    }

    private void moveTo(float value) {
        offset = value;
        View content = content();
        if (content != null) content.setTranslationY(offset);
        if (header != null) {
            header.getView().setTranslationY(offset - height(header));
            if (state == IDLE) header.onMoving(Math.max(0, offset) / height(header));
        }
        if (footer != null) {
            footer.getView().setTranslationY(offset + height(footer));
            if (state == IDLE) footer.onMoving(Math.max(0, -offset) / height(footer));
        }
    }

    /** Whether v, or a child of v under (x, y), can still scroll in direction dir. */
    private static boolean canScroll(View v, float x, float y, int dir) {
        if (v.canScrollVertically(dir)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View c = group.getChildAt(i);
                float cx = x + group.getScrollX() - c.getLeft() - c.getTranslationX();
                float cy = y + group.getScrollY() - c.getTop() - c.getTranslationY();
                if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
                        && canScroll(c, cx, cy, dir)) return true;
            }
        }
        return false;
    }

    /** Starts a drag once the finger has moved past the slop towards a pull the content allows. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        if (state != IDLE || content == null || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) return false;
        float x = ev.getX() - content.getLeft(), y = ev.getY() - content.getTop() - content.getTranslationY();
        pullDown = dy > 0;
        dragging = pullDown ? !canScroll(content, x, y, -1) : loadMoreListener != null && !canScroll(content, x, y, 1);
        if (dragging) {
            downY += pullDown ? touchSlop : -touchSlop;
            if (animator != null) animator.cancel();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    float dy = (ev.getY() - downY) / 2;
                    moveTo(pullDown ? Math.max(0, dy) : Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset > 0 && offset >= height(header())) startBusy(REFRESHING);
                    else if (offset < 0 && -offset >= height(footer())) startBusy(LOADING);
                    else animateTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child == content ? getMeasuredHeight() : child.getLayoutParams().height;
            child.measure(w, h >= 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = footer != null && child == footer.getView() ? b - t - child.getMeasuredHeight() : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        moveTo(offset);
    }
}
