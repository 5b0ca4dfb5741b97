package cn.zallelio.qdformula.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Every call opens the formula database through the loader, so the first call may copy the asset.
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
		cursor = db.rawQuery(sql, args);
		return cursor;
	}

	public void execSQL(String sql) {
		SQLiteDatabase db = loader.openFormulaDb(context);
		// The statement is committed only because setTransactionSuccessful is called before
		// endTransaction.
		db.beginTransaction();
		db.execSQL(sql);
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
