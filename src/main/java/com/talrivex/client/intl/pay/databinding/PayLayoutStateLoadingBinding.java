/*
 * Inflates or wraps the pay_layout_state_loading layout and keeps its root LinearLayout, a
 * ContentLoadingProgressBar and a TextView. llBtnContainer is not a child: it is the root itself,
 * cast again. The inflate overloads inflate without attaching, optionally add the root to the
 * parent, then call bind. bind looks up the two children by id and throws, naming the first one it
 * cannot find.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PayLayoutStateLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView. bind takes it from the root instead of looking it up.
   */
  public final LinearLayout llBtnContainer;

  public final ContentLoadingProgressBar progressBar;

  public final TextView tvLoading;

  private PayLayoutStateLoadingBinding(LinearLayout rootView,
      LinearLayout llBtnContainer, ContentLoadingProgressBar progressBar,
      TextView tvLoading) {
    this.rootView = rootView;
    this.llBtnContainer = llBtnContainer;
    this.progressBar = progressBar;
    this.tvLoading = tvLoading;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayLayoutStateLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Inflation never attaches, so addView does
   * the attaching here.
   */
  public static PayLayoutStateLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_layout_state_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayLayoutStateLoadingBinding bind(View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing child is reported.
    LinearLayout llBtnContainer = (LinearLayout) rootView;

    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      // Checked before tv_loading, so if both are absent the message names progress_bar.
      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llBtnContainer.
      return new PayLayoutStateLoadingBinding((LinearLayout) rootView, llBtnContainer, progressBar,
          tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
