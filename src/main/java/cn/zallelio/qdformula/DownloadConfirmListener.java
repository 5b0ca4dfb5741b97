/*
 * Handles the confirm button of the download dialog: it builds a spinner-style progress dialog on
 * the main activity, sets Counter.count to 1 and asks the activity to start downloading the data
 * archive for the given version.
 */
package cn.zallelio.qdformula;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import cn.zallelio.qdformula.util.Counter;

/**
 * 下载弹出框确定按钮点击事件类
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * Version number passed on to startDownload for the data that is about to be fetched.
	 */
	private final int versionCode;

	final MainActivity activity;

	DownloadConfirmListener(MainActivity activity, int versionCode) {
		this.activity = activity;
		this.versionCode = versionCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Stored on the activity rather than locally so DownloadFinishRunnable can cancel the same
		// dialog when the download ends.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle("正在下载");
		activity.progressDialog.setMessage("请稍候...");
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置成旋转的样式
		Counter.count =1;
		activity.startDownload(
				"http://app.example/qdformula/download/qdformula.zip", versionCode);
	}
}
