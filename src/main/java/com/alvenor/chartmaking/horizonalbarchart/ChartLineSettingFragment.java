/*
 * A Fragment that shows a vertical list with one settings row per data set of a bar chart, built
 * by LineDataAdapter around the chart it is given. The host must call setBarChart before the view
 * is created, because onCreateView hands the field to the adapter only once. The section index
 * from the arguments goes into a PageViewModel, and updateLineSettingAdapter lets the host refresh
 * the list after the chart data changes.
 */
package com.alvenor.chartmaking.horizonalbarchart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.talviria.app.beautifulimageshow.R;

/**
 * 条形图设置面板
 */
public class ChartLineSettingFragment extends Fragment {

    /**
     * Bundle key for the section index that newInstance writes and onCreate reads.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;
    private LineDataAdapter lineDataAdapter; // 作用：每组数据的相关设置适配器
    private BarChart lineChart;



    public static ChartLineSettingFragment newInstance(int index) {
        ChartLineSettingFragment  fragment = new ChartLineSettingFragment ();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // The index is 1 when the fragment was created without arguments, for example directly
        // rather than through newInstance.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Read only in onCreateView, so a chart set after the view exists never reaches the adapter.
     */
    public void setBarChart(BarChart lineChart){
        this.lineChart = lineChart;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.itemdata_set_layout, container, false);
        setItemLines(root,lineChart);
        return root;
    }


    private void setItemLines(View root, BarChart lineChart) {
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.fullbackgroundcolor_ry);
        // The adapter is built fresh on each view creation and takes whatever chart is stored at
        // that moment; item clicks are ignored here.
        lineDataAdapter = new LineDataAdapter(getContext(), lineChart, new LineDataAdapter.OnChaperClickListener() {

            @Override
            public void onItemClick(int position) {

            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(lineDataAdapter);
    }




    /**
     * Does nothing until onCreateView has created the adapter.
     */
    public void updateLineSettingAdapter() {
        if (lineDataAdapter != null) lineDataAdapter.notifyDataSetChanged();
    }
}
