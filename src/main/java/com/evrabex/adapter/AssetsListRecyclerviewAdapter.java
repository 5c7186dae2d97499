/*
 * Lists a client's holdings as swipeable rows showing scheme, folio, current and invested value,
 * optional dividend figures and a gain/loss arrow. Row taps and the swipe actions open the detail,
 * redeem, switch or purchase flows. The displayed list and a full copy live in static fields, so
 * every instance of this adapter shares them. filter rebuilds the displayed list from the copy by
 * scheme name or folio text, and sorting orders it by XIRR. mContext must be an
 * AssetsListActivity, because binding, sorting and filtering cast it to reach its empty view,
 * recycler view, dialog and modelSwitchFrom.
 */
package com.evrabex.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.evrabex.R;
import com.evrabex.activity.AssetDetailActivity;
import com.evrabex.activity.AssetsListActivity;
import com.evrabex.activity.PurchaseActivity;
import com.evrabex.activity.SelectSchemeActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * RecyclerViewAdapter for AssetsList
 */
public class AssetsListRecyclerviewAdapter extends RecyclerSwipeAdapter<AssetsListRecyclerviewAdapter.SimpleViewHolder> {
    /**
     * Rows currently displayed. The constructor points this at the caller's own list, so filter
     * and sorting change that list in place.
     */
    public static List<AssetsListResponse.ResponseListObjectBean> assetsList = new ArrayList<>();
    /**
     * Unfiltered copy taken in the constructor; filter restores from and searches only this list.
     */
    public static ArrayList<AssetsListResponse.ResponseListObjectBean> assetsListAll;
    public Activity mContext;
    Double gainLossValue;
    Double curValue;
    int investValue;
    int contactId,partyId;

