/*
 * Shows a fixed toast for each share outcome: completion, any error, or cancel. The response and
 * error details are not inspected.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import com.jc.android.base.presentation.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tells the user how a QQ share ended.
 */
public class BaseIUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        ToastUtils.show("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.show("分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show("分享取消");
    }
}
