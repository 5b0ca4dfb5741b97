/*
 * Downloads a zip archive over HTTP on a background thread and writes it to qdformula.zip in
 * MainActivity.dataDir. It then unzips the archive into the same directory, records the new data
 * version and calls notifyUpdate on the activity. Any status other than 200, any network error or
 * any unzip error instead ends in notifyFailure. The data version is stored only after the unzip
 * has succeeded.
 */
package cn.zallelio.qdformula;

import cn.zallelio.qdformula.util.DataVersion;
import cn.zallelio.qdformula.util.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载线程类
 */
class DownloadThread extends Thread {
	private final String url;
	/**
	 * Written as the stored data version and reported to notifyUpdate once the archive is
	 * unpacked.
	 */
	private final int versionCode;
	
	final MainActivity activity;
	
	DownloadThread(MainActivity activity, String url, int versionCode) {
		this.activity = activity;
		this.url = url;
		this.versionCode = versionCode;
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response = null;
		long totalSize = 0;
		try {
			response = client.execute(get);
			// A non-200 status is turned into an IOException so it takes the same notifyFailure
			// path as network errors.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("Download failed: " + response.getStatusLine());
			}
			HttpEntity entity = response.getEntity();
			totalSize = entity.getContentLength();
			InputStream content = entity.getContent();
			FileOutputStream file = null;
			if (content != null) {
				// The path is built by plain string concatenation, so dataDir must already end
				// with a path separator for the file to land inside it.
				File zipFile = new File(MainActivity.dataDir
						+ "qdformula.zip");
				file = new FileOutputStream(zipFile);
				int count = 0;
				long finish = 0;
				byte buffer[] = new byte[1024];
				// Copies the body in 1024-byte chunks until read returns -1 at the end of the
				// stream.
				while ((count = content.read(buffer)) != -1) {
					file.write(buffer, 0, count);
					finish += count;
				}
			}
			if (file != null) {
				file.flush();
				file.close();
			}
			// Unzip, version record and notify run in this order, so a failed unzip leaves the
			// stored data version unchanged and only failure is reported.
			try {
				ZipExtractor.unzip(activity, "qdformula.zip", MainActivity.dataDir, true);
				DataVersion.setDataVersion(activity, versionCode);
				activity.notifyUpdate(versionCode);
			} catch (IOException e) {
				e.printStackTrace();
				activity.notifyFailure();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			activity.notifyFailure();
		} catch (IOException e) {
			e.printStackTrace();
			activity.notifyFailure();
		}
	}
}
