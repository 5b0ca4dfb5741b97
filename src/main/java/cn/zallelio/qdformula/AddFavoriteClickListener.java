/*
 * Saves the formula currently shown in the content activity as a favorite by inserting its id and
 * the current local time into the qdfavorite table.
 */
package cn.zallelio.qdformula;

import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

class AddFavoriteClickListener implements View.OnClickListener {

	final MathFormulaContentActivity activity;
	
	AddFavoriteClickListener(MathFormulaContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View ev) {
		// isReady makes repeated clicks on one page insert only one row: it is cleared after the
		// insert and set true again only when the next or previous page listener shows another
		// formula.
		if(activity.isReady){
			int fid = activity.formulaList.get(activity.currentIndex).getId();
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The id is an int and the date comes from the fixed pattern, so the statement is
			// built by concatenation, e.g. id 12 gives VALUES (12,'<date time>').
			String sql = "INSERT into qdfavorite(fid,date) VALUES (" + fid + ",'" +  sdf.format(date) + "')";
	        activity.dbHelper.execSQL(sql);
	        Toast.makeText(activity, "收藏成功", 1000).show();
	        activity.isReady = false;
		}
	}

}
