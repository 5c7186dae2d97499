package com.evrabex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.model.response.SchemeInvestorDataModel;

import java.util.List;

/**
 * Shows one row per sector allocation. The list is kept as passed, so later changes to it appear
 * only after a notify call.
 */
public class SchemeSectorWiseListAdapter extends RecyclerView.Adapter<SchemeSectorWiseListAdapter.ViewHolder> {

    private List<SchemeInvestorDataModel.ResponseObject.SectorWiseAssetAlloc> schemeSectorWiseList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public SchemeSectorWiseListAdapter(Context context, List<SchemeInvestorDataModel.ResponseObject.SectorWiseAssetAlloc> schemeSectorWiseList) {
        this.mInflater = LayoutInflater.from(context);
        this.schemeSectorWiseList = schemeSectorWiseList;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve while
        // RecyclerView attaches it.
        View view = mInflater.inflate(R.layout.custom_scheme_sector_wise_layout, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SchemeInvestorDataModel.ResponseObject.SectorWiseAssetAlloc sectorWiseAssetAlloc = schemeSectorWiseList.get(position);
        holder.scheme_sector_name.setText(sectorWiseAssetAlloc.getSectorName());
        holder.scheme_sector_allocation.setText(sectorWiseAssetAlloc.getAllocation());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return schemeSectorWiseList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView scheme_sector_name;
        TextView scheme_sector_allocation;

        ViewHolder(View itemView) {
            super(itemView);
            scheme_sector_name = itemView.findViewById(R.id.scheme_sector_name);
            scheme_sector_allocation = itemView.findViewById(R.id.scheme_sector_allocation);
            // Clicks are taken on the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition may be NO_POSITION (-1) during a pending data change, and the
            // listener gets it as is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    SchemeInvestorDataModel.ResponseObject.SectorWiseAssetAlloc getItem(int id) {
        return schemeSectorWiseList.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for row click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
