/*
 * Connects the order-list fragment layout to typed fields. The first inflate overload delegates to
 * the second, which inflates the layout resource, optionally attaches the root, and passes it to
 * bind. bind looks up four required children by id and throws on the first one it cannot find. The
 * result holds the root FrameLayout plus a height view, an OrderListTabView, a TextView and a
 * ViewPager2, so callers never repeat the id lookups.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.order.view.OrderListTabView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View height;

  @NonNull
  public final OrderListTabView tab;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOrderListBinding(@NonNull FrameLayout rootView, @NonNull View height,
      @NonNull OrderListTabView tab, @NonNull TextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.height = height;
    this.tab = tab;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.height;
      // findChildViewById searches only below rootView, so the root itself never matches an id.
      View height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.tab;
      OrderListTabView tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // This id constant is read from com.quamera.nofsdk.R instead of the app's R, and is then
      // looked up like the others.
      id = com.quamera.nofsdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentOrderListBinding((FrameLayout) rootView, height, tab, title, viewPager);
    }
    // Reached only through a break, so id is the first id that was not found. For example, if
    // height is found but tab is not, the message names the tab id. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
