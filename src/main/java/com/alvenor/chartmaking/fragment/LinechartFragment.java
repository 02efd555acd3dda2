/*
 * Concrete line-chart page that a tab host builds through newInstance with a section index.
 * onCreate stores that index in a PageViewModel scoped to this fragment, using 1 when no arguments
 * exist. onCreateView inflates the layout, binds the chart, tabs and pager, and runs the base
 * setup. It then attaches the pages through a child-fragment adapter and links the tabs, opening
 * on the third page. setChaper and showLineChart hold alternative styling and sample data that use
 * the same lineChart field.
 */
package com.alvenor.chartmaking.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.alvenor.chartmaking.ui.main.PageViewModel;
import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;
import java.util.List;

public class LinechartFragment extends BaseLinechartFragment {
    private PageViewModel pageViewModel;
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * The index goes into the arguments bundle, so it is available again when the system recreates
     * the fragment.
     */
    public static LinechartFragment newInstance(int index) {
        LinechartFragment fragment = new LinechartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        int index = 1;

        if (getArguments() != null) {
           // getInt returns 0 if the bundle exists but lacks the key, so the default of 1 only
           // covers a missing bundle.
           index = getArguments().getInt(ARG_SECTION_NUMBER);
        }

        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // false leaves attaching the view to the container to the fragment machinery.
        View root = inflater.inflate(R.layout.fragment_linechart, container, false);
        lineChart = root.findViewById(R.id.chart);
        slidingTabLayout = root.findViewById(R.id.sliding_tab_layout);
        viewPage = root.findViewById(R.id.viewPage);
        // Order matters here. The views must be bound before initLineChart uses lineChart.
        // initData must build fragmentList before the adapter reads it. The adapter must be set
        // before the tabs bind to the pager.
        initLineChart();
        setLineChartData();
        initData();
        initViewpager();
        initSlidingTabLayout();

        pageViewModel.getText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
            }
        });
        return root;
    }

    private void initViewpager() {
        // Uses this fragment's child fragment manager, so the pages are tied to this fragment
        // rather than to the activity.
        MyAdapter myAdapter = new MyAdapter(getChildFragmentManager());
        viewPage.setAdapter(myAdapter);
        // With three pages, a limit of 3 keeps every page alive, so settings pages keep their
        // state when the user swipes away.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initSlidingTabLayout() {
        // The tab layout takes its labels from title, whose three entries match the three pages.
        slidingTabLayout.setViewPager(viewPage, title);
        // Index 2 opens the chart-data page first.
        viewPage.setCurrentItem(2);
    }

    /**
     * Reads the outer fragmentList at call time, so its positions and count always follow the list
     * that initData built.
     */
    class MyAdapter extends FragmentPagerAdapter {
        //创建一个FragmentPagerAdapter的适配器对象

        public MyAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int i) {
            //根据position返回在fragmentList集合中对应位置的fragment
            return fragmentList.get(i);
        }



        @Override
        public int getCount() {
            //返回fragmentList的size
            return fragmentList.size();
        }
    }

    /**
     * Restyles the chart: white background, a red description, no-data text, a white grid
     * background, border settings, a limit on drawn value labels, and an 8-second animation on
     * both axes.
     */
    private void setChaper()
    {
        lineChart.setBackgroundColor(Color.WHITE);
        //不重要
        Description desc = new Description();
        desc.setText("×××表");
        desc.setTextColor(Color.RED);
        lineChart.setDescription(desc);

        //折线图上没有数据的显示
        lineChart.setNoDataText("暂无数据");
        //绘制网格背景
        lineChart.setDrawGridBackground(true);
        // 背景颜色
        lineChart.setGridBackgroundColor(Color.WHITE);
        // Borders are turned off, so the colour and width set next only show if borders are
        // enabled later.
        lineChart.setDrawBorders(false);
        // 边框颜色
        lineChart.setBorderColor(Color.GREEN);
        // 边框宽度
        lineChart.setBorderWidth(6);
        // 设置允许布局中视图的最大可见数，高于此视图，chart将不会在上面绘制值
        lineChart.setMaxVisibleValueCount(18);
        //执行的一个动画,第一个参数表示在水平方向上执行动画所持续的时间(以毫秒为单位)
        lineChart.animateXY(8000, 8000);
    }

    //填充数据
    private void showLineChart( )
    {
        // Fourteen y values, each placed at x equal to its array index, from 0 through 13.
        float[] in = {0, 1, 2, 3, 4, 5, 6, 7,0,5,4,3,2,1};
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < in.length; i++) {
            values.add(new Entry(i, in[i]));
        }

        //折线数据对象
        LineDataSet lineDataSet = new LineDataSet(values, "流量表");
        //设置自定义获取的颜色
        lineDataSet.setColors(new int[]{Color.BLACK});
        // The label is the float's string form plus a yen sign, so 5f prints as "5.0￥".
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value + "￥";
            }
        });
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
    }

}
