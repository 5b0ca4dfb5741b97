package cn.zallelio.qdformula;

import android.widget.Toast;

/**
 * 下载完成
 */
class DownloadFinishRunnable implements Runnable {
	final MainActivity activity;
	
	DownloadFinishRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 关闭ProgressDialog
		activity.progressDialog.cancel();
		Toast.makeText(activity.getApplication(), "下载完成", Toast.LENGTH_SHORT)
				.show();
	}
}
