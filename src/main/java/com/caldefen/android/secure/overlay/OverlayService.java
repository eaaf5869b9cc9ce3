/*
 * Keeps two transparent window-manager overlays over the app: a full-screen top layer flagged not
 * focusable, not touchable and watching outside touches, and a 20-pixel strip docked at the bottom
 * edge. onCreate builds the layout parameters and both layouts and, on Android 12 and later,
 * attaches a global layout listener to the root view of the activity held in AppState.
 * onStartCommand (re)adds the overlays, and onDestroy broadcasts an action, detaches that listener
 * and removes the overlays. onTouch on the top layer sends a broadcast, logged through the
 * database handler when one is set, for a touch at or before the origin while no text input is
 * active. Service names and action strings are built at run time by decodeString from
 * ENCODED_STRINGS.
 */
package com.caldefen.android.secure.overlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.caldefen.android.AppState;
import com.caldefen.android.OverlayLayoutListener;
import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.vguard.LocalBroadcastManager;

import java.lang.ref.Reference;
import java.util.Objects;

/**
 * Implements View.OnTouchListener so the service itself can be registered on topOverlay in
 * addOverlayViews and cleared again in removeOverlayViews.
 */
public class OverlayService extends Service implements View.OnTouchListener {

    public static final String TAG = "OverlayService";
    /**
     * Mutable and static; onCreate ORs it with a constant to form a decodeString offset, so
     * changing it changes which table bytes that call reads.
     */
    public static int offsetBase = 168;
    /**
     * Read by decodeString as a run of differences between successive characters; single entries
     * are also used as the key, length or offset arguments of other calls, so editing one byte can
     * alter several strings at once.
     */
    public static final byte[] ENCODED_STRINGS = {79, -109, -12, -23, 11, 6, -20, 75, -51, -13, 10, -14, 3, 6, 5, 54, -72, 15, -14,
            20, -17, 14, 54, -40, 15, -14, 20, -17, 14, -27, 16, -7, 17, -13, 6, 11, -24, -6, 27, -1, -15, 15, 2, -17,
            15, 1, -65, -3, 0, 68, -87, 18, 4, -10, 25, -19, -1, 1, -13, 13, -9, 11, -2, 43, -73, -5, 5, -11, 40, -21,
            -24, 10, -6, 1, 36, -17, -17, 17, -12, -25, 71, -11, -40, -27, -6, 18, -5, 72, -77, 8, 43, 26, -35, 0, 68,
            -76, 11, -24, 10, -6, 1, 1, 83, -83, -2, 18, 0, -2, -14, 0, -35, 0, 68, -76, 11, -24, 10, -6, 1, 1, 83, -70,
            5, -8, -3, 7, 1, -48, 3, 14, -3, 1, 2, -18, -1, 84, -82, 13, -8, -2, -7, 17, 25, -21, -24, 10, -6, 1, 1, 83,
            -82, 13, -8, -2, -7, 17, 69, -84, 12, 3, 69, -84, 5, -1, 26, -19, -10, 10, 7, -10, 7, 36, -34, -17, 11, -13,
            13, -11, -5, 63, -73, -5, 5, -11, 40, -21, -24, 10, -6, 1, 36, -17, -17, 17, -12, 77, -65, -3, 0, 68, -84,
            12, 3, 69, -78, 13, -19, 11, -13, 17, 26, -26, -20, 23, -13, 14, -17, 14, 24, -21, -24, 10, -6, 1, 40, -29,
            -10, -1, 15, -9, 9, -13, 56, -5, -2, -5, 1, 21, -14, 8, -15, 12, -7, 11, -82, 13, -8, -2, -7, 17, 25, -21,
            -24, 10, -6, 1, 1, -73, -5, 5, -11, 40, -21, -24, 10, -6, 1, 36, -17, -17, 17, -12, 77, -65, -3, 0, 68, -84,
            12, 3, 69, -82, 3, 0, -5, 40, -21, -24, 10, -6, 1, 58, -19, -8, -2, -7, 17, 69, -76, 11, -24, 10, -6, 1, 1,
            83, -70, 5, -8, -3, 7, 1, 68, -37, -51, 21, -2, -11, -4, 11, -6, 1, 52, -82, 13, -8, -2, -7, 17, 25, -21,
            -24, 10, -6, 1, 1, 83, -82, 13, -8, -2, -7, 17, 69, -84, 12, 3, 69, -78, 13, -19, 11, -13, 17, 26, -26, -20,
            23, -13, 14, -17, 14, 24, -21, -24, 10, -6, 1, 40, -29, -10, -1, 15, -9, 9, -13, 56, -73, -5, 5, -11, 40,
            -21, -24, 10, -6, 1, 36, -17, -17, 17, -12, 77, -37, -51, 21, -2, -11, -4, 11, -6, 1, 52, -82, 13, -8, -2,
            -7, 17, 25, -21, -24, 10, -6, 1, 1, 83, -82, 13, -8, -2, -7, 17, 69, -84, 12, 3, 69, -82, 3, 0, -5, 40, -21,
            -24, 10, -6, 1, 58, 13, -8, -2, -7, 17, 15, -19, 4, -18, 87, -76, 11, -24, 10, -6, 1, 1, 83, -79, -7, 17,
            -13, 6, 11, -24, 35, -19, 4, -18, 87, -70, 5, -8, -3, 7, 1, 42, 12, -19, -8, -2, -7, 17, 69, -76, 11, -24,
            10, -6, 1, 1, 83, -83, -2, 18, 0, -2, -14, 0, 11, 6, -20, 75, -51, -13, 10, -14, 3, 6, 5, 54, -72, 15, -14,
            20, -17, 14, 54, -40, 15, -14, 20, -17, 14, -27, 12, -1, 5, -1, -15, 16, -7, 17, -13, 6, 11, -24, -6, 12,
            14, -13, -4, 13, 6, -2, -73, -5, 5, -11, 40, -21, -24, 10, -6, 1, 36, -17, -17, 17, -12, 77, -65, -3, 0, 68,
            -84, 5, -1, 26, -19, -10, 10, 7, -10, 7, 36, -34, -17, 11, -13, 13, -11, -5, 63, -19, -8, -2, -7, 17, 69,
            -76, 11, -24, 10, -6, 1, 1, 83, -70, 5, -8, -3, 7, 1, -14, -37, 15, -7, -20, 22, -5, -6, 52, -26, 13, -8,
            -2, -7, 17, 15, -19, 4, -18, 87, -76, 11, -24, 10, -6, 1, 1, 83, -78, 13, -21, 13, 2, 6, -19, 11, -6, 1, 24,
            -19, 4, -18, 87, -70, 5, -8, -3, 7, 1, 42, 14, -5, 10, -11, -8, -39, 17, -13, 6, 11, -24, 38, -18, -13, -4,
            13, 6, -2};