    /**
     * Empties the list assetsList referred to before, takes objects as the displayed list, and
     * copies its items into a new assetsListAll.
     */
    public AssetsListRecyclerviewAdapter(Activity context, List<AssetsListResponse.ResponseListObjectBean> objects,int contactId,int partyId) {


        this.mContext = context;
        assetsList.clear();
        assetsList = objects;
        assetsListAll = new ArrayList<AssetsListResponse.ResponseListObjectBean>();
        assetsListAll.clear();
        assetsListAll.addAll(objects);
        this.contactId=contactId;
        this.partyId=partyId;
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the one row_assets_list layout, so view types are not needed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assets_list, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {

        // The bean is captured as final so the click listeners below act on the row that was
        // bound.
        final AssetsListResponse.ResponseListObjectBean item = assetsList.get(position);


        if (assetsList.size() > 0) {
            ((AssetsListActivity) mContext).tvEmptyView.setVisibility(View.GONE);
            viewHolder.folioSchemeName.setText(item.getSchemeName());
            viewHolder.folioNo.setText("Folio" + " " + item.getFolioNo());
            viewHolder.currentValue.setText(Utils.convertValueToDecimal("" + item.getCurrentValue()));
            viewHolder.investValue.setText(Utils.convertValueToDecimal("" + item.getInvestValue()));
            viewHolder.currentValue.setText(Utils.convertValueToDecimal("" + item.getCurrentValue()));
            viewHolder.investValue.setText(Utils.convertValueToDecimal("" + item.getInvestValue()));
            // The dividend block shows when either dividend amount is positive; otherwise it is
            // hidden so a recycled row does not keep old values.
            if(item.getDivCost() > 0.0 || item.getDivEarned() > 0.0){
                viewHolder.valuesLayoutDividend.setVisibility(View.VISIBLE);
                viewHolder.txtDividendEarned.setText(Utils.convertValueToDecimalNonAbsolute("" + item.getDivEarned()));
                viewHolder.txtDividentCost.setText(Utils.convertValueToDecimalNonAbsolute("" + item.getDivCost()));
            }
            else{
                viewHolder.valuesLayoutDividend.setVisibility(View.GONE);
            }


        /**
         * if positive then up arrow
         * if negative then down arrow
         * if 0 then no arrow
         */

            if (item.getGainLoss() > 0) {
                viewHolder.gainLossRupee.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, 0, 0);
            } else if (item.getGainLoss() == 0) {
                viewHolder.gainLossRupee.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                viewHolder.gainLossRupee.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_icon, 0, 0, 0);
            }
            // Shows the XIRR to two decimals inside parentheses, with a leading space and a
            // percent sign.
            viewHolder.gainLossPercent.setText(" (" + Utils.getTwoDecimalValue(item.getXirrReturn()) + "%)");

            // Unlike the detail header, the signed gain is passed here; the arrow above is chosen
            // from the same value.
            String strGainLossValue = item.getGainLoss() + "";
            viewHolder.gainLossValue.setText("" + Utils.convertValueToDecimal(strGainLossValue));

            // Tapping the row stores the holding's last sync and recalculation times in the
            // application object. It then opens AssetDetailActivity for result with request code
            // 1, passing the bean and the ids.
            viewHolder.swipeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    OFAApplication.getInstance().setLastSyncDateTime(assetsList.get(position).getLastSyncDateTime());
                    OFAApplication.getInstance().setLastRecalDateTime(assetsList.get(position).getLastRecalDateTime());

                    Intent intent = new Intent(mContext, AssetDetailActivity.class);
                    intent.putExtra("extra_model_assetlist", item);
                    intent.putExtra("contactId", contactId);
                    intent.putExtra("partyId", partyId);
                    // conId is the holding's own contact id, separate from the adapter-level
                    // contactId extra above.
                    intent.putExtra("conId",item.getContactId());
                    intent.putExtra("PARTY_ASSET_ID",assetsList.get(position).getPartyAssetId());

                    mContext.startActivityForResult(intent, 1);
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });
            // Redeem is handed to the activity's dialog for this holding.
            viewHolder.txtRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AssetsListActivity) mContext).showRedeemDialog(item);
                }
            });
            viewHolder.txtSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scheme picked to switch into comes back to AssetsListActivity, which then
                    // opens the switch form for this holding.
                    ((AssetsListActivity) mContext).modelSwitchFrom = item;
                    Intent intent = new Intent(mContext, SelectSchemeActivity.class);
                    intent.putExtra("bseNse", "NSE");
                    mContext.startActivityForResult(intent, AssetDetailActivity.REQ_SELECT_SCHEME);
                }
            });
            viewHolder.txtPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PurchaseActivity.class);
                    // Passes purchaseType 1, the holding itself, and isDividend, which is true
                    // when the scheme option equals "Dividend" ignoring case.
                    intent.putExtra("purchaseType", 1);
                    intent.putExtra("extra_model_assetlist", item);
                    intent.putExtra("isDividend", "Dividend".equalsIgnoreCase(item.getSchemeOption()));
                    intent.putExtra("contactId", contactId);
                    intent.putExtra("partyId", partyId);
                    mContext.startActivity(intent);
                }
            });
        }else{
            Log.i("no records", "=================");
            ((AssetsListActivity)mContext).tvEmptyView.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public int getItemCount() {
        return assetsList.size();
    }

    /**
     * Sorts the displayed rows by XIRR, lowest first. For example, 8.1, -2.0 and 15.4 become -2.0,
     * 8.1, 15.4. assetsListAll keeps its order, so an empty filter brings back the original order.
     */
    public void sorting() {
        Collections.sort(assetsList, new Comparator<AssetsListResponse.ResponseListObjectBean>() {


            @Override
            public int compare(AssetsListResponse.ResponseListObjectBean lhs, AssetsListResponse.ResponseListObjectBean rhs) {
                Double price1 = ((AssetsListResponse.ResponseListObjectBean) lhs).getXirrReturn();
                Double price2 = ((AssetsListResponse.ResponseListObjectBean) rhs).getXirrReturn();
                return price1.compareTo(price2);

            }
        });
        // Rebinds all rows; the activity's RecyclerView is then invalidated so it redraws.
        notifyDataSetChanged();

        ((AssetsListActivity) mContext).mRecyclerView.invalidate();
    }

    /**
     * Empty text restores every item from assetsListAll. Otherwise it keeps the items whose scheme
     * name or folio contains the text, ignoring case; for example, "ax" matches a scheme named
     * "Tax Saver". charText must not be null.
     */
    public void filter(String charText) {
        if (charText.isEmpty()) {
            assetsList.clear();
            assetsList.addAll(assetsListAll);
        } else {

            ArrayList<AssetsListResponse.ResponseListObjectBean> result = new ArrayList<>();
            Log.i("text filter", "========" + charText);
            // The query is lowercased once, and each item's scheme name and folio are lowercased
            // per comparison, so both must be non-null.
            charText = charText.toLowerCase();
            for (AssetsListResponse.ResponseListObjectBean item : assetsListAll) {
                if (item.getSchemeName().toLowerCase().contains(charText) || item.getFolioNo().toLowerCase().contains(charText)) {
                    result.add(item);

                }
            }

            // The result is collected separately first and then copied into assetsList, the list
            // the RecyclerView is showing.
            assetsList.clear();
            assetsList.addAll(result);

            // On this filtered branch, the empty-state text follows whether anything matched.
            if (assetsList.size() > 0) {
                ((AssetsListActivity) mContext).tvEmptyView.setVisibility(View.GONE);
            } else {
                ((AssetsListActivity) mContext).tvEmptyView.setVisibility(View.VISIBLE);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Tells the swipe library which view in each row is the swipe layout; it is the same id held
     * as swipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Static nested class, so it holds no reference to the adapter; it caches every row view once
     * at creation.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout swipeLayout,valuesLayoutDividend;
        CustomTextView txtRedeem,txtSwitch,txtPurchase;
        CustomTextView folioSchemeName, folioNo, currentValue, investValue, gainLossPercent, gainLossValue,gainLossRupee;
        CustomTextView txtDividendEarned,txtDividentCost;
        ImageView gainLossArrow, swipeButton;
        LinearLayout linAdd;

        public SimpleViewHolder(View view) {
            super(view);
            swipeLayout = (LinearLayout) view.findViewById(R.id.swipe);
            folioSchemeName = (CustomTextView) view.findViewById(R.id.folioSchemeNameTxtvw);
            folioNo = (CustomTextView) view.findViewById(R.id.folioNoTxtvw);
            currentValue = (CustomTextView) view.findViewById(R.id.currentValueTxtvw);
            investValue = (CustomTextView) view.findViewById(R.id.investedValueTxt);
            gainLossPercent = (CustomTextView) view.findViewById(R.id.gainLossPercentTxt);
            gainLossArrow = (ImageView) view.findViewById(R.id.gainLossArrow);
            gainLossValue = (CustomTextView) view.findViewById(R.id.gainLossValue);
            gainLossRupee = (CustomTextView) view.findViewById(R.id.rupeeSymbol);
            swipeButton = (ImageView) view.findViewById(R.id.swipeButton);
            linAdd = (LinearLayout) view.findViewById(R.id.linAdd);
            txtRedeem = (CustomTextView) view.findViewById(R.id.redeemTxtvw);
            txtSwitch = (CustomTextView) view.findViewById(R.id.txtSwitch);
            txtPurchase = (CustomTextView) view.findViewById(R.id.txtPurchase);

            txtDividendEarned = (CustomTextView) view.findViewById(R.id.txtDividendEarned);
            txtDividentCost = (CustomTextView) view.findViewById(R.id.txtDividentCost);
            valuesLayoutDividend = (LinearLayout) view.findViewById(R.id.valuesLayoutDividend);
            
        }
    }
}
