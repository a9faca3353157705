// Stand-in for the Google Mobile Ads SDK's banner view (not served here; an ad service). It
// measures to its AdSize, answers a load on the main thread, and reports an impression with a paid
// event when first seen on screen, and a click, open and close when tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ViewTreeObserver.OnPreDrawListener impressionCheck = () -> {
    reportImpressionOnceSeen();
    return true;
  };
  private AdSize adSize;
  private String adUnitId;
  private AdListener adListener = new AdListener() {};
  private OnPaidEventListener onPaidEventListener;
  /** The last request given to loadAd. */
  AdRequest request;
  private ResponseInfo responseInfo;
  private boolean impressionReported;
  private boolean destroyed;

  public AdView(Context context) {
    super(context);
    setOnClickListener(v -> {
      if (responseInfo != null && !destroyed) {
        // The landing page opens, and the player comes back.
        adListener.onAdClicked();
        adListener.onAdOpened();
        adListener.onAdClosed();
      }
    });
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
    requestLayout();
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
    this.onPaidEventListener = onPaidEventListener;
  }

  /**
   * This stub answers from a post to the main looper, with no network request. The SDK's AdView
   * fetches the ad over the network.
   */
  public void loadAd(AdRequest request) {
    this.request = request;
    mainHandler.post(() -> {
      if (destroyed) {
        return;
      }
      if (TextUtils.isEmpty(adUnitId)) {
        adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id."));
        return;
      }
      responseInfo = new ResponseInfo();
      adListener.onAdLoaded();
      reportImpressionOnceSeen();
    });
  }

  public ResponseInfo getResponseInfo() {
    return responseInfo;
  }

  /**
   * Empty in this stub. The SDK's AdView pauses and resumes the ad here.
   */
  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
    destroyed = true;
  }

  private void reportImpressionOnceSeen() {
    if (responseInfo == null || destroyed || impressionReported || !isShown()
        || !getGlobalVisibleRect(new Rect())) {
      return;
    }
    impressionReported = true;
    adListener.onAdImpression();
    if (onPaidEventListener != null) {
      // No real auction runs here, so the value is zero and its precision unknown.
      onPaidEventListener.onPaidEvent(new AdValue(0, 0, "USD"));
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    getViewTreeObserver().addOnPreDrawListener(impressionCheck);
  }

  @Override
  protected void onDetachedFromWindow() {
    getViewTreeObserver().removeOnPreDrawListener(impressionCheck);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension(adSize == null ? 0 : (int) (adSize.width * density),
        adSize == null ? 0 : (int) (adSize.height * density));
  }
}
