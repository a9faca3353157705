// Stand-in for the Google Mobile Ads SDK (not served here; an ad service): the paid event.
package com.google.android.gms.ads;

public interface OnPaidEventListener {

  void onPaidEvent(AdValue value);
}
