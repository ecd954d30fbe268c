/*
 * Downloads the update described by an UpdateInfo and starts the system installer for it.
 * onPreExecute shows a progress dialog on the UI thread. download fetches the file through
 * ApkDownloader in the background and keeps it in apkFile. showResult dismisses the dialog, then
 * either starts the install or shows a failure toast.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvavex.alexreader.entity.UpdateInfo;
import com.cyvavex.alexreader.util.ApkDownloader;
import com.cyvavex.alexreader.util.AppUtils;

import java.io.File;

/**
 * 在后台下载并安装更新软件
 */
public class DownloadUpdateTask extends AsyncTask<String, Void, String> {
	private Context context;
	private UpdateInfo update;
	/**
	 * Set on the background thread and used only in showResult when the result is "ok".
	 */
	private File apkFile;

	public DownloadUpdateTask(Context context, UpdateInfo update) {
		this.context = context;
		this.update = update;
	}

	@Override
	protected String doInBackground(String... params) {
		return download(params);
	}

	// 下载新版本软件
	protected String download(String... params) {
		String response = null;
		try {
			apkFile = ApkDownloader.download(update);
			response = "ok";
		} catch (Exception e) {
			Log.i("reader", "下载失败：" + e);
			// 下载失败
			response = "err";
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected void onPreExecute() {
		AppUtils.showProgressDialog(context, "正在下载更新，请稍等:)");
	}

	// 安装并显示结果
	protected void showResult(String result) {
		// Dismissed before the switch, so the dialog closes whatever the result.
		AppUtils.dismissProgressDialog();
		switch (result) {
		case "ok":
			installApk(apkFile);
			break;
		case "err":
			AppUtils.showToast(context, "下载失败");
			break;
		}
	}

	// 安装apk软件
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The package-archive MIME type lets the system send the file URI to an installer.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
