/*
 * Shows a vertical list of settings built by LineDataAdapter for the LineChart passed in through
 * setLineChart. setLineChart has to be called before the view is created, as onCreateView hands
 * that field straight to the adapter, and a null chart is passed on unchanged.
 * updateLineSettingAdapter asks the adapter to rebind after the chart changes, and is skipped
 * until the view exists.
 */
package com.alvenor.chartmaking.linechart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.talviria.app.beautifulimageshow.R;

public  class ChartLineSettingFragment extends Fragment {


    private PageViewModel pageViewModel;
    private LineChart  lineChart;
    private LineDataAdapter lineDataAdapter;

    private static final String ARG_SECTION_NUMBER = "section_number";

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
        // Falls back to 1 when the fragment was made without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }



    /**
     * Only the reference is kept; it is read when the view is built, so calling this later does
     * not reach an adapter that already exists.
     */
    public void setLineChart(LineChart lineChart){
        this .lineChart=lineChart;
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.itemdata_set_layout, container, false);
        setItemLines(root,lineChart);
        return root;
    }

    private void setItemLines(View root,LineChart lineChart) {
        // 1. 获取列表
        RecyclerView recyclerView = root.findViewById(R.id.fullbackgroundcolor_ry);
        //2.设置适配器
        lineDataAdapter =new LineDataAdapter(getContext(), recyclerView, lineChart, new LineDataAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // 3. 设置显示方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(lineDataAdapter);
    }


    public void updateLineSettingAdapter(){
        if (lineDataAdapter!=null){
            // Rebinds every row, as notifyDataSetChanged says nothing about which rows changed.
            lineDataAdapter.notifyDataSetChanged();
        }
    }

}
