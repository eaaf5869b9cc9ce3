/*
 * Binds home_recommended_zone: a ConstraintLayout root with a required RecyclerView and TextView,
 * found by the ids rv_home_newcomer and tv_home_newcomer_title. inflate builds the view and hands
 * it to bind. bind looks up both children, throws naming the first missing one, and otherwise
 * returns the binding.
 */
package com.talrivex.client.intl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class HomeRecommendedZoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Lookups run within this layout's own root, so the same ids used in another layout do not
   * interfere.
   */
  public final RecyclerView rvHomeNewcomer;

  public final TextView tvHomeNewcomerTitle;

  private HomeRecommendedZoneBinding(ConstraintLayout rootView,
      RecyclerView rvHomeNewcomer, TextView tvHomeNewcomerTitle) {
    this.rootView = rootView;
    this.rvHomeNewcomer = rvHomeNewcomer;
    this.tvHomeNewcomerTitle = tvHomeNewcomerTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeRecommendedZoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeRecommendedZoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params to the root during inflation. Attaching is a separate addView
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.home_recommended_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeRecommendedZoneBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.rv_home_newcomer;
      RecyclerView rvHomeNewcomer = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeNewcomer == null) {
        break missingId;
      }

      id = R.id.tv_home_newcomer_title;
      TextView tvHomeNewcomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeNewcomerTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both children are found, so a missing child is
      // reported before a wrong root type.
      return new HomeRecommendedZoneBinding((ConstraintLayout) rootView, rvHomeNewcomer,
          tvHomeNewcomerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
