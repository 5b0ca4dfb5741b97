/*
 * Handles the cancel button of the download dialog by setting the shared Counter.count back to 0,
 * the value the confirm listener changes to 1.
 */
package cn.zallelio.qdformula;

import android.content.DialogInterface;

import cn.zallelio.qdformula.util.Counter;

class DownloadCancelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	DownloadCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Counter.count =0;
	}
}
