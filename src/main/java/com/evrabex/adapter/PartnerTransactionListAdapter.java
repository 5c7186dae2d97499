/*
 * Shows a partner's transactions in a RecyclerView, one card per record, with status icon, date,
 * client name, product, a type label and an amount or unit text. onBindViewHolder derives the type
 * label and amount from the SIP amount, the child amount, the all-units flag and the transaction
 * type id. Tapping a card opens TransactionDetailsActivity with the record, the calling activity's
 * simple class name and the exchange value given to the constructor.
 */
package com.evrabex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrabex.R;
import com.evrabex.activity.TransactionDetailsActivity;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.PartnerTransactionListResponse;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PartnerTransactionListAdapter extends RecyclerView.Adapter<PartnerTransactionListAdapter.RecyclerViewHolder> {
    /**
     * The list the adapter binds; count and rows come from it, and a null list shows zero rows.
     */
    public List<PartnerTransactionListResponse.ResponseListObjectBean> mDataset;
    /**
     * Separate list built from mDataset's elements at construction; later adds or removes on
     * mDataset do not change it. It stays null when the constructor gets a null list.
     */
    public ArrayList<PartnerTransactionListResponse.ResponseListObjectBean> transactionListAll;
    Activity mContext;
    /**
     * Passed unchanged to TransactionDetailsActivity under the "NseBse" extra.
     */
    String bseNseValue;

    public PartnerTransactionListAdapter(Activity context, List<PartnerTransactionListResponse.ResponseListObjectBean> myDataSet, String bseNse) {
        mContext = context;
        mDataset = myDataSet;
        bseNseValue = bseNse;
        if (mDataset != null) {
            transactionListAll = new ArrayList<>(mDataset);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as OnlineTrxnAdapter, with this adapter's own field mapping.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activity_online_trxn_status, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final PartnerTransactionListResponse.ResponseListObjectBean responseListObjectBean = mDataset.get(position);
        // Only these four status ids set an icon. Any other id shows no icon.
        holder.tx_statusimgview.setImageDrawable(null);
        // Clearing the icon first matters because holders are recycled: a record whose id matches
        // none of these checks would otherwise keep the previous record's icon.
        if (responseListObjectBean.getStatusId() == 231001) {
            holder.tx_statusimgview.setImageResource(R.drawable.pending);
        }
        if (responseListObjectBean.getStatusId() == 231002) {
            holder.tx_statusimgview.setImageResource(R.drawable.complete);
        }

        if (responseListObjectBean.getStatusId() == 231003) {
            holder.tx_statusimgview.setImageResource(R.drawable.expired);
        }
        if (responseListObjectBean.getStatusId() == 231004) {
            holder.tx_statusimgview.setImageResource(R.drawable.failed);
        }
        // Keeps the created date up to its first space, reads it as dd/MM/yyyy and rewrites it as
        // EE, dd MMM yyyy.
        String date = Utils.convertDateFormat("dd/MM/yyyy", "EE, dd MMM yyyy", responseListObjectBean.getCreatedDate().split(" ")[0]);
        holder.tx_txtviewDate.setText(date);
        holder.tx_txtviewStatus.setText(responseListObjectBean.getStatusText());
        holder.tx_txtviewFolio.setText(responseListObjectBean.getFolio());

        // Made visible on every bind so the client name always shows in this adapter.
        holder.tx_txtViewClientName.setVisibility(View.VISIBLE);
        holder.tx_txtViewClientName.setText(responseListObjectBean.getPartyName().trim());

        holder.tx_txtviewPlan.setText(responseListObjectBean.getChildProductName());
        // Only type id 502012 gets a suffix, with no space before it: type "Purchase", SIP amount
        // 0 and id 502012 gives "Purchase(Lumpsum)"; a non-zero SIP amount gives "Purchase(SIP)".
        // Other ids show the type unchanged.
        if (responseListObjectBean.getSipAmount() == 0) {
            if(responseListObjectBean.getTransactionTypeId() == 502012) {
                holder.tx_txtviewType.setText(responseListObjectBean.getTransactionType() + "(Lumpsum)");
            }else {
                holder.tx_txtviewType.setText(responseListObjectBean.getTransactionType());
            }
        } else {
            if(responseListObjectBean.getTransactionTypeId() == 502012) {
                holder.tx_txtviewType.setText(responseListObjectBean.getTransactionType() + "(SIP)");
            }else {
                holder.tx_txtviewType.setText(responseListObjectBean.getTransactionType());
            }
        }
        // When the all-units flag is 0, assetdetailTxtRs3 is shown and the text is a positive SIP
        // amount, else a positive child amount, else the units-or-amount value, each with a
        // leading space. Both branches set visibility because holders are reused.
        if (responseListObjectBean.getIsAllUnits() == 0) {
            holder.tx_assetdetail_txtRs3.setVisibility(View.VISIBLE);
            if (responseListObjectBean.getSipAmount() > 0) {
                holder.tx_txtviewAmount.setText(" " + responseListObjectBean.getSipAmount());
            } else if (responseListObjectBean.getChildAmount() > 0) {
                holder.tx_txtviewAmount.setText(" " + responseListObjectBean.getChildAmount());
            } else {
                holder.tx_txtviewAmount.setText(" " + responseListObjectBean.getNoOfUnitsOrAmount());
            }
        } else {
            // With the all-units flag set, the text is "Units" when the SIP amount is positive and
            // "All" otherwise.
            holder.tx_assetdetail_txtRs3.setVisibility(View.GONE);
            holder.tx_txtviewAmount.setText("All");
            if (responseListObjectBean.getSipAmount() > 0) {
                holder.tx_txtviewAmount.setText("Units");
            }
        }

        // Navigation is bound on the card, not on itemView, so it uses the record bound at this
        // time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, TransactionDetailsActivity.class);
                // Intent has no putExtra for plain objects, so the record must be Parcelable or
                // Serializable for this call to compile.
                i.putExtra("MyClass", responseListObjectBean);
                i.putExtra("CurrentActivity", mContext.getClass().getSimpleName());
                i.putExtra("NseBse", bseNseValue);
                System.out.println("CurrentActivity " + mContext.getClass().getSimpleName());
                mContext.startActivity(i);
                // Called right after startActivity so these animations apply to this transition.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataset != null ? mDataset.size() : 0;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cardView;
        ImageView tx_statusimgview;
        CustomTextView tx_txtviewDate, tx_txtviewStatus, tx_txtviewFolio, tx_txtViewClientName, tx_txtviewPlan, tx_txtviewType;
        CustomTextView tx_assetdetail_txtRs3, tx_txtviewAmount;

        public RecyclerViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cv_partner_transaction);
            tx_statusimgview = view.findViewById(R.id.statusimgview);
            tx_txtviewDate = view.findViewById(R.id.txtviewDate);
            tx_txtviewStatus = view.findViewById(R.id.txtviewStatus);
            tx_txtviewFolio = view.findViewById(R.id.txtviewFolio);
            tx_txtViewClientName = view.findViewById(R.id.txtViewClientName);
            tx_txtviewPlan = view.findViewById(R.id.txtviewPlan);
            tx_txtviewType = view.findViewById(R.id.txtviewType);
            tx_assetdetail_txtRs3 = view.findViewById(R.id.assetdetail_txtRs3);
            tx_txtviewAmount = view.findViewById(R.id.txtviewAmount);
            // Clicks on itemView reach the empty onClick below; opening details is handled by the
            // card listener set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
