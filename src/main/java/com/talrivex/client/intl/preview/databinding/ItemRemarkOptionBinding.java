/*
 * Binds the remark option row: `inflate` builds the layout and passes the root to `bind`. `bind`
 * finds the tag FlowLayout and the title text, then finds the quantity modifier as a plain view
 * and wraps it in WidgetQuantityModifierBinding. The result exposes that nested binding instead of
 * the view, so callers reach its children through vQuantityModifier.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.databinding.WidgetQuantityModifierBinding;
import com.talrivex.client.intl.common.widget.FlowLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemRemarkOptionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FlowLayout flowTag;

  public final TextView tvRemarkConfigTitle;

  /**
   * Holds a nested binding, not a View; its root is the view found under v_quantity_modifier.
   */
  public final WidgetQuantityModifierBinding vQuantityModifier;

  private ItemRemarkOptionBinding(ConstraintLayout rootView, FlowLayout flowTag,
      TextView tvRemarkConfigTitle,
      WidgetQuantityModifierBinding vQuantityModifier) {
    this.rootView = rootView;
    this.flowTag = flowTag;
    this.tvRemarkConfigTitle = tvRemarkConfigTitle;
    this.vQuantityModifier = vQuantityModifier;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemRemarkOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRemarkOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_remark_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRemarkOptionBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.flow_tag;
      FlowLayout flowTag = ViewBindings.findChildViewById(rootView, id);
      if (flowTag == null) {
        break missingId;
      }

      id = R.id.tv_remark_config_title;
      TextView tvRemarkConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkConfigTitle == null) {
        break missingId;
      }

      id = R.id.v_quantity_modifier;
      // Fetched as a plain View with no cast, so any view class is accepted here; its own children
      // are resolved by WidgetQuantityModifierBinding.bind.
      View vQuantityModifier = ViewBindings.findChildViewById(rootView, id);
      if (vQuantityModifier == null) {
        break missingId;
      }
      // Runs only once vQuantityModifier is known to be non-null. Any exception thrown inside this
      // call propagates from there rather than through the missingId throw below.
      WidgetQuantityModifierBinding binding_vQuantityModifier = WidgetQuantityModifierBinding.bind(vQuantityModifier);

      return new ItemRemarkOptionBinding((ConstraintLayout) rootView, flowTag, tvRemarkConfigTitle,
          binding_vQuantityModifier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
