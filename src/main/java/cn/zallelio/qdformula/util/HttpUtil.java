/*
 * Fetches the body of a URL as text in two ways. httpGet uses the Apache client with timeouts,
 * decodes UTF-8, and lets I/O errors escape unchecked through sneakyThrow. fetchUrl uses
 * HttpURLConnection with the default charset, prints any exception, and returns whatever it read
 * up to that point.
 */
package cn.zallelio.qdformula.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {
	
	public static String httpGet(String url){
		String result = "";
		//create an http client
		HttpClient client = new DefaultHttpClient();
		//set the timeout 
		HttpParams params = client.getParams();
		// Waits 3000 ms to connect and 5000 ms between reads; either timeout surfaces as an
		// IOException.
		HttpConnectionParams.setConnectionTimeout(params, 3000);
		HttpConnectionParams.setSoTimeout(params, 5000);
		//set the http get method
		HttpGet get = new HttpGet(url);
		//send request to server and wait for response
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent(), "UTF-8"), 8192);
				String line = null;
				while ((line = reader.readLine()) != null) {
					// Lines are joined with no separator, so "a\nb" comes back as "ab". With no
					// entity the result is "".
					result += line;
				}
				reader.close();
			}
		} catch (IOException e) {
			// I/O errors reach the caller without being declared
			throw sneakyThrow(e);
		}
		
		return result;
	}
	
	public static String fetchUrl(String urlString) {
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;
		URL url;
		try {
			url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();

			reader = new BufferedReader(new InputStreamReader(connection
					.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Unlike httpGet, each line keeps a trailing "\n".
				buffer.append(line + "\n");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return buffer.toString();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the compiler does not require the
		// checked IOException to be declared. The RuntimeException return type lets callers write
		// "throw".
		throw (T) thrown;
	}

}
