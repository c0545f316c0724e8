// Stand-in for the discontinued AdMob SDK's ad listener.
package com.admob.android.ads;

public interface AdListener {
	void onFailedToReceiveAd(AdView view);

	void onFailedToReceiveRefreshedAd(AdView view);

	void onReceiveAd(AdView view);

	void onReceiveRefreshedAd(AdView view);
}
