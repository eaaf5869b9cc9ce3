/*
 * Binds the rating layout's twenty-two child views to typed fields. The inflate overloads build
 * the layout and pass its root to bind, which looks up each view by id in field order. bind either
 * returns an instance holding every view or throws a NullPointerException naming the first id it
 * could not find. The fields include nested layouts as well as their contents, and each one is
 * looked up on its own. A single missing view, even one inside a container that was found, stops
 * the whole bind.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityRateBinding implements ViewBinding {
  /**
   * Held as a ConstraintLayout because bind casts the root to this type; the nested rateEditView
   * and rateInputView are separate fields from this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addImageText;

  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final LinearLayout rateAddImage;

  @NonNull
  public final TextView rateEditClose;

  /**
   * Bound as a LinearLayout, while the three numbered fields that follow are TextViews; each of
   * the four ids is checked separately, so removing any one of them from the layout makes bind
   * throw.
   */
  @NonNull
  public final LinearLayout rateEditFinish;

  @NonNull
  public final TextView rateEditFinish1;

  @NonNull
  public final TextView rateEditFinish2;

  @NonNull
  public final TextView rateEditFinish3;

  @NonNull
  public final TextView rateEditTitle;

  /**
   * A ConstraintLayout inside the root, bound by its own id and independent of rootView even
   * though both share a type.
   */
  @NonNull
  public final ConstraintLayout rateEditView;

  @NonNull
  public final TextView rateHappy;

  @NonNull
  public final TextView rateHappyText;

  @NonNull
  public final LinearLayout rateImageView;

  /**
   * Bound as EditText, so the element with this id must be an EditText or a subclass, or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final EditText rateInput;

  @NonNull
  public final TextView rateInputNum;

  @NonNull
  public final ConstraintLayout rateInputView;

  /**
   * bind sets neither an adapter nor a layout manager on this RecyclerView; the caller must attach
   * both before any items can be shown.
   */
  @NonNull
  public final RecyclerView rateLabelRecycler;

  @NonNull
  public final LinearLayout ratePicImage;

  @NonNull
  public final TextView rateUnHappy;

  @NonNull
  public final TextView rateUnHappyText;

  @NonNull
  public final TextView submitButton;

  /**
   * Declared as a plain View, so bind applies no cast for it and any element type carrying this id
   * is accepted.
   */
  @NonNull
  public final View view;

  /**
   * Private so instances come only from bind, after every argument has been checked for null; the
   * argument order must match the order in the return statement in bind.
   */
  private ActivityRateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addImageText,
      @NonNull FrameLayout llContent, @NonNull LinearLayout rateAddImage,
      @NonNull TextView rateEditClose, @NonNull LinearLayout rateEditFinish,
      @NonNull TextView rateEditFinish1, @NonNull TextView rateEditFinish2,
      @NonNull TextView rateEditFinish3, @NonNull TextView rateEditTitle,
      @NonNull ConstraintLayout rateEditView, @NonNull TextView rateHappy,
      @NonNull TextView rateHappyText, @NonNull LinearLayout rateImageView,
      @NonNull EditText rateInput, @NonNull TextView rateInputNum,
      @NonNull ConstraintLayout rateInputView, @NonNull RecyclerView rateLabelRecycler,
      @NonNull LinearLayout ratePicImage, @NonNull TextView rateUnHappy,
      @NonNull TextView rateUnHappyText, @NonNull TextView submitButton, @NonNull View view) {
    this.rootView = rootView;
    this.addImageText = addImageText;
    this.llContent = llContent;
    this.rateAddImage = rateAddImage;
    this.rateEditClose = rateEditClose;
    this.rateEditFinish = rateEditFinish;
    this.rateEditFinish1 = rateEditFinish1;
    this.rateEditFinish2 = rateEditFinish2;
    this.rateEditFinish3 = rateEditFinish3;
    this.rateEditTitle = rateEditTitle;
    this.rateEditView = rateEditView;
    this.rateHappy = rateHappy;
    this.rateHappyText = rateHappyText;
    this.rateImageView = rateImageView;
    this.rateInput = rateInput;
    this.rateInputNum = rateInputNum;
    this.rateInputView = rateInputView;
    this.rateLabelRecycler = rateLabelRecycler;
    this.ratePicImage = ratePicImage;
    this.rateUnHappy = rateUnHappy;
    this.rateUnHappyText = rateUnHappyText;
    this.submitButton = submitButton;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added with addView only when
    // attachToParent is true; parent must be non-null in that case, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break from the labeled block, it names the
    // view that was not found.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first null, so views later in the list are
      // never looked up once one is missing.
      id = R.id.add_image_text;
      TextView addImageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addImageText == null) {
        break missingId;
      }

      id = R.id.ll_content;
      FrameLayout llContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rate_add_image;
      LinearLayout rateAddImage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateAddImage == null) {
        break missingId;
      }

      id = R.id.rate_edit_close;
      TextView rateEditClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateEditClose == null) {
        break missingId;
      }

      id = R.id.rate_edit_finish;
      LinearLayout rateEditFinish = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateEditFinish == null) {
        break missingId;
      }

      // The three numbered ids are separate resources, so each needs its own entry in the layout
      // even if they sit together inside the rateEditFinish container.
      id = R.id.rate_edit_finish_1;
      TextView rateEditFinish1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateEditFinish1 == null) {
        break missingId;
      }

      id = R.id.rate_edit_finish_2;
      TextView rateEditFinish2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateEditFinish2 == null) {
        break missingId;
      }

      id = R.id.rate_edit_finish_3;
      TextView rateEditFinish3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateEditFinish3 == null) {
        break missingId;
      }

      id = R.id.rate_edit_title;
      TextView rateEditTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateEditTitle == null) {
        break missingId;
      }

      id = R.id.rate_edit_view;
      ConstraintLayout rateEditView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateEditView == null) {
        break missingId;
      }

      id = R.id.rate_happy;
      TextView rateHappy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateHappy == null) {
        break missingId;
      }

      id = R.id.rate_happy_text;
      TextView rateHappyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateHappyText == null) {
        break missingId;
      }

      id = R.id.rate_image_view;
      LinearLayout rateImageView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateImageView == null) {
        break missingId;
      }

      id = R.id.rate_input;
      EditText rateInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (rateInput == null) {
        break missingId;
      }

      id = R.id.rate_input_num;
      TextView rateInputNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateInputNum == null) {
        break missingId;
      }

      id = R.id.rate_input_view;
      ConstraintLayout rateInputView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateInputView == null) {
        break missingId;
      }

      id = R.id.rate_label_recycler;
      // A failed lookup here gives the missing-view exception; a view with this id that is not a
      // RecyclerView gives a ClassCastException instead.
      RecyclerView rateLabelRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rateLabelRecycler == null) {
        break missingId;
      }

      id = R.id.rate_pic_image;
      LinearLayout ratePicImage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratePicImage == null) {
        break missingId;
      }

      id = R.id.rate_un_happy;
      TextView rateUnHappy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateUnHappy == null) {
        break missingId;
      }

      id = R.id.rate_un_happy_text;
      TextView rateUnHappyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateUnHappyText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the root cast is the last step that can
      // still fail.
      return new ActivityRateBinding((ConstraintLayout) rootView, addImageText, llContent,
          rateAddImage, rateEditClose, rateEditFinish, rateEditFinish1, rateEditFinish2,
          rateEditFinish3, rateEditTitle, rateEditView, rateHappy, rateHappyText, rateImageView,
          rateInput, rateInputNum, rateInputView, rateLabelRecycler, ratePicImage, rateUnHappy,
          rateUnHappyText, submitButton, view);
    }
    // The thrown message uses the full resource name of the first failing id. If both rate_input
    // and submit_button are absent, only rate_input is named, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
