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
 * Shows one row per company allocation. The list is kept as passed, not copied, so later edits to
 * it appear only after a notify call.
 */
public class SchemeCompanyWiseListAdapter extends RecyclerView.Adapter<SchemeCompanyWiseListAdapter.ViewHolder> {

    private List<SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc> schemeCompanyWiseList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public SchemeCompanyWiseListAdapter(Context context, List<SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc> schemeCompanyWiseList) {
        this.mInflater = LayoutInflater.from(context);
        this.schemeCompanyWiseList = schemeCompanyWiseList;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = mInflater.inflate(R.layout.custom_scheme_company_wise_layout, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc companyWiseAssetAlloc = schemeCompanyWiseList.get(position);
        holder.scheme_company_name.setText(companyWiseAssetAlloc.getCompanyName());
        holder.scheme_company_allocation.setText(companyWiseAssetAlloc.getAllocation());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return schemeCompanyWiseList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView scheme_company_name;
        TextView scheme_company_allocation;

        ViewHolder(View itemView) {
            super(itemView);
            scheme_company_name = itemView.findViewById(R.id.scheme_company_name);
            scheme_company_allocation = itemView.findViewById(R.id.scheme_company_allocation);
            // The whole row is clickable, not just its text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or a data
            // change is pending, and that value reaches the listener unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc getItem(int id) {
        return schemeCompanyWiseList.get(id);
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
