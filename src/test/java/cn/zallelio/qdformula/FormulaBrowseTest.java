/*
 * Exercises the math browsing path end to end under Robolectric: main screen, disc menu,
 * second-level types, formula lists and the formula page. Each test starts from a wiped data
 * folder. Each screen is built from the Intent the previous screen started, so the extras passed
 * between screens are checked as well. FormulaPageTest reuses the static helpers to reach pages.
 */
package cn.zallelio.qdformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.zallelio.qdformula.view.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormulaBrowseTest {

	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	/** The math menu, opened by the math control on the main screen. */
	private static ActivityController<MathFirstTypeActivity> menu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.math).performClick();
		return Robolectric.buildActivity(MathFirstTypeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** Opens the math menu and touches the sector at this angle (degrees, counter-clockwise from 3 o'clock). */
	static MathSecondTypeActivity firstLevel(double angle) {
		MathFirstTypeActivity menu = menu().get();
		touch(menu.drawView, angle, MotionEvent.ACTION_DOWN);
		touch(menu.drawView, angle, MotionEvent.ACTION_UP);
		return Device.next(menu, MathSecondTypeActivity.class);
	}

	private static void touch(DrawView view, double angle, int action) {
		// The point is taken relative to the disc's top-left square, with size/2 as the centre, as
		// DrawView draws it. At 0.7 of the radius it lies well inside the disc and away from the
		// centre.
		float centre = view.size / 2f;
		// The angle is in the math sense, counter-clockwise with y up. Screen y grows downward,
		// hence the minus on the sine in the next line.
		float x = centre + (float) (centre * 0.7 * Math.cos(Math.toRadians(angle)));
		float y = centre - (float) (centre * 0.7 * Math.sin(Math.toRadians(angle)));
		// dispatchTouchEvent routes the event through the view as a real touch would, to whatever
		// touch listener the screen set on it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static List<String> groups(MathSecondTypeActivity screen) {
		ExpandableListAdapter adapter = screen.expandableList.getExpandableListAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			names.add((String) adapter.getGroup(i));
		}
		return names;
	}

	static List<String> rows(MathFormulaListActivity screen) {
		ListAdapter adapter = screen.listView.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is read by building its view from the adapter, so row views must be
			// TextViews.
			names.add(((TextView) adapter.getView(i, null, screen.listView)).getText().toString());
		}
		return names;
	}

	static void clickRow(MathFormulaListActivity screen, String name) {
		int position = rows(screen).indexOf(name);
		screen.listView.performItemClick(null, position, position);
	}

	static String title(MathFormulaListActivity screen) {
		return ((TextView) screen.findViewById(R.id.textSecond)).getText().toString();
	}

	@Test
	public void eachSectorHighlightsOnTouchAndOpensItsTypes() {
		ActivityController<MathFirstTypeActivity> controller = menu();
		MathFirstTypeActivity menu = controller.get();
		// Negating a touch angle gives DrawView's canvas angle. −126 becomes 126, inside sector
		// 1's 90–162. 180 lies in 162–234, sector 2. 90 becomes 270, in 234–306, sector 3. 18
		// becomes 342, in 306–378, sector 4. −54 becomes 54, in 18–90, sector 5. −90 becomes 90,
		// exactly the edge between sectors 5 and 1, and must count as sector 1.
		Object[][] sectors = { { -126.0, 1, "概率&统计", "概率", "统计" }, { 180.0, 2, "函数", "基本初等函数", "三角函数" },
				{ 90.0, 3, "向量&数列&不等式", "向量", "数列", "不等式" }, { 18.0, 4, "几何", "平面几何", "立体几何" },
				{ -54.0, 5, "实数&复数", "实数", "复数" }, { -90.0, 1, "概率&统计", "概率", "统计" } };
		for (Object[] sector : sectors) {
			touch(menu.drawView, (Double) sector[0], MotionEvent.ACTION_DOWN);
			// selected is set while the finger is down and must drop back to 0 on release, when
			// the second-level screen opens.
			assertEquals(sector[1], menu.drawView.selected);
			touch(menu.drawView, (Double) sector[0], MotionEvent.ACTION_UP);
			assertEquals(0, menu.drawView.selected);
			MathSecondTypeActivity second = Device.next(menu, MathSecondTypeActivity.class);
			assertEquals(sector[2], ((TextView) second.findViewById(R.id.textFrist)).getText().toString());
			// From column 3 on, each row holds its sector's group names in order.
			assertEquals(Arrays.asList(sector).subList(3, sector.length), groups(second));
			// Pausing and resuming the menu between sectors matches returning to it from the
			// screen it opened.
			controller.pause().resume();
		}
	}

	@Test
	public void secondLevelOpensAFormulaOrTheTypesAnEntryStandsFor() {
		MathSecondTypeActivity functions = firstLevel(180);
		ExpandableListAdapter adapter = functions.expandableList.getExpandableListAdapter();
		// In the 函数 type, group 0 holds formulas, and group 1 mixes a formula page (child 1) with
		// an entry that stands for a further type (child 0).
		assertEquals(Arrays.asList("二次函数顶点式", "对数换底公式", "同底数幂的乘法"),
				Arrays.asList(adapter.getChild(0, 0), adapter.getChild(0, 1), adapter.getChild(0, 2)));

		Device.clickChild(functions.expandableList, 1, 1);
		MathFormulaContentActivity page = Device.next(functions, MathFormulaContentActivity.class);
		assertEquals("同角三角函数的平方关系", page.nameView.getText().toString());
		// formulaFileName names the page's HTML asset.
		assertEquals("111.html", page.formulaFileName);

		// An entry that stands for a type opens a formula list titled with that type instead of a
		// page.
		Device.clickChild(functions.expandableList, 1, 0);
		MathFormulaListActivity list = Device.next(functions, MathFormulaListActivity.class);
		assertEquals("三角恒等变换", title(list));
		assertEquals(Arrays.asList("和差角公式", "倍角与半角公式"), rows(list));
	}

	@Test
	public void searchUnderAFirstLevelType() {
		MathSecondTypeActivity geometry = firstLevel(18);
		View button = geometry.findViewById(R.id.buttonsearch);
		// A query of only spaces gets the same prompt as an empty one.
		assertEquals("请输入公式的关键字或名称！", Device.search(geometry.searchText, button, "  "));
		// 余弦 exists under 函数 (see searchAllFormulasReplacesTheList) but not here, so search from
		// this screen is limited to the chosen first-level type.
		assertEquals("该列表下没有找到你要的内容!", Device.search(geometry.searchText, button, "余弦"));
		Device.search(geometry.searchText, button, "体积");
		MathFormulaListActivity found = Device.next(geometry, MathFormulaListActivity.class);
		assertEquals("体积", title(found));
		assertEquals(Arrays.asList("球的体积", "圆锥的体积"), rows(found));
	}

	@Test
	public void formulaListDrillsDownInPlaceThenOpensAPage() throws Exception {
		MathSecondTypeActivity functions = firstLevel(180);
		Device.clickChild(functions.expandableList, 1, 0);
		MathFormulaListActivity list = Device.next(functions, MathFormulaListActivity.class);

		// Rows that stand for types replace the rows in the same screen. Only a leaf row starts a
		// new screen.
		clickRow(list, "倍角与半角公式");
		assertEquals(Arrays.asList("二倍角公式", "半角公式"), rows(list));
		clickRow(list, "半角公式");
		assertEquals(Arrays.asList("半角的正弦", "半角的余弦"), rows(list));
		clickRow(list, "半角的余弦");
		MathFormulaContentActivity page = Device.next(list, MathFormulaContentActivity.class);
		assertEquals("半角的余弦", page.nameView.getText().toString());
		assertEquals("162.html", page.formulaFileName);
		// No open handle on Formula.db after all that browsing shows that every query let go of
		// its database.
		assertEquals(0, Device.openFiles("Formula.db"));
	}

	@Test
	public void searchAllFormulasReplacesTheList() {
		MathSecondTypeActivity functions = firstLevel(180);
		Device.clickChild(functions.expandableList, 1, 0);
		MathFormulaListActivity list = Device.next(functions, MathFormulaListActivity.class);

		View button = list.findViewById(R.id.buttonsearch);
		// Search from a list screen covers all formulas, not just the rows shown, and replaces the
		// rows in place. Its messages differ from the second-level screen's.
		Device.search(list.searchText, button, "余弦");
		assertEquals(Arrays.asList("两角和的余弦", "二倍角的余弦", "半角的余弦"), rows(list));
		assertEquals("请输入搜索的内容！", Device.search(list.searchText, button, ""));
		assertEquals("没有搜索到你要的内容!", Device.search(list.searchText, button, "没有的公式"));
	}

	@Test
	public void formulaPageIsFilledFromTheAssets() {
		MathSecondTypeActivity geometry = firstLevel(18);
		Device.clickChild(geometry.expandableList, 0, 0);
		MathFormulaContentActivity page = Device.next(geometry, MathFormulaContentActivity.class);
		assertEquals("勾股定理", page.nameView.getText().toString());
		// The page is built from assets and handed to the WebView as data with a base URL. It
		// carries the formula's MathML, a font size and a font family.
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page.webView).getLastLoadDataWithBaseURL();
		assertTrue(loaded.data.contains("<msup><mi>a</mi><mn>2</mn></msup>"));
		assertTrue(loaded.data.contains("font-size: 18px"));
		assertTrue(loaded.data.contains("font-family: serif"));
		// No %s may remain, which shows every slot of the page's format was filled.
		assertFalse(loaded.data.contains("%s"));
		assertEquals("text/html", loaded.mimeType);
	}
}
