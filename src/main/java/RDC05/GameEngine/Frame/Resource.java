/*
 * Keeps the Context given at construction and its Resources, so images can be loaded by resource
 * id as either a decoded Bitmap or a Drawable.
 */
package RDC05.GameEngine.Frame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

/**
 * Base of the resource manager: image loading from the app's resources.
 */
public class Resource {
	protected Context mContext;
	protected Resources res;

	public Resource(Context context) {
		mContext = context;
		res = context.getResources();
	}

	public Bitmap LoadImage_Bitmap(int resId) {
		// Decodes a fresh Bitmap on each call; BitmapFactory returns null if the resource cannot
		// be decoded.
		return BitmapFactory.decodeResource(res, resId);
	}

	public Drawable LoadImage_Drawable(int resId) {
		return mContext.getDrawable(resId);
	}
}
