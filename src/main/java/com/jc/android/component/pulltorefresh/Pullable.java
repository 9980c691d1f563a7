package com.jc.android.component.pulltorefresh;

/**
 * Content of a {@link PullToRefreshLayout}: says whether it is at its top or its bottom.
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
