/*
 * Stand-in for the QQ share SDK's entry point (com.tencent.tauth), which no registry here serves.
 * There is no QQ client here: a share with a title and a link completes at once, one without
 * either fails.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class Tencent {
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (TextUtils.isEmpty(params.getString(SHARE_TO_QQ_TITLE)) || TextUtils.isEmpty(params.getString(SHARE_TO_QQ_TARGET_URL))) {
            listener.onError(new UiError(-1, "app " + appId + ": a share needs a title and a target url"));
        } else {
            listener.onComplete(params);
        }
    }
}
