/*
 * Receives the outcome of a QQ share started from DetailActivity and turns each outcome into a
 * toast. Cancel and complete use AppUtils helpers. An error shows a fixed share-failed message,
 * and the UiError contents are not used.
 */
package com.cyvavex.alexreader.activity;

import com.cyvavex.alexreader.util.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final DetailActivity activity;

    QqShareListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onCancel() {
        AppUtils.showShareCancelToast(this.activity);
    }

    @Override
    public void onError(UiError error) {
        AppUtils.showToast(this.activity, "QQ分享失败");
    }

    @Override
    public void onComplete(Object o) {
        AppUtils.showShareSuccessToast(this.activity);
    }
}
