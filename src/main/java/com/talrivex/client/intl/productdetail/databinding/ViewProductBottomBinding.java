/*
 * Binds the views of the view_product_bottom layout to typed fields so callers can reach them
 * without their own lookups. Both inflate overloads create the layout and hand its root to bind,
 * and bind can also be called directly on a root that is already inflated. bind looks up ten child
 * views by id in a fixed order and builds the instance only when every one is found. The first
 * absent id ends the search and is reported by resource name in a NullPointerException. All fields
 * are final, so a binding stays tied to the root it was built from.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class ViewProductBottomBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountLabels;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final FrameLayout numAdd;

  @NonNull
  public final ImageView numAddImage;

  @NonNull
  public final FrameLayout numMinus;

  @NonNull
  public final ImageView numMinusImage;

  @NonNull
  public final TextView price;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView tvAddShoppingcart;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private ViewProductBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountLabels, @NonNull TextView discountPrice,
      @NonNull FrameLayout numAdd, @NonNull ImageView numAddImage,
      @NonNull FrameLayout numMinus, @NonNull ImageView numMinusImage, @NonNull TextView price,
      @NonNull ConstraintLayout topContainer, @NonNull TextView tvAddShoppingcart,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.discountLabels = discountLabels;
    this.discountPrice = discountPrice;
    this.numAdd = numAdd;
    this.numAddImage = numAddImage;
    this.numMinus = numMinus;
    this.numMinusImage = numMinusImage;
    this.price = price;
    this.topContainer = topContainer;
    this.tvAddShoppingcart = tvAddShoppingcart;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewProductBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies the root's layout params. When
    // attachToParent is true the root is added below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_product_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.discount_labels;
      // findChildViewById searches the descendants of rootView. A view with the right id but a
      // different class fails the implicit cast with ClassCastException instead of coming back
      // null.
      TextView discountLabels = ViewBindings.findChildViewById(rootView, id);
      if (discountLabels == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.num_add;
      FrameLayout numAdd = ViewBindings.findChildViewById(rootView, id);
      if (numAdd == null) {
        break missingId;
      }

      id = R.id.num_add_image;
      ImageView numAddImage = ViewBindings.findChildViewById(rootView, id);
      if (numAddImage == null) {
        break missingId;
      }

      id = R.id.num_minus;
      FrameLayout numMinus = ViewBindings.findChildViewById(rootView, id);
      if (numMinus == null) {
        break missingId;
      }

      id = R.id.num_minus_image;
      ImageView numMinusImage = ViewBindings.findChildViewById(rootView, id);
      if (numMinusImage == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_shoppingcart;
      TextView tvAddShoppingcart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShoppingcart == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ViewProductBottomBinding((LinearLayout) rootView, discountLabels, discountPrice,
          numAdd, numAddImage, numMinus, numMinusImage, price, topContainer, tvAddShoppingcart,
          tvNumber);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message; a
    // missing tv_number, for example, gives a name ending in id/tv_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
