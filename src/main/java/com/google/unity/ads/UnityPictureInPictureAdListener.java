package com.google.unity.ads;

import com.google.android.gms.ads.LoadAdError;

/**
 * Implemented by Unity's scripts and handed to {@link UnityPictureInPictureAd}; receives the ad's
 * events.
 */
public interface UnityPictureInPictureAdListener {

  void onAdLoaded();

  void onAdFailedToLoad(LoadAdError error);

  void onAdClicked();

  void onAdImpression();

  void onAdOpened();

  void onAdClosed();

  /**
   * Gets the value's parts as primitives, while the side-by-side listener gets the AdValue itself.
   */
  void onPaidEvent(int precision, long valueInMicros, String currencyCode);

  void onAdHidden();

  void onAdDestroyed();
}
