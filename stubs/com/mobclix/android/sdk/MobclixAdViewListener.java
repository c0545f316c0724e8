// Stand-in for the discontinued Mobclix SDK's ad listener.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	String keywords();

	String query();

	void onCustomAdTouchThrough(MobclixAdView view, String url);

	void onFailedLoad(MobclixAdView view, int errorCode);

	void onSuccessfulLoad(MobclixAdView view);
}
