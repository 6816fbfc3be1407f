/*
 * API-level flags fixed once at class load, plus a helper that replaces a file's contents with a
 * string.
 */
package app.util3;

import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.regex.Pattern;

public abstract class FileUtils {

	public static final boolean alwaysTrue = true;

	/**
	 * On API 29, isApi29 and isApi27 are true and isApi30 is false.
	 */
	public static final boolean isApi30 = Build.VERSION.SDK_INT >= 30;

	public static final boolean isApi29 = Build.VERSION.SDK_INT >= 29;

	public static final boolean isApi27 = Build.VERSION.SDK_INT >= 27;

	private static final Pattern SPACES_AT_START_AND_END_PATTERN = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");

	public static void writeToFile(
		File file, String data
	) {
		try {
			// Parent directories are created unless an existing file was just deleted. The writer
			// uses the platform default charset, and any exception is printed, not thrown.
			if (file.exists() && file.delete()) {
			} else {
				file.getParentFile().mkdirs();
			}

			file.createNewFile();

			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));

			bufferedWriter.write(data);
			bufferedWriter.flush();
			bufferedWriter.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
