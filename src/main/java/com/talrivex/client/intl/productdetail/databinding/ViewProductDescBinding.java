/*
 * Binds the single web view of the view_product_desc layout to a typed field. inflate creates the
 * layout and passes its root to bind, which looks up that one child and either builds the binding
 * or throws a NullPointerException that names the missing id.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.productdetail.view.ScrollWebView;

public final class ViewProductDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollWebView tvCommodityDescribeContentWeb;

  private ViewProductDescBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollWebView tvCommodityDescribeContentWeb) {
    this.rootView = rootView;
    this.tvCommodityDescribeContentWeb = tvCommodityDescribeContentWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below through addView, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_product_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductDescBinding bind(@NonNull View rootView) {
    int id = R.id.tv_commodity_describe_content_web;
    ScrollWebView tvCommodityDescribeContentWeb = ViewBindings.findChildViewById(rootView, id);
    // With only one view to check, the missing-view case is handled inline rather than by a
    // labeled block.
    if (tvCommodityDescribeContentWeb == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewProductDescBinding((LinearLayout) rootView, tvCommodityDescribeContentWeb);
  }
}
