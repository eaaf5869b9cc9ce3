/*
 * Builds a binding for a preference row whose root view is a RelativeLayout and holds four
 * required child views. The inflate methods create the row, attach it to a parent only if asked,
 * and pass the row to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.talrivex.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for ui_preference_view.xml.
 */
public final class UiPreferenceViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivPreferenceIcon;

  public final TextView tvPreferenceRightTitle;

  public final TextView tvPreferenceTitle;

  public final View vPreferenceBottomLine;

  private UiPreferenceViewBinding(RelativeLayout rootView,
      ImageView ivPreferenceIcon, TextView tvPreferenceRightTitle,
      TextView tvPreferenceTitle, View vPreferenceBottomLine) {
    this.rootView = rootView;
    this.ivPreferenceIcon = ivPreferenceIcon;
    this.tvPreferenceRightTitle = tvPreferenceRightTitle;
    this.tvPreferenceTitle = tvPreferenceTitle;
    this.vPreferenceBottomLine = vPreferenceBottomLine;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout parameters declared on the root in the resource are not applied,
   * and the row is left unattached.
   */
  public static UiPreferenceViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiPreferenceViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false every time, so parent only supplies layout parameters
    // here; attaching happens on the next lines. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.ui_preference_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new row, not the parent, so the lookups stay within this row's own views.
    return bind(root);
  }

  public static UiPreferenceViewBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.iv_preference_icon;
      ImageView ivPreferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPreferenceIcon == null) {
        break missingId;
      }

      id = R.id.tv_preference_right_title;
      TextView tvPreferenceRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferenceRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_preference_title;
      TextView tvPreferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferenceTitle == null) {
        break missingId;
      }

      id = R.id.v_preference_bottom_line;
      View vPreferenceBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vPreferenceBottomLine == null) {
        break missingId;
      }

      // This cast is reached only after all four children are found, and it throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new UiPreferenceViewBinding((RelativeLayout) rootView, ivPreferenceIcon,
          tvPreferenceRightTitle, tvPreferenceTitle, vPreferenceBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