    /**
     * Both layouts stay null until onCreate builds them; add and remove check each one separately.
     */
    public LinearLayout bottomOverlay;
    public LinearLayout topOverlay;

    public View rootView; // Root view of the current activity, observed by the layout listener
    public Activity currentActivity; // The activity whose root view is observed

    /**
     * Built in onCreate; addOverlayViews skips a layer whose params are still null.
     */
    public WindowManager.LayoutParams topParams;
    public WindowManager.LayoutParams bottomParams;

    /**
     * Set only after the listener was added without an exception; onDestroy detaches the listener
     * only when this is true and rootView is non-null.
     */
    public boolean listenerAttached = false; // Tracks if the layout listener is attached
    /**
     * One instance, made with this service, is both added and removed, so the removal in onDestroy
     * matches the registration in onCreate.
     */
    public OverlayLayoutListener layoutListener = new OverlayLayoutListener(this); // Global layout listener for the root view

    // Helper method to get display height from activity
    public static int getDisplayHeight(OverlayService service, final Activity activity) {
        // The service argument plays no part; the result is heightPixels of the activity's default
        // display, read into a fresh DisplayMetrics.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Builds a string of (55 - lengthComplement) characters: the first is key + 32,
     * each next one subtracts the following entry of ENCODED_STRINGS, starting after offset + 4.
     */
    public static String decodeString(int key, int lengthComplement, int offset) {
        // Example: lengthComplement 50 and offset 10 give a 5-byte buffer, index starts at 14, and
        // the loop subtracts entries 15 to 18 (one per gap between characters) before returning
        // after the fifth byte.
        final byte[] encoded = ENCODED_STRINGS;
        // lengthComplement must stay below 55: 55 gives an empty buffer that the first write
        // overruns, and anything larger is a negative size; offset + 4 + length - 1 must also fall
        // inside the table.
        byte[] buf = new byte[55 - lengthComplement];
        int index = offset + 4;
        int value = key + 32;
        for (int k = 0; ; k++) {
            index++;
            // The int is cast to byte, so only its low 8 bits are kept and underflow or overflow
            // simply wraps.
            buf[k] = (byte) value;
            if (k == buf.length - 1) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into
                // the char with that unsigned value; intern returns the shared instance for equal
                // text.
                return new String(buf, 0).intern();
            }
            value -= encoded[index];
        }
    }

