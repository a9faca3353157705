/*
 * Plays the part of Unity's scripts for the picture-in-picture ad and then the side-by-side ad,
 * printing each step and each listener call so that a run can be read by eye. run builds a
 * Robolectric activity whose content view is a single player view, stores the content frame in the
 * content field, and hands the activity to the two demos in turn. The touch helper sends its
 * events to that shared frame. Posted work and animations run only as idle advances the main
 * looper, so each demo moves time forward after every call that posts or animates.
 */
package com.google.unity.ads;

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
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Unity's part for both ad formats, under Robolectric: an activity whose content view holds
 * the game's player view, and listeners that print every call. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsExample {

  private ViewGroup content;

  @Test
  public void run() throws InterruptedException {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View playerView = new View(activity);
    activity.setContentView(playerView);
    content = activity.findViewById(android.R.id.content);
    // Runs the layout pass posted by setContentView, so the player view has its size (320 x 414 px
    // on the tests' screen) before the first sizeOf and before either ad measures against it.
    idle(0);
    showPictureInPicture(activity);
    showSideBySide(activity, playerView);
  }

  private void showPictureInPicture(Activity activity) {
    UnityPictureInPictureAd ad = new UnityPictureInPictureAd(activity, new PrintingListener());
    Bundle extras = new Bundle();
    extras.putString("npa", "1");
    print("pip: load");
    // The keyword and the AdMob extras show up in the printed run; the tests show that load
    // rebuilds the request and adds its own two placement keys beside npa in the same bundle.
    ad.load("pip-ad-unit", new AdRequest.Builder()
        .addKeyword("game")
        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
        .build());
    idle(0);
    print("pip: show(2)");
    ad.show(2);
    // Lets the slide-in finish; the tests find a position-2 ad at (60, 60) after 400 ms.
    idle(400);
    print("pip: placed at x=" + ad.getX() + " y=" + ad.getY());
    // The close button is added some time after the slide-in; the tests see it 3000 ms after show,
    // so 400 + 3000 ms leaves room before child 1 is read.
    idle(3000);
    print("pip: tap the close button");
    ((ViewGroup) ad.getChildAt(1)).getChildAt(0).performClick();
    idle(0);
    print("pip: show()");
    // With no argument, show reuses the last position given, here 2, as the tests'
    // positionNumbersPickTheirCorners checks.
    ad.show();
    idle(400);
    // Grabbing at the ad's centre: with the tests' 117 px ad at (60, 60) this is 60 + 58.5 = 118.5
    // on both axes.
    float x = ad.getX() + ad.getWidth() / 2f;
    float y = ad.getY() + ad.getHeight() / 2f;
    print("pip: drag from x=" + x + " y=" + y + " toward the bottom-right corner");
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_MOVE, x + 100, y + 100);
    // On a 320 x 414 px frame this ends at (240, 334), far from the start, so the ad snaps to the
    // bottom-right corner, (143, 237) with the tests' 60 px margin, instead of staying where it
    // was dropped.
    touch(MotionEvent.ACTION_MOVE, content.getWidth() - 80, content.getHeight() - 80);
    touch(MotionEvent.ACTION_UP, content.getWidth() - 80, content.getHeight() - 80);
    idle(400);
    print("pip: snapped to x=" + ad.getX() + " y=" + ad.getY());
    print("pip: destroy");
    ad.destroy();
    idle(0);
  }

  private void showSideBySide(Activity activity, View playerView) throws InterruptedException {
    UnitySideBySideAd ad = new UnitySideBySideAd(activity, new PrintingListener());
    print("side by side: player view " + sizeOf(playerView) + "; create(0.25, 1, true), loadAd");
    // Per the side-by-side tests: a quarter of the 320 px width gives an 80 px container, position
    // 1 puts it on the right, and true lets the player view shrink beside it.
    ad.create(0.25f, 1, true);
    ad.loadAd("side-by-side-ad-unit", new AdRequest.Builder().build());
    idle(0);
    // The listener is called on new threads: let them print before the next step.
    Thread.sleep(200);
    print("side by side: show(true)");
    ad.show(true);
    idle(600);
    Thread.sleep(200);
    // The tests see the player view at 240 x 414 px here, beside the 80 px wide container.
    print("side by side: player view " + sizeOf(playerView)
        + ", ad container " + sizeOf(content.getChildAt(1)));
    // Brings the time since show to 3000 ms, by which the close button is in place.
    idle(2400);
    print("side by side: tap the close button");
    ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
    // Lets the hide animation finish; the tests see the player view back at its full 320 px width
    // after 600 ms.
    idle(600);
    Thread.sleep(200);
    print("side by side: player view " + sizeOf(playerView));
    print("side by side: destroy");
    ad.destroy();
    idle(0);
  }

  /** Does what Unity's scripts do with the ad events: here, prints each call. */
  private static final class PrintingListener
      implements UnityPictureInPictureAdListener, UnitySideBySideAdListener {

    @Override
    public void onAdLoaded() {
      print("onAdLoaded()");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
      print("onAdFailedToLoad(" + error.getCode() + ", " + error.getMessage() + ")");
    }

    @Override
    public void onAdClicked() {
      print("onAdClicked()");
    }

    @Override
    public void onAdImpression() {
      print("onAdImpression()");
    }

    @Override
    public void onAdOpened() {
      print("onAdOpened()");
    }

    @Override
    public void onAdClosed() {
      print("onAdClosed()");
    }

    @Override
    public void onPaidEvent(int precision, long valueInMicros, String currencyCode) {
      print("onPaidEvent(" + precision + ", " + valueInMicros + ", " + currencyCode + ")");
    }

    @Override
    public void onPaidEvent(AdValue value) {
      // The side-by-side interface hands over an AdValue; unpacking it into the picture-in-picture
      // overload keeps one print format for both ads.
      onPaidEvent(value.getPrecisionType(), value.getValueMicros(), value.getCurrencyCode());
    }

    @Override
    public void onAdHidden() {
      print("onAdHidden()");
    }

    @Override
    public void onAdDestroyed() {
      print("onAdDestroyed()");
    }
  }

  /**
   * Moves the main looper's clock forward by millis and runs every task due by then; 0 runs only
   * what is already due.
   */
  private void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are both now; the event goes to the content frame, which holds the
    // ad, and idle(0) then runs whatever its handling posted.
    content.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    idle(0);
  }

  private static String sizeOf(View view) {
    return view.getWidth() + " x " + view.getHeight() + " px";
  }

  private static void print(String line) {
    System.out.println(line);
  }
}
