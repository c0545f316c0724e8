// Stand-in for the discontinued AdSense for Mobile Apps SDK's ad request: it only keeps what it is given.
package com.google.ads;

public class AdSenseSpec {
	public enum AdType { TEXT }

	public AdSenseSpec(String clientId) {
	}

	/**
	 * Setters keep nothing; they only return this for chaining.
	 */
	public AdSenseSpec setCompanyName(String name) { return this; }

	public AdSenseSpec setAppName(String name) { return this; }

	public AdSenseSpec setKeywords(String keywords) { return this; }

	public AdSenseSpec setChannel(String channel) { return this; }

	public AdSenseSpec setAdType(AdType type) { return this; }

	public AdSenseSpec setAdTestEnabled(boolean enabled) { return this; }
}
