// Stand-in for the discontinued AdMob SDK's banner view: an empty View that shows no ad.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener is dropped, so none of its callbacks ever runs.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void requestFreshAd() {
	}
}
