/*
 * Shows a chart marker popup: a set of TextViews filled from the highlighted bar, pie or line
 * point, with the content chosen by the calculatorName string. Each constructor inflates the given
 * layout through MarkerView, stores the data lists and labels one kind of chart needs, and looks
 * up the TextViews. All but the pie constructor also attach the chart, which later bounds the
 * marker's position. refreshContent uses the highlight's x value as an index into the stored
 * lists, so those lists must line up with the chart's x positions. getOffset centres the marker
 * above the touched point, and getOffsetForDrawingAtPoint shifts it back inside the chart.
 */
package com.evrabex.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephilNew.chartingNew.charts.BarChart;
import com.github.mikephilNew.chartingNew.charts.Chart;
import com.github.mikephilNew.chartingNew.charts.LineChart;
import com.github.mikephilNew.chartingNew.components.IMarker;
import com.github.mikephilNew.chartingNew.components.MarkerView;
import com.github.mikephilNew.chartingNew.data.BarEntry;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.data.PieEntry;
import com.github.mikephilNew.chartingNew.highlight.Highlight;
import com.github.mikephilNew.chartingNew.utils.MPPointF;
import com.evrabex.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CustomMarkerView extends MarkerView implements IMarker {
    /**
     * Data lists start empty and are replaced only by the constructors that take them, so a list a
     * constructor does not receive stays empty.
     */
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    ArrayList<PieEntry> pieEntries = new ArrayList<>();
    ArrayList<Entry> lineEntries = new ArrayList<>();
    ArrayList<BarEntry> barEntries2 = new ArrayList<>();
    ArrayList<Entry> entries = new ArrayList<>();
    ArrayList<Entry> entries2 = new ArrayList<>();
    /**
     * When withline is true, the sip/lumpsum headline value comes from entries instead of the sum
     * of the bar's stack.
     */
    Boolean stackBar = false,withline=false;
    ArrayList<String> xAxesValue;
    String calculatorName;

    /**
     * Which views these fields point to depends on the constructor: sipInvestedTV is bound to
     * R.id.sip in some constructors and to R.id.sipInvested in others, and schemeTxt, secondTxt
     * and thirdTxt are looked up only by the constructors whose branch uses them.
     */
    private TextView futureValueTV, earningsTV, sipInvestedTV, fvTxt, yearTV, schemeTxt, secondTxt, thirdTxt;
    String futureValue;
    String principalAmount;
    String interestPay;
    /**
     * Per-index month labels, set only by the constructor that takes a month list, and read by the
     * sip branch to prefix each x label.
     */
    ArrayList<String> xMonthMarker;
    String data = "";
    /**
     * Cached once by getOffset and never recomputed.
     */
    private MPPointF mOffset;
    /**
     * X labels for the NAV line chart, indexed like lineEntries.
     */
    ArrayList lineXValues;
    /**
     * A single month prefix shared by every x label in the lumpsum and goal-planner branches.
     */
    String month = "";
    Chart chart;

    /**
     * For sip/lumpsum stacked bars without x labels: xAxesValue stays null, so refreshContent
     * hides the year label.
     */
    public CustomMarkerView(Context context, int layoutResource, ArrayList<BarEntry> barEntries, Boolean stackBar, String calculatorName, Boolean withLine,Chart chart) {
        super(context, layoutResource);
        this.chart = chart;
        this.barEntries = barEntries;
        this.stackBar = stackBar;
        this.calculatorName = calculatorName;
        this.withline=withLine;
        xAxesValue = xAxesValue;
        setChartView(chart); // For bounds control
        futureValueTV = findViewById(R.id.futureValue);
        earningsTV = findViewById(R.id.earningsValue);
        sipInvestedTV = findViewById(R.id.sipInvested);
        fvTxt = findViewById(R.id.fv);
        yearTV = findViewById(R.id.year);
        schemeTxt = findViewById(R.id.sip);

    }

    /**
     * For the emi pie chart; the principal and interest strings are parsed as floats in
     * refreshContent, so they must be numeric. No chart is attached, so getChartView returns null
     * and only the left and top edges are clamped.
     */
    public CustomMarkerView(Context context, int layoutResource, ArrayList<PieEntry> pieEntries, Boolean stackBar, String calculatorName, String PrincipalAmount, String InterestPay) {
        super(context, layoutResource);
        this.pieEntries = pieEntries;
        this.stackBar = stackBar;
        this.calculatorName = calculatorName;
        this.principalAmount = PrincipalAmount;
        this.interestPay = InterestPay;

        fvTxt = findViewById(R.id.fv);
        futureValueTV = findViewById(R.id.futureValue);
        earningsTV = findViewById(R.id.earningsValue);
        sipInvestedTV = findViewById(R.id.sip);
        fvTxt = findViewById(R.id.fv);
        yearTV = findViewById(R.id.year);
        secondTxt = findViewById(R.id.earning);
        thirdTxt = findViewById(R.id.sipInvested);

    }

    /**
     * For stacked bars with x labels and one month prefix, the form the lumpsum year label uses.
     */
    public CustomMarkerView(Context context, int layoutResource, ArrayList<BarEntry> barEntries, ArrayList<String> xAxesValue, Boolean stackBar, String calculatorName, Boolean withLine, String month,Chart chart) {
        super(context, layoutResource);
        this.chart = chart;
        this.barEntries = barEntries;
        this.stackBar = stackBar;
        this.calculatorName = calculatorName;
        withline = withLine;
        this.xAxesValue = xAxesValue;
        this.month = month;
        setChartView(chart); // For bounds control
        futureValueTV = findViewById(R.id.futureValue);
        earningsTV = findViewById(R.id.earningsValue);
        sipInvestedTV = findViewById(R.id.sipInvested);
        fvTxt = findViewById(R.id.fv);
        yearTV = findViewById(R.id.year);
        schemeTxt = findViewById(R.id.sip);

    }

    /**
     * For sip bars with x labels, a month label per index, and entries as the optional total line.
     */
    public CustomMarkerView(Context context, int layoutResource, ArrayList<BarEntry> barEntries, ArrayList<Entry> entries, ArrayList<String> xAxesValue, Boolean stackBar, String calculatorName, Boolean withLine, ArrayList<String> month, Chart chart) {
        super(context, layoutResource);
        this.chart = chart;
        this.barEntries = barEntries;
        this.stackBar = stackBar;
        this.calculatorName = calculatorName;
        this.entries = entries;
        this.withline = withLine;
        this.xAxesValue = xAxesValue;

        this.xMonthMarker = month;

        setChartView(chart); // For bounds control
        futureValueTV = findViewById(R.id.futureValue);
        earningsTV = findViewById(R.id.earningsValue);
        sipInvestedTV = findViewById(R.id.sipInvested);
        yearTV = findViewById(R.id.year);
        fvTxt = findViewById(R.id.fv);


        schemeTxt = findViewById(R.id.sip);

    }

    /**
     * For goal planners: bars carry the cost in stack index 0, entries supplies the SIP line and
     * entries2 the lumpsum line, all indexed by the same x position.
     */
    public CustomMarkerView(Context context, int layoutResource, ArrayList<BarEntry> barEntries, ArrayList<Entry> entries, ArrayList<Entry> entries2, ArrayList<String> xAxesValue, Boolean stackBar, String calculatorName, Boolean withLine, String month,Chart chart) {
        super(context, layoutResource);
        this.chart = chart;
        this.barEntries = barEntries;
        this.stackBar = stackBar;
        this.calculatorName = calculatorName;
        this.entries = entries;
        this.entries2 = entries2;
        withline = withLine;
        this.xAxesValue = xAxesValue;
        this.month = month;
        setChartView(chart); // For bounds control
        futureValueTV = findViewById(R.id.futureValue);
        earningsTV = findViewById(R.id.earningsValue);
        sipInvestedTV = findViewById(R.id.sipInvested);
        yearTV = findViewById(R.id.year);
        fvTxt = findViewById(R.id.fv);
        secondTxt = findViewById(R.id.earning);
        thirdTxt = findViewById(R.id.sipInvested);
    }

    /**
     * For the schemeDetails bar chart; secondTxt and thirdTxt are looked up so refreshContent can
     * hide them.
     */
    public CustomMarkerView(BarChart barChart, Context context, int layoutResource, ArrayList<BarEntry> barEntries, ArrayList<String> xAxesValue, String name) {
        super(context, layoutResource);
        setChartView(barChart); // For bounds control
        this.barEntries = barEntries;
        this.calculatorName = name;
        this.xAxesValue = xAxesValue;
        yearTV = findViewById(R.id.year);
        futureValueTV = findViewById(R.id.futureValue);
        earningsTV = findViewById(R.id.earningsValue);
        sipInvestedTV = findViewById(R.id.sip);
        fvTxt = findViewById(R.id.fv);
        secondTxt = findViewById(R.id.earning);
        thirdTxt = findViewById(R.id.sipInvested);

    }

    /**
     * For the schemeLineChart NAV chart, which shows one value and one label per point.
     */
    public CustomMarkerView(LineChart lineChart, Context context, int layoutResource, ArrayList<Entry> lineEntries, ArrayList<String> lineXValues, String name) {
        super(context, layoutResource);

        setChartView(lineChart); // For bounds control
        this.lineEntries = lineEntries;

        calculatorName = name;
        this.lineXValues = lineXValues;

        yearTV = findViewById(R.id.year);
        futureValueTV = findViewById(R.id.futureValue);
        earningsTV = findViewById(R.id.earningsValue);
        sipInvestedTV = findViewById(R.id.sip);
        fvTxt = findViewById(R.id.fv);
        secondTxt = findViewById(R.id.earning);
        thirdTxt = findViewById(R.id.sipInvested);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Truncating the highlighted x to an int gives the list index, which assumes entries sit
        // at x = 0, 1, 2, ...
        int val = (int) highlight.getX();
        int index = highlight.getStackIndex();
        // Stays empty in the emi branch, which never reads it.
        float[] stackVals={};
        // Each sip/lumpsum bar is stacked with the invested amount at index 0 and earnings at
        // index 1.
        if (calculatorName.equalsIgnoreCase("sip") || calculatorName.equalsIgnoreCase("lumpsum")) {
            stackVals = barEntries.get(val).getYVals();
            if(withline){
                futureValue = String.valueOf(entries.get(val).getY());
                // The pattern groups by the last interval, three digits, so 1234567.8 is shown as
                // "1,234,568".
                futureValueTV.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(futureValue)));
            }
            else {
                float sum=0f;
                // Example: a stack of {10000, 2500} sums to 12500 and is shown as "12,500".
                for(float i : stackVals)
                    sum+=i;
                futureValueTV.setText(String.valueOf(new DecimalFormat("##,##,##0").format(sum)));
            }
            // sip prefixes each year with its own month from xMonthMarker, which must then be
            // non-null; lumpsum uses the single month string.
            if (xAxesValue != null) {
                String year = xAxesValue.get(val);
                if (calculatorName.equalsIgnoreCase("sip")) {
                    yearTV.setText(xMonthMarker.get(val) + " " + year);
                } else {
                    yearTV.setText(month + " " + year);
                }
            } else {
                // Nothing in this class makes the view visible again, so once hidden it stays
                // hidden for this marker.
                yearTV.setVisibility(View.GONE);
            }

            // Needs a stack of at least two values, or the array index throws.
            earningsTV.setText(new DecimalFormat("##,##,##0").format(stackVals[1]));
            if (calculatorName.equalsIgnoreCase("lumpsum")){
                schemeTxt.setText("Invested: ");
            } else if (calculatorName.equalsIgnoreCase("sip")) {
                schemeTxt.setText("SIP Invested: ");
            }
            sipInvestedTV.setText(new DecimalFormat("##,##,##0").format(stackVals[0]));
        } else if (calculatorName.equalsIgnoreCase("marriage")
                || calculatorName.equalsIgnoreCase("education")
                || calculatorName.equalsIgnoreCase("carplanner")
                || calculatorName.equalsIgnoreCase("houseplanner")
                || calculatorName.equalsIgnoreCase("travelplanner")
                || calculatorName.equalsIgnoreCase("emi")) {
            // emi data comes from pie entries, so there is no bar to read and stackVals stays
            // empty.
            if (!calculatorName.equalsIgnoreCase("emi")) {
                stackVals = barEntries.get(val).getYVals();
            }
            // With no x labels, the year label keeps whatever text it already had.
            if (xAxesValue != null) {
                String year = xAxesValue.get(val);
                yearTV.setText(month + " " + year);
            }
            // In the planner branches the bar's first stack value is the cost, entries2 gives the
            // lumpsum figure and entries the SIP figure at the same index.
            if (calculatorName.equalsIgnoreCase("marriage")) {
                fvTxt.setText("Marriage Cost: ");
                secondTxt.setText("Planning Through Lumpsum: ");
                thirdTxt.setText("Planning Through SIP: ");
                futureValueTV.setText(new DecimalFormat("##,##,##0").format(stackVals[0]));
                earningsTV.setText(new DecimalFormat("##,##,##0").format(entries2.get(val).getY()));
                sipInvestedTV.setText(new DecimalFormat("##,##,##0").format(entries.get(val).getY()));
            } else if (calculatorName.equalsIgnoreCase("education")) {
                fvTxt.setText("Education Cost: ");
                secondTxt.setText("Planning Through Lumpsum: ");
                thirdTxt.setText("Planning Through SIP: ");
                float stackVal = stackVals[0];
                float entr = entries.get(val).getY();
                float entr2 = entries2.get(val).getY();
                futureValueTV.setText(new DecimalFormat("##,##,##0").format(stackVals[0]));
                earningsTV.setText(new DecimalFormat("##,##,##0").format(entries2.get(val).getY()));
                sipInvestedTV.setText(new DecimalFormat("##,##,##0").format(entries.get(val).getY()));
            } else if (calculatorName.equalsIgnoreCase("education")) {
                fvTxt.setText("Education Cost: ");
                secondTxt.setText("Planning Through Lumpsum: ");
                thirdTxt.setText("Planning Through SIP: ");
                futureValueTV.setText(new DecimalFormat("##,##,##0").format(stackVals[0]));
                earningsTV.setText(new DecimalFormat("##,##,##0").format(entries.get(val).getY()));
                sipInvestedTV.setText(new DecimalFormat("##,##,##0").format(entries2.get(val).getY()));
            } else if (calculatorName.equalsIgnoreCase("carplanner")) {
                fvTxt.setText("Car Cost: ");
                secondTxt.setText("Planning Through Lumpsum: ");
                thirdTxt.setText("Planning Through SIP: ");
                futureValueTV.setText(new DecimalFormat("##,##,##0").format(stackVals[0]));
                earningsTV.setText(new DecimalFormat("##,##,##0").format(entries2.get(val).getY()));
                sipInvestedTV.setText(new DecimalFormat("##,##,##0").format(entries.get(val).getY()));
            } else if (calculatorName.equalsIgnoreCase("houseplanner")) {
                fvTxt.setText("House Cost: ");
                secondTxt.setText("Planning Through Lumpsum: ");
                thirdTxt.setText("Planning Through SIP: ");
                futureValueTV.setText(new DecimalFormat("##,##,##0").format(stackVals[0]));
                earningsTV.setText(new DecimalFormat("##,##,##0").format(entries2.get(val).getY()));
                sipInvestedTV.setText(new DecimalFormat("##,##,##0").format(entries.get(val).getY()));
            } else if (calculatorName.equalsIgnoreCase("travelplanner")) {
                fvTxt.setText("Travel Cost: ");
                secondTxt.setText("Planning Through Lumpsum: ");
                thirdTxt.setText("Planning Through SIP: ");
                futureValueTV.setText(new DecimalFormat("##,##,##0").format(stackVals[0]));
                sipInvestedTV.setText(new DecimalFormat("##,##,##0").format(entries.get(val).getY()));
                earningsTV.setText(new DecimalFormat("##,##,##0").format(entries2.get(val).getY()));
            } else if (calculatorName.equalsIgnoreCase("emi")) {
                // The emi popup shows only a title and an amount, so the cost and year views are
                // removed from the layout.
                yearTV.setVisibility(View.GONE);
                fvTxt.setVisibility(View.GONE);
                futureValueTV.setVisibility(View.GONE);
                sipInvestedTV.setVisibility(View.GONE);
                // Slice 0 is the principal; any other slice is treated as interest. The slice's y
                // value is appended after a percent-free newline and then a "%" sign.
                if (val == 0) {
                    secondTxt.setText("Principal");
                    // The cast requires secondTxt's parent to be a RelativeLayout, or it throws
                    // ClassCastException; the centring rule stays on the params after it is added.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) secondTxt.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    secondTxt.setLayoutParams(params);
                    // Float.parseFloat throws NumberFormatException if principalAmount is not
                    // numeric.
                    thirdTxt.setText("Amount: " + new DecimalFormat("##,##,##0").format(Float.parseFloat(principalAmount)) + "\n" + String.valueOf(highlight.getY()) + "%");
                } else {
                    secondTxt.setText("Interest Payable:");
                    thirdTxt.setText(new DecimalFormat("##,##,##0").format(Float.parseFloat(interestPay)) + "\n" + String.valueOf(highlight.getY()) + "%");
                }

            }

        }
        else if (calculatorName.equalsIgnoreCase("schemeDetails")) {
            // schemeDetails shows one figure, the bar's y value as a percentage, under its x
            // label.
            thirdTxt.setVisibility(View.GONE);
            sipInvestedTV.setVisibility(View.GONE);
            fvTxt.setText("Scheme Returns:");
            futureValueTV.setText(barEntries.get(val).getY() + "%");
            secondTxt.setVisibility(View.GONE);
            yearTV.setText("" + xAxesValue.get(val));
        } else if (calculatorName.equalsIgnoreCase("schemeLineChart")) {
            secondTxt.setVisibility(View.GONE);
            thirdTxt.setVisibility(View.GONE);
            sipInvestedTV.setVisibility(View.GONE);
            earningsTV.setVisibility(View.GONE);
            fvTxt.setText("NAV:");
            futureValueTV.setText("" + lineEntries.get(val).getY());
            yearTV.setText("" + lineXValues.get(val));
        }
        // MarkerView.refreshContent measures and lays out the content view, so it must run after
        // the texts change for the marker's size to match them.
        super.refreshContent(e, highlight);
    }

    /**
     * Example: a 200x120 marker gives (-100, -120), placing it centred above the point. The size
     * is read only on the first call, so later text changes do not move this base offset.
     */
    @Override
    public MPPointF getOffset() {


        if (mOffset == null) {
            // center the marker horizontally
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());

        }

        return mOffset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // MarkerView.draw gets its translation from getOffsetForDrawingAtPoint, so the clamping
        // below decides where the marker appears.
        super.draw(canvas, posX, posY);
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);


    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        MPPointF offset = getOffset();
        // The base offset is copied so that clamping for one point does not change the cached
        // value used for the next.
        MPPointF mOffset = new MPPointF();
        mOffset.x = offset.x;
        mOffset.y = offset.y;

        // Null when no chart was attached, in which case the right and bottom edges are not
        // checked.
        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();


        // Example: posX 30 with offset -100 would start at -70, so the offset becomes -30 and the
        // left edge sits at 0. With chart width 1080, posX 1050 and marker width 200, the right
        // edge would be 1150, so the offset becomes 1080 - 1050 - 200 = -170.
        if (posX + mOffset.x < 0) {
            mOffset.x = -posX;
        } else if (chart != null && posX + width + mOffset.x > chart.getWidth()) {
            mOffset.x = chart.getWidth() - posX - width;
        }

        // Near the top, for example posY 50 with offset -120, the offset becomes -50 so the
        // marker's top is at 0 and it covers the point instead of leaving the chart.
        if (posY + mOffset.y < 0) {
            mOffset.y = -posY;
        } else if (chart != null && posY + height + mOffset.y > chart.getHeight()) {
            mOffset.y = chart.getHeight() - posY - height;
        }

        return mOffset;
    }

}
