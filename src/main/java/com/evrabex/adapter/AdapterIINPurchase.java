/*
 * Binds a list of strings to single-text rows, inflating one row per position and putting the
 * entry's text into it. The list reference is stored as given and read at count and row time, so
 * the caller's list decides what is shown.
 */
package com.evrabex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrabex.R;
import com.evrabex.customview.CustomTextView;

import java.util.List;

public class AdapterIINPurchase extends BaseAdapter {

	List<String> iinResponseList;
	Context context;

	public AdapterIINPurchase(Context context, List<String> iinResponseList) {
		this.context = context;
		this.iinResponseList = iinResponseList;
	}

	@Override
	public int getCount() {
		// Count follows the caller's list directly; a null list cannot be used.
		return iinResponseList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions map to no item object and every row reports id 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call builds a new row rather than recycling convertView.
		View view = View.inflate(context, R.layout.row_investmentfre_list,
				null);
		ViewHolder holder = new ViewHolder();

		holder.customTextViewiinName = (CustomTextView) view
				.findViewById(R.id.textviewiinName);
		// Unlike AdapterIIN, the entry is passed straight to setText with no "" prefix.
		holder.customTextViewiinName.setText(iinResponseList.get(position));

		return view;
	}

	class ViewHolder {
		CustomTextView customTextViewiinName;
	}
}
