/*
 * Tests the formula page and the favorites built on it: stepping to neighbouring formulas with the
 * page-turn overlay, adding favorites, and finding them again from the main screen. Pages are
 * reached through the real menus with FormulaBrowseTest's helpers. Every test starts from a wiped
 * data folder, so the favorites table begins empty.
 */
package cn.zallelio.qdformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormulaPageTest {

	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	/** The page of the sum-angle sine, reached through the menus: first in its type, 两角和的余弦 after it. */
	private static MathFormulaContentActivity sumAngleSine() {
		MathSecondTypeActivity functions = FormulaBrowseTest.firstLevel(180);
		Device.clickChild(functions.expandableList, 1, 0);
		MathFormulaListActivity list = Device.next(functions, MathFormulaListActivity.class);
		FormulaBrowseTest.clickRow(list, "和差角公式");
		FormulaBrowseTest.clickRow(list, "两角和的正弦");
		return Device.next(list, MathFormulaContentActivity.class);
	}

	private static List<Integer> favorites(MathFormulaContentActivity page) {
		List<Integer> ids = new ArrayList<>();
		// Reads the favorites table through the page's own helper rather than the UI.
		Cursor cursor = page.dbHelper.query("select fid from qdfavorite", null);
		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
		}
		// The cursor must be closed here, since tests later count open handles on Formula.db.
		cursor.close();
		return ids;
	}

	/**
	 * The qualifier gives a 480×800 dp medium-density screen, which the page reports as
	 * isStandardScreen. The turn assertions below are made at that size.
	 */
	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void upAndDownShowTheNeighboursWithThePageTurn() {
		MathFormulaContentActivity page = sumAngleSine();
		assertTrue(page.isStandardScreen);
		page.upButton.performClick();
		// At the first formula of its type, up only shows a toast and disables itself.
		assertEquals("没有上一页了", ShadowToast.getTextOfLatestToast());
		assertFalse(page.upButton.isEnabled());

		page.downButton.performClick();
		assertEquals("两角和的余弦", page.nameView.getText().toString());
		assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("cos&alpha;cos&beta; &minus;"));
		assertTrue(page.upButton.isEnabled());
		// Right after the click, the overlay covers the page and the WebView is hidden.
		// FormulaTrunView itself never sets this state.
		assertEquals(View.VISIBLE, page.trunView.getVisibility());
		assertEquals(View.INVISIBLE, page.webView.getVisibility());
		// One second of looper time runs past the 400 ms turn, after which the end listener swaps
		// the two views back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, page.webView.getVisibility());
		assertEquals(View.INVISIBLE, page.trunView.getVisibility());

		// 两角和的余弦 is the last formula of its type, so down now reports that there is no next page
		// and disables itself. Going up again re-enables down.
		page.downButton.performClick();
		assertEquals("没有下一页了", ShadowToast.getTextOfLatestToast());
		assertFalse(page.downButton.isEnabled());
		page.upButton.performClick();
		assertEquals("两角和的正弦", page.nameView.getText().toString());
		assertTrue(page.downButton.isEnabled());
	}

	@Test
	public void favoriteButtonAddsThePageShownOnce() throws Exception {
		MathFormulaContentActivity page = sumAngleSine();
		View favorite = page.findViewById(R.id.favoriteButton);
		favorite.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A second click on the same page adds nothing, so favorites keep one row per formula id.
		favorite.performClick();
		assertEquals(Arrays.asList(131), favorites(page));

		// After moving down, the favorite button saves the page now shown, not the one first
		// opened.
		page.downButton.performClick();
		favorite.performClick();
		assertEquals(Arrays.asList(131, 132), favorites(page));
		// Adding favorites must leave no handle open on Formula.db.
		assertEquals(0, Device.openFiles("Formula.db"));
	}

	/** Adds both sum-angle formulas and the Pythagorean theorem to the favorites, then opens them from the main screen. */
	private static FavoriteActivity favoritesScreen() {
		MathFormulaContentActivity page = sumAngleSine();
		page.findViewById(R.id.favoriteButton).performClick();
		page.downButton.performClick();
		page.findViewById(R.id.favoriteButton).performClick();
		// A favorite from a second first-level type gives the favorites screen a second group.
		MathSecondTypeActivity geometry = FormulaBrowseTest.firstLevel(18);
		Device.clickChild(geometry.expandableList, 0, 0);
		Device.next(geometry, MathFormulaContentActivity.class).findViewById(R.id.favoriteButton).performClick();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.favorite).performClick();
		return Device.next(main, FavoriteActivity.class);
	}

	@Test
	public void favoritesAreGroupedByTypeAndOpenTheirPage() {
		FavoriteActivity favorites = favoritesScreen();
		ExpandableListAdapter adapter = favorites.expandAdapter;
		assertEquals(2, adapter.getGroupCount());
		// Groups are named by each formula's own type (和差角公式, 平面几何), not by its first-level type.
		assertEquals("和差角公式", adapter.getGroup(0));
		assertEquals(Arrays.asList("两角和的正弦", "两角和的余弦"), Arrays.asList(adapter.getChild(0, 0), adapter.getChild(0, 1)));
		assertEquals("平面几何", adapter.getGroup(1));
		assertEquals(1, adapter.getChildrenCount(1));

		Device.clickChild((ExpandableListView) favorites.findViewById(R.id.expandableListView1), 0, 1);
		MathFormulaContentActivity page = Device.next(favorites, MathFormulaContentActivity.class);
		assertEquals("两角和的余弦", page.nameView.getText().toString());
		assertEquals("132.html", page.formulaFileName);
	}

	@Test
	public void searchAmongFavorites() {
		FavoriteActivity favorites = favoritesScreen();
		View button = favorites.findViewById(R.id.favoriteButton1);
		// Here even an empty query gets the keyword prompt.
		assertEquals("请输入公式的关键字或名称！", Device.search(favorites.searchEdit, button, ""));
		// 二倍角 formulas exist but none were favorited, so this search misses, while 和角 matches both
		// sum-angle names.
		assertEquals("收藏里面没有找到你要的内容!", Device.search(favorites.searchEdit, button, "二倍角"));
		Device.search(favorites.searchEdit, button, "和角");
		// Hits open a formula list screen titled 收藏 rather than filtering the favorites view.
		MathFormulaListActivity found = Device.next(favorites, MathFormulaListActivity.class);
		assertEquals("收藏", FormulaBrowseTest.title(found));
		assertEquals(Arrays.asList("两角和的正弦", "两角和的余弦"), FormulaBrowseTest.rows(found));
	}
}
