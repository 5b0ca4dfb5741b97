/*
 * Handles the search button: it trims the text in the activity's search box, finds formulas below
 * the activity's current parent type whose keywords or name contain it, and opens
 * MathFormulaListActivity listing the matches under the keyword as title. An empty keyword or an
 * empty result shows an alert instead.
 */
package cn.zallelio.qdformula;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import cn.zallelio.qdformula.model.Category;
import cn.zallelio.qdformula.model.ItemList;

/**
 * Searches formulas by keyword or name below the current parent type.
 */
class SearchClickListener implements View.OnClickListener
{
	final MathSecondTypeActivity activity;

	SearchClickListener(MathSecondTypeActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		String keyword = activity.searchText.getText().toString().trim();

		if (!"".equals(keyword))
		{
			// single quotes are doubled so the keyword stays inside the SQL literal
			String escapedKeyword = keyword.replace("'", "''");
			// Two-level match: it selects formula rows whose tid is one of the qdtype rows with
			// pid equal to parentId, so only formulas in the direct child types of that parent are
			// searched.
			String sql = "select _id,name from qdformula where tid in" + "(select _id from qdtype where pid="
					+ activity.parentId + ") and (keywords like '%" + escapedKeyword
					+ "%' or name LIKE '%" + escapedKeyword + "%')";
			// 从数据库中查询子公式
			Cursor cursor = activity.dbHelper.query(sql, null);

			// extraItems belongs to the activity, so it is cleared and refilled on every search
			// and then handed to the ItemList below.
			activity.extraItems.clear();
			while (cursor.moveToNext())
			{
				Category newCat = new Category();

				newCat.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				newCat.setName(cursor.getString(cursor.getColumnIndex("name")));

				activity.extraItems.add(newCat);
			}
			cursor.close();
			if (activity.extraItems.size() == 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示信息：");
				builder.setMessage("该列表下没有找到你要的内容!");
				builder.setPositiveButton("确定", null);
				builder.create().show();
				// Returning here stops an empty list from opening the result screen.
				return;
			}
			ItemList typeCat = new ItemList();

			typeCat.setItems(activity.extraItems);

			Intent i = new Intent(activity, MathFormulaListActivity.class);
			Bundle b = new Bundle();

			b.putSerializable("listType", typeCat);
			b.putString("title", keyword);
			b.putInt("pid", 0);
			i.putExtras(b);
			activity.startActivity(i);
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示信息：");
			builder.setMessage("请输入公式的关键字或名称！");
			builder.setPositiveButton("确定", null);
			builder.create().show();
		}
	}

}
