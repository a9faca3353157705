package com.google.unity.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

/**
 * Implemented by Unity's scripts and handed to {@link UnitySideBySideAd}; receives the ad's events
 * on a new thread.
 */
public interface UnitySideBySideAdListener {

  /**
   * Each call comes on its own new thread, so events may arrive in any order.
   */
  void onAdLoaded();

  void onAdFailedToLoad(LoadAdError error);

  void onAdClicked();

  void onAdImpression();

  void onAdClosed();

  void onPaidEvent(AdValue adValue);
}
