/*
 * Opens the unit conversion screen: a click on the bound view starts UnitConversionActivity from
 * the main activity given at construction.
 */
package cn.zallelio.qdformula;

import android.content.Intent;
import android.view.View;

/**
 * 单位转换按钮点击事件处理类
 */
class UnitConversionClickListener implements View.OnClickListener {
	
	final MainActivity activity;

	UnitConversionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View ev) {
		Intent intent = new Intent(activity, UnitConversionActivity.class);
		activity.startActivity(intent);
	}

}
