/*
 * Adapts a list of strings for a ListView, using one of two row layouts chosen by the type passed
 * to the constructor. A type equal to "Folio", ignoring case, uses the investment-frequency row
 * with right-aligned text. Any other type uses the date row with left-aligned text.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrabex.R;
import com.evrabex.customview.CustomTextView;

import java.util.List;

public class AdapterFolioAndSipDates extends BaseAdapter 
{
	Context context;
	List<String> assetsListResponses;
	String strType;
	public AdapterFolioAndSipDates(Context context,List<String> assetsListResponses,String type) 
	{
		this.context = context;
		this.assetsListResponses = assetsListResponses;
		strType = type;
	}
	@Override
	public int getCount() 
	{
		return assetsListResponses.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return assetsListResponses.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view;
		ViewHolder vh;
		// equalsIgnoreCase is called on strType, so the type given to the constructor must not be
		// null or this throws NullPointerException.
		if (!strType.equalsIgnoreCase("Folio"))
		// SIP Date ListView
		{
			view = View.inflate(context, R.layout.row_date_list, null);
			
		    vh = new ViewHolder();
		    
			vh.customTextViewiinName = (CustomTextView)view.findViewById(R.id.textviewiinName);
			vh.customTextViewiinName.setGravity(Gravity.LEFT);
		}
		else
		{
			view = View.inflate(context, R.layout.row_investmentfre_list, null);
		    vh = new ViewHolder();
			vh.customTextViewiinName = (CustomTextView)view.findViewById(R.id.textviewiinName);
			vh.customTextViewiinName.setGravity(Gravity.RIGHT);
		}
		

		// Concatenating with an empty string turns each item into text, so a null entry shows as
		// "null"; the same text is stored as the view's tag.
		vh.customTextViewiinName.setText(""+assetsListResponses.get(position));

		vh.customTextViewiinName.setTag(""+assetsListResponses.get(position));

		return view;
	}

	class ViewHolder 
	{
		CustomTextView customTextViewiinName;
	}

}
