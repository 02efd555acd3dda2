/*
 * A settings tab that lists the data series of a CombinedChart in a vertical RecyclerView through
 * LineDataAdapter. setLineChart must be called before the view is created, because onCreateView
 * hands the stored chart to the adapter at that moment. updateLineSettingAdapter refreshes the
 * list and does nothing until the view has been created.
 */
package com.alvenor.chartmaking.combinechart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.alvenor.chartmaking.adapter.LineDataAdapter;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.talviria.app.beautifulimageshow.R;

public class ChartLineSettingFragment  extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;
    private CombinedChart lineChart;


    public static ChartLineSettingFragment newInstance(int index) {
        ChartLineSettingFragment fragment = new ChartLineSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Defaults to index 1 when no arguments bundle was set.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Stores the chart for the next onCreateView. Changing it later does not reach an adapter that
     * has already been built.
     */
    public void setLineChart(CombinedChart lineChart) {
        this.lineChart=lineChart;
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.itemdata_set_layout, container, false);
        setItemLines(root,lineChart);
        return root;
    }

    private void setItemLines(View root, CombinedChart lineChart) {
        RecyclerView linedataRecyclerView = (RecyclerView) root.findViewById(R.id.fullbackgroundcolor_ry);
        // Item clicks are passed an empty callback, so tapping a row triggers nothing here.
        lineDataAdapter = new LineDataAdapter(getContext(), linedataRecyclerView, lineChart, new LineDataAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int index) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//竖直方向展示
        linedataRecyclerView.setLayoutManager(linearLayoutManager);
        linedataRecyclerView.setAdapter(lineDataAdapter);
    }

    private LineDataAdapter lineDataAdapter;

    /**
     * Safe to call before onCreateView: the null check skips the refresh while no adapter exists.
     */
    public void updateLineSettingAdapter() {
        if (lineDataAdapter != null)
            lineDataAdapter.notifyDataSetChanged();
    }
}
