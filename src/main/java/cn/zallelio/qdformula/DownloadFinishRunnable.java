/*
 * Ends a download on the UI side: it cancels the progress dialog stored on the main activity and
 * shows the given message as a short toast.
 */
package cn.zallelio.qdformula;

import android.widget.Toast;

/**
 * 下载结束：完成或失败
 */
class DownloadFinishRunnable implements Runnable {
	final MainActivity activity;
	private final String message;
	
	DownloadFinishRunnable(MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		// 关闭ProgressDialog
		activity.progressDialog.cancel();
		// The toast uses the application context, not the activity itself.
		Toast.makeText(activity.getApplication(), message, Toast.LENGTH_SHORT)
				.show();
	}
}
