/*
 * Shows a checklist of master-data entries, each row labelled with its code value, and records
 * each checkbox change on the entry's isChecked field as 1 or 0. The list lives in a static field
 * that the constructor overwrites, so every instance and any other reader see the list of the most
 * recently built adapter.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.model.response.MasterDataResponse;

import java.util.List;

public class AdapterReferFriend extends RecyclerView.Adapter<AdapterReferFriend.MyViewHolder> {
    /**
     * Public and static: selections written here stay readable after the adapter is gone, until
     * the next constructor call replaces the list.
     */
    public static List<MasterDataResponse.ResponseListObject> listResponse;
    Context context;

    public AdapterReferFriend(Context context, List<MasterDataResponse.ResponseListObject> masterDataResponse) {
        this.context = context;
        AdapterReferFriend.listResponse = masterDataResponse;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.referafriend_row_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String showText = listResponse.get(position).getCodeValue();
        holder.txtInterest.setText(showText);

        // The listener captures the bound position, so it writes to the entry this row was last
        // bound to.
        holder.checkboxInterest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                if (isSelected) {
                    listResponse.get(position).setIsChecked(1);

                } else {
                    listResponse.get(position).setIsChecked(0);
                }
            }
        });
        // Set after the listener, so a recycled row shows this entry's choice and the listener
        // only writes that same value back (0 where the entry had none).
        holder.checkboxInterest.setChecked(Integer.valueOf(1).equals(listResponse.get(position).getIsChecked()));

    }


    @Override
    public int getItemCount() {
        return listResponse.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtInterest;
        CheckBox checkboxInterest;
        /**
         * These two fields are never set or read in this adapter.
         */
        int codeValueId, i;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtInterest = (TextView) itemView.findViewById(R.id.txtInterest);
            checkboxInterest = (CheckBox) itemView.findViewById(R.id.checkboxInterest);
        }
    }


}
