/*
 * Gives typed access to one celebrity-comment card, a CardView root holding the TextViews detail,
 * name and title and the ImageViews icon and title_image. inflate builds the card and passes it to
 * bind. bind checks the five children in order and returns a binding only when all are present.
 * Otherwise it throws, naming the first missing id.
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

public final class ItemCelebrityCommentBinding implements ViewBinding {
  /**
   * The root's type is CardView, so getRoot hands callers a CardView without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleImage;

  private ItemCelebrityCommentBinding(@NonNull CardView rootView, @NonNull TextView detail,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView title,
      @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.detail = detail;
    this.icon = icon;
    this.name = name;
    this.title = title;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCelebrityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCelebrityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; if attachToParent is true, the addView below attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_celebrity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCelebrityCommentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // icon and title are resolved through the other R class, while detail, name and title_image
      // use the imported one; the card layout must declare each child with the matching id.
      id = com.quamera.nofsdk.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // If detail and icon were found but name is absent, the break leaves id as R.id.name, and
      // title and title_image are not looked up.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.quamera.nofsdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      // Needs a CardView as the layout's root; any other root throws ClassCastException at this
      // cast.
      return new ItemCelebrityCommentBinding((CardView) rootView, detail, icon, name, title,
          titleImage);
    }
    // Gives the full resource name of whichever of the five ids was being checked when the lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
