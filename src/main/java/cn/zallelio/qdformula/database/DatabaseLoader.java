/*
 * Provides the app's two SQLite databases, the formula database and the unit conversion database,
 * from files under the app's data folder, copying each from the bundled assets the first time it
 * is asked for. Both methods follow the same steps and differ only in the asset and file names.
 * Each call opens a fresh database handle, and the caller owns it and must close it.
 */
package cn.zallelio.qdformula.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseLoader {
	
	public SQLiteDatabase openFormulaDb(Context context){
		
		InputStream is = null;// 读取源文件
		FileOutputStream fos = null;// 输入到应用包中
		// 创建文件
		File file = new File("data/data/cn.zallelio.qdformula/Formula.db");
		SQLiteDatabase db = null;
		// 应用包中不存在该文件
		if (!file.exists()) {
			File fil = new File("data/data/cn.zallelio.qdformula");
			// The result of mkdir is only logged; it also returns false when the folder already
			// exists.
			if (fil.mkdir()) {
				System.out.println("创建成功");
			} else {
				System.out.println("创建失败");
			}

			try {
				is = context.getAssets().open("db/Formula.db");
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);// 写数据
				}
				fos.flush();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// If the copy fails, null is returned and no database is opened.
				return db;
			}

			// 加载刚写入的数据
			db = openFormulaDb(context);
		} else {
			// A null cursor factory gives the default cursors; openOrCreate creates an empty file
			// only if it vanished after the check.
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		return db;
	}
	
	public SQLiteDatabase openUnitConversionDb(Context context){
		
		InputStream is = null;// 读取源文件
		FileOutputStream fos = null;// 输入到应用包中
		// 创建文件
		File file = new File("data/data/cn.zallelio.qdformula/UnitConversion.db");
		SQLiteDatabase db = null;
		// 应用包中不存在该文件
		if (!file.exists()) {
			File fil = new File("data/data/cn.zallelio.qdformula");
			if (fil.mkdir()) {
				System.out.println("创建成功");
			} else {
				System.out.println("创建失败");
			}

			try {
				is = context.getAssets().open("db/UnitConversion.db");
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);// 写数据
				}
				fos.flush();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				return db;
			}

			// 加载刚写入的数据
			db = openUnitConversionDb(context);
		} else {
			System.out.println("aaaaaaaa");
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		return db;
	}

}
