/*
 * Keeps an integer data version in the private preferences file data_version under the key
 * VerCode. Reads return 0 until a value has been stored. setDataVersion saves with commit, which
 * writes synchronously; its success flag is ignored.
 */
package cn.zallelio.qdformula.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class DataVersion {

	static public int getDataVersion(Context context) {
		// 通过sharedPreferences读取数据
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("data_version", Context.MODE_PRIVATE); // 创建一个data_version文件
		// 获得versionCode
		int versionCode = sharedPreferences.getInt("VerCode", 0);
		return versionCode;
	}
	
	static public void setDataVersion(Context context, int versionCode) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("data_version", Context.MODE_PRIVATE);
		// 更新数据
		Editor editor = sharedPreferences.edit();
		editor.putInt("VerCode", versionCode);
		editor.commit();
	}

}
