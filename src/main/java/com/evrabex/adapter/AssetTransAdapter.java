/*
 * Shows one holding's transaction history as a RecyclerView. The first row is a header built from
 * an AssetsListResponse.ResponseListObjectBean, and the rows after it are built from
 * AssetTransListRes.ResponseListObject entries, all kept in one untyped listItems list.
 * getItemViewType picks the row kind from the runtime class of each element, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the element back
 * and formats its numbers and dates through Utils. The constructor's ids are used later during
 * binding: conId looks up the header title, and contactId and partyId are passed to the scheme
 * selection screen.
 */
package com.evrabex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evrabex.R;
import com.evrabex.activity.SelectSchemeActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.AssetTransListRes;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AssetTransAdapter extends RecyclerView.Adapter {
	/**
	 * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
	 * onBindViewHolder: HEADER is 0 and ITEM is 1.
	 */
	final int HEADER = 0, ITEM = 1;
	/**
	 * Mixed list: elements of type AssetsListResponse.ResponseListObjectBean become header rows,
	 * and every other element is cast and bound as a transaction row.
	 */
	public List listItems = new ArrayList();
	private Activity activity;
	/**
	 * Key into the application's member-name map; the header shows the name found under this key.
	 */
	private int conId;
	String toolbarName;
	/**
	 * Sent as extras to SelectSchemeActivity when the header's floating button is tapped.
	 */
	int contactId,partyId;

	public AssetTransAdapter(Activity activity,int contactId,int partyId,int conId,String name) {
		System.out.println(">>>>>>>>>>>>>>ADP.AssetTrans<<<<<<<<<<<<<<<<<<<");
		this.activity = activity;
		this.contactId=contactId;
		this.partyId=partyId;
		this.conId = conId;
		this.toolbarName = name;
	}

	/**
	 * Only swaps the reference and does not notify the adapter, so the caller has to trigger
	 * notifyDataSetChanged or similar before the view redraws; null is allowed and counts as zero
	 * items.
	 */
	public void setListItems(List listItems) {
		this.listItems = listItems;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder viewHolder;

		// Any other view type, which here means HEADER, gets the header layout.
		if (viewType == ITEM) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trans_detail, parent, false);
			viewHolder = new ItemHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assetdetail_header, parent, false);
			viewHolder = new HeaderHolder(view);
		}

		return viewHolder;
	}

	/**
	 * Looks up the text views of one transaction row once, so binding only sets text.
	 */
	class ItemHolder extends RecyclerView.ViewHolder {

		CustomTextView txtCurrentValue, txtTransDate, txtPurchasePrice, txtDate, txtUnit, txtTransType;

		public ItemHolder(View itemView) {
			super(itemView);

			// Filling ItemView
			txtCurrentValue = (CustomTextView) itemView.findViewById(R.id.row_transdetail_txtCurrentValue);
			txtTransDate = (CustomTextView) itemView.findViewById(R.id.row_transdetail_txtTranDate);
			txtPurchasePrice = (CustomTextView) itemView.findViewById(R.id.row_transdetail_txtPurchasePrice);
			txtDate = (CustomTextView) itemView.findViewById(R.id.row_transdetail_txtDate);
			txtUnit = (CustomTextView) itemView.findViewById(R.id.row_transdetail_txtUnit);
			txtTransType = (CustomTextView) itemView.findViewById(R.id.row_transdetail_txtTranType);

		}
	}

	/**
	 * Finds the header's summary views and sets the four info-tap listeners once per holder, so
	 * rebinding the same holder does not add listeners again.
	 */
	class HeaderHolder extends RecyclerView.ViewHolder {

		CustomTextView txtScheme, txtFolio, txtPlan, txtOption, txtNavDate, txtBalUnit, txtCurrentValue, txtInvested, txtReturn, txtAbsReturn, txtNavValue, txtGain;
		CustomTextView txtRsGain;
		FloatingActionButton floatingActionButton;
		CustomTextView txtCurrentDividentValue;
		CustomTextView txtDivCostValue;
		RelativeLayout assetdetailCurrentValueID,dividendCostRelative,dividendEarnedRealtive;
		RelativeLayout dividendEarnedRelative;
		RelativeLayout ReelativelayoutInvestedID;

		public HeaderHolder(final View itemView) {
			super(itemView);

			txtScheme = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtScheme);
			txtFolio = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtFolio);
			txtPlan = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtPlan);
			txtOption = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtOption);

			txtNavValue = (CustomTextView) itemView.findViewById(R.id.mfcorner_navvalue);
			txtNavDate = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtNavDate);
			txtBalUnit = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtBalUnit);
			txtCurrentValue = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtCurrentValue);
			txtInvested = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtInvested);
			txtCurrentDividentValue = (CustomTextView) itemView.findViewById(R.id.assetdetail_divCurrent);
			txtDivCostValue = (CustomTextView) itemView.findViewById(R.id.assetdetail_divCostValue);
			dividendCostRelative = (RelativeLayout) itemView.findViewById(R.id.dividendCostRelative);
			dividendEarnedRealtive = (RelativeLayout) itemView.findViewById(R.id.dividendEarnedRelative);

			txtReturn = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtReturn);
			txtAbsReturn = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtAbsReturn);
			txtGain = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtGain);
			txtRsGain = (CustomTextView) itemView.findViewById(R.id.assetdetail_txtRs3);
			floatingActionButton = (FloatingActionButton) itemView.findViewById(R.id.assetdetail_fab);
			// The purchase button is hidden for every header holder created here.
			floatingActionButton.setVisibility(View.GONE);
			assetdetailCurrentValueID = (RelativeLayout) itemView.findViewById(R.id.assetdetailCurrentValueID);
			// Uses the same id as dividendEarnedRealtive above, so both fields point at the same
			// layout. onBindViewHolder toggles its visibility through the other name, and this
			// name carries the click listener.
			dividendEarnedRelative = (RelativeLayout) itemView.findViewById(R.id.dividendEarnedRelative);
			ReelativelayoutInvestedID = (RelativeLayout) itemView.findViewById(R.id.ReelativelayoutInvestedID);
			// Each info block shows an explanatory string resource through Utils.informationBox,
			// which receives the tapped view's context and the tapped view itself.
			assetdetailCurrentValueID.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.informationBox(v.getContext(),v.getResources().getString(R.string.realytiveLaycurrntValue),v);
				}
			});
			dividendEarnedRelative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.informationBox(v.getContext(),v.getResources().getString(R.string.relativeLayDividentEarned),v);
				}
			});
			ReelativelayoutInvestedID.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.informationBox(v.getContext(),v.getResources().getString(R.string.relativeLayInvested),v);
				}
			});
			dividendCostRelative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.informationBox(v.getContext(),v.getResources().getString(R.string.relativeLaydividentcost),v);
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {

		// The choice depends on the element's type, not its position. For example, [bean, tx, tx]
		// yields HEADER, ITEM, ITEM, and a bean placed further down would also render as a header.
		if (listItems.get(position) instanceof AssetsListResponse.ResponseListObjectBean) {
			return HEADER;
		}

		return ITEM;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Branching on the holder's own view type keeps the casts below in line with the holder
		// type made in onCreateViewHolder.
		if (holder.getItemViewType() == ITEM) {
			// Any failure while binding, such as a null NAV before doubleValue(), is printed and
			// sent to Utils.addExceptionLog. The row is left partly filled and the list does not
			// crash.
			try {
				ItemHolder itemHolder = (ItemHolder) holder;
				AssetTransListRes.ResponseListObject modelTran = (AssetTransListRes.ResponseListObject) listItems.get(position);

				// The transaction NAV is shown to four decimals and the units below to three.
				itemHolder.txtCurrentValue.setText("" + Utils.getFourDecimalFormatedValue(modelTran.getTxnPriceNAV().doubleValue()));
				// Input and output patterns are both dd/MM/yyyy, so the date is parsed and
				// re-emitted in that same shape.
				itemHolder.txtTransDate.setText(Utils.convertDateFormat("dd/MM/yyyy", "dd/MM/yyyy", modelTran.getTxnDate()));
				itemHolder.txtPurchasePrice.setText(Utils.convertValueToDecimal("" + modelTran.getTxnAmount()));
				itemHolder.txtTransType.setText("" + modelTran.getTxnType());
				itemHolder.txtUnit.setText("" + Utils.getThreeDecimalFormatedValue(modelTran.getTxnUnitsQty().doubleValue()));
			} catch (Exception e) {
				e.printStackTrace();
				Utils.addExceptionLog("AssetTransAdapter",e,null);
			}

		} else {
			//setting header
			try{

				HeaderHolder headerHolder = (HeaderHolder) holder;
				AssetsListResponse.ResponseListObjectBean modelAssetResList = (AssetsListResponse.ResponseListObjectBean) listItems.get(position);
				// The title comes from the member-name map keyed by conId, not from the bean; a
				// missing key passes null to setText.
				headerHolder.txtScheme.setText((CharSequence) OFAApplication.getInstance().getMemberNameHashMap().get(conId));
				headerHolder.txtFolio.setText("" + modelAssetResList.getFolioNo());
				headerHolder.txtPlan.setText(modelAssetResList.getPlan());
				headerHolder.txtOption.setText(modelAssetResList.getSchemeOption());

				headerHolder.txtNavValue.setText("" + Utils.getFourDecimalFormatedValue(modelAssetResList.getNav()));
				// Parses a dd/MM/yyyy HH:mm:ss timestamp and keeps only the day, the abbreviated
				// month and the year.
				headerHolder.txtNavDate.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy", modelAssetResList.getNavDate()));

				headerHolder.txtBalUnit.setText("" + Utils.getThreeDecimalFormatedValue(modelAssetResList.getUnitBalance()));
				headerHolder.txtCurrentValue.setText(Utils.convertValueToDecimal("" + modelAssetResList.getCurrentValue()));
				headerHolder.txtInvested.setText(Utils.convertValueToDecimal("" + modelAssetResList.getInvestValue()));



				// Both dividend rows appear when either amount is positive. For example, earned 0
				// and cost 120.5 still shows both; when both are zero or less, both rows are
				// hidden.
				if(modelAssetResList.getDivEarned()>0 || modelAssetResList.getDivCost()>0){
					headerHolder.dividendEarnedRealtive.setVisibility(View.VISIBLE);
					headerHolder.dividendCostRelative.setVisibility(View.VISIBLE);
					headerHolder.txtCurrentDividentValue.setText(Utils.convertValueToDecimalNonAbsolute("" + modelAssetResList.getDivEarned()));
					headerHolder.txtDivCostValue.setText(Utils.convertValueToDecimalNonAbsolute("" + modelAssetResList.getDivCost()));
				}
				else{
					headerHolder.dividendEarnedRealtive.setVisibility(View.GONE);
					headerHolder.dividendCostRelative.setVisibility(View.GONE);
				}
				// XIRR and absolute return both go through getTwoDecimalValue, with " %" appended.
				headerHolder.txtReturn.setText(Utils.getTwoDecimalValue(modelAssetResList.getXirrReturn()) + " %");
				headerHolder.txtAbsReturn.setText(Utils.getTwoDecimalValue(modelAssetResList.getAbsoluteReturn()) + " %");
				// Only the magnitude of the gain is shown, and the arrow on txtRsGain below
				// carries the sign. For example, -250 is passed as 250 and gets the down arrow.
				headerHolder.txtGain.setText(Utils.convertValueToDecimal("" + Math.abs(modelAssetResList.getGainLoss())));
				headerHolder.txtGain.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				/** if positive then up arrow
				 * 	if negative then down arrow
				 * 	if 0 then no arrow 
				 */
				if (modelAssetResList.getGainLoss() > 0) {
					headerHolder.txtRsGain.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, 0, 0);
				} else if (modelAssetResList.getGainLoss() == 0) {
					// Resource id 0 clears the left drawable, so a recycled header that showed an
					// arrow loses it when the gain is exactly zero.
					headerHolder.txtRsGain.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				} else {
					headerHolder.txtRsGain.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_icon, 0, 0, 0);
				}
				
				/**
				 * Purchase Option
				 * */
				headerHolder.floatingActionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens scheme selection for this adapter's contact and party, using the
						// shared activity_in/activity_out animation.
						Intent i = new Intent(activity, SelectSchemeActivity.class);
						i.putExtra("contactId", contactId);
						i.putExtra("partyId", partyId);
						activity.startActivity(i);
						activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

					}
				});
			}
			catch (Exception e){
				e.printStackTrace();
				Utils.addExceptionLog("AssetTransAdapter",e,null);
			}

		}
	}

	@Override
	public int getItemCount() {
		// The null check covers a null list passed to setListItems.
		return listItems == null ? 0 : listItems.size();
	}
}
