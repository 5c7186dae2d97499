/*
 * Fills a ListView with one of three lists, assets, liabilities or insurance, chosen by which
 * response the caller passes as non-null. getCount and getView read the item at the same position
 * from that response. Each row shows a plan or loan-type name and the holder's name; only asset
 * rows also show an amount. A tap opens the matching edit screen with the item serialized into the
 * intent. Each screen is started for result with its own request code, 30 for assets, 10 for
 * liabilities and 20 for insurance, so the host Activity can tell the results apart. The context
 * must be an Activity, because the click handler casts it to one.
 */
package com.evrabex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.activity.CreateAssetsActivity;
import com.evrabex.activity.CreateLiabilitiesActivity;
import com.evrabex.activity.NetworthCreateInsurance;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.AssetsRes;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.LiabilityRes;
import com.evrabex.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class NetWorthAdapter extends BaseAdapter {

    AssetsRes assetResponse;
    LiabilityRes liabilityRes;
    InsuranceListResponse insuranceListResponse;
    Context context;
    /**
     * Asset type ids whose rows show a "not editable" toast instead of opening
     * CreateAssetsActivity.
     */
    ArrayList<Integer> listNotEditable = new ArrayList<>();

    public NetWorthAdapter(Context context, AssetsRes assetResponse, LiabilityRes liabilityRes, InsuranceListResponse insuranceListResponse) {
        this.assetResponse = assetResponse;
        this.liabilityRes = liabilityRes;
        this.insuranceListResponse = insuranceListResponse;
        this.context = context;
        listNotEditable.add(48001);
        listNotEditable.add(48002);
        listNotEditable.add(48003);
        listNotEditable.add(48004);
        listNotEditable.add(48017);
        listNotEditable.add(48018);
        listNotEditable.add(48051);
        listNotEditable.add(48021);
        listNotEditable.add(48023);
    }

    @Override
    public int getCount() {
        // When more than one response is set, the count follows assets first, then liabilities,
        // then insurance, but getView writes fields from every non-null response.
        if (assetResponse != null) {
            return assetResponse.getResponseListObject().size();
        } else if (liabilityRes != null) {
            return liabilityRes.getResponseListObject().size();
        } else if (insuranceListResponse != null) {
            return insuranceListResponse.getResponseListObject().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read by position inside getView, so getItem returns null and getItemId returns
        // 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, which is what the
        // ViewHolder lint suppression covers; the holder here only groups the looked-up views.
        convertView = View.inflate(context, R.layout.row_activity_networth, null);
        final ViewHolder holder = new ViewHolder();
        holder.textViewAmount = (CustomTextView) convertView.findViewById(R.id.txtviewAmount);
        holder.txtviewHolder = (CustomTextView) convertView.findViewById(R.id.textviewHoldername);
        holder.txtviewPlan = (CustomTextView) convertView.findViewById(R.id.txtviewPlan);
        holder.txtviewRupee = (CustomTextView) convertView.findViewById(R.id.rupee);

        if (assetResponse != null) {
            holder.textViewAmount.setText(Utils.convertValueToDecimal(assetResponse.getResponseListObject().get(position).getCurrentValue()));
            // A product name that is empty after trimming falls back to the asset name for the
            // plan text.
            if (assetResponse.getResponseListObject().get(position).getProductName().trim().length() == 0) {
                holder.txtviewPlan.setText(assetResponse.getResponseListObject().get(position).getAssetName());
            } else {
                holder.txtviewPlan.setText(assetResponse.getResponseListObject().get(position).getProductName());
            }
            holder.txtviewHolder.setText(assetResponse.getResponseListObject().get(position).getFamilyName());
        }
        if (liabilityRes != null) {
            // Liability rows hide the amount and its rupee sign, keeping only loan type and holder
            // name.
            holder.textViewAmount.setVisibility(View.GONE);
            holder.txtviewRupee.setVisibility(View.GONE);
            holder.txtviewPlan.setText(liabilityRes.getResponseListObject().get(position).getLoantype());
            holder.txtviewHolder.setText(liabilityRes.getResponseListObject().get(position).getHolderName());

        }
        if (insuranceListResponse != null) {
            holder.textViewAmount.setVisibility(View.GONE);
            holder.txtviewRupee.setVisibility(View.GONE);
            holder.textViewAmount.setText(Utils.convertValueToDecimal("" + insuranceListResponse.getResponseListObject().get(position).getPremium()));
            holder.txtviewPlan.setText(insuranceListResponse.getResponseListObject().get(position).getProductName());
            holder.txtviewHolder.setText(insuranceListResponse.getResponseListObject().get(position).getFamilyName());
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assetResponse != null) {

                    // The id is matched with equals on boxed Integers. An asset whose type id is
                    // 48017 gets the toast, while an id not in the list opens the editor with
                    // request code 30.
                    if (!listNotEditable.contains(assetResponse.getResponseListObject().get(position).getAssetTypeId())) {
                        Intent intent = new Intent(context, CreateAssetsActivity.class);
                        Bundle mBundle = new Bundle();
                        // The cast needs the item class to implement Serializable, otherwise the
                        // tap throws ClassCastException.
                        mBundle.putSerializable("assetList", (Serializable) assetResponse.getResponseListObject().get(position));
                        intent.putExtras(mBundle);
                        ((Activity) context).startActivityForResult(intent, 30);
                    } else {
                        Toast.makeText(context, "This is not editable.", Toast.LENGTH_SHORT).show();
                    }
                }
                // This is a separate if, not an else of the asset check, so the liability and
                // insurance branches run even when assets are set.
                if (liabilityRes != null) {
                    Intent intent = new Intent(context, CreateLiabilitiesActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("liabilityList", (Serializable) liabilityRes.getResponseListObject().get(position));
                    intent.putExtras(mBundle);
                    ((Activity) context).startActivityForResult(intent, 10);
                } else if (insuranceListResponse != null) {
                    Intent intent = new Intent(context, NetworthCreateInsurance.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("insuranceList", (Serializable) insuranceListResponse.getResponseListObject().get(position));
                    intent.putExtras(mBundle);
                    ((Activity) context).startActivityForResult(intent, 20);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        CustomTextView textViewAmount, txtviewHolder, txtviewPlan, txtviewRupee;
    }
}
