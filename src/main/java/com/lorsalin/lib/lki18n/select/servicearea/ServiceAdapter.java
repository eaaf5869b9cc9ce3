/*
 * Feeds the service area list to a ListView, showing each entity's name and a check icon on the
 * one row whose position equals checked. The activity calls setChecked and then asks the list to
 * redraw, since setChecked does not refresh the views itself.
 */
package com.lorsalin.lib.lki18n.select.servicearea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsalin.lib.lki18n.R;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {
  private Context               context;

  /**
   * -1 means no row is marked; any value outside the list range also marks nothing.
   */
  private int                   checked = -1;

  private List<ServiceAraeEntity> serviceAraeEntityList;

  public ServiceAdapter(Context context, List<ServiceAraeEntity> serviceAraeEntityList) {
    this.context = context;
    this.serviceAraeEntityList = serviceAraeEntityList;
  }

  public int getCount() {
    return serviceAraeEntityList.size();
  }

  public Object getItem(int position) {
    // Returns the position itself rather than the entity; the activity indexes its own list
    // directly.
    return position;
  }
  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    VIewHolder  viewHolder = null;
    // Rows are inflated once and then recycled; the holder kept in the tag avoids repeated
    // findViewById calls.
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.select_language_item, null);
      viewHolder = new VIewHolder();
      viewHolder.tv = ((TextView) convertView.findViewById(R.id.lan_name));
      viewHolder.ig = ((ImageView) convertView.findViewById(R.id.lan_select));
      viewHolder.line = (View) convertView.findViewById(R.id.lan_line);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (VIewHolder) convertView.getTag();
    }
    viewHolder.tv.setText(serviceAraeEntityList.get(position).getName());
    // Both branches are needed because a recycled row keeps the visibility set for whichever
    // position it showed before.
    if (checked == position) {
      viewHolder.ig.setVisibility(View.VISIBLE);
    } else {
      viewHolder.ig.setVisibility(View.INVISIBLE);
    }
    // hide the divider under the last item
    if (position == serviceAraeEntityList.size() - 1) {
      viewHolder.line.setVisibility(View.INVISIBLE);
    } else {
      viewHolder.line.setVisibility(View.VISIBLE);
    }
    return convertView;
  }

  public void setChecked(int checked) {
    this.checked = checked;
  }

  public class VIewHolder {
    public ImageView ig;
    public View      line;
    public TextView  tv;

    public VIewHolder() {}
  }
}
