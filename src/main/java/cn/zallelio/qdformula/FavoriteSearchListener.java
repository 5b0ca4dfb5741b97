/*
 * Searches only the favorited formulas for the text typed on the favorites screen and opens the
 * hits in MathFormulaListActivity. The keyword must appear as a substring of either the keywords
 * or the name column of qdformula, and rows are limited to ids listed in qdfavorite. Each matching
 * row becomes a Category, and the results travel in an ItemList. Empty input or an empty result
 * shows an alert and does not navigate.
 */
package cn.zallelio.qdformula;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import cn.zallelio.qdformula.model.Category;
import cn.zallelio.qdformula.model.ItemList;

import java.util.ArrayList;

/**
 * 搜索收藏里面内容的按钮事件类
 */
class FavoriteSearchListener implements View.OnClickListener {
	
	final FavoriteActivity activity;
	
	FavoriteSearchListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// Because the text is trimmed, input of only spaces counts as empty and leads to the
		// prompt alert at the end.
		String name = activity.searchEdit.getText().toString().trim();
		if (!"".equals(name)) {
			ArrayList<Category> items = new ArrayList<Category>();
			// 转义单引号，防止SQL注入
			String keyword = name.replace("'", "''");
			// Example: typing ab'c gives keyword ab''c, so the pattern becomes '%ab''c%' and
			// SQLite matches the literal text ab'c anywhere in either column.
			String sql = "select _id,name from qdformula where _id in(select fid from qdfavorite ) and (keywords like '%" + keyword + "%' or name LIKE '%" + keyword + "%')";
            //获取内容
			Cursor cursor = activity.dbHelper.query(sql, null);
            while (cursor.moveToNext())
            {
            	Category data=new Category();
                data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                data.setName(cursor.getString(cursor.getColumnIndex("name")));
                items.add(data);
            }
            // The cursor is closed before branching, so it is released whether or not anything was
            // found.
            cursor.close();
            if (items.size() == 0) {
            	AlertDialog.Builder builder0 = new AlertDialog.Builder(activity);
					builder0.setTitle("提示信息：");
					builder0.setMessage("收藏里面没有找到你要的内容!");
					builder0.setPositiveButton("确定", null);
					AlertDialog dialog0 = builder0.create();
					dialog0.show();
            } else {
            	ItemList itemList = new ItemList();
            	itemList.setItems(items);
            	Intent intent = new Intent(activity, MathFormulaListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("listType", itemList);
                // The list screen receives the hits under the key listType, with pid fixed at 0
                // and the favorites title rather than a real type id.
                bundle.putInt("pid",0);
                bundle.putString("title", "收藏");
                intent.putExtras(bundle);//用Bundle携带数据
            	activity.startActivity(intent);
            }
		} else {
			AlertDialog.Builder builder0 = new AlertDialog.Builder(activity);
			builder0.setTitle("提示信息：");
			builder0.setMessage("请输入公式的关键字或名称！");
			builder0.setPositiveButton("确定", null);
			AlertDialog dialog0 = builder0.create();
			dialog0.show();
		}
	}

}
