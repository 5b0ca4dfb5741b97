/*
 * Opens the unit conversion database through DatabaseLoader on every query, so the first query may
 * copy it from the assets, and pairs the raw cursor with that database in a DatabaseCursor.
 */
package cn.zallelio.qdformula.database.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zallelio.qdformula.database.DatabaseCursor;
import cn.zallelio.qdformula.database.DatabaseLoader;

public class UnitQueryHelper {
	DatabaseLoader loader = null;
	Context context = null;

	public UnitQueryHelper(Context context) {
		this.context = context;
		loader = new DatabaseLoader();
	}

	// 执行查询操作
	public Cursor query(String sql, String[] args) {
		SQLiteDatabase db = loader.openUnitConversionDb(context);
		// The caller must close the returned cursor, which also closes the database.
		return new DatabaseCursor(db, db.rawQuery(sql, args));
	}
}
