/*
 * Shows chart settings as a vertical RecyclerView driven by LineDataAdapter, which is bound to the
 * MyRadarChart given through setRadarChart. That setter must be called before onCreateView,
 * because the chart reaches the adapter only when the view is built; updateLineSettingAdapter
 * later refreshes the list.
 */
package com.alvenor.chartmaking.radarchart;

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

import com.alvenor.chartmaking.my.MyRadarChart;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.talviria.app.beautifulimageshow.R;

/**
 * 图表样式设置
 */
public class ChartLineSettingFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private LineDataAdapter lineDataAdapter;
    private PageViewModel pageViewModel;
    private MyRadarChart lineChart;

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
        // Same section-index handling as the other tab: the fragment-scoped view model gets the
        // stored index, or 1 when there are no arguments.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    public void setRadarChart(MyRadarChart lineChart) {
        this.lineChart = lineChart;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.itemdata_set_layout, container, false);
        // lineChart is whatever setRadarChart supplied before this point, and is null if the
        // setter was not called.
        setItemLines(root, lineChart);
        return root;
    }

    private void setItemLines(View root, MyRadarChart mLineChart) {
        RecyclerView view = root.findViewById(R.id.fullbackgroundcolor_ry);
        // The item click callback given to the adapter has no body.
        lineDataAdapter = new LineDataAdapter(getContext(), view,
                mLineChart, new LineDataAdapter.OnChaperClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        LinearLayoutManager llmQuestion = new LinearLayoutManager(getContext());
        llmQuestion.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(llmQuestion);
        view.setAdapter(lineDataAdapter);
    }

    /**
     * Does nothing until onCreateView has created the adapter; after that, it makes the list
     * rebind every row.
     */
    public void updateLineSettingAdapter() {
        if (lineDataAdapter != null) {
            lineDataAdapter.notifyDataSetChanged();
        }
    }
}
