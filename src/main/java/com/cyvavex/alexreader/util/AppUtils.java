/*
 * Static helpers used across the activities. One static field holds the most recently shown
 * progress dialog, so show and dismiss calls pair up across classes. User data lives in the
 * private SharedPreferences file "user", under the keys username, password, email and loginState.
 */
package com.cyvavex.alexreader.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 全局工具：提示、进度框、页面跳转，以及保存在SharedPreferences里的用户信息和登录状态
 */
public class AppUtils {
    private static final String PREFS_NAME = "user";
    /**
     * Holds only the latest dialog from showProgressDialog; dismissProgressDialog closes that one.
     */
    private static ProgressDialog progressDialog;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShareSuccessToast(Context context) {
        showToast(context, "分享成功:)");
    }

    public static void showShareCancelToast(Context context) {
        showToast(context, "取消分享:P");
    }

    public static void showProgressDialog(Context context, String message) {
        progressDialog = ProgressDialog.show(context, null, message);
    }

    public static void dismissProgressDialog() {
        // The null check makes a second dismiss a no-op, and clearing the field stops a later call
        // from dismissing it again.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // 跳转页面，finish为true时关闭当前页面
    public static void startActivity(Context context, Class<?> cls, boolean finish) {
        context.startActivity(new Intent(context, cls));
        // With finish true the context must be an Activity, or the cast throws ClassCastException.
        if (finish) {
            ((Activity) context).finish();
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(Context context, String username, String password, String email) {
        // apply writes to disk in the background, but the new values are visible to reads right
        // away.
        getPreferences(context).edit().putString("username", username).putString("password", password)
                .putString("email", email).apply();
    }

    public static void savePassword(Context context, String password) {
        getPreferences(context).edit().putString("password", password).apply();
    }

    public static String getUsername(Context context) {
        return getPreferences(context).getString("username", "");
    }

    public static void saveLoginState(Context context, boolean loggedIn) {
        getPreferences(context).edit().putBoolean("loginState", loggedIn).apply();
    }

    public static boolean getLoginState(Context context) {
        // Defaults to false, so with no saved state LoginActivity shows the form.
        return getPreferences(context).getBoolean("loginState", false);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
