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
        // Starting at the last index means the first call returns the last label, and the next
        // call wraps to index 0.
        position = labelList.size() - 1;
    }

    // Labels are handed out in call order, wrapping around; the value itself is only the fallback.
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
    {
        String toReturn = "" + value;

        // With an empty list this resets to 0 on every call, so get always throws and the raw
        // value is returned.
        if (position > labelList.size() - 1){
            position = 0;
        }
        try
        {
            toReturn = labelList.get(position);
            System.out.println("Formatted Value at " + position + " : " + toReturn);

        }catch(Exception e)
        {
            System.out.println("Default Value returned - " + value);
        }
        // Advances even when the lookup failed.
        position++;
        return toReturn;
    }

}
