// Stand-in for the Google Mobile Ads SDK (not served here; an ad service): what a successful
// load answered.
package com.google.android.gms.ads;

/**
 * Holds nothing, unlike SDK.
 */
public final class ResponseInfo {

  ResponseInfo() {
  }
}
