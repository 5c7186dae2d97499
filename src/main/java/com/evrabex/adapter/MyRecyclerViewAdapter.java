/*
 * Binds SIP report rows to sip_calendar_row views in a RecyclerView. Each row shows the debit date
 * as a two-line calendar badge plus a full transaction date, the SIP amount after a rupee sign,
 * and a status label whose colour and visibility depend on the target-scheme text. Date, amount
 * and status failures are each caught and printed on their own. A bad value then leaves only the
 * views its step would have set unchanged, and the rest of the list still binds.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.model.response.SipStpRptResponse;
import com.evrabex.util.Utils;

import java.util.List;

/**
 * Holds the caller's list by reference, so the caller must add or remove items and then notify
 * this adapter for the rows to change.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    List<SipStpRptResponse.ResponseListObject> list;
    /**
     * Used to resolve the rupee string and the status colours while binding.
     */
    Context context;

    public MyRecyclerViewAdapter(Context context, List<SipStpRptResponse.ResponseListObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sip_calendar_row, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null debit date is read as an empty string, so both take the blank branch.
        String debit_date = list.get(position).getDebitDate() == null ? "" : "" + list.get(position).getDebitDate();
        if (debit_date.equals("")) {
            holder.date.setText("");
            holder.tran_date.setText("Transaction Date ");
        } else {
            try {
                // Both patterns read the same server timestamp: for a value like "2018-03-05
                // 00:00:00.0" the patterns ask for "05-03-2018" here and "05 Mar-18" on the next
                // line.
                String trans_date = Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd-MM-yyyy", debit_date);
                String date = Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM-yy", debit_date);
                // Splitting "05 Mar-18" on the space gives the day above the month-year in the
                // badge; a result without a space throws ArrayIndexOutOfBoundsException, which the
                // catch below swallows.
                String[] date_str_arr = date.split(" ");
                holder.date.setText(date_str_arr[0] + "\n" + date_str_arr[1]);
                holder.tran_date.setText("Transaction Date " + trans_date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stays "NA" if the amount or scheme lookup throws, so the row's status label is hidden.
        String target_scheme = "NA";
        try {
            // The empty-string concatenation turns a null amount into the text "null" before it
            // reaches convertValueToDecimal; getTargetScheme() being null throws here and keeps
            // the default.
            holder.sip_amount.setText("SIP Amount " + context.getResources().getString(R.string.rupee) + Utils.convertValueToDecimal("" + list.get(position).getSipamount()));
            target_scheme = list.get(position).getTargetScheme().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Every branch sets the visibility of both views, which matters because recycled
            // holders keep the state of the row they showed before. "SIP Due" is black and hides
            // the transaction date; "Successful" or "SIP Successful" is green_sip; any other text
            // uses expired_color. All matches ignore case.
            if (target_scheme.equalsIgnoreCase("SIP Due")) {
                holder.scheme_nameTV.setVisibility(View.VISIBLE);
                holder.scheme_nameTV.setTextColor(ContextCompat.getColor(context, R.color.Black));
                holder.scheme_nameTV.setText("SIP Due");
                holder.tran_date.setVisibility(View.GONE);
            } else if (target_scheme.equalsIgnoreCase("NA")) {
                holder.scheme_nameTV.setVisibility(View.GONE);
                holder.tran_date.setVisibility(View.VISIBLE);
            } else if (target_scheme.equalsIgnoreCase("Successful") || target_scheme.equalsIgnoreCase("SIP Successful")) {
                holder.scheme_nameTV.setVisibility(View.VISIBLE);
                holder.scheme_nameTV.setTextColor(ContextCompat.getColor(context, R.color.green_sip));
                holder.scheme_nameTV.setText(target_scheme);
                holder.tran_date.setVisibility(View.VISIBLE);
            } else {
                holder.scheme_nameTV.setVisibility(View.VISIBLE);
                holder.scheme_nameTV.setTextColor(ContextCompat.getColor(context, R.color.expired_color));
                holder.scheme_nameTV.setText(target_scheme);
                holder.tran_date.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return (list != null) ? list.size() : 0;
    }

    /**
     * Looks up the four TextViews once per inflated row so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date, tran_date;
        TextView scheme_nameTV, sip_amount;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            scheme_nameTV = (TextView) itemView.findViewById(R.id.scheme_nameTV);
            sip_amount = (TextView) itemView.findViewById(R.id.sip_amount);
            tran_date = (TextView) itemView.findViewById(R.id.tran_date);
        }
    }
}
