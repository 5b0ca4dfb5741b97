/*
 * Shows the user's favourite formulas in an expandable list, grouped under the types they belong
 * to. onCreate binds the views and then calls loadFavorites, which fills groupNames and
 * childContents. Only after that are the two lists handed to the adapter, so the order of those
 * calls matters. getContentByName looks up a formula's stored content by its name, and the click
 * and search listeners are given this activity.
 */
package cn.zallelio.qdformula;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cn.zallelio.qdformula.adapter.ExpandableFormulaAdapter;
import cn.zallelio.qdformula.database.DatabaseManager;
import cn.zallelio.qdformula.model.Conversion;
import cn.zallelio.qdformula.model.Formula;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends Activity {
	private Button favoriteButton;
	private ExpandableListView expandableList;
	ExpandableFormulaAdapter expandAdapter;
	/**
	 * Built at construction with this activity as its context, so it exists before onCreate runs.
	 */
	DatabaseManager dbHelper = new DatabaseManager(this);
	EditText searchEdit;
	/**
	 * Parallel to childContents: entry i of childContents is the list of formula names shown under
	 * groupNames entry i.
	 */
	List groupNames = new ArrayList();
	List childContents = new ArrayList();

	/**
	 * Returns the content of the last row whose name matches, or "" when no row matches; the loop
	 * exits only through the branch that closes the cursor.
	 */
	final String getContentByName(String name) {
		// quotes are doubled so the name stays inside the SQL literal
		String sql = "select content from qdformula where name='" + String.valueOf(name).replace("'", "''") + "'";
		Cursor cursor = dbHelper.query(sql, null);
		String content = "";
		do {
			if (!cursor.moveToNext()) {
				cursor.close();
				return content;
			}
			content = cursor.getString(cursor.getColumnIndex("content"));
		} while (true);
	}

	private void initViews() {
		expandableList = (ExpandableListView) findViewById(R.id.expandableListView1);
		favoriteButton = (Button) findViewById(R.id.favoriteButton1);
		searchEdit = (EditText) findViewById(R.id.favoriteEditText);
	}

	private void loadFavorites() {
		
		// First pass: every formula whose _id appears as a fid in qdfavorite, with all of its
		// columns.
		List formulas = new ArrayList();
		String fsql = "select * from qdformula where _id in(select fid from qdfavorite)";
		Cursor formulaCursor = dbHelper.query(fsql, null);
		while (formulaCursor.moveToNext()) {
			Formula f = new Formula();
			f.setId(formulaCursor.getInt(formulaCursor.getColumnIndex("_id")));
			f.setTypeId(formulaCursor.getInt(formulaCursor.getColumnIndex("tid")));
			f.setName(formulaCursor.getString(formulaCursor.getColumnIndex("name")));
			f.setKeywords(formulaCursor.getString(formulaCursor.getColumnIndex("keywords")));
			f.setSearchCount(formulaCursor.getInt(formulaCursor.getColumnIndex("searchcount")));
			f.setContent(formulaCursor.getString(formulaCursor.getColumnIndex("content")));
			formulas.add(f);
		}
		formulaCursor.close();
		
		List types = new ArrayList();
		// Selects each type that owns at least one favourite; because of IN, a type appears once
		// even when several of its formulas are favourites.
		String tsql = "select * from qdtype where _id in(select tid from qdformula where _id in(select fid from qdfavorite ORDER BY date DESC))";
		Cursor typeCursor = dbHelper.query(tsql, null);
		while (typeCursor.moveToNext()) {
			Conversion c = new Conversion();
			c.setId(typeCursor.getInt(typeCursor.getColumnIndex("_id")));
			c.setName(typeCursor.getString(typeCursor.getColumnIndex("name")));
			c.setParentId(typeCursor.getInt(typeCursor.getColumnIndex("pid")));
			c.setNode(typeCursor.getInt(typeCursor.getColumnIndex("node")));
			types.add(c);
		}
		typeCursor.close();
		// Group order is the order of the type cursor.
		for (int i = 0; i < types.size(); i++) {
			this.groupNames.add(((Conversion) types.get(i)).getName());
		}
		// Pairs each type with its favourites by comparing the type id with each formula's tid.
		// For example, types A(3) and B(5) with favourites x(tid 3), y(tid 5) and z(tid 3) give
		// groups [A, B] and children [[x, z], [y]].
		for (int i = 0; i < types.size(); i++) {
			List listText = new ArrayList();
			for (int j = 0; j < formulas.size(); j++) {
				if (((Conversion) types.get(i)).getId() == ((Formula) formulas.get(j)).getTypeId()) {
					listText.add(((Formula) formulas.get(j)).getName());
				}
			}
			childContents.add(listText);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_favorite);
		initViews();
		loadFavorites();
		// The adapter receives the lists already filled by loadFavorites.
		expandAdapter = new ExpandableFormulaAdapter(this, groupNames, childContents);
		expandableList.setAdapter(expandAdapter);
		expandableList.setGroupIndicator(getResources().getDrawable(R.drawable.select_change_state));
		expandableList.setOnChildClickListener(new FavoriteChildClickListener(FavoriteActivity.this));
		favoriteButton.setOnClickListener(new FavoriteSearchListener(FavoriteActivity.this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking: this pause call is paired with the resume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
