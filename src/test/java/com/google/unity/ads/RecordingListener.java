/*
 * Records every ad event as a short string in a thread-safe queue, so tests can wait for events
 * whether they come on the main thread or, from the side-by-side ad, on other threads. expect
 * takes exactly as many events as it is given and compares both sides as sorted lists, so order is
 * ignored but count and content are not. expectNothingMore fails if any further event turns up
 * within 300 ms.
 */
package com.google.unity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Does what Unity's scripts do with the ad events: here, records each one as a line. */
final class RecordingListener implements UnityPictureInPictureAdListener, UnitySideBySideAdListener {

  private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

  /**
   * Waits for the next events, in any order: the side-by-side ad reports each on a new thread.
   */
  void expect(String... expected) throws InterruptedException {
    List<String> received = new ArrayList<>();
    for (int i = 0; i < expected.length; i++) {
      // Each poll waits up to 5 s; on a timeout it gives null, which String.valueOf turns into the
      // text "null", so a missing event fails the equality check instead of throwing here.
      received.add(String.valueOf(events.poll(5, TimeUnit.SECONDS)));
    }
    Collections.sort(received);
    List<String> wanted = new ArrayList<>(Arrays.asList(expected));
    Collections.sort(wanted);
    assertEquals(wanted, received);
  }

  void expectNothingMore() throws InterruptedException {
    assertNull(events.poll(300, TimeUnit.MILLISECONDS));
  }

  @Override
  public void onAdLoaded() {
    events.add("loaded");
  }

  @Override
  public void onAdFailedToLoad(LoadAdError error) {
    events.add("failed " + error.getCode());
  }

  @Override
  public void onAdClicked() {
    events.add("clicked");
  }

  @Override
  public void onAdImpression() {
    events.add("impression");
  }

  @Override
  public void onAdOpened() {
    events.add("opened");
  }

  @Override
  public void onAdClosed() {
    events.add("closed");
  }

  @Override
  public void onPaidEvent(int precision, long valueInMicros, String currencyCode) {
    // Gives lines such as "paid 0 0 USD" for the zero-value event the AdView stub reports.
    events.add("paid " + precision + " " + valueInMicros + " " + currencyCode);
  }

  @Override
  public void onPaidEvent(AdValue adValue) {
    onPaidEvent(adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());
  }

  @Override
  public void onAdHidden() {
    events.add("hidden");
  }

  @Override
  public void onAdDestroyed() {
    events.add("destroyed");
  }
}
