/*
 * Implements a draggable floating button as its own window, added to the activity's WindowManager
 * and hidden as soon as it is built. The constructor first calls setupDisplay to cache the screen
 * size, then builds the layout params, placing the button at the left edge and halfway down.
 * onTouchEvent shares its state with moveWindow through the raw and down coordinates and the
 * dragging flag. A move past the threshold drags the window, and lifting the finger snaps it to
 * the nearer side edge. A touch that never became a drag calls activity.showAskDialog.
 */
package com.telvinia.jp.cb;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * ПЛАВАЮЩАЯ КНОПКА
 */
public class GrandLobby extends RelativeLayout {

  /**
   * Pixels the finger may travel on either axis before a gesture counts as a drag; for example, a
   * move of 20 px across and 10 px down still ends as a tap.
   */
  private static final int CLICK_THRESHOLD = 28;
  public int screenHeight;
  public MainActivity activity;
  /**
   * Set on the first move that passes the threshold and kept for the rest of the gesture, even if
   * the finger comes back near its start; only ACTION_UP clears it.
   */
  public boolean dragging;
  public WindowManager.LayoutParams layoutParams;
  /**
   * Where the finger first touched, relative to the button's own top-left corner; moveWindow
   * subtracts it so the button keeps the same grip instead of jumping under the finger.
   */
  public float downX;
  public float downY;
  /**
   * The latest touch position in screen coordinates, refreshed at the start of every touch event
   * before moveWindow reads it.
   */
  public float rawX;
  public float rawY;
  public int screenWidth;
  public WindowManager windowManager;

  public final void setupDisplay() {

    // "window" is the value of Context.WINDOW_SERVICE, so this is the same window manager that the
    // constructor adds the button to.
    this.windowManager = (WindowManager) this.activity.getSystemService("window");
    final DisplayMetrics metrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.screenWidth = metrics.widthPixels;
    // The cached width and height are later used for the starting y, the right-edge snap, the snap
    // decision and the vertical drag offset.
    this.screenHeight = metrics.heightPixels;

    int test = 16;

    do {
      if (--test < 0) {
        Math.random();
        break;
      }
    } while (Character.isDigit("turnChildSpecial".charAt(test)));

    Math.random();

    {
      final int[] random = new int[]{82011, 98744, 923, 41456, 98733, 77172, 89224};
      {
        for (int random2 = 0; random2 < random.length - 1; ++random2) {

          for (int random3 = 0; random3 < random.length - 1 - random2; ++random3) {

            if (random[random3 + 1] < random[random3]) {

              int temp = random[random3 + 1];
              random[random3 + 1] = random[random3];
              random[random3] = temp;
            }
          }
        }
      }
    }

    double d = 0.1;

    for (double e = 39809.0; e >= d; e -= d, d += 0.1d) {

    }

    Math.random();
    final String f = "3836.4625";
    final String[] g = f.split("\\.");

    final String h;

    if (g.length == 1) {

      h = g[0];
    } else if (g.length == 2 && g[1].length() >= (7)) {

      h = (new StringBuilder()).append(g[0]).append(".").append(g[1].substring(0, (2))).toString();
    } else if (g.length == 2 && g[1].length() < (7)) {

      h = (new StringBuilder()).append(g[0]).append(".").append(g[1]).toString();
    } else {

      h = g[0];
    }

    double j = 0.1;

    for (double i = 71854.0; i >= j; i -= j, j += 0.1d) {

    }

    test = 15;

    do {
      if (--test < 0) {
        Math.random();
        break;
      }
    } while (Character.isDigit("sayCountryClear".charAt(test)));


    {
      final int[] random = new int[]{12705, 73403, 80963, 818, 31101, 9534, 87833};
      {
        for (int random2 = 0; random2 < random.length - 1; ++random2) {

          for (int random3 = 0; random3 < random.length - 1 - random2; ++random3) {

            if (random[random3 + 1] < random[random3]) {

              int temp = random[random3 + 1];
              random[random3 + 1] = random[random3];
              random[random3] = temp;
            }
          }
        }
      }
    }

    final String k = "5980.2608";
    final String l = k.split("\\.")[0];

    double n = 0.1;

    for (double m = 60450.0; m >= n; m -= n, n += 0.1d) {

    }

  }

  public final void hide() {

    // GONE hides the button and frees its layout space, but the view stays added to the window
    // manager, so show only has to change its visibility back.
    this.setVisibility(View.GONE);

    {
      Math.random();

      final int[] random = new int[]{65574, 21077, 4827, 76155, 6904, 60677, 98221};
      {
        for (int random2 = 0; random2 < random.length - 1; ++random2) {

          for (int random3 = 0; random3 < random.length - 1 - random2; ++random3) {

            if (random[random3 + 1] < random[random3]) {

              int temp = random[random3 + 1];
              random[random3 + 1] = random[random3];
              random[random3] = temp;
            }
          }
        }
      }

      int test = 11;

      while (--test >= 0) {

        if (!Character.isDigit("meanWaySure".charAt(test))) {
          return;
        }
      }

      Math.random();
    }
  }

