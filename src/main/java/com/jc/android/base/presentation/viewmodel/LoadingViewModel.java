package com.jc.android.base.presentation.viewmodel;

import android.databinding.ObservableBoolean;
import android.view.View;

/**
 * A view model with a loading view and a retry view (view_progress, view_retry).
 */
public class LoadingViewModel extends ViewModel {

    public final ObservableBoolean showLoading = new ObservableBoolean(false);
    public final ObservableBoolean showRetry = new ObservableBoolean(false);

    public void showLoading() {
        showRetry.set(false);
        showLoading.set(true);
    }

    /**
     * What the retry view's button does; nothing unless a screen says so.
     */
    public void retry() {
    }

    public View.OnClickListener onRetryClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        };
    }
}
