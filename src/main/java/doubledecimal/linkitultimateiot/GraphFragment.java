/*
 * Plots a rolling line chart for each of three sensor readings, fed from the same comma-separated
 * text the Bluetooth view shows. onCreateView binds the three charts, and setupChart styles each
 * one and gives it an empty LineData, which addEntry relies on when it later fetches the chart's
 * data. Each addEntry call splits one line, adds the i-th field to the i-th chart against a new
 * time-of-day x label, and scrolls each chart to its latest points.
 */
package doubledecimal.linkitultimateiot;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GraphFragment extends Fragment implements OnChartValueSelectedListener {

    private LineChart[] mCharts = new LineChart[3];
    private int[] mColors = {Color.rgb(137, 230, 81),
                                   Color.rgb(89, 199, 250),
                                   Color.rgb(250, 104, 104)};

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_graph, container, false);

        mCharts[0] = root.findViewById(R.id.chart1);
        mCharts[1] = root.findViewById(R.id.chart2);
        mCharts[2] = root.findViewById(R.id.chart3);

        for(int i = 0; i < mCharts.length; i++){
            // The modulo would reuse colours if there were more charts than colours; with three of
            // each, every chart gets its own.
            setupChart(mCharts[i], mColors[i % mColors.length], i);
        }

        return root;
    }

    private void setupChart(LineChart chart, int color, int index){
        // description text for each chart
        switch (index) {
            case 0:
                chart.setDescription(getString(R.string.temperature) + " (" + getString(R.string.tempUnitsMetric) + ")");
                break;
            case 1:
                chart.setDescription(getString(R.string.humidity) + " (" + getString(R.string.percentageUnit) + ")");
                break;
            case 2:
                chart.setDescription(getString(R.string.smoke) + " (" + getString(R.string.percentageUnit) + ")");
                break;
        }
        chart.setDescriptionColor(Color.WHITE);
        chart.setDescriptionTextSize(10f);
        chart.setNoDataTextDescription("Waiting for data from connected device...");

        // listen for value selection
        chart.setOnChartValueSelectedListener(this);

        // Disable legend
        Legend l = chart.getLegend();
        l.setEnabled(false);

        // enable touch, scaling and dragging
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(color);

        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);

        // add empty data
        chart.setData(data);

        // Enable left y-axis
        chart.getAxisLeft().setEnabled(true);

        // Disable x-axis
        chart.getXAxis().setEnabled(false);

        // get the right y-axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setStartAtZero(false);
        rightAxis.setEnabled(false);

        // get the left y-axis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setStartAtZero(false);
        leftAxis.setTextSize(15f);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        // get the x-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(15f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setSpaceBetweenLabels(5);
        // This later call overrides the setEnabled(false) above, so the x-axis ends up shown with
        // the styling set here.
        xAxis.setEnabled(true);
    }

    private String[] convertStringToArray(String str){
        return str.split(",");
    }

    private String getCurrentTime(){
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
        return df.format(new Date());
    }

    public void addEntry(String data) {
        String[] dataArray = convertStringToArray(data);

        LineData[] mData = new LineData[3];
        YAxis[] yl = new YAxis[3];
        LineDataSet[] set = new LineDataSet[3];

        for(int i = 0; i < mCharts.length; i++) {
            mData[i] = mCharts[i].getData();
            yl[i] = mCharts[i].getAxisLeft();

            // Each chart holds one data set, created on the first reading and reused afterwards.
            set[i] = mData[i].getDataSetByIndex(0);

            if (set[i] == null) {
                set[i] = createSet();
                mData[i].addDataSet(set[i]);
            }

            // The data set count is 1 once the set exists, and Math.random() is below 1, so id
            // always comes out as 0, the only data set.
            int id = (int) (mData[i].getDataSetCount() * Math.random());

            // The x label and the entry stay aligned: the entry's x-index is the set's size before
            // adding, so the third reading gets index 2, matching the third label.
            mData[i].addXValue(getCurrentTime());
            yl[i].setValueFormatter(new IntegerFormatter());

            // Field i goes to chart i and is rounded, e.g. "55.6" is stored as 56; a line with
            // fewer than three fields or with non-numeric text throws.
            mData[i].addEntry(new Entry(Math.round(Float.parseFloat(dataArray[i])), set[i].getEntryCount()), id);
            mCharts[i].notifyDataSetChanged();

            // limit the number of visible entries
            mCharts[i].setVisibleXRangeMaximum(6);
            mCharts[i].setVisibleYRangeMaximum(15, YAxis.AxisDependency.LEFT);

            // move to the latest entry
            mCharts[i].moveViewTo(mData[i].getXValCount() - 7, 50f, YAxis.AxisDependency.LEFT);
        }
    }

    private LineDataSet createSet() {
        // Built with no entries; its label is never shown because setupChart disables every
        // chart's legend.
        LineDataSet set = new LineDataSet(null, "Dynamic Data");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.WHITE);
        set.setCircleColor(Color.WHITE);
        set.setLineWidth(2f);
        set.setCircleSize(5f);
        set.setDrawCircleHole(true);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(9f);
        set.setDrawValues(true);
        return set;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() { }

    public class IntegerFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Casting drops the fraction, so an axis label at 22.5 reads "22".
            return "" + (int) value;
        }
    }
}
