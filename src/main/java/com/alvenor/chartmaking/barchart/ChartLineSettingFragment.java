/*
 * Shows a vertical list of settings rows for one bar chart. A caller creates the fragment with
 * newInstance and passes the chart in through setBarChart. When the view is inflated, that chart
 * goes to a LineDataAdapter, which builds the rows. After the chart's data changes,
 * updateLineSettingAdapter rebinds the rows so that they match it.
 */
package com.alvenor.chartmaking.barchart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.talviria.app.beautifulimageshow.R;

public class ChartLineSettingFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;

    private boolean isOneLineBar = true;

    private BarChart lineChart;

    private LineDataAdapter lineDataAdapter;

    /**
     * The index goes into the argument bundle rather than a field, so onCreate can still read it
     * after the system recreates the fragment.
     */
    public static ChartLineSettingFragment newInstance(int index) {
        ChartLineSettingFragment fragment = new ChartLineSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Falls back to 1 when the fragment was built without arguments, for example through the
        // no-arg constructor instead of newInstance.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Call this before onCreateView runs, because the chart reference reaches the adapter only at
     * inflation; a later call does not update an adapter that already exists.
     */
    public void setBarChart(BarChart barChart){
        lineChart = barChart;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.itemdata_set_layout, container, false);
        setItemLines(root,lineChart);
        return root;
    }

    private void setItemLines(View root,BarChart barChart) {
        RecyclerView onebarchart_set_rec = root.findViewById(R.id.fullbackgroundcolor_ry);
        lineDataAdapter = new LineDataAdapter(getContext(),barChart, new LineDataAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int pos) {


            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        onebarchart_set_rec.setLayoutManager(linearLayoutManager);
        onebarchart_set_rec.setAdapter(lineDataAdapter);
    }

    /**
     * The null check covers calls made before onCreateView; those do nothing. Rebinding makes the
     * adapter read the row count and labels from the chart again.
     */
    public void updateLineSettingAdapter(){
        if (lineDataAdapter != null){
            lineDataAdapter.notifyDataSetChanged();
        }
    }

}
