/*
 * Lists mandate reference strings in a plain AdapterView, one row per string. Each call to getView
 * inflates a fresh row and writes the string into it as both text and tag, so the value can be
 * read back from the view.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrabex.R;
import com.evrabex.customview.CustomTextView;

import java.util.List;

public class AdapterUmrn extends BaseAdapter {
    Context context;
    List<String> achMandateData;

    public AdapterUmrn(Context context, List<String> achMandateData) {
        System.out.println(">>>>>>>>>>>>>>ADP.Umrn<<<<<<<<<<<<<<<<<<<");
        this.context = context;
        this.achMandateData = achMandateData;
    }

    @Override
    public int getCount() {
        return achMandateData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        CustomTextView customTextViewiinName;

    }

    /**
     * convertView is ignored, so every row is inflated anew and the ViewHolder is only a local
     * container.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view=View.inflate(context,R.layout.row_investmentfre_list,null);
        ViewHolder vh = new ViewHolder();

        vh.customTextViewiinName=(CustomTextView) view.findViewById(R.id.textviewiinName);
        vh.customTextViewiinName.setText("" + achMandateData.get(position));
        // The tag stores the same string as the text, so click handlers can read the value from
        // the view's tag.
        vh.customTextViewiinName.setTag("" + achMandateData.get(position));

        return view;
    }

}
