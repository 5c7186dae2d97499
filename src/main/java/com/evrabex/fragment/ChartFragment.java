/*
 * Draws a donut chart that splits a portfolio's current value among the client and each family
 * member, and opens an asset list for the slice the user touches. onCreateView loads the fonts and
 * reads the value for the center text, then runs init, initFamilyDataChart and bindData in that
 * order; bindData builds the chart a second time when the local database holds portfolio data.
 * Slice data comes from the in-memory portfolio response held by OFAApplication, not from the
 * database. Each slice's Entry carries a ChartClick with the figures that the touch handler passes
 * on to AssetsListActivity.
 */
package com.evrabex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.animation.ChartClick;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Data;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.evrabex.R;
import com.evrabex.activity.AssetsListActivity;
import com.evrabex.adapter.AdapterFamilyList;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.PortFolioResponse;
import com.evrabex.util.Constant;
import com.evrabex.util.Utils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class ChartFragment extends Fragment
{
    private PieChart mChartFamily;
    private CustomTextView mTxtMessage;
    Typeface tf_font_proximanovaregular, tf_font_titilliumtext25l600;
    /**
     * Set by bindData to record whether the database returned a portfolio with at least one
     * response entry.
     */
    boolean isDataAvailableInDabase = false;
    /**
     * Rebuilt from scratch on every initFamilyDataChart call, so a second build replaces the first
     * build's entries instead of adding to them.
     */
    private ArrayList<Entry> yValsFamily;
    AdapterFamilyList adapterFamilyList;
    private ViewFlipper viewFlipper;
    /**
     * Static, so it is shared by every instance and holds whatever value the most recent
     * newInstance call passed; it is only the fallback when the arguments lack "currentValue".
     */
    private static String strCurrentValue="0";
    /**
     * Formatted string shown in the chart's center; it is read from the arguments before
     * initFamilyDataChart runs, which is the order onCreateView keeps.
     */
    private String currentValue;
    String strInvested="0";
    String strLossGain="0";
    String strLossGainPer="0";
    String strDividentCost="0";
    String strDividentEarned = "0";
    private boolean checkGainLostMy = false;
    private boolean checkGainLostFamily = false;
    private RecyclerView familyRecyclerView;
    private TextView below_text;
    private ImageView folio_image;
    /**
     * Stays 0 if reading the sync time in init throws, and the tooltip then formats that 0.
     */
    long lastSyncDateTime;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * value travels in the arguments Bundle rather than a constructor parameter.
     */
    public ChartFragment()
    {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.piechart_fragment, container, false);

        // Both typefaces must exist before initFamilyDataChart runs, because the chart and the
        // center-text spans read them.
        tf_font_proximanovaregular = Typeface.createFromAsset(getActivity().getAssets(), getContext().getResources().getString(R.string.FONT_PROXIMANOVAREGULAR));
        tf_font_titilliumtext25l600 = Typeface.createFromAsset(getActivity().getAssets(),getContext().getResources().getString(R.string.FONT_TITILLIUMTEXT25L600));

        // Falls back to the static strCurrentValue when there are no arguments or no
        // "currentValue" key.
        currentValue = getArguments() != null ? getArguments().getString("currentValue", strCurrentValue) : strCurrentValue;
        // init must run first, since initFamilyDataChart and bindData use the views it looks up.
        init(view);
        initFamilyDataChart();
        bindData();
        return view;
    }

    /**
     * The value is kept in the fragment's arguments, so each instance shows its own value, also
     * after a restore. It feeds only the center text, not the slice amounts.
     */
    public static ChartFragment newInstance(String currentValue)
    {
        ChartFragment fragment = new ChartFragment();
        // Writes the shared static fallback as well, so a later instance created without arguments
        // shows this value.
        strCurrentValue = currentValue;
        Bundle args = new Bundle();
        args.putString("currentValue", currentValue);
        fragment.setArguments(args);
        return fragment;
    }

    private void init(View view)
    {
        mChartFamily = (PieChart) view.findViewById(R.id.chartFamily);
        mChartFamily.setNoDataText("");
        mTxtMessage = (CustomTextView) view.findViewById(R.id.txtMessageFamily);
        below_text = (TextView)view.findViewById(R.id.below_text);
        folio_image=(ImageView)view.findViewById(R.id.folio_image);
        // Any failure while reading or formatting the sync time is printed and ignored, leaving
        // the label's layout text and lastSyncDateTime at 0.
        try
        {
            lastSyncDateTime = OFAApplication.getInstance().getLastSyncDateTime_date();
            below_text.setText("Data Loaded as on " + Utils.getStringFromMilli("dd/MM/yyyy hh:mm a", lastSyncDateTime));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        folio_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tooltip is built again on every click and reads lastSyncDateTime at click
                // time, so it shows only the hour and minute of the last sync.
                final Tooltip.TooltipView tooltip=Tooltip.make(getActivity(),
                        new Tooltip.Builder(101)
                                .anchor(folio_image, Tooltip.Gravity.TOP)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 2000)
                                .activateDelay(1000)
                                .showDelay(600)
                                .text("Data on this page is shown as on "+ Utils.getStringFromMilli("hh:mm a",lastSyncDateTime))
                                .maxWidth(800)
                                .withArrow(true)
                                .withOverlay(true)
                                .build());

                tooltip.show();
            }
        });
    }

    private void bindData()
    {
        // Skipped while the fragment is detached, since the database manager needs the activity as
        // its context.
        if (getActivity() != null)
        {
            DatabaseManager databaseManager = DatabaseManager.getInstance(getActivity());
            PortFolioResponse portFolioResponse = databaseManager.getPortfolioData();
            // Data counts as available only when the response exists and its list has at least one
            // element; a null response, a null list or an empty list all mean none.
            if (portFolioResponse != null && portFolioResponse.getResponseListObject() != null && portFolioResponse.getResponseListObject().size() > 0)
            {
                isDataAvailableInDabase = true;
                // The database only decides whether the chart is rebuilt; the rebuild still reads
                // OFAApplication's in-memory response.
                initFamilyDataChart();
            }
            else
            {
                isDataAvailableInDabase = false;
            }
        }
    }

    @Override
    public void onResume()
    {
        // Nothing is refreshed on resume; the chart changes only when the view is created again.
        super.onResume();
    }

   //--------Family Pie Chart---------------//
    private void initFamilyDataChart()
    {
        mChartFamily.setNoDataText("");
        mChartFamily.setUsePercentValues(true);
        mChartFamily.setDescription("");
        // These offsets hold only when RESOLUTIONTYPE matches none of the four densities below;
        // each matching branch replaces them and sets its own hole and transparent-circle radii.
        mChartFamily.setExtraOffsets(5, 10, 5, 5);
        mChartFamily.setDragDecelerationFrictionCoef(0.95f);

        if (getActivity() != null)
        {
            mChartFamily.setTextTypeface(tf_font_proximanovaregular);
            mChartFamily.setAmoutTypeface(tf_font_titilliumtext25l600);
        }

        // RESOLUTIONTYPE is matched ignoring case; any other value keeps the library's default
        // hole radius and circle size.
        if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi"))
        {

            mChartFamily.setExtraOffsets(45, 0.1f, 45, 0.1f);
            mChartFamily.setHoleRadius(60f);
            mChartFamily.setTransparentCircleRadius(65f);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi"))
        {
            mChartFamily.setExtraOffsets(43, 0.1f, 43, 0.1f);
            mChartFamily.setHoleRadius(65f);
            mChartFamily.setTransparentCircleRadius(70f);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi"))
        {

            mChartFamily.setExtraOffsets(45, 0.1f, 45, 0.1f);
            mChartFamily.setHoleRadius(60f);
            mChartFamily.setTransparentCircleRadius(65f);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi"))
        {

            mChartFamily.setExtraOffsets(40, 0.1f, 40, 0.1f);
            mChartFamily.setHoleRadius(60f);
            mChartFamily.setTransparentCircleRadius(65f);
        }

        mChartFamily.setDrawHoleEnabled(true);
        // A transparent hole shows the fragment background through the middle, behind the center
        // text.
        mChartFamily.setHoleColor(Color.TRANSPARENT);
        mChartFamily.setTransparentCircleColor(Color.BLACK);
        mChartFamily.setTransparentCircleAlpha(40);
        mChartFamily.setDrawCenterText(true);
        mChartFamily.setRotationAngle(00);
        // rotation of the chart by touch is disabled
        mChartFamily.setRotationEnabled(false);
        // Tap highlighting is enabled here, but the touch listener installed below returns true
        // for every event, so the chart's own touch handling, highlighting included, does not
        // receive them.
        mChartFamily.setHighlightPerTapEnabled(true);
        mChartFamily.setDrawCenterText(true);

        yValsFamily = new ArrayList<Entry>();

        // Slice labels; after the reordering below they sit at the same positions as their entries
        // in yValsFamily.
        ArrayList<String> xValsFamily = new ArrayList<String>();
        ArrayList<Data> ascendingArray = new ArrayList<Data>();
        ArrayList<Data> decendingArray = new ArrayList<Data>();
        // This local shadows the currentValue field, which is why the center text below uses
        // this.currentValue.
        BigDecimal currentValue = BigDecimal.valueOf(0);
        BigDecimal investedValue = BigDecimal.valueOf(0);
        BigDecimal gainValue = BigDecimal.valueOf(0);
        BigDecimal gainValuePer = BigDecimal.valueOf(0);

        // Only the first element of the response list is read, so an empty list draws nothing.
        // With no family members nothing is drawn, and the message view keeps its layout
        // visibility.
        if (OFAApplication.getInstance().getPortFolioResponse() != null && OFAApplication.getInstance().getPortFolioResponse().getResponseListObject() != null &&
                OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().size() > 0 &&
                OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData() != null &&
                OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size() > 0)
        {
            // Builds one slice per family member; every figure is a string parsed with new
            // BigDecimal, so a non-numeric string throws NumberFormatException and a null throws
            // NullPointerException, and neither is caught here.
            for (int i = 0; i <OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().size(); i++)
            {
                BigDecimal f1CurrentValue =  new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getCurrentValue());
                BigDecimal f1InvestedValue =  new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getInvestedValue());
                BigDecimal f1CashAmount =  new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getCurrentCashValue());
                BigDecimal f1CurrectGoldValue =  new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getCurrentGoldValue());
                BigDecimal f1CurrentEqutiValue =  new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getCurrentEquityValue());
                BigDecimal f1CurrectDeptValue =  new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getCurrentDebtValue());
                BigDecimal dedupedAmount=BigDecimal.valueOf(0);

                BigDecimal f1= f1CurrentValue;

                BigDecimal f2LossGain = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getLossGainPercentage());
                String strFirstName = OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getFirstName();
                // A member whose current value is exactly zero gets no slice; a negative value
                // still passes this test.
                if(f1.floatValue() !=0)
                {
                    ChartClick chartClickFamily = new ChartClick();
                    chartClickFamily.setStrIntent("Family");
                    chartClickFamily.setStrIntentFor("");
                    chartClickFamily.setStrCurrentValue("" + Utils.convertValueToDecimal(
                            OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getCurrentValue()));

                    chartClickFamily.setStrPieChartCurrentValue("" + Utils.convertValueToDecimal(
                            OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getCurrentValue()));

                    chartClickFamily.setStrInvestedValue(Utils.convertValueToDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getInvestedValue()));
                    // The sign of the loss or gain goes into checkLostGain: negative gives false,
                    // zero or positive gives true, while the returns value below stores only its
                    // magnitude.
                    if(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getLossGain()).floatValue()<0)
                    {
                        chartClickFamily.setCheckLostGain(false);
                    }else
                    {
                        chartClickFamily.setCheckLostGain(true);
                    }
                    // Math.abs strips the sign, so a loss of -1500 is stored as 1500, with
                    // checkLostGain telling the two apart.
                    chartClickFamily.setStrReturnsValue(Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getLossGain()))));
                    double gainPerRW = (((f1CurrentValue.floatValue() - f1InvestedValue.floatValue()) * 100) / f1InvestedValue.floatValue());
                    // The percentage is the member's XIRR rounded to two decimals, not a gain
                    // computed from invested and current value.
                    chartClickFamily.setStrReturnsPercentageValue(Utils.getTwoDecimalValue(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getTotalfamilyXIRR().floatValue()));
                    chartClickFamily.setPartId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getPartyId());
                    chartClickFamily.setContactId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getContactId());
                    chartClickFamily.setContactName(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getFamilyMemberPortfolioData().get(i).getLastName());
                    // Slice label is the member's first name, a hyphen and the formatted current
                    // value, while the ChartClick gets the last name as contact name.
                    String strLast=strFirstName+"-"+ Utils.convertValueToDecimalPortfolio(""+f1);
                    // Each list gets its own Entry object for the same member, so setting the
                    // x-index on one list's entry does not change the other's.
                    ascendingArray.add(new Data(f1.floatValue(), new Entry(f1.floatValue(), i+1, chartClickFamily), strLast));
                    decendingArray.add(new Data(f1.floatValue(), new Entry(f1.floatValue(),i+1, chartClickFamily), strLast));
                }
            }

            // The client's own slice is considered only when at least one family member got a
            // slice, so a client with no members who have non-zero values shows no chart at all.
            if(ascendingArray.size()>0)
            {
                BigDecimal fCash = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentCashValue());
                BigDecimal fGold = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentGoldValue());
                BigDecimal fEqity = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentEquityValue());
                BigDecimal fDebt = new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentDebtValue());

                // The client's value is the sum of cash, gold, equity and debt, not the response's
                // current value, which only feeds the ChartClick strings.
                BigDecimal f1 = fCash.add(fGold.add(fEqity.add(fDebt)));
                currentValue.add(f1);
                investedValue.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getInvestedValue()));
                gainValue.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLossGain()));
                gainValuePer.add(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLossGainPercentage()));


                ChartClick chartClickFamily = new ChartClick();
                chartClickFamily.setStrIntent("Family");
                chartClickFamily.setStrIntentFor("");
                chartClickFamily.setPartId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getPartyId());
                chartClickFamily.setContactId(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getContactId());
                chartClickFamily.setStrCurrentValue(Utils.convertValueToDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentValue()));
                chartClickFamily.setStrPieChartCurrentValue(Utils.convertValueToDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getCurrentValue()));
                chartClickFamily.setStrInvestedValue(Utils.convertValueToDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getInvestedValue()));
                chartClickFamily.setStrReturnsValue(Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble("" + OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLossGain()))));
                chartClickFamily.setStrReturnsPercentageValue(Utils.getTwoDecimalValue(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getTotalClientXIRR().floatValue()));
                chartClickFamily.setContactName(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLastName());
                if(new BigDecimal(OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLossGain()).floatValue()<0)
                {
                    chartClickFamily.setCheckLostGain(false);
                }else
                {
                    chartClickFamily.setCheckLostGain(true);
                }
                // The client's slice is added only when that sum is strictly positive and takes
                // x-index 0, which the reordering below then overwrites.
                if(f1.floatValue() >0) {
                    ascendingArray.add(new Data(f1.floatValue(), new Entry(f1.floatValue(), 0, chartClickFamily), OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLastName() + "-" + Utils.convertValueToDecimalPortfolio(f1 + "")));
                    decendingArray.add(new Data(f1.floatValue(), new Entry(f1.floatValue(),0, chartClickFamily), OFAApplication.getInstance().getPortFolioResponse().getResponseListObject().get(0).getLastName() + "-" + Utils.convertValueToDecimalPortfolio(f1 + "")));
                }

                // Sorting without a comparator relies on Data's own ordering.
                Collections.sort(ascendingArray);
                Collections.sort(decendingArray, Collections.<Data>reverseOrder());
               ArrayList<Data> newList = new ArrayList<Data>();
                boolean flag=true;
                int x=0;
                int y=(ascendingArray.size()-1);
                // x walks up from the smallest slice and y down from the largest, and flag decides
                // which end is taken next, starting with the smallest.
                int size=ascendingArray.size();

                // alternate smallest and largest slices so neighbouring labels don't overlap
                for(int i=0; i< ascendingArray.size(); i++)
                {
                    Log.d("value of i", i+"");
                    // Both branches run the same steps, so even and odd sizes are handled alike; k
                    // is not read.
                    if(size%2==0) //size is even
                    {
                        int k=size/2;
                        if(flag)
                        {
                            Data data = ascendingArray.get(x);
                            // The x-index is set to the slice's position in the new order, which
                            // keeps each entry matched to its label at the same index in
                            // xValsFamily.
                            data.getEntry().setXIndex(i);
                            newList.add(data);
                            System.out.println("value of x"+x);
                            x++;
                            flag=false;
                        }else
                        {
                            Data data = ascendingArray.get(y);
                            data.getEntry().setXIndex(i);
                            newList.add(data);
                            System.out.println("value of y"+y);
                            y--;
                            flag=true;
                        }
                        // The loop stops once the two ends have crossed. Five sorted slices a0 to
                        // a4 come out as a0, a4, a1, a3, a2, and four slices come out as a0, a3,
                        // a1, a2; each slice is used exactly once.
                        if(x==(y+1))
                        {
                            break;
                        }

                    }else
                    {
                        int k=size/2;
                        if(flag)
                        {
                            Data data = ascendingArray.get(x);
                            data.getEntry().setXIndex(i);
                            newList.add(data);
                            System.out.println("value of x"+x);
                            x++;
                            flag=false;
                        }else
                        {
                            Data data = ascendingArray.get(y);
                            data.getEntry().setXIndex(i);
                            newList.add(data);
                            System.out.println("value of y"+y);
                            y--;
                            flag=true;
                        }
                        if(x==(y+1))
                        {
                            break;
                        }
                    }

                }

                // Entries and labels are appended in one pass, so the two lists stay the same
                // length and in step.
                for (Data data : newList)
                {
                    yValsFamily.add(data.getEntry());
                    xValsFamily.add(data.getStrValue());
                }

                // The center text shows the value passed to newInstance, not the totals computed
                // here.
                SpannableString strText = generateCenterSpannableTextMyDataChart("\u20B9" + Utils.convertValueToDecimalPortfolio(this.currentValue));

                mChartFamily.setCenterText(strText);

            }

            // This block is skipped when no slice was built, and then the message view's
            // visibility is left as it is.
            if(yValsFamily.size()>0)
            {
                // Three setSelectionShift calls follow on this data set; the last one, 5f, is the
                // one in effect.
                PieDataSet dataSet = new PieDataSet(yValsFamily, "Current Value");
                dataSet.setSliceSpace(0f);
                dataSet.setSelectionShift(5f);
                mChartFamily.setCenterTextColor(Color.BLUE);
                ArrayList<Integer> colors = new ArrayList<Integer>();

                // Slice colors come from the family color table and are assigned in slice order.
                for (int c : ColorTemplate.VORDIPLOM_COLORS_FAMILY)
                    colors.add(c);

                dataSet.setColors(colors);
                dataSet.setSelectionShift(20f);
                dataSet.setValueLinePart1OffsetPercentage(80.f);

                // The first value-line segment is longer on xxxhdpi; other densities not listed
                // keep the library default.
                if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi"))
                {
                    dataSet.setValueLinePart1Length(1.2f);
                }
                else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi"))
                {
                    dataSet.setValueLinePart1Length(1);
                }
                else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi"))
                {
                    dataSet.setValueLinePart1Length(1);
                }

                else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi"))
                {

                    dataSet.setValueLinePart1Length(1);
                }

                dataSet.setValueLinePart2Length(.0f);
                dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setSelectionShift(5f);
                // With setUsePercentValues(true), the PercentFormatter shows each slice as a share
                // of the total: slices of 300 and 700 are labelled 30% and 70%.
                PieData data = new PieData(xValsFamily, dataSet);
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(8f);
                data.setValueTextColor(getContext().getResources().getColor(R.color.white));
                mChartFamily.setData(data);
                // undo all highlights
                mChartFamily.highlightValues(null);
                // refresh/redraw the chart.
                mChartFamily.invalidate();
                mChartFamily.setTouchEnabled(true);
                Legend l = mChartFamily.getLegend();
                l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
                // The legend is hidden, so the only slice names are the labels drawn outside the
                // slices.
                l.setEnabled(false);
                l.setWordWrapEnabled(true);
                // The touch handler and hiding the message apply only when the chart reports data;
                // otherwise the message is shown.
                if (!mChartFamily.isEmpty())
                {

                    // Replaces the chart's gesture handling with a hit test against the slice
                    // rectangles that PieChart exposes through getRetanglesFamily.
                    mChartFamily.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent ev) {
                            final int action = ev.getAction();
                            int touchX = (int) ev.getX();
                            int touchY = (int) ev.getY();

                            switch (action)
                            {
                                case MotionEvent.ACTION_DOWN:

                                    // The map is read from PieChart statically, so its rectangles
                                    // are whatever the library stored for the family chart when it
                                    // last drew.
                                    for (Map.Entry<Entry, Rect> rect : PieChart.getRetanglesFamily().entrySet())
                                    {
                                        if (rect.getValue().contains(touchX, touchY)) {
                                            System.out.println("Touching down!");
                                            Entry entry = rect.getKey();
                                            // The Entry's data object is the ChartClick built for
                                            // that slice, so the activity receives that slice's
                                            // figures.
                                            ChartClick chartClick = (ChartClick) entry.getData();
                                            Intent intentMy = new Intent(getActivity(), AssetsListActivity.class);
                                            intentMy.putExtra("IntentFor", "Family");
                                            intentMy.putExtra("Data", chartClick);
                                            startActivity(intentMy);
                                            getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                                            // Leaves the loop after the first matching rectangle,
                                            // so a single touch starts at most one activity.
                                            break;
                                        }
                                    }
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    System.out.println("Sliding your finger around on the screen.");
                                    break;

                                case MotionEvent.ACTION_UP:
                                    System.out.println("Touching up!");
                                    break;
                            }
                            // Returning true for every action consumes move and up events as well,
                            // so the chart never sees them.
                            return true;
                        }
                    });

                    mTxtMessage.setVisibility(View.GONE);
                }
                else
                {
                    mTxtMessage.setVisibility(View.VISIBLE);
                    mChartFamily.setNoDataText("");
                }
            }
        }
    }

    private SpannableString generateCenterSpannableTextMyDataChart(String str)
    {
        // The "As On" date is today's date in the device's default locale, not the date of the
        // last sync.
        DateFormat df = new SimpleDateFormat("dd/MM/yy");
        String dateAs = df.format(new Date());

        String strAsOn="As On "+dateAs;

        String str1 = "\nCurrent Value";
        // The leading newline makes index 0 of this string the line break and index 1 the first
        // character of str, which is the rupee sign when called from initFamilyDataChart.
        String str2 = "\n" + str;

        SpannableString sLabel = new SpannableString(str2);
        sLabel.setSpan(new CustomTypefaceSpan("", tf_font_titilliumtext25l600), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Indices 0 to 2 cover the line break and the rupee sign, so the sign is drawn smaller
        // than the digits.
        sLabel.setSpan(new RelativeSizeSpan(0.6f), 0, 2, 0);
        sLabel.setSpan(new ForegroundColorSpan(ColorTemplate.getCenterText()), 0, 1, 0);

        if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi"))
        {
            // Relative size spans multiply where they overlap, so on xxxhdpi the rupee sign gets
            // 0.6 × 1.6 = 0.96 of the base size and the digits 1.6.
            sLabel.setSpan(new RelativeSizeSpan(1.6f), 1, str2.length(), 0);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi"))
        {
            sLabel.setSpan(new RelativeSizeSpan(1.8f), 1, str2.length(), 0);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi"))
        {
            sLabel.setSpan(new RelativeSizeSpan(1.8f), 1, str2.length(), 0);

        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi"))
        {

            sLabel.setSpan(new RelativeSizeSpan(1.5f), 1, str2.length(), 0);
        }

        // Covers the whole value string with the center-text color, the same color that index 0
        // already got above.
        sLabel.setSpan(new ForegroundColorSpan(ColorTemplate.getCenterText()), 0, str2.length(), 0);

        // The "Current Value" caption gets 0.7 size on all four listed densities and normal size
        // on any other.
        SpannableString sLabel1 = new SpannableString(str1);
        sLabel1.setSpan(new CustomTypefaceSpan("", tf_font_proximanovaregular), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi"))
        {
            sLabel1.setSpan(new RelativeSizeSpan(0.7f), 0, str1.length(), 0);

        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi"))
        {

            sLabel1.setSpan(new RelativeSizeSpan(0.7f), 0, str1.length(), 0);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi"))
        {
            sLabel1.setSpan(new RelativeSizeSpan(0.7f), 0, str1.length(), 0);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi"))
        {

            sLabel1.setSpan(new RelativeSizeSpan(0.7f), 0, str1.length(), 0);
        }

        sLabel1.setSpan(new ForegroundColorSpan(ColorTemplate.getCurrentValue()), 0, str1.length(), 0);

        // The date line is built last but placed first by the concat below.
        SpannableString sLabel2 = new SpannableString(strAsOn);
        sLabel2.setSpan(new CustomTypefaceSpan("", tf_font_proximanovaregular), 0, strAsOn.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxxhdpi"))
        {
            sLabel2.setSpan(new RelativeSizeSpan(1f), 0, strAsOn.length(), 0);

        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xxhdpi"))
        {

            sLabel2.setSpan(new RelativeSizeSpan(0.7f), 0, strAsOn.length(), 0);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("xhdpi"))
        {
            sLabel2.setSpan(new RelativeSizeSpan(0.9f), 0, strAsOn.length(), 0);
        }
        else if (Constant.RESOLUTIONTYPE.equalsIgnoreCase("hdpi"))
        {

            sLabel2.setSpan(new RelativeSizeSpan(0.8f), 0, strAsOn.length(), 0);
        }

        sLabel2.setSpan(new ForegroundColorSpan(ColorTemplate.getCurrentValue()), 0, strAsOn.length(), 0);

        // The final order is the date line, then the value, then the caption, each starting on a
        // new line because the value and caption begin with a newline; spans carry over into the
        // returned string.
        return new SpannableString(TextUtils.concat(sLabel2, sLabel, sLabel1));
    }

    /**
     * An inner class, so each instance holds a reference to this fragment; the family name given
     * to super is not used for drawing, because both update methods apply newType directly.
     */
    public class CustomTypefaceSpan extends TypefaceSpan
    {
        private final Typeface newType;

        public CustomTypefaceSpan(String family, Typeface type)
        {
            super(family);
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint)
        {
            applyCustomTypeFace(paint, newType);
        }

        /**
         * Applies tf and fakes any bold or italic that the paint's current typeface had but tf
         * lacks: an old bold-italic style (3) with a normal tf (0) gives fake = 3, so both fake
         * bold and a -0.25 skew are set.
         */
        private void applyCustomTypeFace(Paint paint, Typeface tf)
        {
            Typeface old = paint.getTypeface();
            int oldStyle = old == null ? 0 : old.getStyle();
            // A null old typeface counts as normal style, so nothing is faked for it.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            // Set after the style flags so the faked bold and skew are drawn with the new
            // typeface.
            paint.setTypeface(tf);
        }
    }
}
