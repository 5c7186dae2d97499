/*
 * Lists the values of an integer-keyed map as rows, keeping each value's key on its text view as a
 * string tag. The keys are copied into an array once, at construction, and that array fixes which
 * key belongs to each position. getItem and getView both index into this array, so the displayed
 * text and the tag for a row come from the same key.
 */
package com.evrabex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrabex.R;
import com.evrabex.customview.CustomTextView;

import java.util.HashMap;

public class AdapterInvestmentFrequency extends BaseAdapter {

	private HashMap<Integer, String> iinResponseList;
	private Context context;
	/**
	 * Position-to-key table; order is whatever the HashMap key set yields, not sorted.
	 */
	private Integer[] mKeys;

	public AdapterInvestmentFrequency(Context context,
			HashMap<Integer, String> iinResponseList) {
		System.out.println(">>>>>>>>>>>>>>ADP.Investment<<<<<<<<<<<<<<<<<<<");
		this.context = context;
		this.iinResponseList = iinResponseList;
		// Snapshot taken once; getCount reads the live map size, so the map must not change size
		// afterwards.
		mKeys = iinResponseList.keySet().toArray(
				new Integer[iinResponseList.size()]);
	}

	@Override
	public int getCount() {
		return iinResponseList.size();
	}

	@Override
	public Object getItem(int position) {
		// Position is first turned into a key, then the key into its value.
		return iinResponseList.get(mKeys[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.row_investmentfre_list,
				null);
		ViewHolder holder = new ViewHolder();

		// For example, position 0 with mKeys[0] = 3 shows map.get(3) and is tagged "3".
		Integer key = mKeys[position];
		String Value = getItem(position).toString();

		holder.customTextViewiinName = (CustomTextView) view
				.findViewById(R.id.textviewiinName);
		holder.customTextViewiinName.setText(Value);
		// the map key is kept on the view as its tag
		holder.customTextViewiinName.setTag(key + "");

		return view;
	}

	class ViewHolder {
		CustomTextView customTextViewiinName;
	}
}
