/*
 * Single shared click listener whose onClick reports the clicked view to the analytics auto-track
 * helper.
 */
package app.product;

import android.view.View;

import com.talrivex.client.intl.menu.product.view.ProductHeaderLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class HeaderClickListener implements View.OnClickListener {
  /**
   * One instance is enough because the listener holds no state.
   */
  public static final HeaderClickListener INSTANCE = new HeaderClickListener();

  @Override
  public final void onClick(View view) {
    int position = ProductHeaderLayout.DEFAULT_POSITION;
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
