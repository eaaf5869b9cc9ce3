/*
 * View binding for the share dialog layout: inflate builds the view tree and may add it to a
 * parent, then bind finds each required child by id, casts it to its widget type and wraps them
 * with the root in a holder of final fields. A missing child stops the lookup and throws
 * NullPointerException naming that id.
 */
package com.talrivex.client.intl.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final FrameLayout close;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final RelativeLayout shareContent;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView title;

  private DialogShareBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView,
      @NonNull FrameLayout close, @NonNull LinearLayout line1, @NonNull LinearLayout line2,
      @NonNull RelativeLayout shareContent, @NonNull TextView tipText, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.close = close;
    this.line1 = line1;
    this.line2 = line2;
    this.shareContent = shareContent;
    this.tipText = tipText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand keeps the returned view as the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and lands at the throw, with id still holding the id that
    // failed; lookups run in field order, so the first missing one is reported.
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.close;
      // The cast assumes the layout declares close as a FrameLayout; another type throws
      // ClassCastException.
      FrameLayout close = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // line1 and title ids come from com.quamera.nofsdk.R rather than the app's R; the lookup
      // succeeds only if the layout uses those ids.
      id = com.quamera.nofsdk.R.id.line1;
      LinearLayout line1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.share_content;
      RelativeLayout shareContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = com.quamera.nofsdk.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout or this cast throws ClassCastException.
      return new DialogShareBinding((FrameLayout) rootView, backgroundView, close, line1, line2,
          shareContent, tipText, title);
    }
    // getResourceName yields the package:type/entry form, e.g. package:id/close when close is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
