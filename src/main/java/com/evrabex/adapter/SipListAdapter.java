/*
 * Binds each SchemeDataModel to a row showing its scheme name, rupee amount, frequency, deduction
 * date and status. The status text chooses one of three badge backgrounds. Each bind also sets a
 * click listener that opens Idfc_Money with that row's model under "myObj", using a slide
 * transition when the context is an Activity.
 */
package com.evrabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.activity.Idfc_Money;
import com.evrabex.model.response.SchemeDataModel;
import com.evrabex.util.Utils;

import java.util.List;

/**
 * Inner list of MySipMemberListAdapter: one row per SIP of a family member, with the scheme, the
 * SIP amount and frequency, the deduction day and the status. Tapping a row opens that SIP's
 * details in Idfc_Money.
 */
public class SipListAdapter extends RecyclerView.Adapter<SipListAdapter.ViewHolder> {
    /**
     * Used to read the rupee string and to start the detail activity, so it has to stay valid
     * while rows are shown.
     */
    private Context context;
    private List<SchemeDataModel> sipList;

    /**
     * The list is kept as given, so later changes to it only show after the caller notifies the
     * adapter.
     */
    public SipListAdapter(Context context, List<SchemeDataModel> sipList) {
        this.context = context;
        this.sipList = sipList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sip_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the click listener below keeps this row's own model.
        final SchemeDataModel schemeDataModel = sipList.get(position);
        holder.txtSchemeName.setText(schemeDataModel.getSchemeName());
        holder.sipAmount.setText(context.getResources().getString(R.string.rupee) + Utils.convertValueToDecimal(schemeDataModel.getSipamount()));
        holder.frequency.setText(schemeDataModel.getClientFreq());
        holder.sipDate.setText("SIP Date " + schemeDataModel.getSipdeductionDate());
        holder.status.setText(schemeDataModel.getScheme_status());
        // Same colours as the detail screen: red for Expired, grey for Ceased, green otherwise.
        String status = schemeDataModel.getScheme_status() == null ? "" : schemeDataModel.getScheme_status();
        // The match ignores case, so "EXPIRED" turns red too. A null status is treated as empty
        // text and gets the green badge.
        if (status.equalsIgnoreCase("Expired")) {
            holder.status.setBackgroundResource(R.drawable.sip_status_red_bg);
        } else if (status.equalsIgnoreCase("Ceased")) {
            holder.status.setBackgroundResource(R.drawable.sip_status_gray_bg);
        } else {
            holder.status.setBackgroundResource(R.drawable.sip_status_green_bg);
        }

        // Set again on every bind, because recycled holders would otherwise keep the listener of
        // the row they showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Idfc_Money.class);
                // The whole model is passed in the extra, which Intent accepts only for
                // Serializable or Parcelable values.
                intent.putExtra("myObj", schemeDataModel);
                context.startActivity(intent);
                // With a non-Activity context the screen still opens, but without the custom slide
                // animation.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return sipList != null ? sipList.size() : 0;
    }

    /**
     * Looks up the five text views once per inflated row, so binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSchemeName, sipAmount, frequency, sipDate, status;

        public ViewHolder(View itemView) {
            super(itemView);
            txtSchemeName = itemView.findViewById(R.id.txtSchemeName);
            sipAmount = itemView.findViewById(R.id.sip_amount);
            frequency = itemView.findViewById(R.id.frequecytxt);
            sipDate = itemView.findViewById(R.id.txtviewDate);
            status = itemView.findViewById(R.id.txtviewStatus);
        }
    }
}
