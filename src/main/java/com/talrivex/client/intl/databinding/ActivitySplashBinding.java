/*
 * Wraps the activity_splash layout. Its root FrameLayout is also its only bound view, so rootView
 * and flSplashLayout always reference the same object.
 */
package com.talrivex.client.intl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;

public final class ActivitySplashBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flSplashLayout;

  private ActivitySplashBinding(FrameLayout rootView,
      FrameLayout flSplashLayout) {
    this.rootView = rootView;
    this.flSplashLayout = flSplashLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates first and attaches afterwards; when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    // No child lookup happens here, so the only checks are this null test, which throws
    // NullPointerException with the message "rootView", and the FrameLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flSplashLayout = (FrameLayout) rootView;

    return new ActivitySplashBinding((FrameLayout) rootView, flSplashLayout);
  }
}
