/*
 * Binds the dialog_common_tip layout: a LinearLayout root holding the project's Button for
 * closing, a TextView description and a MediumBoldTextView title. The inflate overloads pass the
 * inflated tree to bind. bind looks up btn_close, tv_desc and tv_title in that order and builds
 * the instance only if all three are found.
 */
package com.talrivex.client.intl.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;
import com.talrivex.client.ui.Button;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout res/layout/dialog_common_tip.xml.
 */
public final class DialogRenroTecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * Reachable only through bind, after all three lookups have succeeded.
   */
  private DialogRenroTecBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull TextView tvDesc, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the root for the caller to place.
   */
  @NonNull
  public static DialogRenroTecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated layout is dialog_common_tip; parent only supplies layout params because
   * attachToRoot is false, and attachToParent true requires a non-null parent.
   */
  @NonNull
  public static DialogRenroTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenroTecBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // Example: if btn_close resolves but tv_desc does not, id is R.id.tv_desc on exit and tv_title
    // is never looked up.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The assignment expects a MediumBoldTextView, so an ordinary TextView under this id fails
      // with a ClassCastException rather than a null check.
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new DialogRenroTecBinding((LinearLayout) rootView, btnClose, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names only the first missing id; later ones are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
