/*
 * Stand-in for the app's data-package update server (the real one can't be had).
 * It serves, on 127.0.0.1:80 (the app's URLs name the host app.example and no port):
 *   GET /qdformula/getVersions             the package's version, as plain text
 *   GET /qdformula/getVersionsInfo         a short text about the package
 *   GET /qdformula/download/qdformula.zip  a zip of the folders formula/ and head/ under the served folder
 * Run: java stubs/update-server/stub/UpdateServer.java <version> <folder>   (e.g. 2 src/main/assets)
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), 80);
		System.out.println("update server: version " + args[0] + ", serving " + args[1] + " on 127.0.0.1:80");
	}

	public static HttpServer start(int version, File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/qdformula/getVersions", exchange -> send(exchange, "text/plain; charset=utf-8",
				String.valueOf(version).getBytes(StandardCharsets.UTF_8)));
		server.createContext("/qdformula/getVersionsInfo", exchange -> send(exchange, "text/plain; charset=utf-8",
				("数据包版本 " + version + "，共 " + pages(folder).length + " 个公式页面").getBytes(StandardCharsets.UTF_8)));
		server.createContext("/qdformula/download/qdformula.zip", exchange -> send(exchange, "application/zip", zip(folder)));
		server.start();
		return server;
	}

	private static File[] pages(File folder) {
		File[] pages = new File(folder, "formula").listFiles();
		return pages == null ? new File[0] : pages;
	}

	// Each folder's entry comes before its files: the app makes folders with mkdir, one level at a time.
	private static byte[] zip(File folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String name : new String[] { "formula", "head" }) {
				zip.putNextEntry(new ZipEntry(name + "/"));
				zip.closeEntry();
				File[] files = new File(folder, name).listFiles();
				Arrays.sort(files);
				for (File file : files) {
					zip.putNextEntry(new ZipEntry(name + "/" + file.getName()));
					zip.write(Files.readAllBytes(file.toPath()));
					zip.closeEntry();
				}
			}
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
