/*
 * Shows client names as a selectable filter list, with a tick and darker text on selected entries.
 * Selection is read from each model's isSelected flag; the adapter never changes that flag, so a
 * new state appears only after the models change and the adapter is notified. Row taps go through
 * each ViewHolder to one ItemClickListener registered with setClickListener.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.model.SIPClientFilterModel;

import java.util.List;

public class SIPClientFilterAdapter extends RecyclerView.Adapter<SIPClientFilterAdapter.ViewHolder> {

    private List<SIPClientFilterModel> sipClientFilterList;
    private LayoutInflater mInflater;
    /**
     * Null until setClickListener is called; taps before that are ignored.
     */
    private ItemClickListener mClickListener;
    Context context;

    public SIPClientFilterAdapter(Context context, List<SIPClientFilterModel> sectorWiseAssetAllocList) {
        this.mInflater = LayoutInflater.from(context);
        this.sipClientFilterList = sectorWiseAssetAllocList;
        this.context = context;
    }

    @Override
    public SIPClientFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.custom_client_filter, parent, false);
        SIPClientFilterAdapter.ViewHolder viewHolder = new SIPClientFilterAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SIPClientFilterAdapter.ViewHolder holder, final int position) {
        final SIPClientFilterModel sectorWiseAssetAlloc = sipClientFilterList.get(position);

        holder.textView.setText(sectorWiseAssetAlloc.getFilterClientName());

        // Both branches set text color and tick visibility because holders are recycled: a row
        // that was selected must lose its tick when rebound to an unselected model.
        if (sipClientFilterList.get(position).isSelected()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.Black));
            holder.sipTicImage.setVisibility(View.VISIBLE);

        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.bottom_sheet_text_color));
            holder.sipTicImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return sipClientFilterList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView sipTicImage;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            sipTicImage = itemView.findViewById(R.id.sipTicImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the row's current adapter position, which can be RecyclerView.NO_POSITION
            // while the list is being updated.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    SIPClientFilterModel getItem(int id) {
        return sipClientFilterList.get(id);
    }

    /**
     * Replaces any earlier listener; one listener serves every row.
     */
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
