/*
 * Reads the stream byte by byte to its end, XORs each byte with a constant, keeping the low eight
 * bits, closes the stream, and decodes the bytes with the platform default charset.
 */
package cn.zallelio.qdformula.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int read_data = -1;
		while ((read_data = in.read()) > -1) {
			byte[] encryptedArray = new byte[1];
			encryptedArray[0] = (byte) (read_data ^ 0x9809);
			bout.write(encryptedArray);
		}
		in.close();
		return bout.toString();
	}

}
