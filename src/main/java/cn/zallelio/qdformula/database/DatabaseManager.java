package cn.zallelio.qdformula.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Every call opens the formula database through the loader, so the first call may copy the asset.
 * Closing a query's cursor closes the database that it opened.
 */
public class DatabaseManager {
	DatabaseLoader loader = null;
	Context context = null;

	public DatabaseManager(Context context) {
		this.context = context;
		loader = new DatabaseLoader();
	}

	// 执行查询操作
	public Cursor query(String sql, String[] args) {
		Cursor cursor = null;
		SQLiteDatabase db = loader.openFormulaDb(context);
		cursor = new DatabaseCursor(db, db.rawQuery(sql, args));
		return cursor;
	}

	public void execSQL(String sql) {
		SQLiteDatabase db = loader.openFormulaDb(context);
		// The statement is committed only because setTransactionSuccessful is called before
		// endTransaction. The transaction is ended and the database closed even when it throws.
		db.beginTransaction();
		try {
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
}
