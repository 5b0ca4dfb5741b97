/*
 * Shows a DrawView whose touches are handled by FirstTypeTouchListener, which is given this
 * activity. It also offers two lookups on the qdtype table: the id of a named type whose parent is
 * 1, and the child types of a given id as Category objects holding id and name.
 */
package cn.zallelio.qdformula;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;

import cn.zallelio.qdformula.database.DatabaseManager;
import cn.zallelio.qdformula.model.Category;
import cn.zallelio.qdformula.view.DrawView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MathFirstTypeActivity extends Activity {

	DatabaseManager dbHelper = new DatabaseManager(this);
	DrawView drawView;
	/**
	 * Null until the first onResume; the only value assigned here is true.
	 */
	Boolean resumed;
	
	/**
	 * Returns the _id of the last matching row, or 0 when no type with that name has pid 1.
	 */
	int getTypeIdByName(String name) {

		int key = 0;
		// quotes are doubled so the name stays inside the SQL literal
		String sql = "select _id from qdtype where name='" + String.valueOf(name).replace("'", "''") + "' and pid =1";
		Cursor cursor = dbHelper.query(sql, null);
		while (cursor.moveToNext()) {
			key = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		return key;
	}

	@SuppressWarnings("unchecked")
	ArrayList getChildTypes(int id) {
		ArrayList list = new ArrayList();
		String sql = "select _id,name from qdtype where pid=" + id;
		Cursor cursor = dbHelper.query(sql, null);
		while (cursor.moveToNext()) {
			Category car = new Category();
			int d = cursor.getInt(cursor.getColumnIndex("_id"));
			String n = cursor.getString(cursor.getColumnIndex("name"));
			car.setId(d);
			car.setName(n);
			list.add(car);
		}
		cursor.close();
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mathfirsttype);
		drawView = (DrawView) findViewById(R.id.drawview);
		drawView.setOnTouchListener(new FirstTypeTouchListener(MathFirstTypeActivity.this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		MobclickAgent.onResume(this);
	}
}
