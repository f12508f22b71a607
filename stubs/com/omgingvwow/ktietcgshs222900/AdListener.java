// Stand-in for the ad network's SDK: the callbacks that the activities implement, nothing more.
package com.omgingvwow.ktietcgshs222900;

public interface AdListener {

	enum AdType { appwall }

	void onAdCached(AdType adType);

	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onSmartWallAdShowing();

	void onSmartWallAdClosed();

	interface BannerAdListener {

		void onAdClickListener();

		void onAdExpandedListner();

		void onAdLoadedListener();

		void onAdLoadingListener();

		void onCloseListener();

		void onErrorListener(String message);

		void noAdAvailableListener();
	}
}
