/*
 * Binds the about-screen layout to typed references for its root LinearLayout and two text views.
 * Both inflate overloads load the layout and pass the result to bind. bind looks up each required
 * child by id and builds the binding, or throws when any one is absent.
 */
package com.talrivex.client.intl.about.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView talrivex;

  @NonNull
  public final AppCompatTextView version;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView talrivex,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.talrivex = talrivex;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is added afterwards only when asked. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so after a break it names the first child that was not
    // found.
    missingId: {
      id = R.id.talrivex;
      TextView talrivex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (talrivex == null) {
        break missingId;
      }

      id = R.id.version;
      AppCompatTextView version = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, talrivex, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
