/*
 * Exercises the data-package update end to end. A local HttpServer answers the version, info and
 * download requests, and MainActivity's start-up checks the version and offers the package in a
 * dialog. A DownloadThread then fetches the package and unpacks it under Device.DATA. The server
 * must be listening before the activity is built, since setup runs the check. tearDown stops the
 * server so port 80 is free for the next test. update presses the dialog's positive button, waits
 * for the download thread and drains the main looper before assertions are made.
 */
package cn.zallelio.qdformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.zallelio.qdformula.util.Counter;
import cn.zallelio.qdformula.util.DataVersion;
import cn.zallelio.qdformula.util.ZipExtractor;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.UpdateServer;

/** The data-package update against the stand-in server (stubs/update-server), which app.example reaches here. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The bundled assets folder, served as the package when a test needs no pages of its own.
	 */
	private static final File ASSETS = new File(System.getProperty("basedir"), "src/main/assets");

	@Rule
	public TemporaryFolder served = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		Device.reset();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	private MainActivity start(int servedVersion, File folder) throws Exception {
		server = UpdateServer.start(servedVersion, folder, 80);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.awaitUpdateCheck();
		return main;
	}

	/** A server that tells of version 2 once the test lets it, and has nothing else (404). */
	private void startVersionOnly(CountDownLatch answer) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// Only the version path is served; info and download requests get the server's default
		// 404, which is what makes the download fail in aFailedDownloadIsToldAndNothingIsStored.
		server.createContext("/qdformula/getVersions", exchange -> {
			try {
				// Holding the answer until the latch opens, or for at most 10 s, lets a test prove
				// the activity finished setup while the check was still waiting. A latch of 0
				// answers at once.
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// The length of one byte matches the single character '2' written next.
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('2');
			exchange.close();
		});
		server.start();
	}

	/** 更新 on the update dialog, and the download thread run to its end. */
	private static void update() throws InterruptedException {
		Device.clickDialog(AlertDialog.BUTTON_POSITIVE);
		// Download threads are found among all live threads by their type and joined for up to 10
		// s each; join returns at once for a thread already finished.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof DownloadThread) {
				thread.join(10000);
			}
		}
		// Idling the main looper runs whatever the finished thread left queued for the main
		// thread, so the progress dialog and toast assertions see its outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newerPackageIsOfferedWithItsInfo() throws Exception {
		start(2, ASSETS);
		// The offer shows the info text followed by a line break, counting the 29 pages in the
		// assets' formula folder.
		assertEquals("数据包版本 2，共 29 个公式页面\n", Device.dialogMessage());
		// Counter.count is 1 while the offer is open and drops to 0 once it is declined.
		assertEquals(1, Counter.count);
		Device.clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, Counter.count);

		// Second start with version 2 already stored: the same server no longer triggers an offer,
		// and the counter is 1.
		Device.reset();
		DataVersion.setDataVersion(RuntimeEnvironment.getApplication(), 2);
		Robolectric.buildActivity(MainActivity.class).setup();
		Device.awaitUpdateCheck();
		assertNull(Device.dialogMessage());
		assertEquals(1, Counter.count);
	}

	@Test
	public void theMainScreenIsUpBeforeTheServerAnswers() throws Exception {
		CountDownLatch screenUp = new CountDownLatch(1);
		startVersionOnly(screenUp);
		Robolectric.buildActivity(MainActivity.class).setup();
		// The latch opens only after setup has returned, so the server answers only once the main
		// screen is up. The dialog still arriving shows the check did not block start-up.
		screenUp.countDown();
		Device.awaitUpdateCheck();
		assertNotNull(Device.dialogMessage());
		assertEquals(1, Counter.count);
	}

	@Test
	public void aFailedDownloadIsToldAndNothingIsStored() throws Exception {
		// A zero latch answers the version at once, while the download request gets a 404.
		startVersionOnly(new CountDownLatch(0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.awaitUpdateCheck();
		update();
		// A failed download must close the progress dialog, toast the failure and leave the stored
		// version at 0.
		assertFalse(main.progressDialog.isShowing());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, DataVersion.getDataVersion(main));
		assertEquals(0, Counter.count);
	}

	@Test
	public void downloadUnpacksThePackageAndStoresItsVersion() throws Exception {
		MainActivity main = start(2, ASSETS);
		Device.clickDialog(AlertDialog.BUTTON_POSITIVE);
		// Checked right after the press, while the download is still under way and before update
		// waits for the thread.
		assertTrue(main.progressDialog.isShowing());
		update();
		// The downloaded zip is kept beside the unpacked formula and head folders.
		assertTrue(new File(Device.DATA, "qdformula.zip").isFile());
		assertTrue(new File(Device.DATA, "formula/201.html").isFile());
		assertTrue(new File(Device.DATA, "head/MathMLHTMLCSS").isFile());
		assertEquals(2, DataVersion.getDataVersion(main));
		assertFalse(main.progressDialog.isShowing());
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpackingRefusesAnEntryOutsideTheDataFolder() throws Exception {
		// A hand-made zip whose one entry climbs out of the data folder through ..; unzip must
		// throw IOException for it.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(Device.DATA, "bad.zip")))) {
			zip.putNextEntry(new ZipEntry("../outside.html"));
			zip.write(1);
		}
		try {
			ZipExtractor.unzip(RuntimeEnvironment.getApplication(), "bad.zip", MainActivity.dataDir, true);
			fail();
		} catch (IOException expected) {
			// Nothing may exist one level above the data folder, showing the entry was refused
			// before any bytes were written.
			assertFalse(new File(Device.DATA, "../outside.html").exists());
		}
	}

	@Test
	public void afterAnUpdateThePageComesFromTheDownloadedFiles() throws Exception {
		// The served package gives the Pythagorean theorem the page of the vertex form, so the page shown tells where it came from.
		File folder = served.getRoot();
		// The served package holds a single formula page, 201.html, with the content of 101.html,
		// plus the two head files the page uses.
		new File(folder, "formula").mkdir();
		Files.copy(new File(ASSETS, "formula/101.html").toPath(), new File(folder, "formula/201.html").toPath());
		Files.createDirectories(new File(folder, "head").toPath());
		Files.copy(new File(ASSETS, "head/smallcss").toPath(), new File(folder, "head/smallcss").toPath());
		Files.copy(new File(ASSETS, "head/MathMLHTMLCSS").toPath(), new File(folder, "head/MathMLHTMLCSS").toPath());
		start(2, folder);
		update();
		assertEquals(1, Counter.count);

		// Group 0, child 0 of this list opens the page named 勾股定理. Its body carrying the
		// vertex-form equation proves the WebView was fed the downloaded 201.html rather than the
		// bundled one.
		MathSecondTypeActivity geometry = FormulaBrowseTest.firstLevel(18);
		Device.clickChild(geometry.expandableList, 0, 0);
		MathFormulaContentActivity page = Device.next(geometry, MathFormulaContentActivity.class);
		assertEquals("勾股定理", page.nameView.getText().toString());
		String data = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(data.contains("y = a(x &minus; h)<sup>2</sup> + k"));
		assertTrue(data.contains("font-family: serif"));
	}
}
