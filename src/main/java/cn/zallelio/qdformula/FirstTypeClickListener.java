/*
 * Opens the first-level math category screen: a click starts MathFirstTypeActivity from the main
 * activity held in the field.
 */
package cn.zallelio.qdformula;

import android.content.Intent;
import android.view.View;

/**
 * 打开数学一级分类的点击事件类
 */
class FirstTypeClickListener implements View.OnClickListener{
	
	final MainActivity activity;

	FirstTypeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent(activity, MathFirstTypeActivity.class);
		activity.startActivity(intent);
	}
}
