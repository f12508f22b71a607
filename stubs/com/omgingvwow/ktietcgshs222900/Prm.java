// Stand-in for the ad network's SDK: shows no ad and fetches nothing; showing the app wall only
// tells the listener, as the real SDK does when its wall comes up.
package com.omgingvwow.ktietcgshs222900;

import android.app.Activity;

public class Prm {
	private final AdListener listener;

	public Prm(Activity activity, AdListener listener, boolean caching) {
		this.listener = listener;
	}

	public void runCachedAd(Activity activity, AdListener.AdType adType) {
		runAppWall();
	}

	public void runAppWall() {
		listener.onSmartWallAdShowing();
	}
}
