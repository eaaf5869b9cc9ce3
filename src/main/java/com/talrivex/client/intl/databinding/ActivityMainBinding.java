/*
 * Inflates or wraps the activity_main layout and holds typed references to its root FrameLayout
 * and two required children, an AppFrameLayout and a SplashScreenViewProvider. Both inflate
 * overloads end in bind. bind looks up each child by id and either returns a fully populated
 * instance or throws, naming the first id it could not find.
 */
package com.talrivex.client.intl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.SplashScreenViewProvider;
import com.talrivex.client.platform.tab.AppFrameLayout;

public final class ActivityMainBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppFrameLayout flMainLayout;

  public final SplashScreenViewProvider flSplashScreen;

  private ActivityMainBinding(FrameLayout rootView,
      AppFrameLayout flMainLayout, SplashScreenViewProvider flSplashScreen) {
    this.rootView = rootView;
    this.flMainLayout = flMainLayout;
    this.flSplashScreen = flSplashScreen;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root takes its layout params from the
    // parent and is attached afterwards only on request. Passing true with a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fl_main_layout;
      AppFrameLayout flMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMainLayout == null) {
        break missingId;
      }

      id = R.id.fl_splash_screen;
      SplashScreenViewProvider flSplashScreen = ViewBindings.findChildViewById(rootView, id);
      if (flSplashScreen == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, after both children were found.
      return new ActivityMainBinding((FrameLayout) rootView, flMainLayout, flSplashScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
