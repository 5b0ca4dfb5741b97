/*
 * Runs a keyword search over all formulas from the list screen and shows the hits in the same
 * ListView. A row matches when the keyword is a substring of its keywords or its name column.
 * Results go into the shared activity.items, which a new FormulaListAdapter then displays. Empty
 * input or no hits shows an alert instead.
 */
package cn.zallelio.qdformula;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;

import cn.zallelio.qdformula.adapter.FormulaListAdapter;
import cn.zallelio.qdformula.model.Category;

/**
 * 具体分类列表里搜索按钮事件响应类
 */
class ListSearchClickListener implements View.OnClickListener {
	
	final MathFormulaListActivity activity;

	ListSearchClickListener(MathFormulaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The shared items list is emptied before the input is checked, so this happens on every
		// path, including the empty-input and no-result alerts.
		activity.items.clear();
		String name = activity.searchText.getText().toString().trim();
		if (!"".equals(name)) {
			// 转义单引号，防止SQL注入
			String keyword = name.replace("'", "''");
			// Unlike the favorites search, this query has no qdfavorite filter, so it looks
			// through every row of qdformula.
			String sql = "select _id,name from qdformula where keywords like '%" + keyword + "%' or name LIKE '%" + keyword + "%'";
            //获取内容
			Cursor cursor = activity.dbHelper.query(sql, null);
            while (cursor.moveToNext())
            {
            	Category data=new Category();
                data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                data.setName(cursor.getString(cursor.getColumnIndex("name")));
                activity.items.add(data);
            }
            // The cursor is closed before the result count is checked, so it is released on both
            // the alert and the display paths.
            cursor.close();
            if (activity.items.size() == 0) {
            	AlertDialog.Builder builder0 = new AlertDialog.Builder(activity);
				builder0.setTitle("提示信息：");
				builder0.setMessage("没有搜索到你要的内容!");
				builder0.setPositiveButton("确定", null);
				AlertDialog dialog0 = builder0.create();
				dialog0.show();
            } else {
            	// 为ListView准备适配器对象
	    		activity.listAdapter = new FormulaListAdapter(activity, activity.items);
		        // 添加并且显示
		        activity.listView.setAdapter(activity.listAdapter);
            }
		} else {
			AlertDialog.Builder builder0 = new AlertDialog.Builder(activity);
			builder0.setTitle("提示信息：");
			builder0.setMessage("请输入搜索的内容！");
			builder0.setPositiveButton("确定", null);
			AlertDialog dialog0 = builder0.create();
			dialog0.show();
		}
	}
}
