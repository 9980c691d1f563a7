package com.jc.android.component.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a {@link Pullable} list: pulled down at its top it asks for a refresh, pulled up at its
 * bottom for the next page. One request runs at a time; the list's owner ends it with
 * {@link #refreshFinish} or {@link #loadmoreFinish}.
 */
public class PullToRefreshLayout extends FrameLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    public static final int NO_MORE = 2;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private final int pullDistance;
    private OnPullListener onPullListener;
    private float downY;
    private boolean busy;
    private boolean noMore;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !busy && onPullListener != null) {
            float pulled = event.getY() - downY;
            Pullable content = content();
            if (pulled > pullDistance && content != null && content.canPullDown()) {
                busy = true;
                noMore = false;
                onPullListener.onRefresh(this);
            } else if (pulled < -pullDistance && content != null && content.canPullUp() && !noMore) {
                busy = true;
                onPullListener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private Pullable content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Pullable) {
                return (Pullable) child;
            }
        }
        return null;
    }

    /** Ends a refresh: {@link #SUCCEED}, {@link #FAIL} or {@link #NO_MORE}. */
    public void refreshFinish(int result) {
        busy = false;
        noMore = result == NO_MORE;
    }

    /** Ends a load of the next page; after {@link #NO_MORE} only a refresh asks again. */
    public void loadmoreFinish(int result) {
        busy = false;
        noMore = result == NO_MORE;
    }
}
