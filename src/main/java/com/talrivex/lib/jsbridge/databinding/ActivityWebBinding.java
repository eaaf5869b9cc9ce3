/*
 * Builds a binding for the web screen layout: a RelativeLayout root with a title area (back image
 * and title text) and a BridgeWebView for the content. The inflate methods create the layout,
 * attach it to a parent only on request, and pass it to bind. bind looks up the four children by
 * id in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.talrivex.lib.jsbridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivex.client.i.R;
import com.lorsalin.component.webview.view.BridgeWebView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for activity_web.xml.
 */
public final class ActivityWebBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout baseTitleLayout;

  public final ImageView luckBaseTitleBack;

  public final TextView luckBaseTitleTv;

  /**
   * Typed as BridgeWebView, so a layout that declares some other view class under this id fails
   * with a cast error when it is read.
   */
  public final BridgeWebView wvContent;

  private ActivityWebBinding(RelativeLayout rootView,
      RelativeLayout baseTitleLayout, ImageView luckBaseTitleBack,
      TextView luckBaseTitleTv, BridgeWebView wvContent) {
    this.rootView = rootView;
    this.baseTitleLayout = baseTitleLayout;
    this.luckBaseTitleBack = luckBaseTitleBack;
    this.luckBaseTitleTv = luckBaseTitleTv;
    this.wvContent = wvContent;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout parameters on the resource's root are dropped and the view is
   * returned unattached.
   */
  public static ActivityWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView below is the only attach path; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root rather than parent, so the lookups cannot pick up views from elsewhere in
    // the parent.
    return bind(root);
  }

  public static ActivityWebBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.base_title_layout;
      RelativeLayout baseTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleLayout == null) {
        break missingId;
      }

      id = R.id.luck_base_title_back;
      ImageView luckBaseTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (luckBaseTitleBack == null) {
        break missingId;
      }

      id = R.id.luck_base_title_tv;
      TextView luckBaseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (luckBaseTitleTv == null) {
        break missingId;
      }

      id = R.id.wv_content;
      BridgeWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new ActivityWebBinding((RelativeLayout) rootView, baseTitleLayout, luckBaseTitleBack,
          luckBaseTitleTv, wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
