/*
 * Opens the favorites screen: a click on the bound view starts FavoriteActivity from the main
 * activity held in the field.
 */
package cn.zallelio.qdformula;

import android.content.Intent;
import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
	
	final MainActivity activity;

	FavoriteClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, FavoriteActivity.class);
		activity.startActivity(intent);
	}
}
