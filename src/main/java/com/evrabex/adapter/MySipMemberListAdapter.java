/*
 * Shows one row per family member with the member's name, total SIP amount, and a nested
 * RecyclerView of that member's SIP schemes drawn by SipListAdapter. Row taps go from the holder's
 * click handler to an optional ItemClickListener registered through setClickListener. The listener
 * gets the tapped view and its adapter position. getItem maps a position back to the member model.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.model.FamilyMamberModel;
import com.evrabex.util.Utils;

import java.util.List;

public class MySipMemberListAdapter extends RecyclerView.Adapter<MySipMemberListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<FamilyMamberModel> mData;
    private ItemClickListener mClickListener;
    /**
     * Replaced on every bind, so it refers only to the nested adapter of the row bound most
     * recently.
     */
    SipListAdapter sipListAdapter;
    Context context;
    // data is passed into the constructor
    public MySipMemberListAdapter(Context context, List<FamilyMamberModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.custom_sip_member_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
      if(position==0){
          holder.sip_member_name.setText(mData.get(position).getMemberName());
      }else {
          holder.sip_member_name.setText(mData.get(position).getMemberName());
      }
      if (mData.size()!=0){
          holder.recordNotFount.setVisibility(View.GONE);
          holder.sip_total_amt_txt.setVisibility(View.VISIBLE);
          holder.customeSipMemberID.setVisibility(View.VISIBLE);
          // A fresh layout manager and SipListAdapter are made on each bind so a recycled row
          // always shows the scheme list of the member now at this position.
          holder.rvSipList.setLayoutManager(new LinearLayoutManager(context));
          sipListAdapter = new SipListAdapter(context, mData.get(position).getMySipSchemeList());
          holder.rvSipList.setAdapter(sipListAdapter);
      }else {
          holder.recordNotFount.setVisibility(View.VISIBLE);
          holder.customeSipMemberID.setVisibility(View.GONE);
          holder.sip_total_amt_txt.setVisibility(View.GONE);
      }

      // This check runs after the one above and overrides its visibility choices. The comparison
      // is on the string, so a total of "0" shows the record-not-found text and hides the total
      // and scheme container, while "0.00" counts as non-zero and is shown.
      if (mData.get(position).getSingleMemberTotalSipAmount().equalsIgnoreCase("0")){
          holder.recordNotFount.setVisibility(View.VISIBLE);
          holder.customeSipMemberID.setVisibility(View.GONE);
          holder.sip_total_amt_txt.setVisibility(View.GONE);
      }else {
          holder.recordNotFount.setVisibility(View.GONE);
          holder.sip_total_amt_txt.setVisibility(View.VISIBLE);
          holder.customeSipMemberID.setVisibility(View.VISIBLE);
          // The amount goes through Utils.convertValueToDecimal and is prefixed with the rupee
          // sign.
          holder.sip_total_amt_txt.setText("\u20B9"+Utils.convertValueToDecimal(mData.get(position).getSingleMemberTotalSipAmount()));
      }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // mData must not be null, since size() is called on it directly.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sip_member_name,sip_total_amt_txt,recordNotFount;
        RecyclerView rvSipList;
        LinearLayout customeSipMemberID;

        ViewHolder(View itemView) {
            super(itemView);
            sip_member_name = itemView.findViewById(R.id.sip_member_name);
            sip_total_amt_txt = itemView.findViewById(R.id.sip_total_amt_txt);
            rvSipList = itemView.findViewById(R.id.rvSipList);
            customeSipMemberID = itemView.findViewById(R.id.customeSipMemberID);
            recordNotFount = itemView.findViewById(R.id.recordNotFount);
            // The whole row is the click target; the holder forwards to the adapter's listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is being
            // removed or laid out; that value is passed to the listener as is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    FamilyMamberModel getItem(int id) {
        // No bounds check, so a position outside the list throws IndexOutOfBoundsException.
        return mData.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Passing null turns row-click callbacks off, because onClick checks for null first.
        this.mClickListener = itemClickListener;
    }

    // callback for row clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
