/*
 * Lists the account holder and each family member with their current portfolio value and their
 * share of the combined value, and opens an asset list for the person tapped. The constructor
 * takes the first entry of the response's list and reads its family member data. It then calls
 * insertFamilyMemberValue, which flattens the holder and members into ChartClick rows and sums
 * their current values into totalCurrentValue. onBindViewHolder reads those rows by position and
 * divides each value by that sum to get the percentage, so the rows and the total must be built
 * before any binding. Row 0 is the holder, and row i+1 is family member i.
 */
package com.evrabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.mikephil.charting.animation.ChartClick;
import com.evrabex.R;
import com.evrabex.activity.AssetsListActivity;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.FamilyMemberPortfolioDatum;
import com.evrabex.model.response.PortFolioResponse;
import com.evrabex.model.response.PortfolioResponseListObject;
import com.evrabex.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdapterFamilyList extends RecyclerView.Adapter<AdapterFamilyList.ItemHolder> {

    Context mContext;
    List<FamilyMemberPortfolioDatum> familyMemberPortfolioData;
    List<PortfolioResponseListObject> responseListObject;
    PortFolioResponse portFolioResponse;

    /**
     * Sum of current values over all rows, filled by insertFamilyMemberValue and used as the
     * denominator for each row's allocation percentage.
     */
    float totalCurrentValue;

    /**
     * Rows in display order, with the holder first and then the family members; its size equals
     * getItemCount.
     */
    List<ChartClick> familyMemberListData;

    public AdapterFamilyList(Context context, PortFolioResponse dataGet) {
        portFolioResponse = dataGet;
        responseListObject = portFolioResponse.getResponseListObject();
        // get(0) requires the response list to hold at least one entry, otherwise
        // IndexOutOfBoundsException is thrown; only that first entry is read.
        familyMemberPortfolioData =  responseListObject.get(0).getFamilyMemberPortfolioData();
        mContext = context;
        // Must come after responseListObject and familyMemberPortfolioData are set, since
        // insertFamilyMemberValue reads both.
        familyMemberListData = insertFamilyMemberValue();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_family_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {

        Random mRandom = new Random();
        // A random opaque color for the initial badge; a new one is picked on each bind, so a
        // row's color can change when it scrolls back into view.
        final int color = Color.argb(255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));

        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.OVAL);
        draw.setColor(color);

        holder.familyCurrentValue.setText(Utils.convertValueToDecimal(familyMemberListData.get(position).getStrCurrentValue()+""));
        holder.familyName.setText(familyMemberListData.get(position).getContactName());
        // The badge shows the first non-blank character of the name, upper-cased, so " jane doe"
        // gives "J". A name that is empty after trimming would throw
        // StringIndexOutOfBoundsException.
        char firstLetterChar = familyMemberListData.get(position).getContactName().trim().charAt(0);
        holder.alphaLetterFamilyMember.setText((firstLetterChar+"").toUpperCase());
        holder.alphaLetterFamilyMember.setBackground(draw);
        // Share of the combined value as a percentage. With a total of 1000 and a row value of
        // 400, the result is 400/1000*100 = 40.0, and it is shown through Utils.getTwoDecimalValue
        // with a "%" suffix.
        float allocatedValue = (Float.valueOf(familyMemberListData.get(position).getStrCurrentValue())/totalCurrentValue)*100;
        holder.familyAllocatedValue.setText(Utils.getTwoDecimalValue(allocatedValue)+"%");
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    Intent intentMy = new Intent(mContext, AssetsListActivity.class);
                    // The listener keeps the position from bind time and uses it to pick the row
                    // passed to AssetsListActivity under the key "Data".
                    intentMy.putExtra("Data", familyMemberListData.get(position));
                    ((Activity) mContext).overridePendingTransition(R.anim.to_middle, R.anim.from_middle);
                    // The pending-transition call placed right after startActivity sets the
                    // animation for this launch; both casts require mContext to be an Activity,
                    // and another Context type would throw ClassCastException on tap.
                    mContext.startActivity(intentMy);
                    ((Activity) mContext).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row for the holder plus one per family member, matching the list built by
        // insertFamilyMemberValue.
        return (familyMemberPortfolioData.size()+1);
    }


    /**
     * Builds the display rows and, as a side effect, adds every row's current value to
     * totalCurrentValue. The field is not reset here, and the constructor calls this method once.
     * Loss/gain and current-value strings are parsed with BigDecimal and Float.parseFloat, which
     * throw NumberFormatException on non-numeric text and NullPointerException on null.
     */
    public List<ChartClick> insertFamilyMemberValue() {

        List<ChartClick> chartClickFamilyMemberListDataList = new ArrayList<>();
        ChartClick chartClickFamilyMemberListData = new ChartClick();

        BigDecimal lose = new BigDecimal(responseListObject.get(0).getLossGain());
        totalCurrentValue = totalCurrentValue + Float.parseFloat(responseListObject.get(0).getCurrentValue());
        // A negative loss/gain marks a loss (false); zero or a positive value counts as a gain
        // (true).
        if (lose.floatValue() < 0.0f) {
            chartClickFamilyMemberListData.setCheckLostGain(false);
        } else {
            chartClickFamilyMemberListData.setCheckLostGain(true);
        }
        chartClickFamilyMemberListData.setContactId(responseListObject.get(0).getContactId());
        chartClickFamilyMemberListData.setPartId(responseListObject.get(0).getPartyId());
        chartClickFamilyMemberListData.setContactName(responseListObject.get(0).getFirstName()+" "+responseListObject.get(0).getLastName());
        chartClickFamilyMemberListData.setStrCurrentValue(responseListObject.get(0).getCurrentValue());
        chartClickFamilyMemberListData.setStrIntent("Family");
        chartClickFamilyMemberListData.setStrIntentFor("");
        chartClickFamilyMemberListData.setStrInvestedValue(responseListObject.get(0).getInvestedValue());
        chartClickFamilyMemberListData.setStrPieChartCurrentValue(responseListObject.get(0).getCurrentValue());
        // The holder's return percentage comes from the client XIRR, while the family members
        // below use the family XIRR field.
        chartClickFamilyMemberListData.setStrReturnsPercentageValue(Utils.getTwoDecimalValue(responseListObject.get(0).getTotalClientXIRR().floatValue()));
        chartClickFamilyMemberListData.setStrReturnsValue(responseListObject.get(0).getLossGain());
        chartClickFamilyMemberListDataList.add(chartClickFamilyMemberListData);

        // An empty family list leaves only the holder's row and makes the total equal to the
        // holder's current value.
        for (int i=0;i<familyMemberPortfolioData.size();i++) {
            ChartClick chartClickFamilyMemberListDataFamily = new ChartClick();
            BigDecimal lose1 = new BigDecimal(familyMemberPortfolioData.get(i).getLossGain());
            totalCurrentValue = totalCurrentValue + Float.parseFloat(familyMemberPortfolioData.get(i).getCurrentValue());
            if (lose1.floatValue() < 0.0f) {
                chartClickFamilyMemberListDataFamily.setCheckLostGain(false);
            } else {
                chartClickFamilyMemberListDataFamily.setCheckLostGain(true);
            }
            chartClickFamilyMemberListDataFamily.setContactId(familyMemberPortfolioData.get(i).getContactId());
            chartClickFamilyMemberListDataFamily.setPartId(familyMemberPortfolioData.get(i).getPartyId());
            chartClickFamilyMemberListDataFamily.setContactName(familyMemberPortfolioData.get(i).getFirstName()+" "+familyMemberPortfolioData.get(i).getLastName());
            chartClickFamilyMemberListDataFamily.setStrCurrentValue(familyMemberPortfolioData.get(i).getCurrentValue());
            chartClickFamilyMemberListDataFamily.setStrIntent("Family");
            chartClickFamilyMemberListDataFamily.setStrIntentFor("");
            chartClickFamilyMemberListDataFamily.setStrInvestedValue(familyMemberPortfolioData.get(i).getInvestedValue());
            chartClickFamilyMemberListDataFamily.setStrPieChartCurrentValue(familyMemberPortfolioData.get(i).getCurrentValue());
            chartClickFamilyMemberListDataFamily.setStrReturnsPercentageValue(Utils.getTwoDecimalValue(familyMemberPortfolioData.get(i).getTotalfamilyXIRR().floatValue()));
            chartClickFamilyMemberListDataFamily.setStrReturnsValue(familyMemberPortfolioData.get(i).getLossGain());
            chartClickFamilyMemberListDataList.add(chartClickFamilyMemberListDataFamily);
        }
        return chartClickFamilyMemberListDataList;
    }


    /**
     * Holds the views of one row; the lookups happen once per inflated view, so binding only sets
     * text, background and the click listener.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView familyBackgroundCircleImageView;
        CustomTextView familyName,familyCurrentValue,familyAllocatedValue,alphaLetterFamilyMember;
        LinearLayout linearLayout;
        public ItemHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearlay);
            familyName = (CustomTextView) itemView.findViewById(R.id.familyName);
            familyCurrentValue = (CustomTextView) itemView.findViewById(R.id.familyCurrentValue);
            familyAllocatedValue = (CustomTextView) itemView.findViewById(R.id.familyAllocatedValue);
            alphaLetterFamilyMember = (CustomTextView) itemView.findViewById(R.id.alphaLetterFamilyMember);
        }
    }
}
