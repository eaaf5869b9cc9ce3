/*
 * Replaces the system input method for an EditText with an in-app keypad. When
 * AppState.secureKeyboardEnabled is set, the soft keyboard is suppressed and a KeyboardView built
 * by SecureKeypadController is shown in a PopupWindow placed at the bottom of the root view.
 * Touch, focus, window-focus, layout, configuration and back-key callbacks decide when
 * showKeyboard and hideKeyboard run, several of them by posting helper tasks with delays of 150 to
 * 250 ms. Popup position and width come from the window's visible display frame, the real and
 * usable screen sizes, display rotation and system bar dimensions. Text goes in through the public
 * addText, and the context menu applies AppState.clipboardPolicy, optionally encrypting clipboard
 * text with AppState.clipboardKey as hex, while failures reach an OnVKSecureKeyboardListener at
 * most once per message until the next hide.
 */
package com.caldefen.android.secure.keyboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldefen.android.ByteDecoder;
import com.caldefen.android.AppState;
import com.caldefen.android.SpecialKeyListener;
import com.caldefen.android.SecureKeypadController;
import com.caldefen.android.ScrollOffsetTask;
import com.caldefen.android.PopupUpdateListener;
import com.caldefen.android.ReshowTask;
import com.caldefen.android.RefreshTask;
import com.caldefen.android.ReshowTask2;
import com.caldefen.android.ResumeTask;
import com.caldefen.android.LayoutListener;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGException;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Objects;


/**
 * EditText that shows a secure keypad popup in place of the system input method.
 */