    /**
     * Remove both overlay views and clean up listeners
     */
    private void removeOverlayViews() {
        // Remove touch listener to avoid memory leaks
        topOverlay.setOnTouchListener(null);

        byte[] encoded = ENCODED_STRINGS;
        // The name passed to getSystemService is decoded at run time, and the result is cast to
        // WindowManager.
        WindowManager windowManager = (WindowManager) getSystemService(decodeString(encoded[448], 49, 648));

        try {
            if (windowManager != null) {
                decodeString(47, 41, 653);
                decodeString(50, 33, 472);

                // Each layout is removed only if it exists; removeView throws for a view that is
                // not attached, which the catch below absorbs, and a throw on the top layer skips
                // removal of the bottom one.
                if (topOverlay != null) {
                    windowManager.removeView(topOverlay);
                }

                if (bottomOverlay != null) {
                    windowManager.removeView(bottomOverlay);
                }

                return;
            }

            decodeString(47, 41, 653);
            decodeString(50, -encoded[172], 578);

        } catch (Exception e) {
            decodeString(47, 41, 653);
            decodeString(50, ENCODED_STRINGS[213], ENCODED_STRINGS[213] | 0x108);
            e.getMessage();
        }
    }

    private void broadcastAction(final String action) {
        // The action string becomes the intent action; broadcastAction is called from onDestroy
        // and onTouch.
        final Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        DatabaseHandler d = AppState.databaseHandler;

        // Logging is optional: with no DatabaseHandler in AppState only the broadcast is sent.
        if (d != null) {
            String app = AppState.logSource;
            // The event text is a decoded prefix followed by the intent's action, recorded under
            // AppState.logSource.
            String event = decodeString(-ENCODED_STRINGS[172], 45, 122) + intent.getAction();
            d.addLog(app, event, true);
        }
    }

    /**
     * Static wrapper so other classes can reach the private input check.
     */
    public static boolean isTextInputActive(OverlayService service) {
        return service.isInputAcceptingText();
    }

