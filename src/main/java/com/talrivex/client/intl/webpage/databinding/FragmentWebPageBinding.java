/*
 * Binds the fragment_web_page layout: a ConstraintLayout root plus one required LKWebView, found
 * by the lkwebview id. The inflate overloads delegate to bind. bind resolves the child before
 * building the object, so every instance holds a non-null web view.
 */
package com.talrivex.client.intl.webpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.lorsalin.lib.lkwebkit.webview.original.LKWebView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentWebPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKWebView lkwebview;

  private FragmentWebPageBinding(@NonNull ConstraintLayout rootView, @NonNull LKWebView lkwebview) {
    this.rootView = rootView;
    this.lkwebview = lkwebview;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebPageBinding bind(@NonNull View rootView) {
    // Looks for the id among rootView's descendants and returns null when it is absent. Using the
    // wrong type at this id throws ClassCastException at this assignment.
    LKWebView lkwebview = ViewBindings.findChildViewById(rootView, R.id.lkwebview);
    if (lkwebview == null) {
      // The message gives the full resource name rather than the raw integer id, so a layout
      // missing the web view can be spotted from the exception text.
      String missingId = rootView.getResources().getResourceName(R.id.lkwebview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child lookup succeeds. A missing child is therefore reported
    // before a wrong root type is.
    return new FragmentWebPageBinding((ConstraintLayout) rootView, lkwebview);
  }
}
