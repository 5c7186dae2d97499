/*
 * Binds up to ten transaction status records from one response object into list rows showing date,
 * status, folio, product, transaction type and amount. getCount caps how many rows the list asks
 * for, and getView builds each row from the record at that position in the response list. The
 * status text picks an icon and text color, and tapping a row whose record has a non-blank payment
 * link opens that link in WebViewActivity.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrabex.R;
import com.evrabex.activity.WebViewActivity;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.TrxnStatusResponse;
import com.evrabex.util.Utils;

public class OnlineTrxnAdapter extends BaseAdapter {
    Context context;
    /**
     * Every method reads getResponseListObject() from this response, so neither it nor its list
     * may be null once the list starts asking for rows.
     */
    TrxnStatusResponse trxnStatusResponseArrayList;

    public OnlineTrxnAdapter(Context context, TrxnStatusResponse trxnStatusResponseArrayList) {
        this.context = context;
        this.trxnStatusResponseArrayList = trxnStatusResponseArrayList;
    }

    @Override
    public int getCount() {
        // Caps the row count at ten: a list of 14 records gives 10 rows, a list of 6 gives 6, so
        // positions passed to getView stay below ten.
        return (trxnStatusResponseArrayList.getResponseListObject().size() <= 10) ? trxnStatusResponseArrayList.getResponseListObject().size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Each call inflates a new row and looks up its views into a local ViewHolder, so no text,
        // color or visibility carries over from an earlier row.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.row_activity_online_trxn_status, null);
        ViewHolder holder = new ViewHolder();
        holder.txtviewDate = view.findViewById(R.id.txtviewDate);
        holder.txtviewStatus = view.findViewById(R.id.txtviewStatus);
        holder.txtviewFolio = view.findViewById(R.id.txtviewFolio);
        holder.txtviewPlan = view.findViewById(R.id.txtviewPlan);
        holder.txtviewType = view.findViewById(R.id.txtviewType);
        holder.assetdetailTxtRs3 = view.findViewById(R.id.assetdetail_txtRs3);
        holder.txtviewAmount = view.findViewById(R.id.txtviewAmount);
        holder.statusimgview = view.findViewById(R.id.statusimgview);
        holder.txtviewStatus.setText(trxnStatusResponseArrayList.getResponseListObject().get(position).getStatusText());
        holder.txtviewFolio.setText("Folio " + trxnStatusResponseArrayList.getResponseListObject().get(position).getFolioNo());
        holder.txtviewPlan.setText(trxnStatusResponseArrayList.getResponseListObject().get(position).getProductName());
        // The SIP amount is trimmed and parsed as a float: "500" makes the type "Purchase (SIP)",
        // while "0" falls back to the record's own transaction type. A non-numeric string throws
        // NumberFormatException here.
        if (Float.parseFloat(trxnStatusResponseArrayList.getResponseListObject().get(position).getSipAmount().trim()) > Float.parseFloat("0")) {
            holder.txtviewType.setText("Purchase (SIP)");
        } else {
            holder.txtviewType.setText(trxnStatusResponseArrayList.getResponseListObject().get(position).getTrxnType());
        }
        // Amount in order of preference: a positive SIP amount, then a positive plain amount, each
        // formatted by Utils.convertValueToDecimal. When both are zero or less, assetdetailTxtRs3
        // is hidden and the unit count gets " Units" appended, e.g. "12.5 Units".
        if (Float.parseFloat(trxnStatusResponseArrayList.getResponseListObject().get(position).getSipAmount().trim()) > Float.parseFloat("0")) {
            holder.txtviewAmount.setText(Utils.convertValueToDecimal(trxnStatusResponseArrayList.getResponseListObject().get(position).getSipAmount()));
        } else if (Float.parseFloat(trxnStatusResponseArrayList.getResponseListObject().get(position).getAmount()) > Float.parseFloat("0")) {
            holder.txtviewAmount.setText(Utils.convertValueToDecimal(trxnStatusResponseArrayList.getResponseListObject().get(position).getAmount()));
        } else {
            holder.assetdetailTxtRs3.setVisibility(View.GONE);
            holder.txtviewAmount.setText(trxnStatusResponseArrayList.getResponseListObject().get(position).getNoOfUnitsOrAmount() + " Units");
        }
        // Only these four exact status texts change the icon and text color; any other text keeps
        // the layout's defaults. A null status text throws here.
        switch (trxnStatusResponseArrayList.getResponseListObject().get(position).getStatusText()) {
            case "Pending":
                holder.statusimgview.setImageResource(R.drawable.pending);
                holder.txtviewStatus.setTextColor(context.getResources().getColor(R.color.pending_color));
                break;
            case "Complete":
                holder.statusimgview.setImageResource(R.drawable.complete);
                holder.txtviewStatus.setTextColor(context.getResources().getColor(R.color.complete_color));
                break;
            case "Expired":
                holder.statusimgview.setImageResource(R.drawable.expired);
                holder.txtviewStatus.setTextColor(context.getResources().getColor(R.color.expired_color));
                break;
            case "Failed":
                holder.statusimgview.setImageResource(R.drawable.failed);
                holder.txtviewStatus.setTextColor(context.getResources().getColor(R.color.failed_color));
                break;
        }
        // Keeps the created date up to its first space, reads it as dd/MM/yyyy and rewrites it in
        // the EE, dd MMM yyyy pattern.
        String date = Utils.convertDateFormat("dd/MM/yyyy", "EE, dd MMM yyyy", trxnStatusResponseArrayList.getResponseListObject().get(position).getCreatedDate().split(" ")[0]);
        holder.txtviewDate.setText(date);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up again at click time by the captured position. Only a
                // link that is non-empty after trimming starts WebViewActivity, which gets the
                // untrimmed link under the "url" extra.
                if (trxnStatusResponseArrayList.getResponseListObject().get(position).getPaymentLink().trim().length() > 0) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", trxnStatusResponseArrayList.getResponseListObject().get(position).getPaymentLink());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        private CustomTextView txtviewDate;
        private CustomTextView txtviewStatus;
        private CustomTextView txtviewFolio;
        private CustomTextView txtviewPlan;
        private CustomTextView txtviewType;
        private CustomTextView assetdetailTxtRs3;
        private CustomTextView txtviewAmount;
        private ImageView statusimgview;

    }
}
