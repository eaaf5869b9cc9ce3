/*
 * Binds the uat_layout layout: the root FrameLayout, exposed both as rootView and as uat, plus one
 * required ImageView with id uat_icon. inflate builds the view first and then delegates to bind,
 * which checks only that one child.
 */
package com.talrivex.client.intl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class UatLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout uat;

  public final ImageView uatIcon;

  private UatLayoutBinding(FrameLayout rootView, FrameLayout uat,
      ImageView uatIcon) {
    this.rootView = rootView;
    this.uat = uat;
    this.uatIcon = uatIcon;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static UatLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UatLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UatLayoutBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root itself serves as uat, so it is not searched for. A root that is not a FrameLayout
      // throws ClassCastException before the icon lookup.
      FrameLayout uat = (FrameLayout) rootView;

      id = R.id.uat_icon;
      ImageView uatIcon = ViewBindings.findChildViewById(rootView, id);
      if (uatIcon == null) {
        break missingId;
      }

      return new UatLayoutBinding((FrameLayout) rootView, uat, uatIcon);
    }
    // Here id still holds uat_icon, the only id assigned, so that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
