/*
 * Runs the real start-up of MainActivity and reports what a user would see. It walks the view tree
 * depth-first and notes any update dialog still showing, then draws the decor view into an ARGB
 * bitmap. It asserts nothing, so it passes whenever start-up, drawing and writing the file throw
 * no exception.
 */
package cn.zallelio.qdformula;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the phone's launcher would (mvn -q test -Dtest=StartApp): prints the main
 * screen's controls and saves a picture of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waiting for the update check first lets a dialog it raises be picked up by the check
		// below.
		Device.awaitUpdateCheck();
		View screen = activity.getWindow().getDecorView();
		print(screen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
		}
		// The decor view has a laid-out size here because setup ran the activity to resumed.
		// NATIVE graphics mode makes draw render real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// When basedir is missing from the system properties, the parent is null and the path is
		// taken relative to the working directory.
		File png = new File(System.getProperty("basedir"), "target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to " + png);
	}

	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view.isClickable()) {
			// A clickable view with no text is named by its resource entry name instead.
			System.out.println(view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
		}
		// Every group is descended into, even one already printed as clickable, so nested controls
		// appear in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
