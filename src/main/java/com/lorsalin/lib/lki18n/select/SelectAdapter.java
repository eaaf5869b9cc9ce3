/*
 * List adapter for the language picker. Each row shows a language's country code name, one
 * selected row has a check mark, and every row but the last has a divider below it.
 */
package com.lorsalin.lib.lki18n.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.R;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
	private Context context;
	private List<LKI18nLanguage> languageList;
	/**
	 * Position of the checked row; the start value of -1 marks no row. The owner calls setChecked
	 * and then refreshes the list.
	 */
	private int checked = -1;
	public SelectAdapter(Context context, List<LKI18nLanguage> languageList){
		this.context = context;
		this.languageList = languageList;
	}
	@Override
	public int getCount() {
		return languageList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the language; callers read languageList
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		VIewHolder holder = null ;
		// Recycled rows reuse the views cached in the holder tag, so findViewById runs only when a
		// row is first inflated.
		if(converView == null){
			converView = LayoutInflater.from(context).inflate(R.layout.select_language_item, null);
			holder = new VIewHolder();
			holder.tv = (TextView) converView.findViewById(R.id.lan_name);
			holder.ig = (ImageView) converView.findViewById(R.id.lan_select);
			holder.line = converView.findViewById(R.id.lan_line);
			converView.setTag(holder);
		}else{
			holder = (VIewHolder) converView.getTag();
		}
		holder.tv.setText(languageList.get(position).getCountryCodeName());
		if(checked == position){
			// INVISIBLE rather than GONE keeps the icon's space, so the row text does not shift
			// when the check moves.
			holder.ig.setVisibility(View.VISIBLE);
		}else{
			holder.ig.setVisibility(View.INVISIBLE);
		}
		// hide the divider below the last item
		if(position == languageList.size() - 1){
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		return converView;
	}
	public void setChecked(int checked){
		this.checked = checked;
	}
	public class VIewHolder{
		public TextView tv;
		public ImageView ig ;
		public View line ;
	}
}
