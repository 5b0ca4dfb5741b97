/*
 * Lists the entries of an ItemList passed in the "listType" extra, under the title given in the
 * "title" extra. It stores the "pid" extra as parentId, then the item and search clicks go to
 * listeners that are given this activity. Its helpers query qdformula and qdtype: a formula's
 * content by name, a type's formulas as Category objects, a type's node value, whether a named
 * type has a non-zero parent, and the child types of a parent.
 */
package cn.zallelio.qdformula;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdformula.adapter.FormulaListAdapter;
import cn.zallelio.qdformula.database.DatabaseManager;
import cn.zallelio.qdformula.model.Category;
import cn.zallelio.qdformula.model.ItemList;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MathFormulaListActivity extends Activity {
	private TextView titleView;
	ListView listView;
	EditText searchText;
	private Button searchButton;
	DatabaseManager dbHelper = new DatabaseManager(this);
	FormulaListAdapter listAdapter = null;
	private ItemList listType = null;
	private int parentId;
	List<Category> items = null;

	/**
	 * Returns the content of the last row whose name matches, or "" when none matches.
	 */
	String getContentByName(String name) {

		String content = "";
		// quotes are doubled so the name stays inside the SQL literal
		String sql = "select content from qdformula where name='" + String.valueOf(name).replace("'", "''") + "'";
		Cursor cursor = dbHelper.query(sql, null);
		while (cursor.moveToNext()) {
			content = cursor.getString(cursor.getColumnIndex("content"));
		}
		cursor.close();
		return content;
	}

	@SuppressWarnings("unchecked")
	ArrayList getFormulasByType(int id) {

		ArrayList list = new ArrayList();
		String sql = "select _id,name from qdformula where tid=" + id;
		Cursor cursor = dbHelper.query(sql, null);
		while (cursor.moveToNext()) {
			Category car = new Category();
			int k = cursor.getInt(cursor.getColumnIndex("_id"));
			String n = cursor.getString(cursor.getColumnIndex("name"));
			car.setId(k);
			car.setName(n);
			list.add(car);
		}
		cursor.close();
		return list;
	}

	private void initViews() {

		listView = (ListView) findViewById(R.id.list);
		searchText = (EditText) findViewById(R.id.searchText);
		searchButton = (Button) findViewById(R.id.buttonsearch);
		titleView = (TextView) findViewById(R.id.textSecond);
	}

	/**
	 * Returns 0 both when no type has this id and when its stored node is 0.
	 */
	int getNodeByType(int nodeId) {
		int node = 0;
		String sql = "select node from qdtype where _id=" + nodeId;
		Cursor cursor = dbHelper.query(sql, null);
		while (cursor.moveToNext()) {
			node = cursor.getInt(cursor.getColumnIndex("node"));
		}
		cursor.close();
		return node;
	}

	/**
	 * True when the last type row with this name has a non-zero pid, for example pid 1; false when
	 * the pid is 0 or no row matches.
	 */
	boolean hasChildTypes(String name) {
		boolean childrenTypes = false;
		// quotes are doubled so the name stays inside the SQL literal
		String sql = "select pid from qdtype where name='" + String.valueOf(name).replace("'", "''") + "'";
		Cursor cursor = dbHelper.query(sql, null);
		int node = 0;
		while (cursor.moveToNext()) {
			node = cursor.getInt(cursor.getColumnIndex("pid"));
		}
		cursor.close();
		System.out.println("----------------->" + node);
		if (node != 0) {
			childrenTypes = true;
		} else {
			childrenTypes = false;
		}
		return childrenTypes;
	}

	@SuppressWarnings("unchecked")
	final ArrayList getTypesByParent(int parentId) {

		ArrayList list = new ArrayList();
		String sql = "select _id,name from qdtype where pid=" + parentId;
		Cursor cursor = dbHelper.query(sql, null);
		while (cursor.moveToNext()) {
			Category car = new Category();
			int k = cursor.getInt(cursor.getColumnIndex("_id"));
			String n = cursor.getString(cursor.getColumnIndex("name"));
			car.setId(k);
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
		setContentView(R.layout.activity_mathformulalist);
		initViews();
		Bundle bundle = getIntent().getExtras();
		// The extras must hold a Serializable ItemList under "listType", since items is read from
		// it right after.
		listType = (ItemList) bundle.getSerializable("listType");
		String title = bundle.getString("title");
		parentId = bundle.getInt("pid");
		titleView.setText(title);
		items = listType.getItems();
		listAdapter = new FormulaListAdapter(this,items);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ListItemClickListener(MathFormulaListActivity.this));
		searchButton.setOnClickListener(new ListSearchClickListener(MathFormulaListActivity.this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
