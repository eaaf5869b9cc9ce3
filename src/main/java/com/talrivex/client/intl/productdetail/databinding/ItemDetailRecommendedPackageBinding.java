/*
 * Gives typed access to one recommended-package card: a CardView root with an ImageView icon_image
 * and the TextViews package_desc, package_name and package_price. inflate builds the card from its
 * layout and passes the root to bind. bind looks up the four children in order and only then calls
 * the private constructor. If one is missing, it throws with that child's resource name.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class ItemDetailRecommendedPackageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView packageDesc;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView packagePrice;

  /**
   * Only bind calls this, after all four lookups succeeded, so every stored reference is non-null.
   */
  private ItemDetailRecommendedPackageBinding(@NonNull CardView rootView,
      @NonNull ImageView iconImage, @NonNull TextView packageDesc, @NonNull TextView packageName,
      @NonNull TextView packagePrice) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.packageDesc = packageDesc;
    this.packageName = packageName;
    this.packagePrice = packagePrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailRecommendedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card root's layout_ attributes are not applied until some container
    // adds the view with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailRecommendedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false on purpose, so the parent only shapes the layout params; the addView
    // below is the single point where the card is attached.
    View root = inflater.inflate(R.layout.item_detail_recommended_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailRecommendedPackageBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The first null ends the block: for example, if icon_image is present but package_desc is
      // not, id stays R.id.package_desc and the last two children are not looked up.
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.package_desc;
      TextView packageDesc = ViewBindings.findChildViewById(rootView, id);
      if (packageDesc == null) {
        break missingId;
      }

      id = R.id.package_name;
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.package_price;
      TextView packagePrice = ViewBindings.findChildViewById(rootView, id);
      if (packagePrice == null) {
        break missingId;
      }

      // The root must be a CardView; the cast throws ClassCastException for any other root type.
      return new ItemDetailRecommendedPackageBinding((CardView) rootView, iconImage, packageDesc,
          packageName, packagePrice);
    }
    // Reads the full name of the failing id from the root's Resources, so the message names the
    // missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
