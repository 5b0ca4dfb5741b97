/*
 * Makes the cursor own its database, so a caller closes only the cursor. The wrapped cursor is
 * closed first, then the database beneath it.
 */
package cn.zallelio.qdformula.database;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;

/**
 * A query's cursor that closes the database it was read from when it is closed.
 */
public class DatabaseCursor extends CursorWrapper {
	private final SQLiteDatabase db;

	public DatabaseCursor(SQLiteDatabase db, Cursor cursor) {
		super(cursor);
		this.db = db;
	}

	@Override
	public void close() {
		super.close();
		db.close();
	}
}
