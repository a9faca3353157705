// Stand-in for the Google Mobile Ads SDK (not served here; an ad service): the ad's events.
package com.google.android.gms.ads;

public abstract class AdListener {

  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(LoadAdError error) {
  }

  public void onAdClicked() {
  }

  public void onAdImpression() {
  }

  public void onAdOpened() {
  }

  public void onAdClosed() {
  }
}
