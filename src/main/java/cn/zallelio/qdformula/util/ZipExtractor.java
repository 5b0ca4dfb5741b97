/*
 * Extracts a zip archive into a folder and creates the folder if it is missing. Each entry's path
 * is checked to resolve inside that folder before anything is written. When overwrite is false,
 * existing files and directories are left untouched.
 */
package cn.zallelio.qdformula.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
	public static void unzip(Context ctx, String zipFileString,
			String outPathString, boolean overwrite) throws IOException {
		File folder = new File(outPathString);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// The archive path is outPathString joined directly to zipFileString, so the caller
		// supplies any separator.
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(new File(
				outPathString + zipFileString)));
		ZipEntry zipEntry;
		String szName = "";

		zipEntry = inZip.getNextEntry();

		byte[] buffer = new byte[1024 * 1024];

		while (zipEntry != null) {
			// 获取部件的文件夹名
			if (zipEntry.isDirectory()) {
				szName = zipEntry.getName();

				String name = outPathString + File.separator + szName;
				File folder1 = new File(name);
				checkInside(folder, folder1, szName);
				if (overwrite || !folder1.exists()) {
					// mkdir creates only the last level, so a directory entry's parent must
					// already exist.
					folder1.mkdir();
				}
			} else {
				String name = outPathString + File.separator
						+ zipEntry.getName();
				File file = new File(name);
				checkInside(folder, file, zipEntry.getName());

				if (overwrite || !file.exists()) {
					Log.d("UnZipAssets", "file.getPath()=" + file.getPath());
					file.createNewFile();
					System.out.println("====================/////" + file);
					FileOutputStream out = new FileOutputStream(file);
					int len;
					while ((len = inZip.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					out.close();
				}
			}
			zipEntry = inZip.getNextEntry();
		}
		inZip.close();
	}

	private static void checkInside(File folder, File target, String entryName)
			throws IOException {
		String base = folder.getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		// The separator-ended prefix stops "/a/bc" from passing for folder "/a/b". Example: entry
		// "../c" under "/a/b" resolves to "/a/c" and is rejected.
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target folder: "
					+ entryName);
		}
	}

}
