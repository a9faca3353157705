/*
 * Shows a square banner AdView as a floating overlay on top of an Activity's content view, which
 * the user can drag and which settles into one of four corners. load() builds the AdView on the UI
 * thread and forwards each ad event to the listener. show() attaches this layout to
 * android.R.id.content, waits for layout, slides it in from a side edge and schedules a close
 * button three seconds later. hide() and destroy() detach it and report through the listener, and
 * destroy() also releases the AdView, so show() needs another load(). Touches past a slop are
 * intercepted as drags, follow the finger inside the parent bounds and snap to the corner whose
 * quadrant holds the view's center.
 */
package com.google.unity.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public final class UnityPictureInPictureAd extends FrameLayout {

  /**
   * Public int codes map to these in convertPositionToEnum: 1 is bottom-left, 2 top-left, 3
   * top-right, and anything else bottom-right.
   */
  public enum PictureInPictureAdPosition {
    BOTTOM_RIGHT, BOTTOM_LEFT, TOP_LEFT, TOP_RIGHT
  }

  private static final String TAG = "PictureInPictureAd";
  /**
   * Static, so this one lock serializes the guarded sections across every instance, not just this
   * one.
   */
  private static final Object stateLock = new Object();
  /**
   * Replaced by each load() and cleared by destroy(); null is what show(), hide(),
   * getResponseInfo() and destroy() treat as not loaded.
   */
  private AdView adView;
  private final UnityPictureInPictureAdListener listener;
  private final Activity activity;

  /**
   * Updated by show(int) and by every snap, so a later show() with no argument reappears in the
   * last corner.
   */
  private PictureInPictureAdPosition currentPosition = PictureInPictureAdPosition.BOTTOM_RIGHT;

  /**
   * Bound to the main looper so the delayed close button is built on the UI thread; the single
   * runnable instance lets removeCallbacks cancel a pending build.
   */
  private final Handler closeButtonHandler = new Handler(Looper.getMainLooper());
  private final Runnable createCloseButtonRunnable = this::createCloseButton;
  private ImageButton closeButton;
  private FrameLayout closeButtonContainer;

  /**
   * Fraction of the screen height used for both sides of the square ad size.
   */
  private static final float RATIO_OF_SCREEN_HEIGHT = 0.25f;
  /**
   * Margin in pixels, not dp, between the view and the parent edges at each corner, since setX and
   * setY take pixels.
   */
  private static final int OFFSET = 60;

  /**
   * A null activity is only logged here; show() then does nothing.
   */
  public UnityPictureInPictureAd(Activity activity, UnityPictureInPictureAdListener listener) {
    super(activity);
    if (activity == null) {
      Log.e(TAG, "Activity cannot be null.");
    }
    this.listener = listener;
    this.activity = activity;
  }

  /**
   * Builds a new AdView on each call, in place of the previous one, which is destroyed. The view
   * stays GONE until show() attaches it.
   */
  public void load(String adUnitId, AdRequest request) {
    // The rebuild changes the view hierarchy, so it runs on the UI thread, and under stateLock so
    // other threads see either the old adView or the new one.
    activity.runOnUiThread(
        () -> {
          synchronized (stateLock) {
            if (adView != null) {
              removeView(adView);
              adView.destroy();
            }
            adView = new AdView(getContext());
            adView.setAdSize(getPictureInPictureAdSize());
            this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            this.setBackgroundColor(Color.BLACK);
            // GONE keeps a freshly loaded ad hidden, including one that was on screen, until
            // show() runs again.
            this.setVisibility(View.GONE);
            // Below a close button that an earlier show() added.
            this.addView(adView, 0);

            adView.setAdUnitId(adUnitId);
            // Each callback is passed straight on when a listener was given; with a null listener
            // they do nothing.
            adView.setAdListener(new AdListener() {
              @Override
              public void onAdLoaded() {
                if (listener != null) {
                  listener.onAdLoaded();
                }
              }

              @Override
              public void onAdFailedToLoad(LoadAdError error) {
                if (listener != null) {
                  listener.onAdFailedToLoad(error);
                }
              }

              @Override
              public void onAdClicked() {
                if (listener != null) {
                  listener.onAdClicked();
                }
              }

              @Override
              public void onAdImpression() {
                if (listener != null) {
                  listener.onAdImpression();
                }
              }

              @Override
              public void onAdOpened() {
                if (listener != null) {
                  listener.onAdOpened();
                }
              }

              @Override
              public void onAdClosed() {
                if (listener != null) {
                  listener.onAdClosed();
                }
              }
            });
            // Paid events are flattened into precision type, value in micros and currency code for
            // the listener.
            adView.setOnPaidEventListener(adValue -> {
              if (listener != null) {
                listener.onPaidEvent(
                    adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());
              }
            });

            // A fresh request is assembled so extra keys can be added; it carries the AdMobAdapter
            // extras plus whichever of keywords, content URL, neighboring URLs, request agent and
            // ad string are non-null on the given request.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // The two string keys below go into the request's AdMobAdapter extras, or into a new
            // bundle when the request has none.
            Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
            if (extras == null) {
              extras = new Bundle();
            }
            extras.putString("is_raycast", "1");
            extras.putString("ni_ad_placement_type", "pip");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

            if (request.getKeywords() != null) {
              for (String key : request.getKeywords()) {
                adRequestBuilder.addKeyword(key);
              }
            }
            if (request.getContentUrl() != null) {
              adRequestBuilder.setContentUrl(request.getContentUrl());
            }
            if (request.getNeighboringContentUrls() != null) {
              adRequestBuilder.setNeighboringContentUrls(request.getNeighboringContentUrls());
            }
            if (request.getRequestAgent() != null) {
              adRequestBuilder.setRequestAgent(request.getRequestAgent());
            }
            if (request.getAdString() != null) {
              adRequestBuilder.setAdString(request.getAdString());
            }

            // The outcome arrives later through the AdListener above, not through a return value.
            adView.loadAd(adRequestBuilder.build());
          }
        });
  }

  /**
   * Reuses the last chosen corner, which is bottom-right before any other has been set.
   */
  public void show() {
    if (activity != null) {
      show(this.currentPosition, true);
    }
  }

  /**
   * The corner is stored before the activity check, so it is kept even when nothing is shown.
   * Example: show(2) gives TOP_LEFT, show(7) gives BOTTOM_RIGHT.
   */
  public void show(int position) {
    currentPosition = convertPositionToEnum(position);
    if (activity != null) {
      show(currentPosition, true);
    }
  }

  /**
   * Works in three stages on the UI thread: attach while INVISIBLE, wait for a non-zero size, then
   * place the view. shouldAnimate chooses a slide-in over a direct jump.
   */
  private void show(PictureInPictureAdPosition position, boolean shouldAnimate) {
    synchronized (stateLock) {
      activity.runOnUiThread(
          () -> {
            synchronized (stateLock) {
              if (adView == null) {
                Log.e(TAG, "Ad has not been loaded yet. Please call show() after a successful ad load.");
                return;
              }
            }
            ViewGroup rootView = activity.findViewById(android.R.id.content);

            if (rootView == null) {
              Log.e(TAG, "Could not find root view of the activity.");
              return;
            }

            addToParent(rootView);
            // INVISIBLE still takes part in layout, so width and height get measured before
            // anything is drawn.
            setVisibility(View.INVISIBLE);

            post(new Runnable() {
              @Override
              public void run() {
                View parent = (View) getParent();
                if (parent == null)
                  return;

                float parentWidth = parent.getWidth();
                float adWidth = getWidth();
                float adHeight = getHeight();

                // Wait until the view has been laid out.
                if (adWidth == 0 || adHeight == 0) {
                  // Re-posting this same runnable polls once per message-queue turn until both
                  // sizes are non-zero.
                  post(this);
                  return;
                }

                // Targets are computed only now because the corner math subtracts the measured ad
                // size.
                PointF destination = getPositionCoordinates(position);
                float targetX = destination.x;
                float targetY = destination.y;

                if (shouldAnimate) {
                  setY(targetY);
                  // Left corners start one ad width past the left edge and right corners at the
                  // parent's right edge, with Y already at its target, so only X animates.
                  // Example: a 600 px wide ad headed for TOP_LEFT starts at X = -600.
                  if (position == PictureInPictureAdPosition.TOP_LEFT
                      || position == PictureInPictureAdPosition.BOTTOM_LEFT) {
                    setX(-adWidth);
                  } else {
                    setX(parentWidth);
                  }

                  setVisibility(View.VISIBLE);
                  animate().x(targetX).setDuration(300).start();
                } else {
                  setX(targetX);
                  setY(targetY);
                  setVisibility(View.VISIBLE);
                }

                currentPosition = position;
              }
            });

            // Restarting the three-second timer means repeated show() calls leave just one pending
            // close-button build.
            closeButtonHandler.removeCallbacks(createCloseButtonRunnable);
            closeButtonHandler.postDelayed(createCloseButtonRunnable, 3000);
          });
    }
  }

  /**
   * The checks and the posting happen under stateLock; the UI-thread work runs later without it.
   */
  public void hide() {
    synchronized (stateLock) {
      if (adView == null) {
        Log.e(TAG, "Ad has not been loaded yet. Please call hide() after a successful ad load.");
        return;
      }
      if (activity == null) {
        Log.e(TAG, "Activity cannot be null.");
        return;
      }
      activity.runOnUiThread(
          () -> {
            // Cancels a close button still waiting out its three-second delay.
            closeButtonHandler.removeCallbacks(createCloseButtonRunnable);

            if (isShowing()) {
              removeFromParent();
            }
            // Dropping the container lets createCloseButton build a new one after the next show().
            if (closeButtonContainer != null) {
              removeView(closeButtonContainer);
              closeButtonContainer = null;
            }
            this.setVisibility(View.GONE);

            if (listener != null) {
              listener.onAdHidden();
            }
          });
    }
  }

  public ResponseInfo getResponseInfo() {
    synchronized (stateLock) {
      if (adView == null) {
        Log.e(TAG, "Tried to get response info before it was ready. Returning null.");
        return null;
      }
      return adView.getResponseInfo();
    }
  }

  /**
   * Only the null check holds the lock on the calling thread; teardown re-checks adView on the UI
   * thread before destroying it.
   */
  public void destroy() {
    synchronized (stateLock) {
      if (adView == null) {
        Log.e(TAG, "Ad has not been loaded yet. Please call destroy() after a successful ad load.");
        return;
      }
    }

    activity.runOnUiThread(() -> {
      synchronized (stateLock) {
        closeButtonHandler.removeCallbacks(createCloseButtonRunnable);

        if (isShowing()) {
          removeFromParent();
        }
        if (closeButtonContainer != null) {
          removeView(closeButtonContainer);
          closeButtonContainer = null;
        }
        closeButton = null;
        if (adView != null) {
          removeView(adView);
          adView.destroy();
        }
        // With adView null, show() logs and returns until load() builds a new one.
        adView = null;
        this.setVisibility(View.GONE);

        if (listener != null) {
          listener.onAdDestroyed();
        }
      }
    });
  }

  /**
   * Detaching from any current parent first lets show() run repeatedly, since adding a View that
   * already has a parent throws IllegalStateException.
   */
  private void addToParent(ViewGroup parent) {
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
    parent.addView(this);
  }

  private PictureInPictureAdPosition convertPositionToEnum(int position) {
    switch (position) {
      case 2:
        return PictureInPictureAdPosition.TOP_LEFT;
      case 1:
        return PictureInPictureAdPosition.BOTTOM_LEFT;
      case 3:
        return PictureInPictureAdPosition.TOP_RIGHT;
      default:
        return PictureInPictureAdPosition.BOTTOM_RIGHT;
    }
  }

  private void removeFromParent() {
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }

  /**
   * True only when attached and VISIBLE; the INVISIBLE and GONE states count as not showing.
   */
  private boolean isShowing() {
    return getVisibility() == VISIBLE && getParent() != null;
  }

  /**
   * Runs on the main looper through closeButtonHandler and returns early when a container exists,
   * so at most one button is built. Added last, it is drawn above the AdView at index 0.
   */
  private void createCloseButton() {
    if (closeButtonContainer != null) {
      return;
    }

    closeButton = new ImageButton(getContext());

    GradientDrawable background = new GradientDrawable();
    background.setShape(GradientDrawable.OVAL);
    // Alpha 204 of 255 gives 80% opacity.
    background.setColor(Color.argb(204, 48, 48, 48));
    closeButton.setBackground(background);

    int closeButtonPadding = dpToPx(getContext(), 6);
    closeButton.setPadding(
        closeButtonPadding, closeButtonPadding, closeButtonPadding, closeButtonPadding);
    closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // If setting the icon or its filter throws a runtime exception, the button keeps its
    // background and click handler, just without an icon.
    try {
      closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
      closeButton.setColorFilter(Color.argb(204, 242, 242, 242));
    } catch (RuntimeException e) {
      // Swallow to avoid crash.
    }

    // A tap runs the full hide(), including the onAdHidden callback.
    closeButton.setOnClickListener(v -> hide());

    closeButtonContainer = new FrameLayout(getContext());
    FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(
        dpToPx(getContext(), 30), dpToPx(getContext(), 30), Gravity.CENTER);
    closeButton.setLayoutParams(closeButtonParams);
    closeButtonContainer.addView(closeButton);

    // The 40 dp container sits in the overlay's top-left corner with the 30 dp button centered in
    // it, leaving 5 dp on each side.
    FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
        dpToPx(getContext(), 40), dpToPx(getContext(), 40), Gravity.TOP | Gravity.LEFT);
    closeButtonContainer.setLayoutParams(containerLayoutParams);

    addView(closeButtonContainer);
  }

  /**
   * Picks the corner by which vertical and horizontal half of the parent holds the view's center.
   * Example: parent 1080×2280, center (300, 1500): 1500 ≥ 1140 gives bottom, 300 < 540 gives left,
   * so BOTTOM_LEFT. A center exactly on a midline goes to bottom or right.
   */
  private void snapToCornerBasedOnLocation() {
    View parentView = (View) getParent();
    if (parentView == null) {
      return;
    }

    float centerX = getX() + getWidth() / 2f;
    float centerY = getY() + getHeight() / 2f;

    PictureInPictureAdPosition newPosition;
    if (centerY < parentView.getHeight() / 2.0) {
      if (centerX < parentView.getWidth() / 2.0) {
        newPosition = PictureInPictureAdPosition.TOP_LEFT;
      } else {
        newPosition = PictureInPictureAdPosition.TOP_RIGHT;
      }
    } else {
      if (centerX < parentView.getWidth() / 2.0) {
        newPosition = PictureInPictureAdPosition.BOTTOM_LEFT;
      } else {
        newPosition = PictureInPictureAdPosition.BOTTOM_RIGHT;
      }
    }

    snapToCorner(newPosition, true);
  }

  /**
   * The corner is recorded at once even if the move is deferred; the move re-posts itself until
   * the view has a size, since the targets subtract it.
   */
  private void snapToCorner(final PictureInPictureAdPosition position, final boolean withAnimation) {
    currentPosition = position;

    activity.runOnUiThread(
        () -> {
          View parentView = (View) getParent();
          if (parentView == null) {
            return;
          }

          if (getWidth() == 0 || getHeight() == 0) {
            post(() -> snapToCorner(position, withAnimation));
            return;
          }

          PointF destination = getPositionCoordinates(position);
          float targetX = destination.x;
          float targetY = destination.y;

          if (withAnimation) {
            // Unlike show(), both axes animate from the drop point, over 300 ms.
            animate().x(targetX).y(targetY).setDuration(300).start();
          } else {
            setX(targetX);
            setY(targetY);
          }
        });
  }

  /**
   * Release distance in pixels above which the view snaps; a shorter drag leaves it where it was
   * dropped.
   */
  private static final int DRAG_THRESHOLD = 10;

  /**
   * Offset from the touch's raw screen point to the view's position, set on ACTION_DOWN so the
   * view keeps the same grab point while it follows the finger.
   */
  private float dX;
  private float dY;
  /**
   * Raw screen coordinates of ACTION_DOWN, used both for the intercept slop and for the release
   * threshold.
   */
  private float initialTouchX;
  private float initialTouchY;

  /**
   * Example: a 2400 px screen at density 3.0 is 800 dp tall, times 0.25 gives a 200×200 dp ad; the
   * int cast truncates any fraction.
   */
  private AdSize getPictureInPictureAdSize() {
    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    float heightInDp = displayMetrics.heightPixels / displayMetrics.density;
    int sizeInDp = (int) (heightInDp * RATIO_OF_SCREEN_HEIGHT);
    return new AdSize(sizeInDp, sizeInDp);
  }

  /**
   * Returns the view's top-left in parent pixels, or (0, 0) when detached. Example: parent
   * 1080×2280, ad 600×600, BOTTOM_RIGHT gives 1080−600−60 = 420 and 2280−600−60 = 1620.
   */
  private PointF getPositionCoordinates(PictureInPictureAdPosition position) {
    View parentView = (View) getParent();
    if (parentView == null) {
      return new PointF(0, 0);
    }

    float parentWidth = parentView.getWidth();
    float parentHeight = parentView.getHeight();
    float adWidth = getWidth();
    float adHeight = getHeight();

    float targetX;
    float targetY;

    switch (position) {
      case TOP_LEFT:
        targetX = OFFSET;
        targetY = OFFSET;
        break;
      case TOP_RIGHT:
        targetX = parentWidth - adWidth - OFFSET;
        targetY = OFFSET;
        break;
      case BOTTOM_LEFT:
        targetX = OFFSET;
        targetY = parentHeight - adHeight - OFFSET;
        break;
      default:
        targetX = parentWidth - adWidth - OFFSET;
        targetY = parentHeight - adHeight - OFFSET;
        break;
    }

    return new PointF(targetX, targetY);
  }

  /**
   * The cast truncates, so 6 dp at density 2.75 gives 16 px, not 16.5.
   */
  private int dpToPx(Context context, int dp) {
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (dp * density);
  }

  /**
   * Taps reach the ad until the finger has moved more than 50 px on either axis from ACTION_DOWN;
   * returning true then takes over the gesture, so later events go to onTouchEvent.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    float rawX = event.getRawX();
    float rawY = event.getRawY();

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        initialTouchX = rawX;
        initialTouchY = rawY;
        dX = getX() - initialTouchX;
        dY = getY() - initialTouchY;
        // Returning false here leaves the down event to the ad so a plain tap still works.
        return false;

      case MotionEvent.ACTION_MOVE:
        int touchSlop = 50;
        if (Math.abs(rawX - initialTouchX) > touchSlop || Math.abs(rawY - initialTouchY) > touchSlop) {
          return true;
        }
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    View parentView = (View) getParent();
    if (parentView == null) {
      return false;
    }

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        float newX = event.getRawX() + dX;
        float newY = event.getRawY() + dY;

        // Each axis is clamped to keep the whole view inside the parent. Example: parent 1080
        // wide, view 600 wide: newX −20 becomes 0 and newX 700 becomes 480.
        float boundedX = Math.max(0, Math.min(newX, parentView.getWidth() - getWidth()));
        float boundedY = Math.max(0, Math.min(newY, parentView.getHeight() - getHeight()));

        setX(boundedX);
        setY(boundedY);
        return true;

      case MotionEvent.ACTION_UP:
        float deltaX = Math.abs(event.getRawX() - initialTouchX);
        float deltaY = Math.abs(event.getRawY() - initialTouchY);

        // Only the larger axis counts, so a 5 px by 12 px release snaps because 12 > 10.
        if (Math.max(deltaX, deltaY) > DRAG_THRESHOLD) {
          snapToCornerBasedOnLocation();
        }
        return true;

      default:
        return super.onTouchEvent(event);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Each touch event goes to DetectTouchUtils.viewOnTouch before normal dispatch, whether or not
    // a child or this view then consumes it.
    DetectTouchUtils.viewOnTouch("com.google.ads", this, event);
    return super.dispatchTouchEvent(event);
  }
}
