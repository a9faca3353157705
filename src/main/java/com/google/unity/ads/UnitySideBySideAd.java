/*
 * Places a banner AdView in a container on one side of the activity's content frame, next to that
 * frame's first child (the player view), and can shrink that view with an animation so the two sit
 * side by side. create stores the size fraction, side and resize flag, and loadAd must come after
 * it, since it reads them to size and anchor the container and to build the AdView. show and hide
 * slide the container in or out and resize the player view. They share the isAdVisible flag and
 * one main-thread Handler, and each clears the other's pending callbacks. Ad events reach the
 * listener on new threads, and destroy removes the views and drops the activity.
 */
package com.google.unity.ads;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class UnitySideBySideAd {

  private static final String TAG = "UnitySideBySideAd";

  /**
   * Wait after show before createCloseButton adds the close button, which also removes any click
   * blocker still present.
   */
  private static final long CLOSE_BUTTON_DELAY_MS = 3000;
  /**
   * Length of every slide and resize animation; hide also delays its final restore by this amount
   * so the restore runs once the slide-out ends.
   */
  private static final long ANIMATION_DURATION_MS = 500; 
  /**
   * How long the transparent blocker covers the ad after each show.
   */
  private static final long CLICK_BLOCKER_DELAY_MS = 1000;
  
  /**
   * Order matters: create maps an int to values()[position], so 0 is BOTTOM, 1 RIGHT, 2 TOP and 3
   * LEFT; any index outside 0..3 throws ArrayIndexOutOfBoundsException.
   */
  public enum SideBySideAdPosition {
    BOTTOM,
    RIGHT,
    TOP,
    LEFT
  }

  private FrameLayout closeButtonContainer;
  private View clickBlocker;
  private FrameLayout adContainer;
  private AdView adView;
  private ImageButton closeButton;
  private float percentScreenArea;
  private SideBySideAdPosition position;
  private boolean resizeMainWindowEnabled;
  /**
   * Set true at the end of show and false by hide and destroy; show returns early when it is true
   * and hide returns early when it is false, so repeated calls do nothing.
   */
  private boolean isAdVisible = false; 

  /**
   * Copy of the player view's layout params, taken on the first loadAd only; hide and destroy put
   * it back on the player view.
   */
  private ViewGroup.LayoutParams originalUnityLayoutParams;
  /**
   * Container size in pixels set by loadAd; show subtracts it from the player size, and the slides
   * offset the container by it.
   */
  private int adContainerWidthPx;
  private int adContainerHeightPx;
  /**
   * Player view size measured when loadAd runs; show uses it as the base for its targets and hide
   * animates back to it.
   */
  private int unityPlayerViewWidthPx;
  private int unityPlayerViewHeightPx;

  /**
   * Bound to the main looper, so the delayed close button, blocker removal and hide restore all
   * run on the UI thread; removeCallbacksAndMessages(null) in show or hide clears every one of
   * them.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * The content frame's child at index 0, found by loadAd; show and hide resize it.
   */
  private View unityPlayerView;

  protected Activity unityPlayerActivity;

  private Activity activity;

  /**
   * Listener notified of ad events.
   */
  UnitySideBySideAdListener listener;

  /**
   * A null activity leaves the field null, so loadAd, show, hide and destroy return at once.
   */
  public UnitySideBySideAd(Activity activity) {
    if (activity == null) {
      return;
    }

    this.activity = activity;
  }

  /**
   * Same as the single-argument form, but also stores the listener; with a null listener every ad
   * event is dropped.
   */
  public UnitySideBySideAd(Activity activityUnity, UnitySideBySideAdListener listenerUnity) {
    if (activityUnity == null) {
      return;
    }

    this.activity = activityUnity;
    this.listener = listenerUnity;
  }

  /**
   * Only stores the settings, which take effect at the next loadAd; show and hide read position
   * and the resize flag directly. percentScreenArea is a fraction, for example 0.25 of a
   * 1080-pixel-wide screen gives a 270-pixel container.
   */
  public void create(final float percentScreenArea, final int position, final boolean resizeMainWindow) {
    this.percentScreenArea = percentScreenArea;
    this.position = SideBySideAdPosition.values()[position];
    this.resizeMainWindowEnabled = resizeMainWindow;
  }

  /**
   * Reads the display metrics for width and height in pixels; returns (0, 0) when there is no
   * activity.
   */
  private Point getAdScreenSize() {
    Point screenSize = new Point();
    if (this.activity != null) {
      DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
      screenSize.x = metrics.widthPixels;
      screenSize.y = metrics.heightPixels;
    }
    return screenSize;
  }

  /**
   * Work runs on the UI thread; it stops without notice if the content root is not a FrameLayout
   * or has no children.
   */
  public void loadAd(final String adUnitId, final AdRequest request) {
    if (activity == null) {
      return;
    }

    activity.runOnUiThread(
        () -> {
          ViewGroup rootView = activity.findViewById(android.R.id.content);
          if (!(rootView instanceof FrameLayout)) {
            return;
          }

          FrameLayout mainFrameLayout = (FrameLayout) rootView;

          if (mainFrameLayout.getChildCount() == 0) {
            return;
          }

          // Whatever view sits at index 0 is treated as the player view.
          UnitySideBySideAd.this.unityPlayerView = mainFrameLayout.getChildAt(0);

          // Copied only once, so a later loadAd does not capture params that show has already
          // changed.
          if (originalUnityLayoutParams == null) {
            originalUnityLayoutParams =
                new FrameLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) unityPlayerView.getLayoutParams());
          }
          unityPlayerViewWidthPx = unityPlayerView.getWidth();
          unityPlayerViewHeightPx = unityPlayerView.getHeight();

          Point screenSize = getAdScreenSize();
          int adWidthPx = screenSize.x;
          int adHeightPx = screenSize.y;
          int gravity = Gravity.NO_GRAVITY;

          // Side positions take a fraction of the width over the full height; for a 1080x1920
          // screen, RIGHT and 0.3 give 324x1920 anchored TOP|RIGHT. Top and bottom take a fraction
          // of the height over the full width, so BOTTOM and 0.1 give 1080x192.
          if (position == SideBySideAdPosition.LEFT || position == SideBySideAdPosition.RIGHT) {
            adWidthPx = (int) (screenSize.x * percentScreenArea);
            gravity = Gravity.TOP;
            if (position == SideBySideAdPosition.LEFT) {
              gravity |= Gravity.LEFT;
            } else {
              gravity |= Gravity.RIGHT;
            }
          } else {
            adHeightPx = (int) (screenSize.y * percentScreenArea);
            if (position == SideBySideAdPosition.TOP) {
              gravity = Gravity.TOP;
            } else {
              gravity = Gravity.BOTTOM;
            }
          }

          // A repeat load removes the old container and destroys its AdView before building new
          // ones.
          if (adContainer != null) {
            mainFrameLayout.removeView(adContainer);
            adView.destroy();
          }
          // Starts GONE and not clickable; show makes it visible.
          adContainer = new FrameLayout(activity);
          adContainer.setClickable(false);
          adContainer.setVisibility(View.GONE);
          FrameLayout.LayoutParams layoutParams =
              new FrameLayout.LayoutParams(adWidthPx, adHeightPx);
          adContainerWidthPx = adWidthPx;
          adContainerHeightPx = adHeightPx;
          layoutParams.gravity = gravity;
          mainFrameLayout.addView(adContainer, layoutParams);
          float density = activity.getResources().getDisplayMetrics().density;
          // AdSize is in dp, so pixels are divided by density and truncated: 324 px at density 3.0
          // gives 108 dp.
          AdSize adSize = new AdSize((int) (adWidthPx / density), (int) (adHeightPx / density));
          adView = new AdView(activity);
          adView.setAdUnitId(adUnitId);
          adView.setAdSize(adSize);
          // Kept invisible until show, with a black background behind the creative.
          adView.setVisibility(View.INVISIBLE);
          adView.setBackgroundColor(Color.BLACK);
          FrameLayout.LayoutParams adLayoutParams =
              new FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT,
                  Gravity.CENTER);
          adContainer.addView(adView, adLayoutParams);
          // Each callback starts a new thread to call the listener, so the listener runs off the
          // UI thread and the order between events is not fixed.
          adView.setAdListener(
              new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                  if (listener != null) {
                    final Runnable operation =
                        new Runnable() {
                          @Override
                          public void run() {
                            listener.onAdLoaded();
                          }
                        };
                    new Thread(operation).start();
                  }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                  if (listener != null) {
                    final Runnable operation =
                        new Runnable() {
                          @Override
                          public void run() {
                            listener.onAdFailedToLoad(error);
                          }
                        };
                    new Thread(operation).start();
                  }
                }

                @Override
                public void onAdClosed() {
                  if (listener != null) {
                    final Runnable operation =
                        new Runnable() {
                          @Override
                          public void run() {
                            listener.onAdClosed();
                          }
                        };
                    new Thread(operation).start();
                  }
                }

                @Override
                public void onAdImpression() {
                  if (listener != null) {
                    final Runnable operation =
                        new Runnable() {
                          @Override
                          public void run() {
                            listener.onAdImpression();
                          }
                        };
                    new Thread(operation).start();
                  }
                }

                @Override
                public void onAdClicked() {
                  if (listener != null) {
                    final Runnable operation =
                        new Runnable() {
                          @Override
                          public void run() {
                            listener.onAdClicked();
                          }
                        };
                    new Thread(operation).start();
                  }
                }
              });
          // Paid events reach the listener the same way, on a new thread.
          adView.setOnPaidEventListener(
              new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue value) {
                  if (listener != null) {
                    final Runnable operation =
                        new Runnable() {
                          @Override
                          public void run() {
                            listener.onPaidEvent(value);
                          }
                        };
                    new Thread(operation).start();
                  }
                }
              });
          adView.loadAd(request);
        });
  }

  /**
   * Does nothing if the ad is already visible or if loadAd has not yet built the container, AdView
   * and player view reference.
   */
  public void show(boolean closeButtonEnabled) {
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(
        () -> {
          if (isAdVisible) {
            return;
          }
          if (adContainer == null
              || adView == null
              || unityPlayerView == null) {
            return;
          }
          // Cancels a hide's pending restore, which would take the ad off the screen again.
          handler.removeCallbacksAndMessages(null);

          // Targets start at the sizes measured in loadAd, minus the container on the ad's axis: a
          // 1080-wide player and a 324-wide LEFT container give 756, anchored TOP|RIGHT.
          int targetUnityLayoutParamsWidthPx = unityPlayerViewWidthPx;
          int targetUnityLayoutParamsHeightPx = unityPlayerViewHeightPx;
          int gravity = Gravity.NO_GRAVITY;

          // The player view is anchored on the side opposite the ad.
          if (position == SideBySideAdPosition.LEFT || position == SideBySideAdPosition.RIGHT) {
            targetUnityLayoutParamsWidthPx = unityPlayerViewWidthPx - adContainerWidthPx;
            gravity = Gravity.TOP;
            if (position == SideBySideAdPosition.LEFT) {
              gravity |= Gravity.RIGHT;
            } else {
              gravity |= Gravity.LEFT;
            }
          } else {
            targetUnityLayoutParamsHeightPx = unityPlayerViewHeightPx - adContainerHeightPx;
            if (position == SideBySideAdPosition.TOP) {
              gravity = Gravity.BOTTOM | Gravity.LEFT;
            } else {
              gravity = Gravity.TOP | Gravity.LEFT;
            }
          }

          adContainer.setVisibility(View.VISIBLE);
          if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            adView.resume();
          }
          // Without resizing, the container just appears over the player view, with no slide and
          // no change to the player view.
          if (resizeMainWindowEnabled) {
            // The copied params change only gravity, which pins the player view to the far side
            // while its size animates.
            FrameLayout.LayoutParams unityPlayerParams =
                new FrameLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) unityPlayerView.getLayoutParams());
            unityPlayerParams.gravity = gravity;
            unityPlayerView.setLayoutParams(unityPlayerParams);
            if (position == SideBySideAdPosition.LEFT
                || position == SideBySideAdPosition.RIGHT) {
              // Animates from the current width to the target and writes each frame's value into
              // the layout params.
              ValueAnimator valueAnimator =
                  ValueAnimator.ofInt(unityPlayerView.getWidth(), targetUnityLayoutParamsWidthPx);
              valueAnimator.setDuration(ANIMATION_DURATION_MS);
              valueAnimator.setInterpolator(new DecelerateInterpolator());
              valueAnimator.addUpdateListener(
                  new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                      if (unityPlayerView == null) {
                        return;
                      }
                      int newValue = (Integer) valueAnimator.getAnimatedValue();
                      ViewGroup.LayoutParams p = unityPlayerView.getLayoutParams();
                      p.width = newValue;
                      unityPlayerView.setLayoutParams(p);
                    }
                  });
              valueAnimator.start();
              // The container starts one full width off screen on its own side and slides to 0 in
              // step with the resize.
              adContainer.setTranslationX(
                  position == SideBySideAdPosition.LEFT
                      ? -adContainerWidthPx
                      : adContainerWidthPx);
              adContainer
                  .animate()
                  .translationX(0)
                  .setDuration(ANIMATION_DURATION_MS)
                  .setInterpolator(new DecelerateInterpolator())
                  .start();
            } else {
              // Vertical version: animates the height and slides the container from above for TOP
              // or from below for BOTTOM.
              ValueAnimator valueAnimator =
                  ValueAnimator.ofInt(unityPlayerView.getHeight(), targetUnityLayoutParamsHeightPx);
              valueAnimator.setDuration(ANIMATION_DURATION_MS);
              valueAnimator.setInterpolator(new DecelerateInterpolator());
              valueAnimator.addUpdateListener(
                  new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                      if (unityPlayerView == null) {
                        return;
                      }
                      int newValue = (Integer) valueAnimator.getAnimatedValue();
                      ViewGroup.LayoutParams p = unityPlayerView.getLayoutParams();
                      p.height = newValue;
                      unityPlayerView.setLayoutParams(p);
                    }
                  });
              valueAnimator.start();
              adContainer.setTranslationY(
                  position == SideBySideAdPosition.TOP ? -adContainerHeightPx : adContainerHeightPx);
              adContainer
                  .animate()
                  .translationY(0)
                  .setDuration(ANIMATION_DURATION_MS)
                  .setInterpolator(new DecelerateInterpolator())
                  .start();
            }
          }

          // Block clicks on the ad briefly after it appears.
          if (clickBlocker != null && adContainer != null) {
            adContainer.removeView(clickBlocker);
          }
          // A new full-size clickable view is added after the AdView, so it sits on top and takes
          // taps until the delayed task or createCloseButton removes it.
          clickBlocker = new View(activity);
          clickBlocker.setClickable(true);
          clickBlocker.setBackgroundColor(Color.TRANSPARENT);
          FrameLayout.LayoutParams blockerParams =
              new FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          adContainer.addView(clickBlocker, blockerParams);
          handler.postDelayed(() -> {
              if (adContainer != null && clickBlocker != null) {
                adContainer.removeView(clickBlocker);
                clickBlocker = null;
              }
            },
            CLICK_BLOCKER_DELAY_MS);

          isAdVisible = true;

          // The close button comes after the delay; createCloseButton skips the work if a close
          // button already exists.
          if (closeButtonEnabled) {
              handler.postDelayed(
                () ->
                  createCloseButton(),
                CLOSE_BUTTON_DELAY_MS);
          }

        });
  }

  /**
   * Does nothing unless the ad is visible and loadAd's views are in place.
   */
  public void hide() {
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(
        () -> {
          if (!isAdVisible) {
            return;
          }
          if (adContainer == null || unityPlayerView == null) {
            return;
          }
          // Cancels show's pending close button and click-blocker removal.
          handler.removeCallbacksAndMessages(null);

          // The close button is removed so the next show creates a new one after its delay.
          if (closeButtonContainer != null) {
            adContainer.removeView(closeButtonContainer);
            closeButtonContainer = null;
            closeButton = null;
          }

          if (clickBlocker != null) {
            adContainer.removeView(clickBlocker);
            clickBlocker = null;
          }

          // Both axes animate back to the sizes measured in loadAd while the container slides off
          // toward its own side.
          if (resizeMainWindowEnabled && originalUnityLayoutParams != null) {
            if (position == SideBySideAdPosition.LEFT
                || position == SideBySideAdPosition.RIGHT) {
              ValueAnimator valueAnimator =
                  ValueAnimator.ofInt(unityPlayerView.getWidth(), unityPlayerViewWidthPx);
              valueAnimator.setDuration(ANIMATION_DURATION_MS);
              valueAnimator.setInterpolator(new DecelerateInterpolator());
              valueAnimator.addUpdateListener(
                  new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                      if (unityPlayerView == null) {
                        return;
                      }
                      int newValue = (Integer) valueAnimator.getAnimatedValue();
                      ViewGroup.LayoutParams p = unityPlayerView.getLayoutParams();
                      p.width = newValue;
                      unityPlayerView.setLayoutParams(p);
                    }
                  });
              valueAnimator.start();
              adContainer
                  .animate()
                  .translationX(
                      position == SideBySideAdPosition.LEFT
                          ? -adContainerWidthPx
                          : adContainerWidthPx)
                  .setDuration(ANIMATION_DURATION_MS)
                  .setInterpolator(new DecelerateInterpolator())
                  .start();
            } else {
              ValueAnimator valueAnimator =
                  ValueAnimator.ofInt(unityPlayerView.getHeight(), unityPlayerViewHeightPx);
              valueAnimator.setDuration(ANIMATION_DURATION_MS);
              valueAnimator.setInterpolator(new DecelerateInterpolator());
              valueAnimator.addUpdateListener(
                  new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                      if (unityPlayerView == null) {
                        return;
                      }
                      int newValue = (Integer) valueAnimator.getAnimatedValue();
                      ViewGroup.LayoutParams p = unityPlayerView.getLayoutParams();
                      p.height = newValue;
                      unityPlayerView.setLayoutParams(p);
                    }
                  });
              valueAnimator.start();
              adContainer
                  .animate()
                  .translationY(
                      position == SideBySideAdPosition.TOP
                          ? -adContainerHeightPx
                          : adContainerHeightPx)
                  .setDuration(ANIMATION_DURATION_MS)
                  .setInterpolator(new DecelerateInterpolator())
                  .start();
            }
            // After the slide ends, restores the original params (which also restores gravity),
            // hides the container and pauses the AdView; a show in the meantime cancels this
            // through removeCallbacksAndMessages.
            handler.postDelayed(
                () -> {
                  if (unityPlayerView != null && originalUnityLayoutParams != null) {
                    unityPlayerView.setLayoutParams(
                            originalUnityLayoutParams);
                  }
                  if (adContainer != null) {
                      adContainer.setVisibility(View.GONE);
                  }
                  if (adView != null) {
                    adView.setVisibility(View.INVISIBLE);
                    adView.pause();
                  }
                },
                ANIMATION_DURATION_MS);
          } else {
            // Without resizing, the ad goes away at once with no animation.
            if (adContainer != null) {
              adContainer.setVisibility(View.GONE);
            }
            if (adView != null) {
              adView.setVisibility(View.INVISIBLE);
              adView.pause();
            }
          }
          // Cleared at once, while the slide-out may still be running, so a show in that window
          // goes ahead and cancels the pending restore.
          isAdVisible = false;
        });
  }

  /**
   * Restores the player view's original params only if the ad is visible and resizing is on, since
   * only then were they changed.
   */
  public void destroy() {
    if (activity == null) {
      return;
    }
      activity.runOnUiThread(
        () -> {
            if (isAdVisible) {
                if (resizeMainWindowEnabled) {
                    if (unityPlayerView != null && originalUnityLayoutParams != null) {
                        unityPlayerView.setLayoutParams(
                                originalUnityLayoutParams);
                    }
                }
            }
            // Removes the container from whatever parent holds it, which also removes the AdView,
            // close button and blocker it contains.
            if (adContainer != null) {
                ViewGroup parent = (ViewGroup) adContainer.getParent();
                if (parent != null) {
                    parent.removeView(adContainer);
                }
                adContainer = null;
            }
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            isAdVisible = false;
            closeButton = null;
            closeButtonContainer = null;
            clickBlocker = null;
            unityPlayerView = null;
            originalUnityLayoutParams = null;
            // With the activity dropped, loadAd, show, hide and destroy return at once from now
            // on.
            activity = null;
        });
  }

  /**
   * Runs from the main-thread handler; it needs an activity and a container, and it skips the work
   * when a close button container already exists.
   */
  private void createCloseButton() {
    if (UnitySideBySideAd.this.activity != null
        && adContainer != null
        && closeButtonContainer == null) {
      // Removes the blocker if it is still present, so the button and ad can be tapped.
      if (clickBlocker != null) {
        adContainer.removeView(clickBlocker);
        clickBlocker = null;
      }
      closeButton = new ImageButton(activity);
      GradientDrawable circleDrawable = new GradientDrawable();
      circleDrawable.setShape(GradientDrawable.OVAL);
      // Alpha 204 of 255 gives the dark circle about 80% opacity; the icon tint below uses the
      // same alpha.
      circleDrawable.setColor(Color.argb(204, 48, 48, 48));
      closeButton.setBackground(circleDrawable);
      int padding = dpToPx(6);
      closeButton.setPadding(padding, padding, padding, padding);
      closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      // A RuntimeException while setting the icon is ignored, leaving a working button with no
      // image.
      try {
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setColorFilter(Color.argb(204, 242, 242, 242));
      } catch (RuntimeException ignored) {
      }
      // A tap runs hide, then reports onAdClosed on a new thread, checking the listener again
      // there.
      closeButton.setOnClickListener(
            v -> {
              UnitySideBySideAd.this.hide();
              if (listener != null) {
                final Runnable operation =
                    new Runnable() {
                      @Override
                      public void run() {
                        if (listener != null) {
                          listener.onAdClosed();
                        }
                      }
                    };
                new Thread(operation).start();
              }
            });

        // A 36 dp button sits centered in a 48 dp container pinned to the container's top-left
        // corner.
        FrameLayout.LayoutParams buttonParams =
           new FrameLayout.LayoutParams(
              dpToPx(36),
              dpToPx(36),
              Gravity.CENTER);
          closeButtonContainer = new FrameLayout(activity);
          closeButtonContainer.addView(closeButton, buttonParams);
          FrameLayout.LayoutParams containerParams =
              new FrameLayout.LayoutParams(dpToPx(48), dpToPx(48), Gravity.TOP | Gravity.LEFT);

          // Added after the AdView, so it is drawn above the ad.
          adContainer.addView(closeButtonContainer, containerParams);
      }
    }

  /**
   * Multiplies by density and rounds, so 36 dp at density 2.75 gives 99 px; with no activity the
   * value comes back unchanged.
   */
  private int dpToPx(int dp) {
    if (UnitySideBySideAd.this.activity == null) {
      return dp;
    }
    return Math.round(dp * UnitySideBySideAd.this.activity.getResources().getDisplayMetrics().density);
  }
}
