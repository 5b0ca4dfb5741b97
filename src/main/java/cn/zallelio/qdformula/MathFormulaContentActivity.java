/*
 * Shows one formula as HTML in a WebView. onCreate reads the "content" extra as the formula's file
 * name and the "name" extra. From the name it finds the formula's type, loads every formula of
 * that type and finds the current one's index, then configures the WebView and calls loadFormula.
 * loadFormula fills the formula file, used as a format template, with two CSS texts. It reads them
 * from the app's data directory when Counter.count is 1, and from the assets otherwise. The
 * previous, next and favourite buttons get listeners that are given this activity.
 */
package cn.zallelio.qdformula;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.zallelio.qdformula.database.DatabaseManager;
import cn.zallelio.qdformula.model.Formula;
import cn.zallelio.qdformula.util.Counter;
import cn.zallelio.qdformula.util.StreamUtil;
import cn.zallelio.qdformula.view.FormulaChromeClient;
import cn.zallelio.qdformula.view.FormulaTrunView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class MathFormulaContentActivity extends Activity {
	String formulaFileName;
	Button upButton;
	Button downButton;
	private Button favoriteButton;
	ArrayList<Formula> formulaList;
	int currentIndex;
	private String contentExtra;
	private String formulaName;
	private int formulaTypeId;
	TextView nameView;
	WebView webView;
	FormulaTrunView trunView;
	DatabaseManager dbHelper = new DatabaseManager(this);
	/**
	 * Data-directory defaults; the assets branch of loadFormula replaces both with asset-relative
	 * paths, and they stay that way for later calls on this activity.
	 */
	private String smallCssPath = "data/data/cn.zallelio.qdformula/head/smallcss";
	private String mathMlCssPath = "data/data/cn.zallelio.qdformula/head/MathMLHTMLCSS";
	boolean isReady = true;
	/**
	 * Stays true until checkScreenResolution runs at the end of onCreate.
	 */
	boolean isStandardScreen = true;
	/**
	 * Assigned only in the assets branch of loadFormula.
	 */
	private String renderedHtml = "";
	int pageCount = 0;

	/**
	 * Returns the tid of the last row with this name, or 0 when none matches.
	 */
	private int getTypeIdByName(String name) {
		// quotes are doubled so the name stays inside the SQL literal
		String sql = "select tid from qdformula where name ='" + String.valueOf(name).replace("'", "''") + "'";
		Cursor cursor = dbHelper.query(sql, null);
		int typeId = 0;
		do {
			if (!cursor.moveToNext()) {
				cursor.close();
				return typeId;
			}
			typeId = cursor.getInt(cursor.getColumnIndex("tid"));
		} while (true);
	}

	/**
	 * The formulas of this type, in cursor order.
	 */
	private List getFormulasByType(int typeId) {

		List list = new ArrayList();
		String sql = "select * from qdformula where tid=" + typeId;
		Cursor cursor = dbHelper.query(sql, null);
		while (cursor.moveToNext()) {
			Formula f = new Formula();
			f.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			f.setTypeId(cursor.getInt(cursor.getColumnIndex("tid")));
			f.setName(cursor.getString(cursor.getColumnIndex("name")));
			f.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
			f.setSearchCount(cursor.getInt(cursor.getColumnIndex("searchcount")));
			f.setContent(cursor.getString(cursor.getColumnIndex("content")));
			list.add(f);
		}
		cursor.close();
		return list;
	}

	/**
	 * Linear search by name. It returns 0 for a null name or no match, so the first formula of the
	 * type is treated as current; with [a, b, c], "c" gives 2 and "d" gives 0.
	 */
	private int indexOfFormula(String name) {
		if (name == null) {
			return 0;
		}
		int i = 0;
		do {
			if (i >= formulaList.size()) {
				return 0;
			}
			if (formulaList.get(i).getName().equals(name)) {
				return i;
			}
			i++;
		} while (true);
	}

	private void initViews() {

		webView = (WebView) findViewById(R.id.webView1);
		upButton = (Button) findViewById(R.id.upButton);
		downButton = (Button) findViewById(R.id.downButton);
		favoriteButton = (Button) findViewById(R.id.favoriteButton);
		trunView = (FormulaTrunView) findViewById(R.id.formulaTrunView);
		nameView = (TextView) findViewById(R.id.formulaContentName);
	}

	/**
	 * Returns the view's own drawing cache, built on demand.
	 */
	public Bitmap getViewBitmap(View view) {
		view.buildDrawingCache();
		return view.getDrawingCache();
	}



	/**
	 * The formula file must hold format specifiers for two strings, filled in order with the small
	 * CSS text and then the MathML CSS text. Any failure is only reported to analytics and the
	 * page is not loaded.
	 */
	public void loadFormula() {			
		if (Counter.count == 1) {
			try {
				System.out.println("======>" + new File("data/data/cn.zallelio.qdformula/formula/" + formulaFileName).exists());
				System.out.println("======>" + "data/data/cn.zallelio.qdformula/formula/" + formulaFileName);
				String html = String.format(StreamUtil.readStream(new FileInputStream(new File("data/data/cn.zallelio.qdformula/formula/" + formulaFileName))),
						StreamUtil.readStream(new FileInputStream(new File(smallCssPath))), StreamUtil.readStream(new FileInputStream(new File(mathMlCssPath))));				
				webView.loadData(html, "text/html", "utf-8");
				webView.loadDataWithBaseURL("http://localhost", html, "text/html", "utf-8", null);
			} catch (Exception e) {
				MobclickAgent.reportError(this, e.toString());
			}
		} else {
			// Switches both CSS paths to asset-relative names before reading them through
			// getAssets.
			smallCssPath = "head/smallcss";
			mathMlCssPath = "head/MathMLHTMLCSS";
			try {
				renderedHtml = String.format(StreamUtil.readStream(getAssets().open("formula/" + formulaFileName)), StreamUtil.readStream(getAssets().open(smallCssPath)), StreamUtil.readStream(getAssets().open(mathMlCssPath)));
				webView.loadData(renderedHtml, "text/html", "utf-8");
				webView.loadDataWithBaseURL("http://localhost", renderedHtml, "text/html", "utf-8", null);
			} catch (Exception e) {
				MobclickAgent.reportError(this, e.toString());
			}
		}
	}

	/**
	 * True only at exactly 480 by 800 pixels: 480×800 gives true, while the same screen reported
	 * as 800×480 gives false.
	 */
	public boolean checkScreenResolution() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Log.d("->", "屏幕分辨率为:" + displayMetrics.widthPixels + " * " + displayMetrics.heightPixels);

		if ((displayMetrics.widthPixels == 480) && (displayMetrics.heightPixels == 800)) {
			return true;
		}
		return false;
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mathformulacontent);
		initViews();
		// Expects extras to be present with "content" and "name".
		Bundle bundle = getIntent().getExtras();
		contentExtra = bundle.getString("content");
		formulaName = bundle.getString("name");
		// The order is needed: name gives type id, type id gives formulaList, and formulaList
		// gives currentIndex.
		formulaTypeId = getTypeIdByName(formulaName);
		formulaList = (ArrayList) getFormulasByType(formulaTypeId);
		currentIndex = indexOfFormula(formulaName);
		nameView.setText(formulaName);
		// Must be set before loadFormula, which builds the file path from it.
		formulaFileName = contentExtra;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new FormulaChromeClient());
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setBackgroundColor(Color.TRANSPARENT);
				
		// Runs after the WebView settings above, so the page loads with scripts and zoom already
		// enabled.
		loadFormula();
		upButton.setOnClickListener(new PrevPageClickListener(MathFormulaContentActivity.this));
		downButton.setOnClickListener(new NextPageClickListener(MathFormulaContentActivity.this));
		favoriteButton.setOnClickListener(new AddFavoriteClickListener(MathFormulaContentActivity.this));
		isStandardScreen = checkScreenResolution();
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
