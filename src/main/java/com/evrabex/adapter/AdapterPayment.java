/*
 * Supplies an AdapterView with one text row per string in the array given at construction, each
 * row built from row_investmentfre_list.
 */
package com.evrabex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrabex.R;
import com.evrabex.customview.CustomTextView;

public class AdapterPayment extends BaseAdapter {

    String iinResponseList[];
    Context context;

    public AdapterPayment(Context context, String iinResponseList3[]) {
        this.context = context;
        this.iinResponseList = iinResponseList3;
    }

    @Override
    public int getCount() {
        return iinResponseList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and the holder is not kept on the view, so every call inflates
        // and looks up a new row.
        View view = View.inflate(context, R.layout.row_investmentfre_list, null);
        ViewHolder vh = new ViewHolder();
        vh.customTextViewiinName = (CustomTextView) view.findViewById(R.id.textviewiinName);
        vh.customTextViewiinName.setText(iinResponseList[position]);
        return view;
    }


    class ViewHolder {
        CustomTextView customTextViewiinName;
    }
}
