/*
 * Gives the tests a phone's view of the app under Robolectric: the app's data folder on real disk,
 * screens started from the Intents the app fires, and the dialogs and main looper that UI code
 * posts to. Several helpers idle the main looper after acting, so posted work has run before a
 * test asserts.
 */
package cn.zallelio.qdformula;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cn.zallelio.qdformula.util.Counter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

/** The phone's side for the tests: its data folder, the next screen and the dialogs. */
final class Device {
	static final File DATA = new File(MainActivity.dataDir);

	/** An app just installed: nothing copied or downloaded into its data folder, no update applied. */
	static void reset() throws IOException {
		try (Stream<Path> files = Files.walk(DATA.toPath())) {
			// Reverse order visits a folder's contents before the folder itself, so each directory
			// is already empty when its turn comes. The data folder itself is kept.
			files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(DATA.toPath())).forEach(p -> p.toFile().delete());
		}
		// Counter.count is static, so it outlives one test's activities and has to be zeroed here
		// too.
		Counter.count = 0;
	}

	/** The screen that the last click opened, started as the phone would start it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A click that started nothing leaves intent null, and this line then throws.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume with the click's Intent and extras, as a real
		// launch would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** How many handles the app holds open on files of this name: an open database holds its file. */
	static int openFiles(String name) throws IOException {
		int open = 0;
		// Each entry under /proc/self/fd, which exists on Linux, links to a file this process
		// holds open. Only the last name part is compared, so same-named files in other folders
		// also count.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			open += fd.getCanonicalFile().getName().equals(name) ? 1 : 0;
		}
		return open;
	}

	/** Waits for the update check that the main screen runs beside it, then shows what it posted. */
	static void awaitUpdateCheck() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads whose own class is declared inside MainActivity are waited for, each
			// for at most 10 seconds, so a hung check cannot stall the suite forever.
			if (thread.getClass().getEnclosingClass() == MainActivity.class) {
				thread.join(10000);
			}
		}
		// The thread's results reach the UI through posts to the main looper, and idling it runs
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shows(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Android matches views whose text contains the string, ignoring case. Only the first
		// match is checked, and it must be shown along with all its ancestors.
		return !found.isEmpty() && found.get(0).isShown();
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// null means no dialog has been shown yet, or the latest one was dismissed.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Types into a search field and clicks its button; gives the text of the dialog it shows, if any. */
	static String search(EditText field, View button, String text) {
		field.setText(text);
		button.performClick();
		return dialogMessage();
	}

	/** Clicks a button of the last dialog, such as AlertDialog.BUTTON_POSITIVE. */
	static void clickDialog(int which) {
		// The looper is idled so that work the button posts has run before the test goes on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the child of an expandable list as a finger would: the group opened, then the row. */
	static void clickChild(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		shadowOf(Looper.getMainLooper()).idle();
		// Expanding and idling first lets the list lay out the child rows. getChildAt needs the
		// flat position relative to the first visible row, so the row must be on screen.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, row.getId());
	}
}
