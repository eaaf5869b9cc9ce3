/*
 * Binds the dialog_authorize layout: a LinearLayout root with a TextView button, two ImageViews
 * for background and close, and TextViews for title and content. The inflate overloads pass the
 * inflated tree to bind, which resolves the five children in order. It creates the instance only
 * if all of them are found, and otherwise throws with the first missing id.
 */
package com.talrivex.client.intl.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout res/layout/dialog_authorize.xml.
 */
public final class DialogAuthorizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView dialogContentText;

  @NonNull
  public final TextView dialogTitleText;

  /**
   * Private, so every instance comes from bind with all references already checked for null.
   */
  private DialogAuthorizeBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView dialogBg, @NonNull ImageView dialogClose,
      @NonNull TextView dialogContentText, @NonNull TextView dialogTitleText) {
    this.rootView = rootView;
    this.btn = btn;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.dialogContentText = dialogContentText;
    this.dialogTitleText = dialogTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the returned root is left for the caller to
   * place.
   */
  @NonNull
  public static DialogAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so parent serves only for layout params; attachToParent true
   * requires a non-null parent for the addView call.
   */
  @NonNull
  public static DialogAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_authorize, parent, false);
    if (attachToParent) {
      // The layout is attached after inflation, so root stays the dialog's LinearLayout and the
      // cast in bind holds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthorizeBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // Example: if btn and dialog_bg are found but dialog_close is missing, id is left at
    // R.id.dialog_close and the remaining two lookups never run.
    missingId: {
      id = R.id.btn;
      // The result is assigned to a TextView, so a view of an incompatible type under this id
      // raises a ClassCastException here.
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_content_text;
      TextView dialogContentText = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentText == null) {
        break missingId;
      }

      id = R.id.dialog_title_text;
      TextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new DialogAuthorizeBinding((LinearLayout) rootView, btn, dialogBg, dialogClose,
          dialogContentText, dialogTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing view only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
