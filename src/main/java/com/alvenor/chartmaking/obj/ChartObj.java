package com.alvenor.chartmaking.obj;

import java.util.ArrayList;

/**
 *将图表的所有信息存放进去
 */
public class ChartObj {


    /** 图表的类型 */
    public String chartType = "";

    /** 图表的表格数据 */
    public ArrayList<ArrayList<String>> tablesData;

    /** 标题 */
    public String chartTitle = "";

}
