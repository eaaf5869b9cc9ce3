/*
 * Wraps the privacy_fragment_first_guide layout, whose FrameLayout root must contain a ViewPager
 * with id vp_first_guide; inflate builds the tree and bind checks for that child, returning a
 * binding that holds both references or throwing if the pager is absent.
 */
package com.talrivex.client.intl.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PrivacyFragmentFirstGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager vpFirstGuide;

  private PrivacyFragmentFirstGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager vpFirstGuide) {
    this.rootView = rootView;
    this.vpFirstGuide = vpFirstGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyFragmentFirstGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its layout_
    // attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyFragmentFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_fragment_first_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyFragmentFirstGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp_first_guide;
      // The cast means a view with this id that is not a ViewPager throws ClassCastException
      // rather than reaching the null check.
      ViewPager vpFirstGuide = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpFirstGuide == null) {
        break missingId;
      }

      return new PrivacyFragmentFirstGuideBinding((FrameLayout) rootView, vpFirstGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
