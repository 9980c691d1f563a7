/*
 * Base for error views: a subclass supplies initView and bindEvent, and the layout-id constructor
 * stores the id, then runs init, which calls them in that order. The layout is inflated lazily by
 * the first findErrorViewById call and cached, so later lookups reuse the same view tree.
 */
package com.jc.android.h5container.presentation.components.errorview;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;

public abstract class AbsErrorView {

    private int mLayoutId;
    protected Activity activity;
    protected WeWebviewContainer weWebviewContainer;

    private View mLayoutView;

    public AbsErrorView(Activity activity) {
        this.activity = activity;
    }

    public AbsErrorView(Activity activity, @LayoutRes int layoutId) {
        this(activity);
        addLayoutId(layoutId);
        init();
    }

    public AbsErrorView(Activity activity, @LayoutRes int layoutId, @NonNull WeWebviewContainer weWebviewContainer) {
        this(activity, layoutId);
        // This runs after the delegated constructor has already called init, so initView and
        // bindEvent see weWebviewContainer as null; only later calls such as click handlers can
        // use it.
        addWeWebviewContainer(weWebviewContainer);
    }

    protected void init() {
        initView();
        bindEvent();
    }

    public void addLayoutId(@LayoutRes int layoutId) {
        this.mLayoutId = layoutId;
    }

    public void addWeWebviewContainer(@NonNull WeWebviewContainer weWebviewContainer) {
        this.weWebviewContainer = weWebviewContainer;
    }

    private View resolveLayout(@LayoutRes int layoutId) {
        this.mLayoutView = LayoutInflater.from(activity).inflate(layoutId, null);
        return this.mLayoutView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findErrorViewById(@IdRes int resId) {
        if (this.mLayoutView == null) {
            View view = resolveLayout(this.mLayoutId);
            return view.findViewById(resId);
        }
        return this.mLayoutView.findViewById(resId);
    }

    protected abstract void initView();

    protected abstract void bindEvent();

    /**
     * Returns null until findErrorViewById has inflated the layout.
     */
    public View catchLayoutView() {
        return this.mLayoutView;
    }

}
