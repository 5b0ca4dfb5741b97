/*
 * Robolectric tests of the main screen, each building MainActivity through its full start-up
 * lifecycle. They check the controls and the update check's outcome after start, that the about
 * control opens AboutActivity, and that back asks before finishing. setUp resets Device and seeds
 * Counter.count before every test, so each test starts from the same state. Device.next returns
 * the activity a click opened, and Device.dialogMessage and Device.clickDialog read and answer the
 * latest dialog.
 */
package cn.zallelio.qdformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Button;

import cn.zallelio.qdformula.util.Counter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Device.reset();
		// Seeded with a non-zero value so that the 0 asserted after start-up can only come from
		// the start path writing it, not from the field's default.
		Counter.count = 5;
	}

	@Test
	public void startShowsTheFourControlsAndNoUpdateWithoutAServer() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The update check runs alongside start-up, so the test waits for it before asserting on
		// the dialog and the counter.
		Device.awaitUpdateCheck();
		assertTrue(main.findViewById(R.id.math).isShown());
		assertTrue(main.findViewById(R.id.aboutButton).isShown());
		assertEquals("我的收藏", ((Button) main.findViewById(R.id.favorite)).getText().toString());
		assertEquals("单位换算", ((Button) main.findViewById(R.id.unitConversion)).getText().toString());
		assertNull(Device.dialogMessage());
		assertEquals(0, Counter.count);
		// the analytics SDK was reached; with no app key in the manifest it reports nothing
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("UMENG_APPKEY")));
	}

	@Test
	public void aboutControlOpensTheAboutScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.aboutButton).performClick();
		AboutActivity about = Device.next(main, AboutActivity.class);
		assertTrue(Device.shows(about, "数学公式"));
		assertTrue(Device.shows(about, "版本 1.0"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A key-down back event alone is enough to raise the question; no key-up is sent.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您确定要退出吗？", Device.dialogMessage());
		// The negative answer must leave the activity running. The same path is then taken again
		// with the positive answer, which finishes it.
		Device.clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Device.clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
