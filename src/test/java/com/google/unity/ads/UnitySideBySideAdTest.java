/*
 * Checks the side-by-side ad as Unity would drive it: create sets the size, the side and whether
 * the player view shrinks; loadAd adds a hidden container beside the player view in the content
 * frame; show, hide, the close button and destroy move, resize or remove both. Each test starts
 * from a fresh activity whose content view is the player view, idled once so it is 320 x 414 px.
 * Events arrive on other threads, so every check of them goes through RecordingListener's timed
 * waits.
 */
package com.google.unity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the side-by-side ad as Unity's scripts do. The screen is 320 x 470 px at density 1, the
 * content view, and so the player view, 320 x 414 px.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitySideBySideAdTest {

  private final RecordingListener listener = new RecordingListener();
  private Activity activity;
  private ViewGroup content;
  private View playerView;
  private UnitySideBySideAd ad;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    playerView = new View(activity);
    activity.setContentView(playerView);
    content = activity.findViewById(android.R.id.content);
    idle(0);
    ad = new UnitySideBySideAd(activity, listener);
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * The container is child 1 of the content frame, after the player view; waiting for loaded first
   * makes sure it is there.
   */
  private FrameLayout createAndLoad(int position, boolean resizeMainWindow) throws Exception {
    ad.create(0.25f, position, resizeMainWindow);
    ad.loadAd("side-unit", new AdRequest.Builder().build());
    idle(0);
    listener.expect("loaded");
    return (FrameLayout) content.getChildAt(1);
  }

  private void tap(float x, float y) {
    long now = SystemClock.uptimeMillis();
    content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    idle(0);
  }

  private static int gravityOf(View view) {
    return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
  }

  @Test
  public void createAndLoadAddTheContainerBesideThePlayerView() throws Exception {
    FrameLayout container = createAndLoad(1, true);
    assertSame(playerView, content.getChildAt(0));
    // A quarter of 320 px is 80; the height is the 470 px screen height, not the 414 px content
    // height.
    assertEquals(80, container.getLayoutParams().width);
    assertEquals(470, container.getLayoutParams().height);
    assertEquals(Gravity.TOP | Gravity.RIGHT, gravityOf(container));
    // Loaded but not yet shown, the container stays GONE.
    assertEquals(View.GONE, container.getVisibility());

    // A second load replaces the container, and the old ad no longer answers.
    ad.loadAd("side-unit", new AdRequest.Builder().build());
    idle(0);
    listener.expect("loaded");
    assertEquals(2, content.getChildCount());
    // A tap on the replaced container's ad view reports nothing, so the first ad was stopped.
    container.getChildAt(0).performClick();
    listener.expectNothingMore();
    container = (FrameLayout) content.getChildAt(1);

    ad.show(false);
    // 1100 ms takes the tap below past the window in which the ad swallows clicks, which ends
    // between 600 and 1100 ms after show.
    idle(1100);
    listener.expect("impression", "paid 0 0 USD");
    container.getChildAt(0).performClick();
    idle(0);
    // Clicked and closed but no opened: the side-by-side listener has no onAdOpened.
    listener.expect("clicked", "closed");
  }

  @Test
  public void loadWithoutAnAdUnitIdReportsTheFailure() throws Exception {
    ad.create(0.25f, 0, true);
    // A null ad unit id fails like an empty one, since the stub checks it with TextUtils.isEmpty.
    ad.loadAd(null, new AdRequest.Builder().build());
    idle(0);
    listener.expect("failed 1");
  }

  @Test
  public void showResizesThePlayerViewBlocksClicksThenAddsTheCloseButton() throws Exception {
    FrameLayout container = createAndLoad(1, true);
    ad.show(true);
    idle(600);
    listener.expect("impression", "paid 0 0 USD");
    assertEquals(View.VISIBLE, container.getVisibility());
    // 320 - 80 = 240, the player view pinned to the left of the right-hand container.
    assertEquals(240, playerView.getWidth());
    assertEquals(Gravity.TOP | Gravity.LEFT, gravityOf(playerView));
    // (280, 200) lies over the container; 600 ms after show the tap is swallowed, 500 ms later it
    // reaches the ad.
    tap(280, 200);
    listener.expectNothingMore();

    idle(500);
    tap(280, 200);
    listener.expect("clicked", "closed");
    assertEquals(1, container.getChildCount());
    idle(2000);
    // The close button appears by 600 + 500 + 2000 = 3100 ms after show.
    assertEquals(2, container.getChildCount());
  }

  @Test
  public void eachPositionTakesItsSideAndAnchorsThePlayerViewOnTheOther() throws Exception {
    // For positions 0 and 2 the player keeps its width and loses 117 px of height; for 3 it loses
    // 80 px of width and is pinned right.
    int[][] expected = {
        // position, container gravity, player gravity, player width, player height
        {0, Gravity.BOTTOM, Gravity.TOP | Gravity.LEFT, 320, 414 - 117},
        {2, Gravity.TOP, Gravity.BOTTOM | Gravity.LEFT, 320, 414 - 117},
        {3, Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT, 240, 414},
    };
    for (int[] row : expected) {
      FrameLayout container = createAndLoad(row[0], true);
      ad.show(false);
      idle(600);
      listener.expect("impression", "paid 0 0 USD");
      assertEquals(row[1], gravityOf(container));
      assertEquals(row[2], gravityOf(playerView));
      assertEquals(row[3], playerView.getWidth());
      assertEquals(row[4], playerView.getHeight());
      ad.destroy();
      idle(0);
      // A fresh ad for each row, since a destroyed ad does nothing more.
      ad = new UnitySideBySideAd(activity, listener);
    }
  }

  @Test
  public void showWithoutResizeLeavesThePlayerViewAlone() throws Exception {
    FrameLayout container = createAndLoad(0, false);
    ad.show(false);
    idle(600);
    assertEquals(View.VISIBLE, container.getVisibility());
    // Without resizing, the player keeps its full 414 px height though the ad shows over the
    // bottom.
    assertEquals(414, playerView.getHeight());
  }

  @Test
  public void showBeforeLoadAdDoesNothing() throws Exception {
    ad.create(0.25f, 1, true);
    ad.show(true);
    idle(3000);
    // Only the player view is there: show before loadAd adds no container and reports nothing.
    assertEquals(1, content.getChildCount());
    listener.expectNothingMore();
  }

  @Test
  public void closeButtonTapHidesTheAdAndReportsClosed() throws Exception {
    FrameLayout container = createAndLoad(1, true);
    ad.show(true);
    idle(3000);
    listener.expect("impression", "paid 0 0 USD");
    ViewGroup closeButtonContainer = (ViewGroup) container.getChildAt(1);
    closeButtonContainer.getChildAt(0).performClick();
    idle(600);
    listener.expect("closed");
    assertEquals(View.GONE, container.getVisibility());
    // Once the hide animation ends, the player view is back to 320 px wide.
    assertEquals(320, playerView.getWidth());
  }

  @Test
  public void hideGivesThePlayerViewItsSizeBack() throws Exception {
    FrameLayout container = createAndLoad(2, true);
    ad.show(false);
    idle(600);
    ad.hide();
    idle(600);
    assertEquals(414, playerView.getHeight());
    assertEquals(View.GONE, container.getVisibility());
    // Hiding also sets the ad view INVISIBLE inside the GONE container.
    assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());

    // A show during the hide's animation keeps the ad and the smaller player view.
    ad.show(false);
    idle(600);
    ad.hide();
    ad.show(false);
    idle(1000);
    assertEquals(View.VISIBLE, container.getVisibility());
    assertEquals(414 - 117, playerView.getHeight());
  }

  @Test
  public void destroyRemovesTheContainerAndLaterCallsDoNothing() throws Exception {
    createAndLoad(3, true);
    ad.show(true);
    idle(600);
    listener.expect("impression", "paid 0 0 USD");
    ad.destroy();
    idle(0);
    assertEquals(1, content.getChildCount());
    // destroy sets the width to MATCH_PARENT at once; the measured 320 px follows only after the
    // next layout pass, hence the second idle.
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, playerView.getLayoutParams().width);
    idle(0);
    assertEquals(320, playerView.getWidth());

    // After destroy even loadAd adds no container, and none of these calls reports an event.
    ad.loadAd("side-unit", new AdRequest.Builder().build());
    ad.show(true);
    ad.hide();
    ad.destroy();
    idle(3000);
    assertEquals(1, content.getChildCount());
    listener.expectNothingMore();
  }
}
