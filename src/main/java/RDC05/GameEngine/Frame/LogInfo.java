package RDC05.GameEngine.Frame;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines to a log file in the app's private files.
 */
public class LogInfo {
	static File mFile;

	/**
	 * Must be called before WriteAct, and needs GameMain.Instance to be set.
	 */
	public static void AjustPath(String fileName) {
		mFile = new File(GameMain.Instance.mContext.getFilesDir(), fileName);
	}

	public static void WriteAct(String act) {
		try {
			// Opened in append mode for each line; on an IO error the trace is printed and the
			// line is lost.
			FileWriter writer = new FileWriter(mFile, true);
			writer.write(act + "\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
