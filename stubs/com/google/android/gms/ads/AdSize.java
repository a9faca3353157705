// Stand-in for the Google Mobile Ads SDK (not served here; an ad service): an ad's size in dp.
package com.google.android.gms.ads;

public final class AdSize {

  final int width;
  final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
