package RDC05.GameCode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The player's id in the form the server's URLs take it (mid=).
 */
public class Net {
	/**
	 * URL-safe Base64 without padding or line breaks, so the id goes into the query string as it
	 * is.
	 */
	public static String GetJiaMi() {
		return Base64.encodeToString(SaveDate.mPhoneID.getBytes(StandardCharsets.UTF_8),
				Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
