/*
 * Binds the voucher screen layout: a LinearLayout root with a top_status_bar view, a title bar
 * holding two images and a title text, and a FrameLayout content area. Either inflate overload
 * produces a root and passes it to bind. bind resolves six required views in order and throws with
 * the resource name of the first one absent.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivTitleBarLeft;

  @NonNull
  public final ImageView ivVoucherAllTip;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * Held as a plain View because no widget type is required, so a view of any type with this id
   * binds.
   */
  @NonNull
  public final View topStatusBar;

  @NonNull
  public final MediumBoldTextView tvTitleBarText;

  private ActivityVoucherBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivTitleBarLeft, @NonNull ImageView ivVoucherAllTip,
      @NonNull RelativeLayout rlTitleBar, @NonNull View topStatusBar,
      @NonNull MediumBoldTextView tvTitleBarText) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivTitleBarLeft = ivTitleBarLeft;
    this.ivVoucherAllTip = ivVoucherAllTip;
    this.rlTitleBar = rlTitleBar;
    this.topStatusBar = topStatusBar;
    this.tvTitleBarText = tvTitleBarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned detached, and the inflater builds no layout params for
    // it from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // Unlike most ids here, this one and tvTitleBarText are camelCase, so the layout must
      // declare them with exactly that spelling.
      id = R.id.ivTitleBarLeft;
      ImageView ivTitleBarLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarLeft == null) {
        break missingId;
      }

      id = R.id.iv_voucher_all_tip;
      ImageView ivVoucherAllTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoucherAllTip == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.top_status_bar;
      // No cast is applied, so this lookup can only fail by returning null, never by a type
      // mismatch.
      View topStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (topStatusBar == null) {
        break missingId;
      }

      id = R.id.tvTitleBarText;
      MediumBoldTextView tvTitleBarText = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast requires a LinearLayout
      // top element.
      return new ActivityVoucherBinding((LinearLayout) rootView, flContent, ivTitleBarLeft,
          ivVoucherAllTip, rlTitleBar, topStatusBar, tvTitleBarText);
    }
    // id still holds the failed lookup's id here; e.g. if rl_title_bar is missing, fl_content and
    // both images were found, and the message names rl_title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
