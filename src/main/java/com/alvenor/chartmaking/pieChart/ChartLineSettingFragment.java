/*
 * Builds a settings page that lists editable options for a PieChart supplied from outside, one row
 * for the whole chart plus one per slice. The chart must be handed in through setBarChart before
 * the view is created, because onCreateView passes the field straight to the list adapter.
 * onCreate stores the section index from the arguments into a PageViewModel.
 * updateLineSettingAdapter lets the owner refresh the rows after the chart's entries change.
 */
package com.alvenor.chartmaking.pieChart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.talviria.app.beautifulimageshow.R;

/**
 * 线条设置页面
 */
public class ChartLineSettingFragment extends Fragment {

    private PageViewModel pageViewModel;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private boolean isOneLineBar=true;
    private PieChart lineChart;
    private LineDataAdapter lineDataAdapter;

    /**
     * Keeps the index in the arguments Bundle, which the framework restores when it recreates the
     * fragment, so onCreate can read it again.
     */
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
        // Falls back to 1 when the fragment was created without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    /**
     * Only stores the reference; an adapter that already exists keeps the chart it was given, so
     * this has effect only if called before onCreateView.
     */
    public void setBarChart(PieChart barChart){
        this.lineChart=barChart;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.itemdata_set_layout, container, false);
        setItemLines(root,lineChart);
        return root;
    }

    /**
     * 设置每一个条形的颜色
     * @param root
     * @param barChart
     */
    private void setItemLines(View root, PieChart barChart) {
        RecyclerView itemDatasRY=root.findViewById(R.id.fullbackgroundcolor_ry);
         // The row click callback is left empty; every edit happens inside the row's own controls.
         lineDataAdapter=new LineDataAdapter(getContext(),barChart ,new LineDataAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int pos) {
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemDatasRY.setLayoutManager(layoutManager);
        itemDatasRY.setAdapter(lineDataAdapter);
    }

    /**
     * 更新线条颜色的信息
     */
    public void updateLineSettingAdapter() {
        // The adapter exists only after onCreateView has run, so a call before that is silently
        // ignored.
        if (lineDataAdapter!=null){
            lineDataAdapter.notifyDataSetChanged();
        }
    }
}
