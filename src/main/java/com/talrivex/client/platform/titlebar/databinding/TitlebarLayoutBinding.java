/*
 * Connects an existing parent to the title bar views that the titlebar_layout resource adds to it.
 * inflate adds the layout's views directly into the given parent, then bind searches that parent
 * for six views by id and keeps them in final fields. Because of this, the binding's root is the
 * caller's parent, not a view the layout creates. bind checks the ids in the order listed and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.talrivex.client.platform.titlebar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for titlebar_layout.xml.
 */
public final class TitlebarLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent, so getRoot
   * returns that parent.
   */
  private final View rootView;

  public final ImageView ivTitleBarLeft;

  public final RelativeLayout rlTitleBar;

  /**
   * Kept as a plain View, so callers can only use View methods on it without a cast.
   */
  public final View topStatusBar;

  public final TextView tvTitleBarRightText;

  public final TextView tvTitleBarText;

  public final View vTitleBarBottomLine;

  private TitlebarLayoutBinding(View rootView, ImageView ivTitleBarLeft,
                                RelativeLayout rlTitleBar, View topStatusBar,
                                TextView tvTitleBarRightText,
                                TextView tvTitleBarText,
                                View vTitleBarBottomLine) {
    this.rootView = rootView;
    this.ivTitleBarLeft = ivTitleBarLeft;
    this.rlTitleBar = rlTitleBar;
    this.topStatusBar = topStatusBar;
    this.tvTitleBarRightText = tvTitleBarRightText;
    this.tvTitleBarText = tvTitleBarText;
    this.vTitleBarBottomLine = vTitleBarBottomLine;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TitlebarLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout has no standalone root and can only be added into an existing parent, so a null
    // parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent at once, so no separate addView
    // step is needed.
    inflater.inflate(R.layout.titlebar_layout, parent);
    // Binds against the parent, so the id lookups search every child of the parent, including
    // views that were there before this layout was added.
    return bind(parent);
  }

  public static TitlebarLayoutBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.ivTitleBarLeft;
      ImageView ivTitleBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarLeft == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.top_status_bar;
      View topStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (topStatusBar == null) {
        break missingId;
      }

      id = R.id.tvTitleBarRightText;
      TextView tvTitleBarRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarRightText == null) {
        break missingId;
      }

      id = R.id.tvTitleBarText;
      TextView tvTitleBarText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarText == null) {
        break missingId;
      }

      id = R.id.vTitleBarBottomLine;
      View vTitleBarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBarBottomLine == null) {
        break missingId;
      }

      return new TitlebarLayoutBinding(rootView, ivTitleBarLeft, rlTitleBar, topStatusBar,
          tvTitleBarRightText, tvTitleBarText, vTitleBarBottomLine);
    }
    // Turns the failing id into its full resource name for the message; the id was set just before
    // the break, so it always names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
