package sk.minotra.jewelexplosion.text;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * The texts of one language, read from a UTF-8 file among the application's resources, e.g.
 * /lang/en/m.csr. Each line of the file is key=text, where key is the number of a TEXT_ key of
 * Resources, e.g. 21=PLAY. In the text, \n stands for a line break and \\ for a backslash. Empty
 * lines, lines that begin with '#' and lines without '=' are skipped.
 */
public class ResourceBundle {

	private Hashtable texts = new Hashtable();

	/**
	 * The file is read through the MIDlet's class. A file that cannot be read leaves the bundle
	 * empty.
	 */
	public ResourceBundle(MIDlet midlet, String path) {
		InputStream in = null;
		try {
			in = midlet.getClass().getResourceAsStream(path);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, count);
			}
			parse(new String(bytes.toByteArray(), "UTF-8"));
		} catch (Exception e) {
			System.out.println("ERROR: " + path);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A key that the file lacks gives an empty text.
	 */
	public String getHashedString(int key) {
		String text = (String) texts.get(Integer.toString(key));
		if (text == null) {
			return "";
		}
		return text;
	}

	private void parse(String data) {
		int start = 0;
		int length = data.length();
		// A byte order mark at the start is not part of the first key.
		if (length > 0 && data.charAt(0) == '\uFEFF') {
			start = 1;
		}
		while (start < length) {
			int end = data.indexOf('\n', start);
			if (end < 0) {
				end = length;
			}
			String line = data.substring(start, end);
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			int separator = line.indexOf('=');
			if (separator > 0 && !line.startsWith("#")) {
				try {
					int key = Integer.parseInt(line.substring(0, separator).trim());
					texts.put(Integer.toString(key), unescape(line.substring(separator + 1)));
				} catch (NumberFormatException e) {
					System.out.println("ERROR: " + line);
				}
			}
			start = end + 1;
		}
	}

	private static String unescape(String text) {
		StringBuffer result = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				char next = text.charAt(++i);
				if (next == 'n') {
					result.append('\n');
				} else {
					result.append(next);
				}
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
