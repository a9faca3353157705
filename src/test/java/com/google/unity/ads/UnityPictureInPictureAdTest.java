/*
 * Checks the picture-in-picture ad through its public calls and the view tree: loading and the
 * events that follow, the request it rebuilds, where show puts it, dragging and snapping, hiding,
 * the close button, and calls made before load or after destroy. Each test starts from a fresh
 * activity with a blank content view and a RecordingListener. Time moves only through idle, so the
 * 400 ms and 3000 ms waits are what let the slide-in and the late close button happen. The ad view
 * is the ad's child 0 and the close button's container, once added, child 1.
 */
package com.google.unity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the picture-in-picture ad as Unity's scripts do. The screen is 320 x 470 px at density 1,
 * the content view 320 x 414 px, so the ad is 117 px square.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPictureInPictureAdTest {

  /**
   * Right and bottom corners keep a 60 px margin: 320 - 117 - 60 = 143 and 414 - 117 - 60 = 237.
   */
  private static final float RIGHT = 320 - 117 - 60;
  private static final float BOTTOM = 414 - 117 - 60;

  private final RecordingListener listener = new RecordingListener();
  private ViewGroup content;
  private UnityPictureInPictureAd ad;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setContentView(new View(activity));
    content = activity.findViewById(android.R.id.content);
    ad = new UnityPictureInPictureAd(activity, listener);
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * The first idle brings loaded; impression and the zero paid event follow once the ad is on
   * screen, and the ad view from child 0 is returned for tests that tap or inspect it.
   */
  private AdView loadAndShow(int position) throws InterruptedException {
    ad.load("pip-unit", new AdRequest.Builder().build());
    idle(0);
    ad.show(position);
    idle(400);
    listener.expect("loaded", "impression", "paid 0 0 USD");
    return (AdView) ad.getChildAt(0);
  }

  /**
   * The AdView stub keeps the last request in a package-private field of another package, so
   * reflection is needed to see what the ad handed to the SDK.
   */
  private static AdRequest requestOf(AdView adView) throws ReflectiveOperationException {
    Field request = AdView.class.getDeclaredField("request");
    request.setAccessible(true);
    return (AdRequest) request.get(adView);
  }

  private void assertAt(float x, float y) {
    // Half a pixel either way covers positions reached through animation and float arithmetic.
    assertEquals(x, ad.getX(), 0.5f);
    assertEquals(y, ad.getY(), 0.5f);
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    content.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    idle(0);
  }

  @Test
  public void loadReportsTheResultThenTheAdsEvents() throws Exception {
    ad.load("pip-unit", new AdRequest.Builder().build());
    idle(0);
    listener.expect("loaded");
    ad.show();
    idle(400);
    listener.expect("impression", "paid 0 0 USD");
    AdView adView = (AdView) ad.getChildAt(0);
    assertEquals(117, adView.getWidth());
    assertEquals(117, adView.getHeight());

    // The stub answers a tap on a loaded ad with a click, an open and a close.
    adView.performClick();
    listener.expect("clicked", "opened", "closed");
  }

  @Test
  public void loadWithoutAnAdUnitIdReportsTheFailure() throws Exception {
    // The AdView stub fails an empty ad unit id with code 1.
    ad.load("", new AdRequest.Builder().build());
    idle(0);
    listener.expect("failed 1");
  }

  @Test
  public void loadRebuildsTheRequest() throws Exception {
    Bundle extras = new Bundle();
    extras.putString("npa", "1");
    ad.load("pip-unit", new AdRequest.Builder()
        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
        .addKeyword("hunt")
        .setContentUrl("https://example.com/game")
        .setNeighboringContentUrls(Arrays.asList("https://example.com/a"))
        .setRequestAgent("unity")
        .setAdString("ad-string")
        .build());
    // No idle is needed first: the stub stores the request as soon as loadAd is called.
    AdRequest sent = requestOf((AdView) ad.getChildAt(0));
    Bundle sentExtras = sent.getNetworkExtrasBundle(AdMobAdapter.class);
    assertEquals("1", sentExtras.getString("npa"));
    // The ad adds these two keys beside the caller's npa, in the same AdMob extras bundle.
    assertEquals("1", sentExtras.getString("is_raycast"));
    assertEquals("pip", sentExtras.getString("ni_ad_placement_type"));
    assertEquals(Collections.singleton("hunt"), sent.getKeywords());
    assertEquals("https://example.com/game", sent.getContentUrl());
    assertEquals(Arrays.asList("https://example.com/a"), sent.getNeighboringContentUrls());
    assertEquals("unity", sent.getRequestAgent());
    assertEquals("ad-string", sent.getAdString());

    // A request with no extras and no fields gets the two placement keys alone. The new ad view
    // takes the old one's place, and the old one no longer answers.
    ad.load("pip-unit", new AdRequest.Builder().build());
    idle(0);
    listener.expect("loaded");
    // Both loads' callbacks run at the same idle, yet only one loaded arrives, so the first ad
    // view was destroyed before its post ran.
    listener.expectNothingMore();
    assertEquals(1, ad.getChildCount());
    sent = requestOf((AdView) ad.getChildAt(0));
    // Two keys, is_raycast and ni_ad_placement_type, and nothing of the caller's.
    assertEquals(2, sent.getNetworkExtrasBundle(AdMobAdapter.class).size());
    assertNull(sent.getContentUrl());
    assertNull(sent.getAdString());
  }

  @Test
  public void showSlidesTheAdIntoItsCornerThenAddsTheCloseButton() throws Exception {
    loadAndShow(2);
    assertSame(content, ad.getParent());
    assertAt(60, 60);
    assertEquals(1, ad.getChildCount());
    // At 400 + 2600 = 3000 ms after show, the close button's container has joined the ad view.
    idle(2600);
    assertEquals(2, ad.getChildCount());

    // After a new load, the close button stays above the new ad view.
    ad.load("pip-unit", new AdRequest.Builder().build());
    ad.show(2);
    idle(3000);
    listener.expect("loaded", "impression", "paid 0 0 USD");
    assertEquals(2, ad.getChildCount());
    // Child 1 not being an AdView shows the new ad view went in below the close button rather than
    // on top of it.
    assertFalse(ad.getChildAt(1) instanceof AdView);
  }

  @Test
  public void positionNumbersPickTheirCorners() throws Exception {
    // Position 1 is bottom-left, 2 top-left, 3 top-right and 0 bottom-right, each 60 px from the
    // edges.
    loadAndShow(1);
    assertAt(60, BOTTOM);
    ad.show(3);
    idle(400);
    assertAt(RIGHT, 60);
    ad.show(0);
    idle(400);
    assertAt(RIGHT, BOTTOM);
    // show() keeps the last position it was given.
    ad.show(1);
    idle(400);
    ad.show();
    idle(400);
    assertAt(60, BOTTOM);
  }

  @Test
  public void dragFollowsTheFingerAndSnapsToTheNearestCorner() throws Exception {
    loadAndShow(0);
    // The finger lands 50 px inside the ad's top-left corner and the ad keeps that offset, so a
    // finger at (90, 250) puts it at (40, 200).
    float grabX = RIGHT + 50;
    float grabY = BOTTOM + 50;
    touch(MotionEvent.ACTION_DOWN, grabX, grabY);
    touch(MotionEvent.ACTION_MOVE, grabX - 100, grabY - 100);
    touch(MotionEvent.ACTION_MOVE, 90, 250);
    assertAt(40, 200);
    // The ad stays inside its parent.
    touch(MotionEvent.ACTION_MOVE, -400, -400);
    assertAt(0, 0);
    touch(MotionEvent.ACTION_MOVE, 90, 250);
    touch(MotionEvent.ACTION_UP, 90, 250);
    idle(400);
    // The ad's centre, (98.5, 258.5), lies in the bottom-left quarter.
    assertAt(60, BOTTOM);
  }

  @Test
  public void releaseNearTheStartLeavesTheAdWhereItIs() throws Exception {
    loadAndShow(0);
    touch(MotionEvent.ACTION_DOWN, RIGHT + 50, BOTTOM + 50);
    touch(MotionEvent.ACTION_MOVE, RIGHT - 50, BOTTOM - 50);
    touch(MotionEvent.ACTION_MOVE, RIGHT + 40, BOTTOM + 45);
    touch(MotionEvent.ACTION_UP, RIGHT + 40, BOTTOM + 45);
    idle(400);
    // The finger comes up 10 px left of and 5 px above where it went down, so the ad does not snap
    // and stays where the drag left it, (-10, -5) from the corner.
    assertAt(RIGHT - 10, BOTTOM - 5);
  }

  @Test
  public void hideAndTheCloseButtonTakeTheAdOffTheScreen() throws Exception {
    loadAndShow(0);
    // hide reports hidden and takes the ad out of its parent.
    ad.hide();
    idle(0);
    listener.expect("hidden");
    assertNull(ad.getParent());

    // show puts it back; 3000 ms lets the close button appear again.
    ad.show();
    idle(3000);
    ViewGroup closeButtonContainer = (ViewGroup) ad.getChildAt(1);
    closeButtonContainer.getChildAt(0).performClick();
    idle(0);
    listener.expect("hidden");
    assertNull(ad.getParent());
    // The close button also sets the ad GONE besides removing it.
    assertEquals(View.GONE, ad.getVisibility());
  }

  @Test
  public void getResponseInfoIsTheSdksOnceLoaded() throws Exception {
    AdView adView = loadAndShow(0);
    assertNotNull(ad.getResponseInfo());
    assertSame(adView.getResponseInfo(), ad.getResponseInfo());
  }

  @Test
  public void callsBeforeLoadOnlyLog() throws Exception {
    // Before any load there is no response info, and show, hide and destroy neither attach the ad
    // nor report any event.
    assertNull(ad.getResponseInfo());
    ad.show(1);
    ad.hide();
    ad.destroy();
    idle(3000);
    assertNull(ad.getParent());
    listener.expectNothingMore();
  }

  @Test
  public void destroyReportsAndLaterCallsOnlyLogUntilTheNextLoad() throws Exception {
    AdView adView = loadAndShow(3);
    ad.destroy();
    idle(0);
    listener.expect("destroyed");
    assertNull(ad.getParent());
    assertNull(ad.getResponseInfo());
    assertEquals(0, ad.getChildCount());

    // The destroyed ad view ignores taps, and the ad's calls report nothing until the next load.
    adView.performClick();
    ad.show();
    ad.hide();
    ad.destroy();
    idle(3000);
    assertNull(ad.getParent());
    listener.expectNothingMore();

    // A new load after destroy works again and reports loaded.
    ad.load("pip-unit", new AdRequest.Builder().build());
    idle(0);
    listener.expect("loaded");
  }
}
