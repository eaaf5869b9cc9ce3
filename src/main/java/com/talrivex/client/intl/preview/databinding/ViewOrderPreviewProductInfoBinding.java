/*
 * Binds the order-summary layout: a product list, a container for extra fees, an add-product
 * action, a summary title, and three fee rows that are bound as nested ItemSimpleDescBinding
 * objects. bind first resolves the plain views by id. It then looks up each fee row as a generic
 * View, hands it to ItemSimpleDescBinding.bind and stores the nested binding rather than the view.
 * Both inflate overloads end in bind, so the same lookup order applies to every path.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

public final class ViewOrderPreviewProductInfoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout llExtraFeeContainer;

  public final RecyclerView rvProduct;

  public final TextView tvActionAddProduct;

  public final MediumBoldTextView tvStrOrderSummary;

  /**
   * A nested binding, not a view; the row's own views are reached through its fields.
   */
  public final ItemSimpleDescBinding vDeliveryFee;

  public final ItemSimpleDescBinding vGstFee;

  public final ItemSimpleDescBinding vTakeawayFee;

  private ViewOrderPreviewProductInfoBinding(RelativeLayout rootView,
      LinearLayout llExtraFeeContainer, RecyclerView rvProduct,
      TextView tvActionAddProduct, MediumBoldTextView tvStrOrderSummary,
      ItemSimpleDescBinding vDeliveryFee, ItemSimpleDescBinding vGstFee,
      ItemSimpleDescBinding vTakeawayFee) {
    this.rootView = rootView;
    this.llExtraFeeContainer = llExtraFeeContainer;
    this.rvProduct = rvProduct;
    this.tvActionAddProduct = tvActionAddProduct;
    this.tvStrOrderSummary = tvStrOrderSummary;
    this.vDeliveryFee = vDeliveryFee;
    this.vGstFee = vGstFee;
    this.vTakeawayFee = vTakeawayFee;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewOrderPreviewProductInfoBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created without parent layout parameters and
    // is not attached.
    return inflate(inflater, null, false);
  }

  public static ViewOrderPreviewProductInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_preview_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewOrderPreviewProductInfoBinding bind(View rootView) {
    int id;
    // Order matters for the error: the first missing id in this sequence is the one reported, even
    // if later ones are missing too.
    missingId: {
      id = R.id.ll_extra_fee_container;
      LinearLayout llExtraFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExtraFeeContainer == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tv_action_add_product;
      TextView tvActionAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvActionAddProduct == null) {
        break missingId;
      }

      id = R.id.tv_str_order_summary;
      MediumBoldTextView tvStrOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvStrOrderSummary == null) {
        break missingId;
      }

      id = R.id.v_delivery_fee;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View vDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (vDeliveryFee == null) {
        break missingId;
      }
      // Built right after the null check, so the delivery fee row is bound before the GST and
      // takeaway rows are searched.
      ItemSimpleDescBinding binding_vDeliveryFee = ItemSimpleDescBinding.bind(vDeliveryFee);

      id = R.id.v_gst_fee;
      View vGstFee = ViewBindings.findChildViewById(rootView, id);
      if (vGstFee == null) {
        break missingId;
      }
      ItemSimpleDescBinding binding_vGstFee = ItemSimpleDescBinding.bind(vGstFee);

      id = R.id.v_takeaway_fee;
      View vTakeawayFee = ViewBindings.findChildViewById(rootView, id);
      if (vTakeawayFee == null) {
        break missingId;
      }
      ItemSimpleDescBinding binding_vTakeawayFee = ItemSimpleDescBinding.bind(vTakeawayFee);

      return new ViewOrderPreviewProductInfoBinding((RelativeLayout) rootView, llExtraFeeContainer,
          rvProduct, tvActionAddProduct, tvStrOrderSummary, binding_vDeliveryFee, binding_vGstFee,
          binding_vTakeawayFee);
    }
    // For example, with every view present except v_gst_fee, the delivery fee binding is already
    // built when the break happens, and the message names the id ending in "id/v_gst_fee".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