    public static Activity getActivity(OverlayService service) {
        // Null before onCreate, when AppState holds no activity, below Android 12, or after
        // onDestroy has cleared it.
        return service.currentActivity;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addOverlayViews() {
        // Registers the service as the top layer's touch handler each time the overlays are
        // (re)added.
        topOverlay.setOnTouchListener(this);
        byte[] encoded = ENCODED_STRINGS;
        WindowManager windowManager = (WindowManager) getSystemService(decodeString(encoded[448], 49, 648));

        if (windowManager != null) {
            if (topOverlay != null) {
                if (topParams != null) {
                    try {
                        // Removing first lets onStartCommand run repeatedly without the same view
                        // being added twice, which WindowManager rejects; on the first run the
                        // view is not attached, so this throws and the catch continues.
                        windowManager.removeView(topOverlay);
                    } catch (Exception e) {
                        decodeString(47, 41, 653);
                        decodeString(-ENCODED_STRINGS[136], ENCODED_STRINGS[32], 434);
                        e.getMessage();
                    }
                    // addView sits outside the try, so a failure to add the window propagates to
                    // onStartCommand.
                    windowManager.addView(topOverlay, topParams);
                }
            }

            if (bottomOverlay != null) {
                if (bottomParams != null) {
                    try {
                        // Same remove-then-add pattern as the top layer, applied independently to
                        // the strip.
                        windowManager.removeView(bottomOverlay);
                    } catch (Exception e) {
                        decodeString(47, 41, 653);
                        decodeString(-ENCODED_STRINGS[136], ENCODED_STRINGS[21], 608);
                        e.getMessage();
                    }
                    windowManager.addView(bottomOverlay, bottomParams);
                }
            }

            decodeString(47, 41, 653);
            decodeString(33, encoded[74], encoded[448]);
        } else {
            decodeString(47, 41, 653);
            decodeString(33, -encoded[313], 105);
        }
    }

    public static void removeOverlays(OverlayService service) {
        // Static wrapper for other classes to remove both layers.
        service.removeOverlayViews();
    }

    private boolean isInputAcceptingText() {
        byte[] encoded = ENCODED_STRINGS;
        // The input method service name is decoded at run time; if the service is unavailable the
        // method answers false.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(decodeString(-encoded[64], encoded[63], 228));

        if (inputMethodManager != null) {
            // True when a view in the current input connection is accepting text, such as a
            // focused text field with the keyboard up.
            return inputMethodManager.isAcceptingText();
        }

        return false;
    }

    public static void addOverlays(OverlayService service) {
        // Static wrapper for other classes to (re)add both layers.
        service.addOverlayViews();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through startService and onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        decodeString(47, 41, 653);
        byte[] encoded = ENCODED_STRINGS;
        decodeString(encoded[48], -encoded[658], encoded[291] + 1);
        int layoutParamsFlag;
        // TYPE_SYSTEM_ALERT is deprecated from Android 8.0, and apps targeting that level must use
        // TYPE_APPLICATION_OVERLAY.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParamsFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutParamsFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // Full screen and flagged not focusable and not touchable, so input goes to the windows
        // below; FLAG_WATCH_OUTSIDE_TOUCH asks for ACTION_OUTSIDE events for touches outside this
        // window.
        topParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                layoutParamsFlag,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParamsFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutParamsFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // Full width and 20 pixels high; unlike the top layer it lacks FLAG_NOT_TOUCHABLE, so it
        // takes touches that land inside the strip.
        bottomParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 20,
                layoutParamsFlag,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // Docks the strip to the bottom edge of the screen.
        bottomParams.gravity = Gravity.BOTTOM;

        // A Reference can be cleared, so get() below may return null even when the reference
        // itself is set.
        Reference<Activity> activity_ref = AppState.activityRef;

        decodeString(47, 41, 653);
        decodeString(encoded[48], encoded[74], encoded[74] + 5);
        Objects.toString(activity_ref);
        decodeString(47, 41, 653);
        decodeString(encoded[48], encoded[48] | 0x2c, 598);

        // The listener is only attached on Android 12 (S) and later, and only when AppState holds
        // a reference.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity_ref != null) {
            currentActivity = activity_ref.get();
            if(currentActivity != null) {
                try {
                    // Obtain the root view for the current activity
                    rootView = currentActivity.getWindow().getDecorView().getRootView();

                    // Attach global layout listener to the activity's root view
                    rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    // Left false if getting the root view or registering the listener throws, so
                    // onDestroy will not try to detach it.
                    listenerAttached = true;

                    decodeString(47, 41, 653);
                    decodeString(encoded[48], encoded[17], 539);
                    Objects.toString(currentActivity);
                    decodeString(47, 41, 653);
                    decodeString(encoded[48], -encoded[55], offsetBase | 0x54);
                    Objects.toString(rootView);
                    decodeString(47, 41, 653);
                    decodeString(encoded[48], encoded[45], encoded[45] | 0xae);
                    Objects.toString(layoutListener);

                } catch (Exception e) {
                    decodeString(47, 41, 653);
                    decodeString(ENCODED_STRINGS[48], ENCODED_STRINGS[48] | 0x1c, 372);
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        }

        // Create overlay layouts (always created, even when no layout listener is attached)
        topOverlay = new LinearLayout(this);
        // Both layouts get a transparent background so the overlays draw nothing visible.
        topOverlay.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        bottomOverlay = new LinearLayout(this);
        bottomOverlay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onDestroy() {
        byte[] encoded = ENCODED_STRINGS;
        // The broadcast goes out before any teardown, so receivers hear of it while the overlays
        // are still attached.
        broadcastAction(decodeString(encoded[448] - 1, encoded[89], encoded[89] | 0x1e5));

        decodeString(47, 41, 653);
        int messageKey = encoded[48] | 0x29;
        decodeString(encoded[48], messageKey, messageKey | 0xc6);

        // Only clean up if the layout listener was attached
        if (listenerAttached && rootView != null) {
            decodeString(47, 41, 653);
            decodeString(encoded[48], encoded[10], 131);
            Objects.toString(currentActivity);
            decodeString(47, 41, 653);
            decodeString(encoded[48], encoded[51], 398);
            Objects.toString(rootView);
            decodeString(47, 41, 653);
            decodeString(encoded[48], encoded[48], encoded[48] | 0x13e);
            Objects.toString(layoutListener);

            // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener;
            // clearing rootView and currentActivity afterwards drops the service's hold on the
            // activity.
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            rootView = null;
            currentActivity = null;
        }

        // Overlay windows are removed last, just before the framework's own onDestroy.
        removeOverlayViews();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the start arguments to the analytics helper before any overlay work.
        PushAutoTrackHelper.onServiceStartCommand(this,intent,flags,startId);
        // If the service gets killed, it will get restarted
        addOverlayViews();
        // On a sticky restart the system may call this again with a null intent, which only
        // reaches the helper above.
        return START_STICKY;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Casting truncates toward zero, so a coordinate of -0.4 becomes 0 and still passes the
        // origin test below.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        decodeString(47, 41, 653);
        byte[] encoded = ENCODED_STRINGS;
        decodeString(47, 41, encoded[7] - 1);
        decodeString(encoded[158], encoded[15] - 1, 471);

        // Broadcast only for a touch at or before the origin while no text input is active
        if ((x <= 0 && y <= 0) && !isInputAcceptingText())
            broadcastAction(decodeString(encoded[448] - 1, encoded[158], encoded[39]));

        // Returns true for every event, so the touch is always reported as handled.
        return true;
    }

}
