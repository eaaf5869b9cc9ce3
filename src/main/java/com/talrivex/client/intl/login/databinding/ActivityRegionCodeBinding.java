/*
 * Holds typed references to the views of the activity_region_code layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes its root to bind. bind fetches nine
 * children by id in a set order, so a binding exists only when all of them are present. A missing
 * child stops the walk and raises a NullPointerException carrying the resource name of the id that
 * failed. After construction, callers read the public final fields and getRoot; nothing else
 * changes.
 */
package com.talrivex.client.intl.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.login.widget.LetterIndexLinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityRegionCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so any other root class
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flCodeContainer;

  @NonNull
  public final FrameLayout flEmptyContainer;

  @NonNull
  public final ImageView ivIconClear;

  @NonNull
  public final ImageView ivIconSearch;

  /**
   * Typed as the project's own LetterIndexLinearLayout, so the layout must declare that exact
   * class under lil_index for the cast in bind to succeed.
   */
  @NonNull
  public final LetterIndexLinearLayout lilIndex;

  @NonNull
  public final ListView lvRegionCodeList;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvSearchTip;

  private ActivityRegionCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flCodeContainer, @NonNull FrameLayout flEmptyContainer,
      @NonNull ImageView ivIconClear, @NonNull ImageView ivIconSearch,
      @NonNull LetterIndexLinearLayout lilIndex, @NonNull ListView lvRegionCodeList,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvSearchTip) {
    // Reached only from bind, after each view passed its null check.
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flCodeContainer = flCodeContainer;
    this.flEmptyContainer = flEmptyContainer;
    this.ivIconClear = ivIconClear;
    this.ivIconSearch = ivIconSearch;
    this.lilIndex = lilIndex;
    this.lvRegionCodeList = lvRegionCodeList;
    this.tvEmptyTip = tvEmptyTip;
    this.tvSearchTip = tvSearchTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root, which bind needs,
    // rather than parent. The parent, if any, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_region_code, parent, false);
    if (attachToParent) {
      // parent is used here without a null check, so attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionCodeBinding bind(@NonNull View rootView) {
    int id;
    // Every break below leaves this block with id holding the id that was not found, and control
    // reaches the throw instead of the return.
    missingId: {
      id = R.id.et_search;
      // findChildViewById looks among rootView's descendants only and yields null when the id is
      // not there.
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_code_container;
      FrameLayout flCodeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCodeContainer == null) {
        break missingId;
      }

      id = R.id.fl_empty_container;
      FrameLayout flEmptyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flEmptyContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon_clear;
      ImageView ivIconClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIconClear == null) {
        break missingId;
      }

      id = R.id.iv_icon_search;
      ImageView ivIconSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIconSearch == null) {
        break missingId;
      }

      id = R.id.lil_index;
      LetterIndexLinearLayout lilIndex = (LetterIndexLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lilIndex == null) {
        break missingId;
      }

      id = R.id.lv_region_code_list;
      ListView lvRegionCodeList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvRegionCodeList == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_search_tip;
      TextView tvSearchTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTip == null) {
        break missingId;
      }

      // Only reached after all nine lookups returned views.
      return new ActivityRegionCodeBinding((LinearLayout) rootView, etSearch, flCodeContainer,
          flEmptyContainer, ivIconClear, ivIconSearch, lilIndex, lvRegionCodeList, tvEmptyTip,
          tvSearchTip);
    }
    // Example: if et_search through lil_index are found but lv_region_code_list is not, id here is
    // R.id.lv_region_code_list and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
