package pkg.ofa.activity.Calculators_and_Tools.sipcalculator;

import com.github.mikephilNew.chartingNew.charts.CombinedChart;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.formatter.ValueFormatter;
import com.github.mikephilNew.chartingNew.utils.ViewPortHandler;

import java.util.ArrayList;

public class MyXAxisValueFormatter extends ValueFormatter
{
    private CombinedChart mChart;
    private ArrayList<String> labelList;
    private int position = 0;

    public MyXAxisValueFormatter(ArrayList<String> labelList, CombinedChart mChart) {
        this.labelList = labelList;
        this.mChart = mChart;
        // Initial position; each call sets it from the axis value.
        position = labelList.size() - 1;
    }

    // The axis value selects the label by index; the value itself is the fallback when out of range.
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
    {
        String toReturn = "" + value;

        // An index outside the list makes get throw, so the raw value is returned.
        position = Math.round(value);
        try
        {
            toReturn = labelList.get(position);
            System.out.println("Formatted Value at " + position + " : " + toReturn);

        }catch(Exception e)
        {
            System.out.println("Default Value returned - " + value);
        }
        return toReturn;
    }

}
