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
	private final int pid;
	
	final MainActivity activity;
	
	DownloadThread(MainActivity activity, String url, int pid) {
		this.activity = activity;
		this.url = url;
		this.pid = pid;
	}

	@Override
	public void run() {
		HttpClient client1 = new DefaultHttpClient();
		HttpGet httppost1 = new HttpGet(url);
		HttpResponse response1 = null;
		long totalSize = 0;
		try {
			response1 = client1.execute(httppost1);
			if (response1.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("Download failed: " + response1.getStatusLine());
			}
			HttpEntity entity1 = response1.getEntity();
			totalSize = entity1.getContentLength();
			InputStream content1 = entity1.getContent();
			FileOutputStream file = null;
			if (content1 != null) {
				File file1 = new File(MainActivity.dataDir
						+ "qdformula.zip");
				file = new FileOutputStream(file1);
				int count = 0;
				long finish = 0;
				byte b1[] = new byte[1024];
				while ((count = content1.read(b1)) != -1) {
					file.write(b1, 0, count);
					finish += count;
				}
			}
			if (file != null) {
				file.flush();
				file.close();
			}
			try {
				ZipExtractor.unzip(activity, "qdformula.zip", MainActivity.dataDir, true);
				DataVersion.setDataVersion(activity, pid);
				activity.notifyUpdate(pid);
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
