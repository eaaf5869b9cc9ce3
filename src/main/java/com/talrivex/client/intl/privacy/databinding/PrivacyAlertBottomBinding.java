/*
 * Wraps the privacy_alert_bottom layout: both inflate overloads end in bind, which finds the one
 * required child, fl_guide_box, and keeps it beside the root, or throws naming the id it could not
 * find.
 */
package com.talrivex.client.intl.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PrivacyAlertBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGuideBox;

  private PrivacyAlertBottomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flGuideBox) {
    this.rootView = rootView;
    this.flGuideBox = flGuideBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyAlertBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyAlertBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout params from it while
    // inflate still returns the root itself; attaching happens in the next step.
    View root = inflater.inflate(R.layout.privacy_alert_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyAlertBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_guide_box;
      FrameLayout flGuideBox = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flGuideBox == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException here.
      return new PrivacyAlertBottomBinding((FrameLayout) rootView, flGuideBox);
    }
    // id still holds the failed lookup, so the message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
