/*
 * Supplies the three pages of a tabbed pager: position 0 is a LinechartFragment, position 1 a
 * ChartDataFragment and every other position a PlaceholderFragment, each built with its position
 * plus one. getCount, TAB_TITLES and the branches of getItem must stay in step.
 */
package com.alvenor.chartmaking.ui.main;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvenor.chartmaking.fragment.LinechartFragment;
import com.alvenor.chartmaking.linechart.ChartDataFragment;
import com.talviria.app.beautifulimageshow.R;

/**
 * 具体的fragment适配器
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * getPageTitle indexes this directly by position, so it needs one entry per page counted by
     * getCount; a larger count makes the title lookup throw ArrayIndexOutOfBoundsException.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_0,R.string.tab_text_1,R.string.tab_text_2};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for that
     * position yet.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page
        if (position == 0){
            return LinechartFragment.newInstance(position + 1);//各个item的具体内容
        }else if (position == 1){
            return ChartDataFragment.newInstance(position + 1);
        }

        return PlaceholderFragment.newInstance(position + 1);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {//tab栏标题
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {//tab栏个数
        return 3;
    }
}
