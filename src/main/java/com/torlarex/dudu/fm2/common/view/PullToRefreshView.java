package com.torlarex.dudu.fm2.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a list or grid. Pulling down while the list is at its top shows the
 * header and, once it is fully out, calls the header listener; pulling up at the end of the list
 * does the same with the footer. The header sits above the layout (negative top margin) and the
 * footer below the list, so moving the header's margin slides either of them into view.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public static final int PULL_NONE = 0;
    public static final int PULL_DOWN = 1;
    public static final int PULL_UP = 2;

    public TextView headerView;
    public TextView footerView;
    public int headerHeight;
    public int footerHeight;
    public int touchSlop;

    public OnHeaderRefreshListener headerRefreshListener;
    public OnFooterRefreshListener footerRefreshListener;

    /**
     * Which way the current gesture pulls, and whether a refresh is running.
     */
    public int pullState = PULL_NONE;
    public boolean headerRefreshing = false;
    public boolean footerRefreshing = false;
    public int lastY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (50 * density);
        footerHeight = (int) (50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = createStateView(context, "下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list from the layout now follows the header; the footer goes after it.
        footerView = createStateView(getContext(), "上拉加载更多");
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    public TextView createStateView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerRefreshListener = listener;
    }

    /**
     * Hides the header again after a header refresh.
     */
    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
        headerView.setText("下拉刷新");
        setHeaderTopMargin(-headerHeight);
    }

    /**
     * Hides the footer again after a footer refresh.
     */
    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        footerView.setText("上拉加载更多");
        setHeaderTopMargin(-headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsPull(y - lastY)) {
                    lastY = y;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullState == PULL_NONE && !startsPull(y - lastY)) {
                    return true;
                }
                movePull(y - lastY);
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishPull();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A move of more than the touch slop starts a pull: down at the top of the list when a header
     * listener is set, up at its end when a footer listener is set. None starts during a refresh.
     */
    public boolean startsPull(int deltaY) {
        if (headerRefreshing || footerRefreshing || Math.abs(deltaY) < touchSlop) {
            return false;
        }
        if (deltaY > 0 && headerRefreshListener != null && isListAtTop()) {
            pullState = PULL_DOWN;
            return true;
        }
        if (deltaY < 0 && footerRefreshListener != null && isListAtEnd()) {
            pullState = PULL_UP;
            return true;
        }
        return false;
    }

    /**
     * The header moves half the finger's distance.
     */
    public void movePull(int deltaY) {
        int margin = getHeaderTopMargin() + deltaY / 2;
        if (pullState == PULL_DOWN) {
            margin = Math.max(margin, -headerHeight);
            headerView.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
        } else if (pullState == PULL_UP) {
            margin = Math.min(margin, -headerHeight);
            footerView.setText(margin <= -headerHeight - footerHeight ? "松开加载" : "上拉加载更多");
        }
        setHeaderTopMargin(margin);
    }

    /**
     * Releasing with the header or footer fully shown starts that refresh; otherwise it hides
     * again.
     */
    public void finishPull() {
        int margin = getHeaderTopMargin();
        int state = pullState;
        pullState = PULL_NONE;
        if (state == PULL_DOWN && margin >= 0) {
            headerRefreshing = true;
            headerView.setText("正在刷新...");
            setHeaderTopMargin(0);
            headerRefreshListener.onHeaderRefresh(this);
        } else if (state == PULL_UP && margin <= -headerHeight - footerHeight) {
            footerRefreshing = true;
            footerView.setText("正在加载...");
            setHeaderTopMargin(-headerHeight - footerHeight);
            footerRefreshListener.onFooterRefresh(this);
        } else if (state != PULL_NONE) {
            setHeaderTopMargin(-headerHeight);
        }
    }

    public AdapterView<?> getListView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView) {
                return (AdapterView<?>) child;
            }
        }
        return null;
    }

    /**
     * An empty list counts as being at its top and at its end.
     */
    public boolean isListAtTop() {
        AdapterView<?> list = getListView();
        if (list == null || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public boolean isListAtEnd() {
        AdapterView<?> list = getListView();
        if (list == null || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    public void setHeaderTopMargin(int margin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = margin;
        headerView.setLayoutParams(params);
    }
}