public class VKSecureEditText extends EditText implements SpecialKeyListener
{
  /**
   * Mutable static used in two ways: showKeyboard passes stringOffset - 4 as a decodeString
   * offset, and the clipboard lookups pass stringOffset >>> 1, which is 110 with the initial 221.
   * Changing it moves both lookups.
   */
  public static int stringOffset = 221;
  /**
   * Table read by decodeString. A run starting at the given offset plus 4 supplies per-byte
   * differences, and single entries picked by index, such as data[0], data[41] or data[150], serve
   * as length and start keys. Editing any byte changes every string whose run or key uses it.
   */
  public static final byte[] encodedStrings = {74, -94, 40, 98, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17,
      14, 68, -85, 5, 12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78, -67, 2, -18, 14, 69, -18, 18, -89, 41,
      1, -4, 25, 26, 2, -15, 28, 8, -31, -4, 10, -11, 11, -6, 1, 78, -77, 36, -37, 42, -37, 8, -11, -3, 8, 45, 26,
      3, -5, 19, -19, 11, -6, 1, -17, 38, 9, 16, -71, 2, -15, 38, -19, -21, 13, 2, 6, -19, 11, -6, 1, 44, -31,
      -17, 42, -29, -4, 2, -1, -12, 84, -67, 2, -11, 50, -1, 1, 9, -9, 3, -7, 14, -13, 14, -17, 14, 13, -2, -2,
      -10, -1, 15, -13, 38, -21, -24, 10, -6, 1, 40, -29, -10, -1, 15, -9, 9, -13, 82, -82, 3, 0, -5, -2, 13, 4,
      -18, 87, -33, -34, -17, 11, -13, 13, -11, -5, 89, 3, -5, 19, -19, 11, -6, 1, -17, 45, -5, 7, 16, -71, 2,
      -15, 38, -19, -21, 13, 2, 6, -19, 11, -6, 1, 44, -31, -17, 42, -29, -4, 2, -1, -12, 84, -76, 11, -13, 10,
      -15, 16, 2, -15, 11, 69, -77, -2, 11, -1, 69, -68, -5, -10, -1, 19, -13, 11, -2, 43, 11, -7, -8, 36, -18, 2,
      -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -82, 3, 0, -5, 30, -19, 4, -18, 87, -73, -10, 29, -19,
      4, -18, 36, -21, -7, -8, 61, 26, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68,
      -85, 5, 12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78, -83, 16, -15, 13, 0, -9, 23, -18, 5, -16, 12,
      46, 26, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -79, 1, 23, -18, -5, 10,
      -11, -8, 49, -41, 12, -18, 2, 48, -37, 7, -13, 7, 2, 1, 68, -73, -10, 45, -41, 12, -18, 2, 14, 1, 42, 26, 2,
      -15, 30, -19, -10, 10, 7, -10, 7, 33, -37, -10, 3, 4, 11, -24, 39, -19, 2, -17, 84, -82, 3, -5, 19, -19, 11,
      -6, 1, 33, -34, 11, -1, 43, 26, 2, -15, 30, -19, -10, 10, 7, -10, 7, 33, -37, -10, 3, 4, 11, -24, 39, -19,
      2, -17, 84, -76, 7, -1, -14, 58, 26, 2, -15, 30, -19, -10, 10, 7, -10, 7, 33, -37, -10, 3, 4, 11, -24, 39,
      -19, 2, -17, 84, -84, 5, -1, 54, 26, -1, 3, -19, 14, 0, -2, -5, 7, 71, -83, 14, 2, -18, 3, 13, 2, -9, 3, -7,
      14, -13, 14, -17, 14, 68, -68, -5, -10, 18, -1, -10, 7, -1, 3, -19, 14, 0, -2, -5, 7, 71, -83, 14, 2, -18,
      3, 13, 2, -9, 3, -7, 14, -13, 14, -17, 14, 68, -83, 11, 7, -17, 13, 1, -5, -2, -5, 1, 21, -14, 8, -15, 12,
      -7, 11, 3, -5, 19, -19, 11, -6, 1, -17, 45, -5, 7, 16, -71, 2, -15, 38, -19, -21, 13, 2, 6, -19, 11, -6, 1,
      44, -31, -17, 42, -29, -4, 2, -1, -12, 84, -67, 2, -11, 50, -12, 2, 63, -72, 11, 6, -20, 75, -51, -13, 10,
      -14, 3, 6, 5, 54, -69, 14, 2, -18, 3, 13, 55, -61, 6, -20, 23, -13, 14, -17, 14, 54, -40, 11, -8, -18, 2,
      -18, 3, 13, 32, -31, -5, -11, 32, -17, -19, 4, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13,
      14, -17, 14, 68, -68, -5, -10, 6, 4, -10, 0, 32, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 11,
      -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -79, 1, 34, -21, -24, 10, -6, 1, 1,
      34, -21, -24, 10, -6, 1, 84, -85, 5, 12, 3, -19, 15, 26, -26, -20, 23, -13, 14, -17, 14, 68, -89, 41, -31,
      -4, 57, 26, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -79, 1, 23, -18, -5,
      10, -11, -8, 49, -41, 12, -18, 2, 48, -37, 7, -13, 7, 2, 1, 68, -67, 2, -18, 14, 69, -17, -9, 26, 11, 7,
      -17, 13, 1, -18, 1, -50, 1, 69, -20, -44, -1, -9, 74, -33, -17, -18, -1, 15, 69, -68, -5, -10, 18, -1, -10,
      7, 1, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -79, 1, 40, -41, 12, -18,
      2, 48, -37, 7, -13, 7, 2, 1, 68, -70, -9, 12, -18, 2, 14, 1, -10, 43, -25, -21, 17, 29, -25, -17, 14, 22,
      -19, -21, 13, 2, 6, -19, 11, -6, 1, 44, -31, -17, 56, 26, 14, -7, 7, 2, -17, 84, -65, -11, 0, 2, -15, 48,
      -37, 8, -11, -3, 8, 26, -20, -17, 11, -2, -5, 44, -45, -5, 0, 5, 2, 77, 0, -82, 17, -22, 87, -67, 2, -11,
      50, 26, -12, 1, -8, 17, -13, -2, 48, -44, 28, -27, 31, -25, -15, 19, -7, 50, 26, 2, -15, 30, -19, -10, 10,
      7, -10, 7, 33, -37, -10, 3, 4, 11, -24, 39, -19, 2, -17, 84, -66, -13, -5, 0, 5, 2, 51, 26, 11, -7, -8, 36,
      -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -82, 3, -5, 19, -19, 11, -6, 1, 78, -35, -44,
      11, -1, 43, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -89, 41, -31, -4,
      57, 26, 2, -15, 28, 8, -31, -4, 10, -11, 11, -6, 1, 78, -83, -1, 19, -19, -1, 2, 49, -31, -17, 13, 29, -29,
      -4, 2, -1, -12, 58, 26, 2, -15, 34, -29, -5, 19, -19, 11, -6, 1, 43, -44, 11, -1, 69, -50, -29, -5, 19, -19,
      11, -6, 1, 78, -35, -44, 11, -1, 43, 26, -12, -1, -9, 9, -18, 43, -25, -9, 7, -13, 12, 72, -28, 28, -79, 3,
      8, 24, -25, -9, 7, -13, 12, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -79,
      1, 23, -18, -5, 10, -11, -8, 49, -41, 12, -18, 2, 48, -37, 7, -13, 7, 2, 1, 68, -72, 7, -18, 28, -18, -5,
      10, -11, -8, 49, -41, 12, -18, 2, 57, 26, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14,
      -17, 14, 68, -71, 2, -15, 36, -24, -17, 6, 10, 6, 2, -11, 25, -16, -15, 13, 0, -9, 38, -29, -4, 2, -1, -12,
      84, -89, 63, 26, 14, -15, 33, -21, -7, -8, 36, -28, 9, -14, 43, -37, -2, -5, 1, 37, -31, 40, -41, 12, -18,
      2, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -85, 5, 12, 3, -19, 15, 21,
      -31, -4, 10, -11, 11, -6, 1, 78, -75, 6, -20, 23, -13, 14, -17, 14, 28, -29, -4, 2, -1, -12, 58, 26, -30,
      -7, 16, -5, 7, 71, -84, 5, 79, -72, -1, 5, -1, 69, -84, 12, 3, 69, -83, -6, 6, -1, 15, -8, 77, -75, 6, -20,
      23, -13, 14, -17, 14, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -77, 34,
      -26, -20, 23, -13, 14, -17, 14, 20, -31, -1, -5, 5, 25, -18, -5, 10, -11, -8, 87, -72, 3, -4, 2, -1, -12,
      58, 26, 9, -18, 43, -25, -9, 7, -13, 12, 72, -29, 0, 29, -79, 3, 8, 24, -25, -9, 7, -13, 12, 11, -7, -8, 36,
      -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -85, 5, 12, 3, -19, 15, 21, -31, -4, 10, -11,
      11, -6, 1, 78, -89, 41, 1, -4, 25, 26, 6, 46, -78, 9, -18, 87, -22, 13, -2, -2, -10, -1, 15, -13, 38, -21,
      -24, 10, -6, 1, 40, -29, -10, -1, 15, -9, 9, -13, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13,
      14, -17, 14, 68, -85, 5, 12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78, -83, 16, -15, 13, 0, -9, 38,
      -29, -4, 2, -1, -12, 58, 26, -13, -4, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17,
      14, 68, -68, -11, 79, -85, 5, 12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 52, 26, -5, -10, 18, -1, -10,
      7, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -79, 1, 26, -27, -6, 18, -5,
      35, -49, 17, -9, -6, 84, -33, -2, -17, 11, -6, 1, -17, 10, 5, 3, -5, 19, -19, 11, -6, 1, -17, 45, -5, 7, 16,
      -71, 2, -15, 38, -19, -21, 13, 2, 6, -19, 11, -6, 1, 44, -31, -17, 42, -29, -4, 2, -1, -12, 84, -76, 11,
      -13, 10, -15, 16, 2, -15, 11, 69, -77, -2, 11, -1, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23,
      -13, 14, -17, 14, 68, -80, -5, 1, 36, -17, -17, 13, -9, -6, 30, -19, 4, -18, 34, -27, 80, -82, 3, 0, -5, 30,
      -19, 4, -18, 61, 2, -15, 48, -37, 8, -11, -3, 8, 26, -20, -17, 11, -2, -5, 44, -45, -5, 0, 5, 2, 77, -66, 1,
      -17, 82, -82, 3, -5, 19, -19, 11, -6, 1, 33, -34, 11, -1, 43, 26, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26,
      -26, -20, 23, -13, 14, -17, 14, 68, -80, -5, 1, 36, -17, -17, 13, -9, -6, 30, -19, 4, -18, 34, -27, 80, -83,
      14, -15, 32, -30, 17, -13, -5, 7, 11, -19, 11, -6, 1, 21, 31, -5, -4, 8, -9, 11, -7, -8, 36, -18, 2, -18, 3,
      13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -85, 5, 12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78,
      -67, 2, -18, 14, 69, -18, 18, 9, -18, 43, -25, -9, 7, -13, 12, 72, -30, 30, -79, 3, 8, 24, -25, -9, 7, -13,
      12, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -79, 1, 23, -18, -5, 10,
      -11, -8, 49, -41, 12, -18, 2, 48, -37, 7, -13, 7, 2, 1, 68, -67, 2, -18, 14, 69, -18, -8, 26, 1, 43, -47,
      13, 4, -19, 15, 28, -37, -2, -5, 1, 49, -44, 1, 0, 9, 2, -17, 11, -6, 1, 66, 12, 2, 0, -9, 3, 2, 0, -9, 4,
      2, 0, -9, 5, 2, 0, -9, 6, 2, 0, -9, 7, 2, 0, -9, 8, 2, 0, -9, 9, -30, -7, 16, -5, 7, 71, -84, 5, 79, -72,
      -1, 5, -1, 69, -84, 12, 3, 69, -83, -6, 6, -1, 15, -8, 77, -75, 6, -20, 23, -13, 14, -17, 14, 68, -83, -2,
      18, 0, -2, -14, 0, 13, -15, 9, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68,
      -80, 8, -17, 6, 10, 6, 2, -11, 25, -16, -15, 13, 0, -9, 23, -18, 5, -16, 12, 72, -88, 62, 26, 11, -7, -8,
      36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -85, 5, 12, 3, -19, 15, 21, -31, -4, 10,
      -11, 11, -6, 1, 78, -67, 2, -18, 14, 69, -17, 17, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13,
      14, -17, 14, 68, -85, 5, 12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78, -79, 1, 27, -16, -15, 13, 0,
      -9, 34, -35, 12, 2, -19, 11, -6, 1, 19, 43, -45, 35, 26, 13, -21, 13, 2, 6, -19, 11, -6, 1, 15, -3, 1, -17,
      19, -9, 3, -4, 2, -1, -12, 36, -37, -2, -5, 1, 47, -31, -5, -11, 19, -1, -10, 7, 43, 26, 11, -7, -8, 36,
      -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -88, 40, -31, -4, 57, 26, 2, -15, 33, -16, -15,
      13, 0, -9, 23, -18, 5, -16, 12, 72, -87, 14, 5, -16, 12, 46, 26, -30, -7, 16, -5, 7, 71, -84, 5, 79, -72,
      -1, 5, -1, 69, -84, 12, 3, 69, -83, -6, 6, -1, 15, -8, 77, -75, 6, -20, 23, -13, 14, -17, 14, 68, -70, 5,
      -8, -3, 7, 1, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -84, 12, 3, 69,
      -75, 6, -20, 23, -13, 14, -17, 14, 68, -65, -11, -6, 13, 4, -3, -21, 89, -83, 11, -7, -8, 86, 0, 1, -35,
      -44, 1, -5, 10, 5, -1, -13, 82, -84, 5, 79, -85, 5, 12, 3, -19, 15, 69, -84, 12, 3, 69, -80, 1, -4, 10, -11,
      11, -6, 1, 47, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -77, 34, -26,
      -20, 23, -13, 14, -17, 14, 20, -31, -1, -5, 5, 25, -18, -5, 10, -11, -8, 87, -87, 14, 5, -16, 12, 46, 26,
      -13, 10, -14, 3, 6, 5, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -82, 13,
      -11, 15, -8, -9, 82, -84, 2, 17, -13, -5, 7, 11, -19, 15, 21, -17, -17, 13, -9, -6, 30, -19, 4, -18, 61, 26,
      1, 34, -21, -24, 10, -6, 1, 84, -85, 5, 12, 3, -19, 15, 26, -26, -20, 23, -13, 14, -17, 14, 68, -87, 14, 5,
      -16, 12, 46, 26, 2, -15, 30, -19, -10, 10, 7, -10, 7, 33, -37, -10, 3, 4, 11, -24, 39, -19, 2, -17, 84, -82,
      9, 2, -1, -12, 58, 26, 15, -18, -1, 15, 40, -31, -5, -11, 19, -1, -10, 7, 34, -44, -1, -9, 63, 26, -5, -5,
      14, -15, 1, 69, -57, 2, -15, 33, -33, 19, -1, -10, 7, 28, -37, -5, 14, -15, 50, -45, -5, 0, 5, 2, 69, -1,
      -17, 26, 0, -1, 3, -19, 14, 0, -2, -5, 7, 71, -83, 14, 2, -18, 3, 13, 2, -9, 3, -7, 14, -13, 14, -17, 14,
      68, -78, -1, 1, 9, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -85, 5, 12,
      3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78, -79, 1, 27, -16, -15, 13, 0, -9, 34, -35, 12, 2, -19, 11,
      -6, 1, 19, 42, -44, 35, 26, -1, 19, -19, -1, 2, 20, -3, 1, -17, 19, -9, 3, -4, 2, -1, -12, -1, 3, -19, 14,
      0, -2, -5, 7, 71, -83, 14, 2, -18, 3, 13, 2, -9, 3, -7, 14, -13, 14, -17, 14, 68, -68, -5, -10, 18, -1, -10,
      7, 69, -68, -17, 16, 69, -84, 5, 79, -79, -6, 1, 84, -79, 9, 70, -77, 8, -8, -2, -3, -7, 89, -69, -13, 0, 3,
      -3, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -67, 2, -18, 14, 69, -78,
      -1, -3, 5, 12, -11, 76, -76, 11, -17, 11, 2, -13, 82, -84, 12, 7, -13, 78, -44, -3, 3, 0, 3, -7, 1, -1, 48,
      -72, 3, -4, 2, -1, -12, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -85, 5,
      12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78, -77, 34, -26, -20, 23, -13, 14, -17, 14, 21, -23, 0,
      -13, 14, -15, 58, 26, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -85, 5,
      12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78, -88, 40, 1, -4, 25, 26, 11, -7, -8, 36, -18, 2, -18, 3,
      13, 26, -26, -20, 23, -13, 14, -17, 14, 68, -85, 5, 12, 3, -19, 15, 21, -31, -4, 10, -11, 11, -6, 1, 78,
      -71, 2, -15, 33, -16, -15, 13, 0, -9, 23, -18, 5, -16, 12, 64, -1, -17, 26, 2, -15, 33, -33, 19, -19, -1, 2,
      49, -31, -17, 42, -29, -4, 2, -1, -12, 58, 26, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13,
      14, -17, 14, 68, -82, 3, 0, -5, 30, -19, 4, -18, 61, 26, 1, 34, -21, -24, 10, -6, 1, 84, -85, 5, 12, 3, -19,
      15, 26, -26, -20, 23, -13, 14, -17, 14, 68, -88, 40, -31, -4, 57, 26, 2, -15, 38, -19, -21, 13, 2, 6, -19,
      11, -6, 1, 44, -31, -17, 42, -29, -4, 2, -1, -12, 84, -70, -3, -5, 13, -11, 50, 1, 34, -21, -24, 10, -6, 1,
      84, -85, 5, 12, 3, -19, 15, 26, -26, -20, 23, -13, 14, -17, 14, 68, -78, 13, -21, 13, 2, 6, -19, 11, -6, 1,
      44, -31, -17, 42, -29, -4, 2, -1, -12, 58, 26, 11, -7, -8, 36, -18, 2, -18, 3, 13, 26, -26, -20, 23, -13,
      14, -17, 14, 68, -77, 23, 11, -8, -18, 2, -18, 3, 13, 33, -37, 8, -11, -3, 8, 27, -29, -10, -1, 15, -9, 9,
      -13, 56, -5, 9, 11, -26, 28, -9, 11, -18, 0, -12, 11, 15, -19, 4, 3, -5, 19, -19, 11, -6, 1, -17, 38, 9, 16,
      -71, 2, -15, 38, -19, -21, 13, 2, 6, -19, 11, -6, 1, 44, -31, -17, 42, -29, -4, 2, -1, -12, 84, -76, 11,
      -13, 10, -15, 16, 2, -15, 11, 69, -77, -2, 11, -1, -71, 2, -15, 38, -19, -21, 13, 2, 6, -19, 11, -6, 1, 44,
      -31, -17, 42, -29, -4, 2, -1, -12, 84, -80, 8, -17, 6, 10, 6, 2, -11, 50, 26, 14, -5, 10, -11, -8};
  /**
   * Null until showKeyboard creates it, which happens only once an input connection exists.
   * hideKeyboard dismisses a showing popup and sets this back to null, so the next show builds a
   * fresh controller and keypad view. A popup that exists but is not showing is kept as is.
   */
  public PopupWindow keyboardPopup;
  /**
   * Last connection returned by onCreateInputConnection; showKeyboard will not create a popup
   * while this is null.
   */
  public InputConnection inputConnection;
  /**
   * When true, translateContent shifts the whole root view, adjustDialogPopup repositions the
   * popup, dialog listeners are notified and getPopupOffsetX returns 0.
   */
  public boolean inDialog;
  /**
   * Chooses how translateContent makes room: true sets the parent's bottom margin, false
   * translates views vertically.
   */
  public boolean adjustMode;
  /**
   * Passed to each new SecureKeypadController, so a change affects only keypads built afterwards.
   */
  public boolean randomized;
  /**
   * Scratch copy of the whole text used by addText so input filters act on the edit before
   * setText; created in init only while the secure keyboard is enabled.
   */
  public Editable textBuffer;
  /**
   * Holds the filtered insertion in addText; its length places the cursor when an edit shrinks the
   * text.
   */
  public Editable insertBuffer;
  /**
   * Rebuilt together with keypadController whenever showKeyboard creates a popup; the change
   * notifications read the keyboard size from it.
   */
  public KeyboardView keyboardView;
  /**
   * onLayout reads its capsState to keep the current caps state when it rebuilds the popup.
   */
  public SecureKeypadController keypadController;
  /**
   * Notified only when inDialog is true, with the keyboard height on show and 0 on hide.
   */
  public OnVKKeyBoardDialogListener keyBoardDialogListener;
  /**
   * Rotation recorded in onConfigurationChanged and when onLayout reshows after a rotation;
   * onLayout treats any difference from the current rotation as a rotation.
   */
  public int lastRotation;
  /**
   * Messages already sent to the listener. HashSet.add returns false for a repeat, so each message
   * is reported once until hideKeyboard clears the set.
   */
  public HashSet reportedErrors;
  /**
   * Set in onCreateInputConnection only while no earlier connection exists; accessFirstConnection
   * reads it and accessClearFirstConnection resets it.
   */
  public boolean pendingFirstConnection = false;
  /**
   * Copied from the static VKeySecureKeypad listener when the instance is built.
   * setKeyBoardListener replaces it for this view only, while setLayoutListenerEnabled keeps
   * reporting to the static listener.
   */
  public OnVKSecureKeyboardListener keyboardListener = VKeySecureKeypad.onVKSecureKeyboardListener;
  /**
   * Final and always CAPS_LOCK_STATE_LOWER, so each showKeyboard call that passes it builds a
   * lowercase keypad; only the onLayout rebuild passes the controller's current caps state
   * instead.
   */
  public final CapsLockState capsLockState = CapsLockState.CAPS_LOCK_STATE_LOWER;
  /**
   * Assigned 9000 and -9000 in every constructor; getVisibleFrame checks frame edges against the
   * same values written as literals.
   */
  public final int maxFrameBound;
  public final int minFrameBound;
  /**
   * A single instance per view, so removing it before adding in setLayoutListenerEnabled keeps it
   * registered at most once on the decor view.
   */
  public final LayoutListener layoutListener;

