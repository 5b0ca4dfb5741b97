/*
 * Opens the about screen: a click on the bound view builds an explicit Intent for AboutActivity
 * and starts it from the main activity given at construction.
 */
package cn.zallelio.qdformula;

import android.content.Intent;
import android.view.View;

/**
 * 关于按钮点击事件处理类
 */
class AboutClickListener implements View.OnClickListener {
	
	final MainActivity activity;

	AboutClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}

}
