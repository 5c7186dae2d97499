/*
 * Shows a list of strings as a drop-down or list, one inflated row per entry, with each entry's
 * text in the row's text view. The adapter keeps a reference to the caller's list, not a copy, and
 * reads it on every count and row request.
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

public class AdapterIIN extends BaseAdapter {

	List<String> iinResponseList;
	Context context;
 

	public AdapterIIN(Context context, List<String> iinResponseList) {
		System.out.println(">>>>>>>>>>>>>>ADP.AdapterIIN<<<<<<<<<<<<<<<<<<<");
		this.context = context;
		this.iinResponseList = iinResponseList;

	}

	@Override
	public int getCount() {
		// Row count is the live size of the caller's list, so the list must be non-null.
		return iinResponseList.size(); 
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object or distinct id: every position yields null here and 0 below.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is never reused, hence the
		// suppressed ViewHolder lint warning.
		View view = View.inflate(context, R.layout.row_investmentfre_list, null);
		ViewHolder holder = new ViewHolder();

		holder.customTextViewiinName = (CustomTextView) view
				.findViewById(R.id.textviewiinName);
		// Concatenating with "" turns a null entry into the text "null".
		holder.customTextViewiinName.setText("" + iinResponseList.get(position));

		return view;
	}

	class ViewHolder { 
		CustomTextView customTextViewiinName; 
	}
}