  /**
   * Each constructor assigns the final fields before init because init and later callbacks rely on
   * them; init is skipped in the layout editor preview, where isInEditMode is true.
   */
  public VKSecureEditText(Context context)
  {
    super(context);
    maxFrameBound = 9000;
    minFrameBound = -9000;
    layoutListener = new LayoutListener(this);
    if (!isInEditMode()) {
      // With no attribute set, inDialog, adjustMode and randomized stay false unless the setters
      // change them.
      init((AttributeSet) null);
    }
  }

  public VKSecureEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    maxFrameBound = 9000;
    minFrameBound = -9000;
    layoutListener = new LayoutListener(this);
    if (!isInEditMode()) {
      init(attrs);
    }
  }

  public VKSecureEditText(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    maxFrameBound = 9000;
    minFrameBound = -9000;
    layoutListener = new LayoutListener(this);
    if (!isInEditMode()) {
      init(attrs);
    }
  }

  /**
   * Width in pixels of the whole display including system bars, or 0 when no WindowManager is
   * available.
   */
  private int getRealScreenWidth()
  {
    int x = getRealScreenSize().x;
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(1919, data[1179], data[150]);
    return x;
  }

  /**
   * Vertical offset for the bottom-gravity popup. Rotation values 1 and 3 are the 90 and 270
   * degree Surface constants, so landscape gets 0, while rotations 0 and 2 get the navigation bar
   * size whenever the visible frame stops short of the screen bottom.
   */
  private int getPopupOffsetY(View view)
  {
    int rotation = getDisplayRotation();
    if ((rotation != 1) && (rotation != 3)) {
      return getNavigationBarOffset(view);
    }
    return 0;
  }

  /**
   * Static bridge so code outside the class can reach the private horizontal offset calculation.
   */
  public static int accessPopupOffsetX(VKSecureEditText text, View view)
  {
    return text.getPopupOffsetX(view);
  }

  /**
   * Static read of the current keypad view; null when init did not create one because the secure
   * keyboard was disabled or setup failed.
   */
  public static KeyboardView accessKeyboardView(VKSecureEditText text)
  {
    return text.keyboardView;
  }

  /**
   * Decodes an entry of {@link #encodedStrings}. Many calls in this class only decode
   * and discard the result.
   */
  public static String decodeString(int offset, int lengthKey, int startKey)
  {
    // The result length is 79 minus lengthKey, so lengthKey must be below 79: at exactly 79 the
    // first write hits an empty array, and above 79 the array size is negative and allocation
    // throws. With lengthKey 77, for example, the result has two bytes.
    int length = 79 - lengthKey;
    byte[] data = encodedStrings;
    // The first byte is 119 minus startKey; each later byte is the previous one minus the table
    // entry at the current position. For a two-byte result the second byte is (119 - startKey) -
    // data[offset + 4].
    int value = 119 - startKey;
    // Reading starts four entries past offset and advances by one per byte, so a run needs length
    // - 1 table entries from there or an index exception is thrown.
    int position = offset + 4;
    byte[] bytes = new byte[length];
    int index = -1;
    int last = length - 1;
    while (true)
    {
      index++;
      bytes[index] = (byte) value;
      if (index == last) {
        // The high-byte constructor maps each byte b to the char b & 0xFF; intern returns the
        // shared instance for equal strings, so equals and identity comparisons both hold across
        // repeated decodes.
        return new String(bytes, 0).intern();
      }
      int delta = -data[position];
      position++;
      value += delta;
    }
  }

  /**
   * Shifts content so the field stays visible above the keypad; hideKeyboard calls it with 0 to
   * undo the shift. Nothing happens while the secure keyboard is disabled.
   */
  private void translateContent(int offset)
  {
    if (!AppState.secureKeyboardEnabled) {
      return;
    }
    if (adjustMode)
    {
      // Assumes the field's parent is a View; its layout params carry the margin.
      View parent = (View) getParent();
      byte[] data = encodedStrings;
      decodeString(553, data[243], data[1295]);
      decodeString(1662, data[52], data[150]);
      ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
      // In margin mode the sign is dropped, so -300 and 300 both give a 300 px bottom margin on
      // the parent.
      int margin = Math.abs(offset);
      // Only these four parameter types are given the margin; any other type falls back to moving
      // the root view or its first child, exactly as the translation path below does.
      if ((layoutParams instanceof LinearLayout.LayoutParams)) {
        ((LinearLayout.LayoutParams) layoutParams).bottomMargin = margin;
      } else if ((layoutParams instanceof RelativeLayout.LayoutParams)) {
        ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = margin;
      } else if ((layoutParams instanceof FrameLayout.LayoutParams)) {
        ((FrameLayout.LayoutParams) layoutParams).bottomMargin = margin;
      } else if ((layoutParams instanceof ConstraintLayout.LayoutParams)) {
        ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin = margin;
      } else {
        // Unknown layout params: move the root view instead of the margin
        View rootView = getRootView();
        decodeString(553, data[243], data[1295]);
        decodeString(1580, data[1520], data[150]);
        Objects.toString(rootView);
        // Inside a dialog the root view itself moves and is redrawn.
        if (inDialog)
        {
          rootView.setTranslationY(offset);
          rootView.invalidate();
          return;
        }
        // Outside a dialog the root must be a ViewGroup, and only its first child is moved and
        // redrawn.
        ViewGroup group = (ViewGroup) rootView;
        group.getChildAt(0).setTranslationY(offset);
        group.getChildAt(0).invalidate();
        return;
      }
      // Reassigning the params object to the parent requests a new layout pass, which is what
      // applies the changed margin.
      parent.setLayoutParams(layoutParams);
      return;
    }
    // Translation path: the offset is used as given, so a negative value moves content up by that
    // many pixels and 0 restores it.
    View rootView = getRootView();
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(1580, data[1520], data[150]);
    Objects.toString(rootView);
    if (inDialog)
    {
      rootView.setTranslationY(offset);
      rootView.invalidate();
      return;
    }
    ViewGroup group = (ViewGroup) rootView;
    group.getChildAt(0).setTranslationY(offset);
    group.getChildAt(0).invalidate();
  }

  /**
   * Two separate try blocks, so a failure while reading attributes still lets the keypad be set
   * up, and each failure reports its own message once.
   */
  private void init(AttributeSet attrs)
  {
    try
    {
      reportedErrors = new HashSet<>();
      if (attrs != null)
      {
        // Reads the three boolean flags from the view's XML attributes using the styleable array
        // and indexes held by VKeySecureKeypad; each defaults to false.
        TypedArray array = getContext().obtainStyledAttributes(attrs, VKeySecureKeypad.VKSecureEditTextAttrs);
        inDialog = array.getBoolean(VKeySecureKeypad.VKSecureEditTextInDialogIdx, false);
        adjustMode = array.getBoolean(VKeySecureKeypad.VKSecureEditTextAdjustModeIdx, false);
        randomized = array.getBoolean(VKeySecureKeypad.VKSecureEditTextRandomizedIdx, false);
        // recycle returns the TypedArray to the shared pool, so it must not be read afterwards.
        array.recycle();
      }
    }
    catch (Exception e)
    {
      byte[] data = encodedStrings;
      String message = decodeString(1859, data[0], data[41]);
      if (reportedErrors.add(message))
      {
        OnVKSecureKeyboardListener listener = keyboardListener;
        if (listener != null) {
          listener.onKeyboardDisplayError(message);
        }
      }
    }
    try
    {
      if (AppState.secureKeyboardEnabled)
      {
        // Both editables come from the factory and share no state with getText(), so addText can
        // clear and rebuild them freely.
        Editable.Factory factory = Editable.Factory.getInstance();
        textBuffer = factory.newEditable("");
        insertBuffer = factory.newEditable("");
        disableSoftInput();
        // 268435462 is 0x10000006, that is IME_FLAG_NO_EXTRACT_UI (0x10000000) combined with
        // IME_ACTION_DONE (6).
        setImeOptions(268435462);
        // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN for the host window. When no Activity is found in
        // the context chain this call throws, the catch reports it, and the controller below is
        // not created.
        getActivity().getWindow().setSoftInputMode(3);
        // The controller built here starts in lowercase; showKeyboard builds another, with the
        // caps state it is given, when it creates the popup.
        keypadController = new SecureKeypadController(this, randomized, this, CapsLockState.CAPS_LOCK_STATE_LOWER);
        keyboardView = keypadController.createKeyboardView();
      }
    }
    catch (Exception e)
    {
      byte[] data = encodedStrings;
      String message = decodeString(1855, data[0], data[41]);
      if (reportedErrors.add(message))
      {
        OnVKSecureKeyboardListener listener = keyboardListener;
        if (listener != null) {
          listener.onKeyboardDisplayError(message);
        }
      }
    }
  }

  /**
   * Returns early while the root view is not shown or a popup is already showing, so repeated
   * calls do not stack popups or notifications.
   */
  private void showKeyboard(CapsLockState state)
  {
    try
    {
      View rootView = getRootView();
      boolean shown = rootView.isShown();
      byte[] data = encodedStrings;
      decodeString(553, data[243], data[1295]);
      decodeString(stringOffset - 4, data[372], data[150]);
      if (!shown) {
        return;
      }
      PopupWindow popup = keyboardPopup;
      if ((popup != null) && (popup.isShowing()))
      {
        decodeString(553, data[243], data[1295]);
        decodeString(2174, data[146], data[150]);
        return;
      }
      // Soft input is suppressed again before every show.
      disableSoftInput();
      // The caps state argument matters only here, when a new controller and view are built; an
      // existing hidden popup keeps its keypad.
      if ((keyboardPopup == null) && (inputConnection != null))
      {
        keypadController = new SecureKeypadController(this, randomized, this, state);
        keyboardView = keypadController.createKeyboardView();
        // Width is the visible frame width and -2 is WRAP_CONTENT, so the height follows the
        // keyboard view.
        keyboardPopup = new PopupWindow(keyboardView, getPopupWidth(rootView), -2);
        // With clipping disabled the popup may be placed partly beyond the screen edges; the
        // standard input-method animation is used for showing and hiding.
        keyboardPopup.setClippingEnabled(false);
        keyboardPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
      }
      // The decor-view layout listener is attached only while a popup object exists.
      setLayoutListenerEnabled(keyboardPopup != null);
      int x = getPopupOffsetX(rootView);
      int y = getPopupOffsetY(rootView);
      decodeString(553, data[243], data[1295]);
      decodeString(2089, data[442], data[150]);
      decodeString(553, data[243], data[1295]);
      decodeString(953, data[442], data[150]);
      PopupWindow currentPopup = keyboardPopup;
      if ((currentPopup != null) && (!currentPopup.isShowing()))
      {
        decodeString(553, data[243], data[1295]);
        decodeString(1264, data[889], data[150]);
        keyboardPopup.getHeight();
        decodeString(553, data[243], data[1295]);
        decodeString(2252, data[597], data[150]);
        keyboardPopup.getWidth();
        decodeString(553, data[243], data[1295]);
        decodeString(2615, data[28], data[150]);
        // Gravity 80 is Gravity.BOTTOM, so y lifts the popup above the bottom edge of the window
        // and x shifts it sideways.
        keyboardPopup.showAtLocation(rootView, 80, x, y);
      }
      // After showing, listeners get the keyboard size, a scroll adjustment is scheduled for 250
      // ms later and dialog placement is applied before the success callback.
      notifyKeyboardChanged(Boolean.TRUE);
      postScrollOffset();
      adjustDialogPopup();
      OnVKSecureKeyboardListener listener = keyboardListener;
      if (listener != null) {
        listener.onKeyboardDisplaySuccess();
      }
    }
    catch (Exception e)
    {
      byte[] data = encodedStrings;
      String message = decodeString(1863, data[0], data[41]);
      if (reportedErrors.add(message))
      {
        OnVKSecureKeyboardListener listener = keyboardListener;
        if (listener != null) {
          listener.onKeyboardDisplayError(message);
        }
      }
    }
  }

  public static void accessTranslateContent(VKSecureEditText text, int offset)
  {
    text.translateContent(offset);
  }

  public static void accessShowKeyboard(VKSecureEditText text, CapsLockState state)
  {
    text.showKeyboard(state);
  }

  /**
   * Sends (true, minimum width, height) on show and (false, 0, 0) on hide, and nothing when there
   * is no keyboard view or no keyboard on it. The Boolean is unboxed, so passing null would throw.
   */
  private void notifyKeyboardChanged(Boolean shown)
  {
    if (!AppState.secureKeyboardEnabled) {
      return;
    }
    if (keyboardListener != null)
    {
      KeyboardView view = keyboardView;
      if ((view != null) && (view.getKeyboard() != null))
      {
        if (shown)
        {
          keyboardListener.onVKSecureKeyboardChanged(true, keyboardView.getKeyboard().getMinWidth(),
              keyboardView.getKeyboard().getHeight());
          return;
        }
        keyboardListener.onVKSecureKeyboardChanged(false, 0, 0);
      }
    }
  }

  /**
   * Puts the text on the system clipboard as a plain-text clip with an empty label; nothing is
   * copied when the service lookup returns null.
   */
  private void copyToClipboard(CharSequence sequence)
  {
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    sequence.toString();
    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(decodeString(stringOffset >>> 1, data[2606], data[1295]));
    if (clipboard != null) {
      clipboard.setPrimaryClip(ClipData.newPlainText("", sequence));
    }
  }

  /**
   * Because Activity is itself a ContextWrapper, the loop keeps unwrapping past it until the base
   * context is no longer a wrapper. Errors here go straight to the static VKeySecureKeypad
   * listener without the once-per-message check.
   */
  private void setLayoutListenerEnabled(boolean enabled)
  {
    Context context = getContext();
    View view = null;
    try
    {
      // Walks the wrapped contexts; the last Activity found provides the decor view
      for (; context instanceof androidx.appcompat.view.ContextThemeWrapper || context instanceof ContextThemeWrapper || context instanceof ContextWrapper; context = (context instanceof androidx.appcompat.view.ContextThemeWrapper
          ? (androidx.appcompat.view.ContextThemeWrapper) context : (ContextWrapper) context).getBaseContext())
      {
        if (context instanceof Activity) {
          view = ((Activity) context).getWindow().getDecorView().getRootView();
        }
      }
    }
    catch (Exception e)
    {
      OnVKSecureKeyboardListener listener = VKeySecureKeypad.onVKSecureKeyboardListener;
      if (listener != null)
      {
        byte[] data = encodedStrings;
        listener.onKeyboardDisplayError(decodeString(1871, data[0], data[41]));
      }
    }
    if (view != null)
    {
      byte[] data = encodedStrings;
      decodeString(553, data[243], data[1295]);
      decodeString(118, data[81], data[23]);
      view.toString();
      // Removing first keeps repeated calls consistent: true leaves exactly one registration,
      // false leaves none.
      view.removeOnLayoutChangeListener(layoutListener);
      if (enabled)
      {
        view.addOnLayoutChangeListener(layoutListener);
        decodeString(553, data[243], data[1295]);
        decodeString(1378, data[697], data[23]);
      }
    }
  }

  /**
   * The value argument is ignored; the flag is always cleared and false is returned.
   */
  public static boolean accessClearFirstConnection(VKSecureEditText text, boolean value)
  {
    text.pendingFirstConnection = false;
    return false;
  }

  /**
   * Height in pixels of the whole display including system bars, or 0 without a WindowManager.
   */
  private int getRealScreenHeight()
  {
    int y = getRealScreenSize().y;
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(1115, data[365], data[150]);
    return y;
  }

  public static int accessPopupWidth(VKSecureEditText text, View view)
  {
    return text.getPopupWidth(view);
  }

  /**
   * Returns the window's visible display frame, or a frame rebuilt from system values when any
   * edge reaches 9000 or -9000.
   */
  private Rect getVisibleFrame(View view)
  {
    Rect rect = new Rect();
    view.getWindowVisibleDisplayFrame(rect);
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(414, data[1487], data[83]);
    decodeString(553, data[243], data[1295]);
    decodeString(387, data[923], data[83]);
    decodeString(553, data[243], data[1295]);
    decodeString(2380, data[110], data[83]);
    decodeString(553, data[243], data[1295]);
    decodeString(892, data[332], data[83]);
    int bottom = rect.bottom;
    // An out-of-range frame is rebuilt from the screen size and system bars
    if ((rect.top <= -9000) || (rect.left <= -9000) || (rect.right >= 9000) || (bottom >= 9000))
    {
      int statusBarHeight = getStatusBarHeight();
      int navigationBarSize = getNavigationBarSize();
      Point realScreenSize = getRealScreenSize();
      // Rebuild example: rotation 3, status bar 24, navigation bar 48 and real size 2000 x 1080
      // give top 24, left 48, right 2000 and bottom (1080 - 24) - 48 = 1008.
      rect.top = statusBarHeight;
      int rotation = getDisplayRotation();
      decodeString(553, data[243], data[1295]);
      decodeString(352, data[220], data[83]);
      // Only in rotation 3 does the left edge move past the navigation bar; all other rotations
      // start at 0.
      if (rotation == 3) {
        rect.left = navigationBarSize;
      } else {
        rect.left = 0;
      }
      rect.right = realScreenSize.x;
      int height;
      // At rotation 0 on API 23 and above, the stable bottom inset replaces the resource bar size
      // and the status bar is not subtracted: real height 2340 with inset 126 gives bottom 2214.
      // Below API 23 the resource bar size is subtracted from the full height.
      if (rotation == 0)
      {
        if (Build.VERSION.SDK_INT >= 23)
        {
          WindowInsets insets = getRootView().getRootWindowInsets();
          decodeString(553, data[243], data[1295]);
          decodeString(2426, data[2083], data[18]);
          insets.getStableInsetBottom();
          navigationBarSize = insets.getStableInsetBottom();
        }
        height = realScreenSize.y;
      }
      else {
        height = realScreenSize.y - statusBarHeight;
      }
      rect.bottom = height - navigationBarSize;
    }
    return rect;
  }

  public static PopupWindow accessKeyboardPopup(VKSecureEditText text)
  {
    return text.keyboardPopup;
  }

  /**
   * Captures the selected text before anything changes; cut then removes it, while copy collapses
   * the selection to its end.
   */
  private void copySelection(int id) throws VGException
  {
    int selectionStart = getSelectionStart();
    int selectionEnd = getSelectionEnd();
    CharSequence selected = getText().subSequence(selectionStart, selectionEnd);
    if (id == android.R.id.cut) {
      getText().replace(selectionStart, selectionEnd, "");
    } else if (id == android.R.id.copy) {
      setSelection(selectionEnd);
    }
    if (AppState.clipboardKey != null)
    {
      // The text's bytes in the platform default charset are encrypted with ByteDecoder and turned
      // into hex characters; paste reverses the hex step and decrypts with the same key.
      char[] chars = Utility.bytesToHex(ByteDecoder.encrypt(selected.toString().getBytes(), AppState.clipboardKey));
      copyToClipboard(new String(chars));
      return;
    }
    copyToClipboard(selected);
  }

  /**
   * Dialog counterpart of notifyKeyboardChanged: fires only for a dialog-hosted field with a
   * keyboard, sending the height on show and 0 on hide.
   */
  private void notifyDialogChanged(Boolean shown)
  {
    if (!AppState.secureKeyboardEnabled) {
      return;
    }
    if (keyBoardDialogListener != null)
    {
      KeyboardView view = keyboardView;
      if ((view != null) && (inDialog) && (view.getKeyboard() != null))
      {
        if (shown)
        {
          keyBoardDialogListener.onVKKeyBoardDialogChanged(true, keyboardView.getKeyboard().getHeight());
          return;
        }
        keyBoardDialogListener.onVKKeyBoardDialogChanged(false, 0);
      }
    }
  }

  /**
   * Returns how many pixels the navigation bar takes from the visible frame in the current
   * rotation, or 0, judged by where the frame ends relative to the real screen.
   */
  private int getNavigationBarOffset(View view)
  {
    Rect rect = getVisibleFrame(view);
    int screenWidth = getRealScreenWidth();
    int screenHeight = getRealScreenHeight();
    int rotation = getDisplayRotation();
    int navigationBarSize = getNavigationBarSize();
    int left = rect.left;
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(3064, data[71], data[152]);
    if (rotation != 1)
    {
      if (rotation == 3)
      {
        decodeString(553, data[243], data[1295]);
        decodeString(1531, data[250], data[1179]);
        // Rotation 3: gap is screen width minus frame right minus any excess of frame top over
        // frame left. The result is navigationBarSize when gap is positive or the frame's left
        // edge equals the bar size, and 0 otherwise.
        int gap = screenWidth - rect.right - Math.max(0, rect.top - left);
        decodeString(553, data[243], data[1295]);
        decodeString(158, data[75], data[1179]);
        if ((rect.left != 0) || (gap != 0))
        {
          int max = Math.max(0, gap);
          decodeString(553, data[243], data[1295]);
          decodeString(514, data[372], data[1179]);
          if ((left != navigationBarSize) || (max != 0))
          {
            if (max != 0) {
              left = navigationBarSize;
            } else {
              left = 0;
            }
          }
        }
        else {
          left = 0;
        }
      }
      else if (rect.bottom != screenHeight) {
        // Rotations 0 and 2: the bar size when the frame bottom differs from the real height, for
        // example 2214 against 2340, else 0.
        left = navigationBarSize;
      } else {
        left = 0;
      }
    }
    else
    {
      decodeString(553, data[243], data[1295]);
      decodeString(3016, data[243], data[1179]);
      // Rotation 1: width 2340, frame right 2214, top 0 and left 0 give a gap of 126, and with a
      // bar size of 126 the result is 126.
      int max = Math.max(0, screenWidth - rect.right - Math.max(0, rect.top - left));
      decodeString(553, data[243], data[1295]);
      decodeString(data[41], data[2], data[1179]);
      // A gap of 0, or one wider than the bar, gives 0.
      if ((max == 0) || (max > navigationBarSize)) {
        navigationBarSize = 0;
      }
      left = navigationBarSize;
    }
    decodeString(553, data[243], data[1295]);
    decodeString(2888, data[110], data[83]);
    return left;
  }

  public static CapsLockState accessCapsLockState(VKSecureEditText text)
  {
    return text.capsLockState;
  }

  /**
   * Repositions the popup for a dialog-hosted field; has no effect otherwise or before a popup
   * exists.
   */
  private void adjustDialogPopup()
  {
    if (inDialog && (keyboardPopup != null))
    {
      byte[] data = encodedStrings;
      decodeString(553, data[243], data[1295]);
      decodeString(1448, data[45], data[150]);
      View rootView = getRootView();
      decodeString(553, data[243], data[1295]);
      decodeString(2831, data[110], data[150]);
      Objects.toString(rootView);
      int[] location = new int[2];
      rootView.getLocationOnScreen(location);
      Rect rect = new Rect();
      rootView.getWindowVisibleDisplayFrame(rect);
      int screenHeight = getRealScreenHeight();
      int bottomInset = getBottomInset(rootView);
      int top = rect.top;
      int height = rootView.getHeight();
      decodeString(553, data[243], data[1295]);
      decodeString(2486, data[1058], data[150]);
      decodeString(553, data[243], data[1295]);
      decodeString(2000, data[1058], data[150]);
      // Bottom inset minus the space below the root view: screen 2340, root top 600, height 1000
      // and inset 126 give 126 - (2340 - 1600) = -614.
      int y = bottomInset - (screenHeight - (location[1] + height));
      int width = getPopupWidth(rootView);
      int keyboardHeight = keyboardView.getKeyboard().getHeight();
      decodeString(553, data[243], data[1295]);
      decodeString(2672, data[52], data[150]);
      decodeString(553, data[243], data[1295]);
      decodeString(2761, data[2039], data[150]);
      decodeString(553, data[243], data[1295]);
      decodeString(1182, data[250], data[150]);
      int sdkInt = Build.VERSION.SDK_INT;
      // On API 24 only, y is usable height minus root top minus 220 dp instead.
      int adjustedY = sdkInt == 24 ? getAppUsableScreenSize().y - location[1] - convertDpToPixel(220.0F) : y;
      int x = getPopupOffsetX(rootView);
      // When the root's screen top equals the visible frame top, y is 0.
      int popupY = top == location[1] ? 0 : adjustedY;
      decodeString(553, data[243], data[1295]);
      decodeString(2722, data[372], data[150]);
      decodeString(553, data[243], data[1295]);
      decodeString(1332, data[372], data[150]);
      decodeString(553, data[243], data[1295]);
      decodeString(256, data[597], data[150]);
      decodeString(553, data[243], data[1295]);
      decodeString(1399, data[250], data[150]);
      int rotation = getDisplayRotation();
      decodeString(553, data[243], data[1295]);
      decodeString(921, data[304], data[150]);
      // A height of -1 in PopupWindow.update keeps the current height.
      keyboardPopup.update(x, popupY, width, -1);
      decodeString(553, data[243], data[1295]);
      decodeString(2960, data[7], data[150]);
      Objects.toString(keyBoardDialogListener);
      // Only in rotations 0 and 2 with a dialog listener set: notifies, then on API 24 adds a
      // PopupUpdateListener to the root view, and otherwise moves the popup up by the keyboard
      // height.
      if ((keyBoardDialogListener != null) && (rotation != 1) && (rotation != 3))
      {
        notifyDialogChanged(Boolean.TRUE);
        if (sdkInt == 24)
        {
          decodeString(553, data[243], data[1295]);
          decodeString(1960, data[81], data[150]);
          rootView.addOnLayoutChangeListener(new PopupUpdateListener(this, rootView));
          return;
        }
        decodeString(553, data[243], data[1295]);
        decodeString(1716, data[81], data[150]);
        decodeString(553, data[243], data[1295]);
        decodeString(data[146], data[597], data[150]);
        keyboardPopup.update(x, -keyboardHeight, width, -1);
      }
    }
  }

  /**
   * Multiplies by densityDpi / 160 and rounds: 220 dp at 420 dpi is 2.625 x 220 = 577.5, giving
   * 578. System resources are used, not this view's.
   */
  public static int convertDpToPixel(float dp)
  {
    float pixels = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * dp;
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(875, data[258], data[1295]);
    return Math.round(pixels);
  }

  /**
   * Surface rotation constant 0 to 3 of the default display; 0 when no WindowManager is available,
   * the same as natural orientation.
   */
  private int getDisplayRotation()
  {
    Context context = getContext();
    byte[] data = encodedStrings;
    WindowManager windowManager = (WindowManager) context.getSystemService(decodeString(3097, -data[248], data[146]));
    if (windowManager != null)
    {
      int rotation = windowManager.getDefaultDisplay().getRotation();
      decodeString(553, data[243], data[1295]);
      decodeString(1007, data[337], data[83]);
      return rotation;
    }
    return 0;
  }

  /**
   * Horizontal shift for the bottom popup when the field is not in a dialog and a system bar takes
   * part of the display; 0 otherwise and in rotations 0 and 2.
   */
  private int getPopupOffsetX(View view)
  {
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(data[304], data[579], data[83]);
    getStatusBarHeight();
    int rotation = getDisplayRotation();
    decodeString(553, data[243], data[1295]);
    decodeString(977, data[337], data[83]);
    if (!inDialog && isHaveHardNavigationBar())
    {
      int offset;
      if (rotation == 1)
      {
        offset = getNavigationBarOffset(view);
      }
      else
      {
        if (rotation != 3) {
          return 0;
        }
        // Rotation 3: when the frame's left edge equals the offset, the popup moves right by half
        // of it, for example 126 gives 63.
        int left = getVisibleFrame(view).left;
        int firstOffset = getNavigationBarOffset(view);
        offset = getNavigationBarOffset(view);
        if (left == firstOffset) {
          return offset / 2;
        }
      }
      // Otherwise the popup moves left by half, rounded up: offset 125 gives -(62 + 1) = -63.
      int remainder = offset % 2;
      return -(offset / 2 + remainder);
    }
    return 0;
  }

  /**
   * True only when the field has focus, an Activity is found and the display height minus the
   * visible frame height exceeds 100 px; for example 2340 - 1400 = 940 counts as visible.
   */
  public static boolean isKeyboardVisible(VKSecureEditText text)
  {
    if (text.hasFocus())
    {
      Activity activity = text.getActivity();
      if (activity != null)
      {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        Display display = text.getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        if (metrics.heightPixels - (rect.bottom - rect.top) > 100) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Looks up a dimension resource by name, type and package, all decoded on each call, and returns
   * its size in pixels.
   */
  private int getNavigationBarSize()
  {
    Resources resources = getContext().getResources();
    byte[] data = encodedStrings;
    return resources.getDimensionPixelSize(resources.getIdentifier(decodeString(2054, data[416], data[82]), decodeString(1712, data[0], data[75]),
        decodeString(2298, data[1052], data[824])));
  }

  /**
   * Pixels between the visible frame bottom and the physical bottom: 2340 - 2214 = 126.
   */
  private int getBottomInset(View view)
  {
    Rect rect = getVisibleFrame(view);
    int screenHeight = getRealScreenHeight();
    getDisplayRotation();
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(1623, data[372], data[83]);
    int inset = screenHeight - rect.bottom;
    decodeString(553, data[243], data[1295]);
    decodeString(844, data[2083], data[83]);
    return inset;
  }

  public static boolean accessFirstConnection(VKSecureEditText text)
  {
    return text.pendingFirstConnection;
  }

  /**
   * 0 when the resource is missing, since getIdentifier returns 0 in that case.
   */
  private int getStatusBarHeight()
  {
    Resources resources = getResources();
    byte[] data = encodedStrings;
    int identifier = resources.getIdentifier(decodeString(2540, data[1962], data[150]), decodeString(1712, data[0], data[75]),
        decodeString(2298, data[1052], data[824]));
    int height = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
    decodeString(553, data[243], data[1295]);
    decodeString(2812, data[416] + 1, data[83]);
    return height;
  }

  /**
   * Width of the visible frame, so a side navigation bar narrows the popup.
   */
  private int getPopupWidth(View view)
  {
    Rect rect = getVisibleFrame(view);
    int width = rect.right - rect.left;
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(2113, data[697], data[83]);
    return width;
  }

  public static boolean accessInDialog(VKSecureEditText text)
  {
    return text.inDialog;
  }

  /**
   * Schedules ScrollOffsetTask on this view's message queue 250 ms later.
   */
  private void postScrollOffset()
  {
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(2304, data[597], data[150]);
    postDelayed(new ScrollOffsetTask(this), 250L);
  }

  /**
   * Undoes any content shift first, even when no popup is showing. The popup is dismissed and set
   * to null only if it was showing, listeners hear of the hide once, and reportedErrors is cleared
   * so the next session reports errors again.
   */
  private void hideKeyboard()
  {
    translateContent(0);
    PopupWindow popup = keyboardPopup;
    if ((popup != null) && (popup.isShowing()))
    {
      byte[] data = encodedStrings;
      decodeString(553, data[243], data[1295]);
      decodeString(601, data[372], data[150]);
      keyboardPopup.dismiss();
      keyboardPopup = null;
      Boolean hidden = Boolean.FALSE;
      notifyKeyboardChanged(hidden);
      notifyDialogChanged(hidden);
    }
    // With the popup gone the decor layout listener is removed; it stays attached only if a popup
    // object still exists.
    setLayoutListenerEnabled(keyboardPopup != null);
    reportedErrors.clear();
  }

  /**
   * Invokes by reflection a public one-argument boolean method of EditText, whose name is decoded
   * from the table, with false. Any reflection failure is ignored so the focus and hiding steps
   * still run.
   */
  private void disableSoftInput()
  {
    try
    {
      Class<EditText> editTextClass = EditText.class;
      byte[] data = encodedStrings;
      Method method = editTextClass.getMethod(decodeString(1160, data[837], data[150]), boolean.class);
      method.setAccessible(true);
      method.invoke(this, Boolean.FALSE);
    }
    catch (Exception e)
    {
      // reflection failures are ignored
    }
    setFocusable(true);
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(1231, data[71], data[1520]);
    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(decodeString(503, -data[37], data[18]));
    if (inputMethodManager != null)
    {
      // Closes any soft keyboard open for this view's window; flags 0 sets no conditions.
      inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
      decodeString(553, data[243], data[1295]);
      decodeString(1875, data[664], data[1520]);
    }
    else
    {
      decodeString(553, data[243], data[1295]);
      decodeString(2134, data[81], data[1520]);
    }
  }

  /**
   * Builds the edited text in textBuffer so the field's input filters run, then sets the whole
   * result and places the cursor after the insertion. Any exception, including a missing buffer,
   * is reported once.
   */
  public void addText(String input)
  {
    try
    {
      int selectionStart = getSelectionStart();
      int selectionEnd = getSelectionEnd();
      Editable text = getText();
      // The field's filters, such as a length limit, are reused on both scratch buffers.
      InputFilter[] filters = text.getFilters();
      Editable inserted = insertBuffer;
      inserted.delete(0, inserted.length());
      insertBuffer.setFilters(filters);
      insertBuffer.insert(0, input);
      byte[] data = encodedStrings;
      decodeString(553, data[243], data[1295]);
      decodeString(2074, data[559], data[31]);
      insertBuffer.toString();
      Editable current = textBuffer;
      current.delete(0, current.length());
      // The current text is copied in before the filters are set, so existing text is not filtered
      // again; only the inserted part passes through them.
      textBuffer.insert(0, text.toString());
      textBuffer.setFilters(filters);
      decodeString(553, data[243], data[1295]);
      decodeString(2412, data[2812], data[31]);
      textBuffer.toString();
      int length = text.length();
      // insert and replace return the same Editable, so length() is the length after filtering.
      int newLength = (selectionStart == selectionEnd ? textBuffer.insert(selectionStart, input)
          : textBuffer.replace(selectionStart, selectionEnd, input)).length();
      if (newLength > length)
      {
        decodeString(553, data[243], data[1295]);
        decodeString(1756, data[416], data[82]);
        // Growth: "abcd" with the cursor at 2 and input "XY" becomes "abcdXY"-style "abXYcd" of
        // length 6, so the cursor goes to 6 - (4 - 2) = 4, right after "XY".
        selectionEnd = textBuffer.length() - (length - selectionEnd);
      }
      else if (newLength == length)
      {
        decodeString(553, data[243], data[1295]);
        // Equal length, for example a filter rejecting the input, leaves the cursor at the old
        // selection end.
        decodeString(1311, data[697], data[82]);
      }
      else
      {
        decodeString(553, data[243], data[1295]);
        decodeString(1040, data[416], data[82]);
        // Shrink: "abcd" with selection 1 to 3 and input "X" becomes "aXd", so the cursor goes to
        // 3 - 2 + 1 = 2, right after "X".
        selectionEnd = selectionEnd - (selectionEnd - selectionStart) + insertBuffer.toString().length();
      }
      // setText replaces the whole content, then the cursor is set from the computed position.
      setText(textBuffer.toString());
      setSelection(selectionEnd);
    }
    catch (Exception e)
    {
      byte[] data = encodedStrings;
      String message = decodeString(1867, data[0], data[41]);
      if (reportedErrors.add(message))
      {
        OnVKSecureKeyboardListener listener = keyboardListener;
        if (listener != null) {
          listener.onKeyboardDisplayError(message);
        }
      }
    }
  }

  /**
   * Returns the first Activity found while unwrapping context wrappers, or null when none is in
   * the chain; an exception is reported once and also yields null.
   */
  public Activity getActivity()
  {
    Context context = getContext();
    try
    {
      for (; context instanceof androidx.appcompat.view.ContextThemeWrapper || context instanceof ContextThemeWrapper || context instanceof ContextWrapper; context = (context instanceof androidx.appcompat.view.ContextThemeWrapper
          ? (androidx.appcompat.view.ContextThemeWrapper) context : (ContextWrapper) context).getBaseContext())
      {
        if (context instanceof Activity) {
          return (Activity) context;
        }
      }
      return null;
    }
    catch (Exception e)
    {
      byte[] data = encodedStrings;
      String message = decodeString(1871, data[0], data[41]);
      if (reportedErrors.add(message))
      {
        OnVKSecureKeyboardListener listener = keyboardListener;
        if (listener != null) {
          listener.onKeyboardDisplayError(message);
        }
      }
    }
    return null;
  }

  /**
   * Display.getSize leaves out areas the system reserves, such as a navigation bar; a zero point
   * is returned without a WindowManager.
   */
  public Point getAppUsableScreenSize()
  {
    Context context = getContext();
    byte[] data = encodedStrings;
    WindowManager windowManager = (WindowManager) context.getSystemService(decodeString(3097, -data[248], data[146]));
    Display display;
    if (windowManager != null) {
      display = windowManager.getDefaultDisplay();
    } else {
      display = null;
    }
    Point point = new Point();
    if (display != null) {
      display.getSize(point);
    }
    return point;
  }

  public boolean getInDialog()
  {
    return inDialog;
  }

  public boolean getRandomized()
  {
    return randomized;
  }

  /**
   * Display.getRealSize includes system decoration areas; a zero point is returned without a
   * WindowManager.
   */
  public Point getRealScreenSize()
  {
    Context context = getContext();
    byte[] data = encodedStrings;
    WindowManager windowManager = (WindowManager) context.getSystemService(decodeString(3097, -data[248], data[146]));
    Display display;
    if (windowManager != null) {
      display = windowManager.getDefaultDisplay();
    } else {
      display = null;
    }
    Point point = new Point();
    if (display != null) {
      display.getRealSize(point);
    }
    return point;
  }

  public boolean isAdjustMode()
  {
    return adjustMode;
  }

  /**
   * True when the usable size is smaller than the real size on either axis, for example usable
   * 1080 x 2214 against real 1080 x 2340.
   */
  public boolean isHaveHardNavigationBar()
  {
    Point usableSize = getAppUsableScreenSize();
    Point realSize = getRealScreenSize();
    if (usableSize.x < realSize.x) {
      return true;
    }
    boolean result = usableSize.y < realSize.y;
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(811, data[442], data[18]);
    return result;
  }

  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    // Recording the rotation here keeps the next onLayout from treating the change as a rotation;
    // a showing popup is hidden and RefreshTask runs 150 ms later.
    super.onConfigurationChanged(configuration);
    if (!AppState.secureKeyboardEnabled) {
      return;
    }
    lastRotation = getDisplayRotation();
    notifyDialogChanged(Boolean.FALSE);
    PopupWindow popup = keyboardPopup;
    if ((popup != null) && (popup.isShowing()))
    {
      hideKeyboard();
      postDelayed(new RefreshTask(this), 150L);
    }
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo info)
  {
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(1823, data[442], data[53]);
    Integer.toHexString(hashCode());
    // Only the first connection sets the flag; later connections leave it unchanged.
    if (inputConnection == null) {
      pendingFirstConnection = true;
    }
    inputConnection = super.onCreateInputConnection(info);
    if (AppState.secureKeyboardEnabled)
    {
      // 0xF is TYPE_MASK_CLASS and 1 is TYPE_CLASS_TEXT, so only text fields are changed.
      if ((info.inputType & 0xF) == 1)
      {
        decodeString(553, data[243], data[1295]);
        decodeString(3002, data[2812], data[1520]);
        int inputType = info.inputType;
        // x ^ x is 0, so the result is TYPE_TEXT_FLAG_NO_SUGGESTIONS alone: 0x81 becomes 0x80000.
        // Only the EditorInfo handed to the input method changes, not the view's own input type.
        info.inputType = inputType ^ inputType | 0x80000;
      }
      // ResumeTask runs 200 ms after each connection while the secure keyboard is enabled.
      postDelayed(new ResumeTask(this), 200L);
    }
    return inputConnection;
  }

  @Override
  public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
  {
    // While the secure keyboard is disabled, any focus change only hides. Gaining focus notifies
    // listeners, the dialog listener only in rotations 0 and 2, and posts ReshowTask2 for 200 ms
    // later instead of showing at once; losing focus hides.
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    if (!AppState.secureKeyboardEnabled)
    {
      hideKeyboard();
      return;
    }
    if (focused)
    {
      int rotation = getDisplayRotation();
      Boolean shown = Boolean.TRUE;
      notifyKeyboardChanged(shown);
      if ((rotation != 1) && (rotation != 3)) {
        notifyDialogChanged(shown);
      }
      byte[] data = encodedStrings;
      decodeString(553, data[243], data[1295]);
      decodeString(771, data[81], data[150]);
      postDelayed(new ReshowTask2(this), 200L);
      return;
    }
    hideKeyboard();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is KEYCODE_BACK; it is consumed only to close a showing popup, otherwise default
    // handling applies.
    if ((keyCode == 4) && (AppState.secureKeyboardEnabled))
    {
      PopupWindow popup = keyboardPopup;
      if ((popup != null) && (popup.isShowing()))
      {
        hideKeyboard();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (!AppState.secureKeyboardEnabled) {
      return;
    }
    // A rotation while the popup shows triggers a full hide and a lowercase reshow; otherwise an
    // existing popup is moved and resized in place.
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(1371, data[452], data[1520]);
    View rootView = getRootView();
    int rotation = getDisplayRotation();
    boolean rotationChanged = lastRotation != rotation;
    PopupWindow popup = keyboardPopup;
    if ((popup != null) && (popup.isShowing()) && (rotationChanged))
    {
      lastRotation = rotation;
      hideKeyboard();
      decodeString(553, data[243], data[1295]);
      decodeString(640, data[1487], data[150]);
      showKeyboard(capsLockState);
      return;
    }
    // lastRotation changes only here with a showing popup and in onConfigurationChanged, so after
    // a rotation with no popup showing this repositioning is skipped until one of those records
    // the new rotation.
    if ((!rotationChanged) && (keyboardPopup != null))
    {
      // The current height is captured first so the update below keeps it.
      int height = keyboardPopup.getHeight();
      int x;
      int y = 0;
      int width;
      if ((rotation != 3) && (rotation != 1))
      {
        x = getPopupOffsetX(rootView);
        y = getPopupOffsetY(rootView);
        width = keyboardPopup.getWidth();
      }
      else
      {
        // Landscape with no navigation bar offset rebuilds the popup, keeping the controller's
        // caps state; otherwise the popup spans the frame width and shifts left by half the
        // offset, for example 126 gives -63.
        int offset = getNavigationBarOffset(rootView);
        decodeString(553, data[243], data[1295]);
        decodeString(2916, data[664], data[53]);
        if (offset == 0)
        {
          CapsLockState state = keypadController.capsState;
          hideKeyboard();
          showKeyboard(state);
          return;
        }
        width = getPopupWidth(rootView);
        x = -offset / 2;
      }
      decodeString(553, data[243], data[1295]);
      decodeString(2859, data[332], data[53]);
      decodeString(553, data[243], data[1295]);
      decodeString(666, data[332], data[53]);
      decodeString(553, data[243], data[1295]);
      decodeString(2350, data[337], data[53]);
      keyboardPopup.update(x, y, width, height);
      postScrollOffset();
      adjustDialogPopup();
    }
  }

  @Override
  public void onSpecialKeyClicked(int key)
  {
    // Key code 10 from the keypad closes it while the secure keyboard is enabled.
    if ((key == 10) && (AppState.secureKeyboardEnabled)) {
      hideKeyboard();
    }
  }

  @Override
  public boolean onTextContextMenuItem(int id)
  {
    // AppState.clipboardPolicy is compared with three decoded values: the first keeps default
    // behaviour, the second shows a long toast and refuses, the third uses the handling below. Any
    // other policy, or a disabled secure keyboard, falls through to default.
    if (AppState.secureKeyboardEnabled)
    {
      byte[] data = encodedStrings;
      if (decodeString(107, data[564], data[82]).equals(AppState.clipboardPolicy))
      {
        decodeString(553, data[243], data[1295]);
        decodeString(2457, data[332], data[75]);
        return super.onTextContextMenuItem(id);
      }
      if (decodeString(1485, data[1052], data[75]).equals(AppState.clipboardPolicy))
      {
        decodeString(553, data[243], data[1295]);
        decodeString(440, data[304], data[75]);
        Toast.makeText(getContext(), decodeString(749, data[837], data[1487]), 1).show();
        return false;
      }
      if (decodeString(742, -data[248], data[150]).equals(AppState.clipboardPolicy))
      {
        decodeString(553, data[243], data[1295]);
        decodeString(472, data[2083], data[75]);
        try
        {
          // Any menu item other than select all, cut, copy and paste is consumed with no action.
          switch (id)
          {
            case android.R.id.selectAll:
              decodeString(553, data[243], data[1295]);
              decodeString(835, data[41], data[150]);
              setSelection(0, getText().length());
              return true;
            case android.R.id.cut:
              decodeString(553, data[243], data[1295]);
              decodeString(747, data[2648], data[1295]);
              copySelection(id);
              return true;
            case android.R.id.copy:
              decodeString(553, data[243], data[1295]);
              decodeString(1037, data[564], data[1295]);
              copySelection(id);
              return true;
            case android.R.id.paste:
            {
              decodeString(553, data[243], data[1295]);
              decodeString(2408, data[0], data[172]);
              ClipboardManager clipboard = (ClipboardManager) getContext()
                  .getSystemService(decodeString(stringOffset >>> 1, data[2606], data[1295]));
              CharSequence text;
              if ((clipboard != null) && (clipboard.getPrimaryClip() != null))
              {
                // The last item of the primary clip is used; a clip without text gives an empty
                // string.
                int lastItem = clipboard.getPrimaryClip().getItemCount() - 1;
                text = clipboard.getPrimaryClip().getItemAt(lastItem).getText();
              }
              else
              {
                text = "";
              }
              if (text == null) {
                text = "";
              }
              try
              {
                // Clipboard content is hex encoded and encrypted when a key is set
                String hex = text.toString();
                // Hex parsing: "4142" gives the bytes 0x41 and 0x42. Without a key the parsed
                // bytes are not used and the clipboard text is pasted unchanged.
                int length = hex.length();
                byte[] bytes = new byte[length / 2];
                for (int index = 0; index < length; index += 2) {
                  bytes[index / 2] = (byte) ((Character.digit(hex.charAt(index), 16) << 4)
                      + Character.digit(hex.charAt(index + 1), 16));
                }
                byte[] key = AppState.clipboardKey;
                if (key != null) {
                  text = new String(ByteDecoder.decrypt(bytes, key));
                }
              }
              catch (Exception e)
              {
                // If parsing or decryption throws, for example on an odd-length string, the error
                // is reported once and the raw clipboard text is pasted.
                String message = decodeString(1847, data[0], data[41]);
                if (reportedErrors.add(message))
                {
                  OnVKSecureKeyboardListener listener = keyboardListener;
                  if (listener != null) {
                    listener.onKeyboardDisplayError(message);
                  }
                }
              }
              addText(text.toString());
              return true;
            }
            default:
              return true;
          }
        }
        catch (VGException e)
        {
          decodeString(553, data[243], data[1295]);
          // Reached when copySelection throws VGException; the menu action is refused.
          byte key = data[75];
          decodeString(2556, key, key);
          String message = decodeString(1851, data[0], data[41]);
          if (reportedErrors.add(message))
          {
            OnVKSecureKeyboardListener listener = keyboardListener;
            if (listener != null) {
              listener.onKeyboardDisplayError(message);
            }
          }
          return false;
        }
      }
    }
    return super.onTextContextMenuItem(id);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (AppState.secureKeyboardEnabled)
    {
      // Action 1 is ACTION_UP: soft input is suppressed again and ReshowTask runs 200 ms later,
      // while the event still goes to the normal touch handling.
      if (event.getAction() == 1)
      {
        disableSoftInput();
        byte[] data = encodedStrings;
        decodeString(553, data[243], data[1295]);
        decodeString(1491, data[81], data[150]);
        postDelayed(new ReshowTask(this), 200L);
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
    byte[] data = encodedStrings;
    decodeString(553, data[243], data[1295]);
    decodeString(1060, data[16], data[150]);
    super.onWindowFocusChanged(hasWindowFocus);
    // Uses the view's own focus, not the window-focus argument. Reshowing happens only while a
    // popup object still exists; showKeyboard then returns early if it is already showing, and
    // every other case hides.
    boolean focused = isFocused();
    decodeString(553, data[243], data[1295]);
    decodeString(302, data[52], data[150]);
    if (!AppState.secureKeyboardEnabled)
    {
      hideKeyboard();
      return;
    }
    if (focused && (keyboardPopup != null))
    {
      decodeString(553, data[243], data[1295]);
      decodeString(695, data[889], data[150]);
      showKeyboard(capsLockState);
      return;
    }
    decodeString(553, data[243], data[1295]);
    decodeString(1776, data[889], data[150]);
    hideKeyboard();
  }

  @Override
  public boolean performClick()
  {
    return super.performClick();
  }

  public void setAdjustMode(boolean adjustMode)
  {
    // Read at the next translateContent call.
    this.adjustMode = adjustMode;
  }

  public void setInDialog(boolean inDialog)
  {
    // Read by placement and notification calls made after the change.
    this.inDialog = inDialog;
  }

  public void setKeyBoardDialogListener(OnVKKeyBoardDialogListener listener)
  {
    this.keyBoardDialogListener = listener;
  }

  public void setKeyBoardListener(OnVKSecureKeyboardListener listener)
  {
    // Replaces only this view's listener; setLayoutListenerEnabled still reports to the static
    // listener.
    this.keyboardListener = listener;
  }

  public void setRandomized(boolean randomized)
  {
    // Takes effect when the next controller is built.
    this.randomized = randomized;
  }
}
