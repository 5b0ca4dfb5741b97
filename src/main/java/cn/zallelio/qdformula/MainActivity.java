package cn.zallelio.qdformula;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import cn.zallelio.qdformula.database.DatabaseManager;
import cn.zallelio.qdformula.util.Counter;
import cn.zallelio.qdformula.util.DataVersion;
import cn.zallelio.qdformula.util.HttpUtil;

import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity {

	private Handler handler = new Handler();
	public static String dataDir = "data/data/cn.zallelio.qdformula/";
	private Button favoriteButton;
	private Button unitButton;
	private ImageView mathImage;
	private ImageView aboutImage;
	private int newVersionCode;
	DatabaseManager dbHelper = new DatabaseManager(this);
	private String newVersionText;
	public ProgressDialog progressDialog;

	/**
	 * The server answers with the latest data version as a plain integer string. A null answer
	 * sets 0, so no update is offered. A non-numeric answer or a network error leaves
	 * newVersionCode as it was (0 on first call) and only prints the trace. Always returns true.
	 */
	private boolean checkUpdate() {
		try {
			newVersionText = HttpUtil.httpGet("http://app.example/qdformula/getVersions");

			if (newVersionText != null)
				newVersionCode = Integer.parseInt(newVersionText);
			else
				newVersionCode = 0;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return true;
	}

	private void initViews() {
		mathImage = (ImageView) findViewById(R.id.math);
		favoriteButton = (Button) findViewById(R.id.favorite);
		unitButton = (Button) findViewById(R.id.unitConversion);
		aboutImage = (ImageView) findViewById(R.id.aboutButton);
	}

	/**
	 * The message text is also fetched from the server, on the calling thread. The dialog is shown
	 * on the thread that created the activity, unless the screen is closing by then. It cannot be
	 * cancelled, so only one of its two buttons closes it.
	 */
	private void showUpdateDialog(final int newVercode) {
		final String msgString = HttpUtil.fetchUrl("http://app.example/qdformula/getVersionsInfo");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				Dialog dialog = new AlertDialog.Builder(MainActivity.this).setTitle("发现新的数据包   ").setMessage(msgString)
						.setPositiveButton("更新", new DownloadConfirmListener(MainActivity.this, newVercode))
						.setNegativeButton("暂不更新", new DownloadCancelListener(MainActivity.this)).create();
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}

	/**
	 * newVercode is not used here. Posting through the handler runs the runnable on the thread
	 * that created the activity.
	 */
	protected void notifyUpdate(int newVercode) {
		handler.post(new DownloadFinishRunnable(MainActivity.this, "下载完成"));

	}

	/**
	 * The download or its unpacking failed: as with 暂不更新, formula files are read from the assets.
	 */
	protected void notifyFailure() {
		Counter.count = 0;
		handler.post(new DownloadFinishRunnable(MainActivity.this, "下载失败"));
	}

	/**
	 * progressDialog must already be non-null, or show() throws before the thread starts.
	 */
	protected void startDownload(String filename, int newVercode) {
		progressDialog.show();
		new DownloadThread(MainActivity.this, filename, newVercode).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.setCatchUncaughtExceptions(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initViews();
		mathImage.setOnClickListener(new FirstTypeClickListener(MainActivity.this));
		favoriteButton.setOnClickListener(new FavoriteClickListener(MainActivity.this));
		unitButton.setOnClickListener(new UnitConversionClickListener(MainActivity.this));
		aboutImage.setOnClickListener(new AboutClickListener(MainActivity.this));
		// The check waits on the server, so it runs beside the thread that draws the screen.
		new Thread() {
			@Override
			public void run() {
				if (checkUpdate()) {
					int vercode = DataVersion.getDataVersion(MainActivity.this);
					System.out.println("vercode--------------->" + vercode);
					System.out.println("newVerCode--------------->" + newVersionCode);
					// Counter.count decides where MathFormulaContentActivity reads formula files. With 1
					// it reads the app data directory, with 0 the assets. It is 1 when a newer package is
					// offered or the stored version equals 2.
					if (newVersionCode > vercode) {
						showUpdateDialog(newVersionCode);
						Counter.count = 1;
					} else if (vercode == 2) {
						Counter.count = 1;
					} else {
						Counter.count = 0;
					}
				}
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only opens the confirm dialog and returns false. Every other key gets the default
		// handling, so volume and the other keys keep working.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("温馨提示：");
			ab.setMessage("您确定要退出吗？");
			ab.setPositiveButton("确定", new ExitClickListener(MainActivity.this));
			ab.setNegativeButton("取消", null);
			ab.create().show();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