  @Override
  public final boolean onTouchEvent(final MotionEvent event) {

    // Raw coordinates are stored for every action before the switch, because moveWindow reads
    // these fields rather than the event.
    this.rawX = event.getRawX();
    this.rawY = event.getRawY();

    switch (event.getAction()) {

      case MotionEvent.ACTION_DOWN:
        this.downX = event.getX();
        this.downY = event.getY();
        break;

      case MotionEvent.ACTION_MOVE:
        // Once dragging is true, every later move repositions the window. Before that, a move
        // starts a drag only when it passes the threshold; for example, going down at x=10 and
        // moving to x=40 gives 30 > 28.
        if (this.dragging || Math.abs(this.downX - event.getX()) > CLICK_THRESHOLD || Math.abs(this.downY - event.getY()) > CLICK_THRESHOLD) {
          moveWindow();
          this.dragging = true;
        }
        break;

      case MotionEvent.ACTION_UP:
        if (this.dragging) {
          final int[] location = new int[2];
          getLocationOnScreen(location);
          // The left edge on screen is compared with screenWidth/2 - width/2, which is the same as
          // asking whether the button's centre lies left of the screen's centre. For example, with
          // a 1080 px screen and a 102 px button the cut-off is 489, so a left edge at 400 snaps
          // left.
          if (location[0] < this.screenWidth / 2 - getWidth() / 2) {
            snapToEdge(0);
          } else {
            snapToEdge(1);
          }
        } else {
          // A gesture that never crossed the threshold is treated as a tap on the button.
          this.activity.showAskDialog();
        }
        // Cleared on every release so the next gesture starts as a possible tap again.
        this.dragging = false;
        this.downY = 0.0F;
        this.downX = 0.0F;
        break;
    }

    // Returning true for every action, ACTION_DOWN included, is what makes Android deliver the
    // rest of the gesture's move and up events to this view.
    return true;
  }

  // 0 - left edge, 1 - right edge, 3 - top edge, 4 - bottom edge
  public final void snapToEdge(final int edge) {

    // Edges 0 and 1 change only x, and edges 3 and 4 change only y. Any other value changes
    // nothing, but the current params are still applied again below.
    switch (edge) {

      case 1:
        // The right edge puts x at screenWidth - 85; for example, 1080 gives 995.
        this.layoutParams.x = this.screenWidth - 85;
        break;

      case 0:
        this.layoutParams.x = 0;
        break;

      case 4:
        this.layoutParams.y = this.screenHeight - 85;
        break;

      case 3:
        this.layoutParams.y = 0;
        break;
    }
    this.windowManager.updateViewLayout(this, this.layoutParams);
  }

  /**
   * Turns a densityDpi value into a size factor in steps. For example, 240 dpi gives 1.2, which
   * makes the button (int)(85 × 1.2) = 102 px, and 480 dpi falls through to 1.6, which gives 136
   * px.
   */
  public final float getDensityScale(final int density) {

    if (density <= 120) {

      return 0.8f;
    } else if (density <= 160) {

      return 1.0f;
    } else if (density <= 240) {

      return 1.2f;
    } else if (density <= 320) {

      return 1.4f;
    }

    return 1.6f;
  }

  public GrandLobby(final Activity context, final MainActivity mainActivity) {

    super(context);

    this.activity = mainActivity;
    setBackgroundResource(R.drawable.grandc_home);

    // Has to run first, because the y position below is computed from screenHeight.
    setupDisplay();

    this.windowManager = (WindowManager) this.activity.getSystemService("window");
    final DisplayMetrics metrics = new DisplayMetrics();
    // The metrics are read again here only to get densityDpi for sizing the button.
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    this.layoutParams = new WindowManager.LayoutParams();
    this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    this.layoutParams.format = PixelFormat.RGBA_8888;
    this.layoutParams.gravity = Gravity.TOP | Gravity.START;
    // NOT_FOCUSABLE keeps keyboard input with the activity, and NOT_TOUCH_MODAL lets touches
    // outside the button reach the windows behind it.
    this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;

    this.layoutParams.width = (int) (85.0F * getDensityScale(metrics.densityDpi));
    this.layoutParams.height = (int) (85.0F * getDensityScale(metrics.densityDpi));

    // Subtraction binds tighter than the shift, so this is (screenHeight - 85) / 2; for example,
    // 1920 gives 917. x stays at its default of 0, which is the left edge.
    this.layoutParams.y = this.screenHeight - 85 >> 1;

    this.windowManager.addView(this, this.layoutParams);

    // The button is attached while hidden, so nothing appears until show is called.
    hide();
  }

  public final void show() {

    // Returns early when the view is already displayed, so setVisibility is not called again.
    if (isShown()) {
      return;
    }

    this.setVisibility(View.VISIBLE);
  }

  public final void moveWindow() {

    this.layoutParams.x = (int) (this.rawX - this.downX);
    // The extra screenHeight / 25 is integer division and lifts the button above the finger. For
    // example, with a 1920 px screen, rawY 800 and downY 40, y becomes 800 - 40 - 76 = 684.
    this.layoutParams.y = (int) (this.rawY - this.downY - this.screenHeight / 25);
    this.windowManager.updateViewLayout(this, this.layoutParams);
  }

}
