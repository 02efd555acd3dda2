/*
 * Groups display settings for a line chart: per-line arrays for value text color, value text size
 * and line color, plus description, no-data text, touch flags, grid background, borders and axis
 * text sizes. The arrays start null and the drag, scale, touch and pinch flags start false, so
 * callers must fill them in; the defaults give a white grid, a black border 3 wide, 16f axis text
 * and drawn values.
 */
package com.alvenor.chartmaking.obj;

import android.graphics.Color;

/**
 * 用于存储折线图的一些标准信息
 */
public class LineChartData{

    /** 每个点的Y值的字的颜色,包含了所有线条的 */
    public int[] linesValueTextColor;

    /** 每个点的Y值的字的大小,包含了所有线条的  */
    public float[] linesValueTextSize;

    /** 每条线的颜色,包含了所有线条的 */
    public int[] linesColor;

    /**Description字颜色 */
    public int descriptionColor = Color.rgb(254, 67, 101);

    /** 无数据时显示内容 */
    public String noDataText = "暂不数据";

    /** 图表的描述*/
    public String description;

    /** 是否能拖动 */
    public boolean isDragEnabled;
    /** 是否可以缩放 */
    public boolean isScaleEnabled;
    /** 是否能触摸*/
    public boolean isTouchEnabled;
    /** 是否激活缩放*/
    public boolean istPinchZoom;

    /** 是否绘制格子背景*/
    public boolean isDrawGridBackground = false;
    /** 格子背景颜色*/
    public int GridBackgroundColor = Color.WHITE;

    /** 是否绘制边线*/
    public boolean isDrawBorders = false;
    /** 边线的颜色*/
    public int borderColor = Color.BLACK;
    /** 边线的宽度*/
    public int borderWidth = 3;

    /** 是否显示每个点的Y值*/
    public boolean isDrawValues = true;

    /** 左侧轴字的大小 */
    public float leftTextSize = 16f;
    /** 右侧轴字的大小*/
    public float rightTextSize = 16f;
    /** 上侧轴字的大小*/
    public float topTextSize = 16f;
    /** 下侧轴字的大小*/
    public float bottomTextSize = 16f;

    public LineChartData() {

    }


}
